/*
 * Boots the app from its launcher intent, follows each screen it starts for about ten seconds of
 * looper time, then draws the last screen to a PNG file. Each step both advances the main looper
 * and sleeps in real time, so work on other threads can finish and post back. Native graphics mode
 * is what gives the drawn bitmap real pixels.
 */
package com.garnerix.passenger;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.StandIn;

/**
 * The start (README): the stand-in server and broker, then the app booted from its launcher intent under
 * Robolectric; the splash routes, the screen reached is printed and saved as target/start/screen.png.
 * Not a test: run it with `mvn test -Dtest=StartApp`.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        // The server is started here explicitly before the app boots.
        StandIn.start();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher component is loaded by name, so whatever activity the manifest marks for
        // launch is the one built.
        Activity screen = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("start: launcher " + screen.getClass().getName());
        // Fifty rounds of 200 ms looper time plus a 20 ms real sleep; whenever the current screen
        // has started another, the run moves on to that one.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
            if (shadowOf(screen).peekNextStartedActivity() != null) {
                screen = next(screen);
                System.out.println("start: opened " + screen.getClass().getName());
            }
        }
        View root = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's own size, so the picture matches the laid-out screen.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/start/screen.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("start: screen reached " + screen.getClass().getName() + ", picture " + out.getAbsolutePath());
    }
}
