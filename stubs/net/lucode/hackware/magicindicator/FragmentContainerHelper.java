// Stand-in for the MagicIndicator library (net.lucode.hackware), which is not served: drives indicators when a page is picked without a ViewPager.
package net.lucode.hackware.magicindicator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

public class FragmentContainerHelper {
    /** ViewPager's scroll states. */
    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_SETTLING = 2;

    private final List<MagicIndicator> indicators = new ArrayList<>();
    private int lastSelectedIndex = -1;
    private int duration = 150;

    public FragmentContainerHelper() {
    }

    public FragmentContainerHelper(MagicIndicator indicator) {
        attachMagicIndicator(indicator);
    }

    public void attachMagicIndicator(MagicIndicator indicator) {
        if (indicator != null) {
            indicators.add(indicator);
        }
    }

    /**
     * Stored but never read: the library uses it as the animation length when handlePageSelected
     * is smooth, while this stub jumps straight to the page.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    /** Selects the page on every attached indicator (the move is not animated here). */
    public void handlePageSelected(int selectedIndex, boolean smooth) {
        if (lastSelectedIndex == selectedIndex) {
            return;
        }
        lastSelectedIndex = selectedIndex;
        for (MagicIndicator indicator : indicators) {
            indicator.onPageScrollStateChanged(SCROLL_STATE_SETTLING);
            indicator.onPageSelected(selectedIndex);
            indicator.onPageScrolled(selectedIndex, 0f, 0);
            indicator.onPageScrollStateChanged(SCROLL_STATE_IDLE);
        }
    }

    /**
     * The position of the title at index; before the first or after the last title, a title of
     * the same size as the nearest one is imagined next to it.
     */
    public static PositionData getImitativePositionData(List<PositionData> positionDataList, int index) {
        if (index >= 0 && index <= positionDataList.size() - 1) {
            return positionDataList.get(index);
        }
        PositionData result = new PositionData();
        if (positionDataList.isEmpty()) {
            return result;
        }
        PositionData reference;
        int offset;
        if (index < 0) {
            reference = positionDataList.get(0);
            offset = index;
        } else {
            reference = positionDataList.get(positionDataList.size() - 1);
            offset = index - positionDataList.size() + 1;
        }
        result.mLeft = reference.mLeft + offset * reference.width();
        result.mTop = reference.mTop;
        result.mRight = reference.mRight + offset * reference.width();
        result.mBottom = reference.mBottom;
        result.mContentLeft = reference.mContentLeft + offset * reference.width();
        result.mContentTop = reference.mContentTop;
        result.mContentRight = reference.mContentRight + offset * reference.width();
        result.mContentBottom = reference.mContentBottom;
        return result;
    }
}
