/*
 * Static greenDAO access to stored filters, going through the DAO that MakeupDbManager hands out
 * on each call.
 */
package com.seldaro.makeupeditor.state.database;

import com.seldaro.makeupcore.bean.MakeupDbManager;
import com.seldaro.makeupcore.bean.MakeupFilter;
import com.seldaro.makeupcore.bean.dao.MakeupFilterDao;

import java.util.ArrayList;
import java.util.List;

/** The beauty filters and the user's strength of each. */
public final class MakeupFilterRepository {

    private MakeupFilterRepository() {
    }

    private static MakeupFilterDao dao() {
        return MakeupDbManager.getMakeupFilterDao();
    }

    public static MakeupFilter findByKey(String filterId) {
        // A null id returns null without querying.
        return filterId == null ? null : dao().load(filterId);
    }

    public static List<MakeupFilter> loadAll() {
        // Copied, so callers may change the list.
        return new ArrayList<>(dao().loadAll());
    }

    public static void saveAll(List<MakeupFilter> filters) {
        // Null or empty input skips the transaction.
        if (filters != null && !filters.isEmpty()) {
            dao().insertOrReplaceInTx(filters);
        }
    }

    /** Stores the user's strength of the filter. */
    public static void update2(MakeupFilter filter) {
        // insertOrReplace creates the row if it is missing, otherwise it overwrites it.
        dao().insertOrReplace(filter);
    }
}
