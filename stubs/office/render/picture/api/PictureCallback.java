// Stand-in for the office viewer's picture export callback (not served). The stand-in renders no
// pictures, so it only keeps the callback.
package office.render.picture.api;

import android.graphics.Bitmap;

public interface PictureCallback {
    void callBack(Bitmap bitmap);

    Bitmap getBitmap(int width, int height);

    byte getModeType();

    void setModeType(byte modeType);

    void dispose();
}
