/*
 * Collects the details for confirming a delivery allocation: trip type, an opening kilometre
 * reading, a print option and, for vehicle trips, a vendor and one of its vehicles. These are sent
 * with the delivery user id taken from the fragment arguments. When the view is created, the fixed
 * trip-type and print-option spinners are filled and a vendor-list request starts; choosing a
 * vendor starts a vehicle-list request for that vendor id. Each request is handed the shared
 * responseHandler, whose cases fill the vendor and vehicle spinners or report a confirmed
 * allocation. The trip-type listener decides which input rows are shown, and isFormValid checks
 * those same rows before the confirm request is built.
 */
package pda.fragments.CreateDRS;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.selterix.unified_new_arch.R;

import app.dashboard.hub.fragment.VersionCheckFragment;
import app.request.ApiRequest;
import app.request.delivery.ConfirmAllocationRequest;
import app.request.delivery.VehicleNameListRequest;
import app.request.delivery.VendorListRequest;
import app.ui2.AnalyticsLogger;
import app.ui2.DialogHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.ArrayList;

import org.json.JSONException;

import pda.models.CreateDRSModel.ConfrmAllocatnPrintModel;
import pda.models.CreateDRSModel.VendorNameModel;

public class ShowConfirmAllocationCreateDRS extends VersionCheckFragment {
    public Unbinder unbinder;

    /**
     * Used as the log tag in onViewCreated.
     */
    public static final String className = ShowConfirmAllocationCreateDRS.class.getSimpleName();
    @BindView(R.id.spn_vehicle)
    public Spinner spnVehicle, spnTripType, spnVendor, spnPrintOption;
    @BindView(R.id.txt_vendor)
    public TextView txtVendor, txtVehicle, txtTripType, txtOpenKm, txtPrintOption, txtNote;
    @BindView(R.id.edt_open_km)
    public EditText edtOpenKm;
    @BindView(R.id.img_clear)
    public ImageView imgClear;
    @BindView(R.id.ll_vehicle)
    public LinearLayout llVehicle, llTripType, llVendor, llButtons,
            llOpenKm, llPrintOption, llTxtLabel, llMain;
    /**
     * Built together with vendorIds and starting with the "Select" placeholder, so index i in one
     * list matches spinner position i in the other.
     */
    public ArrayList<String> vendorNames;
    public ArrayList<String> vendorIds;
    /**
     * Starts with "Select"; isFormValid compares the selected vehicle text against that word to
     * detect that no vehicle was chosen.
     */
    public ArrayList<String> vehicleNames;
    public ArrayList<VendorNameModel> vendorList;
    public ArrayList<VendorNameModel> vehicleList;
    /**
     * Positions matter elsewhere: 0 is the placeholder, 1 drives the Bike path and 2 the Vehicle
     * path in setupTripTypeSpinner and isFormValid, and the chosen text is what gets sent as the
     * trip type.
     */
    public String[] tripTypes = {"Select", "Bike", "Vehicle"};
    /**
     * Position 0 means no option chosen; the text of the chosen item is sent unchanged in the
     * confirm request.
     */
    public String[] printOptions = {"Select", "FromWeb", "FromMob"};
    /**
     * Read from the "delUserid" argument; it is sent with the allocation and appended to the
     * confirmation message.
     */
    public String deliveryUserId;
    /**
     * Set only by the vendor spinner listener for a non-placeholder pick, so it holds the last
     * vendor chosen, or null if none was ever chosen.
     */
    public String selectedVendorId;
    public Button printButton;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * its cases may touch views from there.
     */
    public Handler responseHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Carries the parcelable lists read under the keys used below.
            Bundle bundle = msg.getData();

