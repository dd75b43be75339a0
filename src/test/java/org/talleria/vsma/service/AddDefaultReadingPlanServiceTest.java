/*
 * Tests that AddDefaultReadingPlanService adds two default reading plans and posts one
 * DefaultReadingPlanEvent when the device has no active plan, and adds nothing otherwise. The test
 * object registers itself on the app's Otto bus, so onDefaultReadingPlans collects the posted
 * events. runEnqueuedWork creates the service and calls onHandleWork directly, then checks the
 * results in the user database named "0".
 */
package org.talleria.vsma.service;

import android.content.Intent;

import com.library.General;
import com.library.db.cache.UserDatabaseHelper;
import com.library.db.table.user.ReadingPlans;
import com.library.util.common.CommonUtils;
import com.squareup.otto.Subscribe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.talleria.vsma.TestHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AddDefaultReadingPlanServiceTest {

    private final List<DefaultReadingPlanEvent> events = new ArrayList<>();
    private UserDatabaseHelper userDatabase;

    @Subscribe
    public void onDefaultReadingPlans(DefaultReadingPlanEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        TestHost.start();
        // Otto delivers events to the @Subscribe methods of registered objects, so this
        // registration is what fills events.
        General.getInstance().getAppComponent().provideBus().register(this);
        userDatabase = General.getInstance().getAppComponent().provideDatabaseHelperCache()
                .getDatabaseHelper("0");
    }

    /** What the job scheduler does with the work that start(Context) enqueues. */
    private void runEnqueuedWork() {
        // No job scheduler runs in the test, so the work is handed straight to onHandleWork.
        AddDefaultReadingPlanService service = Robolectric.buildService(AddDefaultReadingPlanService.class).create().get();
        service.onHandleWork(new Intent(service, AddDefaultReadingPlanService.class));
        TestHost.idle();
    }

    @Test
    public void withNoActivePlanTheTwoDefaultPlansAreAddedTheFirstActive() {
        runEnqueuedWork();

        assertEquals(1, events.size());
        List<ReadingPlans> plans = userDatabase.getAllReadingPlans();
        assertEquals(2, plans.size());
        ReadingPlans active = userDatabase.getActiveReadingPlan(CommonUtils.getDeviceId());
        // Of the two plans, takes the id of the one that is not active.
        int other = plans.get(0).rpID == active.rpID ? plans.get(1).rpID : plans.get(0).rpID;
        assertEquals("મુખપાઠ માટે ટૂંકી વાતો", active.name);
        // the plans hold their verses, the repeated ids of the second list once
        assertEquals(300, userDatabase.getVSeqNosByReadingPlan(active.rpID, CommonUtils.getDeviceId()).size());
        assertEquals(82, userDatabase.getVSeqNosByReadingPlan(other, CommonUtils.getDeviceId()).size());
    }

    @Test
    public void withAnActivePlanNothingIsAdded() {
        // An active plan already exists for this device before the work runs.
        userDatabase.insertReadingPlan(Arrays.asList(1, 2), "Mine", "Mine", CommonUtils.getDeviceId(), true);

        runEnqueuedWork();

        assertEquals(0, events.size());
        assertEquals(1, userDatabase.getAllReadingPlans().size());
        assertEquals("Mine", userDatabase.getActiveReadingPlan(CommonUtils.getDeviceId()).name);
    }
}
