/*
 * Screen for picking a reason, where vehicle and vendor pickers appear only for the second reason.
 * Choosing that reason shows the three picker rows and sends a vehicle-list request and a
 * vendor-list request. Their replies reach messageHandler as what 10 (vendors) and 20 (vehicles),
 * and each list becomes a list of names for spnVendor1 or spnVehicle1. The select button shows
 * CreateTripFragment and logs an analytics event; the cancel button only logs one.
 */
package pda.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import java.util.ArrayList;

import org.json.JSONException;

import androidx.appcompat.app.AppCompatActivity;
import app.request.ApiRequest;
import app.request.VendorListRequest;
import app.request.trip.VehicleListRequest;
import app.ui2.AnalyticsLogger;
import app.ui2.FragmentHelper;

import pda.models.VendorVehicleModel;

public class MarketHiredSpinnerFragment extends Fragment implements AdapterView.OnItemSelectedListener {
    @BindView(R.id.spn_reason)
    public Spinner spnReason;
    @BindView(R.id.ll_vehicle)
    public LinearLayout llVehicle;
    @BindView(R.id.spn_vehicle1)
    public Spinner spnVehicle1;
    @BindView(R.id.ll_vendor)
    public LinearLayout llVendor;
    @BindView(R.id.spn_vendor1)
    public Spinner spnVendor1;
    @BindView(R.id.ll_vehicle_no)
    public LinearLayout llVehicleNo;
    @BindView(R.id.spn_Vehicle_number)
    public Spinner spnVehicleNumber;
    public Unbinder unbinder;
    /**
     * Vendor models from the latest code-10 message. vendorNames holds their names in the same
     * order, so spinner position i matches vendorList index i.
     */
    public ArrayList<VendorVehicleModel> vendorList;
    /**
     * Reason entries. onItemSelected reacts only to position 1, "Vendor not Available".
     */
    public String[] reasons = {"Extra Load", "Vendor not Available", "Branch Vehicle Vendor"};
    public ArrayList<VendorVehicleModel> vehicleList;
    public ArrayList<String> vehicleNames;
    /**
     * Both handler cases reuse it as the loop variable, so after a message it holds the last item
     * of that list, not the user's choice.
     */
    public VendorVehicleModel selectedVehicle;
    public ArrayList<String> vendorNames;

    /**
     * Built with the no-argument Handler constructor, so it handles messages on the Looper of the
     * thread that constructs the fragment.
     */
    public Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10:
                    vendorList = new ArrayList<>();
                    Bundle bundle2 = msg.getData();
                    vendorList = bundle2.getParcelableArrayList("Vendor_list");
                    vendorNames = new ArrayList<>();
                    for (int i = 0; i < vendorList.size(); i++) {
                        selectedVehicle = vendorList.get(i);
                        vendorNames.add(selectedVehicle.getVendorName());
                    }
                    // unbind sets this spinner to null after onDestroyView. The names are still
                    // stored, but nothing is displayed.
                    if (spnVendor1 == null) {
                        break;
                    }
                    ArrayAdapter<String> adapterWeight2 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, vendorNames);
                    spnVendor1.setAdapter(adapterWeight2);
                    break;
                case 20:
                    vehicleList = new ArrayList<>();
                    Bundle bundle = msg.getData();
                    vehicleList = bundle.getParcelableArrayList("Vehicle_name_list");
                    vehicleNames = new ArrayList<>();
                    for (int i = 0; i < vehicleList.size(); i++) {
                        selectedVehicle = vehicleList.get(i);
                        vehicleNames.add(selectedVehicle.getVehicleName());
                    }
                    // Same guard for the vehicle spinner.
                    if (spnVehicle1 == null) {
                        break;
                    }
                    ArrayAdapter<String> adapterWeight = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, vehicleNames);
                    spnVehicle1.setAdapter(adapterWeight);
                    Log.d("vehicleName", vehicleNames.toString());
                    break;
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast throws ClassCastException if the host activity is not a AppCompatActivity.
        AppCompatActivity activit =  (AppCompatActivity) getActivity();
        // Logs a screen view under this class's fully qualified name each time the view is
        // created.
        AnalyticsLogger.logScreen(MarketHiredSpinnerFragment.class.getName(), getActivity());
        // Inflated against the container with attachToRoot false, because the fragment manager
        // adds the view itself.
        View view = inflater.inflate(R.layout.fragment_market_hired_spinner, container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set in onViewCreated, and a second unbind throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Reads the reason spinner's position instead of i. spnReason is the only spinner with
        // this listener, so the two are the same. Each time position 1 is chosen, both requests
        // are sent again and the vendor and vehicle spinners are refilled from the new replies.
        if (spnReason.getSelectedItemPosition() == 1) {
            llVehicle.setVisibility(View.VISIBLE);
            llVendor.setVisibility(View.VISIBLE);
            llVehicleNo.setVisibility(View.VISIBLE);
            ApiRequest vehicleListRequest;
            vehicleListRequest = new VehicleListRequest(true, getActivity(), messageHandler);
            try {
                vehicleListRequest.execute(null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ApiRequest vendorListRequest;
            vendorListRequest = new VendorListRequest(true, getActivity(), messageHandler);
            try {
                vendorListRequest.execute(null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Also runs for the first selection, position 0, which Spinner reports after layout,
            // so the rows start hidden. INVISIBLE keeps the rows' space in the layout.
            llVehicle.setVisibility(View.INVISIBLE);
            llVendor.setVisibility(View.INVISIBLE);
            llVehicleNo.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before the adapter is set, because spnReason is a bound field.
        unbinder = ButterKnife.bind(this, view); // bind the view
        ArrayAdapter<String> adapterWeight = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, reasons);
        spnReason.setAdapter(adapterWeight);
        spnReason.setOnItemSelectedListener(this);
    }

    @OnClick(R.id.btn_select)
    public void onBtnSelectClick() {
        // Shows a new CreateTripFragment in the container. The analytics event is logged after
        // that call returns.
        FragmentHelper.showFragment(getFragmentManager(), com.karumi.dexter.R.id.container,
                new CreateTripFragment(), true);
        AnalyticsLogger.logEvent("Button Click", "Market Hired Spinner Frag Select Button", AnalyticsLogger.getEventLabel(getContext()), getContext());
    }

    @OnClick(R.id.btn_cancel)
    public void onBtnCancelClick() {
        // Cancel only records the click. It does not close or change the screen.
        AnalyticsLogger.logEvent("Button Click", "Market Hired Spinner Frag Cancel Button", AnalyticsLogger.getEventLabel(getContext()), getContext());
    }
}
