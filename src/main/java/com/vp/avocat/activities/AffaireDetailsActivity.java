/*
 * Shows a single record chosen by the "af_id" extra. onCreate reads the id, loads a ModelAffaire
 * through db.Get_Affaire_Holder and passes it to set_Data_layout. set_Data_layout fills the text
 * views, computes the unpaid amount and adds one HolderSESSION row per Retard and one
 * HolderPAIEMENT row per paiement. The call and SMS buttons both reduce the client's stored phone
 * number to a leading plus and digits, then hand it to the dialer or the messaging app.
 */
package com.vp.avocat.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sam.placer.PlaceHolderView;
import com.sam.placer.annotations.Click;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Resolve;
import com.sam.placer.annotations.View;
import com.vp.avocat.R;
import com.vp.avocat.baseClass.BaseActivity;
import com.vp.avocat.models.ModelAffaire;
import com.vp.avocat.models.Retard;
import com.vp.avocat.models.paiement;
import com.vp.avocat.utils.ApiManagerNew;
import com.vp.avocat.utils.ApporioLog;
import com.vp.avocat.utils.SessionManager;

import java.math.BigInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AffaireDetailsActivity extends BaseActivity
{

    private final String TAG = "AffaireDetailsActivity";
    ApiManagerNew apiManagerNew;
    String ID_AFFAIRE;
    DB_SQLITE db;
    SessionManager sessionManager;
    @Bind(R.id.placeholder_session)
    PlaceHolderView placeholder_session;
    @Bind(R.id.placeholder_Paiements)
    PlaceHolderView placeholder_Paiements;
    @Bind(R.id.tv_nomclient)
    TextView tv_nomclient;
    @Bind(R.id.tv_telephone)
    TextView tv_telephone;
    @Bind(R.id.tv_nature)
    TextView tv_nature;
    @Bind(R.id.tv_court)
    TextView tv_court;
    @Bind(R.id.tv_advensaire)
    TextView tv_advensaire;
    @Bind(R.id.tv_objective)
    TextView objective;
    @Bind(R.id.tv_num_court)
    TextView tv_num_court;
    @Bind(R.id.tv_prix_aff)
    TextView tv_prix_aff;
    @Bind(R.id.tv_prix_pay)
    TextView tv_prix_pay;
    @Bind(R.id.tv_prix_rest)
    TextView tv_prix_rest;
    @Bind(R.id.call_layout)
    LinearLayout call_layout;

    ModelAffaire Modelaffaire;
    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        sessionManager = new SessionManager(AffaireDetailsActivity.this);

        setContentView(R.layout.affaire_details);

        ButterKnife.bind(this);

        // If the extras are missing, the exception is only logged and ID_AFFAIRE stays null.
        try
        {
            ID_AFFAIRE=getIntent().getExtras().getString("af_id");
        }
        catch (Exception e)
        {
            ApporioLog.logE(TAG,"EXCEPT AFFAIRE DETAILS ID");
        }
        ApporioLog.logE(TAG,"GET_DETAILS AFF ID ="+ID_AFFAIRE);
        db=new DB_SQLITE(this);
        // A null or non-numeric id makes Long.valueOf throw NumberFormatException here, before any
        // view is filled.
        Modelaffaire=db.Get_Affaire_Holder(BigInteger.valueOf(Long.valueOf(ID_AFFAIRE)));
        set_Data_layout();
        // The click handlers are attached here with lambdas, and both read Modelaffaire, so they
        // must be set after it is loaded.
        findViewById(R.id.tv_call).setOnClickListener(v -> OnClickCall());
        findViewById(R.id.tv_smstxt).setOnClickListener(v -> OnClicksms());

    }
    void set_Data_layout()
    {
        tv_nomclient.setText(""+Modelaffaire.getClient().getCl_Nom());
        tv_telephone.setText(""+Modelaffaire.getClient().getCl_tell());
        tv_prix_aff.setText("اتعاب القضية : "+Modelaffaire.getAf_Prix());
        tv_prix_pay.setText("المبلغ المدفوع : "+Modelaffaire.getSomme_paiement());
        // Remaining amount is the fee minus the sum paid, converted with Float.valueOf. For
        // example, a fee of 1000 with 250 paid gives 750.0.
        float reste = Modelaffaire.getAf_Prix()-Float.valueOf(Modelaffaire.getSomme_paiement());
        tv_prix_rest.setText("المبلغ المتبقي : "+reste);
        tv_advensaire.setText(""+Modelaffaire.getAf_Contre());
        // Each field has its own try block, so a case with a court but no nature still shows its
        // court.
        try
        {
            tv_nature.setText(""+Modelaffaire.getNature().getNa_nom());
        }catch (Exception e)
        {
            ApporioLog.logE("","tv_nature");
        }
        try
        {
            tv_court.setText(""+Modelaffaire.getCourt().getCo_Nom());
        }catch (Exception e)
        {
            ApporioLog.logE("","tv_court");
        }
        objective.setText(""+Modelaffaire.getAf_objectife());
        tv_num_court.setText(""+Modelaffaire.getAf_NumCourt());

        // Rows are only added, never cleared, so this method is meant to run once per activity.
        for(int i = 0 ;i<Modelaffaire.getRetards().size();i++)
            placeholder_session.addView(new HolderSESSION(Modelaffaire.getRetards().get(i)));

        for(int i = 0 ;i<Modelaffaire.getPaiements().size();i++)
            placeholder_Paiements.addView(new HolderPAIEMENT(Modelaffaire.getPaiements().get(i)));

        // An empty phone string hides the whole call and SMS block.
        if (Modelaffaire.getClient().getCl_tell().equals(""))
        {
            call_layout.setVisibility(android.view.View.GONE);
        }
    }
    @Layout(R.layout.item_delay)
    private class HolderSESSION
    {
        @View(R.id.txt_date)
        private TextView txt_date;
        @View(R.id.txt_raison)
        private TextView txt_raison;

        Retard retard;

        public HolderSESSION(Retard rtd){
            this.retard=rtd;
        }

        @Resolve
        private void SetDataAccordingly()
        {
            txt_date.setText(""+retard.getReDate());
            txt_raison.setText(""+retard.getRe_Cause());
        }
    }
    /**
     * Row for one paiement. It reuses the txt_date and txt_raison ids of item_payment, where
     * txt_raison holds the amount paid, not a reason.
     */
    @Layout(R.layout.item_payment)
    private class HolderPAIEMENT
    {
        @View(R.id.txt_date)
        private TextView txt_date;
        @View(R.id.txt_raison)
        private TextView txt_raison;


        paiement mpaiement;

        public HolderPAIEMENT(paiement rtd){
            this.mpaiement=rtd;
        }

        @Resolve
        private void SetDataAccordingly()
        {
            txt_date.setText(""+mpaiement.getPai_Date());
            txt_raison.setText(""+mpaiement.getPai_Prix());
        }
    }
    @Click(R.id.tv_call)
    private void OnClickCall()
    {
        String nb_tell =Modelaffaire.getClient().getCl_tell();
        // keep only a leading + and the digits of the phone number
        Pattern p = Pattern.compile("^\\+|\\d+");
        Matcher m = p.matcher(nb_tell);
        nb_tell="";
        // Each match is either a plus at the very start or a run of digits. So "+1 (555) 010"
        // becomes "+1555010", and a plus anywhere else is dropped.
        while(m.find()){
            nb_tell+=m.group();
        }
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+nb_tell));
        // ACTION_CALL places the call directly and needs CALL_PHONE at runtime. Without it, only a
        // toast is shown, and no permission request is made.
        if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
        {
            Toast.makeText(this, "التطبيق لا يملك إذن الإتصال", Toast.LENGTH_SHORT).show();
        }
        else {
            startActivity(intent);
        }
    }
    @Click(R.id.tv_smstxt)
    private void OnClicksms()
    {
        String nb_tell =Modelaffaire.getClient().getCl_tell();
        // Same filter as in OnClickCall.
        Pattern p = Pattern.compile("^\\+|\\d+");
        Matcher m = p.matcher(nb_tell);
        nb_tell="";
        while(m.find()){
            nb_tell+=m.group();
        }
        // The sms: URI opens the messaging app addressed to the number without sending anything,
        // so no permission check is needed.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", nb_tell, null));
        startActivity(intent);
    }
}
