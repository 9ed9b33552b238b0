/*
 * Shows the scanned shipment groups held by the host activity, lets the user assign a vendor to
 * Excess groups, and decides where to go on proceed. onViewCreated builds the view, binds it,
 * loads the groups and sets proceed visibility, in that order, since each step uses what the one
 * before set. A vendor chosen in the dialog goes to every Excess group without one and to its
 * stored task. Proceeding checks each group's unpicked shipments, treating isLocallyComplete or
 * isScanAfterUpdate as a mark. It then navigates to the OTP dialog or the pick complete screen, or
 * lists Heavies bags still unmarked.
 */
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
import telsalix.view.TelsaLixView;
import telsalix.view.TelsaLixViewImpl;
import telsalix.view.VendorMapper;
import telsalix.view.VendorMapperImpl;
import app.telsalix.adapters.TelsaLixExpandableAdapter;
import app.elvavio.dialog.VendorDialogFragment;
import app.elvavio.dialog.VendorSelectionListener;
import app.shared.core.quanovia.utils.BeepService;

import java.util.ArrayList;

public class ScanShipmentProceedFragment extends Fragment implements View.OnClickListener, TelsaLixExpandableAdapter.GroupActionListener, VendorSelectionListener {

    private TelsaLixView ui;
    private ArrayList<GlobalInScanModel> globalInScanModels;
    private NavController navController;
    private VendorMapper getVendorsToScan;
    /**
     * Static and shared across instances; initialize replaces it on each view creation.
     */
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
        updateVendorSelection();
    }

    private void initialize() {
        ui = new TelsaLixViewImpl(this, getActivity());
        getVendorsToScan = new VendorMapperImpl(getContext());
        dataBaseForSnpProceed = new SnpProceedDatabaseImpl();
    }

    private void initViews(View view) {
        ui.bindViews(view);
    }

    private void loadGlobalInScanModels() {
        globalInScanModels = ((FMTransformationActivity) getActivity()).getScannedItems();
        ui.updateList(globalInScanModels);
    }

    private void updateVendorSelection() {
        // Proceed is shown only when no group has an unsupported type and some Excess group still
        // lacks a vendor; every other case hides it.
        if (ui.hasUnsupportedType(globalInScanModels)) {
            ui.hideProceed();
        } else if (ui.hasUnassignedExcess(globalInScanModels)) {
            ui.showProceed();
        } else {
            ui.hideProceed();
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
        // The vendor list is built from the current groups and handed to the dialog under the key
        // vendorsList; this fragment is the listener that receives the choice in onVendorChosen.
        ArrayList<VendorsModel> vendorsModelsList = getVendorsToScan.toVendors(globalInScanModels);
        VendorDialogFragment vendorDialogFragment = new VendorDialogFragment(this);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("vendorsList", vendorsModelsList);
        vendorDialogFragment.setArguments(bundle);
        vendorDialogFragment.show(getChildFragmentManager(), getTag());
    }

    @Override
    public void onRalveLin(int pos) {
        ui.navigateToRalveLin(navController);
    }

    public void showProceedConfirmation() {
        ui.showAlertDialog(getContext(), getString(R.string.error), getString(R.string.msg_proceed),
                getString(R.string.txt_yes), getString(R.string.txt_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // When every unpicked shipment in every group is marked, the flow goes
                        // straight to the OTP dialog.
                        if (allPendingShipmentsMarked()) {
                            NavDestination current = navController.getCurrentDestination();
                            // Each navigate is guarded by the current destination because these
                            // action ids start from this fragment; navigating with them from
                            // another destination would throw.
                            if (current.getId() == R.id.scanShipmentProceedFragment) {
                                navController.navigate(R.id.action_scanShipmentProceedFragment_to_sendOtpToVendorsMobileNoDialogFrag);
                            }
                        } else {
                            if (!areHeaviesComplete()) {
                                // Heavies groups short of their target stop the flow here: the
                                // dialog lists the unmarked bag ids, and neither button goes any
                                // further.
                                ui.showIncompleteGroupDialog((dialog1, which1) -> {
                                }, (dialog12, which1) -> dialog12.dismiss(),
                                    getUnmarkedHeavyBagIds());

                            } else {
                                // With the Heavies complete, the route depends on whether every
                                // unpicked shipment was scanned after update: yes goes to the OTP
                                // dialog, no to the pick complete screen.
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
            // A group fails when it has more unpicked shipments than marked ones; for example 3
            // unpicked with 2 marked leaves 1, so the result is false. Empty lists pass.
            if (globalInScanModels.get(i).getUnpickedShipmentList().size() - countMarkedShipments(globalInScanModels.get(i).getUnpickedShipmentList()) > 0) {
                return false;
            }
        }
        return true;
    }

    private boolean areHeaviesComplete() {
        for (int i = 0; i < globalInScanModels.size(); i++) {
            if (globalInScanModels.get(i).getProcessType().equals("Heavies")) {
                // Heavies groups with nothing picked are skipped; otherwise picked plus marked
                // unpicked must reach getToBePicked, so 2 picked and 2 marked against 5 to pick
                // gives 4 and the result is false.
                if (globalInScanModels.get(i).getPickedShipmentList().size() > 0) {
                    if (globalInScanModels.get(i).getPickedShipmentList().size() + countMarkedShipments(globalInScanModels.get(i).getUnpickedShipmentList()) < globalInScanModels.get(i).getToBePicked()) {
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
            if (globalInScanModels.get(i).getProcessType().equals("Heavies")) {
                // The second test also lets through a Heavies group with nothing picked whenever
                // its target is above zero, so such groups contribute ids even though
                // areHeaviesComplete skips them.
                if (globalInScanModels.get(i).getPickedShipmentList().size() > 0 || globalInScanModels.get(i).getPickedShipmentList().size() < globalInScanModels.get(i).getToBePicked()) {
                    for (int j = 0; j < globalInScanModels.get(i).getUnpickedShipmentList().size(); j++) {
                        // Collects the shipping id of each unpicked shipment that carries neither
                        // mark.
                        if (!globalInScanModels.get(i).getUnpickedShipmentList().get(j).isLocallyComplete() && !globalInScanModels.get(i).getUnpickedShipmentList().get(j).isScanAfterUpdate()) {
                            tasksTObeMarkedCompletedWithBags.add(globalInScanModels.get(i).getUnpickedShipmentList().get(j).getShippingId());
                        }
                    }
                }
            }
        }
        return tasksTObeMarkedCompletedWithBags;
    }

    private int countMarkedShipments(ArrayList<ShipmentModel> shipmentModels) {
        int i = 0;
        for (int x = 0; x < shipmentModels.size(); x++) {
            // All three branches add one, so this counts shipments with either mark; for example
            // locally complete, scanned after update and neither gives 2.
            if (shipmentModels.get(x).isLocallyComplete() && shipmentModels.get(x).isScanAfterUpdate()) {
                i++;
            } else if (shipmentModels.get(x).isLocallyComplete()) {
                i++;
            } else if (shipmentModels.get(x).isScanAfterUpdate()) {
                i++;
            }
        }
        return i;
    }

    private boolean allPendingShipmentsConfirmed() {
        for (int i = 0; i < globalInScanModels.size(); i++) {
            ArrayList<ShipmentModel> shipmentModels = globalInScanModels.get(i).getUnpickedShipmentList();
            for (ShipmentModel shipmentModel :
                    shipmentModels) {
                // Only isScanAfterUpdate counts here, across all groups; one unpicked shipment
                // without it makes the result false, and no unpicked shipments at all gives true.
                if (!shipmentModel.isScanAfterUpdate()) {
                    return false;
                }
            }
        }
        return true;

    }

    public void onProceedClicked() {
        // With proceed visible, the groups must pass the view's validation and are written back to
        // the activity before the confirmation; with it hidden, the confirmation opens directly
        // without validation or write-back.
        if (ui.isProceedVisible()) {
            if (ui.validateShipments(globalInScanModels)) {
                ((FMTransformationActivity) getActivity()).setScannedItems(globalInScanModels);
                showProceedConfirmation();
            }
        } else {
            showProceedConfirmation();
        }

    }

    @Override
    public void onVendorChosen(VendorsModel vendorsModel) {
        for (GlobalInScanModel globalInScanModel :
                globalInScanModels) {
            // Only Excess groups whose vendor name BeepService.isEmpty reports as empty take the
            // chosen vendor; groups that already have one keep it.
            if (globalInScanModel.getProcessType().equals("Excess") && BeepService.isEmpty(globalInScanModel.getVendorName())) {
                    globalInScanModel.setVendorName(vendorsModel.getVendorName());
                    globalInScanModel.setVendorAddress(vendorsModel.getVendorAddress());
                    globalInScanModel.setPinCode(vendorsModel.getPincode());
                    // The stored task for the group's pickup id gets the same name, address and
                    // pincode and is saved, so storage matches the in-memory group.
                    FMTaskModel fmTaskModelToBeUpdated = dataBaseForSnpProceed.getTask(getContext(), globalInScanModel.getPickupId());
                    fmTaskModelToBeUpdated.setVendorName(vendorsModel.getVendorName());
                    fmTaskModelToBeUpdated.setVendorAddress(vendorsModel.getVendorAddress());
                    fmTaskModelToBeUpdated.setPinCode(vendorsModel.getPincode());
                    dataBaseForSnpProceed.updateTask(getContext(), fmTaskModelToBeUpdated);
                }
            }

    }
}
