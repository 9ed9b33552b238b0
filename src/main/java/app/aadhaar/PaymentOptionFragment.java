/*
 * Shows a payment-method picker for a merchant SDK and hands the chosen method to the matching
 * screen or server call. onCreateView copies the caller's arguments into fields and then does one
 * of three things: it runs SdkInitializer when setup is missing, it jumps straight to a
 * preselected PaymentType, or it fills up to eight image cards from the enabled options stored in
 * the "AppSdk" preferences. A tap on a card goes through dispatchPaymentOption. Aadhaar, SMS and
 * googlepay swap in their own fragments with the fields copied into bundles. UPI and BharatQR
 * reuse a cached QR or post a hashed form request before opening QrFragment, while card, wallet
 * and netbanking take the POS route named by "posopt". Outcomes go back through
 * ActivityResultHelper.finishWithResult, and the fields and shared preferences carry state between
 * requests and their asynchronous callbacks.
 */
package app.aadhaar;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.aadhaar.error.ErrorCode;

import com.lannonex.merchantsdk.PaymentsOption;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The network callbacks below call getContext and getActivity, which return null once the fragment
 * is detached, so they rely on it still being attached when a response arrives.
 */
public class PaymentOptionFragment extends Fragment{

    /**
     * Eight card slots and their icons, paired by index. showPaymentOptions fills them in this
     * order, and the click listener maps each icon back to the option name stored in its tag.
     */
    public CardView cardOption1, cardOption2,cardOption3, cardOption4,cardOption5, cardOption6,cardOption7, cardOption8;
    public ImageView optionIcon1, optionIcon2,optionIcon3, optionIcon4, optionIcon5, optionIcon6,optionIcon7, optionIcon8;
    public TextView amountText, merchantNameText;

    /**
     * Both refer to the "AppSdk" preferences file. It holds the SDK setup (mid, appId,
     * jwtTokenNew, paymentopt, posopt), cached QR responses keyed by merchant transaction number,
     * and the stored bank list with its timestamp.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    /**
     * Static, so every instance shares one dialog. Each onCreateView replaces it. The QR and POS
     * requests show it, and their callbacks dismiss it.
     */
    public static ProgressDialog progressDialog;
    public ProgressDialog initDialog;

    /**
     * Request values copied from the arguments; each stays "" unless its key is present.
     * serviceCharge is set from a QR response and read by showQrFragment, and requestId, checksum,
     * hId and appId are set from a POS response. toastMessage starts as a single space and becomes
     * the VERIFYERR13 text when that code has a message.
     */
    public String serviceCharge="", amount = "", merchantTxnNo = "", merchantId = "", currencyCode = "", secureToken = "", customerEmail = "", invoiceNo = "", mobileNo = "", paymentType="",
            requestId = "", checksum = "", hId = "", appId = "", toastMessage = " ";
    /**
     * qrType holds "U" or "B" once a QR flow starts, and the response handler and showQrFragment
     * read it instead of a parameter. fallbackQrString is tried only when a UPI response has no
     * usable string.
     */
    public String qrString = "", qrType, fallbackQrString = "";

    public View rootView;
    /**
     * deviceId has no default, so without a DeviceID argument it stays null and the deviceID
     * header is sent as "AND:null".
     */
    public String userName = "", addlParam2 = "", addlParam1 = "", deviceId,paymentInstId = "", customerMobile = "",
                invoiceList = "", requestFrom = "", checksumInquiry, customerId = "";

    /**
     * Filled from ActivityResultHelper.getErrorMessages and keyed by ErrorCode numbers, so a code
     * without an entry leaves toastMessage unchanged.
     */
    public Map<Integer, String> errorMessages;


    public PaymentOptionFragment() {
        // Required empty public constructor

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("onCreate new......");
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");


        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        Bundle bundle = getArguments();
        // The layout must contain every id looked up below, because the card and icon fields are
        // used right away without null checks.
        rootView = (View)inflater.inflate(LayoutIds.paymentoptfragment, container, false);
        // Private mode keeps this file to the app. The same file is reopened by name in the
        // response handlers through getContext.
        prefs = getActivity().getSharedPreferences("AppSdk", Context.MODE_PRIVATE);
        prefs.edit();
        amountText = (TextView) rootView.findViewById(IdRes.amt);
        merchantNameText = (TextView) rootView.findViewById(IdRes.merchntName);
            System.out.println("On create  View..");

        //intializing all views
        cardOption1 = (CardView) rootView.findViewById(IdRes.c1);
        cardOption2 = (CardView) rootView.findViewById(IdRes.c2);
        cardOption3 = (CardView) rootView.findViewById(IdRes.c3);
        cardOption4 = (CardView) rootView.findViewById(IdRes.c4);
        cardOption5 = (CardView) rootView.findViewById(IdRes.c5);
        cardOption6 = (CardView) rootView.findViewById(IdRes.c6);
        cardOption7 = (CardView) rootView.findViewById(IdRes.c7);
        cardOption8 = (CardView) rootView.findViewById(IdRes.c8);


        optionIcon1 = (ImageView) rootView.findViewById(IdRes.i1);
        optionIcon2 = (ImageView) rootView.findViewById(IdRes.i2);
        optionIcon3 = (ImageView) rootView.findViewById(IdRes.i3);
        optionIcon4 = (ImageView) rootView.findViewById(IdRes.i4);
        optionIcon5 = (ImageView) rootView.findViewById(IdRes.i5);
        optionIcon6 = (ImageView) rootView.findViewById(IdRes.i6);
        optionIcon7 = (ImageView) rootView.findViewById(IdRes.i7);
        optionIcon8 = (ImageView) rootView.findViewById(IdRes.i8);
        //setting all card visibility to GONE(invisible)
        cardOption1.setVisibility(View.GONE);
        cardOption2.setVisibility(View.GONE);
        cardOption3.setVisibility(View.GONE);
        cardOption4.setVisibility(View.GONE);
        cardOption5.setVisibility(View.GONE);
        cardOption6.setVisibility(View.GONE);
        cardOption7.setVisibility(View.GONE);
        cardOption8.setVisibility(View.GONE);

        // Without arguments none of the fields below change, and the merchant name label keeps
        // whatever text the layout gives it.
        if(bundle != null) {
            if (bundle.getString("Amount") != null) {
                amount = bundle.getString("Amount");
                DecimalFormat df = new DecimalFormat();
                df.setMinimumFractionDigits(2);
                // Amount must parse as a float, or a NumberFormatException ends onCreateView here.
                // Example: "12.5" parses to 12.5 and the label shows "Rs. 12.50".
                Float fltNumber = Float.parseFloat(amount);
                df.format(fltNumber);
                amountText.setText("Rs. " + String.format("%.2f", fltNumber));
            }
            if (bundle.getString("MerchantTxnNo") != null) {
                merchantTxnNo = bundle.getString("MerchantTxnNo").toString();
            }
            if (bundle.getString("CurrencyCode") != null) {
                currencyCode = bundle.getString("CurrencyCode").toString();
            }
            if (bundle.getString("MerchantID") != null) {
                merchantId = bundle.getString("MerchantID").toString();
            }
            if (bundle.getString("SecureToken") != null) {
                secureToken = bundle.getString("SecureToken").toString();
            }
            if (bundle.getString("CustomerEmailID") != null) {
                customerEmail = bundle.getString("CustomerEmailID").toString();
            }
            if (bundle.getString("InvoiceNo") != null) {
                invoiceNo = bundle.getString("InvoiceNo").toString();
            }
            if (bundle.getString("MobileNo") != null) {
                mobileNo = bundle.getString("MobileNo").toString();
            }
            if (bundle.getString("PaymentType") != null) {
                paymentType = bundle.getString("PaymentType").toString();
            }
            if (bundle.getString("DeviceID") != null) {
                deviceId = bundle.getString("DeviceID").toString();
            }
            if(bundle.getString("addlParam1") != null){
                addlParam1 = bundle.getString("addlParam1").toString();
            }
            if(bundle.getString("addlParam2") != null){
                addlParam2 = bundle.getString("addlParam2").toString();
            }
            if(bundle.getString("paymentInstID") != null){
                paymentInstId = bundle.getString("paymentInstID").toString();
            }
            // MobileNo fills both mobileNo and customerMobile. The SMS bundle and the QR and POS
            // requests use mobileNo, while the Aadhaar and googlepay bundles carry customerMobile.
            if(bundle.getString("MobileNo") != null){
                customerMobile = bundle.getString("MobileNo").toString();
            }

            if(bundle.getString("RequestFrom") != null){
                requestFrom =  bundle.getString("RequestFrom");
            }
            if(bundle.getString("invoiceList") != null){
                invoiceList =  bundle.getString("invoiceList");
            }
            if(bundle.getString("customerID") != null){
                customerId =  bundle.getString("customerID");
            }

            // The merchant name comes from setup stored earlier, not from the arguments; "-"
            // stands in when none is stored.
            if (prefs.getString("merchantName", null) != null) {
                merchantNameText.setText(prefs.getString("merchantName", null));
            } else {
                merchantNameText.setText("-");
            }
        }

        //card click listener
        optionIcon1.setOnClickListener(iconClickListener);
        optionIcon2.setOnClickListener(iconClickListener);
        optionIcon3.setOnClickListener(iconClickListener);
        optionIcon4.setOnClickListener(iconClickListener);
        optionIcon5.setOnClickListener(iconClickListener);
        optionIcon6.setOnClickListener(iconClickListener);
        optionIcon7.setOnClickListener(iconClickListener);
        optionIcon8.setOnClickListener(iconClickListener);

        // Built here so the QR and POS requests can show it. It cannot be dismissed by an outside
        // touch, so it stays up until a callback dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Please wait..");
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);

