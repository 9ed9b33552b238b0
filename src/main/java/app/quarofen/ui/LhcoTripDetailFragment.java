/*
 * Shows one trip passed in through the fragment arguments and lets the user either continue with
 * it or replace its vehicle before moving on to LhcoScanOutFragment. onViewCreated reads the
 * arguments and fills the labels through populateTripDetails, which also derives tripType from the
 * displayed trip type. Clicks go to onClick, which validates the input and then either navigates
 * directly or starts a LocalTripVehicleRequest or VehicleReplacementRequest. Both requests report
 * back through the shared handler, which fills the vehicle spinner or navigates away. The
 * connection fields are forwarded unchanged to the next screen on every navigation path.
 */
package app.quarofen.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.dashboard.hub.fragment.VersionCheckFragment;
import app.helpers.AppUtils;
import app.veldafen.request.LocalTripVehicleRequest;
import app.veldafen.request.VehicleReplacementRequest;
import app.network.ApiRequest;
import app.ui2.AppPreferences;
import app.ui2.DialogHelper;
import app.ui2.FragmentHelper;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.lhco.models.NewLHCOModel;
import com.selterix.unified_new_arch.veldafen.lhco.screens.LhcoScanOutFragment;
import com.selterix.unified_new_arch.veldafen.lhco.screens.NewLHCOActivity;
import com.selterix.unified_new_arch.veldafen.belbeza.models.LocalTripModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class LhcoTripDetailFragment extends VersionCheckFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    public TextView tripIdText, vendorNameText, tripTypeText, vehicleNoText, openKmText;
    public Button vehicleReplaceButton, replaceButton, continueWithTripButton, closeButton;
    public LinearLayout vendorDetailsLayout, replaceVehicleLayout, editVehicleNoLayout, buttonsAllLayout;
    public Spinner vehicleSpinner;
    public ImageView clearVehicleImage, clearKmImage;
    public EditText vehicleNoEdit, currentKmEdit;
    public NewLHCOModel tripModel;
    /**
     * Vehicles from the last list response; spinner position p corresponds to index p - 1 here
     * because of the placeholder row.
     */
    public ArrayList<LocalTripModel> vehicleTypeList;
    /**
     * Vehicle number chosen for replacement, taken from the edit text for coloader trips and from
     * the spinner otherwise.
     */
    public String selectedVehicleNo;
    /**
     * Raw trip type as shown on screen, for example "VendorBased" or "coloader"; it picks between
     * the typed and the spinner replacement flows.
     */
    public String vehicleType;
    public String connectionName;
    public String routeMode;
    public String connectionScheduleId;
    public String invoiceNo;
    public int connectionId;
    /**
     * Trip type translated for the server by populateTripDetails: "VendorBased" becomes "regular",
     * "MarketHired" becomes "market", and anything else is copied as is.
     */
    public String tripType;
    /**
     * Receives results from both network requests passed this handler; msg.what selects the case
     * and the payload is read from msg.getData().
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            switch (msg.what) {
                // Code 10 shows the returned message and then opens the scan-out screen with the
                // same connection arguments, but without the open_km value that the continue path
                // adds.
                case 10:
                    String retnMSg = bundle.getString("retnMSg");
                    DialogHelper.showDialog(getActivity(), "Alert", retnMSg, null, null, null, true, false);
                    final Fragment lhcoScanOutFragment = new LhcoScanOutFragment();
                    Bundle args = new Bundle();
                    args.putInt("connectionID", connectionId);
                    args.putString("connectionname", connectionName);
                    args.putString("RoutMode", routeMode);
                    args.putString("connectionscheduleid", connectionScheduleId);
                    args.putString("invoiceno", invoiceNo);
                    lhcoScanOutFragment.setArguments(args);
                    FragmentHelper.replaceFragment(getFragmentManager(), R.id.container, lhcoScanOutFragment, true);
                    break;

                case 20:
                    // The fresh list is immediately overwritten by the bundle value, which may be
                    // null.
                    vehicleTypeList = new ArrayList<>();
                    vehicleTypeList = bundle.getParcelableArrayList("vehicletypelist");
                    // With no vehicles, the replacement layout and buttons stay hidden, so the
                    // user never sees an empty picker.
                    if (vehicleTypeList == null || vehicleTypeList.isEmpty()) {
                        return;
                    }
                    replaceVehicleLayout.setVisibility(View.VISIBLE);
                    buttonsAllLayout.setVisibility(View.VISIBLE);
                    List<String> plantsList = new ArrayList<>();
                    // Index 0 is a placeholder, so validateVehicleSelection treats position 0 as
                    // "nothing chosen"; for example, two vehicles give three spinner rows.
                    plantsList.add(0, "Select Vehicle");
                    for (int i = 0; i < vehicleTypeList.size(); i++) {
                        LocalTripModel model = vehicleTypeList.get(i);
                        plantsList.add(vehicleTypeList.get(i).getVehicleNo());
                    }

                    ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(
                            getActivity(), R.layout.simple_spinner_dropdown_item_test, plantsList);
                    // The adapter is built first, but it is attached only when the spinner view is
                    // bound.
                    if (vehicleSpinner == null)
                        return;
                    vehicleSpinner.setAdapter(spinnerArrayAdapter);
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_show_trip_list,null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        // The argument keys must match those written by the caller; "triplist" must hold a
        // NewLHCOModel, or populateTripDetails fails on a null model.
        Bundle bundle = getArguments();
        tripModel = bundle.getParcelable("triplist");
        connectionId = bundle.getInt("connectionID");
        connectionName = bundle.getString("connectionname");
        routeMode = bundle.getString("RoutMode");
        connectionScheduleId = bundle.getString("connectionscheduleid");
        invoiceNo = bundle.getString("invoiceno");
        populateTripDetails();
        // Connection type id 1 hides the replace-vehicle entry point, so only continuing with the
        // trip is offered.
        if (AppPreferences.getInstance(getActivity()).getConnectionTypeId() == 1) {
            vehicleReplaceButton.setVisibility(View.GONE);
        } else {
            vehicleReplaceButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the request model from the trip number currently displayed, the chosen vehicle and
     * the mapped tripType; a JSONException is only printed, so the user gets no feedback.
     */
    public final void sendReplaceVehicle(String selectedVehicleNo) {
        NewLHCOModel model = new NewLHCOModel();
        model.setTripNo(tripIdText.getText().toString());
        model.setVehicleNo(selectedVehicleNo);
        model.setTripType(tripType);
        final ApiRequest request = new VehicleReplacementRequest(true, getActivity(), handler);
        try {
            request.execute(model);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for replacement vehicles for the mapped trip type, such as "regular"; the result
     * arrives asynchronously as handler code 20.
     */
    public final void fetchVehicleTypes(String transTypeId) {
        final ApiRequest request = new LocalTripVehicleRequest(true, getActivity(), handler);
        try {
            request.execute(transTypeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up every view once and registers this fragment as the click listener for the six
     * clickable views, which all go through onClick.
     */
    public final void bindViews(View view) {
        LinearLayout tripDetails_layout = view.findViewById(R.id.ll_trip_list);
        buttonsAllLayout = view.findViewById(R.id.ll_btn_all);

        tripIdText = view.findViewById(R.id.txt_trip_id);
        vendorNameText = view.findViewById(R.id.txt_vendor_name);
        vendorDetailsLayout = view.findViewById(R.id.ll_vendor_details);
        tripTypeText = view.findViewById(R.id.txt_trip_type);
        vehicleNoText = view.findViewById(R.id.txt_vehicle_no);
        openKmText = view.findViewById(R.id.txt_open_km);
        vehicleReplaceButton = view.findViewById(R.id.btn_vehicle_replace);
        vehicleReplaceButton.setOnClickListener(this);
        replaceVehicleLayout = view.findViewById(R.id.ll_replace_vehicle);
        vehicleSpinner = view.findViewById(R.id.spn_replace_vehicle);
        editVehicleNoLayout = view.findViewById(R.id.ll_edt_vehicle_no);
        vehicleNoEdit = view.findViewById(R.id.edt_vehicle_no);
        currentKmEdit = view.findViewById(R.id.edt_current_km);
        clearVehicleImage = view.findViewById(R.id.img_clear);
        clearKmImage = view.findViewById(R.id.img_clear_km);
        replaceButton = view.findViewById(R.id.btn_replace);
        closeButton = view.findViewById(R.id.btn_close);
        continueWithTripButton = view.findViewById(R.id.btn_Continue_with_trip);

        replaceButton.setOnClickListener(this);
        continueWithTripButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        clearVehicleImage.setOnClickListener(this);
        clearKmImage.setOnClickListener(this);

    }

    public final void populateTripDetails() {
        // Open km is displayed here and later parsed back from this label by
        // onBtnContinueWithTripClick.
        openKmText.setText(tripModel.getOpenKm());
        tripIdText.setText(tripModel.getTripNo());
        vehicleNoText.setText(tripModel.getVehicleNo());
        // An empty vendor name hides the whole vendor row instead of showing a blank label.
        if (tripModel.getVendorName().equals("")) {
            vendorDetailsLayout.setVisibility(View.GONE);
        } else {
            vendorNameText.setText(tripModel.getVendorName());
        }
        vehicleType = tripModel.getTripType();
        tripTypeText.setText(vehicleType);
        // Example: trip type "MarketHired" is shown unchanged on screen, but tripType becomes
        // "market" for the vehicle list and replacement requests.
        if (vehicleType.equals("VendorBased")) {
            tripType = "regular";
        } else if (vehicleType.equals("MarketHired")) {
            tripType = "market";
        } else {
            tripType = vehicleType;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_Continue_with_trip:

                //validate open km and current km
                onBtnContinueWithTripClick();
                break;
            case R.id.btn_replace:
                // Coloader trips take a typed vehicle number; all other trips take the spinner's
                // selected text, which may be the placeholder until validation rejects it.
                if (vehicleType.equals("coloader")) {
                    selectedVehicleNo = vehicleNoEdit.getText().toString();
                } else {
                    selectedVehicleNo = String.valueOf(vehicleSpinner.getSelectedItem());
                }

                if (validateVehicleSelection())
                    sendReplaceVehicle(selectedVehicleNo);
                break;
            case R.id.btn_close:
                getActivity().onBackPressed();
                break;
            case R.id.btn_vehicle_replace:
                if (vehicleType != null) {
                    // Coloader trips need no server list: the free-text vehicle field and buttons
                    // are shown at once.
                    if (vehicleType.equals("coloader")) {

                        replaceVehicleLayout.setVisibility(View.GONE);
                        editVehicleNoLayout.setVisibility(View.VISIBLE);
                        buttonsAllLayout.setVisibility(View.VISIBLE);
                    } else {
                        // For other trip types, the replacement layout is made visible only later,
                        // by handler code 20, when at least one vehicle is returned.
                        fetchVehicleTypes(this.tripType);
                        editVehicleNoLayout.setVisibility(View.GONE);
                    }
                }


                break;
            case R.id.img_clear:
                // The clear icons empty their field only when it has text.
                if (!TextUtils.isEmpty(vehicleNoEdit.getText().toString())) {
                    vehicleNoEdit.setText("");
                }
                break;
            case R.id.img_clear_km:
                if (!TextUtils.isEmpty(currentKmEdit.getText().toString())) {
                    currentKmEdit.setText("");
                }
                break;
        }

    }

    /**
     * onContinue button click
     */
    public final void onBtnContinueWithTripClick() {
        //validate the current km with minimum one
        int openKm = Integer.parseInt(openKmText.getText().toString());
        // Checks run in order: the field is empty, then AppUtils.isNonPositiveInteger reports
        // true, then the value is below open km; the first match shows its error. Example: open km
        // 1200 rejects 1150 and accepts 1200 or 1250. The open km label must hold a whole number,
        // or Integer.parseInt throws.
        if (AppUtils.isEmptyOrNullString(currentKmEdit.getText().toString())) {
            showError(getString(R.string.pls_enter_curr_km));
        } else if (AppUtils.isNonPositiveInteger(currentKmEdit.getText().toString())) {
            showError(getString(R.string.alert_km));
        } else if (Integer.parseInt(currentKmEdit.getText().toString()) < openKm) {
            showError(getString(R.string.pls_enter_valid_km));
        } else {
            // The hosting activity receives the open km value; the cast assumes this fragment runs
            // inside NewLHCOActivity.
            String curr_km = String.valueOf(openKm);
            if (getActivity() != null) {
                ((NewLHCOActivity) getActivity()).setUserId(curr_km);
            }

            final Fragment lhcoScanOutFragment = new LhcoScanOutFragment();
            Bundle args = new Bundle();
            args.putInt("connectionID", connectionId);
            args.putString("connectionname", connectionName);
            args.putString("RoutMode", routeMode);
            args.putString("connectionscheduleid", connectionScheduleId);
            args.putString("invoiceno", invoiceNo);
            // The entered current km, not the original open km, is passed on as "open_km".
            args.putString("open_km", currentKmEdit.getText().toString());
            lhcoScanOutFragment.setArguments(args);
            FragmentHelper.replaceFragment(getFragmentManager(), R.id.container, lhcoScanOutFragment, true);
        }
    }

    /**
     * Error dialogs use the fixed error title and the two flags reversed from the success alert in
     * handler code 10.
     */
    public final void showError(String errMsg) {
        DialogHelper.showDialog(getActivity(), getString(R.string.error), errMsg, null, null, null, false, true);
    }

    /**
     * Returns true only when the active flow has input: non-empty text for coloader, or a spinner
     * position other than the placeholder at 0.
     */
    public final boolean validateVehicleSelection() {
        if (vehicleType.equals("coloader")) {
            if (TextUtils.isEmpty(vehicleNoEdit.getText().toString())) {
                DialogHelper.showDialog(getActivity(), getString(R.string.error), getString(R.string.pls_enter_valid_vehicle_no), null, null, null, false, true);
                return false;
            }
        } else {
            if (vehicleSpinner.getSelectedItemPosition() == 0) {
                DialogHelper.showDialog(getActivity(), getString(R.string.error), getString(R.string.pls_select_vehicle), null, null, null, false, true);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        switch (view.getId()) {
            case R.id.spn_replace_vehicle:
                // Selecting the placeholder at position 0 leaves the previously stored vehicle
                // number unchanged.
                if (pos != 0)
                    selectedVehicleNo = String.valueOf(vehicleSpinner.getSelectedItem());
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
