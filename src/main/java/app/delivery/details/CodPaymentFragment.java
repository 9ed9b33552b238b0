/*
 * Takes payment of a delivery's amount through several digital channels and records the result on
 * the delivery. onCreate reads an amount model from the arguments and takes from it the amount to
 * charge, the limit, the delivery and the shipment task; bindViews shows the amount and wires four
 * payment cards to onClick. Each network request is given the shared handler, and the message code
 * it posts back picks the next step: showing a QR code, starting another request, opening a link
 * dialog or marking the payment done. The SDK path in startGooglePayLevel signs its request with
 * buildSecureToken and, on success, records the payment through startPaymentByAmount and
 * completePayment. A listener set through setPaymentListener is told when the screen closes after
 * a finished payment.
 */
package app.delivery.details;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;
import com.selterix.unified_new_arch.lastmile.common.screens.DetailActivity;
import com.selterix.unified_new_arch.lastmile.delivery.models.DeliveryModel;
import com.selterix.unified_new_arch.lastmile.delivery.models.DeliveryPartialAmountModel;

import app.support.errors.ImageLoadException;
import app.aadhaar.ActivityResultHelper;
import app.attendance.model.StringHolder2;
import app.callbacks.VoidActionListener;
import app.helpers.AppUtils;
import app.helpers.DialogHelper;
import app.helpers.NetworkUtils;
import app.lastmile.request.RazorpayAccountRequest;
import app.lastmile.request.SimpleETransactionDetailsRequest;
import f.q.a.h.a.c.payment.QrCodeRequest;
import f.q.a.h.a.c.payment.RazorPayRequest;
import app.network.ApiRequest;
import app.shipment.util.PaymentModeUtil;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;

/**
 * Implements View.OnClickListener itself, so all four payment cards share one onClick that
 * dispatches on the view id.
 */
