/*
 * The start command (README): the stand-in server up, the app launched through its launcher intent, the looper run
 * until the next screen shows; prints that screen's activity and visible texts and writes target/start-screen.png.
 */
package b2g;

import android.app.Activity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity splash = Launcher.launch();
        System.out.println("Started " + splash.getClass().getName());
        Activity screen = Launcher.next(15000);
        if (screen == null) {
            screen = splash;
        }
        Launcher.run(1500);
        File png = new File("target/start-screen.png");
        Launcher.png(screen, png);
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : Launcher.texts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }
}
