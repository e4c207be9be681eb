/*
 * Item animator that animates only additions: it scales each added chat row's content up from zero
 * to full size. Moves, changes and removals return false, so they run no animation. animateAdd
 * collapses the view and queues the holder in pendingAdds. runPendingAnimations moves that queue
 * into a batch and starts each holder's animation at once, tracking the holder in addingHolders
 * until its end callback fires. endAnimation and endAnimations snap holders that are still queued
 * back to full scale and report them finished. isRunning stays true while any of the three lists
 * is non-empty. Which view is scaled depends on the ChatAdapter holder type.
 */
package com.seldaro.makeupassistant.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.seldaro.makeupassistant.chat.ChatAdapter;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * 提供RecyclerView添加项item的动画效果
 */
public class ScaleAddItemAnimator extends DefaultItemAnimator {

    /**
     * Static and created lazily, so every instance shares one interpolator, taken from a fresh
     * ValueAnimator.
     */
    private static TimeInterpolator DEFAULT_INTERPOLATOR;

    /**
     * Holders queued by animateAdd whose animation has not started yet.
     */
    private ArrayList<RecyclerView.ViewHolder> pendingAdds = new ArrayList<>();

    /**
     * Batches moved out of pendingAdds; the runner executes synchronously, so each batch is
     * removed before runPendingAnimations returns.
     */
    private ArrayList<ArrayList<RecyclerView.ViewHolder>> additionsBatches = new ArrayList<>();

    /**
     * Holders whose scale animation has started and not yet ended.
     */
    private ArrayList<RecyclerView.ViewHolder> addingHolders = new ArrayList<>();

    public ScaleAddItemAnimator() {
        setSupportsChangeAnimations(false);
        // The add duration is in milliseconds.
        setAddDuration(300);
    }

    //重置Animation
    private void resetAnimation(RecyclerView.ViewHolder holder) {
        // runAddAnimation leaves a DecelerateInterpolator on the view's animator, so the default
        // is restored before endAnimation clears any leftover state for a reused holder.
        if (DEFAULT_INTERPOLATOR == null)
            DEFAULT_INTERPOLATOR = new ValueAnimator().getInterpolator();
        holder.itemView.animate().setInterpolator(DEFAULT_INTERPOLATOR);
        endAnimation(holder);
    }

    //返回animateAdd缩放的View
    private View scaledView(RecyclerView.ViewHolder holder) {
        // Normal holders scale their message view and report holders their report view; any other
        // holder scales the whole item view.
        if (holder instanceof ChatAdapter.NormalViewHolder)
            return ((ChatAdapter.NormalViewHolder) holder).messageView;
        if (holder instanceof ChatAdapter.ReportViewHolder)
            return ((ChatAdapter.ReportViewHolder) holder).reportView;
        return holder.itemView;
    }

