/*
 * Shows either the main or the child terms page, fetched from the server as HTML, and lets the
 * user accept it when the screen is opened for acceptance. onCreate reads the intent extras, sends
 * one CMS request whose slug depends on the "from" extra, and wires the buttons. ApiManagerNew
 * reports back through onFetchComplete or onFetchResultZero, which switch on the request name
 * given to _post. The "from" field set in onCreate is read again in onFetchComplete to pick the
 * response model, so the request and the parsing always agree. A tap counter shared with a details
 * dialog opens that dialog after repeated taps.
 */
package com.vp.avocat.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.vp.avocat.R;
import com.vp.avocat.baseClass.BaseActivity;
import com.vp.avocat.models.ModelChildTrems;
import com.vp.avocat.models.ModelTermsAndCondition;
import com.vp.avocat.models.Model_Terms_Conditions;
import com.vp.avocat.utils.ApiManagerNew;
import com.vp.avocat.utils.ApporioLog;
import com.vp.avocat.utils.SessionManager;
import com.vp.avocat.utils.SingletonGson;

import java.util.HashMap;

public class TermsAndConditionActivity extends BaseActivity implements ApiManagerNew.APIFETCHER {

    @Bind(R.id.bck)
    LinearLayout bck;
    @Bind(R.id.tc)
    TextView tc;
    @Bind(R.id.accept_t_and_c)
    Button accept_t_and_c;
    @Bind(R.id.root)
    RelativeLayout root;
    /**
     * Copy of the "from" extra: "1" selects the main terms page, and any other value selects the
     * child terms page.
     */
    String from;
    private ApiManagerNew apiManagerNew;
    private SessionManager sessionManager;
    private final String TAG = "AboutActivity";
    /**
     * Taps on the details button since the dialog was last closed; the dialog's close button
     * resets it to 0.
     */
    int clickcount = 0;
    /**
     * Installed app version shown in the details dialog; it stays empty if the package lookup
     * fails.
     */
    String verisonName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tc);
        ButterKnife.bind(this);
        sessionManager = new SessionManager(this);
        apiManagerNew = new ApiManagerNew(this, this);

        // This must be non-null, because equals is called on it directly here and in
        // onFetchComplete.
        from=getIntent().getStringExtra("from");
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            verisonName = pInfo.versionName + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        bck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both branches post to the same endpoint under the name "CMS_PAGES" and differ only in
        // the slug, so onFetchComplete checks from again to pick the matching model.
        if(from.equals("1")) {
            try {
                HashMap<String, String> data = new HashMap<>();
                data.put("slug", "terms_and_Conditions");
                data.put("country_id", sessionManager.getcountryid()+"");
                apiManagerNew._post("CMS_PAGES", "https://backend.example/avocat/public/api/user/cms/pages", data, sessionManager);
            } catch (Exception e) {
                Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                ApporioLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
            }
        }else{
            try {
                HashMap<String, String> data = new HashMap<>();
                data.put("slug", "child_terms");
                data.put("country_id", sessionManager.getcountryid()+"");
                apiManagerNew._post("CMS_PAGES", "https://backend.example/avocat/public/api/user/cms/pages", data, sessionManager);
            } catch (Exception e) {
                Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                ApporioLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
            }
        }


        // Hidden details dialog, shown after repeated taps
        findViewById(R.id.btnShowDetails).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count is checked before it is incremented, so taps 1 to 6 see 0 to 5 and
                // only the seventh tap, seeing 6, opens the dialog. Later taps open it again until
                // its close button resets the count.
                if (clickcount > 5) {
                    showDialofForViewReceipt();
                }
                clickcount++;
            }
        });


        // The accept button is shown only for the extras "accept" and "acceptmain"; a missing or
        // any other value hides it.
        if (getIntent().getStringExtra("termscondition")!=null && getIntent().getStringExtra("termscondition").equals("accept")) {
            accept_t_and_c.setVisibility(View.VISIBLE);
        }else if(getIntent().getStringExtra("termscondition")!=null && getIntent().getStringExtra("termscondition").equals("acceptmain")){
            accept_t_and_c.setVisibility(View.VISIBLE);
        }
        else{
            accept_t_and_c.setVisibility(View.GONE);
        }

        accept_t_and_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // Sent with no body. The reply is handled under "terms_and_conditions" in
                    // onFetchComplete, which closes the screen on success.
                    apiManagerNew._post("terms_and_conditions", "https://backend.example/avocat/public/api/user/updateTerms", null, sessionManager);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onAPIRunningState(int state, String APINAME) {

    }

    @Override
    public void onFetchComplete(Object script, String APINAME) {
        try {
            // The name passed to _post selects the branch; names not listed here are ignored.
            switch (APINAME) {

                case "CMS_PAGES":
                    if(from.equals("1")) {
                        ModelTermsAndCondition modelTermsAndCondition = SingletonGson.getInstance().fromJson("" + script, ModelTermsAndCondition.class);
                        // Result "1" means a page was found and its HTML description is rendered;
                        // any other value shows the no-pages message instead.
                        if (modelTermsAndCondition.getResult().equals("1")) {
                            tc.setText(Html.fromHtml("" + modelTermsAndCondition.getData().getDescription()));
                        } else {
                            Snackbar.make(root, R.string.no_pages_added_from_admin_panel, Snackbar.LENGTH_SHORT).show();
                        }
                    }else{
                        ModelChildTrems modelChildTrems = SingletonGson.getInstance().fromJson("" + script, ModelChildTrems.class);
                        if (modelChildTrems.getResult().equals("1")) {
                            tc.setText(Html.fromHtml("" + modelChildTrems.getData().getDescription()));
                        } else {
                            Snackbar.make(root, R.string.no_pages_added_from_admin_panel, Snackbar.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case "terms_and_conditions":
                    Model_Terms_Conditions model_terms_conditions = SingletonGson.getInstance().fromJson("" + script, Model_Terms_Conditions.class);
                    // Only result "1" confirms and closes the screen; other results leave it open
                    // with no message.
                    if (model_terms_conditions.getResult().equals("1")) {
                        Toast.makeText(this, R.string.terms_and_conditions_accepted, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    break;
            }
        } catch (Exception e) {
            Snackbar.make(root, "" + e.getMessage(), Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFetchResultZero(String message, String APINAME) {
        // Reached when the server reports no result; its message is shown unchanged.
        Snackbar.make(root, "" + message, Snackbar.LENGTH_SHORT).show();
    }

    @SuppressLint("SetTextI18n")
    private void showDialofForViewReceipt() {
        // The dialog is full-screen and translucent, with no title.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setTitle(null);
        // Back presses and outside taps don't close the dialog, which leaves rl_close as the only
        // way out; rl_close also resets the tap counter.
        dialog.setCancelable(false);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.show_url_details);
        final TextView tvUrl = dialog.findViewById(R.id.tvUrl);
        final TextView tvPublicKey = dialog.findViewById(R.id.tvPublicKey);
        final TextView tvSeckey = dialog.findViewById(R.id.tvSecretKey);
        final TextView tvGoogleKey = dialog.findViewById(R.id.tvGoogleKey);
        final TextView tvVerison = dialog.findViewById(R.id.tvVersion);
        View rl_close = dialog.findViewById(R.id.rl_close);
        // Only the version text is set; the other text views keep whatever the layout gives them.
        tvVerison.setText("" + verisonName);

        rl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                clickcount=0;
            }
        });


        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // super finishes the screen first. The toast then appears only for "accept" or
        // "acceptmain", the same cases in which the accept button was visible.
        super.onBackPressed();
        if(getIntent().getStringExtra("termscondition")!=null  && getIntent().getStringExtra("termscondition").equals("accept")){
            Toast.makeText(this, "Terms and conditions not accepted", Toast.LENGTH_SHORT).show();
        }else if(getIntent().getStringExtra("termscondition")!=null  && getIntent().getStringExtra("termscondition").equals("acceptmain")){
            Toast.makeText(this, "Terms and conditions not accepted", Toast.LENGTH_SHORT).show();
        }
    }
}
