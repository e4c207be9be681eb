/*
 * Shows a horizontal list of face-lift parts with a reset header and a separate remove-spots
 * toggle. It keeps each part's value in a FaceLiftSettings object (config), built from CameraPrefs
 * in onCreate. Clicking a row makes that part current and reports its value to the BeautyListener.
 * setPartEnabled, called from outside with a new value, updates config, pushes the change to the
 * listener and refreshes the reset header and the row badge. onPause writes overridden values back
 * to prefs. config must exist before the view is created, and the listener should be set by then,
 * since values applied with no listener are dropped.
 */
package com.seldaro.makeupselfie.camera.facelift;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldaro.makeupcamera.component.CameraRealTimeMakeupManager;
import com.seldaro.makeupcamera.util.CameraPrefs;
import com.seldaro.makeupcore.adapter.BaseRecyclerAdapter;
import com.seldaro.makeupcore.adapter.ViewHolderHelper;
import com.seldaro.makeupcore.dialog.CommonAlertDialog;
import com.seldaro.makeupcore.fragment.BaseFragment;
import com.seldaro.makeupcore.widget.IconFontView;
import com.seldaro.makeupcore.widget.loadmore.HeaderFooterRecyclerView;
import com.seldaro.makeupcore.widget.recyclerview.ScrollUtils;
import com.seldaro.makeupcore.widget.recyclerview.layoutmanager.MTLinearLayoutManager;
import com.seldaro.makeupcore.widget.toast.ToastHelper;
import com.seldaro.makeupselfie.camera.analytics.SelfieAnalytics;
import com.seldaro.makeupselfie.camera.analytics.SelfieCameraPrefs;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

public class BeautyFragment extends BaseFragment {

    /**
     * Mirrors the remove-spots pref: read in initConfig, flipped by the toggle, returned by
     * getSpotsState.
     */
    private boolean spotsEnabled;
    /**
     * Gates the reset header: clicks are ignored while false.
     */
    private boolean resetEnabled;
    /**
     * Cleared each time the reset dialog opens and set only when the positive button finishes, so
     * the dismiss log records whether a reset happened.
     */
    private boolean defaultsApplied = false;

    private HeaderFooterRecyclerView recyclerView;
    private MTLinearLayoutManager layoutManager;
    private PartAdapter adapter;
    /**
     * Rows in display order from getPartList; indexes into this list are what the adapter
     * notifications use.
     */
    private List<CameraRealTimeMakeupManager.FaceLiftPart> parts;
    /**
     * Null until onViewCreated reads the stored part; bindItem compares rows to it by identity to
     * draw the selection.
     */
    private CameraRealTimeMakeupManager.FaceLiftPart selectedPart;
    private TextView resetText;
    private IconFontView resetIcon;
    private BeautyListener listener;

    /**
     * Created in initConfig during onCreate; every getter below dereferences it, so none may run
     * before onCreate.
     */
    private FaceLiftSettings config;

    private BaseRecyclerAdapter.OnItemClickListener adapterListener = new BaseRecyclerAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(View view, int position) {
            // Debounces rapid clicks with the base class check before any state changes.
            if (isFastDoubleClick(300)) return;
            // Click positions count the reset header added at the top, so the first part (list
            // index 0) arrives as position 1.
            CameraRealTimeMakeupManager.FaceLiftPart part = parts.get(position - 1);
            if (part == null) {
                return;
            }
            // Re-clicking the current part writes no pref, sends no callback and logs no event.
            if (part == selectedPart) return;

            // The order matters: persist the choice, scroll to it, repaint rows, then make it
            // config's current part so the value sent to the listener is this part's own stored
            // value.
            CameraPrefs.setSelectedFaceLiftPart(part);
            scrollToItem(position);
            updateSelection(part);

            config.setCurrentPart(part);
            if (listener != null) {
                int value = config.getPartValue(part);
                listener.onSelectedValueChanged(value);
            }

            SelfieAnalytics.BeautyUseEvent.logBeautyUse(part);
        }

