/*
 * A list row that shows one affaire record, read from the local database by id in the constructor,
 * so the read happens when the row object is created. On resolve it fills the name, client,
 * objective, court and nature texts. It then clears the status views and sets the status label,
 * background, last delay and verdict from the record's archive code. Tapping the row opens
 * AffaireDetailsActivity with the id as a string extra.
 */
package com.vp.avocat.holders;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.sam.placer.annotations.Click;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Resolve;
import com.sam.placer.annotations.View;
import com.vp.avocat.R;
import com.vp.avocat.activities.AffaireDetailsActivity;
import com.vp.avocat.activities.DB_SQLITE;
import com.vp.avocat.models.ModelAffaire;

import java.math.BigInteger;

@Layout(R.layout.holder_affaire)
public class HolderAffaire {

    private Context context;
    private ModelAffaire mData;

    @View(R.id.tv_nomclient)
    TextView txt_Client;

    @View(R.id.tv_advensaire)
    TextView tv_advensaire;

    @View(R.id.tv_objective)
    TextView tv_objective;

    @View(R.id.tv_court)
    TextView tv_court;

    @View(R.id.tv_nature)
    TextView tv_nature;
    @View(R.id.affaire_status)
    TextView affaire_status;
    @View(R.id.last_delay)
    TextView last_delay;

    @View(R.id.txt_VERDICT)
    TextView txt_VERDICT;

    public HolderAffaire(Context context, DB_SQLITE db,BigInteger id) {
        this.context = context;
        this.mData = db.Get_Affaire_Holder(id);
    }


    @Click(R.id.rootView)
    public void setRootClick(){
        // The id is sent as its decimal text under "af_id".
        context.startActivity(new Intent(context, AffaireDetailsActivity.class)
                      .putExtra("af_id",String.valueOf(mData.getAf_Id())));
    }


    @Resolve
    private void SetDataAccordingly() {


        tv_advensaire.setText(""+mData.getAf_Contre());
        txt_Client.setText(""+mData.getClient().getCl_Nom());
        tv_objective.setText(""+mData.getAf_objectife());
        // If reading the court or nature name throws, for example because the related object is
        // null, "..." is shown instead.
        try { tv_court.setText(""+mData.getCourt().getCo_Nom()); }catch (Exception e){tv_court.setText("...");}
        try { tv_nature.setText(""+mData.getNature().getNa_nom()); }catch (Exception e){tv_nature.setText("...");}

        // a reused row keeps the views of the case it showed before: clear them first
        affaire_status.setText("");
        affaire_status.setBackground(null);
        last_delay.setText("");
        txt_VERDICT.setText("");
        txt_VERDICT.setVisibility(android.view.View.VISIBLE);
        // Codes other than 2, 3 and 4 leave the cleared views, with no status, delay or verdict.
        // Code 2 hides the verdict and shows the last delay's date and cause. Codes 3 and 4 show
        // that date and the verdict, and differ only in label and background colour.
        switch (mData.getAf_Arch()){
            case 2:
                affaire_status.setText("مؤجلة");
                last_delay.setText(mData.getLast_delay().getReDate()+" | "+mData.getLast_delay().getRe_Cause());
                txt_VERDICT.setVisibility(android.view.View.GONE);
                break;

            case 3:
                affaire_status.setText("مفصول فيها");
                affaire_status.setBackgroundColor(context.getResources().getColor(R.color.icons_8_muted_orange));
                last_delay.setText(""+mData.getLast_delay().getReDate());
                txt_VERDICT.setText(""+mData.getVERDICT());
                break;


            case 4:
                affaire_status.setText("مؤرشفة");
                affaire_status.setBackgroundColor(context.getResources().getColor(R.color.icons_8_muted_red));
                last_delay.setText(""+mData.getLast_delay().getReDate());
                txt_VERDICT.setText(""+mData.getVERDICT());
                break;
        }

    }


}
