/*
 * Robolectric tests that host the app's past-ride, rate-card and package fragments in a bare
 * FragmentActivity and check what their PlaceHolderView lists bind. JUnit 4 makes a new instance
 * of the class for each test, so every test gets its own activity, its own host and an empty
 * picked list. The rows helper drains the main looper and then forces a layout at a chosen height,
 * so a test decides how many rows fit; that is how the paging tests decide whether the last row
 * shows. Past-ride tests first store a token for a seeded user, then edit the inherited backend's
 * tables during the test to drive refresh and paging.
 */
package com.vp.avocat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.sam.placer.PlaceHolderView;
import com.vp.avocat.Fragments.PackageFragments;
import com.vp.avocat.Fragments.PastFragment;
import com.vp.avocat.Fragments.RateCardFragment;
import com.vp.avocat.holders.HolderActiveRide;
import com.vp.avocat.holders.HolderHeader;
import com.vp.avocat.models.ModelFragmentActiveRideds;
import com.vp.avocat.models.ModelPriceCard;
import com.vp.avocat.models.ModelViewServcesAndCars;
import com.vp.avocat.utils.SessionManager;
import com.vp.avocat.utils.SingletonGson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class RideTest extends AppTest {

    /**
     * setup() takes the activity through create, start and resume, so fragments can be committed
     * into it at once; after recreate() this field still points at the old activity, which is why
     * the rate-card test reads controller.get() again.
     */
    private final ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
    private final FragmentActivity host = controller.get();

    private <T extends Fragment> T show(T fragment) {
        // commitNow runs the transaction synchronously, so getView() is already non-null when show
        // returns; fragments are added to the activity's content container.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** Lays the list out at the given height (binding the rows that show) and returns its row count. */
    private static int rows(PlaceHolderView list, int height) {
        // Runs the work queued on the main looper, such as delivered replies and posted updates,
        // before measuring, so the layout sees the latest adapter contents.
        shadowOf(Looper.getMainLooper()).idle();
        // The width is always an exact 1080; the height decides how many rows are bound. At 200
        // only the first two rows fit, while at 5000 every loaded row does.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
        return list.getAllViewResolvers().size();
    }

    private static String text(View row, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // row lacks it.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The address Glide was asked to load into the image. */
    private static Object glideModel(View image) throws Exception {
        // Glide keeps the request under this tag; if no load was started the tag is null and the
        // next line throws.
        Object request = image.getTag(R.id.glide_custom_view_target_tag);
        // Reads the request's private field named model by reflection, so it ties the test to that
        // field name; getDeclaredField throws NoSuchFieldException if it changes.
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    private PlaceHolderView pastRides(String module) {
        // Every past-ride list is requested with this token, so the replies hold that user's
        // rides.
        new SessionManager(host).setAccessToken(backend.issueToken(backend.find("users", "email", "amina@office.example")));
        // The module string selects which rides the list asks for; the tests move a ride in or out
        // of a list by changing its type in the backend.
        PastFragment fragment = show(PastFragment.newInstance(0, module));
        return fragment.getView().findViewById(R.id.place_holder);
    }

    @Test
    public void pastRidesShowARowPerRideWithItsStaticMap() throws Exception {
        PlaceHolderView list = pastRides("1");
        // Five rows at height 5000 means every page of module-1 rides has been loaded.
        until(() -> rows(list, 5000) == 5);
        // Child 0 is the newest ride, because rows come newest first.
        View newest = list.getChildAt(0);
        assertEquals("2026-10-20", text(newest, R.id.highlighted_text));
        assertEquals("16:20", text(newest, R.id.highlighted_small_text));
        assertEquals("Tribunal of Bir Mourad Rais", text(newest, R.id.pick_text));
        assertEquals("Home, Hydra", text(newest, R.id.drop_text));
        assertEquals("DA 380.00", text(newest, R.id.value_text));
        assertEquals(Color.parseColor("#2E7D32"), ((TextView) newest.findViewById(R.id.value_text)).getCurrentTextColor());
        assertEquals("Completed", text(newest, R.id.hightlighted_right_text));
        // The empty-string concatenation turns whatever object Glide was given into text, so the
        // URL compares as a string.
        assertEquals("https://maps.googleapis.com/maps/api/staticmap?size=800x300&markers=color:green|36.7350,3.0500"
                        + "&markers=color:red|36.7400,3.0300&path=color:0x000000ff|weight:4|enc:gbg~Fns~uO_BzB",
                "" + glideModel(newest.findViewById(R.id.map_image)));
        // The last child is the oldest ride, which shows that all pages were appended in order.
        assertEquals("2026-10-01", text(list.getChildAt(4), R.id.highlighted_text));
    }

    @Test
    public void nextPageLoadsWhenTheLastRowShows() {
        PlaceHolderView list = pastRides("1");
        // At height 200 only two rows are bound, so the last loaded row never shows.
        until(() -> rows(list, 200) == 2);
        // Advancing the clock a second gives any delayed page request time to run; none should,
        // because the last row stayed off screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("only the first row shows: no next page", 2, rows(list, 200));
        // Laying out at 5000 makes the last row show, which is what brings in the next pages until
        // all five rows are there.
        until(() -> rows(list, 5000) == 5);
    }

    @Test
    public void emptyReplyShowsNoRecordUntilARefreshBringsRides() throws Exception {
        PlaceHolderView list = pastRides("2");
        // The no-record view sits beside the list's SwipeRefreshLayout parent, so it is looked up
        // from the grandparent.
        View noRecord = ((View) list.getParent().getParent()).findViewById(R.id.tvNoRecordFound);
        until(() -> noRecord.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("No record found", ((TextView) noRecord).getText().toString());
        // This edits the stored row itself, the same way the endpoints update users, so the next
        // reply includes this ride for module 2.
        backend.find("rides", "id", "5").addProperty("type", "2");
        // pull triggers the list's refresh, which reloads module 2 and should swap the no-record
        // view back to the list.
        pull((SwipeRefreshLayout) list.getParent());
        until(() -> list.getVisibility() == View.VISIBLE && rows(list, 5000) == 1);
        assertEquals(View.GONE, noRecord.getVisibility());
    }

    @Test
    public void eachPastRideListKeepsItsModuleAndItsRowsWhenALaterPageIsEmpty() {
        // This list is created before a module-2 list is shown; the checks below catch the second
        // list's module leaking into this one.
        PastFragment taxi = PastFragment.newInstance(0, "1");
        pastRides("2");
        // Both fragments now sit in the same container, and only this module-1 list is checked.
        PlaceHolderView list = show(taxi).getView().findViewById(R.id.place_holder);
        until(() -> rows(list, 200) == 2);
        // Retyping every ride to 3 leaves module 1 with no rows beyond the ones already shown, so
        // the next page comes back empty.
        backend.table("rides").forEach(ride -> ride.getAsJsonObject().addProperty("type", "3"));
        // The tall layout makes the last row show and so asks for that empty page.
        rows(list, 5000);
        // The refresh spinner going off means the empty reply has been handled.
        until(() -> !((SwipeRefreshLayout) list.getParent()).isRefreshing());
        assertEquals(View.VISIBLE, list.getVisibility());
        // An empty later page must neither hide the list nor drop the two rows already bound.
        assertEquals(2, rows(list, 5000));
    }

    @Test
    public void refreshReloadsFromTheFirstPage() throws Exception {
        PlaceHolderView list = pastRides("1");
        until(() -> rows(list, 5000) == 5);
        // deepCopy keeps the new ride from sharing its JsonObject with ride 5, so changing its id
        // and date leaves ride 5 as it was.
        JsonObject ride = backend.find("rides", "id", "5").deepCopy();
        ride.addProperty("id", 7);
        // A later booking date makes the new ride sort first.
        ride.addProperty("booking_date", "2026-11-01");
        backend.table("rides").add(ride);
        pull((SwipeRefreshLayout) list.getParent());
        // Six rows with the new ride on top shows the refresh started from the first page instead
        // of appending after the old rows.
        until(() -> rows(list, 5000) == 6);
        assertEquals("2026-11-01", text(list.getChildAt(0), R.id.highlighted_text));
    }

    @Test
    public void pagingStopsAtTheLastPageWithoutRepeats() throws Exception {
        PlaceHolderView list = pastRides("1");
        // The >= lets extra rows show up in the loop below as a failed count instead of a wait
        // that never ends.
        until(() -> rows(list, 5000) >= 5);
        for (int i = 0; i < 20; i++) {
            // Real time passes here so any request running off the main thread can come back
            // before the looper is run.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Each pass lays out at 5000, so the last row binds again; the count staying at 5
            // proves no page is asked for twice.
            assertEquals("each page once, rebinding the last rows asks no page again", 5, rows(list, 5000));
        }
        List<String> dates = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            dates.add(text(list.getChildAt(i), R.id.highlighted_text));
        }
        assertEquals(List.of("2026-10-20", "2026-10-12", "2026-10-09", "2026-10-05", "2026-10-01"), dates);
        // The third row is a cancelled ride, and for it the map and drop address are hidden.
        View cancelled = list.getChildAt(2);
        assertEquals("Cancelled", text(cancelled, R.id.hightlighted_right_text));
        assertEquals(View.GONE, cancelled.findViewById(R.id.map_image).getVisibility());
        assertEquals(View.GONE, cancelled.findViewById(R.id.drop_text).getVisibility());
    }

    @Test
    public void rateCardShowsTheVehicleAndARowPerPrice() {
        ModelPriceCard.DataBean.VehicleTypeBean vehicle = SingletonGson.getInstance().fromJson("{vehicleTypeName:'Sedan',"
                + "vehicleTypeImage:'',vehicleTypeDescription:'Four seats',price_card_values:["
                + "{pricing_parameter:'Base fare',description:'First 2 km',parameter_price:'DA 150'},"
                + "{pricing_parameter:'Per km',description:'After 2 km',parameter_price:'DA 40'}]}",
                ModelPriceCard.DataBean.VehicleTypeBean.class);
        // The vehicle goes straight into the fragment's constructor; the recreate below checks the
        // card still shows it after the fragment is rebuilt.
        View card = show(new RateCardFragment(vehicle)).getView();
        assertEquals("Sedan", text(card, R.id.car_type_name));
        assertEquals("Four seats", text(card, R.id.car_info));
        PlaceHolderView list = card.findViewById(R.id.place_holder);
        assertEquals(2, rows(list, 1000));
        View perKm = list.getChildAt(1);
        assertEquals("Per km", text(perKm, R.id.headline_text));
        assertEquals("After 2 km", text(perKm, R.id.descriptive_txt));
        assertEquals("DA 40", text(perKm, R.id.value_txt));
        // recreate destroys and rebuilds the activity, and its fragment manager restores the
        // fragment into the new one.
        controller.recreate();
        card = controller.get().getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals("Sedan", text(card, R.id.car_type_name));
        assertEquals(2, rows(card.findViewById(R.id.place_holder), 1000));
    }

    /**
     * Holds one "surcharge/car/packageId/service/packagePosition" string per report from the
     * package listener.
     */
    private final List<String> picked = new ArrayList<>();

    private PlaceHolderView packageCards() throws Exception {
        // Two vehicles: Mini has an eta and one price card, while Sedan has an empty eta, no price
        // card and a 1.2 surcharge.
        ModelViewServcesAndCars.DataBean.ServiceTypesBean.PackageBean pack = SingletonGson.getInstance().fromJson(
                "{id:9,vehicles:[{id:31,vehicleTypeName:'Mini',vehicleTypeImage:'',eta:'4 min',estimate_fase:'DA 300',"
                        + "surcharge:'0',service_type_id:'2',price_card:[{base_fare:'DA 100'}]},"
                        + "{id:32,vehicleTypeName:'Sedan',vehicleTypeImage:'',eta:'',estimate_fase:'DA 450',"
                        + "surcharge:'1.2',service_type_id:'2',price_card:[]}]}",
                ModelViewServcesAndCars.DataBean.ServiceTypesBean.PackageBean.class);
        // The listener adds each report to picked, so the tests can check both whether a report
        // was made and what it held.
        PackageFragments fragment = show(new PackageFragments(null, 0, (position, id, surcharge, car, packageId, service, packagePosition) ->
                picked.add(surcharge + "/" + car + "/" + packageId + "/" + service + "/" + packagePosition)));
        // The 3 passed here comes back as the last field of a report, as in "1.2/32/9/2/3".
        fragment.setDataInsidePlaceHolder(pack, 3);
        // Lets the posted work that fills the list run before it is laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        PlaceHolderView list = fragment.getView().findViewById(R.id.placeholder);
        assertEquals(2, rows(list, 400));
        return list;
    }

    /** Lets the list run frame after frame and returns how many cards show their selection box. */
    private static int settle(PlaceHolderView list) {
        // Ten rounds of 20 ms, each followed by a layout, let any rebinding posted after a bind or
        // a tap finish before the count.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            rows(list, 400);
        }
        int selected = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            // A card counts as selected when its selected_box is visible.
            selected += list.getChildAt(i).findViewById(R.id.selected_box).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return selected;
    }

    @Test
    public void packageCardsShowAndTheTappedOneIsSelectedAndReported() throws Exception {
        PlaceHolderView list = packageCards();
        View sedan = list.getChildAt(1);
        assertEquals("Sedan", text(sedan, R.id.car_name));
        assertEquals("DA 450", text(sedan, R.id.est_fare_view));
        // Taps the image of the second card, Sedan.
        sedan.findViewById(R.id.car_image2).performClick();
        assertEquals(1, settle(list));
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.selected_box).getVisibility());
        // The report is surcharge 1.2, car id 32, package id 9, service type 2 and package
        // position 3, taken from the JSON and the 3 passed in.
        assertEquals(List.of("1.2/32/9/2/3"), picked);
        // The tapped card's position, 1 for Sedan, is saved under car_type in the avocat_session
        // preferences.
        assertEquals(1, host.getSharedPreferences("avocat_session", 0).getInt("car_type", -1));
    }

    @Test
    public void bindingSettlesWithTheFirstCardSelectedAndNothingReported() throws Exception {
        PlaceHolderView list = packageCards();
        // Binding alone must leave exactly one card selected.
        assertEquals(1, settle(list));
        assertTrue("no report without a tap", picked.isEmpty());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.selected_box).getVisibility());
        // Mini's first price card fills this field with its base fare.
        assertEquals("DA 100", text(list.getChildAt(0), R.id.car_highligt));
        // Sedan's empty eta is shown as an empty string.
        assertEquals("", text(list.getChildAt(1), R.id.eta_view));
    }

    @Test
    public void activeRideAndHeaderHoldersShowTheirData() {
        // highlighted_left_text_color carries a leading '#', while value_color and status_color do
        // not.
        ModelFragmentActiveRideds.DataBean ride = SingletonGson.getInstance().fromJson("{driver_block_visibility:true,"
                + "pick_visibility:true,drop_visibility:false,highlighted_text:'Today 10:00',highlighted_left_text_color:'#1565C0',"
                + "small_text:'Sedan',value_text:'DA 450',value_color:'2E7D32',pick_text:'Office',drop_location:'Court',"
                + "estimate_bill:'DA 450',status_text:'Driver on the way',status_color:'EF6C00',driver_image:'',"
                + "driver_name:'Karim',driver_rating:'4.5'}", ModelFragmentActiveRideds.DataBean.class);
        PlaceHolderView list = new PlaceHolderView(host);
        host.setContentView(list);
        // addView returns the list, so the header and the ride row can be added in one chain.
        list.addView(new HolderHeader()).addView(new HolderActiveRide(host, ride));
        assertEquals(2, rows(list, 1500));
        // The header holder takes no data, so its text comes from the holder itself.
        assertEquals("Your rides", text(list.getChildAt(0), R.id.header_text));
        View row = list.getChildAt(1);
        assertEquals("Today 10:00", text(row, R.id.highlighted_text));
        assertEquals(Color.parseColor("#1565C0"), ((TextView) row.findViewById(R.id.highlighted_text)).getCurrentTextColor());
        assertEquals("Office", text(row, R.id.pick_address_txt));
        // drop_visibility false hides the drop address.
        assertEquals(View.GONE, row.findViewById(R.id.drop_address_txt).getVisibility());
        assertEquals("DA 450", text(row, R.id.est_fare));
        assertEquals("Driver on the way", text(row, R.id.status_text));
        // The status color in the JSON has no '#', yet it shows as that color.
        assertEquals(Color.parseColor("#EF6C00"), ((TextView) row.findViewById(R.id.status_text)).getCurrentTextColor());
        assertEquals("Karim", text(row, R.id.driver_name));
        // The rating arrives as the string 4.5 and is compared with a small tolerance.
        assertEquals(4.5f, ((android.widget.RatingBar) row.findViewById(R.id.ratingBar)).getRating(), 0.01);
        assertEquals(View.VISIBLE, row.findViewById(R.id.driver_layout).getVisibility());
    }
}
