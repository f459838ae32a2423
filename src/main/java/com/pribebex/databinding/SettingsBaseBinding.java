/*
 * Abstract base binding for a settings layout built around a CoordinatorLayout. Subclasses pass
 * their mapped views to the constructor. The constructor forwards the component, root and
 * observed-field count to ViewDataBinding and keeps the coordinator layout as a public final
 * field.
 */
package com.pribebex.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class SettingsBaseBinding extends ViewDataBinding {

    /**
     * Set from the fourth view argument, not from _root; whether they are the same view depends on
     * the subclass.
     */
    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    /**
     * Ten views are passed in, yet only coordinatorLayout is stored. The rest, such as
     * wifiSwitch and toolbar, cannot be reached through this type.
     */
    protected SettingsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppBarLayout appBarLayout
            , LinearLayout autoUpdateOption
            , TextView automaticallyTimeSelection
            , CoordinatorLayout coordinatorLayout
            , LinearLayout courseRecyclerView
            , TextView directoryPath
            , TextView doanloadCourse
            , LinearLayout selectDirectory
            , Toolbar toolbar
            , Switch wifiSwitch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coordinatorLayout = coordinatorLayout;
    }

}
