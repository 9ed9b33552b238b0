/*
 * Drives a scan-out screen. A bag seal number, typed or read by the scanner, must start with "xb-"
 * once lower-cased and cleaned, and is then sent as a JalleToOutRequest along with the connection
 * values from the arguments. Every request reports to messageHandler. Reply code 10 shows the
 * button row, enables the confirm checkbox, sends an LhcoBagRequest for the same bag and clears
 * the field. Ticking the checkbox enables the confirm button, whose ConfirmConnectionRequest
 * answers with code 20; that resets the checkbox and button, and the argument values shared by all
 * requests are filled in onViewCreated, which must run first.
 */
package pda.fragments.JalleToOut;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import org.json.JSONException;

import app.dashboard.hub.fragment.VersionCheckFragment;
import app.request.ApiRequest;
import app.request.trip.JalleToOutRequest;
import app.request.trip.ConfirmConnectionRequest;
import app.request.trip.LhcoBagRequest;
import app.ui2.AnalyticsLogger;
import app.ui2.DialogHelper;

import pda.models.LHCOModel;
import pda.models.centerscanout_model.JalleToOutModel;
import pda.view.AutoScanEditText;

/**
 * Needs an arguments bundle holding the six keys read in onViewCreated; its view fields are filled
 * and cleared by CanvasOutScanFragment_ViewBinding.
 */
public class CanvasOutScanFragment extends VersionCheckFragment {


    /**
     * Hidden row that reply code 10 makes visible; messageHandler also treats null here as a sign
     * that the view has been unbound.
     */
    @BindView(R.id.ll_button_seq)
    LinearLayout llButtonSeq;
    @BindView(R.id.edt_create_bag_bag_no)
    AutoScanEditText edtCreateBagBagNo;
    @BindView(R.id.check_confirm_connection)
    CheckBox checkConfirmConnection;
    @BindView(R.id.btn_confirm_Connection)
    Button btnConfirmConnection;
    @BindView(R.id.img_clear)
    ImageView imgClear;

    /**
     * Filled once from the arguments bundle in onViewCreated; every request built here reads these values.
     */
    private int connectionId;
    /**
     * Bundle.getString gives null for a missing key, and these values go into the models built
     * below without any checks.
     */
    private String connectionScheduleId, routeMode, coloderId,
            vehicleTripId, invoiceNo;
    private Unbinder unbinder;
    private String logTag = CanvasOutScanFragment.class.getSimpleName();

