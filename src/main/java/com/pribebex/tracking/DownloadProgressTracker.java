/*
 * Polls download progress every two seconds and draws it into the views held by a course or
 * chapter model. Each track call starts an RxJava interval whose ticks compute a percentage on the
 * io scheduler from the download executor's live downloads, falling back to saved percentages, and
 * deliver only changed values to the main thread. The subscription is stored on the model, and the
 * main-thread handler disposes it once the value reaches 100. One shared instance keeps the
 * ApplicationManager passed on the first getInstance call.
 */
package com.pribebex.tracking;

import android.view.View;

import com.tonyodev.fetch2.Download;
import com.pribebex.ApplicationManager;
import com.pribebex.downloadexecution.DownloadScheduler;
import com.pribebex.model.ChapterViewModel;
import com.pribebex.model.CourseViewModel;
import com.pribebex.util.AppUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class DownloadProgressTracker {
    private static DownloadProgressTracker instance;
    /**
     * Period of both pollers; Observable.interval also waits this long before its first tick, so
     * nothing is drawn for the first two seconds.
     */
    private long delayMillis = 2000;//Milliseconds
    DownloadScheduler.CourseAccess courseAccess;
    ApplicationManager applicationManager;

    private DownloadProgressTracker(ApplicationManager applicationManager) {
        this.applicationManager = applicationManager;
    }

    /**
     * Later calls return the same instance and ignore their argument.
     */
    public static DownloadProgressTracker getInstance(ApplicationManager applicationManager) {

        if (instance == null) {
            instance = new DownloadProgressTracker(applicationManager);
            // courseAccess is taken once, from the first manager's executor, and is never
            // refreshed.
            instance.courseAccess = applicationManager.getDownloadExecutor().getCourseAccess();
        }
        return instance;
    }

    /**
     * Averages chapter percentages for the course: each chapter adds 100 to sum and 0 to 100 to
     * total. With three chapters, one done, one at 40 and one unknown, total is 140, sum 300 and
     * the result 100*140/300 = 46, integer division rounding down.
     */
    private Integer calculateCoursePercent(CourseViewModel mCourseViewModel) {
        List<ChapterViewModel> chapterViewModelArrayList = applicationManager.getDownloadExecutor().getChapterAccess().getChapters(mCourseViewModel.getCourseId());
        // A course with no chapters, or a null list, counts as complete, so its tracker reports
        // 100 on its first tick.
        if (chapterViewModelArrayList == null) return 100;
        if (chapterViewModelArrayList.size() == 0) return 100;

        AppUtils.logMessage("downloading files->" + chapterViewModelArrayList.size()+"-->Course name"+mCourseViewModel.getCourse_Name());
        int total = 0;
        int sum = 0;
        for (ChapterViewModel mChapterViewModel : chapterViewModelArrayList) {

            // status 8 and 4 count the chapter as fully done
            if (mChapterViewModel.getDownloadingStatus().equals(String.valueOf(8))
                    || mChapterViewModel.getDownloadingStatus().equals(String.valueOf(4))) {
                total += 100;
            } else
                total += getDownloadPercent(mChapterViewModel.getDownloadID());
            sum += 100;
            AppUtils.logMessage("downloading files->" + mChapterViewModel.getDocName() + "perce->" + total);
        }
        // sum is nonzero here because the list was checked non-empty above.
        return (100 * total) / sum;
    }

    public void trackCourseProgress(CourseViewModel course) {

            // map runs on io because of subscribeOn, distinctUntilChanged drops ticks whose
            // percentage did not change, and observeOn moves the rest to the main thread, where
            // the views may be touched.
            Observable.interval(delayMillis, TimeUnit.MILLISECONDS)
                .map(aLong -> calculateCoursePercent(course))
                .subscribeOn(Schedulers.io())
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        // Storing the disposable on the course lets the 100 percent branch, or
                        // other code holding the course, stop this poll.
                        course.setDisposable(d);
                        course.getProgressBar().setIndeterminate(false);

                    }

                    @Override
                    public void onNext(Integer percentage) {

                        if (percentage != null) {
                            // The bar's tag must equal this course's id before anything is drawn,
                            // so a tick for a course whose bar now carries another id is dropped;
                            // a course already marked downloaded is skipped too.
                            String id=(String)course.getProgressBar().getTag();
                            course.setDownloadPercentage(percentage);
                            if ( course.getCourseId().equals(id)&&!course.isDownload()) {
                                if (course.getDownloadPercentage() == 100) {
                                    {
                                        // Disposing stops further ticks but does not call
                                        // onComplete, so the explicit onComplete call below is
                                        // what logs the finish; the views are still updated
                                        // because this code keeps running after dispose.
                                        course.getDisposable().dispose();
                                        course.getProgressBar().setProgress(course.getDownloadPercentage());
                                        if (course.getDisposable() != null) {
                                            AppUtils.logMessage("DownloadComplete-->"+course.getCourse_Name()+" "+course.isDownload());
                                            course.setDownload(true);
                                            course.getDownloadingFileStatusTextView().setVisibility(View.GONE);
                                            course.getProgressBar().setVisibility(View.GONE);
                                            course.getFormNameTextView().setAlpha(1.0f);
                                            onComplete();
                                        }
                                    }
                                } else {
                                    AppUtils.logMessage("Downloading-->"+course.getCourse_Name()+"HashCode-"+course.getProgressBar().hashCode()+" "+course.isDownload());
                                    // While in progress the course name is dimmed to 0.2 alpha and
                                    // the bar and percent text are shown, for example "46%".
                                    course.getFormNameTextView().setAlpha(0.2f);
                                    course.getDownloadingFileStatusTextView().setVisibility(View.VISIBLE);
                                    course.getProgressBar().setVisibility(View.VISIBLE);
                                    course.getDownloadingFileStatusTextView().setText(course.getDownloadPercentage() + "%");
                                    course.getProgressBar().setProgress(course.getDownloadPercentage());
                                }
                            }


                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();

                    }

                    @Override
                    public void onComplete() {
                        AppUtils.logMessage("onComplete");

                    }
                });
    }

    /**
     * Only status "8" counts as done here, so a chapter whose status is "4" uses its live download
     * percentage instead.
     */
    private Integer calculateChapterPercent(ChapterViewModel mChapterViewModel) {
        int total = 0;
        if (mChapterViewModel.getDownloadingStatus().equals(String.valueOf(8))) {
            total += 100;
        } else
            total += getDownloadPercent(mChapterViewModel.getDownloadID());
        return total;
    }

    public void trackChapterProgress(ChapterViewModel chapter) {
        Observable.interval(delayMillis, TimeUnit.MILLISECONDS)
                .map(aLong -> calculateChapterPercent(chapter))
                .subscribeOn(Schedulers.io())
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        chapter.setDisposable(d);
                        chapter.getProgressBar().setIndeterminate(false);

                    }

                    @Override
                    public void onNext(Integer percentage) {
                        if (percentage != null) {
                            String id = (String) chapter.getProgressBar().getTag();
                            chapter.setDownloadingPercentage(percentage);

                            // Draws only when the bar's tag still equals this chapter's id.
                            if (chapter.getChapterId().equals(id)) {
                                if (percentage == 100) {
                                    AppUtils.logMessage("Downloaded-->" + chapter.getChapterName());

                                    chapter.getProgressBar().setProgress(100);
                                    {
                                        if (chapter.getDisposable() != null) {
                                            // Setting status "8" makes later chapter and course
                                            // calculations count this chapter as 100 without
                                            // asking the downloader.
                                            chapter.setDownloadingStatus("8");
                                            chapter.getPercentageTextView().setVisibility(View.GONE);
                                            chapter.getProgressBar().setVisibility(View.GONE);
                                            chapter.getDisposable().dispose();
                                            chapter.getChapterTitle().setAlpha(1.0f);
                                            onComplete();
                                        }
                                    }
                                } else {
                                    chapter.getChapterTitle().setAlpha(0.2f);
                                    chapter.getPercentageTextView().setVisibility(View.VISIBLE);
                                    chapter.getProgressBar().setVisibility(View.VISIBLE);
                                    chapter.getPercentageTextView().setText(chapter.getDownloadingPercentage() + "%");
                                    chapter.getProgressBar().setProgress(chapter.getDownloadingPercentage());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();

                    }

                    @Override
                    public void onComplete() {
                        AppUtils.logMessage("onComplete");

                    }
                });
    }

    /**
     * Reads the live Fetch Download stored under the id as a string. Added, queued, downloading
     * and paused downloads report their progress, with a progress of -1 mapped to 0; completed
     * gives 100; any other status gives 0.
     */
    private int getDownloadPercent(long downloadId) {

        Download download = applicationManager.getDownloadExecutor().getDownloads().get(String.valueOf(downloadId));
        if (download != null) {
            switch (download.getStatus()) {
                case ADDED:
                case DOWNLOADING:
                case QUEUED:
                case PAUSED:
                    if (download.getProgress() == -1) { // Download progress is -1 if unknown
                        return 0;
                    } else {
                        return download.getProgress();
                    }
                case COMPLETED:
                    return 100;
                default:
                    return 0;
            }
        } else if (applicationManager.getDownloadExecutor().getChapterAccess().getDownloadPercentage(downloadId)!=null) {
            return applicationManager.getDownloadExecutor().getChapterAccess().getDownloadPercentage(downloadId);
        } else {
            return 0;
        }
    }
}
