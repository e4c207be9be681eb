/*
 * Static helpers for files and directories on device storage: creating, copying, deleting,
 * serializing objects and listing subdirectories. Several entry points depend on
 * StorageUtils.hasEnoughSpace(0) or DebugFlags.isEnabled(), so makeDir, createFile and
 * isExistingFile give null or false whenever the debug flags are off. createFile relies on
 * getParentPath, which may itself create the parent through makeDir. Top-level deletions rename
 * the target to a path with a millisecond suffix before deleting it, and listSubDirectories
 * combines DirectoryFilter with sortIgnoreCase.
 */
package com.seldaro.library.util.storage;

import android.os.Environment;
import android.text.TextUtils;

import com.seldaro.library.util.Debug.Debug;
import com.seldaro.library.util.DebugFlags;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

import unnamed.SqlHelper;

public class FileUtils {
    private static void reserved(File file) {
    }

    /**
     * Accepts a name only when dir joined with "/" and the name is an existing, non-hidden
     * directory; any exception while checking is logged and counts as a rejection.
     */
    public static class DirectoryFilter implements FilenameFilter {
        @Override
        public boolean accept(File dir, String filename) {
            try {
                File tmpFile = new File(dir + "/" + filename);
                if (tmpFile.exists() && tmpFile.isDirectory() && !tmpFile.isHidden()) {
                    return true;
                }
                return false;
            } catch (Exception e) {
                Debug.printStackTrace(e);
                return false;
            }
        }
    }

    /**
     * Returns null when hasEnoughSpace(0) is false, which with a zero size reduces to DebugFlags
     * being disabled, or when the path is empty. The result of mkdirs is not checked, so the
     * returned File may still not exist.
     */
    public static File makeDir(String dirPath) {
        if (!StorageUtils.hasEnoughSpace(0)) {
            return null;
        }
        if (TextUtils.isEmpty(dirPath)) {
            return null;
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * An empty source or destination is rejected with an IOException before any stream is opened.
     */
    public static void copyFileByPath(String srcFilePath, String destFilePath) throws IOException {
        if (TextUtils.isEmpty(srcFilePath)) {
            throw new IOException("param srcFilePath is empty");
        } else if (TextUtils.isEmpty(destFilePath)) {
            throw new IOException("param destFilePath is empty");
        } else {
            copyFile(new File(srcFilePath), new File(destFilePath));
        }
    }

    /**
     * The source stream is opened before the destination, so a missing source throws
     * FileNotFoundException before the destination is created or truncated.
     */
    public static void copyFile(File src, File dest) throws IOException {
        reserved(dest);
        copyStream(new FileInputStream(src), new FileOutputStream(dest));
    }

    /**
     * Both streams are passed to IOUtil.closeQuietly in finally, even when the copy throws, so
     * callers must not reuse either stream afterwards.
     */
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        try {
            IOUtil.copy(in, out);
        } finally {
            IOUtil.closeQuietly((Closeable) in);
            IOUtil.closeQuietly(out);
        }
    }

    /**
     * The result reflects only the delete of the renamed path: if renameTo fails, the delete
     * targets the suffixed path rather than src, so src stays in place. A non-empty directory is
     * renamed but not removed, and false is returned.
     */
    public static boolean renameAndDelete(File src) {
        if (src == null || !src.exists()) {
            return false;
        }
        // Move the file to a unique name first, then delete it.
        String srcPath = src.getAbsolutePath();
        File newFile = new File(srcPath + System.currentTimeMillis());
        src.renameTo(newFile);
        return newFile.delete();
    }

    /**
     * The top-level target is always renamed before deletion.
     */
    public static boolean deleteFileOrDir(File src, boolean recursive) {
        return deleteFileTree(src, recursive, true);
    }

    /**
     * For a file with rename false the delete result is returned; every other existing target
     * yields true whatever the individual deletes did, and only a null or missing src gives false.
     */
    private static boolean deleteFileTree(File src, boolean recursive, boolean rename) {
        if (src == null || !src.exists()) {
            return false;
        }
        if (src.isFile()) {
            if (!rename) {
                return src.delete();
            }
            // src is not a directory, so the check below is skipped and true is returned.
            renameAndDelete(src);
        }
        if (src.isDirectory()) {
            // Renaming first moves the tree off its path; children of the renamed directory are
            // then deleted without renaming, and the emptied directory is removed last because
            // File.delete only removes empty directories.
            if (recursive) {
                File tmpDir = src;
                if (rename) {
                    String srcPath = src.getAbsolutePath();
                    File newFile = new File(srcPath + System.currentTimeMillis());
                    src.renameTo(newFile);
                    tmpDir = newFile;
                }
                File[] children = tmpDir.listFiles();
                if (children != null && children.length > 0) {
                    for (File child : children) {
                        deleteFileTree(child, true, false);
                    }
                }
                tmpDir.delete();
            } else {
                File[] children = src.listFiles();
                if (children != null && children.length > 0) {
                    for (File child : children) {
                        deleteFileTree(child, true, true);
                    }
                }
            }
        }
        return true;
    }

    /**
     * Relies on renameAndDelete, which never descends into children, so only files and empty
     * directories are removed.
     */
    public static boolean deleteByPath(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            return renameAndDelete(new File(filePath));
        }
        return false;
    }

