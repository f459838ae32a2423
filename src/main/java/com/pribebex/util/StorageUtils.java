/*
 * Storage helpers that find a removable card under /storage, measure free and total space through
 * StatFs, check the app's external folders, format byte counts and post a low-memory notification.
 * detectSdCard records the card path in a static field that getSdCardAvailableMb later reads, so
 * it must run first.
 */
package com.pribebex.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.pribebex.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StorageUtils {
  /**
   * Shared by every instance; it keeps its last value when a later scan finds no card.
   */
  private static String sdCardPath = "";

  public static boolean detectSdCard() {
    boolean isAvailable = false;
    File storageRoot = new File("/storage");
    List<File> storageEntries = new ArrayList();
    if (storageRoot.listFiles() != null) {
      Collections.addAll(storageEntries, storageRoot.listFiles());
    }
    // Any /storage entry that is not a built-in volume is taken as a removable card.
    for (int i = 0; i < storageEntries.size(); i++) {
      String sdName = storageEntries.get(i).getName();
      if (!sdName.equals("self") &&
          !sdName.equals("knox-emulated") &&
          !sdName.equals("emulated") &&
          !sdName.equals("sdcard0") &&
          !sdName.equals("container") &&
          !sdName.equals("enc_emulated")) {
        // When several entries are not built-in volumes, the last one listed wins.
        sdCardPath = storageEntries.get(i).getAbsolutePath();
        isAvailable = true;
      }
    }
    return isAvailable;
  }

  public static boolean isSdCardAvailable() {
    return detectSdCard();
  }


  public long getExternalAvailableMb() {
    return (long) (getAvailableBytes(Environment.getExternalStorageDirectory().getAbsolutePath()) / (1024 * 1024.0));
  }

  public long getSdCardAvailableMb() {
    // Uses the path recorded by the last successful detectSdCard call.
    return (long) (getAvailableBytes(sdCardPath) / (1024 * 1024.0));
  }

  public boolean ensureExternalFilesDir(Context context) {
    // Null while shared storage is unavailable.
    if (context.getExternalFilesDir(null) == null) {
      return false;
    }
    File externalPath = new File(context.getExternalFilesDir(null).getAbsolutePath());
    // Returns true when the folder already exists; otherwise it returns the result of creating it,
    // so false means creation failed.
    if (!externalPath.exists()) {
      return externalPath.mkdirs();
    }
    return externalPath.exists();
  }

  public long getAvailableMb(String path) {
    return (long) (getAvailableBytes(path) / (1024 * 1024.0));
  }

  public boolean isSecondExternalAvailable(Context context) {
    File[] fileList = ContextCompat.getExternalFilesDirs(context.getApplicationContext(), null);
    // Index 1 is the second volume; it must be non-null and exist on disk to count.
    return fileList.length > 1 && fileList[1] != null && fileList[1].exists();
  }

  public long getAvailableBytes(String path) {
    File root = new File(path);
    StatFs stat = new StatFs(root.getPath());
    // Both values are held as long, so availableBlocks * blockSize is computed in 64 bits rather
    // than int.
    long blockSize = stat.getBlockSize();
    long availableBlocks = stat.getAvailableBlocks();
    return availableBlocks * blockSize;
  }

  public String formatSize(long size) {
    String suffix = null;

    // Divides by 1024 at most three times with integer division, so 1536 becomes 1KiB and
    // 5,000,000,000 becomes 4GiB.
    if (size >= 1024) {
      suffix = "KiB";
      size /= 1024;
      if (size >= 1024) {
        suffix = "MiB";
        size /= 1024;
        if (size >= 1024) {
          suffix = "GiB";
          size /= 1024;
        }
      }
    }

    StringBuilder resultBuffer = new StringBuilder(Long.toString(size));

    // Inserts a comma every three digits from the right, moving leftwards so the earlier offsets
    // stay valid: 1000 becomes 1,000 with no suffix.
    int commaOffset = resultBuffer.length() - 3;
    while (commaOffset > 0) {
      resultBuffer.insert(commaOffset, ',');
      commaOffset -= 3;
    }

    if (suffix != null) resultBuffer.append(suffix);
    return resultBuffer.toString();
  }

  public long getTotalBytes(String path) {
    File root = new File(path);
    StatFs stat = new StatFs(root.getPath());
    long blockSize = stat.getBlockSize();
    long totalBlocks = stat.getBlockCount();
    return totalBlocks * blockSize;
  }

  public boolean isEnoughSpace(long sizeToSave, long freeBytes) {
    return freeBytes >= sizeToSave;
  }

  public void showLowMemoryNotification(Activity activity) {
    NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    NotificationCompat.Builder builderInit = AppUtils.createProgressNotification("Low memory", "Course update Failed", activity.getString(R.string.memoryValidationMessage), activity, notificationManager);
    builderInit.setSmallIcon(android.R.drawable.ic_delete);
    builderInit.setOngoing(false);
    builderInit.setPriority(NotificationCompat.PRIORITY_MAX);
    // A fixed id means a repeated call replaces the previous low-memory notification instead of
    // adding another.
    notificationManager.notify(596249, builderInit.build());
  }


}
