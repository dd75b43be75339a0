/*
 * Follows the app's start-up paths. On a first run the splash opens the language picker, the
 * picker loads data and goes to the tutorials, and the tutorials open the reader. On a later
 * start, a stored content language sends the splash straight to the reader. A push notification
 * that arrives on the picker opens the reader only once a content language exists. The test
 * registers itself on the app bus to count AppDataLoadedEvent posts, and setUp resets the app's
 * static state so each test begins as a fresh process.
 */
package org.talleria.vsma.activity;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.library.General;
import com.library.data.load.AppDataLoadedEvent;
import com.library.db.cache.ContentDatabase;
import com.library.db.table.content.Languages;
import com.library.di.component.AppComponent;
import com.library.settings.SettingKey;
import com.library.util.common.CommonUtils;
import com.squareup.otto.Subscribe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.talleria.swaminivatostudy.R;
import org.talleria.vsma.TestHost;
import org.talleria.vsma.adapter.SelectLanguageAdapter;
import org.talleria.vsma.broadcastreceiver.ApplicationLanguageChangeReceiver;
import org.talleria.vsma.model.notification.PushNotificationModel;
import org.talleria.vsma.service.AddDefaultReadingPlanService;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private General app;
    /**
     * Counts AppDataLoadedEvent posts, but only while this test object is registered on the bus.
     */
    private int dataLoads;

    /**
     * An Otto subscriber: the bus calls it for each AppDataLoadedEvent posted while this object is
     * registered.
     */
    @Subscribe
    public void onAppDataLoaded(AppDataLoadedEvent event) {
        dataLoads++;
    }

    @Before
    public void setUp() throws Exception {
        TestHost.start();
        app = General.getInstance();
        // a fresh process: the app's statics start at their initial values
        SelectLanguageAdapter.selectedPosition = 0;
        // The private static lastClickTime is zeroed through reflection. A click time left over
        // from an earlier test would otherwise make the double-tap guard ignore the first tap.
        Field lastClickTime = CommonUtils.class.getDeclaredField("lastClickTime");
        lastClickTime.setAccessible(true);
        lastClickTime.setLong(null, 0L);
    }

    private static Intent next(Activity activity, Class<?> expected) {
        // Takes the next started activity off the shadow's queue, checks its class and returns the
        // intent so the next screen can be built from it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static List<String> names(List<Languages> languages) {
        List<String> names = new ArrayList<>();
        for (Languages language : languages) {
            names.add(language.langName);
        }
        return names;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void firstRunChoosesALanguageAndReachesTheReader() {
        AppComponent component = app.getAppComponent();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // The splash records today's date, formatted dd-MM-yyyy, under "applastopendate".
        assertEquals(new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date()),
                component.providePrefs().getString("applastopendate"));
        // The splash schedules a job for AddDefaultReadingPlanService; it is read from the first
        // pending job.
        JobInfo job = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs().get(0);
        assertEquals(AddDefaultReadingPlanService.class.getName(), job.getService().getClassName());
        Intent toPicker = next(splash, SelectLanguageActivity.class);
        List<Languages> contentLanguages = ((ContentDatabase) component.provideDatabaseHelperCache()
                .getDatabaseHelper("contentdb_sv.sqlite")).getContentLanguages();
        ArrayList<Languages> offered = toPicker.getParcelableArrayListExtra("LANGUAGE_LIST");
        // The picker is offered the content database's languages, compared by name and in order.
        assertEquals(names(contentLanguages), names(offered));
        assertTrue(splash.isFinishing());

        SelectLanguageActivity picker = Robolectric.buildActivity(SelectLanguageActivity.class, toPicker).setup().get();
        assertEquals("Select language", text(picker.getWindow().getDecorView(), R.id.tv_welcome));
        assertEquals("Language for reading", text(picker.getWindow().getDecorView(), R.id.tv_select_language_to_continue));
        RecyclerView list = picker.findViewById(R.id.rv_language);
        assertEquals("ગુજરાતી", text(list.getChildAt(1), R.id.tv_language));
        list.getChildAt(1).findViewById(R.id.ll_parent_language).performClick();
        // Advances TestHost's pending work so the selection marks are updated before they are
        // read.
        TestHost.later();
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.iv_selected).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.iv_selected).getVisibility());

        // Registered just before continuing, so dataLoads counts only the load that the continue
        // button starts.
        component.provideBus().register(this);
        View cont = picker.findViewById(R.id.btn_continue);
        cont.performClick();
        cont.performClick(); // the second tap comes too soon and is ignored
        TestHost.idle();
        // The tapped row (index 1) is saved as readerLangID.
        assertEquals((Object) offered.get(1).langID, component.provideAppSettingManager().getValueFromAppSettings(SettingKey.readerLangID));
        // Exactly one data load, one broadcast and one started activity show that the second tap
        // did nothing.
        assertEquals(1, dataLoads);
        // The loaded sections belong to the chosen language.
        assertEquals(offered.get(1).langID, component.provideAppDataManager().getSectionsData().get(0).getSections().langID);
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        assertEquals(1, broadcasts.size());
        assertEquals("org.talleria.swaminivatostudy.APPLICATION_LANGUAGE_CHANGED", broadcasts.get(0).getAction());
        assertEquals(ApplicationLanguageChangeReceiver.class.getName(), broadcasts.get(0).getComponent().getClassName());
        Intent toTutorials = next(picker, TutorialsActivity.class);
        assertNull(shadowOf(picker).getNextStartedActivity());
        assertTrue(picker.isFinishing());

        TutorialsActivity tutorials = Robolectric.buildActivity(TutorialsActivity.class, toTutorials).setup().get();
        // Advances TestHost's pending work before the continue button is pressed.
        TestHost.later();
        tutorials.findViewById(R.id.btn_tutorial_continue).performClick();
        next(tutorials, ReaderActivity.class);
        assertTrue(tutorials.isFinishing());
    }

    @Test
    public void secondStartWithAContentLanguageOpensTheReaderAndLoadsTheData() {
        // Stores content language 2 before the restart, so the splash finds a language already
        // chosen.
        app.getAppComponent().provideLanguageManager().setContentLanguageInAppSettings(2, false);
        app.onCreate(); // the app process starts again
        // Registers on the component as it stands after onCreate.
        app.getAppComponent().provideBus().register(this);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestHost.idle();

        next(splash, ReaderActivity.class);
        assertTrue(splash.isFinishing());
        assertEquals(1, dataLoads);
        // The data loaded at start is for language 2.
        assertEquals(2, app.getAppComponent().provideAppDataManager().getSectionsData().get(0).getSections().langID);
    }

    @Test
    public void aPushNotificationOnThePickerWaitsForAContentLanguageBeforeOpeningTheReader() {
        // Starts the picker directly with the language list and a push-notification extra, as the
        // splash would.
        Intent intent = new Intent(app, SelectLanguageActivity.class)
                .putParcelableArrayListExtra("LANGUAGE_LIST", new ArrayList<>(((ContentDatabase) app.getAppComponent()
                        .provideDatabaseHelperCache().getDatabaseHelper("contentdb_sv.sqlite")).getContentLanguages()))
                .putExtra("push_notification_data", new PushNotificationModel());
        SelectLanguageActivity picker = Robolectric.buildActivity(SelectLanguageActivity.class, intent).setup().get();

        // The picker hands the notification on at once but does not finish, so the user can still
        // pick a language.
        Intent toReceiver = next(picker, PushNotificationReceiverActivity.class);
        assertTrue(toReceiver.getParcelableExtra("push_notification_data") instanceof PushNotificationModel);
        assertFalse(picker.isFinishing());

        // no content language yet: there is no reader to open, the picker stays
        PushNotificationReceiverActivity receiver =
                Robolectric.buildActivity(PushNotificationReceiverActivity.class, toReceiver).setup().get();
        assertNull(shadowOf(receiver).getNextStartedActivity());
        assertTrue(receiver.isFinishing());

        // Once a content language is stored, relaunching the receiver with the same intent opens
        // the reader.
        app.getAppComponent().provideLanguageManager().setContentLanguageInAppSettings(1, true);
        receiver = Robolectric.buildActivity(PushNotificationReceiverActivity.class, toReceiver).setup().get();
        next(receiver, ReaderActivity.class);
        assertTrue(receiver.isFinishing());
    }
}
