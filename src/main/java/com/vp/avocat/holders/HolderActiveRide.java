/*
 * A list row, bound through the placer annotations, that shows one active ride from the data bean
 * given to its constructor. When the row resolves, setVisibility first shows or hides the driver
 * block and the pick and drop addresses from flags in the bean. setData then fills the texts,
 * colours, driver image and rating. Exceptions are caught and logged at each level, so a bad field
 * leaves the values already set in place instead of breaking the row.
 */
package com.vp.avocat.holders;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sam.placer.annotations.Click;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Resolve;
import com.sam.placer.annotations.View;
import com.vp.avocat.R;
import com.vp.avocat.models.ModelFragmentActiveRideds;
import com.vp.avocat.utils.ApporioLog;

import de.hdodenhof.circleimageview.CircleImageView;

@Layout(R.layout.holder_active_ride)
public class HolderActiveRide {

    private Context context;
    private ModelFragmentActiveRideds.DataBean mData;

    @View(R.id.highlighted_text)
    TextView highlightedText;
    @View(R.id.small_text)
    TextView smallText;
    @View(R.id.value_text)
    TextView valueText;
    @View(R.id.pick_address_txt)
    TextView pickAddressTxt;
    @View(R.id.drop_address_txt)
    TextView dropAddressTxt;
    @View(R.id.est_fare)
    TextView est_fare;
    @View(R.id.status_text)
    TextView statusText;
    @View(R.id.ratingBar)
    RatingBar ratingBar;
    @View(R.id.driver_image)
    CircleImageView driverImage;
    @View(R.id.driver_name)
    TextView driverName;
    @View(R.id.rating_text)
    TextView ratingText;
    @View(R.id.driver_layout)
    LinearLayout driverLayout;


    public HolderActiveRide(Context context, ModelFragmentActiveRideds.DataBean dataBean) {
        this.context = context;
        mData = dataBean;
    }


    /**
     * Tapping the row does nothing.
     */
    @Click(R.id.rootView)
    public void setRootClick(){

    }


    @Resolve
    private void SetDataAccordingly() {
        // If setVisibility throws, setData is skipped and only a log entry remains.
        try {
            setVisibility();
            setData();
        } catch (Exception e) {
            ApporioLog.logE("HolderActiveRide",e.getMessage()+"");
        }
    }

    private void setVisibility() throws Exception{


        // Each section's visibility comes only from its own flag; GONE also removes the section's
        // space from the layout.
        if (mData.isDriver_block_visibility()) {
            driverLayout.setVisibility(android.view.View.VISIBLE);
        } else {
            driverLayout.setVisibility(android.view.View.GONE);
        }


        if (mData.isDrop_visibility()){
            dropAddressTxt.setVisibility(android.view.View.VISIBLE);
        }else {
            dropAddressTxt.setVisibility(android.view.View.GONE);
        }

        if(mData.isPick_visibility()){
            pickAddressTxt.setVisibility(android.view.View.VISIBLE);
        }else {
            pickAddressTxt.setVisibility(android.view.View.GONE);
        }


    }



    private void setData() throws Exception{

        try {

            highlightedText.setText("" + mData.getHighlighted_text());

            // An empty colour keeps the default. Unlike the value and status colours, this one is
            // used as given, with no "#" prefix. A null colour becomes "null", which fails to
            // parse.
            if(!"".equals(mData.getHighlighted_left_text_color())){
                setTextColor(highlightedText, ""+mData.getHighlighted_left_text_color());
            }
            smallText.setText("" + mData.getSmall_text());
            valueText.setText("" + mData.getValue_text());
            // The server sends the colour without "#", so "FF0000" becomes "#FF0000". An empty
            // value gives just "#", which fails to parse and leaves the colour unchanged.
            setTextColor(valueText, "#"+mData.getValue_color());
            pickAddressTxt.setText("" + mData.getPick_text());
            est_fare.setText(""+mData.getEstimate_bill());
            dropAddressTxt.setText(""+mData.getDrop_location());
            statusText.setText("" + mData.getStatus_text());
            setTextColor(statusText, "#"+mData.getStatus_color());

            // Driver fields are set in this order. A rating that does not parse as a float, such
            // as "" or "null", stops after the image and name but before ratingText is set.
            try {


                Glide.with(context).load("" + mData.getDriver_image()).into(driverImage);
                driverName.setText("" + mData.getDriver_name());
                ratingBar.setRating(Float.parseFloat("" + mData.getDriver_rating()));
                ratingText.setText("" + mData.getDriver_rating());

            }catch (Exception e){
                Log.e("Exception", "" + e.getMessage());
            }

        }catch (Exception e){
            Log.e("Exception", "" + e.getMessage());
        }

    }

    /**
     * A server color that is empty, null or malformed leaves the text's own color, and the other
     * fields are still set.
     */
    private void setTextColor(TextView textView, String color) {
        try {
            textView.setTextColor(Color.parseColor(color));
        } catch (Exception e) {
            Log.e("Exception", "" + e.getMessage());
        }
    }






}
