/*
 * Filesystem helpers for download targets: checking existence and length, deleting, and creating
 * files and directories. createFile uses getStorageDirectory to make sure the parent directory
 * exists. getStorageDirectory falls back to the external storage root when a path has no usable
 * parent.
 */
package com.seldaro.grace.http.storage;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

public class FileUtils {
	private static final String TAG = "a";

	public static boolean exists2(String filePath) {
		if (!TextUtils.isEmpty(filePath)) {
			File file = new File(filePath);
			return file.exists();
		}

		return false;
	}

	/**
	 * Returns -1 for an empty or missing path or for a directory, so a 0-byte file (length 0) can
	 * be told apart from a missing one.
	 */
	public static long getLength(String filePath) {
		if (exists2(filePath)) {
			File file = new File(filePath);

			if (file.isFile()) {
				Log2.LOGGER.debug(TAG, "length : " + filePath + "/" + file.length());
				return file.length();
			}
		}

		Log2.LOGGER.debug(TAG, "length : " + filePath + "/ -1");
		return -1;
	}

	public static void delete(String filePath) {
		if (filePath == null || filePath.length() <= 0) {
			return;
		}

		File file = new File(filePath);

		if (file.exists()) {
			file.delete();
			Log2.LOGGER.debug(TAG, "delete : " + filePath);
		}
	}

	public static File createDirectory(String path) {
		if (!TextUtils.isEmpty(path)) {
			File dir = new File(path);

			if (!dir.exists()) {
				dir.mkdirs();
			}

			return dir;
		} else {
			return null;
		}
	}

	/**
	 * An existing path is returned as it is; otherwise the parent is prepared and the file
	 * created, and null comes back if the parent cannot be made or createNewFile throws.
	 */
	public static File createFile(String filePath) {
		if (!TextUtils.isEmpty(filePath)) {
			File file = new File(filePath);

			if (file.exists()) {
				return file;
			}

			if (file.isDirectory()) {
				file.mkdirs();
				return file;
			}

			String dirPath = getStorageDirectory(filePath);
			File dir = new File(dirPath);

			if (!dir.exists()) {
				if (dir.mkdirs()) {
					try {
						file.createNewFile();
					} catch (IOException e) {
						Log2.LOGGER.error(TAG, e);
						return null;
					}
				} else {
					return null;
				}
			} else {
				try {
					file.createNewFile();
				} catch (IOException e) {
					Log2.LOGGER.error(TAG, e);
					return null;
				}
			}

			return file;
		}

		return null;
	}

	/**
	 * For "/data/x/a.apk" the parent "/data/x/" is created if missing and returned; for a bare
	 * "a.apk" there is no parent, so the external storage root plus "/" is returned.
	 */
	public static String getStorageDirectory(String filePath) {
		String sdCardDirectory = Environment.getExternalStorageDirectory().getPath() + "/";

		if (TextUtils.isEmpty(filePath)) {
			return sdCardDirectory;
		}

		File file = new File(filePath);
		String dir = file.getParent();

		if (TextUtils.isEmpty(dir)) {
			return sdCardDirectory;
		}

		dir += "/";
		if (!exists2(dir)) {
			createDirectory(dir);
		}

		File dirFile = new File(dir);
		try {
			// A file directly under the root, such as "/a.apk", gives the dir "//", whose File
			// path is "/", so the external storage root is returned instead.
			if (!dirFile.exists() || dirFile.getPath().equals("") || dirFile.getPath().equals("/")) {
				return sdCardDirectory;
			} else {
				return dir;
			}
		} catch (Exception e) {
			return sdCardDirectory;
		}
	}
}
