/*
 * Builds the request from the four trimmed fields on each tap and refuses to send it while any of
 * them is blank. Each send uses a new ApiManagerNew and SessionManager, with this screen as the
 * callback target. Success shows a fixed confirmation and closes the screen. A zero-result reply
 * shows the server's text and keeps the form open.
 */
package com.vp.avocat.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.vp.avocat.R;
import com.vp.avocat.baseClass.BaseActivity;
import com.vp.avocat.utils.API_S;
import com.vp.avocat.utils.ApiManagerNew;
import com.vp.avocat.utils.SessionManager;

import java.util.HashMap;

/**
 * Customer support (drawer row "customer-support"): sends the user's request with
 * CUSTOMER_SUPPORT. Every field must be filled in.
 */
public class CustomerSupportActivity extends BaseActivity implements ApiManagerNew.APIFETCHER {
    private final String TAG = "CustomerSupportActivity";
    EditText edt_name;
    EditText edt_email;
    EditText edt_phone;
    EditText edt_query;
    Button btn_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_support);
        edt_name = findViewById(R.id.edt_name);
        edt_email = findViewById(R.id.edt_email);
        edt_phone = findViewById(R.id.edt_phone);
        edt_query = findViewById(R.id.edt_query);
        btn_submit = findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> data = new HashMap<>();
                // The value is trimmed before it is stored, so a field of only spaces counts as
                // blank in the check below.
                data.put("name", edt_name.getText().toString().trim());
                data.put("email", edt_email.getText().toString().trim());
                data.put("phone", edt_phone.getText().toString().trim());
                data.put("query", edt_query.getText().toString().trim());
                // containsValue("") catches any of the four values being blank; a name of "  "
                // trims to "" and stops the send.
                if (data.containsValue("")) {
                    Toast.makeText(CustomerSupportActivity.this, R.string.support_fill_all_fields, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The activity is both the context and the callback, so the reply comes back to
                // onFetchComplete or onFetchResultZero below.
                new ApiManagerNew(CustomerSupportActivity.this, CustomerSupportActivity.this)._post(API_S.Tags.CUSTOMER_SUPPORT,
                        API_S.Endpoints.CUSTOMER_SUPPORT, data, new SessionManager(CustomerSupportActivity.this));
            }
        });
    }

    @Override
    public void onAPIRunningState(int state, String APINAME) {

    }

    @Override
    public void onFetchComplete(Object script, String APINAME) {
        // The reply body is not read; every successful reply gives the same fixed message.
        Toast.makeText(this, R.string.support_request_sent, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onFetchResultZero(String script, String APINAME) {
        // The form is left as typed so the user can send again.
        Toast.makeText(this, "" + script, Toast.LENGTH_SHORT).show();
    }
}
