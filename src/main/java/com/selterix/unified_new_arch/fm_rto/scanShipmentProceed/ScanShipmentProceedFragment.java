package com.selterix.unified_new_arch.fm_rto.scanShipmentProceed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.firstmile.elvavio.models.VendorsModel;
import com.selterix.unified_new_arch.fm_rto.activity.FMTransformationActivity;
import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.model.GlobalInScanModel;
import com.selterix.unified_new_arch.fm_rto.taskList.model.FMTaskModel;
import com.selterix.unified_new_arch.fm_rto.taskList.model.ShipmentModel;

import app.shared.core.quanovia.data.snpproceed.SnpProceedDatabase;
import app.shared.core.quanovia.data.snpproceed.SnpProceedDatabaseImpl;
import app.shared.core.quanovia.telsalix.TelsaLixUi;
import app.shared.core.quanovia.telsalix.TelsaLixUiImpl;
import app.shared.core.quanovia.telsalix.VendorsToScanProvider;
import app.shared.core.quanovia.telsalix.VendorsToScanProviderImpl;
import app.telsalix.adapters.TelsaLixExpandableAdapter;
import app.elvavio.dialog.VendorDialogFragment;
import app.shared.core.quanovia.telsalix.vendors.dialog.VendorsDialogListener;
import app.shared.core.quanovia.utils.BeepService;

import java.util.ArrayList;

/**
 * Summary screen before proceeding: it lists the scanned groups, asks for a vendor for Excess
 * groups when needed, and chooses the next screen from the marked/confirmed state of the pending
 * shipments.
 */
public class ScanShipmentProceedFragment extends Fragment implements View.OnClickListener, TelsaLixExpandableAdapter.GroupActionListener, VendorsDialogListener {

