/*
 * Lets a user start a vehicle trip by choosing a trip type, then either a vendor, vehicle name and
 * vehicle number loaded from the server, or a typed market-hired vehicle number and amount, plus
 * an opening km. Every request here is given responseHandler, whose handleMessage fills the
 * spinners from returned lists, or, on a trip-start or today's-trips reply, replaces this screen
 * with the next fragment. Connection values read from the arguments in onViewCreated are forwarded
 * unchanged to that fragment. Selected spinner positions index straight into vendorList,
 * vehicleNameList and vehicleNoList, so those lists must be loaded before any click that reads
 * them. onResume can prefill the vehicle number from DetailActivity and pick a reason.
 */
package pda.fragments.JalleToOut;

import android.graphics.Paint;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.request.ApiRequest;
import app.request.VendorListRequest;
import app.request.trip.StartTripRequest;
import app.request.trip.TripListRequest;
import app.request.trip.VehicleListRequest;
import app.request.trip.VehicleNoListRequest;
import app.ui2.DialogHelper;
import app.ui2.FragmentHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import app.dashboard.hub.fragment.VersionCheckFragment;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONException;

import pda.activities.DetailActivity;
import pda.models.LHCOModel;
import pda.models.VendorVehicleModel;

public class StartNewtripFragment extends VersionCheckFragment implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    @BindView(R.id.spn_trip_type)
    public Spinner spnTripType;
    @BindView(R.id.spn_vendor)
    public Spinner spnVendor;
    @BindView(R.id.spn_vehicle_name)
    public Spinner spnVehicleName;
    @BindView(R.id.txt_show_vehicle)
    public TextView txtShowVehicle;
    @BindView(R.id.spnVehicle_no)
    public Spinner spnVehicleNO;
    @BindView(R.id.edt_ext_open_km)
    public EditText edtExtOpenKm;
    @BindView(R.id.edt_ext_amount)
    public EditText edtExtAmount;
    @BindView(R.id.edt_vehicle_no)
    public EditText edtVehicleNo;
    @BindView(R.id.txt_show_today_trip)
    public TextView txtShowTodayTrip;
    @BindView(R.id.txt_amount)
    public TextView txtAmount;
    @BindView(R.id.spn_reason)
    public Spinner spnReason;
    @BindView(R.id.ll_extra_amount)
    public LinearLayout llAmount;
    @BindView(R.id.ll_extra_vehicle_no)
    public LinearLayout llVehicleNo;
    @BindView(R.id.ll_vendor)
    public LinearLayout llVendor;
    @BindView(R.id.ll_market_hired_reason)
    public LinearLayout llMarketHiredReason;
    @BindView(R.id.img_clear)
    public ImageView imgClearVehicle;
    @BindView(R.id.img_clear_2)
    public ImageView imgClearKm;
    @BindView(R.id.img_clear_3)
    public ImageView imgClearamount;
    public Unbinder unbinder;

    /**
     * Order matters: onItemSelected branches on positions 0 to 3, and onBtnStartNewTripClick
     * matches the text "Market Hired", so reordering or renaming an entry means updating both.
     */
    public String[] tripTypes = {"-Select-", "Vendor Based", "Market Hired", "Coloader"};
    /**
     * Index 2, "Vendor not Available", is chosen by onResume with setSelection(2) and matched by
     * its text in onItemSelected, so this entry's position and wording are both relied on.
     */
    public String[] reasons = {"-Select-", "Extra Load", "Vendor not Available", "Branch Vehicle Vendor not allocated"};
    /**
     * Stays null until a message with what 10 arrives; the show-vehicle link treats null as "no
     * vendor loaded yet".
     */
    public ArrayList<VendorVehicleModel> vendorList;
    /**
     * Filled by message 20 and read by position from spnVehicleName in both start-trip branches
     * and in both fetch methods.
     */
    public ArrayList<VendorVehicleModel> vehicleNameList;
    public ArrayList<VendorVehicleModel > vehicleNoList;
    /**
     * Shared scratch object reused by the handler loops and by each request builder, so its
     * contents only reflect the most recent use.
     */
    public VendorVehicleModel vehicleModel;
    public ArrayAdapter vendorAdapter;
    public ArrayList<String> vendorNames;
    public ArrayList<String> vehicleNameStrings;
    public ArrayAdapter<String> vehicleNoAdapter;
    public ArrayList<String> vehicleNoNames;
    /**
     * Set only when the today's-trips link is clicked, and null when the vendor row is hidden, as
     * it is for "Market Hired".
     */
    public String vendorId;
    public ArrayList<LHCOModel> todayTripList;
    public String vehicleTripId;
    public String tripType;
    public String logTag = StartNewtripFragment.class.getSimpleName();
    public int connectionId;
    /**
     * Copied from the fragment arguments in onViewCreated and passed on as-is to the next
     * fragment.
     */
    public String routeModeId,coloderId,invoiceNo;
    public String connectionScheduleId ;
    /**
     * True only between an onResume prefill and the next reason other than "Vendor not Available".
     */
    public boolean fromDetailActivity = false;

    /**
     * Dispatches on msg.what: 10, 20 and 40 rebuild a spinner from a parcelable list in the
     * message data, while 30 and 50 navigate away. Each list case builds a parallel list of
     * display strings, so spinner position i always maps to element i of the model list.
     */
    public Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            switch (msg.what) {
                case 10://vendor List
                    // ButterKnife's unbind in onDestroyView sets bound views back to null, so a
                    // reply that arrives after the view is gone is dropped here.
                    if (spnVendor == null) {
                        break;
                    }
                    // The empty list is replaced at once by the one in the message; vendorNames is
                    // built in the same order, so spinner positions match vendorList.
                    vendorList = new ArrayList<>();
                    vendorList = data.getParcelableArrayList("Vendor_list");
                    vendorNames = new ArrayList<>();
                    for (int i = 0; i < vendorList.size(); i++) {
                        vehicleModel = vendorList.get(i);
                        vendorNames.add(vehicleModel.getVendorName());
                    }

                    vendorAdapter = new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_dropdown_item_test, vendorNames);
                    spnVendor.setAdapter(vendorAdapter);
                    break;
                case 20://vehicle name List
                    vehicleNameList = new ArrayList<>();
                    vehicleNameList = data.getParcelableArrayList("Vehicle_name_list");
                    vehicleNameStrings = new ArrayList<>();
                    for (int i = 0; i < vehicleNameList.size(); i++) {
                        vehicleModel = vehicleNameList.get(i);
                        vehicleNameStrings.add(vehicleModel.getVehicleName());
                    }
                    ArrayAdapter vehicleNameAdapter = new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_dropdown_item_test, vehicleNameStrings);
                    if (spnVehicleName != null) {
                        spnVehicleName.setAdapter(vehicleNameAdapter);
                    }
                    Log.d("vehicleName", String.valueOf(vehicleNameStrings));
                    break;
                case 30:// Start new trip response
                    // Builds the next screen's arguments from the returned trip id plus the five
                    // connection values received in onViewCreated.
                    DialogHelper.showSnackbar(getContext(), getString(R.string.error), "Trip Successfully Start", null, null, null, true, false);
                    vehicleTripId = data.getString("starttrip");
                    Log.d(logTag, "response: " + vehicleTripId);
                    Fragment fragment = new CanvasOutScanFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("vehicletripid", vehicleTripId);
                    bundle.putInt("connectionID", connectionId);
                    bundle.putString("connectionscheduleid", connectionScheduleId);
                    bundle.putString("RoutModeid", routeModeId);
                    bundle.putString("invoiceno", invoiceNo);
                    bundle.putString("coloderID", coloderId);
                    fragment.setArguments(bundle);
                    Log.d(logTag, "bundle1: " + bundle);
                    // Passing true is also what this fragment passes for the today's-trips screen
                    // and the vendor-not-available screen.
                    FragmentHelper.replaceFragment(getFragmentManager(), com.karumi.dexter.R.id.container, fragment, true);
                    break;
                case 40://vehicle no list
                    if (spnVehicleNO == null) {
                        break;
                    }
                    // Each entry is labelled with getVehicleName, while onBtnStartNewTripClick
                    // reads getVehicleNo from the same position in vehicleNoList.
                    vehicleModel = new VendorVehicleModel();
                    vehicleNoList = data.getParcelableArrayList("Vehiclenolist");
                    vehicleNoNames = new ArrayList<>();
                    for (int i = 0; i < vehicleNoList.size(); i++) {
                        vehicleModel = vehicleNoList.get(i);
                        vehicleNoNames.add(vehicleModel.getVehicleName());
                    }
                    Log.d(logTag, "vehicleNoName: " + vehicleNoNames);

                    vehicleNoAdapter = new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_dropdown_item_test, vehicleNoNames);
                    spnVehicleNO.setAdapter(vehicleNoAdapter);

                    break;
                case 50:// Show today trip
                    Log.d(logTag, "vendorID: " + vendorId);
                    // The trip list is handed on whole to ShowtodasystripFragment, with the vendor
                    // vehicle id currently selected in spnVehicleName.
                    todayTripList = data.getParcelableArrayList("showtodaystrip");

                    Fragment shoTodasyFragment = new ShowtodasystripFragment();
                    Bundle bundle1 = new Bundle();
                    bundle1.putParcelableArrayList("showtodaystrip", todayTripList);
                    bundle1.putString("vendorvehicalid",vehicleNameList.get(spnVehicleName.getSelectedItemPosition()).getVendorVehicleId());
                    bundle1.putInt("connectionID",connectionId);
                    bundle1.putString("connectionscheduleid",connectionScheduleId);
                    bundle1.putString("RoutModeid",routeModeId);
                    // vendorId is whatever the today's-trips click set, so it is null for a trip
                    // type that hides the vendor row.
                    bundle1.putString("vendorid", vendorId);
                    bundle1.putString("coloderID",coloderId);
                    bundle1.putString("invoiceno",invoiceNo);
                    shoTodasyFragment.setArguments(bundle1);
                    Log.d(logTag, "bundle1: " + bundle1);
                    FragmentHelper.replaceFragment(getFragmentManager(), com.karumi.dexter.R.id.container, shoTodasyFragment, true);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppCompatActivity faActivity = (AppCompatActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_starttrip_lhco,null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // The arguments bundle must be present. A missing int key reads as 0 and a missing string
        // key reads as null, and either is later forwarded unchanged.
        Bundle b = getArguments();
        connectionId = b.getInt("connectionID");
        routeModeId = b.getString("RoutModeid");
        coloderId = b.getString("coloderID");
        invoiceNo = b.getString("invoiceno");
        connectionScheduleId = b.getString("connectionscheduleid");
        Log.d(logTag, "connectionID: " + connectionId+routeModeId+coloderId+invoiceNo+connectionScheduleId);
        txtShowVehicle.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        txtShowTodayTrip.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Starts with the typed-number and amount rows and the number spinner hidden until a trip
        // type is chosen.
        llVehicleNo.setVisibility(View.GONE);
        llAmount.setVisibility(View.GONE);
        spnVehicleNO.setVisibility(View.GONE);
        spnTripType.setAdapter(new ArrayAdapter(getActivity(), R.layout.simple_spinner_dropdown_item_test, tripTypes));
        // Both spinners share this fragment as their listener; onItemSelected tells them apart by
        // view id.
        spnTripType.setOnItemSelectedListener(this);
        spnReason.setAdapter(new ArrayAdapter(getActivity(), R.layout.simple_spinner_dropdown_item_test, reasons));
        spnReason.setOnItemSelectedListener(this);
        // Vehicle names load once, whatever the trip type, because every start-trip path and both
        // fetch methods index vehicleNameList.
        fetchVehicleNames();


        //load vehicle numbers for the selected vendor and vehicle
        txtShowVehicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-null vendorList only shows the vendor list has loaded; fetchVehicleNumbers
                // also needs vehicleNameList from message 20.
                if (vendorList != null) {
                    spnVehicleNO.setVisibility(View.VISIBLE);
                    fetchVehicleNumbers();

                } else {
                    DialogHelper.showSnackbar(getContext(), getString(R.string.error), "Please Select Vendor First", null, null, null, false, true);
                }
            }
        });


        //show today's trips
        txtShowTodayTrip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The vendor id is sent only when the vendor row is visible, which happens for
                // "Vendor Based" or "Coloader". Otherwise it is cleared so the trip query carries
                // no vendor.
                if (llVendor.getVisibility() == View.VISIBLE) {
                    if (vendorList != null) {
                        int vendorPostion = spnVendor.getSelectedItemPosition();
                        vendorId = vendorList.get(vendorPostion).getVendorId();
                    }
                }
                else {
                    vendorId = null;

                }

                fetchTodayTrips();
            }
        });

        imgClearVehicle.setOnClickListener(this);
        imgClearKm.setOnClickListener(this);
        imgClearamount.setOnClickListener(this);


    }

    //api for list of vehicle
    public final void fetchVehicleNames() {
        // The vehicle-name list request takes no payload, so null is passed.
        ApiRequest apiRequest = new VehicleListRequest(true, getActivity(), responseHandler);
        try {
            apiRequest.execute(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //api for list of vehicle no
    public final void fetchVehicleNumbers() {
        vehicleModel = new VendorVehicleModel();
        // Reads the current selections from both spinners, so the vendor and vehicle-name lists
        // must already be loaded and selected.
        vehicleModel.setVendorVehicleId(vehicleNameList.get(spnVehicleName.getSelectedItemPosition()).getVendorVehicleId());
        vehicleModel.setVendorId(vendorList.get(spnVendor.getSelectedItemPosition()).getVendorId());
        ApiRequest apiRequest = new VehicleNoListRequest(true, getActivity(), responseHandler);
        try {
            apiRequest.execute(vehicleModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //api for show today trip
    public final void fetchTodayTrips() {
        LHCOModel lhcoModel = new LHCOModel();
        lhcoModel.setVendorId(vendorId);
        // The trip query always names the selected vehicle; vendorId was set or cleared by the
        // caller.
        lhcoModel.setVendorVehicleId(vehicleNameList.get(spnVehicleName.getSelectedItemPosition()).getVendorVehicleId());
        ApiRequest apiRequest = new TripListRequest(true, getActivity(), responseHandler);
        try {
            apiRequest.execute(lhcoModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //api for vehicle trip start
    @OnClick(R.id.btn_resume)
    public void onBtnStartNewTripClick() {
        // Position 0 is the "-Select-" placeholder, so no trip can start until a real type is
        // chosen.
        if (spnTripType.getSelectedItemPosition() == 0) {
            DialogHelper.showSnackbar(getContext(), getString(R.string.error), "Please select trip type", null, null, null, false, true);
        } else {
            // Market-hired trips are checked in a fixed order: vehicle number present, then its
            // format, then open km, then amount. Only the first failure is shown.
            if (spnTripType.getSelectedItem().equals("Market Hired")) {
                if (TextUtils.isEmpty(edtVehicleNo.getText().toString())) {
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error), "Please enter the vehicle no", null, null, null, false, true);
                } else if (!isValidVehicleNo(edtVehicleNo.getText().toString())) {
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error), "Please enter valid vehicle no", null, null, null, false, true);
                    // An invalid number is cleared so the user retypes it rather than editing it.
                    edtVehicleNo.setText("");
                } else if (TextUtils.isEmpty(edtExtOpenKm.getText().toString())) {
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error), "Please enter open Km", null, null, null, false, true);
                } else if(TextUtils.isEmpty(edtExtAmount.getText().toString())){
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error), "Please enter amount", null, null, null, false, true);

                }else {

                    vehicleModel = new VendorVehicleModel();
                    // A market-hired trip has no vendor, so the vendor id is null while the
                    // vehicle id still comes from the vehicle-name spinner.
                    vehicleModel.setVendorId(null);
                   vehicleModel.setVendorVehicleId(vehicleNameList.get(spnVehicleName.getSelectedItemPosition()).getVendorVehicleId());
                    vehicleModel.setVehicleNo(edtVehicleNo.getText().toString());
                    // The wire value is fixed as "MarketHired", while the trimmed spinner label
                    // goes separately as the trip type name.
                    vehicleModel.setTripType("MarketHired");
                    vehicleModel.setOpenKm(edtExtOpenKm.getText().toString());
                    vehicleModel.setAmount(edtExtAmount.getText().toString());
                    vehicleModel.setTripTypeName(String.valueOf(spnTripType.getSelectedItem()).trim());
                    Log.d(logTag, "vendorVehicleModel1: " + vehicleModel);
                    ApiRequest apiRequest = new StartTripRequest(true, getActivity(), responseHandler);
                    try {
                        apiRequest.execute(vehicleModel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // The selected item is null when the vehicle-number spinner has no adapter or an
                // empty list, for example before the show-vehicle link is used.
                if (spnVehicleNO.getSelectedItem() == null) {
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error), "Please select the vehicle no", null, null, null, false, true);
                } else if (TextUtils.isEmpty(edtExtOpenKm.getText().toString())) {
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error), "Please enter open Km", null, null, null, false, true);
                } else {
                    vehicleModel = new VendorVehicleModel();

                    // Spaces are stripped to form the wire value: "Vendor Based" becomes
                    // "VendorBased", and "Coloader" stays "Coloader".
                    String  type = String.valueOf(spnTripType.getSelectedItem());
                    type = type.replace(" ", "");
                   vehicleModel.setVendorId(vendorList.get(spnVendor.getSelectedItemPosition()).getVendorId());
                    vehicleModel.setVendorVehicleId(vehicleNameList.get(spnVehicleName.getSelectedItemPosition()).getVendorVehicleId());
                    vehicleModel.setVehicleNo(vehicleNoList.get(spnVehicleNO.getSelectedItemPosition()).getVehicleNo());
                    vehicleModel.setTripType(type);
                    vehicleModel.setOpenKm(edtExtOpenKm.getText().toString());
                    // Only market-hired trips send an amount; vendor trips send null.
                    vehicleModel.setAmount(null);
                    vehicleModel.setTripTypeName(String.valueOf(spnTripType.getSelectedItem()).trim());

                    Log.d(logTag, "vendorVehicleModel2 " + vehicleModel);
                    ApiRequest apiRequest = new StartTripRequest(true, getActivity(), responseHandler);
                    try {
                        apiRequest.execute(vehicleModel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    public final boolean isValidVehicleNo(String v) {
        // Accepts two capital letters, a space or hyphen, one or two digits, optional
        // space-separated letter groups, then a space and four digits. For example, "MH 12 AB
        // 1234" matches with " AB" taken by the second optional group, while "mh 12 ab 1234" fails
        // because only capitals are allowed.
        Pattern sPattern = Pattern.compile("^[A-Z]{2}[ -][0-9]{1,2}(?: [A-Z])?(?: [A-Z]*)? [0-9]{4}$");

        // find() behaves as a whole-string match here because the pattern is anchored with ^ and
        // $.
        return sPattern.matcher(v).find();


    }

    @OnClick(R.id.btn_reset)
    public void onBtnTripResetClick() {
        // Returning to the placeholder also re-runs the position-0 branch of onItemSelected when
        // the selection actually changes.
        spnTripType.setSelection(0);
        // The name lists are cleared in place because the adapters hold them; notifyDataSetChanged
        // then empties the spinners while keeping the adapters.
        if (vendorNames != null) {
            vendorNames.clear();
            vendorAdapter.notifyDataSetChanged();
        }
        if (vehicleNoNames != null) {
            vehicleNoNames.clear();
            vehicleNoAdapter.notifyDataSetChanged();
        }
        // Re-enables the trip-type spinner, which onItemSelected locks once a real type is picked.
        spnTripType.setEnabled(true);
        llVehicleNo.setVisibility(View.GONE);
        llAmount.setVisibility(View.GONE);
        edtVehicleNo.setText("");
        edtExtOpenKm.setText("");
        edtExtAmount.setText("");

    }

    @OnClick(R.id.btn_close)
    public void onBtnTripCloseClick() {
        // Close leaves this screen through the activity's normal back handling.
        getActivity().onBackPressed();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        switch (adapterView.getId()) {
            case R.id.spn_trip_type:
                // The placeholder hides every type-specific row and empties the vendor and
                // vehicle-number spinners.
                if (spnTripType.getSelectedItemPosition() == 0) {
                    llVendor.setVisibility(View.GONE);
                    llMarketHiredReason.setVisibility(View.GONE);
                    edtVehicleNo.setVisibility(View.GONE);
                    llVehicleNo.setVisibility(View.GONE);
                    edtExtAmount.setVisibility(View.GONE);
                    llAmount.setVisibility(View.GONE);
                    txtAmount.setVisibility(View.GONE);
                    spnVehicleNO.setVisibility(View.VISIBLE);
                    spnTripType.setEnabled(true);
                    if (vendorNames != null) {
                        vendorNames.clear();
                        vendorAdapter.notifyDataSetChanged();
                    }
                    if (vehicleNoNames != null) {
                        vehicleNoNames.clear();
                        vehicleNoAdapter.notifyDataSetChanged();
                    }

                } else if (spnTripType.getSelectedItemPosition() == 2) {
                    llVendor.setVisibility(View.GONE);
                    llMarketHiredReason.setVisibility(View.VISIBLE);
                    edtVehicleNo.setVisibility(View.VISIBLE);
                    llVehicleNo.setVisibility(View.VISIBLE);
                    edtExtAmount.setVisibility(View.VISIBLE);
                    txtAmount.setVisibility(View.VISIBLE);
                    llAmount.setVisibility(View.VISIBLE);
                    spnVehicleNO.setVisibility(View.GONE);
                    tripType = String.valueOf(spnTripType.getSelectedItem());
                    Log.d("triptype", tripType);
                    spnTripType.setEnabled(false);


                } else if (spnTripType.getSelectedItemPosition() == 1 || spnTripType.getSelectedItemPosition() == 3) {
                    llVendor.setVisibility(View.VISIBLE);
                    llMarketHiredReason.setVisibility(View.GONE);
                    edtVehicleNo.setVisibility(View.GONE);
                    edtExtAmount.setVisibility(View.GONE);
                    txtAmount.setVisibility(View.GONE);
                    spnVehicleNO.setVisibility(View.VISIBLE);
                    tripType = String.valueOf(spnTripType.getSelectedItem());
                    Log.d("triptype", tripType);
                    spnTripType.setEnabled(false);

                    ApiRequest apiRequest = new VendorListRequest(true, getActivity(), responseHandler);
                    try {
                        apiRequest.execute(null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // The reason is compared by its text rather than its position.
            case R.id.spn_reason:
                // Choosing "Vendor not Available" opens another fragment unless this selection was
                // set in onResume on the way back from DetailActivity. That flag stops the same screen
                // from reopening in a loop.
                if (spnReason.getSelectedItem().equals("Vendor not Available")) {
                    if(!fromDetailActivity){
                        Fragment veenderFragment = new VedorNotAvilableFragment();
                        FragmentHelper.replaceFragment(getFragmentManager(), com.karumi.dexter.R.id.container, veenderFragment, true);
                    }
                }else {
                    // Any other reason clears the flag and makes the vehicle number editable
                    // again, undoing what onResume set.
                    fromDetailActivity = false;
                    // Re-enabling also empties the field, so a number prefilled by onResume is not
                    // kept under a different reason.
                    edtVehicleNo.setEnabled(true);
                    edtVehicleNo.setText("");
                    imgClearVehicle.setEnabled(true);
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity context = getActivity();
        // Only a DetailActivity host can prefill. A non-empty screen title is taken as the vehicle
        // number and then cleared, so the prefill happens once per title.
        if(context instanceof DetailActivity){
            if(context != null){
                DetailActivity detailActivity = ((DetailActivity) context);
                String text = detailActivity.getScreenTitle();
                if(!TextUtils.isEmpty(text)){
                    edtVehicleNo.setText(text);
                    // The prefilled number is locked, together with its clear icon, until another
                    // reason is chosen.
                    edtVehicleNo.setEnabled(false);
                    detailActivity.setScreenTitle("");
                    imgClearVehicle.setEnabled(false);
                    // Position 2 is "Vendor not Available"; fromDetailActivity is set alongside it
                    // so that selection does not open VedorNotAvilableFragment again.
                    spnReason.setSelection(2);
                    fromDetailActivity = true;
                }
            }
        }
    }

    @Override
    public void onStart() {
        // Runs before onResume on each start, so the reason begins at the placeholder before any
        // prefill picks index 2.
        super.onStart();
        // Resetting the reason to "-Select-" when the fragment stops makes the next onResume selection
        // count as a change, so the reason spinner fires again.
        spnReason.setSelection(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onViewCreated, which is why handler cases
        // check bound views for null.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        // One listener serves all three clear icons, and each id empties only its own field.
        switch (v.getId()) {
            case R.id.img_clear:
                edtVehicleNo.setText("");
                break;
            case R.id.img_clear_2:
                edtExtOpenKm.setText("");
                break;
            case R.id.img_clear_3:
                edtExtAmount.setText("");
        }

    }
}
