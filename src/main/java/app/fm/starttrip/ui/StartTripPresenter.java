package app.fm.starttrip.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.startTrip.StartTripFragmentForFm;
import com.selterix.unified_new_arch.fm_rto.startTrip.model.BikeNumberModel;
import com.selterix.unified_new_arch.fm_rto.startTrip.model.VehicleNumberModels;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import app.fm.starttrip.adapter.PodImageAdapter;
import app.fm.starttrip.callback.TripRequester;
import app.helpers.DialogHelper;
import app.helpers.NetworkUtils;
import app.helpers.StorageUtils;
import app.search.SearchDialogFragment;

/**
 * Start-trip form of the first-mile flow, the counterpart of {@link app.trip.flow.EndTripPresenter}:
 * the vehicle type decides which number list is fetched (bikes from the SR mapping, vehicles from
 * the hub's vendor vehicles), the number is picked in a search dialog, and one to five odometer
 * photos go with the opening reading.
 */
public class StartTripPresenter implements StartTripView {
    /** Tags the fragment's onRangeChanged tells the two pickers apart by. */
    public static final int TAG_BIKE = 20;
    public static final int TAG_VEHICLE = 30;
    public static final int MAX_IMAGES = 5;

    /** Paths of the photos taken; static, so the upload listener reads the same list. */
    public static ArrayList<String> capturedImagePaths = new ArrayList<>();
    public static File photoFile;

    public final StartTripFragmentForFm fragment;
    public final Handler handler;
    public final TripRequester tripRequester;
    public final Context context;

    public Spinner vehicleTypeSpinner;
    public TextView vehicleNumberView;
    public TextInputEditText openingKmInput;
    public ImageView cameraButton;
    public Button activateButton;
    public RecyclerView imagesRecycler;
    public PodImageAdapter imageAdapter;
    public SearchDialogFragment<Object> searchDialog;
    public ArrayList<String> numbers = new ArrayList<>();
    public int imageCount;

    public StartTripPresenter(StartTripFragmentForFm fragment, Handler handler, TripRequester tripRequester, Context context) {
        this.fragment = fragment;
        this.handler = handler;
        this.tripRequester = tripRequester;
        this.context = context;
    }

    @Override
    public void bindViews(View root) {
        vehicleTypeSpinner = root.findViewById(R.id.spnVehicleType);
        vehicleNumberView = root.findViewById(R.id.spnVehicleNo);
        openingKmInput = root.findViewById(R.id.edtOpeningKms);
        cameraButton = root.findViewById(R.id.imgCamera);
        activateButton = root.findViewById(R.id.btnActivateTrip);
        imagesRecycler = root.findViewById(R.id.rvStartTripImages);
        openingKmInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        vehicleNumberView.setOnClickListener(fragment);
        cameraButton.setOnClickListener(fragment);
        activateButton.setOnClickListener(fragment);
        capturedImagePaths.clear();
        imageCount = 0;
        imageAdapter = new PodImageAdapter(context, capturedImagePaths, true, fragment);
        imagesRecycler.setLayoutManager(new GridLayoutManager(context, MAX_IMAGES, GridLayoutManager.VERTICAL, false));
        imagesRecycler.setAdapter(imageAdapter);
    }