    public CanvasOutScanFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the inflater does not apply the root's layout
        // parameters from the XML.
        return inflater.inflate(R.layout.fragment_start_new_trip_btn_canbagout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // getArguments() must not be null here, or the getInt call below throws; a missing int key
        // gives 0.
        Bundle bundle = getArguments();

        connectionId = bundle.getInt("connectionID");
        connectionScheduleId = bundle.getString("connectionscheduleid");
        routeMode = bundle.getString("RoutModeid");
        invoiceNo = bundle.getString("invoiceno");
        coloderId = bundle.getString("coloderID");
        vehicleTripId = bundle.getString("vehicletripid");


        Log.d(logTag, "connectionID: " + connectionId);
        Log.d(logTag, "connectionScheduleMID: " + connectionScheduleId);
        Log.d(logTag, "routeMode: " + routeMode);
        Log.d(logTag, "coloderID: " + coloderId);
        Log.d(logTag, "VehicaltripID: " + vehicleTripId);
        Log.d(logTag, "invoiceNo: " + invoiceNo);

        // Both stay disabled until code 10 reports a successful scan out, so the connection cannot
        // be confirmed before a bag has gone out.
        checkConfirmConnection.setEnabled(false);
        btnConfirmConnection.setEnabled(false);

        edtCreateBagBagNo.setBarcodeReadListener(new AutoScanEditText.BarcodeReadListener() {
            @Override
            public void onBarcodeRead(String strScannedData, boolean isCompleted) {
                // Only a completed read is acted on; partial reads are ignored.
                if (isCompleted) {
                    // Validation reads the field text, not strScannedData, so both must hold the
                    // same scan.
                    if (validateBagSealNo()) {
                        // Strips newline and NUL characters, so "XB-0042\n" becomes "XB-0042" with
                        // its case kept.
                        String strBagSealNo = strScannedData.toString().replace("\n", "");
                        strBagSealNo = strBagSealNo.replace("\0", "");
                        submitJalleToOut(strBagSealNo);
                    }
                }
            }
        });

        // The checkbox only gates the button; onBtnCreteTripClearClick and code 20 untick it,
        // which also disables the button here.
        checkConfirmConnection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    btnConfirmConnection.setEnabled(true);
                } else {
                    btnConfirmConnection.setEnabled(false);

                }
            }
        });

        imgClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears only the text; the checkbox and buttons keep their state.
                edtCreateBagBagNo.setText("");
            }
        });


    }

    @OnClick(R.id.btn_scan_out)
    public void onBtnScanOutClick() {
        if (validateBagSealNo()) {
            // Passes through the same AutoScanEditText.cleanText that isXbBagNo applies, without
            // lower-casing, so the number sent keeps its case.
            String strBagSealNo = AutoScanEditText.cleanText(edtCreateBagBagNo.getText().toString());
            submitJalleToOut(strBagSealNo);
        }
    }

    @OnClick(R.id.btn_crete_trip_clear)
    public void onBtnCreteTripClearClick() {
        edtCreateBagBagNo.setText("");
        // Unticking fires the checkbox listener, which disables the confirm button; whether the
        // checkbox itself is enabled is left as it is.
        checkConfirmConnection.setChecked(false);
        AnalyticsLogger.logEvent("Button Click", "Start New Trip Btn Can Bag Out Scan Frag Create Trip Clear Button", AnalyticsLogger.getUserId(getContext()), getContext());
    }

    @OnClick(R.id.btn_crete_trip_close)
    public void onBtnCreteTripCloseClick() {
        // Closing is handed to the activity's back handling.
        getActivity().onBackPressed();
    }

    @OnClick(R.id.btn_confirm_Connection)
    public void onBtnConfirmConnectionClick() {
        // Sends only connectionScheduleId; the answer arrives in messageHandler as code 20.
        ApiRequest confirmRequest = new ConfirmConnectionRequest(true, getActivity(), messageHandler);

        try {
            confirmRequest.send(connectionScheduleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsLogger.logEvent("Button Click", "Start New Trip Btn Can Bag Out Scan Frag Confirm Connection Button", AnalyticsLogger.getUserId(getContext()), getContext());
    }

    private void submitJalleToOut(String strBagSealNo) {
        // The model carries every argument value except vehicleTripId, which goes only into the
        // LHCO request after code 10.
        JalleToOutModel jalleToOutModel = new JalleToOutModel();
        jalleToOutModel.setBagNo(strBagSealNo);
        jalleToOutModel.setConnectionId(connectionId);
        jalleToOutModel.setConnectionScheduleMasterID(connectionScheduleId);
        jalleToOutModel.setRouteMode(routeMode);
        jalleToOutModel.setInvoiceNo(invoiceNo);
        jalleToOutModel.setColoaderID(coloderId);
        jalleToOutModel.setComment("test");


        // The reply comes back to messageHandler, where code 10 marks success.
        ApiRequest jalleToOutRequest = new JalleToOutRequest(true, getActivity(), messageHandler);
        try {
            jalleToOutRequest.send(jalleToOutModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns false with a snackbar when the field is empty (text kept) or fails isXbBagNo (text
     * cleared so the next scan starts fresh). For example, "ab-12" is cleared, while "" only shows
     * a warning.
     */
    private boolean validateBagSealNo() {
        if (TextUtils.isEmpty(edtCreateBagBagNo.getText().toString())) {
            DialogHelper.showSnackbar(getContext(), getString(R.string.error), "Please Enter Bag Seal No", null, null, null, false, true);

            return false;
        } else if (!isXbBagNo()) {
            DialogHelper.showSnackbar(getContext(), getString(R.string.error), "Please Enter Valid Bag Seal No", null, null, null, false, true);
            edtCreateBagBagNo.setText("");
            return false;
        }
        return true;
    }

    private boolean isXbBagNo() {
        // Lower-casing first makes the prefix test case-insensitive: "XB-0042" becomes "xb-0042"
        // and passes, while "XB0042" fails for lack of the hyphen.
        String regBagNo = edtCreateBagBagNo.getText().toString().toLowerCase();
        boolean isXbBagNo;
        regBagNo = AutoScanEditText.cleanText(regBagNo);
        if (regBagNo.startsWith("xb-")) {

            isXbBagNo = true;
        } else {
            isXbBagNo = false;
        }
        return isXbBagNo;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * handleMessage works with the views on that thread.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // View fields are null after unbind, so late replies are dropped here.
            if (llButtonSeq == null) {
                return;
            }
            switch (msg.what) {
                // Scan-out succeeded: the button row appears and the checkbox becomes usable.
                case 10:
                    DialogHelper.showSnackbar(getContext(), getString(R.string.error), "Bag scan out Successfully", null, null, null, true, false);
                    llButtonSeq.setVisibility(View.VISIBLE);
                    checkConfirmConnection.setEnabled(true);


                    LHCOModel lhcoModel = new LHCOModel();
                    lhcoModel.setConnectionSchedulemasterId(connectionScheduleId);
                    lhcoModel.setVendorVehicleTripId(String.valueOf(vehicleTripId));
                    // The bag number is read from the field before it is cleared below; swapping
                    // these steps would send the cleared text.
                    lhcoModel.setNumber(AutoScanEditText.cleanText(edtCreateBagBagNo.getText().toString()));

                    // Uses the same messageHandler, so its reply is handled by this switch too.
                    ApiRequest lhcorequest = new LhcoBagRequest(true, getActivity(), messageHandler);
                    try {
                        lhcorequest.send(lhcoModel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    edtCreateBagBagNo.setText("");
                    break;

                // Connection confirmed: the form returns to its pre-scan state, except that the
                // button row stays visible.
                case 20:
                    DialogHelper.showSnackbar(getContext(), getString(R.string.error), "Connection Confirm Successfully", null, null, null, true, false);

                    edtCreateBagBagNo.setText("");
                    checkConfirmConnection.setChecked(false);
                    checkConfirmConnection.setEnabled(false);
                    btnConfirmConnection.setEnabled(false);

                    break;

            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view bindings; replies still queued are dropped, and messageHandler ignores
        // any that arrive after this.
        messageHandler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }
}
