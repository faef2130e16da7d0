/*
 * Sets up an empty list adapter and posts VIEW_CARDS at once, with no body. On success, each card
 * in the reply's data array is added as one text line, read with org.json rather than a Gson
 * model. A zero-result reply only shows a toast, and the list stays empty.
 */
package com.vp.avocat.activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.vp.avocat.R;
import com.vp.avocat.baseClass.BaseActivity;
import com.vp.avocat.utils.API_S;
import com.vp.avocat.utils.ApiManagerNew;
import com.vp.avocat.utils.ApporioLog;
import com.vp.avocat.utils.SessionManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's saved cards (drawer row "card-list"), as VIEW_CARDS returns them.
 */
public class CardListActivity extends BaseActivity implements ApiManagerNew.APIFETCHER {
    private final String TAG = "CardListActivity";
    ListView card_list;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_list);
        card_list = findViewById(R.id.card_list);
        // The adapter starts empty and is filled only in onFetchComplete, so the list is blank
        // until the reply arrives.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        card_list.setAdapter(adapter);
        new ApiManagerNew(this, this)._post(API_S.Tags.VIEW_CARDS, API_S.Endpoints.VIEW_CARDS, null, new SessionManager(this));
    }

    @Override
    public void onAPIRunningState(int state, String APINAME) {

    }

    @Override
    public void onFetchComplete(Object script, String APINAME) {
        try {
            JSONArray cards = new JSONObject("" + script).getJSONArray("data");
            for (int i = 0; i < cards.length(); i++) {
                JSONObject card = cards.getJSONObject(i);
                // Each line is card_number, two spaces, then exp_month/exp_year. A card that lacks
                // any of these keys throws and ends the loop.
                adapter.add(card.getString("card_number") + "  " + card.getString("exp_month") + "/" + card.getString("exp_year"));
            }
        } catch (JSONException e) {
            // Cards added before a malformed entry stay in the list; the error is only logged, and
            // the user sees no message.
            ApporioLog.logE(TAG, "Exception caught while reading the cards " + e.getMessage());
        }
    }

    @Override
    public void onFetchResultZero(String script, String APINAME) {
        Toast.makeText(this, "" + script, Toast.LENGTH_SHORT).show();
    }
}
