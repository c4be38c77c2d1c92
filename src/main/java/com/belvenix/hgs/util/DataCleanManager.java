/*
 * Empties this app's storage areas, each public method choosing one location; all but
 * cleanDatabaseByName hand a directory to a recursive helper that deletes its contents and keeps
 * the directory itself.
 */
package com.belvenix.hgs.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 清除本应用的缓存、文件和数据库（“更多”页的清除缓存）。
 */
public class DataCleanManager {

	/** 删除 /data/data/包名/databases 下的所有文件 */
	public static void cleanDatabases(Context context) {
		deleteFilesByDirectory(new File(context.getApplicationInfo().dataDir, "databases"));
	}

	/** 外部存储已挂载时，删除外部缓存目录下的内容 */
	public static void cleanExternalCache(Context context) {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			// Can be null; the helper then does nothing.
			deleteFilesByDirectory(context.getExternalCacheDir());
		}
	}

	/** 删除 files 目录下的内容 */
	public static void cleanFiles(Context context) {
		deleteFilesByDirectory(context.getFilesDir());
	}

	/** 删除内部缓存目录下的内容 */
	public static void cleanInternalCache(Context context) {
		deleteFilesByDirectory(context.getCacheDir());
	}

	/** 按名称删除数据库 */
	public static void cleanDatabaseByName(Context context, String dbName) {
		context.deleteDatabase(dbName);
	}

	/** 删除目录下的文件和子目录，目录本身保留 */
	private static void deleteFilesByDirectory(File directory) {
		if (directory == null || !directory.isDirectory()) {
			return;
		}
		for (File item : directory.listFiles()) {
			// Children are emptied first because File.delete fails on a directory that still has
			// entries.
			if (item.isDirectory()) {
				deleteFilesByDirectory(item);
			}
			item.delete();
		}
	}
}
