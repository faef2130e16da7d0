/*
 * Drives the module selection screen under Robolectric against the in-process backend supplied by
 * the test base. Each test signs a user into the session, builds the screen, then taps segments,
 * drawer rows, buttons or dialog entries. It then checks the intent started next, the session, a
 * toast, or rows stored by the backend. Drawer rows are addressed by position, and the tests show
 * this order: wallet, cards, notifications, language, contact, support, terms, about, privacy,
 * logout. Backend replies arrive asynchronously, so assertions wait with until or settle instead
 * of reading results right after a click.
 */
package com.vp.avocat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.sam.placer.PlaceHolderView;
import com.vp.avocat.activities.AboutActivity;
import com.vp.avocat.activities.CardListActivity;
import com.vp.avocat.activities.CustomerSupportActivity;
import com.vp.avocat.activities.EditProfileActivity;
import com.vp.avocat.activities.MainActivity;
import com.vp.avocat.activities.ModuleSelectionScreen;
import com.vp.avocat.activities.NotificationActivity;
import com.vp.avocat.activities.SplashActivity;
import com.vp.avocat.activities.TermsAndConditionActivity;
import com.vp.avocat.activities.WalletActivity;
import com.vp.avocat.backend.Backend;
import com.vp.avocat.utils.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

public class ModuleTest extends AppTest {
    /**
     * Shared with the screen through the same application preferences, so anything written here
     * before open() is what the screen reads on start.
     */
    private SessionManager session;
    /**
     * Backend row of the signed-in user; tests change it directly (wallet money) and read it back
     * after server calls, such as expecting its access token gone after logout.
     */
    private JsonObject user;

    /** The state sign-up leaves: configuration, user details and token in the session. */
    @Before
    public void signIn() {
        session = new SessionManager(RuntimeEnvironment.getApplication());
        // Stored in the same wrapped form the backend's ok reply uses, so the screen reads the
        // configuration (segments and drawer rows) as if a server had sent it.
        session.setAppConfig(Backend.ok("Configuration", backend.db.get("configuration")).toString());
        session.createLoginSession("1", "Amina", "Benali", "amina@office.example", "", "555123456",
                "+213", "null", "2", "2", "2", "1");
        // The backend row is looked up by the same email the session holds, so the token issued
        // next belongs to that user.
        user = backend.find("users", "email", "amina@office.example");
        // A token the backend issued, so authenticated calls succeed; refusal tests replace it
        // with one the backend never issued.
        session.setAccessToken(backend.issueToken(user));
        // French by default, which puts the drawer on the left; the Arabic test overrides this
        // before opening.
        session.setLanguage("fr");
    }

    /**
     * The app_version extra is passed on unchanged by the about row, which the drawer test checks
     * as "1.0".
     */
    private ModuleSelectionScreen open() {
        ModuleSelectionScreen screen = Robolectric.buildActivity(ModuleSelectionScreen.class,
                new Intent().putExtra("app_version", "1.0")).setup().get();
        // Without a measure and layout pass at a fixed 1080 by 1920 size, both lists have no child
        // views, and getChildAt would return null for taps and text reads.
        for (int id : new int[]{R.id.modulePlaceholder, R.id.nav_placeholder}) {
            PlaceHolderView list = screen.findViewById(id);
            list.measure(1080, 1920);
            list.layout(0, 0, 1080, 1920);
        }
        return screen;
    }

