/*
 * Shows one course, taken from the launching intent, as a list of lessons and, for the selected
 * lesson, a list of its chapters. onCreate builds a CourseSummaryPresenter with the download
 * scheduler, the course and this activity as its view. The CourseSummaryView callbacks
 * setLessonGroupAdapter and setLessonSummaryAdapter fill the two lists, and each lesson selection
 * asks the presenter to fetch that lesson's document. The open methods store the chosen chapter,
 * lesson id and version in shared fields and start a viewer with request code
 * KEY_SELECTED_CHAPTER, except Word files, which go to an external app and have their status saved
 * directly. The chapter list is refreshed when a viewer returns, when a local download-stop
 * broadcast arrives while the screen is resumed, and when completed is called.
 */
package com.pribebex.activity;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribebex.ApplicationManager;
import com.pribebex.R;
import com.pribebex.activity.docviewer.PdfViewerActivity;
import com.pribebex.activity.docviewer.ppt.PPTViewer;
import com.pribebex.activity.interfaceview.CourseSummaryView;
import com.pribebex.activity.presenter.CourseSummaryPresenter;
import com.pribebex.databinding.CourseSummaryBinding;
import com.pribebex.databinding.TextBaseBinding;
import com.pribebex.downloadexecution.DownloadJobForegroundService;
import com.pribebex.downloadexecution.DownloadScheduler;
import com.pribebex.exceptionlogger.AppBasedException;
import com.pribebex.model.ChapterEmbedData;
import com.pribebex.model.CourseViewModel;
import com.pribebex.model.DocumentStatus;
import com.pribebex.model.LessonDetailViewModel;
import com.pribebex.model.StagesData;
import com.pribebex.quiz.QuizActivity;
import com.pribebex.util.AppUtils;
import com.pribebex.util.FileUtils;
import com.pribebex.util.Status;
import com.pribebex.util.StatusSyncManager;
import com.pribebex.util.data.AppPreferences;
import com.pribebex.util.listener.CompletionListener;
import com.pribebex.util.recycler.ChapterListAdapter;
import com.pribebex.util.recycler.DividerItemDecoration;
import com.pribebex.util.recycler.GenericListAdapter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * It is used as the activity for viewing a course and its chapters and lessons.
 */
public class CourseSummaryActivity extends BaseActivity<CourseSummaryBinding> implements CourseSummaryView, CompletionListener {
    /**
     * Extra key under which the course arrives here and is passed on to every viewer this activity
     * starts.
     */
    public static String KEY_COURSE_DATA = "KEY_COURSE_DATA";
    CourseSummaryPresenter mCourseSummaryPresenter;
    ChapterListAdapter mLessonSummaryAdapter;
    GenericListAdapter<LessonDetailViewModel, TextBaseBinding> mLessonBindingRecyclerAdapter;
    DividerItemDecoration mRecyclerDividerItem, mLessonDividerItem;
    LinearLayoutManager linearLayoutManager, summaryLayoutManager;
    public DownloadScheduler mDownloadingManager;
    public AppPreferences mSharedPrefsHelper;
    /**
     * Taken from the intent in onCreate only while still null; onCreate reads its name for the
     * toolbar title, so the extra must be supplied.
     */
    public CourseViewModel mCourse;
    /**
     * Request code for every viewer started here, and also the result code VideoPreviewActivity
     * returns; onActivityResult compares it only with the request code.
     */
    public static final Integer KEY_SELECTED_CHAPTER = 4534;
    /**
     * mLessonID and mLessonVersion hold the lesson of the chapter last opened and are overwritten
     * by each open method.
     */
    public String mLessonID;
    public String mStartDate;
    public String mLessonVersion;
    /**
     * Status of the first stage row found by saveStatus, rewritten on each call.
     */
    public String status = "";
    /**
     * Built once in onCreate and reused by openVideoPreview, which overwrites the same four extras
     * on each call.
     */
    Intent videoIntent;
    /**
     * Row view currently highlighted in the lesson list; null until the first bind selects
     * position 0.
     */
    TextView mSelectedLesson = null;
    List<StagesData> stages;
    ChapterEmbedData selectedChapterModel;
    Disposable disposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A course that is already set is kept; otherwise it is read from the KEY_COURSE_DATA
        // extra.
        if (mCourse == null &&
                getIntent().getParcelableExtra(KEY_COURSE_DATA) != null) {
            mCourse = getIntent().getParcelableExtra(KEY_COURSE_DATA);
        }
        // Both objects come from the application instance, which must be an ApplicationManager for
        // these casts to succeed.
        mDownloadingManager = ((ApplicationManager) getApplicationContext()).getDownloadExecutor();
        mSharedPrefsHelper = ((ApplicationManager) getApplicationContext()).getPrefs();
        videoIntent = new Intent(CourseSummaryActivity.this, VideoPreviewActivity.class);
        // The presenter takes this activity as both context and view, so it is created only after
        // mDownloadingManager and mCourse are set.
        mCourseSummaryPresenter = new CourseSummaryPresenter(mDownloadingManager, CourseSummaryActivity.this, mCourse, this);
        mRecyclerDividerItem = new DividerItemDecoration(getApplicationContext(),
                R.drawable.divider_horizontal);

