/*
 * Shows one app segment as a tappable list item with its name, description and an icon that Glide
 * loads from the segment's icon value. The constructor stores the context and segment, and the
 * @Resolve method copies them into the views bound by @View. A tap on the root view compares the
 * segment's slag case-insensitively and opens MainActivity when it is "TAXI".
 */
package com.vp.avocat.holders;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import com.sam.placer.annotations.Click;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Position;
import com.sam.placer.annotations.Resolve;
import com.sam.placer.annotations.View;
import com.vp.avocat.R;
import com.vp.avocat.activities.MainActivity;
import com.vp.avocat.models.ModelAppConfiguration;

@Layout(R.layout.holder_module)
public class HolderModule {
    @View(R.id.root) LinearLayout root;
    @View(R.id.tv_heading) TextView tv_heading;
    @View(R.id.tvDescription) TextView tvDescription;
    @View(R.id.segment_icon) ImageView segment_icon;
    @Position int pos;
    private Context mContext;
    private ModelAppConfiguration.DataBean.SegmentsBean segmentsBean;

    public HolderModule(Context mContext, ModelAppConfiguration.DataBean.SegmentsBean segmentsBean) {
        this.mContext = mContext;
        this.segmentsBean = segmentsBean;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Resolve
    private void onResolve() {
        // Concatenating with "" makes a null name or description show as the text "null" instead
        // of throwing.
        tv_heading.setText(""+segmentsBean.getName());
        tvDescription.setText(""+segmentsBean.getDescription());
        Glide.with(mContext).load(segmentsBean.getIcon()).into(segment_icon);
    }

    @Click(R.id.root)
    public void onRootClick() {
        // equalsIgnoreCase lets "taxi" or "Taxi" match too, but a null slag throws here.
        if(segmentsBean.getSlag().equalsIgnoreCase("TAXI")) {
            Intent mainActivityIntent = new Intent(mContext, MainActivity.class);
            mContext.startActivity(mainActivityIntent);
        } else if(segmentsBean.getSlag().equalsIgnoreCase("DELIVERY")) {

        }
    }
}
