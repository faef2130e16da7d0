/*
 * Exercises the payment screens. PaymentOptions sets a checkout's or a booking's payment option;
 * the other parts covered are the card entry form, the SenangPay card screen, the HolderBottomList
 * bottom sheet and LoadingDialog. Tests seed the backend's users, cards, checkouts and bookings
 * tables directly, build an activity with extras, and wait with until for rows to appear. They
 * then tap and check stored records, toasts, dialogs and activity results. The signed-in user has
 * id 1; records owned by user 2 check that only the user's own data is listed or changed.
 */
package com.vp.avocat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sam.placer.PlaceHolderView;
import com.vp.avocat.activities.enterCardDetails.EnterCardDetailsActivity;
import com.vp.avocat.activities.paymentOptions.PaymentOptions;
import com.vp.avocat.backend.PaymentEndpoints;
import com.vp.avocat.customization.CCAvenue.utility.LoadingDialog;
import com.vp.avocat.customization.senangpay.SenangPayPayment;
import com.vp.avocat.holders.HolderBottomList;
import com.vp.avocat.models.ModelFare;
import com.vp.avocat.utils.SessionManager;
import com.vp.avocat.utils.SingletonGson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Year;
import java.util.ArrayList;
import java.util.List;

public class PaymentTest extends AppTest {
    /**
     * Backend row of user 1; changing its wallet_money changes what the server reports on the next
     * request.
     */
    private JsonObject user;
    /**
     * Two digits of the year three years ahead, so expiry dates built from it stay in the future;
     * for example a year ending in 98 gives "01".
     */
    private final String expiryYear = String.format("%02d", (Year.now().getValue() + 3) % 100);

    @Before
    public void logIn() {
        user = backend.find("users", "id", "1");
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        session.setAccessToken(backend.issueToken(user));
        session.createLoginSession("1", "Amina", "Benali", "amina@office.example", "", "555123456",
                "+213", "", "2", "2", "2", "1");
    }

    /**
     * Takes the next free id from the backend so repeated calls never collide, and returns it so
     * tests can match it against a checkout's card_id or pass it as CREDIT_CARD_ID.
     */
    private int addCard(int userId, String number) {
        JsonObject card = new JsonObject();
        int id = backend.nextId("cards");
        card.addProperty("id", id);
        card.addProperty("user_id", userId);
        card.addProperty("card_number", "**** " + number);
        backend.table("cards").add(card);
        return id;
    }

    private PaymentOptions checkout(String optionId, String cardId) {
        // chnage_payment "1" makes the screen act on checkout 1; the booking test uses "2" with a
        // booking_id instead.
        return Robolectric.buildActivity(PaymentOptions.class, new Intent().putExtra("chnage_payment", "1")
                .putExtra("CHECKOUT_ID", "1").putExtra("PAYMENT_OPTION_ID", optionId)
                .putExtra("CREDIT_CARD_ID", cardId)).setup().get();
    }

    private static PlaceHolderView rows(Activity activity, int id, int count) {
        PlaceHolderView list = activity.findViewById(id);
        // The list fills asynchronously, so every poll lays it out again; without that, new
        // resolvers would never become child views and the count would not change.
        until(() -> {
            list.measure(1080, 1920);
            list.layout(0, 0, 1080, 1920);
            return list.getChildCount() == count;
        });
        return list;
    }