    /** Taps the drawer row with this slug's position in the configured drawer. */
    private void tapRow(ModuleSelectionScreen screen, int row) {
        PlaceHolderView nav = screen.findViewById(R.id.nav_placeholder);
        nav.getChildAt(row).performClick();
        // Running pending main-looper work lets the click handler finish, including any posted
        // drawer close, before the caller reads the started intent.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets a reply that changes nothing visible arrive. */
    private static void settle() throws InterruptedException {
        // Fifty rounds of idling plus a 10 ms sleep give a background reply about half a second to
        // arrive and have its callback run on the main looper.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void opensWithSegmentsUserHeaderAndDrawerRows() {
        ModuleSelectionScreen screen = open();
        PlaceHolderView modules = screen.findViewById(R.id.modulePlaceholder);
        // One segment is configured, so exactly one resolver; its heading is read from the first
        // laid-out child.
        assertEquals(1, modules.getAllViewResolvers().size());
        assertEquals("Case book", ((TextView) modules.getChildAt(0).findViewById(R.id.tv_heading)).getText().toString());
        assertEquals("Amina Benali", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("555123456", ((TextView) screen.findViewById(R.id.tv_phone_number)).getText().toString());
        PlaceHolderView nav = screen.findViewById(R.id.nav_placeholder);
        // All ten configured drawer entries become rows, in configuration order, with the wallet
        // first.
        assertEquals(10, nav.getAllViewResolvers().size());
        assertEquals("Wallet", ((TextView) nav.getChildAt(0).findViewById(R.id.tv_nav_name)).getText().toString());
        screen.findViewById(R.id.llDrawerBtn).performClick();
        assertTrue(drawerOpens(screen, Gravity.LEFT));
    }

    /** The drawer slides in as it is drawn, which Robolectric does not do: step it by hand. */
    private static boolean drawerOpens(ModuleSelectionScreen screen, int gravity) {
        DrawerLayout drawer = screen.findViewById(R.id.drawer_layout);
        // Each pass advances fake time by one 16 ms frame and lets the drawer compute its scroll;
        // after 100 passes (1.6 s of fake time) the current state is returned even if still
        // closed.
        for (int i = 0; i < 100 && !drawer.isDrawerOpen(gravity); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        return drawer.isDrawerOpen(gravity);
    }

    @Test
    @Config(qualifiers = "ar")
    public void arabicDrawerOpensFromTheRight() {
        // The session language is set before open() because the screen picks the drawer side when
        // it starts; the ar qualifier gives it right-to-left resources.
        session.setLanguage("ar");
        ModuleSelectionScreen screen = open();
        screen.findViewById(R.id.llDrawerBtn).performClick();
        assertTrue(drawerOpens(screen, Gravity.RIGHT));
    }

    @Test
    public void segmentTapOpensMainActivity() {
        ModuleSelectionScreen screen = open();
        PlaceHolderView modules = screen.findViewById(R.id.modulePlaceholder);
        modules.getChildAt(0).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void eachDrawerSlugReachesItsDestination() {
        ModuleSelectionScreen screen = open();
        Class<?>[] destinations = {WalletActivity.class, CardListActivity.class, NotificationActivity.class};
        // Rows 0 to 2 start their activities with no extras to check; rows 3 and 4 open a dialog
        // and a chooser and are tested separately.
        for (int row = 0; row < 3; row++) {
            tapRow(screen, row);
            assertEquals(destinations[row].getName(), nextStarted(screen).getComponent().getClassName());
        }
        tapRow(screen, 5);
        assertEquals(CustomerSupportActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        tapRow(screen, 6);
        Intent terms = nextStarted(screen);
        assertEquals(TermsAndConditionActivity.class.getName(), terms.getComponent().getClassName());
        // Terms and about both carry from "1"; privacy at row 8 reuses AboutActivity and is told
        // apart only by from "2".
        assertEquals("1", terms.getStringExtra("from"));
        tapRow(screen, 7);
        Intent about = nextStarted(screen);
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("1", about.getStringExtra("from"));
        assertEquals("1.0", about.getStringExtra("app_version"));
        tapRow(screen, 8);
        Intent privacy = nextStarted(screen);
        assertEquals(AboutActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("2", privacy.getStringExtra("from"));
        // The profile button sits outside the drawer list, so it is clicked directly rather than
        // through tapRow.
        screen.findViewById(R.id.profile_menu_btn).performClick();
        assertEquals(EditProfileActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void unknownSlugDoesNothingAndLeavesTheDrawerOpen() {
        ModuleSelectionScreen screen = open();
        screen.findViewById(R.id.llDrawerBtn).performClick();
        assertTrue(drawerOpens(screen, Gravity.LEFT));
        // Called directly with a slug no row carries; one second of fake time then lets any
        // delayed close or start happen before checking that neither did.
        screen.onNavigationMenuClick("no-such-row");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(nextStarted(screen));
        assertTrue(((DrawerLayout) screen.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.LEFT));
    }

    @Test
    public void contactUsOpensAMailChooser() {
        ModuleSelectionScreen screen = open();
        tapRow(screen, 4);
        Intent chooser = nextStarted(screen);
        // The contact row does not send mail itself: it wraps a SENDTO intent in a chooser titled
        // for the user.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Send email", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("Report an issue", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void languageChoiceIsSavedAndRestartsTheApp() {
        // MainActivity.activity is a static field read by the screen, so it is cleared here before
        // the screen is built.
        MainActivity.activity = null; // reached from sign-up: no case book open yet
        ModuleSelectionScreen screen = open();
        tapRow(screen, 3);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView languages = dialog.getListView();
        assertEquals(2, languages.getAdapter().getCount());
        assertEquals("Français", languages.getAdapter().getItem(1));
        // Position 1 is the second of the two list entries, the French one; choosing it saves the
        // language, starts the splash screen and finishes this screen.
        languages.performItemClick(null, 1, 1);
        assertEquals("fr", session.getLanguage());
        assertEquals(SplashActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void logoutGoesThroughTheServer() {
        ModuleSelectionScreen screen = open();
        // Row 9 asks for confirmation first; only the dialog's positive button sends the logout
        // request.
        tapRow(screen, 9);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the session to be cleared, which happens only after the server accepted the
        // logout, then checks that the backend also dropped the token.
        until(() -> !session.isLoggedIn());
        assertFalse(user.has("access_token"));
        assertEquals("", session.getAccessToken());
        Intent splash = nextStarted(screen);
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // The splash intent must carry NEW_TASK so a CLEAR_TASK flag set with it takes effect and
        // the old screens are removed.
        assertTrue((splash.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0); // else CLEAR_TASK is ignored
        assertTrue(screen.isFinishing());
    }

    @Test
    public void refusedLogoutKeepsTheUserSignedIn() throws Exception {
        // A token the backend never issued, so the logout request is refused.
        session.setAccessToken("expired");
        ModuleSelectionScreen screen = open();
        tapRow(screen, 9);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A refusal changes nothing visible, so there is no condition to wait on with until;
        // settle just gives the reply time.
        settle();
        assertTrue(session.isLoggedIn());
        assertNull(nextStarted(screen));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void givenLocationShowsTheNearestAddress() throws Exception {
        // Play services cannot answer under Robolectric (getLastLocation fails: no Play services
        // on the device): the location its listener would hand on is given here, then the
        // screen's own request runs.
        ModuleSelectionScreen screen = open();
        Field location = ModuleSelectionScreen.class.getDeclaredField("CURRENT_LOCATION");
        location.setAccessible(true);
        location.set(screen, new LatLng(35.69, -0.64));
        Method request = ModuleSelectionScreen.class.getDeclaredMethod("callReverGeoCodeApi");
        request.setAccessible(true);
        request.invoke(screen);
        TextView label = screen.findViewById(R.id.tvLocation);
        // The reverse-geocoding reply is asynchronous; the label stays empty until it arrives.
        until(() -> label.getText().length() > 0);
        assertEquals("5 Boulevard de la Soummam, Oran", label.getText().toString());
    }

    /** A stored row of the user. */
    private static JsonObject record(int userId, String... fields) {
        JsonObject row = new JsonObject();
        row.addProperty("user_id", userId);
        // Fields are read as alternating name and value pairs, so an odd count throws
        // ArrayIndexOutOfBoundsException at fields[i + 1].
        for (int i = 0; i < fields.length; i += 2) row.addProperty(fields[i], fields[i + 1]);
        return row;
    }

    /** Opens the screen the drawer row leads to, with the intent the row started. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T follow(int row) throws Exception {
        ModuleSelectionScreen screen = open();
        tapRow(screen, row);
        Intent intent = nextStarted(screen);
        // The destination class is taken from the started intent, and that same intent is passed
        // in so its extras reach the new activity; a caller's T that does not match throws
        // ClassCastException on assignment.
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    @Test
    public void walletShowsBalanceAndTransactions() throws Exception {
        user.addProperty("wallet_money", "3800");
        // Three transactions are stored, but one belongs to user 2, so the list must show two rows
        // for user 1.
        backend.table("wallet_transactions").add(record(1, "type", "credit", "amount", "5000.00", "narration", "Fee deposit", "date", "2030-01-05"));
        backend.table("wallet_transactions").add(record(2, "type", "credit", "amount", "900.00", "narration", "Fee deposit", "date", "2030-01-07"));
        backend.table("wallet_transactions").add(record(1, "type", "debit", "amount", "1200.00", "narration", "Court filing fee", "date", "2030-01-09"));
        Activity wallet = follow(0);
        TextView balance = wallet.findViewById(R.id.tv_balance);
        until(() -> balance.getText().length() > 0);
        // The stored balance "3800" is shown with two decimals.
        assertEquals("3800.00", balance.getText().toString());
        ListView list = wallet.findViewById(R.id.transaction_list);
        assertEquals(2, list.getAdapter().getCount());
        // The newest transaction comes first: the debit of 2030-01-09 is shown as -1200.00 with
        // its narration.
        assertEquals("2030-01-09  -1200.00  Court filing fee", list.getAdapter().getItem(0));
    }

    @Test
    public void cardListShowsTheUsersCardsOnly() throws Exception {
        // The first card belongs to user 2 and must be filtered out; only the card ending 4242 is
        // user 1's.
        backend.table("cards").add(record(2, "id", "1", "card_number", "**** 5454", "exp_month", "03", "exp_year", "2030"));
        backend.table("cards").add(record(1, "id", "2", "card_number", "**** 4242", "exp_month", "12", "exp_year", "2031"));
        Activity cards = follow(1);
        ListView list = cards.findViewById(R.id.card_list);
        until(() -> list.getAdapter().getCount() > 0);
        // Waiting for a non-empty list is not enough, so one more idle lets any remaining rows be
        // added before the exact count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("**** 4242  12/2031", list.getAdapter().getItem(0));
    }

    @Test
    public void cardListAndWalletShowTheServersRefusal() throws Exception {
        // With no stored cards the card list reports the server's "No saved cards"; the wallet,
        // opened afterwards with a token the backend never issued, reports "Unauthenticated".
        follow(1);
        until(() -> "No saved cards".equals(ShadowToast.getTextOfLatestToast()));
        session.setAccessToken("expired");
        follow(0);
        until(() -> "Unauthenticated".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Fills all four support fields with the signed-in user's details and the given query, then
     * submits.
     */
    private static void send(Activity support, String query) {
        ((EditText) support.findViewById(R.id.edt_name)).setText("Amina Benali");
        ((EditText) support.findViewById(R.id.edt_email)).setText("amina@office.example");
        ((EditText) support.findViewById(R.id.edt_phone)).setText("+213555123456");
        ((EditText) support.findViewById(R.id.edt_query)).setText(query);
        support.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void customerSupportSendsTheRequest() throws Exception {
        CustomerSupportActivity support = follow(5);
        send(support, "My hearing list is empty");
        // The screen finishes only after the server stored the request, so waiting on isFinishing
        // also waits for the reply.
        until(support::isFinishing);
        assertEquals("Your request has been sent", ShadowToast.getTextOfLatestToast());
        JsonObject stored = backend.table("support_requests").get(0).getAsJsonObject();
        assertEquals(1, stored.get("user_id").getAsInt());
        assertEquals("My hearing list is empty", stored.get("query").getAsString());
    }

    @Test
    public void customerSupportRefusesEmptyFields() throws Exception {
        CustomerSupportActivity support = follow(5);
        // A query of spaces only counts as empty, so nothing is sent and the screen stays open.
        send(support, "   ");
        settle();
        assertEquals("Please fill in all the fields", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.table("support_requests").size());
        assertFalse(support.isFinishing());
    }
}
