/*
 * Lists the alert objects that db.Get_Alerts returns for the "mode" extra, showing one HolderAlert
 * row per alert. onCreate inflates the layout, binds views, opens DB_SQLITE and wires the back
 * button and swipe-to-refresh. The first load and every refresh go through Remplir_les_alerts,
 * which rebuilds the list from the database.
 */
package com.vp.avocat.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sam.placer.PlaceHolderView;
import com.vp.avocat.R;
import com.vp.avocat.baseClass.BaseActivity;
import com.vp.avocat.holders.HolderAlert;
import com.vp.avocat.models.alert;
import com.vp.avocat.utils.ApiManagerNew;
import com.vp.avocat.utils.SessionManager;

import java.util.List;

public class AlertActivity extends BaseActivity
{
    String Mode;
    private final String TAG = "AlertActivity";

    @Bind(R.id.placeHolder)
    PlaceHolderView placeHolder;
    @Bind(R.id.back)
    LinearLayout back;
    @Bind(R.id.root)
    LinearLayout root;


    @Bind(R.id.swiperefreshLayout)
    SwipeRefreshLayout swiperefreshLayout;

    //Session manager.
    SessionManager sessionManager;

    //Database class object.
    ApiManagerNew apiManagerNew;
    DB_SQLITE db;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        sessionManager = new SessionManager(this);
        setContentView(R.layout.activity_alert);

        ButterKnife.bind(this);
        db=new DB_SQLITE(this);
        // Unlike the case list, the mode is passed to the database as text, so it is not parsed as
        // a number.
        Mode=getIntent().getStringExtra("mode");
        swiperefreshLayout.setRefreshing(false);
        back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        swiperefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                Remplir_les_alerts();
                // The reload is synchronous, so the refresh indicator is cleared right after it.
                swiperefreshLayout.setRefreshing(false);
            }
        });
        Remplir_les_alerts();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    void Remplir_les_alerts()
    {
        // Removing the old rows before re-querying keeps a refresh from duplicating the list.
        placeHolder.removeAllViews();
        List<alert> alerts =db.Get_Alerts(Mode);
        for (int i=0 ; i<alerts.size() ; i++ )
        {
            // Each row gets a full alert object rather than an id, so it needs no database access
            // of its own.
            placeHolder.addView(new HolderAlert(this,alerts.get(i)));
        }
    }
}
