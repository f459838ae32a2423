/*
 * Gives RxJava SingleObservers default error and null-result handling that shows toasts on the
 * activity passed in; subclasses supply onSubscribe and extend onSuccess. isDataAbleToRead lets a
 * subclass test a status code through NetworkCallManager.toResponseType.
 */
package com.pribebex.network;

import androidx.appcompat.app.AppCompatActivity;

import com.pribebex.exceptionlogger.AppBasedException;
import com.pribebex.util.MsgUtils;

import io.reactivex.SingleObserver;

public abstract class ResponseCallback<T> implements SingleObserver<T> {

    AppCompatActivity mAppCompatActivity;

    public ResponseCallback(AppCompatActivity appCompatActivity) {
        mAppCompatActivity = appCompatActivity;
    }

    /**
     * True only for code 0; any other code, unknown ones included, shows message as a toast on the
     * UI thread and returns false.
     */
    public boolean isDataAbleToRead(int code, String message) {
        if (NetworkCallManager.toResponseType(code) == NetworkCallManager.ResponseType.SUCCESS) {
            return true;
        } else
            mAppCompatActivity.runOnUiThread(() -> {
                MsgUtils.showToast(mAppCompatActivity, 1, message, MsgUtils.ToastLength.LONG);
            });
        return false;
    }

    @Override
    public void onError(Throwable e) {
        AppBasedException exception = new AppBasedException(e);
        exception.printStackTrace();
        MsgUtils.showToast(mAppCompatActivity, 1, e.getMessage(), MsgUtils.ToastLength.LONG);

    }

    @Override
    public void onSuccess(T baseResponse) {
        if (baseResponse == null) {
            mAppCompatActivity.runOnUiThread(() -> {
                MsgUtils.showToast(mAppCompatActivity, 1, "Network error", MsgUtils.ToastLength.LONG);
            });
        }
    }
}
