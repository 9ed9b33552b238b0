/*
 * Supplies vendor contact details for the send-OTP flow as a list.
 */
package app.quanovia.scan.otp;

import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.dialogFragment.sendOtp.model.VendorContactDetailModel;

import java.util.ArrayList;

public interface VendorContactSource {
    ArrayList<VendorContactDetailModel> getContacts();
}
