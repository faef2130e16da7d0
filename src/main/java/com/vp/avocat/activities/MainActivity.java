/*
 * Runs the home screen: counts of cases and appointments read from the local SQLite store, a list
 * of case rows, a drawer menu, and buttons that open other screens. onCreate applies the saved
 * language, inflates the layout, binds views, wires click handlers and fills the counters and list
 * from the database. When a network is present it also asks the server for records changed since
 * the last sync. The reply arrives through the ApiManagerNew.APIFETCHER callbacks, which write
 * every returned record into DB_SQLITE, move the last-sync mark forward when records came back,
 * and redraw the counters and list. One progress dialog is shared by all these paths.
 */
package com.vp.avocat.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sam.placer.PlaceHolderView;
import com.vp.avocat.Holder_Navigation_Drawer;
import com.vp.avocat.R;
import com.vp.avocat.holders.HolderAffaire;
import com.vp.avocat.models.ModelSyncAffaire;
import com.vp.avocat.utils.ApiManagerNew;
import com.vp.avocat.utils.AppUtils;
import com.vp.avocat.utils.ApporioLog;
import com.vp.avocat.utils.SessionManager;
import com.vp.avocat.utils.SingletonGson;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MainActivity extends FragmentActivity implements ApiManagerNew.APIFETCHER {
    private final String TAG = MainActivity.class.getSimpleName();

    /**
     * Fields marked with Bind are filled by the generated binder when ButterKnife.bind runs in
     * onCreate. They are null until then, so no code may touch them earlier.
     */
    @Bind(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @Bind(R.id.menu_btn)
    RelativeLayout menu_btn;
    @Bind(R.id.btn_notification)
    RelativeLayout btn_notification;
    @Bind(R.id.placeholder)
    PlaceHolderView placeholder;
    @Bind(R.id.logout_btn)
    LinearLayout logout_btn;

    @Bind(R.id.btn_clients)
    LinearLayout btn_clients;
    @Bind(R.id.btnClients)
    LinearLayout btnClients;
    @Bind(R.id.language_menu_btn)
    LinearLayout language_menu_btn;
    @Bind(R.id.btnAffaire)
    LinearLayout btnAffaire;

    @Bind(R.id.Btn_Today)
    LinearLayout Btn_Today;
    @Bind(R.id.Btn_Tomorow)
    LinearLayout Btn_Tomorow;
    @Bind(R.id.Btn_week)
    LinearLayout Btn_week;
    @Bind(R.id.btnAffaire_decide)
    LinearLayout btnAffaire_decide;
    @Bind(R.id.btnAffaire_archive)
    LinearLayout btnAffaire_archive;
    @Bind(R.id.btn_rendu_vou)
    LinearLayout btn_rendu_vou;
    /**
     * The Nb_ text views show the counts that count_affaire reads from the database.
     */
    @Bind(R.id.Nb_Today)
    TextView Nb_Today;
    @Bind(R.id.Nb_Tomorow)
    TextView Nb_Tomorow;
    @Bind(R.id.Nb_week)
    TextView Nb_week;
    /**
     * Tapping this field opens FindAffaireActivity; it does not take typed text here.
     */
    @Bind(R.id.edittext)
    EditText edittext;
    @Bind(R.id.Nb_rendu_Today)
    TextView Nb_rendu_Today;
    @Bind(R.id.Nb_rendu_Tomorow)
    TextView Nb_rendu_Tomorow;
    /**
     * Holds the most recently created MainActivity. The language dialog finishes through it, and
     * the sync callbacks use it as the toast context. Nothing in this class clears it, so it keeps
     * pointing at an instance until the next onCreate replaces it.
     */
    public static Activity activity;
    @Bind(R.id.Btn_rendu_vou_Today)
    LinearLayout Btn_rendu_vou_Today;
    @Bind(R.id.Btn_rendu_Tomorow)
    LinearLayout Btn_rendu_Tomorow;
    @Bind(R.id.about_menu_btn)
    LinearLayout about_menu_btn;
    @Bind(R.id.Sync_ll_menu_btn)
    LinearLayout Sync_ll_menu_btn;
    /**
     * Sends the sync requests; because this activity is passed as its listener in onCreate,
     * replies come back through onAPIRunningState, onFetchComplete and onFetchResultZero.
     */
    private ApiManagerNew apiManagerNew;
    private SessionManager sessionManager;
    /**
     * Local database that the counters, the case list and every sync reply read from or write to.
     * It is created in onCreate before anything reads it.
     */
    DB_SQLITE db;
    /**
     * A single non-cancelable dialog reused for every request; the sync methods show it and the
     * callbacks hide it.
     */
    ProgressDialog progressDialog;

    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale must be set before setContentView so the layout and the string resources it
        // loads resolve in the saved language. Views inflated before the change would keep the old
        // text.
        String languageToLoad = new SessionManager(this).getLanguage();
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.activity_main);
        db = new DB_SQLITE(MainActivity.this);
        // Binding needs the inflated layout, so it comes after setContentView, and every later
        // step relies on the bound fields.
        ButterKnife.bind(this);
        activity = this;
        progressDialog = new ProgressDialog(MainActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.loading)
        );
        apiManagerNew = new ApiManagerNew(this, this);
        sessionManager = new SessionManager(this);
        holder_navigation_drawer = new Holder_Navigation_Drawer(this
                , MainActivity.this);
        // Listeners can only be attached after binding. The counters and list are then filled from
        // whatever the database already holds, so the screen shows data even when no sync runs.
        inisialis_listinair();
        count_affaire();
        Remplir_les_affaire();

        // A sync starts only when a network is available; offline, the screen keeps the local data
        // loaded just above.
        if (AppUtils.isNetworkConnected(MainActivity.this)) {
            ApporioLog.logI(TAG, "Started fetching Configurations");
            Synctonication();

        }
        edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, FindAffaireActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Rebuilds the case list. It clears the placeholder first so that a second call after a sync
     * does not append another copy of every row. It then adds one HolderAffaire per id returned by
     * db.GetAffaire(0), in the order the database returns them. An empty id list leaves the list
     * empty.
     */
    void Remplir_les_affaire() {
        placeholder.removeAllViews();
        List<BigInteger> ListIds = db.GetAffaire(0);
        for (int i = 0; i < ListIds.size(); i++) {
            placeholder.addView(new HolderAffaire(MainActivity.this, db, ListIds.get(i)));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Attaches every click handler. It runs once from onCreate, after progressDialog,
     * apiManagerNew and sessionManager are set, because the handlers use them.
     */
    private void inisialis_listinair() {
        // Full resync: unlike Synctonication, it does not read the stored last-sync mark. The
        // reply still goes through the same onFetchComplete path.
        Sync_ll_menu_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fixed early date makes the server send everything again
                HashMap<String, String> data = new HashMap<>();
                data.put("last_sync", "2010-06-04 15:35:27");
                progressDialog.show();
                try {
                    // Both sync paths use the API name SYNC_AFFAIRE, the only name onFetchComplete
                    // acts on.
                    apiManagerNew._post("SYNC_AFFAIRE", "https://backend.example/avocat/public/api/user/refrech_affaire", data, sessionManager);
                } catch (Exception e) {
                    ApporioLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
                }
            }
        });
        menu_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                drawerLayout.openDrawer(Gravity.RIGHT);

            }
        });

        logout_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout clears the session and the stored access token, then restarts at
                // SplashActivity. The three flags empty the task so Back cannot return to this
                // screen.
                sessionManager.logoutUser();
                sessionManager.cleartAccessToken("");
                finish();
                startActivity(new Intent(MainActivity.this, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
        language_menu_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawers();
                try {
                    AlertDialog.Builder builderSingle = new AlertDialog.Builder(MainActivity.this);
                    builderSingle.setTitle(R.string.select_language);
                    final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(MainActivity.this, android.R.layout.select_dialog_singlechoice);
                    arrayAdapter.add("عربية");
                    arrayAdapter.add("Français");

                    builderSingle.setNegativeButton(getResources().getString(R.string.cancel), (dialogInterface, which) -> dialogInterface.dismiss());
                    builderSingle.setAdapter(arrayAdapter, (dialog, which) -> {
                        // Index 0 is the first entry added to the adapter, so it saves ar; any
                        // other index saves en. The screen is then finished and SplashActivity
                        // restarted, because the new language is only applied when onCreate runs
                        // again.
                        if (which == 0) {
                            sessionManager.setLanguage("ar");
                        } else {
                            sessionManager.setLanguage("en");
                        }
                        finish();
                        MainActivity.activity.finish();
                        startActivity(new Intent(MainActivity.this, SplashActivity.class));
                        dialog.dismiss();
                    });
                    builderSingle.show();
                } catch (Exception e) {

                }
            }
        });
        btn_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(MainActivity.this, NotificationActivity.class));
            }
        });
        btn_clients.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(MainActivity.this, ClientsActivity.class));
            }
        });
        btnClients.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(MainActivity.this, ClientsActivity.class));
            }
        });
        btnAffaire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The receiving screen reads the mode extra as a string. Each button sends its own
                // value: 0 to 5 for AffaireActivity and 0 to 2 for AlertActivity. A new button
                // therefore needs a value not yet used for that screen.
                startActivity(new Intent(MainActivity.this, AffaireActivity.class).putExtra("mode", "0"));
            }
        });
        btn_rendu_vou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(MainActivity.this, AlertActivity.class).putExtra("mode", "0"));
            }
        });
        Btn_rendu_vou_Today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(MainActivity.this, AlertActivity.class).putExtra("mode", "1"));
            }
        });
        Btn_rendu_Tomorow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(MainActivity.this, AlertActivity.class).putExtra("mode", "2"));
            }
        });

        Btn_Today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(MainActivity.this, AffaireActivity.class).putExtra("mode", "1"));
            }
        });
        Btn_Tomorow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(MainActivity.this, AffaireActivity.class).putExtra("mode", "2"));
            }
        });
        Btn_week.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(MainActivity.this, AffaireActivity.class).putExtra("mode", "3"));
            }
        });
        btnAffaire_decide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(MainActivity.this, AffaireActivity.class).putExtra("mode", "4"));
            }
        });
        btnAffaire_archive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(MainActivity.this, AffaireActivity.class).putExtra("mode", "5"));
            }
        });
        about_menu_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The app version is forwarded from the intent that started this activity. If that
                // extra is absent, the concatenation turns null into the four-letter text null
                // rather than an empty string.
                startActivity(new Intent(MainActivity.this, AboutActivity.class).putExtra("from", "1").putExtra("app_version", "" + getIntent().getStringExtra("app_version")));
            }
        });
    }

    /**
     * Incremental sync: sends whatever db.getLastUp returns, as text, under last_sync.
     * onFetchComplete moves that mark forward after a reply that carries records.
     */
    private void Synctonication() {
        HashMap<String, String> data = new HashMap<>();
        data.put("last_sync", db.getLastUp() + "");
        progressDialog.show();
        try {
            apiManagerNew._post("SYNC_AFFAIRE", "https://backend.example/avocat/public/api/user/refrech_affaire", data, sessionManager);
        } catch (Exception e) {
            ApporioLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
        }
    }

    @Override
    public void onAPIRunningState(int state, String APINAME) {
        // State 0 shows the shared dialog and any other value hides it; ApiManagerNew decides
        // which value it sends.
        if (state == 0) {
            progressDialog.show();
        } else {
            progressDialog.hide();
        }
    }

    /**
     * Hides the dialog before the switch, so a reply for any other API name only hides it and is
     * otherwise ignored. For SYNC_AFFAIRE, the reply is parsed with Gson into ModelSyncAffaire.
     * Each list is then written to the database in a fixed order: cases, clients, courts, natures,
     * retards, alerts, payments.
     */
    @Override
    public void onFetchComplete(Object script, String APINAME) {
        ApporioLog.logE(TAG, "SYNC_AFFAIRE:" + script);
        progressDialog.hide();
        switch (APINAME) {
            case "SYNC_AFFAIRE":
                // The reply is turned into text by concatenation before parsing, so any object
                // whose string form is the JSON reply works here.
                ModelSyncAffaire Syncaffaire = SingletonGson.getInstance().fromJson("" + script, ModelSyncAffaire.class);
                for (int i = 0; i < Syncaffaire.getAffaires().size(); i++) {
                    ApporioLog.logE(TAG, "SYNC_AFFAIRE Insert_Affaire:" + Syncaffaire.getAffaires().get(i).getAf_NumCourt());
                    db.Insert_Affaire(Syncaffaire.getAffaires().get(i).getAf_Id(), Syncaffaire.getAffaires().get(i).getAf_NumCourt(),
                            Syncaffaire.getAffaires().get(i).getAf_Class(), Syncaffaire.getAffaires().get(i).getAf_Client(),
                            Syncaffaire.getAffaires().get(i).getAf_objectife(), Syncaffaire.getAffaires().get(i).getAf_DateDossier(), Syncaffaire.getAffaires().get(i).getAf_Contre(),
                            Syncaffaire.getAffaires().get(i).getAf_Observation(), Syncaffaire.getAffaires().get(i).getAf_Prix(),
                            Syncaffaire.getAffaires().get(i).getAf_Lieu(), Syncaffaire.getAffaires().get(i).getAf_Anne(), Syncaffaire.getAffaires().get(i).getAf_Arch(),
                            Syncaffaire.getAffaires().get(i).getAf_Nature(), Syncaffaire.getAffaires().get(i).getVERDICT(), Syncaffaire.getAffaires().get(i).getAf_user(),
                            Syncaffaire.getAffaires().get(i).getAf_NetUser(), Syncaffaire.getAffaires().get(i).getAf_NetPass(),
                            Syncaffaire.getAffaires().get(i).getAf_NUM_EnQ(), Syncaffaire.getAffaires().get(i).getAf_type_2(),
                            Syncaffaire.getAffaires().get(i).getAf_plus1(), Syncaffaire.getAffaires().get(i).getAf_num_arch(),
                            Syncaffaire.getAffaires().get(i).getAf_date_VERDICT(), Syncaffaire.getAffaires().get(i).getAf_Temoins(), Syncaffaire.getAffaires().get(i).getAf_secret(),
                            Syncaffaire.getAffaires().get(i).getAf_dernier_up(), Syncaffaire.getAffaires().get(i).getAf_Num(),
                            Syncaffaire.getAffaires().get(i).getDeleted()
                    );
                }
                for (int i = 0; i < Syncaffaire.getClients().size(); i++) {

                    db.insert_client(Syncaffaire.getClients().get(i).getCl_Id(), Syncaffaire.getClients().get(i).getCl_Nom(),
                            Syncaffaire.getClients().get(i).getCl_Prenom(), Syncaffaire.getClients().get(i).getCl_tell(),
                            Syncaffaire.getClients().get(i).getCl_tell2(), Syncaffaire.getClients().get(i).getCl_Email(),
                            Syncaffaire.getClients().get(i).getCl_lieu(), Syncaffaire.getClients().get(i).getCl_date(), Syncaffaire.getClients().get(i).getCL_type()
                    );

                }
                ApporioLog.logE(TAG, "SYNC_AFFAIRE courts=" + Syncaffaire.getCourts().size());
                for (int i = 0; i < Syncaffaire.getCourts().size(); i++) {

                    db.insert_court(Syncaffaire.getCourts().get(i).getCo_id(), Syncaffaire.getCourts().get(i).getCo_Nom(),
                            Syncaffaire.getCourts().get(i).getCo_class(), Syncaffaire.getCourts().get(i).getCo_wilaya(),
                            Syncaffaire.getCourts().get(i).getCo_Tell(), Syncaffaire.getCourts().get(i).getCo_fax(), Syncaffaire.getCourts().get(i).getCo_Email()
                    );
                    ApporioLog.logE(TAG, "SYNC_AFFAIRE Insert_court:" + Syncaffaire.getCourts().get(i).getCo_Nom());
                }
                ApporioLog.logE(TAG, "SYNC_AFFAIRE Natures=" + Syncaffaire.getNatures().size());
                for (int i = 0; i < Syncaffaire.getNatures().size(); i++) {

                    db.insert_Nature(Syncaffaire.getNatures().get(i).getNa_id(), Syncaffaire.getNatures().get(i).getNa_nom());
                    ApporioLog.logE(TAG, "SYNC_AFFAIRE Insert_Natures:" + Syncaffaire.getNatures().get(i).getNa_nom());
                }
                for (int i = 0; i < Syncaffaire.getRetards().size(); i++) {

                    db.insert_retard(Syncaffaire.getRetards().get(i).getRe_id(), Syncaffaire.getRetards().get(i).getPe_afnum(),
                            Syncaffaire.getRetards().get(i).getReDate(), Syncaffaire.getRetards().get(i).getRe_Cause(),
                            Syncaffaire.getRetards().get(i).getPe_afanne()

                    );
                }
                for (int i = 0; i < Syncaffaire.getAlerts().size(); i++) {

                    db.insert_Alert(Syncaffaire.getAlerts().get(i).getId(), Syncaffaire.getAlerts().get(i).getTopic(),
                            Syncaffaire.getAlerts().get(i).getDt_appointment(), Syncaffaire.getAlerts().get(i).getTime_appointment(),
                            Syncaffaire.getAlerts().get(i).getClient(), Syncaffaire.getAlerts().get(i).getSubject(), Syncaffaire.getAlerts().get(i).getUpdated_at()

                    );
                    ApporioLog.logE(TAG, "SYNC_AFFAIRE alert:" + Syncaffaire.getAlerts().get(i).getTopic());
                }
                for (int i = 0; i < Syncaffaire.getPaiements().size(); i++) {

                    db.insert_paiement(Syncaffaire.getPaiements().get(i).getPai_id(), Syncaffaire.getPaiements().get(i).getPai_Client(),
                            Syncaffaire.getPaiements().get(i).getPai_Date(), Syncaffaire.getPaiements().get(i).getPai_Prix(),
                            Syncaffaire.getPaiements().get(i).getPai_Affaire()

                    );
                    ApporioLog.logE(TAG, "SYNC_AFFAIRE Paiement:" + Syncaffaire.getPaiements().get(i).getPai_Prix());
                }
                Toast.makeText(activity, "تمت عملية مزامنة المعلومات", Toast.LENGTH_SHORT).show();
                // The last-sync mark moves forward only when at least one case, payment, alert,
                // retard or client came back; courts and natures are not counted. For example, a
                // reply with three courts and nothing else inserts the courts but keeps the old
                // mark, so the next incremental sync sends the same last_sync again.
                if (Syncaffaire.getAffaires().size() > 0
                        || Syncaffaire.getPaiements().size() > 0
                        || Syncaffaire.getAlerts().size() > 0
                        || Syncaffaire.getRetards().size() > 0
                        || Syncaffaire.getClients().size() > 0
                ) {
                    db.set_LastUp();
                }
                // The counters and list are redrawn from the database after all inserts, so they
                // show the merged local data, not just the reply.
                count_affaire();
                Remplir_les_affaire();
                break;
        }


    }

    @Override
    public void onFetchResultZero(String script, String APINAME) {
        progressDialog.hide();
        Toast.makeText(activity, "" + script, Toast.LENGTH_SHORT).show();

    }

    /**
     * Reads five counts from the database and writes them into the counter views as text, made by
     * concatenating with an empty string. It runs on start and after each sync, so the numbers
     * follow the database without a restart.
     */
    public void count_affaire() {
        Nb_Today.setText("" + db.get_nb_affair_today());
        Nb_Tomorow.setText("" + db.get_nb_affair_tomorow());
        Nb_week.setText("" + db.get_nb_affair_week());
        Nb_rendu_Tomorow.setText("" + db.get_nb_rendu_vou_tomorow());
        Nb_rendu_Today.setText("" + db.get_nb_rendu_vou_Today());
    }
    /**
     * Set once in onCreate and kept for the life of the activity.
     */
    Holder_Navigation_Drawer holder_navigation_drawer;
    Runnable mRunnable;
}
