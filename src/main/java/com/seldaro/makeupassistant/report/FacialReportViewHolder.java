/*
 * Fills the facial report card. The constructor looks up each child view once, wires the explain
 * action and shows the current account's avatar and name. bind then writes one report's ID, facial
 * part tags, skin colour level, skin type and dimension chart into those views. The explain
 * listener can be set at any time, since the click handler reads the field only when tapped.
 */
package com.seldaro.makeupassistant.report;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldaro.library.util.system.ResourceUtils;
import com.seldaro.makeupaccount.manager.AccountManager;
import com.seldaro.makeupassistant.bean.result.FacialReportBean;
import com.seldaro.makeupassistant.report.widget.SkinColorBubble;
import com.seldaro.makeupassistant.share.widget.MultidimensionalView;
import com.seldaro.makeupcore.activity.MTBaseActivity;
import com.seldaro.makeupcore.bean.AccountUser;
import com.seldaro.makeupcore.glide.ImageLoader;
import com.seldaro.makeupcore.glide.ImageOptions;
import com.seldaro.makeupcore.glide.transform.CircleCropTransformation;
import com.seldaro.makeupcore.widget.CircleImageView;
import com.seldaro.makeupcore.widget.IconFontView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.request.RequestOptions;

import unnamed.DrawableIds;
import unnamed.LayoutIds;
import unnamed.StringResIds;
import unnamed.ViewIds;

/**
 * 面部报告信息展示
 */
public class FacialReportViewHolder {

    private TextView nameView;
    private TextView reportIdView;
    private TagFlowLayout partFlowLayout;
    private SkinColorBubble skinColorBubble;
    private ImageView skinTypeIcon;
    private TextView skinTypeText;
    private Context context;
    private CircleImageView avatarView;
    /**
     * Built once: the default header drawable serves as placeholder, with a circle crop applied to
     * the loaded avatar.
     */
    private RequestOptions headerRequest;
    private MultidimensionalView dimensionView;
    /**
     * Null until setListener is called; taps on the explain text are ignored until then.
     */
    private ExplainListener explainListener;

    public FacialReportViewHolder(Context context, View view) {
        this.context = context;
        headerRequest = ImageOptions.optionsForSize(DrawableIds.btn_header_default).transform(new CircleCropTransformation());
        avatarView = view.findViewById(ViewIds.assistant_facial_report_user_thumbnail_civ);
        nameView = view.findViewById(ViewIds.assistant_facial_report_user_name_tv);
        reportIdView = view.findViewById(ViewIds.assistant_facial_report_user_report_tv);
        partFlowLayout = view.findViewById(ViewIds.assistant_facial_report_part_tfl);
        skinColorBubble = view.findViewById(ViewIds.assistant_facial_report_skin_color_skb);
        skinTypeIcon = view.findViewById(ViewIds.assistant_facial_report_skin_type_iv);
        skinTypeText = view.findViewById(ViewIds.assistant_facial_report_skin_type_tv);
        dimensionView = view.findViewById(ViewIds.assistant_facial_report_analysis_dimension_view);
        view.findViewById(ViewIds.assistant_facial_report_analysis_explain_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap within 300 ms of the previous one is dropped, so the explanation is not
                // opened twice.
                if (MTBaseActivity.isRapidRepeat(300L)) {
                    return;
                }
                if (explainListener != null) {
                    explainListener.onExplainClick();
                }
            }
        });

        // With no signed-in user, the avatar and name keep whatever the layout shows.
        AccountUser user = AccountManager.getCurrentUser();
        if (user != null) {
            ImageLoader.from(avatarView).load((Object) user.getAvatar(), headerRequest);
            nameView.setText(user.getName());
        }
    }

    public void bind(FacialReportBean data) {
        // A null report leaves every view untouched.
        if (data == null) {
            return;
        }
        reportIdView.setText(data.getReportId());
        List<String> parts = data.getFacialPart();
        // Without part names, five empty tags are shown so the five part icons still appear.
        if (parts == null) {
            parts = new ArrayList<>();
            int total = 5;
            for (int i = 0; i < total; i++) {
                parts.add("");
            }
        }
        // Each tag is inflated fresh from the card's context and shows the part name with an icon
        // font glyph chosen by its index.
        TagAdapter<String> adapter = new TagAdapter<String>(parts) {
            @Override
            public View getView(FlowLayout flowLayout, int position, String t) {
                View view = LayoutInflater.from(context).inflate(LayoutIds.assistant_facial_report_facial_item, partFlowLayout, false);
                TextView titleText = view.findViewById(ViewIds.assistant_facial_report_face_tv);
                IconFontView iconView = view.findViewById(ViewIds.assistant_facial_report_face_ifv);
                titleText.setText(t);
                int iconId = 0;
                // Index 0 is the face, 1 the eyes, 2 the eyebrows, 3 the nose and 4 the lips; a
                // tag at index 5 or beyond keeps its text but gets no icon.
                switch (position) {
                    case 0:
                        iconId = StringResIds.icon_assistant_facial_report_face;
                        break;
                    case 1:
                        iconId = StringResIds.icon_assistant_facial_report_eye;
                        break;
                    case 2:
                        iconId = StringResIds.icon_assistant_facial_report_eyebrow;
                        break;
                    case 3:
                        iconId = StringResIds.icon_assistant_facial_report_nose;
                        break;
                    case 4:
                        iconId = StringResIds.icon_assistant_facial_report_lips;
                        break;
                    default:
                        return view;
                }
                iconView.setText(ResourceUtils.getString2(iconId));
                return view;
            }
        };
        partFlowLayout.setAdapter(adapter);
        // The bubble receives the report's level minus one; for example, level 3 becomes 2 and
        // level 0 becomes -1.
        skinColorBubble.setSkinColorLevel(data.getSkinLevel() - 1);
        String skinTypeText = data.getSkinType();
        // Only the four known skin type labels update both the text and the icon; an empty or
        // other value leaves the previous text and icon in place.
        if (!TextUtils.isEmpty(skinTypeText)) {
            switch (skinTypeText) {
                case "中性":
                    this.skinTypeText.setText("中性");
                    skinTypeIcon.setImageResource(DrawableIds.assisatant_facial_report_skin_neutral_icon);
                    break;
                case "干性":
                    this.skinTypeText.setText("干性");
                    skinTypeIcon.setImageResource(DrawableIds.assisatant_facial_report_skin_dry_icon);
                    break;
                case "混合性":
                    this.skinTypeText.setText("混合性");
                    skinTypeIcon.setImageResource(DrawableIds.assisatant_facial_report_skin_mix_icon);
                    break;
                case "油性":
                    this.skinTypeText.setText("油性");
                    skinTypeIcon.setImageResource(DrawableIds.assisatant_facial_report_skin_oily_icon);
                default:break;

            }
        }
        // The dimension chart is updated whatever the skin type turned out to be.
        dimensionView.setData(data.getDimensionData());
    }

    public void setListener(ExplainListener explainListener) {
        this.explainListener = explainListener;
    }

    public interface ExplainListener {
        void onExplainClick();
    }
}
