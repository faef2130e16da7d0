/*
 * Fills one past-ride card from a ride bean. Three flags show or hide the map, pickup and drop
 * views. The texts and status are set, the value text is colored from a server hex string, and
 * Glide loads a static route map and a round avatar. The constructor also takes an isLast flag,
 * and when that card is resolved the holder calls OnBottomReachedListener once, so the list owner
 * can react to the end of the list being shown.
 */
package com.vp.avocat.holders;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sam.placer.annotations.Click;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Resolve;
import com.sam.placer.annotations.View;
import com.vp.avocat.R;
import com.vp.avocat.models.ModelFragmentPastRides;
import com.vp.avocat.utils.ApporioLog;
import com.vp.avocat.utils.MapUtils;

@Layout(R.layout.holder_past_ride_layout)
public class HolderPastRides {
    @View(R.id.value_text) TextView valueText;
    @View(R.id.highlighted_text) TextView highlightedText;
    @View(R.id.pick_text) TextView pickText;
    @View(R.id.drop_text) TextView dropText;
    @View(R.id.iv_red_icon) ImageView iv_red_icon;
    @View(R.id.map_image) ImageView mapImage;
    @View(R.id.hightlighted_right_text) TextView hightlightedRightText;
    @View(R.id.circular_image) ImageView circularImage;
    @View(R.id.iv_ham_burger_icon) ImageView iv_ham_burger_icon;
    @View(R.id.highlighted_small_text) TextView highlightedSmallText;
    private OnBottomReachedListener onBottomReachedListener;
    /**
     * True only for the item built as the last one, and cleared once the bottom callback fires.
     */
    private Boolean IS_LAST = false;

    ModelFragmentPastRides.DataBean mData;
    private Context context;
    public HolderPastRides(Context context, ModelFragmentPastRides.DataBean data,boolean isLast, OnBottomReachedListener onBottomReachedListener) {
        this.context = context;
        mData = data;
        this.IS_LAST = isLast;
        this.onBottomReachedListener = onBottomReachedListener;
    }

    @Resolve
    private void SetDataAccordingly() {
        // Visibility and data come before the bottom callback in one try, so an exception in
        // either skips the callback and is logged under the tag "HolderActiveRide".
        try {
            setVisibility();
            setData();
            if (IS_LAST) {
                // Clearing the flag before the call means a second resolve of this holder does not
                // fire the listener again.
                IS_LAST = false;
                onBottomReachedListener.onBottomReached();
            }
        } catch (Exception e) {
            ApporioLog.logE("HolderActiveRide", "" + e.getMessage());
        }
    }
    @Click(R.id.root)
    public void setRootClick() {

    }


    /**
     * Each flag maps to VISIBLE or GONE, and GONE also frees the view's space, so a card without a
     * map shrinks.
     */
    private void setVisibility() throws Exception {
        if(mData.isMap_image_visibility()) {
            mapImage.setVisibility(android.view.View.VISIBLE);
        } else {
            mapImage.setVisibility(android.view.View.GONE);
        }

        if(mData.isDrop_visibility()) {
            dropText.setVisibility(android.view.View.VISIBLE);
        } else {
            dropText.setVisibility(android.view.View.GONE);
        }

        if(mData.isPick_visibility()) {
            pickText.setVisibility(android.view.View.VISIBLE);
        } else {
            pickText.setVisibility(android.view.View.GONE);
        }
    }


    private void setData() throws Exception {
        highlightedText.setText(""+mData.getHighlighted_text());
        highlightedSmallText.setText(""+mData.getHighlighted_small_text());
        // Pickup and drop texts are set even when setVisibility has hidden them.
        pickText.setText(""+mData.getPick_text());
        dropText.setText(""+mData.getDrop_location());
        valueText.setText(""+mData.getValue_text());
        // The server color has no '#', so "FF0000" becomes "#FF0000". An unparsable value keeps
        // the text's own color, and the status text, map and avatar are still set.
        try {
            valueText.setTextColor(Color.parseColor("#"+mData.getValue_text_color()));
        } catch (Exception e) {
            ApporioLog.logE("HolderPastRides", "" + e.getMessage());
        }
        hightlightedRightText.setText(""+mData.getStatus_text());
        // Pickup and drop are each passed as a "lat,lng" string, so 28.6 and 77.2 become
        // "28.6,77.2". The route points and two fixed string arguments go with them.
        Glide.with(context).load(""+ MapUtils.getStaticMapUrl(mData.getPickup_latitude()+","+mData.getPickup_longitude()
                , mData.getDrop_latitude()+","+mData.getDrop_longitude(),""+mData.getPloy_points(),"000000","800x300")).into(mapImage);
        // glide load circular image
        Glide.with(context).load(""+mData.getCircular_image()).into(circularImage);
    }

    /**
     * Implemented by the list owner and called from the resolve step of the last card.
     */
    public interface OnBottomReachedListener {
        void onBottomReached();
    }
}