    //如果当前是Idle则调用dispatchAnimationsFinished()
    public void dispatchIfIdle() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    public void runAddAnimation(final RecyclerView.ViewHolder holder) {
        // Recommend holders are never queued, because animateAdd returns false for them.
        if (holder instanceof ChatAdapter.RecommendViewHolder)
            return;

        View temp = holder.itemView;
        if (holder instanceof ChatAdapter.NormalViewHolder)
            temp = ((ChatAdapter.NormalViewHolder) holder).messageView;
        else if (holder instanceof ChatAdapter.ReportViewHolder)
            temp = ((ChatAdapter.ReportViewHolder) holder).reportView;

        final View view = temp;
        final ViewPropertyAnimator viewAnimator = view.animate();

        // The holder is tracked before the animation starts, so isRunning is already true while it
        // runs.
        addingHolders.add(holder);

        //通过DecelerateInterpolator设置scale-in动画效果
        viewAnimator.scaleX(1).scaleY(1).setInterpolator(new DecelerateInterpolator())
                .setDuration(getAddDuration()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                dispatchAddStarting(holder);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                view.setTranslationY(0);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The ViewPropertyAnimator belongs to the view and is reused, so the listener is
                // cleared before it can fire for later animations on that view.
                viewAnimator.setListener(null);
                view.setScaleX(1);
                view.setScaleY(1);
                dispatchAddFinished(holder);
                addingHolders.remove(holder);

                // Reports that all animations are finished once this holder was the last one in
                // progress.
                dispatchIfIdle();
            }
        }).start();
    }

    //停止所有的动画效果
    public void cancelAnimations(List<RecyclerView.ViewHolder> holders) {
        int count = holders.size();
        // Walks backwards, so if a cancellation callback removes a holder from the list passed in,
        // the remaining indices stay valid.
        for (int i = count - 1; i >= 0; i--) {
            RecyclerView.ViewHolder holder = holders.get(i);
            holder.itemView.animate().cancel();
            scaledView(holder).animate().cancel();
        }
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        View temp = holder.itemView;
        // Clears any state left over from the holder's earlier use before it is collapsed again.
        resetAnimation(holder);

        if (holder instanceof ChatAdapter.RecommendViewHolder)
            return false;
        else if (holder instanceof ChatAdapter.AnswerViewHolder) {
            // The pivot at the top-right corner makes answer rows grow from the right edge; the
            // other types below grow from their top-left corner.
            holder.itemView.setPivotX(holder.itemView.getWidth());
            holder.itemView.setPivotY(0);
            holder.itemView.setScaleX(0);
            holder.itemView.setScaleY(0);
        } else if (holder instanceof ChatAdapter.NormalViewHolder) {
            temp = ((ChatAdapter.NormalViewHolder) holder).messageView;
            temp.setPivotX(0);
            temp.setPivotY(0);
            temp.setScaleX(0);
            temp.setScaleY(0);
        } else if (holder instanceof ChatAdapter.ReportViewHolder) {
            temp = ((ChatAdapter.ReportViewHolder) holder).reportView;
            temp.setPivotX(0);
            temp.setPivotY(0);
            temp.setScaleX(0);
            temp.setScaleY(0);
        }

        pendingAdds.add(holder);
        // Returning true asks RecyclerView to call runPendingAnimations.
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        return false;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder,
                                 RecyclerView.ViewHolder newHolder,
                                 int fromLeft,
                                 int fromTop,
                                 int toLeft,
                                 int toTop) {
        return false;
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        return false;
    }

    @Override
    public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder,
                                             List<Object> payloads) {
        // A non-empty payload lets the same holder be rebound instead of being replaced.
        return !payloads.isEmpty() || super.canReuseUpdatedViewHolder(viewHolder, payloads);
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        view.animate().cancel();
        final View scaled = scaledView(holder);
        scaled.animate().cancel();

        // A holder still in a queue never received its animation, so it is snapped to full size
        // and reported finished for each list it is found in.
        if (pendingAdds.remove(holder)) {
            view.setAlpha(1);
            scaled.setScaleX(1);
            scaled.setScaleY(1);
            dispatchAddFinished(holder);
        }

        for (int i = additionsBatches.size() - 1; i >= 0; i--) {
            ArrayList<RecyclerView.ViewHolder> additions = additionsBatches.get(i);
            if (additions.remove(holder)) {
                view.setAlpha(1);
                scaled.setScaleX(1);
                scaled.setScaleY(1);
                dispatchAddFinished(holder);
                if (additions.isEmpty()) {
                    additionsBatches.remove(i);
                }
            }
        }

        addingHolders.remove(holder);
        dispatchIfIdle();
    }

    @Override
    public void endAnimations() {
        // Pending holders are finished first; if nothing else is queued or in progress, the early
        // return skips the notification below.
        for (int i = pendingAdds.size() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder item = pendingAdds.get(i);
            item.itemView.setAlpha(1);
            scaledView(item).setScaleX(1);
            scaledView(item).setScaleY(1);
            dispatchAddFinished(item);
            pendingAdds.remove(i);
        }

        if (!isRunning()) {
            return;
        }

        for (int i = additionsBatches.size() - 1; i >= 0; i--) {
            ArrayList<RecyclerView.ViewHolder> additions = additionsBatches.get(i);
            for (int j = additions.size() - 1; j >= 0; j--) {
                RecyclerView.ViewHolder item = additions.get(j);
                item.itemView.setAlpha(1);
                scaledView(item).setScaleX(1);
                scaledView(item).setScaleY(1);
                dispatchAddFinished(item);
                additions.remove(j);
                if (additions.isEmpty()) {
                    // The batch is removed by object once its last holder has been finished.
                    additionsBatches.remove(additions);
                }
            }
        }

        // Holders whose animations are in progress are stopped through their animators.
        cancelAnimations(addingHolders);
        dispatchAnimationsFinished();
    }

    @Override
    public boolean isRunning() {
        return (!pendingAdds.isEmpty() || !addingHolders.isEmpty() || !additionsBatches.isEmpty());
    }

    @Override
    public void runPendingAnimations() {
        // With nothing queued, this returns without starting anything.
        boolean addAnimationsPending = !pendingAdds.isEmpty();
        if (!addAnimationsPending)
            return;

        if (addAnimationsPending) {
            final ArrayList<RecyclerView.ViewHolder> batch = new ArrayList<>();
            batch.addAll(pendingAdds);
            additionsBatches.add(batch);
            pendingAdds.clear();
            Runnable runner = new Runnable() {
                @Override
                public void run() {
                    for (RecyclerView.ViewHolder holder : batch) {
                        runAddAnimation(holder);
                    }
                    batch.clear();
                    additionsBatches.remove(batch);
                }
            };
            // Runs at once on the calling thread rather than being posted, so all animations start
            // within this call.
            runner.run();
        }
    }
}
