/*
 * Runs the screen where scanned RTO shipments get a delivery reason saved and the user then moves
 * on to the OTP step. onViewCreated builds the presenter, binds views, fills the list from the
 * host activity's scanned items, and shows Proceed without saving when nothing was picked. Save
 * goes from onClick through confirmSave and saveRecords to SaveShipmentsTask on a worker thread;
 * the task stamps the reason on each checked shipment, stores them through the TaskStore, then on
 * the UI thread removes the saved rows and calls refresh. Proceed is only offered once the
 * presenter reports every item checked.
 */
package com.selterix.unified_new_arch.fm_rto.rtoScanShipmentSaveProceed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.activity.FMTransformationActivity;
import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.model.GlobalInScanModel;
import com.selterix.unified_new_arch.fm_rto.taskList.model.ShipmentModel;

import app.helpers.DialogHelper;
import app.quanovia.complete.PodImageView;
import app.rto.handover.view.HandoverContract;
import app.rto.handover.view.HandoverPresenter;
import app.vendor.shipment.db.SqliteTaskStore;
import app.vendor.shipment.db.TaskStore;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RtoScanShipmentSaveProceedFragment extends Fragment implements View.OnClickListener, PodImageView {

    /**
     * Created in initPresenter and used by almost every method, so initPresenter must run first,
     * as onViewCreated does.
     */
    public HandoverContract presenter;

    /**
     * Set by saveRecords and dismissed by refresh or by the catch in saveRecords; refresh assumes
     * saveRecords has already set it.
     */
    public ProgressDialog progressDialog;
    /**
     * Looked up in onCreateView, so it is available before onViewCreated and every click handler.
     */
    public NavController navController;
    public ShipmentModel shipment = new ShipmentModel();
    public ArrayList<GlobalInScanModel> scannedList = null;
    public String vendorName;
    public String vendorMobileNumber;
    /**
     * The store SaveShipmentsTask writes the updated shipments to.
     */
    public TaskStore uploader;

    public RtoScanShipmentSaveProceedFragment() {
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                Bundle data = msg.getData();
                switch (msg.what) {

                    case 3:
                        Bundle msgArgs = new Bundle();
                        String otp = data.getString("otp");
                        vendorMobileNumber = data.getString("VendormobileNumber");
                        vendorName = data.getString("VendorName");

                        msgArgs.putString("otp", otp);
                        msgArgs.putString("VendormobileNumber", vendorMobileNumber);
                        msgArgs.putString("VendorName", vendorName);

                        if (navController.getCurrentDestination().getId() == R.id.rtoScanSaveProceedFragment)
                            navController.navigate(R.id.action_rtoScanSaveProceedFragment_to_dropScanSummaryFragment, msgArgs);
                        break;
                    case 4:
                        showProceedDialog(data);
                        break;
                }
            }
        };
    }

    public final void initPresenter() {
        uploader = new SqliteTaskStore();
        presenter = new HandoverPresenter(this, getContext(), shipment);
        getContext();
    }

    public final void bindView(View view) {
        presenter.bindViews(view);
        presenter.loadReasons();
    }


    /**
     * confirmSave uses this to decide between the confirmation dialog and the "select at least
     * one" error.
     */
    public final boolean hasSelectedShipments() {
        return presenter.getCheckedShipmentIds().size() > 0;
    }

    /**
     * Returns true at the first scanned item with a non-empty picked list; for items with 0, 0 and
     * 2 picked shipments it returns true on the third. The host activity must be an
     * FMTransformationActivity or the cast throws.
     */
    public final boolean hasScannedShipments() {
        ArrayList<GlobalInScanModel> scanItems = ((FMTransformationActivity) getActivity()).getScannedItems();
        for (int inItemIndex = 0; inItemIndex < scanItems.size(); inItemIndex++) {
            if (scanItems.get(inItemIndex).getPickedShipmentList().size() > 0) {
                return true;
            }
        }
        return false;
    }

    public final void loadScanList() {
        scannedList = ((FMTransformationActivity) getActivity()).getScannedItems();
        // The presenter keeps its own list built from these items; rows are later removed from it
        // by shipping ID.
        presenter.populateShipments(scannedList, presenter);
    }

    /**
     * The dialog cannot be cancelled. It is dismissed in refresh, which runs when the
     * background save finishes, or directly when the background save throws.
     */
    public void saveRecords() {
        progressDialog = ProgressDialog.show(getContext(), getResources().getString(R.string.wait), getResources().getString(R.string.dialog_saving_records), true, false);
        // A new single-thread executor is made for each save; shutdown after submit lets the
        // submitted task finish and then frees the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        final SaveShipmentsTask task = new SaveShipmentsTask(RtoScanShipmentSaveProceedFragment.this);
        executor.submit(() -> {
            try {
                // run executes on the executor thread, not the UI thread.
                task.run();
            } catch (RuntimeException e) {
                final android.app.Activity activity = getActivity();
                // getActivity is null once the fragment is detached, and then the dialog is not
                // dismissed here.
                if (activity != null) {
                    activity.runOnUiThread(() -> progressDialog.dismiss());
                }
            }
        });
        executor.shutdown();
    }

    /**
     * Shows the bundle's "retnMSg" text as an error; String.valueOf turns a missing message into
     * the text "null". The positive button copies the vendor fields and isNotValidNo into the
     * navigation arguments.
     */
    public final void showProceedDialog(final Bundle data) {
        DialogHelper.showDialog(getActivity(), getString(R.string.error), String.valueOf(data.getString("retnMSg")), getString(R.string.proceed), null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                switch (which) {
                    case AlertDialog.BUTTON_POSITIVE:
                        dialog.dismiss();

                        Bundle msgArgs = new Bundle();

                        vendorMobileNumber = data.getString("VendormobileNumber");
                        vendorName = data.getString("VendorName");
                        boolean isNotValidNo = data.getBoolean("isNotValidNo");

                        msgArgs.putString("VendormobileNumber", vendorMobileNumber);
                        msgArgs.putString("VendorName", vendorName);
                        msgArgs.putBoolean("isNotValidNo", isNotValidNo);
                        // The destination check stops the action from being used once this screen
                        // is no longer the current destination.
                        if (navController.getCurrentDestination().getId() == R.id.rtoScanSaveProceedFragment)
                            navController.navigate(R.id.action_rtoScanSaveProceedFragment_to_dropScanSummaryFragment, msgArgs);
                        break;
                }
            }
        });
    }

    @Override
    public void showImagePaths(ArrayList<String> shipmentIds) {
        presenter.removeShipments(shipmentIds);
    }

    /**
     * As an inner class it reads the enclosing fragment's presenter and uploader; saveRecords
     * passes the fragment itself as callback.
     */
    public class SaveShipmentsTask implements Runnable {
        public PodImageView callback;

        public SaveShipmentsTask(PodImageView callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            ArrayList<String> checkedIds = presenter.getCheckedShipmentIds();
            ArrayList<ShipmentModel> shipments = new ArrayList<>();
            ArrayList<String> allShippingIds = new ArrayList<String>();

            // findShipment returns the element held in the activity's scanned list, so the setters
            // below change that shared object. If no item matches, it returns null and setNdr
            // throws a RuntimeException, which saveRecords catches.
            for (int inItemIndex = 0; inItemIndex < checkedIds.size(); inItemIndex++) {
                ShipmentModel singleShipment = findShipment(checkedIds.get(inItemIndex));

                singleShipment.setNdr(presenter.getSelectedReasonCode());

                singleShipment.setNdrId(presenter.getSelectedReasonRemark());

                singleShipment.setNdrSub(presenter.getReasonCode());

                singleShipment.setNdrSubId(presenter.getSelectedReasonName());
                allShippingIds.add(singleShipment.getShippingId());
                shipments.add(singleShipment);
            }
            // All checked shipments are written in one call after the loop.
            uploader.updateShipmentNpr(getContext(), shipments);
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    // Rows are removed before refresh so that allItemsChecked is evaluated on the
                    // remaining list.
                    callback.showImagePaths(allShippingIds);
                    callback.refresh();
                });
            }
        }
    }

    /**
     * The progress dialog cannot be dismissed by the user and stays up until a button or the
     * no-selection branch closes it; Yes then hands over to saveRecords, which shows its own
     * dialog.
     */
    public final void confirmSave() {
        final ProgressDialog pd = ProgressDialog.show(getContext(), getContext().getString(R.string.wait), getContext().getString(R.string.dialog_saving_records), true);
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        pd.show();

        if (hasSelectedShipments()) {
            presenter.showDialog(getContext(), getString(R.string.confirm_title), getString(R.string.msg_confirm), getString(R.string.txt_yes), getString(R.string.txt_no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case Dialog.BUTTON_POSITIVE:
                            dialog.dismiss();
                            pd.dismiss();
                            saveRecords();
                            break;
                        case Dialog.BUTTON_NEGATIVE:
                            pd.dismiss();
                            dialog.dismiss();
                            break;
                    }
                }
            });
        } else {
            presenter.showError(getString(R.string.pls_select_atleaset_one_shipment));
            pd.dismiss();
        }

    }

    @Override
    public void refresh() {
        if (presenter.allItemsChecked()) {
            progressDialog.dismiss();
            presenter.enableProceed();
        } else {
            progressDialog.dismiss();
            presenter.disableProceedClick();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_rto_scan_shipment_save_proceed, container, false);
        navController = Navigation.findNavController(getActivity(), R.id.nav_host_fragment);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnRtoSave:
                if (presenter.validateReasonSelected()) {
                    confirmSave();
                }
                break;
            case R.id.btnRtoProceed:
                if (presenter.allItemsChecked()) {
                    confirmProceed();
                } else {
                    presenter.showError("Please save delivery reason");
                }
                break;
        }
    }

    /**
     * Only the positive button navigates to the send-OTP screen, and only while this screen is
     * still current.
     */
    public final void confirmProceed() {
        presenter.showDialog(getContext(), getString(R.string.confirm_title), getString(R.string.msg_proceed), getString(R.string.txt_yes), getString(R.string.txt_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == Dialog.BUTTON_POSITIVE && navController.getCurrentDestination().getId() == R.id.rtoScanSaveProceedFragment)
                    navController.navigate(R.id.action_rtoScanSaveProceedFragment_to_rtoDtoSendOtpFragment);
            }
        });
    }

    /**
     * When no scanned item has picked shipments there is nothing to save, so the save controls are
     * hidden and Proceed is enabled directly.
     */
    public final void updateEmptyState() {
        if (!hasScannedShipments()) {
            presenter.hideTopLayout();
            presenter.hideSaveButton();
            presenter.enableProceed();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: bindView, loadScanList and updateEmptyState all use the presenter
        // created here.
        initPresenter();
        bindView(view);
        loadScanList();
        updateEmptyState();
    }

    /**
     * Searches the picked lists of every scanned item in order and returns the first shipment
     * whose shipping ID equals the argument, or null. An ID in the third place of the second item
     * is found after the first item's whole list has been checked.
     */
    public final ShipmentModel findShipment(String shipmentId) {
        ArrayList<GlobalInScanModel> scanItems = ((FMTransformationActivity) getActivity()).getScannedItems();
        for (int inItemIndex = 0; inItemIndex < scanItems.size(); inItemIndex++) {
            for (int shipmentIndex = 0; shipmentIndex < scanItems.get(inItemIndex).getPickedShipmentList().size(); shipmentIndex++) {
                if (scanItems.get(inItemIndex).getPickedShipmentList().get(shipmentIndex).getShippingId().equals(shipmentId)) {
                    return scanItems.get(inItemIndex).getPickedShipmentList().get(shipmentIndex);
                }
            }
        }
        return null;
    }
}
