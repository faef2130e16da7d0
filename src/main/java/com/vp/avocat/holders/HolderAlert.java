/*
 * A list row that shows one alert's client, topic and appointment date and time, all taken from
 * the object given to its constructor; tapping it does nothing.
 */
package com.vp.avocat.holders;

import android.content.Context;
import android.widget.TextView;

import com.sam.placer.annotations.Click;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Resolve;
import com.sam.placer.annotations.View;
import com.vp.avocat.R;
import com.vp.avocat.models.alert;

@Layout(R.layout.holder_alert)
public class HolderAlert {

    private Context context;
    private alert mData;

    @View(R.id.tv_nomclient)
    TextView txt_Client;

    @View(R.id.tv_objective)
    TextView tv_objective;

    @View(R.id.last_delay)
    TextView last_delay;

    public HolderAlert(Context context, alert mData) {
        this.context = context;
        this.mData = mData;
    }


    @Click(R.id.rootView)
    public void setRootClick(){
    }


    @Resolve
    private void SetDataAccordingly() {
        txt_Client.setText(""+mData.getClient());
        tv_objective.setText(""+mData.getTopic());
        // Date and time are joined by " / ". A null date still prints as "null" because string
        // concatenation converts it.
        last_delay.setText(mData.getDt_appointment()+" / "+mData.getTime_appointment());
    }


}
