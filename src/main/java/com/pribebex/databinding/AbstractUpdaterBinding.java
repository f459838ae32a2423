/*
 * Base for UpdaterBindingImpl and UpdaterBindingAltImpl, which map the layout's views and hand
 * them to this constructor. The cancel button, progress bar and update button are kept as public
 * final fields.
 */
package com.pribebex.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.pribebex.util.design.TextViewRobotoBold;

public abstract class AbstractUpdaterBinding extends ViewDataBinding {
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final Button updateButton;

    /**
     * Callers must pass the views in exactly this order. For example, UpdaterBindingImpl supplies
     * bindings[5], [1], [3], [4] and [2].
     */
    protected AbstractUpdaterBinding(Object bindingComponent, View root, int localFieldCount, Button cancel, AppCompatImageView launcherIcon, ProgressBar progress, Button update, TextViewRobotoBold updaterInformation) {
        super(bindingComponent, root, localFieldCount);

        this.cancelButton = cancel;
        this.progressBar = progress;
        this.updateButton = update;
    }
}
