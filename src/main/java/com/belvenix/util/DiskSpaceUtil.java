package com.belvenix.util;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.StatFs;

/**
 * 磁盘空间信息类。
 *
 */
@SuppressLint("NewApi")
public class DiskSpaceUtil {

    /**
     * 取SD卡或其他磁盘空闲空间。
     * 
     * @param pathName 磁盘路径
     * @return  返回K为单位的long类型大小
     */
    @SuppressWarnings("deprecation")
	public static long getSDFreeSize(String pathName) {
        StatFs sf = new StatFs(pathName);
        long blockSize;
        long availBlocks;
        // The Long getters exist from API 18; only above 18 are they used, so API 18 takes the int
        // path.
        if (DeviceUtil.getAndroidSDKVersion() > Build.VERSION_CODES.JELLY_BEAN_MR2) {
			blockSize = sf.getBlockSizeLong();
			availBlocks = sf.getAvailableBlocksLong();
		} else {
			// These int getters can overflow for large volumes, which is why newer versions use
			// the Long forms.
			blockSize = sf.getBlockSize();
			availBlocks = sf.getAvailableBlocks();
		}
        // Multiplying before dividing keeps precision, e.g. 1000 blocks of 4096 bytes give 4000
        // KB.
        return (availBlocks * blockSize) / 1024; // 单位KB
    }
    
    /**
     * 取SD卡或其他磁盘空闲空间。
     * 
     * @param pathName 磁盘路径
     * @return  返回M为单位的long类型大小
     */
    public static long getSDFreeSizeM(String pathName) {
        // Integer division rounds down, so under 1024 KB gives 0.
        return (getSDFreeSize(pathName) / 1024); // 单位MB
    }
    
    /**
     * 取SD卡或其他磁盘空闲空间。
     * 
     * @param pathName 磁盘路径
     * @return  返回G为单位的long类型大小
     */
    public static long getSDFreeSizeG(String pathName) {
        // Two truncating divisions; under 1 GB reports 0.
        return (getSDFreeSizeM(pathName) / 1024); // 单位GB
    }
    
    
    /**
     * 取SD卡或其他磁盘的总空间。
     * 
     * @param pathName 磁盘路径
     * @return  返回K为单位的long类型大小
     */
    @SuppressWarnings("deprecation")
	public static long getSDTotalSize(String pathName) {
        StatFs sf = new StatFs(pathName);
        long blockSize;
        long allBlocks;
        if (DeviceUtil.getAndroidSDKVersion() > Build.VERSION_CODES.JELLY_BEAN_MR2) {
        	blockSize = sf.getBlockSizeLong();
    		allBlocks = sf.getBlockCountLong();
		} else {
			blockSize = sf.getBlockSize();
	        allBlocks = sf.getBlockCount();
		}
        // Same KB formula as the free-size method, using total blocks.
        return (allBlocks * blockSize) / 1024; // 单位KB
    }
    
    /**
     * 取SD卡或其他磁盘的总空间。
     * 
     * @param pathName 磁盘路径
     * @return  返回M为单位的long类型大小
     */
    public static long getSDTotalSizeM(String pathName) {
        return (getSDTotalSize(pathName) / 1024); // 单位MB
    }
    
    /**
     * 取SD卡或其他磁盘的总空间。
     * 
     * @param pathName 磁盘路径
     * @return  返回G为单位的long类型大小
     */
    public static long getSDTotalSizeG(String pathName) {
        return (getSDTotalSizeM(pathName) / 1024); // 单位GB
    }
    
    
    /**
     * 取SD卡或其他磁盘的总空间。
     * 
     * @param pathName 磁盘路径
     * @return  返回以G为单位、保留两位小数的字符串
     */
    public static String getPathTotalSize(String pathName) {
        long intTotalSize = getSDTotalSize(pathName);
        // KB to GB as a double, e.g. 1572864 KB gives 1.50.
        double sd_Size = intTotalSize / 1024.0 / 1024;
        // %.2f follows the default locale, so the decimal separator may be a comma.
        return String.format("%.2f", sd_Size);
    }
    
    /**
     * 取SD卡或其他磁盘的空闲空间。
     * 
     * @param pathName 磁盘路径
     * @return  返回以G为单位、保留两位小数的字符串
     */
    public static String getPathFreeSize(String pathName) {
        long intFreeSize = getSDFreeSize(pathName);
        // Same conversion as the total-size string, e.g. 524288 KB gives 0.50.
        double sd_Size = intFreeSize / 1024.0 / 1024;
        return String.format("%.2f", sd_Size);
    }
}
