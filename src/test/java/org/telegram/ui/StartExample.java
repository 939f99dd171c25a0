/*
 * Runs the program as a launcher tap would and follows each activity it starts until none is
 * started. It then lays out the top activity's window at 1080×1920 and writes two outputs under
 * target: a text dump of the visible view tree and a PNG rendering. The loop rebuilds every
 * started activity from the intent Robolectric recorded, so the output shows the screen at the end
 * of the chain of hand-offs. Native graphics mode is what lets draw produce real pixels for the
 * PNG.
 */
package org.telegram.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program as the launcher does and writes what its screen shows to
 * target/start-screen.txt (view tree) and target/start-screen.png. Not part of the test suite:
 * mvn -q test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(LaunchActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // The launcher hands over to the screens it starts; follow them to the one on top.
        Intent next;
        // The loop stops when nothing more was started, or when the intent names no component,
        // since an implicit intent gives no class to build here.
        while ((next = Shadows.shadowOf(activity).getNextStartedActivity()) != null
                && next.getComponent() != null) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
        }
        View root = activity.getWindow().getDecorView();
        // The window is never attached to a real display, so it is measured and laid out by hand
        // at a fixed portrait size; without this every view would have zero size, and both the
        // dump and the drawing would be empty.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // The folder is created first because the writer and the stream below cannot open a file
        // in a missing directory.
        new File("target").mkdirs();
        try (PrintWriter out = new PrintWriter("target/start-screen.txt", "UTF-8")) {
            out.println(activity.getClass().getName());
            dump(root, "", out);
        }
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }

    /**
     * Prints one line per visible view, indented two more spaces per level: the simple class name,
     * then the quoted text when a TextView has any, then its hint if set. A view that is not
     * VISIBLE is skipped together with its whole subtree, so GONE or INVISIBLE panels leave no
     * line.
     */
    private static void dump(View view, String indent, PrintWriter out) {
        if (view.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof TextView && ((TextView) view).getHint() != null) {
            line.append(" hint=\"").append(((TextView) view).getHint()).append('"');
        }
        out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), indent + "  ", out);
        }
    }
}
