package com.lanlezo.apps.t4b;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The app's start as its host does it: the launcher activity from the manifest, with the app's Application,
 * running for a while. Prints each screen's texts and writes target/screen-N.png.
 * Run: mvn -q test -Dtest=StartApp [-Dservice.url=...] (without service.url the web-service stand-in runs in-process).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Host host = Host.launch();
        Activity shown = null;
        int n = 0;
        long end = System.currentTimeMillis() + Long.getLong("seconds", 8) * 1000;
        while (System.currentTimeMillis() < end) {
            host.settle(500);
            if (host.top() != shown) {
                shown = host.top();
                host.settle(500);
                String png = new File("target/screen-" + (++n) + ".png").getAbsolutePath();
                host.screenshot(png);
                System.out.println("== " + shown.getClass().getSimpleName() + " (" + png + ")");
                System.out.println(host.texts());
            }
        }
    }
}
