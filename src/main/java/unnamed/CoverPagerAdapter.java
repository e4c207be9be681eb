/*
 * ViewPager adapter that shows one page per cover drawable, inflating a cover layout for each
 * position and adding it to the pager. When a list of text drawables is given, the page's text
 * image, found through the owner by view name, is set from the same index. The inflated view
 * itself is the page key, which both isViewFromObject and destroyItem depend on.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.List;

public class CoverPagerAdapter extends PagerAdapter {

    public final List<Integer> coverIds;
    public final List<Integer> textIds;
    public final ViewFinder owner;

    public CoverPagerAdapter(final ViewFinder owner, final List<Integer> coverIds, final List<Integer> textIds) {
        this.owner = owner;
        this.coverIds = coverIds;
        this.textIds = textIds;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return coverIds.size();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public Object instantiateItem(final ViewGroup container, final int position) {
        final Context ctx = container.getContext();
        // Inflated with attachToRoot false; the view is added to the container explicitly once its
        // images are set.
        final View v = LayoutInflater.from(ctx).inflate(R.layout.sub_item_cover, container, false);
        v.setOnTouchListener(new TouchListener(this, coverIds));
        final ImageView cover = v.findViewById(R.id.iv_cover);
        cover.setImageResource(coverIds.get(position));

        // A non-empty text list must be at least as long as the cover list, since both are read at
        // the same position.
        if (textIds != null && !textIds.isEmpty()) {
            // Looked up by name through the owner rather than by resource id, and skipped when the
            // layout has no such view.
            final ImageView coverText = (ImageView) owner.findViewByName(v, "iv_cover_text");
            if (coverText != null) {
                coverText.setImageResource(textIds.get(position));
            }
        }

        container.addView(v);

        return v;
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        return view == object;
    }
}
