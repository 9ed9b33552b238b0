package app.aadhaar;

import com.selterix.unified_new_arch.R;

/**
 * The payment SDK's layouts (its own R.layout), held under the app's resources.
 */
public final class LayoutIds {
    public static final int aadharprocessing = R.layout.aadharprocessing;
    public static final int activity_aadhar_scanner = R.layout.activity_aadhar_scanner;
    public static final int banklistrow = R.layout.banklistrow;
    public static final int cbm_activity_capture = R.layout.cbm_activity_capture;
    public static final int fragment_google_pay = R.layout.fragment_google_pay;
    public static final int invoice_processing = R.layout.invoice_processing;
    public static final int payment_dialog = R.layout.payment_dialog;
    public static final int paymentoptfragment = R.layout.paymentoptfragment;
    public static final int regconfermationinfo = R.layout.regconfermationinfo;
    public static final int sucess_popup = R.layout.sucess_popup;

    private LayoutIds() {
    }
}
