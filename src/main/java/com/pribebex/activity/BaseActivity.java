/*
 * Base for screens with data binding. onCreate builds the activity's dependency component,
 * inflates the layout whose id the subclass returns from setView into a typed binding, and caches
 * the database manager and preferences from the application-wide manager. Subclasses must call
 * super.onCreate before they use getViewDataBinding, getDataManager or getSharedPrefsHelper,
 * because all three stay null until then.
 */
package com.pribebex.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pribebex.ApplicationManager;
import com.pribebex.util.dagger.app.ActivityComponent;
import com.pribebex.util.dagger.app.DaggerActivityComponent;
import com.pribebex.util.data.AppPreferences;
import com.pribebex.util.data.DatabaseManager;

public abstract class BaseActivity<T extends ViewDataBinding> extends AppCompatActivity {
    private ActivityComponent activityComponent;
    private DatabaseManager mDataManager;
    private AppPreferences mSharedPrefsHelper;

    private T mViewDataBinding;

    /**
     * Builds the component on first call from the application component, then returns that same
     * instance for the activity's lifetime.
     */
    public ActivityComponent getActivityComponent() {
        if (activityComponent == null) {
            activityComponent = DaggerActivityComponent.builder()
                    .appComponent(ApplicationManager.getInstance(this).getAppComponent()).build();

        }
        return activityComponent;
    }

    public DatabaseManager getDataManager() { return mDataManager; }
    public AppPreferences getSharedPrefsHelper() {
        return mSharedPrefsHelper;
    }

    public T getViewDataBinding() {
        return mViewDataBinding;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivityComponent();
        mViewDataBinding= DataBindingUtil.setContentView(this,setView());
        mDataManager = ApplicationManager.getInstance(this).getDatabaseManager();
        mSharedPrefsHelper = ApplicationManager.getInstance(this).getPrefs();

    }

    /**
     * Returns the layout resource id to inflate. It is called inside super.onCreate, before the
     * subclass's own onCreate body runs, so it must not depend on fields the subclass sets there.
     */
    public abstract int setView();
}