        mLessonDividerItem = new DividerItemDecoration(getApplicationContext(),
                R.drawable.divider_horizontal);
        // Each RecyclerView gets its own LinearLayoutManager, because one layout manager cannot be
        // attached to two lists.
        linearLayoutManager = new LinearLayoutManager(this.getApplicationContext(), RecyclerView.VERTICAL, false);

        summaryLayoutManager = new LinearLayoutManager(this.getApplicationContext(), RecyclerView.VERTICAL, false);
        getViewDataBinding().lessonRecyclerView.setLayoutManager(linearLayoutManager);
        getViewDataBinding().lessonRecyclerView.addItemDecoration(mRecyclerDividerItem);
        getViewDataBinding().chapterRecyclerView.setLayoutManager(summaryLayoutManager);
        setSupportActionBar(getViewDataBinding().toolbar);
        getSupportActionBar().setTitle(mCourse.getCourse_Name());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The Up arrow behaves exactly like the back button.
        getViewDataBinding().toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down before the activity's own teardown runs.
        mCourseSummaryPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Unregistering here pairs with registering in onResume, so the receiver is live only
        // while the screen is in the foreground.
        unRegisterReciever();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReciever();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes only refresh the chapter list so that progress saved by a viewer
        // shows up. resultCode is not checked, so a viewer closed by back also triggers the
        // refresh.
        if (requestCode == KEY_SELECTED_CHAPTER) {
            mLessonSummaryAdapter.notifyDataSetChanged();
        } else if (requestCode == 155) {
            mLessonSummaryAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Stores the lesson and chapter, then starts QuizActivity with the course, chapter, lesson id
     * and version as extras. Any exception while building or starting the intent is logged wrapped
     * in AppBasedException, and the screen stays as it is.
     */
    @Override
    public void openQuizTest(ChapterEmbedData embeddedChapterModel, String mLessonID, String mLessonVersion) {
        this.mLessonID = mLessonID;
        this.mLessonVersion = mLessonVersion;
        try {
            selectedChapterModel = embeddedChapterModel;
            Intent i = new Intent(CourseSummaryActivity.this, QuizActivity.class);
            i.putExtra(KEY_COURSE_DATA, mCourse);
            i.putExtra(QuizActivity.KEY_QUIZ_DATA, embeddedChapterModel);
            i.putExtra("KEY_LESSON_ID", this.mLessonID);
            i.putExtra("KEY_LESSON_VERSION", this.mLessonVersion);
            startActivityForResult(i, KEY_SELECTED_CHAPTER);
        } catch (AppBasedException e) {
            new AppBasedException(e).printStackTrace();
        } catch (Exception e) {
            new AppBasedException(e).printStackTrace();
        }
    }


    /**
     * Unlike the other viewers, this one has no try block, so a failure to start the activity
     * propagates to the caller.
     */
    @Override
    public void openVideoPreview(ChapterEmbedData embeddedChapterModel, String mLessonID, String mLessonVersion) {
        this.mLessonID = mLessonID;
        this.mLessonVersion = mLessonVersion;
        selectedChapterModel = embeddedChapterModel;

        videoIntent.putExtra(VideoPreviewActivity.KEY_VIDEO_DATA, embeddedChapterModel);
        videoIntent.putExtra(KEY_COURSE_DATA, mCourse);
        videoIntent.putExtra("KEY_LESSON_ID", this.mLessonID);
        videoIntent.putExtra("KEY_LESSON_VERSION", this.mLessonVersion);
        startActivityForResult(videoIntent, KEY_SELECTED_CHAPTER);
    }

    /**
     * Only AppBasedException is caught here; any other exception thrown while starting
     * PdfViewerActivity propagates.
     */
    @Override
    public void openPdfViewer(ChapterEmbedData embeddedChapterModel, String mLessonID, String mLessonVersion) {
        this.mLessonID = mLessonID;
        this.mLessonVersion = mLessonVersion;
        try {
            selectedChapterModel = embeddedChapterModel;
            Intent p = new Intent(CourseSummaryActivity.this, PdfViewerActivity.class);
            p.putExtra(PdfViewerActivity.KEY_PDF_DATA, embeddedChapterModel);
            p.putExtra(KEY_COURSE_DATA, mCourse);
            p.putExtra("KEY_LESSON_ID", this.mLessonID);
            p.putExtra("KEY_LESSON_VERSION", this.mLessonVersion);
            startActivityForResult(p, KEY_SELECTED_CHAPTER);
        } catch (AppBasedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves the chapter's storage link to a local file and hands it to FileUtils.openFile.
     * saveStatus(true) runs only if that call returns without throwing, and every failure path
     * calls saveStatus(false) instead.
     */
    @Override
    public void openWordDocument(ChapterEmbedData embeddedChapterModel, String mLessonID, String mLessonVersion) {
        this.mLessonID = mLessonID;
        this.mLessonVersion = mLessonVersion;
        try {
            selectedChapterModel = embeddedChapterModel;
            FileUtils.openFile(CourseSummaryActivity.this, FileUtils.getFileFromUri(CourseSummaryActivity.this.getApplicationContext(), Uri.parse(embeddedChapterModel.getChapter().getStorageLink())));
            saveStatus(true, embeddedChapterModel, this.mLessonID, this.mLessonVersion);
        } catch (AppBasedException e) {
            saveStatus(false, embeddedChapterModel, this.mLessonID, this.mLessonVersion);
            e.printStackTrace();
        } catch (Exception e) {
            saveStatus(false, embeddedChapterModel, this.mLessonID, this.mLessonVersion);
            // An ActivityNotFoundException means no installed app accepts this file type, so the
            // user is told; other errors are only logged.
            if (e instanceof ActivityNotFoundException) {
                new AppBasedException(e).printStackTrace();
                Toast.makeText(this, "Please install the application to support this file.", Toast.LENGTH_SHORT).show();
            } else {
                new AppBasedException(e).printStackTrace();
            }
        }
    }

    /**
     * Starts PPTViewer with the same extras as the other viewers; both catch blocks only log the
     * wrapped exception.
     */
    @Override
    public void openPPTDocument(ChapterEmbedData embeddedChapterModel, String mLessonID, String mLessonVersion) {
        this.mLessonID = mLessonID;
        this.mLessonVersion = mLessonVersion;
        try {
            selectedChapterModel = embeddedChapterModel;
            Intent p = new Intent(CourseSummaryActivity.this, PPTViewer.class);
            p.putExtra(PPTViewer.KEY_PPT_DATA, embeddedChapterModel);
            p.putExtra(KEY_COURSE_DATA, mCourse);
            p.putExtra("KEY_LESSON_ID", this.mLessonID);
            p.putExtra("KEY_LESSON_VERSION", this.mLessonVersion);
            startActivityForResult(p, KEY_SELECTED_CHAPTER);


        } catch (AppBasedException e) {
            new AppBasedException(e).printStackTrace();
        } catch (Exception e) {
            new AppBasedException(e).printStackTrace();
        }
    }

    /**
     * Each emission of the LiveData builds a fresh adapter over the new list and swaps it in.
     * Observing with this activity as owner ties the updates to its lifecycle. The list is cast to
     * ArrayList, so the LiveData must hold one.
     */
    @Override
    public void setLessonGroupAdapter(LiveData<List<LessonDetailViewModel>> lessonListLiveData) {
        lessonListLiveData.observe(this, lessonListData -> {
            mLessonBindingRecyclerAdapter = new GenericListAdapter<LessonDetailViewModel, TextBaseBinding>(this.getApplicationContext(), (ArrayList<LessonDetailViewModel>) lessonListData, R.layout.item_lesson, (binding, lesson, position) -> {
                binding.textView.setText(lesson.getLessonName());

                // The first lesson is selected and loaded when nothing is selected yet
                if (position == 0 && mSelectedLesson == null) {
                    mSelectedLesson = binding.textView;
                    mSelectedLesson.setBackgroundResource(R.drawable.list_shadowed_green_selected_background);
                    mCourseSummaryPresenter.fetchLessonDocument(lesson.getLessonVersion(), lesson.getLessonName(), lesson.getLessonId(), mSharedPrefsHelper.getString("user-pno", ""));
                } else {
                    // Every other bind, including position 0 once a lesson is already selected,
                    // resets the row background to transparent.
                    binding.textView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                }

                // The tag holds the lesson so the click handler can read it back from the tapped
                // view.
                binding.textView.setTag(lesson);
                binding.textView.setOnClickListener(lessonClickView -> {
                    LessonDetailViewModel selectedLesson;
                    selectedLesson = (LessonDetailViewModel) lessonClickView.getTag();
                    // Views are compared by hashCode to tell whether the tap is on a row other
                    // than the highlighted one; only then is the old row unhighlighted.
                    if (mSelectedLesson != null && mSelectedLesson.hashCode() != lessonClickView.hashCode()) {
                        mSelectedLesson.setSelected(false);
                        mSelectedLesson.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    }
                    mSelectedLesson = (TextView) lessonClickView;
                    lessonClickView.setSelected(true);
                    binding.textView.setBackgroundResource(R.drawable.list_shadowed_green_selected_background);
                    // The lesson id comes from the view tag and the version and name from the
                    // bound item. Both are the same object, since the tag is set to lesson. The user
                    // key falls back to an empty string when the preference is absent.
                    mCourseSummaryPresenter.fetchLessonDocument(lesson.getLessonVersion(), lesson.getLessonName(), selectedLesson.getLessonId(), mSharedPrefsHelper.getString("user-pno", ""));
                });
            });
            getViewDataBinding().lessonRecyclerView.setAdapter(mLessonBindingRecyclerAdapter);
        });
    }


    /**
     * Replaces the chapter adapter on every call. onActivityResult, the broadcast receiver and
     * completed all refresh mLessonSummaryAdapter, so they rely on this method having run at least
     * once.
     */
    @Override
    public void setLessonSummaryAdapter(String lessonVersion, String lessonId, String lessonName, List<ChapterEmbedData> chapterList) {
        getViewDataBinding().lessonNameText.setText(lessonName);
        mLessonSummaryAdapter = new ChapterListAdapter(CourseSummaryActivity.this, lessonVersion, lessonId, (ArrayList<ChapterEmbedData>) chapterList);
        getViewDataBinding().chapterRecyclerView.setAdapter(mLessonSummaryAdapter);
    }

    @Override
    public int setView() {
        return R.layout.activity_course_summary;
    }

    /**
     * A null status is replaced by a new record. The user, lesson and resume position are then
     * stamped on it before it is saved.
     */
    public void updateDocumentStatus(DocumentStatus status, String lessonId, int progress, String lessonVersion) {
        if (status == null) status = new DocumentStatus();
        status.setUserID(mSharedPrefsHelper.getString("user-pno", ""));
        status.setLessonID(lessonId);
        status.setLessonVersion(lessonVersion);
        status.setLastResume(progress);
        // The record is saved through the scheduler's course access; no remote report is made
        // here.
        mDownloadingManager.getCourseAccess().saveDocumentStatus(status);
    }

    /**
     * Works like the other viewers but also passes the instruction text to InstructionActivity.
     * This method is not an interface override, and only AppBasedException is caught.
     */
    public void openInstruction(ChapterEmbedData embeddedChapterModel, String mLessonID, String mLessonVersion, String instruction) {
        this.mLessonID = mLessonID;
        this.mLessonVersion = mLessonVersion;
        try {
            selectedChapterModel = embeddedChapterModel;
            Intent i = new Intent(CourseSummaryActivity.this, InstructionActivity.class);
            i.putExtra(InstructionActivity.KEY_INSTRUCTION, instruction);
            i.putExtra(InstructionActivity.KEY_DATA, embeddedChapterModel);
            i.putExtra(KEY_COURSE_DATA, mCourse);
            i.putExtra("KEY_LESSON_ID", this.mLessonID);
            i.putExtra("KEY_LESSON_VERSION", this.mLessonVersion);
            startActivityForResult(i, KEY_SELECTED_CHAPTER);
        } catch (AppBasedException e) {
            e.printStackTrace();
        }
    }


    /**
     * Listens for both the start and stop actions of the download service on the local broadcast
     * bus.
     */
    public void registerReciever() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadJobForegroundService.ACTION_START_SERVICE);
        intentFilter.addAction(DownloadJobForegroundService.ACTION_STOP_SERVICE);
        LocalBroadcastManager.getInstance(this).registerReceiver(
                mUpdateMessageReceiver, intentFilter);
    }

    public void unRegisterReciever() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mUpdateMessageReceiver);
    }

    /**
     * Only the stop action refreshes the chapter list; a start broadcast is received and ignored.
     */
    private BroadcastReceiver mUpdateMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(DownloadJobForegroundService.ACTION_STOP_SERVICE)) {
                try {
                    mLessonSummaryAdapter.notifyDataSetChanged();
                } catch (AppBasedException e) {
                    e.printStackTrace();
                }
            }
        }

    };

    /**
     * Looks up the stage rows for this chapter, user, course and lesson and takes the status of
     * the first, so at least one row must exist. With isWebCallRequired, a status past "new" only
     * has its creation date taken as the start date. A null or "new" status reports COMPLETE
     * instead. Without the flag, the current status is saved through saveStatusRecordBasic.
     */
    private void saveStatus(boolean isWebCallRequired, ChapterEmbedData chapterModel, String lessonId, String lessonVersion) {
        stages = mDownloadingManager.getStagesAccess().getStages(chapterModel.getChapter().getChapterId(), chapterModel.getChapter().getVersion(), mSharedPrefsHelper.getString("user-pno", ""),mCourse.getCourseId(), mCourse.getCourseVersion(),lessonId, lessonVersion);
        status = stages.get(0).getStatus();

        if (isWebCallRequired) {
            if (status != null && !status.equalsIgnoreCase("new")) {
                mStartDate = stages.get(0).getCreatedOn();
            } else {
                mStartDate = AppUtils.getCurrentDate();
                // The document is marked complete on opening: start and end are both the current
                // date and the position is 0.
                StatusSyncManager.INSTANCE.reportContentStatus(this, mDownloadingManager, disposable, AppUtils.getCurrentDate(), AppUtils.getCurrentDate(), Status.COMPLETE.getStatus(), 0, mCourse.getCourse_ID(), mCourse.getCourseVersion(), lessonId, lessonVersion, chapterModel.getChapter().getChapterId(), chapterModel.getChapter().getVersion(), chapterModel.getChapter().getDocType().toLowerCase(), mSharedPrefsHelper.getString("user-pno", ""), null, null, null, "", "", null);
            }
        } else {
            StatusSyncManager.INSTANCE.saveStatusRecordBasic(mDownloadingManager, status, mCourse.getCourse_ID(), mCourse.getCourseVersion(), lessonId, lessonVersion, chapterModel.getChapter().getChapterId(), chapterModel.getChapter().getVersion(), mSharedPrefsHelper.getString("user-pno", ""));
        }
    }

    @Override
    public void completed(boolean isWebSend) {
        // Refreshes the chapter list; isWebSend is not used.
        mLessonSummaryAdapter.notifyDataSetChanged();
    }

    public void onInternetDisconnected() {

    }
}
