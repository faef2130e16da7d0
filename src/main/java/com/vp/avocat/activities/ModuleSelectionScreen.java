/*
 * Drives the screen where the user picks a service module, with a side drawer that holds the
 * profile header and menu. onCreate binds the views, then fills the header, drawer items and
 * module list from the session's stored user details and app configuration, then registers the
 * click listeners. The last known device location is fetched asynchronously; when one exists, its
 * coordinates go to a reverse geocode request. The network manager reports results back through
 * onFetchComplete, keyed by the same name each request used. Drawer menu clicks arrive as slugs in
 * onNavigationMenuClick, which opens screens, dialogs, an email chooser, or starts logout.
 */
package com.vp.avocat.activities;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;
import com.sam.placer.PlaceHolderView;
import com.vp.avocat.Holder_Navigation;
import com.vp.avocat.Holder_Navigation_Drawer;
import com.vp.avocat.R;
import com.vp.avocat.baseClass.BaseActivity;
import com.vp.avocat.holders.HolderModule;
import com.vp.avocat.models.ModelAppConfiguration;
import com.vp.avocat.models.ModelReverseGeocode;
import com.vp.avocat.utils.ApiManagerNew;
import com.vp.avocat.utils.ApporioLog;
import com.vp.avocat.utils.SessionManager;
import com.vp.avocat.utils.SingletonGson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ModuleSelectionScreen extends BaseActivity implements View.OnClickListener, ApiManagerNew.APIFETCHER {

    @Bind(R.id.llDrawerBtn)
    LinearLayout llDrawerBtn;
    @Bind(R.id.tvLocation)
    TextView tvLocation;
    @Bind(R.id.llProfile)
    LinearLayout llProfile;
    private final String TAG = "ModuleSelectionScreen";
    @Bind(R.id.cvUserImage)
    CircleImageView cvUserImage;
    @Bind(R.id.iv_profile_pic)
    CircleImageView ivProfilePic;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @Bind(R.id.modulePlaceholder)
    PlaceHolderView modulePlaceholder;
    @Bind(R.id.nav_placeholder)
    PlaceHolderView nav_placeholder;
    @Bind(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @Bind(R.id.profile_menu_btn)
    LinearLayout profileMenuBtn;
    @Bind(R.id.banner_image)
    ImageView banner_image;
    Location userLocation;
    private SessionManager mSessionManager;
    private List<String> dataList = new ArrayList<>();
    private FusedLocationProviderClient mFusedLocationClient;
    /* Api manager is for doing network related operations */
    private ApiManagerNew mApiManager;

    /**
     * Set only when a last location was found, and read by callReverGeoCodeApi right after, so it
     * is never read while null.
     */
    private LatLng CURRENT_LOCATION;
    private Holder_Navigation_Drawer holder_navigation_drawer;

    /**
     * The order matters: initialization binds the views and creates the session manager, and every
     * later step reads both, so it must run first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_selection_screen);
        initialization();
        setContentToNavHeader();/* This method sets user data details to navigation header */
        setContentToNavBody();/* This method adds the navigation drawer items to the navigation body */
        setSegmentDataToScreen();/* This method initialize module placeholder and sets segment data to the layout */
        initListeners();/* Initialize all click listeners here */
    }

    @SuppressLint("MissingPermission")
    private void initialization() {
        ButterKnife.bind(this);
        mApiManager = new ApiManagerNew(this, this);
        mSessionManager = new SessionManager(this);
        // Appending "" turns a missing banner URL into the text "null" instead of a null argument.
        Glide.with(this).load(mSessionManager.getAppConfig().getData().getGeneral_config().getBanner_image_user() + "").into(banner_image);
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        holder_navigation_drawer = new Holder_Navigation_Drawer(this, this);
        // The lookup is asynchronous, so tvLocation keeps its layout text until a result arrives.
        // Passing the activity ties the listener to its lifecycle. A null location leaves both
        // location fields empty and sends no request.
        mFusedLocationClient.getLastLocation()
                .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // Got last known location. In some rare situations this can be null.
                        if (location != null) {
                            userLocation = location;
                            CURRENT_LOCATION = new LatLng(location.getLatitude(), location.getLongitude());
                            callReverGeoCodeApi();
                        } else {
                            userLocation = null;
                        }
                    }
                });
    }

    /**
     * Sends the coordinates as strings, for example latitude 28.6139 becomes "28.6139". The answer
     * comes back through onFetchComplete under the name "REVERSE_GEOCODE".
     */
    private void callReverGeoCodeApi() {
        HashMap<String, String> data = new HashMap<>();
        data.put("latitude", CURRENT_LOCATION.latitude + "");
        data.put("longitude", CURRENT_LOCATION.longitude + "");
        try {
            // The first argument is the key that onFetchComplete switches on, so it must match the
            // case label there exactly.
            mApiManager._post("REVERSE_GEOCODE", "https://backend.example/public/api/user/location", data, mSessionManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An image is loaded only when the stored value is not the text "null", and the same URL fills
     * both the drawer and the header images. The name is first and last joined by a space, so a
     * missing part shows as "null".
     */
    private void setContentToNavHeader() {
        if (!mSessionManager.getUserDetails().get("user_image").equals("null"))
            Glide.with(this).load(mSessionManager.getUserDetails().get("user_image") + "").into(ivProfilePic);
        if (!mSessionManager.getUserDetails().get("user_image").equals("null"))
            Glide.with(this).load(mSessionManager.getUserDetails().get("user_image") + "").into(cvUserImage);
        tvPhoneNumber.setText(mSessionManager.getUserDetails().get("user_phone_number") + "");
        tvName.setText(mSessionManager.getUserDetails().get("user_first_name") + " " + mSessionManager.getUserDetails().get("user_last_name"));
    }

    /**
     * Adds one drawer item per entry in the configured navigation list, in config order, passing
     * each item its index so it reads its own entry.
     */
    private void setContentToNavBody() {
        for (int i = 0; i < mSessionManager.getAppConfig().getData().getNavigation_drawer().size(); i++) {
            nav_placeholder.addView(new Holder_Navigation(this, mSessionManager, i, this));
        }
    }

    /**
     * The vertical layout manager is set before any module is added. Each configured segment
     * becomes one HolderModule, in config order.
     */
    private void setSegmentDataToScreen() {
        modulePlaceholder.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        for (int i = 0; i < mSessionManager.getAppConfig().getData().getSegments().size(); i++) {
            modulePlaceholder.addView(new HolderModule(this, mSessionManager.getAppConfig().getData().getSegments().get(i)));
        }
    }

    private void initListeners() {
        llDrawerBtn.setOnClickListener(this);
        profileMenuBtn.setOnClickListener(this);
    }

    private void showPackageSelectorDialog() {

    }

    @Override
    public void onClick(View view) {
        // Only the two views registered in initListeners reach this switch; any other ID does
        // nothing.
        switch (view.getId()) {
            case R.id.llDrawerBtn:
                // For the "ar" language setting the drawer opens from the right, matching a
                // right-to-left layout; every other language opens it from the left.
                if (mSessionManager.getLanguage().equals("ar")) {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                } else {
                    drawerLayout.openDrawer(Gravity.LEFT);
                }
                break;
            case R.id.profile_menu_btn:
                startActivity(new Intent(this, EditProfileActivity.class));
                drawerLayout.closeDrawers();
                break;
        }
    }

    /**
     * Slugs come from the configured navigation items. One with no matching case is ignored, so a
     * new menu entry needs a case here before it does anything.
     */
    public void onNavigationMenuClick(String slug) {
        switch (slug) {
            case "wallet-activity":
                startActivity(new Intent(this, WalletActivity.class));
                drawerLayout.closeDrawers();
                break;
            case "card-list":
                startActivity(new Intent(this, CardListActivity.class));
                drawerLayout.closeDrawers();
                break;
            case "promotion-views":
                startActivity(new Intent(this, NotificationActivity.class));
                drawerLayout.closeDrawers();
                break;
            // The adapter lists languages in config order, so the clicked position `which` indexes
            // the same list to find the chosen locale.
            case "language":
                drawerLayout.closeDrawers();
                try {
                    final AlertDialog.Builder builderSingle = new AlertDialog.Builder(ModuleSelectionScreen.this);
                    builderSingle.setTitle(R.string.select_language);
                    final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                            ModuleSelectionScreen.this,
                            android.R.layout.select_dialog_singlechoice);
                    for (int i = 0; i < mSessionManager.getAppConfig().getData().getLanguages().size(); i++) {
                        arrayAdapter.add(mSessionManager.getAppConfig().getData().getLanguages().get(i).getName() + "");
                    }

                    builderSingle.setNegativeButton(getResources().getString(R.string.cancel), (dialogInterface, i) -> dialogInterface.dismiss());

                    builderSingle.setAdapter(
                            arrayAdapter,
                            (dialog, which) -> {
                                // After storing the locale, this screen and MainActivity (if still
                                // alive) are finished and the flow restarts at SplashActivity, so
                                // no screen built with the old language stays on the back stack.
                                mSessionManager.setLanguage(mSessionManager.getAppConfig().getData().getLanguages().get(which).getLocale() + "");
                                finish();
                                if (MainActivity.activity != null) MainActivity.activity.finish();
                                startActivity(new Intent(ModuleSelectionScreen.this, SplashActivity.class));
                                dialog.dismiss();
                            });
                    builderSingle.show();
                } catch (Exception e) {
                    Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            case "contact-us":
                drawerLayout.closeDrawers();
                try {
                    // Builds a mailto address from the configured support email and lets the user
                    // choose a mail app, with a preset subject and empty body.
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                            "mailto", mSessionManager.getAppConfig().getData().getCustomer_support().getMail() + "", null));
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "" + getResources().getString(R.string.report_issue));
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                    startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.send_email)));
                    emailIntent.setType("text/plain");
                } catch (Exception e) {
                    Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            case "customer-support":
                drawerLayout.closeDrawers();
                startActivity(new Intent(this, CustomerSupportActivity.class));
                break;
            case "terms-and-condition":
                drawerLayout.closeDrawers();
                // TermsAndConditionActivity and AboutActivity receive a "from" extra: "1" for
                // about-us and "2" for privacy policy, which both open AboutActivity. About-us
                // also forwards this screen's own app_version extra, which becomes "null" text if
                // it is absent.
                startActivity(new Intent(this, TermsAndConditionActivity.class).putExtra("from", "1"));
                break;
            case "about-us":
                drawerLayout.closeDrawers();
                startActivity(new Intent(this, AboutActivity.class).putExtra("from", "1").putExtra("app_version", getIntent().getStringExtra("app_version") + ""));
                break;
            case "privacy-policy":
                drawerLayout.closeDrawers();
                startActivity(new Intent(this, AboutActivity.class).putExtra("from", "2"));
                break;
            case "logout":
                // The dialog can't be dismissed by tapping outside, so the user must pick OK or
                // cancel.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(false);
                builder.setTitle(R.string.logout_small);
                builder.setMessage(R.string.are_you_sure_to_log_out)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int id) {
                                try {
                                    // Sends the logout request with no body. The session is
                                    // cleared only later in onFetchComplete, so a failed request
                                    // leaves the user logged in.
                                    mApiManager._post("LOGOUT", "https://backend.example/public/api/user/logout", null, mSessionManager);
                                } catch (Exception e) {
                                    Toast.makeText(ModuleSelectionScreen.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                    ApporioLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });
                drawerLayout.closeDrawers();
                builder.create().show();
                break;
        }
    }

    @Override
    public void onAPIRunningState(int state, String APINAME) {

    }

    @Override
    public void onFetchComplete(Object script, String APINAME) {
        // Dispatches on the name given to _post; names with no case here are ignored.
        switch (APINAME) {
            case "LOGOUT":
                // Clears the stored session and access token before leaving. Starting
                // SplashActivity with NEW_TASK and CLEAR_TASK empties the back stack, so Back
                // can't return to a logged-in screen.
                mSessionManager.logoutUser();
                mSessionManager.cleartAccessToken("");
                finish();
                startActivity(new Intent(ModuleSelectionScreen.this, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                break;
            case "REVERSE_GEOCODE":
                // Parses the response text with the shared Gson instance and shows the returned
                // address; a missing address appears as "null".
                ModelReverseGeocode modelReverseGeocode = SingletonGson.getInstance().fromJson(script + "", ModelReverseGeocode.class);
                tvLocation.setText(modelReverseGeocode.getData().getAddress() + "");
                break;
        }
    }

    @Override
    public void onFetchResultZero(String script, String APINAME) {

    }
}
