package com.pribebex.util;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pribebex.R;

public class MsgUtils {

    /**
     * Does nothing for a null activity. Must run on the main thread, since it inflates views and
     * shows a Toast. toastType 1 shows message as given, 2 and 3 replace it with fixed string
     * resources, any other value shows empty text.
     */
    public static void showToast(Activity activity, int toastType, String message, ToastLength toastLength) {
        if (activity == null)
            return;


        android.view.LayoutInflater inflater = activity.getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_custom,
                activity.findViewById(R.id.toast_layout_root));
        TextView toastTxt = layout.findViewById(R.id.toast_text);
        ImageView toastImg = layout.findViewById(R.id.toast_image);

        Toast toast = new Toast(activity);


        switch (toastLength) {
            case SHORT:
                toast.setDuration(Toast.LENGTH_SHORT);
                break;
            case LONG:
                toast.setDuration(Toast.LENGTH_LONG);
                break;
        }

        switch (toastType) {
            case 1:
                break;
            case 2:
                message = activity.getString(R.string.Internal_error);
                break;
            case 3:
                message = activity.getString(R.string.No_network_connection);
                break;
            default:
                message = "";
                break;
        }

        toastTxt.setText(message);
        // The image is hidden for every type.
        toastImg.setVisibility(View.GONE);
        toast.setView(layout);
        toast.show();
    }

    public enum ToastLength {
        SHORT,
        LONG
    }

}
