/*
 * Base class for the app's tests, run under Robolectric. Before each test a new Backend is started
 * and its URL is published in the system property that ApiManagerNew reads. After each test the
 * property is cleared and the backend is stopped. The static helpers read views, take started
 * intents, fire a pull-to-refresh, and pump the main looper until a condition holds.
 */
package com.vp.avocat;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vp.avocat.backend.Backend;
import com.vp.avocat.utils.ApiManagerNew;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Base of the app's tests: a fresh backend stand-in for each test, reached through the
 * avocat.server setting as the app reaches it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        // The backend must exist before its URL can be published on the next line.
        backend = new Backend(0);
        System.setProperty(ApiManagerNew.SERVER_SETTING, backend.url());
    }

    @After
    public void stopBackend() {
        // Clearing the property before stopping keeps the URL of a stopped backend from reaching a
        // later test.
        System.clearProperty(ApiManagerNew.SERVER_SETTING);
        backend.stop();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static Intent nextStarted(Activity activity) {
        // Robolectric removes the intent from its queue, so each started activity is returned
        // once; null means nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Pulls the list down: the layout calls its refresh listener, as after a finger's pull. */
    public static void pull(SwipeRefreshLayout layout) throws Exception {
        // The layout is put into its refreshing state first, as after a real pull, so tests can
        // check that the app turns it off again.
        layout.setRefreshing(true);
        // The listener is held in a private field of the library class; if that field is absent,
        // getDeclaredField throws NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Runs the main looper until the condition holds, as replies arrive from the stand-in. */
    public static void until(BooleanSupplier condition) {
        // The deadline is 15 seconds of wall-clock time.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Running the main looper first lets queued reply callbacks land, so a condition
            // already met by a waiting reply passes on this pass.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws an AssertionError, which ends the loop.
                fail("timed out waiting for the app");
            }
            try {
                // A short pause gives background threads time to finish requests between passes.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The helper declares no checked exceptions, so an interrupt is rethrown
                // unchecked.
                throw new RuntimeException(e);
            }
        }
    }
}
