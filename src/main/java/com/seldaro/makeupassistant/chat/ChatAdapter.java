/*
 * Renders the assistant chat as a RecyclerView whose row layout follows each AnalysisDisplayItem's
 * type: 1 is an answer, 2 a report image, 3 a horizontal product list, 5 a time label, and any
 * other type the normal message row. Product rows nest a ProductAdapter and record which products
 * are fully visible after binding and each time their list stops scrolling. Clicks on products and
 * report rows go to one ChatItemListener together with the chat position, and updateProgress
 * writes a percent into the newest item that shows one.
 */
package com.seldaro.makeupassistant.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldaro.makeupassistant.analysis2.AssistantStatistics;
import com.seldaro.makeupassistant.bean.AnalysisDisplayItem;
import com.seldaro.makeupassistant.bean.AnalysisMaterialProduct;
import com.seldaro.makeupcore.util.NumberParseUtils;
import com.seldaro.makeupcore.widget.recyclerview.layoutmanager.MTLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.IdRes;
import unnamed.LayoutRes;

public class ChatAdapter extends BaseItemAdapter<AnalysisDisplayItem, RecyclerView.ViewHolder> {

    public interface ChatItemListener {
        void onProductClick(AnalysisDisplayItem item, AnalysisMaterialProduct product, int chatPosition, int productPosition);

        void onItemClick(AnalysisDisplayItem item, int position);
    }

    private ChatItemListener listener;


    public ChatAdapter(Context context) {
        super(context);
    }

    public void setListener(ChatItemListener listener) {
        this.listener = listener;
    }


    public class AnswerViewHolder extends RecyclerView.ViewHolder {

        public TextView messageView;

        public AnswerViewHolder(View itemView) {
            super(itemView);
            messageView = itemView.findViewById(unnamed.IdRes.assistant_home_chat_answer_msg_tv);
        }
    }

    private void bindAnswer(AnswerViewHolder holder, AnalysisDisplayItem item, int position) {
        holder.messageView.setText(item.getText());
    }


    public class TimeViewHolder extends RecyclerView.ViewHolder {

        private TextView timeView;

