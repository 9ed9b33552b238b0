/*
 * Shows the scanned shipment groups kept by the activity and decides where Proceed leads. On a
 * tap, groups with unpicked shipments, no picked ones and at least one shipment flagged for undo
 * are removed from the list. If there are none, and the presenter does not alert on an empty list,
 * a Yes/No dialog sends the user to OTP when no group has unpicked shipments, or otherwise to the
 * save-and-proceed screen. Choosing a vendor copies its name, address and pincode onto every
 * Excess group and onto that group's stored task.
 */
package com.selterix.unified_new_arch.fm_rto.rtoScanShipmentProceed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.firstmile.elvavio.models.VendorsModel;
import com.selterix.unified_new_arch.fm_rto.activity.FMTransformationActivity;
import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.model.GlobalInScanModel;
import com.selterix.unified_new_arch.fm_rto.taskList.model.FMTaskModel;
import com.selterix.unified_new_arch.fm_rto.taskList.model.ShipmentModel;

import androidx.navigation.Navigation;

import app.helpers.DialogHelper;
import rto.telsalix.adapter.TelsaLixAdapter;
import rto.telsalix.TelsaLixPresenter;
import rto.telsalix.TelsaLixView;
import app.elvavio.dialog.VendorSelectionListener;
import app.vendor.shipment.db.SqliteTaskStore;
import app.vendor.shipment.db.TaskStore;

import java.util.ArrayList;

public class RtoScanShipmentProceedFragment extends Fragment implements View.OnClickListener, VendorSelectionListener, TelsaLixAdapter.OnUndoClickListener {
    //bind and initialize objects and variables
    public static TaskStore taskRepository;
    public String vendorMobileNumber;
    public String vendorName;
    /**
     * Taken from the activity in loadScanList, so it is null until onViewCreated has run, and
     * every check below relies on that having happened.
     */
    public ArrayList<GlobalInScanModel> scannedItems;

    public TelsaLixView scanPresenter;

