/*
 * Declares the send-OTP vendor screen's operations: wiring views, loading vendors from a source,
 * reading back the contact list, and asking for confirmation with caller-supplied listeners.
 */
package app.quanovia.scan.otp;

import android.content.DialogInterface;
import android.view.View;

import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.dialogFragment.sendOtp.model.VendorContactDetailModel;

import java.util.ArrayList;

public interface VendorContactView {
    void bindViews(View view);
    void loadVendors(VendorContactSource source);
    ArrayList<VendorContactDetailModel> getVendorContacts();
    void showConfirmationDialog(DialogInterface.OnClickListener positiveOnClickListener,
                                DialogInterface.OnClickListener negativeOnClickListener);
}
