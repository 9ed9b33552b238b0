/*
 * Runs a fingerprint-based Aadhaar payment. Arguments fill the fields, the button starts the
 * external RD service INFO and CAPTURE activities one after the other, and the captured biometric
 * data is posted to the service URL with a keyed hash. The chain runs onClick,
 * checkRdServiceInstalled (request code 0), onActivityResult, a second launch (request code 1),
 * onActivityResult again, then submitPayment. The fields are shared state across these
 * asynchronous callbacks, and deviceResponse is filled in two stages. The response handlers log
 * the outcome locally, write preferences, set the host activity's result and finish it.
 */
package app.aadhaar.capture;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Proxy;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.aadhaar.ActivityResultHelper;
import app.aadhaar.IdRes;
import app.aadhaar.LayoutIds;
import app.aadhaar.PaymentUtils;
import app.aadhaar.SdkConfig;
import app.aadhaar.TransactionDatabase;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.lannonex.merchantsdk.PaymentsOption;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.AbstractHttpEntity;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.message.BasicHeader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own click listener, and onClick reacts only to captureButton. Every step
 * after the click arrives through onActivityResult or the HTTP response handler, so the fields
 * below carry state between them.
 */
public class AadhaarCaptureFragment extends Fragment implements View.OnClickListener {

    public Button captureButton;
    public TextView responseText;

    /**
     * These are filled from the fragment arguments in onCreateView. fCount, fType and timeout are
     * set there to "1", "0" and "18000" and copied into PidOptions before the capture launch.
     */
    public String amount = "", customerName = "", aadhaarNumber = "", fCount = "", fType = "", timeout = "";
    public String serviceCharge = "";

    /**
     * onActivityResult tests the literals 0 and 1 rather than these fields. Changing
     * infoRequestCode or captureRequestCode alone would stop the matching result branch from
     * running.
     */
    public int infoRequestCode = 0;
    public Toast toast;

    public RdServiceInfo rdServiceInfo = null;
    public int captureRequestCode = 1;

    /**
     * These are the intent extra keys used with the RD service. DEVICE_INFO and RD_SERVICE_INFO
     * are read from the INFO result, PID_OPTIONS is sent with the CAPTURE launch, and PID_DATA is
     * read from its result.
     */
    public String deviceInfoKey = "DEVICE_INFO";
    public String rdServiceInfoKey = "RD_SERVICE_INFO";
    public String pidDataKey = "PID_DATA";
    public String pidOptionsKey = "PID_OPTIONS";

    /**
     * Fields without an initializer here get "" in the constructor, except addlParam1 and
     * addlParam2, which stay null unless the arguments supply them. submitPayment null-checks
     * those two before use.
     */
    public String merchantId = "", paymentStatus = "", bankId = "", merchantTxnNo, invoiceNo, customerEmail, secureToken,
            currencyCode, customerMobile, invoiceList, requestFrom, bankName;
    public String consumerNo = "", addlParam1, addlParam2;
    /**
     * A new instance is created each time the INFO activity is launched. The INFO result adds the
     * device fields and the CAPTURE result adds the PID fields, so both result branches need this
     * set first.
     */
    public PidResponse deviceResponse = null;

    public String customerId = "";
    /**
     * checkProxy fills proxyHost and proxyPort; within this class their values are only printed.
     */
    public String proxyHost;
    public int proxyPort = 0;
    public ProgressDialog progressDialog;


    /**
     * Giving these fields "" rather than null lets later equals and empty checks run without a
     * null test on them.
     */
    public AadhaarCaptureFragment() {
        new ArrayList<>();
        merchantTxnNo = "";
        invoiceNo = "";
        customerEmail = "";
        secureToken = "";
        currencyCode = "";
        customerMobile = "";
        invoiceList = "";
        requestFrom = "";
        bankName = "";
    }

