/*
 * Runs a two-mode face-touch-up screen over one BeautyMakeupView, selected by a RadioGroup. In
 * point-adjust mode a PointLayer moves face landmarks. Each finished drag runs a HistoryTask in
 * the background, which writes the merged points to FacePointStore and records the previous state
 * for undo. In eraser mode an EraserLayer records MaskBean strokes in its own capped undo/redo
 * lists, and the host supplies the bitmaps through updateMasksAndBitmaps. The host is reached
 * through the callback set in onAttach. exitAdjust either restores the saved points and masks or
 * passes the current masks and bitmap to the host. bindViews must run before loadPoints, because
 * loadPoints uses the adjust layer that bindViews creates.
 */
package com.seldaro.makeupsenior;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.seldaro.library.util.Debug.Debug;
import com.seldaro.library.util.aspect.DensityUtil;
import com.seldaro.library.util.bitmap.BitmapUtil;
import com.seldaro.makeupcore.analytics.events.UniversalEvents;
import com.seldaro.makeupcore.bean.MaskBean;
import com.seldaro.makeupcore.bean.PointBean;
import com.seldaro.makeupcore.fragment.BaseFragment;
import com.seldaro.makeupcore.modular.prefs.MakeupPrefs;
import com.seldaro.makeupcore.util.AnimationHelper;
import com.seldaro.makeupcore.util.EmptySink;
import com.seldaro.makeupcore.util.ExecutorUtil;
import com.seldaro.makeupeditor.facepoint.FacePointStore;
import com.seldaro.makeupeditor.widget.BeautyMakeupView;
import com.seldaro.makeupeditor.widget.makeuplayer.BeautyMakeupBaseView;
import com.seldaro.makeupsenior.guide.BeautyHelpDialog;
import com.seldaro.makeupsenior.widget.ball.BallLayer;
import com.seldaro.makeupsenior.widget.ball.EraserLayer;
import com.seldaro.makeupsenior.widget.ball.PointLayer;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.FragmentTransactor;

/**
 * Listens to its own buttons, both radio groups, the view's display events, point selection and
 * eraser masks, so every UI event comes back through this one object.
 */
@SuppressWarnings("unchecked")
public class MakeupAdjustFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, BeautyMakeupBaseView.BeautyMakeupListener, PointLayer.SelectionListener, EraserLayer.MaskListener {
    /**
     * Host set in onAttach only when the context is a BeautyMakeupActivity, and cleared in
     * onDestroy; every use checks it for null.
     */
    private MakeupView callback;
    private BeautyMakeupView beautyView;
    private BallLayer brushTool;
    private EraserLayer rubberTool;
    private PointLayer adjustTool;

    /**
     * undo按钮
     */
    private Button undoButton;
    /**
     * next按钮(redo按钮)
     */
    private Button redoButton;
    /**
     * 对比按钮
     */
    private Button compareButton;
    /**
     * 提示
     */
    private TextView tipsView;
    /**
     * True while the point tab is active; onClick and updateButtons use it to route undo/redo to
     * the point stacks or the mask lists.
     */
    private boolean adjustMode = true;
    private int faceIndex = 0;
    private boolean eyePupil = false;
    /**
     * Working point map, keyed by landmark name, that commitPoints merges edits into and writes
     * back to FacePointStore for faceIndex.
     */
    private HashMap<String, PointBean> pointsCurrent = new HashMap<String, PointBean>(8);
    /**
     * Copy of the points taken at load; ApplyEditsTask writes it back to the store to restore the
     * starting landmarks.
     */
    private HashMap<String, PointBean> pointsBackup = new HashMap<String, PointBean>(8);
    /**
     * Set once the user first selects a point. It suppresses the tips and also marks that points
     * were edited, for ApplyEditsTask and for setLoading in exitAdjust.
     */
    private boolean tipsDismissed = false;
    private HistoryTask historyTask;
    private ApplyEditsTask applyTask;
    private RefreshTask refreshTask;
    /**
     * 当前操作锁
     */
    private boolean interactionLocked = false;
    /**
     * 操作记录上限
     */
    private int maxHistory = 10;
    /**
     * 在恢复状态之前的状态
     */
    public HashMap<String, PointBean> pointsSnapshot = new HashMap<String, PointBean>(8);
    /**
     * Stack of point maps, newest last, capped at maxHistory by dropping index 0; redoHistory
     * holds the states undone since the last fresh edit.
     */
    private ArrayList<HashMap<String, PointBean>> undoHistory = new ArrayList<>();
    private ArrayList<HashMap<String, PointBean>> redoHistory = new ArrayList<>();
    // 切换到橡皮擦时需要重新加载
    private boolean pendingRubberInit = true;

