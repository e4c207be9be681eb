/*
 * Provides a dialog with one recommendation button that shakes sideways in a repeating animation.
 * Builder collects the button text, its click listener and the cancel flags. create then inflates
 * the layout, builds the animator and stores it on the dialog. show restarts the animator if it is
 * stopped and dismiss cancels it, so the shake stops when the dialog closes and resumes on the
 * next show.
 */
package com.seldaro.makeupsenior.saveshare.share;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.util.aspect.DensityUtil;
import com.seldaro.library.util.aspect.LocaleManager;
import com.seldaro.makeupcore.widget.CommonCloseLinerLayout;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import unnamed.IdRes;
import unnamed.LayoutRes;

public class ShareDialog extends Dialog
{
    public ShareDialog(Context context, int theme)
    {
        super(context, theme);
    }

    @Override
    public void dismiss()
    {
        super.dismiss();
        if (animator != null && animator.isRunning())
        {
            animator.cancel();
        }
    }

    @Override
    public void show()
    {
        super.show();
        if (animator != null && (!animator.isRunning()))
        {
            animator.start();
        }
    }

    /**
     * Set only by Builder.create; it is null on dialogs built directly through the constructor,
     * which the null checks in show and dismiss allow for.
     */
    private ObjectAnimator animator;

    /**
     * Dialog构建的辅助类
     */
    public static class Builder
    {
        private String buttonText;
        private DialogInterface.OnClickListener positiveListener;
        private Context context;

        private boolean cancelable = true;//是否能取消
        private boolean canceledOnTouchOutside = true;// 是否能点击旁边取消

        private float dimAmount = 0f;

        public Builder(Context context)
        {
            this.context = context;
        }

        /*
         * 按钮相关
         */
        public Builder setPositiveButton(int resId, DialogInterface.OnClickListener listener)
        {
            // In a Chinese locale the text becomes empty, which replaces the layout's own button
            // text because create only skips null.
            if (LocaleManager.isChinese())
            {
                buttonText = "";
            }
            else
            {
                buttonText = context.getText(resId).toString();
            }
            positiveListener = listener;
            return this;
        }

        /*
         * 触摸旁边是否取消
         */
        public Builder setCanceledOnTouchOutside(boolean cancel)
        {
            canceledOnTouchOutside = cancel;
            return this;
        }

        public ShareDialog create()
        {
            // 获取布局inflator
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // 生成dialog及相关实例
            final ShareDialog dialog = new ShareDialog(context, R.style.MDDialog_Translucent);
            View layout = inflater.inflate(LayoutRes.dialog_meiyan_recommend, null);
            Button btn = (Button) layout.findViewById(IdRes.recommend_xiuxiu_btn);
            // buttonText stays null when setPositiveButton was never called, leaving the text from
            // the layout.
            if (buttonText != null)
            {
                btn.setText(buttonText);
            }
            // One cycle moves the button 15 px left, then 15 px right, then back to rest over 400
            // ms, repeating forever.
            dialog.animator = ObjectAnimator.ofFloat(btn, "translationX", 0.0f, -15.0f, 15.0f, 0f);
            dialog.animator.setDuration(400);
            dialog.animator.setRepeatCount(ObjectAnimator.INFINITE);
            dialog.animator.setRepeatMode(ObjectAnimator.RESTART);
            // The animator is already running before show, so the isRunning check in show does not
            // start it a second time.
            dialog.animator.start();

            btn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (positiveListener != null)
                    {
                        // -1 is the value of DialogInterface.BUTTON_POSITIVE; the dialog is
                        // dismissed after the listener runs, whether or not a listener was set.
                        positiveListener.onClick(dialog, -1);
                    }
                    dialog.dismiss();
                }

            });

            //点击×
            CommonCloseLinerLayout closeView = (CommonCloseLinerLayout) layout.findViewById(R.id.common_dialog_close_ll);
            closeView.setOnCloseListener(new CommonCloseLinerLayout.OnCloseListener()
            {
                @Override
                public void onClose()
                {
                    if (dialog != null)
                    {
                        dialog.dismiss();
                        // cancel also notifies any cancel listener, which a plain dismiss does
                        // not.
                        dialog.cancel();
                    }
                }
            });

            // 设置dialog参数
            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.MakeupDialogWindowAnim);
            WindowManager.LayoutParams wl = window.getAttributes();
            // The window is fixed at 295 by 437 dp, while the content view set below is 280 dp
            // wide with wrapped height.
            wl.width = DensityUtil.dp2px(295f);
            wl.height = DensityUtil.dp2px(437f);

            window.setAttributes(wl);
            // These true defaults are immediately replaced by the builder's flags, which also
            // default to true.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(DensityUtil.dp2px(BaseApplication.getBaseApplication(), 280.0f), ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setContentView(layout, new ViewGroup.LayoutParams(params));

            return dialog;
        }

    }
}
