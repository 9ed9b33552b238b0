/*
 * Lets the user send an OTP to the vendors of the scanned pickups. When the view is created,
 * dependencies are built, views bound and vendor contacts loaded, in that order. Tapping send
 * groups the contacts into calling groups and saves each group id against its pickup in the task
 * store. It then hands the map to FMTransformationActivity and, if any group was made and a
 * network is present, sends the request. A successful reply with code 100 or 101 leads to the pick
 * scan summary; other codes show the returned message.
 */
package com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.dialogFragment.sendOtp;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.activity.FMTransformationActivity;
import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.dialogFragment.sendOtp.model.SendOTPResponse;
import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.dialogFragment.sendOtp.model.VendorContactDetailModel;

import androidx.navigation.Navigation;

import app.helpers.DialogHelper;
import app.helpers.NetworkUtils;
import app.quanovia.scan.otp.VendorContactPresenter;
import app.quanovia.scan.otp.VendorContactView;
import app.quanovia.scan.otp.VendorContactSource;
import app.quanovia.scan.otp.ContactCursorSource;
import app.vendor.otp.request.SendOtpRequest;
import app.vendor.shipment.db.TaskStore;
import app.vendor.shipment.db.SqliteTaskStore;
import app.fm.urls.PrefsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONException;

public class SendOtpToVendorsMobileNoDialogFrag extends Fragment implements View.OnClickListener {
    public NavController navController;
    public VendorContactView presenter;
    public VendorContactSource phoneProvider;
    public TaskStore storage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.send_otp_vendor_dialog_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initDependencies must run first, because bindView and prepareOtp use the presenter and
        // contact source it creates.
        initDependencies();
        bindView(view);
        prepareOtp();

