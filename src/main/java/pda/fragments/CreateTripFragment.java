/*
 * Collects the details of a new trip and submits it. onViewCreated binds the views, fills the trip
 * type and reason spinners and requests the vehicle list; picking a trip type switches between the
 * market-hired inputs (position 1) and the vendor inputs (positions 0, 2 and 3), and the latter
 * also requests the vendor list. Every reply lands in responseHandler: 10 fills the vendor
 * spinner, 20 fills vehicleList and the vehicle spinner, and 30 reports success and opens
 * StartNewTripBtnCanbagoutFragment. The start button sends a StartTripRequest only for the
 * market-hired type.
 */
package pda.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import org.json.JSONException;

import app.request.ApiRequest;
import app.request.VendorListRequest;
import app.request.trip.StartTripRequest;
import app.request.trip.VehicleListRequest;
import app.ui2.AnalyticsLogger;
import app.ui2.DialogHelper;
import app.ui2.FragmentHelper;

import pda.models.VendorVehicleModel;

/**
 * fragment create trip actively handled by  butterknife and other
 */


public class CreateTripFragment extends Fragment implements AdapterView.OnItemSelectedListener {
    //variable declare
    public String tripType;
    @BindView(R.id.spn_trip_type)
    public Spinner spnTripType;
    @BindView(R.id.spn_reason)
    public Spinner spnReason;
    @BindView(R.id.spn_VehicleNO)
    public Spinner spnVehicleNo;
    @BindView(R.id.ll_vendor)
    public LinearLayout llVendor;
    @BindView(R.id.ll_market_hired_reason)
    public LinearLayout llMarketHiredReason;
    @BindView(R.id.spn_vehicle)
    public Spinner spnVehicle;
    @BindView(R.id.spn_vendor)
    public Spinner spnVendor;
    @BindView(R.id.show_today_trip)
    public TextView showTodayTrip;
    @BindView(R.id.txt_amount)
    public TextView txtAmount;
    @BindView(R.id.edt_vehicle_no)
    public EditText edtVehicleNo;
    @BindView(R.id.edt_ext_open_km)
    public EditText edtExtOpenKm;
    @BindView(R.id.edt_ext_amount)
    public EditText edtExtAmount;
    public Unbinder unbinder;

    /**
     * Positions carry meaning elsewhere: 1 is Market Hired, while 0, 2 and 3 share the vendor
     * layout.
     */
    public String[] tripTypes = {"Vendor Based", "Market Hired", "Coloader", "Pickup Trip"};
    /**
     * The chosen label text is sent as the trip's reason.
     */
    public String[] tripReasons = {"Extra Load", "Vendor not Available", "Branch Vehicle Vendor"};
    /**
     * The vehicle-number spinner gets this one entry and no other list.
     */
    public String[] vehicleNoOptions = {"Select"};
    public ArrayList<VendorVehicleModel> vendorList;
    public ArrayList<VendorVehicleModel> vehicleList;
    /**
     * Both list cases use this as a loop cursor, so after a reply it holds the last item of that
     * list.
     */
    public VendorVehicleModel selectedVehicle;
    public ArrayList<String> vendorNames;
    public ArrayList<String> vehicleNames;
    /**
     * Captured when the trip is submitted and passed on as VEHINO once message 30 arrives.
     */
    public String vehicleNo;

    /***
     *
     * Handles the vendor list, vehicle list and trip creation responses.
     */


