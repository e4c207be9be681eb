/*
 * Runs the face-lift part list: a FaceLiftPartRecyclerView shows the parts and their slider
 * values, all read from the BeautyFaceLiftManager singleton, and the fragment reports the current
 * part and its value to a FaceLiftListener. onViewCreated fills the list and announces the current
 * part, part taps come back through onPartSelected, and the reset button restores defaults and
 * sends them out. refreshAll, updatePart and refreshPartProgress re-sync the list from the manager
 * and do nothing until the view exists. Each re-sync also passes whether the progress map matches
 * the defaults into the part state.
 */
package com.seldaro.makeupsenior;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldaro.makeupcore.fragment.BaseFragment;
import com.seldaro.makeupsenior.model.BeautyFaceLiftManager;
import com.seldaro.makeupsenior.widget.FaceLiftPartRecyclerView;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

public class FaceLiftFragment extends BaseFragment implements FaceLiftPartRecyclerView.PartSelectListener {

    private FaceLiftPartRecyclerView recyclerView;
    private FaceLiftListener listener;

    public interface FaceLiftListener {
        void onReset();

        void onPartChanged(BeautyFaceLiftManager.FaceLiftPart part, int value);
    }

    /**
     * Listener calls are guarded, so events raised while no listener is set are dropped.
     */
    private void notifyReset() {
        if (listener != null) {
            listener.onReset();
        }
    }

    private void notifyPartChanged(BeautyFaceLiftManager.FaceLiftPart part, int value) {
        if (listener != null) {
            listener.onPartChanged(part, value);
        }
    }

    /**
     * Reads the value from the manager, so listeners get the stored value rather than a number
     * supplied by the caller.
     */
    private void notifyPartValue(BeautyFaceLiftManager.FaceLiftPart part) {
        int value = BeautyFaceLiftManager.getInstance().getValue(part);
        notifyPartChanged(part, value);
    }

    /**
     * Sets the current part before announcing it, then reloads every value through getValues,
     * unlike updatePart and refreshPartProgress, which use getSavedValues.
     */
    public void refreshAll() {
        if (recyclerView != null) {
            BeautyFaceLiftManager.FaceLiftPart part = BeautyFaceLiftManager.getInstance().getCurrentPart();
            recyclerView.setCurrentFaceLift(part);
            notifyPartValue(part);
            recyclerView.setPartProgressMap(BeautyFaceLiftManager.getInstance().getValues());
            // matchesDefaults is checked against the map that was just set, so the part state
            // reflects the freshly loaded values.
            recyclerView.updatePartState(part, BeautyFaceLiftManager.getInstance().matchesDefaults(recyclerView.getPartProgressMap()));
        }
    }

    public void setListener(FaceLiftListener listener) {
        this.listener = listener;
    }

    /**
     * Same steps as refreshPartProgress: reload from getSavedValues, then update the part's state
     * from the defaults check.
     */
    public void updatePart(BeautyFaceLiftManager.FaceLiftPart part) {
        if (recyclerView != null) {
            recyclerView.setPartProgressMap(BeautyFaceLiftManager.getInstance().getSavedValues());
            recyclerView.updatePartState(part, BeautyFaceLiftManager.getInstance().matchesDefaults(recyclerView.getPartProgressMap()));
        }
    }

    /**
     * The value argument from the list is ignored; notifyPartValue reads the part's value from the
     * manager, then the part's statistics value is reported as an adjust click.
     */
    @Override
    public void onPartSelected(BeautyFaceLiftManager.FaceLiftPart part, int value) {
        notifyPartValue(part);
        com.seldaro.makeupsenior.MakeupAnalytics.reportBeautyAdjustClick(part.getStatisticsValue());
    }

    public void refreshPartProgress(BeautyFaceLiftManager.FaceLiftPart part) {
        if (recyclerView != null) {
            recyclerView.setPartProgressMap(BeautyFaceLiftManager.getInstance().getSavedValues());
            recyclerView.updatePartState(part, BeautyFaceLiftManager.getInstance().matchesDefaults(recyclerView.getPartProgressMap()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.beauty_face_lift_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.beauty_face_lift_rv);
        recyclerView.setPartData(BeautyFaceLiftManager.getInstance().getParts());
        recyclerView.setItemClickListener(this);
        recyclerView.setOnResetListener(new FaceLiftPartRecyclerView.ResetListener() {
            @Override
            public void onReset() {
                // Defaults are restored in the manager first, then listeners hear the reset, then
                // the current part's default value is sent, and last the list is reloaded from
                // getSavedValues.
                BeautyFaceLiftManager.getInstance().resetToDefaults();
                notifyReset();
                BeautyFaceLiftManager.FaceLiftPart part = BeautyFaceLiftManager.getInstance().getCurrentPart();
                notifyPartChanged(part, BeautyFaceLiftManager.getInstance().getDefaultValue(part));
                recyclerView.setPartProgressMap(BeautyFaceLiftManager.getInstance().getSavedValues());
            }
        });
        recyclerView.setPartProgressMap(BeautyFaceLiftManager.getInstance().getValues());
        recyclerView.setCurrentFaceLift(BeautyFaceLiftManager.getInstance().getCurrentPart());
        // Announces the current part's value once on creation so the listener can start from it.
        notifyPartValue(BeautyFaceLiftManager.getInstance().getCurrentPart());
    }
}
