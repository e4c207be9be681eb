/*
 * Mirrors item checks onto a list of FaceMakeup entries, matched by makeup id, to record which
 * ones the user marked for deletion. The caller supplies the list through setFaceMakeups and then
 * calls updateSelection on each toggle. hasPendingDeletions counts the distinct flagged ids.
 * extractDeleted then removes the flagged entries from the list and returns them. reset drops the
 * list and clears the other state.
 */
package com.seldaro.makeupmaterialcenter.manager;

import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;
import com.seldaro.makeupcore.modular.extra.MaterialManageExtra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <pre>
 *     desc  : 单个美妆删除选择
 * </pre>
 */
public class DeleteSelection {
    public static DeleteSelection getInstance() {
        return DeleteSelectionHolder.getInstance();
    }

    public static final class DeleteSelectionHolder {
        private static final DeleteSelection INSTANCE = new DeleteSelection();

        public static DeleteSelection getInstance() {
            return INSTANCE;
        }
    }

    private DeleteSelection() {}

    /**
     * The caller's list is changed in place: mDelete flags are written and extractDeleted removes
     * entries.
     */
    private List<MaterialManageExtra.FaceMakeup> faceMakeups;
    /**
     * Set by hasPendingDeletions to whether more than one distinct id is pending; cleared by
     * reset.
     */
    private boolean multiple;
    /**
     * Name of the most recently checked concrete. Unchecking does not clear it.
     */
    private String lastName;

    /**
     * A linear scan of the earlier entries, which makes hasPendingDeletions quadratic in the list
     * size.
     */
    private boolean isDuplicateBefore(int position, String id) {
        for (int i = 0; i < position; i++) {
            MaterialManageExtra.FaceMakeup cMakeup = faceMakeups.get(i);
            if (cMakeup.mMakeupId.equals(id)) {
                return true;
            }
        }
        return false;
    }

    private boolean hasFaceMakeups() {
        return faceMakeups != null && !faceMakeups.isEmpty();
    }

    /**
     * Every entry that shares the concrete's id gets the same flag, so duplicate entries stay
     * consistent.
     */
    public void updateSelection(ConcreteItem item) {
        if (!hasFaceMakeups()) {
            return;
        }

        ThemeMakeupConcrete concrete = item.getConcrete();
        for (MaterialManageExtra.FaceMakeup cMakeup : faceMakeups) {
            if (concrete.getMakeupId().equals(cMakeup.mMakeupId)) {
                cMakeup.mDelete = item.isChecked();
                if (cMakeup.mDelete) {
                    lastName = concrete.getName();
                }
            }
        }
    }

    public void setFaceMakeups(List<MaterialManageExtra.FaceMakeup> faceMakeups) {
        this.faceMakeups = faceMakeups;
    }

    public void reset() {
        faceMakeups = null;
        multiple = false;
        lastName = "";
    }

    /**
     * An entry counts only if no earlier entry has the same id, whatever that earlier entry's
     * flag. With ids [A, A, B] all flagged: A is counted at index 0, skipped at index 1, and B is
     * counted. The count is 2, so multiple becomes true.
     */
    public boolean hasPendingDeletions() {
        if (!hasFaceMakeups()) {
            return false;
        }

        int pendingDeletions = 0;
        for (int i = 0; i < faceMakeups.size(); i++) {
            MaterialManageExtra.FaceMakeup cMakeup = faceMakeups.get(i);
            if (cMakeup.mDelete && !isDuplicateBefore(i, cMakeup.mMakeupId)) {
                // 避免重复计算
                pendingDeletions++;
            }
        }
        multiple = pendingDeletions > 1;
        return pendingDeletions > 0;
    }

    /**
     * Returns null when there is no list, and an empty list when nothing is flagged. The supplied
     * list must support Iterator.remove. All flagged duplicates are returned.
     */
    public ArrayList<MaterialManageExtra.FaceMakeup> extractDeleted() {
        if (!hasFaceMakeups()) {
            return null;
        }

        ArrayList<MaterialManageExtra.FaceMakeup> result = new ArrayList<>();
        Iterator<MaterialManageExtra.FaceMakeup> iterator = faceMakeups.iterator();
        while (iterator.hasNext()) {
            MaterialManageExtra.FaceMakeup cMakeup = iterator.next();
            if (cMakeup.mDelete) {
                iterator.remove();
                result.add(cMakeup);
            }
        }
        return result;
    }
}
