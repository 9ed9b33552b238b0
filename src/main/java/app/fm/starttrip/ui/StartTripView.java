package app.fm.starttrip.ui;

import android.view.View;

import androidx.navigation.NavController;

import com.selterix.unified_new_arch.fm_rto.startTrip.model.BikeNumberModel;
import com.selterix.unified_new_arch.fm_rto.startTrip.model.VehicleNumberModels;

import java.util.ArrayList;

/**
 * The first-mile start-trip form: vehicle type and number, opening km reading and odometer
 * photos.
 */
public interface StartTripView {
    void bindViews(View root);

    /** Shows the parts of the form that apply to the logged-in user's trip. */
    void updateFormVisibility();

    /** Vehicle types ("Bike", "Vehicle"); choosing one loads its numbers from the server. */
    void setupVehicleTypeSpinner();

    /** The numbers loaded for the chosen vehicle type. */
    void setNumberList(ArrayList<String> numbers);

    void openSearchDialog(ArrayList<BikeNumberModel> bikes, ArrayList<VehicleNumberModels> vehicles);

    void dismissSearchDialog();

    void setVehicleNumber(String number);

    /** The number picked or typed. */
    String getVehicleNumber();

    /** The opening reading; call only after validateInputs passed. */
    long getOpeningKm();

    boolean validateInputs();

    void captureImage();

    void onImageAdded();

    void onImageRemoved();

    /** Back to the task list once the trip has started. */
    void navigateNext(NavController navController);

    void onTripStartFailed();
}
