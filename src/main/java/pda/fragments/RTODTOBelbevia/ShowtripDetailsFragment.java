/*
 * Runs the trip screen where a chosen delivery user either closes the open kilometre reading of an
 * existing trip or starts a new, vendor or market-hired trip by handing a bundle to
 * RtoBelbeviaAllocateFragment. Spinner selections arrive in onItemSelected, which shows or hides
 * layout sections and starts vendor and vehicle list requests. Each request is given the shared
 * handler, which fills spinners, parallel id lists and trip fields by message code. The intended
 * order is trip type, then vendor, then vehicle, then start allocation. Values read from the host
 * activity in onViewCreated are copied into every outgoing bundle.
 */
package pda.fragments.RTODTOBelbevia;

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

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

import com.selterix.unified_new_arch.R;

import app.dashboard.hub.fragment.VersionCheckFragment;
import app.callbacks2.RangeListener;
import app.request.ApiRequest;
import app.request.delivery.VendorListRequest;
import app.rto.request.VehicleNumberListRequest;
import app.rto.request.UserTripDetailsRequest;
import app.rto.request.TripCloseKmRequest;
import app.belbevia.VehicleReplacementDialog;
import app.belbevia.RtoBelbeviaAllocateFragment;
import app.ui2.DialogHelper;
import app.ui2.FragmentHelper;
import app.ui2.ResourceHelper;
import app.search.SearchDialogFragment;

import pda.activities.RTODTOBelbeviaActivity;
import pda.models.CreateDRSModel.DelUserNameModel;
import pda.models.CreateDRSModel.VendorNameModel;
import pda.models.RTODTOModel.RTODTOModel;

/**
 * Acts as its own RangeListener for the delivery-user search dialog and as the single
 * item-selected listener for every spinner, telling them apart by view id.
 */
public class ShowtripDetailsFragment extends VersionCheckFragment implements RangeListener, AdapterView.OnItemSelectedListener {

    public static final String TAG = ShowtripDetailsFragment.class.getSimpleName();

    @BindView(R.id.card_view_show_trip_details)
    public CardView cardViewShowTripDetails;
    @BindView(R.id.ll_new_trip)
    public LinearLayout llNewTrip;
    @BindView(R.id.ll_open_km)
    public LinearLayout llOpenKm;
    @BindView(R.id.ll_vendor_list)
    public LinearLayout llVendorList;
    @BindView(R.id.ll_vendor_vehicle)
    public LinearLayout llVendorVehicle;
    @BindView(R.id.ll_btns)
    public LinearLayout llstartAlloctionbtn;
    @BindView(R.id.ll_market_hired)
    public LinearLayout llMarketHired;
    @BindView(R.id.edt_open_km)
    public EditText edtOpenKm;
    @BindView(R.id.edt_close_km)
    public EditText edtCloseKm;
    /**
     * Bound to the spn_delivery_user id but used as a plain TextView; onRangeChanged writes the
     * chosen user's name into it and the clear button resets it to "Select".
     */
    @BindView(R.id.spn_delivery_user)
    public TextView txtDeliveryUser;
    @BindView(R.id.txt_sr_id)
    public TextView txtSrId;
    @BindView(R.id.txt_last_trip_date)
    public TextView txtLastTripDate;
    @BindView(R.id.txt_status)
    public TextView txtStatus;
    @BindView(R.id.edt_new_open_km)
    public EditText edtNewOpenKm;
    @BindView(R.id.edt_vehicle_no)
    public EditText edtVehicleNo;

    @BindView(R.id.spn_reason) public Spinner spnReason;
    @BindView(R.id.spn_trip_type) public Spinner spnTripType;
    @BindView(R.id.spn_trip_type_vendor) public Spinner spnTripTypeVendor;
    @BindView(R.id.spn_vehicle) public Spinner spnVehicle;
    @BindView(R.id.spn_vender) public Spinner spnVender;
    @BindView(R.id.edt_amount) public EditText edtAmount;
    @BindView(R.id.edt_vehicle_number) public EditText edtVehicleNumber;
    @BindView(R.id.edt_vehicle_open_km) public EditText edtVehicleOpenKm;
    @BindView(R.id.ll_main)
    public LinearLayout llMain;
    @BindView(R.id.ll_all_btn)
    public LinearLayout llAllBtn;

