/*
 * Drives the assistant's chat screen: it queues chat items and feeds them to the view one by one
 * through a main-thread Handler, runs the face analysis and the skin request that follows it, and
 * turns the outcome into progress updates and success or failure messages. A run starts at
 * startAnalysis, which sends progress 1 and passes the stored front and back images to
 * FacialAnalysisManager. On success a SkinAnalysisApi request follows, and its AnalysisCallback
 * caches the result and sends progress 100. Every failure goes through showError. The view calls
 * showStep to choose which scripted messages to queue, and clearPending drops everything still
 * waiting.
 */
package com.seldaro.makeupassistant;

import android.os.Handler;
import android.os.Looper;

import com.seldaro.library.util.Debug.Debug;
import com.seldaro.library.util.system.ResourceUtils;
import com.seldaro.makeupaccount.manager.AccountManager;
import com.seldaro.makeupassistant.analysis.FaceImageStore;
import com.seldaro.makeupassistant.analysis.FacialAnalysisManager;
import com.seldaro.makeupassistant.analysis2.AssistantPrefs;
import com.seldaro.makeupassistant.analysis2.AssistantStatistics;
import com.seldaro.makeupassistant.analysis2.GreetingTexts;
import com.seldaro.makeupassistant.bean.AnalysisDisplayItem;
import com.seldaro.makeupassistant.bean.AnalysisMaterialProduct;
import com.seldaro.makeupassistant.bean.result.AssistantAnalysisResult;
import com.seldaro.makeupassistant.skinapi.SkinAnalysisApi;
import com.seldaro.makeupcore.mvp.BasePresenter;
import com.seldaro.makeupcore.net.callback.ErrorResponseBean;
import com.seldaro.makeupcore.net.callback.JsonResponseCallback;
import com.seldaro.makeupcore.util.ExecutorUtil;
import com.seldaro.makeupcore.widget.toast.ToastHelper;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.DrawableRes;
import unnamed.StringResIds;

public class AnalysisPresenter extends BasePresenter<AssistantChatCallback.Listener> {

    /**
     * Receives the skin analysis response and holds the presenter only weakly, so a pending
     * request does not keep a closed screen's presenter alive; if the presenter has been
     * collected, the result is still saved but no UI update follows.
     */
    public static class AnalysisCallback extends JsonResponseCallback<AssistantAnalysisResult> {

        private WeakReference<AnalysisPresenter> presenterRef;

        public AnalysisCallback(AnalysisPresenter presenter) {
            presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void onResponse2(int statusCode, Map<String, List<String>> headers, String string) {
            super.onResponse2(statusCode, headers, string);
        }

        @Override
        public void onSuccess(AssistantAnalysisResult response) {
            super.onSuccess(response);
            Debug.debug("Debug_Facial_Feature", "" + response);
            if (response != null) {
                // Stores the response and copies the cached skin result and feature path into the
                // current report fields; this happens even when the presenter is gone.
                FacialAnalysisManager.getInstance().saveAssistantResult(response);
                FacialAnalysisManager.getInstance().setSkinResult(FacialAnalysisManager.getInstance().getCachedSkinResult());
                FacialAnalysisManager.getInstance().setReportPath(FacialAnalysisManager.getInstance().getFeaturePath());

                if (presenterRef != null) {
                    AnalysisPresenter presenter = presenterRef.get();
                    if (presenter != null) {
                        presenter.postProgress(100);
                    }
                }
            } else {
                if (presenterRef != null) {
                    AnalysisPresenter presenter = presenterRef.get();
                    if (presenter != null) {
                        // A null body counts as failure with code 5, while a transport failure
                        // below uses code 4.
                        reportError(presenter, 5);
                    }
                }
            }
        }

        @Override
        public void handleResponseFailure(ErrorResponseBean bean) {
            super.handleResponseFailure(bean);
            Debug.debug("Debug_Facial_Feature", bean.toString());

            if (presenterRef != null) {
                AnalysisPresenter presenter = presenterRef.get();
                if (presenter != null) {
                    reportError(presenter, 4);
                }
            }
        }
    }

