/*
 * Robolectric tests of the app's start: one saves an alert through the SQLite helper and checks
 * that AlertActivity lists it; the other two run SplashActivity and read which activity it
 * launched, with and without a stored login session.
 */
package com.vp.avocat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.sam.placer.PlaceHolderView;
import com.vp.avocat.activities.AlertActivity;
import com.vp.avocat.activities.DB_SQLITE;
import com.vp.avocat.activities.LoginActivity;
import com.vp.avocat.activities.MainActivity;
import com.vp.avocat.activities.SplashActivity;
import com.vp.avocat.utils.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {

    @Test
    public void alertRowShowsThroughTheViewHolderLibrary() {
        DB_SQLITE db = new DB_SQLITE(org.robolectric.RuntimeEnvironment.getApplication());
        db.insert_Alert(java.math.BigInteger.ONE, "Hearing prep", "2030-01-02", "10:00", "Karim", "Subject", "2030-01-01 00:00:00");
        AlertActivity activity = Robolectric.buildActivity(AlertActivity.class,
                new android.content.Intent().putExtra("mode", "0")).setup().get();
        PlaceHolderView list = activity.findViewById(R.id.placeHolder);
        // Raw ints are passed as measure specs here, so both sizes go in with the UNSPECIFIED
        // mode.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAllViewResolvers().size());
        TextView client = list.getChildAt(0).findViewById(R.id.tv_nomclient);
        assertEquals("Karim", client.getText().toString());
    }

    private String startLandsOn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash only counts as done once it finishes, so its next activity is read after
        // that.
        until(splash::isFinishing);
        // The shadow records the intent the splash started, and its component names the screen it
        // went to.
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void startOpensLoginWithoutASession() {
        assertEquals(LoginActivity.class.getName(), startLandsOn());
    }

    @Test
    public void startOpensTheCaseBookWithASession() {
        // Storing a login session is the only difference from the test above, and it is what sends
        // the splash to MainActivity.
        new SessionManager(org.robolectric.RuntimeEnvironment.getApplication()).createLoginSession("1", "Amina",
                "Benali", "amina@office.example", "", "", "", "", "", "", "", "1");
        assertEquals(MainActivity.class.getName(), startLandsOn());
    }
}