        // Runs before any option is shown, so without a network the result is set to 3 and the SDK
        // screen is asked to close.
        checkConnectivity();
        String totalPaymentOptions = prefs.getString("paymentopt", "");
        String paymentOptionsSplit[] = totalPaymentOptions.split(",");
        String str = "";

        // Only upi, bharatqr, aadhaar, sms and googlepay become cards, kept in their stored order.
        // Example: "card,upi,aadhaar" builds "upi,aadhaar," and the step below cuts the trailing
        // comma. A list with none of the five leaves str as "".
        for (int i = 0; i < paymentOptionsSplit.length; i++) {
            if (paymentOptionsSplit[i].equals("upi") || paymentOptionsSplit[i].equals("bharatqr") || paymentOptionsSplit[i].equals("aadhaar") || paymentOptionsSplit[i].equals("sms") || paymentOptionsSplit[i].equals("googlepay")) {

                str = str + paymentOptionsSplit[i] + ",";
            }
        }
        if (str.length() > 0) {
            str = str.substring(0,str.length()-1);
        }

        // Setup counts as done only when both a token and an option list are stored. Otherwise the
        // SDK is initialised first, and the cards are not shown in that pass.
        if (prefs.getString("jwtTokenNew", null) != null && prefs.getString("paymentopt", null) != null) {
            // contains is a substring test on the joined list, so "upi" matches inside
            // "upi,aadhaar". A preselected card, nb or wallet is never in that list and so reports
            // result 4 here.
            if (paymentType != null && !paymentType.equals("") && !str.contains(paymentType)) {
                ActivityResultHelper.finishWithResult(0, 4, new Intent());
            }
            // A non-empty PaymentType skips the picker and starts its flow directly. This chain
            // has no "other" case, unlike dispatchPaymentOption.
            if (paymentType != null && !paymentType.equals("")) {
                if(paymentType.equals("card")) {
                    startCardPayment(paymentType.toUpperCase());
                }else if(paymentType.equals("nb")) {
                    startNetBankingPayment(paymentType.toUpperCase());
                }else if(paymentType.equals("upi")) {
                    startUpiPayment(paymentType.toUpperCase());
                }else if(paymentType.equals("bharatqr")) {
                    startBharatQrPayment(paymentType.toUpperCase());
                }else if(paymentType.equals("aadhaar")) {
                    openAadhaarFragment(paymentType.toUpperCase());
                }else if(paymentType.equals("wallet")) {
                    startWalletPayment(paymentType.toUpperCase());
                }else if(paymentType.equals("sms")) {
                    openSmsFragment(paymentType.toUpperCase());
                } else if(paymentType.equals("googlepay")) {
                    openGooglePayFragment(paymentType.toUpperCase());
                }
            } else {
                // With nothing preselected, each filtered option gets the next card slot and waits
                // for a tap.
                showPaymentOptions(str, rootView);
            }
        } else {
            if (prefs.getString("paymentopt", null) != null && prefs.getString("paymentopt", null).equals("")) {
                Intent intent = new Intent();
            }

            // Shown for the whole SdkInitializer call and dismissed in both of its callbacks.
            initDialog = new ProgressDialog(getActivity());
            initDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            initDialog.setMessage("Initializing..Please wait!");
            initDialog.setIndeterminate(true);
            initDialog.setCanceledOnTouchOutside(false);
            initDialog.show();
            // mid and appId must already be stored; a missing value makes toString fail before
            // init is called.
            String mid = prefs.getString("mid", null).toString();
            String appId = prefs.getString("appId", null).toString();
            new SdkInitializer().init(mid, appId, getContext(), new SdkInitializer.InitCallback() {
                @Override
                public void onResult(String code) {
                    initDialog.dismiss();
                    Intent intent = new Intent();
                    // Init codes 201 and 205 end the flow with result 4, and any other code ends
                    // it with result 3, both with an empty intent.
                    if(code.equals("201") || code.equals("205")) {
                        ActivityResultHelper.finishWithResult(0, 4, intent);
                    } else {
                        ActivityResultHelper.finishWithResult(0, 3, intent);
                    }
                }

                @Override
                public void onFailure(String errMsg) {
                    // When init fails, no result is set and the fragment only removes itself.
                    initDialog.dismiss();
                    removeThisFragment();
                }
            });
        }