    private TelsaLixUi ui;
    private ArrayList<GlobalInScanModel> globalInScanModels;
    private NavController navController;
    private VendorsToScanProvider getVendorsToScan;
    private static SnpProceedDatabase dataBaseForSnpProceed;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scan_shipment_proceed, container, false);
        navController = Navigation.findNavController(getActivity(), R.id.nav_host_fragment);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialize();
        initViews(view);
        loadGlobalInScanModels();
        // Must run after loadGlobalInScanModels, because both checks read globalInScanModels.
        updateVendorSelection();
    }

    private void initialize() {
        ui = new TelsaLixUiImpl(this, getActivity());
        getVendorsToScan = new VendorsToScanProviderImpl(getContext());
        dataBaseForSnpProceed = new SnpProceedDatabaseImpl();
    }

    private void initViews(View view) {
        ui.initViews(view);
    }

    private void loadGlobalInScanModels() {
        globalInScanModels = ((FMTransformationActivity) getActivity()).getGlobalInScanModelList();
        ui.showGlobalInScanModels(globalInScanModels);
    }

    private void updateVendorSelection() {
        // If vendor selection is not required it stays hidden even when there are excess
        // shipments.
        if (ui.isVendorSelectionNotRequired(globalInScanModels)) {
            ui.hideVendorSelection();
        } else if (ui.hasExcessShipments(globalInScanModels)) {
            ui.showVendorSelection();
        } else {
            ui.hideVendorSelection();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_select_vendor:
                showVendorDialog();
                break;
            case R.id.btnProceed:
                onProceedClicked();
                break;
        }
    }

    private void showVendorDialog() {
        ArrayList<VendorsModel> vendorsModelsList = getVendorsToScan.getVendors(globalInScanModels);
        VendorDialogFragment vendorDialogFragment = new VendorDialogFragment(this);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("vendorsList", vendorsModelsList);
        vendorDialogFragment.setArguments(bundle);
        vendorDialogFragment.show(getChildFragmentManager(), getTag());
    }

    @Override
    public void onGroupClicked(int pos) {
        ui.onGroupSelected(navController);
    }

    public void showProceedConfirmation() {
        ui.showConfirmDialog(getContext(), getString(R.string.error), getString(R.string.msg_proceed),
                getString(R.string.txt_yes), getString(R.string.txt_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Choice of next screen: with every pending shipment marked or confirmed
                        // it goes to the vendor OTP step. Otherwise, any incomplete Heavies group
                        // blocks with an alert; if not, all-confirmed goes to OTP and anything
                        // else goes to task completion.
                        if (allPendingShipmentsMarked()) {
                            NavDestination current = navController.getCurrentDestination();
                            // The destination check stops a second navigate when the dialog fires
                            // after this screen has already been left.
                            if (current.getId() == R.id.scanShipmentProceedFragment) {
                                navController.navigate(R.id.action_scanShipmentProceedFragment_to_sendOtpToVendorsMobileNoDialogFrag);
                            }
                        } else {
                            if (!areHeaviesComplete()) {
                                // Both dialog buttons only close the alert; the user stays on this
                                // screen.
                                ui.showHeaviesAlert((dialog1, which1) -> {
                                }, (dialog12, which1) -> dialog12.dismiss(),
                                    getUnmarkedHeavyBagIds());

                            } else {
                                if (allPendingShipmentsConfirmed()) {
                                    if (navController.getCurrentDestination().getId() == R.id.scanShipmentProceedFragment) {
                                        navController.navigate(R.id.action_scanShipmentProceedFragment_to_sendOtpToVendorsMobileNoDialogFrag);
                                    }
                                } else {
                                    if (navController.getCurrentDestination().getId() == R.id.scanShipmentProceedFragment) {
                                        navController.navigate(R.id.action_scanShipmentProceedFragment_to_pickCompleteTaskFragmnet);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    private boolean allPendingShipmentsMarked() {
        for (int i = 0; i < globalInScanModels.size(); i++) {
            // Example: 5 pending shipments with 3 marked or confirmed leaves 2 unhandled, so the
            // result is false.
            if (globalInScanModels.get(i).getPendingShipments().size() - countMarkedShipments(globalInScanModels.get(i).getPendingShipments()) > 0) {
                return false;
            }
        }
        return true;
    }

    private boolean areHeaviesComplete() {
        for (int i = 0; i < globalInScanModels.size(); i++) {
            if (globalInScanModels.get(i).getCategory().equals("Heavies")) {
                if (globalInScanModels.get(i).getScannedShipments().size() > 0) {
                    // Example: with 4 scanned, 2 pending marked and a minimum of 7, 6 < 7 fails. A
                    // Heavies group with nothing scanned is never checked.
                    if (globalInScanModels.get(i).getScannedShipments().size() + countMarkedShipments(globalInScanModels.get(i).getPendingShipments()) < globalInScanModels.get(i).getMinExpectedCount()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    private ArrayList<String> getUnmarkedHeavyBagIds() {
        ArrayList<String> tasksTObeMarkedCompletedWithBags = new ArrayList<>();
        for (int i = 0; i < globalInScanModels.size(); i++) {
            if (globalInScanModels.get(i).getCategory().equals("Heavies")) {
                // Because of the OR, this is true for any Heavies group with at least one scan, or
                // with a minimum above zero.
                if (globalInScanModels.get(i).getScannedShipments().size() > 0 || globalInScanModels.get(i).getScannedShipments().size() < globalInScanModels.get(i).getMinExpectedCount()) {
                    for (int j = 0; j < globalInScanModels.get(i).getPendingShipments().size(); j++) {
                        if (!globalInScanModels.get(i).getPendingShipments().get(j).isMarked() && !globalInScanModels.get(i).getPendingShipments().get(j).isConfirmed()) {
                            tasksTObeMarkedCompletedWithBags.add(globalInScanModels.get(i).getPendingShipments().get(j).getBagId());
                        }
                    }
                }
            }
        }
        return tasksTObeMarkedCompletedWithBags;
    }

    /**
     * Counts each shipment once if it is marked, confirmed or both; the three branches all give
     * the same result.
     */
    private int countMarkedShipments(ArrayList<ShipmentModel> shipmentModels) {
        int i = 0;
        for (int x = 0; x < shipmentModels.size(); x++) {
            if (shipmentModels.get(x).isMarked() && shipmentModels.get(x).isConfirmed()) {
                i++;
            } else if (shipmentModels.get(x).isMarked()) {
                i++;
            } else if (shipmentModels.get(x).isConfirmed()) {
                i++;
            }
        }
        return i;
    }

    /**
     * Stricter than allPendingShipmentsMarked: a shipment that is only marked counts as
     * unconfirmed here. With no pending shipments at all, the result is true.
     */
    private boolean allPendingShipmentsConfirmed() {
        for (int i = 0; i < globalInScanModels.size(); i++) {
            ArrayList<ShipmentModel> shipmentModels = globalInScanModels.get(i).getPendingShipments();
            for (ShipmentModel shipmentModel :
                    shipmentModels) {
                if (!shipmentModel.isConfirmed()) {
                    return false;
                }
            }
        }
        return true;

    }

    public void onProceedClicked() {
        if (ui.isVendorSelectionVisible()) {
            // When selection is visible and no vendor has been chosen, nothing happens: no dialog
            // and no message.
            if (ui.isVendorSelected(globalInScanModels)) {
                ((FMTransformationActivity) getActivity()).setGlobalInScanModelList(globalInScanModels);
                showProceedConfirmation();
            }
        } else {
            showProceedConfirmation();
        }

    }

    @Override
    public void onVendorSelected(VendorsModel vendorsModel) {
        for (GlobalInScanModel globalInScanModel :
                globalInScanModels) {
            // Only Excess groups without a vendor name are filled in, so a vendor chosen earlier
            // is never overwritten. The same vendor is applied to every such group and saved to
            // each group's task record.
            if (globalInScanModel.getCategory().equals("Excess") && BeepService.isEmpty(globalInScanModel.getVendorName())) {
                    globalInScanModel.setVendorName(vendorsModel.getVendorName());
                    globalInScanModel.setVendorPhone(vendorsModel.getVendorPhone());
                    globalInScanModel.setVendorCode(vendorsModel.getVendorCode());
                    FMTaskModel fmTaskModelToBeUpdated = dataBaseForSnpProceed.getTask(getContext(), globalInScanModel.getTaskId());
                    fmTaskModelToBeUpdated.setVendorName(vendorsModel.getVendorName());
                    fmTaskModelToBeUpdated.setVendorPhone(vendorsModel.getVendorPhone());
                    fmTaskModelToBeUpdated.setVendorCode(vendorsModel.getVendorCode());
                    dataBaseForSnpProceed.updateTask(getContext(), fmTaskModelToBeUpdated);
                }
            }

    }
}
