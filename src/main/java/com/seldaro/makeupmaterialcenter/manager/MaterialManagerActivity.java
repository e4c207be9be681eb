/*
 * Lets the user pick makeup items, one at a time, by category or all at once, and delete them.
 * LoadCategoriesTask builds the categories off the main thread and turns them into one
 * ManagerSection per CategoryGroup. Every checkbox or thumbnail change ends in refreshList, which
 * rebinds the list, recounts the delete label and resyncs the select-all box. Deleting first
 * pushes each item's state into the DeleteSelection instance. After confirmation it clears the
 * selection, reports removed items and categories through reflection, posts the result on EventBus
 * and reloads. EventBus events also trigger reloads while the activity is registered.
 */
package com.seldaro.makeupmaterialcenter.manager;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldaro.makeupcore.activity.MTBaseActivity;
import com.seldaro.makeupcore.bean.ThemeMakeupCategory;
import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;
import com.seldaro.makeupcore.bean.download.DownloadState;
import com.seldaro.makeupcore.bean.download.DownloadStateUtil;
import com.seldaro.makeupcore.modular.model.FaceMakeupList;
import com.seldaro.makeupcore.modular.extra.MaterialCenterExtra;
import com.seldaro.makeupcore.modular.extra.MaterialManageExtra;
import com.seldaro.makeupcore.util.ActivityTransitions;
import com.seldaro.makeupcore.util.ExecutorUtil;
import com.seldaro.makeupcore.util.WeakTargetTask;
import com.seldaro.makeupcore.widget.bar.MDTopBarView;
import com.seldaro.makeupmaterialcenter.center.MaterialCenterActivity;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ReflectTargets;
import androidx.appcompat.app.AlertDialog;
import unnamed.SectionAdapter;
import unnamed.ConcreteDeletedEvent;
import unnamed.CategoryRefreshEvent;

