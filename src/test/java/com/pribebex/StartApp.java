/*
 * Launches the app the way a launcher would and writes its first screen to a PNG file. The
 * activity class is read from the package manager's launch intent, so it follows whatever the
 * manifest marks as MAIN/LAUNCHER. The activity is built with that same intent, the main looper is
 * idled, and the decor view is drawn into an ARGB_8888 bitmap and compressed. The server is
 * stopped in finally, so a failure while drawing or writing never leaves it running.
 */
package com.pribebex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import courseserver.CourseServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * README's start command: Robolectric starts the manifest's ApplicationManager, the app is pointed at
 * the course-server stand-in, its MAIN/LAUNCHER activity opens as Android would open it, and the
 * screen is saved as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        ApplicationManager app = (ApplicationManager) RuntimeEnvironment.getApplication();
        CourseServer server = AppTestSupport.startServer(app);
        try {

            // getLaunchIntentForPackage returns null when no launcher activity is declared, and
            // the next call would then throw a NullPointerException.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> launcher =
                    (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            // Runs the tasks posted to the main looper during setup, so the drawn screen shows
            // their results.
            shadowOf(Looper.getMainLooper()).idle();

            View root = activity.getWindow().getDecorView();
            // createBitmap throws for a zero width or height, so the decor view must already be
            // laid out; at xhdpi (2x) the 360x640 dp qualifier gives 720x1280 pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The relative path resolves against the working directory, and FileOutputStream
            // throws FileNotFoundException if target does not exist.
            File png = new File("target/start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Started " + launcher.getName() + "; screen saved to " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
