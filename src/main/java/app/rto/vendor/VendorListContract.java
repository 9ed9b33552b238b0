package app.rto.vendor;

import android.view.View;

import com.selterix.unified_new_arch.fm_rto.rtoSendOtp.uiInterface.PartialListModel;

import java.util.ArrayList;

/**
 * The vendor list of the RTO/DTO send-OTP screen.
 */
public interface VendorListContract {
    void bindViews(View view);

    /** Shows the vendor groups the reader has loaded. */
    void populate(VendorContactReader reader);

    /** The vendor groups shown, which the OTPs are requested for. */
    ArrayList<PartialListModel> getPartialList();
}
