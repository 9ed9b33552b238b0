/*
 * Runs the form for starting a trip on a connection. It reads the connection's details from the
 * fragment arguments and fills the trip-type spinner according to the connection type. It then
 * shows or hides form sections as the trip type changes, and loads vehicle, vehicle-type and
 * cut-off lists through request objects that all answer through responseHandler. Pressing start
 * resolves the trip type, validates the visible inputs in a fixed order and, when an odometer
 * photo is required, uploads it first. Only then does it send a CreateTripRequest, and message 20
 * on the handler moves on to LhcoScanOutFragment. setupViews must run before setupTripTypeSpinner,
 * because it binds the views and reads tripMode, which picks the spinner's options.
 */
package app.quarofen.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.sceens.customview.SquareImageView;
import com.selterix.unified_new_arch.veldafen.lhco.models.NewLHCOModel;
import com.selterix.unified_new_arch.veldafen.lhco.screens.LhcoScanOutFragment;
import com.selterix.unified_new_arch.veldafen.lhco.screens.NewLHCOActivity;
import com.selterix.unified_new_arch.veldafen.tripmanagement.models.VehicleModel;

import app.callback.TextCallback;
import app.callbacks2.RangeListener;
import app.dashboard.hub.fragment.VersionCheckFragment;
import app.helpers.AppUtils;
import app.helpers.DialogHelper;
import app.helpers.NetworkUtils;
import app.helpers.StorageUtils;
import app.veldafen.request.CreateTripRequest;
import app.veldafen.request.GetCutOffRequest;
import app.veldafen.request.VehicleDetailsRequest;
import app.veldafen.request.VehicleTypeRequest;
import app.network.ApiRequest;
import app.search.SearchDialogFragment;
import app.trip.prefs.TripPrefs;
import app.ui.S3ImageUploader;
import app.ui2.AppPreferences;
import app.ui2.FragmentHelper;
import app.ui2.ResourceHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

/**
 * The fragment is its own listener for clicks, touches, spinner selections and range callbacks, so
 * each callback switches on the view or spinner id to tell its sources apart.
 */
public class NewTripFragment extends VersionCheckFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, RangeListener, View.OnTouchListener {
    /**
     * Set by launchCamera before the camera starts. Whether this file exists decides whether
     * captureImage allows a new shot and whether the photo check in submitTripForm passes.
     */
    public File capturedImageFile;
    public RelativeLayout capturedImageLayout;
    public ImageView cancelImageView;
    public SquareImageView capturedImageView;
    public EditText edtOpenKm, edtVehicleNo;
    /**
     * vehicleNo is set only when a vehicle is picked from the list in onRangeChanged. uploadedUrl
     * is set only by the upload task's callback, and openKm is copied from the field just before
     * submission.
     */
    public String connectionName, imageName, openKm, vehicleNo, uploadedUrl,
            scheduleId, invoiceNo, selectedCutOffName,
            tripType, selectedCutOffTime, routeMode;
    public static final String TAG = NewTripFragment.class.getSimpleName();
    /**
     * tripMode is the connection type id from AppPreferences, read in setupViews. tripTypePosition
     * is refreshed from the spinner each time it is used, so it is never stale across selections.
     */
    public int tripMode, connectionId, tripTypePosition;
    public LinearLayout llOpenKm,vehicleSelectLayout, vehicleNoLayout, allButtonsLayout,captureOdoLayout,vehicleTypeLayout,cutOffTimeLayout;
    public Spinner tripTypeSpinner,vehicleTypeSpinner,cutOffSpinner;
    public ArrayList<NewLHCOModel> vehicleTypes;
    public TextView vehicleText;
    public SearchDialogFragment vehicleSearchDialog;
    /**
     * cutOffList is rebuilt on each message 60. vehicleList backs both the search dialog and the
     * index lookup in onRangeChanged.
     */
    public ArrayList<VehicleModel> vehicleList,cutOffList;
    public ArrayList<Integer> cutOffIds;
    /**
     * cutOffNames, cutOffIds and cutOffTimes are parallel lists: index i in each comes from
     * cutOffList entry i, and the cut-off spinner position indexes all three.
     */
    public ArrayList<String> cutOffNames,cutOffTimes,vehicleTypeNames;
    /**
     * captureOdoImage comes from message 10 and decides whether a photo is required and whether
     * the uploaded URL is sent. cutOffPresent comes from message 60 and is passed into the trip
     * model.
     */
    public boolean captureOdoImage,cutOffPresent;
    /**
     * An Integer, so null means no cut-off has been picked; submitTrip sends 0 in that case.
     */
    public Integer selectedCutOffId;
    /**
     * Holds the selected vehicle type's display text from vehicleTypeNames, not a numeric id. At
     * position 0 it holds the placeholder text.
     */
    public String vehicleTypeId;