    @BindView(R.id.ll_vendor_debit_details)
    public LinearLayout llVendorDebitDetails;
    @BindView(R.id.spn_vehicle_for_vendor_debit_details)
    public Spinner spnVehicleForVendDebitDetails;
    @BindView(R.id.spn_vehicle_no_for_vendor_debit_details)
    public Spinner spnVehicleNoForVendDebitDetails;
    @BindView(R.id.spn_vendor_for_vendor_debit_details)
    public Spinner spnVendorForVendDebitDetails;

    @BindView(R.id.ll_btn_close_reset)
    public LinearLayout llBtnCloseReset;
    @BindView(R.id.ll_show_trip_details)
    public LinearLayout llShowTripDetails;

    //for delivery user
    public int deliveryUserId;
    public String deliveryUserName;
    /**
     * Search dialog that onRangeChanged dismisses once a user is picked; it must be assigned
     * before that callback runs.
     */
    public SearchDialogFragment presenter;
    /**
     * Indexed by the min value that onRangeChanged receives, so its order must match the order the
     * search dialog lists users in.
     */
    public ArrayList<DelUserNameModel> deliveryUserList;

    /**
     * Set in onViewCreated and released in onDestroyView, so the bound views are only usable
     * between those two calls.
     */
    public Unbinder unbinder;
    //adapter for vendor names
    public ArrayAdapter vendorAdapter;
    //holds value of vendor name list
    public ArrayList<VendorNameModel> vendorList;
    //holds value for vendor ID;
    public ArrayList<String> vendorIdList;
    //holds vendor ID value;
    public int vendorId;

    //holds value for vehicle no list for vandor trip details
    public ArrayList<RTODTOModel> vehicleList;
    //holds value for vehicle no ;
    public ArrayList<String> vehicleIdList;
    //holds value for vehicle no;
    public String vehicleNumber;
    //holds value for combo hub type;
    public String combohubType;
    //holds value for client Name;
    public String clientName;
    //holds value for client Id;
    public int clientId;
    //for OpenKM
    public ArrayList<RTODTOModel> tripDetailsList;
    /**
     * Stays 0 until a user-trip-details message sets it, so a new-trip bundle built before details
     * are loaded carries trip_id 0.
     */
    public int tripId = 0;
    //trip type variable
    public int tripType = 0;


