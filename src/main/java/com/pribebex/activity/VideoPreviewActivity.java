/*
 * Plays a chapter's video from local storage and records progress against the course and lesson
 * passed in the intent. onCreate loads the stage rows for the chapter and user, sends a START
 * report on a first viewing, then starts playback with autoplay. onPrepared seeks to the stored
 * resume position, and onDestroy saves the current one. The done button appears only after
 * playback completes. Pressing it then reports COMPLETE unless the stored row is already marked
 * sent; pressing it before that just closes the screen through completed.
 */
package com.pribebex.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.pribebex.ApplicationManager;
import com.pribebex.R;
import com.pribebex.databinding.VideoPlayerBaseBinding;
import com.pribebex.downloadexecution.DownloadScheduler;
import com.pribebex.model.ChapterEmbedData;
import com.pribebex.model.CourseViewModel;
import com.pribebex.model.DocumentStatus;
import com.pribebex.model.StagesData;
import com.pribebex.util.AppUtils;
import com.pribebex.util.FileUtils;
import com.pribebex.util.MsgUtils;
import com.pribebex.util.Status;
import com.pribebex.util.StatusSyncManager;
import com.pribebex.util.bettervideoplayer.BetterVideoPlayer;
import com.pribebex.util.bettervideoplayer.PlayerListener;
import com.pribebex.util.data.AppPreferences;
import com.pribebex.util.listener.CompletionListener;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * It is used as the activity class for playing the video of a chapter.
 */
public class VideoPreviewActivity extends BaseActivity<VideoPlayerBaseBinding> implements CompletionListener {
    /**
     * Key of the chapter extra, which CourseSummaryActivity.openVideoPreview puts in the intent.
     */
    public static final String KEY_VIDEO_DATA = "KEY_VIDEO_DATA";

    ChapterEmbedData mChapterEmbedData;
    public CourseViewModel mCourse;
    private DownloadScheduler mDownloadingManager;
    private AppPreferences mSharedPrefsHelper;
    public String mLessonID;
    /**
     * Creation date of the first stage row, or the current date on a first viewing; used as the
     * start date in every report.
     */
    public String mStartDate = "";
    public String mLessonVersion;
    Disposable disposable;
    /**
     * Stage rows for this chapter, user, course and lesson; only the first one is used.
     */
    List<StagesData> list;
    /**
     * Status of the first stage row, read again by the done button to choose which report to send.
     */
    String status = "";
    /**
     * Set by onCompletion and cleared by onStarted, so a replay must reach the end again before
     * the done button reports completion.
     */
    boolean isCompleted = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSharedPrefsHelper = ApplicationManager.getInstance(getApplicationContext()).getPrefs();
        mDownloadingManager = ApplicationManager.getInstance(getApplicationContext()).getDownloadExecutor();
        mChapterEmbedData = getIntent().getParcelableExtra(KEY_VIDEO_DATA);
        mCourse = getIntent().getParcelableExtra(CourseSummaryActivity.KEY_COURSE_DATA);
        mLessonID = getIntent().getStringExtra("KEY_LESSON_ID");
        mLessonVersion = getIntent().getStringExtra("KEY_LESSON_VERSION");
        // The chapter and course extras are dereferenced right away, and the first row is read
        // without a size check, so both extras and at least one stage row must exist.
        list = mDownloadingManager.getStagesAccess().getStages(mChapterEmbedData.getChapter().getChapterId(), mChapterEmbedData.getChapter().getVersion(), mSharedPrefsHelper.getString("user-pno", ""),mCourse.getCourseId(), mCourse.getCourseVersion(),mLessonID, mLessonVersion);
        status = list.get(0).getStatus();

