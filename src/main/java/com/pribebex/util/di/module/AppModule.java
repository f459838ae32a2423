/*
 * Supplies app-wide objects from the Application held since construction: the default
 * SharedPreferences, a Retrofit builder over a configured OkHttp client, and a NetworkCallManager
 * made from that builder, the Application and AppPreferences. The factory classes beside it call
 * these methods, so a null return from any of them becomes a NullPointerException there.
 */
package com.pribebex.util.di.module;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.pribebex.ApplicationManager;
import com.pribebex.network.NetworkCallManager;
import com.pribebex.util.data.AppPreferences;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AppModule {

    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    Application getApplication() {
        return application;
    }

   SharedPreferences getSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(application);
    }

    /**
     * Builds a new OkHttp client and Retrofit builder on every call. The builder is returned
     * unbuilt, so the receiver must still call build() and may add settings first. Connect, read
     * and write each wait up to 40 seconds before the call fails. The interceptor at BODY level
     * logs each request and response with their headers and bodies.
     */
    @Singleton
    public Retrofit.Builder provideRetrofit() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient().newBuilder();
       okHttpBuilder.connectTimeout(40, TimeUnit.SECONDS);
       okHttpBuilder.readTimeout(40, TimeUnit.SECONDS);
       okHttpBuilder.writeTimeout(40, TimeUnit.SECONDS);
     okHttpBuilder.addInterceptor(httpLoggingInterceptor);
        OkHttpClient okHttpClient = okHttpBuilder.build();


        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl("https://www.course-service.example/CourseApiDev/");
       retrofitBuilder.client(okHttpClient);
       // Callbacks of enqueued calls run on the main thread, where LiveData values are set.
       retrofitBuilder.callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command));
      retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
      retrofitBuilder.addConverterFactory(GsonConverterFactory.create());

        return retrofitBuilder;
    }

    /**
     * The Application is cast to ApplicationManager, so any other Application subclass throws
     * ClassCastException here.
     */
    @Singleton
    public NetworkCallManager provideNetworkCallManager(Retrofit.Builder retrofit, Application application, AppPreferences appPreferences) {
        return new NetworkCallManager(retrofit, (ApplicationManager) application, appPreferences);
    }
}
