package com.selterix.unified_new_arch.fm_rto.pickCompleteTask;

import android.content.DialogInterface;
import android.os.Bundle;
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

import java.util.ArrayList;

import app.pickup.complete.PickCompleteView;
import app.pickup.complete.PickCompleteViewImpl;
import app.vendor.shipment.db.SqliteTaskStore;
import app.vendor.shipment.db.TaskStore;

/**
 * Completes a pickup whose scanned groups still have unpicked shipments: the unpicked shipments
 * are listed per vendor (all checked), a no-pickup reason is chosen and saved against the checked
 * ones, which leave the list; once none is left, Proceed goes on to the vendor OTP step.
 */
public class PickCompleteTaskFragment extends Fragment implements View.OnClickListener {

    public PickCompleteView presenter;
    public NavController navController;
    public TaskStore taskStore;
    /** The reason spinners write the chosen reason into this model. */
    public ShipmentModel shipment = new ShipmentModel();
    public ArrayList<GlobalInScanModel> scannedGroups = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pick_complete_task, container, false);
        navController = Navigation.findNavController(requireActivity(), R.id.nav_host_fragment);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        taskStore = new SqliteTaskStore();
        presenter = new PickCompleteViewImpl(this, getContext(), shipment);
        presenter.bindViews(view);
        presenter.loadReasons();
        scannedGroups = ((FMTransformationActivity) requireActivity()).getScannedItems();
        presenter.setData(scannedGroups, presenter);
        // Nothing left unpicked: nothing to save, proceed straight away.
        if (allMarked()) {
            presenter.hideTopLayout();
            presenter.hideSaveButton();
            presenter.enableProceed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSave) {
            if (presenter.isReasonSelected()) {
                saveReason();
            }
        } else if (v.getId() == R.id.btnProceed) {
            if (allMarked()) {
                confirmProceed();
            } else {
                presenter.showAlert(getString(R.string.pls_select_no_pick_reason));
            }
        }
    }

    /** Marks the checked unpicked shipments with the chosen reason, stores them and takes them off the list. */
    public final void saveReason() {
        ArrayList<String> names = presenter.getSelectedNames();
        if (names.isEmpty()) {
            presenter.showAlert(getString(R.string.pls_select_atleaset_one_shipment));
            return;
        }
        ArrayList<ShipmentModel> marked = new ArrayList<>();
        for (GlobalInScanModel group : scannedGroups) {
            for (ShipmentModel unpicked : group.getUnpickedShipmentList()) {
                if (names.contains(unpicked.getShippingId())) {
                    unpicked.setNdr(presenter.getReasonCode());
                    unpicked.setNdrId(presenter.getReasonName());
                    unpicked.setNdrSub(presenter.getSubReasonCode());
                    unpicked.setNdrSubId(presenter.getSubReasonName());
                    unpicked.setLocallyComplete(true);
                    marked.add(unpicked);
                }
            }
        }
        taskStore.updateShipmentNpr(requireContext(), marked);
        presenter.removeItems(names);
        if (allMarked()) {
            presenter.enableProceed();
        } else {
            presenter.disableProceed();
        }
    }

    /**
     * True when every unpicked shipment that is listed (not undone, not RTO notified) has its
     * no-pickup reason saved. The list starts with every row checked, so the checks alone do not
     * tell whether reasons were saved.
     */
    public final boolean allMarked() {
        for (GlobalInScanModel group : scannedGroups) {
            for (ShipmentModel unpicked : group.getUnpickedShipmentList()) {
                if (!unpicked.isLocallyComplete() && !unpicked.isUndo() && !unpicked.isRtoNotified()) {
                    return false;
                }
            }
        }
        return true;
    }

    public final void confirmProceed() {
        presenter.showDialog(getContext(), getString(R.string.confirm_title), getString(R.string.msg_proceed),
                getString(R.string.txt_yes), getString(R.string.txt_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((FMTransformationActivity) requireActivity()).setScannedItems(scannedGroups);
                        if (navController.getCurrentDestination() != null
                                && navController.getCurrentDestination().getId() == R.id.pickCompleteTaskFragmnet) {
                            navController.navigate(R.id.action_pickCompleteTaskFragmnet_to_sendOtpToVendorsMobileNoDialogFrag);
                        }
                    }
                }, (dialog, which) -> dialog.dismiss());
    }
}