    private Bitmap resultBitmap; // 橡皮结果用bitmap

    /**
     * Bitmaps handed in by updateMasksAndBitmaps are owned here and recycled when replaced or in
     * onDestroy; currentBitmap is whatever showBitmap last displayed and is not recycled here.
     */
    private Bitmap sourceBitmap;
    private Bitmap currentBitmap;

    /**
     * Only the first updateMasksAndBitmaps call installs masks, so later bitmap refreshes keep the
     * strokes already on the eraser layer.
     */
    private boolean firstLoad = true;
    /**
     * Mask list from the first load, kept so ApplyEditsTask can hand it back to the eraser layer
     * through replaceMasks.
     */
    private List<MaskBean> masks;
    /**
     * Eraser stroke history, newest last, capped at maxHistory in onMaskAdded; a new stroke clears
     * rubberRedoList.
     */
    private List<MaskBean> rubberUndoList = new ArrayList();
    private List<MaskBean> rubberRedoList = new ArrayList();
    private boolean rubberChanged = false;      // 橡皮擦有改动，从橡皮擦切到微调时需通知activity
    /**
     * Set by any stroke, undo or redo in eraser mode; exitAdjust and ApplyEditsTask only touch the
     * masks and bitmap when it is true.
     */
    private boolean needsSave = false;
    private BeautyHelpDialog guideFragment;
    private View menuLayout;


    /**
     * Reuses one BeautyHelpDialog instance and adds it through a FragmentTransactor with container
     * id 0 and an empty tag; requires an attached activity.
     */
    private void openGuide() {
        if (guideFragment == null) {
            guideFragment = new BeautyHelpDialog();
        }
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransactor fragmentTransactor = new FragmentTransactor(fragmentManager);
        fragmentTransactor.add(0, guideFragment, "", 1);
        fragmentTransactor.commit();
    }

