/*
 * Implements the office engine's IMainFrame for a slide-deck viewer screen. It answers the
 * engine's display-setting queries and handles its open-finished, page-change and toolbar
 * callbacks. Every method reads the host PPTViewer given to setAppCompatActivity. The host's
 * control is used for slide queries and navigation, and its appFrame holds the document view.
 * openFileFinish adds the views, changePage drives the completion button and media list from the
 * slide numbers, and clearResources tears down audio, control and toolbars, after which the slide
 * getters return -1.
 */
package com.pribebex.activity.docviewer.ppt;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModel;
import androidx.viewpager.widget.PagerAdapter;

import com.pribebex.downloadexecution.DownloadScheduler;
import com.pribebex.model.DocumentStatus;
import com.pribebex.util.AppUtils;
import com.wxiwei.office.officereader.beans.AToolsbar;
import com.wxiwei.office.res.ResKit;
import com.wxiwei.office.system.IMainFrame;
import com.wxiwei.office.system.MainControl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PPTViewModel extends ViewModel implements IMainFrame {

    /**
     * The host screen, which every method dereferences, so setAppCompatActivity must run first.
     * Its control field is the office engine handle and its appFrame is the layout holding the
     * document view.
     */
    PPTViewer mAppCompatActivity;
    final ExecutorService es  = Executors.newSingleThreadExecutor();
    private AudioPlayerManager mAudioPlayerManager;
    /**
     * Null until the first saveBitmapToFile call, which resolves it once to the tempPic directory
     * and reuses it on later calls.
     */
    String tempFilePath;
    private boolean mOnPagerScroll=false;

    PagerAdapter mPagerAdapter;
    // 是否处于全屏显示
    private boolean fullscreen;
    /**
     * Spacer created by openFileFinish; fullScreen makes it visible, so it must exist before that
     * call.
     */
    View gapView;

    /**
     * this function used for get current slide number start from 1.
     * @return -1 : failed to get current slide number or office control no init
     */
    public int getCurrentSlideNumber()
    {
        // The control is null before the document is opened and after clearResources, so -1 covers
        // both cases; a null answer from the engine also gives -1.
        MainControl control = mAppCompatActivity.control;
        if (control == null)
        {
            return -1;
        }
        Object obj = control.getActionValue(MainControl.APP_CURRENT_PAGE_NUMBER_ID, null);
        if(obj != null)
        {
            return (int)obj;
        }
        else
        {
            return -1;
        }
    }

    /**
     * this function used for get current loaded slide count.
     * @return -1 : failed to get loaded slide count or office control no init
     */
    public int getLoadSlidesCount()
    {
        MainControl control = mAppCompatActivity.control;
        if (control == null)
        {
            return -1;
        }
        Object obj = control.getActionValue(MainControl.APP_GET_REAL_PAGE_COUNT_ID, null);
        if(obj != null)
        {
            return (int)obj;
        }
        else
        {
            return -1;
        }
    }

    /**
     * this function used for get total slide count.
     * @return -1 : failed to get slide count or office control no init
     */
    public int getSlidesCount()
    {
        MainControl control = mAppCompatActivity.control;
        if (control == null)
        {
            return -1;
        }
        Object obj = control.getActionValue(MainControl.APP_COUNT_PAGES_ID, null);
        if(obj != null)
        {
            return (int)obj;
        }
        else
        {
            return -1;
        }
    }

    /**
     * this function used for show specified slide.
     * @param index : the slide you want to show, value start from 0.
     */
    public void showSlide(int index)
    {
        // The index is 0-based here while getCurrentSlideNumber is 1-based, so the slide after the
        // current one is showSlide(getCurrentSlideNumber()). For example, on slide 3 the current
        // index is 2 and the call shows index 3.
        MainControl control = mAppCompatActivity.control;
        if (control == null || index < 0)
        {
            return;
        }
        control.actionEvent(MainControl.PG_SHOW_SLIDE_ID, index);
    }

    /**
     * this function used for get slide note by slide number. start from 1.
     * @return slide note content, or null if it has no note.
     */
    public String getSlideNote(int index)
    {
        MainControl control = mAppCompatActivity.control;
        if (control == null || index < 1)
        {
            return null;
        }
        // The action id is passed as a raw number rather than a MainControl constant, and the
        // 1-based index goes through unchanged. The answer is cast to String, so the result is
        // either note text or null.
        Object obj = control.getActionValue(1342177284, index);
        if(obj != null)
        {
            return (String)obj;
        }
        else
        {
            return null;
        }
    }

    /**
     * this function used for show next slide.
     */
    public void nextSlide()
    {
        MainControl control = mAppCompatActivity.control;
        if (control == null)
        {
            return;
        }
        // Each page-down moves one slide. With no control the call is skipped silently, as in
        // previousSlide.
        control.actionEvent(MainControl.APP_PAGE_DOWN_ID, null);
    }

    /**
     * this function used for show previous slide.
     */
    public void previousSlide()
    {
        MainControl control = mAppCompatActivity.control;
        if (control == null)
        {
            return;
        }
        control.actionEvent(MainControl.APP_PAGE_UP_ID, null);
    }


    public void saveBitmapToFile(Bitmap bmp)
    {
        if(bmp == null)
        {
            return;
        }

        // First call only. It picks the external storage root when that is mounted, else the app's
        // internal files directory, then appends tempPic and creates that folder if missing.
        if(tempFilePath == null)
        {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
            {
                tempFilePath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath();
            }
            else
            {
                tempFilePath = mAppCompatActivity.getFilesDir().getAbsolutePath();
            }

            File tempPath = new File(tempFilePath + File.separatorChar
                + "tempPic");
            if (!tempPath.exists())
            {
                tempPath.mkdir();
            }

            tempFilePath = tempPath.getAbsolutePath();
        }

        // Every export uses the same file name, so the previous image is deleted and replaced and
        // only the latest bitmap remains.
        File file = new File(tempFilePath + File.separatorChar
            + "export_image.jpg");
        try
        {
            if(file.exists())
            {
                file.delete();
            }
            file.createNewFile();
            FileOutputStream stream = new FileOutputStream(file);
            try
            {
                // Quality 100 is the highest JPEG setting. The finally block closes the stream
                // even if compress or flush throws, and an IOException is only printed, so the
                // caller is not told.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                stream.flush();
            }
            finally
            {
                stream.close();
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void openFileFinish()
    {
        {
            // The order matters: the 1-pixel white spacer is added first so it comes before the
            // document view in the frame, and the view then takes the remaining space with
            // MATCH_PARENT.
            gapView=new View(mAppCompatActivity);
            gapView.setBackgroundColor(Color.WHITE);
            LinearLayout.LayoutParams lp= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,1);
            mAppCompatActivity.appFrame.addView(gapView,lp);
            View view = mAppCompatActivity.control.getView();
            mAppCompatActivity.appFrame.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        }

    }

    public AudioPlayerManager getAudioPlayerManager() {
        return mAudioPlayerManager;
    }

    public void setAppCompatActivity(PPTViewer mAppCompatActivity) {
        this.mAppCompatActivity = mAppCompatActivity;
        // Each call creates a fresh AudioPlayerManager bound to the given host.
        mAudioPlayerManager=new AudioPlayerManager(mAppCompatActivity);
    }
    public void dispose()
    {

    }

    /**
     * Runs in this order: stop audio, dispose the engine control and null it so later slide
     * queries return -1, dispose toolbar children, then drop appFrame so updateToolsbarStatus
     * returns early. Any exception, including one from a null host, is printed and ends the
     * cleanup at that point.
     */
    public void clearResources(){
        try{
            if (mAudioPlayerManager!=null){
                mAudioPlayerManager.cleanUpResources();
            }
            if (mAppCompatActivity.control != null)
            {
                mAppCompatActivity.control.dispose();
                mAppCompatActivity.control=null;
            }
            if (mAppCompatActivity.appFrame != null)
            {
                int count = mAppCompatActivity.appFrame.getChildCount();
                for(int idx = 0; idx< count; idx++)
                {
                    View view = mAppCompatActivity.appFrame.getChildAt(idx);
                    if (view instanceof AToolsbar)
                    {
                        ((AToolsbar)view).dispose();
                    }
                }
                mAppCompatActivity.appFrame=null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public Activity getActivity() {
        return mAppCompatActivity;
    }

    @Override
    public String getAppName()
    {
        return null;
    }

    @Override
    public String getTXTDefaultEncode()
    {
        // GBK, a Chinese character set, is the default encoding offered for plain-text files.
        return "GBK";
    }

    @Override
    public boolean isTouchZoom()
    {
        return true;
    }

    @Override
    public boolean isZoomAfterLayoutForWord()
    {
        return false;
    }

    @Override
    public boolean isDrawPageNumber()
    {
        return false;
    }

    @Override
    public boolean isChangePage()
    {
        return true;
    }

    @Override
    public int getBottomBarHeight()
    {
        return 0;
    }

    public int getTopBarHeight()
    {
        return 0;
    }

    @Override
    public boolean isShowFindDlg()
    {
        return true;
    }

    @Override
    public boolean isThumbnail()
    {
        return false;
    }

    @Override
    public void setThumbnail(boolean isThumbnail)
    {

    }


    @Override
    public boolean isShowPasswordDlg()
    {
        return true;
    }

    @Override
    public boolean isShowTXTEncodeDlg()
    {
        return true;
    }

    @Override
    public boolean isWriteLog()
    {
        return true;
    }

    public void setWriteLog(boolean wl)
    {

    }

    @Override
    public File getTemporaryDirectory()
    {
        // Prefers the app-specific external directory. getExternalFilesDir returns null when
        // shared storage is unavailable, so the internal files directory is the fallback.
        File filesDir = mAppCompatActivity.getExternalFilesDir(null);
        if (filesDir != null) return filesDir;

        return mAppCompatActivity.getFilesDir();
    }

    @Override
    public void setFindBackForwardState(boolean enable)
    {

    }


    @Override
    public boolean isShowProgressBar()
    {
        return true;
    }

    @Override
    public boolean isIgnoreOriginalSize()
    {
        return false;
    }

    public void setIgnoreOriginalSize(boolean b)
    {

    }

    @Override
    public boolean isShowZoomingMsg()
    {
        return false;
    }

    @Override
    public Object getViewBackground()
    {
        // The Color constant is an int, boxed to Integer by the Object return type.
        return Color.GRAY;
    }

    @Override
    public boolean isPopUpErrorDlg()
    {
        return true;
    }

    @Override
    public boolean doActionEvent(int actionID, Object obj)
    {
        return false;
    }

    @Override
    public void changeZoom()
    {

    }

    @Override
    public void updateToolsbarStatus() {
        if (mAppCompatActivity.appFrame == null)
        {
            return;
        }
        // Only direct children of appFrame are checked, the same walk clearResources uses, so a
        // toolbar nested inside another view is not reached.
        int count = mAppCompatActivity.appFrame.getChildCount();
        for(int idx = 0; idx< count; idx++)
        {
            View view = mAppCompatActivity.appFrame.getChildAt(idx);
            if (view instanceof AToolsbar)
            {
                ((AToolsbar)view).updateStatus();
            }
        }
    }

    @Override
    public String getLocalString(String key) {
        return ResKit.instance().getLocalString(key);
    }

    @Override
    public void showProgressBar(boolean show)
    {

    }

    @Override
    public byte getPageListViewMovingPosition()
    {
        return 0;
    }

    @Override
    public void completeLayout()
    {

    }

    @Override
    public boolean onEventMethod(View view, MotionEvent e1, MotionEvent e2, float x, float y, byte type)
    {
        return false;
    }

    @Override
    public void error(int errorCode)
    {

    }

    @Override
    public void updateViewImages(List<Integer> viewList)
    {

    }

    @Override
    public void fullScreen(boolean fullscreen)
    {
        // Whatever the argument, the window is put into its non-fullscreen state: the title bar's
        // parent and the spacer are shown, the fullscreen and no-limits flags are cleared and
        // orientation follows the sensor. Only the field keeps the passed value.
        this.fullscreen = fullscreen;
        // 显示状态栏
        ((View)mAppCompatActivity.getWindow().findViewById(android.R.id.title).getParent()).setVisibility(View.VISIBLE);
        gapView.setVisibility(View.VISIBLE);
        final WindowManager.LayoutParams attrs = mAppCompatActivity.getWindow().getAttributes();
        // Clearing the bit in this attributes object has no effect until setAttributes writes it
        // back on the next line.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mAppCompatActivity.getWindow().setAttributes(attrs);
        mAppCompatActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        mAppCompatActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        AppUtils.logMessage("fullScreen--");
    }

    @Override
    public byte getWordDefaultView()
    {
        return 0;
    }


    public void updateDocumentStatus(DocumentStatus documentStatus, String userID, String action, int iCurrent, String documentPath, boolean requestPermission, DownloadScheduler downloadScheduler)
    {
        // A null status is replaced by a new DocumentStatus. Only the user id and resume position
        // are set before it is saved through the scheduler's course access, so downloadScheduler
        // must be non-null.
        DocumentStatus data=documentStatus;
        if (data==null){
            data=new DocumentStatus();
        }

        data.setUserID(userID);
        data.setLastResume(iCurrent);

        downloadScheduler.getCourseAccess().saveDocumentStatus(data);

    }

    @Override
    public void changePage() {
        // Both numbers are 1-based, so on slide 10 of a 10-slide deck the test 10 == 10 shows the
        // complete button. If the control is null, both sides are -1 and the button is also shown.
        if (getCurrentSlideNumber()==getSlidesCount()){
            mAppCompatActivity.getViewDataBinding().completeButton.setVisibility(View.VISIBLE);
        }else{
            mAppCompatActivity.getViewDataBinding().completeButton.setVisibility(View.GONE);
        }

        // The media adapter takes a 0-based index, so slide 1 maps to 0. With no control it
        // receives -2.
        mAppCompatActivity.updateMediaAdapter(getCurrentSlideNumber()-1);
    }
}
