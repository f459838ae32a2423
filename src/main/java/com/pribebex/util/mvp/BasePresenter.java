/*
 * Base class that presenters extend to reach their view and host activity through protected
 * fields. The constructor stores both as given and checks neither for null.
 */
package com.pribebex.util.mvp;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Holds the view and the activity a presenter works for.
 */
public class BasePresenter<V extends MvpView> {

    protected V mvPview;
    protected AppCompatActivity mAppCompatActivity;

    public BasePresenter(V mvPview, AppCompatActivity mAppCompatActivity) {
        this.mvPview = mvPview;
        this.mAppCompatActivity = mAppCompatActivity;
    }
}
