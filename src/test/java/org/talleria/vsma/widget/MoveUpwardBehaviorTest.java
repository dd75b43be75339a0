/*
 * Checks that a CustomFabLinearLayout in a CoordinatorLayout moves up by the Snackbar's height
 * while one shows, and returns to zero after it is dismissed. The views are built in code inside a
 * Robolectric activity. After each change the test calls TestHost.later before it reads any size
 * or translation.
 */
package org.talleria.vsma.widget;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.talleria.vsma.TestHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MoveUpwardBehaviorTest {

    @Test
    public void theFabLayoutMovesUpWhileASnackbarShowsAndBackWhenItGoes() {
        TestHost.start();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CoordinatorLayout coordinator = new CoordinatorLayout(activity);
        CustomFabLinearLayout fab = new CustomFabLinearLayout(activity);
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(100, 100);
        // Bottom-end gravity places the 100 by 100 pixel layout where a Snackbar rises beneath it.
        params.gravity = Gravity.BOTTOM | Gravity.END;
        coordinator.addView(fab, params);
        // The coordinator fills the window, and Snackbar.make attaches the bar to it, so the bar
        // has room at the bottom.
        activity.setContentView(coordinator, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TestHost.later();

        // Indefinite length, so no timeout removes the bar before the dismiss call below.
        Snackbar snackbar = Snackbar.make(coordinator, "Verse removed", Snackbar.LENGTH_INDEFINITE);
        snackbar.show();
        TestHost.later();
        // This check guards the next one: with a height of 0 the expected shift would also be 0
        // and would pass without any movement.
        assertTrue(snackbar.getView().getHeight() > 0);
        // The expected translation is the negative height: a 48-pixel bar, for example, gives -48,
        // with half a pixel of tolerance.
        assertEquals(-snackbar.getView().getHeight(), fab.getTranslationY(), 0.5f);

        snackbar.dismiss();
        TestHost.later();
        assertEquals(0f, fab.getTranslationY(), 0f);
    }
}