public class CodPaymentFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = CodPaymentFragment.class.getSimpleName();

	private TextView totalAmountText;
    private DeliveryModel deliveryModel;
    private ShipmentTaskModel shipmentTask;
    private Context context;

    private CardView paytmCard, phyphiCard, phyphiQrCard;

    /**
     * codAmount is the amount charged and shown, and upiLimit is the threshold that
     * isAboveUpiLimit compares against. Both are set only in onCreate and stay 0 when the
     * arguments carry no amount model.
     */
    private double codAmount, upiLimit;
    /**
     * Source of the amount, the delivery and the shipment task, and also the body that
     * RazorPayRequest and QrCodeRequest send.
     */
    private DeliveryPartialAmountModel partialAmountModel;

    /**
     * Called when a payment flow ends by closing this screen, so it must be set before the success
     * or QR dialog buttons are pressed.
     */
    private VoidActionListener paymentListener;
    private String responseMessage, merchantTxnNo;//to check response of api and show custom msg by context

    /**
     * Receives the replies from every ApiRequest started here, since each is given this handler;
     * msg.what picks the step and msg.getData() carries the values.
     */
    private Handler handler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // Shows the string stored under "qr" as a QR code dialog, and any
                // ImageLoadException is reported as a toast.
                case 80: {
                    Bundle b = msg.getData();
                    try {
                        if (false) {
                            throw (ImageLoadException) null;
                        }
                        displayQrCode(b.getString("qr"));
                    } catch (ImageLoadException baseException) {
                        Toast.makeText(context, baseException.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                break;
                // Starts a new RazorPayRequest for the partial amount model.
                case 210:
                    startLannonex();
                    break;
                case 220:
                    Bundle b = msg.getData();

                    // Kept in responseMessage so the error dialog below can show it.
                    responseMessage = b.getString("retun_msg");
                    // If a non-empty transaction id is stored, its account state is requested
                    // again, passing on the auto-submit and foreground flags from the bundle. An
                    // empty id does nothing, and a null id shows the message only when the
                    // foreground flag is set.
                    if (deliveryModel.getRazorpayTransactionId() != null) {
                        if (!deliveryModel.getRazorpayTransactionId().isEmpty()) {
                            boolean autoSubmit = b.getBoolean(DeliveryDetailFragment.AUTO_SUBMIT_KEY, false);
                            boolean foregroundAction = b.getBoolean(DeliveryDetailFragment.FOREGROUND_KEY, false);
                            ApiRequest razorpayAccount = new RazorpayAccountRequest(foregroundAction, context, handler,
                                    deliveryModel.getRazorpayTransactionId(), false, autoSubmit, foregroundAction);
                            try {
                                razorpayAccount.execute(null);
                            } catch (JSONException jsonException) {
                                jsonException.printStackTrace();
                            }
                        }
                    } else {

                        if (b.getBoolean(DeliveryDetailFragment.FOREGROUND_KEY))
                            DialogHelper.showSingleButtonDialog(context, getActivity().getString(R.string.error), responseMessage, getActivity().getString(R.string.ok), null, null);
                    }
                    break;
                case 110: {
                    //refresh db of payment
                    Bundle data = msg.getData();
                    String razorpayUrl = data.getString("short_url");
                    String razorpayTxnId = data.getString("transaction_id");
                    // The new transaction id is saved before the dialog opens, so a later click on
                    // the card looks it up through RazorpayAccountRequest instead of starting a
                    // new request.
                    deliveryModel.setRazorpayTransactionId(razorpayTxnId);
                    deliveryModel.save(context);//id change
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                    final View promptView = View.inflate(context, R.layout.fragment_dialog_razorpay, null);
                    ImageView ivQrCode = promptView.findViewById(R.id.iv_qr_code);
                    Button btnDone = promptView.findViewById(R.id.btn_done_razor_pay);
                    dialogBuilder.setView(promptView);
                    // Memory caching is off for both lookup and storage, so each dialog fetches
                    // the image from short_url again.
                    Picasso.with(context)
                            .load(razorpayUrl)
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                            .placeholder(R.drawable.ic_sync_black_24dp)
                            .into(ivQrCode);

                    final android.app.AlertDialog alertD = dialogBuilder.create();

                    btnDone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Done asks for this shipment's payment status before closing, and the
                            // reply comes back to this same handler.
                            queryPaymentStatus(true, false, false);
                            alertD.dismiss();
                        }
                    });
                    alertD.show();

                    //Code for setting the height and width of
                    //Resizing according to the Percentage in Any Target Device
                    int width, height;
                    Display display = getActivity().getWindowManager().getDefaultDisplay();
                    DisplayMetrics outMetrics = new DisplayMetrics();
                    display.getMetrics(outMetrics);

                    width = outMetrics.widthPixels;
                    height = outMetrics.heightPixels;


                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    layoutParams.copyFrom(alertD.getWindow().getAttributes());

                    // The dialog takes 90% of each screen dimension, so 1080 x 2340 pixels gives
                    // 972 x 2106; the sizes are applied to the dialog's window after show().
                    layoutParams.width = (int) (width * .9f);
                    layoutParams.height = (int) (height * .9f);
                    alertD.getWindow().setAttributes(layoutParams);
                }
                break;
                case 200:  //success case

                    // Marks the payment done, picking the mode by comparing the amount with the
                    // limit.
                    startPaymentByAmount("Razorpay");
                    break;


            }
        }
    };


    /**
     * Adding 256 forces a three-digit base-16 string whose first digit is then dropped, so each
     * byte becomes exactly two lowercase hex digits. For example 0x0A gives 266, then "10a", then
     * "0a", and -1 masks to 255, giving 511, "1ff", "ff".
     */
    public static String toHex(byte[] array) {
        StringBuffer hexString = new StringBuffer();
        try {
            for (byte b : array) {
                hexString.append(Integer.toString((b & 0xff) + 256, 16).substring(1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hexString.toString();
    }

    /**
     * Looks up the transaction state by the shipment's unique id. isRazorPayRequest and
     * forRemittance are passed straight to the request, and the result arrives as a message on the
     * handler.
     */
    private void queryPaymentStatus(boolean isRazorPayRequest, boolean forRemittance, boolean showProgress) {
        ApiRequest sipmleETransactionDetailsRequest = new SimpleETransactionDetailsRequest(isRazorPayRequest, getContext(),
                handler, forRemittance, getString(R.string.checking_payment_status), showProgress);

        try {
            StringHolder2 stringHolder = new StringHolder2();

            stringHolder.setValue(shipmentTask.getUniqueShipmentId());
            sipmleETransactionDetailsRequest.execute(stringHolder);
        } catch (JSONException baseException) {
            baseException.printStackTrace();
        }

    }

//lannonex code started here

    private String hmacSha256(String data, String vault) {

        // Computes the HMAC-SHA256 of data keyed by vault, both converted with the default
        // charset, and returns the 32-byte digest as 64 hex characters through toHex.
        Mac sha256_HMAC = null;
        byte[] digest = null;
        try {
            sha256_HMAC = Mac.getInstance("HmacSHA256");
            SecretKeySpec secret_key;
            secret_key = new SecretKeySpec(vault.getBytes(), "HmacSHA256");
            sha256_HMAC.init(secret_key);

            digest = sha256_HMAC.doFinal(data.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return toHex(digest);
    }

    /**
     * Goes through float and prints two decimals, so 1250.5 becomes "1250.50". The Amount field
     * and the secure token both use this output, so their texts stay identical.
     */
    private String formatAmount(double amount) {
        DecimalFormat decim = new DecimalFormat();
        decim.setMinimumFractionDigits(2);
        Float floatString = Float.parseFloat(amount + "");

        decim.format(floatString);
        return String.format("%.2f", floatString);

    }

    /**
     * True when the amount is at or above the limit: with a limit of 500, amounts of 500 and 600
     * count as above, but 499.99 does not.
     */
    public boolean isAboveUpiLimit(double totAmt) {
        return !(totAmt < upiLimit);
    }

    /**
     * Joins the formatted amount, currency code, merchant id and merchantTxnNo with no separators
     * and signs the result with the stored secret. merchantTxnNo must already be set, and
     * onSuccess sets it just before this is called.
     */
    private String buildSecureToken() {
        String tokenString = formatAmount(codAmount) + AppUtils.getLannonexCurrencyCode(context)
                + AppUtils.getLannonexMerchantId(context) + merchantTxnNo;


        System.out.println("Token string=" + tokenString);
        return hmacSha256(tokenString, AppUtils.getLannonexSecretKey(context));
    }

    /**
     * Below the limit the payment is recorded as Cash + Digital, otherwise as UPI/Wallet; onCreate
     * decides which case a given amount model leads to.
     */
    private void startPaymentByAmount(String source) {
        //updates the status
        if (!isAboveUpiLimit(codAmount)) {
            completePayment(source, "Cash + Digital");
        } else {
            completePayment(source, "UPI/Wallet");
        }

    }

    /**
     * Saves the paid flag together with the mode and sub-type that PaymentModeUtil derives from
     * source and mode.
     */
    private void completePayment(String source, String mode) {
        deliveryModel.setPaymentDone(true);
        deliveryModel.setModeOfPayment(PaymentModeUtil.normalizeHybrid(source, mode));
        deliveryModel.setSubTypePayment(PaymentModeUtil.normalizeWallet(source, mode));
        deliveryModel.save(context);//here we perform mode of payment changes

        // Once a shipment that is no longer pending is paid, back navigation is blocked; the cast
        // requires the host to be a DetailActivity.
        if (shipmentTask.getStatus() != ShipmentTaskModel.statusPending) {
            ((DetailActivity) context).setBackAllowed(false);
        }
    }

    //ends

    private void bindViews(View view) {
        //Linear layouts
        LinearLayout linearLayout = view.findViewById(R.id.ll_paymentmode);
        LinearLayout linearLayout1 = view.findViewById(R.id.ll_paymentmode1);

        totalAmountText = view.findViewById(R.id.txt_total_cod_amount);
        paytmCard = view.findViewById(R.id.card_paytm_mode);
        phyphiCard = view.findViewById(R.id.card_phyphi_mode);
        phyphiQrCard = view.findViewById(R.id.card_phyphi_qr_mode);
        CardView razorPayCard = view.findViewById(R.id.card_razorpay_mode);

        paytmCard.setOnClickListener(this);
        phyphiCard.setOnClickListener(this);
        phyphiQrCard.setOnClickListener(this);
        razorPayCard.setOnClickListener(this);

        // Shows the raw double, so 1250.5 appears as "Rs.  1250.5" with no fixed number of
        // decimals.
        totalAmountText.setText(String.format("Rs.  %s", codAmount));
    }

    private void startGooglePay() {
        // The attempt count stored on the delivery selects the level, and only levels 0 to 4 may
        // start. Each failure below raises and saves the count, so after five failed attempts this
        // path only shows the toast.
        int level = deliveryModel.getGooglePayCount();
        if (level >=0 && level < 5) {
            startGooglePayLevel(level);
        } else {
            Toast.makeText(context, R.string.google_pay_level_exceed, Toast.LENGTH_SHORT).show();
        }
    }

    private void startGooglePayLevel(int level) {

        //this is for google pay
        ActivityResultHelper.initialize(AppUtils.getLannonexMerchantId(context), "YOUR_PAYMENT_SDK_KEY",
                context, new ActivityResultHelper.InitCallback() {
            @Override
            public void onFailure(String s) {
                Log.d(TAG, "onFailure: " + s);
            }

            @Override
            public void onSuccess(String s) {
                Log.d(TAG, "onSuccess: ");
                // The level is appended as a letter, 0 giving 'a' and 4 giving 'e', so each retry
                // sends a different transaction number for the same shipment.
                merchantTxnNo = shipmentTask.getUniqueShipmentId() + ((char) (level + 97));
                Map<String, Object> map = new HashMap<>();
                map.put("Amount", formatAmount(codAmount));
                map.put("MerchantTxnNo", merchantTxnNo);
                map.put("CurrencyCode", Integer.parseInt(AppUtils.getLannonexCurrencyCode(context)));
                map.put("MerchantID", AppUtils.getLannonexMerchantId(context));

                // Built after merchantTxnNo is set and from the same formatAmount output as
                // Amount, so the signed values match the ones sent.
                map.put("SecureToken", buildSecureToken());
                map.put("CustomerEmailID", "guest@mail.example");

                map.put("InvoiceNo", shipmentTask.getUniqueShipmentId());

                map.put("awbNumber", shipmentTask.getUniqueShipmentId());
                map.put("deviceID", "1234");
                map.put("addlParam1", shipmentTask.getUniqueShipmentId());
                map.put("addlParam2", formatAmount(codAmount));
                map.put("MobileNo", "");
                Log.d("sokao1", map.toString());

                ActivityResultHelper.startPayment(getActivity(), map, "DIALOG", new ActivityResultHelper.PaymentResponseCallback() {

                    @Override
                    public void onPaymentResponse(int resultCode, Map<String, String> resultData) {
                        Log.d("sokao2", resultData == null ? "null" : resultData.toString() + " : " + resultData.get("responseCode") + " " + resultData.isEmpty());
                        Log.d(TAG, "onPaymentResponse() called with: resultCode = [" + resultCode +
                                "], map = [" + resultData + "]");

                        // A null or empty result counts as a failure, and the attempt count is
                        // raised and saved before the dialog shows.
                        if (!(resultData != null && !resultData.isEmpty())) {
                            deliveryModel.setGooglePayCount(level+1);
                            deliveryModel.save(context);
                            DialogHelper.showSingleButtonDialog(context, "Fail", "Payment Fail", "Ok", null, null);
                            return;
                        }

                        // Success needs responseCode and txnResponseCode each equal to 000 or
                        // 0000, and txnStatus equal to SUC ignoring case. Any other combination
                        // after an accepted responseCode is treated as a failure.
                        if (resultData != null && (resultData.get("responseCode").equals("000") ||
                                (resultData.get("responseCode").equals("0000")))) {
                            if ((resultData.get("txnResponseCode").equals("000") ||
                                    resultData.get("txnResponseCode").equals("0000")) &&
                                    resultData.get("txnStatus").equalsIgnoreCase("SUC")) {


                                // The payment is saved before the dialog opens, so closing the
                                // dialog only notifies the listener and leaves the screen.
                                startPaymentByAmount("Lannonex");
                                DialogHelper.showSingleButtonDialog(context, "Successful", "Payment Successful", "Ok", null, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        paymentListener.onAction();
                                        popBackStack();
                                    }
                                });
                            } else {
                                deliveryModel.setGooglePayCount(level+1);
                                deliveryModel.save(context);
                                DialogHelper.showSingleButtonDialog(context, "Fail", "Payment Fail", "Ok", null, null);
                            }

                        } else if (Objects.requireNonNull(resultData.get("responseCode")).equals("404")) {
                            // For a 404 response code, the dialog joins respDescription with the
                            // string asking for a valid mobile number.
                            deliveryModel.setGooglePayCount(level+1);
                            deliveryModel.save(context);
                            DialogHelper.showSingleButtonDialog(context, "Fail", resultData.get("respDescription") +
                                    getString(R.string.enter_valid_mobile_number), "Ok", null, null);
                        } else {
                            deliveryModel.setGooglePayCount(level+1);
                            deliveryModel.save(context);
                            DialogHelper.showSingleButtonDialog(context, "Fail", "Payment Fail", "Ok", null, null);
                        }
                    }
                });
            }
        });
    }


    /**
     * Sends the partial amount model through RazorPayRequest, and the reply is handled by the
     * shared handler.
     */
    private void startLannonex() {
        ApiRequest razorPayRequest = new RazorPayRequest(true, context,
                handler);

        try {
            razorPayRequest.execute(partialAmountModel);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    private void popBackStack() {
        // Pops the parent fragment manager's back stack, which closes this screen after a finished
        // payment.
        Objects.requireNonNull(getParentFragmentManager()).popBackStack();
    }

    public void setPaymentListener(VoidActionListener paymentListener) {
        this.paymentListener = paymentListener;
    }

    /**
     * Shows the given string resource under the shared error title with an OK button.
     */
    private void showErrorDialog(int message) {
        DialogHelper.showResourceDialog(context, R.string.error, message, R.string.ok, -1, null);
    }

    /**
     * Renders url into the dialog's image with AppUtils.showQrCode; a WriterException is only
     * logged and the dialog still opens. As after an SDK success, OK notifies the listener and
     * closes this screen.
     */
    private void displayQrCode(String url) {

        AlertDialog.Builder ad = new AlertDialog.Builder(context);
        final View promptView = View.inflate(context, R.layout.fragment_qrcode, null);
        ImageView imageView = promptView.findViewById(R.id.iv_qr_code);
        ad.setView(promptView);

        try {
            AppUtils.showQrCode(context, url, imageView);
        } catch (com.google.zxing.WriterException e) {
            e.printStackTrace();
        }
        ad.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                paymentListener.onAction();
                popBackStack();
            }
        });
        ad.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity is kept as the context for dialogs, saves and requests for the
        // fragment's lifetime.
        context = getActivity();
        Bundle args = getArguments();
        if (args != null) {
            partialAmountModel = args.getParcelable("CODamountModel");
        }
        if (partialAmountModel != null) {
            // For a Cash + Digital note in any letter case, the partial amount is charged and the
            // collected amount becomes the limit, so partial 300 with collected 1000 records Cash
            // + Digital on success. Otherwise both values equal the collected amount, so
            // isAboveUpiLimit is true and a success records UPI/Wallet.
            if ("Cash + Digital".equalsIgnoreCase(partialAmountModel.getNote())) {
                codAmount = partialAmountModel.getPartialAmount();
                upiLimit = partialAmountModel.getCollectedAmount();
            } else {
                codAmount = partialAmountModel.getCollectedAmount();
                upiLimit = partialAmountModel.getCollectedAmount();
            }
            // The delivery and shipment task come from the same model, and both stay null without
            // it.
            deliveryModel = partialAmountModel.getDelivery();
            shipmentTask = partialAmountModel.getShipmentTask();
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_payment, container, false);
        bindViews(view);

        return view;
    }

    @Override
    public void onClick(View v) {
        // When offline, every card only shows the error dialog, since all four paths need the
        // network.
        if (!NetworkUtils.isOnline(context)) {
            showErrorDialog(R.string.offline_upi_wallet_not_allowed);
        } else {
            switch (v.getId()) {
                case R.id.card_razorpay_mode:
                    // A stored non-empty transaction id is looked up first. A missing or empty id,
                    // or a JSONException from that request, starts a fresh RazorPayRequest
                    // instead.
                    if (deliveryModel.getRazorpayTransactionId() != null) {
                        if (!deliveryModel.getRazorpayTransactionId().isEmpty()) {
                            ApiRequest razorpayAccountRequest = new RazorpayAccountRequest(true, context, handler, deliveryModel.getRazorpayTransactionId(),
                                    true, false, false);
                            try {
                                razorpayAccountRequest.execute(null);
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                                startLannonex();//call lannonex
                            }
                        } else {
                            startLannonex();
                        }
                    } else {
                        startLannonex();
                    }
                    break;
                case R.id.card_paytm_mode:
                    // Without an amount model no QR request is sent and the click does nothing.
                    if (partialAmountModel != null) {

                        ApiRequest qrCodeRequest = new QrCodeRequest(true, context, handler);

                        try {
                            qrCodeRequest.execute(partialAmountModel);
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    }


                    break;
                // Both of these cards start the same SDK flow.
                case R.id.card_phyphi_mode:
                    startGooglePay();
                    break;
                case R.id.card_phyphi_qr_mode:
                    startGooglePay();
                    break;

            }

        }
    }


}
