/*
 * Chooses a theme makeup at random, either evenly among the usable concretes of downloaded
 * categories or by weight from a list of ThemeMakeupWeight records. buildWeightList prepares such
 * a list from the stored weights, dropping entries whose concrete is missing, unusable,
 * unsupported when checkSupport is set, or outside a NORMAL category. pickRandomWeight looks the
 * chosen id up in ThemeConcreteRepository to build its result. Both pickers judge usability
 * through isConcreteAvailable and return null when nothing qualifies.
 */
package com.seldaro.makeupeditor.material.thememakeup.helper;

import android.os.SystemClock;

import com.seldaro.library.util.Debug.Debug;
import com.seldaro.makeupcore.bean.ThemeMakeupCategory;
import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;
import com.seldaro.makeupcore.bean.ThemeMakeupWeight;
import com.seldaro.makeupcore.bean.download.DownloadState;
import com.seldaro.makeupcore.bean.download.DownloadStateUtil;
import com.seldaro.makeupcore.util.VersionInfo;
import com.seldaro.makeupeditor.state.database.ThemeConcreteRepository;
import com.seldaro.makeupeditor.state.database.ThemeWeightRepository;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import unnamed.StringHelper;

public class ThemeMakeupPicker {
    private static final String TAG = StringHelper.appendClass(ThemeMakeupPicker.class, new StringBuilder("Debug_"));

    /**
     * Pairs the picked makeup id with its category id, both taken from the stored concrete rather
     * than from the weight entry.
     */
    public static class WeightResult {
        public String makeupId;
        public long categoryId;

        public WeightResult(String makeupId, long categoryId) {
            this.makeupId = makeupId;
            this.categoryId = categoryId;
        }

        @Override
        public String toString() {
            return "WeightResult{" +
                    "makeupId=" + makeupId +
                    ", categoryId=" + categoryId +
                    '}';
        }
    }

    public static ThemeMakeupConcrete pickRandomConcrete(final boolean checkSupport, final List<ThemeMakeupCategory> categories) {
        final List<ThemeMakeupConcrete> availableConcreteList = new ArrayList<>();
        for (ThemeMakeupCategory category : categories) {
            // Categories with an id of 0 or below, or not downloaded, are skipped whole, concretes
            // included.
            if (category.getCategoryId() <= 0 || !category.getIsDownloaded()) {
                continue;
            }

            // checkSupport is passed here and also drives the per-item isSupportReal test below.
            List<ThemeMakeupConcrete> concreteList = category.getConcreteList(checkSupport);

            for (ThemeMakeupConcrete concrete : concreteList) {
                if (!isConcreteAvailable(concrete)) {
                    continue;
                }
                if (checkSupport && !concrete.getIsSupportReal()) {
                    continue;
                }
                availableConcreteList.add(concrete);
            }
        }

        if (availableConcreteList.isEmpty()) {
            return null;
        }
        // Every available concrete has the same chance; with 4 entries nextInt(4) returns an index
        // from 0 to 3.
        return availableConcreteList.get(new Random().nextInt(availableConcreteList.size()));
    }

    public static WeightResult pickRandomWeight(List<ThemeMakeupWeight> themeMakeupWeightList, String excludeRandomTaskId) {
        // A null or empty list gives null.
        if (themeMakeupWeightList == null || themeMakeupWeightList.isEmpty()) {
            Debug.info(TAG, "randomWeight()...themeMakeupWeightList is null or empty");
            return null;
        }

        // Sum of the weights of all entries except the excluded id.
        int weightSum = 0;

        for (ThemeMakeupWeight weight : themeMakeupWeightList) {
            String weightId = weight.getId();
            // The entry whose id equals excludeRandomTaskId is left out of both the sum and the
            // walk below, so it can never be chosen; null excludes nothing.
            if (excludeRandomTaskId != null && excludeRandomTaskId.equals(weightId)) {
                continue;
            }
            weightSum += weight.getWeight();
        }

        // Happens when all counted weights are zero or the only entry is the excluded one; nextInt
        // would also throw for a bound of 0.
        if (weightSum == 0) {
            Debug.info(TAG, "randomWeight()...weightSum == 0");
            return null;
        }

        // randomWeight is at least 0 and below weightSum.
        int randomWeight = new Random().nextInt(weightSum);

        Debug.info(TAG, "randomWeight()...weightSum=" + weightSum + ",randomWeight=" + randomWeight);

        // Walk the cumulative weight ranges to find the one containing randomWeight
        int tmp = 0;
        for (ThemeMakeupWeight weight : themeMakeupWeightList) {
            String weightId = weight.getId();
            if (excludeRandomTaskId != null && excludeRandomTaskId.equals(weightId)) {
                continue;
            }
            int start = tmp;
            tmp += weight.getWeight();
            // Each entry owns the range [start, tmp); weights 3, 5 and 2 give [0,3), [3,8) and
            // [8,10), so randomWeight 6 picks the second entry, which has a 5 in 10 chance. A zero
            // weight gives an empty range that is never picked.
            if (randomWeight < start || randomWeight >= tmp) {
                continue;
            }

            String makeupId = weight.getId();
            ThemeMakeupConcrete concrete = ThemeConcreteRepository.findByKey(makeupId);
            // A chosen id with no stored concrete ends the call with null instead of choosing
            // again.
            if (concrete == null) {
                Debug.info(TAG, "randomWeight()...query result unusable,makeupId=" + makeupId);
                return null;
            }

            WeightResult weightResult = new WeightResult(concrete.getMakeupId(), concrete.getCategoryId());
            Debug.info(TAG, "randomWeight()...weightResult=" + weightResult);
            return weightResult;
        }
        // Reached only when no range holds randomWeight.
        return null;
    }

    public static List<ThemeMakeupWeight> buildWeightList(boolean checkSupport) {
        long start = SystemClock.elapsedRealtime();
        List<ThemeMakeupWeight> resultList = ThemeWeightRepository.loadAll();
        // An explicit Iterator lets entries be removed while walking the list; removing through
        // the list inside a for-each loop would throw ConcurrentModificationException.
        Iterator<ThemeMakeupWeight> it = resultList.iterator();

        while (it.hasNext()) {
            ThemeMakeupWeight weight = it.next();

            ThemeMakeupConcrete concrete = ThemeConcreteRepository.findByKey(weight.getId());
            // Weights whose concrete is no longer stored are dropped first, since the checks below
            // need the concrete.
            if (concrete == null) {
                it.remove();
                continue;
            }

            // Kept only if usable, supported for real time when checkSupport is set, and in a
            // NORMAL category.
            if (!isConcreteAvailable(concrete)
                    || (checkSupport && !concrete.getIsSupportReal())
                    || concrete.getCategoryType() != ThemeMakeupCategory.Type.NORMAL) {
                it.remove();
            }
        }

        // Elapsed time for the load and filtering, written to the debug log.
        long cost = SystemClock.elapsedRealtime() - start;
        Debug.info(TAG, "buildThemeMakeupWeight()...time=" + cost + "ms");
        return resultList;
    }

    /**
     * Usable means the current version lies within the concrete's min and max versions and its
     * download state is FINISH.
     */
    private static boolean isConcreteAvailable(ThemeMakeupConcrete concrete) {
        return VersionInfo.isAllowed(concrete.getMaxVersion(), concrete.getMinVersion())
                && DownloadStateUtil.getDownloadState(concrete) == DownloadState.FINISH;
    }
}
