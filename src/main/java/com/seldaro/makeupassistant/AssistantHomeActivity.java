/*
 * Hosts the assistant chat screen. An AnalysisPresenter moves through numbered steps and reports
 * back through the Listener callbacks, which this activity turns into chat rows, the
 * start-analysis button and a sliding result menu. Analysis needs login; once logged in, the flow
 * adds a start message and launches the camera with code 5, and an OK result moves the presenter
 * to step 1. Progress between the final values plays an 8 s animation from 0 to 99, and the report
 * appears only when a 100 is received. The report screen uses code 6. onDestroy tears down the
 * shared animators, the handler and the singleton caches.
 */
package com.seldaro.makeupassistant;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldaro.library.analytics.annotation.TeemoPage;
import com.seldaro.library.util.aspect.DensityUtil;
import com.seldaro.library.util.system.ResourceUtils;
import com.seldaro.makeupaccount.login.LoginCallback;
import com.seldaro.makeupaccount.event.ScriptEvent;
import com.seldaro.makeupaccount.manager.AccountManager;
import com.seldaro.makeupassistant.analysis.FaceImageStore;
import com.seldaro.makeupassistant.analysis.FacialAnalysisManager;
import com.seldaro.makeupassistant.analysis2.AssistantPrefs;
import com.seldaro.makeupassistant.analysis2.AssistantStatistics;
import com.seldaro.makeupassistant.bean.AnalysisDisplayItem;
import com.seldaro.makeupassistant.bean.AnalysisMaterialProduct;
import com.seldaro.makeupassistant.camera.audio.PromptPlayer;
import com.seldaro.makeupassistant.camera.a.CameraLauncher;
import com.seldaro.makeupassistant.chat.ChatAdapter;
import com.seldaro.makeupassistant.event.AssistantFinishEvent;
import com.seldaro.makeupassistant.report.AssistantFacialReportActivity;
import com.seldaro.makeupassistant.report.ReportAnalytics;
import com.seldaro.makeupassistant.widget.ScaleAddItemAnimator;
import com.seldaro.makeupcore.activity.MTBaseActivity;
import com.seldaro.makeupcore.modular.extra.CameraExtra;
import com.seldaro.makeupcore.modular.router.TryMakeupModuleRouter;
import com.seldaro.makeupcore.util.NumberParseUtils;
import com.seldaro.makeupcore.widget.bar.MDTopBarView;
import com.seldaro.makeupcore.widget.recyclerview.layoutmanager.MTLinearLayoutManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.DimenRes;
import unnamed.DrawableRes;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.StringResIds;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewCompat;

