package ralvelin.view;

import android.content.DialogInterface;
import android.view.View;

import com.selterix.unified_new_arch.fm_rto.taskList.model.ShipmentModel;

import java.util.ArrayList;

/**
 * Contract for the view of the undo scan screen.
 */
public interface RalveLinView {

    /** Binds all views from given view. */
    void bindViews(View view);

    /** Shows an alert with the provided message. */
    void showAlert(String message);

    /** Stops the camera scanner and updates UI. */
    void stopScanner();

    /** Starts the camera scanner and updates UI. */
    void startCameraScan(View view);

    /** Processes the scan input based on the selected mode string. */
    void switchScanMode(String scanMode);

    /** Shows a dialog asking the user to confirm removal of shipments. */
    void showRemoveConfirmation(DialogInterface.OnClickListener positiveClick, DialogInterface.OnClickListener negativeClick);

    /** Clears the current shipment input field. */
    void clearInput();

    /** Shows a dialog with the specified error message. */
    void showErrorMessage(int messageResId);

    /** Displays the shipment list in the RecyclerView. */
    void showShipments(ArrayList<ShipmentModel> shipments);

    /** Triggers navigation back in the UI flow. */
    boolean navigateBack();

    /** Ensures the count is valid before proceeding with shipment removal. */
    boolean validateRemovalCount(int count);

    /** Marks the given shipments as undone and passes them to the callback. */
    void removeShipments(ArrayList<ShipmentModel> shipments);

    /** Passes the given shipment to the callback for removal. */
    void removeShipment(ShipmentModel shipmentModel);
}
