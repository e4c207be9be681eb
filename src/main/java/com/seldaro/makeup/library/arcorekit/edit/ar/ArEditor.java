/*
 * Keeps the shared list of plist data and pushes command batches from the editors into the native
 * kernel. applyBatch lets every command add itself to the list on the caller's thread, then runs
 * the native apply step inside runWithPartReload. That step is bracketed by unloadPart and
 * reloadPartControl, re-sets every item's layer through LayerOrder, replays the list to each
 * ActionHandler and refreshes the per-segment flags. Batches with a revertable command first run
 * their revert step through runOnGlThreadAndWait and only then post the apply step. The
 * ApplyCallback fires after the native apply step, before layers are re-set.
 */
package com.seldaro.makeup.library.arcorekit.edit.ar;

import com.seldaro.makeup.library.arcorekit.GLTaskRunner;
import com.seldaro.makeup.library.arcorekit.edit.ar.command.CommandGroup;
import com.seldaro.makeup.library.arcorekit.edit.ar.command.PlistCommand;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.handler.ActionHandler;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.PlistDataBase;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.order.LayerOrder;
import com.seldaro.makeup.library.arcorekit.edit.ar.segment.ARSegmentType;
import com.seldaro.makeup.library.arcorekit.edit.ar.segment.SegmentOptions;
import com.seldaro.makeup.library.arcorekit.util.CollectionUtils;
import com.seldaro.mtlab.arkernelinterface.core.ARKernelInterfaceJNI;
import com.seldaro.mtlab.arkernelinterface.core.ARKernelPlistDataInterfaceJNI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ArEditor {
    private ARKernelInterfaceJNI kernel;
    private GLTaskRunner dispatcher;
    private LayerOrder layerResolver;

    /**
     * Filled in the constructor with one SegmentOptions per ARSegmentType, so get() never returns
     * null for any enum value; updateSegmentStates and isSegmentActive rely on that.
     */
    private HashMap<ARSegmentType, SegmentOptions> segmentStates = new HashMap<>(ARSegmentType.values().length);

    /**
     * Written by collectInto on the caller's thread and read on the GL thread; whole-list
     * iterations lock the list itself, because synchronizedList guards only single calls.
     */
    private final List<PlistDataBase> dataList = Collections.synchronizedList(new ArrayList<PlistDataBase>());

    private ApplyCallback listener;
    /**
     * Copy-on-write, so notifyListeners iterates a snapshot, and a handler added meanwhile is
     * first reached in the next batch.
     */
    private CopyOnWriteArrayList<ActionHandler> listeners = new CopyOnWriteArrayList<>();

    public ArEditor(ARKernelInterfaceJNI kernel, GLTaskRunner dispatcher, LayerOrder layerResolver) {
        this.kernel = kernel;
        this.dispatcher = dispatcher;
        this.layerResolver = layerResolver;

        ARSegmentType[] types = ARSegmentType.values();
        for (ARSegmentType type : types) {
            segmentStates.put(type, new SegmentOptions());
        }
    }

    /**
     * Static accessors like this one let the anonymous runnables below reach private state through
     * the editor instance.
     */
    public static ARKernelInterfaceJNI getKernel(ArEditor kernelGetter) {
        return kernelGetter.kernel;
    }

    /**
     * directRun only matters when no command is revertable: true runs the reload sequence on the
     * calling thread, false posts it to the GL thread. A null or empty command list does nothing.
     */
    private void applyBatch(final CommandGroup group, boolean directRun) {
        final List<PlistCommand> commands = group.getCommands();
        if (CollectionUtils.isNullOrEmpty(commands)) {
            return;
        }

        boolean hasRevertable = false;

        for (PlistCommand command : commands) {
            if (command instanceof PlistCommand.NativeRevertable) {
                hasRevertable = true;
            }
            // The data list changes here, on the caller's thread, before any native work runs; the
            // GL side later reads whatever the list holds at that time.
            command.collectInto(dataList);
        }

        // Shared by both paths below; the ApplyCallback is fetched when the task runs, so a
        // listener set after posting still gets the call.
        Runnable action = new Runnable() {
            @Override
            public void run() {
                for (PlistCommand command : commands) {
                    if (command instanceof PlistCommand.NativeApplicable) {
                        ((PlistCommand.NativeApplicable) command).apply(getKernel(ArEditor.this));
                    }
                }

                if (getListener(ArEditor.this) != null) {
                    getListener(ArEditor.this).onApplied();
                }
            }
        };

        if (hasRevertable) {
            // runOnGlThreadAndWait blocks the caller until every revert has run; the apply step is
            // then posted rather than run inline, so it happens in a later GL task.
            postToWorkerThread(new Runnable() {
                @Override
                public void run() {
                    for (PlistCommand command : commands) {
                        if (command instanceof PlistCommand.NativeRevertable) {
                            ((PlistCommand.NativeRevertable) command).revert(getKernel(ArEditor.this));
                        }
                    }
                    ArEditor.postWithPartReload(ArEditor.this, action);
                }
            });
        } else {
            if (directRun) {
                runWithPartReload(action);
            } else {
                postWithPartReload(action);
            }
        }
    }

    public static void postWithPartReload(ArEditor runnable, Runnable action) {
        runnable.postWithPartReload(action);
    }

    private void postWithPartReload(final Runnable action) {
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                ArEditor.runWithPartReload(ArEditor.this, action);
            }
        });
    }

    public static ApplyCallback getListener(ArEditor editor) {
        return editor.listener;
    }

    public static void runWithPartReload(ArEditor editor, Runnable action) {
        editor.runWithPartReload(action);
    }

    /**
     * Order matters: native apply happens while the part is unloaded, layers are re-resolved for
     * the whole list afterwards so new items get their place, handlers see the final list, and
     * segment flags are queried last, after reloadPartControl.
     */
    private void runWithPartReload(Runnable action) {
        kernel.unloadPart();
        action.run();
        applyAllPlistData();
        notifyListeners();
        kernel.reloadPartControl();
        updateSegmentStates();
    }

    private void postToMainThread(Runnable r) {
        dispatcher.runOnGlThread(r);
    }

    private void postToWorkerThread(Runnable r) {
        dispatcher.runOnGlThreadAndWait(r);
    }

    /**
     * Holds the list lock for the whole pass, so collectInto from another thread cannot interleave
     * with it.
     */
    private void applyAllPlistData() {
        synchronized (dataList) {
            for (PlistDataBase data : dataList) {
                applyPlistData(data);
            }
        }
    }

    /**
     * Items without a native interface are skipped; otherwise LayerOrder derives the layer from
     * the item's type and the item itself.
     */
    private void applyPlistData(PlistDataBase data) {
        if (data == null) {
            return;
        }

        ARKernelPlistDataInterfaceJNI pd = data.getPlistDataInterface();
        if (pd == null) {
            return;
        }

        int layer = layerResolver.resolveIndex(data.getPlistDataType(), data);

        pd.setLayer(layer);
    }

    /**
     * Each handler gets reset, then one handle call per list item in list order, then finish; the
     * list lock is held only for the handle loop.
     */
    private void notifyListeners() {
        if (listeners.isEmpty()) {
            return;
        }

        for (ActionHandler listener : listeners) {
            listener.reset();
            synchronized (dataList) {
                for (PlistDataBase data : dataList) {
                    listener.handle(data);
                }
            }
            listener.finish();
        }
    }

    /**
     * Two steps per type: the flag set by setHairSegmentEnabled records whether the kernel needs
     * that type's data (types outside the switch stay false), and the flag set by
     * setBodySegmentEnabled marks at most one type as selected. The first active type in values()
     * order wins; e.g. if the second and third types are both active, only the second is selected.
     */
    private void updateSegmentStates() {
        boolean hasOne = false;
        ARSegmentType[] arSegmentTypes = ARSegmentType.values();
        for (int i = 0; i < arSegmentTypes.length; i++) {
            // active state update
            ARSegmentType t = arSegmentTypes[i];
            SegmentOptions options = segmentStates.get(t);
            boolean active = false;
            // kernel data require types: 20 body, 21 hair, 22 sky segmentation
            switch (t) {
                case BODY:
                    active = kernel.needDataRequireType(20);
                    break;
                case HAIR:
                    active = kernel.needDataRequireType(21);
                    break;
                case SKY:
                    active = kernel.needDataRequireType(22);
                    break;
            }

            options.setHairSegmentEnabled(active);

            // selected update
            if (hasOne) {
                options.setBodySegmentEnabled(false);
            } else {
                hasOne = options.getHairSegmentEnabled();
                options.setBodySegmentEnabled(hasOne);
            }
        }
    }

    /**
     * Returns a snapshot; changes to it do not reach the editor.
     */
    public List<PlistDataBase> getPlistDataList() {
        return new ArrayList<>(dataList);
    }

    public void applyBatch(CommandGroup group) {
        applyBatch(group, false);
    }

    public void setListener(ApplyCallback listener) {
        this.listener = listener;
    }

    public void addListener(ActionHandler listener) {
        listeners.add(listener);
    }

    /**
     * Reads the selected flag set in updateSegmentStates, so at most one type reports true after
     * each batch.
     */
    public boolean isSegmentActive(ARSegmentType type) {
        return segmentStates.get(type).getBodySegmentEnabled();
    }

    /**
     * Does nothing on an empty list; the disable command is posted to the GL thread.
     */
    public void undo() {
        if (dataList.isEmpty()) {
            return;
        }

        CommandGroup commandGroup = new CommandGroup.Builder()
                .addDisable()
                .build();

        applyBatch(commandGroup);
    }

    /**
     * Passes directRun true, so unless the replace command is revertable the reload sequence runs
     * on the calling thread.
     */
    public void redo() {
        if (dataList.isEmpty()) {
            return;
        }

        CommandGroup commandGroup = new CommandGroup.Builder()
                .addReplace()
                .build();

        applyBatch(commandGroup, true);
    }

    public interface ApplyCallback {
        void onApplied();
    }
}