        // A status other than null or "new" means the chapter was opened before, so its original
        // creation date is kept. Otherwise a START report is sent with an empty end date and
        // position 0.
        if (status != null && !status.equalsIgnoreCase("new")) {
            mStartDate = list.get(0).getCreatedOn();
        } else {
            mStartDate = AppUtils.getCurrentDate();
            StatusSyncManager.INSTANCE.reportContentStatus(this, mDownloadingManager, disposable, mStartDate, "", Status.START.getStatus(), 0, mCourse.getCourse_ID(), mCourse.getCourseVersion(), mLessonID, mLessonVersion, mChapterEmbedData.getChapter().getChapterId(), mChapterEmbedData.getChapter().getVersion(), mChapterEmbedData.getChapter().getDocType().toLowerCase(), mSharedPrefsHelper.getString("user-pno", ""), null, null, null, "", "",null);
        }
        // The storage link is parsed as a URI, resolved to a local file by FileUtils, and played
        // from a file URI.
        getViewDataBinding().videoPlayer.setSource(Uri.fromFile(FileUtils.getFileFromUri(getApplicationContext(), Uri.parse(mChapterEmbedData.getChapter().getStorageLink()))));
        getViewDataBinding().videoPlayer.setCallback(new PlayerListener() {


            @Override
            public void onCompletion(BetterVideoPlayer betterVideoPlayer) {
                isCompleted = true;
                getViewDataBinding().doneButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(BetterVideoPlayer betterVideoPlayer, Exception e) {
                e.printStackTrace();
                // The error is shown as a long toast with the exception's message; playback is not
                // retried.
                MsgUtils.showToast(VideoPreviewActivity.this, 1, e.getMessage(), MsgUtils.ToastLength.LONG);
            }

            @Override
            public void onPrepared(BetterVideoPlayer betterVideoPlayer) {
                getViewDataBinding().videoPlayer.setVolume(1.0f, 1.0f);
                // Resume from the last saved position
                DownloadScheduler.StagesAccess stagesAccess = mDownloadingManager.getStagesAccess();
                Integer savedPosition = stagesAccess.getLastResume(mChapterEmbedData.getChapter().getChapterId(), mChapterEmbedData.getChapter().getVersion(), mSharedPrefsHelper.getString("user-pno", ""),mCourse.getCourseId(), mCourse.getCourseVersion(),mLessonID, mLessonVersion);
                // A missing saved position starts the video from 0.
                betterVideoPlayer.seekTo(savedPosition == null ? 0 : savedPosition);
            }

            @Override
            public void onBuffering(int i) {

            }

            @Override
            public void onPaused(BetterVideoPlayer betterVideoPlayer) {

            }

            @Override
            public void onPreparing(BetterVideoPlayer betterVideoPlayer) {
                // The done button stays hidden while a source is being prepared.
                getViewDataBinding().doneButton.setVisibility(View.GONE);
            }

            @Override
            public void onStarted(BetterVideoPlayer betterVideoPlayer) {
                isCompleted = false;
                getViewDataBinding().doneButton.setVisibility(View.GONE);
            }

            @Override
            public void onToggleControls(BetterVideoPlayer betterVideoPlayer, boolean isShowing) {

            }
        });

        setSupportActionBar(getViewDataBinding().toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getViewDataBinding().toolbar.setNavigationOnClickListener(view -> onBackPressed());
        // Autoplay is set and start is called as well, so playback begins without user input.
        getViewDataBinding().videoPlayer.setAutoPlay(true);
        getViewDataBinding().videoPlayer.start();
        getViewDataBinding().doneButton.setOnClickListener(view -> {
            if (isCompleted) {
                // A status past "new" and "started" is resent only if the stored row is not yet
                // marked as sent; otherwise the screen just closes. A null, "new" or "started"
                // status always gets a full COMPLETE report with the current position.
                if (status != null && !status.equalsIgnoreCase("new") && !status.equalsIgnoreCase("started")) {
                    if (!list.get(0).isWebSend()) {
                        // Passes this activity as the CompletionListener along with the current
                        // playback position.
                        StatusSyncManager.INSTANCE.reportContentStatusSimple(this, mDownloadingManager, disposable, mStartDate, AppUtils.getCurrentDate(), Status.COMPLETE.getStatus(), getViewDataBinding().videoPlayer.getCurrentPosition(), mCourse.getCourse_ID(), mCourse.getCourseVersion(), mLessonID, mLessonVersion, mChapterEmbedData.getChapter().getChapterId(), mChapterEmbedData.getChapter().getVersion(), mChapterEmbedData.getChapter().getDocType().toLowerCase(), mSharedPrefsHelper.getString("user-pno", ""), true, this,null,null,null);
                    } else completed(false);

                } else {
                    StatusSyncManager.INSTANCE.reportContentStatus(this, mDownloadingManager, disposable, mStartDate, AppUtils.getCurrentDate(), Status.COMPLETE.getStatus(), getViewDataBinding().videoPlayer.getCurrentPosition(), mCourse.getCourse_ID(), mCourse.getCourseVersion(), mLessonID, mLessonVersion, mChapterEmbedData.getChapter().getChapterId(), mChapterEmbedData.getChapter().getVersion(), mChapterEmbedData.getChapter().getDocType().toLowerCase(), mSharedPrefsHelper.getString("user-pno", ""), this, null, null, "", "",null);
                }
            } else {
                // Leaving before the video ends sends no report, but completed still shows the
                // completion toast and closes the screen.
                completed(false);
            }

        });

    }

    @Override
    protected void onDestroy() {
        // Save the playback position before the player is released
        DownloadScheduler.StagesAccess stagesAccess = mDownloadingManager.getStagesAccess();
        stagesAccess.saveStageLastResume(getViewDataBinding().videoPlayer.getCurrentPosition(), mChapterEmbedData.getChapter().getChapterId(), mChapterEmbedData.getChapter().getVersion(), mSharedPrefsHelper.getString("user-pno", ""),mCourse.getCourseId(), mCourse.getCourseVersion(), mLessonID, mLessonVersion);
        // The player is stopped and released before the activity's own teardown runs.
        getViewDataBinding().videoPlayer.stop();
        getViewDataBinding().videoPlayer.release();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Playback is paused whenever the activity leaves the foreground; no onResume here
        // restarts it.
        getViewDataBinding().videoPlayer.pause();
        super.onPause();
    }

    /**
     * A null status is replaced by a new record. The user, lesson and resume position are then
     * stamped on it before it is saved.
     */
    public void updateDocumentStatus(DocumentStatus status, String lessonId, int progress, String lessonVersion, boolean isFromStatusService) {
        if (status == null) status = new DocumentStatus();
        status.setUserID(mSharedPrefsHelper.getString("user-pno", ""));
        status.setLessonID(lessonId);
        status.setLessonVersion(lessonVersion);
        status.setLastResume(progress);
        mDownloadingManager.getCourseAccess().saveDocumentStatus(status);
    }

    @Override
    public int setView() {
        return R.layout.activity_video_preview;
    }

    @Override
    public void completed(boolean isWebSend) {

        MsgUtils.showToast(VideoPreviewActivity.this, 1, getString(R.string.completePdf), MsgUtils.ToastLength.LONG);
        Intent intent = new Intent();
        setResult(CourseSummaryActivity.KEY_SELECTED_CHAPTER, intent);
        finish();

    }
}