        ((FMTransformationActivity) getActivity()).getScannedItems();
    }

    /**
     * Contacts are read from the source first and then handed to the presenter, which later
     * returns them through getVendorContacts.
     */
    public final void prepareOtp() {
        phoneProvider.getContacts();
        presenter.loadVendors(phoneProvider);
    }

    public final void initDependencies() {
        navController = Navigation.findNavController(getActivity(), R.id.nav_host_fragment);
        presenter = new VendorContactPresenter(this, getActivity());
        phoneProvider = new ContactCursorSource(this, getContext());
        storage = new SqliteTaskStore();
    }

    public final void bindView(View v) {
        presenter.bindViews(v);
    }

    /**
     * Only the positive button acts. It opens the pick scan summary if this fragment is still the
     * current destination, then closes the dialog.
     */
    public void showNoInternetDialog() {
        DialogHelper.showTwoButtonDialog(getContext(), getContext().getString(R.string.no_internet_connection_title),
                getContext().getString(R.string.txt_smsoffline), getContext().getString(R.string.ok), null, (dlg, which) -> {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        if (Objects.requireNonNull(navController.getCurrentDestination()).getId() == R.id.sendOtpToVendorsMobileNoDialogFrag) {
                            navController.navigate(R.id.action_sendOtpToVendorsMobileNoDialogFrag_to_pickScanSummaryFragment);
                        }
                        dlg.dismiss();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // A JSONException from sendOtpToVendors is only logged, and the screen stays as it is.
        if (v.getId() == R.id.btnSendOTP) {
            try {
                sendOtpToVendors();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // Groups contacts sharing a vendor and number under one calling group id, then sends the OTP
    public final void sendOtpToVendors() throws JSONException {
        // Each list gets one entry per new calling group, so their sizes count groups, not
        // contacts.
        ArrayList<String> mobileNoList = new ArrayList<>(), emailIDList = new ArrayList<>();
        HashMap<String, ArrayList<VendorContactDetailModel>> vendorMap = new HashMap<>();
        ArrayList<VendorContactDetailModel> vendorModels = presenter.getVendorContacts();

        for (VendorContactDetailModel model : vendorModels) {
            boolean addedInExistingCallgroup = false;
            // The loop stops at the first match, so a model that matches several groups is added
            // only to the first of them and keeps that group's id.
            for (ArrayList<VendorContactDetailModel> infoList : vendorMap.values()) {
                if (infoList == null || infoList.size() < 1) continue;
                // Only the first member of each group is compared. Groups are visited in HashMap
                // order, not in the order they were created.
                VendorContactDetailModel firstInfo = infoList.get(0);
                String first10DigitsNumber = model.getMobile();
                // When both numbers are present, a match needs the same number and first names
                // that are equal after trimming, ignoring case; for example, "AB " and "ab" with
                // one number join one group.
                if (!PrefsHelper.isBlank(first10DigitsNumber) && !PrefsHelper.isBlank(firstInfo.getMobile())) {
                    if (model.getFirstName().trim().equalsIgnoreCase(firstInfo.getFirstName().trim()) && Objects.equals(firstInfo.getMobile(), first10DigitsNumber)) {
                        addedInExistingCallgroup = true;
                        model.setUuid(firstInfo.getUuid());
                        infoList.add(model);
                        // Joining members store the group's id too, so a later send finds it again
                        // through getTaskUuid.
                        storage.updateTaskUuid(getContext(), model.getPickupId(), firstInfo.getUuid());
                    }
                } else if (!PrefsHelper.isBlank(model.getFirstName()) && !PrefsHelper.isBlank(firstInfo.getFirstName())) {
                    if (model.getFirstName().trim().equalsIgnoreCase(firstInfo.getFirstName().trim()) &&
                            (model.getPickupType().equals("Excess") || firstInfo.getPickupType().equals("Excess"))) {

                        addedInExistingCallgroup = true;
                        model.setUuid(firstInfo.getUuid());
                        infoList.add(model);
                        storage.updateTaskUuid(getContext(), model.getPickupId(), firstInfo.getUuid());
                    }
                }
                if (addedInExistingCallgroup) break;
            }

            if (!addedInExistingCallgroup) {
                mobileNoList.add(model.getMobile());
                emailIDList.add(model.getEmailId());

                // A pickup that already has a stored group id keeps it across sends; only a blank
                // id is replaced by a fresh random UUID.
                String callingGroupID = storage.getTaskUuid(getContext(), model.getPickupId());
                if (PrefsHelper.isBlank(callingGroupID)) {
                    callingGroupID = UUID.randomUUID().toString();
                }
                ArrayList<VendorContactDetailModel> infoList = new ArrayList<>();
                model.setUuid(callingGroupID);
                infoList.add(model);
                vendorMap.put(callingGroupID, infoList);
                storage.updateTaskUuid(getContext(), model.getPickupId(), callingGroupID);
            }
        }

        // The map reaches the activity only when the host is an FMTransformationActivity.
        if (getActivity() instanceof FMTransformationActivity) {
            ((FMTransformationActivity) getActivity()).setVendorContactMap(vendorMap);
        }

        // Both lists are empty only when the presenter returned no contacts, because the first
        // contact always starts a new group. In that case a confirmation dialog offers the summary
        // screen instead of sending.
        if (mobileNoList.size() <= 0 && emailIDList.size() <= 0) {
            presenter.showConfirmationDialog((dialog, which) -> {
                if (navController.getCurrentDestination().getId() == R.id.sendOtpToVendorsMobileNoDialogFrag) navController.navigate(R.id.action_sendOtpToVendorsMobileNoDialogFrag_to_pickScanSummaryFragment);
            }, (dialog, which) -> dialog.dismiss());
        } else if (NetworkUtils.isNetworkAvailable(getContext())) {
            // The request carries the whole group map, and only a successful callback is passed on
            // to handleOtpResponse.
            SendOtpRequest otpRequest = new SendOtpRequest(getContext(), false, true, "", vendorMap,
                    (success, data, statusCode, message) -> {
                        if (success) {
                            handleOtpResponse(data, statusCode, message);
                        }
                    });
            otpRequest.execute(null);
        } else showNoInternetDialog();
    }

    /**
     * Responses are stored in the activity before any navigation. Codes 100 and 101 both open the
     * pick scan summary, and any other code shows the returned message in an alert.
     */
    public final void handleOtpResponse(ArrayList<SendOTPResponse> data, int statusCode, String message) {
        ((FMTransformationActivity) getActivity()).setOtpResponses(data);
        if (statusCode == 100) {
            navController.navigate(R.id.action_sendOtpToVendorsMobileNoDialogFrag_to_pickScanSummaryFragment);
        } else if (statusCode == 101) {
            navController.navigate(R.id.action_sendOtpToVendorsMobileNoDialogFrag_to_pickScanSummaryFragment);
        } else {
            DialogHelper.showAlert(getContext(), getContext().getString(R.string.error), message,
                    getContext().getString(R.string.ok), getContext().getString(R.string.cancel), null);
        }
    }
}
