/*
 * Shows the vehicles of one package as a horizontal row of cards and reports which one the user
 * picks. The host calls setDataInsidePlaceHolder after onCreateView has set placeholder; it clears
 * the row and, 200 ms later, adds one HolderCarPerPackage per vehicle. Each holder draws its card
 * when PlaceHolderView binds it and highlights the card whose position equals
 * SELECTED_CAR_POSITION. A click saves that position in the session, redraws the row and passes
 * the vehicle's ids and surcharge to the CarSelectionInterface. SELECTED_PACKAGE_POSITION is
 * static, so every instance of this fragment shares it.
 */
package com.vp.avocat.Fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.sam.placer.PlaceHolderView;
import com.sam.placer.annotations.Click;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Position;
import com.sam.placer.annotations.Resolve;
import com.vp.avocat.R;
import com.vp.avocat.baseClass.BaseFragment;
import com.vp.avocat.models.ModelViewServcesAndCars;
import com.vp.avocat.utils.ApporioLog;
import com.vp.avocat.utils.CarSelectionInterface;
import com.vp.avocat.utils.SessionManager;

import java.util.List;

@SuppressLint("ValidFragment")
public class PackageFragments extends BaseFragment {
    /**
     * Set in onCreateView. setDataInsidePlaceHolder and the card click both use it, so calling
     * them before the view exists throws a NullPointerException.
     */
    PlaceHolderView placeholder;
    private int fragPosition;
    /**
     * Set by onCreateView and setUserVisibleHint; the visibility branch runs only when both are
     * true.
     */
    private boolean IS_VIEW_CREATED = false;
    private boolean IS_VIEW_VISIBLE = false;
    /**
     * Index of the highlighted card. It starts at 0, so the first card is marked until the user
     * clicks another.
     */
    private int SELECTED_CAR_POSITION = 0;
    private CarSelectionInterface carSelectionInterface;
    /**
     * Static, so one value is shared by all instances. Each setDataInsidePlaceHolder call
     * overwrites it, and a click passes it to onCarClick.
     */
    public static int SELECTED_PACKAGE_POSITION;
    private final String TAG = "PackageFragments";
    /**
     * Bound to the looper of the thread that creates the fragment. It delays adding the cards and
     * lets a newer call cancel an add that is still waiting.
     */
    private final Handler handler = new Handler();

    /**
     * Keeps only the position and the listener. The cards come from setDataInsidePlaceHolder, not
     * from the list passed here.
     */
    @SuppressLint("ValidFragment")
    public PackageFragments(List<ModelViewServcesAndCars.DataBean.ServiceTypesBean.PackageBean> packageBean, int fragposition, CarSelectionInterface carSelectionInterface) {
        this.fragPosition = fragposition;
        this.carSelectionInterface = carSelectionInterface;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.package_typefragment, container, false);
        placeholder = rootview.findViewById(R.id.placeholder);
        // Horizontal layout, so the vehicle cards scroll sideways.
        placeholder.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        IS_VIEW_CREATED = true;
        return rootview;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        try {
            IS_VIEW_VISIBLE = isVisibleToUser;
            // Only logs, and only when the page becomes visible after its view exists.
            if (isVisibleToUser && IS_VIEW_CREATED) {
                ApporioLog.logD("############", "set first item as selected in placeholder ");
            }
        } catch (Exception e) {
        }
    }

    @Layout(R.layout.holder_car_item)
    private class HolderCarPerPackage {


        @com.sam.placer.annotations.View(R.id.car_name)
        TextView carName;

        @com.sam.placer.annotations.View(R.id.car_image)
        ImageView carImage;

        @com.sam.placer.annotations.View(R.id.car_highligt)
        TextView carHighligt;

        @Position
        int mPosition;

        @com.sam.placer.annotations.View(R.id.selected_box)
        LinearLayout selectedBox;


        @com.sam.placer.annotations.View(R.id.eta_view)
        TextView eta_view;

        @com.sam.placer.annotations.View(R.id.est_fare_view)
        TextView est_fare_view;

        private ModelViewServcesAndCars.DataBean.ServiceTypesBean.PackageBean.VehiclesBeanX mVehicleBean;

        private String mPackageId;


        SessionManager sessionManager;
        Context context;

        public HolderCarPerPackage(Context context, ModelViewServcesAndCars.DataBean.ServiceTypesBean.PackageBean.VehiclesBeanX vehiclesBeanX, String package_id) {
            this.mVehicleBean = vehiclesBeanX;
            this.mPackageId = package_id;
            this.context = context;
            this.sessionManager = new SessionManager(context);
        }

        @Resolve
        private void setdata() {

            Glide.with(getActivity()).load(mVehicleBean.getVehicleTypeImage()).into(carImage);

            // Only the card whose position matches the stored selection shows its box. The refresh
            // after a click redraws every card, so the old box hides.
            if (SELECTED_CAR_POSITION == mPosition) {
                selectedBox.setVisibility(android.view.View.VISIBLE);
            } else {
                selectedBox.setVisibility(android.view.View.GONE);
            }
            carName.setText("" + mVehicleBean.getVehicleTypeName());

            // ETA and fare are written together when either one is non-empty, and an empty one
            // clears its own view. Example: eta "5 min" with fare "" sets both, then the second
            // check blanks the fare, leaving "5 min" and an empty fare.
            if (!mVehicleBean.getEta().equals("")) {
                eta_view.setText("" + mVehicleBean.getEta());
                est_fare_view.setText("" + mVehicleBean.getEstimate_fase());
            }else {
                eta_view.setText("");
            }

            if (!mVehicleBean.getEstimate_fase().equals("")) {
                eta_view.setText("" + mVehicleBean.getEta());
                est_fare_view.setText("" + mVehicleBean.getEstimate_fase());
            }else {
                est_fare_view.setText("");
            }


            // Shows the base fare of the first price card. With no price cards, the view keeps
            // whatever text it already had.
            if (mVehicleBean.getPrice_card().size() > 0) {
                carHighligt.setText("" + mVehicleBean.getPrice_card().get(0).getBase_fare());
            }
        }

        @Click(R.id.car_image2)
        private void onClick() {
            // The selection is stored, saved and redrawn before the listener is told, so the
            // highlight has already moved when onCarClick runs.
            SELECTED_CAR_POSITION = mPosition;
            sessionManager.setCarType(SELECTED_CAR_POSITION);
            placeholder.refresh();
            carSelectionInterface.onCarClick(1, 1, mVehicleBean.getSurcharge(), "" + mVehicleBean.getId(), "" + mPackageId,
                    mVehicleBean.getService_type_id(), SELECTED_PACKAGE_POSITION);
        }

    }


    public void setDataInsidePlaceHolder(ModelViewServcesAndCars.DataBean.ServiceTypesBean.PackageBean packageBean, int selected_package_position) throws Exception {
        // Removes the cards already shown at once. Throws if it is called before onCreateView.
        placeholder.removeAllViews();
        handler.removeCallbacksAndMessages(null);
        SELECTED_PACKAGE_POSITION = selected_package_position;
        // A call within 200 ms of the last drops that call's pending add, so only the latest
        // package's vehicles are listed.
        handler.postDelayed(new Runnable() {
            public void run() {
                try {
                    // An exception, such as one from null vehicles, stops the loop and is logged;
                    // the cards added before it stay.
                    for (int i = 0; i < packageBean.getVehicles().size(); i++) {
                        placeholder.addView(new HolderCarPerPackage(getContext(), packageBean.getVehicles().get(i), "" + packageBean.getId()));
                    }
                } catch (Exception e) {
                    ApporioLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
                }
            }
        }, 200);
    }
}
