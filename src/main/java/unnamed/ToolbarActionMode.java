/*
 * Implements an action mode whose title, subtitle, custom view and title-optional flag live in an
 * ActionBarContextView, while a MenuBuilder holds the mode's items. The mode registers itself as
 * that menu's callback. Item selections therefore reach the client callback's onActionItemClicked,
 * and menu mode changes re-run onPrepareActionMode before the bar is asked to show its overflow.
 * finish notifies the callback's onDestroyActionMode at most once.
 */
package unnamed;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public class ToolbarActionMode extends ActionMode implements MenuBuilder.Callback {
    public Context context;
    public ActionBarContextView actionBarView;
    public ActionMode.Callback callback;
    public MenuBuilder menu;
    public boolean finished;
    /**
     * Held weakly so the mode does not keep the custom view alive; getCustomView may return null
     * once it is collected.
     */
    public WeakReference<View> customViewRef;

    public ToolbarActionMode(Context pContext, ActionBarContextView pActionBarView, ActionMode.Callback pCallback, boolean pIsFloating) {
        this.context = pContext;
        this.actionBarView = pActionBarView;
        this.callback = pCallback;
        MenuBuilder defaultMenu = new MenuBuilder(pActionBarView.getContext());
        // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so items without their own setting appear in the
        // bar when there is space.
        defaultMenu.setDefaultShowAsAction(1);
        this.menu = defaultMenu;
        // From here on, the menu reports item selections and mode changes back to this mode.
        defaultMenu.setCallback(this);
    }

    @Override
    public void setTitle(CharSequence pTitle) {
        actionBarView.setTitle(pTitle);
    }

    @Override
    public void setTitle(int pResId) {
        actionBarView.setTitle(this.context.getString(pResId));
    }

    @Override
    public void setSubtitle(CharSequence pSubtitle) {
        actionBarView.setSubtitle(pSubtitle);
    }

    @Override
    public void setSubtitle(int pResId) {
        actionBarView.setSubtitle(this.context.getString(pResId));
    }

    @Override
    public void setCustomView(View pView) {
        this.actionBarView.setCustomView(pView);
        this.customViewRef = pView != null ? new WeakReference<View>(pView) : null;
    }

    @Override
    public void invalidate() {
        callback.onPrepareActionMode(this, menu);
    }

    @Override
    public void finish() {
        // Guards repeated calls, so the accessibility event and onDestroyActionMode happen only
        // once.
        if (finished) {
            return;
        }
        finished = true;
        actionBarView.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        callback.onDestroyActionMode(this);
    }

    @Override
    public Menu getMenu() {
        return menu;
    }

    @Override
    public CharSequence getTitle() {
        return actionBarView.getTitle();
    }

    @Override
    public CharSequence getSubtitle() {
        return actionBarView.getSubtitle();
    }

    @Override
    public View getCustomView() {
        return this.customViewRef != null ? this.customViewRef.get() : null;
    }

    @Override
    public MenuInflater getMenuInflater() {
        // Returns a fresh inflater on each call, built on the bar's context rather than the stored
        // one.
        return new SupportMenuInflater(actionBarView.getContext());
    }

    @Override
    public void setTitleOptionalHint(boolean pTitleOptional) {
        // Updates the base class hint as well as the bar, though isTitleOptional reads only the
        // bar.
        super.setTitleOptionalHint(pTitleOptional);
        actionBarView.setTitleOptional(pTitleOptional);
    }

    @Override
    public boolean isTitleOptional() {
        return actionBarView.isTitleOptional();
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder pMenu, MenuItem pItem) {
        return callback.onActionItemClicked(this, pItem);
    }

    @Override
    public void onMenuModeChange(MenuBuilder pMenu) {
        invalidate();
        // Without a menu presenter, showOverflowMenu does nothing and only the prepare callback runs.
        actionBarView.showOverflowMenu();
    }

}
