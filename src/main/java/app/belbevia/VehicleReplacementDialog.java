/*
 * A dialog that records a vehicle replacement for the belbevia id of the host activity, and can
 * then close that replacement. onCreateDialog reads the trip type from the arguments and, for trip
 * type 2, asks the server for vendors. Server replies come back to the shared handler, which fills
 * the vendor spinner; choosing a vendor requests that vendor's vehicles and fills the vehicle
 * spinner. The add button validates the fields for the trip type and sends the replacement. Its
 * reply (message 3) enables the close-replacement button, whose release request is answered as
 * message 4. Spinner choices are kept in fields that submitReplacement reads later.
 */
package app.belbevia;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

import com.selterix.unified_new_arch.R;

import app.request.ApiRequest;
import app.rto.request.AddReplacementRequest;
import app.rto.request.ReleaseDeliveryUserRequest;
import app.rto.request.VehicleListRequest;
import app.rto.request.VendorListRequest;
import app.ui2.DialogHelper;

import pda.activities.RTODTOBelbeviaActivity;
import pda.models.RTODTOModel.RTODTOModel;

public class VehicleReplacementDialog extends androidx.fragment.app.DialogFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    private static final String TAG = VehicleReplacementDialog.class.getSimpleName();
    private EditText vehicleNoEditText;
    private EditText reasonEditText;
    private Button addReplacementButton;
    private Button closeReplacementButton;
    private Button closeButton;
    /**
     * Parsed from the host activity's belbevia id string in onCreateDialog, and sent with both the
     * add and the close request.
     */
    private int belbeviaId;
    /**
     * Server lists read from the message data in the handler; each is replaced whole on every
     * reply.
     */
    ArrayList<RTODTOModel> vehicleModels, vendorModels;
    private ArrayList<String> vehicleNames;
    /**
     * Parallel to vehicleNames: index 0 holds "0" beside "Select", so spinner position n maps
     * straight to vehicleNos.get(n).
     */
    private ArrayList<String> vehicleNos;
    private ArrayList<String> vendorNames;
    /**
     * Parallel to vendorNames, with "0" at index 0 beside "Select"; with two vendors it holds
     * ["0", id1, id2].
     */
    private ArrayList<String> vendorIds;
    private LinearLayout bikeLayout, vendorLayout;
    /**
     * Read from the "triptype" argument. 1 means a typed vehicle number only; 2 adds the vendor
     * and vehicle spinners. Any other value shows neither layout.
     */
    private int tripType;
    private Spinner vehicleSpinner;
    private Spinner vendorSpinner;
    /**
     * Stays null until a vehicle other than "Select" is picked; submitReplacement sends it as the
     * vendor vehicle number for trip type 2.
     */
    private String selectedVehicleNo;
    /**
     * Vendor id from the arguments, sent for trip type 1; when the key is absent it falls back to
     * vendorId, still 0 at that point.
     */
    private int bundleVendorId;
    /**
     * Vendor picked in the spinner; it is sent for trip type 2 and passed to loadVehicles.
     */
    private int vendorId;
    private androidx.appcompat.app.AlertDialog dialog;
    // msg.what: 1 vendor list loaded, 2 vehicle list loaded, 3 replacement added, 4 replacement closed
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that arrives after the dialog has closed has no screen left to update.
            if (!isAdded()) {
                return;
            }
            Bundle bundle = msg.getData();
            switch (msg.what) {
                case 1:
                    vendorModels = new ArrayList<>();
                    // The list read from the message data under "vendor_name" replaces the empty
                    // list made just above.
                    vendorModels = bundle.getParcelableArrayList("vendor_name");

                    vendorNames = new ArrayList<>();
                    vendorIds = new ArrayList<>();
                    // The placeholder at position 0 keeps names and ids aligned and lets
                    // validateInput treat position 0 as "nothing chosen".
                    vendorNames.add(0, "Select");
                    vendorIds.add("0");
                    for (int i = 0; i < vendorModels.size(); i++) {
                        RTODTOModel vendorModel = vendorModels.get(i);
                        vendorNames.add(vendorModel.getVendorName());
                        vendorIds.add(vendorModel.getVendorId() + "");
                    }
                    Log.d(TAG, "vendorlist" + vendorModels.toString());
                    Log.d(TAG, "vehiclevendoridlist" + vendorIds.toString());
                    ArrayAdapter<String> vendorAdapter = new ArrayAdapter<String>(getActivity(),
                            R.layout.simple_spinner_dropdown_item_test, vendorNames);
                    vendorSpinner.setAdapter(vendorAdapter);
                    // The spinner also reports its starting position 0 after the adapter is set;
                    // the position check below ignores it, so "Select" never starts a request.
                    vendorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            if (position != 0) {
                                if (vendorIds != null) {
                                    vendorId = Integer.parseInt(vendorIds.get(vendorSpinner.getSelectedItemPosition()));
                                    Log.d(TAG, "onItemSelected: " + vendorId);
                                    // Each real vendor choice sends a new vehicle request, and its
                                    // reply rebuilds the vehicle spinner as message 2.
                                    loadVehicles(vendorId);
                                }
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                    break;
                case 2:
                    vehicleModels = new ArrayList<>();
                    // Read under "vehicle_name"; the adapter built below puts the vehicle spinner
                    // back on "Select" for the new vendor.
                    vehicleModels = bundle.getParcelableArrayList("vehicle_name");

                    vehicleNames = new ArrayList<>();
                    vehicleNos = new ArrayList<>();
                    vehicleNames.add(0, "Select");
                    vehicleNos.add("0");
                    for (int i = 0; i < vehicleModels.size(); i++) {
                        RTODTOModel rtodtoModel = vehicleModels.get(i);
                        vehicleNames.add(rtodtoModel.getVehicleName());
                        vehicleNos.add(rtodtoModel.getVehicleNo() + "");
                    }
                    Log.d(TAG, "vehiclelist" + vehicleModels.toString());
                    Log.d(TAG, "vehicleNolist" + vehicleNos.toString());
                    ArrayAdapter<String> vehicleAdapter = new ArrayAdapter<String>(getActivity(),
                            R.layout.simple_spinner_dropdown_item_test, vehicleNames);
                    vehicleSpinner.setAdapter(vehicleAdapter);
                    vehicleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            if (position != 0)
                                if (vehicleNos != null) {
                                    selectedVehicleNo = vehicleNos.get(vehicleSpinner.getSelectedItemPosition());
                                    Log.d(TAG, "onItemSelected: " + selectedVehicleNo);
                                }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                    break;
                case 3:
                    // The close-replacement button stays disabled until an add reply arrives, so a
                    // close can follow only an add.
                    closeReplacementButton.setEnabled(true);
                    // The server's description is shown as it comes, under the error title string.
                    String serverDesc = bundle.getString("dto_rto_add_replacement");
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error), serverDesc, null, null, null, true, false);
                    break;
                case 4:
                    DialogHelper.showSnackbar(getContext(), getString(R.string.error), "Vehicle Replacement Close successfully", null, null, null, true, false);
                    break;
            }
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View v = getActivity().getLayoutInflater().inflate(R.layout.vehicle_replace_custom_dialog, null);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        builder.setView(v);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.background_nav_color));
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder(getActivity().getString(R.string.vehicle_replacement));
        // The colour covers exactly the title text
        // and not text added at either end.
        ssBuilder.setSpan(foregroundColorSpan, 0, getActivity().getString(R.string.vehicle_replacement).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setTitle(ssBuilder);
        bindViews(v);
        Bundle bundle = getArguments();
        // getArguments must be non-null here; an absent "triptype" reads as 0.
        tripType = bundle.getInt("triptype");
        if (getActivity() != null)
            belbeviaId = Integer.parseInt(((RTODTOBelbeviaActivity) getActivity()).getBelbeviaId());
        bundleVendorId = bundle.getInt("vendorid", vendorId);
        if (tripType == 1) {
            bikeLayout.setVisibility(View.VISIBLE);
        }
        if (tripType == 2) {
            // The vendor request starts before the dialog is built; its reply reaches the handler
            // as message 1 and fills the vendor spinner.
            loadVendors();
            bikeLayout.setVisibility(View.VISIBLE);
            vendorLayout.setVisibility(View.VISIBLE);
        }
        dialog = builder.create();
        // Touches outside the dialog do not close it; the close button calls dismiss.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Builds the request model from the fields for the current trip type; for any other trip type
     * the model is sent with none of these values set.
     */
    private void submitReplacement() {
        RTODTOModel rtodtoModel = new RTODTOModel();
        if (tripType == 1) {
            rtodtoModel.setBelbeviaId(belbeviaId);
            // Trip type 1 has no vendor vehicle, so the vendor comes from the arguments rather
            // than the spinner.
            rtodtoModel.setVendorVehicleNo(null);
            rtodtoModel.setVehicleNo(vehicleNoEditText.getText().toString());
            rtodtoModel.setReason(reasonEditText.getText().toString());
            rtodtoModel.setVendorId(bundleVendorId);
        } else if (tripType == 2) {
            rtodtoModel.setBelbeviaId(belbeviaId);
            // Trip type 2 takes the vehicle and vendor chosen in the spinners.
            rtodtoModel.setVendorVehicleNo(selectedVehicleNo);
            rtodtoModel.setReason(reasonEditText.getText().toString());
            rtodtoModel.setVendorId(vendorId);
            rtodtoModel.setVehicleNo(vehicleNoEditText.getText().toString());
        }
        // The reply comes back to the handler as message 3.
        ApiRequest apiRequest = new AddReplacementRequest(true, getActivity(), handler);
        try {
            apiRequest.execute(rtodtoModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void closeReplacement() {
        // Sends only the belbevia id; the reply arrives as message 4.
        ApiRequest apiRequest = new ReleaseDeliveryUserRequest(true, getActivity(), handler);
        try {
            apiRequest.execute(belbeviaId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameter hides the vendorId field; the caller passes the field's new value.
     */
    private void loadVehicles(int vendorId) {
        ApiRequest apiRequest = new VehicleListRequest(true, getContext(), handler);
        try {
            apiRequest.execute(vendorId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void loadVendors() {
        ApiRequest apiRequest = new VendorListRequest(true, getActivity(), handler);
        try {
            // The vendor list request carries no payload.
            apiRequest.execute(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void bindViews(View view) {
        vehicleNoEditText = view.findViewById(R.id.edt_vehicle_no);
        reasonEditText = view.findViewById(R.id.edt_reason);
        bikeLayout = view.findViewById(R.id.ll_bike);
        vendorLayout = view.findViewById(R.id.ll_vendor);
        reasonEditText = view.findViewById(R.id.edt_reason);
        vendorSpinner = view.findViewById(R.id.spn_vendor);
        vehicleSpinner = view.findViewById(R.id.spn_vehicle);
        addReplacementButton = view.findViewById(R.id.btn_add_replacement);
        closeReplacementButton = view.findViewById(R.id.btn_close_replacement);
        closeButton = view.findViewById(R.id.btn_close);

        // Disabled at start; message 3 enables it.
        closeReplacementButton.setEnabled(false);
        addReplacementButton.setOnClickListener(this);
        closeReplacementButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    /**
     * Checks run in order and stop at the first failure, showing one snackbar for it. A trip type
     * other than 1 or 2 passes with no checks.
     */
    private boolean validateInput() {
        if (tripType == 1) {
            if (TextUtils.isEmpty(vehicleNoEditText.getText().toString())) {
                DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.plz_enter_vehicle_no), null, null, null, false, true);
                return false;
            }
            if (!isValidVehicleNo(vehicleNoEditText.getText().toString())) {
                DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.pls_enter_valid_vehicle_no), null, null, null, false, true);
                return false;
            }
            if (TextUtils.isEmpty(reasonEditText.getText().toString())) {
                DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.pls_enter_reason), null, null, null, false, true);
                return false;
            }
        } else if (tripType == 2) {
            // Position 0 is the "Select" placeholder added in the handler, so it counts as no
            // choice.
            if (vendorSpinner.getSelectedItemPosition() == 0) {
                DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.pls_select_vendor), null, null, null, false, true);
                return false;
            }
            if (vehicleSpinner.getSelectedItemPosition() == 0) {
                DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.pls_select_vehicle), null, null, null, false, true);
                return false;
            }
            // Trip type 2 also needs a typed vehicle number, checked with the same rules as trip
            // type 1.
            if (TextUtils.isEmpty(vehicleNoEditText.getText().toString())) {
                DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.plz_enter_vehicle_no), null, null, null, false, true);
                return false;
            }
            if (!isValidVehicleNo(vehicleNoEditText.getText().toString())) {
                DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.pls_enter_valid_vehicle_no), null, null, null, false, true);
                return false;
            }
            if (TextUtils.isEmpty(reasonEditText.getText().toString())) {
                DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.pls_enter_reason), null, null, null, false, true);
                return false;
            }
        }
        return true;
    }

    // State code, district number, optional series letters, then a four-digit number
    private boolean isValidVehicleNo(String vehicleNo) {
        String pattern = "^[A-Z]{2}[ -][0-9]{1,2}(?: [A-Z])?(?: [A-Z]*)? [0-9]{4}$";
        // The pattern is compiled again on every call.
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(vehicleNo);
        return m.find();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_replacement:
                // Nothing is sent unless every check in validateInput passes.
                if (validateInput()) {
                    submitReplacement();
                }
                break;
            case R.id.btn_close_replacement:
                closeReplacement();
                break;
            case R.id.btn_close:
                dismiss();
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        switch (view.getId()) {
            case R.id.spn_vendor:
                if (vendorSpinner.getSelectedItemPosition() != 0) {
                    if (vendorIds != null) {
                        vendorId = Integer.parseInt(vendorIds.get(vendorSpinner.getSelectedItemPosition()));
                        Log.d(TAG, "onItemSelected: " + vendorId);
                        loadVehicles(vendorId);
                    }
                }
                break;
            case R.id.spn_vehicle:
                if (vehicleSpinner.getSelectedItemPosition() != 0)
                    if (vehicleNos != null) {
                        selectedVehicleNo = vehicleNos.get(vehicleSpinner.getSelectedItemPosition());
                        Log.d(TAG, "onItemSelected: " + selectedVehicleNo);
                    }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
