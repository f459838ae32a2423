/*
 * Keeps download settings in AppPreferences under fixed string keys, and each getter returns a
 * default when its key was never written. getVideoPath returns the stored folder. When none is
 * stored, it asks getStorageDirectory for a path chosen from the SD card flag and the app's
 * storage folders. The hour, minute, time text and AM/PM value are kept under separate keys, and
 * each setter writes only its own key, so callers must keep them consistent.
 */
package com.pribebex.util;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import com.pribebex.util.data.AppPreferences;
import com.pribebex.util.data.DatabaseManager;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DownloadSettings {
  /**
   * Backing store for every setting here; it is set once through the constructor.
   */
  AppPreferences preferenceStore;
  Application application;

  @Inject
  public DownloadSettings
      (Application application, DatabaseManager databaseManager, AppPreferences preferenceStore) {

    this.application = application;
    this.preferenceStore = preferenceStore;
  }

  public void setVideoPath(String path) {
    preferenceStore.putString("KEY_VIDEO_PATH", path);
  }

  public void setAutoDownloadHour(int hour) {
    preferenceStore.putInt("KEY_AUTO_DOWNLOAD_HOUR", hour);
  }

  public String getVideoPath() {
    // An empty stored path counts as unset, so storing an empty string brings back the computed
    // default.
    if (preferenceStore.getString("KEY_VIDEO_PATH", "").length() == 0) {
      return getStorageDirectory(application);
    } else {
      return preferenceStore.getString("KEY_VIDEO_PATH", "");
    }
  }

  public int getAutoDownloadHour() {
    return preferenceStore.getInt("KEY_AUTO_DOWNLOAD_HOUR", 11);
  }

  public int getAutoDownloadMin() {
    return preferenceStore.getInt("KEY_AUTO_DOWNLOAD_MIN", 0);
  }

  public String getAutoDownloadTime() {
    // The default text is separate from the hour and minute keys; nothing here derives one from
    // the other.
    return preferenceStore.getString("KEY_AUTO_DOWNLOAD_TIME", "11:00 PM");
  }

  public void setAutoDownloadTime(String time) {
    preferenceStore.putString("KEY_AUTO_DOWNLOAD_TIME", time);
  }


  public void setAutoDownloadMin(int min) {
    preferenceStore.putInt("KEY_AUTO_DOWNLOAD_MIN", min);
  }

  public void setDownloadOverWifi(boolean overWifi) {
    preferenceStore.putBoolean("KEY_DOWNLOAD_OVER_WIFI", overWifi);
  }

  public boolean isDownloadOverWifi() {
    return preferenceStore.getBoolean("KEY_DOWNLOAD_OVER_WIFI", false);
  }

  public int getAutoDownloadAmPm() {
    return preferenceStore.getInt("Pref_KEY_AUTO_DOWNLOAD_AM_PM", 1);
  }

  public void setAutoDownloadAmPm(int amPm) {
    preferenceStore.putInt("Pref_KEY_AUTO_DOWNLOAD_AM_PM", amPm);
  }

  /**
   * When the SD flag is set and a second volume is present, KEY_VIDEO_PATH or else that volume's
   * files folder is used; a removed card falls back to the first volume. Unmounted storage falls
   * back to internal files.
   */
  public String getStorageDirectory(Context context) {
    String mediaStorageDir;
    // The external files folders are queried only when shared storage reports mounted; any other
    // state uses app-private internal storage.
    String state = Environment.getExternalStorageState();
    if (Environment.MEDIA_MOUNTED.equals(state)) {
      // Index 0 is the primary volume; later entries may be null when a volume is unavailable,
      // hence the null check below.
      File[] externalFilesDirs = ContextCompat.getExternalFilesDirs(context.getApplicationContext(), null);
      File mediaStorageDirFile = (preferenceStore.getBoolean("KEY_IS_USER_HAVE_SDCARD", false) && externalFilesDirs.length > 1 && externalFilesDirs[1] != null) ?
          new File(preferenceStore.getString("KEY_VIDEO_PATH", externalFilesDirs[1].getAbsolutePath())) :
          externalFilesDirs[0];
      mediaStorageDir = mediaStorageDirFile.getAbsolutePath();
    } else {
      mediaStorageDir = context.getApplicationContext().getFilesDir().getAbsolutePath();
    }

    return mediaStorageDir;
  }

}
