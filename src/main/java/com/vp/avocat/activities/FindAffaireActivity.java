/*
 * Provides a live search over locally stored affaires. Each change to the text field clears the
 * PlaceHolderView list and rebuilds it with one HolderAffaire row per id that
 * DB_SQLITE.Get_findAffaire returns for the current text. The database helper is created in
 * onCreate before the watcher is attached and is handed to every row. The field gets focus and the
 * keyboard is forced open when the screen starts, and back simply closes the screen.
 */
package com.vp.avocat.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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

public class FindAffaireActivity extends BaseActivity {
    private final String TAG = "NotificationActivity";
    ApiManagerNew apiManagerNew;
    SessionManager sessionManager;
    String Mode;

    @Bind(R.id.placeHolder)
    PlaceHolderView placeHolder;
    @Bind(R.id.back)
    LinearLayout back;

    @Bind(R.id.root)
    LinearLayout root;

    @Bind(R.id.swiperefreshLayout)
    SwipeRefreshLayout swiperefreshLayout;
    @Bind(R.id.edittext)
    EditText edittext;
    DB_SQLITE db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionManager = new SessionManager(this);
        setContentView(R.layout.activity_find_affaire);
        ButterKnife.bind(this);
        // Must exist before any typing, because every text change queries it.
        db = new DB_SQLITE(this);
        swiperefreshLayout.setRefreshing(false);
        edittext.requestFocus();
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);//show keyboard automatically
        // SHOW_FORCED toggles the keyboard open right away, without waiting for a tap on the
        // field.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, deletions included; clearing the field searches with an
                // empty string.
                Remplir_les_affaire("" + edittext.getText());
            }
        });
    }


    /**
     * Rebuilds the list from scratch on each call. A failure while clearing is ignored and the new
     * rows are still added, and the query runs synchronously on the calling thread.
     */
    void Remplir_les_affaire(String txt) {
        try {
            placeHolder.refresh();
            placeHolder.removeAllViews();
            placeHolder.getAdapter().notifyDataSetChanged();
        } catch (Exception e) {
        }
        // Each returned id becomes one row: for example, three ids for "dup" produce three
        // HolderAffaire views, each loading its own data from db.
        List<BigInteger> ListIds = db.Get_findAffaire("" + txt);
        for (int i = 0; i < ListIds.size(); i++) {
            placeHolder.addView(new HolderAffaire(this, db, ListIds.get(i)));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
