/*
 * Runs the detector nodes of a NodeGraph on one InputFrame and gathers their output into one
 * FrameResult taken from a static pool. process goes through detectAll, which resets BaseNode
 * counters and calls runAll. runAll picks detectors with resolveDetectors and counts the enabled
 * ones with prepareDetectors. With at most one enabled, runAll runs them on the calling thread.
 * Otherwise each enabled detector runs as a CameraExecutor task, and all tasks plus the caller
 * meet at a CyclicBarrier. setSource must be called before process or getFlags, since both
 * dereference the graph.
 */
package com.seldaro.library.renderarch.arch.imageproducer;

import com.seldaro.library.camera.nodes.BaseNode;
import com.seldaro.library.camera.nodes.NodeGraph;
import com.seldaro.library.camera.nodes.NodeProcessor;
import com.seldaro.library.camera.util.Logger2;
import com.seldaro.library.camera.util.MethodTimer;
import com.seldaro.library.camera.util.ObjectPool;
import com.seldaro.library.camera.util.TraceUtils;
import com.seldaro.library.camera.util.thread.CameraExecutor;
import com.seldaro.library.camera.util.thread.NamedRunnable;
import com.seldaro.library.renderarch.arch.FrameResult;
import com.seldaro.library.renderarch.arch.data.TimeController;
import com.seldaro.library.renderarch.arch.data.frame.InputFrame;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CyclicBarrier;

public class DetectionRunner implements DetectionProcessor {
    /**
     * Shared by all instances. recycle clears a result's Extras and returns it here for
     * obtainResult to reuse.
     */
    private static ObjectPool<FrameResult> pool = new ObjectPool<>(4);
    /**
     * Refilled on every resolveDetectors call, so a list returned earlier changes on the next
     * frame.
     */
    private final List detectorBuffer = new ArrayList<>();
    private List<NodeProcessor> detectorOverride;
    private NodeGraph source;
    private ArrayList<NodeProcessor> activeDetectors = new ArrayList<>();
    /**
     * Sized for barrierParties workers plus the caller. Example: 3 enabled detectors give 4
     * parties. A later frame with 3 enabled reuses this barrier, while one with 2 creates a new
     * barrier of 3.
     */
    private CyclicBarrier barrier;
    private int barrierParties;
    /**
     * Volatile so that pause and resume from another thread are seen by process.
     */
    private volatile boolean paused = false;

    /**
     * If process throws, the endProcess and endSection calls are skipped and the exception reaches
     * the caller.
     */
    private void runDetector(InputFrame inputFrame, FrameResult frameResult, NodeProcessor nodeProcessor) {
        String tag = nodeProcessor.getTag();
        TimeController timer = inputFrame.timer;
        TraceUtils.beginSection(tag);
        if (timer != null) {
            timer.startProcess(tag);
        }
        long s = 0;
        if (MethodTimer.isEnabled()) {
            s = System.currentTimeMillis();
        }
        nodeProcessor.process(inputFrame, frameResult);
        if (MethodTimer.isEnabled()) {
            MethodTimer.logMethodTime(nodeProcessor, "process", s);
        }
        if (timer != null) {
            timer.endProcess(tag);
        }
        TraceUtils.endSection();
    }

    /**
     * Called from the worker runnables built in runAll.
     */
    public static void awaitDetectorsOn(DetectionRunner detectionRunner) {
        detectionRunner.awaitDetectors();
    }


    public static void runDetectorOn(DetectionRunner detectionRunner, InputFrame inputFrame, FrameResult frameResult, NodeProcessor nodeProcessor) {
        detectionRunner.runDetector(inputFrame, frameResult, nodeProcessor);
    }

    private FrameResult detectAll(InputFrame inputFrame) {
        // Obtained first, so even the early return below hands back a usable result.
        FrameResult result = obtainResult();
        TraceUtils.beginSection("primary_all_required_detections");
        TimeController timer = inputFrame.timer;
        if (timer != null) {
            timer.startProcess("primary_all_required_detections");
        }
        ArrayList<NodeProcessor> processors = source.getProcessors();
        if (processors == null) {
            Logger2.warn("Detector",  "run detect but nodesProviders is null");
            return result;
        }

        // Counters are reset before runAll, whose resolveDetectors then checks isCountExhausted on
        // these same nodes.
        for (int i = 0; i < processors.size(); i++) {
            if (processors.get(i) instanceof BaseNode) {
                ((BaseNode) processors.get(i)).resetCounter();
            }
        }
        runAll(inputFrame, result);
        if (timer != null) {
            timer.endProcess("primary_all_required_detections");
        }
        TraceUtils.endSection();
        return result;
    }

