package app.aadhaar;

import com.selterix.unified_new_arch.R;

/**
 * The payment SDK's view ids (its own R.id), held under the app's resources.
 */
public final class IdRes {
    public static final int CNameId = R.id.CNameId;
    public static final int MerchantRefNoValue = R.id.MerchantRefNoValue;
    public static final int aadhaartotalamt = R.id.aadhaartotalamt;
    public static final int aadharNoId = R.id.aadharNoId;
    public static final int aadharamt = R.id.aadharamt;
    public static final int amt = R.id.amt;
    public static final int bankIIN = R.id.bankIIN;
    public static final int bank_Name = R.id.bank_Name;
    public static final int bankiconId = R.id.bankiconId;
    public static final int btnCapture = R.id.btnCapture;
    public static final int buttonInvoice = R.id.buttonInvoice;
    public static final int buttonProceed = R.id.buttonProceed;
    public static final int c1 = R.id.c1;
    public static final int c2 = R.id.c2;
    public static final int c3 = R.id.c3;
    public static final int c4 = R.id.c4;
    public static final int c5 = R.id.c5;
    public static final int c6 = R.id.c6;
    public static final int c7 = R.id.c7;
    public static final int c8 = R.id.c8;
    public static final int cancel = R.id.cancel;
    public static final int checkStatusUpiQr = R.id.checkStatusUpiQr;
    public static final int checkstatId = R.id.checkstatId;
    public static final int content_frame = R.id.content_frame;
    public static final int dateIdValue = R.id.dateIdValue;
    public static final int flashId = R.id.flashId;
    public static final int fragId = R.id.fragId;
    public static final int fragmentContainerId = R.id.fragmentContainerId;
    public static final int i1 = R.id.i1;
    public static final int i2 = R.id.i2;
    public static final int i3 = R.id.i3;
    public static final int i4 = R.id.i4;
    public static final int i5 = R.id.i5;
    public static final int i6 = R.id.i6;
    public static final int i7 = R.id.i7;
    public static final int i8 = R.id.i8;
    public static final int imgFP = R.id.imgFP;
    public static final int listOfBanks = R.id.listOfBanks;
    public static final int merchntName = R.id.merchntName;
    public static final int mobileNumberId = R.id.mobileNumberId;
    public static final int openscannerId = R.id.openscannerId;
    public static final int paraLayout = R.id.paraLayout;
    public static final int passwordtoggleId = R.id.passwordtoggleId;
    public static final int paymentIdValue = R.id.paymentIdValue;
    public static final int refundButon = R.id.refundButon;
    public static final int serviceRowId = R.id.serviceRowId;
    public static final int servicechargeamt = R.id.servicechargeamt;
    public static final int totamountrowId = R.id.totamountrowId;
    public static final int txnStatus = R.id.txnStatus;
    public static final int txtResponse = R.id.txtResponse;
    public static final int txtTitle = R.id.txtTitle;
    public static final int txtmsg = R.id.txtmsg;
    public static final int uidId = R.id.uidId;

    private IdRes() {
    }
}
