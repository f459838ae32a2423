/*
 * Drives the course list screen: it loads the stored courses as LiveData and, once that load
 * completes, decides whether to pull master data from the server and hand it to the foreground
 * download service. Control runs from the constructor through fetchCourseLiveData,
 * startDownloadingService, serviceInit and fetchDataFromServer to startForegroundService, and each
 * step reports progress or errors to the view. The current Rx subscription is held in
 * mNetworkDisposable, which each new load overwrites, so onDestroy cancels only the latest one.
 * onDestroy also saves every course currently in the list and disposes any per-course work.
 * registerReciever and unRegisterReciever switch the local broadcast registration and the
 * isVisible flag together.
 */
package com.pribebex.activity.presenter;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pribebex.ApplicationManager;
import com.pribebex.activity.interfaceview.CourseView;
import com.pribebex.downloadexecution.DownloadJobForegroundService;
import com.pribebex.downloadexecution.DownloadScheduler;
import com.pribebex.model.CourseViewModel;
import com.pribebex.model.MasterDataResponse;
import com.pribebex.network.ResponseCallback;
import com.pribebex.util.AppUtils;
import com.pribebex.util.DownloadSettings;
import com.pribebex.util.NetworkUtils;
import com.pribebex.util.mvp.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

public class CoursePresenter extends BasePresenter<CourseView> implements
        ServiceConnection,
        DownloadJobForegroundService.ServiceCallback {

    /**
     * registerReciever sets this true and unRegisterReciever sets it false, so it tracks whether
     * the receiver is registered.
     */
    public boolean isVisible = false;
    boolean isBound = false;

    /**
     * Broadcast reciever to Service broadcast.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Only ACTION_START_SERVICE has a case here, while the filter also admits
            // ACTION_STOP_SERVICE, which passes through the switch without a matching case.
            switch (action) {
                case DownloadJobForegroundService.ACTION_START_SERVICE:

                    break;
            }
        }
    };

    /**
     * Holds whichever subscription started last: first the delayed local load, then the server
     * request once it begins.
     */
    Disposable mNetworkDisposable;
    ApplicationManager applicationManager;
    DownloadScheduler mDownloadingManager;
    DownloadSettings mDownloadSettings;
    /**
     * Assigned once, from the first LiveData the local load emits, and null until then.
     */
    LiveData<List<CourseViewModel>> courseListLiveData;
    Observer<? super List<CourseViewModel>> mListObserver;

    /**
     * CoursePresenter constructor variable to initialize presenter needed dependencoes
     */
    public CoursePresenter(CourseView mvPview, AppCompatActivity mAppCompatActivity,
                           Observer<? super List<CourseViewModel>> mListObserver) {
        super(mvPview, mAppCompatActivity);
        // All three dependencies come from the application object, so the activity's application
        // context must be an ApplicationManager or these casts throw ClassCastException.
        mDownloadingManager = ((ApplicationManager) mAppCompatActivity.getApplicationContext())
                .getDownloadExecutor();
        mDownloadSettings = ((ApplicationManager) mAppCompatActivity.getApplicationContext())
                .getSettingsManager();
        applicationManager = (ApplicationManager) mAppCompatActivity.getApplicationContext();
        this.mListObserver = mListObserver;
        // Loading starts inside the constructor, so the view already receives fetchingData while
        // the presenter is still being built.
        fetchCourseLiveData();
    }


    /**
     * Change the newArrived Status of newArrived filed.
     */
    public void changeNewArrivedStatus(CourseViewModel mCourseViewModel) {
        // INVISIBLE hides the chip but keeps its layout space, so the row does not shift; the
        // status is not saved here.
        mCourseViewModel.getNewArrivedChip().setVisibility(View.INVISIBLE);
    }


    /**
     * Fetch course livedata stored in local database and observe it if not yet set,
     * then start the download service.
     */
    public void fetchCourseLiveData() {
        // Observable.just calls getCourses() right away on the calling thread; only the emission
        // is delayed 1.5 s on the computation scheduler and then delivered on the main thread,
        // where LiveData.observe has to be called.
        Observable.just(mDownloadingManager.getCourseAccess().getCourses())
                .delay(1500L, TimeUnit.MILLISECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).
                observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<LiveData<List<CourseViewModel>>>() {

            @Override
            public void onSubscribe(Disposable d) {
                // Kept so onDestroy can cancel the delayed load, and with it the request it starts.
                mNetworkDisposable = d;
                // Runs during subscribe itself, before the delay elapses, so the view shows its
                // loading state at once.
                mvPview.fetchingData();
            }

            @Override
            public void onNext(LiveData<List<CourseViewModel>> listLiveData) {
                // The null check stops a repeated load from attaching mListObserver to a second
                // LiveData.
                if (courseListLiveData == null) {
                    courseListLiveData = listLiveData;
                    courseListLiveData.observe(mAppCompatActivity, mListObserver);

                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // After an error Rx sends no onComplete, so a failed local load never reaches
                // startDownloadingService.
                mvPview.onErrorWhileFetchData(e.getMessage());
            }

            @Override
            public void onComplete() {
                // Runs after onNext, so the list is already being observed when the server check
                // starts.
                startDownloadingService();
            }
        });
    }

    /**
     * Initializing foreground download service for course data
     */
    public void startDownloadingService() {
        mvPview.fetchingData();
        //check if data stored.
        if (getApplicationManager().getDownloadExecutor()
                .getCourseAccess().hasCourses()) {
            // The server is skipped only when courses are stored and PREF_KEY_MASTER_DATA_STORED
            // is true; with no stored courses the flag is not read and serviceInit always runs.
            if (!applicationManager.getPrefs()
                    .getBoolean("PREF_KEY_MASTER_DATA_STORED", false)) {
                serviceInit();
            }
        } else {
            serviceInit();
        }
    }


    /**
     * Fetch master data from the server and start the download service
     * if courses are available.
     */
    public void fetchDataFromServer() {
        mDownloadingManager.getCourseAccess().fetchMasterData(mAppCompatActivity, new ResponseCallback<MasterDataResponse>(mAppCompatActivity) {
            @Override
            public void onSubscribe(Disposable d) {
                // This replaces the local-load disposable with the request's own, so onDestroy
                // from now on cancels the network call.
                mNetworkDisposable = d;
            }

            @Override
            public void onSuccess(MasterDataResponse requestResult) {
                super.onSuccess(requestResult);
                // A response that isDataAbleToRead rejects is reported with its own message; an
                // accepted one with an empty course list goes to noCourseAvail and does not start
                // the service.
                if (isDataAbleToRead(requestResult.getResponseType(),
                        requestResult.getMessage())) {
                    if (requestResult.mInnerData.getCourses().size() != 0) {
                        startForegroundService(requestResult);
                    } else {
                        mvPview.noCourseAvail("No Course available for selected Course Groups");
                    }
                } else {
                    mvPview.onErrorWhileFetchData(requestResult.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                String message = e.getMessage();
                // Only a 401 HttpException swaps in the re-login text; every other error shows
                // e.getMessage(), which can be null.
                if (e instanceof HttpException) {
                    HttpException httpException = (HttpException) e;
                    if (httpException.code() == 401)//token has expired
                        message = "Please login again.Token has expired.";
                }
                mvPview.onErrorWhileFetchData(message);
            }
        });
    }

    public ApplicationManager getApplicationManager() {
        return applicationManager;
    }

    public LiveData<List<CourseViewModel>> getCourseListLiveData() {
        return courseListLiveData;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        DownloadJobForegroundService.LocalBinder binder = (DownloadJobForegroundService.
                LocalBinder) service;
    }

    public void downloadComplete() {

    }

    public void cancelManually() {
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        AppUtils.logMessage("UnBind");
    }

    @Override
    public void onBindingDied(ComponentName name) {

    }

    @Override
    public void onNullBinding(ComponentName name) {

    }

    public void manageProgressBar() {

    }

    /**
     * init for network data call if possible.
     */
    public void serviceInit() {
        // isRunning is checked on the AsyncTask background thread and the branch runs back on the
        // main thread; if the service is already running, nothing is fetched and no further view
        // callback comes from here.
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                return DownloadJobForegroundService.isRunning();
            }

            @Override
            protected void onPostExecute(Boolean isServiceRunning) {
                super.onPostExecute(isServiceRunning);
                if (!isServiceRunning) {
                    if (NetworkUtils.isNetworkAvailable(mAppCompatActivity)) {
                        fetchDataFromServer();
                    } else {
                        mvPview.onErrorWhileFetchData("please check your network settings.");
                    }
                }
            }
        }.execute();
    }

    /**
     * Register reciever to notify on app status
     */
    public void registerReciever() {
        isVisible = true;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadJobForegroundService.ACTION_START_SERVICE);
        intentFilter.addAction(DownloadJobForegroundService.ACTION_STOP_SERVICE);
        // LocalBroadcastManager delivers only broadcasts sent inside this app's process.
        LocalBroadcastManager.getInstance(mAppCompatActivity)
                .registerReceiver(mMessageReceiver, intentFilter);
    }

    /**
     * Unregister previously reciever
     */
    public void unRegisterReciever() {
        isVisible = false;
        LocalBroadcastManager.getInstance(mAppCompatActivity).
                unregisterReceiver(mMessageReceiver);
    }

    /**
     * Start download foreground service using intent
     */
    public void startForegroundService(MasterDataResponse requestResult) {

        Intent startService = new Intent(mAppCompatActivity, DownloadJobForegroundService.class);
        startService.putExtra(DownloadJobForegroundService.KEY_API_REQUEST, false);
        // The whole response travels in the intent, so MasterDataResponse must be Serializable or
        // Parcelable for this putExtra overload to accept it.
        startService.putExtra(DownloadJobForegroundService.KEY_MASTER_DATA, requestResult);
        // From Android O the service is started with startForegroundService, which requires it to
        // call startForeground soon after; older versions use plain startService.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mAppCompatActivity.startForegroundService(startService);
        } else {
            mAppCompatActivity.startService(startService);
        }
    }

    public void onDestroy() {
        if (mNetworkDisposable != null)
            mNetworkDisposable.dispose();
        // getValue() is null until the LiveData has its first value, and in that case no course is
        // saved or disposed.
        if (courseListLiveData != null && courseListLiveData.getValue() != null) {
            for (CourseViewModel courseViewModel : courseListLiveData.getValue()) {
                mDownloadingManager.getCourseAccess()
                        .saveCourse(courseViewModel);
                if (courseViewModel.getDisposable() != null) {
                    courseViewModel.getDisposable().dispose();
                    // Clearing the reference means a later pass sees null and skips this course's
                    // disposal.
                    courseViewModel.setDisposable(null);
                }
            }
        }
    }
}
