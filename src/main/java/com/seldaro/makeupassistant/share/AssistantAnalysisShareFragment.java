/*
 * Shows a horizontal list of enabled share platforms under an analysis report and passes taps on
 * the list and the close button to a ShareListener set by the host. In onViewCreated it finds or
 * adds a child ShareFragment tagged with the module name, and that child does the actual sharing.
 * share() hands the child a file path, and dispatchIntent and onActivityResult forward platform
 * callbacks to it. setModule has to run before the view is created for the module to choose the
 * child's tag, and share() records statistics only when a module is set.
 */
package com.seldaro.makeupassistant.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldaro.library.util.storage.FileUtils;
import com.seldaro.makeupcore.activity.MTBaseActivity;
import com.seldaro.makeupcore.adapter.BaseRecyclerAdapter;
import com.seldaro.makeupcore.adapter.ViewHolderHelper;
import com.seldaro.makeupcore.fragment.BaseFragment;
import com.seldaro.makeupcore.widget.recyclerview.ScrollUtils;
import com.seldaro.makeupcore.widget.recyclerview.layoutmanager.MTLinearLayoutManager;
import com.seldaro.makeupshare.ShareFragment;
import com.seldaro.makeupshare.ShareParams2;
import com.seldaro.makeupshare.platform.SharePlatform;
import com.seldaro.makeupshare.platform.SharePlatformManager;
import com.seldaro.makeupshare.statistics.SharePlatformStatistics;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.List;

import unnamed.FragmentTransactor;
import unnamed.IdRes;
import unnamed.LayoutRes;

public class AssistantAnalysisShareFragment extends BaseFragment {
    private RecyclerView recyclerView;

    /**
     * Child fragment that performs shares; it stays null if creating or adding it throws, and then
     * share, dispatchIntent and onActivityResult do nothing.
     */
    private ShareFragment shareManager = null;

    /**
     * The same list the adapter shows, so a click position indexes it directly.
     */
    private List<SharePlatform> platforms;

    /**
     * When null, the child fragment is tagged UNDEFINE and share() records no statistics.
     */
    private SharePlatformStatistics.Module shareModule;

    private ShareListener listener;

    /**
     * Host callbacks; selecting a platform does not call share() here, it only reports which
     * platform was picked.
     */
    public interface ShareListener {
        void onClose();
        void onPlatformSelected(SharePlatform platform);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.assistant_share_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.beauty_selfie_share_close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });

        recyclerView = view.findViewById(R.id.beauty_selfie_share_list);
        try {
            FragmentManager childFragmentManager = getChildFragmentManager();
            FragmentTransactor fragmentTransactor = new FragmentTransactor(childFragmentManager);
            SharePlatformStatistics.Module module = SharePlatformStatistics.Module.UNDEFINE;
            if (shareModule != null) {
                module = shareModule;
            }
            // Reusing a child already registered under the same tag keeps a single ShareFragment
            // when the view is recreated, instead of adding a second one.
            if (childFragmentManager.findFragmentByTag(module.name()) instanceof ShareFragment) {
                shareManager = (ShareFragment) childFragmentManager.findFragmentByTag(module.name());
            } else {
                shareManager = ShareFragment.newInstance(module);
                fragmentTransactor.add(shareManager, module.name());
                fragmentTransactor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        platforms = SharePlatformManager.getInstance().getEnabledPlatforms(true);
        PlatformAdapter adapter = new PlatformAdapter(platforms);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager layoutManager = new MTLinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Guards against rapid repeated taps with a 500 ms window.
                if (MTBaseActivity.isRapidRepeat(500L)) {
                    return;
                }
                // A null entry in the platform list is ignored without scrolling or notifying.
                SharePlatform platform = platforms.get(position);
                if (platform == null) return;
                // Scrolls the tapped icon into view before the listener is told.
                ScrollUtils.smoothScrollTo((LinearLayoutManager) recyclerView.getLayoutManager(), recyclerView, position);
                if (listener != null) {
                    listener.onPlatformSelected(platform);
                }
            }
        });
    }

    /**
     * Forwards an intent to the child share fragment; it is dropped if that fragment was never
     * created.
     */
    public void dispatchIntent(Intent intent) {
        if (shareManager != null) {
            shareManager.handleIntent(intent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    /**
     * Returns silently when the platform is null, the fragment has no activity, the file does not
     * exist, or the child share fragment is missing.
     */
    public void share(SharePlatform platform, String filePath) {
        if (platform == null) return;
        if (getActivity() == null) return;
        if (!FileUtils.isExistingFile(filePath)) return;
        if (shareManager != null) {
            // The text argument is empty, so of the params only the image path carries content
            // into shareTo; the remaining string arguments are passed as empty strings.
            ShareParams2 params = ShareParams2.Companion.create("", filePath);
            shareManager.shareTo(platform, "", params.text, "", params.imagePath);

            // Recorded as soon as shareTo returns, whatever the outcome of the share, and only
            // when a module was set.
            if (shareModule != null) {
                SharePlatformStatistics.recordShare(shareModule, platform);
            }
        }
    }

    public void setModule(SharePlatformStatistics.Module shareModule) {
        this.shareModule = shareModule;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to the child first so platform callbacks reach the fragment that started
        // them, then super runs.
        if (shareManager != null) {
            shareManager.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Adapter over the shared platform list; each row shows only the platform's icon.
     */
    public class PlatformAdapter extends BaseRecyclerAdapter<SharePlatform> {
        private PlatformAdapter(List<SharePlatform> platforms) {
            super(platforms);
        }

        @Override
        public int getItemLayout(int viewType) {
            return LayoutRes.assistant_share_platform_item;
        }

        @Override
        public void bindItem(ViewHolderHelper helper, int position, SharePlatform item) {
            helper.setImageResource2(IdRes.share_icon_iv, (item).getTryShareIcon());
        }
    }
}
