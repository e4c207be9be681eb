/*
 * Extracts a zip archive into a directory under a lock on the class, and reports success as a
 * boolean instead of throwing. Each entry's target path is resolved canonically and checked
 * against the destination before anything is written. Directories are created as listed, while
 * files get their parent directories created and are then copied through a 4 KB buffer. Any
 * failure is logged through Debug and ends the whole extraction with false, leaving files already
 * written in place.
 */
package com.seldaro.makeupcore.util;

import com.seldaro.library.util.Debug.Debug;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import unnamed.SqlHelper;

/**
 * 解压文件工具类
 */
public class ZipUtil {

    private static final String logTag = SqlHelper.appendClassName(ZipUtil.class, SqlHelper.newStringBuilder("Debug_"));

    public static boolean unzip(String zipFileName, String destPath) {

        // The class lock serializes concurrent unzips, including ones into different directories.
        synchronized (ZipUtil.class) {
            File zipFile = new File(zipFileName);
            // A missing archive is reported with false before any stream is opened.
            if (!zipFile.exists()) {
                Debug.error(logTag, "unzip failed,file not exist,zipFileName=" + zipFileName);
                return false;
            }
            // The slash is needed because entry names are appended by plain concatenation: "out"
            // plus "a.png" would otherwise give "outa.png".
            if (!destPath.endsWith("/")) {
                destPath += "/";
            }
            int BUFFER = 4096;
            byte data[] = new byte[BUFFER];
            BufferedOutputStream dest = null;
            ZipInputStream zin = null;
            long startTime = System.currentTimeMillis();

            try {
                zin = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFileName)));
                // The canonical form resolves ".." segments and symbolic links, so it can be
                // compared with each entry's resolved path.
                String destCanonicalPath = new File(destPath).getCanonicalPath();

                ZipEntry zipEntry;
                boolean extract = false;
                while ((zipEntry = zin.getNextEntry()) != null) {
                    File newFile = new File(destPath + zipEntry.getName());
                    // 条目路径不得跳出解压目录
                    String entryCanonicalPath = newFile.getCanonicalPath();
                    // With destination /data/out, an entry "../x" resolves to /data/x and is
                    // rejected. The separator suffix also rejects a sibling path such as
                    // /data/outside. The IOException is caught below, so the method returns false.
                    if (!entryCanonicalPath.equals(destCanonicalPath)
                            && !entryCanonicalPath.startsWith(destCanonicalPath + File.separator)) {
                        throw new IOException("zip entry outside target dir: " + zipEntry.getName());
                    }
                    if (zipEntry.isDirectory()) {
                        // An existing directory is accepted. If mkdirs fails on a missing one, the
                        // whole unzip is aborted.
                        if (!newFile.exists() && !newFile.mkdirs()) {
                            Debug.error(logTag, "unzip failed, zipEntry.isDirectory(), mkdirs failed:("
                                    + newFile.getAbsolutePath()
                                    + "), zipFileName=("
                                    + zipFileName + "), zipEntry.getName()=" + zipEntry.getName());
                            return false;
                        }
                    } else {
                        // Parent directories are created here because an archive need not list
                        // directory entries before the files inside them.
                        File parentFile = newFile.getParentFile();
                        if (!parentFile.exists() && !parentFile.mkdirs()) {
                            Debug.error(logTag, "unzip failed, mkdirs failed:("
                                    + parentFile.getAbsolutePath()
                                    + "), zipFileName=("
                                    + zipFileName + "), zipEntry.getName()=" + zipEntry.getName());
                            return false;
                        }
                        int count;
                        // An existing file at this path is truncated and overwritten.
                        FileOutputStream fos = new FileOutputStream(newFile);
                        dest = new BufferedOutputStream(fos, BUFFER);
                        // read returns -1 at the end of the current entry, not the end of the
                        // archive, so this loop copies exactly one entry.
                        while ((count = zin.read(data)) != -1) {
                            dest.write(data, 0, count);
                        }
                        dest.flush();
                        dest.close();
                        // Only file entries set extract, so an archive that holds nothing but
                        // directories returns false.
                        extract = true;
                    }
                    zin.closeEntry();
                }

                if (!extract) {
                    return false;
                } else {
                    Debug.debug(logTag, "unzip success,time=" + (System.currentTimeMillis() - startTime) + "ms,zipFileName=" + zipFileName);
                    return true;
                }
            } catch (Throwable e) {
                // Throwable is caught, so errors as well as exceptions end in a log line and a
                // false result.
                Debug.error(logTag, "unzip throwable: " + e.toString());
            } finally {
                // The finally block also runs on the early returns inside the try, so the archive
                // stream is closed on every exit path. dest may already have been closed by the
                // loop.
                if (dest != null) {
                    try {
                        dest.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (zin != null) {
                    try {
                        zin.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Reached only after the catch has handled an exception or error.
        return false;

    }
}