    public NavController navController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View mView = inflater.inflate(R.layout.fragment_rto_scan_shipment_proceed, container, false);
        // Set here because onViewCreated, which runs afterwards, passes it to TelsaLixPresenter.
        navController = Navigation.findNavController(getActivity(), R.id.nav_host_fragment);

        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter must exist before initViews binds the view and before showShipments fills
        // the list.
        initHelpers();
        bindView(view);
        loadScanList();
    }

        public final void initHelpers() {
            scanPresenter = new TelsaLixPresenter(this, getActivity(), navController);
            getContext();
            taskRepository = new SqliteTaskStore();
            getContext();
        }

            public final void bindView(View view) {
                scanPresenter.initViews(view);
            }

            /**
             * True when every group's unpicked list is empty, and also for an empty scan list.
             * Example: unpicked sizes 0 and 2 give false when the second group is reached.
             */
            public final boolean hasNoPendingShipments(){
                boolean hasNoUnpickedItems = true;

                for (int i = 0; i < scannedItems.size(); i++) {

                    if (scannedItems.get(i).getUnpickedShipmentList().size() > 0) {
                        hasNoUnpickedItems = false;
                        break;
                    }
                }
                return hasNoUnpickedItems;
            }

    /**
     * Called again after removeFlagged so the presenter shows the shortened list.
     */
    public final void loadScanList() {
        // the scan list is kept by the activity
        scannedItems = ((FMTransformationActivity) getActivity()).getScannedItems();
        scanPresenter.showShipments(scannedItems);
    }

    public RtoScanShipmentProceedFragment() {
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Bundle bundle = msg.getData();
                switch (msg.what) {

                    case 3:
                        Bundle bundle1 = new Bundle();
                        final String otp = bundle.getString("otp");
                        vendorMobileNumber = bundle.getString("VendormobileNumber");
                        vendorName = bundle.getString("VendorName");

                        bundle1.putString("otp", otp);
                        bundle1.putString("VendormobileNumber", vendorMobileNumber);
                        bundle1.putString("VendorName", vendorName);
                        if (navController.getCurrentDestination().getId() == R.id.rtoTelsaLixFragment)
                            navController.navigate(R.id.action_rtoTelsaLixFragment_to_dropScanSummaryFragment, bundle1);
                        break;
                    case 4:
                        showRetryError(bundle);
                        break;
                }
            }
        };
    }

    /**
     * This method is used to show the error dialog with proceed button and performs the
     * actions on the selection of the proceed button.
     *
     * @param mBundle contains the response message and some details of data.
     */
    public final void showRetryError(final Bundle mBundle) {

        DialogHelper.showTwoButtonDialog(
                getActivity(),
                getString(R.string.error),
                String.valueOf(mBundle.getString("retnMSg")),
                getString(R.string.proceed),
                null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                dialog.dismiss();
                                Bundle bundle1 = new Bundle();
                                vendorMobileNumber = mBundle.getString("VendormobileNumber");
                                vendorName = mBundle.getString("VendorName");
                                boolean isNotValidNo = mBundle.getBoolean("isNotValidNo");
                                bundle1.putString("VendormobileNumber", vendorMobileNumber);
                                bundle1.putString("VendorName", vendorName);
                                bundle1.putBoolean("isNotValidNo", isNotValidNo);
                                if (navController.getCurrentDestination().getId() == R.id.rtoTelsaLixFragment)
                                    navController.navigate(R.id.action_rtoTelsaLixFragment_to_dropScanSummaryFragment, bundle1);
                                break;

                        }
                    }
                });
    }

    @Override
    public void onUndoClick(int position) {
        // Every undo tap navigates the same way, whichever row was tapped.
        if (navController.getCurrentDestination().getId() == R.id.rtoTelsaLixFragment)
            navController.navigate(R.id.action_rtoTelsaLixFragment_to_rtoRalveLinFragment);
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnProceed)
            onProceedClicked();
    }

    public void showProceedDialog(){
        scanPresenter.showDialog(
                getContext(),
                getString(R.string.error),
                getString(R.string.msg_proceed),
                getString(R.string.txt_yes),
                getString(R.string.txt_no),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Only the Yes button continues. Every group fully picked
                        // goes to OTP; otherwise the save-and-proceed screen opens.
                        if (which != DialogInterface.BUTTON_POSITIVE)
                            return;
                        if(hasNoPendingShipments()) {
                            if (navController.getCurrentDestination().getId() == R.id.rtoTelsaLixFragment)
                                navController.navigate(R.id.action_rtoTelsaLixFragment_to_rtoDtoSendOtpFragment);
                        }
                        else {
                            if (navController.getCurrentDestination().getId() == R.id.rtoTelsaLixFragment)
                                navController.navigate(R.id.action_rtoTelsaLixFragment_to_rtoTelsaLixSaveProceedFragment);
                        }
                    }
                });
    }

    /**
     * A tap that removes flagged groups only refreshes the list, so the user must tap again to
     * reach the dialog; alertIfEmpty returning true also stops here.
     */
    public void onProceedClicked() {

        if(hasPendingShipments())
            removeFlagged();
        else {
            if (!scanPresenter.alertIfEmpty(scannedItems)) {
            showProceedDialog();
            }
        }

    }

    @Override
    public void onVendorChosen(VendorsModel selectedVendor) {
        // Only groups whose processType equals "Excess" change; for each one the stored task is
        // loaded by pickup id, given the same vendor fields and saved back.
        for (GlobalInScanModel scanModel : scannedItems) {
            if (scanModel.getProcessType().equals("Excess")) {
                scanModel.setVendorName(selectedVendor.getVendorName());
                scanModel.setVendorAddress(selectedVendor.getVendorAddress());
                scanModel.setPinCode(selectedVendor.getPincode());
                FMTaskModel task = taskRepository.getTask(getContext(), scanModel.getPickupId());
                task.setVendorName(selectedVendor.getVendorName());
                task.setVendorAddress(selectedVendor.getVendorAddress());
                task.setPinCode(selectedVendor.getPincode());
                taskRepository.saveTask(getContext(), task);
            }
        }
    }

    /**
     * True only for a group with unpicked shipments, no picked shipments and at least one shipment
     * flagged for undo; a group with any picked shipment never counts, even when flagged.
     */
    public final boolean hasPendingShipments() {
        for (GlobalInScanModel vendor : scannedItems) {
            if (vendor.getUnpickedShipmentList().size() > 0 && vendor.getPickedShipmentList().size() == 0) {
                if(hasFlaggedShipment(vendor.getUnpickedShipmentList())) return true;
            }
        }
        return false;
    }

    public final boolean hasFlaggedShipment(ArrayList<ShipmentModel> shipmentList){
        for(ShipmentModel model: shipmentList){
            if(model.isUndo()) return true;
        }
        return false;
    }



    /**
     * Uses the same condition as hasPendingShipments. The groups are collected first and then
     * removed together, so scannedItems is not changed while it is being iterated.
     */
    public final void removeFlagged() {
        ArrayList<GlobalInScanModel> undoList = new ArrayList<>();

        for (GlobalInScanModel vendor : scannedItems) {
            if (vendor.getUnpickedShipmentList().size() > 0 && vendor.getPickedShipmentList().size() == 0) {
                if(hasFlaggedShipment(vendor.getUnpickedShipmentList())) {
                    undoList.add(vendor);
                }
            }
        }
        scannedItems.removeAll(undoList);

        loadScanList();
    }
}
