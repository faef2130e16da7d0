/*
 * Shows one vehicle type's rate card: its image, name and description, followed by one row per
 * price card value. The constructor stores the vehicle as JSON in the arguments, and onCreateView
 * reads it back and adds the rows to placeHolder. Each HolderrateCard fills its three texts when
 * PlaceHolderView binds it.
 */
package com.vp.avocat.Fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.sam.placer.PlaceHolderView;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Resolve;
import com.vp.avocat.R;
import com.vp.avocat.baseClass.BaseFragment;
import com.vp.avocat.models.ModelPriceCard;
import com.vp.avocat.utils.SingletonGson;

import de.hdodenhof.circleimageview.CircleImageView;

@SuppressLint("ValidFragment")
public class RateCardFragment extends BaseFragment {


    @Bind(R.id.place_holder)
    PlaceHolderView placeHolder;

    @Bind(R.id.car_type_name)
    TextView carTypeName;

    @Bind(R.id.car_image)
    CircleImageView carImage;

    @Bind(R.id.car_info)
    TextView carInfo;


    private ModelPriceCard.DataBean.VehicleTypeBean vehiclesBean;

    /**
     * Creating the fragment directly with this constructor gives it no arguments, so onCreateView
     * would throw on getArguments().
     */
    public RateCardFragment() {

    }

    /**
     * vehiclesBean must be non-null. Null text fields are shown as the string "null" because of
     * the "" + prefix. It is kept in the arguments, so a fragment the system recreates has it too.
     */
    @SuppressLint("ValidFragment")
    public RateCardFragment(ModelPriceCard.DataBean.VehicleTypeBean vehiclesBean) {
        Bundle arguments = new Bundle();
        arguments.putString("vehicle_type", SingletonGson.getInstance().toJson(vehiclesBean));
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.rate_card_fragment, container, false);
        ButterKnife.bind(this, rootView);
        // The JSON is parsed again on each onCreateView, so every rebuilt view gets a fresh
        // object.
        vehiclesBean = SingletonGson.getInstance().fromJson(getArguments().getString("vehicle_type"),
                ModelPriceCard.DataBean.VehicleTypeBean.class);

        Glide.with(this).load("" + vehiclesBean.getVehicleTypeImage()).into(carImage);

        carTypeName.setText("" + vehiclesBean.getVehicleTypeName());
        carInfo.setText("" + vehiclesBean.getVehicleTypeDescription());

        // Rows are added in list order. An empty list leaves the table blank.
        for (int i = 0; i < vehiclesBean.getPrice_card_values().size(); i++) {
            placeHolder.addView(new HolderrateCard(vehiclesBean.getPrice_card_values().get(i)));
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @Layout(R.layout.rate_card_item)
    class HolderrateCard {

        @com.sam.placer.annotations.View(R.id.headline_text)
        TextView headlineText;

        @com.sam.placer.annotations.View(R.id.descriptive_txt)
        TextView descriptiveTxt;

        @com.sam.placer.annotations.View(R.id.value_txt)
        TextView valueTxt;

        ModelPriceCard.DataBean.VehicleTypeBean.PriceCardValuesBean priceCardValuesBean;

        public HolderrateCard(ModelPriceCard.DataBean.VehicleTypeBean.PriceCardValuesBean priceCardValuesBean) {
            this.priceCardValuesBean = priceCardValuesBean;
        }

        @Resolve
        private void setData() {
            // Each text is "" + value, so a null parameter, description or price shows as "null".
            headlineText.setText("" + priceCardValuesBean.getPricing_parameter());
            descriptiveTxt.setText("" + priceCardValuesBean.getDescription());
            valueTxt.setText("" + priceCardValuesBean.getParameter_price());
        }

    }
}
