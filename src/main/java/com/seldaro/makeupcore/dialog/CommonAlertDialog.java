/*
 * Builds an alert dialog from the dialog_common_alert layout with an optional icon, title,
 * subtitle, message, confirmation checkbox, custom view, choice list and up to three buttons.
 * Builder collects settings through chained setters, and create() applies them to a freshly
 * inflated view in a fixed order: content, list, extra area, then buttons, because the positive
 * button reads the checkbox visibility set by setupContent. Message text may mark links with !#
 * and #!, which become clickable spans that report the link's index. The dialog prints failures in
 * show and dismiss instead of throwing them, and calls its dismiss listener first.
 */
package com.seldaro.makeupcore.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Pair;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldaro.makeupcore.adapter.BaseRecyclerAdapter;
import com.seldaro.makeupcore.adapter.ViewHolderHelper;
import com.seldaro.makeupcore.glide.ImageLoader;
import com.seldaro.makeupcore.glide.ImageOptions;
import com.seldaro.makeupcore.widget.CircleImageView;
import com.seldaro.makeupcore.widget.recyclerview.decoration.LinearDividerDecoration;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommonAlertDialog extends BaseDialog {

    /**
     * Set by Builder.create(). When it is null, dismiss skips the callback.
     */
    private OnDismissListener dismissListener;

    public CommonAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void dismiss() {
        try {
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects dialog settings, and each set method returns this for chaining. Nothing is applied
     * to a view until create().
     */
    public static class Builder {

        private Context context;
        private String title;
        private String subtitle;
        private String message;
        private String positiveText;
        private String negativeText;
        private String neutralText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnClickListener neutralListener;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        /**
         * For this field, messageTextSize and the color fields below, 0 means unset and keeps the
         * layout's value, so a fully transparent color (0) cannot be applied.
         */
        private float buttonTextSize = 0;
        private float messageTextSize = 0;
        /**
         * Used only when backgroundUrl is empty; 0 means no background image.
         */
        private int backgroundResId;
        private int positiveTextColor;
        private int negativeTextColor;
        private int neutralTextColor;
        private int messageTextColor = 0;
        private Drawable icon;
        private View customView;
        private OnDismissListener dismissListener;
        private String backgroundUrl;
        /**
         * When true, the matching button closes the dialog after its listener runs: positive and
         * neutral dismiss, negative cancels. The short overloads of the button setters pass true.
         */
        private boolean positiveDismiss = true;
        private boolean negativeDismiss = true;
        private boolean neutralDismiss = true;
        /**
         * View placed into extra_ll. Only setupRecyclerView assigns it, so it stays null when
         * there are neither items nor an adapter.
         */
        private View contentView;
        private RecyclerView recyclerView;
        private BaseRecyclerAdapter<String> adapter;
        /**
         * NONE adds a divider and hides row checkboxes; SINGLE and MULTI keep per-row checked
         * state in ChoiceAdapter.
         */
        private CheckType checkType = CheckType.NONE;

        /**
         * Row that starts checked when ChoiceAdapter is built, and the current choice in SINGLE
         * mode; -1 means no row starts checked.
         */
        private int checkedIndex = -1;
        private OnLinkClickListener linkClickListener;
        private OnItemCheckListener checkListener;
        private String checkBoxText;
        /**
         * Labels for the choice list. Null or empty means no list unless an adapter is already
         * present.
         */
        private String[] items;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessageTextSize(float size) {
            // Applied in dip units, and only when it is non-zero and a message is set.
            this.messageTextSize = size;
            return this;
        }

        public Builder setBackgroundResId(int resId) {
            this.backgroundResId = resId;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setIcon(int resId) {
            icon = context.getResources().getDrawable(resId);
            return this;
        }

        public Builder setCheckBoxText(String text) {
            this.checkBoxText = text;
            return this;
        }

        public Builder setTitle(int resId) {
            // getText returns a CharSequence, which is converted to a String here, so any styling
            // in the resource is dropped. The same applies to setMessage(int).
            title = context.getText(resId).toString();
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int resId) {
            this.message = context.getText(resId).toString();
            return this;
        }

        public Builder setSubtitle(String text) {
            this.subtitle = text;
            return this;
        }

        public Builder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(resId, listener, true);
        }

        public Builder setPositiveButton(int resId, DialogInterface.OnClickListener listener, boolean dismiss) {
            return setPositiveButton(context.getString(resId), listener, dismiss);
        }

        public Builder setPositiveButton(String positiveText, DialogInterface.OnClickListener listener) {
            return setPositiveButton(positiveText, listener, true);
        }

        /**
         * A null listener still shows the button; clicking it then only closes the dialog, if
         * dismiss is true.
         */
        public Builder setPositiveButton(String positiveText, DialogInterface.OnClickListener listener, boolean dismiss) {
            this.positiveText = positiveText;
            this.positiveListener = listener;
            this.positiveDismiss = dismiss;
            return this;
        }

        public Builder setDismissListener(OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(resId, listener, true);
        }

        public Builder setNegativeButton(int resId, DialogInterface.OnClickListener listener, boolean dismiss) {
            return setNegativeButton(context.getString(resId), listener, dismiss);
        }

        public Builder setNegativeButton(String negativeText, DialogInterface.OnClickListener listener) {
            return setNegativeButton(negativeText, listener, true);
        }

        public Builder setNegativeButton(String negativeText, DialogInterface.OnClickListener listener, boolean dismiss) {
            this.negativeText = negativeText;
            this.negativeListener = listener;
            this.negativeDismiss = dismiss;
            return this;
        }

        public Builder setNeutralButton(int resId, DialogInterface.OnClickListener listener) {
            return setNeutralButton(resId, listener, true);
        }

        public Builder setNeutralButton(int resId, DialogInterface.OnClickListener listener, boolean dismiss) {
            return setNeutralButton(context.getString(resId), listener, dismiss);
        }

        public Builder setNeutralButton(String neutralText, DialogInterface.OnClickListener listener, boolean dismiss) {
            this.neutralText = neutralText;
            this.neutralListener = listener;
            this.neutralDismiss = dismiss;
            return this;
        }

        /**
         * Passing false here also turns off touch-outside cancelling in create(), whatever
         * setCanceledOnTouchOutside was given.
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setNegativeTextColor(int negativeTextColor) {
            this.negativeTextColor = negativeTextColor;
            return this;
        }

        public Builder setNeutralTextColor(int neutralTextColor) {
            this.neutralTextColor = neutralTextColor;
            return this;
        }

        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        /**
         * Builds a vertical RecyclerView as contentView when there are items or an adapter is
         * already present. With neither, it returns early and contentView keeps its previous
         * value. create() calls it on each build, so each build gets a new RecyclerView.
         */
        public void setupRecyclerView() {
            if (adapter == null) {
                if (items == null || items.length <= 0) {
                    return;
                }
            }
            recyclerView = new RecyclerView(context);
            recyclerView.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            // Dividers are added only for plain lists without checking.
            if (checkType == CheckType.NONE) {
                LinearDividerDecoration decoration = new LinearDividerDecoration(context, LinearLayoutManager.VERTICAL);
                decoration.setDivider(context.getResources().getDrawable(R.drawable
                        .common_bucket_item_divider));
                recyclerView.addItemDecoration(decoration);
            }
            // Without an adapter, a ChoiceAdapter is made over a fixed-size list backed by items,
            // and it handles checking itself. An existing adapter only gets a click listener that
            // reports the position with isChecked false. On a second create() the ChoiceAdapter
            // from the first build is that existing adapter, so this else branch replaces its
            // listener.
            if (adapter == null) {
                adapter = new ChoiceAdapter(this, Arrays.asList(items));
            } else {
                adapter.setOnItemClickListener((view, position) -> {
                    if (checkListener != null) {
                        checkListener.onItemChecked(position, false);
                    }
                });
            }
            recyclerView.setAdapter(adapter);
            // setupExtraContent later places this view into extra_ll, which is why create() calls
            // this method first.
            contentView = recyclerView;
        }

        /**
         * Items are read only when create() runs setupRecyclerView; the listener then receives row
         * clicks.
         */
        public Builder setItems(String[] items, OnItemCheckListener listener) {
            this.items = items;
            this.checkListener = listener;
            return this;
        }

        /**
         * The listener is read when a link is clicked, so it can be set before or after create().
         */
        public Builder setLinkClickListener(OnLinkClickListener listener) {
            this.linkClickListener = listener;
            return this;
        }

        /**
         * Shows extra_ll with contentView and keeps contentView's own layout params when it has
         * them; otherwise it hides the area.
         */
        private void setupExtraContent(View dialogView) {
            LinearLayout contentLl = dialogView.findViewById(R.id.extra_ll);
            if (contentView != null) {
                contentLl.setVisibility(View.VISIBLE);
                // Any children the layout declares inside extra_ll are removed before contentView
                // is added.
                contentLl.removeAllViews();
                ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                contentLl.addView(contentView, layoutParams);
            } else {
                contentLl.setVisibility(View.GONE);
            }
        }

        /**
         * Fills or hides each content part and records in contentShow whether an icon, title,
         * subtitle, message, checkbox or custom view is shown. If none is shown, main_content_ll
         * is hidden as a whole. It also chooses the background image.
         */
        private void setupContent(View dialogView) {
            boolean contentShow = false;
            View iconSpace = dialogView.findViewById(R.id.icon_space);
            View contentTopSpace = dialogView.findViewById(R.id.content_top_space);
            if (icon != null) {
                CircleImageView iconView = dialogView.findViewById(R.id.icon);
                iconSpace.setVisibility(View.VISIBLE);
                iconView.setImageDrawable(icon);
                contentShow = true;
            } else {
                dialogView.findViewById(R.id.icon).setVisibility(View.GONE);
                iconSpace.setVisibility(View.GONE);
                // Without an icon the top spacer is hidden too; with an icon the spacer keeps its
                // layout visibility.
                contentTopSpace.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(title)) {
                TextView titleView = dialogView.findViewById(R.id.title);
                titleView.setText(title);
                contentShow = true;
            } else {
                dialogView.findViewById(R.id.title).setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(subtitle)) {
                TextView subTitleView = dialogView.findViewById(R.id.subtitle);
                subTitleView.setText(subtitle);
                contentShow = true;
            } else {
                dialogView.findViewById(R.id.subtitle).setVisibility(View.GONE);
            }
            // Only null hides the message. An empty string still shows an empty message view,
            // unlike title and subtitle, which hide on empty as well.
            if (message != null) {
                TextView messageTxt = dialogView.findViewById(R.id.message);
                // Marker syntax takes priority. If applyLinkSpans finds both !# and #!, it sets
                // the text itself and any HTML tags appear as literal text. Otherwise the message
                // is parsed as HTML.
                if (!applyLinkSpans(messageTxt, message)) {
                    messageTxt.setText(Html.fromHtml(message));
                }
                if (messageTextColor != 0) {
                    messageTxt.setTextColor(messageTextColor);
                }
                if (messageTextSize != 0) {
                    // Message size is in dip, while the buttons use setTextSize(float), which is
                    // in sp.
                    messageTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, messageTextSize);
                }
                contentShow = true;
            } else {
                dialogView.findViewById(R.id.message).setVisibility(View.GONE);
            }
            // A non-empty checkBoxText shows the checkbox, and setupButtons then keeps the
            // positive button disabled until it is checked.
            if (TextUtils.isEmpty(checkBoxText)) {
                dialogView.findViewById(R.id.cb_check).setVisibility(View.GONE);
            } else {
                CheckBox cb = dialogView.findViewById(R.id.cb_check);
                cb.setVisibility(View.VISIBLE);
                cb.setText(checkBoxText);
                contentShow = true;
            }
            LinearLayout contentLl = dialogView.findViewById(R.id.custom_content_ll);
            if (customView != null) {
                contentLl.setVisibility(View.VISIBLE);
                contentLl.removeAllViews();
                // The custom view always fills the width and wraps its height, and its own layout
                // params are ignored, unlike contentView in setupExtraContent.
                contentLl.addView(customView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                contentShow = true;
            } else {
                contentLl.setVisibility(View.GONE);
            }
            if (!contentShow) {
                dialogView.findViewById(R.id.main_content_ll).setVisibility(View.GONE);
            }

            ImageView themeBgIv = dialogView.findViewById(R.id.theme_bg_iv);
            // A URL takes priority over backgroundResId. With neither set, theme_bg_iv keeps its
            // layout visibility.
            if (!TextUtils.isEmpty(backgroundUrl)) {
                themeBgIv.setVisibility(View.VISIBLE);
                ImageLoader.from(themeBgIv).load((Object) backgroundUrl, ImageOptions.defaultOptions());
            } else if (backgroundResId != 0) {
                themeBgIv.setImageResource(backgroundResId);
                themeBgIv.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Turns !#text#! markers into clickable, colored, bold spans and returns true. It returns
         * false without touching the view when the body lacks either marker. Each range is mapped
         * onto the marker-free text by subtracting the four marker characters of each earlier
         * link.
         */
        private boolean applyLinkSpans(TextView messageTxt, String body) {
            if (body.contains("!#") && body.contains("#!")) {
                List<Pair<Integer, Integer>> links = new ArrayList<>();
                int count = 0;
                int loc1 = 0;
                while (body.indexOf("!#", loc1) != -1) {
                    count++;
                    // The loop ends through the indexOf check in its condition or when an opener
                    // has no closer; this continue and the one below cannot break out of it.
                    if (count >= body.length()) {
                        continue;
                    }
                    int indexStart = body.indexOf("!#", loc1);
                    if (indexStart == -1) {
                        continue;
                    }
                    int indexEnd = body.indexOf("#!", indexStart);
                    if (indexEnd == -1) {
                        break;
                    }
                    // Start drops 4 characters per earlier link, and end also drops this link's
                    // own opening !#. In "Read !#terms#! and !#policy#!", the first link has start
                    // 5 and end 12, giving (5, 10). The second has start 19, end 27 and count 2,
                    // giving (15, 21). These ranges cover "terms" and "policy" in "Read terms and
                    // policy".
                    links.add(new Pair<>((indexStart - (count-1)*4), (indexEnd - (count-1)*4 - 2)));
                    // The next search starts at the closer. A "!#" with no matching "#!" after it
                    // ends the loop above.
                    loc1 = indexEnd;
                }

                // replaceAll takes regular expressions, but neither marker contains a regex
                // metacharacter, so both are removed literally wherever they occur.
                String simpleBody = body.replaceAll("!#", "").replaceAll("#!", "");
                SpannableString str = new SpannableString(simpleBody);
                try {
                    for (int i = 0;i<links.size();i++) {
                        Pair<Integer, Integer> link = links.get(i);
                        // Span index i is the link's order in the message, and it is the value
                        // OnLinkClickListener receives.
                        str.setSpan(new LinkSpan(this, i), link.first, link.second, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        //设置文字的前景色
                        str.setSpan(new ForegroundColorSpan(Color.parseColor("#9782ff")), link.first, link.second, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // 设置字体
                        str.setSpan(new StyleSpan(Typeface.BOLD), link.first, link.second, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        messageTxt.setText(str);
                    }
                } catch (Exception e) {
                    // The marker-free plain text replaces whatever was set inside the loop, so no
                    // link spans remain.
                    messageTxt.setText(simpleBody);
                    e.printStackTrace();
                }
                // Without this movement method, taps would not reach LinkSpan.onClick.
                messageTxt.setMovementMethod(LinkMovementMethod.getInstance());
                return true;
            }
            return false;
        }

        /**
         * Reads linkClickListener from the builder at click time, so the listener current at the
         * moment of the tap is used.
         */
        public class LinkSpan extends ClickableSpan {

            private int index;
            public final Builder builder;

            private LinkSpan(Builder builder, int index) {
                this.builder = builder;
                this.index = index;
            }

            @Override
            public void onClick(View widget) {
                if (builder.linkClickListener != null) {
                    builder.linkClickListener.onLinkClick(index);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Replaces ClickableSpan's default drawing without calling super, so the link gets
                // the paint's link color but no underline.
                ds.setColor(ds.linkColor);       //设置文字颜色
            }
        }

        /**
         * The positive button is enabled and fully opaque exactly while the checkbox is checked,
         * and half transparent otherwise.
         */
        private static void updateButtonEnabled(Button positiveBtn, CompoundButton v, boolean isChecked) {
            // 如果选中了复选框，使按钮可点击
            positiveBtn.setEnabled(isChecked);
            if (isChecked) {
                positiveBtn.setAlpha(1f);  // 恢复透明度
            } else {
                positiveBtn.setAlpha(0.5f);  // 降低透明度表示不可点击
            }
        }

        /**
         * Sets text, style and click handling for each button whose text is non-null, and hides
         * the rest. If no button is shown, the whole btn_panel_bbl panel is hidden. Each listener
         * gets the dialog and the matching DialogInterface button constant before any closing
         * happens.
         */
        private void setupButtons(CommonAlertDialog dialog, View dialogView) {
            boolean buttonShow = false;

            if (positiveText != null) {
                Button btnPositive = dialogView.findViewById(R.id.btn_positive);
                btnPositive.setText(positiveText);
                if (buttonTextSize != 0) {
                    btnPositive.setTextSize(buttonTextSize);
                }
                if (positiveTextColor != 0) {
                    btnPositive.setTextColor(positiveTextColor);
                }
                dialogView.findViewById(R.id.btn_positive).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (positiveListener != null) {
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                        if (positiveDismiss) {
                            dialog.dismiss();
                        }
                    }
                });
                CheckBox registerCb = dialogView.findViewById(R.id.cb_check);
                // The visibility check relies on setupContent having run first. The button starts
                // disabled, and only the checkbox listener can enable it again.
                if (!TextUtils.isEmpty(checkBoxText) && registerCb.getVisibility() == View.VISIBLE) {
                    Button positiveBtn = dialogView.findViewById(R.id.btn_positive);
                    positiveBtn.setEnabled(false);
                    positiveBtn.setAlpha(0.5f);

                    // Unchecking the box again disables the button once more.
                    registerCb.setOnCheckedChangeListener((v, isChecked) -> {
                        updateButtonEnabled(positiveBtn, v, isChecked);
                    });
                }

                buttonShow = true;
            } else {
                dialogView.findViewById(R.id.btn_positive).setVisibility(View.GONE);
            }
            if (negativeText != null) {
                Button btnNegative = dialogView.findViewById(R.id.btn_negative);
                btnNegative.setText(negativeText);
                if (buttonTextSize != 0) {
                    btnNegative.setTextSize(buttonTextSize);
                }
                if (negativeTextColor != 0) {
                    btnNegative.setTextColor(negativeTextColor);
                }
                dialogView.findViewById(R.id.btn_negative).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (negativeListener != null) {
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                        if (negativeDismiss) {
                            // The negative button cancels rather than dismisses, so an
                            // OnCancelListener on the dialog also fires.
                            dialog.cancel();
                        }
                    }
                });
                buttonShow = true;
            } else {
                dialogView.findViewById(R.id.btn_negative).setVisibility(View.GONE);
            }
            if (neutralText != null) {
                Button btnNeutral = dialogView.findViewById(R.id.btn_neutral);
                btnNeutral.setText(neutralText);
                if (buttonTextSize != 0) {
                    btnNeutral.setTextSize(buttonTextSize);
                }
                if (neutralTextColor != 0) {
                    btnNeutral.setTextColor(neutralTextColor);
                }
                // Neutral is the only button made VISIBLE explicitly; positive and negative keep
                // the layout's visibility.
                btnNeutral.setVisibility(View.VISIBLE);
                btnNeutral.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (neutralListener != null) {
                            neutralListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                        }
                        if (neutralDismiss) {
                            dialog.dismiss();
                        }
                    }
                });
                buttonShow = true;
            } else {
                dialogView.findViewById(R.id.btn_neutral).setVisibility(View.GONE);
            }
            if (!buttonShow) {
                dialogView.findViewById(R.id.btn_panel_bbl).setVisibility(View.GONE);
            }
        }

        /**
         * Each call inflates a new view and builds a new dialog from the builder's current state.
         */
        public CommonAlertDialog create() {
            CommonAlertDialog dialog = new CommonAlertDialog(context, R.style.MDDialog_Translucent);
            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_common_alert, null);
            setupContent(dialogView);
            // Has to come before setupExtraContent, which places the contentView built here.
            setupRecyclerView();
            setupExtraContent(dialogView);
            setupButtons(dialog, dialogView);
            dialog.setCancelable(cancelable);
            // Touch-outside cancel is allowed only for a cancelable dialog; cancelable false
            // always gives false here.
            dialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);
            // BaseDialog.setContentView sizes the view to 87.5% of the screen width.
            dialog.setContentView(dialogView);
            dialog.setDismissListener(dismissListener);
            return dialog;
        }

        public Builder setBackgroundUrl(String backgroundUrl) {
            this.backgroundUrl = backgroundUrl;
            return this;
        }

        /**
         * List adapter for items. It holds checked state only when checkType is not NONE, and its
         * click listener updates that state and reports the position and resulting state to
         * checkListener. In NONE mode each click reports false.
         */
        public class ChoiceAdapter extends BaseRecyclerAdapter<String> {
            public final Builder builder;
            private SparseBooleanArray checkedStates;

            public ChoiceAdapter(Builder builder, List<String> datas) {
                super(datas);
                this.builder = builder;
                if (builder.checkType != CheckType.NONE) {
                    // Each row starts unchecked except the one at checkedIndex.
                    checkedStates = new SparseBooleanArray(datas.size());
                    for (int i = 0; i < datas.size(); i++) {
                        checkedStates.put(i, builder.checkedIndex == i ? true : false);
                    }
                }
                setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        boolean isChecked = false;
                        if (builder.checkType != CheckType.NONE) {
                            // SINGLE: clicking an unchecked row unchecks the old row, records the
                            // new index and refreshes both rows. Clicking the already checked row
                            // changes nothing but still reports true.
                            if (builder.checkType == CheckType.SINGLE) {
                                if (!isChecked(position)) {
                                    setChecked(builder.checkedIndex, false);
                                    notifyItemChanged(builder.checkedIndex);
                                    builder.checkedIndex = position;
                                    setChecked(position, true);
                                    notifyItemChanged(position);
                                }
                                isChecked = true;
                            } else {
                                // MULTI toggles the clicked row and reports its new state.
                                isChecked = !isChecked(position);
                                setChecked(position, isChecked);
                                notifyItemChanged(position);
                            }
                        }
                        if (builder.checkListener != null) {
                            builder.checkListener.onItemChecked(position, isChecked);
                        }
                    }
                });
            }

            @Override
            public int getItemLayout(int viewType) {
                return R.layout.dialog_item;
            }


            /**
             * Does nothing when checkedStates was never created, which is the case in NONE mode.
             */
            public void setChecked(int position, boolean isChecked) {
                if (checkedStates == null) {
                    return;
                }
                checkedStates.put(position, isChecked);
            }

            @Override
            public void bindItem(ViewHolderHelper helper, final int position, String bean) {
                TextView checkTv = helper.getTextView(R.id.dialog_item_tv);
                checkTv.setText(bean);
                CheckBox checkCb = (CheckBox) helper.findView(R.id.dialog_item_cb);
                // Rows in NONE mode show centered text with no checkbox.
                if (builder.checkType == CheckType.NONE) {
                    checkCb.setVisibility(View.GONE);
                    checkTv.setGravity(Gravity.CENTER);
                } else {
                    checkCb.setVisibility(View.VISIBLE);
                    // The checkbox is set from the stored state each time the row is bound.
                    checkCb.setChecked(isChecked(position));
                }
            }

            public boolean isChecked(int position) {
                // Reads the entry at index position with valueAt, and returns false whenever
                // checkedStates is null.
                return checkedStates != null && checkedStates.valueAt(position);
            }
        }
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * position is the row index; isChecked is the row's state after the click, or false when no
     * checking is done.
     */
    public interface OnItemCheckListener {
        void onItemChecked(int position, boolean isChecked);
    }

    /**
     * position is the link's zero-based order among the !#...#! markers in the message.
     */
    public interface OnLinkClickListener {
        void onLinkClick(int position);
    }

    public enum CheckType {
        NONE, SINGLE, MULTI
    }
}
