// Stand-in for the office viewer's host interface com.wxiwei.office.system.IMainFrame (not served):
// the callbacks and settings the app's PPTViewModel implements for MainControl.
package com.wxiwei.office.system;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.util.List;

public interface IMainFrame {
    Activity getActivity();

    /** The deck is open and MainControl's view can be shown. */
    void openFileFinish();

    /** Called after every change of the shown slide. */
    void changePage();

    /** Opening failed. */
    void error(int errorCode);

    boolean isChangePage();

    boolean isTouchZoom();

    String getAppName();

    String getTXTDefaultEncode();

    boolean isZoomAfterLayoutForWord();

    boolean isDrawPageNumber();

    int getBottomBarHeight();

    boolean isShowFindDlg();

    boolean isThumbnail();

    void setThumbnail(boolean isThumbnail);

    boolean isShowPasswordDlg();

    boolean isShowTXTEncodeDlg();

    boolean isWriteLog();

    File getTemporaryDirectory();

    void setFindBackForwardState(boolean enable);

    boolean isShowProgressBar();

    boolean isIgnoreOriginalSize();

    boolean isShowZoomingMsg();

    Object getViewBackground();

    boolean isPopUpErrorDlg();

    boolean doActionEvent(int actionID, Object obj);

    void changeZoom();

    void updateToolsbarStatus();

    String getLocalString(String key);

    void showProgressBar(boolean show);

    byte getPageListViewMovingPosition();

    void completeLayout();

    boolean onEventMethod(View view, MotionEvent e1, MotionEvent e2, float x, float y, byte type);

    void updateViewImages(List<Integer> viewList);

    void fullScreen(boolean fullscreen);

    byte getWordDefaultView();
}
