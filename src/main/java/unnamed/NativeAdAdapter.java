/*
 * Wraps another adapter and, when adView is set, shows it as one extra row after the inner rows.
 * Counts, view types and bindings pass through to the inner adapter for every position below its
 * count; only the position just past the inner rows uses the ad type.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.superad.nativead.NativeAdView;

/**
 * Wraps the studio list and adds the native ad as its last row.
 */
public final class NativeAdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * -1 marks the ad row, so an inner view type of -1 would collide with it.
     */
    private static final int TYPE_AD = -1;
    public final RecyclerView.Adapter<RecyclerView.ViewHolder> innerAdapter;
    public NativeAdView adView;

    public NativeAdAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> innerAdapter) {
        this.innerAdapter = innerAdapter;
        // Only whole-list changes are forwarded, so the inner adapter's item-level notifications
        // do not reach this wrapper.
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // For example, 5 inner rows give 6 with an ad view and 5 without one.
        return innerAdapter.getItemCount() + (adView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        return position == innerAdapter.getItemCount() ? TYPE_AD : innerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD) {
            // Detaching the ad from any earlier parent lets the same view be placed in the new
            // holder.
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            return new RecyclerView.ViewHolder(adView) {
            };
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions match in both adapters because the ad comes last, so no offset is needed.
        if (getItemViewType(position) != TYPE_AD) {
            innerAdapter.onBindViewHolder(holder, position);
        }
    }
}
