/*
 * Posts WALLET_BALANCE once, with no body, and fills the screen from the reply's data object with
 * org.json. It shows the balance text as sent, then one list line per transaction. A zero-result
 * reply only shows a toast, and the balance and list keep their layout defaults.
 */
package com.vp.avocat.activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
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
 * The user's wallet (drawer row "wallet-activity"): the balance and the transactions that
 * WALLET_BALANCE returns.
 */
public class WalletActivity extends BaseActivity implements ApiManagerNew.APIFETCHER {
    private final String TAG = "WalletActivity";
    TextView tv_balance;
    ListView transaction_list;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        tv_balance = findViewById(R.id.tv_balance);
        transaction_list = findViewById(R.id.transaction_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        transaction_list.setAdapter(adapter);
        // The ApiManagerNew and SessionManager are created only for this one request and are not
        // kept.
        new ApiManagerNew(this, this)._post(API_S.Tags.WALLET_BALANCE, API_S.Endpoints.WALLET_BALANCE, null, new SessionManager(this));
    }

    @Override
    public void onAPIRunningState(int state, String APINAME) {

    }

    @Override
    public void onFetchComplete(Object script, String APINAME) {
        try {
            JSONObject data = new JSONObject("" + script).getJSONObject("data");
            // The balance is shown exactly as the server formats it; it is never parsed as a
            // number.
            tv_balance.setText(data.getString("wallet_balance"));
            JSONArray transactions = data.getJSONArray("transactions");
            for (int i = 0; i < transactions.length(); i++) {
                JSONObject transaction = transactions.getJSONObject(i);
                // A transaction of type "debit" gets "-" and every other type gets "+". For
                // example, date d, type debit, amount 50 and narration n show as "d  -50  n".
                adapter.add(transaction.getString("date") + "  " + ("debit".equals(transaction.getString("type")) ? "-" : "+")
                        + transaction.getString("amount") + "  " + transaction.getString("narration"));
            }
        } catch (JSONException e) {
            // If the balance was read but transactions is missing or malformed, the balance stays
            // on screen and the list stays empty or partly filled.
            ApporioLog.logE(TAG, "Exception caught while reading the wallet " + e.getMessage());
        }
    }

    @Override
    public void onFetchResultZero(String script, String APINAME) {
        Toast.makeText(this, "" + script, Toast.LENGTH_SHORT).show();
    }
}