            switch (msg.what) {
                // vendor list received
                case 1:
                    vendorList = new ArrayList<>();
                    vendorList = bundle.getParcelableArrayList("vendornamelist");
                    vendorNames = new ArrayList<>();
                    vendorIds = new ArrayList<>();
                    // The placeholder goes first in both lists to keep them aligned; vendors A (id
                    // 12) and B (id 7) give names [Select, A, B] and ids ["0", "12", "7"].
                    vendorNames.add(0, "Select");
                    vendorIds.add("0");
                    for (int i = 0; i < vendorList.size(); i++) {
                        VendorNameModel model = vendorList.get(i);
                        vendorNames.add(model.getVendorName());
                        vendorIds.add(model.getVendorId() + "");
                    }
                    Log.d("list", "vendorlist" + vendorList.toString());
                    Log.d("list", "vehiclevendoridlist" + vendorIds.toString());
                    // ButterKnife's unbind nulls the bound fields, so a list arriving after
                    // onDestroyView stops here without touching a dead view.
                    if (spnVendor == null)
                        break;
                    // A new adapter is built for each response, so a later vendor list replaces
                    // the earlier entries instead of adding to them.
                    ArrayAdapter aa = new ArrayAdapter(getActivity(), R.layout.
                            simple_spinner_dropdown_item_test, vendorNames);
                    spnVendor.setAdapter(aa);

                    break;

                // vehicle list received
                case 2:
                    vehicleList = new ArrayList<>();
                    // Only vehicle names are kept from this list; no vehicle id is stored or sent
                    // later.
                    vehicleList = bundle.getParcelableArrayList("vehclenamelist");

                    vehicleNames = new ArrayList<>();
                    vehicleNames.add(0, "Select");
                    for (int i = 0; i < vehicleList.size(); i++) {
                        VendorNameModel model = vehicleList.get(i);
                        vehicleNames.add(model.getVehicleName());
                    }
                    Log.d("list", "vehiclelist" + vehicleList.toString());
                    if (spnVehicle == null)
                        break;
                    ArrayAdapter aa1 = new ArrayAdapter(getActivity(), R.layout.
                            simple_spinner_dropdown_item_test, vehicleNames);
                    // Setting a new adapter moves the selection back to position 0, the "Select"
                    // placeholder, so a vehicle must be picked again after each vendor change.
                    spnVehicle.setAdapter(aa1);
                    break;

                // allocation confirmed
                case 3:
                    // After the view is destroyed getView returns null, and the snackbar and
                    // button are skipped.
                    if (getView() == null)
                        break;
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.allocation_confrm_to_sr) + deliveryUserId
                            , null, getString(R.string.ok),
                            null, true, false);
                    // A disabled button takes no further clicks, so the same confirmation cannot
                    // be sent again from this view.
                    printButton.setEnabled(false);
                    break;
            }

        }
    };

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        androidx.appcompat.app.AppCompatActivity mAct = (androidx.appcompat.app.AppCompatActivity) getActivity();
        // The screen is logged on each view creation, before the layout is inflated.
        AnalyticsLogger.logScreen(ShowConfirmAllocationCreateDRS.class.getSimpleName(), getActivity());
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return layoutInflater.inflate(R.layout.fragment_show_confrm_allocation_in_create_drs, viewGroup, false);

    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // The unbinder is kept so onDestroyView can release the views bound here.
        unbinder = ButterKnife.bind(this, v);

        Bundle bundle = getArguments();
        Log.d(className, "onViewCreated: "+bundle);
        // Bundle.getString returns null when the key is absent, and that null would then be sent
        // and displayed.
        deliveryUserId = bundle.getString("delUserid");

        ArrayAdapter aa = new ArrayAdapter(getActivity(), R.layout.
                simple_spinner_dropdown_item_test, tripTypes);
        spnTripType.setAdapter(aa);

        ArrayAdapter aap = new ArrayAdapter(getActivity(), R.layout.
                simple_spinner_dropdown_item_test, printOptions);
        spnPrintOption.setAdapter(aap);

        // The vendor list arrives asynchronously; until it does, the vendor spinner has no adapter
        // and no items.
        requestVendors();

        // Row visibility depends on this listener, which also installs the print-option listener
        // for the Bike and Vehicle paths.
        setupTripTypeSpinner();

        spnVendor.setOnItemSelectedListener(new OnItemSelectedListener() {
                                                @Override
                                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                                    // Position 0 is the placeholder, so no request goes
                                                    // out for it; picking B in the example above maps
                                                    // position 2 to vendor id "7".
                                                    if (position != 0) {
                                                        selectedVendorId = vendorIds.get(spnVendor.getSelectedItemPosition());
                                                        Log.d("venvehclid", "handleMessage: " + selectedVendorId);

                                                        // Each real pick sends a new request, and the
                                                        // vehicle spinner is refilled from the
                                                        // "vehclenamelist" case of the handler.
                                                        requestVehicles(selectedVendorId);
                                                    }
                                                }

                                                @Override
                                                public void onNothingSelected(AdapterView<?> parent) {

                                                }
                                            }
        );

        // Looked up directly so that the handler can disable it once the allocation is confirmed.
        printButton = (Button) v.findViewById(R.id.btn_confrm_allocation_for_print);

        imgClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the kilometre field only when it holds text.
                if (!TextUtils.isEmpty(edtOpenKm.getText().toString()))
                    edtOpenKm.setText("");
            }
        });

    }

    @OnClick(R.id.btn_close)
    public void onBtnCloseClick() {
        // Closing hands control to the activity's back handling rather than removing the fragment
        // here.
        getActivity().onBackPressed();
    }

    /**
     * Checks the rows needed by the chosen trip type in order, shows a snackbar for the first
     * failure and returns false; true only when every check for that trip type passes.
     */
    public final boolean isFormValid() {
        if (spnTripType.getSelectedItemPosition() == 0) {
            DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.sel_trip_type), null, getString(R.string.ok),
                    null, false, true);
            return false;
        } else if (spnTripType.getSelectedItemPosition() == 1) {
            // Bike trips skip the vendor and vehicle checks because those rows are hidden on that
            // path.
            if (TextUtils.isEmpty(edtOpenKm.getText().toString())) {
                DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.enter_km), null, getString(R.string.ok),
                        null, false, true);
                return false;
            } else if (Integer.parseInt(edtOpenKm.getText().toString()) == 0) {
                DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.enter_km), null, getString(R.string.ok),
                        null, false, true);
                return false;
            } else if (spnPrintOption.getSelectedItemPosition() == 0) {
                DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.sel_print_option), null, getString(R.string.ok),
                        null, false, true);
                return false;
            }
            return true;
        } else if (spnTripType.getSelectedItemPosition() == 2) {
            // Vendor position 0 is the "Select" placeholder added by the handler.
            if (spnVendor.getSelectedItemPosition() == 0) {
                DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.pls_select_vendor), null, getString(R.string.ok),
                        null, false, true);
                return false;
            } else if (spnVehicle.getSelectedItem().equals("Select")) {
                DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.please_select_vehicle), null, getString(R.string.ok),
                        null, false, true);
                return false;
            } else if (TextUtils.isEmpty(edtOpenKm.getText().toString())) {
                DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.enter_km), null, getString(R.string.ok),
                        null, false, true);
                return false;
            } else if (Integer.parseInt(edtOpenKm.getText().toString()) == 0) {
                DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.enter_km), null, getString(R.string.ok),
                        null, false, true);
                return false;
            } else if (spnPrintOption.getSelectedItemPosition() == 0) {
                DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.sel_print_option), null, getString(R.string.ok),
                        null, false, true);
                return false;
            }
            return true;
        }
        // Reached for any other position, such as -1 when nothing is selected, and returns false
        // without a message.
        return false;
    }

    @OnClick(R.id.btn_confrm_allocation_for_print)
    public void onBtnConfrmAllocationForPrintClick() {
        // Nothing is built or sent unless every check for the chosen trip type passes.
        if (isFormValid()) {
            ConfrmAllocatnPrintModel cap = new ConfrmAllocatnPrintModel();
            cap.setDeliveryUserId(deliveryUserId);
            // Sends the item text, "Bike" or "Vehicle", rather than its position.
            cap.setTripType(spnTripType.getSelectedItem().toString());
            // Sends whatever selectedVendorId holds at this point, including on Bike trips.
            cap.setVendorId(selectedVendorId);
            cap.setOpenKm(edtOpenKm.getText().toString());
            cap.setPrintOption(spnPrintOption.getSelectedItem().toString());

            // The handler is passed so the request can report its result back to this fragment.
            ApiRequest request = new ConfirmAllocationRequest(
                    true, getContext(), responseHandler);
            try {
                // A JSONException is only printed, so the screen stays as it was when building the
                // request fails.
                request.execute(cap);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public final void requestVendors() {
        ApiRequest request = new VendorListRequest(true, getContext(), responseHandler);
        try {
            // The vendor list is requested with no parameter.
            request.execute(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void requestVehicles(String vendorId) {
        ApiRequest request = new VehicleNameListRequest(true, getContext(), responseHandler);
        try {
            // The vendor id string comes from vendorIds at the picked spinner position.
            request.execute(vendorId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void setupTripTypeSpinner() {
        // Each trip-type selection sets row visibility and, for positions 1 and 2, replaces the
        // print-option listener with a fresh one.
        spnTripType.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Vehicle path: vendor, vehicle, kilometre and print-option rows are all needed.
                if (position == 2) {
                    llVendor.setVisibility(View.VISIBLE);
                    llVehicle.setVisibility(View.VISIBLE);
                    llOpenKm.setVisibility(View.VISIBLE);
                    llPrintOption.setVisibility(View.VISIBLE);
                    // Both real print options, 1 and 2, show the buttons and label row; only the
                    // placeholder hides them.
                    spnPrintOption.setOnItemSelectedListener(new OnItemSelectedListener() {
                                                                 @Override
                                                                 public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                                                     if (position == 1) {
                                                                         llButtons.setVisibility(View.VISIBLE);
                                                                         llTxtLabel.setVisibility(View.VISIBLE);
                                                                     } else if (position == 2) {
                                                                         llButtons.setVisibility(View.VISIBLE);
                                                                         llTxtLabel.setVisibility(View.VISIBLE);
                                                                     } else {
                                                                         llButtons.setVisibility(View.GONE);
                                                                         llTxtLabel.setVisibility(View.GONE);
                                                                     }
                                                                 }

                                                                 @Override
                                                                 public void onNothingSelected(AdapterView<?> parent) {

                                                                 }
                                                             }
                    );


                } else if (position == 1) {

                    // Bike path: only the kilometre and print-option rows are needed.
                    llOpenKm.setVisibility(View.VISIBLE);
                    llPrintOption.setVisibility(View.VISIBLE);

                    // Vendor and vehicle rows are hidden without clearing their selections, so
                    // switching back to Vehicle shows the earlier picks.
                    if (llVendor.getVisibility() == View.VISIBLE)
                        llVendor.setVisibility(View.GONE);
                    if (llVehicle.getVisibility() == View.VISIBLE)
                        llVehicle.setVisibility(View.GONE);

                    // Same behaviour as the Vehicle-path print listener; whichever trip type was
                    // chosen last installed the active one.
                    spnPrintOption.setOnItemSelectedListener(new OnItemSelectedListener() {
                                                                 @Override
                                                                 public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                                                     if (position == 1) {
                                                                         llButtons.setVisibility(View.VISIBLE);
                                                                         llTxtLabel.setVisibility(View.VISIBLE);
                                                                     } else if (position == 2) {
                                                                         llButtons.setVisibility(View.VISIBLE);
                                                                         llTxtLabel.setVisibility(View.VISIBLE);
                                                                     } else {
                                                                         llButtons.setVisibility(View.GONE);
                                                                         llTxtLabel.setVisibility(View.GONE);
                                                                     }
                                                                 }

                                                                 @Override
                                                                 public void onNothingSelected(AdapterView<?> parent) {

                                                                 }
                                                             }
                    );
                } else {
                    // Going back to the placeholder resets the print option and kilometre text, so
                    // a later trip choice starts empty; if a print listener is installed, this
                    // selection also makes it hide the buttons.
                    spnPrintOption.setSelection(0);
                    if (!TextUtils.isEmpty(edtOpenKm.getText().toString()))
                        edtOpenKm.setText("");
                    // Every dependent row is hidden, leaving only the trip-type spinner visible.
                    llOpenKm.setVisibility(View.GONE);
                    llPrintOption.setVisibility(View.GONE);
                    llVendor.setVisibility(View.GONE);
                    llVehicle.setVisibility(View.GONE);
                    llButtons.setVisibility(View.GONE);
                    llTxtLabel.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the super call and releases the ButterKnife bindings made in onViewCreated.
        unbinder.unbind();
    }
}
