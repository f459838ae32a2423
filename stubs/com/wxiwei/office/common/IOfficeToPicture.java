// Stand-in for the office viewer's picture export callback com.wxiwei.office.common.IOfficeToPicture
// (not served). The stand-in renders no pictures, so it only keeps the callback.
package com.wxiwei.office.common;

import android.graphics.Bitmap;

public interface IOfficeToPicture {
    void callBack(Bitmap bitmap);

    Bitmap getBitmap(int width, int height);

    byte getModeType();

    void setModeType(byte modeType);

    void dispose();
}
