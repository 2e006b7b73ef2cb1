/*
 * Reports the total byte size of the data partition from StatFs as block size times block count.
 * On any Throwable, including a method missing on old API levels, it logs and returns 0.
 */
package com.ixtefen.android.ocha.framework.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * 获取内存信息工具类
 */

public final class StorageUtils {

  public static final StorageUtils instance = new StorageUtils();

  private StorageUtils() {
  }

  /**
   * 获取内存存储空间（手机存储空间限制）
   *
   * @return 如果获取失败，返回 0
   */
  public final long getInternalStorageSize() {
    try {
      // 获取内存存储路径
      File path = Environment.getDataDirectory();
      //获取内存存储状态
      StatFs statFs = new StatFs(path.getPath());
      //获取单个存储块的大小
      long blockSizeLong = statFs.getBlockSizeLong();
      //获取存储块的数量
      long countLong = statFs.getBlockCountLong();
      // 4096-byte blocks times 1,000,000 blocks gives 4,096,000,000 bytes.
      long internalStorageSize = blockSizeLong * countLong;
      AppLogger2.INSTANCE.logInfo("StorageUtils", "get internal storage size " + internalStorageSize + ".");
      return internalStorageSize;
    } catch (Throwable th) {
      AppLogger2.INSTANCE.error("StorageUtils", "get internal storage size failed. " + th.getMessage());

      return 0;
    }
  }

}
