/*
 * Posts PROMOTIONAL_NOTIFICATION once, on creation. Gson parses the reply into the nested
 * Promotions and Promotion types, so their field names must match the JSON keys data, title,
 * message and created_at. Each promotion becomes a HolderNotification, which the placer view binds
 * through its @Resolve method. A successful reply hides tv_empty, and a zero-result reply shows it
 * with the server's text.
 */
package com.vp.avocat.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sam.placer.PlaceHolderView;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Resolve;
import com.vp.avocat.R;
import com.vp.avocat.baseClass.BaseActivity;
import com.vp.avocat.utils.API_S;
import com.vp.avocat.utils.ApiManagerNew;
import com.vp.avocat.utils.SessionManager;
import com.vp.avocat.utils.SingletonGson;

import java.util.List;

/**
 * The bell: the promotions the office sent to the user (PROMOTIONAL_NOTIFICATION), one row each,
 * or the server's message when there are none.
 */
public class NotificationActivity extends BaseActivity implements ApiManagerNew.APIFETCHER {
    private final String TAG = "NotificationActivity";

    PlaceHolderView placeHolder;
    TextView tv_empty;
    SessionManager sessionManager;
    ApiManagerNew apiManagerNew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        sessionManager = new SessionManager(this);
        apiManagerNew = new ApiManagerNew(this, this);
        placeHolder = findViewById(R.id.placeHolder);
        tv_empty = findViewById(R.id.tv_empty);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        apiManagerNew._post(API_S.Tags.PROMOTIONAL_NOTIFICATION, API_S.Endpoints.PROMOTIONAL_NOTIFICATION, null, sessionManager);
    }

    @Override
    public void onAPIRunningState(int state, String APINAME) {
    }

    @Override
    public void onFetchComplete(Object script, String APINAME) {
        // The "" prefix hands Gson the reply as a string; the rows come from the data list alone.
        List<Promotion> promotions = SingletonGson.getInstance().fromJson("" + script, Promotions.class).data;
        // The view is cleared first, so a repeated reply replaces the rows instead of adding to
        // them.
        placeHolder.removeAllViews();
        for (int i = 0; i < promotions.size(); i++) {
            placeHolder.addView(new HolderNotification(promotions.get(i)));
        }
        // Every successful reply hides the empty text, however many rows it has.
        tv_empty.setVisibility(View.GONE);
    }

    @Override
    public void onFetchResultZero(String script, String APINAME) {
        // The server's own message is shown, not a fixed string.
        tv_empty.setText("" + script);
        tv_empty.setVisibility(View.VISIBLE);
    }

    /** The reply of PROMOTIONAL_NOTIFICATION. */
    static class Promotions {
        /**
         * Gson fills this from the reply's "data" array, matching the field name to the JSON key.
         */
        List<Promotion> data;
    }

    static class Promotion {
        String title;
        String message;
        String created_at;
    }

    @Layout(R.layout.holder_notification)
    private class HolderNotification {
        @com.sam.placer.annotations.View(R.id.tv_title)
        TextView tv_title;
        @com.sam.placer.annotations.View(R.id.tv_message)
        TextView tv_message;
        @com.sam.placer.annotations.View(R.id.tv_date)
        TextView tv_date;
        /**
         * Set once in the constructor and read when the row's views are bound.
         */
        Promotion promotion;

        HolderNotification(Promotion promotion) {
            this.promotion = promotion;
        }

        @Resolve
        private void onResolved() {
            // Because of the "" prefix, a missing title, message or date shows as "null" instead
            // of failing.
            tv_title.setText("" + promotion.title);
            tv_message.setText("" + promotion.message);
            tv_date.setText("" + promotion.created_at);
        }
    }
}
