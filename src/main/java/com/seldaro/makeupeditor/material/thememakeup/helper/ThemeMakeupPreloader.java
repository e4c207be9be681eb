/*
 * Starts background downloads for theme makeup concretes whose download state is INIT, capped per
 * call: at most the first 10 enabled NORMAL concretes from the repository in preload, or the first
 * 3 of a given list in preloadConcretes. Both public entry points return without work when the
 * network is unavailable. A concrete gets a MakeupDownloadTask only if it is not flagged deleted
 * and the current version is allowed.
 */
package com.seldaro.makeupeditor.material.thememakeup.helper;

import android.content.Context;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.util.net.NetworkUtil;
import com.seldaro.makeupcore.bean.ThemeMakeupCategory;
import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;
import com.seldaro.makeupcore.bean.download.DownloadState;
import com.seldaro.makeupcore.bean.download.DownloadStateUtil;
import com.seldaro.makeupcore.util.VersionInfo;
import com.seldaro.makeupeditor.material.download.MakeupDownloadTask;
import com.seldaro.makeupeditor.state.database.ThemeConcreteRepository;

import java.util.List;

public class ThemeMakeupPreloader
{
    public static void preload()
    {
        if (isNetworkUnavailable()) {
            return;
        }
        List<ThemeMakeupConcrete> normalMakeupList = ThemeConcreteRepository.loadEnabledByType(ThemeMakeupCategory.Type.NORMAL);
        // The cap counts list positions, not started downloads: among the first 10 entries, those
        // already downloaded or skipped still use up a place.
        preloadConcretes(normalMakeupList, 10);
    }

    private static void preloadConcrete(ThemeMakeupConcrete concrete)
    {
        DownloadState downloadState = DownloadStateUtil.getDownloadState(concrete);
        // INIT is the only state that starts a download, so concretes already downloading or
        // finished are left alone.
        boolean shouldPreload = (downloadState == DownloadState.INIT
                && !concrete.getDeleteFlag()
                && VersionInfo.isAllowed(concrete.getMaxVersion(), concrete.getMinVersion()));

        if (shouldPreload) {
            MakeupDownloadTask downloadTask = new MakeupDownloadTask(concrete, false);
            downloadTask.start();
        }
    }

    public static void preloadConcretes(List<ThemeMakeupConcrete> concreteList)
    {
        if (isNetworkUnavailable()) {
            return;
        }
        // The network is checked here and not in the private overload, so preload does not check
        // twice.
        preloadConcretes(concreteList, 3);
    }

    private static void preloadConcretes(List<ThemeMakeupConcrete> concreteList, int max)
    {
        // Stops at the shorter of the list and max, so a list of 2 with a max of 3 checks just 2
        // entries.
        for (int i=0; i<concreteList.size() && i<max; i++){
            preloadConcrete(concreteList.get(i));
        }
    }

    private static boolean isNetworkUnavailable() {
        Context context = BaseApplication.getContext();
        return !NetworkUtil.isNetworkAvailable(context);
    }
}