    private static String name(PlaceHolderView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tvPaymentName)).getText().toString();
    }

    private static boolean ticked(PlaceHolderView list, int row) {
        // Only the chosen option's row shows ivSelected.
        return list.getChildAt(row).findViewById(R.id.ivSelected).getVisibility() == View.VISIBLE;
    }

    private JsonObject checkoutRecord() {
        return backend.find("checkouts", "id", "1");
    }

    @Test
    public void optionsAreListedTickedAndReloadedOnRefresh() {
        PaymentOptions activity = checkout("1", "");
        PlaceHolderView list = rows(activity, R.id.place_holder, 3);
        assertEquals("Cash", name(list, 0));
        // With option id 1 the first row, Cash, is the only one ticked.
        assertTrue(ticked(list, 0));
        assertFalse(ticked(list, 1) || ticked(list, 2));
        // With no card and no wallet money, both the add-card and the add-money buttons are shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cardAddpayment).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.walletAddmoney).getVisibility());

        user.addProperty("wallet_money", "100");
        addCard(1, "4242");
        addCard(2, "1111");
        SwipeRefreshLayout refresh = activity.findViewById(R.id.swiperefreshLayout);
        // No swipe gesture is possible here, so the listener is taken from SwipeRefreshLayout's
        // private mListener field and called directly.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        assertTrue(refresh.isRefreshing());
        // Once the wallet has money, the reload hides the add-money button; the card row then
        // shows user 1's card, not user 2's.
        until(() -> activity.findViewById(R.id.walletAddmoney).getVisibility() == View.GONE);
        list = rows(activity, R.id.place_holder, 3);
        assertEquals("Card **** 4242", name(list, 1));
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void tapSetsTheOptionOnACheckoutOrABooking() {
        int card = addCard(1, "4242");
        PaymentOptions activity = checkout("1", "");
        PlaceHolderView list = rows(activity, R.id.place_holder, 3);
        // Row 1 is the card row; tapping it sets option 2 with the user's card id and closes the
        // screen.
        list.getChildAt(1).performClick();
        until(activity::isFinishing);
        assertEquals("Payment option updated", ShadowToast.getTextOfLatestToast());
        assertEquals(2, checkoutRecord().get("payment_option").getAsInt());
        assertEquals("" + card, checkoutRecord().get("card_id").getAsString());

        JsonObject booking = new JsonObject();
        int bookingId = backend.nextId("bookings");
        booking.addProperty("id", bookingId);
        booking.addProperty("user_id", 1);
        booking.addProperty("payment_method_id", 1);
        backend.table("bookings").add(booking);
        // Booking mode: the same tap changes the booking's payment_method_id instead of a
        // checkout.
        PaymentOptions rebook = Robolectric.buildActivity(PaymentOptions.class, new Intent()
                .putExtra("chnage_payment", "2").putExtra("booking_id", "" + bookingId)
                .putExtra("PAYMENT_OPTION_ID", "1")).setup().get();
        rows(rebook, R.id.place_holder, 3).getChildAt(1).performClick();
        until(rebook::isFinishing);
        // The booking object is read directly after the reply, so the change must land on the
        // stored row itself.
        assertEquals(2, booking.get("payment_method_id").getAsInt());
    }

    @Test
    public void optionWithActionFalseShowsItsMessage() {
        PaymentOptions activity = checkout("1", "");
        // No card has been added, so the card option is refused with a message dialog and the
        // checkout keeps option 1.
        rows(activity, R.id.place_holder, 3).getChildAt(1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Please add a card first",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(activity.isFinishing());
        assertEquals(1, checkoutRecord().get("payment_option").getAsInt());
    }

    /**
     * Follows the add-card button to the form with the intent it started, fills all fields and
     * taps save, returning without waiting; callers wait for the result they expect.
     */
    private EnterCardDetailsActivity cardForm(String number, String month, String year, String cvv) {
        PaymentOptions options = checkout("1", "");
        options.findViewById(R.id.cardAddpayment).performClick();
        Intent next = shadowOf(options).getNextStartedActivity();
        EnterCardDetailsActivity form = Robolectric.buildActivity(EnterCardDetailsActivity.class, next).setup().get();
        ((EditText) form.findViewById(R.id.card_number)).setText(number);
        ((EditText) form.findViewById(R.id.card_exp_month)).setText(month);
        ((EditText) form.findViewById(R.id.card_exp_year)).setText(year);
        ((EditText) form.findViewById(R.id.card_cvv)).setText(cvv);
        form.findViewById(R.id.btn_save_card).performClick();
        return form;
    }

    @Test
    public void addCardSavesACard() {
        EnterCardDetailsActivity form = cardForm("4242 4242 4242 4242", "12", expiryYear, "123");
        until(form::isFinishing);
        assertEquals("Card saved", ShadowToast.getTextOfLatestToast());
        // The form reports RESULT_OK with ok "Done" to the screen that opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertEquals("Done", shadowOf(form).getResultIntent().getStringExtra("ok"));
        JsonObject card = backend.find("cards", "user_id", "1");
        assertEquals("**** 4242", card.get("card_number").getAsString());
        // Only the masked number is stored; the CVV is never kept.
        assertFalse(card.has("cvv"));
    }

    private static void type(EditText field, String text) {
        // Characters are appended one at a time with focus, so formatting applied as the user
        // types runs per keystroke, as the dashes and slash checked below show.
        field.requestFocus();
        for (char c : text.toCharArray()) {
            field.append("" + c);
        }
    }

    @Test
    public void senangPayRefusesEmptyFieldsAndPaysOnlyWhenTheGatewayIsSetToPay() {
        SenangPayPayment activity = Robolectric.buildActivity(SenangPayPayment.class,
                new Intent().putExtra("amount", "25.00")).setup().get();
        View pay = activity.findViewById(R.id.btnNexts);
        pay.performClick();
        // With every field empty, the card number is the first one checked.
        assertEquals("Please enter card number", ShadowToast.getTextOfLatestToast());

        EditText number = activity.findViewById(R.id.edt_card_numbers);
        EditText date = activity.findViewById(R.id.date_edits);
        type(number, "4242424242424242");
        assertEquals("4242-4242-4242-4242", number.getText().toString());
        type(date, "12" + expiryYear);
        assertEquals("12/" + expiryYear, date.getText().toString());
        ((EditText) activity.findViewById(R.id.cvv_edits)).setText("123");

        pay.performClick();
        // The gateway is not set to pay, so one unpaid record is stored and the result stays
        // RESULT_CANCELED.
        until(() -> backend.table("senangpay_payments").size() == 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        JsonObject payment = backend.table("senangpay_payments").get(0).getAsJsonObject();
        assertEquals("unpaid", payment.get("status").getAsString());
        assertEquals("25.00", payment.get("amount").getAsString());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

        // Switches the backend's gateway to pay; the second click stores a second record, at index
        // 1, marked paid.
        PaymentEndpoints.senangPayPays(backend, true);
        pay.performClick();
        until(() -> shadowOf(activity).getResultIntent() != null);
        assertEquals("success", shadowOf(activity).getResultIntent().getStringExtra("success"));
        assertEquals("Payment successful", ShadowToast.getTextOfLatestToast());
        assertEquals("paid", backend.table("senangpay_payments").get(1).getAsJsonObject().get("status").getAsString());
    }

    @Test
    public void bottomListReportsTheTappedPositionAndCloses() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<ModelFare.DataBean.HolderBottomButtonBean.PaymentDataBean> methods = SingletonGson.getInstance().fromJson(
                "[{\"name\":\"Cash\",\"icon\":\"\"},{\"name\":\"SenangPay\",\"icon\":\"\"}]",
                new TypeToken<List<ModelFare.DataBean.HolderBottomButtonBean.PaymentDataBean>>() {}.getType());
        // A one-element array lets the lambda record the tapped position.
        int[] chosen = {-1};
        HolderBottomList sheet = new HolderBottomList(methods, position -> chosen[0] = position);
        sheet.show(host.getSupportFragmentManager(), "payment");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog dialog = sheet.getDialog();
        PlaceHolderView list = dialog.findViewById(R.id.placeholder);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getChildCount());
        View second = list.getChildAt(1);
        // The heading is hidden on the second row.
        assertEquals(View.GONE, second.findViewById(R.id.heading).getVisibility());
        assertEquals("SenangPay", ((TextView) second.findViewById(R.id.text)).getText().toString());
        second.performClick();
        // The callback gets the tapped position, and the sheet dismisses itself afterwards.
        assertEquals(1, chosen[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void bottomListRecreatedByTheSystemCloses() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        new HolderBottomList(new ArrayList<>(), position -> { }).show(host.get().getSupportFragmentManager(), "payment");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // After the system recreates the host, the sheet must not be restored under its tag.
        host.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(host.get().getSupportFragmentManager().findFragmentByTag("payment"));
    }

    @Test
    public void loadingDialogShowsOnceAndCancels() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LoadingDialog.showLoadingDialog(host, "Paying");
        Dialog first = ShadowDialog.getLatestDialog();
        // A second show while one is up reuses the same dialog, so only one is ever shown.
        LoadingDialog.showLoadingDialog(host, "Paying");
        assertEquals(first, ShadowDialog.getLatestDialog());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(first.isShowing());
        LoadingDialog.cancelLoading();
        assertFalse(first.isShowing());
        // Cancelling again with nothing showing must not throw.
        LoadingDialog.cancelLoading();
    }

    @Test
    public void tickFollowsTheOptionAndOnlyTheChosenCard() {
        addCard(1, "4242");
        int second = addCard(1, "5555");
        // Option 2 with the second card's id, passed with a leading zero, ticks only that card's
        // row; the rows are Cash, the two cards, and the wallet.
        PlaceHolderView list = rows(checkout("2", "0" + second), R.id.place_holder, 4);
        assertEquals("Card **** 5555", name(list, 2));
        assertFalse(ticked(list, 0) || ticked(list, 1) || ticked(list, 3));
        assertTrue(ticked(list, 2));

        // Option 2 with no card id ticks every card row and nothing else.
        list = rows(checkout("2", ""), R.id.place_holder, 4);
        assertTrue(ticked(list, 1) && ticked(list, 2));
        assertFalse(ticked(list, 0) || ticked(list, 3));
    }

    @Test
    public void refusedListsAndChoicesLeaveTheScreenOpen() {
        // A checkout owned by user 2 is refused, so once refreshing stops the list is empty.
        checkoutRecord().addProperty("user_id", 2);
        PaymentOptions other = checkout("1", "");
        until(() -> !((SwipeRefreshLayout) other.findViewById(R.id.swiperefreshLayout)).isRefreshing());
        assertEquals(0, ((PlaceHolderView) other.findViewById(R.id.place_holder)).getAllViewResolvers().size());

        checkoutRecord().addProperty("user_id", 1);
        // The wallet has enough money while the list loads, but 10 is set before the tap, so the
        // server refuses the choice.
        user.addProperty("wallet_money", "100");
        PaymentOptions activity = checkout("1", "");
        View wallet = rows(activity, R.id.place_holder, 3).getChildAt(2);
        user.addProperty("wallet_money", "10");
        wallet.performClick();
        // The row shows its progress bar while the request runs and hides it on the refusal,
        // leaving the screen open and the checkout unchanged.
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.progress_bar).getVisibility());
        until(() -> wallet.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertFalse(activity.isFinishing());
        assertEquals(1, checkoutRecord().get("payment_option").getAsInt());
    }

    @Test
    public void cardFormRefusesEmptyAndInvalidCards() {
        // An empty CVV is caught before any request, with the string resource enter_card_details.
        EnterCardDetailsActivity form = cardForm("4242424242424242", "12", expiryYear, "");
        assertEquals(form.getString(R.string.enter_card_details), ShadowToast.getTextOfLatestToast());
        // Each case breaks one field: a changed last digit of the number, month 13, or an expiry
        // year of 20; each must be refused with its own toast and leave no stored card.
        for (String[] card : new String[][]{{"4242424242424241", "12", expiryYear, "Invalid card number"},
                {"4242424242424242", "13", expiryYear, "Invalid expiry date"},
                {"4242424242424242", "01", "20", "Invalid expiry date"}}) {
            EnterCardDetailsActivity refused = cardForm(card[0], card[1], card[2], "123");
            until(() -> card[3].equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(refused.isFinishing());
        }
        assertEquals(0, backend.table("cards").size());
    }

    @Test
    public void senangPayAsksForTheDateThenTheCvv() {
        // Fields are checked in order: with a number given, the date is asked for next, then the
        // CVV.
        SenangPayPayment activity = Robolectric.buildActivity(SenangPayPayment.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_card_numbers)).setText("4242-4242-4242-4242");
        activity.findViewById(R.id.btnNexts).performClick();
        assertEquals("Please enter date", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.date_edits)).setText("12/" + expiryYear);
        activity.findViewById(R.id.btnNexts).performClick();
        assertEquals("Please enter cvv", ShadowToast.getTextOfLatestToast());
    }
}