    /**
     * Receives request results as Messages whose what code picks a case and whose Bundle holds the
     * parcelable lists; a plain new Handler() binds to the Looper of the thread that creates the
     * fragment.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Results can arrive after onDestroyView has unbound the views, so a missing view
            // means the message is dropped instead of touching null fields.
            if (getView() == null) {
                return;
            }

            Bundle data = msg.getData();

            switch (msg.what) {

                // show the new trip section and its buttons
                case 50:
                    // Opens the new-trip entry area with both button rows so start allocation can
                    // be used.
                    llNewTrip.setVisibility(View.VISIBLE);
                    llAllBtn.setVisibility(View.VISIBLE);
                    llstartAlloctionbtn.setVisibility(View.VISIBLE);
                    break;

                // vendor list loaded
                case 1:
                    // The new list is replaced at once by the bundle's list, so vendorList ends up
                    // as whatever "vendornamelist" held.
                    vendorList = new ArrayList<VendorNameModel>();
                    vendorList = data.getParcelableArrayList("vendornamelist");

                    ArrayList<String> vendorIdNameList = new ArrayList<>();
                    vendorIdList = new ArrayList<>();

                    // A "Select" placeholder at index 0 in both lists keeps spinner positions and
                    // ids aligned; with vendors A (id 7) and B (id 9) the names become [Select, A,
                    // B] and the ids ["0", "7", "9"], so position 2 yields vendorId 9.
                    vendorIdNameList.add(0, "Select");
                    vendorIdList.add("0");
                    for (int i = 0; i < vendorList.size(); i++) {
                        VendorNameModel vendorAccountModel = vendorList.get(i);
                        vendorIdNameList.add(vendorAccountModel.getVendorName());
                        vendorIdList.add(vendorAccountModel.getVehicleVendorId()+"");

                    }

                    Log.d("list","vendorlist"+vendorList.toString());
                    Log.d("list","vehiclevendoridlist"+vendorIdList.toString());
                    // One adapter backs both vendor spinners, so both show the same list and both
                    // map positions through the same vendorIdList.
                    vendorAdapter = new ArrayAdapter<String>(getActivity(),
                            R.layout.simple_spinner_dropdown_item_test, vendorIdNameList);
                    spnVender.setAdapter(vendorAdapter);
                    spnVender.setOnItemSelectedListener(ShowtripDetailsFragment.this);

                    spnVendorForVendDebitDetails.setAdapter(vendorAdapter);
                    spnVendorForVendDebitDetails.setOnItemSelectedListener(ShowtripDetailsFragment.this);
                break;

                // vehicle number list loaded
                case 60:

                    // Built the same way as the vendor case: index 0 is "Select" with id "0", and
                    // each later position pairs getVehicleNameNo for display with getVehicleNo as
                    // the stored value.
                    vehicleList = new ArrayList<RTODTOModel>();
                    vehicleList = data.getParcelableArrayList("Vehiclenolist");
                    ArrayList<String> vehicleNoList = new ArrayList<>();
                    vehicleIdList = new ArrayList<>();
                    vehicleNoList.add(0, "Select");
                    vehicleIdList.add("0");
                    for (int i = 0; i < vehicleList.size(); i++) {
                        RTODTOModel model = vehicleList.get(i);
                        vehicleNoList.add(model.getVehicleNameNo());
                        vehicleIdList.add(model.getVehicleNo()+"");
                    }

                    Log.d(TAG, "vehicleNoList" + vehicleIdList.toString());
                    ArrayAdapter adapter = new ArrayAdapter<String>(getActivity(),
                            R.layout.simple_spinner_dropdown_item_test, vehicleNoList);
                    spnVehicle.setAdapter(adapter);
                    spnVehicle.setOnItemSelectedListener( ShowtripDetailsFragment.this);

                    // Both vehicle spinners share this adapter and vehicleIdList, so a selection
                    // in either sets vehicleNumber from the same list.
                    spnVehicleNoForVendDebitDetails.setAdapter(adapter);
                    spnVehicleNoForVendDebitDetails.setOnItemSelectedListener( ShowtripDetailsFragment.this);
                    break;

                // trip close km updated
                case 40:
                    // Runs after a close-km update has gone through; the new-trip section is shown
                    // again only when trip type position 1 is still selected.
                    DialogHelper.showSnackbar( getContext(),
                            getString( R.string.error ), "Trip Update Successfully", null, null, null, true, false );
                    if (spnTripType.getSelectedItemPosition() == 1){
                        llNewTrip.setVisibility( View.VISIBLE );
                    }else {
                        llNewTrip.setVisibility( View.GONE );
                    }
                    // Start-allocation buttons come back after every update, whichever trip type
                    // is selected.
                    llstartAlloctionbtn.setVisibility( View.VISIBLE );
                    break;

                // user trip details loaded
                case 30:
                    cardViewShowTripDetails.setVisibility( View.VISIBLE );
                    // Every non-null entry overwrites the same text fields and tripId, so the last
                    // non-null entry in the list is the one shown and later closed.
                    tripDetailsList = new ArrayList<>();
                    tripDetailsList = data.getParcelableArrayList("usertripdetails");
                    RTODTOModel userTripDetailsModel;
                    for (int i = 0; i < tripDetailsList.size(); i++) {
                        userTripDetailsModel = tripDetailsList.get(i);
                        if (userTripDetailsModel != null) {
                            txtSrId.setText(userTripDetailsModel.getDeliveryUserID() + "");
                            txtLastTripDate.setText(userTripDetailsModel.getDate());
                            txtStatus.setText(userTripDetailsModel.getStatus());
                            // Filling edtOpenKm here is what lets onBtnUpdateTripClick pass its
                            // "show trip details first" check.
                            edtOpenKm.setText(userTripDetailsModel.getOpenKM() + "");
                            tripId = userTripDetailsModel.getTripID();
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void onRangeChanged(int min, int max) {
        // Only max == 1 is treated as a pick; min is then the index into deliveryUserList, and the
        // user id, name and label are all taken from that entry.
        if (max == 1) {
            DelUserNameModel delUserObj = deliveryUserList.get(min);
            txtDeliveryUser.setText(delUserObj.getDelUserName());
            deliveryUserId = delUserObj.getDelUserId();
            deliveryUserName = delUserObj.getDelUserName();
            presenter.dismiss();
        }
    }

    public final void fetchVehicleList() {
        // Sends the current vendorId, so it must be called only after vendorId is set from a
        // vendor spinner; the handler is passed so the result can be posted back to this fragment.
        ApiRequest apiRequest = new VehicleNumberListRequest(true, getActivity(), handler);
        try {
            apiRequest.execute( vendorId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void fetchVendorList() {
        // Sends no payload; called both when trip type position 2 is chosen and from the vendor
        // debit vehicle spinner.
        ApiRequest apiRequest = new VendorListRequest( true, getActivity(), handler);
        try {
            apiRequest.execute( null );
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final boolean isValidVehicleNumber(String vehicleNo) {
        // Needs two capital letters, a space or hyphen, one or two digits, optional
        // space-separated letter groups and a final space plus four digits; "AB 12 C 1234", "AB-1
        // 1234" and "AB 12 CD 1234" pass, while lowercase letters or a missing last space fail.
        Pattern pattern = Pattern.compile( "^[A-Z]{2}[ -][0-9]{1,2}(?: [A-Z])?(?: [A-Z]*)? [0-9]{4}$" );
        Matcher matcher = pattern.matcher( vehicleNo );

        // Both ends of the pattern are anchored, so find() only succeeds when the whole string
        // matches.
        if (matcher.find()) {
            return true;
        } else {
            return false;
        }
    }

    public final boolean isValidKm(String km){
        // Accepts readings of 10 or more, so "9" fails and "10" passes; Integer.parseInt throws
        // NumberFormatException on empty or non-numeric text, which is why callers check for empty
        // text first.
        if (Integer.parseInt(km) >= 10) {
            return true;
        }  else {
            return false;
        }
    }

    public final boolean validateMarketHireForm() {

        // Position 0 of every array-backed spinner is treated as "nothing chosen", and the checks
        // stop at the first failure, each showing its own snackbar.
        if (spnReason.getSelectedItemPosition() == 0) {
            DialogHelper.showSnackbar( getActivity(),
                    getString( R.string.error ),
                    getString( R.string.pls_select_reason_market_hire ), null, null, null, false, true );
            return false;
        }

        if (TextUtils.isEmpty( edtAmount.getText().toString() )) {
            DialogHelper.showSnackbar( getActivity(),
                    getString( R.string.error ),
                    getString( R.string.plz_enter_amount ), null, null, null, false, true );

            return false;
        }

        // Length is counted in characters, so "1234567" is rejected; six characters at most also
        // keeps the later Integer.parseInt of the amount inside int range when the text is all
        // digits.
        if (edtAmount.getText().toString().length() > 6) {
            DialogHelper.showSnackbar( getActivity(),
                    getString( R.string.error ),
                    getString( R.string.plz_enter_valid_amount ), null, null, null, false, true );

            return false;
        }

        if (TextUtils.isEmpty( edtVehicleNumber.getText().toString() )) {
            DialogHelper.showSnackbar( getActivity(),
                    getString( R.string.error ),
                    getString( R.string.plz_enter_vehicle_no ), null, null, null, false, true );
            return false;
        }

        if (!isValidVehicleNumber( edtVehicleNumber.getText().toString() )) {
            DialogHelper.showSnackbar( getActivity(),
                    getString( R.string.error ),
                    getString( R.string.pls_enter_valid_vehicle_no ), null, null, null, false, true );
            return false;
        }
        // Only emptiness is checked for the market-hire open km; the isValidKm lower bound is
        // applied in the vendor form and the new-trip branch.
        if (TextUtils.isEmpty( edtVehicleOpenKm.getText().toString() )) {
            DialogHelper.showSnackbar( getActivity(),
                    getString( R.string.error ),
                    getString( R.string.plz_enter_open_km ), null, null, null, false, true );
            return false;
        }

        return true;
    }

    public final boolean validateVendorTripForm() {

        // Both spinner positions are checked before the vehicleList null test, so an unloaded list
        // is reported only once a vehicle position other than 0 has been chosen.
        if (spnVender.getSelectedItemPosition() == 0) {
            DialogHelper.showSnackbar( getActivity(),
                    getString( R.string.error ),
                    getString( R.string.pls_select_vendor ), null, null, null, false, true );
            return false;
        }

        if (spnVehicle.getSelectedItemPosition() == 0) {
            DialogHelper.showSnackbar( getActivity(),
                    getString( R.string.error ),
                    getString( R.string.pls_select_vehicle ), null, null, null, false, true );
            return false;
        }
        if(vehicleList == null){
            DialogHelper.showSnackbar( getActivity(),
                    getString( R.string.error ),
                    getString( R.string.please_select_vehicle ), null, null, null, false, true );
            return false;
        }

        if (TextUtils.isEmpty( edtVehicleOpenKm.getText().toString() )) {
            DialogHelper.showSnackbar( getActivity(),
                    getString( R.string.error ),
                    getString( R.string.plz_enter_open_km ), null, null, null, false, true );
            return false;
        }
        // Runs after the empty check so that isValidKm never parses an empty string.
        if (!isValidKm(edtVehicleOpenKm.getText().toString())){
            DialogHelper.showSnackbar( getActivity(),
                    getString( R.string.error ),
                    getString( R.string.enter_km_validation ), null, null, null, false, true );
            return false;
        }

        return true;
    }

    public final void setupSpinners() {

        // All three spinners send their changes to this fragment's onItemSelected, which tells
        // them apart by view id.
        spnTripType.setAdapter(new ArrayAdapter(getActivity(),
                R.layout.simple_spinner_dropdown_item_test, ResourceHelper.getStringArray2( getActivity(), R.array.dto_rto_trip_type )));
        spnTripType.setOnItemSelectedListener( this );

        spnTripTypeVendor.setAdapter( new ArrayAdapter( getActivity(),
                R.layout.simple_spinner_dropdown_item_test, ResourceHelper.getStringArray2( getActivity(), R.array.dto_rto_trip_type_vendor)));
        spnTripTypeVendor.setOnItemSelectedListener( this );

        spnReason.setAdapter( new ArrayAdapter( getActivity(),
                R.layout.simple_spinner_dropdown_item_test, ResourceHelper.getStringArray2( getActivity(), R.array.dto_rto_market_hired_reason)));
        spnReason.setOnItemSelectedListener( this );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent returns a detached view that the fragment manager attaches;
        // the root's layout_ attributes are then not applied from a parent.
        return inflater.inflate( R.layout.fragment_showtrip_details, null );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife clears the bound view fields here, and any handler message that arrives
        // later is then stopped by the getView() check.
        this.unbinder.unbind();
    }

    @OnClick(R.id.btn_clear)
    public void onBtnClearClick() {

        // Only the label is reset; deliveryUserId and deliveryUserName keep their last values.
        txtDeliveryUser.setText( "Select" );
        // If the position actually changes, the spinner calls onItemSelected, which hides the
        // button rows and sets tripType back to 0.
        spnTripType.setSelection( 0 );
        cardViewShowTripDetails.setVisibility( View.GONE );
        llNewTrip.setVisibility( View.GONE );

    }

    @OnClick(R.id.btn_close)
    public void onBtnCloseClick() {
        // Leaves the screen through the activity's back handling rather than removing the fragment
        // directly.
        getActivity().onBackPressed();
    }


    @OnClick(R.id.btn_show_trip_details)
    public void onBtnShowTripDetailsClick() {
        // Position 0 is the placeholder, so details are requested only after a real trip type is
        // chosen.
        if (spnTripType.getSelectedItemPosition() == 0) {
            DialogHelper.showSnackbar( getContext(), getString( R.string.error ), "Please Select TripType ", null, null, null, false, true );
        } else {
            RTODTOModel model = new RTODTOModel();
            model.setDeliveryUserID(deliveryUserId);
            // The trip type is sent as the spinner's displayed text, not as its position.
            model.setTripType(spnTripType.getSelectedItem() + "");
            ApiRequest apiRequest = new UserTripDetailsRequest(true, getActivity(), handler);
            try {
                apiRequest.execute(model);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    @OnClick(R.id.btn_update_trip)
    public void onBtnUpdateTripClick() {

        // Checks run in order: close km present, open km present (which only happens once trip
        // details are loaded), then close km strictly greater; with open 1200, a close of 1200 is
        // rejected and 1250 is sent.
        if (TextUtils.isEmpty( edtCloseKm.getText().toString() )) {
            DialogHelper.showSnackbar( getContext(), getString( R.string.error ), "Please enter close KM", null, null, null, false, true );
        } else if (TextUtils.isEmpty( edtOpenKm.getText().toString() )) {
            DialogHelper.showSnackbar( getContext(), getString( R.string.error ), "Please show trip details first", null, null, null, false, true );
        } else if(Integer.parseInt( edtCloseKm.getText().toString()) <= Integer.parseInt( edtOpenKm.getText().toString())){
            DialogHelper.showSnackbar( getContext(), getString( R.string.error ), "close Km should be greater than open Km ", null, null, null, false, true );
        }
        else {
            // The update carries the trip id from the last details load together with both
            // readings parsed from the edit texts.
            RTODTOModel model = new RTODTOModel();
            model.setTripID(tripId);
            model.setOpenKM(Integer.parseInt(edtOpenKm.getText().toString()));
            model.setCloseKM(Integer.parseInt(edtCloseKm.getText().toString()));

            ApiRequest apiRequest = new TripCloseKmRequest(true, getActivity(), handler);
            try {
                apiRequest.execute(model);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public final void showVendorDebitDetails() {
    }

    @OnClick(R.id.btn_close_vehicle)
    public void onBtnCloseVehicleClick() {

    }

    @OnClick(R.id.btn_clear_vehicle)
    public void onBtnClearVehicleClick() {

    }

    @OnClick(R.id.btn_vehicle_replacement)
    public void onBtnVehicleReplacementClick() {
        // tripType comes from spnTripType, so the dialog opens only after position 1 or 2 has been
        // chosen.
        if (tripType == 0){
            DialogHelper.showSnackbar( getActivity(),
                    getString( R.string.error ),
                    getString( R.string.trip_type_error ), null, null, null, false, true );
        }else {

        VehicleReplacementDialog vehicleReplacementDialog = new VehicleReplacementDialog();
            Bundle bundle = new Bundle();
            // The dialog gets the trip type and the current vendorId, which is 0 unless a vendor
            // was selected.
            bundle.putInt("triptype",tripType);
            bundle.putInt( "vendorid",vendorId );
            vehicleReplacementDialog.setArguments(bundle);
            Log.d(TAG, "onBtnVehicleReplacementClick: "+bundle);
            // Request code 400 lets the dialog deliver its result back to this fragment through
            // the target-fragment mechanism.
            vehicleReplacementDialog.setTargetFragment(ShowtripDetailsFragment.this, 400);
            vehicleReplacementDialog.show(getActivity().getSupportFragmentManager(), "vehicle_replacement_frag");
        }
    }

    @OnClick(R.id.btn_vendor_start_allocation)
    public void onBtnVendorStartAllocationClick() {

        Fragment fragment = new RtoBelbeviaAllocateFragment();
        Bundle bundle = new Bundle();

        // The vendor section is checked first, so when both it and the new-trip section are
        // visible, the vendor rules apply.
        if (llVendorList.getVisibility() == View.VISIBLE) {

            // spnTripTypeVendor position 1 uses the vendor/vehicle spinners and position 2 uses
            // the market-hire form; position 0 only shows an error.
            if (spnTripTypeVendor.getSelectedItemPosition() == 0) {
                DialogHelper.showSnackbar( getActivity(),
                        getString( R.string.error ),
                        getString( R.string.pls_select_vendor_trip_type ), null, null, null, false, true );

            } else if (spnTripTypeVendor.getSelectedItemPosition() == 1) {
                if (validateVendorTripForm()) {

                    bundle.putInt("client_id",clientId);
                    bundle.putString("client_name",clientName);
                    bundle.putString("combohubtype",combohubType);
                    bundle.putString("delivery_user_name",deliveryUserName);
                    bundle.putInt("delivery_user_id",deliveryUserId);
                    // Parsing is safe here only because validateVendorTripForm has already
                    // rejected empty text and values below 10.
                    bundle.putInt("open_km",Integer.parseInt(edtVehicleOpenKm.getText().toString()));
                    bundle.putInt("vendorid",vendorId);
                    // vehicleNumber is the id value taken from vehicleIdList when a vehicle
                    // spinner item was chosen, not the text the spinner displays.
                    bundle.putString("vehiclenumber",vehicleNumber);
                    bundle.putInt("trip_id",tripId);

                    Log.d(TAG, "onItemSelected: " + bundle.toString());
                    fragment.setArguments( bundle );
                    FragmentHelper.replaceFragment(getFragmentManager(), R.id.container, fragment, true);

                }
            } else if (spnTripTypeVendor.getSelectedItemPosition() == 2){
                if (validateMarketHireForm()){

                    bundle.putInt("client_id",clientId);
                    bundle.putString("client_name",clientName);
                    bundle.putString("combohubtype",combohubType);
                    bundle.putString("delivery_user_name",deliveryUserName);
                    bundle.putInt("delivery_user_id",deliveryUserId);
                    bundle.putInt("open_km",Integer.parseInt(edtVehicleOpenKm.getText().toString()));
                    bundle.putInt("vendorid",vendorId);
                    // Market hire takes the typed vehicle number and adds an amount key that the
                    // other two bundles do not have.
                    bundle.putString("vehiclenumber",edtVehicleNumber.getText().toString());
                    bundle.putInt("trip_id",tripId);
                    bundle.putInt("amount",Integer.parseInt(edtAmount.getText().toString()) );

                    Log.d(TAG, "onItemSelected: " + bundle.toString());
                    fragment.setArguments( bundle );
                    FragmentHelper.replaceFragment(getFragmentManager(), R.id.container, fragment, true);

                }
            }
        } else if (llNewTrip.getVisibility() == View.VISIBLE) {

            // The new-trip checks run km first and then vehicle number, stopping at the first
            // failure; a valid case is open km "150" with vehicle "AB 12 C 1234".
            if (TextUtils.isEmpty( edtNewOpenKm.getText().toString() )) {
                DialogHelper.showSnackbar( getContext(), getString( R.string.error ), "Please enter open KM", null, null, null, false, true );
            } else if (!isValidKm(edtNewOpenKm.getText().toString())){
                DialogHelper.showSnackbar( getActivity(),
                        getString( R.string.error ),
                        getString( R.string.enter_km_validation ), null, null, null, false, true );
            } else if (TextUtils.isEmpty( edtVehicleNo.getText().toString() )) {
                DialogHelper.showSnackbar( getContext(), getString( R.string.error ), "Please enter vehicleNo", null, null, null, false, true );
            }else if (!isValidVehicleNumber( edtVehicleNo.getText().toString())){
                DialogHelper.showSnackbar( getContext(), getString( R.string.error ), "Please enter valid vehicleNo", null, null, null, false, true );

            }else {


                // The same keys as the vendor bundles are used, with the open km and vehicle
                // number taken from the new-trip fields.
                bundle.putInt("client_id", clientId);
                bundle.putString("client_name", clientName);
                bundle.putString("combohubtype", combohubType);
                bundle.putString("delivery_user_name", deliveryUserName);
                bundle.putInt("delivery_user_id", deliveryUserId);
                bundle.putInt("open_km", Integer.parseInt(edtNewOpenKm.getText().toString()));
                bundle.putInt("vendorid", vendorId);
                bundle.putString("vehiclenumber", edtVehicleNo.getText().toString());
                bundle.putInt("trip_id", tripId);

                fragment.setArguments(bundle);
                FragmentHelper.replaceFragment(getFragmentManager(), R.id.container, fragment, true);
                // After navigating away, the start-allocation row is hidden so that returning to
                // this screen does not offer it until a later update or selection shows it again.
                llstartAlloctionbtn.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        // Every spinner shares this listener, so the view id decides which branch runs.
        int id = adapterView.getId();

        switch (id) {
            case R.id.spn_reason:
                // Reason position 2 is the only one that opens the vendor debit details section.
                if (spnReason.getSelectedItemPosition()== 2){
                    llVendorDebitDetails.setVisibility( View.VISIBLE );
                    showVendorDebitDetails();
                }else {
                    llVendorDebitDetails.setVisibility( View.GONE );
                }
                break;

            case R.id.spn_trip_type_vendor:
                // Vendor-trip position 1 shows the vendor vehicle spinners and position 2 the
                // market-hire fields; both show open km and the start button, and any other
                // position hides all four.
                if (spnTripTypeVendor.getSelectedItemPosition() == 1) {
                    llVendorVehicle.setVisibility( View.VISIBLE );
                    llMarketHired.setVisibility(View.GONE);
                    llstartAlloctionbtn.setVisibility(View.VISIBLE);
                    llOpenKm.setVisibility(View.VISIBLE);
                }else if (spnTripTypeVendor.getSelectedItemPosition() == 2) {
                    llVendorVehicle.setVisibility(View.GONE);
                    llMarketHired.setVisibility(View.VISIBLE);
                    llstartAlloctionbtn.setVisibility(View.VISIBLE);
                    llOpenKm.setVisibility(View.VISIBLE);
                }else {
                    llVendorVehicle.setVisibility(View.GONE);
                    llMarketHired.setVisibility(View.GONE);
                    llstartAlloctionbtn.setVisibility(View.GONE);
                    llOpenKm.setVisibility(View.GONE);
                }
                break;


            case R.id.spn_trip_type:
                // Position 0 hides the action rows and clears tripType, which blocks vehicle
                // replacement.
                if (spnTripType.getSelectedItemPosition() == 0){
                    llAllBtn.setVisibility(View.GONE);
                    llVendorList.setVisibility(View.GONE);
                    llstartAlloctionbtn.setVisibility(View.GONE);
                    tripType = 0;
                }else  if (spnTripType.getSelectedItemPosition() == 1) {
                    llAllBtn.setVisibility( View.VISIBLE );
                    llVendorList.setVisibility( View.GONE );
                    llstartAlloctionbtn.setVisibility(View.GONE);
                    // Choosing position 1 clears the km and vehicle entry fields so values from a
                    // previous trip are not sent again.
                    edtOpenKm.setText( "" );
                    edtVehicleNo.setText( "" );
                    edtNewOpenKm.setText( "" );
                    edtVehicleNumber.setText( "" );
                    edtVehicleOpenKm.setText( "" );
                    tripType = 1;

                } else if (spnTripType.getSelectedItemPosition() == 2) {
                    // Position 2 replaces the trip details and new-trip areas with the vendor
                    // section and requests the vendor list at once.
                    cardViewShowTripDetails.setVisibility(View.GONE);
                    llNewTrip.setVisibility(View.GONE);
                    llAllBtn.setVisibility(View.VISIBLE);
                    llVendorList.setVisibility(View.VISIBLE);
                    llMarketHired.setVisibility( View.GONE );
                    tripType = 2;
                    fetchVendorList();

                }
                break;

            case R.id.spn_vender:
                // Position 0 is the placeholder, and the id lookup needs vendorIdList, which
                // exists only after a vendor list message has arrived.
                if (spnVender.getSelectedItemPosition() != 0) {
                    if (vendorIdList != null){
                        // The position is used directly as an index, which relies on the "0"
                        // placeholder kept at index 0 of vendorIdList.
                        vendorId = Integer.parseInt( vendorIdList.get( spnVender.getSelectedItemPosition() ) );

                        Log.d(TAG, "onItemSelected: "+vendorId );
                        fetchVehicleList();
                    }

                }

                break;

            case R.id.spn_vehicle_for_vendor_debit_details:
                // Every selection on this spinner, including position 0, requests the vendor list
                // again.
                fetchVendorList();
                break;

            case R.id.spn_vendor_for_vendor_debit_details:
                // Follows the same rule as spn_vender and writes the same vendorId field, so
                // whichever vendor spinner changed last decides the vehicle list that is fetched.
                if (spnVendorForVendDebitDetails.getSelectedItemPosition() != 0) {
                    if (vendorIdList != null) {
                        vendorId = Integer.parseInt( vendorIdList.get( spnVendorForVendDebitDetails.getSelectedItemPosition() ) );
                        Log.d( TAG, "onItemSelected: " + vendorId );
                        fetchVehicleList();
                    }
                }
                break;

            case R.id.spn_vehicle_no_for_vendor_debit_details:
                if (spnVehicleNoForVendDebitDetails.getSelectedItemPosition() != 0) {
                    if (vehicleIdList != null) {
                        // Stores the id string from vehicleIdList at the selected position;
                        // position 0 leaves the earlier vehicleNumber unchanged.
                        vehicleNumber = vehicleIdList.get( spnVehicleNoForVendDebitDetails.getSelectedItemPosition() );
                        Log.d( TAG, "onItemSelected: " + vehicleNumber );
                    }
                }

                break;

            case R.id.spn_vehicle:
                if (spnVehicle.getSelectedItemPosition() != 0) {
                    if (vehicleIdList != null) {
                        // Same lookup as the debit-details vehicle spinner; both write the one
                        // vehicleNumber field that the vendor bundle sends.
                        vehicleNumber = vehicleIdList.get( spnVehicle.getSelectedItemPosition() );
                        Log.d( TAG, "onItemSelected: " + vehicleNumber );
                    }
                }

                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated( view, savedInstanceState );
        // Binding must come before setupSpinners and the visibility call, because both use bound
        // view fields.
        this.unbinder = ButterKnife.bind(this, view);

        setupSpinners();
        //for vendor details
        llVendorList.setVisibility( View.GONE );
        // This cast assumes the host activity is RTODTOBelbeviaActivity; any other host throws
        // ClassCastException.
        if (getActivity() != null) {
            // These values are read once here and copied into every allocation bundle;
            // deliveryUserId and deliveryUserName set here are later overwritten by a pick in
            // onRangeChanged.
            combohubType = ((RTODTOBelbeviaActivity) getActivity()).getDateFilter();
            clientName = ((RTODTOBelbeviaActivity) getActivity()).getBelbeviaId();
            clientId = ((RTODTOBelbeviaActivity) getActivity()).getScanCount();
            deliveryUserId = ((RTODTOBelbeviaActivity) getActivity()).getStatusCode();
            deliveryUserName = ((RTODTOBelbeviaActivity) getActivity()).getBelbeviaNumber();

        }
    }
}
