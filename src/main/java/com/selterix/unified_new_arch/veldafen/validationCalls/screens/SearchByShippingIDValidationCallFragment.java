/*
 * Runs a validation-call screen where an operator looks up a shipment by typed or scanned shipping
 * ID, calls the customer, records whether the shipment's current NDR is correct, and saves the
 * outcome. Typed input, the search button, the manual-scan icon and the continuous barcode scanner
 * all end in fetchShipmentDetails. Each networking request is given messageHandler and answers
 * through it with a numeric msg.what code and a Bundle. The handler fills the shipment card (1),
 * dials and stores the call-book ID (2), fills the correct-reason spinner (3), resets on not-found
 * (6) and clears the screen after a save (200). The fields shipmentListModel, callBookId and
 * ndrReasons are written by the handler and read by the click handlers, so a lookup must succeed
 * before a call is booked, and the save button appears only after a booked call. The camera
 * scanner is paused in onPause and when the fragment stops being user-visible, and resumed in
 * onResume only if its view is still shown.
 */
package com.selterix.unified_new_arch.veldafen.validationCalls.screens;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.extras.view.activities.MobileValidation;
import com.selterix.unified_new_arch.veldafen.validationCalls.models.CallBookModel;
import com.selterix.unified_new_arch.veldafen.validationCalls.models.NDRReasonModel;
import com.selterix.unified_new_arch.veldafen.validationCalls.models.RequestModel;
import com.selterix.unified_new_arch.veldafen.validationCalls.models.ShipmentListModel;

import app.network.ApiRequest;
import app.ndr.model2.NdrDetailUpdateRequest;
import app.ndr.model2.ShipmentConfigRequest;
import app.ndr.network.CallBookNetworking;
import app.ndr.network.CorrectNdrReasonNetworking;
import app.ndr.network.NdrDetailSaveNetworking;
import app.ndr.network.ShipmentDetailsRequest;
import app.helpers.AppUtils;
import app.ui2.AppPreferences;
import app.ui2.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import pda.view.AutoScanEditText;

/**
 * Implements View.OnClickListener so that onClick can serve both the search button and the save
 * button, which onViewCreated registers on this fragment.
 */
public class SearchByShippingIDValidationCallFragment extends Fragment implements View.OnClickListener {
    /**
     * ButterKnife fills these view fields in onCreateView and releases them in onDestroyView, so
     * they are usable only between those two calls.
     */
    @BindView(R.id.txt_client_name)
    public TextView tvClientName;
    @BindView(R.id.edt_shipping_id)
    public AutoScanEditText edtShippingID;
    @BindView(R.id.btn_search)
    public Button btnSearch;
    @BindView(R.id.txt_shipping_id)
    public TextView tvShippingId;
    @BindView(R.id.tv_mob_no)
    public TextView tvMobNo;
    @BindView(R.id.txt_customer_name)
    public TextView tvCustomerName;
    @BindView(R.id.txt_sr_name)
    public TextView tvSrName;
    @BindView(R.id.txt_current_ndr)
    public TextView tvCurrentNDR;
    @BindView(R.id.card_view_shipping_details)
    public CardView cardViewShippingDetails;
    @BindView(R.id.switch_is_ndr_switch)
    public SwitchCompat switchCompatNdr;
    @BindView(R.id.btn_save)
    public Button btnSave;
    @BindView(R.id.txt_switch_label)
    public TextView tvSwitchLabel;
    @BindView(R.id.rl_ndr)
    public RelativeLayout rlNDR;
    @BindView(R.id.dbv_barcode)
    public DecoratedBarcodeView dbvBarcode;
    @BindView(R.id.rl_comment)
    public RelativeLayout rlComment;
    @BindView(R.id.edt_comment)
    public EditText edtComment;
    @BindView(R.id.img_call_search_by_id)
    public ImageView imgCall;
    @BindView(R.id.tv_register_mob_label)
    public TextView tvRegisterMobLabel;
    @BindView(R.id.btn_change_mob)
    public Button btnChangeMob;
    @BindView(R.id.rl_change_mob)
    public RelativeLayout rlChangeMob;
    @BindView(R.id.rl_sr_name)
    public RelativeLayout rlSrName;
    @BindView(R.id.rl_current_ndr)
    public RelativeLayout rlCurrentNDR;
    @BindView(R.id.txt_created_ndr_date)
    public TextView txtCreatedNdrDate;
    @BindView(R.id.txt_created_ndr_date_label)
    public TextView txtcreatedndrdatelabel;
    @BindView(R.id.txt_current_ndr_label)
    public TextView tvCurrentNDRLable;
    @BindView(R.id.rl_customer_name)
    public RelativeLayout rlCutomerName;
    @BindView(R.id.txt_correct_ndr_lable)
    public TextView txt_correct_ndr_lable;
    @BindView(R.id.rl_ndr_reason)
    public RelativeLayout rlNDRReason;
    @BindView(R.id.spn_correct_ndr)
    public Spinner spCorrectNdrl;
    @BindView(R.id.ivScanManual)
    public ImageView ivScanManual;
    @BindView(R.id.iv_start_scan)
    public ImageView ivStartScan;
    @BindView(R.id.iv_stop_scan)
    public ImageView ivStopScan;
    /**
     * Returned by ButterKnife.bind in onCreateView and used in onDestroyView to drop the bound
     * view references.
     */
    public Unbinder unbinder;
    /**
     * Holds the shipment from the latest details reply (code 1); callBookingAPI, loadNdrReasons
     * and the save branch all read its ID, client, type and record fields.
     */
    public ShipmentListModel shipmentListModel;
    /**
     * Set from the call-book reply (code 2) and sent with the save request, so a save is tied to
     * the call that was placed.
     */
    public String callBookId;
    /**
     * Server reasons with a placeholder at index 0, so spinner positions and list indexes match;
     * the save branch reads the selected reason by spinner position.
     */
    public ArrayList<NDRReasonModel> ndrReasons;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public SearchByShippingIDValidationCallFragment() {
    }

