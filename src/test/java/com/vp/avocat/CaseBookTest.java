/*
 * Drives the app's screens end to end against the backend's seed data. The flow covers sign-in,
 * the start sync into SQLite, the dated lists, search, case details, notifications, the about
 * pages, language and logout. main() stores a token and a login session, builds MainActivity and
 * waits for the sync toast. Tests change backend tables before or after that call, then open
 * screens with open(), which clicks a view and builds the activity it started. Rows are read back
 * through rows() and column(). The default time zone is pinned to UTC for each test and restored
 * afterwards.
 */
package com.vp.avocat;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.sam.placer.PlaceHolderView;
import com.vp.avocat.activities.AboutActivity;
import com.vp.avocat.activities.AffaireDetailsActivity;
import com.vp.avocat.activities.DB_SQLITE;
import com.vp.avocat.activities.LoginActivity;
import com.vp.avocat.activities.MainActivity;
import com.vp.avocat.activities.SplashActivity;
import com.vp.avocat.utils.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.TimeZone;

/** The case book from the sign-in on, against the backend stand-in's seed (casebook.json). */
public class CaseBookTest extends AppTest {
    /**
     * Text of the toast the app shows when a sync finishes; main() waits for it.
     */
    private static final String SYNCED = "تمت عملية مزامنة المعلومات";
    /**
     * Fixed once, when the class loads, as the UTC date, the same calendar SQLite uses.
     */
    private static final String TODAY = LocalDate.now(ZoneOffset.UTC).toString();
    private TimeZone zone;

    /** SQLite's DATE() is UTC: the device's zone is pinned to it so the dates agree on any machine. */
    @Before
    public void utc() {
        // TimeZone.setDefault changes the whole JVM, so the previous zone is saved to be put back
        // after the test.
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private SessionManager session() {
        // Each call builds a fresh SessionManager. Tests rely on these instances sharing stored
        // state, since sign-in and the assertions use different instances.
        return new SessionManager(RuntimeEnvironment.getApplication());
    }

    /** MainActivity for Amina, signed in, once its start sync has landed. */
    private MainActivity main() {
        // The token comes from the backend's own user row, so the sync that MainActivity starts is
        // accepted.
        session().setAccessToken(backend.issueToken(backend.find("users", "id", "1")));
        session().createLoginSession("1", "Amina", "Benali", "amina@office.example", "", "", "", "", "", "", "", "1");
        // The count is taken before the activity is built, so the wait ends only on a toast shown
        // after this start.
        int toasts = ShadowToast.shownToastCount();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("app_version", "1.0")).setup().get();
        until(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(SYNCED, ShadowToast.getTextOfLatestToast());
        return main;
    }

    /** Clicks the view and starts the screen it asked for, with the intent it gave. */
    private static Activity open(Activity from, View view) throws Exception {
        view.performClick();
        // The intent comes from the shadow's queue. If the click started nothing it is null, and
        // the next line throws a NullPointerException. The same intent is passed to the new
        // activity, so its extras arrive.
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
    }

    private static Activity open(Activity from, int id) throws Exception {
        return open(from, from.findViewById(id));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The rows of a list, laid out. */
    private static List<View> rows(Activity activity, int list) {
        // Children exist only after layout. Posted list updates are run first, then the view is
        // measured at a fixed size and laid out at its own measured height before its children are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        PlaceHolderView view = activity.findViewById(list);
        view.measure(1080, 1920);
        view.layout(0, 0, 1080, view.getMeasuredHeight());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            rows.add(view.getChildAt(i));
        }
        return rows;
    }

    /** One text of each row of a list. */
    private static List<String> column(Activity activity, int list, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(activity, list)) {
            texts.add(text(row, id));
        }
        return texts;
    }

    private static String next(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Gives "class action data" with "null" for each missing part, or plain null when nothing
        // was started. For example, a call intent without a component reads "null
        // android.intent.action.CALL tel:…".
        return next == null ? null : (next.getComponent() == null ? null : next.getComponent().getClassName())
                + " " + next.getAction() + " " + next.getData();
    }

