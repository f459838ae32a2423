/*
 * Shows the course list as a grid of cards and implements the view methods its presenter is given.
 * Those methods show loading, error or empty states, and list updates arrive through onChanged
 * from observed live data. The presenter's receiver is registered in onResume and unregistered in
 * onPause, and the presenter is released in onDestroy. Binding each card hands its progress views
 * to its course model, so the progress tracker started for that course can reach the card's
 * current views. The options menu offers an about dialog, preferences and a logout that closes the
 * download client, resets a stored flag and stops the download service.
 */
package com.pribebex.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import com.pribebex.ApplicationManager;
import com.pribebex.R;
import com.pribebex.activity.dialog.AboutDialogFragment;
import com.pribebex.activity.interfaceview.CourseView;
import com.pribebex.activity.presenter.CoursePresenter;
import com.pribebex.databinding.CourseListBaseBinding;
import com.pribebex.databinding.ProgressCardBindingBase;
import com.pribebex.downloadexecution.DownloadJobForegroundService;
import com.pribebex.model.CourseViewModel;
import com.pribebex.tracking.DownloadProgressTracker;
import com.pribebex.util.AppUtils;
import com.pribebex.util.Navigator;
import com.pribebex.util.recycler.GenericListAdapter;

import java.util.ArrayList;
import java.util.List;

public class CourseActivity extends BaseActivity<CourseListBaseBinding> implements CourseView, Observer<List<CourseViewModel>> {
    CoursePresenter mCoursePresenter;
    Intent mIntent;
    GenericListAdapter<CourseViewModel, ProgressCardBindingBase> mBindingRecyclerAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is passed along with onCreate's list callback, so lists delivered by the
        // presenter take the same path as live-data updates.
        mCoursePresenter = new CoursePresenter(this,this,this::onChanged);
        // One intent is reused for every card click, and navigateToCourseSummary replaces its
        // course extra each time.
        mIntent = new Intent(this, CourseSummaryActivity.class);
        setSupportActionBar(getViewDataBinding().toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getViewDataBinding().toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // The spinner stays up until setCourseAdapter, noCourseAvail or onErrorWhileFetchData
        // hides it.
        getViewDataBinding().progressBar.setVisibility(View.VISIBLE);
        // Retry restarts the download service through the presenter. The retry block is only made
        // visible by noCourseAvail and onErrorWhileFetchData.
        getViewDataBinding().retryButton.setOnClickListener(v->{
           mCoursePresenter.startDownloadingService();
        });
        AppUtils.setOrientationLock(false,this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCoursePresenter.registerReciever();
    }



    @Override
    protected void onPause() {
        // Unregistered before super.onPause, which mirrors the registration in onResume, so the
        // receiver is active only while the activity is resumed.
        mCoursePresenter.unRegisterReciever();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mCoursePresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.setting_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menuAboutApp:
                AboutDialogFragment aboutDialogFragment = new AboutDialogFragment();
                aboutDialogFragment.show(getSupportFragmentManager(),AboutDialogFragment.class.getName());
                break;
            case R.id.menuLogut:
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Do you want to logout?\n");
                // The interruption warning is added only while the download service reports that
                // it is running.
                if(DownloadJobForegroundService.isRunning()) {
                    stringBuilder.append("Course is still downloading it will interrupt if do logout.");
                }

                final AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.MyProgressDialog))
                        .setTitle("Logout")
                        .setMessage(stringBuilder.toString())
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // The fetch instance may be null, so it is checked before isClosed()
                                // and close() are called.
                                if(ApplicationManager.getInstance(getApplicationContext()).getFetch() != null && !ApplicationManager.getInstance(getApplicationContext()).getFetch().isClosed()){
                                    ApplicationManager.getInstance(getApplicationContext()).getFetch().close();
                                }
                                // Resets the flag under this key before leaving, so later reads of
                                // it see false.
                                getSharedPrefsHelper().putBoolean("PREF_KEY_MASTER_DATA_STORED", false);
                                Intent intent = new Intent(CourseActivity.this, DownloadJobForegroundService.class);

