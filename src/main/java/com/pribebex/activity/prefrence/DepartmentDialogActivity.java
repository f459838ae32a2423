/*
 * Activity shown as a dialog where the user picks course groups, then saves the choice and removes
 * what is no longer chosen. Save writes every group's selection state and collects the ids of
 * unselected groups. It then deletes the mappings and courses in those groups, and deletes each
 * orphan chapter's stored file and row. Finally, on the UI thread, it clears the master-data flag,
 * starts a download if the network is up and no download service is running, and closes. After the
 * groups are saved, isDeletionProcessIsGoingOn makes cancel and a second save only show a wait
 * toast.
 */
package com.pribebex.activity.prefrence;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.pribebex.ApplicationManager;
import com.pribebex.R;
import com.pribebex.appstepper.DepartmentSelectorFragment;
import com.pribebex.databinding.CancelSaveBaseBinding;
import com.pribebex.downloadexecution.DownloadJobForegroundService;
import com.pribebex.downloadexecution.DownloadScheduler;
import com.pribebex.model.ChapterViewModel;
import com.pribebex.model.CourseGroup;
import com.pribebex.util.MsgUtils;
import com.pribebex.util.NetworkUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.Objects;

public class DepartmentDialogActivity extends AppCompatActivity {

    /**
     * Fragment that holds the group list and each group's selection state.
     */
    DepartmentSelectorFragment mDepartmentSelectorFragment;
    /**
     * Download executor from ApplicationManager. It supplies the data accessors and the foreground
     * service check used below.
     */
    DownloadScheduler mDownloadingManager;
    CancelSaveBaseBinding mDepartmentBinding;
    /**
     * Set to true once pruning begins and checked by both buttons.
     */
    boolean isDeletionProcessIsGoingOn = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDepartmentBinding = DataBindingUtil.setContentView(this, R.layout.dialog_fragment_department);

        mDepartmentSelectorFragment = (DepartmentSelectorFragment) getSupportFragmentManager().findFragmentById(R.id.departmentFragment);
        // Cancel closes the dialog unless pruning is under way, in which case it only shows a wait
        // toast.
        mDepartmentBinding.cancelButton.setOnClickListener((View v) -> {
            if(isDeletionProcessIsGoingOn)
                MsgUtils.showToast(this,1,"Please wait deleting unused files..", MsgUtils.ToastLength.LONG);
            else
                finish();
        });

        mDownloadingManager = ApplicationManager.getInstance(getApplicationContext()).getDownloadExecutor();

