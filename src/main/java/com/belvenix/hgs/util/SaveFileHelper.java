/*
 * Keeps a local folder for cached sound files and turns a URL or path into a file name inside it.
 * The constructor picks that folder and stores it in a static field that the other instance
 * methods read, so an instance must be built before checkFileExist, getFileSize or doDelFile are
 * used.
 */
package com.belvenix.hgs.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 语音文件的本地缓存：外部存储可用时放在外部缓存目录，否则放在应用的缓存目录。
 */
public class SaveFileHelper {

	/** 缓存目录，以分隔符结尾，创建 SaveFileHelper 时确定并建好 */
	public static String DEFAULT_SOUND_SAVE_PATH;

	public SaveFileHelper(Context context) {
		File base = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			base = context.getExternalCacheDir();
		}
		// getExternalCacheDir can return null even when storage reports mounted, so this falls
		// back to the internal cache in that case as well.
		if (base == null) {
			base = context.getCacheDir();
		}
		File dir = new File(base, "sound");
		// The result of mkdirs is ignored; it returns false when the folder already exists, which
		// is harmless here.
		dir.mkdirs();
		DEFAULT_SOUND_SAVE_PATH = dir.getAbsolutePath() + File.separator;
	}

	/**
	 * 地址或路径转为本地文件名：取最后一段，服务器地址不同也得到同一个文件名。
	 */
	public static String changeUrlToName(String url) {
		// Without a slash, lastIndexOf gives -1 and the whole string comes back; a trailing slash
		// gives an empty name. Example: a/b/c.mp3 becomes c.mp3.
		return url.substring(url.lastIndexOf('/') + 1);
	}

	public boolean checkFileExist(String fileName) {
		return new File(DEFAULT_SOUND_SAVE_PATH, fileName).exists();
	}

	/**
	 * 文件大小（K）。
	 */
	public long getFileSize(String fileName) {
		// Integer division truncates: a 1500-byte file reports 1, and anything under 1024 bytes,
		// or a missing file, reports 0.
		return new File(DEFAULT_SOUND_SAVE_PATH, fileName).length() / 1024;
	}

	public boolean doDelFile(String fileName) {
		return new File(DEFAULT_SOUND_SAVE_PATH, fileName).delete();
	}
}
