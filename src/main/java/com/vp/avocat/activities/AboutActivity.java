/*
 * Chooses the page from the "from" extra and sets the title and version line before any network
 * call. It then posts that page's slug and the session's country to CMS_PAGES. A successful reply
 * fills the description as HTML, and a zero-result reply puts the server's text there instead.
 * onAPIRunningState is empty, so no progress is shown while the request runs.
 */
package com.vp.avocat.activities;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.vp.avocat.R;
import com.vp.avocat.baseClass.BaseActivity;
import com.vp.avocat.models.ModelTermsAndCondition;
import com.vp.avocat.utils.API_S;
import com.vp.avocat.utils.ApiManagerNew;
import com.vp.avocat.utils.SessionManager;
import com.vp.avocat.utils.SingletonGson;

import java.util.HashMap;

/**
 * A CMS page (CMS_PAGES): "from" "1" the about page, with the "app_version" extra shown under it,
 * "2" the privacy policy.
 */
public class AboutActivity extends BaseActivity implements ApiManagerNew.APIFETCHER {
    private final String TAG = "AboutActivity";

    TextView tv_title;
    TextView tv_description;
    TextView tv_version;
    SessionManager sessionManager;
    ApiManagerNew apiManagerNew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        sessionManager = new SessionManager(this);
        apiManagerNew = new ApiManagerNew(this, this);
        tv_title = findViewById(R.id.tv_title);
        tv_description = findViewById(R.id.tv_description);
        tv_version = findViewById(R.id.tv_version);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Any value other than "1" selects the privacy policy, including a missing extra (null).
        // Calling equals on the literal avoids dereferencing that null.
        boolean about = "1".equals(getIntent().getStringExtra("from"));
        tv_title.setText(about ? R.string.about : R.string.privacy_policy);
        if (about) {
            tv_version.setText(getString(R.string.app_version, getIntent().getStringExtra("app_version")));
        } else {
            tv_version.setVisibility(View.GONE);
        }
        HashMap<String, String> data = new HashMap<>();
        // The slug follows the same choice as the title, so the about page always asks for
        // "about_us".
        data.put("slug", about ? "about_us" : "privacy_policy");
        // The country id is sent as text, so id 3 goes as "3".
        data.put("country_id", sessionManager.getcountryid() + "");
        apiManagerNew._post(API_S.Tags.CMS_PAGES, API_S.Endpoints.CMS_PAGES, data, sessionManager);
    }

    @Override
    public void onAPIRunningState(int state, String APINAME) {
    }

    @Override
    public void onFetchComplete(Object script, String APINAME) {
        ModelTermsAndCondition page = SingletonGson.getInstance().fromJson("" + script, ModelTermsAndCondition.class);
        // Because of the "" prefix, a missing description reaches Html.fromHtml as the text "null"
        // rather than as null.
        tv_description.setText(Html.fromHtml("" + page.getData().getDescription()));
    }

    @Override
    public void onFetchResultZero(String script, String APINAME) {
        // The server's message replaces the description area, so the screen shows why the page is
        // missing.
        tv_description.setText("" + script);
    }
}