        // Repaints the previously selected row and then the new one, skipping either when indexOf
        // returns -1, so only two rows rebind rather than the whole list.
        private void updateSelection(CameraRealTimeMakeupManager.FaceLiftPart part) {
            if (selectedPart != null) {
                int index = parts.indexOf(selectedPart);
                if (index != -1) {
                    adapter.notifyItemChanged(index);
                }
            }

            selectedPart = part;
            int index = parts.indexOf(selectedPart);
            if (index != -1) {
                adapter.notifyItemChanged(index);
            }
        }
    };

    /**
     * Binds each part's icon, label, selection background and the badge shown when the part's
     * value differs from its default.
     */
    public class PartAdapter extends BaseRecyclerAdapter<CameraRealTimeMakeupManager.FaceLiftPart> {

        public PartAdapter(List<CameraRealTimeMakeupManager.FaceLiftPart> data) {
            super(data);
        }

        @Override
        public int getItemLayout(int viewType) {
            return R.layout.item_selfie_camera_bottom_beauty;
        }

        @Override
        public void bindItem(ViewHolderHelper helper, int position, CameraRealTimeMakeupManager.FaceLiftPart part) {
            boolean selected = part == selectedPart;
            IconFontView iconFontView = (IconFontView) helper.findView(R.id.selfie_beauty_item_icfv);
            iconFontView.setText(part.getIconStrId());
            ((TextView) helper.findView(R.id.beauty_item_tv)).setText(part.getStrId());
            helper.findView(R.id.selfie_beauty_item_bg_select_civ).setVisibility(selected ? View.VISIBLE : View.GONE);
            iconFontView.setSelected(selected);
            refreshNewBadge(helper, part);
        }

        /**
         * Shows the badge only when the part is off its default. Example: a center-start part at
         * 50 hides it, and at 60 shows it.
         */
        private void refreshNewBadge(ViewHolderHelper helper, CameraRealTimeMakeupManager.FaceLiftPart part) {
            int value = config.getPartValue(part);
            ImageView newIv = (ImageView) helper.findView(R.id.selfie_beauty_change_new_iv);
            newIv.setVisibility(isPartAtDefault(part, value) ? View.INVISIBLE : View.VISIBLE);
        }

        /**
         * Payload bind path: after the base call, an "UPDATE_FLAG_VIEW" payload, which
         * setPartEnabled sends, refreshes only the badge.
         */
        @Override
        public void bindItem(ViewHolderHelper helper, int position,
                CameraRealTimeMakeupManager.FaceLiftPart item,
                List<Object> payload) {
            super.bindItem(helper, position, item, payload);
            for (Object payloadItem : payload) {
                if (payloadItem.equals("UPDATE_FLAG_VIEW")) {
                    refreshNewBadge(helper, item);
                }
            }
        }
    }

    /**
     * Attaches an empty argument bundle; the fragment reads all its state from prefs instead.
     */
    public static BeautyFragment newInstance() {
        Bundle args = new Bundle();
        BeautyFragment fragment = new BeautyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void scrollToItem(int index) {
        ScrollUtils.smoothScrollTo(layoutManager, recyclerView, index);
    }

    /**
     * Builds the spots toggle from the stored pref. Each click flips the view's selected state and
     * background, updates spotsEnabled, shows a toast and writes the new state back to prefs.
     */
    private void setupSpotsItem(View rootView) {
        boolean spotsSwitchOn = SelfieCameraPrefs.isBeautyRemoveSpotsEnabled();
        View spotsSwitch = rootView.findViewById(R.id.real_time_beauty_spots_cb);
        spotsSwitch.setSelected(spotsSwitchOn);
        ((IconFontView) spotsSwitch.findViewById(R.id.selfie_beauty_item_icfv))
                .setText(R.string.icon_selfie_beauty_spots);
        ((TextView) spotsSwitch.findViewById(R.id.beauty_item_tv))
                .setText(R.string.selfie_camera_beauty_remove_spot_text);
        spotsSwitch.findViewById(R.id.selfie_beauty_item_bg_select_civ).setVisibility(spotsSwitchOn ? View.VISIBLE : View.GONE);

        spotsSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFastDoubleClick(300)) return;

                boolean selected = !view.isSelected();
                view.setSelected(selected);
                view.findViewById(R.id.selfie_beauty_item_bg_select_civ).setVisibility(selected ? View.VISIBLE : View.GONE);

                spotsEnabled = selected;
                showSpotsToast(spotsEnabled);
                SelfieCameraPrefs.setBeautyRemoveSpotsEnabled(spotsEnabled);
            }
        });
    }

    /**
     * Keeps the field and the header's enabled look in step; callers pass !config.isDefault() or
     * false after a reset.
     */
    private void setResetEnabled(boolean resetEnabled) {
        this.resetEnabled = resetEnabled;

        resetIcon.setEnabled(resetEnabled);
        resetText.setEnabled(this.resetEnabled);
    }

    /**
     * check if part is at default value
     */
    private boolean isPartAtDefault(CameraRealTimeMakeupManager.FaceLiftPart part, int value) {
        // Center-start parts rest at the midpoint 50, and all other parts at 0.
        if (part.isCenterStart()) {
            return value == 50;
        } else {
            return value == 0;
        }
    }

    /**
     * Sends one part's value to the listener as both the int and value / 100f (60 becomes 0.6f).
     * SMOOTH and WHITEN have their own callbacks, and every other part goes to onPartChanged. The
     * current part also updates the selected value. With no listener, nothing is sent.
     */
    private void applyFaceLift(CameraRealTimeMakeupManager.FaceLiftPart part, int value) {
        if (listener != null) {
            float progress = value / 100.0f;

            if (part == CameraRealTimeMakeupManager.FaceLiftPart.SMOOTH) {
                listener.onSmoothChanged(value, progress);
            } else if (part == CameraRealTimeMakeupManager.FaceLiftPart.WHITEN) {
                listener.onWhitenChanged(value, progress);
            } else {
                listener.onPartChanged(part, value, progress);
            }

            if (part == config.getCurrentPart()) {
                listener.onSelectedValueChanged(value);
            }
        }
    }

    /**
     * Offsets the toast by the camera top bar height plus a margin so it appears below that bar.
     */
    private void showSpotsToast(boolean enabled) {
        int textId = enabled ? R.string.selfie_camera_beauty_remove_spot_open :
                R.string.selfie_camera_beauty_remove_spot_close;

        int topHeight = getResources().getDimensionPixelSize(R.dimen.camera_top_height);
        int topMargin = getResources().getDimensionPixelSize(R.dimen.camera_toast_top_margin);
        ToastHelper.showResWithOffset(textId, topHeight + topMargin);
    }

    /**
     * Does nothing if the activity is gone or finishing, since the dialog needs it as its context.
     */
    private void showResetDialog() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // Reset before showing so that a cancel or an outside dismiss logs false.
        defaultsApplied = false;

        CommonAlertDialog dialog =
                new CommonAlertDialog.Builder(getActivity())
                        .setMessage(R.string.beauty_reset_dialog_msg)
                        .setPositiveButton(getActivity().getString(R.string.sure),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // The confirm sequence disables reset, clears stored
                                        // values, resets config, pushes every part's new value to
                                        // the listener and rebinds all rows so badges clear.
                                        setResetEnabled(false);
                                        CameraPrefs.resetFaceLiftParts();
                                        config.resetToDefaults();

                                        // reapply all parts with their reset values
                                        for (CameraRealTimeMakeupManager.FaceLiftPart part : CameraRealTimeMakeupManager.FaceLiftPart
                                                .values()) {
                                            int defaultValue = config.getPartValue(part);

                                            applyFaceLift(part, defaultValue);
                                        }

                                        adapter.notifyDataSetChanged();

                                        defaultsApplied = true;
                                    }
                                })
                        .setNegativeButton(getActivity().getString(R.string.cancel),
                                null)
                        .setDismissListener(new CommonAlertDialog.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                // Logs whether the reset was applied, using the flag set by the
                                // positive handler.
                                SelfieAnalytics.BeautyValueReset.logBeautyReset(defaultsApplied);
                            }
                        })
                        .create();
        dialog.show();
    }

    /**
     * Applies a new value to the selected part. Returns early before any view has set a selection.
     * The value is always stored in config, but it reaches the listener only when enabled is true.
     */
    public void setPartEnabled(int value, boolean enabled) {

        if (selectedPart == null) {
            return;
        }

        // Read before the config write so the badge check can compare the old value with the new
        // one.
        int previousValue = config.getPartValue(selectedPart);

        config.setCurrentPartValue(value, enabled);

        if (enabled) {
            applyFaceLift(config.getCurrentPart(), value);
        }

        int index = parts.indexOf(selectedPart);

        // Recomputed on every change, so moving the last off-default part back to its default
        // disables reset.
        setResetEnabled(!config.isDefault());

        // refresh the changed badge when the previous or the new value is the default
        if (isPartAtDefault(selectedPart, previousValue) || isPartAtDefault(selectedPart, value)) {
            adapter.notifyItemChanged(index, "UPDATE_FLAG_VIEW");
        }
    }

    public void setListener(BeautyListener listener) {
        this.listener = listener;
    }

    /**
     * Clears the part cache, then fills an array indexed by enum ordinal with each listed part's
     * stored value. Any enum constant not read here would stay 0. Also loads the spots pref.
     */
    public void initConfig() {
        CameraRealTimeMakeupManager.FaceLiftPart.initCache();

        CameraRealTimeMakeupManager.FaceLiftPart[] parts = CameraRealTimeMakeupManager.FaceLiftPart.values();
        int[] values = new int[parts.length];

        values[CameraRealTimeMakeupManager.FaceLiftPart.SMOOTH.ordinal()] = CameraPrefs
                .getFaceLiftValue(CameraRealTimeMakeupManager.FaceLiftPart.SMOOTH);
        values[CameraRealTimeMakeupManager.FaceLiftPart.WHITEN.ordinal()] = CameraPrefs
                .getFaceLiftValue(CameraRealTimeMakeupManager.FaceLiftPart.WHITEN);
        values[CameraRealTimeMakeupManager.FaceLiftPart.BIG_EYE.ordinal()] = CameraPrefs
                .getFaceLiftValue(CameraRealTimeMakeupManager.FaceLiftPart.BIG_EYE);
        values[CameraRealTimeMakeupManager.FaceLiftPart.THIN_FACE.ordinal()] = CameraPrefs
                .getFaceLiftValue(CameraRealTimeMakeupManager.FaceLiftPart.THIN_FACE);
        values[CameraRealTimeMakeupManager.FaceLiftPart.CHIN.ordinal()] = CameraPrefs
                .getFaceLiftValue(CameraRealTimeMakeupManager.FaceLiftPart.CHIN);
        values[CameraRealTimeMakeupManager.FaceLiftPart.NOSE.ordinal()] = CameraPrefs
                .getFaceLiftValue(CameraRealTimeMakeupManager.FaceLiftPart.NOSE);
        values[CameraRealTimeMakeupManager.FaceLiftPart.MOUTH.ordinal()] = CameraPrefs
                .getFaceLiftValue(CameraRealTimeMakeupManager.FaceLiftPart.MOUTH);
        values[CameraRealTimeMakeupManager.FaceLiftPart.EYE_DISTANCE.ordinal()] = CameraPrefs
                .getFaceLiftValue(CameraRealTimeMakeupManager.FaceLiftPart.EYE_DISTANCE);
        values[CameraRealTimeMakeupManager.FaceLiftPart.SMALL_FACE.ordinal()] = CameraPrefs
                .getFaceLiftValue(CameraRealTimeMakeupManager.FaceLiftPart.SMALL_FACE);
        values[CameraRealTimeMakeupManager.FaceLiftPart.NARROW_FACE.ordinal()] = CameraPrefs
                .getFaceLiftValue(CameraRealTimeMakeupManager.FaceLiftPart.NARROW_FACE);
        values[CameraRealTimeMakeupManager.FaceLiftPart.HAIR_LINE.ordinal()] = CameraPrefs
                .getFaceLiftValue(CameraRealTimeMakeupManager.FaceLiftPart.HAIR_LINE);

        // persistValues maps index i back to FaceLiftPart.values()[i], so this array must stay in
        // ordinal order.
        config = new FaceLiftSettings(values);
        spotsEnabled = SelfieCameraPrefs.isBeautyRemoveSpotsEnabled();
    }

    /**
     * Returns a new list each call, in display order, which is independent of ordinal order.
     */
    public List<CameraRealTimeMakeupManager.FaceLiftPart> getPartList() {
        List<CameraRealTimeMakeupManager.FaceLiftPart> parts = new ArrayList<>();
        parts.add(CameraRealTimeMakeupManager.FaceLiftPart.SMOOTH);
        parts.add(CameraRealTimeMakeupManager.FaceLiftPart.WHITEN);
        parts.add(CameraRealTimeMakeupManager.FaceLiftPart.BIG_EYE);
        parts.add(CameraRealTimeMakeupManager.FaceLiftPart.EYE_DISTANCE);
        parts.add(CameraRealTimeMakeupManager.FaceLiftPart.THIN_FACE);
        parts.add(CameraRealTimeMakeupManager.FaceLiftPart.SMALL_FACE);
        parts.add(CameraRealTimeMakeupManager.FaceLiftPart.NARROW_FACE);
        parts.add(CameraRealTimeMakeupManager.FaceLiftPart.CHIN);
        parts.add(CameraRealTimeMakeupManager.FaceLiftPart.NOSE);
        parts.add(CameraRealTimeMakeupManager.FaceLiftPart.MOUTH);
        parts.add(CameraRealTimeMakeupManager.FaceLiftPart.HAIR_LINE);
        return parts;
    }

    /**
     * Reads the current part's value from config, not the selection field, so it is valid after
     * onCreate even before the view exists.
     */
    public int getSelectedValue() {
        return config.getPartValue(config.getCurrentPart());
    }

    public CameraRealTimeMakeupManager.FaceLiftPart getCurrentPart() {
        return config.getCurrentPart();
    }

    /**
     * True only after onCreate has built config and onViewCreated has restored a non-null selected
     * part.
     */
    public boolean hasSelection() {
        return config != null && selectedPart != null;
    }

    public int[] getValues() {
        return config.getEffectiveValues();
    }

    public boolean getSpotsState() {
        return spotsEnabled;
    }

    /**
     * Each value01 argument is the int value divided by 100.
     */
    public interface BeautyListener {

        void onSelectedValueChanged(int value);

        void onSmoothChanged(int value, float value01);

        void onPartChanged(CameraRealTimeMakeupManager.FaceLiftPart part, int value, float value01);

        void onWhitenChanged(int value, float value01);
    }

    //***************************** Life cycle *****************************//

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs here rather than in onViewCreated so config exists for the public getters even
        // without a view.
        initConfig();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.selfie_camera_bottom_beauty_fragment, container, false);
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves changes whenever the fragment leaves the foreground.
        persistValues();
    }

    /**
     * Walks config's value and override arrays in parallel by ordinal, writing a pref only for
     * overridden parts.
     */
    private void persistValues() {

        int[] values = config.getPartValues();
        boolean[] overridden = config.getPartOverridden();

        for (int i = 0; i < values.length; i++) {
            if (overridden[i]) {
                // if it was not overridden, no change is needed
                int value = values[i];
                CameraPrefs.setFaceLiftValue(CameraRealTimeMakeupManager.FaceLiftPart.values()[i], Integer.valueOf(value));
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Wires the spots toggle first; it is separate from the list and does not depend on
        // config.
        setupSpotsItem(view);

        recyclerView = (HeaderFooterRecyclerView) view.findViewById(R.id.selfie_beauty_rv);
        layoutManager = new MTLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setSmoothScrollSpeed(200.0F);
        recyclerView.setLayoutManager(layoutManager);
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        // Turns off change animations so notifyItemChanged for selection and badge updates redraws
        // rows without a cross-fade flicker.
        itemAnimator.setSupportsChangeAnimations(false);

        parts = getPartList();
        adapter = new PartAdapter(parts);
        adapter.setOnItemClickListener(adapterListener);
        recyclerView.setAdapter(adapter);

        // The header reuses the part item layout and its icon and label ids; adding it as a header
        // shifts every part's position by one.
        View editHeader = getLayoutInflater().inflate(R.layout.item_selfie_camera_bottom_beauty,
                recyclerView, false);
        resetIcon = (IconFontView) editHeader.findViewById(R.id.selfie_beauty_item_icfv);
        resetIcon.setText(R.string.icon_selfie_beauty_reset);
        resetText = ((TextView) editHeader.findViewById(R.id.beauty_item_tv));
        resetText.setText(R.string.beauty_reset);

        // The reset header starts enabled only if some stored value is off its default.
        setResetEnabled(!config.isDefault());

        recyclerView.addHeaderView(editHeader);
        editHeader.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!resetEnabled) {
                    return;
                }

                showResetDialog();
            }
        });

        // Restores the stored selection into both the field and config, so the slider and the
        // highlighted row agree.
        selectedPart = CameraPrefs.getFaceLiftPart();
        config.setCurrentPart(selectedPart);
        int index = parts.indexOf(selectedPart);
        // Only scrolls for index > 0: the first row is already visible, and -1 means the part is
        // not in the list.
        if (index > 0) {
            recyclerView.scrollToPosition(index);
        }

        // apply the stored values of all parts
        for (CameraRealTimeMakeupManager.FaceLiftPart part : CameraRealTimeMakeupManager.FaceLiftPart.values()) {
            // This is the first push of values to the renderer, so a listener set after this point
            // misses it.
            int value = config.getPartValue(part);
            applyFaceLift(part, value);
        }
    }
}
