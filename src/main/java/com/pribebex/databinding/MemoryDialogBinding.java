/*
 * Holds the storage dialog's views as final public fields, assigned once by a subclass constructor
 * that passes each view in.
 */
package com.pribebex.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the storage dialog layout: a usage bar, size text and free text for internal
 * storage and for the SD card, whose whole row is sdCardLayout.
 */
public abstract class MemoryDialogBinding extends ViewDataBinding {

    @NonNull
    public final ProgressBar internalProgressBar;

    @NonNull
    public final TextView internalStorageText;

    @NonNull
    public final TextView internalFreeText;

    @NonNull
    public final LinearLayout sdCardLayout;

    @NonNull
    public final ProgressBar sdCardProgressBar;

    @NonNull
    public final TextView sdCardStorageText;

    @NonNull
    public final TextView sdCardFreeText;

    /**
     * Parameters keep the layout id names and arrive in alphabetical order, which differs from the
     * field order. For example, memoryBar becomes internalProgressBar, storageName becomes
     * internalStorageText and memoryStatus becomes internalFreeText, and the sdcard parameters map
     * the same way. Several parameters share a type, so a swapped argument still compiles but
     * fills the wrong field.
     */
    protected MemoryDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout externalStorageBar, ProgressBar memoryBar, TextView memoryStatus
        , ProgressBar sdcardMemoryBar, TextView sdcardMemoryStatus, LinearLayout sdcardStorageBar
        , TextView sdcardStorageName, TextView storageName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.internalProgressBar = memoryBar;
        this.internalStorageText = storageName;
        this.internalFreeText = memoryStatus;
        this.sdCardLayout = sdcardStorageBar;
        this.sdCardProgressBar = sdcardMemoryBar;
        this.sdCardStorageText = sdcardStorageName;
        this.sdCardFreeText = sdcardMemoryStatus;
    }

}
