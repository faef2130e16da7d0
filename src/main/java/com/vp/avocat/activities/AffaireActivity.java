/*
 * Lists, for one mode, the records whose ids db.GetAffaire returns, showing one HolderAffaire row
 * per id. onCreate inflates the layout, binds views, opens DB_SQLITE, reads the "mode" extra and
 * wires the back button and swipe-to-refresh. The first load and every refresh go through
 * Remplir_les_affaire, which rebuilds the whole list from the database.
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
import com.vp.avocat.holders.HolderAffaire;
import com.vp.avocat.utils.ApiManagerNew;
import com.vp.avocat.utils.SessionManager;

import java.math.BigInteger;
import java.util.List;

public class AffaireActivity extends BaseActivity
{
    String Mode;
    private final String TAG = "NotificationActivity";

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
        setContentView(R.layout.activity_affaire);

        // Binding has to follow setContentView, or the ids cannot be found.
        ButterKnife.bind(this);
        db=new DB_SQLITE(this);
        // Mode is kept as text and parsed only in Remplir_les_affaire, so the launching intent
        // must carry a numeric "mode" extra.
        Mode=getIntent().getStringExtra("mode");
        swiperefreshLayout.setRefreshing(false);
        swiperefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Remplir_les_affaire();
                // The reload runs synchronously on the UI thread, so the spinner can be stopped as
                // soon as it returns.
                swiperefreshLayout.setRefreshing(false);
            }
        });
        back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        Remplir_les_affaire();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    void Remplir_les_affaire()
    {
        // Clearing first keeps a refresh from appending a second copy of every row.
        placeHolder.removeAllViews();
        List<BigInteger> ListIds =db.GetAffaire(Integer.parseInt(Mode)); // ids of the affaires for this mode
        for (int i=0 ; i<ListIds.size() ; i++ )
        {
            // Each row receives the shared db and only an id, and loads its own data.
            placeHolder.addView(new HolderAffaire(this,db,ListIds.get(i)));
        }
    }
}
