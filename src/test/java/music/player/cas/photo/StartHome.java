/*
 * Starts the local ads server with the stub ads file and icons, then sets the base URL property so
 * the app uses it. After building HomeActivity through resume, it draws the decor view into a
 * bitmap and writes it as a PNG.
 */
package music.player.cas.photo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.nio.file.Paths;

import adsserver.AdsServer;
import music.player.cas.photo.activities.HomeActivity;

/**
 * The start, not a test: starts the ads server stand-in, points the app at it, launches
 * HomeActivity and writes target/home.png. Run with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartHome {
    @Test
    public void start() throws Exception {
        AdsServer server = new AdsServer(0, Paths.get("stubs/server/ads.json").toAbsolutePath(),
                Paths.get("stubs/server/icons").toAbsolutePath());
        // Set before the activity is built, so the URL is in place when the activity starts.
        System.setProperty("ads.base.url", server.baseUrl());
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size after setup has laid out the window.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // PNG is lossless, so the quality argument of 100 has no effect. The target folder must
        // already exist, or opening the file throws.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("home screen written to target/home.png");
        // The server is stopped only when every earlier step succeeded.
        server.stop();
    }
}
