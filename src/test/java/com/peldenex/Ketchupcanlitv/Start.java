/*
 * Finds the entry activity as a home screen would, following the manifest rather than a class
 * name; NATIVE mode makes the draw yield real pixels.
 */
package com.peldenex.Ketchupcanlitv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * The start (mvn test -Dtest=Start): does the launcher's part. It starts the feed server, asks the
 * package manager for the manifest's LAUNCHER activity, opens it, waits for the grid, prints its
 * texts and writes target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends FeedTest {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Gives null when no matching activity is declared, which makes the next line throw.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        // The unchecked cast is what the suppression covers.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        final Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        final GridView grid = (GridView) activity.findViewById(R.id.listView);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Stays zero until the adapter has items and the grid has laid them out.
                return grid.getChildCount() > 0;
            }
        });
        // Runs queued main-looper tasks so rows settle before reading and drawing.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen " + info.activityInfo.name + " shows:");
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Only laid-out rows are children; each must hold a TextView with id baslik, else this
            // throws.
            System.out.println("  " + ((TextView) grid.getChildAt(i).findViewById(R.id.baslik)).getText());
        }
        View root = activity.getWindow().getDecorView();
        // createBitmap throws if the decor view has zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream("target/start-screen.png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screenshot: target/start-screen.png");
    }
}
