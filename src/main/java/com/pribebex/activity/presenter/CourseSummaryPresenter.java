/*
 * Backs the course summary screen: the constructor loads the course's lesson list as LiveData from
 * the local store and hands it to the view, and fetchLessonDocument loads one lesson's chapters
 * into a second adapter. Each chapter load keeps the previous list in mOldChapterData and disposes
 * its chapters' pending work on the computation scheduler. onDestroy handles both that swap and
 * the screen's own teardown.
 */
package com.pribebex.activity.presenter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;

import com.pribebex.activity.interfaceview.CourseSummaryView;
import com.pribebex.downloadexecution.DownloadScheduler;
import com.pribebex.model.ChapterEmbedData;
import com.pribebex.model.CourseViewModel;
import com.pribebex.model.LessonDetailViewModel;
import com.pribebex.util.mvp.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CourseSummaryPresenter extends BasePresenter<CourseSummaryView> {

    LiveData<List<LessonDetailViewModel>> mLessonDetailViewModelData;
    CourseViewModel mCourse;
    DownloadScheduler mDownloadingManager;
    /**
     * Chapters shown now; mOldChapterData holds the list they replaced, whose work onDestroy
     * releases.
     */
    List<ChapterEmbedData> mChapterData;
    List<ChapterEmbedData> mOldChapterData;

    /**
     * Create object for various dependencies injection
     */
    public CourseSummaryPresenter(DownloadScheduler mDownloadingManager, CourseSummaryView mvPview,
                                  CourseViewModel mCourse, AppCompatActivity mAppCompatActivity) {
        super(mvPview, mAppCompatActivity);
        this.mCourse = mCourse;
        this.mDownloadingManager = mDownloadingManager;
        fetchGroupLessonFromDB();
    }


    /**
     * fetch Lesson list of particular course
     */
    public void fetchGroupLessonFromDB() {
        // The LiveData is handed to the view as is; the presenter itself never observes it.
        mLessonDetailViewModelData = mDownloadingManager
                .getCourseAccess().getLessonDetails(mCourse.getCourseId());
        mvPview.setLessonGroupAdapter(mLessonDetailViewModelData);
    }


    /**
     * Will fetch chapter data and set it to respective adapter
     */
    public void fetchLessonDocument(String lessonVersion, String lessonName, String lessonId, String userId) {
        // On the first call there is no previous list, so the onDestroy call below finds nothing
        // to release.
        if (mChapterData != null)
            mOldChapterData = mChapterData;
        mChapterData = mDownloadingManager.getCourseAccess().
                getChapterEmbedData(userId, mCourse.getCourse_ID(), lessonId);
        mvPview.setLessonSummaryAdapter(lessonVersion, lessonId,
                lessonName, mChapterData);
        // Called after the view has the new list, so the chapters it replaced are released right
        // away rather than at teardown.
        onDestroy();
    }

    public void onDestroy() {
        // On the screen's own destroy, the chapters shown now are released too.
        if (mAppCompatActivity.isDestroyed()) mOldChapterData = mChapterData;
        if (mOldChapterData != null) {
            // Disposal runs off the main thread, and because onSubscribe keeps no Disposable this
            // pass cannot be cancelled; an exception on one chapter ends the pass for the chapters
            // after it.
            Observable.fromIterable(mOldChapterData).subscribeOn(Schedulers.computation()).
                    observeOn(Schedulers.computation()).subscribe(new Observer<ChapterEmbedData>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(ChapterEmbedData chapterEmbedData) {
                    // Chapters with no disposable are skipped, and the reference is not cleared
                    // after dispose.
                    if (chapterEmbedData.getChapter()
                            .getDisposable() != null)
                        chapterEmbedData.getChapter()
                                .getDisposable().dispose();
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }
}
