/*
 * Shows the vendor-wise partial shipment list and requests OTPs for it. onViewCreated sets up
 * navigation, the two presenters and the task store, binds views, then loads vendor contacts
 * before filling the list. The Send OTP button groups shipments by vendor, gives each group a
 * random UUID, writes that UUID to each pickup in the store, gives the map to the host activity
 * and sends the request if the network is up. A successful request or the OK button of the failure
 * alert leads to the drop scan summary.
 */
package com.selterix.unified_new_arch.fm_rto.rtoSendOtp;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.activity.FMTransformationActivity;
import com.selterix.unified_new_arch.fm_rto.rtoSendOtp.uiInterface.PartialListModel;

import app.helpers.DialogHelper;
import app.helpers.NetworkUtils;
import app.network.ApiRequest;
import app.rto.handover.ProformaRequest;
import app.rto.vendor.VendorContactReader;
import app.rto.vendor.VendorListContract;
import app.rto.vendor.VendorListPresenter;
import app.vendor.shipment.db.SqliteTaskStore;
import app.vendor.shipment.db.TaskStore;
import app.fm.urls.PrefsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;

public class RtoDtoSendOtpFragment extends Fragment implements View.OnClickListener {


    /**
     * Loads vendor contacts; loadPartialList passes it to the list presenter.
     */
    public VendorContactReader otpPresenter;
    public VendorListContract partialListPresenter;

    public NavController navController;

    /**
     * sendOtp writes each pickup's group UUID through this store.
     */
    public TaskStore trackingHelper;


    /**
     * OK goes to the same summary screen as a successful request, guarded by the current
     * destination.
     */
    public void showAlert(String msg) {
        DialogHelper.showDialog(getActivity(), getString(R.string.alert),
                msg, getString(R.string.ok), null, (dialog, which) -> {
                    if (which == AlertDialog.BUTTON_POSITIVE) {
                        dialog.dismiss();
                        if (navController.getCurrentDestination().getId() == R.id.rtoDtoSendOtpFragment) {
                            navController.navigate(R.id.action_rtoDtoSendOtpFragment_to_dropScanSummaryFragment);
                        }
                    }
                });
    }

    public final void sendOtp() {
        // The grouping below joins a shipment to an existing group when its phone is not empty and
        // both its trimmed vendor name, compared ignoring case, and its phone match that group's
        // first entry. Example: "V1 " with phone 111, then "v1" with 111, join one group; a
        // shipment with an empty phone always gets a new group.
        final ArrayList<PartialListModel> partialList = partialListPresenter.getPartialList();

        final HashMap<String, ArrayList<PartialListModel>> shipments = new HashMap<>();
        for (final PartialListModel model : partialList) {
            boolean isAdded = false;
            for (final ArrayList<PartialListModel> removeList : shipments.values()) {
                // Lists are always created with one entry, so this only guards the get(0) below.
                if (removeList == null || removeList.size() < 1)
                    continue;
                final PartialListModel alreadyAddedShipment = removeList.get(0);
                if (!PrefsHelper.isEmpty(model.getPhoneNo()) && model.getVendorName().trim().equalsIgnoreCase(alreadyAddedShipment.getVendorName().trim()) && model.getPhoneNo().equals(alreadyAddedShipment.getPhoneNo())) {
                    model.setUuid(alreadyAddedShipment.getUuid());
                    removeList.add(model);
                    // The stored task gets the same UUID as its group, so saved pickups and the
                    // request share the grouping.
                    trackingHelper.updateTaskUuid(getContext(), model.getPickupId(), alreadyAddedShipment.getUuid());
                    isAdded = true;
                }
            }
            // A shipment that matched no group starts a new one under a fresh random UUID.
            if (!isAdded) {
                final String uuid = UUID.randomUUID().toString();
                final ArrayList<PartialListModel> newList = new ArrayList<>();
                model.setUuid(uuid);
                newList.add(model);
                shipments.put(uuid, newList);
                trackingHelper.updateTaskUuid(getContext(), model.getPickupId(), uuid);
            }
        }
        // The map is only stored when the host is an FMTransformationActivity; the request is sent
        // either way.
        if (getActivity() instanceof FMTransformationActivity) {
            ((FMTransformationActivity) getActivity()).setPartialListMap(shipments);
        }

        requestOtp(shipments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rto_dto_send_otp_fragment, container, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSendOTP:
                sendOtp();
                break;
        }
    }

    /**
     * requireContext throws if the fragment is detached. On failure the responses are still stored
     * and the message is shown, but only when the host is an FMTransformationActivity. A
     * JSONException from execute is only printed.
     */
    public final void requestOtp(HashMap<String, ArrayList<PartialListModel>> listMap) {
        if (NetworkUtils.isNetworkAvailable(requireContext())) {
            ApiRequest request = new ProformaRequest(getContext(), (status, performaResponses, code, msg) -> {
                if (status) {
                    if (getActivity() instanceof FMTransformationActivity)
                        ((FMTransformationActivity) getActivity()).setPerformaResponses(performaResponses);
                    if (navController.getCurrentDestination().getId() == R.id.rtoDtoSendOtpFragment) {
                        navController.navigate(R.id.action_rtoDtoSendOtpFragment_to_dropScanSummaryFragment);
                    }
                } else if (getActivity() instanceof FMTransformationActivity) {
                    ((FMTransformationActivity) getActivity()).setPerformaResponses(performaResponses);
                    showAlert(msg);
                }
            }, listMap);
            try {
                request.execute(null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            showOfflineMessage();
        }
    }

    public final void initViews() {
        // Must run before the click handlers, which use navController and trackingHelper.
        navController = Navigation.findNavController(requireActivity(), R.id.nav_host_fragment);
        partialListPresenter = new VendorListPresenter(this, getActivity());
        otpPresenter = new VendorContactReader(this, getContext());
        trackingHelper = new SqliteTaskStore();    }

    public final void bindView(View view) {
        partialListPresenter.bindViews(view);
    }

    public final void loadPartialList() {
        // Contacts are loaded before populate reads them through otpPresenter.
        otpPresenter.loadVendorContacts();
        partialListPresenter.populate(otpPresenter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        bindView(view);
        loadPartialList();
    }

    /**
     * No navigation happens, so the user stays on this screen and can press Send OTP again.
     */
    public void showOfflineMessage() {
        DialogHelper.showInfoDialog(getContext(), getString(R.string.no_internet_connection_title), getString(R.string.txt_performaoffline));
    }
}