public class MaterialManagerActivity extends MTBaseActivity {
    private View emptyView;
    private RelativeLayout bottomWrapper;
    private LinearLayout deleteLayout;
    private TextView deleteText;
    private CheckBox checkAllCheckBox;
    private MaterialManageExtra extra;
    private RecyclerView recyclerView;
    private SectionAdapter adapter;
    /**
     * Filled by the loader's onResult; the select-all, counting and delete code all walk this
     * list.
     */
    private List<CategoryGroup> categories = new ArrayList<>();
    private EventSubscriber eventSubscriber = new EventSubscriber();
    /**
     * Applies the select-all box's state to every group, then to each group's items through
     * syncItemsChecked, and finishes with one full refresh.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
            for (CategoryGroup categoryGroup : MaterialManagerActivity.this.categories) {
                categoryGroup.setChecked(MaterialManagerActivity.this.checkAllCheckBox.isChecked());
                categoryGroup.syncItemsChecked();
            }
            MaterialManagerActivity.this.refreshList();
        }
    };
    /**
     * Both callbacks ignore their argument and just refresh, because refreshList recomputes the
     * count and the select-all state from the groups.
     */
    private ManagerSection.SelectionListener sectionListener = new ManagerSection.SelectionListener() {
        @Override
        public void onSelectionChanged(boolean changed) {
            MaterialManagerActivity.this.refreshList();
        }

        @Override
        public void onItemToggled(boolean isCheck) {
            MaterialManagerActivity.this.refreshList();
        }
    };
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Clicks for which isRapidRepeat(300L) reports true are ignored entirely.
            if (!MTBaseActivity.isRapidRepeat(300L)) {
                int viewId = view.getId();
                if (viewId == R.id.material_manage_del_rl) {
                    // Delete is disabled before the dialog opens. The cancel button turns it back
                    // on, and after a confirmed delete the reload's refresh sets the label and the
                    // enabled state.
                    MaterialManagerActivity.this.setDeleteEnabled(false);
                    // Each item's state goes to DeleteSelection here, before the OK handler's
                    // deleteSelected unchecks everything.
                    MaterialManagerActivity.this.removeSelectedFromCache();
                    MaterialManagerActivity.this.showDeleteConfirm();
                } else if (viewId == R.id.btn_tip_empty) {
                    // When the screen was opened from theme makeup, the empty-state button opens
                    // the material center with request code 1, and onActivityResult passes its OK
                    // result back. Otherwise the button just closes this screen.
                    if (MaterialManagerActivity.this.extra.mFromThemeMakeup) {
                        MaterialCenterExtra materialCenterExtra = new MaterialCenterExtra();
                        materialCenterExtra.mFrom = 2;
                        materialCenterExtra.mOnlySupportReal = MaterialManagerActivity.this.extra.mOnlySupportReal;
                        MaterialCenterActivity.startForResult(MaterialManagerActivity.this, materialCenterExtra, 1);
                        return;
                    }
                    MaterialManagerActivity.this.finish();
                }
            }
        }
    };
    /**
     * A separate object, so EventBus registration picks up only these two handlers. MAIN delivery
     * lets them start reloads that end in view updates.
     */
    public class EventSubscriber {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(ConcreteDeletedEvent event) {
            ThemeMakeupConcrete themeMakeupConcrete = event.concrete;
            // A deletion event triggers a reload only when it carries a concrete whose download
            // state is FINISH.
            if (themeMakeupConcrete != null && DownloadStateUtil.getDownloadState(themeMakeupConcrete) == DownloadState.FINISH) {
                MaterialManagerActivity.this.loadCategories(false);
            }
        }

        private EventSubscriber() {}

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(CategoryRefreshEvent event) {
            MaterialManagerActivity.this.loadCategories(false);
        }
    }

    public static void startFromFragment(Fragment fragment, MaterialManageExtra materialManageExtra, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), MaterialManagerActivity.class);
        // The extra key is the class's simple name, the same key readIntentExtra reads it back
        // with.
        intent.putExtra(MaterialManageExtra.class.getSimpleName(), materialManageExtra);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startFromActivity(Activity activity, MaterialManageExtra materialManageExtra) {
        // A request code of -1 makes the platform start the activity without sending a result
        // back.
        startFromActivityForResult(activity, materialManageExtra, -1);
    }

    public static void startFromActivityForResult(Activity activity, MaterialManageExtra materialManageExtra, int requestCode) {
        Intent intent = new Intent(activity, MaterialManagerActivity.class);
        intent.putExtra(MaterialManageExtra.class.getSimpleName(), materialManageExtra);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_material_manager);
        // Pairs with the unregister call in onDestroy.
        EventBus.getDefault().register(this.eventSubscriber);
        // readIntentExtra must run first because it makes sure extra is non-null, and the lines
        // below and loadCategories read its fields.
        readIntentExtra();
        initViews();
        // The shared DeleteSelection instance is reset before it gets this launch's face makeup
        // list.
        DeleteSelection.getInstance().reset();
        DeleteSelection.getInstance().setFaceMakeups(this.extra.mFaceMakeupList);
        // The first load passes isForce true, while reloads triggered by events and by deletion
        // pass false.
        loadCategories(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this.eventSubscriber);
    }

    private void initViews() {
        bottomWrapper = (RelativeLayout) findViewById(R.id.bottom_wrapper);
        MDTopBarView mDTopBarView = (MDTopBarView) findViewById(R.id.custom_top);
        applyImmersive(mDTopBarView, false, true);
        mDTopBarView.setOnLeftClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MaterialManagerActivity.this.finish();
            }
        });
        deleteLayout = (LinearLayout) findViewById(R.id.material_manage_del_rl);
        deleteLayout.setEnabled(false);
        deleteLayout.setOnClickListener(this.clickListener);
        deleteText = (TextView) findViewById(R.id.opt_del);
        checkAllCheckBox = (CheckBox) findViewById(R.id.check_all_cb);
        checkAllCheckBox.setOnCheckedChangeListener(this.checkedChangeListener);
        this.recyclerView = (RecyclerView) findViewById(R.id.manager_rv);
        this.adapter = new SectionAdapter();
        // A grid of four columns. A position whose adapter view type is a multiple of 6 takes the
        // whole row, and any other takes one cell: type 0 or 6 spans 4, type 1 spans 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return MaterialManagerActivity.this.adapter.getItemViewType(position) % 6 != 0 ? 1 : 4;
            }
        });
        this.recyclerView.setLayoutManager(gridLayoutManager);
        this.recyclerView.setAdapter(this.adapter);
    }

    private void readIntentExtra() {
        this.extra = (MaterialManageExtra) getIntent().getParcelableExtra(MaterialManageExtra.class.getSimpleName());
        // A missing extra is replaced by a default MaterialManageExtra, so later field reads never
        // see null.
        if (this.extra == null) {
            this.extra = new MaterialManageExtra();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The exit-to-bottom transition runs after super.finish, and only when the screen was
        // opened from theme makeup.
        if (this.extra.mFromThemeMakeup) {
            ActivityTransitions.exitToBottom(this);
        }
    }

    private void setDeleteEnabled(boolean enabled) {
        this.deleteLayout.setEnabled(enabled);
    }

    /**
     * Rebinds all sections, then works out the delete label and the select-all box from the
     * groups' current checked state.
     */
    private void refreshList() {
        this.adapter.notifyDataSetChanged();
        logIdleAfterPause();
        syncSelectAllCheck();
    }

    public void setEmptyState(boolean isShowEmptyView) {
        this.recyclerView.setVisibility(isShowEmptyView ? View.GONE : View.VISIBLE);
        this.bottomWrapper.setVisibility(isShowEmptyView ? View.GONE : View.VISIBLE);
        // The empty view is looked up and wired once, on first use; after that only its visibility
        // changes.
        if (this.emptyView == null) {
            this.emptyView = findViewById(R.id.empty_view);
            ((Button) this.emptyView.findViewById(R.id.btn_tip_empty)).setOnClickListener(this.clickListener);
            ((TextView) this.emptyView.findViewById(R.id.tv_tip_empty)).setText(getString(R.string.material_manage_empty_tip));
        }
        this.emptyView.setVisibility(isShowEmptyView ? View.VISIBLE : View.GONE);
    }

    private void syncSelectAllCheck() {
        // Starts true and drops to false at the first unchecked group, so with no groups the box
        // ends up checked. For groups that are checked, unchecked and checked, the loop stops at
        // the second group with false.
        boolean isSelectAll = true;
        Iterator it = this.categories.iterator();
        while (true) {
            if (it.hasNext()) {
                if (!((CategoryGroup) it.next()).isChecked()) {
                    isSelectAll = false;
                    break;
                }
            } else {
                break;
            }
        }
        // The listener is detached while the box is set in code; if it stayed attached, it would
        // push the new value into every group and refresh again.
        if (isSelectAll != this.checkAllCheckBox.isChecked()) {
            this.checkAllCheckBox.setOnCheckedChangeListener(null);
            this.checkAllCheckBox.setChecked(isSelectAll);
            this.checkAllCheckBox.setOnCheckedChangeListener(this.checkedChangeListener);
        }
    }

    /**
     * Sums checked items across the groups. Groups with 2 and 3 give 5, which is put into the
     * material_manage_del string and enables delete; a sum of 0 shows the plain label and disables
     * it.
     */
    public void logIdleAfterPause() {
        int count = 0;
        for (CategoryGroup categoryGroup : this.categories) {
            count += categoryGroup.getCheckedCount();
        }
        if (count == 0) {
            this.deleteText.setText(getString(R.string.material_manage_del_normal));
            setDeleteEnabled(false);
            return;
        }
        setDeleteEnabled(true);
        this.deleteText.setText(String.format(getResources().getString(R.string.material_manage_del), new Object[]{Integer.valueOf(count)}));
    }

    private void showDeleteConfirm() {
        Log.e("MaterialManagerActivity", "d f(): ");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog can't be dismissed without a button, so the delete either goes ahead or is
        // re-enabled by cancel. OK runs deleteSelected first and then posts a FaceMakeupList built
        // from DeleteSelection.extractDeleted.
        builder.setMessage(R.string.material_manage_del_multi_using_tip).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MaterialManagerActivity.this.deleteSelected();
                EventBus.getDefault().post(new FaceMakeupList(DeleteSelection.getInstance().extractDeleted()));
                dialog.dismiss();
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MaterialManagerActivity.this.setDeleteEnabled(true);
                dialog.dismiss();
            }
        }).setCancelable(false).create().show();
    }

    private void reportRemoved(ArrayList<ThemeMakeupConcrete> concreteList) {
        try {
            // saveAll is looked up by name on the class from ReflectTargets.CONCRETE_HANDLER and
            // called statically with the removed concretes. Any failure to look it up or invoke it
            // is printed and otherwise ignored.
            Class.forName(ReflectTargets.CONCRETE_HANDLER).getDeclaredMethod("saveAll", new Class[]{List.class}).invoke(null, new Object[]{concreteList});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deleteSelected() {
        Log.e("MaterialManagerActivity", "d g(): ");
        // The first list collects categories to report; the second collects the removed concretes.
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        for (CategoryGroup categoryGroup : this.categories) {
            // Both the count and the group's checked flag are captured before anything below is
            // unchecked.
            int checkedCount = categoryGroup.getCheckedCount();
            boolean isCheck = categoryGroup.isChecked();
            if (isCheck) {
                categoryGroup.setChecked(false);
            }
            for (ConcreteItem concreteItem : categoryGroup.getConcreteItems()) {
                if (concreteItem.isChecked()) {
                    concreteItem.setChecked(false);
                    // Each checked item is unchecked and marked not downloaded, and its concrete
                    // is collected for reportRemoved.
                    concreteItem.markNotDownloaded();
                    arrayList2.add(concreteItem.getConcrete());
                }
            }
            ThemeMakeupCategory category = categoryGroup.getCategory();
            // Only a fully checked group in real-only mode can have its category reported.
            // isAllUsing turns true at the first concrete in FINISH state, and that keeps the
            // category off the list. For example, three concretes with none in FINISH lead to
            // setIsDownloaded(false), and the category is added.
            if (isCheck && this.extra.mOnlySupportReal) {
                boolean isAllUsing = false;
                Iterator it = category.getConcreteList().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    } else if (DownloadStateUtil.getDownloadState((ThemeMakeupConcrete) it.next()) == DownloadState.FINISH) {
                        isAllUsing = true;
                        break;
                    }
                }
                if (!isAllUsing) {
                    category.setIsDownloaded(false);
                    arrayList.add(category);
                }
            }
            // Checked count is read before items were unchecked, so it reflects the selection; a
            // category still downloading keeps its state.
            if (checkedCount > 0 && category.getDownloadState() != DownloadState.DOWNLOADING) {
                category.setDownloadState(DownloadState.INIT);
                category.setFinishAnimState(0);
            }
        }
        reportRemoved(arrayList2);
        // A false result from canDelete, including the false returned on a reflection failure,
        // posts CategoryRefreshEvent; the reload below runs either way.
        if (!canDelete(arrayList)) {
            EventBus.getDefault().post(new CategoryRefreshEvent());
        }
        loadCategories(false);
    }

    private void removeSelectedFromCache() {
        for (CategoryGroup categoryGroup : this.categories) {
            for (ConcreteItem concreteItem : categoryGroup.getConcreteItems()) {
                DeleteSelection.getInstance().updateSelection(concreteItem);
            }
        }
    }

    private boolean canDelete(ArrayList<ThemeMakeupCategory> themeMakeupCategories) {
        try {
            // markCategoriesDownloaded is called statically through reflection on the class named
            // by ReflectTargets.CATEGORY_HANDLER, and its result is cast to Boolean. Any exception
            // is printed and gives false.
            return ((Boolean) Class.forName(ReflectTargets.CATEGORY_HANDLER).getDeclaredMethod("markCategoriesDownloaded", new Class[]{List.class}).invoke(null, new Object[]{themeMakeupCategories})).booleanValue();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 1 is the one the empty-state button uses to open the material center. A
        // successful result is passed on to this activity's caller, and the screen closes.
        if (resultCode == RESULT_OK && requestCode == 1) {
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void loadCategories(boolean isForce) {
        // Each call starts a new task on the shared executor and passes in the current
        // onlySupportReal setting.
        new LoadCategoriesTask(this, isForce, extra.mOnlySupportReal).executeOnExecutor(ExecutorUtil.getExecutor(), new Void[0]);
    }

    /**
     * Static, so it holds no implicit reference to the activity; the base class gives the activity
     * to onResult. The groups are built on the executor and then installed into the screen.
     */
    public static class LoadCategoriesTask extends WeakTargetTask<MaterialManagerActivity, Void, Void, List<CategoryGroup>> {
        private boolean forceRefresh;
        private boolean onlySupportReal;


        public LoadCategoriesTask(MaterialManagerActivity materialManagerActivity, boolean forceRefresh, boolean onlySupportReal) {
            super(materialManagerActivity);
            this.forceRefresh = forceRefresh;
            this.onlySupportReal = onlySupportReal;
        }

        @Override
        public List<CategoryGroup> doInBackground(Void... args) {
            // Runs off the main thread: CategoryManager builds the groups, with forceRefresh
            // passed on from loadCategories.
            return CategoryManager.getInstance().buildGroups(this.forceRefresh, this.onlySupportReal);
        }

        @Override
        public void onResult(MaterialManagerActivity materialManagerActivity, List<CategoryGroup> categoryGroups) {
            // The category list and the adapter sections are both rebuilt from scratch, so the
            // selection state comes only from the new groups.
            materialManagerActivity.categories.clear();
            materialManagerActivity.categories.addAll(categoryGroups);
            SectionAdapter adapter = materialManagerActivity.adapter;
            adapter.sections.clear();
            for (CategoryGroup categoryGroup : materialManagerActivity.categories) {
                ManagerSection managerSection = new ManagerSection(materialManagerActivity, categoryGroup);
                // Every section shares the activity's sectionListener, so a toggle in any category
                // refreshes the whole list.
                managerSection.setSelectionListener(materialManagerActivity.sectionListener);
                adapter.addSection(managerSection);
            }
            // The empty state is set before the refresh, which, with no groups, also leaves the
            // select-all box checked and delete disabled.
            materialManagerActivity.setEmptyState(materialManagerActivity.categories.isEmpty());
            materialManagerActivity.refreshList();
        }
    }
}
