/*
 * Runs the first step of an Aadhaar payment: it reads payment details from the fragment arguments,
 * shows the amount, and lets the user pick a bank and type or scan a 12-digit UID. When
 * requestFrom is not collectionApp, onCreateView calls checkLastErrorCode, which checks the
 * previous attempt saved in preferences and either ends the activity or calls sendPaymentRequest.
 * sendPaymentRequest posts a hashed form request and, on success, shows any service charge and
 * total; on failure it sets a result through ActivityResultHelper and finishes the activity.
 * onProceed validates the bank and UID, then replaces this fragment with AadhaarCaptureFragment,
 * passing every collected field. State such as bankId, bankName, serviceCharge and amount lives in
 * fields shared by these steps.
 */
package app.aadhaar;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.lannonex.merchantsdk.AadharCardScanner;

import app.aadhaar.capture.AadhaarCaptureFragment;
import app.aadhaar.error.ErrorCode;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.message.BasicHeader;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnItemClickListener so that taps in the bank search dialog's list reach onItemClick.
 */
public class AadhaarFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Prefilled UID from the arguments, with a dash inserted after each complete group of four
     * characters before it is shown.
     */
    String paymentInstId="";
    String customerMobile="";
    /**
     * Compared with collectionApp: when equal, onCreateView skips checkLastErrorCode and
     * sendPaymentRequest adds extra headers. It defaults to empty, so the check runs when the
     * argument is absent.
     */
    String requestFrom="";
    String invoiceList="";
    String bankName="";
    /**
     * Stays empty unless a successful response reports a non-zero serviceCharge; it is passed on
     * as serviceChargeAmt.
     */
    String serviceCharge="";
    /**
     * The part of addlParam2 before the first '#', so 'C123#x' gives 'C123'. It stays empty when
     * there is no '#'. checkLastErrorCode compares it with the saved lastConsumerNo.
     */
    String consumerNo="";
    String customerId="";
    JSONArray bankJsonArray;
    BankListAdapter bankAdapter;
    SharedPreferences prefs;
    /**
     * Static, so the most recently created dialog is shared by every instance. Cancelling it
     * finishes the host activity.
     */
    public static ProgressDialog progressDialog;
    int searchLength = 0;
    /**
     * Static and defaulting to "--", so an absent name argument keeps whatever an earlier instance
     * stored.
     */
    public static String customerName="--";
    /**
     * The Amount argument reformatted to two decimals. It is null when no Amount was passed, and
     * it is sent in the payment request and to the scanner.
     */
    String amount;
    JSONObject responseBody;
    /**
     * The open bank search dialog, kept so that onItemClick can dismiss it after a pick.
     */
    AlertDialog bankDialog = null;
    TextView amountView, serviceChargeView, totalAmountView, bankListView;
    TableRow serviceChargeRow, totalAmountRow;
    /**
     * Full bank list, loaded once from preferences and kept in name order. While it is empty,
     * opening the dialog triggers a load.
     */
    ArrayList<BankModel> allBanks;
    /**
     * Empty until a bank is picked; onProceed will not continue while it is empty.
     */
    String bankId="";
    boolean passwordVisible = false;
    /**
     * Set to 1 while the dialog lists allBanks and to 2 once the search text changes and
     * filteredBanks is shown. It decides which list onItemClick indexes.
     */
    int searchMode = 0;
    ArrayList<BankModel> filteredBanks;
    ImageView passwordToggle;
    String merchantId="", secureToken="", merchantTxnNo="", invoiceNo="", customerEmail = "",
    currencyCode="",deviceId="" ;
    /**
     * Static, so it refers to the UID field of the most recently created view.
     */
    public static EditText uidField;
    String addlParam1, addlParam2;
    /**
     * UID with its dashes removed, set in onProceed.
     */
    String uid;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(LayoutIds.aadharprocessing, container, false);
        // Uses the same preference file that loadBankList, checkLastErrorCode and
        // sendPaymentRequest read.
        prefs = getActivity().getSharedPreferences("AppSdk", Context.MODE_PRIVATE);
        TextView listOfBank = (TextView) mainView.findViewById(IdRes.listOfBanks);
        Button proceedBtn = (Button) mainView.findViewById(IdRes.buttonProceed);
        ImageView openScanbtn = (ImageView)mainView.findViewById(IdRes.openscannerId);
        allBanks = new ArrayList<BankModel>();
        filteredBanks =  new ArrayList<BankModel>();
        bankListView = (TextView) mainView.findViewById(IdRes.listOfBanks);
        uidField = (EditText) mainView.findViewById(IdRes.uidId);
        passwordToggle = (ImageView) mainView.findViewById(IdRes.passwordtoggleId);
        serviceChargeView = (TextView) mainView.findViewById(IdRes.servicechargeamt);
        totalAmountView = (TextView) mainView.findViewById(IdRes.aadhaartotalamt);
        LinearLayout lyt = (LinearLayout) mainView.findViewById(IdRes.paraLayout);
        // The UID starts masked; the eye toggle below switches between masked and plain text.
        uidField.setTransformationMethod(new PasswordTransformationMethod());

        serviceChargeRow = (TableRow) mainView.findViewById(IdRes.serviceRowId);
        totalAmountRow = (TableRow) mainView.findViewById(IdRes.totamountrowId);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Please wait..");
        progressDialog.setIndeterminate(true);
        // The back key may cancel the dialog but a touch outside it may not; cancelling runs the
        // listener that finishes the activity.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        // INVISIBLE keeps the space of these rows while they are hidden; they become visible only
        // when a response reports a non-zero charge.
        serviceChargeRow.setVisibility(View.INVISIBLE);
        totalAmountRow.setVisibility(View.INVISIBLE);

        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.getString("Amount") != null) {
                amountView = (TextView) mainView.findViewById(IdRes.aadharamt);
                DecimalFormat money = new DecimalFormat();
                money.setMinimumFractionDigits(2);
                // Amount must parse as a float or onCreateView throws. "%.2f" turns "10" into
                // "10.00", always with a dot as the decimal separator.
                Float value = Float.parseFloat(bundle.getString("Amount") );
                money.format(value);
                String amountvalue = String.format(Locale.US, "%.2f", value);
                amount = amountvalue;
                amountView.setText(amount);

            }

           // Each key is copied only when present, so missing keys leave the field defaults: empty
           // strings, or null for addlParam1 and addlParam2.
           if (bundle.getString("name") != null) {
                customerName = bundle.getString("name");
            }
            if (bundle.getString("merchantId") != null) {
                merchantId = bundle.getString("merchantId");
            }
            if (bundle.getString("secureToken") != null) {
                secureToken = bundle.getString("secureToken");
            }

            if (bundle.getString("customerEmailID") != null) {
                customerEmail = bundle.getString("customerEmailID");
            }
            if (bundle.getString("merchatTxnNo") != null) {
                merchantTxnNo = bundle.getString("merchatTxnNo");
            }
            if (bundle.getString("invoiceNo") != null) {
                invoiceNo = bundle.getString("invoiceNo");
            }

            if (bundle.getString("currencyCode") != null) {
                currencyCode = bundle.getString("currencyCode");
            }

            if (bundle.getString("deviceID") != null) {
                deviceId = bundle.getString("deviceID");
            }
            if (bundle.getString("addlParam1") != null) {
                addlParam1 = bundle.getString("addlParam1");
            }
            if (bundle.getString("addlParam2") != null) {
                addlParam2 = bundle.getString("addlParam2");
                // Without a '#', consumerNo stays empty even when addlParam2 is set.
                if(addlParam2.contains("#")) {
                    consumerNo = addlParam2.split("#")[0];
                }
            }


            if (bundle.getString("paymentInstID") != null) {
                paymentInstId = bundle.getString("paymentInstID");
                // The four-dot pattern matches any four characters and "$0-" writes each match
                // back followed by a dash, so '12345' becomes '1234-5'. onProceed strips the
                // dashes again.
                paymentInstId = paymentInstId.replaceAll("....", "$0-");
                uidField.setText(paymentInstId);
            }

            if (bundle.getString("custmerMobileNo") != null) {
                customerMobile = bundle.getString("custmerMobileNo");
            }
            if (bundle.getString("requestFrom") != null) {
                requestFrom = bundle.getString("requestFrom");
            }
            if (bundle.getString("invoiceList") != null) {
                invoiceList = bundle.getString("invoiceList");
            }
            if (bundle.getString("customerID") != null) {
                customerId = bundle.getString("customerID");
            }

        }
        // The last-error check, and through it the payment request, runs only for requests that
        // did not come from the collection app.
        if(!requestFrom.equals("collectionApp")) {
            checkLastErrorCode();
        }

        // Cancelling the wait dialog abandons the whole flow by finishing the host activity, if
        // the fragment is still attached.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });

        listOfBank.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showBankSearchDialog(v);
            }
        });


        proceedBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onProceed(v);
            }
        });

        // Each tap flips passwordVisible and swaps both the eye icon and the masking of the UID
        // text.
        passwordToggle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (passwordVisible == false) {
                    passwordVisible = true;
                    passwordToggle.setBackgroundResource(DrawableRes.openeye);
                    uidField.setTransformationMethod(null);
                } else {
                    passwordVisible = false;
                    passwordToggle.setBackgroundResource(DrawableRes.closeeye);
                    uidField.setTransformationMethod(new PasswordTransformationMethod());
                }

            }
        });

        // Inserts and removes dashes as the user edits, so the UID reads in groups of four. prevL
        // holds the length before each edit so that typing can be told apart from deleting.
        uidField.addTextChangedListener(new TextWatcher() {
            int prevL;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Read from the field before the edit, so afterTextChanged can compare the new
                // length with it.
                prevL = uidField.getText().toString().length();
                System.out.println("lenght  before text chaged count ===" + count);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("lenght  on text chaged count ===" + count);
            }

            @Override
            public void afterTextChanged(Editable s) {

                int init_disp_len = s.length(); // This length will remain static
                String s1;
                // Typing the fifth character, e.g. reaching '12345', rewrites the field as
                // '1234-5': the first four characters, a dash, then the last character. The cursor
                // is then moved to the end.
                if (prevL <= init_disp_len && init_disp_len == 5) {           // Length increasing
                    s1 = uidField.getText().toString();
                    String c1 = s1.substring(0, 4);
                    String c2 = Character.toString(s1.charAt(init_disp_len - 1));
                    // setText runs this watcher again with length 6, which matches no branch, so
                    // the rewrite does not repeat.
                    uidField.setText(c1 + "-" + c2);
                    int retain_dash_position = uidField.getText().length(); //fetch the position of cursor
                    uidField.setSelection(retain_dash_position);
                } else if (prevL <= init_disp_len && init_disp_len == 10) {           // Length increasing
                    s1 = uidField.getText().toString();
                    String c1 = s1.substring(0, 9);
                    String c2 = Character.toString(s1.charAt(init_disp_len - 1));
                    uidField.setText(c1 + "-" + c2);
                    int retain_dash_position = uidField.getText().length(); //fetch the position of cursor
                    uidField.setSelection(retain_dash_position);
                } else if (prevL >= init_disp_len && init_disp_len == 5) {   // Length decreasing
                    uidField.setText(uidField.getText().toString().substring(0, uidField.getText().toString().length() - 1));
                    int retain_dash_position = uidField.getText().length(); //fetch the position of cursor
                    uidField.setSelection(retain_dash_position);
                } else if (prevL >= init_disp_len && init_disp_len == 10) {   // Length decreasing
                    uidField.setText(uidField.getText().toString().substring(0, uidField.getText().toString().length() - 1));
                    int retain_dash_position = uidField.getText().length(); //fetch the position of cursor
                    uidField.setSelection(retain_dash_position);
                }


            }


        });

        openScanbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onScannerClick(v);
            }
        });

        return mainView;
    }

    /**
     * Checks, in order, that a bank is chosen, that the UID is not empty and that it has 12
     * characters. A failing check shows its message from ActivityResultHelper's map, or a single
     * space when the code has no entry. Only when every check passes are the arguments built and
     * the capture fragment swapped in.
     */
    public void onProceed(View view) {

        Fragment captureFragment = null;
        Bundle bundle;
        String bank = bankListView.getText().toString();
        uid =  uidField.getText().toString();
        // Only dashes are removed, so '1234-5678-9012' counts as 12 characters while any other
        // character still counts toward the length.
        uid=  uid.replaceAll("-","");
        if ("".equals(bankId)) {
            int retval= ErrorCode.VERIFYERR14.getCode();
            Map<Integer,String> errmap=ActivityResultHelper.getErrorMessages();
            String respDesc=" ";
            if(errmap.containsKey(retval)){
                respDesc=errmap.get(retval);
            }
            Toast.makeText(getActivity(), respDesc, Toast.LENGTH_SHORT).show();
        }
        else if ("".equals(uid)) {
            int retval= ErrorCode.VERIFYERR15.getCode();
            Map<Integer,String> errmap=ActivityResultHelper.getErrorMessages();
            String respDesc=" ";
            if(errmap.containsKey(retval)){
                respDesc=errmap.get(retval);
            }
            Toast.makeText(getActivity(), respDesc, Toast.LENGTH_SHORT).show();
        }

        else if (uid.length() != 12) {
            int retval= ErrorCode.VERIFYERR16.getCode();
            Map<Integer,String> errmap=ActivityResultHelper.getErrorMessages();
            String respDesc=" ";
            if(errmap.containsKey(retval)){
                respDesc=errmap.get(retval);
            }
            Toast.makeText(getActivity(), respDesc, Toast.LENGTH_SHORT).show();
        }
        else {

            // Some keys differ from those read in onCreateView, e.g. Name and customerMobileNo, so
            // these are the names the capture fragment receives.
            bundle = new Bundle();

            // amount, addlParam1 and addlParam2 may be null here when their arguments were absent.
            bundle.putSerializable("Amount", amount);
            bundle.putSerializable("Name", customerName);
            bundle.putSerializable("Uid", uidField.getText().toString().replaceAll("-","") );
            bundle.putSerializable("merchantId", merchantId);
            bundle.putSerializable("secureToken", secureToken);
            bundle.putSerializable("bankId", bankId);
            bundle.putSerializable("merchatTxnNo", merchantTxnNo);
            bundle.putSerializable("customerEmailID", customerEmail);
            bundle.putSerializable("invoiceNo", invoiceNo);
            bundle.putSerializable("currencyCode", currencyCode);
            bundle.putSerializable("deviceID", deviceId);
            bundle.putSerializable("customerMobileNo", customerMobile);
            bundle.putSerializable("addlParam1", addlParam1);
            bundle.putSerializable("addlParam2", addlParam2);
            // Empty when the server reported no charge or a zero charge.
            bundle.putSerializable("serviceChargeAmt", serviceCharge);
            bundle.putSerializable("requestFrom", requestFrom);
            bundle.putSerializable("invoiceList", invoiceList);
            bundle.putSerializable("bankName", bankName);
            bundle.putSerializable("customerID", customerId);

            captureFragment = new AadhaarCaptureFragment();
            captureFragment.setArguments(bundle);

            // Replaces the content of the fragId container, tagged captureTag; the transaction is
            // not added to the back stack.
            FragmentManager fragmentManager =  getParentFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(IdRes.fragId,captureFragment,"captureTag");
            ft.commit();

        }


    }

    public void onScannerClick(View view) {

        requestCameraPermission();

    }

    /**
     * Starts the scanner at once when camera permission is already held. Otherwise it requests the
     * permission with code 100, first showing an explanation dialog when the platform reports that
     * a rationale should be shown.
     */
    private void requestCameraPermission(){
        if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
            if(ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.CAMERA)){
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
                builder.setTitle("Need Camera Access Permission");
                builder.setMessage("This app needs camera access permission");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{Manifest.permission.CAMERA},100);
                    }
                });

                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                builder.show();
            } else{
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.CAMERA},100);
            }
        } else{
            startScanner();
        }
    }

    private void startScanner(){
        // Launches the scanner activity with request code 1 and passes the amount under the extra
        // amnt.
        Intent scanintent= new Intent(getActivity(), AadharCardScanner.class);
        scanintent.putExtra("amnt", amount);
        startActivityForResult(scanintent, 1);

    }

    /**
     * Builds a dialog with a search box above a bank list, loading the banks from preferences on
     * first use. searchMode starts at 1, so taps index allBanks until the search text is edited.
     */
    public void showBankSearchDialog(View view) {
        LinearLayout.LayoutParams paramsEdit = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsEdit.setMargins(50, 10, 0, 0);
        searchMode = 1;
        final AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        final EditText searchtext = new EditText(getActivity());
        final ListView listView = new ListView(getActivity());
        searchtext.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableRes.searchicon, 0);
        searchtext.setPadding(50, 50, 50, 50);
        searchtext.setHint("Search by Bank name");
        final LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(searchtext);
        linearLayout.addView(listView);

        dialog.setView(linearLayout);

        linearLayout.setBackgroundColor(Color.parseColor("#ffffff"));

        if (allBanks.size() == 0) {
            loadBankList();
        }

        // The adapter is created after the load, so it shows the filled allBanks.
        bankAdapter = new BankListAdapter(getActivity(), allBanks);
        listView.setAdapter(bankAdapter);
        listView.setOnItemClickListener(this);


        searchtext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Rebuilds filteredBanks on every edit using a case-insensitive substring match on
                // the trimmed text, e.g. 'sbi' matches 'SBI Bank'. Names shorter than the
                // untrimmed text are skipped. Empty text matches every bank.
                searchLength = searchtext.getText().length();
                filteredBanks.clear();
                // From the first edit on, taps index filteredBanks, even if the text is cleared
                // again.
                searchMode = 2;
                for (int i = 0; i < allBanks.size(); i++) {

                    if (searchLength <= allBanks.get(i).getBankName().length()) {
                        if (allBanks.get(i).getBankName().toLowerCase().contains(searchtext.getText().toString().
                                toLowerCase().trim())) {
                            filteredBanks.add(allBanks.get(i));
                        }
                    }
                }
                // A new adapter over filteredBanks keeps list positions in line with the list that
                // onItemClick reads.
                listView.setAdapter(new BankListAdapter(getActivity(), filteredBanks));

            }
        });

        dialog.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }

        });

        // Stored so that onItemClick can close the dialog after a selection.
        bankDialog = dialog.show();

    }


    /**
     * Parses the bankJsonStringArray preference, a JSON array of objects with bankName and
     * bankIIN, into BankModel entries that are added to both lists. Any exception while reading or
     * parsing is caught and printed, and the entries added before it are kept.
     */
    private void loadBankList() {
        try {
            SharedPreferences pref = getActivity().getSharedPreferences("AppSdk",
                    Context.MODE_PRIVATE);
            String bankArray = pref.getString("bankJsonStringArray", null);
            System.out.println("BankArrayString Taken From Login to AadharPocessing ::\n" + bankArray);


            bankJsonArray = new JSONArray(bankArray);
            for (int i = 0; i < bankJsonArray.length(); i++) {
                JSONObject jobject = bankJsonArray.getJSONObject(i);
                String bankName = jobject.getString("bankName");
                String bankIIN = jobject.getString("bankIIN");
                BankModel indBank = new BankModel(bankIIN, bankName);
                allBanks.add(indBank);
                filteredBanks.add(indBank);
                // Both lists are re-sorted after each addition, so they hold the same entries in
                // the same name order.
                Collections.sort(allBanks, BankModel.nameComparator);
                Collections.sort(filteredBanks, BankModel.nameComparator);

            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        try {
            bankDialog.dismiss();
            BankModel bank = null;
            if (searchMode == 1) {
                bank = allBanks.get(position);
            } else if (searchMode == 2) {
                bank = filteredBanks.get(position);
            }

            // This IIN is the bankId that onProceed checks and passes on.
            bankId = bank.getBankIINId();
            bankName = bank.getBankName();
            bankListView.setText(bank.getBankName());
        } catch (Exception e) {
        }

    }

    /**
     * Uses the previous attempt saved in preferences to decide whether this consumer may pay now.
     * It acts only when RestrictConsumerPayment is YES and consumerNo equals lastConsumerNo. A
     * last code of 000 or 0000 then ends the activity, and a last code in the retry list ends it
     * if the last attempt falls inside the retry window. Every other path calls
     * sendPaymentRequest.
     */
    private void checkLastErrorCode() {

        System.out.println("In CheckLastErrCode....") ;
        Date lastConsumerDate = null;
        String currentTime;
        String lastConsumer, lastConsumerErrorCode, retryCodes;
        long lastConsumerDateTime = 0;
        long DateTimeDiff = 0;
        long retryTimeinMillis;
        int retryTime;
        boolean consumerRestrict = false;
        // Formatting and then parsing the current time with this pattern drops its milliseconds
        // before the difference is taken.
        SimpleDateFormat dt = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");


        if(prefs.getString("RestrictConsumerPayment", null)!=null){
            if(prefs.getString("RestrictConsumerPayment", null).toString().equals("YES")) {

                retryCodes = prefs.getString("ErrorCodes", null);
                // Fallback list, used when no ErrorCodes preference is set.
                if(retryCodes==null) retryCodes="0091,0008,0030,039";
                System.out.println("Exemted error codes=="+retryCodes);
                // TimeForRetry is read in minutes; a missing or non-numeric value makes parseInt
                // throw.
                retryTime = Integer.parseInt(prefs.getString("TimeForRetry", null));
                lastConsumerErrorCode= "";
                lastConsumer = "";
                if (prefs.getString("lastResponseCode", null) != null) {
                    lastConsumerErrorCode = prefs.getString("lastResponseCode", null);
                }
                if (prefs.getString("lastConsumerNo", null) != null) {
                    lastConsumer = prefs.getString("lastConsumerNo", null);
                }

                System.out.println("lastConsumerErrorCode==" + lastConsumerErrorCode);

                // Defaults to 0 when no earlier attempt was saved.
                lastConsumerDateTime = prefs.getLong("lastConsumerDateTime", 0);
                lastConsumerDate = new Date(lastConsumerDateTime);
                currentTime = dt.format(new Date());

                System.out.println("lastConsumerDate==" + lastConsumerDate.toString());

                // Same consumer as the last attempt: block a repeat payment or a retry within the retry window
                if (consumerNo.equals(lastConsumer)) {
                    if (lastConsumerErrorCode != null) {
                        // An earlier 000 or 0000 code for this consumer ends the flow: the result
                        // is set through ActivityResultHelper.setResult(0, 4, ...) and the
                        // activity finishes without sending a request.
                        if (lastConsumerErrorCode.equals("000") || lastConsumerErrorCode.equals("0000")) {

                            int retval = ErrorCode.VERIFYERR18.getCode();
                            Map<Integer, String> errmap = ActivityResultHelper.getErrorMessages();
                            String respDesc = "";
                            if (errmap != null) {
                                if (errmap.containsKey(retval)) {
                                    respDesc = errmap.get(retval);
                                }
                            }

                            Intent returnIntent=new Intent();
                            ActivityResultHelper.setResult(0,4,returnIntent);
                            returnIntent.putExtra("respDescription", respDesc);
                            if(getActivity()!=null) {
                                getActivity().finish();
                            }

                        } else {
                            try {
                                // If parsing fails, DateTimeDiff stays 0, which counts as inside
                                // any non-negative retry window.
                                DateTimeDiff = PaymentUtils.getTimeDifference(lastConsumerDate,
                                        dt.parse(currentTime));
                                System.out.println("DateTimeDiff==" + DateTimeDiff);
                            } catch (ParseException e) {

                                e.printStackTrace();
                            }

                            // Restricts only when the last code exactly matches a listed code and
                            // the gap is not longer than the window. For example, a TimeForRetry
                            // of 5 gives 300000 ms, so a gap of 120000 ms blocks and a gap of
                            // 400000 ms allows. Codes are not trimmed, so a space after a comma
                            // prevents a match.
                            String[] errorCodes = retryCodes.split(",");
                            for (String code : errorCodes) {
                                if (lastConsumerErrorCode != null) {
                                    if (!lastConsumerErrorCode.equals(code)) continue;
                                    retryTimeinMillis = retryTime * 60 * 1000;
                                    System.out.println("retryTimeinMillis==" + retryTimeinMillis);
                                    if (DateTimeDiff > retryTimeinMillis) {
                                        consumerRestrict = false;
                                        continue;
                                    }
                                    consumerRestrict = true;
                                }
                            }

                            System.out.println("Consumer Restrict==" + consumerRestrict);

                            // A restricted consumer sees the message as a toast, when a context is
                            // still available, and the activity finishes with result code 4.
                            if (consumerRestrict) {
                                int retval = ErrorCode.VERIFYERR17.getCode();
                                Map<Integer, String> errmap = ActivityResultHelper.getErrorMessages();
                                String respDesc = "";
                                if (errmap != null && errmap.containsKey(retval) ) {
                                        respDesc = errmap.get(retval);

                                }
                                if(getContext()!=null) {
                                    Toast.makeText(getContext(), respDesc, Toast.LENGTH_LONG).show();
                                }

                                Intent returnIntent=new Intent();
                                ActivityResultHelper.setResult(0,4,returnIntent);
                                returnIntent.putExtra("respDescription", respDesc);
                                if(getActivity()!=null) {
                                    getActivity().finish();
                                }
                            } else {
                                sendPaymentRequest();
                            }
                        }
                    } else {
                        sendPaymentRequest();
                    }
                } else {
                    sendPaymentRequest();
                }


            }else{
                sendPaymentRequest();
            }
        }else{
            sendPaymentRequest();
        }

    }

    private void showServerError(int statusCode) {
        String respDesc = "Server communication error -^^&&&*** #" + statusCode;

    }


    /**
     * Lists the request fields twice: once in a TreeMap that PaymentUtils.computeHash combines
     * with secureToken, and once as form parameters that also carry the resulting secureHash.
     * Every field in the map is also sent as a parameter, so a field added to one set needs the
     * same value in the other.
     */
    private void sendPaymentRequest(){
        // TreeMap keeps the keys in sorted order, whatever the order in which they are put.
        java.util.TreeMap<String, String> map = new java.util.TreeMap<String, String>();
        map.put("merchantID", merchantId);
        map.put("amount", amount);
        map.put("currencyCode", currencyCode);
        map.put("merchantTxnNo", merchantTxnNo);
        map.put("paymentMode", "AADHAAR");
        map.put("paymentOptionCodes", "");
        map.put("secureTokenHash", "Y");
        if(invoiceList !=null|| !invoiceList.equals("")) {
            map.put("invoiceList", invoiceList);
        }
        // aggregatorID is included, holding the stored mid, only when merchantId differs from that
        // mid.
        if(!merchantId.equals(prefs.getString("mid",null).toString())) {
            map.put("aggregatorID", prefs.getString("mid", null));
        }
        String secureHash = PaymentUtils.computeHash(secureToken, map);

        try {
            Context context = getActivity().getApplicationContext();
            AsyncHttpClient client = new AsyncHttpClient();
            // Connect and response timeouts are 30 seconds, with one retry after a 30-second wait.
            client.setConnectTimeout(30000);
            client.setMaxRetriesAndTimeout(1, 30000);
            client.setResponseTimeout(30000);
            RequestParams param = new RequestParams();
            param.put("merchantID", merchantId);
            param.put("amount", amount);
            param.put("merchantTxnNo", merchantTxnNo);
            param.put("paymentMode", "AADHAAR");
            param.put("paymentOptionCodes", "");
            param.put("secureTokenHash", "Y");
            param.put("currencyCode", currencyCode);
            param.put("secureHash", secureHash);
            if(!merchantId.equals(prefs.getString("mid",null).toString())) {
                param.put("aggregatorID", prefs.getString("mid", null));
            }
            if(invoiceList !=null || !invoiceList.equals("")) {
                param.put("invoiceList",  invoiceList);
            }
            // For the collection app, the stored JWT, the user ID, the merchant ID and a version
            // header are added to the request.
            if (requestFrom != null && requestFrom.equals("collectionApp")) {
                client.addHeader("token", prefs.getString("jwtTokenNew", null));
                client.addHeader("userID", prefs.getString("sdkuserId", null));
                client.addHeader("merchantID", merchantId);
                client.addHeader("versionID", "2.0");
            }
            // The parameters go as a form-encoded string body built from RequestParams.toString().
            StringEntity se = new StringEntity(param.toString(), "UTF-8");
            se.setContentType(new BasicHeader("Content-Type",
                    "application/x-www-form-urlencoded"));
            // The wait dialog is shown only while the fragment is attached; each callback below
            // dismisses it.
            if(getActivity()!=null) {
                progressDialog.show();
            }
            String url = SdkConfig.getInstance().getBaseUrl();
            // The callbacks run after the network call ends, when the fragment may already be
            // detached, so every use of the activity is guarded by a null check.
            client.post(context, url, se, "application/x-www-form-urlencoded", new JsonHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    if(getActivity()!=null) {
                        progressDialog.dismiss();
                    }
                    super.onFailure(statusCode, headers, responseString, throwable);
                    Intent returnIntent=new Intent();
                    ActivityResultHelper.setResult(0,3,returnIntent);
                    showServerError(statusCode);
                    if(getActivity()!=null) {
                        getActivity().finish();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    if(getActivity()!=null) {
                        progressDialog.dismiss();
                    }
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    Intent returnIntent=new Intent();
                    ActivityResultHelper.setResult(0,3,returnIntent);
                    showServerError(statusCode);
                    if(getActivity()!=null) {
                        getActivity().finish();
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    if(getActivity()!=null) {
                        progressDialog.dismiss();
                    }
                    try {
                        JSONObject respHdr = response.getJSONObject("respHeader");
                        if (respHdr.getInt("responseCode") == 200) {
                            responseBody = response.getJSONObject("respBody");
                            if (responseBody.has("serviceCharge")) {
                                // For example, an amount of '100.00' with a serviceCharge of
                                // '2.50' shows a total of '102.50'. A charge of '0' leaves the
                                // rows hidden and serviceCharge empty.
                                if (Float.parseFloat(responseBody.getString("serviceCharge")) != 0) {
                                    serviceCharge = responseBody.getString("serviceCharge");
                                    Float ammount= Float.parseFloat (amount);
                                    Float servicechargeamt = Float.parseFloat (serviceCharge);
                                    Float total = ammount + servicechargeamt;
                                    serviceChargeView.setText(serviceCharge);
                                    DecimalFormat money = new DecimalFormat();
                                    money.setMinimumFractionDigits(2);
                                    money.format(total);
                                    String total1 = String.format("%.2f", total);
                                    System.out.println("amnt" + amount);
                                    System.out.println("serviceChargeAmt" + serviceCharge);
                                    System.out.println("Totoal" + total);
                                    totalAmountView.setText(total1);
                                    serviceChargeRow.setVisibility(View.VISIBLE);
                                    totalAmountRow.setVisibility(View.VISIBLE);
                                }

                                }


                            } else {
                            if(getActivity()!=null) {
                                progressDialog.dismiss();
                            }
                            Intent returnIntent=new Intent();
                            ActivityResultHelper.setResult(0,4,returnIntent);
                            if(getActivity()!=null) {
                                getActivity().finish();
                            }
                        }
                    } catch (JSONException e) {
                        if(getActivity()!=null) {
                            progressDialog.dismiss();
                        }
                        e.printStackTrace();
                        Intent returnIntent=new Intent();
                        ActivityResultHelper.setResult(0,2,returnIntent);
                        if(getActivity()!=null) {
                            getActivity().finish();
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Any exception while building or posting the request sets result code 2 and finishes
            // the activity.
            e.printStackTrace();
            Intent returnIntent=new Intent();
            ActivityResultHelper.setResult(0,2,returnIntent);
            if(getActivity()!=null) {
                getActivity().finish();
            }
        }

    }








}