    /**
     * Creates missing parent directories, then overwrites the file with text in the platform
     * default charset. A null path, or a path with no parent so that getParentFile returns null,
     * raises a NullPointerException that is caught and reported as false.
     */
    public static boolean writeString(String text, String filePath) {
        FileWriter fr = null;
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
            }
            fr = new FileWriter(file);
            fr.write(text);
            return true;
        } catch (Exception e) {
            Debug.warning(e);
            return false;
        } finally {
            if (fr != null) {
                try {
                    fr.close();
                } catch (Exception e) {
                    Debug.warning(e);
                }
            }
        }
    }

    /**
     * Returns an existing file unchanged. Otherwise the parent is resolved through getParentPath,
     * which may fall back to the external storage root and may already create the parent; a
     * still-absent parent is created here and a failed mkdirs yields null. An IOException from
     * createNewFile also yields null.
     */
    public static File createFile(String path) {
        if (!StorageUtils.hasEnoughSpace(0)) {
            return null;
        }
        Debug.debug("createNewFile path = " + path);
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (file.exists()) {
            return file;
        }
        if (file.isDirectory()) {
            file.mkdirs();
            return file;
        }
        String ParentPath = getParentPath(path);
        String message = "createNewFile getParentPath = ";
        Debug.debug(message + ParentPath);
        if (!new File(ParentPath).exists()) {
            if (!new File(ParentPath).mkdirs()) {
                return null;
            }
            try {
                file.createNewFile();
                return file;
            } catch (IOException e) {
                Debug.error(e);
            }
            return null;
        }
        try {
            file.createNewFile();
            return file;
        } catch (IOException e) {
            Debug.error(e);
        }
        return null;
    }

    /**
     * Reports existence only when DebugFlags is enabled; with the flags off every path, existing
     * or not, gives false.
     */
    public static boolean isExistingFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        if (DebugFlags.isEnabled()) {
            return new File(filePath).exists();
        }
        return false;
    }

    /**
     * Unlike isExistingFile, existence is checked here without the DebugFlags gate.
     */
    public static File getExistingFile(String filePath) {
        if (filePath == null) {
            return null;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        return file;
    }

    /**
     * Returns the text after the last dot, or null when there is no dot or the dot is the first
     * character. E.g. "song.mp3" gives "mp3", ".nomedia" gives null, and "file." gives an empty
     * string.
     */
    public static String getFileExtension(String filename) {
        int index;
        if (filename == null || "".equals(filename) || (index = filename.lastIndexOf(".")) <= 0 || index + 1 > filename.length()) {
            return null;
        }
        return filename.substring(index + 1, filename.length());
    }

    /**
     * Writes object with Java serialization, replacing any earlier content at path; the parent
     * directory must already exist, or createNewFile throws and false is returned.
     */
    public static boolean saveObject(Serializable object, String path) {
        ObjectOutputStream oos = null;
        try {
            File file = new File(path);
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(object);
            oos.flush();
            return true;
        } catch (Exception e) {
            Debug.printStackTrace(e);
            return false;
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    Debug.error(e);
                }
            }
        }
    }

    /**
     * Returns null for a null or empty path, a missing path or any failure, and otherwise the
     * non-hidden subdirectory names in case-insensitive order; for a regular file, list returns
     * null and that null is passed back.
     */
    public static String[] listSubDirectories(String path) {
        try {
            File file = null;
            if (!(path == null || "".equals(path))) {
                file = new File(path);
            }
            if (file == null || !file.exists()) {
                return null;
            }
            String[] dirList = file.list(new DirectoryFilter());
            if (dirList != null) {
                return sortIgnoreCase(dirList);
            }
            return dirList;
        } catch (Exception e) {
            Debug.printStackTrace(e);
            return null;
        }
    }

    /**
     * Sorts by natural String order first, then bubble-sorts with compareToIgnoreCase, so names
     * equal ignoring case keep their uppercase-first order. E.g. {"b","B","a"} becomes
     * {"B","a","b"} and then {"a","B","b"}. A null array is caught and gives null.
     */
    public static String[] sortIgnoreCase(String[] strings) {
        String t;
        try {
            ArrayList list = new ArrayList();
            for (int i = 0; i < strings.length; i++) {
                list.add(strings[i]);
            }
            Collections.sort(list);
            String[] tempStrings = (String[]) list.toArray(new String[strings.length]);
            for (int i = 0; i < tempStrings.length; i++) {
                // The inner loop starts at 0, so every element takes part in the
                // case-insensitive swaps.
                for (int j = 0; j < tempStrings.length - 1; j++) {
                    if (tempStrings[j].compareToIgnoreCase(tempStrings[j + 1]) > 0) {
                        t = tempStrings[j + 1];
                        tempStrings[j + 1] = tempStrings[j];
                        tempStrings[j] = t;
                    }
                }
            }
            return tempStrings;
        } catch (Exception e) {
            Debug.printStackTrace(e);
            return null;
        }
    }

    /**
     * Falls back to the external storage root plus "/" when file_path is empty, has no parent, or
     * the parent ends up missing. The parent is passed to makeDir only when isExistingFile is
     * false, which is always so with DebugFlags off, and makeDir then returns null without
     * creating anything.
     */
    public static String getParentPath(String file_path) {
        String result = Environment.getExternalStorageDirectory().getPath() + "/";
        if (TextUtils.isEmpty(file_path)) {
            return result;
        }
        String ParentPath = new File(file_path).getParent();
        if (TextUtils.isEmpty(ParentPath)) {
            return result;
        }
        String fResultPath = SqlHelper.concat(ParentPath, "/");
        if (!isExistingFile(fResultPath)) {
            makeDir(fResultPath);
        }
        File dir = new File(fResultPath);
        try {
            // A parent that normalizes to "/" is rejected, so the filesystem root itself is never
            // returned here.
            if (dir.exists() && !dir.getPath().equals("") && !dir.getPath().equals("/")) {
                return fResultPath;
            }
            return result;
        } catch (Exception e) {
            return result;
        }
    }

    /**
     * Takes the segment between the last two slashes. E.g. "/sdcard/music/song.mp3" gives "music";
     * a path without any "/" makes substring(0, -1) throw StringIndexOutOfBoundsException.
     */
    public static String getParentDirName(String path) {
        if (path == null) {
            return null;
        }
        String tmp = path.substring(0, path.lastIndexOf("/"));
        return tmp.substring(tmp.lastIndexOf("/") + 1, tmp.length());
    }

    /**
     * Returns null for a missing file or any read or deserialization failure, including an unknown
     * class.
     */
    public static Serializable readObject(String path) {
        ObjectInputStream ois = null;
        FileInputStream fis = null;
        try {
            File file = new File(path);
            if (!file.exists()) {
                return null;
            }
            fis = new FileInputStream(file);
            ois = new ObjectInputStream(fis);
            return (Serializable) ois.readObject();
        } catch (Exception e) {
            Debug.printStackTrace(e);
            return null;
        } finally {
            // Closing ois also closes fis beneath it, so fis is closed directly only when the
            // ObjectInputStream constructor failed.
            try {
                if (ois != null) {
                    ois.close();
                } else if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