    /**
     * Only setAnalyzing changes this; nothing in this class sets it when a run starts or ends.
     */
    private boolean analyzing = false;
    /**
     * Bound to the main looper, so queued chat items and progress updates reach the view on the UI
     * thread, whatever thread calls postProgress or enqueueItems.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * First-in, first-out list of chat items not yet shown. It is guarded by synchronized(this)
     * because both the dispatch task and callback paths, whose thread this class does not fix,
     * reach it.
     */
    private List<AnalysisDisplayItem> pendingItems = new ArrayList<>();
    /**
     * One shared task, so removeCallbacks and a fresh post restart the drip instead of
     * running two chains at once.
     */
    private Runnable dispatchTask = new Runnable() {
        @Override
        public void run() {
            sendNextItem();
        }
    };
    /**
     * True when an assistant result was already cached at construction. It makes step 0 show one
     * greeting instead of the welcome script, and step 1 or setAnalyzing(false) clears it.
     */
    private boolean usingCache = false;


    public AnalysisPresenter(AssistantChatCallback.Listener view) {
        super(view);
        Debug.debug(AccountManager.getAccountInfo());
        if (FacialAnalysisManager.getInstance().getAssistantResult() != null) {
            usingCache = true;
        }
    }


    /**
     * Returns the SKU list of the cached assistant result, or null when there is no result or it
     * has no SKUs; callers must handle both null and an empty list.
     */
    public static List<AnalysisMaterialProduct> getCachedProducts() {
        if (FacialAnalysisManager.getInstance().getAssistantResult() != null) {
            if (FacialAnalysisManager.getInstance().getAssistantResult().getSkus() != null) {
                return FacialAnalysisManager.getInstance().getAssistantResult().getSkus();
            }
        }
        return null;
    }


    private void enqueueItems(List<AnalysisDisplayItem> items) {
        synchronized (this) {
            // Cancelling the pending delayed run before posting again keeps a single dispatch
            // chain, and the first new item appears on the next loop turn instead of after the
            // remaining delay; for example, three queued items appear at about 0, 1 and 2 seconds.
            mainHandler.removeCallbacks(dispatchTask);
            pendingItems.addAll(items);
            mainHandler.post(dispatchTask);
        }
    }

    private static void reportError(AnalysisPresenter presenter, int code) {
        presenter.showError(code);
    }

    private static void handleResult(AnalysisPresenter presenter, boolean success, int errorCode) {
        presenter.onAnalysisFinished(success, errorCode);
    }


    /**
     * Face analysis is only the first stage: the report is not done until the skin request
     * answers, which then reports progress 100 or an error through AnalysisCallback.
     */
    private void onAnalysisFinished(boolean success, int errorCode) {
        if (success) {
            new SkinAnalysisApi().requestSkinAnalysis(new AnalysisCallback(AnalysisPresenter.this));
        } else {
            showError(errorCode);
        }
    }


    private void showError(int code) {
        // Every failure path ends here: it records the failure statistic, sends progress -1 to the
        // view and queues the failure script.
        AssistantStatistics.recordFairFailureSystem();
        Debug.debug("Debug_Facial_Feature", "ERROR CODE = " + code);
        postProgress(-1);
        List<AnalysisDisplayItem> items = buildFailedMessages();
        enqueueItems(items);
    }


    // Shows the queued chat items one at a time, a second apart
    private void sendNextItem() {
        synchronized (this) {
            if (!pendingItems.isEmpty()) {
                AnalysisDisplayItem item = pendingItems.remove(0);
                AssistantChatCallback.Listener view = getView();
                if (view != null) {
                    view.onChatMessage(item);
                }
                // This is reposted after every shown item, including the last; that final run
                // finds the queue empty and the chain stops without posting again.
                mainHandler.postDelayed(dispatchTask, 1000);
            }
        }
    }


