/*
 * Drives a handover screen in which the user enters or scans an AWB, reviews its MPS pieces,
 * collects payment when needed and moves on to pickup proof. Each network request is given the
 * main-thread handler, which branches on msg.what to update the screen. A successful AWB lookup
 * fills the scanned and pending MPS lists and builds postParams, the shared request object. If the
 * AWB's booking mode matches the FTC key and its status matches "unpaid", a payment dialog and
 * panel come first; otherwise MPS scanning opens directly. postParams is only created in
 * submitAwbScan, so MPS scans, payments and the proof screen all depend on an AWB lookup having
 * run first.
 */
package app.handover.consignee.ftc;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.handover.model.FTCPaymentStatusModel;
import com.selterix.unified_new_arch.veldafen.handover.model.HandoverAWBData;
import com.selterix.unified_new_arch.veldafen.handover.model.HandoverAWBDetails;
import com.selterix.unified_new_arch.veldafen.handover.model.HandoverPostParams;
import com.selterix.unified_new_arch.veldafen.handover.screens.ConsignorDropPickupActivity;
import com.selterix.unified_new_arch.veldafen.handover.screens.PickupProofActivity;
import com.selterix.unified_new_arch.mlbarcodereader.GraphicOverlay;

import cargo.upload.FeedbackUtils;
import app.helpers.DialogHelper;
import app.helpers.NetworkUtils;
import app.network.ApiRequest;
import app.handover.payment.HandoverPaymentHandler;
import app.handover.payment.PaymentView;
import app.handover.payment.list.MpsShipmentAdapter;
import app.handover.payment.list.MpsShipmentListAdapter;
import app.handover.payment.impl.HandoverPaymentHandlerImpl;
import app.handover.payment.impl.PaymentSelectionView;
import app.handover.net.HandoverAwbDetailsRequest;
import app.handover.net.ScanMpsRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

import pda.view.AutoScanEditText;

/**
 * FTC Consignee screen responsible for:
 * - AWB scan
 * - MPS scan
 * - Payment handling (cash / e-pay / electronic payment)
 * - Delivery confirmation
 */
public class FtcConsigneeFragment extends Fragment implements View.OnClickListener {
    /**
     * Passed as the tag argument to every ApiRequest built in this fragment.
     */
    private static final String TAG = FtcConsigneeFragment.class.getName();
    View rootView;
    private AutoScanEditText awbScanEdit, mpsScanEdit;
    private ImageView awbManualScanButton, startScanButton, stopScanButton, mpsManualScanButton;
    private ImageButton collapseMpsButton, expandMpsButton, collapseScanMpsButton, expandScanMpsButton;
    private LinearLayout mpsClientLayout, ftcClientLayout, scanLayout, callEmailLayout;
    private RecyclerView scannedMpsList, pendingMpsList;
    /**
     * Starts empty and is cleared on every new AWB lookup. populateAwbDetails and showHandoverData
     * replace it with the list from the AWB response, and updateMpsCounts shows its size.
     */
    private List<String> scannedMps = new ArrayList<>();
    /**
     * Scanned pieces are moved out of this list by upper-cased text, so entries only leave it when
     * they match exactly in upper case.
     */
    private List<String> pendingMps = new ArrayList<>();
    private TextView scannedCountView, pendingCountView, noScannedRecordView, noPendingRecordView, clientNameView, mpsQuantityView, paymentAmountView,paymentStatusView;
    MpsShipmentListAdapter scannedAdapter;
    MpsShipmentAdapter pendingAdapter;
    /**
     * Created in initHelpers from onViewCreated, so it is null until the view exists. The payment
     * handler cases rely on that.
     */
    private HandoverPaymentHandler paymentController;
    private HandoverAWBData awbData;
    private String source;
    private Dialog dialog;
    private String message;
    private DecoratedBarcodeView barcodeView;
    private HandoverAWBDetails awbDetails;
    private FTCPaymentStatusModel paymentStatus;
    private Button proceedButton;
    /**
     * Rebuilt in submitAwbScan for each AWB. The AWB response then adds client name and MPS total,
     * and the scan and payment steps add MPS and contact fields. It is sent with MPS scans, cash
     * and e-payment posts, and handed to PickupProofActivity.
     */
    private HandoverPostParams postParams;
    private HandoverPostParams deliverParams;
    private boolean deliverByAwb;
    private PaymentView paymentValidator;
    /**
     * The QR generate, cash collected and call/email actions set this to true. The three radio
     * choices and the electronic payment button set it to false. On deliver it is passed to
     * validatePayment.
     */
    private boolean paymentInitiated=false;