    /**
     * Stores a pending record, with status "REQ" and blank result fields, through the
     * PaymentsOption singleton. submitPayment calls it first, so the record exists before the
     * request is sent. The insert date uses the pattern yyyy-MM-dd, a four-digit year and
     * two-digit month and day.
     */
    public final void saveTransactionRecord() {
        Map<String, String> postParameters = new HashMap();
        postParameters.put("responseCode", "");
        postParameters.put("respDescription", "");
        postParameters.put("merchantId", merchantId);
        postParameters.put("merchantTxnNo", merchantTxnNo);
        postParameters.put("txnStatus", "REQ");
        postParameters.put("txnID", "");
        postParameters.put("authID", "");
        postParameters.put("paymentDateTime", "");
        postParameters.put("paymentID", "");
        postParameters.put("addlParam1", "");

        @SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String insertDate = formatter.format(new Date());

        postParameters.put("insertDate", insertDate);
        // invoiceNo starts as "" and onCreateView overwrites it only with non-null values, so the
        // condition holds whenever this runs and the entry is always added, possibly empty.
        if (invoiceNo != null || !invoiceNo.equals("")) {
            postParameters.put("invoiceNo", invoiceNo);
        }
        postParameters.put("amount", amount);

        PaymentsOption.getInstance().storeParams(postParameters);
    }

    /**
     * Both failure handlers pass the HTTP status here before finishing the activity. The body is
     * empty, so the call has no effect.
     */
    public final void finishCapture(int statuscode) {

    }

    /**
     * On API 14 and above the host comes from the http.proxyHost system property, and below that
     * from Proxy.getHost. The port is always Proxy.getDefaultPort(). The method returns true only
     * when a non-empty host was found. onCreateView calls it once and ignores the result.
     */
    public boolean checkProxy(Context context) {
        WifiManager wifiManager;
        wifiManager = (WifiManager) context
                .getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiManager.getConnectionInfo();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            proxyHost = System.getProperty("http.proxyHost");
            proxyPort = Proxy.getDefaultPort();
        } else {
            proxyHost = Proxy.getHost(context);
            proxyPort = Proxy.getDefaultPort();
        }

