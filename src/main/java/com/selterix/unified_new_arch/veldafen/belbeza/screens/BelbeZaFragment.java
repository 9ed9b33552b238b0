/*
 * Fragment screen that loads a list of trips, lets the user pick a vehicle through a search
 * dialog, enter a closing kilometre reading and, when required, photograph the odometer before a
 * close request is sent. The handler given to both requests takes message 10, which carries the
 * trip list and the flag that decides whether a photo is required, and message 20, which carries
 * an error text. Picking a row in the dialog comes back through onRangeChanged, which copies that
 * trip's id, vehicle, vendor and connection into fields and reveals the detail views. When a photo
 * is required, the close button first runs UploadImageTask, whose callback stores the uploaded URL
 * in photoUrl before the close request is submitted; otherwise the request is submitted at once.
 */
package com.selterix.unified_new_arch.veldafen.belbeza.screens;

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
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.sceens.customview.SquareImageView;
import com.selterix.unified_new_arch.veldafen.belbeza.models.LocalTripModel;

import app.callback.TextCallback;
import app.ui.S3ImageUploader;
import app.network.ApiRequest;
import app.trip.prefs.TripPrefs;
import app.helpers.AppUtils;
import app.helpers.DialogHelper;
import app.helpers.NetworkUtils;
import app.helpers.StorageUtils;
import app.dashboard.hub.fragment.VersionCheckFragment;
import app.belbeza.CloseLocalTripRequest;
import app.belbeza.LocalTripListRequest;
import app.callbacks2.RangeListener;
import app.search.SearchDialogFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONException;

public class BelbeZaFragment extends VersionCheckFragment implements View.OnClickListener, RangeListener{
    @BindView(R.id.ll_main)
    LinearLayout llMain;
    @BindView(R.id.ll_details)
    LinearLayout llDetails;
    @BindView(R.id.ll_select_vehicle)
    LinearLayout llSelectVehicle;
    @BindView(R.id.spn_vehicle)
    TextView spnVehicle;
    @BindView(R.id.ll_open_km)
    LinearLayout llOpenKm;
    @BindView(R.id.edt_open_km)
    EditText edtOpenKm;
    @BindView(R.id.img_clear_2)
    ImageView imgClear2;
    @BindView(R.id.btn_close_trip)
    Button btnPelreNex;
    @BindView(R.id.txt_vendor_name)
    TextView txtVendorName;
    @BindView(R.id.txt_conn_name)
    TextView txtConnName;
    private String logTag = BelbeZaFragment.class.getSimpleName();
    private ArrayList<LocalTripModel> vehicleList;
    private ArrayList<String> vehicleNames, vendorNames, connectionNames;
    private SearchDialogFragment searchDialog;
    private String selectedVehicleNo;
    private int tripId;
    private String vendorName, connectionName;
    private File imageFile;
    private RelativeLayout capturedImageLayout;
    private SquareImageView capturedKmImage;
    private ImageView cancelImage;
    private String photoUrl = null;
    private String imageFileName;
    private LinearLayout odoPhotoLayout;
    private boolean hasOdoCapture;