    public Handler responseHandler = new Handler() {
        @Override
        public void handleMessage (Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // Vendor names are added in list order, so spinner position n matches vendorList
                // index n.
                case 10:
                    vendorList = new ArrayList<>();
                    Bundle bundle = msg.getData();
                    vendorList = bundle.getParcelableArrayList("Vendor_list");
                    vendorNames = new ArrayList<>();
                    for (int a = 0; a < vendorList.size(); a++) {
                        selectedVehicle = vendorList.get(a);
                        vendorNames.add(selectedVehicle.getVendorName());
                    }
                    // Once the view is unbound the spinner is null; vendorList and vendorNames are
                    // still kept.
                    if (spnVendor == null) break;
                    ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(),
                            android.R.layout.simple_spinner_item, vendorNames);
                    spnVendor.setAdapter(arrayAdapter);
                    break;

                // Vehicle names keep vehicleList's order, which onBtnStartNewTripClick relies on
                // when it maps the spinner position back to a vehicle id.
                case 20:
                    vehicleList = new ArrayList<>();
                    Bundle bundle1 = msg.getData();
                    vehicleList = bundle1.getParcelableArrayList("Vehicle_name_list");
                    vehicleNames = new ArrayList<>();
                    for (int a = 0; a < vehicleList.size(); a++) {
                        selectedVehicle = vehicleList.get(a);
                        vehicleNames.add(selectedVehicle.getVehicleName());
                    }
                    ArrayAdapter arrayAdapter1 = new ArrayAdapter(getActivity(),
                            android.R.layout.simple_spinner_item, vehicleNames);
                    // A reply after unbinding finds the spinner null and is not shown, as in
                    // case 10.
                    if (spnVehicle != null)
                    spnVehicle.setAdapter(arrayAdapter1);
                    Log.d("vehicleName", vehicleNames.toString());
                    break;

                // Trip created; this is the last case, so it needs no break.
                case 30:
                    Fragment fragment = new StartNewTripBtnCanbagoutFragment();

                    DialogHelper.showDialog(getActivity(), getString(R.string.error), getString(R.string.trip_created_success),
                            "ok", null, null, true, false);
                    // This fragment must have been given arguments, or putString fails on null;
                    // triptype and VEHINO are added to that bundle and it is handed to the next
                    // screen.
                    Bundle bundle2 = getArguments();
                    bundle2.putString("triptype", tripType);
                    bundle2.putString("VEHINO", vehicleNo);
                    fragment.setArguments(bundle2);
                    Log.d("vallllll", getArguments().toString());
                    FragmentHelper.loadFragment(getFragmentManager(), R.id.container, fragment, true);
            }
        }
    };


    /**
     * Inflates the create trip layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppCompatActivity fragmentActivity = (AppCompatActivity) getActivity();


        return inflater.inflate(R.layout.fragment_create_trip, null);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set only in onViewCreated; unbinding nulls the view fields, which the
        // handler's null checks rely on for late replies.
        unbinder.unbind();
    }


    /**
     * validates the market hired inputs and sends the trip creation request
     */

    @OnClick(R.id.btn_start_new_trip)
    public void onBtnStartNewTripClick() {

        // Only Market Hired (position 1) is checked and submitted; other trip types do nothing on
        // this click.
        if (spnTripType.getSelectedItemPosition() == 1) {
            // Fields are checked in order (vehicle number, open km, amount) and only the first
            // empty one is reported.
            if (TextUtils.isEmpty(edtVehicleNo.getText().toString())) {
                DialogHelper.showDialog(getActivity(), getActivity().getString(R.string.error), getActivity().getString(R.string.plz_enter_vehicle_no),
                        "Ok", "Cancel", null, false, true);
            } else if (TextUtils.isEmpty(edtExtOpenKm.getText().toString())) {
                DialogHelper.showDialog(getActivity(), getActivity().getString(R.string.error), getActivity().getString(R.string.plz_enter_open_km),
                        "Ok", "Cancel", null, false, true);
            } else if (TextUtils.isEmpty(edtExtAmount.getText().toString())) {
                DialogHelper.showDialog(getActivity(), getActivity().getString(R.string.error), getActivity().getString(R.string.plz_enter_amount),
                        "Ok", "Cancel", null, false, true);
            } else {
                if (vehicleList == null) return;
                VendorVehicleModel vendorVehicleModel = new VendorVehicleModel();
                // The vehicle spinner's position must line up with vehicleList; nothing is sent
                // until the list has arrived.
                vendorVehicleModel.setVehicleId(vehicleList.get(spnVehicle.getSelectedItemPosition()).getVehicleId());
                vendorVehicleModel.setVehicleNo(edtVehicleNo.getText().toString());
                // The label text is sent, e.g. "Market Hired" for position 1.
                vendorVehicleModel.setTripType(String.valueOf(spnTripType.getSelectedItem()));
                vendorVehicleModel.setOpenKm(edtExtOpenKm.getText().toString());
                vendorVehicleModel.setAmount(edtExtAmount.getText().toString());
                vendorVehicleModel.setReason(String.valueOf(spnReason.getSelectedItem()));

                // Saved so message 30 can forward the number the user entered.
                vehicleNo = edtVehicleNo.getText().toString();

                // The success reply reaches responseHandler as message 30.
                ApiRequest tripCreation = new StartTripRequest(true, getActivity(), responseHandler);
                try {
                    tripCreation.execute(vendorVehicleModel);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * close button, goes back
     */

    @OnClick(R.id.btn_trip_close)
    public void onBtnTripCloseClick() {
        AnalyticsLogger.logEvent("Button Click", "Create Trip Frag Close Button", AnalyticsLogger.getUserInfo(getContext()), getContext());
        getActivity().onBackPressed();
    }


    /**
     * reset button selection
     */

    @OnClick(R.id.btn_trip_reset)
    public void onBtnTripResetClick() {
        edtExtOpenKm.setText("");
        edtExtAmount.setText("");
        edtVehicleNo.setText("");
        // Moving back to position 0 fires onItemSelected if the type changes, which shows the
        // vendor inputs again and sends a new vendor request.
        spnTripType.setSelection(0);
        spnVehicle.setSelection(0);
        spnVendor.setSelection(0);
        AnalyticsLogger.logEvent("Button Click", "Create Trip Frag Reset Button", AnalyticsLogger.getUserInfo(getContext()), getContext());
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        unbinder = ButterKnife.bind(this, view);


        // this function will create an ArrayAdapter from the string array,
        // And the spinner will use this adapter
        ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(),
                android.R.layout.simple_spinner_item, tripTypes);
        spnTripType.setAdapter(arrayAdapter);
        // Set before the first layout, so the spinner's initial report of position 0 (Vendor
        // Based) shows the vendor inputs and requests vendors.
        spnTripType.setOnItemSelectedListener(this);

        ArrayAdapter arrayAdapter2 = new ArrayAdapter(getActivity(),
                android.R.layout.simple_spinner_item, tripReasons);
        spnReason.setAdapter(arrayAdapter2);

        //fetching the vehicle name vehicle nunber
        ApiRequest vehicleNumberFetch = new VehicleListRequest(true, getActivity(), responseHandler);

        try {
            // Sent once for each view created; the reply arrives as message 20.
            vehicleNumberFetch.execute(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //setting vehicleno option
        // this function will create an ArrayAdapter from the string array,
        // And the spinner will use this adapter
        ArrayAdapter arrayAdapter1 = new ArrayAdapter(getActivity(),
                android.R.layout.simple_spinner_item, vehicleNoOptions);
        spnVehicleNo.setAdapter(arrayAdapter1);

    }

    /**
     * shows the inputs for the selected trip type and fetches the vendors where needed
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

        // Market Hired: hides the vendor block and shows the free-text vehicle number and amount
        // inputs.
        if (spnTripType.getSelectedItemPosition() == 1) {
            llVendor.setVisibility(View.GONE);
            llMarketHiredReason.setVisibility(View.VISIBLE);
            edtVehicleNo.setVisibility(View.VISIBLE);
            edtExtAmount.setVisibility(View.VISIBLE);
            txtAmount.setVisibility(View.VISIBLE);
            spnVehicleNo.setVisibility(View.GONE);
            // tripType is kept for message 30 to pass on as triptype.
            tripType = String.valueOf(spnTripType.getSelectedItem());
            Log.d("triptype", tripType);
        } else if (spnTripType.getSelectedItemPosition() == 0 ||
                spnTripType.getSelectedItemPosition() == 2
                || spnTripType.getSelectedItemPosition() == 3) {
            // Vendor, Coloader and Pickup trips share one layout: vendor block shown, market-hired
            // inputs hidden.
            llVendor.setVisibility(View.VISIBLE);
            llMarketHiredReason.setVisibility(View.GONE);
            edtVehicleNo.setVisibility(View.GONE);
            edtExtAmount.setVisibility(View.GONE);
            txtAmount.setVisibility(View.GONE);
            spnVehicleNo.setVisibility(View.VISIBLE);
            tripType = String.valueOf(spnTripType.getSelectedItem());
            Log.d("triptype", tripType);

            //fetching the vendor
            ApiRequest vendorListFetch = new VendorListRequest(true, getActivity(), responseHandler);

            try {
                vendorListFetch.execute(null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