    /**
     * Validates email format using regex pattern.
     */
    public static boolean isValidEmail(final String email) {
        String expression = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
                + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        // Compiled on every call. matches() requires the whole string to fit the pattern.
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * Accepts a 10-digit mobile number starting with 6-9, or any 11-character value.
     */
    public static boolean isValidMobile(String mobile) {
        // Example: "9876543210" passes. "5876543210" fails because the first digit must be 6, 7, 8
        // or 9.
        if (mobile.length() == 10) {
            Pattern MOBILE_PATTERN = Pattern.compile("^[6789]\\d{9}$");
            // The ^ and $ anchors make find() behave as a full-string match here.
            return MOBILE_PATTERN.matcher(mobile).find();
        } else {
            return mobile.length() == 11;
        }
    }

    /**
     * Central handler for all async events:
     * - Scan responses
     * - Payment responses
     * - Errors & validations
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            switch (msg.what) {

                case 10: // AWB scan success
                    message = bundle.getString("res_msg");
                    // If no details arrive under this key, only the focus change below runs.
                    awbDetails = (HandoverAWBDetails) bundle.getSerializable("AWBDetailsList");
                    if (awbDetails != null) {
                        // This runs before the awbData field is assigned. It reads its own copy
                        // from awbDetails, while showHandoverData relies on the field set on the
                        // next line.
                        populateAwbDetails();
                        awbData = awbDetails.getHandoverAWBData();
                        // A fresh status model is seeded with the AWB number and amount for each
                        // lookup. Cases 50 and 60 later replace it with the model sent back by the
                        // payment requests.
                        paymentStatus = new FTCPaymentStatusModel();
                        paymentStatus.setAwbNo(awbData.getAwb());
                        paymentStatus.setAmount(String.valueOf(awbData.getTotalamount()));
                        // Both values are compared with string resources. Example: an FTC booking
                        // that is unpaid opens the info dialog, whose OK button shows the payment
                        // panel. Any other pairing goes straight to MPS scanning.
                        if (awbDetails.getHandoverAWBData().getBookingmode().equals(getString(R.string.key_ftc)) && awbDetails.getHandoverAWBData().getPaymentstatus().equals(getString(R.string.unpaid))) {
                            showPaymentDialog(getString(R.string.awb_ftc_cash_collection_meassage), awbData, getString(R.string.key_ftc));

                        } else {
                            showHandoverData();
                        }
                    }
                    mpsScanEdit.requestFocus();
                    break;

                case 15: // AWB scan error
                    message = bundle.getString("res_msg");
                    // The error text is shown, then the whole screen is cleared so a new AWB can
                    // be entered.
                    FeedbackUtils.showSnackbar(getView(), requireContext(), requireContext().getString(R.string.error), bundle.getString("res_msg"), null, null, null, false, true);
                    resetScreen();
                    awbScanEdit.setText("");
                    awbScanEdit.requestFocus();
                    NetworkUtils.hideKeyboard(getActivity());
                    break;

                case 20: // MPS scan success
                    message = bundle.getString("res_msg");
                    // The trailing flag pair (true, false) is used for success messages in this
                    // fragment, and (false, true) for errors.
                    FeedbackUtils.showSnackbar(rootView, requireContext(), getString(R.string.error), message, null, null, null, true, false);
                    // There is no duplicate check: each success adds the field's upper-cased text
                    // once, and remove() takes out at most one matching pending entry.
                    scannedMps.add(mpsScanEdit.getText().toString().toUpperCase());
                    scannedMpsList.setAdapter(new MpsShipmentListAdapter(scannedMps));
                    pendingMps.remove(mpsScanEdit.getText().toString().toUpperCase());
                    // From here on, the pending list is shown through MpsShipmentListAdapter
                    // rather than the MpsShipmentAdapter set in populateAwbDetails.
                    pendingMpsList.setAdapter(new MpsShipmentListAdapter(pendingMps));
                    updateMpsCounts();
                    // The field must be cleared only after the add and remove above, because both
                    // read its text.
                    mpsScanEdit.getText().clear();
                    mpsScanEdit.requestFocus();
                    break;

                case 25: // MPS scan failure
                    message = bundle.getString("res_msg");
                    FeedbackUtils.showSnackbar(rootView, requireContext(), getString(R.string.error), message, null, null, null, false, true);
                    mpsScanEdit.setText("");
                    mpsScanEdit.requestFocus();
                    break;

                case 35: // Show QR Code
                    // The controller gets the handler so it can post further payment events, plus
                    // the AWB from the field.
                    paymentController.showQrCode(bundle,requireContext(),handler,awbScanEdit.getText().toString());
                    break;

                case 40: // Payment success
                    // Options are locked before the payment is recorded. Then the payment panel is
                    // swapped for the MPS panel.
                    paymentValidator.disablePaymentOptions();
                    paymentController.recordPayment(handler,paymentValidator,true,awbScanEdit.getText().toString(), paymentStatus);
                    FeedbackUtils.showSnackbar(getView(), requireContext(), requireContext().getString(R.string.error), bundle.getString("retnMSg"), null, null, null, true, false);
                    ftcClientLayout.setVisibility(GONE);
                    mpsClientLayout.setVisibility(VISIBLE);
                    break;

                case 45: // Payment error
                    FeedbackUtils.showSnackbar(getView(), requireContext(), requireContext().getString(R.string.error), bundle.getString("retnMSg"), null, null, null, false, true);
                    break;
                case 50: // Electronic / EPay link generated
                    // Replaces the status model with the one from the e-pay link response.
                    paymentStatus = bundle.getParcelable("EpaymentlinkDetails");
                    FeedbackUtils.showSnackbar(getView(), requireContext(), requireContext().getString(R.string.error), bundle.getString("return_message"), null, null, null, true, false);
                    paymentValidator.saveState(bundle);
                    paymentValidator.markPaid();
                    // Assumes showPaymentDialog has already run, since dialog is only assigned
                    // there.
                    dialog.dismiss();
                    // Stops taps on the call/email row from reopening the contact dialog after a
                    // link was generated.
                    callEmailLayout.setClickable(false);
                    break;
                case 55: // Payment failed
                    FeedbackUtils.showSnackbar(getView(), requireContext(), requireContext().getString(R.string.error), bundle.getString("return_message"), null, null, null, false, true);
                    break;
                case 60: // Payment status updated
                    // The validator takes the returned details first. The screen then returns to
                    // MPS scanning with the refreshed status model.
                    paymentValidator.loadPaymentDetails(bundle);
                    paymentStatus = bundle.getParcelable("PaymentDetails");
                    showHandoverData();
                    mpsClientLayout.setVisibility(VISIBLE);
                    ftcClientLayout.setVisibility(GONE);
                    break;
                default:
                    break;
            }
        }
    };

    private void setupBarcodeListeners() {
        // Input is taken only when the listener reports true. Otherwise the field is left
        // untouched.
        awbScanEdit.setBarcodeReadListener(new AutoScanEditText.BarcodeReadListener() {
            @Override
            public void onBarcodeRead(String data, boolean code) {
                if (code) {
                    awbScanEdit.setText(data);
                    submitAwbScan();
                }
            }
        });

        mpsScanEdit.setBarcodeReadListener(new AutoScanEditText.BarcodeReadListener() {
            @Override
            public void onBarcodeRead(String data, boolean code) {
                if (code) {
                    mpsScanEdit.setText(data);
                    submitMps();
                }
            }
        });
    }

    private void startCameraScan() {
        // The callback fires for each decode. The view is paused at once so the same code is not
        // submitted again while the AWB request runs.
        barcodeView.decodeContinuous(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                if (result == null) {
                    FeedbackUtils.showSnackbar(rootView, getActivity(), getString(R.string.error),
                            getString(R.string.barcode_error), null, null, null, false, true);
                } else {
                    pauseScanner();
                    // Normalised the same way as the manual AWB button, so both paths submit the
                    // same form of the value.
                    String scannedValue = AutoScanEditText.normalizeBarcode(result.getText());
                    awbScanEdit.setText(scannedValue);
                    source = "CameraScanner";
                    submitAwbScan();
                    // Scanning restarts after 1000 ms, but only if the camera view is still
                    // visible, so a stop tap in between keeps it paused.
                    barcodeView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (barcodeView.getVisibility() == VISIBLE) resumeScanner();
                        }
                    }, 1000);

                }
            }

            // Result points are not used.
            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {

            }
        });
    }

    private void openPickupProof() {
        // putExtra accepts postParams only because HandoverPostParams is Serializable or
        // Parcelable. The proof screen gets it under "ChildData".
        Intent intent = new Intent(requireContext(), PickupProofActivity.class);
        intent.putExtra("ChildData", postParams);
        requireContext().startActivity(intent);
    }

    /**
     * Initiates AWB scan request
     */
    private void submitAwbScan() {
        // A new object drops any MPS and contact fields left over from the previous AWB.
        postParams = new HandoverPostParams();
        postParams.setAwb(awbScanEdit.getText().toString().trim());
        postParams.setAllocationType(getString(R.string.key_lm));
        // Lists and counts are zeroed before the request, so the previous AWB's pieces never stay
        // visible during or after the lookup.
        pendingMps.clear();
        scannedMps.clear();
        updateMpsCounts();
        mpsQuantityView.setText(" :  0");
        ApiRequest request = new HandoverAwbDetailsRequest(true, getActivity(), handler, TAG);
        try {
            // A JSONException is only printed. The user gets no message and the screen stays
            // cleared.
            request.execute(postParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
/**
     * Inflate layout and bind UI components
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // ButterKnife binds annotated members first. bindViews then looks up the fields this class
        // uses by id.
        rootView = inflater.inflate(R.layout.fragment_consignee_f_t_c, container, false);
        ButterKnife.bind(this, rootView);
        bindViews();
        return rootView;
    }

    /**
     * Initiates MPS scan
     */
    private void submitMps() {
        // When offline, nothing happens: no message is shown and the typed MPS stays in the field.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Sent as typed. Only the success branch upper-cases it when moving it between the
            // lists.
            postParams.setMps(mpsScanEdit.getText().toString());

            ApiRequest request = new ScanMpsRequest(true, getActivity(), handler, TAG);
            try {
                request.execute(postParams);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resets screen UI
     */
    private void resetScreen() {
        // The payment panel's visibility is left as it is. Only the MPS panel and the proceed
        // button are hidden.
        awbScanEdit.setText("");
        mpsScanEdit.setText("");
        mpsClientLayout.setVisibility(GONE);
        proceedButton.setVisibility(GONE);
        pendingMps.clear();
        scannedMps.clear();
        updateMpsCounts();
        mpsQuantityView.setText(" :  0");
    }

    private void bindViews() {
        awbScanEdit = rootView.findViewById(R.id.edt_scan_awb);
        // Focus starts on the AWB field because every other step needs an AWB lookup first.
        awbScanEdit.requestFocus();
        awbManualScanButton = rootView.findViewById(R.id.ivAWBScanManual);
        startScanButton = rootView.findViewById(R.id.iv_start_scan);
        stopScanButton = rootView.findViewById(R.id.iv_stop_scan);
        barcodeView = rootView.findViewById(R.id.dbv_barcode);
        ftcClientLayout = rootView.findViewById(R.id.ll_client_FTC);
        clientNameView = rootView.findViewById(R.id.tv_client_name);
        scanLayout = rootView.findViewById(R.id.ll_scan_layout);
        mpsClientLayout = rootView.findViewById(R.id.ll_client_MPS);
        mpsScanEdit = rootView.findViewById(R.id.etScanMps);
        mpsManualScanButton = rootView.findViewById(R.id.ivScanManual);
        scannedMpsList = rootView.findViewById(R.id.rv_scanned_mps);
        pendingMpsList = rootView.findViewById(R.id.rv_pending_mps);
        scannedCountView = rootView.findViewById(R.id.txt_scanned_count);
        pendingCountView = rootView.findViewById(R.id.txt_pending_count);
        noScannedRecordView = rootView.findViewById(R.id.tv_no_record_found);
        noPendingRecordView = rootView.findViewById(R.id.tv_pending_no_record_found);
        mpsQuantityView = rootView.findViewById(R.id.tv_mps_quantity);
        collapseScanMpsButton = rootView.findViewById(R.id.btn_collps_scan_mps);
        expandScanMpsButton = rootView.findViewById(R.id.btn_expand_scan_mps);
        collapseMpsButton = rootView.findViewById(R.id.btn_collps_mps);
        expandMpsButton = rootView.findViewById(R.id.btn_expand_mps);
        proceedButton = rootView.findViewById(R.id.btn_proceed);
        PreviewView previewView = rootView.findViewById(R.id.preview_view1);
        GraphicOverlay graphicOverlay = rootView.findViewById(R.id.graphic_overlay1);
        ConstraintLayout scannerTopLayout = rootView.findViewById(R.id.scannerTopLayout);
        AppCompatImageView torchOff = rootView.findViewById(R.id.torch_image_view);
        ImageView refreshImage = rootView.findViewById(R.id.img_payment_refresh);
        paymentAmountView=rootView.findViewById(R.id.tv_payment_amt);
        paymentStatusView=rootView.findViewById(R.id.tv_payment_status);
        callEmailLayout=rootView.findViewById(R.id.ll_call_email);

        // These clicks, and the payment ids checked in onClick, all go through the single onClick
        // dispatcher below.
        awbManualScanButton.setOnClickListener(this);
        expandMpsButton.setOnClickListener(this);
        collapseMpsButton.setOnClickListener(this);
        collapseScanMpsButton.setOnClickListener(this);
        expandScanMpsButton.setOnClickListener(this);
        mpsManualScanButton.setOnClickListener(this);
        proceedButton.setOnClickListener(this);
        startScanButton.setOnClickListener(this);
        stopScanButton.setOnClickListener(this);
        callEmailLayout.setOnClickListener(this);
        rootView.findViewById(R.id.btn_proceed_deliver).setOnClickListener(this);

        // Each list needs a layout manager before an adapter is attached to it.
        scannedMpsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        pendingMpsList.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Must come after the two scan fields are looked up, because it attaches listeners to
        // them.
        setupBarcodeListeners();
    }

    private void initHelpers() {
        // Called from onViewCreated, after onCreateView has inflated and bound the layout.
        paymentValidator = new PaymentSelectionView(this,getActivity());
        paymentController = new HandoverPaymentHandlerImpl(requireContext());
    }

    private void attachView(View view) {
        // Gives the payment view the fragment's root view so it can find its own widgets.
        paymentValidator.bindViews(view);
    }

    private void pauseScanner() {
        barcodeView.pause();
    }

    private void resumeScanner() {
        // Resumes only if the barcode view is not in the activated state.
        if (!barcodeView.isActivated()) barcodeView.resume();
    }

    private boolean validateContactFieldsInternal(EditText emailField, EditText mobileField) {

        if (emailField.getText().toString().isEmpty()) {
            emailField.setError(getString(R.string.empty_email_validation));
            return false;
        } else if (!isValidEmail(emailField.getText().toString())) {
            emailField.setError(getString(R.string.plz_enter_valid_email));
            return false;
        }

        if (mobileField.getText().toString().isEmpty()) {
            mobileField.setError(getString(R.string.enter_respondent_mobile_no));
            return false;
        } else if (!isValidMobile(mobileField.getText().toString())) {
            mobileField.setError(getString(R.string.error_valid_mobile_number));
            return false;
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        // Pickup proof opens only when the scanned count equals the AWB's MPS total.
        if (v.getId() == R.id.btn_proceed) {
                            if(validateMpsCount()) {
                                openPickupProof();
                            }

                    }
else if(v.getId()==R.id.iv_start_scan) {

            // The view is resumed and shown, and the buttons are swapped. The keyboard is then
            // hidden before continuous decoding is registered again for this tap.
            resumeScanner();
            barcodeView.setVisibility(VISIBLE);
            startScanButton.setVisibility(GONE);
            stopScanButton.setVisibility(VISIBLE);
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

            if (getActivity().getCurrentFocus() != null) {
                inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            startCameraScan();



        } else if(v.getId()==R.id.iv_stop_scan) {

            // Pausing here also blocks the delayed resume in startCameraScan, because that checks
            // visibility first.
            pauseScanner();
            barcodeView.setVisibility(GONE);
            stopScanButton.setVisibility(GONE);
            startScanButton.setVisibility(VISIBLE);

        } else if (v.getId() == R.id.ivAWBScanManual) {
                    // The normalised value is written back so the field shows exactly what gets
                    // submitted. Empty input is rejected by validateAwbInput.
                    String awb = AutoScanEditText.normalizeBarcode(awbScanEdit.getText().toString());
                    awbScanEdit.setText(awb);
                    if (validateAwbInput()) {
                        submitAwbScan();
                    }

        } else if (v.getId() == R.id.ivScanManual) {
                    String mps = AutoScanEditText.normalizeBarcode(mpsScanEdit.getText().toString());
                    mpsScanEdit.setText(mps);
                    if (validateMpsInput()) {
                        submitMps();
                    }

        } else if(v.getId()==R.id.btn_collps_scan_mps) {

            // Hides whichever of the list or the no-record label is currently showing for scanned
            // pieces.
            if (scannedMps != null && scannedMps.size() > 0) {
                scannedMpsList.setVisibility(GONE);
            } else {
                noScannedRecordView.setVisibility(GONE);
            }
            expandScanMpsButton.setVisibility(VISIBLE);
            collapseScanMpsButton.setVisibility(GONE);

        } else if(v.getId()==R.id.btn_expand_scan_mps) {

            // Opening the scanned section also collapses the pending section, so at most one
            // section is open at a time.
            if (scannedMps != null && scannedMps.size() > 0) {
                scannedMpsList.setVisibility(VISIBLE);
            } else {
                noScannedRecordView.setVisibility(VISIBLE);
            }

            collapseScanMpsButton.setVisibility(VISIBLE);
            expandScanMpsButton.setVisibility(GONE);
            pendingMpsList.setVisibility(View.GONE);
            collapseMpsButton.setVisibility(View.GONE);
            expandMpsButton.setVisibility(View.VISIBLE);
            noPendingRecordView.setVisibility(GONE);

        }  else if (v.getId()==R.id.btn_collps_mps) {

            // Hides the pending list or its no-record label, then resets the toggle buttons to the
            // collapsed state.
            if (pendingMps != null && pendingMps.size() > 0) {
                pendingMpsList.setVisibility(View.GONE);
            } else {
                noPendingRecordView.setVisibility(GONE);
            }
            noPendingRecordView.setVisibility(View.GONE);
            pendingMpsList.setVisibility(View.GONE);
            pendingMpsList.setVisibility(View.GONE);
            expandMpsButton.setVisibility(View.VISIBLE);
            collapseMpsButton.setVisibility(View.GONE);

        } else if (v.getId()==R.id.btn_expand_mps) {

            // Mirror of the scanned expand: the pending section opens and the scanned section is
            // collapsed.
            if (pendingMps != null && pendingMps.size() > 0) {
                pendingMpsList.setVisibility(View.VISIBLE);
            } else {
                noPendingRecordView.setVisibility(View.VISIBLE);
            }
            collapseMpsButton.setVisibility(View.VISIBLE);
            expandMpsButton.setVisibility(View.GONE);
            scannedMpsList.setVisibility(View.GONE);
            noScannedRecordView.setVisibility(GONE);
            collapseScanMpsButton.setVisibility(View.GONE);
            expandScanMpsButton.setVisibility(View.VISIBLE);

        } else if(v.getId()==R.id.img_payment_refresh){
                            // Re-records payment for the AWB currently in the field, using the
                            // current status model.
                            paymentController.recordPayment(handler,paymentValidator,true,awbScanEdit.getText().toString(),paymentStatus);
        } else if(v.getId()==R.id.rb_qr_code){
                            // Picking a payment type only shows a message and clears the initiated
                            // flag. The action buttons below do the work.
                            paymentInitiated=false;
                            paymentController.showMessage("QR code",requireContext());
        } else if(v.getId()==R.id.btn_qr_code_generate){
                            // The flag is set before validation, so it stays true even when
                            // validateSelection fails and nothing is posted.
                            paymentInitiated=true;
                            if(paymentValidator.validateSelection())
                            paymentController.postPaymentStatus(requireContext(), handler, true, paymentStatus);
        } else if(v.getId()==R.id.rb_cash){
                            paymentInitiated=false;
                            paymentController.showMessage("Cash",requireContext());
        } else if(v.getId()==R.id.btn_cash_collected){
                            paymentInitiated=true;
                            if(paymentValidator.validateSelection())
                            paymentController.postCashPayment(requireContext(), handler, true, "Cash", postParams);
        } else if(v.getId()==R.id.rb_electronic_payment) {
                            paymentInitiated=false;
                            paymentController.showMessage("Electronic payment", requireContext());
        } else if(v.getId()==R.id.ll_call_email){
                            paymentInitiated=true;
                            // Any mode other than the FTC key opens the contact form variant of
                            // the dialog.
                            if(paymentValidator.validateSelection())
                            showPaymentDialog("", awbDetails.getHandoverAWBData(), "Epay");

        } else if(v.getId()==R.id.btn_electronic_payment) {
                            paymentInitiated=false;
                            // Uses the contact details stored with the AWB data. If either is
                            // null, nothing is posted and no message is shown.
                            if (!paymentValidator.validateSelection()) return;

                                if(awbData.getFtcconsigneeemail() != null && awbData.getFtcconsigneephone() != null) {
                                    postParams.setFtcconsigneeemail(awbData.getFtcconsigneeemail());
                                    postParams.setFtcconsigneephone(awbData.getFtcconsigneephone());
                                    paymentController.postEPayment(handler, true, postParams);

                                }
        }
        else if(v.getId()==R.id.btn_proceed_deliver){
                            // validatePayment gets the initiated flag. On success, deliverByAwb
                            // chooses between collecting by AWB number and onPrepare with
                            // deliverParams.
                            if(paymentValidator.validatePayment(paymentInitiated)) {
                                mpsClientLayout.setVisibility(VISIBLE);
                                ftcClientLayout.setVisibility(GONE);
                                if (deliverByAwb) {

                                    paymentController.collectCash(requireContext(), handler, true, deliverParams.getAwb());

                                }else{

                                    paymentController.onPrepare(deliverParams);
                                }
                            }
                        }

    }
/**
     * Populate AWB details in UI
     */
    private void populateAwbDetails() {
        // A local copy is used so this method can run from case 10 before the field is set.
        HandoverAWBData awbData;
        awbData = awbDetails.getHandoverAWBData();
        mpsScanEdit.requestFocus();
        ftcClientLayout.setVisibility(GONE);
        if (awbData != null) {
            clientNameView.setText(awbData.getClientname());
            // Shows the total as " : N", e.g. " : 3" for three pieces.
            mpsQuantityView.setText(" : " + awbData.getTotalmps());
            postParams.setClientName(awbData.getClientname());
            postParams.setAwb(awbData.getAwb());
            postParams.setTotalmps(awbData.getTotalmps());
            // Requires getMpsList() to be non-null. Each list is replaced and its adapter rebuilt
            // only when the response includes it.
            if(awbData.getMpsList().getScannedMps() != null) {
                scannedMps = awbData.getMpsList().getScannedMps();
                updateMpsCounts();
                scannedAdapter = new MpsShipmentListAdapter(scannedMps);
                // Setting the layout manager again here is harmless, because bindViews already set
                // one.
                scannedMpsList.setLayoutManager(new LinearLayoutManager(getActivity()));
                scannedMpsList.setAdapter(scannedAdapter);
            } if(awbData.getMpsList().getPendingMps() != null) {
                pendingMps = awbData.getMpsList().getPendingMps();
                updateMpsCounts();
                pendingAdapter = new MpsShipmentAdapter(pendingMps);
                pendingMpsList.setLayoutManager(new LinearLayoutManager(getActivity()));
                pendingMpsList.setAdapter(pendingAdapter);

            }
        }
    }
    private void showPaymentAmount(HandoverAWBData awbData) {
        if (awbData != null) {
            // The amount is followed by a tab and "Rs", so 250 shows as "250\t Rs".
            paymentAmountView.setText(awbData.getTotalamount()+"\t Rs");
            paymentStatusView.setText(awbData.getPaymentstatus());
        }
    }
/**
     * Show handover details for the current AWB
     */
    private void showHandoverData() {
        // Uses the awbData field, which case 10 sets before calling here. It also reveals the
        // proceed button that resetScreen hides.
        mpsClientLayout.setVisibility(VISIBLE);
        ftcClientLayout.setVisibility(GONE);
        proceedButton.setVisibility(VISIBLE);
        mpsScanEdit.requestFocus();
        NetworkUtils.hideKeyboard(getActivity());
        if (awbData != null) {
            clientNameView.setText(awbData.getClientname());
            mpsQuantityView.setText(" : " + awbData.getTotalmps());
            postParams.setClientName(awbData.getClientname());
            postParams.setAwb(awbData.getAwb());
            postParams.setTotalmps(awbData.getTotalmps());
            if(awbData.getMpsList().getScannedMps() != null) {
                scannedMps = awbData.getMpsList().getScannedMps();
                updateMpsCounts();
                scannedAdapter = new MpsShipmentListAdapter(scannedMps);
                scannedMpsList.setAdapter(scannedAdapter);
            }
            if(awbData.getMpsList().getPendingMps() != null) {
                pendingMps = awbData.getMpsList().getPendingMps();
                updateMpsCounts();
                pendingAdapter = new MpsShipmentAdapter(pendingMps);
                pendingMpsList.setAdapter(pendingAdapter);
            }
        }
    }

    /**
     * Displays dialog for:
     * - Payment info (FTC)
     * - Email/contact details (E-Pay)
     */
    public void showPaymentDialog(String message, HandoverAWBData awbcollectcash, String mode) {
        // A new dialog is made on each call and kept in the field, so case 50 dismisses the latest
        // one.
        dialog = new Dialog(getActivity());
        dialog.setCancelable(true);
        ((ConsignorDropPickupActivity) getActivity()).setTitleText("FTC Payment");
        if(mode.equals(getString(R.string.key_ftc))){
            View view = getActivity().getLayoutInflater().inflate(R.layout.consignor_dialog, null);
            dialog.setContentView(view);
            // On a 1080×2400 screen this gives 1026×672 pixels, while the contact variant below
            // gets 1026×1200.
            int width = (int)(getResources().getDisplayMetrics().widthPixels*0.95);
            int height = (int)(getResources().getDisplayMetrics().heightPixels*0.28);
            dialog.getWindow().setLayout( width,height);
            dialog.setCanceledOnTouchOutside(false);

            TextView textViewMessage = view.findViewById(R.id.tv_dialog_message);
            textViewMessage.setText(message);
            // The OK button swaps the MPS panel for the payment panel and fills in amount and
            // status.
            Button Cancel = view.findViewById(R.id.btn_ok_ftc);


            Cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mpsClientLayout.setVisibility(GONE);
                    ftcClientLayout.setVisibility(VISIBLE);
                    showPaymentAmount(awbcollectcash);
                    dialog.dismiss();
                }
            });
        }else{
            View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_save_consignee, null);
            dialog.setContentView(view);
            int width = (int)(getResources().getDisplayMetrics().widthPixels*0.95);
            int height = (int)(getResources().getDisplayMetrics().heightPixels*0.5);
            dialog.getWindow().setLayout( width,height);
            dialog.setCanceledOnTouchOutside(false);

            EditText email = view.findViewById(R.id.edt_ftcemailid);
            EditText phoneNumber = view.findViewById(R.id.edt_ftcmobilenumber);
            // Pre-fills the form with the contact details from the AWB data, when present.
            if (awbcollectcash != null) {
                email.setText(awbcollectcash.getFtcconsigneeemail());
                phoneNumber.setText(awbcollectcash.getFtcconsigneephone());
            }
            Button Cancel = view.findViewById(R.id.btn_back);
            Button Save = view.findViewById(R.id.btn_save);

            Cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            Save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // After validation passes, the typed values overwrite any contact fields on
                    // postParams before the e-payment is posted.
                    if(validateContactFieldsInternal(email,phoneNumber)){
                    if (!TextUtils.isEmpty(phoneNumber.getText().toString()) && !TextUtils.isEmpty(phoneNumber.getText().toString())) {
                        postParams.setFtcconsigneephone(phoneNumber.getText().toString());
                        postParams.setFtcconsigneeemail(email.getText().toString());
                        paymentController.postEPayment(handler,true,postParams);
                    }else{
                        FeedbackUtils.showSnackbar(view, requireContext(), getString(R.string.error), getString(R.string.plz_enter_valid_email), null, null, null, false, true);
                    }
                    }

                }
            });
        }

        dialog.show();
    }

    /**
     * Each label is the resource text with the list size appended, e.g. a size of 3 adds "3".
     */
    private void updateMpsCounts() {
            pendingCountView.setText(getString(R.string.pending_mps_list) + pendingMps.size());
            scannedCountView.setText(getString(R.string.mps_scanned) + scannedMps.size());
    }
    /**
     * Only emptiness is checked here. Format is left to the server response.
     */
    boolean validateAwbInput() {
        if (TextUtils.isEmpty(awbScanEdit.getText().toString())) {
            FeedbackUtils.showSnackbar(rootView, requireContext(), getString(R.string.error), getString(R.string.handover_scan_awb), null, null, null, false, true);
            return false;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the camera only if the user left it showing.
        if (barcodeView.getVisibility() == VISIBLE) resumeScanner();

            // A completed pickup clears the screen for the next AWB. Otherwise the scan layout is
            // shown and the static flag is set to false.
            if (ConsignorDropPickupActivity.getPickupCompleted())
                resetScreen();
            else {
                scanLayout.setVisibility(View.VISIBLE);
                ConsignorDropPickupActivity.pickupCompleted = false;
            }

    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is always paused when the fragment leaves the foreground.
        pauseScanner();
    }
    boolean validateMpsCount(){
        // The total comes as text and is parsed to an int. Example: total "3" with 2 scanned shows
        // the dialog and returns false. awbDetails is set by then, since proceed appears only
        // after a lookup.
        int actualcount=Integer.parseInt(awbDetails.getHandoverAWBData().getTotalmps());
        if(scannedMps.size()!=actualcount){
            DialogHelper.showSingleButtonDialog(getActivity(),getString(R.string.error),"Please Scan All MPS",null,getString(R.string.ok),null);
            return false;
        }
        return true;
    }
    boolean validateMpsInput(){
        // The keyboard is hidden even when the input is valid.
        NetworkUtils.hideKeyboard(getActivity());
        if (TextUtils.isEmpty(mpsScanEdit.getText().toString())) {
            FeedbackUtils.showSnackbar(rootView,requireContext(), getString(R.string.error),"Please  Enter Or Scan MPS No",null,null,null,false,true);
            return false;
        }
        return true;}
        @Override
        public void onViewCreated (@NonNull View view, @Nullable Bundle savedInstanceState){
            // Helpers are created here, after onCreateView, and then bound to the created view.
            super.onViewCreated(view, savedInstanceState);
            initHelpers();
            attachView(view);
        }
    }
