/*
 * Callbacks for the settings screen: Wi-Fi-only downloads, update time and download location.
 */
package com.pribebex.activity.interfaceview;

import com.pribebex.util.mvp.MvpView;

public interface SettingView extends MvpView {

   void downloadOverWifi(boolean isChecked);

   void selectAutomaticallyUpdateTime(String mSubmenuName);

   void selectDownloadLocation(String mSubmenuName);
}