    /**
     * Carries the face index and the pupil flag in the arguments bundle so onCreate can restore
     * them after the fragment is recreated.
     */
    public static MakeupAdjustFragment newInstance(int face, boolean isEyePupil) {
        MakeupAdjustFragment fragment = new MakeupAdjustFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("face", face);
        bundle.putBoolean("isEyePupil", isEyePupil);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            faceIndex = getArguments().getInt("face");
            eyePupil = getArguments().getBoolean("isEyePupil");
        }
        UniversalEvents.logFinetuneClick();
        EmptySink.accept("进入微调橡皮擦页面");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bindViews creates adjustTool and beautyView, so loadPoints must follow it or its first
        // call would hit null fields.
        View root = inflater.inflate(R.layout.fragment_makeup_adjust, container, false);
        bindViews(root);
        loadPoints();
        return root;

    }

    private void bindViews(View root) {
        ImageButton backButton = root.findViewById(R.id.v3_beauty_adjust_back_ibtn);
        backButton.setOnClickListener(this);
        ImageButton confirmButton = root.findViewById(R.id.v3_beauty_adjust_sure_ibtn);
        confirmButton.setOnClickListener(this);
        TextView helpButton = root.findViewById(R.id.v3_beauty_adjust_help_tv);
        helpButton.setOnClickListener(this);

        this.tipsView = root.findViewById(R.id.v3_beauty_adjust_tips_tv);
        this.undoButton = root.findViewById(R.id.v3_beauty_adjust_operate_back);
        undoButton.setOnClickListener(this);
        this.redoButton = root.findViewById(R.id.v3_beauty_adjust_operate_next);
        redoButton.setOnClickListener(this);
        this.compareButton = root.findViewById(R.id.v3_beauty_adjust_operate_compare);
        // While the compare button is held the eraser layer shows its backup masks, and on release
        // it shows the current ones again.
        compareButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (rubberTool != null) {
                        rubberTool.setShowBackupMasks(true);
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (rubberTool != null) {
                        rubberTool.setShowBackupMasks(false);
                    }
                }
                // Returning false leaves the event unconsumed, so normal button handling still
                // runs.
                return false;
            }
        });
        this.beautyView = root.findViewById(R.id.v3_beauty_adjust_v);
        beautyView.setIsSupportGlass(true);
        beautyView.setBeautyMakeupViewListener(this);
        // All three layers are built now, but only the point layer is added to the view; the other
        // two are added when the eraser tab is chosen.
        adjustTool = new PointLayer(beautyView);
        adjustTool.addListener(this);
        rubberTool = new EraserLayer(beautyView);
        rubberTool.setMaskListener(this);
        brushTool = new BallLayer(beautyView);
        RadioGroup sliderGroup = root.findViewById(R.id.v3_beauty_adjust_switch_rl);
        sliderGroup.setOnCheckedChangeListener(this);
        RadioGroup paintGroup = root.findViewById(R.id.v3_beauty_adjust_paint_size_gp);
        paintGroup.setOnCheckedChangeListener(this);


        beautyView.addLayer(PointLayer.layerTag, adjustTool);
        // Calls the host's save once the views are bound; callback is already set because onAttach
        // runs before onCreateView.
        if (callback != null) {
            callback.save();
        }
        menuLayout = root.findViewById(R.id.v3_beauty_adjust_menu_ll);

        // 支持动画
        ViewGroup rubberSizeGroup = root.findViewById(R.id.beauty_adjust_rubber_animator_fl);
        // Animates layout changes in the brush-size row, using the rubber-height dimension and 100
        // ms.
        AnimationHelper.setupLayoutTransition(rubberSizeGroup, getResources().getDimensionPixelSize(R.dimen.beauty_adjust_rubber_height), 100L);
    }

    /**
     * Enables undo/redo from whichever history the current mode uses. In eraser mode a true
     * argument first wipes both mask lists and disables both buttons. adjustMode must be set
     * before the call, because the branch is chosen from it.
     */
    private void updateButtons(boolean rubberChanged) {
        if (adjustMode) {
            if (undoHistory != null && undoHistory.size() > 0) {
                undoButton.setEnabled(true);
            } else {
                undoButton.setEnabled(false);
            }
            if (redoHistory != null && redoHistory.size() > 0) {
                redoButton.setEnabled(true);
            } else {
                redoButton.setEnabled(false);
            }
        } else {
            if (rubberChanged) {
                rubberUndoList.clear();
                rubberRedoList.clear();
                undoButton.setEnabled(false);
                redoButton.setEnabled(false);
            } else {
                if (rubberUndoList != null && rubberUndoList.size() > 0) {
                    undoButton.setEnabled(true);
                } else {
                    undoButton.setEnabled(false);
                }
                if (rubberRedoList != null && rubberRedoList.size() > 0) {
                    redoButton.setEnabled(true);
                } else {
                    redoButton.setEnabled(false);
                }
            }
        }

    }

    /**
     * Runs on the executor thread from HistoryTask. With saveSnapshot it pushes a clone of
     * pointsSnapshot, the state before this edit, onto undoHistory. It then merges the layer's
     * non-null normalized points into pointsCurrent, stores them, and makes the normalized map the
     * new snapshot.
     */
    private void commitPoints(boolean saveSnapshot) {
        if(saveSnapshot) {
            // 保存快照
            if(undoHistory != null) {
                // At the cap the oldest entry is dropped before the new one is added; with 10
                // entries the size stays 10.
                if (undoHistory.size() >= maxHistory) {
                    // 超过最大保存个数
                    if (undoHistory.size() >= maxHistory) {
                        // Remove from beginning
                        undoHistory.remove(0);
                        // Add to end
                        undoHistory.add((HashMap) pointsSnapshot.clone());
                    }
                } else {
                    undoHistory.add((HashMap) pointsSnapshot.clone());
                }
            }
        }
        // A null or empty result leaves pointsCurrent, the store and pointsSnapshot unchanged.
        HashMap<String, PointBean> normalizedPoints = adjustTool.getNormalizedPoints();
        if (normalizedPoints != null && !normalizedPoints.isEmpty()) {
            for (Map.Entry<String, PointBean> entry : normalizedPoints.entrySet()) {
                String key = entry.getKey();
                PointBean pointBean = entry.getValue();
                // Null values are skipped, so a missing landmark keeps its previous position
                // rather than being erased.
                if (pointBean != null) {
                    pointsCurrent.put(key, pointBean);
                }
            }
            // Writes the whole merged map, not just the changed keys, back for this face.
            FacePointStore.getInstance().setPoints(pointsCurrent, faceIndex);
            // 记录结果
            pointsSnapshot = normalizedPoints;
        }
    }

    /**
     * Clones are taken so that edits to pointsCurrent leave the backup and the first snapshot
     * unchanged; the clone is shallow, so the PointBean objects are shared.
     */
    private void loadPoints() {
        pointsCurrent = FacePointStore.getInstance().getPoints(faceIndex);
        pointsBackup = (HashMap) pointsCurrent.clone();
        // snap
        pointsSnapshot = (HashMap)pointsCurrent.clone();
        // The extended flag comes from the isEyePupil argument and is set before the points are
        // handed to the layer.
        adjustTool.setExtended(eyePupil);
        adjustTool.setPoints(pointsCurrent);
        beautyView.invalidate();
    }

    /**
     * Visibility is switched on at the start of the fade-in and off only at the end of the
     * fade-out in hideTips, so the view stays visible while it fades.
     */
    private void showTips() {
        tipsView.animate().alpha(1f).setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        tipsView.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void hideTips() {
        tipsView.animate().alpha(0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                tipsView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Commits the layer's points off the main thread. It calls the host's undo before the work
     * and, afterwards, refreshes the undo button, marks the eraser for re-initialisation, and
     * calls selectTab and selectMaterial(0L) on the host.
     */
    public class HistoryTask extends AsyncTask<Void, Void, Void> {
        private boolean recordHistory;

        public HistoryTask(boolean recordHistory) {
            this.recordHistory = recordHistory;
        }

        @Override
        public void onPreExecute() {
            if (callback != null) {
                callback.undo();
            }
        }

        @Override
        public Void doInBackground(Void... params) {
            // recordHistory is false when undo restores a popped state, so that state is not
            // pushed back, and true for new edits and redo.
            commitPoints(recordHistory);
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            if (undoHistory != null && undoHistory.size() > 0) {
                undoButton.setEnabled(true);
            } else {
                undoButton.setEnabled(false);
            }
            // Points changed, so the next switch to the eraser tab asks the host to rebuild
            // through compare and clears the mask history.
            pendingRubberInit = true;

            if (callback != null) {
                callback.selectTab(faceIndex);
                callback.selectMaterial(0L);
            }
        }
    }

    /**
     * Ignored until the view is bound; currentBitmap is what the adjust tab shows again when it is
     * reselected.
     */
    public void showBitmap(Bitmap bitmap, boolean isSizeChanged) {
        if (beautyView != null) {
            currentBitmap = bitmap;
            beautyView.setBitmap(bitmap, isSizeChanged);

        }
    }

    /**
     * True whenever either bitmap is missing. For example, 1080x1440 against 1080x1440 gives
     * false, and 1080x1440 against 720x960 gives true.
     */
    private boolean isSizeChanged() {
        return currentBitmap == null || sourceBitmap == null
                || currentBitmap.getWidth() != sourceBitmap.getWidth()
                || currentBitmap.getHeight() != sourceBitmap.getHeight();
    }

    /**
     * Posted with a 400 ms delay by logIdleAfterPause; it fits the view to this face's rectangle
     * and redraws.
     */
    public class RefreshTask implements Runnable {

        private RefreshTask() {
        }

        @Override
        public void run() {
            beautyView.fitRectToView(FacePointStore.getInstance().getFaceRect(faceIndex));
            beautyView.invalidate();
        }
    }

    /**
     * Used by the back button. If points were ever selected it writes pointsBackup to the store.
     * If eraser edits exist it gives the first-load masks back to the layer and sends its exported
     * bitmap to the host. It returns whether either step happened.
     */
    public class ApplyEditsTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        public void onPreExecute() {

            if (callback != null) {
                callback.undo();
            }
        }

        @Override
        public Boolean doInBackground(Void... params) {
            boolean update = false;
            // Without a host nothing is restored and the result is false.
            if (callback == null) {
                return false;
            }
            if (tipsDismissed) {
                FacePointStore.getInstance().setPoints(pointsBackup, faceIndex);
                callback.selectTab(faceIndex);
                update = true;
            }
            if (needsSave && rubberTool != null) {
                rubberTool.replaceMasks(masks);
                callback.showBitmap(rubberTool.exportBitmap());
                update = true;
            }
            return update;
        }

        @Override
        public void onPostExecute(Boolean saved) {
            // True calls selectMaterial(0L); false calls the host's redo. Both paths end with
            // setLoading(false) while a host is present.
            if (saved) {
                if (callback == null) {
                    return;
                }
                callback.selectMaterial(0L);
            } else {
                if (callback != null) {
                    callback.redo();
                }
                if (callback == null) {
                    return;
                }
            }
            callback.setLoading(false);
        }
    }

    /**
     * Locks the view, then schedules the face-fit refresh; onDestroy removes the pending task.
     */
    @Override
    public void logIdleAfterPause() {
        beautyView.setLock(true);
        refreshTask = new RefreshTask();
        beautyView.postDelayed(refreshTask, 400);
    }

    @Override
    public void onBitmapDisplayed() {

    }

    /**
     * Undo path: commits the points now shown without recording a snapshot, because clickUndo has
     * already popped it.
     */
    public void pushHistory() {
        historyTask = new HistoryTask(false);
        historyTask.executeOnExecutor(ExecutorUtil.getExecutor());
    }

    /**
     * Redo path: records the pre-redo snapshot on undoHistory, so the redo can itself be undone.
     */
    public void pushRedoSnapshot() {
        historyTask = new HistoryTask(true);
        historyTask.executeOnExecutor(ExecutorUtil.getExecutor());
    }

    /**
     * A drag began: tips go away for good, and onClick ignores buttons until onDeselected unlocks
     * them.
     */
    @Override
    public void onSelected() {
        tipsView.setVisibility(View.GONE);
        tipsDismissed = true;
        interactionLocked = true;
    }

    /**
     * A drag ended: buttons are unlocked, the eraser is marked for re-initialisation, and the edit
     * is committed with a snapshot; the new edit clears the redo stack.
     */
    @Override
    public void onDeselected() {
        pendingRubberInit = true;
        interactionLocked = false;
        historyTask = new HistoryTask(true);
        historyTask.executeOnExecutor(ExecutorUtil.getExecutor());

        // Clear redo history if deselect
        if (redoHistory != null) {
            redoHistory.clear();
            redoButton.setEnabled(false);
        }
    }

    /**
     * Only a BeautyMakeupActivity becomes the host; any other context leaves callback null and the
     * screen runs without a host.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            if (context instanceof BeautyMakeupActivity) {
                callback = (BeautyMakeupActivity) context;
            }
        } catch (Exception e) {
            Debug.error(e);
            callback = null;
        }
    }

    /**
     * Both radio groups share this listener, so the id is read from the group that changed; one
     * branch handles the mode tabs and five handle brush sizes.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int checkId = group.getCheckedRadioButtonId();
        boolean isSizeChanged = isSizeChanged();
        if (checkId == R.id.v3_beauty_adjust_adjust) {
            EmptySink.accept("选中微调tab");
            menuLayout.setVisibility(View.GONE);
            adjustMode = true;
            // Called with the adjust flag already set, so only the point stacks decide the
            // buttons; the argument is not used on this path.
            updateButtons(rubberChanged);
            compareButton.setVisibility(View.GONE);
            if (!tipsDismissed) {
                showTips();
            }
            // Rebuilds the point layer if it is missing, giving it the current working points.
            if (adjustTool == null) {
                adjustTool = new PointLayer(beautyView);
                adjustTool.addListener(this);
                adjustTool.setPoints(pointsCurrent);
            }

            beautyView.updateScale();
            beautyView.addLayer(PointLayer.layerTag, adjustTool);
            beautyView.setIsNeedDrawBase(true);
            beautyView.setBitmap(currentBitmap, isSizeChanged);
            // Unsent eraser edits are pushed to the host as an exported bitmap the first time the
            // user returns to point mode, then the flag is cleared.
            if (rubberChanged && callback != null) {
                if (rubberTool != null) {
                    rubberChanged = false;
                    callback.showBitmap(rubberTool.exportBitmap());
                    callback.selectMaterial(0L);
                }
            }
        } else if (checkId == R.id.v3_beauty_adjust_rubber) {
            EmptySink.accept("选中橡皮擦tab");
            menuLayout.setVisibility(View.VISIBLE);
            adjustMode = false;
            // A pending re-initialisation after point edits wipes the mask undo/redo lists,
            // because the masks will be rebuilt.
            updateButtons(pendingRubberInit);
            compareButton.setVisibility(View.VISIBLE);
            hideTips();
            beautyView.updateScale();
            if (rubberTool == null) {
                rubberTool = new EraserLayer(beautyView);
                rubberTool.setMaskListener(this);
            }
            if (brushTool == null) {
                brushTool = new BallLayer(beautyView);
            }
            beautyView.addLayer(EraserLayer.layerTag, rubberTool);
            beautyView.addLayer(BallLayer.NAME, brushTool);
            beautyView.setIsNeedDrawBase(false);

            // On the first entry after point edits the host's compare is called; otherwise the
            // stored source bitmap is shown directly.
            if (callback != null && pendingRubberInit) {
                pendingRubberInit = false;
                callback.compare();
            } else {
                beautyView.setBitmap(sourceBitmap, isSizeChanged);
            }

        } else if (checkId == R.id.v3_beauty_adjust_paint_size1) {
            if (rubberTool == null) {
                return;
            }
            // Brush radius is density × index ÷ 2. At density 3, size 1 gives 3 × 15 ÷ 2 = 22.5 px
            // and size 5 gives 90 px. Each step adds 11.25 to the index.
            float index = 15;
            float pointBitMapSize = DensityUtil.getDensity() * index / 2;
            rubberTool.setEraserSize(pointBitMapSize);
            brushTool.showBall(pointBitMapSize);
        } else if (checkId == R.id.v3_beauty_adjust_paint_size2) {
            if (rubberTool == null) {
                return;
            }
            float index = 26.25f;
            float pointBitMapSize = DensityUtil.getDensity() * index / 2;
            rubberTool.setEraserSize(pointBitMapSize);
            brushTool.showBall(pointBitMapSize);
        } else if (checkId == R.id.v3_beauty_adjust_paint_size3) {
            if (rubberTool == null) {
                return;
            }
            float index = 37.5f;
            float pointBitMapSize = DensityUtil.getDensity() * index / 2;
            rubberTool.setEraserSize(pointBitMapSize);
            brushTool.showBall(pointBitMapSize);
        } else if (checkId == R.id.v3_beauty_adjust_paint_size4) {
            if (rubberTool == null) {
                return;
            }
            float index = 48.75f;
            float pointBitMapSize = DensityUtil.getDensity() * index / 2;
            rubberTool.setEraserSize(pointBitMapSize);
            brushTool.showBall(pointBitMapSize);
        } else if (checkId == R.id.v3_beauty_adjust_paint_size5) {
            if (rubberTool == null) {
                return;
            }
            float index = 60f;
            float pointBitMapSize = DensityUtil.getDensity() * index / 2;
            rubberTool.setEraserSize(pointBitMapSize);
            brushTool.showBall(pointBitMapSize);
        }


    }

    @Override
    public void onClick(View v) {
        // Buttons do nothing while a point is being dragged.
        if (interactionLocked) {
            return;
        }
        int id = v.getId();
        if (id == R.id.v3_beauty_adjust_back_ibtn || id == R.id.v3_beauty_adjust_sure_ibtn) {
            // The back button passes true, which runs ApplyEditsTask; the confirm button passes
            // false, which sends the current masks to the host.
            boolean save = id == R.id.v3_beauty_adjust_back_ibtn;
            exitAdjust(save);
        } else if (id == R.id.v3_beauty_adjust_help_tv) {
            // Taps on help within 500 ms of the last one are ignored, so the guide is not added
            // twice.
            if (BaseFragment.isFastDoubleClick(500)) {
                return;
            }
            openGuide();
        } else if (id == R.id.v3_beauty_adjust_operate_back) {
            if (adjustMode) {
                clickUndo();
            } else {
                clickRubberUndo();
            }
        } else if (id == R.id.v3_beauty_adjust_operate_next) {
            if (adjustMode) {
                clickRedo();
            } else {
                clickRubberRedo();
            }
        }
    }

    private void clickUndo() {
        Debug.debug(">>>clickUndo=");
        if (redoHistory == null) {
            redoHistory = new ArrayList<>();
        }
        // 获取队列
        if (undoHistory != null && undoHistory.size() > 0) {
            // The top of the undo stack is shown; the current snapshot (the state being left) goes
            // onto redoHistory before pushHistory commits the shown points in the background.
            HashMap<String, PointBean> item = undoHistory.get(undoHistory.size() - 1);
            // The popped state is shown at once; undoHistory is changed only after the background
            // commit has been started.
            adjustTool.setPoints(item);
            // 放进恢复队列
            redoHistory.add(pointsSnapshot);
            // 最新状态
            pushHistory();
            // 删除最后一个
            undoHistory.remove(undoHistory.size() - 1);

            //清除后
            if(undoHistory.size() <= 0){
                undoButton.setEnabled(false);
            }
            // 恢复队列不能为空
            if (redoHistory.size() <= 0) {
                redoButton.setEnabled(false);
            } else {
                redoButton.setEnabled(true);
            }
        }
    }

    /**
     * 恢复按钮
     */
    private void clickRedo() {
        // Shows the newest redo state, then lets the background commit push the current snapshot
        // to undoHistory; the undo button is enabled when that task finishes.
        Debug.debug(">>>clickUndoBack=");
        if (redoHistory != null && redoHistory.size() > 0) {
            HashMap<String, PointBean> item = redoHistory.get(redoHistory.size() - 1);
            adjustTool.setPoints(item);
            pushRedoSnapshot();
            // 删除恢复列表
            redoHistory.remove(redoHistory.size() - 1);
            // 恢复列表没有生效说明不能再恢复了
            if (redoHistory.size() <= 0) {
                redoButton.setEnabled(false);
            }
        }
    }

    /**
     * 结束页面
     */
    public void exitAdjust(boolean apply) {
        // With true, ApplyEditsTask runs in the background. With false, the current masks and
        // exported bitmap go to the host only if eraser edits exist. Loading is then set from
        // tipsDismissed.
        EmptySink.accept("微调橡皮擦页面-" + (apply ? "返回" : "确定"));
        if (apply) {
            applyTask = new ApplyEditsTask();
            applyTask.executeOnExecutor(ExecutorUtil.getExecutor());
        } else {
            if (callback != null) {
                if (needsSave) {
                    List<MaskBean> maskBeans = rubberTool.getMaskBeans();
                    callback.showMasks(maskBeans);
                    callback.showBitmap(rubberTool.exportBitmap());
                    callback.selectMaterial(0L);
                }
                callback.setLoading(tipsDismissed);
            }
        }
    }

    @Override
    public void onMaskAdded(MaskBean mask) {
        if(mask == null){
            return;
        }
        needsSave = true;
        rubberChanged = true;
        if (rubberUndoList == null) {
            rubberUndoList = new ArrayList<>();
        }
        if (rubberUndoList.size() >= maxHistory) {
            rubberUndoList.remove(0);
        }
        rubberUndoList.add(mask);
        undoButton.setEnabled(true);
        rubberRedoList.clear();
        redoButton.setEnabled(false);
    }

    /**
     * Called by the host with fresh bitmaps. The previous bitmaps are recycled before being
     * replaced, so callers must not reuse them. The view and eraser layer are updated on the UI
     * thread, and the host's redo is called when done.
     */
    public void updateMasksAndBitmaps(final List<MaskBean> masks,
                                      final Bitmap source,
                                      final Bitmap result) {

        // Without an eraser layer the host's redo is still called, so the host is not left
        // waiting.
        if (rubberTool == null) {
            if (callback != null) {
                callback.redo();
            }
            return;
        }
        BitmapUtil.recycle(resultBitmap);
        BitmapUtil.recycle(sourceBitmap);
        resultBitmap = result;
        sourceBitmap = source;
        // The layer drops its old bitmap before the result bitmap is installed on the UI thread.
        rubberTool.releaseBitmap();
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    beautyView.setBitmap(sourceBitmap, isSizeChanged());
                    // Masks are installed only once, so later refreshes keep the user's strokes.
                    if (firstLoad) {
                        MakeupAdjustFragment.this.masks = masks;
                        rubberTool.setMasks(masks);
                        firstLoad = false;
                    }
                    // The result bitmap becomes the eraser's source and the layer redraws from it.
                    rubberTool.setSourceBitmap(resultBitmap);
                    rubberTool.refresh();

                    if (callback != null) {
                        callback.redo();
                    }
                }
            });
        }
    }



    /**
     * Moves the newest stroke to the redo list and asks the layer to undo. An empty list only
     * disables the button. Both change flags are set so the change is exported later.
     */
    private void clickRubberUndo() {
        Debug.debug(">>>clickRubberUndo=");
        // 获取队列
        if (rubberUndoList == null || rubberUndoList.size() == 0) {
            undoButton.setEnabled(false);
            return;
        }
        // 放进恢复队列
        int size = rubberUndoList.size();
        rubberRedoList.add(rubberUndoList.get(size-1));
        redoButton.setEnabled(true);
        // 删除最后一个
        rubberUndoList.remove(size - 1);
        if (size - 1 <= 0) {
            undoButton.setEnabled(false);
        }
        rubberChanged = true;
        needsSave = true;
        rubberTool.undo();
    }

    /**
     * Re-adds the newest undone stroke to the layer and to the undo list; the undo list is not
     * capped on this path.
     */
    private void clickRubberRedo() {
        Debug.debug(">>>clickRubberUndoBack=");
        if (rubberRedoList != null && rubberRedoList.size() > 0) {
            int lastIndex = rubberRedoList.size() - 1;
            MaskBean mask = rubberRedoList.get(lastIndex);
            rubberTool.addMask(mask);
            // 添加进撤销队列中
            rubberUndoList.add(mask);
            undoButton.setEnabled(true);
            // 删除恢复列表
            rubberRedoList.remove(lastIndex);
            if (rubberRedoList.size() <= 0) {
                redoButton.setEnabled(false);
            }
            needsSave = true;
            rubberChanged = true;
        }
    }

    /**
     * Cancels both background tasks, recycles the owned bitmaps, drops the host, removes any
     * pending refresh and dismisses the guide, so nothing touches this fragment after it is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(historyTask != null){
            historyTask.cancel(true);
            historyTask = null;
        }
        if(applyTask != null){
            applyTask.cancel(true);
            applyTask = null;
        }
        BitmapUtil.recycle(resultBitmap);
        BitmapUtil.recycle(sourceBitmap);
        if (callback != null) {
            callback = null;
        }
        if (refreshTask != null && beautyView != null) {
            beautyView.removeCallbacks(refreshTask);
        }
        if(guideFragment != null){
            guideFragment.dismissAllowingStateLoss();
            guideFragment = null;
        }
    }

    /**
     * The first-run flag is cleared before the guide opens, so the guide appears on only one
     * resume.
     */
    private void showGuideIfNeeded() {
        if(MakeupPrefs.isFirstRunWeitiao()){
            MakeupPrefs.setFirstRunWeitiao(false);
            openGuide();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showGuideIfNeeded();
    }
}