        public TimeViewHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(unnamed.IdRes.assistant_home_chat_time_tv);
        }
    }

    private void bindTime(TimeViewHolder holder, AnalysisDisplayItem item, int position) {
        String s = (String) item.getText();
        holder.timeView.setText(s);
    }


    public class NormalViewHolder extends RecyclerView.ViewHolder {

        public TextView messageView;
        public ImageView avatarView;

        public NormalViewHolder(View itemView) {
            super(itemView);
            messageView = itemView.findViewById(unnamed.IdRes.assistant_home_chat_normal_msg_tv);
            avatarView = itemView.findViewById(unnamed.IdRes.assistant_home_avatar_iv);
        }
    }

    private void bindNormal(NormalViewHolder holder, AnalysisDisplayItem item, int position) {
        holder.messageView.setText(item.getText());
    }


    /**
     * Holds a nested horizontal product list; its adapter, layout manager and listeners are
     * created once per holder and kept as the holder is rebound to other rows.
     */
    public class RecommendViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView recyclerView;
        public ProductAdapter productAdapter;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(unnamed.IdRes.assistant_home_chat_recommend_rv);
            productAdapter = new ProductAdapter(context);
            recyclerView.setLayoutManager(new MTLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(productAdapter);
            productAdapter.setListener(new ProductAdapter.ProductClickListener() {
                @Override
                public void onProductClick(AnalysisMaterialProduct product, int position) {
                    if (ChatAdapter.this.listener != null) {
                        // getAdapterPosition gives -1 when the holder is no longer bound to a row,
                        // so such clicks are dropped; otherwise the chat item and the product
                        // index go to the outer listener.
                        int chatPosition = getAdapterPosition();
                        if (chatPosition != -1) {
                            ChatAdapter.this.listener.onProductClick(items.get(chatPosition), product, chatPosition, position);
                        }
                    }
                }
            });
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Only the idle state triggers reporting, so a fling is recorded once, after
                    // it settles.
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:{
                            reportVisibleProducts();
                            break;
                        }
                    }
                }
            });
        }


        // Records the products fully visible in the list once it stops scrolling
        private void reportVisibleProducts() {
            // Errors from the cast or the list lookup are caught and printed, not passed on to the
            // scroll or post callback.
            try {
                LinearLayoutManager manager = (LinearLayoutManager) RecommendViewHolder.this.recyclerView.getLayoutManager();
                int firstVisible = manager.findFirstCompletelyVisibleItemPosition();
                int lastVisible = manager.findLastCompletelyVisibleItemPosition();
                List<AnalysisMaterialProduct> items = RecommendViewHolder.this.productAdapter.getItems();
                // Pending product statistics are committed first, then every product from the
                // first to the last fully visible position, both inclusive, is recorded.
                AssistantStatistics.commitPendingProducts();
                for (int i = firstVisible; i <= lastVisible; i++) {
                    AssistantStatistics.recordSkuShow(items.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void bindRecommend(RecommendViewHolder holder, AnalysisDisplayItem item, int position) {
        List<AnalysisMaterialProduct> list = item.getProducts();
        if (list == null || list.isEmpty()) {
            // A fresh empty list clears any products a reused holder may still show from an
            // earlier row.
            holder.productAdapter.setItems(new ArrayList<AnalysisMaterialProduct>());
        } else {
            holder.productAdapter.setItems(list);
        }

        // Posted so the visibility check runs after the nested list has laid out the new data.
        holder.recyclerView.post(new Runnable() {
            @Override
            public void run() {
                holder.reportVisibleProducts();
            }
        });
    }


    public class ReportViewHolder extends RecyclerView.ViewHolder {

        public ImageView reportView;
        public ImageView avatarView;

        public ReportViewHolder(View itemView) {
            super(itemView);
            reportView = itemView.findViewById(unnamed.IdRes.assistant_home_chat_report_iv);
            avatarView = itemView.findViewById(unnamed.IdRes.assistant_home_avatar_iv);
            // The whole row is clickable and reports the chat item at the current adapter
            // position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ChatAdapter.this.listener != null) {
                        int chatPosition = getAdapterPosition();
                        if (chatPosition != -1) {
                            ChatAdapter.this.listener.onItemClick(items.get(chatPosition), chatPosition);
                        }
                    }
                }
            });
        }
    }

    private void bindReport(ReportViewHolder holder, AnalysisDisplayItem item, int position) {
        // The item text is parsed with NumberParseUtils.parseIntOrZero, and the result is used as
        // the image resource id.
        holder.reportView.setImageResource(NumberParseUtils.parseIntOrZero((String) item.getText()));
    }


    /**
     * Scans from the end, so only the newest item with isShowPercent gets the value and only that
     * row is refreshed; if no item shows a percent, nothing changes.
     */
    public void updateProgress(int progress) {
        synchronized (this) {
            for (int i = items.size() - 1; i >= 0; i--) {
                AnalysisDisplayItem item = items.get(i);
                if (item.isShowPercent()) {
                    item.setPercent(progress);
                    notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The item's type is used directly as the view type, so the switch in onCreateViewHolder
        // picks the layout.
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AnalysisDisplayItem item = items.get(position);
        if (holder instanceof TimeViewHolder) {
            bindTime((TimeViewHolder) holder, item, position);
        } else if (holder instanceof RecommendViewHolder) {
            bindRecommend((RecommendViewHolder) holder, item, position);
        } else if (holder instanceof ReportViewHolder) {
            bindReport((ReportViewHolder) holder, item, position);
        } else if (holder instanceof AnswerViewHolder) {
            bindAnswer((AnswerViewHolder) holder, item, position);
        } else if (holder instanceof NormalViewHolder) {
            bindNormal((NormalViewHolder) holder, item, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 0, 998 and 999, which the presenter uses, fall through to the default normal row.
        switch (viewType) {
            case 1:
                return new AnswerViewHolder(inflater.inflate(LayoutRes.assistant_home_chat_answer_item, parent, false));
            case 5:
                return new TimeViewHolder(inflater.inflate(LayoutRes.assistant_home_chat_time_item, parent, false));
            case 2:
                return new ReportViewHolder(inflater.inflate(LayoutRes.assistant_home_chat_report_item, parent, false));
            case 3:
                return new RecommendViewHolder(inflater.inflate(LayoutRes.assistant_home_chat_recommend_item, parent, false));
            default:
                return new NormalViewHolder(inflater.inflate(LayoutRes.assistant_home_chat_normal_item, parent, false));
        }
    }

}