        if (cz.msebera.android.httpclient.util.TextUtils.isEmpty(proxyHost)) {

            System.out.println("proxyAddress==" + proxyHost);
            return false;
        } else {

            System.out.println("proxyAddress==" + proxyHost);
            System.out.println("Port===" + proxyPort);
            return true;
        }
    }

    /**
     * Walks the TreeMap in ascending key order, case-sensitive, and joins the non-empty, non-null
     * values with no separator, then hashes that text with key. Example: {amount=10, bankiin="",
     * currencyCode=356} gives "10" + "356" = "10356", because bankiin is skipped. Raw values are
     * hashed, so adding, renaming or dropping a map entry changes the result.
     */
    public String computeHash(String key, TreeMap<String, String> sorted) {

        String hashInput = "";
        String hash = "";
        TextUtils.isEmpty(hashInput);
        Iterator it = ((TreeMap<String, String>) sorted).entrySet().iterator();
        while (it.hasNext()) {

            Map.Entry<String, String> pairs = (Map.Entry<String, String>) it.next();
            String value = pairs.getValue();

            if (!TextUtils.isEmpty(value)) {
                hashInput = hashInput + pairs.getValue();

            }
        }


        hash = PaymentUtils.hash(hashInput, key);
        return hash;

    }

    /**
     * The button is disabled on click and re-enabled only on a capture error or a missing RD
     * service. Repeated taps therefore cannot start a second sequence while one is running.
     */
    public void setButtonEnabled(boolean enabled) {
        captureButton.setEnabled(enabled);
    }

    /**
     * Branches on the request code: 0 is the INFO result and 1 is the CAPTURE result. resultCode
     * is not consulted. A null data intent from a cancelled activity, a parse error or a missing
     * deviceResponse throws, and the catch block re-enables the button and shows "Capture failed".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        RdServiceParser rdServiceParser = new RdServiceParser();
        try {
            if (requestCode == 0) {
                Bundle bundle = data.getExtras();

                String dnc = data.getStringExtra("DNC");
                String dnr = data.getStringExtra("DNR");

                String deviceInfoXml = data.getStringExtra(deviceInfoKey);

                // This relies on deviceResponse, which checkRdServiceInstalled creates just before
                // launching INFO. The six device values copied next are later sent and hashed by
                // submitPayment.
                DeviceInfo deviceInfo = rdServiceParser.parseDeviceInfo(requireContext(), deviceInfoXml);

                deviceResponse.setDc(deviceInfo.dc);
                deviceResponse.setDpId(deviceInfo.dpId);
                deviceResponse.setMi(deviceInfo.mi);
                deviceResponse.setMc(deviceInfo.mc);
                deviceResponse.setRdsId(deviceInfo.rdsId);
                deviceResponse.setRdsVer(deviceInfo.rdsVer);

                String rdServiceInfoXml = data.getStringExtra(rdServiceInfoKey);
                // An absent or empty RD service info stops the flow with a message. If the parser
                // returns null, no message is shown and the button stays disabled. Capture
                // proceeds only when the status equals "Ready", ignoring case.
                if (rdServiceInfoXml != null && !rdServiceInfoXml.isEmpty()) {
                    RdServiceParser parser = new RdServiceParser();
                    rdServiceInfo = parser.parseRdServiceInfo(rdServiceInfoXml);
                    if (rdServiceInfo != null) {
                        if (rdServiceInfo.status.equalsIgnoreCase("Ready")) {
                            // The values go into static PidOptions fields before build(). The
                            // built string only gates the launch: if it is null or empty no
                            // capture starts. The XML actually sent is one of the literals chosen
                            // below.
                            PidOptions pidOptions = new PidOptions();
                            PidOptions.fCount = fCount;
                            PidOptions.fType = fType;
                            PidOptions.timeout = timeout;

                            String pidOptions1 = pidOptions.build();
                            if (pidOptions1 != null && !pidOptions1.isEmpty()) {
                                String PIDOPTS = "";
                                // The env attribute is "P" when the configured base URL equals the
                                // literal compared here, and "PP" for any other base URL. Both
                                // variants ask for one finger, fType 0, format 0, pidVer 2.0 and a
                                // 30000 timeout.
                                if (SdkConfig.getInstance().getBaseUrl().equals("https://secure-ptg.gateway.example/")) {
                                    PIDOPTS = "<PidOptions ver=\"1.0\">  \n" +
                                            "<Opts env=\"P\" fCount=\"1\" fType=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"30000\"/>\n" +
                                            "<Demo></Demo>\n" +
                                            "<CustOpts></CustOpts>\n" +
                                            "</PidOptions>";
                                } else {
                                    PIDOPTS = "<PidOptions ver=\"1.0\">  \n" +
                                            "<Opts env=\"PP\" fCount=\"1\" fType=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"30000\"/>\n" +
                                            "<Demo></Demo>\n" +
                                            "<CustOpts></CustOpts>\n" +
                                            "</PidOptions>";
                                }

                                Intent intent = new Intent();
                                intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                                intent.putExtra(pidOptionsKey, PIDOPTS);
                                // Started with captureRequestCode (1), so its PID_DATA result
                                // arrives in the branch below.
                                startActivityForResult(intent, captureRequestCode);
                            }
                        } else {
                            responseText.setText("Device not Ready");
                        }
                    }
                } else {
                    responseText.setText("RD Service information empty");
                }
            } else if (requestCode == 1) {
                // The four PID values join the device values from the INFO step, and the completed
                // deviceResponse goes to submitPayment. An exception thrown in submitPayment
                // before its own try block also ends in the catch below.
                String pidDataXml = data.getStringExtra(pidDataKey);
                PidData pidData = rdServiceParser.parsePidData(pidDataXml);
                deviceResponse.setPidData(pidData.pidData);
                deviceResponse.setSessionKey(pidData.sessionKey);
                deviceResponse.setHmac(pidData.hmac);
                deviceResponse.setCertificateId(pidData.certificateId);
                submitPayment(deviceResponse);
            }
        } catch (Exception e) {
            e.printStackTrace();
            setButtonEnabled(true);
            responseText.setText("Capture failed");
        }
    }

    /**
     * Sets the capture defaults, prepares the progress dialog, inflates the layout, copies each
     * non-null argument into its field, reads the proxy settings and binds the views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        SharedPreferences preferences = this.requireActivity().getSharedPreferences("AppSdk", Context.MODE_PRIVATE);

        // These defaults are one finger, finger type "0" and a timeout of "18000". They feed
        // PidOptions in the INFO result branch.
        fCount = "1";
        fType = "0";
        timeout = "18000";

        // The dialog is an indeterminate spinner that touching outside cannot dismiss. It is shown
        // just before the POST and dismissed in every response handler.
        progressDialog = new ProgressDialog(requireContext());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Please wait...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);


        View contentView = inflater.inflate(LayoutIds.cbm_activity_capture, container, false);

        Bundle bundel = this.getArguments();
        if (bundel != null) {
            if (bundel.getString("Amount") != null) {

                TextView textnumber = (TextView) contentView.findViewById(IdRes.aadharamt);
                System.out.println("Amount==" + bundel.getString("Amount"));
                amount = bundel.getString("Amount");

            }

            if (bundel.getString("Name") != null) {
                TextView nameid = (TextView) contentView.findViewById(IdRes.CNameId);
                customerName = bundel.getString("Name");
                nameid.setText(customerName);
            }

            // The full number is kept for paymentInstID in the request. The view shows only the
            // form returned by PaymentUtils.maskAadhaar.
            if (bundel.getString("Uid") != null) {
                TextView mIDid = (TextView) contentView.findViewById(IdRes.aadharNoId);
                aadhaarNumber = bundel.getString("Uid");

                String aadhaarno = PaymentUtils.maskAadhaar(aadhaarNumber);
                mIDid.setText(aadhaarno);
            }

            if (bundel.getString("merchantId") != null) {

                merchantId = bundel.getString("merchantId");
            }
            if (bundel.getString("bankId") != null) {
                bankId = bundel.getString("bankId");
            }
            if (bundel.getString("customerEmailID") != null) {
                customerEmail = bundel.getString("customerEmailID");
            }
            // The argument key read here is "merchatTxnNo", so callers must pass the transaction
            // number under that exact key.
            if (bundel.getString("merchatTxnNo") != null) {
                merchantTxnNo = bundel.getString("merchatTxnNo");
            }
            if (bundel.getString("invoiceNo") != null) {
                invoiceNo = bundel.getString("invoiceNo");
            }
            if (bundel.getString("secureToken") != null) {
                secureToken = bundel.getString("secureToken");
            }
            if (bundel.getString("currencyCode") != null) {
                currencyCode = bundel.getString("currencyCode");
            }
            if (bundel.getString("deviceID") != null) {
                String deviceID = bundel.getString("deviceID");
            }
            if (bundel.getString("addlParam1") != null) {
                addlParam1 = bundel.getString("addlParam1");
            }

            // consumerNo takes the text before the first "#": "12345#ABC" gives "12345". Without a
            // "#", consumerNo stays "". It is saved as lastConsumerNo after a response.
            if (bundel.getString("addlParam2") != null) {
                addlParam2 = bundel.getString("addlParam2");
                if (addlParam2.contains("#")) {
                    consumerNo = (addlParam2.split("#"))[0];
                }
            }
            if (bundel.getString("customerMobileNo") != null) {
                customerMobile = bundel.getString("customerMobileNo");
                System.out.println("cutomerMobileNo in capture activity==" + customerMobile);
            }

            if (bundel.getString("serviceChargeAmt") != null) {
                this.serviceCharge = bundel.getString("serviceChargeAmt");
            }

            if (bundel.getString("requestFrom") != null) {
                requestFrom = bundel.getString("requestFrom");
            }

            if (bundel.getString("invoiceList") != null) {
                invoiceList = bundel.getString("invoiceList");
            }

            if (bundel.getString("invoiceList") != null) {
                invoiceList = bundel.getString("invoiceList");
            }

            if (bundel.getString("customerID") != null) {
                customerId = bundel.getString("customerID");
            }

            if (bundel.getString("bankName") != null) {
                bankName = bundel.getString("bankName");
            }

        }
        checkProxy(requireContext());

        // Binding must happen here, before any click, because the click handler and the later
        // result callbacks use captureButton and responseText.
        bindViews(contentView);

        return contentView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any toast held in the field so it does not keep showing after the fragment is
        // destroyed.
        if (toast != null) toast.cancel();
    }

    @Override
    public void onClick(View v) {
        if (v.equals(captureButton)) {
            // The button is disabled before the check, so a second tap while the INFO or CAPTURE
            // activity is pending does nothing.
            setButtonEnabled(false);
            checkRdServiceInstalled();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Every menu item is reported as handled, and nothing is done for any of them.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The INFO intent is started only when at least one activity resolves the RD service INFO
     * action. With none installed, nothing is launched, a message is shown and the button is
     * enabled again.
     */
    public final void checkRdServiceInstalled() {
        Intent intent = new Intent();
        intent.setAction("in.gov.uidai.rdservice.fp.INFO");
        PackageManager packageManager = requireContext().getPackageManager();
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);
        if (resolveInfos != null && resolveInfos.size() > 0) {
            // A fresh PidResponse per attempt means device and PID values from an earlier attempt
            // never carry over.
            deviceResponse = new PidResponse();
            startActivityForResult(intent, infoRequestCode);
        } else {
            setButtonEnabled(true);
            responseText.setText("RD Service not installed");
        }
    }

    /**
     * Looks up the capture button and response text that the rest of the flow writes to, and
     * registers this fragment as the button's listener.
     */
    public final void bindViews(View contentView)
    {
        captureButton = (Button)contentView.findViewById(IdRes.btnCapture);
        captureButton.setOnClickListener(this);

        responseText = (TextView)contentView.findViewById(IdRes.txtResponse);

        ImageView imgFP = (ImageView) contentView.findViewById(IdRes.imgFP);
        loadFingerImage();
    }

    /**
     * The body is empty, so bindViews' call loads nothing.
     */
    public void loadFingerImage() {
    }

    public final void submitPayment(PidResponse deviceResponse) {

        // The pending "REQ" record is stored before the request is built, so it exists even if
        // sending fails.
        saveTransactionRecord();

        SharedPreferences preferences = this.requireActivity().getSharedPreferences("AppSdk", Context.MODE_PRIVATE);
        deviceResponse.getCertificateId();
        // This sorted map exists only to compute secureHash. It mirrors the request parameters
        // built below, and both sides must be changed together or the hash will not match what is
        // sent.
        TreeMap<String, String> postParameters = new TreeMap<>();
        postParameters.put("merchantID", merchantId);
        postParameters.put("merchantTxnNo", merchantTxnNo);
        postParameters.put("amount", amount);
        postParameters.put("currencyCode", currencyCode);
        postParameters.put("payType", "1");
        postParameters.put("transactionType", "SALE");

        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String txnDate = formatter.format(new Date());

        postParameters.put("txnDate", txnDate);

        postParameters.put("customerEmailID", customerEmail);
        postParameters.put("paymentMode", "AADHAAR");
        postParameters.put("paymentInstID", aadhaarNumber);
        postParameters.put("secureTokenHash", "Y");
        postParameters.put("bankiin", bankId);

        postParameters.put("pidData", deviceResponse.getPidData());
        postParameters.put("pidFormatType", "X");
        postParameters.put("imageType", "FMR");
        postParameters.put("sessionKey", deviceResponse.getSessionKey());
        postParameters.put("hmac", deviceResponse.getHmac());

        postParameters.put("aadhaarCertificateID", deviceResponse.getCertificateId());

        // aggregatorID is added only when the stored "mid" differs from merchantId. If "mid" is
        // missing, getString returns null and toString throws. The throw occurs outside the try
        // block, so it reaches onActivityResult, which shows "Capture failed".
        if (!merchantId.equals(preferences.getString("mid", null).toString())) {

            postParameters.put("aggregatorID", preferences.getString("mid", null));
        }
        if (addlParam1 != null && !addlParam1.equals("")) {
            postParameters.put("addlParam1", addlParam1);
        }
        if (addlParam2 != null && !addlParam2.equals("")) {
            postParameters.put("addlParam2", addlParam2);
        }

        // serviceCharge is never null here, so this entry is always added, possibly empty.
        // computeHash skips empty values, so an empty charge adds nothing to the hash, matching
        // the request, which omits it.
        if (this.serviceCharge != null || !this.serviceCharge.equals("")) {
            postParameters.put("serviceCharge", this.serviceCharge);
        }

        System.out.println("Customer mobile in capture Activity 2=" + customerMobile);
        if (customerMobile != null && !customerMobile.equals("")) {
            postParameters.put("customerMobileNo", customerMobile);
        }

        // A non-empty invoiceList takes precedence, and invoiceNo is used only without one. The
        // request below applies the same rule.
        if (invoiceList != null && !invoiceList.equals("")) {
            postParameters.put("invoiceList", invoiceList);
        } else if (invoiceNo != null && !invoiceNo.equals("")) {
            postParameters.put("invoiceNo", invoiceNo);
        }

        if (customerId != null && !customerId.equals("")) {
            postParameters.put("customerID", customerId);
        }

        // These six values come from the INFO step's device info.
        postParameters.put("dpId", deviceResponse.getDpId());
        postParameters.put("rdsVer", deviceResponse.getRdsVer());
        postParameters.put("rdsId", deviceResponse.getRdsId());
        postParameters.put("dc", deviceResponse.getDc());
        postParameters.put("mi", deviceResponse.getMi());
        postParameters.put("mc", deviceResponse.getMc());

        // secureToken from the arguments is the hash key. The result is sent as secureHash and is
        // not part of its own input.
        String secureHash = computeHash(secureToken, postParameters);


        try {
            Context context = this.requireActivity().getApplicationContext();

            AsyncHttpClient client = new AsyncHttpClient();
            // Connect and response timeouts are 120000 ms each, two minutes, and the client
            // retries at most once.
            client.setConnectTimeout(120000);//connection timeout
            client.setMaxRetriesAndTimeout(1, 120000); //retry
            client.setResponseTimeout(120000); // socket timeout
            RequestParams params = new RequestParams();

            params.put("merchantID", merchantId);
            params.put("merchantTxnNo", merchantTxnNo);

            params.put("amount", amount);
            params.put("currencyCode", currencyCode);
            params.put("payType", "1");
            params.put("transactionType", "SALE");
            params.put("txnDate", txnDate);
            params.put("customerEmailID", customerEmail);
            params.put("paymentMode", "AADHAAR");
            params.put("paymentInstID", aadhaarNumber);
            params.put("secureTokenHash", "Y");
            params.put("bankiin", bankId);
            // pidData, sessionKey, hmac and mc are URI-encoded in the request, while computeHash
            // used their raw values.
            params.put("pidData", Uri.encode(deviceResponse.getPidData()));
            params.put("pidFormatType", "X");
            params.put("imageType", "FMR");
            params.put("sessionKey", Uri.encode(deviceResponse.getSessionKey()));
            params.put("hmac", Uri.encode(deviceResponse.getHmac()));
            params.put("secureHash", secureHash);

            params.put("aadhaarCertificateID", deviceResponse.getCertificateId());

            if (!merchantId.equals(preferences.getString("mid", null).toString())) {

                params.put("aggregatorID", preferences.getString("mid", null));
            }
            if (addlParam1 != null && !addlParam1.equals("")) {
                params.put("addlParam1", addlParam1);
            }
            if (addlParam2 != null && !addlParam2.equals("")) {
                params.put("addlParam2", addlParam2);
            }

            if (customerMobile != null && !customerMobile.equals("")) {
                params.put("customerMobileNo", customerMobile);
            }

            if (this.serviceCharge != null && !this.serviceCharge.equals("")) {
                params.put("serviceCharge", this.serviceCharge);
            }

            params.put("dpId", deviceResponse.getDpId());
            params.put("rdsVer", deviceResponse.getRdsVer());
            params.put("rdsId", deviceResponse.getRdsId());
            params.put("dc", deviceResponse.getDc());
            params.put("mi", deviceResponse.getMi());
            params.put("mc", Uri.encode(deviceResponse.getMc()));

            if (invoiceList != null && !invoiceList.equals("")) {
                params.put("invoiceList", invoiceList);
            } else if (invoiceNo != null && !invoiceNo.equals("")) {
                params.put("invoiceNo", invoiceNo);
            }

            if (customerId != null && !customerId.equals("")) {
                params.put("customerID", customerId);
            }

            // Only callers that pass requestFrom "collectionApp" send these headers, which carry
            // the stored token and user id. Other callers send none of them.
            if (requestFrom != null && requestFrom.equals("collectionApp")) {
                client.addHeader("token", preferences.getString("jwtTokenNew", null));
                client.addHeader("userID", preferences.getString("sdkuserId", null));
                client.addHeader("merchantID", merchantId);
                client.addHeader("versionID", "2.0");
            }

            // The form body is the text of params.toString() in UTF-8. It is posted as
            // application/x-www-form-urlencoded to the service URL with "?callType=S2S" appended.
            AbstractHttpEntity entity = new StringEntity(params.toString(), "UTF-8");

            entity.setContentType(new BasicHeader("Content-Type", "application/x-www-form-urlencoded"));

            progressDialog.show();
            client.post(context, SdkConfig.getInstance().getServiceUrl() + "?callType=S2S", entity, "application/x-www-form-urlencoded", new JsonHttpResponseHandler() {

                @Override
                public void onFailure(int statuscode, Header[] headers, String responsestring, Throwable throwable) {
                    progressDialog.dismiss();
                    super.onFailure(statuscode, headers, responsestring, throwable);
                    Intent resultIntent = new Intent();
                    ActivityResultHelper.setResult(Activity.RESULT_CANCELED, 3, resultIntent);
                    finishCapture(statuscode);
                    requireActivity().finish();
                }

                @Override
                public void onFailure(int statuscode, Header[] headers, Throwable throwable, JSONObject json) {
                    progressDialog.dismiss();
                    super.onFailure(statuscode, headers, throwable, json);
                    Intent resultIntent = new Intent();
                    ActivityResultHelper.setResult(Activity.RESULT_CANCELED, 3, resultIntent);
                    finishCapture(statuscode);
                    requireActivity().finish();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {

                    progressDialog.dismiss();
                    try {

                        String respDescription;
                        String txnId = jsonObject.getString("txnID");
                        String responseCode = jsonObject.getString("responseCode");
                        String merchantTxnNo = jsonObject.getString("merchantTxnNo");

                        if (jsonObject.has("responseCode") && responseCode.equals("0000")) {

                            paymentStatus = "Success";
                            String txnDate = "";
                            if (jsonObject.has("respDescription") && jsonObject.getString("respDescription") != null) {
                                respDescription = jsonObject.getString("respDescription");
                            } else {
                                respDescription = "";
                            }

                            if (jsonObject.has("paymentDateTime") && jsonObject.getString("paymentDateTime") != null) {
                                txnDate = jsonObject.getString("paymentDateTime");
                                try {
                                    @SuppressLint("SimpleDateFormat") SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                                    txnDate = outputFormat.format(txnDate);

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                            } else {
                                txnDate = "";
                            }

                            String paymentID;
                            if (jsonObject.has("paymentID") && jsonObject.getString("paymentID") != null) {
                                paymentID = jsonObject.getString("paymentID");
                            } else {
                                paymentID = "";
                            }

                            // The local transaction row is updated before the result is handed
                            // back, so the record reflects the response even if a later step
                            // fails.
                            sendPaymentResult(txnId, responseCode, paymentStatus, respDescription, merchantTxnNo, paymentID, txnDate);

                            Map<String, String> qrMap = new HashMap<>();

                            Map<String, String> mapOut = new HashMap<>();
                            // Every top-level JSON field is copied into the result intent as a
                            // string extra under its own key.
                            Map<String, Object> map = PaymentUtils.toMap(jsonObject);
                            Intent intent = new Intent();
                            for (Object key : map.keySet()) {
                                intent.putExtra(String.valueOf(key), String.valueOf(map.get(key)));
                            }
                            SharedPreferences preferences = requireActivity().getSharedPreferences("AppSdk", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                            try {
                                // Formatting and then parsing with a seconds-only pattern drops
                                // the milliseconds, so a time ending in 456 ms is stored ending in
                                // 000. Each commit writes synchronously.
                                editor.putLong("lastConsumerDateTime", sdf.parse(sdf.format(new Date())).getTime()).commit();
                                editor.putString("lastConsumerNo", consumerNo).commit();
                                editor.putString("lastResponseCode", responseCode).commit();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            mapOut.put("bankName", bankName);
                            // bankName travels in mapOut alongside the intent. The response
                            // headers are then saved to the same preferences before the host
                            // activity is finished.
                            ActivityResultHelper.setResultWithParams(Activity.RESULT_CANCELED, Activity.RESULT_OK, intent, mapOut);
                            PaymentUtils.saveHeaders(requireContext().getSharedPreferences("AppSdk", Context.MODE_PRIVATE), headers);
                            requireActivity().finish();

                        } else {
                            // This branch repeats the success steps, with paymentStatus "Fail"
                            // recorded in the local row.
                            paymentStatus = "Fail";
                            String txnDate = "";
                            if (jsonObject.has("respDescription") && jsonObject.getString("respDescription") != null) {
                                respDescription = jsonObject.getString("respDescription");
                            } else {
                                respDescription = "";
                            }

                            if (jsonObject.has("paymentDateTime") && jsonObject.getString("paymentDateTime") != null) {
                                txnDate = jsonObject.getString("paymentDateTime");
                                try {
                                    @SuppressLint("SimpleDateFormat") SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                                    txnDate = outputFormat.format(txnDate);

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                            } else {
                                txnDate = "";
                            }

                            String paymentID;
                            if (jsonObject.has("paymentID") && jsonObject.getString("paymentID") != null) {
                                paymentID = jsonObject.getString("paymentID");
                            } else {
                                paymentID = "";
                            }

                            sendPaymentResult(txnId, responseCode, paymentStatus, respDescription, merchantTxnNo, paymentID, txnDate);

                            Map<String, String> qrMap = new HashMap<>();

                            Map<String, String> mapOut = new HashMap<>();
                            Map<String, Object> map = PaymentUtils.toMap(jsonObject);
                            Intent intent = new Intent();
                            for (Object key : map.keySet()) {
                                intent.putExtra(String.valueOf(key), String.valueOf(map.get(key)));
                            }

                            SharedPreferences preferences = requireActivity().getSharedPreferences("AppSdk", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                            try {
                                editor.putLong("lastConsumerDateTime", sdf.parse(sdf.format(new Date())).getTime()).commit();
                                editor.putString("lastConsumerNo", consumerNo).commit();
                                editor.putString("lastResponseCode", responseCode).commit();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            mapOut.put("bankName", bankName);
                            ActivityResultHelper.setResultWithParams(Activity.RESULT_CANCELED, Activity.RESULT_OK, intent, mapOut);
                            PaymentUtils.saveHeaders(requireContext().getSharedPreferences("AppSdk", Context.MODE_PRIVATE), headers);
                            requireActivity().finish();
                        }
                    } catch (JSONException e) {
                        // A missing required key ends here: the dialog closes and result code 2 is
                        // set before the activity finishes.
                        progressDialog.dismiss();
                        e.printStackTrace();
                        ActivityResultHelper.setResult(Activity.RESULT_CANCELED, 2, new Intent());
                        requireActivity().finish();
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions from building or sending the request are only printed, so the activity
            // stays open.
            e.printStackTrace();
        }

    }

    /**
     * Opens a TransactionDatabase for this single update. Exceptions are printed and swallowed, so
     * a database failure never stops onSuccess from setting the result and finishing.
     */
    public final void sendPaymentResult(String txnId, String responseCode, String paymentStatus, String respDescription, String merchantTxnNo, String paymentID,
                                   String txnDate) {

        TransactionDatabase tdb = new TransactionDatabase(requireContext());

        try {
            tdb.updateTransactionLogged(txnId, responseCode, paymentStatus, respDescription, merchantTxnNo, paymentID, txnDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
