/*
 * Shows an about dialog with the app's version name and code and the database's version and page
 * size, and closes it when its button is tapped. All of the text is set once in onCreateView, from
 * the package manager and from the database helper held by ApplicationManager.
 */
package com.pribebex.activity.dialog;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.pribebex.ApplicationManager;
import com.pribebex.R;
import com.pribebex.databinding.AboutDialogBindingBase;
import com.pribebex.util.StorageUtils;

public class AboutDialogFragment extends DialogFragment {

    AboutDialogBindingBase mAboutDialogBinding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mAboutDialogBinding = DataBindingUtil.inflate(inflater, R.layout.about_dialog, container, false);
        try {
            // Both values come from the package info for the app's own package. If that lookup
            // throws NameNotFoundException, the trace is printed, neither text view is filled, and
            // the dialog still opens.
            String versionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
            Integer versionCode = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode;
            mAboutDialogBinding.textViewAppVersion.setText("Version " + versionName + "release (" + versionCode.toString() + ")");
            // The page size of the readable database goes through StorageUtils.formatSize before
            // it is shown.
            mAboutDialogBinding.textViewDbVersion.setText("Database Version "
                    + ApplicationManager.getInstance(getContext()).getDatabaseManager().getOpenHelper().getReadableDatabase().getVersion()
                    + " (" + new StorageUtils().formatSize(ApplicationManager.getInstance(getContext()).getDatabaseManager().getOpenHelper()
                    .getReadableDatabase().getPageSize()) + ")");

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        mAboutDialogBinding.buttonClose.setOnClickListener(v -> dismiss());
        return mAboutDialogBinding.getRoot();
    }
}