    private List<AnalysisDisplayItem> buildSuccessMessages() {
        List<AnalysisDisplayItem> items = new ArrayList<>();
        items.add(new AnalysisDisplayItem(0, "好啦~你已经完成了所有检测"));
        items.add(new AnalysisDisplayItem(0, "正在努力的分析你的面部数据…", true));
        // Type 998 has no case in ChatAdapter.onCreateViewHolder, so it is drawn with the normal
        // row and empty text.
        items.add(new AnalysisDisplayItem(998, ""));
        return items;
    }


    private List<AnalysisDisplayItem> buildUpgradeMessages() {
        List<AnalysisDisplayItem> items = new ArrayList<>();
        items.add(new AnalysisDisplayItem(0, "报告全面升级啦！请再测一次吧~"));
        return items;
    }


    private List<AnalysisDisplayItem> buildWelcomeMessages() {
        List<AnalysisDisplayItem> items = new ArrayList<>();
        items.add(new AnalysisDisplayItem(0, "Hi~\uD83D\uDC4F我是你的智能美妆管家"));
        items.add(new AnalysisDisplayItem(0, "左手化妆品，右手护肤品，保持美貌需要不断努力～"));
        items.add(new AnalysisDisplayItem(0, "开启分析，让我帮你管理颜值吧！"));
        items.add(new AnalysisDisplayItem(999, ""));
        return items;
    }


    /**
     * Picks a random tip for the current local hour: 5 to 11 morning, 12 to 18 afternoon, 19 and
     * 20 evening, 21 to 23 bedtime, and 0 to 4 night. For example, hour 18 uses the afternoon
     * array and hour 19 uses the evening one.
     */
    private String randomGreeting() {
        String answer = "";
        Calendar mCalender = Calendar.getInstance();
        mCalender.setTimeInMillis(System.currentTimeMillis());
        int hour = mCalender.get(Calendar.HOUR_OF_DAY);
        if (hour >= 5 && hour < 12) {
            // Math.random() is below 1, so for a non-empty array the scaled value cast to int is
            // an index from 0 to length minus 1.
            answer = GreetingTexts.morningTips[(int) (Math.random() * GreetingTexts.morningTips.length)];
        } else if (hour >= 12 && hour <= 18) {
            answer = GreetingTexts.afternoonTips[(int) (Math.random() * GreetingTexts.afternoonTips.length)];
        } else if (hour > 18 && hour < 21) {
            answer = GreetingTexts.eveningTips[(int) (Math.random() * GreetingTexts.eveningTips.length)];
        } else if (hour >= 21 && hour <= 23) {
            answer = GreetingTexts.bedtimeTips[(int) (Math.random() * GreetingTexts.bedtimeTips.length)];
        } else {
            answer = GreetingTexts.nightTips[(int) (Math.random() * GreetingTexts.nightTips.length)];
        }
        return answer;
    }


    private String currentDateText() {
        // Month and day are not zero-padded and the pattern ends with a space; step 3 wraps this
        // text in a type-5 item, which ChatAdapter shows in its time row.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月d日 ", Locale.getDefault());
        return sdf.format(new Date(System.currentTimeMillis()));
    }


    private List<AnalysisDisplayItem> buildCompletedMessages() {
        List<AnalysisDisplayItem> items = new ArrayList<>();
        items.add(new AnalysisDisplayItem(0, "已完成分析"));
        items.add(new AnalysisDisplayItem(0, "点开下图，查看你的面部检测报告"));
        // The report item carries a drawable resource id as its text; ChatAdapter.bindReport
        // parses it back into an int.
        items.add(new AnalysisDisplayItem(2, String.valueOf(DrawableRes.assistant_home_fake_report)));
        return items;
    }


    private List<AnalysisDisplayItem> buildFailedMessages() {
        List<AnalysisDisplayItem> items = new ArrayList<>();
        items.add(new AnalysisDisplayItem(0, "呜呜，分析失败"));
        items.add(new AnalysisDisplayItem(0, "请重新检测"));
        items.add(new AnalysisDisplayItem(999, ""));
        return items;
    }


