/*
 * Wraps LearningApi so screens can call the backend with a connectivity check, progress feedback
 * and uniform HTTP error handling. The constructor builds the api from the injected Retrofit
 * builder with the base URL read from preferences at that moment, so initRetrofit must run again
 * after that preference changes. Account calls enqueue Retrofit Calls and report through a
 * MutableLiveData, learning calls subscribe the caller's SingleObserver on the io scheduler and
 * deliver on the main thread, and checkForUpdate goes straight to OkHttp. Authorized calls read
 * the Authorization header from AppPreferences at call time.
 */
package com.pribebex.network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.pribebex.ApplicationManager;
import com.pribebex.R;
import com.pribebex.model.BaseResponse;
import com.pribebex.model.CourseGroup;
import com.pribebex.model.MasterDataResponse;
import com.pribebex.model.StatusResultModel;
import com.pribebex.model.StatusResultResponse;
import com.pribebex.util.AppUtils;
import com.pribebex.util.MsgUtils;
import com.pribebex.util.Navigator;
import com.pribebex.util.NetworkUtils;
import com.pribebex.util.data.AppPreferences;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.SingleObserver;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class NetworkCallManager {
    private LearningApi api;
    private Retrofit.Builder retrofitBuilder;
    private AppPreferences preferences;
    /**
     * Passed to Navigator.logoutToMain when a request comes back 401.
     */
    private ApplicationManager applicationManager;

    @Inject
    public NetworkCallManager(Retrofit.Builder retrofitBuilder, ApplicationManager applicationManager, AppPreferences preferences) {
        this.retrofitBuilder = retrofitBuilder;
        this.preferences = preferences;
        this.applicationManager = applicationManager;
        initRetrofit();
    }

    /**
     * Each constant's code is the integer that toResponseType maps back to it.
     */
    public enum ResponseType {
        SUCCESS(0),
        FAIL(1),
        ERROR(2),
        PROMPT(3),
        CONFIRM(4);

        private final int code;

        ResponseType(int value) {
            this.code = value;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Maps an integer status code to its ResponseType; any value outside 0 to 4 counts as FAIL, so
     * 7 or -1 yields FAIL and only 0 yields SUCCESS.
     */
    public static ResponseType toResponseType(int value) {
        switch (value) {
            case 0:
                return ResponseType.SUCCESS;
            case 1:
                return ResponseType.FAIL;
            case 2:
                return ResponseType.ERROR;
            case 3:
                return ResponseType.PROMPT;
            case 4:
                return ResponseType.CONFIRM;
            default:
                return ResponseType.FAIL;
        }
    }


    /**
     * Reads the server URL from preferences, falling back to the built-in default, and creates a
     * fresh LearningApi from the shared builder. Retrofit resolves the relative paths in
     * LearningApi against this URL and rejects a base URL that does not end in a slash.
     */
    public void initRetrofit() {
        preferences.getBoolean("KEY_DEV_TESTING_MODE", false).booleanValue();
        String apiServerUrl = preferences.getString("KEY_API_SERVER_URL", "https://api.learning.example/ApiDev/");
        AppUtils.logMessage("reinitializeRetrofitBuilder" + apiServerUrl);
        // Retrofit.Builder.baseUrl changes the injected builder itself, so the latest call here
        // decides the base URL for anything else later built from it.
        Retrofit.Builder builder = this.retrofitBuilder.baseUrl(apiServerUrl);
        this.api = builder.build().create(LearningApi.class);
    }

    /**
     * Posts company, pno and password behind a non-cancelable progress dialog. liveData later
     * receives the response body as a String on success, null on an HTTP error, a missing body or
     * an unreadable body, and the Throwable itself when the request fails in transport; nothing is
     * posted when the device is offline.
     */
    public void setPassword(String company, String pNo, String password, final MutableLiveData<Object> liveData, final AppCompatActivity activity) {
        if (!ensureNetworkConnected(activity)) {
            return;
        }
        final ProgressDialog progressDialog = AppUtils.createProgressDialog(activity);
        progressDialog.setMessage("Setting Password...");
        progressDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("company", company);
        map.put("pno", pNo);
        map.put("password", password);
        // Retrofit delivers enqueue callbacks on the Android main thread, which is why setValue
        // and dismiss are called directly here.
        api.setEmployeePassword(preferences.getAuthHeader(), map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        try {
                            // string() reads and closes the body, so it can be consumed only once.
                            liveData.setValue(response.body().string());
                        } catch (IOException e) {
                            liveData.setValue(null);
                            e.printStackTrace();
                        }
                    } else {
                        liveData.setValue(null);
                    }
                } else {
                    // Shows a toast for the status code; a 401 also logs the user out before null
                    // is posted.
                    showHttpError(activity, response.code());
                    liveData.setValue(null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialog.dismiss();
                t.printStackTrace();
                // Posts the Throwable rather than null so observers can tell a transport failure
                // from an HTTP error.
                liveData.setValue(t);
            }
        });
    }

    /**
     * Sends the login form and returns liveData, which is filled later exactly as in setPassword;
     * returns null without sending anything when offline, so callers must null-check the result.
     * An empty password only changes the dialog text to a user check; the request is the same.
     */
    public MutableLiveData<Object> login(String company, String pNo, String firstName, String lastName, String password, final MutableLiveData<Object> liveData, final AppCompatActivity activity) {
        if (!ensureNetworkConnected(activity)) {
            return null;
        }
        final ProgressDialog progressDialog = AppUtils.createProgressDialog(activity);
        if (password.isEmpty()) {
            progressDialog.setMessage("Checking User...");
        } else {
            progressDialog.setMessage("Logging in...");
        }
        progressDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("company", company);
        map.put("pno", pNo);
        map.put("FirstName", firstName);
        map.put("LastName", lastName);
        map.put("password", password);
        this.api.employeeLogin(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        try {
                            liveData.setValue(response.body().string());
                        } catch (IOException e) {
                            liveData.setValue(null);
                            e.printStackTrace();
                        }
                    } else {
                        liveData.setValue(null);
                    }
                } else {
                    showHttpError(activity, response.code());
                    liveData.setValue(null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialog.dismiss();
                t.printStackTrace();
                liveData.setValue(t);
            }
        });
        return liveData;
    }

    /**
     * Offline, returns without subscribing, so the observer receives neither onSuccess nor onError
     * and the user sees only the network toast.
     */
    public void loadMasterData(AppCompatActivity activity, SingleObserver<MasterDataResponse> subscriber, String[] courseIds) {
        if (!ensureNetworkConnected(activity)) {
            return;
        }
        this.api.getAllCoursesWithDetails(preferences.getAuthHeader(), courseIds).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Skips the connectivity check and needs no activity; offline, the failure reaches
     * subscriber.onError instead.
     */
    public void loadMasterData(SingleObserver<MasterDataResponse> subscriber, String[] courseIds) {
        this.api.getAllCoursesWithDetails(preferences.getAuthHeader(),
                courseIds).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Same pattern without the connectivity check: the list goes out as the request body and the
     * result arrives on the main thread.
     */
    public void saveUserProgress(SingleObserver<StatusResultResponse> subscriber, List<StatusResultModel> statusResult) {
        this.api.saveUserProgress(preferences.getAuthHeader(), statusResult).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void saveUserProgress(AppCompatActivity activity, SingleObserver<StatusResultResponse> subscriber, List<StatusResultModel> statusResult) {
        if (!ensureNetworkConnected(activity)) {
            return;
        }
        this.api.saveUserProgress(preferences.getAuthHeader(), statusResult).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Fetches all course groups; like the other activity variants, it only shows a toast when
     * offline.
     */
    public void loadCourseGroups(AppCompatActivity activity, SingleObserver<BaseResponse<CourseGroup>> subscriber) {
        if (!ensureNetworkConnected(activity)) {
            return;
        }
        this.api.getAllCourseGroups(preferences.getAuthHeader()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Fetches the version file for company with a new OkHttpClient built on every call, using
     * 40-second connect, read and write timeouts and body-level logging. The callback runs on an
     * OkHttp worker thread, so UI work there has to be posted to the main thread. There is no
     * connectivity check; offline failures reach callback.onFailure.
     */
    public void checkForUpdate(String company, okhttp3.Callback callback) {

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.connectTimeout(40L, TimeUnit.SECONDS);
        builder.readTimeout(40L, TimeUnit.SECONDS);
        builder.writeTimeout(40L, TimeUnit.SECONDS);
        builder.addInterceptor(interceptor);
        OkHttpClient client = builder.build();

        AppUtils.logMessage(company);
        // The URL is the update server from preferences, then company, then a fixed path; with
        // company "acme" it ends in acme/eLearning/Versioncheck.version.
        String url = preferences.getString("KEY_UPDATE_SERVER_URL", "https://update.learning.example/") + company + "/eLearning/Versioncheck.version";
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        Request request = requestBuilder.build();
        client.newCall(request).enqueue(callback);
    }

    /**
     * Shows the network settings message and returns false when offline; every request method that
     * takes an activity returns early on false.
     */
    public boolean ensureNetworkConnected(AppCompatActivity activity) {
        if (!NetworkUtils.isNetworkConnected(activity)) {
            showMessage(activity, activity.getString(R.string.networkSettingMessage));
            return false;
        }
        return true;
    }

    /**
     * Uses MsgUtils toast type 1, which shows message unchanged.
     */
    public void showMessage(final AppCompatActivity activity, String message) {
        MsgUtils.showToast(activity, 1, message, MsgUtils.ToastLength.LONG);
    }

    /**
     * Toasts a message for the status code; only 401 does more, logging out to the main screen
     * through Navigator. Unlisted codes, for example 403, show "Error: Status Code 403" as a long
     * toast instead of a short one.
     */
    public void showHttpError(final Activity activity, int responseCode) {
        String message;
        switch (responseCode) {
            case 400:
                message = "Bad Request error";
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                break;
            case 401:
                message = "Token has expired.";
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                Navigator.logoutToMain(activity, applicationManager);
                break;
            case 500:
                message = "Internal sever error";
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                break;
            case 504:
                message = "Gateway Timeout error";
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                break;
            case 508:
                message = "Loop Detected error";
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                break;
            default:
                message = "Error: Status Code " + responseCode;
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                break;
        }
    }
}
