/*
 * Process-wide singleton that resolves filters through MakeupFilterRepository, substituting a
 * lazily built placeholder whose id is "original" for a null, "original" or unknown id. The static
 * helpers recognise that placeholder by its id and pick the alpha to apply, preferring the user's
 * override to the preset value.
 */
package com.seldaro.makeupeditor.filter;

import com.seldaro.makeupcore.bean.MakeupFilter;
import com.seldaro.makeupeditor.state.database.MakeupFilterRepository;

import java.util.List;

public class FilterManager {

    /**
     * The nested holder creates the instance during its own class initialisation, which happens on
     * the first getInstance call.
     */
    public static final class InstanceHolder {
        private static final FilterManager INSTANCE = new FilterManager();
        public static FilterManager getInstance() {
            return INSTANCE;
        }
    }

    private FilterManager() {
    }

    public static FilterManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Built on first request and reused afterwards, so every fallback in findFilter returns the
     * same object.
     */
    private MakeupFilter originalFilter;

    public static boolean isOriginal(MakeupFilter filter) {
        if (null == filter) {
            return false;
        }
        return "original".equals(filter.getFilterId());
    }

    /**
     * Example: a user alpha of 40 over a preset of 80 yields 40; with no user alpha it yields 80;
     * a null filter yields 0.
     */
    public static int getEffectiveAlpha(MakeupFilter filter) {
        if (null == filter) {
            return 0;
        }
        Integer userAlpha = filter.getUserAlpha();
        if (null != userAlpha) {
            return userAlpha;
        } else {
            return filter.getAlpha();
        }
    }

    public MakeupFilter findFilter(String filterId) {
        if (null == filterId || "original".equals(filterId)) {
            return getOriginalFilter();
        }

        MakeupFilter filter = MakeupFilterRepository.findByKey(filterId);
        return (null != filter) ? filter : getOriginalFilter();
    }

    public List<MakeupFilter> getFilters() {
        return MakeupFilterRepository.loadAll();
    }

    public MakeupFilter getOriginalFilter() {
        if (null == originalFilter) {
            originalFilter = new MakeupFilter();
            originalFilter.setFilterId("original");
        }
        return originalFilter;
    }
}