    /**
     * 准备检测器，返回是否不需要并行
     */
    private boolean prepareDetectors(List<NodeProcessor> detectors) {
        // Returns true for 0 or 1 enabled detectors, which makes runAll take the serial loop. With
        // 0 enabled that loop runs nothing.
        int size = detectors.size();
        activeDetectors.clear();
        int activeCount = 0;
        for (int i = 0; i < size; i++) {
            NodeProcessor node = detectors.get(i);
            if (node.isEnabled()) {
                activeCount++;
                activeDetectors.add(detectors.get(i));
            }
        }
        if (activeCount <= 1) {
            return true;
        }
        if (barrier == null || activeCount != barrierParties) {
            barrier = new CyclicBarrier(activeCount + 1);
            barrierParties = activeCount;
        }
        return false;
    }

    private FrameResult obtainResult() {
        FrameResult obtain = pool.acquire();
        // A new result always gets an Extras, because recycle casts extras to Extras.
        if (obtain == null) {
            obtain = new FrameResult();
            Extras extras = new Extras();
            obtain.extras = extras;
        }
        return obtain;
    }

    private void awaitDetectors() {
        CyclicBarrier barrier = this.barrier;
        if (barrier != null) {
            try {
                // Interruption and a broken barrier are only printed. Either way the caller
                // carries on.
                barrier.await();
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            } catch (BrokenBarrierException e2) {
                e2.printStackTrace();
            }
        }
    }

    private List<NodeProcessor> resolveDetectors() {
        List<NodeProcessor> detectors;
        // Nodes that are not BaseNode are always included. A BaseNode is included only when its
        // count is exhausted.
        if (detectorOverride == null) {
            List<NodeProcessor> processors = source.getProcessors();
            detectorBuffer.clear();
            detectors = detectorBuffer;
            for (int i = 0; i < processors.size(); i++) {
                if ((processors.get(i) instanceof BaseNode)) {
                    if (((BaseNode) processors.get(i)).isCountExhausted()) {
                        detectors.add(processors.get(i));
                    }
                } else {
                    detectors.add(processors.get(i));
                }
            }
        } else {
            detectors = detectorOverride;
        }
        return detectors;
    }

    /**
     * 是否还可以并行
     */
    private boolean allowsParallel() {
        // Always true, so the choice between serial and parallel rests on prepareDetectors alone.
        return true;
    }

    @Override
    public FrameResult process(InputFrame inputFrame) {
        // While paused, no detector runs, and an empty pooled result is returned.
        if (paused) {
            if (Logger2.isEnabled()) {
                Logger2.log("Detector", "Stop Detection after onPause() is called.");
            }
            return obtainResult();
        }
        return detectAll(inputFrame);
    }

    public void resume() {
        paused = false;
    }

    public void setSource(NodeGraph nodeGraph) {
        source = nodeGraph;
    }


    public void runAll(final InputFrame frame, final FrameResult result) {
        List<NodeProcessor> detectors = resolveDetectors();
        boolean needsSerial = prepareDetectors(detectors);
        if (needsSerial || !allowsParallel()) {
            int size = detectors.size();
            for (int i = 0; i < size; i++) {
                NodeProcessor node = detectors.get(i);
                // Enabled state is checked again here because detectors still holds disabled
                // nodes.
                if (node.isEnabled()) {
                    runDetector(frame, result, node);
                }
            }
            return;
        }


        // Equals barrierParties, so the tasks plus this thread fill the barrier exactly.
        int counter = activeDetectors.size();
        for (int i = 0; i < counter; i++) {
            final NodeProcessor node = activeDetectors.get(i);
            String nodeTag = node.getTag();
            CameraExecutor.execute2(new NamedRunnable(nodeTag + "_Count_" + counter) {
                @Override
                public void doWork() {
                    // The await in finally runs even when a node was disabled meanwhile or threw.
                    // This keeps the party count whole so the caller is released.
                    try {
                        if (node.isEnabled()) {
                            runDetectorOn(DetectionRunner.this, frame, result, node);
                        }
                    } finally {
                        awaitDetectorsOn(DetectionRunner.this);
                    }
                }
            });
        }
        // The caller waits here until every task has reached the barrier. All of them write into
        // the same result.
        awaitDetectors();
        barrier.reset();
    }

    /**
     * A null argument is ignored. The values map is cleared before release so the next user starts
     * empty.
     */
    public void recycle(FrameResult result) {
        if (result != null) {
            ((Extras) result.extras).values.clear();
            pool.release(result);
        }
    }

    public void setDetectors(List<NodeProcessor> detectors) {
        detectorOverride = detectors;
    }

    public void pause() {
        paused = true;
    }

    @Override
    public int getFlags() {
        ArrayList<NodeProcessor> processors = source.getProcessors();
        int flags = 0;
        if (processors != null) {
            for (NodeProcessor nodeProcessor : processors) {
                flags |= nodeProcessor.getPriority();
            }
        }
        return flags;
    }

    public void clearDetectors() {
        // Empties only the enabled list. The barrier and its party count stay.
        activeDetectors.clear();
    }

    public static class Extras {
        /**
         * Concurrent because parallel detector tasks can write into the same result at once.
         */
        public final Map<String, Object> values = new ConcurrentHashMap<>(8);
    }
}