    @Override
    public void updateFormVisibility() {
        vehicleTypeSpinner.setVisibility(View.VISIBLE);
        vehicleNumberView.setVisibility(View.VISIBLE);
        openingKmInput.setVisibility(View.VISIBLE);
        cameraButton.setVisibility(View.VISIBLE);
        activateButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void setupVehicleTypeSpinner() {
        final String[] types = {context.getString(R.string.select_vehicle_type), "Bike", "Vehicle"};
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, types);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        vehicleTypeSpinner.setAdapter(typeAdapter);
        vehicleTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A new type clears the number picked for the old one.
                numbers = new ArrayList<>();
                fragment.selectedNumber = null;
                vehicleNumberView.setText("");
                if (position == 1) {
                    tripRequester.fetchSrMapping(handler);
                } else if (position == 2) {
                    tripRequester.fetchVehicles(handler);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void setNumberList(ArrayList<String> numbers) {
        this.numbers = numbers;
    }

    @Override
    public void openSearchDialog(ArrayList<BikeNumberModel> bikes, ArrayList<VehicleNumberModels> vehicles) {
        Bundle bundle = new Bundle();
        int position = vehicleTypeSpinner.getSelectedItemPosition();
        if (position == 1 && bikes != null) {
            bundle.putParcelableArrayList("commenlist", bikes);
            bundle.putInt("tag", TAG_BIKE);
        } else if (position == 2 && vehicles != null) {
            bundle.putParcelableArrayList("commenlist", vehicles);
            bundle.putInt("tag", TAG_VEHICLE);
        } else {
            showAlert(context.getString(R.string.select_vehicle_type));
            return;
        }
        bundle.putString("stitle", context.getString(R.string.search_v_no));
        searchDialog = new SearchDialogFragment<>();
        searchDialog.setArguments(bundle);
        searchDialog.show(fragment.getChildFragmentManager(), "vehicle_numbers");
    }

    @Override
    public void dismissSearchDialog() {
        if (searchDialog != null) {
            searchDialog.dismiss();
        }
    }

    @Override
    public void setVehicleNumber(String number) {
        vehicleNumberView.setText(number);
    }

    @Override
    public String getVehicleNumber() {
        return vehicleNumberView.getText().toString().trim();
    }

    @Override
    public long getOpeningKm() {
        return Long.parseLong(openingKmInput.getText().toString().trim());
    }

    @Override
    public boolean validateInputs() {
        if (TextUtils.isEmpty(getVehicleNumber())) {
            showAlert(context.getString(R.string.pls_select_vehicle_no));
            return false;
        }
        String openingKm = openingKmInput.getText().toString().trim();
        if (TextUtils.isEmpty(openingKm)) {
            showAlert(context.getString(R.string.pls_enter_opening_kms));
            return false;
        }
        if (Long.parseLong(openingKm) == 0) {
            showAlert(context.getString(R.string.alert_open_km_value));
            return false;
        }
        if (imageCount <= 0) {
            showAlert(context.getString(R.string.error_msg_min_img_one) + " " + 1 + " " + context.getString(R.string.txt_images));
            return false;
        }
        return true;
    }

    @Override
    public void captureImage() {
        if (imageCount >= MAX_IMAGES) {
            showAlert(context.getString(R.string.txt_you_can_not_add_more) + " " + MAX_IMAGES + " " + context.getString(R.string.txt_images));
            return;
        }
        String time = String.valueOf(Calendar.getInstance().getTime());
        int sequence = StorageUtils.getMaxSequenceNumber(context, time, "capture_start_trip_image");
        photoFile = StorageUtils.getFileForType(context, "start_trip", "capture_start_trip_image", time, sequence);
        // Request code 100 is the one the fragment's result handler matches.
        StorageUtils.startBackCameraFragment(fragment, photoFile, 100);
    }

    @Override
    public void onImageAdded() {
        if (photoFile == null) {
            return;
        }
        NetworkUtils.processCapturedImage(photoFile, context);
        capturedImagePaths.add(photoFile.getPath());
        imageAdapter.updateImagePaths(capturedImagePaths);
        imageCount++;
    }

    @Override
    public void onImageRemoved() {
        imageCount--;
    }

    @Override
    public void navigateNext(NavController navController) {
        if (navController.getCurrentDestination() != null
                && navController.getCurrentDestination().getId() == R.id.startTripFragment) {
            navController.navigate(R.id.action_startTripFragment_to_taskListFragment);
        }
    }

    @Override
    public void onTripStartFailed() {
        showAlert(context.getString(R.string.trip_start_failed));
    }

    public void showAlert(String message) {
        DialogHelper.showTwoButtonDialog(context, context.getString(R.string.alert), message, context.getString(R.string.ok), null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }
}
