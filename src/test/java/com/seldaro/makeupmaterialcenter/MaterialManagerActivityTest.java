/*
 * Checks the material manager's select and delete flow on two downloaded makeups stored in one
 * category. The list loads asynchronously, so waitUntil idles the main looper and sleeps in turn
 * until a condition holds. The test then selects one item by its thumbnail, selects all with the
 * check box, confirms the delete in the dialog and waits for the empty view.
 */
package com.seldaro.makeupmaterialcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.makeupcore.bean.MakeupDbManager;
import com.seldaro.makeupcore.bean.ThemeMakeupCategory;
import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;
import com.seldaro.makeupmaterialcenter.manager.MaterialManagerActivity;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Material manager: downloaded makeups by category; select one, select all, delete after the confirm. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MaterialManagerActivityTest {

    private static ThemeMakeupConcrete concrete(String id, String name) {
        // Every makeup built here is in category 11 and marked downloaded, matching the category
        // stored by the test.
        ThemeMakeupConcrete concrete = new ThemeMakeupConcrete();
        concrete.setMakeupId(id);
        concrete.setName(name);
        concrete.setCategoryId(11L);
        concrete.setCategoryType(ThemeMakeupCategory.Type.NORMAL);
        concrete.setIsSupportReal(true);
        concrete.setDownloaded(true);
        return concrete;
    }

    private static void waitUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // Runs up to 100 rounds of idling the looper and sleeping 50 ms, which is about 5 seconds
        // of real waiting before an AssertionError.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    @Test
    public void selectAllAndDeleteAfterTheConfirm() throws Exception {
        MakeupDbManager.initDatabase(RuntimeEnvironment.getApplication());
        ThemeMakeupCategory category = new ThemeMakeupCategory();
        category.setCategoryId(11L);
        category.setName("Party");
        category.setType(ThemeMakeupCategory.Type.NORMAL);
        category.setIsDownloaded(true);
        MakeupDbManager.getThemeMakeupCategoryDao().insertOrReplace(category);
        MakeupDbManager.getThemeMakeupConcreteDao().insertOrReplace(concrete("a", "Rose"));
        MakeupDbManager.getThemeMakeupConcreteDao().insertOrReplace(concrete("b", "Coral"));

        final MaterialManagerActivity activity = Robolectric.buildActivity(MaterialManagerActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.manager_rv);
        // One header and the two downloaded makeups.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);

        // Selecting one makeup counts it alone.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        // Position 1 is the first makeup after the header, and tapping its thumbnail selects it.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.thumb_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With one of two makeups selected, the delete label counts 1 and select-all stays
        // unchecked.
        assertEquals("Delete (1)", ((TextView) activity.findViewById(R.id.opt_del)).getText().toString());
        assertFalse(((CheckBox) activity.findViewById(R.id.check_all_cb)).isChecked());

        ((CheckBox) activity.findViewById(R.id.check_all_cb)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Select all takes in both makeups, so the count becomes 2.
        assertEquals("Delete (2)", ((TextView) activity.findViewById(R.id.opt_del)).getText().toString());

        activity.findViewById(R.id.material_manage_del_rl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // ShadowDialog returns the last dialog shown, which is the confirm opened by the delete
        // row. The rows stay downloaded until its positive button is pressed.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // When no makeup is left, the empty view shows and the list is hidden, so the test waits
        // for that outcome.
        waitUntil(() -> activity.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        ThemeMakeupConcrete stored = MakeupDbManager.getThemeMakeupConcreteDao().load("a");
        // The row is kept, but its downloaded flag is cleared.
        assertFalse(stored.getDownloaded());
    }
}
