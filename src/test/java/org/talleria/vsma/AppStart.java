/*
 * Starts SplashActivity through Robolectric, then follows up to five further screens, building
 * each from the intent the previous screen started and idling the main looper between steps. The
 * last screen's view tree is printed depth first, skipping views that are not visible and
 * indenting children two spaces per level.
 */
package org.talleria.vsma;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.General;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.talleria.vsma.activity.SplashActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command, not part of the test suite: runs the app from its launcher as Android would start
 * it, follows the screens it opens and prints the last one (view ids, classes and texts). With
 * -Dstart.language=N the content language N is chosen first, as on a second start.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestHost.start();
        // If start.language is set, it must be an integer, or parseInt throws.
        String language = System.getProperty("start.language");
        if (language != null) {
            General.getInstance().getAppComponent().provideLanguageManager()
                    .setContentLanguageInAppSettings(Integer.parseInt(language), true);
        }
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The cap of five ends the walk if screens keep starting one another.
        for (int i = 0; i < 5; i++) {
            shadowOf(activity.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // The walk stops when nothing was started or the intent names no explicit component.
            if (next == null || next.getComponent() == null) {
                break;
            }
            Class<? extends Activity> screen =
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(screen, next).setup().get();
        }
        shadowOf(activity.getMainLooper()).idle();
        System.out.println("Screen: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // Returning here also leaves out the whole subtree of a view that is not visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id print none; the others print their resource entry name.
        String id = view.getId() == View.NO_ID ? "" : " #" + entryName(view);
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    /**
     * Falls back to the numeric id when the id has no resource entry, as with ids set in code.
     */
    private static String entryName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return String.valueOf(view.getId());
        }
    }
}
