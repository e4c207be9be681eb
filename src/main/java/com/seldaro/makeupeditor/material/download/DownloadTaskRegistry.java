/*
 * Tracks which MakeupDownloadTask objects are running for each makeup category type, so callers
 * can ask whether any download of a type is active. MakeupDownloadTask registers itself in start()
 * and unregisters when it completes. One instance exists, created by the nested holder class on
 * the first getInstance() call.
 */
package com.seldaro.makeupeditor.material.download;

import com.seldaro.makeupcore.bean.ThemeMakeupCategory;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

// Registry of currently running download tasks for each makeup category type.
public class DownloadTaskRegistry {
    private HashMap<ThemeMakeupCategory.Type, CopyOnWriteArrayList<MakeupDownloadTask>> tasksByType;

    /**
     * Pre-creates a list for every enum value, so a lookup only misses for a null type, which
     * turns each method into a no-op.
     */
    private DownloadTaskRegistry() {
        ThemeMakeupCategory.Type[] values = ThemeMakeupCategory.Type.values();
        tasksByType = new HashMap<>(values.length);
        for (int i = 0; i < values.length; i++) {
            tasksByType.put(values[i], new CopyOnWriteArrayList<MakeupDownloadTask>());
        }
    }

    public static final class DownloadTaskRegistryHolder {
        private static final DownloadTaskRegistry INSTANCE = new DownloadTaskRegistry();

        public static DownloadTaskRegistry getInstance() {
            return INSTANCE;
        }
    }

    public static DownloadTaskRegistry getInstance() {
        return DownloadTaskRegistryHolder.getInstance();
    }

    /**
     * Duplicates are kept: registering a task twice adds it twice, and one unregister removes only
     * one copy.
     */
    public void registerTask(ThemeMakeupCategory.Type type, MakeupDownloadTask task) {
        CopyOnWriteArrayList<MakeupDownloadTask> list = tasksByType.get(type);
        if (list != null) {
            list.add(task);
        }
    }

    public boolean hasTasks(ThemeMakeupCategory.Type type) {
        CopyOnWriteArrayList<MakeupDownloadTask> list = tasksByType.get(type);
        return list != null && !list.isEmpty();
    }

    public void unregisterTask(ThemeMakeupCategory.Type type, MakeupDownloadTask task) {
        CopyOnWriteArrayList<MakeupDownloadTask> list = tasksByType.get(type);
        if (list != null) {
            list.remove(task);
        }
    }
}
