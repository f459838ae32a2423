/*
 * Opens a downloaded chapter PDF at its saved page and records the user's progress and completion
 * for one chapter of a lesson and course. onCreate reads the chapter, course and lesson from the
 * intent, looks up the chapter's stage rows, reports a start when the chapter is new, and loads
 * the file into the PDF view. Reaching the last page shows a complete chip. Tapping the chip
 * reports completion through StatusSyncManager, passing this activity as the CompletionListener,
 * whose completed method closes the screen with a result. onDestroy stores the current page as the
 * resume point unless the chapter has been completed.
 */
package com.pribebex.activity.docviewer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.link.DefaultLinkHandler;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.pribebex.ApplicationManager;
import com.pribebex.R;
import com.pribebex.activity.BaseActivity;
import com.pribebex.activity.CourseSummaryActivity;
import com.pribebex.databinding.PdfViewerBaseBinding;
import com.pribebex.downloadexecution.DownloadScheduler;
import com.pribebex.model.ChapterEmbedData;
import com.pribebex.model.CourseViewModel;
import com.pribebex.model.DocumentStatus;
import com.pribebex.model.StagesData;
import com.pribebex.util.AppUtils;
import com.pribebex.util.MsgUtils;
import com.pribebex.util.Status;
import com.pribebex.util.StatusSyncManager;
import com.pribebex.util.data.AppPreferences;
import com.pribebex.util.listener.CompletionListener;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

public class PdfViewerActivity extends BaseActivity<PdfViewerBaseBinding> implements CompletionListener {

    public static final String KEY_PDF_DATA = "KEY_PDF_DATA";
    public CourseViewModel mCourse;
    public String mLessonID;
    public String mLessonVersion;
    ChapterEmbedData mChapterEmbedData;
    List<StagesData> list;
    private AppPreferences mSharedPrefsHelper;
    private DownloadScheduler mDownloadingManager;
    /**
     * Page stored when the screen opened. Unlike lastResume it does not change with paging, and
     * onDestroy compares it with 0.
     */
    private Integer mLastResume;
    private Integer lastResume;
    Disposable disposable;
    public String status;
    public String mStartDate;

    /**
     * Starting at an empty string keeps status non-null until onCreate reads the stage status.
     */
    public PdfViewerActivity() {
        status = "";
    }

    /**
     * Only a false argument acts: it shows the completion toast, sets KEY_SELECTED_CHAPTER as the
     * result code with an empty intent, and finishes. A true argument does nothing here.
     */
    @Override
    public void completed(boolean isWebSend) {
        if (!isWebSend) {
            MsgUtils.showToast(PdfViewerActivity.this,
                    1, getString(R.string.completePdf), MsgUtils.ToastLength.LONG);

            Intent intent = new Intent();
            setResult(CourseSummaryActivity.KEY_SELECTED_CHAPTER, intent);
            finish();
        }
    }