    //handling request from networking classes
    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {
        // The no-argument Handler runs handleMessage on the Looper of the thread that created the
        // fragment; every request in this class is given this handler and answers with a msg.what
        // code.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply can arrive after the view is destroyed or the fragment is detached; the
            // bound views cannot be used then, so the message is dropped.
            if (getView() == null || getActivity() == null)
                return;

            Bundle mBundle = msg.getData();
            switch (msg.what) {
                // The placeholder is inserted at position 0 so that the spinner starts on a
                // non-choice; the spinner listener hides save while position 0 is selected, and
                // ArrayAdapter shows each item by its toString text.
                case 3: // corrected NDR reasons received
                    ndrReasons = new ArrayList<NDRReasonModel>();
                    ndrReasons = mBundle.getParcelableArrayList("correct_ndr_list");
                    if (ndrReasons != null && ndrReasons.size() > 0) {
                        rlNDRReason.setVisibility(View.VISIBLE);

                        //adding initial value
                        NDRReasonModel initialNdrReasonModel = new NDRReasonModel();
                        initialNdrReasonModel.setReasonName("Please select Correct NDR reason");
                        ndrReasons.add(0, initialNdrReasonModel);
                        spCorrectNdrl.setAdapter(new ArrayAdapter(getActivity(), R.layout.simple_spinner_dropdown_item_test, ndrReasons));
                    }
                    break;
                // Fills the card and hides the NDR switch, reason row and save button, so those
                // controls reappear only after a call is booked for this shipment (code 2).
                case 1: // shipment details received
                    //fetching button and form data
                    shipmentListModel = new ShipmentListModel();
                    shipmentListModel = mBundle.getParcelable("shipment_details");
                    if (shipmentListModel != null) {
                        tvShippingId.setText(shipmentListModel.getShippingId());
                        tvCustomerName.setText(shipmentListModel.getCustomerName());
                        tvSrName.setText(shipmentListModel.getSrName());
                        tvCurrentNDR.setText(shipmentListModel.getCurrentNdr());
                        txtCreatedNdrDate.setText(shipmentListModel.getNdrCreatedDate());
                        cardViewShippingDetails.setVisibility(View.VISIBLE);
                        rlNDR.setVisibility(View.GONE);
                        rlNDRReason.setVisibility(View.GONE);
                        btnSave.setVisibility(View.GONE);

                        tvClientName.setText(shipmentListModel.getClientName());

                        // The colour text is parsed by Color.parseColor, which accepts forms such
                        // as "#RRGGBB"; an empty code gives a white background.
                        if (!shipmentListModel.getColorCode().isEmpty()) {
                            tvShippingId.setBackgroundColor(Color.parseColor(shipmentListModel.getColorCode()));
                        } else {
                            tvShippingId.setBackgroundColor(Color.WHITE);
                        }

                        //comment visible
                        edtComment.setText("");
                        // A comment equal to the text "null" is treated like an empty one; an
                        // existing comment is shown read-only, and the code 2 branch re-enables
                        // the field for new input.
                        if (!shipmentListModel.getComment().isEmpty() && !shipmentListModel.getComment().equalsIgnoreCase("null")) {
                            rlComment.setVisibility(View.VISIBLE);
                            edtComment.setText(shipmentListModel.getComment());
                            edtComment.setEnabled(false);
                        } else {
                            rlComment.setVisibility(View.GONE);
                        }
                        //end of comment visible

                        //label change if RVP
                        if (shipmentListModel.getShipmentType().equalsIgnoreCase("RVP")) {
                            tvCurrentNDRLable.setText("Current NPR:");
                            txtcreatedndrdatelabel.setText("NPR Date:");
                            switchCompatNdr.setText("Is NPR Correct:");
                            txt_correct_ndr_lable.setText("Correct NPR:");
                        }
                        //end of label change if RVP

                        if (shipmentListModel.getNdrVisibleFlag().equalsIgnoreCase("1")) {
                            rlSrName.setVisibility(View.VISIBLE);
                            rlCurrentNDR.setVisibility(View.VISIBLE);
                        } else {
                            rlSrName.setVisibility(View.GONE);
                            rlCurrentNDR.setVisibility(View.GONE);
                        }

                        // The search input is emptied after a successful lookup so that the next
                        // scan or typed ID starts from a blank field.
                        if (!TextUtils.isEmpty(edtShippingID.getText().toString()))
                            edtShippingID.setText("");
                    }
                    break;
                // A not-found reply hides the card and every follow-up control, so no save can
                // refer to the previous shipment.
                case 6: // shipment not found
                    edtShippingID.setText("");
                    cardViewShippingDetails.setVisibility(View.GONE);
                    rlNDR.setVisibility(View.GONE);
                    rlNDRReason.setVisibility(View.GONE);
                    btnSave.setVisibility(View.GONE);
                    break;
                // ACTION_CALL places the call directly and needs the CALL_PHONE permission; if
                // starting it throws, the error is only logged, and the booking state below is
                // still set.
                case 2: // call booked
                    CallBookModel callBookModel = mBundle.getParcelable("call_book_response");
                    if (callBookModel != null) {
                        //calls via implicit intent
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:" + callBookModel.getPhoneNumber()));
                        try {
                            startActivity(callIntent);
                        } catch (Exception e) {
                            Log.d("ToastExpander", "handleMessage: " + e.getLocalizedMessage());
                        }

                        // Stored for the save request that follows this call.
                        callBookId = callBookModel.getCallBookId();
                        //NDR button visible
                        rlComment.setVisibility(View.VISIBLE);
                        edtComment.setEnabled(true);
                        rlNDR.setVisibility(View.VISIBLE);
                        btnSave.setVisibility(View.VISIBLE);
                        // When the flag is not "1" the switch stays hidden, so save sends the
                        // switch's current state, which callBookingAPI set to checked ("1").
                        if (shipmentListModel.getNdrVisibleFlag().equalsIgnoreCase("1")) {
                            rlNDR.setVisibility(View.VISIBLE);
                        } else {
                            rlNDR.setVisibility(View.GONE);
                        }
                    }
                    break;
                // clearSearch also resets the switch to checked, so the next shipment starts from
                // the "correct" state.
                case 200: // NDR details saved
                    Toast.makeText(getActivity(), "Save successfully", Toast.LENGTH_SHORT).show();
                    clearSearch();
                    break;
            }
        }
    };

    /**
     * function to start barCode decoding with the scanner view
     * */
    private void startBarcodeScan() {
        // decodeContinuous keeps sending results for decoded frames until the view is paused,
        // which is why the callback pauses before handling each result.
        dbvBarcode.decodeContinuous(new com.journeyapps.barcodescanner.BarcodeCallback() {
            @Override
            public void barcodeResult(com.journeyapps.barcodescanner.BarcodeResult result) {
                if (result == null) {
                    // A null result only shows an error dialog; scanning is not paused, so
                    // decoding goes on.
                    DialogHelper.showDialog(getActivity(), getString(R.string.error), getString(R.string.barcode_error), null, null, null, false, true);
                } else {
                    pauseBarcodeScan(); //initially stopping barCode scan to prevent from  back to back barCode results generation
                    // The scanned text goes through the same normalize call as typed input, so
                    // both paths send the same form of the ID.
                    String shipping_id = AutoScanEditText.normalize(result.getText().toString());
                    edtShippingID.setText(shipping_id); //assigning results to edittext
                    fetchShipmentDetails(shipping_id);// calling api to fetch data
                    Log.d("ToastExpander", "barcodeResult: " + shipping_id);
                    
                    // start the scanner again after 1 second, unless the scan was stopped or
                    // the screen paused or left meanwhile (onResume restarts a scan that is
                    // still shown)
                    dbvBarcode.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // resumeBarcodeScan itself does nothing if the view already reports
                            // activated, so this delayed restart cannot resume the scanner twice.
                            if (isResumed() && dbvBarcode.getVisibility() == View.VISIBLE)
                                resumeBarcodeScan();
                        }
                    }, 1000);
                }
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {
            }
        });
    }


    /**
     * function to clear searched data
     * */
    private void clearSearch() {
        // The input is cleared only when it still holds text, because a successful lookup clears the
        // input itself; the rest of the screen is always reset.
        if (!TextUtils.isEmpty(edtShippingID.getText().toString()))
            edtShippingID.setText("");
        cardViewShippingDetails.setVisibility(View.GONE);
        rlNDR.setVisibility(View.GONE);
        // If the switch was unchecked, setChecked(true) fires its listener, which shows save;
        // hiding save on the next line must come after this to leave it hidden.
        switchCompatNdr.setChecked(true);
        btnSave.setVisibility(View.GONE);
    }


    /**
     * function to get searched input from edittext and validate it
     * */
    private boolean validateShippingId() {
        // Only an empty field is rejected; text made of spaces passes and is sent after normalize.
        if (TextUtils.isEmpty(edtShippingID.getText().toString())) {
            DialogHelper.showDialog(getActivity(), "Alert", getString(R.string.pls_enter_shipping_id), null, null, null, false, true);
            return false;
        }
        return true;
    }


    /**
     * function to call post call book API
     * */
    @OnClick(R.id.img_call)
    public void callBookingAPI() {
        // Resetting the switch to checked before booking makes every call start from the "correct"
        // state; if it was unchecked, the listener hides the reason row.
        switchCompatNdr.setChecked(true);
        // The request carries the operator's stored mobile number and the shipping ID of the last
        // looked-up shipment, so shipmentListModel must be set by an earlier details reply; the
        // reply arrives as code 2.
        ApiRequest apiRequest = new CallBookNetworking(true, getActivity(), messageHandler, AppUtils.getInstance(getContext()).getMobileNumber(), shipmentListModel.getShippingId());
        try {
            // This request needs no body object, so null is passed; a JSONException from building
            // it is only printed.
            apiRequest.execute(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_search_by_shipping_idvalidation_call, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // The change-mobile row is shown only when a non-empty mobile number is stored; its button
        // opens MobileValidation and finishes the current activity.
        if (AppUtils.getInstance(getActivity()).getMobileNumber() != null && !AppUtils.getInstance(getActivity()).getMobileNumber().isEmpty()) {
            rlChangeMob.setVisibility(View.VISIBLE);
            tvMobNo.setText(AppUtils.getInstance(getActivity()).getMobileNumber());
            btnChangeMob.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), MobileValidation.class);
                    startActivity(intent);
                    getActivity().finish();
                }
            });
        }

        // The listener's arguments are not used; the field's own text is validated, normalized and
        // searched, like the search button does.
        edtShippingID.setBarcodeReadListener(new AutoScanEditText.BarcodeReadListener() {
            @Override
            public void onBarcodeRead(String s, boolean isBarcode) {
                if (validateShippingId()) {
                    String shipping_id = AutoScanEditText.normalize(edtShippingID.getText().toString());
                    Log.d("ToastExpander", "onClick: " + shipping_id);
                    fetchShipmentDetails(shipping_id);
                }
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding releases the bound view references; the view fields must not be used after
        // this point.
        unbinder.unbind();
    }

    //for handling view related items after user switch ui
    @Override
    public void setUserVisibleHint(boolean isFragmentVisible) {
        // This can be called before onCreateView binds the views, so dbvBarcode is null-checked;
        // on hide, a running scanner is paused and its view and icons are reset.
        super.setUserVisibleHint(isFragmentVisible);
        Log.e("ToastExpander", "setUserVisibleHint: " + isFragmentVisible);
        if (!isFragmentVisible) {
            if (dbvBarcode != null && dbvBarcode.getVisibility() == View.VISIBLE) {
                pauseBarcodeScan();
                dbvBarcode.setVisibility(View.GONE);
                ivStartScan.setVisibility(View.VISIBLE);
                ivStopScan.setVisibility(View.GONE);
            }
        }
    }


    /**
     * function to handle click listeners oon views within same class
     * */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Same validate, normalize and fetch steps as the text listener and the manual-scan
            // icon.
            case R.id.btn_search:
                if (validateShippingId()) {
                    String shipping_id = AutoScanEditText.normalize(edtShippingID.getText().toString());
                    Log.d("ToastExpander", "onClick: " + shipping_id);
                    fetchShipmentDetails(shipping_id);
                }
                break;
            // Builds the save request from the last shipment, the call-book ID, the switch state
            // and the comment; the reply arrives as code 200.
            case R.id.btn_save:
                //post the ndr details
            ApiRequest apiRequest = new NdrDetailSaveNetworking(true, getActivity(), messageHandler);
            NdrDetailUpdateRequest ndrDetailUpdateRequest = new NdrDetailUpdateRequest();
            ndrDetailUpdateRequest.setUserId(Integer.parseInt(AppPreferences.getInstance(getActivity()).getUserId()));
            ndrDetailUpdateRequest.setRecordId(shipmentListModel.getRecordId());
            ndrDetailUpdateRequest.setShippingId(shipmentListModel.getShippingId());
            ndrDetailUpdateRequest.setNdrReasonId(shipmentListModel.getNdrReasonId());
            // A checked switch means the current NDR is confirmed, sent as "1"; unchecked is sent
            // as "0".
            if (switchCompatNdr.isChecked()) {
                ndrDetailUpdateRequest.setIsNdrCorrect("1");
            } else {
                ndrDetailUpdateRequest.setIsNdrCorrect("0");
            }
            ndrDetailUpdateRequest.setCallBookId(callBookId);
            ndrDetailUpdateRequest.setComment(edtComment.getText().toString());
            // Only an unchecked switch sends a corrected reason. Because the placeholder sits at
            // index 0, spinner position 2 reads ndrReasons.get(2), the second server reason; save
            // stays hidden while position 0 is selected.
            if (!switchCompatNdr.isChecked()) {
                ndrDetailUpdateRequest.setCorrectNdrReasonId(ndrReasons.get(spCorrectNdrl.getSelectedItemPosition()).getReasonId());
            }
            try {
                apiRequest.execute(ndrDetailUpdateRequest);
            } catch (JSONException e) {
                e.printStackTrace();
            }
                break;
        }
    }


    /**
     * function to handle click listeners for barCode scan elements
     * */
    @OnClick({R.id.ivScanManual, R.id.iv_start_scan, R.id.iv_stop_scan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The manual-scan icon searches the typed ID exactly like the search button.
            case R.id.ivScanManual:
                if (validateShippingId()) {
                    String shipping_id = AutoScanEditText.normalize(edtShippingID.getText().toString());
                    Log.d("ToastExpander", "onClick: " + shipping_id);
                    fetchShipmentDetails(shipping_id);
                }
                break;
            case R.id.iv_start_scan:
                // Starting a scan resumes the camera, swaps the start and stop icons, shows the
                // scanner, hides the keyboard so it does not cover the preview, and then begins
                // continuous decoding.
                resumeBarcodeScan();
                ivStartScan.setVisibility(View.GONE);
                ivStopScan.setVisibility(View.VISIBLE);

                dbvBarcode.setVisibility(View.VISIBLE);
                //for instant hiding the keyboard if present in view
                InputMethodManager input = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if(getActivity().getCurrentFocus() != null)
                    input.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.SHOW_FORCED);

                startBarcodeScan();
                break;
            case R.id.iv_stop_scan:
                // Stopping pauses the camera first and then hides the scanner and restores the
                // start icon; onResume uses this visibility to decide whether to restart.
                pauseBarcodeScan();
                dbvBarcode.setVisibility(View.GONE);
                ivStartScan.setVisibility(View.VISIBLE);
                ivStopScan.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * function to stops any ongoing barCode scanning
     * */
    @Override
    public void onPause() {
        super.onPause();
        // The camera preview is paused whenever the fragment leaves the foreground.
        pauseBarcodeScan();
    }


    /**
     * function to start barCode scanning when the fragment resumes
     * */
    @Override
    public void onResume() {
        super.onResume();
        // The scanner is restarted only when its view is still shown, that is, when a scan was
        // running before the pause.
        if (dbvBarcode.getVisibility() == View.VISIBLE)
            resumeBarcodeScan();
        else
            pauseBarcodeScan();
    }


    /**
     * function to stops barCode scanning
     * */
    public void pauseBarcodeScan() {
        // Pauses the camera preview and decoding; the view stays where it is and resumeBarcodeScan
        // starts it again.
        dbvBarcode.pause();
    }


    /**
     * function to resumes barCode scanning
     * */
    public void resumeBarcodeScan() {
        // resume() is skipped when the view reports it is already activated, so repeated resume calls
        // do nothing.
        if (!dbvBarcode.isActivated())
            dbvBarcode.resume();
    }


    /**
     * function to handles initials click listeners for already bind views
     * */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Search and save are both routed to this fragment's onClick, which tells them apart by
        // view ID.
        btnSearch.setOnClickListener(this);
        btnSave.setOnClickListener(this);

        //calling book API
        imgCall.setOnClickListener(new View.OnClickListener() { //calling
            @Override
            public void onClick(View v) {
                // imgCall is the view bound to img_call_search_by_id; tapping it books the call
                // through callBookingAPI.
                callBookingAPI();
            }
        });

        // Checked hides the reason row and allows saving; unchecked requests the correct reasons,
        // whose reply (code 3) shows the row, and hides save until a real reason is picked.
        switchCompatNdr.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tvSwitchLabel.setText(switchCompatNdr.getTextOn());
                    rlNDRReason.setVisibility(View.GONE);
                    btnSave.setVisibility(View.VISIBLE);
                } else {
                    tvSwitchLabel.setText(switchCompatNdr.getTextOff());
                    loadNdrReasons();
                    btnSave.setVisibility(View.GONE);
                }
            }
        });

        spCorrectNdrl.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Position 0 is the placeholder from the code 3 branch, so save is hidden until a
                // server reason is selected.
                if (position == 0) {
                    btnSave.setVisibility(View.GONE);
                } else {
                    btnSave.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Returns without action when there is no activity, no focused view or no window token, since
     * hiding needs the window token of the focused view.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        if (imm != null) {
            Activity activity = getActivity();
            if (activity == null)
                return;
            View view = activity.getCurrentFocus();
            if(view == null)
                return;
            if(view.getWindowToken() == null)
                return;
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * function to load ndr reasons via post in dropDown
     * */
    private void loadNdrReasons() {
        // Needs shipmentListModel for the client ID and shipment type; the reasons come back as
        // message code 3.
        ApiRequest apiRequest = new CorrectNdrReasonNetworking(true, getActivity(), messageHandler);
        ShipmentConfigRequest shipmentConfigRequest = new ShipmentConfigRequest();
        shipmentConfigRequest.setClientId(shipmentListModel.getClientId());

        // The reverse flag is set when the shipment type text is "true" or "RVP"; every other
        // value is sent as a forward shipment.
        if (shipmentListModel.getShipmentType().equalsIgnoreCase("true") || shipmentListModel.getShipmentType().equalsIgnoreCase("RVP")) {
            shipmentConfigRequest.setTordeVan(true);
        } else {
            shipmentConfigRequest.setForwardShipment(true);
        }

        try {
            // A JSONException while building the request is only printed, and the reason row then
            // stays hidden.
            apiRequest.execute(shipmentConfigRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * function to call post shipment details API
     * */
    private void fetchShipmentDetails(String new_shipping_id) {
        // The keyboard is hidden first so the result card is not covered when it appears.
        hideKeyboard(); //hiding keyboard

        // This local request object shadows the field of the same simple name; the request holds
        // only the shipping ID, and the field changes only when the reply (code 1) arrives.
        RequestModel.ShipmentListModel shipmentListModel = new RequestModel.ShipmentListModel();
        shipmentListModel.setShippingId(new_shipping_id);
        ApiRequest apiRequest = new ShipmentDetailsRequest(true, getActivity(), messageHandler);
        try {
            // The reply comes back through messageHandler as code 1 (found) or 6 (not found).
            apiRequest.execute(shipmentListModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