                                stopService(intent);
                                Navigator.logoutToMain(CourseActivity.this, mCoursePresenter.getApplicationManager());
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();
                // Margins are set in the show listener because the dialog's buttons are only
                // available once it is shown. This spaces Cancel 10 pixels on each side.
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        Button negativeButton = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(10, 0, 10, 0);
                        negativeButton.setLayoutParams(params);
                    }
                });
                dialog.show();
                // Returns here directly, unlike the about case, which breaks and reaches the
                // return after the switch.
                return true;
            case R.id.menuPrefrence: {
                Navigator.openPreferences(this);
                return true;
            }

            default:
                return super.onOptionsItemSelected(item);
        }
        // Reached only by the about-dialog case through its break.
        return true;
    }

    @Override
    public int setView() {
        return R.layout.activity_course;
    }

    @Override
    public void observeCourseList(LiveData<List<CourseViewModel>> listLiveData) {
        // The activity is the lifecycle owner, so updates are delivered only while it is active,
        // and the observer is dropped when it is destroyed.
        listLiveData.observe(this,this::onChanged);
    }

    @Override
    public void noCourseAvail(String message) {
        // The UI changes are posted to the main thread, so this method may be called from any
        // thread.
        runOnUiThread(()->{
            getViewDataBinding().progressBar.setVisibility(View.GONE);
            getViewDataBinding().retryBlock.setVisibility(View.VISIBLE);
            getViewDataBinding().retryMessage.setText(message);
            getViewDataBinding().recyclerView.setVisibility(View.GONE);
        });

    }

    @Override
    public void fetchingData() {
        // Hides retry and shows the list and the spinner together, so any existing cards stay
        // visible while new data loads.
        runOnUiThread(()->{
            getViewDataBinding().retryBlock.setVisibility(View.GONE);
            getViewDataBinding().recyclerView.setVisibility(View.VISIBLE);
            getViewDataBinding().progressBar.setVisibility(View.VISIBLE);
        });

    }

    @Override
    public void onErrorWhileFetchData(String message) {
        // Produces the same UI as noCourseAvail, with the message as the only difference.
        runOnUiThread(()->{
            getViewDataBinding().progressBar.setVisibility(View.GONE);
            getViewDataBinding().retryBlock.setVisibility(View.VISIBLE);
            getViewDataBinding().retryMessage.setText(message);
            getViewDataBinding().recyclerView.setVisibility(View.GONE);
        });

    }

    /**
     * Ignores null and empty lists, so an empty update leaves the previous grid and the spinner
     * unchanged.
     */
    @Override
    public void onChanged(@Nullable List<CourseViewModel> courseViewModels) {
        /* called when live data changed*/
        if(courseViewModels!=null && courseViewModels.size()>0) {
            setCourseAdapter(courseViewModels);
        }
    }

    /**
     * Rebuilds the layout manager and adapter from scratch on each call: landscape uses three
     * columns and portrait uses two. Any other orientation value hides the spinner but keeps the
     * old adapter. The list is cast to ArrayList, so callers must pass one or the cast throws.
     */
    @Override
    public void setCourseAdapter(@Nullable List<CourseViewModel> courseViewModels) {
        getViewDataBinding().progressBar.setVisibility(View.GONE);

        // Fetched once per call and captured by the bind lambda, so every card in this adapter
        // uses the same tracker.
        DownloadProgressTracker progressTracker = DownloadProgressTracker.getInstance(ApplicationManager.getInstance(getApplicationContext()));
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            GridLayoutManager gridLayoutManager = new GridLayoutManager(this,3,GridLayoutManager.VERTICAL,false);
            getViewDataBinding().recyclerView.setLayoutManager(gridLayoutManager);
            mBindingRecyclerAdapter =  new GenericListAdapter<CourseViewModel, ProgressCardBindingBase>(this, (ArrayList<CourseViewModel>) courseViewModels,
                    R.layout.item_course, (binding, model, position) -> {
                bindDataWithModel(model, binding, progressTracker, position);
            },true,3,2);
            getViewDataBinding().recyclerView.setAdapter(mBindingRecyclerAdapter);
        } else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this,2,GridLayoutManager.VERTICAL,false);
            getViewDataBinding().recyclerView.setLayoutManager(gridLayoutManager);
            mBindingRecyclerAdapter =  new GenericListAdapter<CourseViewModel, ProgressCardBindingBase>(this, (ArrayList<CourseViewModel>) courseViewModels,
                    R.layout.item_course, (binding, model, position) -> {
                bindDataWithModel(model, binding, progressTracker, position);
            },true,2,3);
            getViewDataBinding().recyclerView.setAdapter(mBindingRecyclerAdapter);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds from the presenter's current live-data value so the column count follows the
        // new orientation. If no value has been set yet, null is passed on to the adapter.
        setCourseAdapter(mCoursePresenter.getCourseListLiveData().getValue());
    }





    @Override
    public void navigateToCourseSummary(CourseViewModel courseViewModel, View view) {
        // Because the intent is shared, it carries only the most recently clicked course.
        mIntent.putExtra(CourseSummaryActivity.KEY_COURSE_DATA, courseViewModel);

        startActivity(mIntent);

    }

    @Override
    public void onServiceBind(DownloadJobForegroundService downloadJobForegroundService) {

    }

    public void onInternetDisconnected() {

    }

    /**
     * Called as each card is bound. It first clears the progress views the model may still hold
     * from an earlier binding, and then reattaches them only for courses that are not yet
     * downloaded. The new-arrived chip is always attached.
     */
    public void bindDataWithModel(CourseViewModel courseViewModel, ProgressCardBindingBase binding, DownloadProgressTracker progressTracker, int position) {

        courseViewModel.setProgressBar(null);
        courseViewModel.setDownloadingFileStatusTextView(null);
        courseViewModel.setFormNameTextView(null);
        courseViewModel.setNewArrivedChip(binding.chip);


        // Course not downloaded: the name is faded to 20% opacity and the label shows the stored
        // percentage, for example 45 as "45%".
        if(!courseViewModel.isDownload()){
            courseViewModel.setProgressBar( binding.progressBar);
            courseViewModel.setDownloadingFileStatusTextView(binding.labelView);
            courseViewModel.setFormNameTextView(binding.valueView);
            courseViewModel.getFormNameTextView().setAlpha(0.20f);
            binding.labelView.setVisibility(View.VISIBLE);
            binding.labelView.setText(courseViewModel.getDownloadPercentage() + "%");
            binding.progressBar.setIndeterminate(false);
            // A null disposable means no tracking is running for this course yet, so the bar goes
            // indeterminate and tracking starts. Otherwise the bar stays determinate.
            if(courseViewModel.getDisposable() == null){
                binding.progressBar.setIndeterminate(true);
                progressTracker.trackCourseProgress(courseViewModel);
            }

            binding.progressBar.setVisibility(View.VISIBLE);
            // A maximum of 100 lets the percentage map directly: a value of 45 fills 45 of 100
            // steps.
            binding.progressBar.setMax(100);
            binding.progressBar.setProgress(courseViewModel.getDownloadPercentage());

        } else {
            // Downloaded course: INVISIBLE keeps the bar's space in the layout. Opacity is reset
            // to full because a reused card may have been faded earlier.
            binding.progressBar.setVisibility(View.INVISIBLE);
            binding.labelView.setText("");
            binding.valueView.setAlpha(1.0f);

        }

        if(courseViewModel.isNewArrived()){
            binding.chip.setVisibility(View.VISIBLE);
        } else {
            binding.chip.setVisibility(View.GONE);

        }
        binding.valueView.setText(courseViewModel.getCourse_Name());
        // The card's tag carries the model that its click listener reads back. The bar's tag holds
        // the course id, and the name view's tag holds the download flag.
        binding.cardView.setTag(courseViewModel);
        binding.progressBar.setTag(courseViewModel.getCourse_ID());
        binding.valueView.setTag(courseViewModel.isDownload());
        binding.actionButton.setText("Version : "+courseViewModel.getVersion());

        // The listener checks the flag on the model read from the tag but clears it on the
        // captured model. These are the same object when the card was last bound to this course.
        // The captured model then goes to the presenter before navigation.
        binding.cardView.setOnClickListener(v -> {
            CourseViewModel clickedCourse = (CourseViewModel) v.getTag();
            if(clickedCourse.isNewArrived()) {
                courseViewModel.setNewArrived(false);
                mCoursePresenter.changeNewArrivedStatus(courseViewModel);
            }

            navigateToCourseSummary(clickedCourse,v);
        });

    }
}