    @Override
    public int setView() {
        return R.layout.activity_pdf_viewer;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mSharedPrefsHelper = getSharedPrefsHelper();
        mDownloadingManager = ApplicationManager.getInstance(getApplicationContext()).getDownloadExecutor();
        mChapterEmbedData = getIntent().getParcelableExtra(KEY_PDF_DATA);
        mCourse = getIntent().getParcelableExtra(CourseSummaryActivity.KEY_COURSE_DATA);
        mLessonID = getIntent().getStringExtra("KEY_LESSON_ID");
        mLessonVersion = getIntent().getStringExtra("KEY_LESSON_VERSION");
        // The stage rows are keyed by chapter id and version, the user-pno preference, course id
        // and version, and lesson id and version. Only the first row is used, so the list must not
        // be empty or get(0) throws.
        list = mDownloadingManager.getStagesAccess().getStages(mChapterEmbedData.getChapter().getChapterId(),
                mChapterEmbedData.getChapter().getVersion(), mSharedPrefsHelper.getString("user-pno", ""),
                mCourse.getCourseId(), mCourse.getCourseVersion(), mLessonID, mLessonVersion);

        status = list.get(0).getStatus();
        // A null status or "new" counts as unstarted: the start date becomes today and a START
        // report goes out with page 0. Any other status keeps the date the row was created on as
        // the start date.
        if (status != null && !status.equalsIgnoreCase("new")) {
            mStartDate = list.get(0).getCreatedOn();
        } else {
            mStartDate = AppUtils.getCurrentDate();
            StatusSyncManager.INSTANCE.reportContentStatus(this, mDownloadingManager, disposable, mStartDate, "",
                    Status.START.getStatus(), 0, mCourse.getCourse_ID(), mCourse.getCourseVersion(),
                    mLessonID, mLessonVersion, mChapterEmbedData.getChapter().getChapterId(),
                    mChapterEmbedData.getChapter().getVersion(), mChapterEmbedData.getChapter().getDocType().toLowerCase(), mSharedPrefsHelper.getString("user-pno", ""),
                    null, null, null, "", "", null);
        }
        mLastResume = mDownloadingManager.getStagesAccess().getLastResume(mChapterEmbedData.getChapter().getChapterId(),
                mChapterEmbedData.getChapter().getVersion(), mSharedPrefsHelper.getString("user-pno", ""),
                mCourse.getCourseId(), mCourse.getCourseVersion(), mLessonID, mLessonVersion);

        lastResume = mLastResume;
        // The saved page, or 0 when none is stored, is the first page shown; night mode and
        // horizontal swipe come from stored preferences.
        PDFView.Configurator configurator = getViewDataBinding().pdfViewer.fromFile(new File(mChapterEmbedData.getChapter().getStorageLink()))
                .defaultPage(lastResume == null ? 0 : lastResume)
                .enableSwipe(true)
                .onPageChange((page, pageCount) -> {
                    lastResume = page;
                    // Pages are zero-based, so in a 10-page file the chip appears on page 9 and
                    // hides again when the user moves back.
                    if (page == (pageCount - 1)) {
                        getViewDataBinding().completeChip.setVisibility(View.VISIBLE);
                    } else {
                        getViewDataBinding().completeChip.setVisibility(View.GONE);
                    }
                })
                .scrollHandle(new DefaultScrollHandle(this))
                .spacing(2)
                .onPageError((page, t) -> t.printStackTrace())
                .enableDoubletap(true)
                .linkHandler(new DefaultLinkHandler(getViewDataBinding().pdfViewer))
                .enableAnnotationRendering(false)
                .autoSpacing(true)
                .enableAntialiasing(true)
                .nightMode(ApplicationManager.getInstance(getApplicationContext()).getPrefs().getBoolean("KEY_NIGHT_MODE", false))
                .swipeHorizontal(ApplicationManager.getInstance(getApplicationContext()).getPrefs().getBoolean("KEY_PDF_SCROLL", false));
        configurator.load();

        getViewDataBinding().toolbar.setTitle(mChapterEmbedData.getChapter().getChapterName());
        getViewDataBinding().toolbar.setNavigationOnClickListener(v -> onBackPressed());
        getViewDataBinding().completeChip.setOnClickListener(v -> {
            // Any status other than new or started takes this branch. If the first row is marked
            // web-sent, completed(false) closes the screen at once; otherwise
            // reportContentStatusSimple sends COMPLETE with the current page and this activity as
            // the listener.
            if (status != null && !status.equalsIgnoreCase("new") && !status.equalsIgnoreCase("started")) {
                if (list.get(0).isWebSend()) {
                    completed(false);
                } else {
                    StatusSyncManager.INSTANCE.reportContentStatusSimple(PdfViewerActivity.this, mDownloadingManager, disposable, mStartDate,
                            AppUtils.getCurrentDate(), Status.COMPLETE.getStatus(), getViewDataBinding().pdfViewer.getCurrentPage(), mCourse.getCourse_ID(),
                            mCourse.getCourseVersion(), mLessonID, mLessonVersion, mChapterEmbedData.getChapter().getChapterId(),
                            mChapterEmbedData.getChapter().getVersion(), mChapterEmbedData.getChapter().getDocType().toLowerCase(),
                            mSharedPrefsHelper.getString("user-pno", ""), true, PdfViewerActivity.this, null, null, null);
                }
            } else {
                // Set before reporting, so onDestroy treats the chapter as completed whatever the
                // report does. Both completion reports pass the original start date and today as
                // the end date.
                status = "completed";
                StatusSyncManager.INSTANCE.reportContentStatus(this, mDownloadingManager, disposable, mStartDate,
                        AppUtils.getCurrentDate(), Status.COMPLETE.getStatus(), getViewDataBinding().pdfViewer.getCurrentPage(), mCourse.getCourse_ID(),
                        mCourse.getCourseVersion(), mLessonID, mLessonVersion, mChapterEmbedData.getChapter().getChapterId(),
                        mChapterEmbedData.getChapter().getVersion(), mChapterEmbedData.getChapter().getDocType().toLowerCase(), mSharedPrefsHelper.getString("user-pno", ""),
                        PdfViewerActivity.this, null, null, "", "", null);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // An unfinished chapter always saves the current page as its resume point. A completed one
        // saves only when the page stored at open time was 0, for example a chapter finished on
        // its first visit; otherwise the stored page is kept.
        if (!"completed".equalsIgnoreCase(status)) {
            mDownloadingManager.getStagesAccess().saveStageLastResume(getViewDataBinding().pdfViewer.getCurrentPage(), mChapterEmbedData.getChapter().getChapterId(),
                    mChapterEmbedData.getChapter().getVersion(), mSharedPrefsHelper.getString("user-pno", ""),
                    mCourse.getCourseId(), mCourse.getCourseVersion(), mLessonID, mLessonVersion);
        } else {
            if (mLastResume == 0 && status.equalsIgnoreCase("completed")) {
                mDownloadingManager.getStagesAccess().saveStageLastResume(getViewDataBinding().pdfViewer.getCurrentPage(), mChapterEmbedData.getChapter().getChapterId(),
                        mChapterEmbedData.getChapter().getVersion(), mSharedPrefsHelper.getString("user-pno", ""),
                        mCourse.getCourseId(), mCourse.getCourseVersion(), mLessonID, mLessonVersion);
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds a DocumentStatus when none is given, sets the user id and the last resume page from
     * progress, and saves it through the course access.
     */
    public void updateDocumentStatus(DocumentStatus vCurrentStatus, String status, int progress, String timeSpent, boolean isContentComplete) {

        if (vCurrentStatus == null) {
            vCurrentStatus = new DocumentStatus();
        }
        vCurrentStatus.setUserID(mSharedPrefsHelper.getString("user-pno", ""));
        vCurrentStatus.setLastResume(progress);
        mDownloadingManager.getCourseAccess().saveDocumentStatus(vCurrentStatus);
    }
}
