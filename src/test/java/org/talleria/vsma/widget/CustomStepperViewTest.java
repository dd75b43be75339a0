/*
 * Drives a CustomStepperView that is built in a blank Robolectric activity with the Stepper theme
 * attribute and three steps. The tests check its labels, numbers, colours and step backgrounds.
 * Every index the view reports through its step-change listener is collected in taps, so a test
 * can compare the reports as a list. The first test walks the add form, where earlier steps get a
 * tick, and then the edit form, where only the selected step is filled. The second test checks
 * that a tap on the step already selected reports nothing.
 */
package org.talleria.vsma.widget;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.library.General;
import com.library.ui.theme.ThemeJsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.talleria.swaminivatostudy.R;
import org.talleria.vsma.TestHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CustomStepperViewTest {

    /**
     * Rebuilt in setUp for each test, so no selection carries over from one test to the next.
     */
    private CustomStepperView stepper;
    /**
     * Indexes reported by the listener, in order. They are 0-based, so a tap on the second step
     * adds 1.
     */
    private final List<Integer> taps = new ArrayList<>();

    @Before
    public void setUp() {
        // Called before anything reads General's component, which both tests do through the theme
        // manager.
        TestHost.start();
        // Robolectric's setup() takes the activity through create, start and resume, so it is
        // ready to take a content view.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // as a layout declares it: app:stepperTheme="Stepper"
        stepper = new CustomStepperView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.stepperTheme, "Stepper").build());
        activity.setContentView(stepper);
        stepper.setStepperCounter(3);
        // Registered after setStepperCounter, so nothing that setStepperCounter might report ends
        // up in taps.
        stepper.setOnStepChangeListener(taps::add);
    }

    @Test
    public void showsThreeLabelledStepsAndReportsATapOnAnotherStep() {
        assertEquals(Arrays.asList("Name", "Talks", "Review"),
                texts(R.id.tv_step_name_1, R.id.tv_step_name_2, R.id.tv_step_name_3));
        assertEquals(Arrays.asList("1", "2", "3"), texts(R.id.tv_step_count_1, R.id.tv_step_count_2, R.id.tv_step_count_3));
        // The expected colours are read from the app's theme model and parsed with
        // Color.parseColor, so the test follows the theme rather than fixed values.
        ThemeJsonParser theme = General.getInstance().getAppComponent().provideThemeManager().getThemeModel();
        int active = Color.parseColor(theme.getAddReadingPlanSelectionActiveColor());
        // At the start step 1 is the selected step: its name has the active colour and its frame
        // has the layered background, which step 2 lacks.
        assertEquals(active, text(R.id.tv_step_name_1).getCurrentTextColor());
        assertTrue(background(R.id.frame_step_1) instanceof LayerDrawable);
        assertFalse(background(R.id.frame_step_2) instanceof LayerDrawable);

        // A tap on the second row is reported as index 1. Reports are 0-based, while selectStep
        // below takes 1-based numbers: selectStep(2) selects that same second step.
        stepper.findViewById(R.id.linear_step_2).performClick();
        assertEquals(Arrays.asList(1), taps);

        // add form: the host moves on to the reported step; the step before it is ticked
        stepper.selectStep(2);
        // The tick and the number share one slot: the tick shows and the number is gone.
        assertEquals(View.VISIBLE, text(R.id.tv_step_checked_1).getVisibility());
        assertEquals(View.GONE, text(R.id.tv_step_count_1).getVisibility());
        assertEquals(active, text(R.id.tv_step_name_2).getCurrentTextColor());
        assertTrue(background(R.id.frame_step_2) instanceof LayerDrawable);

        // edit form: only the selected step is filled, no ticks or numbers
        stepper.setAddTypeStepper(false);
        stepper.selectStep(3);
        // Step 1 comes before the selected step, yet it loses its layered background once the edit
        // form is set, unlike in the add form.
        assertFalse(background(R.id.frame_step_1) instanceof LayerDrawable);
        assertTrue(background(R.id.frame_step_3) instanceof LayerDrawable);
        assertEquals(View.GONE, text(R.id.tv_step_checked_1).getVisibility());
        assertEquals(View.GONE, text(R.id.tv_step_count_2).getVisibility());
        assertEquals(active, text(R.id.tv_step_name_3).getCurrentTextColor());
        // Steps that are not selected take the inactive theme colour, checked here on step 1.
        assertEquals(Color.parseColor(theme.getAddReadingPlanSelectionInActiveColor()),
                text(R.id.tv_step_name_1).getCurrentTextColor());
    }

    @Test
    public void aTapOnTheSelectedStepIsIgnored() {
        // Step 1 is selected from the start, so this first tap reports nothing.
        stepper.findViewById(R.id.linear_step_1).performClick();
        stepper.selectStep(2);
        // After selectStep(2) a tap on step 2 is ignored too, so selectStep, not only the starting
        // state, decides which step is selected.
        stepper.findViewById(R.id.linear_step_2).performClick();
        assertEquals(new ArrayList<Integer>(), taps);
        stepper.findViewById(R.id.linear_step_1).performClick();
        // Step 1 is no longer selected, so its tap is the only report, index 0.
        assertEquals(Arrays.asList(0), taps);
    }

    /**
     * The generic findViewById is inferred as TextView here, so an id of a view of another type
     * throws ClassCastException.
     */
    private TextView text(int id) {
        return stepper.findViewById(id);
    }

    private Drawable background(int id) {
        return stepper.findViewById(id).getBackground();
    }

    /**
     * Returns the texts in the order of the ids given, so the lists compare position by position.
     */
    private List<String> texts(int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            texts.add(text(id).getText().toString());
        }
        return texts;
    }
}
