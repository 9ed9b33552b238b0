/*
 * Backs the send-OTP dialog's vendor list: bindViews wires the send button and a vertical
 * RecyclerView with a VendorContactAdapter, and loadVendors fills that adapter with one contact
 * per scanned group taken from the hosting activity. Contacts accumulate in vendorContacts, which
 * getVendorContacts hands out as fresh model objects, and showConfirmationDialog asks whether to
 * proceed when a mobile number is missing. bindViews must run before loadVendors, because
 * loadVendors uses the adapter that bindViews creates.
 */
package app.quanovia.scan.otp;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.activity.FMTransformationActivity;
import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.dialogFragment.sendOtp.SendOtpToVendorsMobileNoDialogFrag;
import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.dialogFragment.sendOtp.model.VendorContactDetailModel;
import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.model.GlobalInScanModel;

import app.helpers.DialogHelper;
import app.vendor.contact.adapter.VendorContactAdapter;

import java.util.ArrayList;

public class VendorContactPresenter implements VendorContactView {
    public SendOtpToVendorsMobileNoDialogFrag fragment;
    public Button sendOtpButton;
    public RecyclerView vendorRecyclerView;
    public VendorContactAdapter vendorAdapter;
    public Context context;

    /**
     * Kept across buildVendorContacts calls; an entry equal to one already stored is not added
     * again.
     */
    public ArrayList<VendorContactDetailModel> vendorContacts = new ArrayList<>();

    public VendorContactPresenter(SendOtpToVendorsMobileNoDialogFrag fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void bindViews(View view) {
        sendOtpButton = view.findViewById(R.id.btnSendOTP);
        vendorRecyclerView = view.findViewById(R.id.recylerview_vendorlist);
        // A new adapter is made on every bind, and setUpAdapter attaches this one to the list.
        vendorAdapter = new VendorContactAdapter();
        vendorRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        setUpAdapter();
        setSendOtpListener(fragment);
    }

    @Override
    public void loadVendors(VendorContactSource source) {
        // The context must be an FMTransformationActivity, otherwise this cast throws
        // ClassCastException.
        ArrayList<GlobalInScanModel> scannedItems = ((FMTransformationActivity) context).getScannedItems();
        ArrayList<VendorContactDetailModel> vendors = new ArrayList<>();
        vendors = buildVendorContacts(scannedItems);
        // Because vendorContacts keeps earlier entries, an empty scanned list still leaves any
        // contacts built by previous calls in the adapter.
        vendorAdapter.setVendors(vendors);

    }

    /**
     * Builds new model objects holding each stored contact's name, mobile, address, e-mail, pickup
     * id, checked flag, pickup type and both shipment lists, so setting fields on a returned
     * object does not change the stored entries.
     */
    public ArrayList<VendorContactDetailModel> getVendorContacts() {
        ArrayList<VendorContactDetailModel> vendorContactDetailModels = new ArrayList<>();
        for (int i=0;i<vendorContacts.size();i++){
            VendorContactDetailModel vendorContact = new VendorContactDetailModel();
            vendorContact.setFirstName(vendorContacts.get(i).getFirstName());
            vendorContact.setMobile(vendorContacts.get(i).getMobile());
            vendorContact.setAddress(vendorContacts.get(i).getAddress());
            vendorContact.setEmailId(vendorContacts.get(i).getEmailId());
            vendorContact.setPickupId(vendorContacts.get(i).getPickupId());
            vendorContact.setPickupId(vendorContacts.get(i).getPickupId());
            vendorContact.setChecked(vendorContacts.get(i).isChecked());
            vendorContact.setPickupType(vendorContacts.get(i).getPickupType());
            vendorContact.setUnpickedShipmentList(vendorContacts.get(i).getUnpickedShipmentList());
            vendorContact.setPickedShipmentList(vendorContacts.get(i).getPickedShipmentList());
            vendorContactDetailModels.add(vendorContact);
        }
        return vendorContactDetailModels;
    }

    /**
     * Maps each scanned group to a contact: vendor name, address, phone, pickup id, e-mail,
     * process type as pickup type, and its picked and unpicked lists. Returns the vendorContacts
     * field itself rather than a new list, and a repeated call adds only contacts not already
     * equal to a stored one.
     */
    public final ArrayList<VendorContactDetailModel> buildVendorContacts(ArrayList<GlobalInScanModel> scannedItems) {
        for (int i = 0; i < scannedItems.size(); i++) {
            VendorContactDetailModel vendorContact = new VendorContactDetailModel();
            {
                vendorContact.setFirstName(scannedItems.get(i).getVendorName());
                vendorContact.setAddress(scannedItems.get(i).getVendorAddress());
                vendorContact.setMobile(scannedItems.get(i).getPhoneNo());
                vendorContact.setPickupId(scannedItems.get(i).getPickupId());
                vendorContact.setEmailId(scannedItems.get(i).getEmailId());
                vendorContact.setPickupType(scannedItems.get(i).getProcessType());
                vendorContact.setPickedShipmentList(scannedItems.get(i).getPickedShipmentList());
                vendorContact.setUnpickedShipmentList(scannedItems.get(i).getUnpickedShipmentList());

            }
            if (!vendorContacts.contains(vendorContact)) {
                vendorContacts.add(vendorContact);
            }

        }
        return vendorContacts;
    }

    public final void setUpAdapter() {
        vendorRecyclerView.setAdapter(vendorAdapter);
    }

    @Override
    public void showConfirmationDialog(DialogInterface.OnClickListener positiveOnClickListener, DialogInterface.OnClickListener negativeOnClickListener) {
        // Button texts are yes and no; the caller's listeners decide what each choice does.
        DialogHelper.showDialogWithListeners(context,
                context.getString(R.string.confirmation),
                context.getString(R.string.confirmation_mobile_no_not_present_do_you_want_to_proceed),
                context.getString(R.string.txt_yes),
                context.getString(R.string.no),
                positiveOnClickListener,
                negativeOnClickListener);
    }

    public void setSendOtpListener(View.OnClickListener listener) {
        sendOtpButton.setOnClickListener(fragment);
    }
}