        mDepartmentBinding.saveButton.setOnClickListener((View v) -> {
            // At least one group must be selected before anything is saved.
            if (mDepartmentSelectorFragment.getSelectedCourseGroups().size() == 0) {
                MsgUtils.showToast(this, 1, "Please select atleast one Course Group.", MsgUtils.ToastLength.LONG);
            } else {
                // Saving is refused while the download foreground service runs, and only a toast
                // is shown.
                if (mDownloadingManager.isForegroundServiceRunning(DownloadJobForegroundService.class)) {
                    MsgUtils.showToast(this, 1, "Course is updating", MsgUtils.ToastLength.LONG);
                } else {
                    if(!isDeletionProcessIsGoingOn) {
                        // Disposing the fragment's selection subscription stops it from reacting
                        // to selection changes during the save.
                        if (mDepartmentSelectorFragment.getSelectionSubscription() != null)
                            mDepartmentSelectorFragment.getSelectionSubscription().dispose();

                        // The progress bar stays visible, because the activity finishes at the end
                        // of the chain.
                        Objects.requireNonNull(mDepartmentSelectorFragment.getBinding()).progressBar.setVisibility(View.VISIBLE);

                        //save course group selection
                        Objects.requireNonNull(mDepartmentSelectorFragment.getDownloadingManager()).getCourseGroupAccess()
                                .updateCourseGroups(mDepartmentSelectorFragment.getAllCourseGroups())
                                .subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.computation())
                                .subscribe(new SingleObserver<Integer>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                    }

                                    // The update runs on the io scheduler and its result arrives
                                    // on computation, so every later step here runs off the UI
                                    // thread. The Integer result is ignored.
                                    @Override
                                    public void onSuccess(Integer integer) {
                                        // From here on, cancel and save only show a wait toast.
                                        isDeletionProcessIsGoingOn = true;
                                        // Emits the full group list, keeps only unselected groups
                                        // and collects their ids into one list. For example,
                                        // groups A (selected), B and C (unselected) give [B, C].
                                        Observable.just(mDepartmentSelectorFragment.getAllCourseGroups())
                                                .flatMap(Observable::fromIterable)
                                                .filter(new Predicate<CourseGroup>() {
                                                    @Override
                                                    public boolean test(CourseGroup courseGroup) throws Exception {
                                                        return !(courseGroup.isSelected());
                                                    }
                                                })
                                                .map(courseGroup -> courseGroup.getCourseGroupId())
                                                .toList()
                                                .subscribeOn(Schedulers.computation())
                                                .observeOn(Schedulers.computation())
                                                .subscribe(new SingleObserver<List<String>>() {
                                                    @Override
                                                    public void onSubscribe(Disposable d) {

                                                    }

                                                    // Runs the deletions synchronously on the
                                                    // computation thread, in order. The course ids are
                                                    // found first, mappings and courses are removed by
                                                    // those ids, and orphan chapters are read only after
                                                    // the course deletions.
                                                    @Override
                                                    public void onSuccess(List<String> courseGroupIdsToDeselect) {
                                                        //Finds out Course Ids associated with these Group Ids that need to appear unavailable.
                                                        List<String> courseIdsToDelete = mDownloadingManager.getCourseRepository().getCourseIdsInGroups(courseGroupIdsToDeselect);
                                                        //Use the Course Ids found above to delete their mappings
                                                        mDownloadingManager.getMappingAccess().deleteMappings(courseIdsToDelete);

                                                        //Use the Course Ids found above to delete the courses
                                                        mDownloadingManager.getCourseAccess().deleteCourses(courseIdsToDelete);

                                                        //find chapter to remove
                                                        List<ChapterViewModel> chapterViewModelList = mDownloadingManager.getChapterAccess().getOrphanChapters();
                                                        // Both branches end in onUnusedCoursesDeleted, so the
                                                        // dialog closes whether or not there are chapters to
                                                        // remove.
                                                        if (chapterViewModelList.size() > 0) {
                                                            // Chapters are handled one at a time on the
                                                            // computation scheduler, and onComplete fires after
                                                            // the last one.
                                                            Observable.fromIterable(chapterViewModelList)
                                                                    .subscribeOn(Schedulers.computation())
                                                                    .observeOn(Schedulers.computation())
                                                                    .subscribe(new Observer<ChapterViewModel>() {
                                                                        @Override
                                                                        public void onSubscribe(Disposable d) {
                                                                        }

                                                                        @Override
                                                                        public void onNext(ChapterViewModel chapterViewModel) {
                                                                            // A null or empty storage link skips the chapter and
                                                                            // leaves its row.
                                                                            if(chapterViewModel.getStorageLink()!=null && chapterViewModel.getStorageLink().length()>0) {
                                                                                File file = new File(chapterViewModel.getStorageLink());
                                                                                if (file.exists()) {
                                                                                    // A chapter row is deleted only when its file existed and
                                                                                    // was actually deleted. Rows of missing files are
                                                                                    // kept.
                                                                                    if (file.delete()) {
                                                                                        //If file deleted successfully delete its chapter row
                                                                                        mDownloadingManager.getChapterAccess().deleteChapter(chapterViewModel);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }

                                                                        // An error is only printed. No onComplete follows
                                                                        // it, so onUnusedCoursesDeleted does not run.
                                                                        @Override
                                                                        public void onError(Throwable e) {
                                                                            e.printStackTrace();
                                                                        }

                                                                        @Override
                                                                        public void onComplete() {
                                                                            onUnusedCoursesDeleted();
                                                                        }
                                                                    });
                                                        } else {
                                                            onUnusedCoursesDeleted();
                                                        }
                                                    }

                                                    // A failure while collecting the ids is only
                                                    // printed, and no deletion runs.
                                                    @Override
                                                    public void onError(Throwable e) {
                                                        e.printStackTrace();
                                                    }
                                                });
                                    }

                                    // If saving the groups fails, the error is printed, the flag
                                    // stays false and nothing is pruned.
                                    @Override
                                    public void onError(Throwable e) {
                                        e.printStackTrace();
                                    }
                                });
                    }else {
                        MsgUtils.showToast(this,1,"Please wait deleting unused files..", MsgUtils.ToastLength.LONG);
                    }

                }
            }
        });
    }

    /**
     * Called from a computation thread at the end of pruning. It moves to the UI thread for the
     * toasts and finish().
     */
    public void onUnusedCoursesDeleted() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MsgUtils.showToast(DepartmentDialogActivity.this, 1, "Unused courses has been deleted successfully.", MsgUtils.ToastLength.LONG);

                // Clears the stored master-data flag before any new download starts.
                ApplicationManager.getInstance(getApplicationContext()).getPrefs().putBoolean("PREF_KEY_MASTER_DATA_STORED", false);
                // Without a network only a toast is shown and no download starts. The activity
                // finishes either way.
                if (!NetworkUtils.isNetworkAvailable(DepartmentDialogActivity.this)) {
                    MsgUtils.showToast(DepartmentDialogActivity.this, 1, getString(R.string.networkSettingMessage), MsgUtils.ToastLength.LONG);
                } else {
                    // Starts a download now unless the foreground service already runs, in which
                    // case the user is told the course is updating.
                    if (!mDownloadingManager.isForegroundServiceRunning(DownloadJobForegroundService.class)) {
                        mDownloadingManager.runDownloadNow();
                    } else {
                        MsgUtils.showToast(DepartmentDialogActivity.this, 1, "Course is updating", MsgUtils.ToastLength.LONG);
                    }
                }
                finish();
            }
        });

    }
}