    /**
     * Every request started in this class reports back here. msg.what picks the branch and the
     * message's data Bundle carries the payload, so the keys read below must match what the
     * request classes put.
     */
    public Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle b = msg.getData();
            switch (msg.what) {
                // vehicle list received
                case 10:
                    vehicleList = new ArrayList<>();
                    vehicleList = b.getParcelableArrayList("vehiclelist");
                    // The photo section is shown only in trip mode 1, even when the response asks
                    // for an odometer image.
                    captureOdoImage=b.getBoolean("capture_odo_image");
                    if(captureOdoImage&&tripMode==1) {
                        captureOdoLayout.setVisibility(View.VISIBLE);
                    }
                    // The early return skips the listener setup when the views are gone, but
                    // vehicleList and captureOdoImage have already been stored.
                    if (vehicleText == null) {
                        return;
                    }
                    // The click listener is installed only after the list arrives, so tapping the
                    // vehicle field before then opens nothing.
                    vehicleText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A fresh dialog is created on each tap and kept in
                            // vehicleSearchDialog so onRangeChanged can dismiss it after a pick.
                            vehicleSearchDialog = new SearchDialogFragment<>();
                            Bundle b = new Bundle();
                            b.putParcelableArrayList("commenlist", vehicleList);
                            b.putString("stitle", "Search Vehicle");
                            b.putInt("tag", 1);
                            int i = 10;
                            vehicleSearchDialog.setArguments(b);
                            // The Bundle is the same object already handed to setArguments, so the
                            // dialog still sees this key.
                            b.putInt("fragmenttype", i);
                            vehicleSearchDialog.show(getChildFragmentManager(), "Connections");
                        }
                    });
                    break;
                // trip started
                case 20:
                    // The int from the response is passed on as a string before navigating away
                    // from this form.
                    String star = String.valueOf(b.getInt("starttrip"));
                    ((NewLHCOActivity) getActivity()).setHubName(star);
                    openScanOutFragment();
                    break;
                // request failed
                case 50:
                    String errorMessage = b.getString("retnMSg");
                    // Shows the server's retnMSg text as an error snackbar; a null message is
                    // passed through unchanged.
                    app.ui2.DialogHelper.showSnackbar(getActivity(), getString(R.string.error), errorMessage, null, null, null, false, true);
                    break;
                // cut-off list received
                case 60:
                    cutOffList = new ArrayList<>();
                    cutOffList = b.getParcelableArrayList("cut_off_list");
                    cutOffPresent=b.getBoolean("is_cut_off_present");
                    // The cut-off section is made visible whenever a list arrives, even an empty
                    // one.
                    cutOffTimeLayout.setVisibility(View.VISIBLE);
                    cutOffNames =new ArrayList<>();
                    cutOffIds=new ArrayList<>();
                    cutOffTimes=new ArrayList<>();
                    // Example: two entries give cutOffNames of size 2, and spinner position 1 then
                    // maps to cutOffIds.get(1) and cutOffTimes.get(1) in onItemSelected.
                    for (int i = 0; i < cutOffList.size(); i++) {
                        cutOffNames.add(cutOffList.get(i).getCutOffTime());
                        cutOffIds.add(cutOffList.get(i).getCutoffId());
                        cutOffTimes.add(cutOffList.get(i).getCutOffDate());
                    }
                    // The spinner shows the getCutOffTime values; the date strings are kept only
                    // for submission.
                    ArrayAdapter<String> cutOffTimesAdapter = new ArrayAdapter<String>(getActivity(), com.selterix.unified_new_arch.R.layout.simple_spinner_dropdown_item_test, cutOffNames);
                    // The lists above are kept even when the spinner is gone, so onItemSelected
                    // can still index them later.
                    if (cutOffSpinner == null) {
                        return;
                    }
                    cutOffSpinner.setAdapter(cutOffTimesAdapter);
                    break;
                // vehicle types received
                case 80:
                    // Goes through the static forwarder into handleVehicleTypes, which rebuilds
                    // the vehicle-type spinner.
                    onVehicleTypesLoaded(NewTripFragment.this, b);
                    break;
                // no cut-off available
                case 70:
                    String retnMSg = b.getString("retnMSg");
                    // Hides the cut-off section; the message text is read but not shown to the
                    // user.
                    cutOffTimeLayout.setVisibility(View.GONE);
                   break ;
            }
        }
    };

    /**
     * Passes scheduleId, connectionId, invoiceNo and routeMode on to the scan-out screen under the
     * same keys this fragment reads in readArguments.
     */
    public final void openScanOutFragment() {
        Fragment fragment = new LhcoScanOutFragment();
        Bundle bundle = new Bundle();
        bundle.putString("connectionscheduleid", scheduleId);
        bundle.putInt("connectionID", connectionId);
        bundle.putString("invoiceno", invoiceNo);
        bundle.putString("RoutMode", routeMode);
        fragment.setArguments(bundle);
        FragmentHelper.replaceFragment(getFragmentManager(), com.karumi.dexter.R.id.container, fragment, true);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent; views are looked up later in onViewCreated via
        // bindViews.
        return inflater.inflate(R.layout.fragment_new_start_trip, null);
    }


    public final void bindClickListeners(@NonNull View view) {
        // Every button here routes to onClick, which tells them apart by view id.
        view.findViewById(R.id.btn_start_new_trip).setOnClickListener(this);
        view.findViewById(R.id.btn_trip_reset).setOnClickListener(this);
        view.findViewById(R.id.img_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_img_capture).setOnClickListener(this);
        view.findViewById(R.id.img_clear).setOnClickListener(this);
        view.findViewById(R.id.img_clear_2).setOnClickListener(this);
    }


    // trip modes: 1 local, 3 linehaul, 5 brooks & bonds
    public final void setupTripTypeSpinner() {
        // A connection type other than 1, 3 or 5 leaves the spinner without an adapter or
        // listener, so onTripTypeChanged never runs and the form sections keep their layout
        // defaults.
        if (tripMode == 1) {
            tripTypeSpinner.setAdapter(new ArrayAdapter<String>(getActivity(), com.selterix.unified_new_arch.R.layout.simple_spinner_dropdown_item_test, ResourceHelper.getStringArray2(getActivity(), R.array.local_trip_type)));
            tripTypeSpinner.setOnItemSelectedListener(this);
        } else if (tripMode == 3) {
            tripTypeSpinner.setAdapter(new ArrayAdapter<String>(getActivity(), com.selterix.unified_new_arch.R.layout.simple_spinner_dropdown_item_test, ResourceHelper.getStringArray2(getActivity(), R.array.linehaul_trip_type)));
            tripTypeSpinner.setOnItemSelectedListener(this);
        } else if (tripMode == 5) {
            tripTypeSpinner.setAdapter(new ArrayAdapter<String>(getActivity(), com.selterix.unified_new_arch.R.layout.simple_spinner_dropdown_item_test, ResourceHelper.getStringArray2(getActivity(), R.array.brooksNbonds_trip_type)));
            tripTypeSpinner.setOnItemSelectedListener(this);
        }
    }

    /**
     * Missing keys leave connectionId at 0 and the strings at null. A null scheduleId would later
     * make Integer.parseInt in submitTrip throw.
     */
    public final void readArguments(@NonNull Bundle bundle) {
        connectionId = bundle.getInt("connectionID");
        connectionName = bundle.getString("connectionname");
        routeMode = bundle.getString("RoutMode");
        scheduleId = bundle.getString("connectionscheduleid");
        invoiceNo = bundle.getString("invoiceno");
    }



    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments the connection fields stay at their defaults, but the views are still
        // set up.
        if (arguments != null) {
            readArguments(arguments);
        }
        setupViews(view);
        setupTripTypeSpinner();
    }

    /**
     * The trip-type spinner gets its selection listener in setupTripTypeSpinner instead. The
     * open-km field gets both click and touch listeners, so touching it can trigger a vehicle-list
     * request from onTouch.
     */
    public final void bindViews(@NonNull View view) {
        tripTypeSpinner =  view.findViewById(R.id.spn_trip_type);
        vehicleTypeLayout =  view.findViewById(R.id.llVehicleType);
        vehicleTypeSpinner =  view.findViewById(R.id.spnVehicleType);
        cutOffSpinner =  view.findViewById(R.id.spn_cut_off);
        vehicleSelectLayout =  view.findViewById(R.id.ll_spn_vehicle);
        vehicleText =  view.findViewById(R.id.spn_vehicle);
        vehicleNoLayout =  view.findViewById(R.id.ll_edt_vehicle_no);
        ImageView imgClear =  view.findViewById(R.id.img_clear);
        llOpenKm =  view.findViewById(R.id.ll_open_km);
        captureOdoLayout =  view.findViewById(R.id.ll_photo_odo);
        LinearLayout llTripListBtn =  view.findViewById(R.id.ll_trip_list);
        ImageView imgClear2 =  view.findViewById(R.id.img_clear_2);
        allButtonsLayout =   view.findViewById(R.id.ll_all_btn);
        cutOffTimeLayout =   view.findViewById(R.id.ll_cut_off_time);
        edtOpenKm =  view.findViewById(R.id.edt_open_km);
        edtVehicleNo =  view.findViewById(R.id.edt_vehicle_no);
        capturedImageLayout = view.findViewById(R.id.rl_captured_image);
        cancelImageView =  view.findViewById(R.id.img_cancel);
        capturedImageView = view.findViewById(R.id.img_captured_km);
        Button btnStartNewTrip =  view.findViewById(R.id.btn_start_new_trip);
        ImageView btnImgCapture =  view.findViewById(R.id.btn_img_capture);
        edtOpenKm.setOnClickListener(this);
        edtOpenKm.setOnTouchListener(this);
        cutOffSpinner.setOnItemSelectedListener(this);
        vehicleTypeSpinner.setOnItemSelectedListener(this);
    }

    public final void setupViews(@NonNull View view) {
        bindViews(view);
        bindClickListeners(view);
        // tripMode must be set before setupTripTypeSpinner runs, since that method picks its
        // string array from this value.
        tripMode = AppPreferences.getInstance(getActivity()).getConnectionTypeId();
    }
    /**
     * Maps spinner positions to layouts: 0 shows the brooks layout in mode 5 and hides everything
     * otherwise, 1 is regular, 2 is vehicle number and 3 is market. Positions above 3 change
     * nothing.
     */
    public final void onTripTypeChanged() {
        tripTypePosition = tripTypeSpinner.getSelectedItemPosition();
        switch (tripTypePosition) {
            case 0:
                if (tripMode == 5) {
                    showBrooksLayout();
                } else {
                    hideAllLayouts();
                }
                break;
            case 1:
                showRegularLayout();
                break;
            case 2:
                showVehicleNoLayout();
                break;
            case 3:
                showMarketLayout();
                break;
        }
    }



    /**
     * Sets the vehicle field to the literal "Select", which submitTripForm and submitTrip compare
     * against to detect that no vehicle was picked, so the three strings must stay identical.
     */
    public final void showRegularLayout() {
            vehicleSelectLayout.setVisibility(View.VISIBLE);
            vehicleNoLayout.setVisibility(View.GONE);
            llOpenKm.setVisibility(View.VISIBLE);
            allButtonsLayout.setVisibility(View.VISIBLE);
            vehicleText.setText("Select");
            // Requests vehicle details for the "regular" trip type; the reply arrives through
            // responseHandler.
            loadVehicleTypes(TRIP_TYPE_LOCAL);
            clearInvalidInputs();
    }

    /**
     * Sends the request from loadCutOffTimes and shows the vehicle-type, vehicle-number, buttons
     * and open-km sections. The vehicle-type spinner's own selection later triggers
     * loadVehicleList.
     */
    public final void showBrooksLayout() {
        loadCutOffTimes();
        vehicleTypeLayout.setVisibility(View.VISIBLE);
        vehicleNoLayout.setVisibility(View.VISIBLE);
        allButtonsLayout.setVisibility(View.VISIBLE);
        llOpenKm.setVisibility(View.VISIBLE);
        clearInvalidInputs();
    }

    /**
     * Same as showVehicleNoLayout, except that it also hides the odometer-photo section. That
     * turns off photoRequired in submitTripForm, because the section is no longer visible.
     */
    public final void showMarketLayout() {
        vehicleSelectLayout.setVisibility(View.GONE);
        vehicleNoLayout.setVisibility(View.VISIBLE);
        llOpenKm.setVisibility(View.VISIBLE);
        allButtonsLayout.setVisibility(View.VISIBLE);
        captureOdoLayout.setVisibility(View.GONE);
        clearInvalidInputs();
    }

    public final void showVehicleNoLayout() {
        vehicleSelectLayout.setVisibility(View.GONE);
        vehicleNoLayout.setVisibility(View.VISIBLE);
        llOpenKm.setVisibility(View.VISIBLE);
        allButtonsLayout.setVisibility(View.VISIBLE);
        clearInvalidInputs();
    }

    /**
     * Executes a VehicleTypeRequest with a null payload; any JSONException is only printed, and
     * nothing is shown to the user.
     */
    public final void loadCutOffTimes() {
        ApiRequest deviceTyperequest = new VehicleTypeRequest(true, getActivity(), responseHandler);
        try {
            deviceTyperequest.execute(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides every input section including the buttons, so no trip can be started from position 0
     * outside mode 5.
     */
    public final void hideAllLayouts() {
        vehicleSelectLayout.setVisibility(View.GONE);
        vehicleNoLayout.setVisibility(View.GONE);
        allButtonsLayout.setVisibility(View.GONE);
        llOpenKm.setVisibility(View.GONE);
        captureOdoLayout.setVisibility(View.GONE);
        clearInvalidInputs();
    }

    /**
     * These strings are sent as the vehicle type in submitTrip, and TRIP_TYPE_LOCAL is also the
     * key for loadVehicleTypes.
     */
    private static final String TRIP_TYPE_LOCAL = "regular";
    private static final String TRIP_TYPE_MARKET = "market";
    private static final String TRIP_TYPE_BROOKS = "brooks-bonds";
    private static final String TRIP_TYPE_COLOADER = "coloader";

    /**
     * Must run before submitTripForm, which passes tripType on. Example: position 0 gives
     * "brooks-bonds" in mode 5 and null otherwise; position 2 gives "market"; position 3 or higher
     * gives "coloader".
     */
    public final void resolveTripType() {
        tripType = null;
        tripTypePosition = tripTypeSpinner.getSelectedItemPosition();
        switch (tripTypePosition) {
            case 0:
                if (tripMode == 5) {
                    tripType = TRIP_TYPE_BROOKS;
                }
                break;
            case 1:
                tripType = TRIP_TYPE_LOCAL;
                break;
            case 2:
                tripType = TRIP_TYPE_MARKET;
                break;
            default:
                tripType = TRIP_TYPE_COLOADER;
                break;
        }
    }

    /**
     * Names the image from the current date and time, and passes 12561 as the request code that
     * onActivityResult checks for.
     */
    public final void launchCamera() {
        String uniqueImageDummy = String.format("%04d", new Random().nextInt(10000));
        imageName = TripPrefs.getCurrentDate() + "_" + TripPrefs.getCurrentTime();
        capturedImageFile = StorageUtils.getFileForType(getContext(), "hub_ops_trip", null, imageName, 1);
        StorageUtils.startBackCameraFragment(this, capturedImageFile, 12561);
    }

    /**
     * Called on every layout switch, so any typed open-km or vehicle number is lost when the trip
     * type changes.
     */
    public final void clearInvalidInputs() {
        if (!AppUtils.isEmptyOrNullString(edtOpenKm.getText().toString())) {
            edtOpenKm.setText("");
        }
        if (!AppUtils.isEmptyOrNullString(edtVehicleNo.getText().toString())) {
            edtVehicleNo.setText("");
        }
    }


    public final void showErrorDialog(String msg) {
        app.ui2.DialogHelper.showSnackbar(getActivity(), getString(R.string.error), msg, null, null, null, false, true);
    }

    /**
     * scheduleId must be a numeric string, because Integer.parseInt throws otherwise. Unset
     * cut-off values are sent as an empty string or 0.
     */
    public final void submitTrip(String openKm, String tripType) {
        NewLHCOModel tripDataModel = new NewLHCOModel();
        tripDataModel.setScheduleMasterId(Integer.parseInt(scheduleId));
        tripDataModel.setRoutMode(routeMode);
        tripDataModel.setConnectionId(connectionId);
        tripDataModel.setConnectionName(connectionName);
        tripDataModel.setVehicleType(tripType);
        tripDataModel.setCutOffPresent(cutOffPresent);
        if (selectedCutOffName == null) {
            tripDataModel.setCutOffTime("");
        } else {
            tripDataModel.setCutOffTime(selectedCutOffName);
        }
        if (selectedCutOffId ==null) {
            tripDataModel.setCutOffId(0);
        } else {
            tripDataModel.setCutOffId(selectedCutOffId);
        }
        if (selectedCutOffTime == null) {
            tripDataModel.setCutOffDate("");
        } else {
            tripDataModel.setCutOffDate(selectedCutOffTime);
        }
        // Uses the vehicle picked from the list only when the select section is visible and a real
        // pick was made; otherwise it falls back to the typed number, which may be empty.
        String selectedVehicle=vehicleText.getText().toString();
        if (vehicleSelectLayout.getVisibility() == View.VISIBLE&&!selectedVehicle.equals("Select")&&!selectedVehicle.equals("")) {
            tripDataModel.setVehicleNo(vehicleNo);
        } else {
            tripDataModel.setVehicleNo(edtVehicleNo.getText().toString());
        }
        tripDataModel.setOpenKm(openKm);
        // Attaches the URL only when the server asked for a photo. In the photo flow uploadedUrl
        // has been set by the upload callback before this runs.
        if (captureOdoImage){
            tripDataModel.setImagePath(uploadedUrl);
        }
        if (tripMode == 5) {
            // Only mode 5 sends the vehicle-type text, which is the display name chosen in the
            // vehicle-type spinner.
            tripDataModel.setVehicleTypeName(vehicleTypeId);
        }
        // The server's answer comes back as message 20 or 50 on responseHandler.
        ApiRequest request = new CreateTripRequest(true, getActivity(), responseHandler);
        try {
            request.execute(tripDataModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void submitTripForm() {
        // In local mode with a required photo, the flow goes through the upload task, and
        // submitTrip runs from onPostExecute only after a successful upload. The vehicle and
        // open-km checks below still run before the upload starts.
        final boolean photoRequired = tripMode == 1 && captureOdoImage
                && captureOdoLayout.getVisibility() == View.VISIBLE;
        // Checks run in a fixed order and stop at the first failure: photo, vehicle pick, vehicle
        // type, vehicle number format, empty open-km, then the AppUtils.isLessThanTen check.
        if (photoRequired && (capturedImageFile == null || !capturedImageFile.exists())) {
                app.ui2.DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.alert_no_image), null, null, null, false, true);
        } else {
                if (vehicleSelectLayout.getVisibility() == View.VISIBLE&&
                        vehicleText.getText().toString().equals("Select")) {
                    app.ui2.DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.pls_select_vehicle), null, null, null, false, true);
                } else {
                    if (vehicleTypeLayout.getVisibility() == View.VISIBLE
                            &&vehicleTypeSpinner.getSelectedItemPosition()==0) {
                        app.ui2.DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.valid_vehicle_type), null, null, null, false, true);
                    }
                    else {
                        if (vehicleNoLayout.getVisibility() == View.VISIBLE
                                && !isValidVehicleNo(edtVehicleNo.getText().toString())) {
                            app.ui2.DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.pls_enter_valid_vehicle_no), null, null, null, false, true);
                        } else {
                            if (AppUtils.isEmptyOrNullString(edtOpenKm.getText().toString())) {
                                showErrorDialog(getString(R.string.plz_enter_open_km));
                            } else {
                                if (AppUtils.isLessThanTen(edtOpenKm.getText().toString())) {
                                    showErrorDialog(getString(R.string.open_km_cannot_less_than_10));
                                } else {
                                    // Stored in the field, because the upload task reads the field
                                    // again after the upload finishes.
                                    openKm = edtOpenKm.getText().toString();
                                    if (photoRequired) {
                                        if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                            // Each press starts a new task, and submission waits
                                            // for its onPostExecute.
                                            new UploadImageTask().execute();
                                        } else {
                                            showErrorAlert(getResources().getString(R.string.err_msg_chk_internet));
                                        }
                                    } else {
                                    submitTrip(openKm, tripType);
                                    if (getActivity() != null) {
                                        ((NewLHCOActivity) getActivity()).setUserId(openKm);
                                    }
                                    }
                                }
                            }
                        }
                    }
                }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled capture, leaves the preview untouched, though
        // capturedImageFile is already set.
        if (requestCode == 12561 && resultCode == Activity.RESULT_OK) {
            final String path = "file:///" + capturedImageFile.getPath();
            // Compresses the file in place before showing it, so the upload later sends the
            // compressed file.
            NetworkUtils.compressImage(capturedImageFile, getActivity());
            capturedImageLayout.setVisibility(View.VISIBLE);
            cancelImageView.setVisibility(View.VISIBLE);
            // Both memory-cache policies are turned off so the preview is read from the file as it
            // now is, not from Picasso's memory cache.
            Picasso.with(getActivity()).load(path).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).placeholder(R.drawable.ic_insert_photo).into(capturedImageView);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Each spinner is identified by its view id because this one listener serves all three
        // spinners.
        switch (parent.getId()) {
            case R.id.spn_trip_type:
                onTripTypeChanged();
                break;
            case R.id.spn_cut_off:
                // Skips cut-off selection until a list has arrived through message 60.
                if (cutOffList != null) {
                    selectedCutOffId=cutOffIds.get(cutOffSpinner.getSelectedItemPosition());
                    selectedCutOffName = cutOffNames.get(cutOffSpinner.getSelectedItemPosition());
                    selectedCutOffTime=cutOffTimes.get(cutOffSpinner.getSelectedItemPosition());
                }
                break;
            case R.id.spnVehicleType:
                // Stores the display name at the chosen position. Only a real type, not position
                // 0, triggers loadVehicleList.
                vehicleTypeId = vehicleTypeNames.get(vehicleTypeSpinner.getSelectedItemPosition());
                if (vehicleTypeSpinner.getSelectedItemPosition()!=0){
                    loadVehicleList();
                }
                break;
        }
    }

    // e.g. "MH 12 AB 1234" or "MH-12 1234"
    public final boolean isValidVehicleNo(String vehicleNumber) {
        String regexStr = "^[A-Z]{2}[ -][0-9]{1,2}(?: [A-Z])?(?: [A-Z]*)? [0-9]{4}$";
        Pattern pattern = Pattern.compile(regexStr);
        Matcher matcher = pattern.matcher(vehicleNumber);
        return matcher.find();

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onRangeChanged(int startIndex, int endIndex) {
        // Only endIndex 1 is treated as a pick, with startIndex as the position in vehicleList;
        // other values do nothing.
        if (endIndex == 1) {
            VehicleModel vehicleModel = vehicleList.get(startIndex);
            vehicleText.setText(vehicleModel.getVehicleNo());
            vehicleNo=vehicleModel.getVehicleNo();
            Log.d(TAG, "vehNo: " + vehicleNo);
            vehicleSearchDialog.dismiss();
            // A vehicle pick also triggers the request in loadVehicleList.
            loadVehicleList();
        }

    }

    /**
     * Sends the connection id and the connection type as a VehicleModel through GetCutOffRequest;
     * replies arrive on responseHandler.
     */
    public final void loadVehicleList() {
        VehicleModel tripModel = new VehicleModel();
        tripModel.setConnectionId(connectionId);
        tripModel.setConnectionType(tripMode);
        ApiRequest request = new GetCutOffRequest(true, getActivity(), responseHandler);
        try {
            request.execute(tripModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A modal dialog with an OK button, unlike showErrorDialog, which shows a snackbar.
     */
    public final void showErrorAlert(String message) {
        DialogHelper.showSingleButtonDialog(getActivity(), getString(R.string.error),
                message, "OK", null, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
    }

    /**
     * Refuses a second capture while the earlier file still exists; removeCapturedImage deletes
     * the file so a new shot is allowed.
     */
    public final void captureImage() {
        if (capturedImageFile != null) {
            if (capturedImageFile.exists()) {
                showErrorAlert(getString(R.string.valid_capture_image));
            } else {
                launchCamera();
            }
        } else {
            launchCamera();
        }
    }
    /**
     * An inner, non-static class, so it reads the fragment's capturedImageFile, vehicleNo, openKm
     * and tripType directly.
     */
    public class UploadImageTask extends AsyncTask<Void, Void, Boolean> implements TextCallback {
        public ProgressDialog progressDialog;
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the upload and blocks the screen with a progress dialog
            // until onPostExecute dismisses it.
            progressDialog = ProgressDialog.show(getActivity(),
                    getResources().getString(
                            R.string.uploading),
                    getResources().getString(
                            R.string.upload_to_server));
        }
        @Override
        public Boolean doInBackground(Void... params) {
            // Runs off the UI thread. The task passes itself as the TextCallback, so the uploader
            // can report the URL through onTextChanged.
            return S3ImageUploader.uploadShipmentImage(getActivity(),
                    capturedImageFile.getPath(), capturedImageFile.getName(),
                    "Loading", vehicleNo, "LocalTripImages",this);
        }
        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            if (result) {
                // Reads the field again after the upload, and uses the tripType resolved when
                // start was pressed.
                openKm=edtOpenKm.getText().toString();
                submitTrip(openKm, tripType);
            } else {
                Toast.makeText(getActivity(), R.string.image_upload_failed, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onTextChanged(String tempUrl) {
            // Stores the URL in the fragment, where submitTrip picks it up as the image path.
            setUploadedUrl(NewTripFragment.this, tempUrl);
            Log.d(TAG, "setURLString: "+getUploadedUrl(NewTripFragment.this));
        }

    }

    /**
     * Deletes the file and restores the placeholder image. This lets captureImage launch the
     * camera again, and it makes the photo check in submitTripForm fail until a new shot is taken.
     */
    public final void removeCapturedImage() {
        File file = new File(capturedImageFile.getPath());
        file.delete();
        capturedImageView.setVisibility(View.VISIBLE);
        capturedImageView.setImageResource(R.drawable.ic_insert_photo);
        cancelImageView.setVisibility(View.GONE);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every touch event on the open-km field, not only a tap, sends a vehicle-list request in
        // this trip type.
        if(isSpecialTripType()){
            loadVehicleList();
            edtOpenKm.requestFocus();
        }
        // Returning false lets the field go on handling the touch as usual, for focus and the
        // cursor.
        return false;
    }

    public final boolean isSpecialTripType() {
        // True only for connection type 3 with spinner position 3; in resolveTripType that
        // position is "coloader".
        return tripMode == 3 && tripTypeSpinner.getSelectedItemPosition() == 3;
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_img_capture:
                captureImage();
                break;
            case R.id.img_cancel:
                removeCapturedImage();
                break;
            case R.id.btn_start_new_trip:
                // The trip type must be resolved before validation, because submitTripForm and the
                // upload task both pass the tripType field on.
                resolveTripType();
                submitTripForm();
                break;
            case R.id.btn_trip_reset:
                // Reset replaces this fragment with a fresh copy, built from the same argument
                // keys readArguments reads, so every typed value, loaded list and captured image
                // reference is dropped. No back-stack entry is added.
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                NewTripFragment reset = new NewTripFragment();
                Bundle b = new Bundle();
                b.putInt("connectionID", connectionId);
                b.putString("connectionname", connectionName);
                b.putString("RoutMode", routeMode);
                b.putString("connectionscheduleid", scheduleId);
                b.putString("invoiceno", invoiceNo);
                reset.setArguments(b);
                ft.replace(com.karumi.dexter.R.id.container, reset);
                ft.commit();
                break;
            case R.id.img_clear:
                if (!TextUtils.isEmpty(edtVehicleNo.getText().toString())) {
                    edtVehicleNo.setText("");
                }
                break;
            case R.id.img_clear_2:
                if (!AppUtils.isEmptyOrNullString(edtOpenKm.getText().toString())) {
                    edtOpenKm.setText("");
                }
                break;
            case R.id.edt_open_km:
                // Tapping the open-km field sends a vehicle-list request.
                loadVehicleList();
                break;
        }
    }

    public final void loadVehicleTypes(String tripType) {
        ApiRequest deviceTyperequest = new VehicleDetailsRequest(true, getActivity(), responseHandler);
        try {
            // The trip-type string is the request payload; any JSONException is only printed.
            deviceTyperequest.execute(tripType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: types "A" and "B" give ["Select Vehicle Type", "A", "B"], so spinner position i
     * maps to vehicleTypes.get(i - 1).
     */
    public final void handleVehicleTypes(Bundle b) {
        vehicleTypes = b.getParcelableArrayList("vehicletype");
        vehicleTypeNames = new ArrayList<>();
        vehicleTypeNames.add(0,"Select Vehicle Type");
        for (int i = 0; i < vehicleTypes.size(); i++) {
            vehicleTypeNames.add(vehicleTypes.get(i).getVehicleTypeName());
        }
        setVehicleTypeAdapter(vehicleTypeNames);
    }

    /**
     * The parameter holds display names, not ids. Setting a new adapter replaces any earlier list.
     */
    public final void setVehicleTypeAdapter(ArrayList<String> vehicleTypeId) {
        ArrayAdapter<String> vehicleTypeAdapter=new ArrayAdapter<String>(getActivity(), com.selterix.unified_new_arch.R.layout.simple_spinner_dropdown_item_test,vehicleTypeId);
        vehicleTypeSpinner.setAdapter(vehicleTypeAdapter);
    }

    public static String getLogTag() {
        return TAG;
    }



    /**
     * These static helpers read or write the fragment's fields on the instance passed in; the
     * setters return the value just assigned.
     */
    public static File getCapturedImageFile(NewTripFragment newTripFragment) {
        return newTripFragment.capturedImageFile;
    }

    public static String getVehicleNo(NewTripFragment newTripFragment) {
        return newTripFragment.vehicleNo;
    }

    public static String getOpenKm(NewTripFragment newTripFragment) {
        return newTripFragment.openKm;
    }

    public static String setOpenKm(NewTripFragment newTripFragment, String openKm) {
        newTripFragment.openKm = openKm;
        return newTripFragment.openKm;
    }

    public static EditText getOpenKmEdit(NewTripFragment newTripFragment) {
        return newTripFragment.edtOpenKm;
    }

    public static String getTripType(NewTripFragment newTripFragment) {
        return newTripFragment.tripType;
    }

    /**
     * Forwards to the instance method with the same arguments, so validation is skipped and the
     * request is sent straight away.
     */
    public static void submitTrip(NewTripFragment newTripFragment, String openKm, String tripType) {
        newTripFragment.submitTrip(openKm, tripType);
    }

    /**
     * Called by responseHandler for message 80.
     */
    public static void onVehicleTypesLoaded(NewTripFragment newTripFragment, Bundle b) {
        newTripFragment.handleVehicleTypes(b);
    }

    public static String getUploadedUrl(NewTripFragment newTripFragment) {
        return newTripFragment.uploadedUrl;
    }

    /**
     * Called by UploadImageTask.onTextChanged; the value is what submitTrip sends as the image
     * path.
     */
    public static String setUploadedUrl(NewTripFragment newTripFragment, String uploadedUrl) {
        newTripFragment.uploadedUrl = uploadedUrl;
        return newTripFragment.uploadedUrl;
    }

    public static int getTripMode(NewTripFragment newTripFragment) {
        return newTripFragment.tripMode;
    }

    public static LinearLayout getCaptureOdoLayout(NewTripFragment newTripFragment) {
        return newTripFragment.captureOdoLayout;
    }
    public static TextView getVehicleText(NewTripFragment newTripFragment) {
        return newTripFragment.vehicleText;
    }

    /**
     * The dialog is created on each vehicle-field tap, so this returns null before the first tap.
     */
    public static SearchDialogFragment getVehicleSearchDialog(NewTripFragment startTripFragment) {
        return startTripFragment.vehicleSearchDialog;
    }

    public static SearchDialogFragment setVehicleSearchDialog(NewTripFragment startTripFragment, SearchDialogFragment vehicleSearchDialog) {
        startTripFragment.vehicleSearchDialog = vehicleSearchDialog;
        return startTripFragment.vehicleSearchDialog;
    }

    public static void openScanOutFragment(NewTripFragment newTripFragment) {
        newTripFragment.openScanOutFragment();
    }

    /**
     * The cut-off accessors use raw ArrayList types, so callers get no element type checks.
     */
    public static ArrayList getCutOffList(NewTripFragment newTripFragment) {
        return newTripFragment.cutOffList;
    }

    public static ArrayList setCutOffList(NewTripFragment newTripFragment, ArrayList arrayList) {
        newTripFragment.cutOffList = arrayList;
        return newTripFragment.cutOffList;
    }

    /**
     * Changes only the flag sent with the trip; the cut-off section's visibility is not touched.
     */
    public static boolean setCutOffPresent(NewTripFragment newTripFragment, boolean b) {
        newTripFragment.cutOffPresent = b;
        return newTripFragment.cutOffPresent;
    }
    public static LinearLayout getCutOffTimeLayout(NewTripFragment newTripFragment) {
        return newTripFragment.cutOffTimeLayout;
    }

    public static ArrayList getVehicleList(NewTripFragment newTripFragment) {
        return newTripFragment.vehicleList;
    }

    /**
     * Replacing the list changes what onRangeChanged indexes. The already installed click listener
     * still holds the list read in message 10.
     */
    public static ArrayList setVehicleList(NewTripFragment newTripFragment, ArrayList vehicleList) {
        newTripFragment.vehicleList = vehicleList;
        return newTripFragment.vehicleList;
    }

    public static boolean isCaptureOdoImage(NewTripFragment newTripFragment) {
        return newTripFragment.captureOdoImage;
    }

    /**
     * Changes what submitTrip sends, but the photo section's visibility, which photoRequired also
     * checks, is not touched.
     */
    public static boolean setCaptureOdoImage(NewTripFragment newTripFragment, boolean captureOdoImage) {
        newTripFragment.captureOdoImage = captureOdoImage;
        return newTripFragment.captureOdoImage;
    }

    public static ArrayList getCutOffIds(NewTripFragment newTripFragment) {
        return newTripFragment.cutOffIds;
    }

    /**
     * The three cut-off lists must stay the same length and order, since one spinner position
     * indexes all of them.
     */
    public static ArrayList setCutOffIds(NewTripFragment newTripFragment, ArrayList arrayList) {
        newTripFragment.cutOffIds = arrayList;
        return newTripFragment.cutOffIds;
    }

    public static ArrayList getCutOffNames(NewTripFragment newTripFragment) {
        return newTripFragment.cutOffNames;
    }

    public static ArrayList setCutOffNames(NewTripFragment newTripFragment, ArrayList arrayList) {
        newTripFragment.cutOffNames = arrayList;
        return newTripFragment.cutOffNames;
    }

    public static ArrayList getCutOffTimes(NewTripFragment newTripFragment) {
        return newTripFragment.cutOffTimes;
    }

    public static ArrayList setCutOffTimes(NewTripFragment newTripFragment, ArrayList arrayList) {
        newTripFragment.cutOffTimes = arrayList;
        return newTripFragment.cutOffTimes;

    }

    /**
     * Returns null until bindViews has run.
     */
    public static Spinner getCutOffSpinner(NewTripFragment newTripFragment) {
        return newTripFragment.cutOffSpinner;
    }

}