@TeemoPage("aihelper")
public class AssistantHomeActivity extends MTBaseActivity
        implements View.OnClickListener,
        AssistantChatCallback.Listener,
        ChatAdapter.ChatItemListener,
        PromptPlayer.ProgressCallback {
    // data
    private AnalysisPresenter presenter; // 分析及刷新UI的工作

    // views
    private RecyclerView chatRecyclerView; // 聊天记录
    /**
     * Receives every visible chat row, and also the progress values pushed by the progress
     * animator.
     */
    private ChatAdapter chatAdapter;

    private TextView answerOptionView; // 发起分析(登录)
    private RelativeLayout answerLayout; // 发起分析(登录)

    private LinearLayout bottomMenuLayout; // 分析结果查看功能列表

    // value
    private LoginEventListener eventListener = new LoginEventListener(); // 监听用户登录结果的事件

    /**
     * Runs the delayed presenter steps and camera launches; onDestroy clears it so none of them
     * run after the screen is gone.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Built on the first animated show and reused afterwards.
     */
    private ObjectAnimator bottomMenuAnimator;
    /**
     * Created on the first in-between progress value and reused for later runs; null means no
     * progress animation has ever started.
     */
    private ValueAnimator progressAnimator;

    /**
     * Set when a final value arrives while the bar is still animating, so the end listener knows
     * to show the report; cleared after each start and after the report is shown.
     */
    private boolean analysisRunning = false;
    private PromptPlayer audioHelper;

    /**
     * While true, onClick drops every click; set through onBusyChanged and cleared by chat items
     * of type 2 or 999.
     */
    private boolean busy = false;

    public static void start(Activity act) {
        Intent intent = new Intent(act, AssistantHomeActivity.class);
        act.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.assistant_home_activity);

        // The presenter must exist before initViews, because initViews ends in refreshLoginState,
        // which calls into it.
        presenter = new AnalysisPresenter(this);
        audioHelper = new PromptPlayer(this);
        audioHelper.setProgressCallback(this);
        // Marks the assistant as experienced; ModuleInterface.isExperienceAIAssistant reads this
        // flag.
        AssistantPrefs.setExperienceAiAssistant(true);
        initViews();
        initPresenterState();

        // Paired with the unregister in onDestroy, so AssistantFinishEvent can close this screen
        // only while it exists.
        EventBus.getDefault().register(eventListener);
    }

    @Override
    public void onDestroy() {
        // Listeners are removed before cancel, because cancel also fires onAnimationEnd, which
        // could otherwise update the adapter or open the report during teardown.
        if (progressAnimator != null) {
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.removeAllListeners();
            progressAnimator.cancel();
        }
        if (presenter != null) {
            presenter.clearPending();
        }
        if (audioHelper != null) {
            audioHelper.stop();
        }
        FaceImageStore.getInstance().recycleImages();
        super.onDestroy();
        EventBus.getDefault().unregister(eventListener);
        FacialAnalysisManager.getInstance().clearResults();
        // A null token removes every pending runnable, including the delayed camera launch and the
        // step 0 post.
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        MDTopBarView topBarView = findViewById(IdRes.assistant_home_topbar);
        useImmersiveMode(topBarView);

        topBarView.setOnLeftClickListener(new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView titleView = topBarView.findViewById(MDTopBarView.TITLE_ID);
        ViewGroup.LayoutParams lp = titleView.getLayoutParams();
        // The title is centered only when its parent uses RelativeLayout params; other params are
        // left unchanged.
        if (lp instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams)lp).addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);

        Drawable icon = getResources().getDrawable(DrawableRes.assistant_home_title_ic);
        // setCompoundDrawables draws with the drawable's current bounds, so they are set here to
        // 81 by 18 dp converted to pixels.
        icon.setBounds(0, 0, DensityUtil.dip2px(81), DensityUtil.dip2px(18));
        titleView.setCompoundDrawables(icon, null, null, null);

        topBarView.setElevation(0);

        answerOptionView = findViewById(IdRes.assistant_home_answer_option_tv);
        answerOptionView.setOnClickListener(this);

        chatRecyclerView = findViewById(IdRes.assistant_home_chat_rv);
        chatAdapter = new ChatAdapter(this);
        chatAdapter.setListener(this);
        chatRecyclerView.setLayoutManager(new MTLinearLayoutManager(this));
        chatRecyclerView.setAdapter(chatAdapter);
        chatRecyclerView.setItemAnimator(new ScaleAddItemAnimator());

        answerLayout = findViewById(IdRes.assistant_home_answer_layout);
        bottomMenuLayout = findViewById(IdRes.assistant_home_bottom_menu_ll);

        findViewById(IdRes.assistant_home_analysis_again_tv).setOnClickListener(this);
        findViewById(IdRes.assistant_home_look_report_tv).setOnClickListener(this);
        findViewById(IdRes.assistant_home_recommend_product_tv).setOnClickListener(this);

        // Syncs the presenter's analyzing flag with login before any click can read it.
        refreshLoginState();
    }

    private void initPresenterState() {
        // Step 3 is shown at once and step 0 follows 800 ms later.
        presenter.showStep(3);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.showStep(0);
            }
        }, 800);
    }

    private void refreshLoginState() {
        // The analyzing flag mirrors login, and onClick uses it to choose between starting
        // analysis and asking for login.
        presenter.setAnalyzing(AccountManager.isLoggedIn());
        answerOptionView.setText("开始分析");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the camera, report or try-on screens records
        // again the products then on screen.
        saveProducts();
    }

    private void saveProducts() {
        // Clears the product statistics, then records a SKU show for each product fully visible
        // inside each fully visible recommendation row. For example, with chat rows 2 to 4 fully
        // visible and row 3 a recommendation row showing products 0 to 1, both products are
        // recorded.
        AssistantStatistics.clearProducts();
        if (chatAdapter != null && chatRecyclerView != null) {
            try {
                LinearLayoutManager vLm = (LinearLayoutManager) chatRecyclerView.getLayoutManager();
                int vFirst = vLm.findFirstCompletelyVisibleItemPosition();
                int vLast = vLm.findLastCompletelyVisibleItemPosition();

                // Walks from the last fully visible chat row down to the first, inclusive.
                for (int i = vLast;i > vFirst - 1;i--) {
                    RecyclerView.ViewHolder holder = chatRecyclerView.findViewHolderForAdapterPosition(i);
                    if (holder instanceof ChatAdapter.RecommendViewHolder) {
                        LinearLayoutManager lm = (LinearLayoutManager) ((ChatAdapter.RecommendViewHolder)holder).recyclerView.getLayoutManager();
                        int first = lm.findFirstCompletelyVisibleItemPosition();
                        int last = lm.findLastCompletelyVisibleItemPosition();
                        List<AnalysisMaterialProduct> products = ((ChatAdapter.RecommendViewHolder)holder).productAdapter.getItems();
                        for (int j = first;j <= last;j++) {
                            AnalysisMaterialProduct product = products.get(j);
                            AssistantStatistics.recordSkuShow(product);
                        }
                    }
                }
            } catch (Exception e) {
                // A failed cast or an index outside the product list lands here, so onResume still
                // completes.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void logIdleAfterPause() {
        // Only slides in the result menu.
        showBottomMenu(true);
    }

    @Override
    public void onAnalysisProgress(final int progress) {
        // All animator and adapter work is posted to the UI thread, whichever thread delivers the
        // value.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Final values: 100 is done and negative is cancelled; 0 and values over 100 also
                // take this branch.
                if (progress >= 100 || progress <= 0) {
                    // With no animation ever started, an exact 100 completes at once, and any
                    // other final value does nothing.
                    if (progressAnimator == null) {
                        if (progress == 100) {
                            chatAdapter.updateProgress(100);
                            if (presenter != null) {
                                presenter.showReport();
                            }
                        }
                        return;
                    }
                    // An animator already at its last fraction counts as finished even if
                    // isRunning still reports true.
                    final boolean isRunning = progressAnimator.isRunning() && progressAnimator.getAnimatedFraction() != 1;
                    if (!isRunning) {
                        if (progress == 100) {
                            chatAdapter.updateProgress(100);
                            if (presenter != null) {
                                presenter.showReport();
                            }
                            analysisRunning = false;
                        }
                        return;
                    }
                    // cancel also fires onAnimationEnd, which returns early unless a 100 already
                    // set analysisRunning.
                    if (progress < 0) { // 取消分析
                        progressAnimator.cancel();
                        return;
                    }
                    // A 100 during the animation defers the report to the end listener. For
                    // example, if analysis ends 3 s into the 8 s run, the bar keeps climbing and
                    // the report opens about 5 s later.
                    analysisRunning = true;
                } else {
                    if (progressAnimator == null) {
                        // Runs only to 99, so the bar reaches 100 only through a final value.
                        progressAnimator = ValueAnimator.ofInt(0, 99);
                    }
                    // Repeated in-between values during the run are ignored; the bar follows its
                    // own timeline, not the reported numbers.
                    if (progressAnimator.isRunning()) {
                        return;
                    }
                    // Old listeners are dropped before adding new ones, so restarting the reused
                    // animator never stacks duplicates.
                    progressAnimator.removeAllUpdateListeners();
                    progressAnimator.removeAllListeners();
                    progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            chatAdapter.updateProgress((Integer) animation.getAnimatedValue());
                        }
                    });
                    progressAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            if (!analysisRunning) {
                                return;
                            }
                            chatAdapter.updateProgress(100);
                            if (presenter != null) {
                                presenter.showReport();
                            }
                            analysisRunning = false;
                        }
                    });
                    progressAnimator.setDuration(8000);
                    progressAnimator.start();
                    // Cleared after start, so a flag left over from an earlier run cannot finish
                    // this one.
                    analysisRunning = false;
                }
            }
        });
    }

    @Override
    public void onBusyChanged(boolean isBusy) {
        busy = isBusy;
    }

    @Override
    public void onProgress(int progress) {

    }

    /**
     * Both paths post the start message and launch the camera with code 5. The animated path waits
     * 500 ms so the 300 ms fade of the answer layout can run first.
     */
    private void startAnalysisFlow(boolean isAnimFadeOut) {
        if (isAnimFadeOut) {
            onChatMessage(new AnalysisDisplayItem(1, "开始分析"));
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CameraLauncher.start(AssistantHomeActivity.this, 5);
                }
            }, 500);

            fadeOutAnswerLayout(true);
        } else {
            onChatMessage(new AnalysisDisplayItem(1, "开始分析"));
            CameraLauncher.start(this, 5);

        }

    }

    /**
     * Disables the layout at once so it takes no clicks while fading, then sets it to GONE when
     * the fade ends; the plain path hides it at once.
     */
    private void fadeOutAnswerLayout(boolean isAnim) {
        if (isAnim) {
            answerLayout.setEnabled(false);
            ViewPropertyAnimatorCompat animator = ViewCompat.animate(answerLayout);
            animator.alpha(0);
            ViewPropertyAnimatorListenerAdapter listener = new ViewPropertyAnimatorListenerAdapter(){
                @Override
                public void onAnimationStart(View animation) {
                    super.onAnimationStart(animation);

                }
                @Override
                public void onAnimationEnd(View animation) {
                    super.onAnimationEnd(animation);
                    answerLayout.setVisibility(View.GONE);
                    answerLayout.setEnabled(false);

                }
            };
            animator.setListener(listener);
            animator.setDuration(300);
            animator.start();
        } else {
            answerLayout.setEnabled(false);
            answerLayout.setVisibility(View.GONE);
        }
    }

    private void fadeInAnswerLayout(boolean isAnim) {
        if (isAnim) {
            ViewPropertyAnimatorCompat animator = ViewCompat.animate(answerLayout);
            animator.alpha(1);
            ViewPropertyAnimatorListenerAdapter listener = new ViewPropertyAnimatorListenerAdapter(){
                @Override
                public void onAnimationStart(View animation) {
                    super.onAnimationStart(animation);
                    // Made visible and enabled when the 800 ms fade starts, with alpha forced to 0
                    // so the fade starts from transparent.
                    answerLayout.setVisibility(View.VISIBLE);
                    answerLayout.setAlpha(0f);
                    answerLayout.setEnabled(true);
                }
            };
            animator.setListener(listener);
            animator.setDuration(800);
            animator.start();
        } else {
            // The plain path also restores alpha to 1, since an animated fade-out leaves it at 0.
            answerLayout.setEnabled(true);
            answerLayout.setVisibility(View.VISIBLE);
            answerLayout.setAlpha(1f);
        }
    }

    /**
     * The animated path slides the menu from one menu height below into place over 500 ms. On
     * start it gives the chat list a bottom margin of that height; if the dimension were 120 px,
     * translationY goes from 120 to 0 and the margin becomes 120. The plain path only hides the
     * menu.
     */
    private void showBottomMenu(boolean animate) {
        if (animate) {
            if (bottomMenuAnimator == null) {
                final float height = ResourceUtils.getDimension2(DimenRes.assistant_home_bottom_menu_height);
                bottomMenuAnimator = ObjectAnimator.ofFloat(bottomMenuLayout, "translationY", height,0).setDuration(500);
                bottomMenuAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        bottomMenuLayout.setVisibility(View.VISIBLE);
                        ((ViewGroup.MarginLayoutParams)chatRecyclerView.getLayoutParams()).bottomMargin = (int) height;
                    }
                });
            }
            bottomMenuAnimator.start();
        } else {
            bottomMenuLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AnalysisDisplayItem item, int position) {
        AssistantStatistics.recordFaceResultEntry(false);
        startActivityForResult(new Intent(this, AssistantFacialReportActivity.class), 6);
    }

    @Override
    public void onProductClick(AnalysisDisplayItem item, AnalysisMaterialProduct product, int productIndex, int component) {
        // Only products whose uuid parses to a positive number open try-on; the rest are ignored
        // and no statistics are recorded for them.
        if (NumberParseUtils.parseLong(product.getPro_uuid()) <= 0L) {
            return;
        }
        CameraExtra extra = new CameraExtra();
        extra.mWhat = 2;
        extra.mTryMakeupProductExtra.categoryId = product.getCategory_id();
        extra.mTryMakeupProductExtra.brandId = product.getBrand_id();
        extra.mTryMakeupProductExtra.productId = NumberParseUtils.parseLong(product.getPro_uuid());
        extra.mTryMakeupProductExtra.colorId = NumberParseUtils.parseLong(product.getColor_uuid());
        startActivity(TryMakeupModuleRouter.getTryMakeupCameraIntent(this, extra));
        AssistantStatistics.recordSkuClick(product);
        AssistantStatistics.recordTryOnNowClick(product);
    }

    @Override
    public void onChatMessage(AnalysisDisplayItem item) {
        // Types 999 and 998 are never added to the list. 999 brings back the answer layout when
        // the result menu is hidden and clears busy, and 998 starts analysis in the presenter.
        if (item.getType() == 999) {
            if (bottomMenuLayout.getVisibility() == View.GONE) {
                fadeInAnswerLayout(true);
            }
            busy = false;
            return;
        } else if (item.getType() == 998) {
            presenter.startAnalysis();
            return;
        } else if (item.getType() == 2) {
            busy = false;
        }
        chatAdapter.addItem(item);
        // The scroll is posted so it runs after the adapter change, and it targets the current
        // item count.
        chatRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                chatRecyclerView.smoothScrollToPosition(chatAdapter.getItemCount());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 5 returns from the camera. On OK the presenter moves to step 1 and the answer
        // layout is hidden at once. Any other result records a user exit and restores the layout
        // unless the result menu is showing.
        if (requestCode == 5) {
            if (resultCode == Activity.RESULT_OK) {
                presenter.showStep(1);
                fadeOutAnswerLayout(false);
            } else {
                AssistantStatistics.recordFairFailureUserExit();
                if (bottomMenuLayout.getVisibility() == View.GONE) {
                    fadeInAnswerLayout(false);
                }
            }
        } else if (requestCode == 6) {
            // Code 6 returns from the report. On OK it adds the start message and moves to step 1
            // after 300 ms; otherwise the result menu slides in if it is hidden.
            if (resultCode == Activity.RESULT_OK) {
                onChatMessage(new AnalysisDisplayItem(1, "开始分析"));
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.showStep(1);
                    }
                }, 300);
            } else {
                if (bottomMenuLayout.getVisibility() == View.GONE) {
                    showBottomMenu(true);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A click rejected by isRapidRepeat(500), or any click while busy, is dropped for every
        // button.
        if (isRapidRepeat(500) || busy) {
            return;
        }
        if (v.getId() == IdRes.assistant_home_answer_option_tv) {
            AssistantStatistics.recordAiStart();
            // A logged-in user starts the animated flow. Otherwise login is requested, and the
            // flow starts when LoginEventListener.onLoginSuccess runs.
            if (presenter.isAnalyzing()) {
                startAnalysisFlow(true);
            } else {
                AssistantStatistics.recordLoginShow();
                AccountManager.login(this, getString(StringResIds.assistant_login_title));
            }
        } else if(v.getId() == IdRes.assistant_home_analysis_again_tv) {
            ReportAnalytics.ReportMenuTracker.logRestart(true);
            // Restart skips the answer-layout fade and launches the camera at once.
            startAnalysisFlow(false);
        } else if(v.getId() == IdRes.assistant_home_look_report_tv) {
            AssistantStatistics.recordFaceResultEntry(true);
            // With a result the report screen opens; without one, step 4 is shown.
            if (presenter.hasAnalysisResult()) {
                startActivityForResult(new Intent(this, AssistantFacialReportActivity.class), 6);
            } else {
                presenter.showStep(4);
            }
        } else if(v.getId() == IdRes.assistant_home_recommend_product_tv) {
            ReportAnalytics.ReportMenuTracker.logSkuTabClick();
            presenter.showStep(2);
        }
    }

    /**
     * Registered on EventBus for the activity's lifetime. On login success it posts the user info,
     * hides the answer layout, syncs the presenter with the new login state and starts the flow.
     */
    public class LoginEventListener extends LoginCallback {
        private LoginEventListener() {}

        @Override
        public void onLoginSuccess(int oprtType, String authResult) {
            EventBus.getDefault().post(new ScriptEvent(AccountManager.getUserInfo()));
            fadeOutAnswerLayout(false);
            refreshLoginState();
            startAnalysisFlow(true);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(AssistantFinishEvent event) {
            finish();
        }
    }
}
