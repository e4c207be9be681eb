package com.seldaro.makeupmaterialcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.makeupcore.bean.MakeupDbManager;
import com.seldaro.makeupcore.bean.ThemeMakeupCategory;
import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;
import com.seldaro.makeupcore.modular.extra.MaterialCenterExtra;
import com.seldaro.makeupmaterialcenter.center.MaterialCenterActivity;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Material center job: categories, a category's makeups, "use now" returns the makeup id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MaterialCenterActivityTest {

    private static void layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void useNowReturnsTheChosenMakeup() {
        MakeupDbManager.initDatabase(RuntimeEnvironment.getApplication());
        ThemeMakeupCategory category = new ThemeMakeupCategory();
        category.setCategoryId(21L);
        category.setName("Daily");
        category.setType(ThemeMakeupCategory.Type.NORMAL);
        category.setIsDownloaded(true);
        MakeupDbManager.getThemeMakeupCategoryDao().insertOrReplace(category);
        ThemeMakeupConcrete concrete = new ThemeMakeupConcrete();
        concrete.setMakeupId("d1");
        concrete.setName("Nude");
        concrete.setCategoryId(21L);
        concrete.setCategoryType(ThemeMakeupCategory.Type.NORMAL);
        concrete.setIsSupportReal(true);
        concrete.setDownloaded(true);
        MakeupDbManager.getThemeMakeupConcreteDao().insertOrReplace(concrete);

        MaterialCenterExtra extra = new MaterialCenterExtra();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaterialCenterActivity.class);
        intent.putExtra(MaterialCenterExtra.class.getSimpleName(), extra);
        MaterialCenterActivity activity = Robolectric.buildActivity(MaterialCenterActivity.class, intent).setup().get();

        RecyclerView categories = activity.findViewById(R.id.material_center_rv);
        layout(categories);
        // Other tests of this run may have stored categories too: the one stored here is looked up.
        int daily = -1;
        for (int i = 0; i < categories.getAdapter().getItemCount(); i++) {
            TextView name = categories.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.material_center_category_name_tv);
            if ("Daily".equals(name.getText().toString())) {
                daily = i;
            }
        }
        assertTrue(daily >= 0);
        categories.findViewHolderForAdapterPosition(daily).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView makeups = activity.findViewById(R.id.material_detail_rv);
        layout(makeups);
        assertEquals(1, makeups.getAdapter().getItemCount());
        makeups.findViewHolderForAdapterPosition(0).itemView.performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("d1", shadowOf(activity).getResultIntent().getStringExtra(MaterialCenterActivity.EXTRA_MAKEUP_ID));
    }
}