    private LoginActivity login(String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_email)).setText("amina@office.example");
        ((EditText) login.findViewById(R.id.edt_password)).setText(password);
        // The click only sends the request, so callers must wait for the reply themselves.
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void loginFillsTheSessionAndOpensTheCaseBook() {
        LoginActivity login = login("secret12");
        // The login screen finishes itself only after a successful reply arrives.
        until(login::isFinishing);
        assertEquals(MainActivity.class.getName() + " null null", next(login));
        assertTrue(session().isLoggedIn());
        assertEquals("Amina", session().getUserDetails().get(SessionManager.USER_FIRST_NAME));
        assertEquals(backend.find("users", "id", "1").get("access_token").getAsString(), session().getAccessToken());
    }

    @Test
    public void loginRefusedShowsTheServersMessage() {
        LoginActivity login = login("secret13");
        // Waits for any toast, since the refusal is shown as one.
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast());
        assertFalse(session().isLoggedIn());
        assertFalse(login.isFinishing());
    }

    @Test
    public void syncAtStartFillsTheCountsAndTheComingHearings() {
        MainActivity main = main();
        // The five counters, in order: hearings today, tomorrow and this week, then appointments
        // today and tomorrow.
        assertEquals(asList("1", "1", "3", "1", "1"), asList(text(main, R.id.Nb_Today), text(main, R.id.Nb_Tomorow),
                text(main, R.id.Nb_week), text(main, R.id.Nb_rendu_Today), text(main, R.id.Nb_rendu_Tomorow)));
        List<View> home = rows(main, R.id.placeholder);
        assertEquals(asList("Société Nour", "Omar Benyahia", "Bank El Amane", "Hotel Zianides"),
                column(main, R.id.placeholder, R.id.tv_advensaire));
        assertEquals("Karim Haddad", text(home.get(0), R.id.tv_nomclient));
        // The latest delay line joins the hearing date and its reason with " | ".
        assertEquals(TODAY + " | Witness hearing", text(home.get(0), R.id.last_delay));
    }

    @Test
    public void theDrawersSyncRowBringsWhatTheServerGained() {
        MainActivity main = main();
        // deepCopy makes a separate row, which is then given a new id and tomorrow's UTC date. A
        // payment of an existing case is also raised, so one sync must bring both a new row and a
        // changed one.
        JsonObject hearing = backend.find("retards", "Re_id", "1005").deepCopy();
        hearing.addProperty("Re_id", 1008);
        hearing.addProperty("ReDate", LocalDate.now(ZoneOffset.UTC).plusDays(1).toString());
        backend.table("retards").add(hearing);
        backend.find("paiements", "Pai_id", "5002").addProperty("Pai_Prix", 5000);
        int toasts = ShadowToast.shownToastCount();
        main.findViewById(R.id.Sync_ll_menu_btn).performClick();
        until(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("2", text(main, R.id.Nb_Tomorow));
        // Hotel Zianides, now with two coming hearings, is listed once, at the first of them
        List<String> home = column(main, R.id.placeholder, R.id.tv_advensaire);
        assertEquals(asList(4, "Bank El Amane"), asList(home.size(), home.get(3)));
        Activity details = Robolectric.buildActivity(AffaireDetailsActivity.class, new Intent().putExtra("af_id", "101")).setup().get();
        // The raised payment reaches the details screen after the sync: the total paid for case
        // 101 changes.
        assertEquals("المبلغ المدفوع : 25000", text(details, R.id.tv_prix_pay));
    }

    @Test
    public void syncAsksForWhatChangedSinceTheSettingRowsTimeOnA24HourClock() {
        // Last sync at 15:30: the changes of 13:00 are already here, those of 16:00 are not.
        new DB_SQLITE(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL("update Setting set LastUp = ?",
                new Object[]{LocalDateTime.of(2025, 11, 20, 15, 30).toInstant(ZoneOffset.UTC).toEpochMilli()});
        backend.find("affaires", "af_Id", "102").addProperty("updated_at", "2025-11-20 13:00:00");
        backend.find("retards", "Re_id", "1003").addProperty("updated_at", "2025-11-20 13:00:00");
        backend.find("affaires", "af_Id", "103").addProperty("updated_at", "2025-11-20 16:00:00");
        backend.find("retards", "Re_id", "1004").addProperty("updated_at", "2025-11-20 16:00:00");
        backend.find("clients", "Cl_Id", "3").addProperty("updated_at", "2025-11-20 16:00:00");
        MainActivity main = main();
        // The local database starts empty, so the counts and the home list hold only the rows
        // stamped after LastUp.
        assertEquals("0", text(main, R.id.Nb_Tomorow));
        assertEquals("1", text(main, R.id.Nb_week));
        assertEquals(asList("Bank El Amane"), column(main, R.id.placeholder, R.id.tv_advensaire));
        // A finished sync moves LastUp to today.
        assertTrue(new DB_SQLITE(RuntimeEnvironment.getApplication()).getLastUp().startsWith(TODAY));
    }

    @Test
    public void eachListKeepsItsDateRule() throws Exception {
        for (String id : asList("1006", "1007")) {
            // Hearings 1006 and 1007 are copied under ids 1016 and 1017, so two identical hearings
            // exist. The expected lists below still show each case once.
            JsonObject hearing = backend.find("retards", "Re_id", id).deepCopy();
            hearing.addProperty("Re_id", Integer.parseInt(id) + 10);
            backend.table("retards").add(hearing);
        }
        MainActivity main = main();
        // Each entry holds the button that opens a list, the text view read in every row, and the
        // expected column in order.
        Object[][] lists = {
                {R.id.btnAffaire, R.id.tv_advensaire, asList("Société Nour", "Omar Benyahia", "Bank El Amane", "Hotel Zianides")},
                {R.id.Btn_Today, R.id.tv_advensaire, asList("Société Nour")},
                {R.id.Btn_Tomorow, R.id.tv_advensaire, asList("Omar Benyahia")},
                {R.id.Btn_week, R.id.tv_advensaire, asList("Société Nour", "Omar Benyahia", "Bank El Amane")},
                {R.id.btnAffaire_decide, R.id.txt_VERDICT, asList("Judgment for the client")},
                {R.id.btnAffaire_archive, R.id.tv_advensaire, asList("Rachid Amrani")},
                {R.id.btn_rendu_vou, R.id.tv_objective, asList("Prepare the witness file", "Conciliation meeting", "Expert visit")},
                {R.id.Btn_rendu_vou_Today, R.id.last_delay, asList(TODAY + " / 10:00")},
                {R.id.Btn_rendu_Tomorow, R.id.tv_nomclient, asList("Leila Mansouri")}};
        for (Object[] list : lists) {
            assertEquals(list[2], column(open(main, (int) list[0]), R.id.placeHolder, (int) list[1]));
        }
    }

    @Test
    public void tomorrowIsTheDayAfterSqlitesTodayWestOfUtc() throws Exception {
        MainActivity main = main();
        // The zone moves to UTC-10 after the sync, where the device's local date can trail UTC by
        // a day. The tomorrow list must still count from SQLite's UTC date.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-10:00"));
        assertEquals(asList("Omar Benyahia"), column(open(main, R.id.Btn_Tomorow), R.id.placeHolder, R.id.tv_advensaire));
    }

    @Test
    public void theSettingRowKeepsTheLoginAndTheOfficeAndACaseCanBeStoredWhole() {
        DB_SQLITE db = new DB_SQLITE(RuntimeEnvironment.getApplication());
        db.UpdateLoginInf(7, "amina", "secret12");
        db.setBureauNom("Cabinet Benali", "127.0.0.1");
        assertEquals(asList(7, "amina", "secret12", "Cabinet Benali", "127.0.0.1"),
                asList(db.getUserid(), db.getUser(), db.getPass(), db.getBureauNom(), db.getServerIp()));
        // Epoch milliseconds of an afternoon time in UTC. getLastUp returns it as a date with a
        // 24-hour time and seconds, and InsertData returns 1 for the stored case.
        long up = LocalDateTime.of(2025, 11, 20, 15, 30).toInstant(ZoneOffset.UTC).toEpochMilli();
        assertEquals(1, db.InsertData(106, "25/0106", 1, "Lease", "Hotel Zianides", 1000f, 1, 0, 0, "Civil",
                "Karim Haddad", "0555", "Tribunal", up, "First hearing", up, "1", "0"));
        assertEquals(asList("Hotel Zianides", "2025-11-20 15:30:00"),
                asList(db.Get_Affaire_Holder(BigInteger.valueOf(106)).getAf_Contre(), db.getLastUp()));
    }

    @Test
    public void clientsSearchByNameAndCallTheirNumber() throws Exception {
        Activity clients = open(main(), R.id.btnClients);
        assertEquals(asList("Karim Haddad", "Leila Mansouri", "Yacine Cherif"), column(clients, R.id.placeHolder, R.id.tv_nomclient));
        EditText search = clients.findViewById(R.id.edit_find);
        // A short lowercase query narrows the list to one client.
        search.setText("man");
        assertEquals(asList("Leila Mansouri"), column(clients, R.id.placeHolder, R.id.tv_nomclient));
        // The filter is cleared first, so that row 0 is the first client of the full list.
        search.setText("");
        View karim = rows(clients, R.id.placeHolder).get(0);
        // Without CALL_PHONE the click starts nothing and shows a toast. After Robolectric grants
        // the permission, the same click starts ACTION_CALL with a tel: URI in international form.
        karim.findViewById(R.id.btn_call).performClick();
        assertNull(next(clients));
        assertEquals("التطبيق لا يملك إذن الإتصال", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        karim.findViewById(R.id.btn_call).performClick();
        assertEquals("null " + Intent.ACTION_CALL + " tel:+213555102030", next(clients));
    }

    @Test
    public void findSearchesClientNamesAndOpponents() throws Exception {
        // Case 103 is archived on the backend before sign-in, and the expected search results
        // below still include the archived case.
        backend.find("affaires", "af_Id", "103").addProperty("af_Arch", 1);
        Activity find = open(main(), R.id.edittext);
        EditText search = find.findViewById(R.id.edittext);
        search.setText("Leila");
        // Compared as sets because the order of the found rows is not fixed. A client's name finds
        // that client's cases, shown by their opponents.
        assertEquals(new HashSet<>(asList("Omar Benyahia", "Rachid Amrani")),
                new HashSet<>(column(find, R.id.placeHolder, R.id.tv_advensaire)));
        search.setText("Nour");
        assertEquals(asList("Karim Haddad"), column(find, R.id.placeHolder, R.id.tv_nomclient));
        search.setText("Cherif");
        View open = rows(find, R.id.placeHolder).get(0);
        // An open case with no status, delay or verdict shows empty strings, not placeholders.
        assertEquals(asList("Bank El Amane", "", "", ""), asList(text(open, R.id.tv_advensaire),
                text(open, R.id.affaire_status), text(open, R.id.last_delay), text(open, R.id.txt_VERDICT)));
    }

    @Test
    public void pullingClientsAndAppointmentsRefillsThemAndStops() throws Exception {
        MainActivity main = main();
        // Both screens are opened before the rows below are written straight to SQLite, so their
        // lists lack those rows until pulled.
        Object[][] lists = {{open(main, R.id.btnClients), R.id.tv_nomclient, "Zohra Belkacem"},
                {open(main, R.id.btn_rendu_vou), R.id.tv_objective, "Signing"}};
        DB_SQLITE db = new DB_SQLITE(main);
        db.insert_client(BigInteger.valueOf(5), "Zohra Belkacem", "Zohra", "0555", "", "", "", "", 1);
        db.insert_Alert(BigInteger.valueOf(7005), "Signing", TODAY, "18:00", "Zohra Belkacem", "", "");
        for (Object[] list : lists) {
            Activity screen = (Activity) list[0];
            SwipeRefreshLayout layout = screen.findViewById(R.id.swiperefreshLayout);
            // The refresh reloads the list from the local database and must end the refreshing
            // state.
            pull(layout);
            assertTrue(column(screen, R.id.placeHolder, (int) list[1]).contains(list[2]));
            assertFalse(layout.isRefreshing());
        }
    }

    @Test
    public void detailsShowTheCaseItsSessionsAndPaymentsAndReachTheClient() throws Exception {
        MainActivity main = main();
        Activity details = open(main, rows(main, R.id.placeholder).get(0));
        // Worked rest for the first home case: a fee of 50000 less payments of 20000 and 15000
        // leaves 15000. The fee and rest are printed as floats, the paid sum as an integer.
        assertEquals(asList("Karim Haddad", "Tribunal de Tlemcen", "Commercial", "اتعاب القضية : 50000.0",
                        "المبلغ المدفوع : 35000", "المبلغ المتبقي : 15000.0"),
                asList(text(details, R.id.tv_nomclient), text(details, R.id.tv_court), text(details, R.id.tv_nature),
                        text(details, R.id.tv_prix_aff), text(details, R.id.tv_prix_pay), text(details, R.id.tv_prix_rest)));
        assertEquals(asList("First hearing", "Witness hearing"), column(details, R.id.placeholder_session, R.id.txt_raison));
        assertEquals(asList("20000", "15000"), column(details, R.id.placeholder_Paiements, R.id.txt_raison));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        details.findViewById(R.id.tv_call).performClick();
        assertEquals("null " + Intent.ACTION_CALL + " tel:+213555102030", next(details));
        details.findViewById(R.id.tv_smstxt).performClick();
        // The SMS intent uses ACTION_VIEW with an sms: URI in which '+' is percent-encoded as %2B.
        assertEquals("null " + Intent.ACTION_VIEW + " sms:%2B213555102030", next(details));
    }

    @Test
    public void theRestIsTheFeeLessEveryPayment() {
        main();
        Activity paid = Robolectric.buildActivity(AffaireDetailsActivity.class, new Intent().putExtra("af_id", "102")).setup().get();
        // Case 102 is fully paid, so its rest is 0.0. Case 105 has no payments, so paid is 0 and
        // the rest equals its whole fee. It also has no number, so its call layout is hidden.
        assertEquals("المبلغ المتبقي : 0.0", text(paid, R.id.tv_prix_rest));
        Activity unpaid = Robolectric.buildActivity(AffaireDetailsActivity.class, new Intent().putExtra("af_id", "105")).setup().get();
        assertEquals("المبلغ المدفوع : 0", text(unpaid, R.id.tv_prix_pay));
        assertEquals("المبلغ المتبقي : 40000.0", text(unpaid, R.id.tv_prix_rest));
        assertEquals(View.GONE, unpaid.findViewById(R.id.call_layout).getVisibility());
    }

    @Test
    public void theBellListsThePromotionsSentToTheUser() throws Exception {
        MainActivity main = main();
        Activity bell = open(main, R.id.btn_notification);
        // The bell's list is filled by a request, so the test waits until the list has view
        // resolvers.
        until(() -> ((PlaceHolderView) bell.findViewById(R.id.placeHolder)).getAllViewResolvers().size() > 0);
        assertEquals(asList("Your invoice is ready", "Office closed on Friday"), column(bell, R.id.placeHolder, R.id.tv_title));
        // Index 1 is removed before index 0, so the first removal does not shift the second.
        backend.table("promotions").remove(1);
        backend.table("promotions").remove(0);
        Activity empty = open(main, R.id.btn_notification);
        // With no promotions the list stays empty and the empty-state text is shown instead.
        until(() -> empty.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals("No notifications", text(empty, R.id.tv_empty));
    }

    @Test
    public void aboutAndPrivacyShowTheirPages() throws Exception {
        Activity about = open(main(), R.id.about_menu_btn);
        until(() -> text(about, R.id.tv_description).contains("case book"));
        assertEquals(asList("About us", "Version 1.0"), asList(text(about, R.id.tv_title), text(about, R.id.tv_version)));
        // The extra "from" = "2" makes the about screen load the privacy page.
        Activity privacy = Robolectric.buildActivity(AboutActivity.class, new Intent().putExtra("from", "2")).setup().get();
        until(() -> text(privacy, R.id.tv_description).contains("Case data"));
        assertEquals("Privacy policy", text(privacy, R.id.tv_title));
    }

    @Test
    public void languageAndLogoutRestartTheStart() {
        MainActivity main = main();
        main.findViewById(R.id.language_menu_btn).performClick();
        // Item 1 of the language dialog selects a language other than "ar". The app then finishes
        // and starts the splash screen again.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertNotEquals("ar", session().getLanguage());
        assertTrue(main.isFinishing());
        assertEquals(SplashActivity.class.getName() + " null null", next(main));
        // A second sign-in builds a new MainActivity, whose resources must use the saved language.
        MainActivity again = main();
        assertEquals(session().getLanguage(), again.getResources().getConfiguration().locale.getLanguage());
        again.findViewById(R.id.logout_btn).performClick();
        assertFalse(session().isLoggedIn());
        // Logout leaves the stored token as an empty string, not null.
        assertEquals("", session().getAccessToken());
        Intent restart = shadowOf(again).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0); // else CLEAR_TASK is ignored
    }
}
