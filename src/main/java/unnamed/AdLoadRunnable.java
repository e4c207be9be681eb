/*
 * Completes an ad load task only once every slot has an ad response. It checks the task's guards,
 * then clears the shared load state's busy flag under that object's lock. Next it builds one Slot
 * per response and flags each slot whose URL passes UrlUtil's HTTP or data check. Finally it marks
 * the task loaded and notifies the ad source, callback and loader in that order.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzajt;

public final class AdLoadRunnable implements Runnable {
    public final AdLoadTask task;

    public AdLoadRunnable(AdLoadTask adLoadTask) {
        this.task = adLoadTask;
    }

    @Override
    public final void run() {
        AdLoadTask loadTask = this.task;
        if (!loadTask.cancelled && !loadTask.loaded && loadTask.adSource != null && loadTask.shouldLoad) {
            int size = loadTask.slots.size();
            for (int i = 0; i < size; i++) {
                // If any slot still lacks a response, the run does nothing, so it can be run again
                // later.
                if (loadTask.slots.valueAt(i).getAdResponse() == null) {
                    return;
                }
            }
            LoadState loadState = loadTask.loadState;
            synchronized (loadState) {
                loadState.busy = false;
            }
            Slot[] slots = new Slot[size];
            loadTask.isSlotFlags = new boolean[size];
            loadTask.isSlotFlags2 = new boolean[size];
            loadTask.loadTime = loadTask.adSource.getLoadTime();
            for (int i = 0; i < size; i++) {
                zzajt adResponse = loadTask.slots.valueAt(i).getAdResponse();
                zzajt[] responses = new zzajt[1];
                responses[0] = adResponse;
                slots[i] = new Slot(responses);
                String url = adResponse.ooooOoo;
                boolean isHttpUrl = !UrlUtil.isHttpUrl(url) ? UrlUtil.isDataUrl(url) : true;
                loadTask.isSlotFlags[i] = isHttpUrl;
                // requiresLoad becomes true if any slot was flagged, and is never cleared here.
                loadTask.requiresLoad |= isHttpUrl;
            }
            loadTask.slotArray = new SlotArray(slots);
            // Setting loaded before the notifications makes a repeated run stop at the guard.
            loadTask.loaded = true;
            loadTask.adSource.prepare();
            loadTask.callback.onLoaded(new LoadResult(loadTask.loadTime), null);
            loadTask.loader.onTaskReady(loadTask);
        }
    }
}