    /**
     * Receives results posted by the list and close requests, which are both given this handler;
     * msg.what selects the case and the message bundle carries the payload.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle b = msg.getData();
            switch (msg.what) {
                case 10:
                    vehicleList = new ArrayList<>();
                    // The list read from the bundle replaces the empty list made just above and
                    // may itself be null, which the next check guards against.
                    vehicleList = b.getParcelableArrayList("vehicletypelist");
                    hasOdoCapture = b.getBoolean("capture_odo_image");
                    // A null or empty list leaves the vehicle picker without a click listener, so
                    // the search dialog cannot be opened.
                    if (vehicleList != null && !vehicleList.isEmpty()) {
                        vehicleNames = new ArrayList<>();
                        // Index 0 of each parallel list holds a placeholder, so entry i+1 matches
                        // vehicleList.get(i); two trips give three names.
                        vehicleNames.add(0, "Select Vehicle");
                        ArrayList<String> ids = new ArrayList<>();
                        ids.add("0");
                        vendorNames = new ArrayList<>();
                        vendorNames.add("Vendor Name");
                        connectionNames = new ArrayList<>();
                        connectionNames.add("Connection Name");
                        for (int i = 0; i < vehicleList.size(); i++) {
                            LocalTripModel tm = vehicleList.get(i);
                            vehicleNames.add(vehicleList.get(i).getVehicleNo());
                            ids.add(tm.getTripId() + "");
                            // Each pass overwrites tripId, vendorName and connectionName, so after
                            // the loop they hold the last trip's values until the user picks a
                            // row.
                            tripId = vehicleList.get(i).getTripId();
                            vendorNames.add(tm.getVendorName() + "");
                            connectionNames.add(tm.getConnectionName() + "");
                            vendorName = vehicleList.get(i).getVendorName();
                            connectionName = vehicleList.get(i).getConnectionName();
                        }
                        spnVehicle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                searchDialog = new SearchDialogFragment();
                                Bundle b = new Bundle();
                                // The dialog receives vehicleList itself rather than the
                                // placeholder-prefixed names, so onRangeChanged can use the
                                // reported position directly as an index into vehicleList.
                                b.putParcelableArrayList("commenlist", vehicleList);
                                b.putString("stitle", "Search Vehicle");
                                // Tag 1 is the value onRangeChanged checks to recognise a
                                // selection from this dialog.
                                b.putInt("tag", 1);
                                searchDialog.setArguments(b);
                                searchDialog.show(getChildFragmentManager(), "Vehicles");
                            }
                        });
                    }
                    break;
                case 20:
                    String message = b.getString("retnMSg");
                    app.ui2.DialogHelper.showSnackbar(getActivity(), getString(R.string.error), message, null, null, null, true, false);
                    // After an error a new instance of this fragment replaces the current one,
                    // which runs onViewCreated again and requests the list afresh.
                    openHomeFragment();
                    break;

            }
        }
    };

    @Override
    public void onRangeChanged(int position, int tag) {
        // Other tags are ignored; searchDialog is assigned only in the picker's click listener, so
        // this path expects the dialog to have been opened from there.
        if (tag == 1) {
            LocalTripModel tm = vehicleList.get(position);
            spnVehicle.setText(tm.getVehicleNo());
            applyVehicleDetails(tm);
            searchDialog.dismiss();
        }
    }

    private void updateConnectionName() {
        // An empty name hides the label rather than showing it blank; connectionName must be
        // non-null because equals is called on it.
        if (!connectionName.equals("")) {
            txtConnName.setVisibility(View.VISIBLE);
            txtConnName.setText(getString(R.string.connection_name) + " : " + connectionName);
        } else {
            txtConnName.setVisibility(View.GONE);
        }
    }

    private void updateVendorName() {
        // Same rule as the connection label: empty hides it, and vendorName must be non-null.
        if (!vendorName.equals("")) {
            txtVendorName.setVisibility(View.VISIBLE);
            txtVendorName.setText(getString(R.string.vendor_name) + " : " + vendorName);
        } else {
            txtVendorName.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the picked trip into the fields read by submitPelreNex and the upload task, then
     * reveals the detail views.
     */
    private void applyVehicleDetails(LocalTripModel tm) {
        selectedVehicleNo = tm.getVehicleNo();
        tripId = tm.getTripId();
        vendorName = tm.getVendorName();
        connectionName = tm.getConnectionName();
        showDetails();
    }

    private boolean isVehicleNotSelected() {
        // Compares the picker text with a fixed literal; any other text, including a chosen
        // vehicle number, counts as selected.
        return spnVehicle.getText().toString().equals("Select");
    }

    private void setClickListeners(View v) {
        imgClear2.setOnClickListener(this);
        btnPelreNex.setOnClickListener(this);
        v.findViewById(R.id.img_cancel).setOnClickListener(this);
        v.findViewById(R.id.btn_img_capture).setOnClickListener(this);
    }