        return rootView;
    }

    /**
     * Card, wallet and netbanking share one route chosen by the stored POS provider, which does
     * not read the type.
     */
    public final void startCardPayment(String type) {
        routePaymentByProvider(type);
    }

    public final void startWalletPayment(String type) {
        routePaymentByProvider(type);
    }

    public final void startNetBankingPayment(String type) {
        routePaymentByProvider(type);
    }

    /**
     * The letter selects the QR kind, "U" here and "B" in the BharatQR method below; the type
     * argument plays no part.
     */
    public final void startUpiPayment(String type) {
        startQrPayment("U");
    }

    public final void startBharatQrPayment(String type) {
        startQrPayment("B");
    }

    /**
     * The receiving fragment must read these keys exactly as written. The Aadhaar bundle uses the
     * same set, and the transaction swaps the fragment into the fragId container.
     */
    public final void openGooglePayFragment(String type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("Amount", amount);
        bundle.putSerializable("merchantId", merchantId);
        bundle.putSerializable("secureToken", secureToken);
        bundle.putSerializable("merchatTxnNo", merchantTxnNo);
        bundle.putSerializable("customerEmailID", customerEmail);
        bundle.putSerializable("invoiceNo", invoiceNo);
        bundle.putSerializable("currencyCode", currencyCode);
        bundle.putSerializable("deviceID", deviceId);
        bundle.putSerializable("custmerMobileNo", customerMobile);
        bundle.putSerializable("paymentInstID", paymentInstId);
        bundle.putSerializable("addlParam1", addlParam1);
        bundle.putSerializable("addlParam2", addlParam2);
        bundle.putSerializable("requestFrom", requestFrom);
        bundle.putSerializable("invoiceList", invoiceList);
        bundle.putSerializable("customerID", customerId);

        Fragment googlePayOption = new GooglePayFragment();
        googlePayOption.setArguments(bundle);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(IdRes.fragId, googlePayOption);
        transaction.commit();
    }

    public final void openAadhaarFragment(String type) {
        String bankupdatedDate = prefs.getString("bankupdatedDate", null);
        String bankupdatedDateServer = prefs.getString("bankIIN_lastUpdatedAt", null);
        // The bank list is refreshed when no server timestamp is stored, or when a local
        // "bankupdatedDate" exists and differs from it. Example: a local date of null with a
        // stored server stamp means no fetch.
        if(bankupdatedDateServer == null || (bankupdatedDate!=null && !bankupdatedDate.equals(bankupdatedDateServer))) {
            // fetchBankInfo posts asynchronously and does not wait, so the Aadhaar fragment below
            // opens with the bank list stored at this moment.
            fetchBankInfo();
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("Amount", amount);
        bundle.putSerializable("merchantId", merchantId);
        bundle.putSerializable("secureToken", secureToken);
        bundle.putSerializable("merchatTxnNo", merchantTxnNo);
        bundle.putSerializable("customerEmailID", customerEmail);
        bundle.putSerializable("invoiceNo", invoiceNo);
        bundle.putSerializable("currencyCode", currencyCode);
        bundle.putSerializable("deviceID", deviceId);
        bundle.putSerializable("custmerMobileNo", customerMobile);
        bundle.putSerializable("paymentInstID", paymentInstId);
        bundle.putSerializable("addlParam1", addlParam1);
        bundle.putSerializable("addlParam2", addlParam2);
        bundle.putSerializable("requestFrom", requestFrom);
        bundle.putSerializable("invoiceList", invoiceList);
        bundle.putSerializable("customerID", customerId);


        Fragment aadhaarOption = new AadhaarFragment();
        aadhaarOption.setArguments(bundle);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(IdRes.fragId, aadhaarOption);
        transaction.commit();
    }

    /**
     * The response handler in postBankInfoRequest merges the returned banks into the stored list
     * and saves the new timestamp and token.
     */
    public final void fetchBankInfo() {
        cz.msebera.android.httpclient.entity.ByteArrayEntity entity = buildBankInfoRequest();
        postBankInfoRequest(entity);
    }

    /**
     * Produces a JSON body of the form requestData containing authHeader and payload. If any step
     * throws, the exception is printed and null is returned.
     */
    public final cz.msebera.android.httpclient.entity.ByteArrayEntity buildBankInfoRequest() {
        String mid = prefs.getString("mid", null);
        String jwtToken = prefs.getString("jwtTokenNew", null);
        String signature = getAppSignature(getActivity());
        String userID = prefs.getString("sdkuserId", null);
        String bankIinLastUpdateAt = prefs.getString("bankIIN_lastUpdatedAt", null);
        cz.msebera.android.httpclient.entity.ByteArrayEntity entity = null;

        JSONObject authHeader = new JSONObject();
        JSONObject payload = new JSONObject();
        JSONObject requestData = new JSONObject();
        JSONObject reqData = new JSONObject();

        try {
            // authHeader identifies the caller with the stored SDK user, the parent merchant id,
            // the current time and the stored token.
            authHeader.put("userID",userID);
            authHeader.put("parentMID",mid);
            authHeader.put("requestedAt",new Date());
            authHeader.put("jwtToken",jwtToken);

            // With no stored timestamp the request asks for the full list by sending "0" and a
            // userType of "APP". Otherwise it sends the stored timestamp so the server can return
            // only the banks changed since then.
            if (bankIinLastUpdateAt==null){
                payload.put("bankIIN_lastUpdatedAt","0");
                payload.put("userType","APP");
            }
            else{
                payload.put("bankIIN_lastUpdatedAt",bankIinLastUpdateAt);
            }

            requestData.put("authHeader", authHeader);
            requestData.put("payload", payload);
            reqData.put("requestData", requestData);
            // The body is the UTF-8 bytes of the JSON text, labelled application/json to match the
            // post in postBankInfoRequest.
            entity = new cz.msebera.android.httpclient.entity.ByteArrayEntity((reqData.toString()).getBytes("UTF-8"));
            entity.setContentType(new cz.msebera.android.httpclient.message.BasicHeader("Content-Type", "application/json"));
        }catch (Exception e) {
            e.printStackTrace();
        }

        return entity;
    }

    /**
     * Shows a fixed "SMS" toast and then opens InvoiceFragment. Its bundle uses the mobileNo key
     * and has no requestFrom, invoiceList, customerID or custmerMobileNo.
     */
    public final void openSmsFragment(String type) {
        Toast.makeText(getActivity(), "SMS", Toast.LENGTH_LONG).show();
        Bundle bundle = new Bundle();
        bundle.putSerializable("Amount", amount);
        bundle.putSerializable("merchantId", merchantId);
        bundle.putSerializable("secureToken", secureToken);
        bundle.putSerializable("merchatTxnNo", merchantTxnNo);
        bundle.putSerializable("customerEmailID", customerEmail);
        bundle.putSerializable("invoiceNo", invoiceNo);
        bundle.putSerializable("currencyCode", currencyCode);
        bundle.putSerializable("deviceID", deviceId);
        bundle.putSerializable("paymentInstID", paymentInstId);
        bundle.putSerializable("addlParam1", addlParam1);
        bundle.putSerializable("addlParam2", addlParam2);
        bundle.putSerializable("mobileNo", mobileNo);

        Fragment invoiceOption = new InvoiceFragment();
        invoiceOption.setArguments(bundle);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(IdRes.fragId, invoiceOption);
        transaction.commit();
    }


    /**
     * Maps a tapped icon to the option name that showPaymentOptions stored in its tag. Only
     * visible icons can be tapped, and showPaymentOptions tags each icon when it makes it visible.
     */
    public View.OnClickListener iconClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (view.getId() == IdRes.i1) {
                String type = optionIcon1.getTag().toString();
                dispatchPaymentOption(type);
            } else if (view.getId() == IdRes.i2) {
                String type = optionIcon2.getTag().toString();
                dispatchPaymentOption(type);
            } else if (view.getId() == IdRes.i3) {
                String type = optionIcon3.getTag().toString();
                dispatchPaymentOption(type);
            } else if (view.getId() == IdRes.i4) {
                String type = optionIcon4.getTag().toString();
                dispatchPaymentOption(type);
            } else if (view.getId() == IdRes.i5) {
                String type = optionIcon5.getTag().toString();
                dispatchPaymentOption(type);
            } else if (view.getId() == IdRes.i6) {
                String type = optionIcon6.getTag().toString();
                dispatchPaymentOption(type);
            } else if (view.getId() == IdRes.i7) {
                String type = optionIcon7.getTag().toString();
                dispatchPaymentOption(type);
            } else if (view.getId() == IdRes.i8) {
                String type = optionIcon8.getTag().toString();
                dispatchPaymentOption(type);
            }


        }
    };

    /**
     * Unlike the PaymentType dispatch in onCreateView, this checks the network first and handles
     * "other". Without a connection it sets result 3 and starts nothing.
     */
    public final void dispatchPaymentOption(String type) {
        if (!PaymentUtils.isNetworkAvailable(getActivity().getApplicationContext())) {
            ActivityResultHelper.finishWithResult(0, 3, new Intent());
        } else {
            // upi is passed in lower case, which makes no difference because startUpiPayment
            // ignores its argument.
            if (type.equals("upi")) {
                startUpiPayment(type);
            } else if (type.equals("card")) {
                startCardPayment(type.toUpperCase());
            } else if (type.equals("nb")) {
                startNetBankingPayment(type.toUpperCase());
            } else if (type.equals("bharatqr")) {
                startBharatQrPayment(type.toUpperCase());
            } else if (type.equals("other")) {
                showOtherOption();
            } else if (type.equals("aadhaar")) {
                openAadhaarFragment(type.toUpperCase());
            } else if (type.equals("sms")) {
                openSmsFragment(type.toUpperCase());
            } else if (type.equals("wallet")) {
                startWalletPayment(type.toUpperCase());
            } else if (type.equals("googlepay")) {
                openGooglePayFragment(type.toUpperCase());
            }
        }
    }

    /**
     * Tries the QR response cached for this merchant transaction first and falls back to a server
     * request. Any failure while reading the cache, such as a missing key, lands in the empty
     * catch and leads to the request.
     */
    public final void startQrPayment(String qrType) {
        boolean qrStringGenerated = false;
        System.out.println("Paymrnt opt selected="+qrType);
        com.google.gson.Gson gson = new com.google.gson.Gson();
        // The cached text is the Gson JSON of an earlier respBody that postQrRequest stored under
        // merchantTxnNo, so a repeat for the same transaction can skip the network.
        JSONObject qrResponse = gson.fromJson(prefs.getString(merchantTxnNo, ""), JSONObject.class);
        if (qrResponse != null) {
            try {
                String qrString = "";
                if (qrType.equals("B")) {
                    this.qrType = qrType;
                    qrString = qrResponse.getString("bharatQR");
                } else if (qrType.equals("U")) {
                    this.qrType = qrType;
                    qrString = qrResponse.getString("upiQR");
                }
                // The text "null" is rejected as well, because Android's org.json getString
                // returns that text for a JSON null value.
                if (!qrString.equals("") && !qrString.equals("null")) {
                    showQrFragment(qrString);
                    qrStringGenerated = true;
                } else {
                    // Throwing sends an empty cached string into the catch below, which leaves
                    // qrStringGenerated false and so triggers a fresh request.
                    throw new Exception("Empty QR String");
                }
            } catch (Exception ex2) {
            }
        }

        // request the QR string from the server when none is cached
        if (!qrStringGenerated) {
            try {
                postQrRequest(qrType);
            } catch (Exception ex) {
                // Only exceptions thrown before the HTTP call is queued reach here; failures of
                // the request itself are handled in its callbacks.
                Integer code = ErrorCode.VERIFYERR13.getCode();
                errorMessages = ActivityResultHelper.getErrorMessages();
                if (errorMessages.containsKey(code))
                    toastMessage = (errorMessages.get(code));
                Toast.makeText(getContext(), (toastMessage), Toast.LENGTH_LONG).show();
                ex.printStackTrace();
            }
        }
    }

    /**
     * Builds the QrFragment arguments from the fields plus the given string. qrType must already
     * be set by the QR flow.
     */
    public void showQrFragment(String qrString) {
        Fragment qrFragment = new QrFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("Amount", amount);
        bundle.putSerializable("MerchantTxnNo", merchantTxnNo);
        bundle.putSerializable("MerchantID", merchantId);
        bundle.putSerializable("SecureToken", secureToken);
        bundle.putSerializable("qrstring", qrString);
        bundle.putSerializable("qrType", qrType);
        bundle.putSerializable("invoiceNo", invoiceNo);
        bundle.putSerializable("customerID", customerId);
        // A merchant id that differs from the stored "mid" is sent with the stored mid as
        // aggregatorID; otherwise the merchant is its own aggregator. A stored mid is required.
        if (!merchantId.equals(prefs.getString("mid", null).toString())){
            bundle.putSerializable("aggregatorID",prefs.getString("mid", null));
        }
        else{
            bundle.putSerializable("aggregatorID",merchantId);
        }

        // Service charge and total are added only when a charge was captured and parses to a
        // non-zero value. Both amount and serviceCharge must parse as floats.
        if (serviceCharge != null &&  !serviceCharge.equals("") && (Float.parseFloat(serviceCharge)) != 0) {

            Float totalAmount = Float.parseFloat(amount) + Float.parseFloat(serviceCharge);

            //rounding total amount to 2 decimal place
            DecimalFormat df = new DecimalFormat();
            df.setMinimumFractionDigits(2);
            df.format(totalAmount);
            // Example: amount "100" and charge "2.5" give 102.5, "%.2f" makes "102.50", and
            // parsing it back yields 102.5. TotalAmount is therefore "102.5" and ServiceCharge
            // "2.5", without trailing zeros.
            Float totalAmountRounded = Float.parseFloat(String.format("%.2f", totalAmount));


            Float serviceChargeRounded = Float.parseFloat(serviceCharge);
            df.format(serviceChargeRounded);
            serviceChargeRounded = Float.parseFloat(String.format("%.2f", serviceChargeRounded));

            bundle.putSerializable("ServiceCharge", String.valueOf(serviceChargeRounded));
            bundle.putSerializable("TotalAmount", String.valueOf(totalAmountRounded));

        }

        // Goes into the fragmentContainerId container, not the fragId container that the other
        // option fragments use.
        qrFragment.setArguments(bundle);
        replaceFragment(qrFragment);

    }

    public final String postQrRequest(final String qrType) {
        String paymentUrl = null;
        this.qrType = qrType;

        // TreeMap keeps keys in ascending order, so buildSecureHash sees the parameters sorted by
        // name. The form params further down must carry the same keys and values, or the hash sent
        // will not match them.
        TreeMap<String, String> paramsMap = new TreeMap<String, String>();
        paramsMap.put("merchantID", merchantId);
        paramsMap.put("amount", amount);
        paramsMap.put("currency", currencyCode);
        paramsMap.put("merchantRefNo", merchantTxnNo);
        paramsMap.put("emailID", customerEmail);
        if (qrType.equals("U"))
            paramsMap.put("requestType", "UPIQR");
        else
            paramsMap.put("requestType", "BharatQR");

        // "Y" tells the server that secureHash is present; it is both hashed and sent.
        paramsMap.put("secureTokenHash", "Y");

        if (invoiceNo != null || !invoiceNo.equals(""))
            paramsMap.put("invoiceNo", invoiceNo);
        if (mobileNo != null || !mobileNo.equals(""))
            paramsMap.put("mobileNo", mobileNo);

        if (!merchantId.equals(prefs.getString("mid", null).toString())){
            paramsMap.put("aggregatorID",prefs.getString("mid", null));
        }

        if(addlParam1 != null || !addlParam1.equals(""))
            paramsMap.put("addlParam1", addlParam1);

        if(addlParam2 != null || !addlParam2.equals(""))
            paramsMap.put("addlParam2", addlParam2);

        if(invoiceList != null || !invoiceList.equals(""))
            paramsMap.put("invoiceList", invoiceList);

        if(customerId != null || !customerId.equals(""))
            paramsMap.put("customerID", customerId);

        System.out.println("paramsMap==="+paramsMap);
        System.out.println("secureToken==="+(secureToken != null && !secureToken.equals("") ? "<set>" : "<empty>"));
        // secureToken is the key handed in by the caller and never leaves the device itself; only
        // the resulting hash is sent.
        String secureHash = PaymentUtils.buildSecureHash(secureToken, paramsMap);

        // The toast text is settled before the request, so every failure path in the callbacks
        // shows the same VERIFYERR13 message.
        Integer code = ErrorCode.VERIFYERR13.getCode();
        errorMessages = ActivityResultHelper.getErrorMessages();
        if (errorMessages.containsKey(code))
            toastMessage = (errorMessages.get(code));
        try {
            Context context = getActivity().getApplicationContext();
            com.loopj.android.http.AsyncHttpClient qrClient = new com.loopj.android.http.AsyncHttpClient();
            // 30 seconds each for connect and response, and one retry after a failure.
            qrClient.setConnectTimeout(30000);
            qrClient.setMaxRetriesAndTimeout(1, 30000); // setting retry to 1
            qrClient.setResponseTimeout(30000);
            com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
            params.put("merchantID", merchantId);
            params.put("amount", amount);
            params.put("currency", currencyCode);
            params.put("merchantRefNo", merchantTxnNo);
            params.put("emailID", customerEmail);
            params.put("secureTokenHash", "Y");
            params.put("secureHash", secureHash);

            if (addlParam1 != null || !addlParam1.equals(""))
                params.put("addlParam1", addlParam1);
            if (addlParam2 != null || !addlParam2.equals(""))
                params.put("addlParam2", addlParam2);

            if (invoiceNo != null || !invoiceNo.equals(""))
                params.put("invoiceNo", invoiceNo);
            if (mobileNo != null || !mobileNo.equals(""))
                params.put("mobileNo", mobileNo);

            if (qrType.equals("U"))
                params.put("requestType", "UPIQR");
            else
                params.put("requestType", "BharatQR");

            if (!merchantId.equals(prefs.getString("mid", null).toString())){
                params.put("aggregatorID",prefs.getString("mid", null));
            }

            if(invoiceList != null || !invoiceList.equals(""))
                params.put("invoiceList", invoiceList);

            if(customerId != null || !customerId.equals(""))
                params.put("customerID", customerId);

            // Only the collection app flow adds the token, user and merchant headers, with
            // versionID fixed at "2.0".
            if(requestFrom != null && requestFrom.equals("collectionApp")){
                qrClient.addHeader("token", prefs.getString("jwtTokenNew", null));
                qrClient.addHeader("userID", prefs.getString("sdkuserId", null));
                qrClient.addHeader("merchantID", merchantId);
                qrClient.addHeader("versionID", "2.0");
            }



            qrClient.addHeader("deviceID", "AND:" + deviceId);
            // RequestParams.toString gives the form-encoded text, which is sent as a string entity
            // so the body holds exactly the params added above.
            cz.msebera.android.httpclient.entity.AbstractHttpEntity entity = new cz.msebera.android.httpclient.entity.StringEntity(params.toString(), "UTF-8");
            entity.setContentType(new cz.msebera.android.httpclient.message.BasicHeader("Content-Type", "application/x-www-form-urlencoded"));


            // Each callback dismisses the dialog. prefsEditor is created here so the success
            // handler can cache the response with it.
            progressDialog.show();
            prefsEditor = prefs.edit();
            System.out.println("Qr Url====="+SdkConfig.getInstance().getQrUrl());
            qrClient.post(context, SdkConfig.getInstance().getQrUrl(), entity, "application/x-www-form-urlencoded", new com.loopj.android.http.JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                    try {
                        progressDialog.dismiss();

                        // The outcome comes from respHeader.returnCode, not from the HTTP status.
                        // Only 200 continues, and 101, 201 and any other code end with result 2.
                        JSONObject respHeader = response
                                .getJSONObject("respHeader");
                        int returnCode = respHeader.getInt("returnCode");
                        if (returnCode == 200) {
                            JSONObject pgFormParams = response.getJSONObject("respBody");
                            // The whole respBody is cached only when it has at least one QR
                            // string. The amount is also stored under "Qr_" plus the transaction
                            // number, so both belong to this transaction.
                            if (pgFormParams.has("bharatQR") || pgFormParams.has("upiQR")) {
                                com.google.gson.Gson gson = new com.google.gson.Gson();
                                String qrResponse = gson.toJson(pgFormParams);
                                prefsEditor.putString(merchantTxnNo, qrResponse);
                                prefsEditor.putString("Qr_" + merchantTxnNo, amount);
                                prefsEditor.commit();
                            }
                            if (PaymentOptionFragment.this.qrType.equals("B")) {
                                qrString = pgFormParams.getString("bharatQR");
                                if (!qrString.equals("") && !qrString.equals("null")) {

                                    // A charge is captured only when the key exists and is not
                                    // "0". Otherwise serviceCharge keeps its earlier value, "" on
                                    // a first request.
                                    if (pgFormParams.has("serviceChargeBharatQR") && !pgFormParams.getString("serviceChargeBharatQR").equals("0")) {
                                        serviceCharge = (pgFormParams.get("serviceChargeBharatQR").toString());
                                    }
                                    showQrFragment(qrString);
                                } else {
                                    Toast.makeText(getContext(), (toastMessage), Toast
                                            .LENGTH_LONG).show();
                                    ActivityResultHelper.finishWithResult(0, 2, new Intent());

                                }
                            } else if (PaymentOptionFragment.this.qrType.equals("U")) {
                                // Unlike the BharatQR branch, the UPI charge is read before the
                                // string is checked, and an unusable string falls back to
                                // fallbackQrString before giving up with result 2.
                                qrString = pgFormParams.getString("upiQR");
                                System.out.println("upiQR==="+qrString.toString());
                                if (pgFormParams.has("serviceChargeUPI") && !pgFormParams.getString("serviceChargeUPI").equals("0")) {
                                    serviceCharge = (pgFormParams.get("serviceChargeUPI").toString());
                                }
                                if (!qrString.equals("") && !qrString.equals("null")) {
                                    showQrFragment(qrString);
                                } else if (fallbackQrString != null && !fallbackQrString.equals("") && !fallbackQrString.equals("null")) {
                                    showQrFragment(fallbackQrString);
                                } else {
                                    Toast.makeText(getContext(), (toastMessage), Toast
                                            .LENGTH_LONG).show();
                                    ActivityResultHelper.finishWithResult(0, 2, new Intent());
                                }
                            }
                            // Response headers are saved to the preferences after a 200 and after
                            // each rejected code below, but not after a JSON parse failure.
                            PaymentUtils.saveHeaders(getContext()
                                            .getSharedPreferences("AppSdk",
                                                    Context.MODE_PRIVATE),
                                    headers);
                        } else if (returnCode == 101) {
                            progressDialog.dismiss();
                            PaymentUtils.saveHeaders(getContext()
                                            .getSharedPreferences("AppSdk",
                                                    Context.MODE_PRIVATE),
                                    headers);

                            Toast.makeText(getContext(), (toastMessage), Toast
                                    .LENGTH_LONG).show();
                            ActivityResultHelper.finishWithResult(0, 2, new Intent());
                        } else if (returnCode == 201) {
                            progressDialog.dismiss();
                            PaymentUtils.saveHeaders(getContext()
                                            .getSharedPreferences("AppSdk",
                                                    Context.MODE_PRIVATE),
                                    headers);

                            Toast.makeText(getContext(), (toastMessage), Toast
                                    .LENGTH_LONG).show();
                            ActivityResultHelper.finishWithResult(0, 2, new Intent());
                        } else {
                            progressDialog.dismiss();
                            PaymentUtils.saveHeaders(getContext()
                                            .getSharedPreferences("AppSdk",
                                                    Context.MODE_PRIVATE),
                                    headers);
                            Toast.makeText(getContext(), (toastMessage), Toast
                                    .LENGTH_LONG).show();
                            ActivityResultHelper.finishWithResult(0, 2, new Intent());
                        }

                    } catch (JSONException e) {
                        // A missing respHeader, respBody or QR key ends the flow with result 2 and
                        // the usual toast.
                        progressDialog.dismiss();
                        e.printStackTrace();
                        ActivityResultHelper.finishWithResult(0, 2, new Intent());
                        Toast.makeText(getContext(), (toastMessage), Toast
                                .LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, Throwable error, JSONObject errorResponse) {
                    progressDialog.dismiss();
                    super.onFailure(statusCode, headers, error, errorResponse);
                    Toast.makeText(getContext(), (toastMessage), Toast
                            .LENGTH_LONG).show();
                    ActivityResultHelper.finishWithResult(0, 3, new Intent());
                    logServerError(statusCode);
                }

                @Override
                public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable error) {
                    progressDialog.dismiss();
                    super.onFailure(statusCode, headers, responseString, error);
                    Toast.makeText(getContext(), (toastMessage), Toast
                            .LENGTH_LONG).show();
                    ActivityResultHelper.finishWithResult(0, 3, new Intent());
                    logServerError(statusCode);
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return paymentUrl;
    }

    /**
     * Sets result 3 and asks the SDK screen to close when there is no network. Callers carry on
     * afterwards.
     */
    public final void checkConnectivity() {
        if (!PaymentUtils.isNetworkAvailable(getContext())) {
            ActivityResultHelper.finishWithResult(0, 3, new Intent());
            PaymentsOption.getInstance().closeScreen();
        }
    }

    /**
     * Each comma-separated option fills the next slot in order: the card becomes visible, its icon
     * loads the option's image and the icon is tagged with the name. An empty string still splits
     * into one empty entry, which shows one card tagged "".
     */
    public final void showPaymentOptions(String paymentOptions, View rv) {
        String[] paymentArray = paymentOptions.split(",");
        int paymentOptionsNo = paymentArray.length;
        Object[] cardOptions = {cardOption1, cardOption2,cardOption3, cardOption4,cardOption5, cardOption6,cardOption7, cardOption8};
        Object[] imageOptions = {optionIcon1, optionIcon2,optionIcon3, optionIcon4, optionIcon5, optionIcon6,optionIcon7, optionIcon8};
        int counter = 0;

        SdkConfig.getInstance().initialize();

        for (String option : paymentArray) {
            ((CardView) cardOptions[counter]).setVisibility(View.VISIBLE);
            ImageView optionImg = (ImageView) imageOptions[counter];
            // The option name selects the image file, so "upi" loads upi.jpg.
            // DiskCacheStrategy.SOURCE keeps the downloaded original on disk for reuse.
            String imagePath = "https://qa.cdn.example/images/paymentopt/"+option+".jpg";
            com.bumptech.glide.DrawableTypeRequest imageRequest = com.bumptech.glide.Glide.with(this).load(imagePath);
            imageRequest.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE);
            imageRequest.into(optionImg);
            optionImg.setTag(option);
            counter++;
        }
    }

    /**
     * Chooses the POS provider from the stored "posopt": "POGO" posts the server-to-server card
     * request, "BIJLIPAY" goes to startBijlipayPayment, and any other value does nothing. A stored
     * value is required.
     */
    public final void routePaymentByProvider(String paymentType) {
        String posOption = prefs.getString("posopt", null);
        if (posOption.equals("POGO")) {
            submitPogoPayment();
        } else if(posOption.equals("BIJLIPAY")){
            startBijlipayPayment();
        }
    }

    public final void startBijlipayPayment() {
    }

    /**
     * Records the starting state of a POS transaction in the SDK singleton: status "REQ", blank
     * result fields, and the token from the POS response.
     */
    public final void prepareBijlipayParams() {

        Map<String,String> map = new HashMap<>();
        map.put("responseCode","");
        map.put("respDescription","");
        map.put("merchantId", merchantId);
        map.put("merchantTxnNo",merchantTxnNo);
        map.put("txnStatus","REQ");
        map.put("txnID", "");
        map.put("pogoTxnStatus","REQ");    // same as txnStatus
        map.put("authID","");
        map.put("token", requestId);
        map.put("paymentDateTime","");
        map.put("paymentID","");
        map.put("addlParam1","");

        // insertDate uses the yyyy-MM-dd pattern in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = sdf.format(new Date());
        map.put("insertDate",dateStr);

        if(invoiceNo != null || !invoiceNo.equals("")){
            map.put("invoiceNo", invoiceNo);
        }

        // By this point submitPogoPayment has replaced amount with the server's value, so that
        // value is stored.
        map.put("amount", amount);
        PaymentsOption.getInstance().storeParams(map);

    }

    /**
     * Posts a hashed server-to-server card request. On a "0000" reply it stores the returned POS
     * credentials and opens the POS app through launchPogoIntent.
     */
    public final void submitPogoPayment() {
        TreeMap<String, String> paramsMap = new TreeMap<String, String>();

        paramsMap.put("merchantID", merchantId);
        paramsMap.put("amount", amount);
        paramsMap.put("currencyCode", currencyCode);
        paramsMap.put("merchantTxnNo", merchantTxnNo);
        paramsMap.put("customerEmailID", customerEmail);
        paramsMap.put("secureTokenHash", "Y");
        // Fixed values mark this as a POS card payment. They are in both the hashed map and the
        // form params, and the two must stay in step.
        paramsMap.put("payType", "1");
        paramsMap.put("paymentMode", "card");
        paramsMap.put("txnChannel", "POS");

        if (invoiceNo != null || !invoiceNo.equals(""))
            paramsMap.put("invoiceNo", invoiceNo);
        if (mobileNo != null || !mobileNo.equals(""))
            paramsMap.put("customerMobileNo", mobileNo);

        if (!merchantId.equals(prefs.getString("mid", null).toString())){
            paramsMap.put("aggregatorID",prefs.getString("mid", null));
        }

        // Hashed over the key-sorted map, as in the QR request.
        String secureHash = PaymentUtils.buildSecureHash(secureToken, paramsMap);

        try {
            Context context = getActivity().getApplicationContext();
            com.loopj.android.http.AsyncHttpClient postServiceChargeClient = new com.loopj.android.http.AsyncHttpClient();
            postServiceChargeClient.setConnectTimeout(30000);
            postServiceChargeClient.setMaxRetriesAndTimeout(1, 30000); // setting retry to 1
            postServiceChargeClient.setResponseTimeout(30000);
            com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
            params.put("merchantID", merchantId);
            params.put("amount", amount);
            params.put("currencyCode", currencyCode);
            params.put("merchantTxnNo", merchantTxnNo);
            params.put("customerEmailID", customerEmail);
            params.put("secureTokenHash", "Y");
            params.put("secureHash", secureHash);
            params.put("payType", "1");
            params.put("paymentMode", "card");
            params.put("txnChannel", "POS");

            if (invoiceNo != null || !invoiceNo.equals(""))
                params.put("invoiceNo", invoiceNo);
            if (mobileNo != null || !mobileNo.equals(""))
                params.put("customerMobileNo", mobileNo);

            if (!merchantId.equals(prefs.getString("mid", null).toString())){
                params.put("aggregatorID",prefs.getString("mid", null));
            }

            postServiceChargeClient.addHeader("deviceID", "AND:" + deviceId);
            cz.msebera.android.httpclient.entity.AbstractHttpEntity entity = new cz.msebera.android.httpclient.entity.StringEntity(params.toString(), "UTF-8");
            entity.setContentType(new cz.msebera.android.httpclient.message.BasicHeader("Content-Type", "application/x-www-form-urlencoded"));
            progressDialog.show();
            prefsEditor = prefs.edit();
            // The same S2S URL carries "?callType=S2S" in its query string.
            postServiceChargeClient.post(context, SdkConfig.getInstance().getS2sUrl() + "?callType=S2S",
                    entity, "application/x-www-form-urlencoded", new com.loopj.android.http.JsonHttpResponseHandler() {

                        @Override
                        public void onSuccess(int statusCode,
                                      cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                            progressDialog.dismiss();
                            try {
                                // Success here is the string "0000" in responseCode; any other
                                // value ends with result 2 after the headers are saved.
                                if (response.getString("responseCode").equals("0000")) {
                                    JSONObject pgFormParams = response.getJSONObject("pgFormParams");
                                    requestId = pgFormParams.getString("requestID");
                                    appId = pgFormParams.getString("app_ID");
                                    hId = pgFormParams.getString("h_ID");
                                    checksum = pgFormParams.getString("checksum");
                                    userName = pgFormParams.getString("userName");
                                    // The server's amount replaces the caller's, so the POS intent
                                    // and the stored params use the amount the server returned.
                                    amount = pgFormParams.getString("amount");

                                    checksumInquiry = pgFormParams.getString("checksumInquiry");

                                    // The singleton takes checksumInquiry as its Checksum, while
                                    // the local checksum field keeps pgFormParams' checksum for
                                    // the intent.
                                    PaymentsOption.getInstance().appId = pgFormParams.getString("app_ID");
                                    PaymentsOption.getInstance().hid = pgFormParams.getString("h_ID");
                                    PaymentsOption.getInstance().Checksum = pgFormParams.getString("checksumInquiry");
                                    PaymentsOption.getInstance().userName = pgFormParams.getString("userName");

                                    // Must come after requestId is set above, because the stored
                                    // map takes requestId as its token.
                                    prepareBijlipayParams();

                                    launchPogoIntent(appId, hId, checksum);

                                    PaymentUtils.saveHeaders(getContext()
                                                    .getSharedPreferences("AppSdk",
                                                            Context.MODE_PRIVATE),
                                            headers);
                                } else{
                                    progressDialog.dismiss();
                                    PaymentUtils.saveHeaders(getContext()
                                                    .getSharedPreferences("AppSdk",
                                                            Context.MODE_PRIVATE),
                                            headers);
                                    ActivityResultHelper.finishWithResult(0, 2, new Intent());
                                }
                            } catch (JSONException e) {
                                progressDialog.dismiss();
                                e.printStackTrace();
                                ActivityResultHelper.finishWithResult(0, 2, new Intent());
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, Throwable error, JSONObject errorResponse) {
                            progressDialog.dismiss();
                            super.onFailure(statusCode, headers, error, errorResponse);
                            ActivityResultHelper.finishWithResult(0, 3, new Intent());

                            logServerError(statusCode);
                        }

                        @Override
                        public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable error) {
                            progressDialog.dismiss();
                            super.onFailure(statusCode, headers, responseString, error);
                            ActivityResultHelper.finishWithResult(0, 3, new Intent());

                            logServerError(statusCode);
                        }
                    });

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public final void launchPogoIntent(String appId, String hId, String checksum) {
        // Set before the POS app opens so the SDK knows a confirmation is still outstanding when
        // control returns.
        PaymentsOption.getInstance().confirmationPending = true;

        DecimalFormat df = new DecimalFormat();
        df.setMinimumFractionDigits(2);
        Float fltNumber = Float.parseFloat(amount);
        df.format(fltNumber);

        // The checksum comes from the field that submitPogoPayment set just before, not from the
        // parameter. Example: amount "250" appears as "250.00". The $%...%$ markers are passed
        // through as literal text.
        String pogoQry = "?action=MAKE_PAYMENT&schemeName=interapp&appId=" + appId
                + "&notificationFlag=N&amount=" + String.format("%.2f", fltNumber)
                + "&hid=" + hId
                + "&checksum=" + this.checksum
                + "&User_Name=" + userName
                + "&Invoice _Number=" + invoiceNo
                + "&Transaction_Ref=" + merchantTxnNo
                + "&LAT=$%LOC-LAT%$&LON=$%LOC-LON%$&LOC_TIME=$%LOCTIME%$&DATE=$%DATE%$&TIME=$%TIME%$&DATE_FORMAT=$%DATE-FORMAT%$&TIME_FORMAT=$%TIMEFORMAT%$ ";
        String encodedQry = Uri.encode(pogoQry);
        String pogoUri = "pogo://" + encodedQry;

        Intent pogoIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(pogoUri));
        startActivity(pogoIntent);
    }

    /**
     * The "other" option only shows a toast and starts no flow.
     */
    public final void showOtherOption() {
        Toast.makeText(getActivity(), "other", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);
        // Only request code 3 is examined, and a null result intent ends handling there.
        if (requestCode == 3) {
            if (data == null) return;

            Intent resultIntent = new Intent();

        }
    }

    /**
     * Replaces whatever is in the fragmentContainerId container; only showQrFragment uses it.
     */
    public final void replaceFragment(Fragment newFragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(IdRes.fragmentContainerId, newFragment);
        transaction.commit();
    }

    /**
     * Removes and hides this fragment in one transaction. Used when SDK initialisation fails.
     */
    public final void removeThisFragment() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.remove(this);
        transaction.hide(this);
        transaction.commit();
    }

    /**
     * Posts the bank list request built by buildBankInfoRequest and, on success, updates the
     * stored bank list, timestamp and token. Failures leave the stored data unchanged.
     */
    public final void postBankInfoRequest(cz.msebera.android.httpclient.entity.ByteArrayEntity entity) {

        Context contxt = getActivity();
        com.loopj.android.http.AsyncHttpClient httpClient = new com.loopj.android.http.AsyncHttpClient();
        httpClient.setConnectTimeout(30000);
        httpClient.setMaxRetriesAndTimeout(1, 30000); // setting retry to 1
        httpClient.setResponseTimeout(30000);

        httpClient.post(contxt, SdkConfig.getInstance().getBankInfoUrl(), entity, "application/json", new com.loopj.android.http.JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
                logServerError(statusCode);
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, Throwable throwable, JSONObject errorResponse) {
                logServerError(statusCode);
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                try {

                    JSONObject respHeader=response.getJSONObject("respHeader");
                    // This endpoint reports success as respHeader.responseCode, unlike the
                    // returnCode that the QR endpoint uses.
                    if (respHeader.getInt("responseCode")==200) {

                        JSONObject respBody = response.getJSONObject("respBody");
                        String bankjsonString = null;
                        JSONArray serverBankArray = new JSONArray();
                        JSONArray sdkjsonArr = new JSONArray();
                        JSONArray mergedBankArray = new JSONArray();
                        String lastUpdatedAt =null;


                        // With no stored timestamp the server list is taken whole, copied through
                        // its JSON text. Otherwise it is merged into the stored list by bankCode.
                        if (prefs.getString("bankIIN_lastUpdatedAt", null) == null){
                            mergedBankArray = new JSONArray();
                            serverBankArray = respBody.getJSONArray("banks");
                            sdkjsonArr = new JSONArray(serverBankArray.toString());
                            mergedBankArray = sdkjsonArr;
                        }
                        else{
                            serverBankArray = respBody.getJSONArray("banks");
                            bankjsonString = prefs.getString("bankJsonStringArray", null);
                            // A stored timestamp implies a stored bank array, because the two are
                            // written together below.
                            sdkjsonArr = new JSONArray(bankjsonString);
                            mergedBankArray = mergeBankArrays(sdkjsonArr,serverBankArray);
                        }

                        lastUpdatedAt = respBody.getString("bankIIN_lastUpdatedAt");


                        SharedPreferences.Editor editor = prefs.edit();
                        // Both puts go through the same editor, so the list and its new timestamp
                        // are saved together.
                        editor.putString("bankJsonStringArray", mergedBankArray.toString()).apply();
                        editor.putString("bankIIN_lastUpdatedAt", lastUpdatedAt).apply();

                        System.out.println("bankJsonStringArray  : " + prefs.getString("bankJsonStringArray", null));
                        // An Authorization response header, if present, becomes the new stored
                        // jwtTokenNew.
                        for (int i = 0; i < headers.length; i++) {
                            if (headers[i].getName().equals("Authorization")) {
                                editor.putString("jwtTokenNew", headers[i].getValue()).commit();
                            }
                        }
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Keeps the base order and puts each updated bank in place of its old entry, then
            // appends banks that are new. Example: base [A1, B1] with update [B2, C2] gives [A1,
            // B2, C2].
            public JSONArray mergeBankArrays(JSONArray baseArray, JSONArray updateArray) {
                JSONArray result = new JSONArray();

                // With nothing to merge, the base array object itself is returned unchanged.
                if (updateArray == null || updateArray.length() == 0) {
                    return baseArray;
                }

                try {
                    Map<String, JSONObject> bankMap = new HashMap<>();

                    // Step 1: Put all new bank info into a map (by bankCode)
                    for (int i = 0; i < updateArray.length(); i++) {
                        JSONObject updatedBank = updateArray.getJSONObject(i);
                        String bankCode = updatedBank.getString("bankCode");
                        // If the update repeats a bankCode, the last entry with that code wins.
                        bankMap.put(bankCode, updatedBank);
                    }

                    // Step 2: Rebuild the array
                    for (int i = 0; i < baseArray.length(); i++) {
                        JSONObject oldBank = baseArray.getJSONObject(i);
                        String bankCode = oldBank.getString("bankCode");

                        if (bankMap.containsKey(bankCode)) {
                            // Use updated version
                            result.put(bankMap.get(bankCode));
                            bankMap.remove(bankCode); // Remove so we don't re-add later
                        } else {
                            // Keep old version
                            result.put(oldBank);
                        }
                    }

                    // Step 3: Add any new banks that weren't in the original array
                    for (String bankCode : bankMap.keySet()) {
                        result.put(bankMap.get(bankCode));
                    }

                } catch (Exception e) {
                    // On an error, such as a bank without bankCode, the banks added so far are
                    // returned.
                    e.printStackTrace();
                }

                return result;
            }
        });

    }

    /**
     * Derives an identifier from the app's signing certificate. It takes the SHA-1 digest of the
     * certificate's encoding, turns it to hex with SdkInitializer.bytesToHex, drops the last
     * character, appends the package name and upper-cases the result.
     */
    public final String getAppSignature(Context context) {
        String pkg = context.getPackageName();

        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(pkg, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Signature[] signatures = packageInfo.signatures;
        // Only the first signing certificate is used.
        Signature sig = signatures[0];
        String currentSignature = "";
        byte[] signatureBytes = sig.toByteArray();
        ByteArrayInputStream bais = new ByteArrayInputStream(signatureBytes);
        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance("X509");
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        X509Certificate oCert = null;
        try {
            oCert = (X509Certificate) cf.generateCertificate(bais);
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        try {
            byte[] publicKey = java.security.MessageDigest.getInstance("SHA1").digest(oCert.getEncoded());
            currentSignature = SdkInitializer.bytesToHex(publicKey);
            // Whatever bytesToHex returns loses its final character before the package name is
            // appended. If any step here throws, the method returns "".
            currentSignature = currentSignature.substring(0, currentSignature.length() - 1);
            Log.d("Example", "Cer: " + currentSignature);
            currentSignature = currentSignature + pkg;
            currentSignature = currentSignature.toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return currentSignature;

    }

    // Builds a server error message; nothing reads it afterwards
    public final void logServerError(int statusCode) {
        // The status code is appended after the fixed prefix; a 504 ends the message with "#504".
        String serverErrorMsg = ("Server communication error -^^&&&*** #" + statusCode);
    }
}
