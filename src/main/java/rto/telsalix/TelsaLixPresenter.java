/*
 * Drives the Proceed screen: it finds the screen's views, sends button clicks and undo clicks to
 * the fragment, and fills an expandable list of scanned shipment groups through TelsaLixAdapter.
 * initViews must run first, because showShipments uses the list view, empty-state text and adapter
 * that it sets up. showShipments switches between the list and the empty message and expands small
 * groups. alertIfEmpty stops an empty proceed with a dialog that can navigate back to the task
 * list.
 */
package rto.telsalix;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.NavController;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.rtoScanShipmentProceed.RtoScanShipmentProceedFragment;
import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.model.GlobalInScanModel;

import app.helpers.DialogHelper;
import rto.telsalix.adapter.TelsaLixAdapter;

import java.util.ArrayList;

/**
 * Presenter class for screen 'Proceed' on RTO Scan Shipment
 */
public class TelsaLixPresenter implements TelsaLixView {

    /**
     * Receives both button clicks and the adapter's undo callbacks, so it is passed both as click
     * listener and as OnUndoClickListener.
     */
    public RtoScanShipmentProceedFragment fragment;
    public Context context;
    public ExpandableListView shipmentList;
    public Button proceedButton;
    public Button selectVendorButton;
    public TextView noShipmentsText;
    /**
     * Created in initViews with an empty list; showShipments later swaps in the real data.
     */
    public TelsaLixAdapter adapter;
    /**
     * Used by the alertIfEmpty dialog to leave for the task list.
     */
    public NavController navController;

    public TelsaLixPresenter(RtoScanShipmentProceedFragment fragment, Context context, NavController navController) {
        this.fragment = fragment;
        this.context = context;
        this.navController = navController;
    }

    @Override
    public void initViews(View view) {
        noShipmentsText = view.findViewById(R.id.tv_no_shipments);
        shipmentList = view.findViewById(R.id.rvScanShipmentList);
        Spinner spinner = view.findViewById(R.id.spnLocation);
        proceedButton = view.findViewById(R.id.btnProceed);
        ConstraintLayout parentLayout = view.findViewById(R.id.parentLayoutProceed);
        ProgressBar pbar = view.findViewById(R.id.progressBarScanShipProceed);
        selectVendorButton = view.findViewById(R.id.btn_select_vendor);
        // Runs only after both buttons are found, since it sets listeners on them.
        setClickListeners(fragment);

        ArrayList<GlobalInScanModel> shipments = new ArrayList<>();
        // Starts with an empty list so the list view has an adapter before any data arrives.
        adapter = new TelsaLixAdapter(context, shipments, fragment);
        shipmentList.setAdapter(adapter);
    }

    // Both buttons are always handled by the fragment
    public void setClickListeners(View.OnClickListener clickListener) {
        proceedButton.setOnClickListener(fragment);
        selectVendorButton.setOnClickListener(fragment);
    }

    @Override
    public void showDialog(Context context, String title, String message, String positiveText, String negativeText, DialogInterface.OnClickListener listener) {
        // With a null context no dialog is built or shown.
        if (context == null){
            return;
        }
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        // Not cancelable, so the user must pick a button; the negative button has no listener and
        // only closes the dialog.
        builder.setCancelable(false);
        builder.setPositiveButton(positiveText, listener);
        builder.setNegativeButton(negativeText, null);
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    public void showShipments(ArrayList<GlobalInScanModel> scannedShipments) {
        // Empty input hides the list and shows the no-shipments text, leaving the adapter's old
        // data in place.
        if (scannedShipments.isEmpty()) {
            shipmentList.setVisibility(View.GONE);
            noShipmentsText.setVisibility(View.VISIBLE);
        } else {
            shipmentList.setVisibility(View.VISIBLE);
            noShipmentsText.setVisibility(View.GONE);
            // setShipments only swaps the reference, which is why notifyDataSetChanged follows the
            // loop.
            adapter.setShipments(scannedShipments);
            // Only groups with up to 10 shipments are expanded
            for (int i = 0; i < scannedShipments.size(); i++) {
                // For example, with groups of 3 and 15 shipments, group 0 is expanded and the loop
                // leaves group 1 as it is.
                if (scannedShipments.get(i).getAllShipments().size() <= 10) {
                    shipmentList.expandGroup(i);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns true when there is nothing to proceed with and a dialog was shown, so the caller
     * should stop; false means the list has entries and nothing was shown.
     */
    @Override
    public boolean alertIfEmpty(ArrayList<GlobalInScanModel> scannedShipments) {
        if (scannedShipments.isEmpty()) {
            // The negative text is null, so only the OK path is handled here.
            DialogHelper.showTwoButtonDialog(context,
                    context.getString(R.string.alert),
                    context.getString(R.string.please_scan_shipments_to_proceed_further),
                    context.getString(R.string.ok),
                    null,
                    (dialog, which) -> {
                        // Only the positive button dismisses and navigates.
                        if (which == DialogInterface.BUTTON_POSITIVE){
                            dialog.dismiss();
                            // The move to the task list is guarded by a check against
                            // R.id.rtoTelsaLixFragment, because that action is defined from
                            // that fragment.
                            if (navController.getCurrentDestination().getId() == R.id.rtoTelsaLixFragment){
                                navController.navigate(R.id.action_rtoTelsaLixFragment_to_rtoTaskList);
                            }
                        }
                    });
            return true;
        }
        return false;
    }
}
