/*
 * Each constant supplies two things for its root: the prefix that paths start with, and a way to
 * test whether a file exists there. The shared builders put that prefix in front of the relative
 * plist path. Callers pick one storage and use the same constant to build a path and then check
 * it. ASSETS tests through the AssetManager, and EXTERNAL_FILES tests through the file system.
 */
package com.seldaro.makeupeditor.configuration;

import android.content.Context;

import com.seldaro.library.application.BaseApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Where makeup material files are kept: bundled in the app's assets, or downloaded into the app's
 * external files directory. Paths are built the same way under both roots:
 * {@code <root>makeup/<module>/<scene>/<native value of the part>/<material id>/configuration.plist}.
 */
public enum MaterialStorage {
    /** Materials shipped in assets; paths are relative to the asset root. */
    ASSETS {
        @Override
        public String getRootPath() {
            // There is no prefix, so appendAbsolutePath returns the asset-relative path that
            // AssetManager.open expects.
            return "";
        }

        @Override
        public boolean isFileExist(String path) {
            Context context = BaseApplication.getApplication();
            // A missing application or a null path counts as absent instead of throwing.
            if (context == null || path == null) {
                return false;
            }
            // Opening the asset is the existence test. The stream is closed straight away, and any
            // IOException, such as a missing asset, means false.
            try (InputStream in = context.getAssets().open(path)) {
                return true;
            } catch (IOException e) {
                return false;
            }
        }
    },
    /** Downloaded materials, in the external files directory (the internal one when there is none). */
    EXTERNAL_FILES {
        @Override
        public String getRootPath() {
            Context context = BaseApplication.getApplication();
            File dir = context.getExternalFilesDir(null);
            // getExternalFilesDir returns null when shared storage is unavailable, hence the
            // fallback to the internal files directory.
            if (dir == null) {
                dir = context.getFilesDir();
            }
            // The trailing separator lets the relative path be appended directly.
            return dir.getAbsolutePath() + File.separator;
        }

        @Override
        public boolean isFileExist(String path) {
            // Because of isFile, a directory at the path also counts as absent.
            return path != null && new File(path).isFile();
        }
    };

    /** Which feature the material belongs to. */
    public enum Module {
        DEFAULT("default");

        private final String dir;

        Module(String dir) {
            this.dir = dir;
        }
    }

    /** Photo editing reads the picture variant of a material, the camera its real-time variant. */
    public enum Scene {
        PICTURE("picture"),
        CAMERA("camera");

        private final String dir;

        Scene(String dir) {
            this.dir = dir;
        }
    }

    /**
     * This is always the last segment of every built path.
     */
    public static final String CONFIG_FILE = "configuration.plist";

    public abstract String getRootPath();

    public abstract boolean isFileExist(String path);

    /** Path of the material's plist below this storage's root. */
    public String appendRelativePath(Module module, Scene scene, PartPosition position, long materialId) {
        // Example: DEFAULT, CAMERA and material 42 give makeup/default/camera/<native
        // value>/42/configuration.plist, where the part segment is whatever getNativeValue
        // returns.
        return "makeup/" + module.dir + "/" + scene.dir + "/" + position.getNativeValue() + "/" + materialId + "/"
                + CONFIG_FILE;
    }

    /**
     * Only the root differs between storages, so the same arguments give matching paths under
     * assets and under the files directory.
     */
    public String appendAbsolutePath(Module module, Scene scene, PartPosition position, long materialId) {
        return getRootPath() + appendRelativePath(module, scene, position, materialId);
    }
}
