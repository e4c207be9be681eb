/*
 * Reacts to a section header's check box. It reads the holder's section, sets the category group's
 * checked state, syncs the group's items and then notifies the section's listener.
 */
package unnamed;

import android.widget.CompoundButton;

import com.seldaro.makeupmaterialcenter.manager.ManagerSection;

/**
 * The category check box of a manager section header: checks or clears every makeup of the
 * category and tells the screen.
 */
public final class HeaderCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final ManagerSection.HeaderViewHolder holder;

    public HeaderCheckedChangeListener(ManagerSection.HeaderViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ManagerSection section = holder.getSection();
        section.categoryGroup.setChecked(isChecked);
        // This runs after the group's state is set, so the sync sees the new value.
        section.categoryGroup.syncItemsChecked();
        // The listener is optional; with none, only the check states change.
        if (section.listener != null) {
            section.listener.onSelectionChanged(true);
        }
    }
}
