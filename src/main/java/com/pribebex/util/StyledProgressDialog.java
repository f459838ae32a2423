/*
 * A ProgressDialog that always opens with the MyDialog style from the app resources.
 */
package com.pribebex.util;

import android.app.ProgressDialog;
import android.content.Context;

import com.pribebex.R;

public class StyledProgressDialog extends ProgressDialog {

    public StyledProgressDialog(Context context) {
        super(context, R.style.MyDialog);
    }

}
