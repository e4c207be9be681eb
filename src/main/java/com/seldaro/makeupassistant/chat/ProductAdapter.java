/*
 * Binds recommended products into the horizontal list inside a chat recommendation row, one layout
 * per product showing category, brand, name and picture, and passes taps to a ProductClickListener
 * with the product's position. It extends BaseItemAdapter without type arguments, so rows are
 * stored as Object and cast back to AnalysisMaterialProduct when read.
 */
package com.seldaro.makeupassistant.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldaro.makeupassistant.bean.AnalysisMaterialProduct;
import com.seldaro.makeupcore.glide.ImageLoader;
import com.seldaro.makeupcore.glide.ImageOptions;
import com.seldaro.makeupcore.util.NumberParseUtils;
import com.seldaro.makeupeditor.configuration.PartPosition;

import com.bumptech.glide.request.RequestOptions;

import unnamed.IdRes;
import unnamed.LayoutRes;

public class ProductAdapter extends BaseItemAdapter {

    /**
     * Request options built once in the constructor and reused for every picture load.
     */
    private RequestOptions imageLoader;

    public interface ProductClickListener {
        void onProductClick(AnalysisMaterialProduct product, int position);
    }

    private ProductClickListener listener;

    public void setListener(ProductClickListener listener) {
        this.listener = listener;
    }

    public ProductAdapter(Context context) {
        super(context);
        imageLoader = ImageOptions.defaultOptions();
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {

        public TextView kindView;
        public TextView brandView;
        public TextView nameView;
        public ImageView imageView;

        public ProductViewHolder(View itemView) {
            super(itemView);
            kindView = itemView.findViewById(unnamed.IdRes.assistant_home_chat_recommend_product_kind_tv);
            brandView = itemView.findViewById(unnamed.IdRes.assistant_home_chat_recommend_product_brand_tv);
            nameView = itemView.findViewById(unnamed.IdRes.assistant_home_chat_recommend_product_name_tv);
            imageView = itemView.findViewById(unnamed.IdRes.assistant_home_chat_recommend_product_iv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ProductAdapter.this.listener != null) {
                        int position = getAdapterPosition();
                        // -1 means the holder is no longer bound to a row, so the tap is ignored;
                        // the position passed on is within this product list, and ChatAdapter adds
                        // the chat position.
                        if (position != -1) {
                            ProductAdapter.this.listener.onProductClick((AnalysisMaterialProduct) items.get(position), position);
                        }
                    }
                }
            });

        }

    }

    /**
     * Every view type gets the same product layout.
     */
    public ProductViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ProductViewHolder(inflater.inflate(LayoutRes.assistant_home_chat_recommend_product_item, parent, false));
    }

    public void bindProduct(ProductViewHolder holder, int position) {
        AnalysisMaterialProduct item = (AnalysisMaterialProduct) items.get(position);
        // The category id string is parsed to an int and looked up in PartPosition, and that
        // entry's statistic name becomes the kind label.
        int parseIntOrZero = NumberParseUtils.parseIntOrZero(item.getCategory_id());
        holder.kindView.setText(PartPosition.get(parseIntOrZero).getStatisticName());
        holder.brandView.setText(item.getBrand_name());
        holder.nameView.setText(item.getName());
        ImageLoader.from(holder.imageView).load((Object) item.getPic(), imageLoader);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindProduct((ProductViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

}
