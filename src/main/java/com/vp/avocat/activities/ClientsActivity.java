/*
 * Shows the clients stored in a local SQLite database as a searchable list and lets the user phone
 * one of them. onCreate binds the views, then fills the list through find_clients with an empty
 * filter. Typing in the search field and pulling to refresh both reload the list with the current
 * text. find_clients queries the database, empties the placeholder view and adds one HolderClient
 * per result. Each holder shows a name and number and places a call when its call button is
 * tapped.
 */
package com.vp.avocat.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sam.placer.PlaceHolderView;
import com.sam.placer.annotations.Click;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Resolve;
import com.vp.avocat.R;
import com.vp.avocat.baseClass.BaseActivity;
import com.vp.avocat.models.ModelClient;
import com.vp.avocat.utils.ApiManagerNew;
import com.vp.avocat.utils.ApporioLog;
import com.vp.avocat.utils.SessionManager;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClientsActivity extends BaseActivity {


    private final String TAG = "NotificationActivity";
    @Bind(R.id.placeHolder)
    PlaceHolderView placeHolder;
    @Bind(R.id.back)
    LinearLayout back;
    @Bind(R.id.edit_find)
    EditText edit_find;
    @Bind(R.id.root)
    LinearLayout root;
    @Bind(R.id.swiperefreshLayout)
    SwipeRefreshLayout swiperefreshLayout;

    /**
     * Set in onCreate; db must exist before the first find_clients call, which queries it.
     */
    SessionManager sessionManager;
    ApiManagerNew apiManagerNew;
    DB_SQLITE db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionManager = new SessionManager(this);
        setContentView(R.layout.activity_client);
        // Must follow setContentView so the annotated fields are found in the inflated layout; the
        // listeners set below use those fields.
        ButterKnife.bind(this);
        db = new DB_SQLITE(this);

        find_clients("");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        edit_find.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so each keystroke queries the database again and rebuilds
                // the whole list.
                find_clients(edit_find.getText() + "");
            }
        });
        swiperefreshLayout.setRefreshing(false);
        swiperefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                find_clients(edit_find.getText() + "");
                // find_clients runs synchronously, so the spinner can be hidden right after it
                // returns.
                swiperefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Rebuilds the list from scratch: the query result is fetched first, then existing rows are
     * removed, then one holder is added per client, in query order.
     */
    void find_clients(String txt_find) {
        List<ModelClient> clients = db.Get_Clients(txt_find);
        // Clearing comes before adding so repeated searches do not stack rows; an exception while
        // clearing is ignored and the new rows are still added.
        try {
            placeHolder.refresh();
            placeHolder.removeAllViews();
            placeHolder.getAdapter().notifyDataSetChanged();
        } catch (Exception e) {

        }
        ApporioLog.logE(TAG, "CLIENT Count " + clients.size());
        for (int i = 0; i < clients.size(); i++) {
            ApporioLog.logE(TAG, "CLIENT show " + i);
            placeHolder.addView(new HolderClient(clients.get(i)));

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    /**
     * One list row, inflated from holder_client and bound to a single client model.
     */
    @Layout(R.layout.holder_client)
    private class HolderClient {
        @com.sam.placer.annotations.View(R.id.tv_nomclient)
        TextView tv_nomclient;
        @com.sam.placer.annotations.View(R.id.tv_telephone)
        TextView tv_telephone;
        @com.sam.placer.annotations.View(R.id.btn_call)
        LinearLayout btn_call;
        ModelClient mDetailBean;

        public HolderClient(ModelClient detailsBean) {
            mDetailBean = detailsBean;
        }

        /**
         * Called by the placeholder view once the row's views are bound; appending "" turns a null
         * name or number into the text "null".
         */
        @Resolve
        private void onResolved() {
            tv_nomclient.setText(mDetailBean.getCl_Nom() + "");
            tv_telephone.setText(mDetailBean.getCl_tell() + "");
        }

        @Click(R.id.tv_affaire)
        private void OnClick() {

        }

        @Click(R.id.btn_call)
        private void OnClickCall() {
            // keep only a leading + and the digits of the stored number
            String nb_tell = mDetailBean.getCl_tell();
            // Digit runs are joined, so "+33 6 12-34" dials "+3361234".
            Pattern p = Pattern.compile("^\\+|\\d+");
            Matcher m = p.matcher(nb_tell);
            // An input with no digits leaves this empty, giving the URI "tel:".
            nb_tell = "";
            while (m.find()) {
                nb_tell = nb_tell + m.group();
            }
            Intent callIntent = new Intent(Intent.ACTION_CALL,
                    Uri.parse("tel:" + nb_tell));
            // ACTION_CALL dials without asking, so it needs CALL_PHONE; without it a toast is
            // shown and no call starts.
            if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(ClientsActivity.this, "التطبيق لا يملك إذن الإتصال", Toast.LENGTH_SHORT).show();
                return;
            }
            startActivity(callIntent);
        }
    }

}