    /**
     * Queues the scripted messages for one screen step; steps outside 0 to 4 do nothing.
     */
    public void showStep(int step) {
        List<AnalysisDisplayItem> items = null;
        switch (step) {
            case 0:
                if (usingCache) {
                    AssistantChatCallback.Listener view = getView();
                    if (view != null) {
                        view.logIdleAfterPause();
                    }
                    items = new ArrayList<>();
                    items.add(new AnalysisDisplayItem(0, randomGreeting()));
                } else {
                    items = buildWelcomeMessages();
                }
                enqueueItems(items);

                break;
            case 1:
                // A fresh analysis means the cached result no longer decides the greeting; the
                // view is told it is busy before the analysis script is queued.
                usingCache = false;
                AssistantChatCallback.Listener view = getView();
                if (view != null) {
                    view.onBusyChanged(true);
                }
                items = buildSuccessMessages();
                enqueueItems(items);
                break;
            case 2:
                // Product recommendations skip the queue and the one-second pacing and go straight
                // to the view as a type-3 item; with no cached products only a toast is shown.
                AnalysisDisplayItem displayItem = new AnalysisDisplayItem(3, "");
                List<AnalysisMaterialProduct> cachedProducts = getCachedProducts();
                if (cachedProducts == null || cachedProducts.isEmpty()) {
                    ToastHelper.show(ResourceUtils.getString2(StringResIds.assistant_home_no_recommend_product));
                } else {
                    displayItem.setProducts(cachedProducts);
                    // Reuses the view variable declared in case 1, since all cases of a switch
                    // share one scope.
                    view = getView();
                    if (view != null) {
                        view.onChatMessage(displayItem);
                    }
                }
                break;
            case 3:
                items = new ArrayList<>();
                items.add(new AnalysisDisplayItem(5, currentDateText()));
                enqueueItems(items);
                break;
            case 4:
                items = buildUpgradeMessages();
                enqueueItems(items);
                break;
        }
    }


    public void setAnalyzing(boolean isAnalyzing) {
        analyzing = isAnalyzing;
        if (!analyzing) {
            usingCache = false;
        }
    }


    public void postProgress(final int progress) {
        // Posting instead of calling directly lets this run from inside the task given to
        // ExecutorUtil.execute3; the view is looked up when the post runs, so a detached view is
        // skipped.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AssistantChatCallback.Listener view = getView();
                if (view != null) {
                    view.onAnalysisProgress(progress);
                }
            }
        });
    }


    public boolean isAnalyzing() {
        return analyzing;
    }


    /**
     * The front and back images are read from FaceImageStore when the task runs, not when this
     * method is called; both outcomes re-enter through handleResult.
     */
    public void startAnalysis() {
        ExecutorUtil.execute3(new Runnable() {
            @Override
            public void run() {
                postProgress(1);
                FacialAnalysisManager.analyzeImages(FaceImageStore.getInstance().getFrontImage(),
                        FaceImageStore.getInstance().getBackImage(),
                        new FacialAnalysisManager.AnalysisCallback() {
                            @Override
                            public void onSuccess() {
                                handleResult(AnalysisPresenter.this, true, 0);
                            }

                            @Override
                            public void onError(int errorCode) {
                                handleResult(AnalysisPresenter.this, false, errorCode);
                            }
                        });
            }
        });
    }

    public void clearPending() {
        synchronized (this) {
            pendingItems.clear();
        }
        // Removes every pending runnable and message on this handler, which covers the dispatch
        // chain and any queued progress updates; posts on other handlers are not affected.
        mainHandler.removeCallbacksAndMessages(null);
    }

    public boolean hasAnalysisResult() {
        // True unless FacialAnalysisManager reports that no skin report exists.
        return !FacialAnalysisManager.getInstance().hasNoSkinReport();
    }

    public void showReport() {
        AssistantStatistics.recordAiSucceed();
        AssistantStatistics.recordMakeupResult();
        AssistantStatistics.recordSkinResult();
        // Resets the share keyword index to -1 each time a report is shown.
        AssistantPrefs.setShareKeywordIndex(-1);
        List<AnalysisDisplayItem> items = buildCompletedMessages();
        enqueueItems(items);
    }

}