    /**
     * Builds the close payload from the current tripId, the typed kilometres and photoUrl, which
     * is still null when no upload ran; parseInt relies on validateInputs having already checked
     * the text. A JSONException from send is only printed.
     */
    private void submitPelreNex() {
        LocalTripModel tm = new LocalTripModel();
        tm.setTripId(tripId);
        tm.setCloseKm(Integer.parseInt(edtOpenKm.getText().toString()));
        tm.setPhotoUrl(photoUrl);
        ApiRequest apiRequest = new CloseLocalTripRequest(true, getActivity(), handler);
        try {
            apiRequest.send(tm);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void openHomeFragment() {
        // Replaces whatever occupies R.id.container with a new instance of this fragment;
        // getActivity is dereferenced, so the fragment must still be attached.
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.replace(R.id.container, new BelbeZaFragment());
        fragmentTransaction.commit();
    }

    private void loadLocalTripList() {
        // Sends with no payload; the request is given the handler that processes message 10.
        ApiRequest apiRequest = new LocalTripListRequest(true, getActivity(), handler);
        try {
            apiRequest.send(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reveals the detail block and refreshes the labels, so the vendor and connection fields must
     * be set before this call.
     */
    private void showDetails() {
        llDetails.setVisibility(View.VISIBLE);
        updateVendorName();
        updateConnectionName();
        updateCloseButtonVisibility();
    }

    private void captureImage() {
        Random rand = new Random();
        int randNum = rand.nextInt(10000);
        String randomNo = String.format("%04d", randNum);
        imageFileName = TripPrefs.getCurrentDate() + "_" + TripPrefs.getCurrentTime();
        imageFile = StorageUtils.getFileForType(getContext(), "local_trip_close", null, imageFileName, 1);

        // Request code 12561 must match the check in onActivityResult, which loads the photo
        // preview only for that code.
        StorageUtils.startBackCameraFragment(
                this, imageFile, 12561);
    }

    /**
     * Checks run in order and stop at the first failure, showing one snackbar: a vehicle picked,
     * kilometres non-empty, then the isNonPositiveInteger check, then a captured file when
     * hasOdoCapture is set.
     */
    private boolean validateInputs() {
        if (isVehicleNotSelected()) {
            showErrorSnackbar(getString(R.string.pls_select_vehicle));
            return false;
        } else if (AppUtils.isEmptyOrNullString(edtOpenKm.getText().toString())) {
            showErrorSnackbar(getString(R.string.plz_enter_close_km));
            return false;
        } else if (AppUtils.isNonPositiveInteger(edtOpenKm.getText().toString())) {
            showErrorSnackbar(getString(R.string.alert_km));
            return false;
        } else if (hasOdoCapture && imageFile == null) {
            showErrorSnackbar(getString(R.string.alert_no_image));
            return false;
        }
        return true;
    }

    private void showErrorDialog(String message) {
        DialogHelper.showSingleButtonDialog(
                getActivity(),
                getString(R.string.error),
                message,
                "OK",
                null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
    }

    private void showErrorSnackbar(String message) {
        app.ui2.DialogHelper.showSnackbar(getActivity(), getString(R.string.error), message, null, null, null, false, true);
    }

    /**
     * These odometer views are looked up by hand rather than bound by ButterKnife, so this runs
     * inside onViewCreated, after the view exists.
     */
    private void bindOdoViews(View v) {
        odoPhotoLayout = v.findViewById(R.id.ll_photo_odo);
        capturedImageLayout = v.findViewById(R.id.rl_captured_image);
        cancelImage = v.findViewById(R.id.img_cancel);
        capturedKmImage = v.findViewById(R.id.img_captured_km);
        ImageView capturePhotoBtn = v.findViewById(R.id.btn_img_capture);
    }

    private void updateCloseButtonVisibility() {
        // When a photo is required, the close button is made visible by onActivityResult once a
        // capture succeeds; otherwise it is shown immediately.
        if (hasOdoCapture) {
            odoPhotoLayout.setVisibility(View.VISIBLE);
        } else {
            btnPelreNex.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes and cancelled captures are ignored, leaving imageFile pointing at
        // the path prepared in captureImage.
        if (requestCode == 12561 && resultCode == Activity.RESULT_OK) {
            String imageUri = "file:///" + imageFile.getPath();
            NetworkUtils.processImageFile(imageFile, getActivity());
            capturedImageLayout.setVisibility(View.VISIBLE);
            cancelImage.setVisibility(View.VISIBLE);
            btnPelreNex.setVisibility(View.VISIBLE);
            // NO_CACHE and NO_STORE make Picasso decode the file each time instead of serving a
            // cached bitmap for the same URI.
            Picasso.with(getActivity()).load(imageUri)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .placeholder(R.drawable.ic_insert_photo)
                    .into(capturedKmImage);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // Inflated with no parent, so layout parameters from the container are not applied to the
        // root view.
        View v = inflater.inflate(R.layout.fragment_local_trip_close, null);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        loadLocalTripList();
        bindOdoViews(view);
        setClickListeners(view);
    }

    @Override
    public void onClick(View view) {
        // Dispatches clicks from the clear icon, close button, capture button and cancel icon
        // registered in setClickListeners.
        switch (view.getId()) {
            case R.id.img_clear_2:
                if (!TextUtils.isEmpty(edtOpenKm.getText())) {
                    edtOpenKm.setText("");
                }
                break;
            case R.id.btn_close_trip:
                if (validateInputs()) {
                    if (hasOdoCapture) {
                        // With a photo required, the close request is sent only from
                        // UploadImageTask after a successful upload, never directly from here.
                        if (imageFile != null && imageFile.exists()) {
                            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                new UploadImageTask().execute();
                            } else {
                                showErrorDialog(getResources().getString(R.string.err_msg_chk_internet));

                            }
                        } else {
                            app.ui2.DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.alert_no_image), null, null, null, false, true);
                    }
                    } else {
                        submitPelreNex();
                    }
                }
                break;
            case R.id.btn_img_capture:
                // An existing file means a photo was already taken; the user must remove it with
                // the cancel icon before capturing again.
                if (imageFile != null) {
                    if (imageFile.exists()) {
                        showErrorDialog(getString(R.string.valid_capture_image));
                        break;
                    }
                }
                captureImage();
                break;
            case R.id.img_cancel:
                // Deleting the file lets the capture button through again and makes the close
                // button report a missing image, although imageFile itself stays set.
                File delFiles = new File(imageFile.getPath());
                delFiles.delete();
                capturedKmImage.setVisibility(View.VISIBLE);
                capturedKmImage.setImageResource(R.drawable.ic_insert_photo);
                cancelImage.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Uploads the captured file on a background thread while a progress dialog is shown; the
     * uploader is given this task as its TextCallback, and onTextChanged records the URL it
     * reports.
     */
    class UploadImageTask extends AsyncTask<Void, Void, Boolean> implements TextCallback {
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(getActivity(), getResources().getString(R.string.uploading), getResources().getString(R.string.upload_to_server));
        }

        @Override
        protected Boolean doInBackground(Void... param) {
            // selectedVehicleNo is set only by picking a vehicle in the dialog, so it stays null
            // if no row was picked.
            return S3ImageUploader.uploadShipmentImage(
                    getActivity(),
                    imageFile.getPath(),
                    imageFile.getName(),
                    "PelreNex",
                    selectedVehicleNo,
                    "LocalTripImages",
                    this);
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            progressDialog.dismiss();
            // On failure only a toast appears and no close request is sent, so the user can press
            // close again to retry the upload.
            if (success) {
                submitPelreNex();
            } else {
                Toast.makeText(getActivity(), R.string.image_upload_failed, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onTextChanged(String searchString) {
            // Stores the URL reported by the uploader; submitPelreNex then places it in the close
            // payload.
            photoUrl = searchString;
            Log.d(logTag, "setURLString: " + photoUrl);
        }
    }
}
