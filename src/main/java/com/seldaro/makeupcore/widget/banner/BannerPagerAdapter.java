/*
 * Supplies the card banner's pages: each page inflates a layout holding an image and a round
 * progress bar, loads the image from the string the presenter gives for its position, and sends
 * taps to the presenter. Subclasses provide the presenter and onItemClick, which CardBannerView
 * calls when a page is selected.
 */
package com.seldaro.makeupcore.widget.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldaro.makeupcore.glide.ImageLoader;
import com.seldaro.makeupcore.glide.ImageOptions;
import com.seldaro.makeupcore.glide.progress.ProgressBarListener;
import com.seldaro.makeupcore.widget.RoundProgressBar;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.request.RequestOptions;

import androidx.viewpager.widget.PagerAdapter;
import unnamed.IdRes;
import unnamed.LayoutRes;

public abstract class BannerPagerAdapter<T> extends PagerAdapter {
    private RequestOptions imageRequestOptions = null;

    public interface SchemeInterceptor {
    }

    public List<T> items = new ArrayList<>();
    public CardBannerView cardBanner;
    public Context context;
    public BannerPagerAdapter.SchemeInterceptor interceptor;

    private float pageWidth;
    private LayoutInflater inflater;

    public BannerPagerAdapter(CardBannerView cardBanner, List<T> items, float pageWidth) {
        this.cardBanner = cardBanner;
        this.pageWidth = pageWidth;
        // A null or empty list gives zero pages; the items are copied into this adapter's own
        // list.
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
        this.imageRequestOptions = ImageOptions.defaultOptions();

        this.context = cardBanner.getContext();
        this.inflater = LayoutInflater.from(context);
    }

    public void setInterceptor(BannerPagerAdapter.SchemeInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    public interface Presenter {
        String getItemText(int position);

        void onItemTapped(int position);
    }

    public abstract Presenter getPresenter();

    public abstract void onItemClick(int position);

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public float getPageWidth(int position) {
        // ViewPager reads this as a fraction of its width, the same for every position: 0.8 makes
        // each page 80% wide so the neighbouring pages show.
        return pageWidth;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Presenter presenter = getPresenter();
        if (presenter == null) {
            // Thrown when a subclass returns no presenter, since the tap handler and the image
            // source both need it.
            throw new RuntimeException("请初始化IBannerPresenter");
        }
        // Inflated unattached; the view is added below and returned as the page key, which
        // isViewFromObject matches by identity and destroyItem removes.
        View view = inflater.inflate(LayoutRes.banner_item_layout, container, false);
        ImageView imageView = view.findViewById(IdRes.item_baner_iv);
        RoundProgressBar progressBar = view.findViewById(IdRes.item_baner_pb);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onItemTapped(position);
            }
        });

        // The presenter's text for this position is the image source; the listener drives the
        // page's progress bar while loading.
        ImageLoader.from(imageView)
                .load(presenter.getItemText(position), imageRequestOptions, new ProgressBarListener(progressBar));

        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
