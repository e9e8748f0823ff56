/*
 * Produces PNG snapshots of the main screen, the floating button and the panel the button opens,
 * in that order, because each step depends on the one before. NATIVE graphics mode is needed so
 * that draw paints real pixels into the bitmaps.
 */
package com.example.hau.assitivetouch;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.hau.assitivetouch.Service.AssitiveTouch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app in its host: launches the main screen, presses Start, creates the floating button's
 * service from the intent that was sent, taps the button, and writes what each screen shows to
 * target/screens. Run it with the start command of the README; the plain test command leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void run() throws IOException {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        save(main.getWindow().getDecorView(), "main_screen");
        main.findViewById(R.id.btnStart).performClick();
        Robolectric.buildService(AssitiveTouch.class, shadowOf(main).getNextStartedService()).create();
        // Runs any work that creating the service posted to the main looper before the window is
        // looked up.
        ShadowLooper.idleMainLooper();
        ImageView button = Device.window(ImageView.class);
        save(button, "button");
        button.performClick();
        ShadowLooper.idleMainLooper();
        save(Device.window(RelativeLayout.class), "panel");
    }

    private static void save(View view, String name) throws IOException {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The path is relative, so files land under the directory the test runs in; existing files
        // are overwritten.
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(file.getAbsolutePath());
    }
}
