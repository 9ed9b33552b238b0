package app.rto.vendor;

import android.content.Context;

import com.selterix.unified_new_arch.fm_rto.activity.FMTransformationActivity;
import com.selterix.unified_new_arch.fm_rto.rtoSendOtp.RtoDtoSendOtpFragment;
import com.selterix.unified_new_arch.fm_rto.rtoSendOtp.uiInterface.PartialListModel;
import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.model.GlobalInScanModel;

import java.util.ArrayList;

/**
 * Reads the vendor groups of an RTO/DTO drop from the groups scanned in the hosting
 * {@link FMTransformationActivity}: one entry per group, with the vendor's name, phone, address
 * and email and the delivered (scanned) and undelivered shipments.
 */
public class VendorContactReader {
    public final RtoDtoSendOtpFragment fragment;
    public final Context context;
    public ArrayList<PartialListModel> vendorContacts = new ArrayList<>();

    public VendorContactReader(RtoDtoSendOtpFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    public void loadVendorContacts() {
        vendorContacts = new ArrayList<>();
        if (!(fragment.getActivity() instanceof FMTransformationActivity)) {
            return;
        }
        ArrayList<GlobalInScanModel> groups = ((FMTransformationActivity) fragment.getActivity()).getScannedItems();
        if (groups == null) {
            return;
        }
        for (GlobalInScanModel group : groups) {
            PartialListModel model = new PartialListModel();
            model.setPickupId(group.getPickupId());
            model.setDsrId(group.getDsrId());
            model.setVendorName(group.getVendorName());
            model.setVendorAddress(group.getVendorAddress());
            model.setPhoneNo(group.getPhoneNo());
            model.setEmailIds(group.getEmailId());
            model.setProcessType(group.getProcessType());
            model.setToBePicked(group.getToBePicked());
            model.setPickedShipmentList(group.getPickedShipmentList());
            model.setUnpickedShipmentList(group.getUnpickedShipmentList());
            if (!vendorContacts.contains(model)) {
                vendorContacts.add(model);
            }
        }
    }

    public ArrayList<PartialListModel> getVendorContacts() {
        return vendorContacts;
    }
}
