/*
 * Lists the makeup categories and opens a MaterialDetailFragment for the one tapped. The activity
 * reads a MaterialCenterExtra, or makes a default one, and uses its mOnlySupportReal flag both to
 * filter the list and to pass to every detail page. When started with a MaterialDetailExtra, it
 * shows that category's page at once. Detail pages go on the back stack, so Back returns to the
 * list. finishWithMakeup returns the chosen category and makeup ids to whoever started the center
 * for a result.
 */
package com.seldaro.makeupmaterialcenter.center;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldaro.makeupcore.activity.MTBaseActivity;
import com.seldaro.makeupcore.bean.ThemeMakeupCategory;
import com.seldaro.makeupcore.modular.extra.MaterialCenterExtra;
import com.seldaro.makeupcore.modular.extra.MaterialDetailExtra;
import com.seldaro.makeupcore.widget.bar.MDTopBarView;
import com.seldaro.makeupmaterialcenter.center.detail.MaterialDetailFragment;
import com.seldaro.makeupmaterialcenter.manager.CategoryManager;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The material center: the makeup categories; tapping one opens its detail page, where makeups
 * are downloaded and used.
 */
public class MaterialCenterActivity extends MTBaseActivity {
    /**
     * The result extras written by finishWithMakeup.
     */
    public static final String EXTRA_CATEGORY_ID = "categoryId";
    public static final String EXTRA_MAKEUP_ID = "makeupId";

    private MaterialCenterExtra extra;
    /**
     * Filled once in onCreate and read by CategoryAdapter by position.
     */
    private final List<ThemeMakeupCategory> categories = new ArrayList<>();

    public static void startForResult(Activity activity, MaterialCenterExtra extra, int requestCode) {
        Intent intent = new Intent(activity, MaterialCenterActivity.class);
        // Uses the same extra key as ModuleInterface.getCenterIntent.
        intent.putExtra(MaterialCenterExtra.class.getSimpleName(), extra);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Ends the center with the makeup the user chose to use. */
    public static void finishWithMakeup(Activity activity, long categoryId, String makeupId) {
        // Does nothing for a null activity.
        if (activity == null) {
            return;
        }
        Intent data = new Intent();
        data.putExtra(EXTRA_CATEGORY_ID, categoryId);
        data.putExtra(EXTRA_MAKEUP_ID, makeupId);
        // RESULT_OK with both ids lets the caller apply the makeup that was chosen.
        activity.setResult(RESULT_OK, data);
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_center);
        extra = getIntent().getParcelableExtra(MaterialCenterExtra.class.getSimpleName());
        if (extra == null) {
            // A missing extra is replaced by a default instance, so later reads of
            // mOnlySupportReal never meet a null.
            extra = new MaterialCenterExtra();
        }
        MDTopBarView topBar = findViewById(R.id.material_center_top);
        topBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only categories that fit the mOnlySupportReal flag are listed.
        categories.addAll(CategoryManager.getInstance().getAllCategories(extra.mOnlySupportReal));
        RecyclerView list = findViewById(R.id.material_center_rv);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new CategoryAdapter());
        // Opened on one category (getDetailIntent): its page shows at once.
        MaterialDetailExtra detailExtra = getIntent().getParcelableExtra(MaterialDetailExtra.class.getSimpleName());
        // After a recreation the fragment manager restores the detail page, so it is added only on
        // a fresh start to avoid stacking a second copy.
        if (savedInstanceState == null && detailExtra != null) {
            showDetail(detailExtra);
        }
    }

    private void openCategory(ThemeMakeupCategory category) {
        MaterialDetailExtra detailExtra = new MaterialDetailExtra();
        // The category id goes into mPackageId, and the center's mOnlySupportReal flag is passed
        // on so the detail page uses the same filter as the list.
        detailExtra.mPackageId = category.getCategoryId();
        detailExtra.mOnlySupportReal = extra.mOnlySupportReal;
        // Opened for a result: "use now" on the detail page returns the makeup through
        // finishWithMakeup.
        detailExtra.mStartWithFutureResult = true;
        showDetail(detailExtra);
    }

    private void showDetail(MaterialDetailExtra detailExtra) {
        // replace swaps the content area's fragment. addToBackStack makes Back undo the swap
        // instead of closing the activity.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.material_center_content, MaterialDetailFragment.newInstance(detailExtra))
                .addToBackStack(null)
                .commit();
    }

    private class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_material_center_category, parent, false);
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. The row's
            // view is looked up again on each bind.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ThemeMakeupCategory category = categories.get(position);
            ((TextView) holder.itemView.findViewById(R.id.material_center_category_name_tv)).setText(category.getName());
            // The listener is set again on every bind, so a reused row opens the category it shows
            // now.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCategory(category);
                }
            });
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }
    }
}
