/*
 * Stores per-URL download state, the file size and the bytes written, in a SQLite table. Each
 * operation opens the database, creates the table if it is absent, does its work and closes it
 * again. All access goes through one static lock that every instance shares, so operations from
 * different threads within the process run one at a time. Errors are printed and swallowed: reads
 * then return null and writes do nothing.
 */
package com.seldaro.grace.http.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONObject;

public class DownloadDatabase {
	public static final Object LOCK = new Object();

	/**
	 * After close() clears this, openDatabase returns false, so every later operation does nothing
	 * and getRecord returns null.
	 */
	private Context context = null;
	private SQLiteDatabase database;

	public DownloadDatabase(Context context) {
		this.context = context;
	}

	private boolean openDatabase() {

		// Callers already hold LOCK; Java monitors are reentrant, so taking it again here does not
		// block.
		synchronized (LOCK) {
			if (context == null)
				return false;

			try {
				database = context.openOrCreateDatabase("filedownloader.db", Context.MODE_MULTI_PROCESS, null);
				StringBuilder sql = new StringBuilder();
				// IF NOT EXISTS makes it harmless to run this on every open.
				sql.append("CREATE TABLE IF NOT EXISTS filedownloader");
				sql.append("(");
				sql.append(" id INTEGER PRIMARY KEY");
				sql.append(", url VARCHAR");
				sql.append(", filesize INTEGER");
				sql.append(", write INTEGER");
				sql.append(")");
				database.execSQL(sql.toString());
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}
	}

	private void closeDatabase() {
		synchronized (LOCK) {
			if (database != null && database.isOpen())
				try {
					database.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
	}

	/**
	 * Returns a JSON object with url, filesize and write for the matching row, or null.
	 */
	public JSONObject getRecord(String url) {
		synchronized (LOCK) {
			if (openDatabase()) {
				Cursor cursor = null;
				JSONObject rs = null;
				try {
					cursor = database.rawQuery(" Select * From filedownloader Where url=?", new String[]{String.valueOf(url)});
					if (cursor != null) {
						// Only exactly one matching row yields a record; with no row or with
						// several rows the result is null.
						if (cursor.getCount() == 1) {
							cursor.moveToFirst();
							rs = new JSONObject();
							rs.put("url", cursor.getString(cursor.getColumnIndex("url")));
							rs.put("filesize", cursor.getLong(cursor.getColumnIndex("filesize")));
							rs.put("write", cursor.getLong(cursor.getColumnIndex("write")));
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (cursor != null && !cursor.isClosed()) {
						try {
							cursor.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// The database is closed after every query, so the next call opens it again.
					closeDatabase();
				}
				return rs;
			}

			return null;
		}
	}

	public void close() {
		synchronized (LOCK) {
			closeDatabase();
			context = null;
		}
	}

	/**
	 * Deleting and then inserting leaves one row for the url from this call, whether or not a row
	 * was there before.
	 */
	public void saveRecord(String url, long filesize, long write) {
		synchronized (LOCK) {
			if (openDatabase()) {
				try {
					String[] args = {String.valueOf(url)};
					ContentValues values = new ContentValues();
					values.put("url", url);
					values.put("filesize", filesize);
					values.put("write", write);
					database.delete("filedownloader", "url=?", args);
					database.insert("filedownloader", null, values);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					closeDatabase();
				}
			}
		}
	}

	public void deleteRecord(String url) {
		synchronized (LOCK) {
			if (openDatabase()) {
				try {
					String[] args = {String.valueOf(url)};
					database.delete("filedownloader", "url=?", args);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					closeDatabase();
				}
			}
		}
	}

	/**
	 * Only changes rows that already exist; if no row has this url, nothing is written, unlike
	 * saveRecord.
	 */
	public void updateRecord(String url, long filesize, long write) {
		synchronized (LOCK) {
			if (openDatabase()) {
				try {
					ContentValues values = new ContentValues();
					values.put("url", url);
					values.put("filesize", filesize);
					values.put("write", write);
					String[] args = {String.valueOf(url)};
					database.update("filedownloader", values, "url=?", args);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					closeDatabase();
				}
			}
		}
	}
}
