/*
 * Runs an AWB scan screen inside a batch tally. A scanned or typed AWB number is sent as a details
 * request, and the results come back as messages to handler, which shows or hides the detail,
 * invoice-entry and status views. The batch comes from the tally model in the fragment arguments,
 * which are read once the views are bound; without that model no scan request is sent. The latest
 * AWB and invoice models from the handler are kept in fields, so a click can open a list dialog or
 * submit an invoice count for the AWB on display.
 */
package com.selterix.unified_new_arch.veldafen.cargoscantally.screens;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.cargoscantally.models.LanvaRelAWBModel;
import com.selterix.unified_new_arch.veldafen.cargoscantally.models.LanvaRelTallyModel;
import com.selterix.unified_new_arch.veldafen.cargoscantally.models.InvoiceDetailModel;
import com.selterix.unified_new_arch.veldafen.cargoscantally.models.NoofInvoicesModel;
import com.selterix.unified_new_arch.veldafen.cargoscantally.models.ScanRequestModel;

import app.base.core.common.helpers.AlertDialogHelper;
import app.helpers.AnalyticsHelper;
import app.network.ApiRequest;
import app.lanvarel.batch.request.AwbDetailsRequest;
import app.lanvarel.batch.request.ScanInvoiceRequest;
import app.dashboard.hub.fragment.VersionCheckFragment;

import org.json.JSONException;

import pda.view.AutoScanEditText;

import app.ui2.DialogHelper;

/**
 * Use {@link #newInstance(LanvaRelTallyModel)} factory method to
 * create an instance of this fragment.
 */
public class AwbFragment extends VersionCheckFragment implements View.OnClickListener
{
    /**
     * Used as the tag for log lines and as the screen name reported to analytics.
     */
    public static final String              logTag = AwbFragment.class.getSimpleName();
    @BindView(R.id.edt_scan_awb)
    public               AutoScanEditText   edtScanAwb;
    @BindView(R.id.txt_awb_no)
    public               TextView           txtAwbNo;
    @BindView(R.id.card_view_ewb_status)
    public               CardView           cardViewEwbStatus;
    @BindView(R.id.txt_expired_awb_count)
    public               TextView           txtExpiredAwbCount;
    @BindView(R.id.txt_ewb_count)
    public               TextView           txtEwbCount;
    @BindView(R.id.ivScanManual)
    public               ImageView          ivScanManual;
    @BindView(R.id.ll_awb_details)
    public               LinearLayout       llAwbDetails;
    @BindView(R.id.ll_ebn_invoice)
    public               LinearLayout       llEBNInvoices;
    @BindView(R.id.ll_invoice_detail)
    public               LinearLayout       llInvoiceDetails;
    @BindView(R.id.edt_no_invoices)
    public               EditText           edtNoOfInvoices;
    @BindView(R.id.btn_save)
    public               Button             btnSaveInvoices;
    @BindView(R.id.txt_invoice_status)
    public               TextView           txtInvoiceStatusSucc;
    @BindView(R.id.txt_invoice_status_error)
    public               TextView           txtInvoiceStatusError;
    @BindView(R.id.txt_status_count)
    public               TextView           txtStatusCount;
    @BindView(R.id.txt_invoice_lable)
    public               TextView           txtInvoicelable;
    /**
     * Set in onViewCreated and used by onDestroyView to clear the bound view fields.
     */
    public               Unbinder           unbinder;
    /**
     * Read from the arguments in readArguments. It stays null when the fragment was created
     * without them, and then scans send nothing.
     */
    public               LanvaRelTallyModel tallyModel;
    /**
     * Holds the last isInvoice flag a message carried; case 30 forces it to false once the invoice
     * scan reports Scanned.
     */
    public               boolean            isInvoice;
    /**
     * Latest AWB model from a handler message. The count clicks read its lists, so they need a
     * message to have arrived first.
     */
    public LanvaRelAWBModel   awbModel;
    /**
     * Latest invoice result from a handler message; case 30 reads its status fields to build the
     * status text.
     */
    public InvoiceDetailModel  invoiceDetailModel;
    /**
     * Passes the tally model under the key "lanvaRelTallyModel", which readArguments reads back;
     * both sides must use the same key.
     */
    public static Fragment newInstance(LanvaRelTallyModel model)
    {
        Fragment fragment = new AwbFragment();
        Bundle args = new Bundle();
        args.putParcelable("lanvaRelTallyModel", model);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Created without a Looper, so messages are delivered on the thread that constructed the
     * fragment. The request classes receive this handler and report their results through it.
     */
    public Handler handler = new Handler()
    {
        @Override
        public void handleMessage(final Message msg)
        {
            super.handleMessage(msg);
            // getView() is null both before onCreateView returns and after the view is destroyed,
            // so a message arriving in either window touches no views.
            if (getView() == null)
            {
                return;
            }
            Bundle bundleFrmMessage = msg.getData();
            String retnMSg;

            // Result codes posted by the AWB and invoice requests
            switch (msg.what)
            {
                // Stores both models and shows the AWB details. It shows the invoice-count entry
                // only when isInvoice is set, then shows retnMSg in a snackbar.
                case 10:
                    awbModel = bundleFrmMessage.getParcelable("awb_details");
                    invoiceDetailModel = bundleFrmMessage.getParcelable("invoicedetail");
                    Log.d(logTag, "invoiceDetailModel: " + invoiceDetailModel);
                    retnMSg = bundleFrmMessage.getString("retnMSg");
                    showAwbDetails(awbModel);
                    isInvoice = bundleFrmMessage.getBoolean("isInvoice");
                    if (isInvoice)
                    {
                        llEBNInvoices.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        llEBNInvoices.setVisibility(View.GONE);
                    }
                    DialogHelper.showSnackbar(getContext(), getContext().getString(R.string.error), retnMSg, null, null, null, true, false);
                    break;
                // Works like case 10, but also reveals the invoice details section and hides the
                // three status texts, so no result from an earlier AWB stays on screen.
                case 20:
                    awbModel = bundleFrmMessage.getParcelable("awb_details");
                    invoiceDetailModel = bundleFrmMessage.getParcelable("invoicedetail");
                    Log.d(logTag, "invoiceDetailModel: " + invoiceDetailModel);
                    showAwbDetails(awbModel);
                    llInvoiceDetails.setVisibility(View.VISIBLE);
                    txtInvoiceStatusSucc.setVisibility(View.GONE);
                    txtInvoiceStatusError.setVisibility(View.GONE);
                    txtStatusCount.setVisibility(View.GONE);
                    retnMSg = bundleFrmMessage.getString("retnMSg");
                    isInvoice = bundleFrmMessage.getBoolean("isInvoice");
                    llAwbDetails.setVisibility(View.VISIBLE);
                    if (isInvoice)
                    {
                        llEBNInvoices.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        llEBNInvoices.setVisibility(View.GONE);
                    }
                    DialogHelper.showSnackbar(getContext(), getContext().getString(R.string.error), retnMSg, null, null, null, true, false);
                    break;
                // Handles an invoice-scan result. It expects an invoice model whose scanned status
                // and status are non-null, because equals is called on both.
                case 30:
                    awbModel = bundleFrmMessage.getParcelable("awb_details");
                    invoiceDetailModel = bundleFrmMessage.getParcelable("invoicedetail");
                    Log.d(logTag, "invoiceDetailModel: " + awbModel);
                    // Matches Scanned exactly, with case counting. On a match, the details and
                    // entry are hidden and the status goes into the success text; any other value
                    // goes into the error text, and the details and entry are shown again.
                    if (invoiceDetailModel.getScannedStatus().equals("Scanned"))
                    {
                        llAwbDetails.setVisibility(View.GONE);
                        isInvoice = false;
                        txtInvoicelable.setVisibility(View.VISIBLE);
                        llAwbDetails.setVisibility(View.GONE);
                        txtInvoiceStatusSucc.setVisibility(View.VISIBLE);
                        txtInvoiceStatusError.setVisibility(View.GONE);
                        txtInvoiceStatusSucc.setText(invoiceDetailModel.getScannedStatus());
                        llEBNInvoices.setVisibility(View.GONE);
                        // The count shown depends on the status. Status Match with a total of 5
                        // gives "Scanned Result-Match-5". Excess shows the excess count with
                        // spaces around the dash, e.g. "Scanned Result-Excess - 2". Any other
                        // status shows the short count.
                        if (invoiceDetailModel.getStatus().equals("Match"))
                        {
                            txtStatusCount.setVisibility(View.VISIBLE);
                            txtStatusCount.setText("Scanned Result-" + invoiceDetailModel.getStatus() + "-" + invoiceDetailModel.getTotalinvoicesInPhysical());
                        }
                        else if (invoiceDetailModel.getStatus().equals("Excess"))
                        {
                            txtStatusCount.setVisibility(View.VISIBLE);
                            txtStatusCount.setText("Scanned Result-" + invoiceDetailModel.getStatus() + " - " + invoiceDetailModel.getExcessCount());
                        }
                        else
                        {
                            txtStatusCount.setVisibility(View.VISIBLE);
                            txtStatusCount.setText("Scanned Result-" + invoiceDetailModel.getStatus() + " - " + invoiceDetailModel.getShortCount());
                        }
                    }
                    else
                    {
                        txtInvoicelable.setVisibility(View.VISIBLE);
                        llAwbDetails.setVisibility(View.VISIBLE);
                        txtInvoiceStatusSucc.setVisibility(View.GONE);
                        txtInvoiceStatusError.setVisibility(View.VISIBLE);
                        txtInvoiceStatusError.setText(invoiceDetailModel.getScannedStatus());
                        llEBNInvoices.setVisibility(View.VISIBLE);
                        txtStatusCount.setVisibility(View.GONE);
                        showAwbDetails(awbModel);
                    }
                    Log.d(logTag, "invoiceDetailModel: " + invoiceDetailModel);
                    retnMSg = bundleFrmMessage.getString("retnMSg");
                    DialogHelper.showSnackbar(getContext(), getContext().getString(R.string.error), retnMSg, null, null, null, false, true);
                    break;
                // Resets the screen: hides the details, the entry section and every status text,
                // clears the invoice count and returns focus to the scan field.
                case 40:
                    llAwbDetails.setVisibility(View.GONE);
                    edtNoOfInvoices.setText("");
                    llEBNInvoices.setVisibility(View.GONE);
                    txtStatusCount.setVisibility(View.GONE);
                    txtInvoiceStatusError.setVisibility(View.GONE);
                    txtInvoicelable.setVisibility(View.GONE);
                    txtInvoiceStatusSucc.setVisibility(View.GONE);
                    retnMSg = bundleFrmMessage.getString("retnMSg");
                    edtScanAwb.requestFocus();
                    DialogHelper.showSnackbar(getContext(), getContext().getString(R.string.error), retnMSg, null, null, null, true, false);
                    break;
                // Hides the details and the entry section and clears the count, but leaves the
                // status texts alone and shows no snackbar.
                case 50:
                    llAwbDetails.setVisibility(View.GONE);
                    edtNoOfInvoices.setText("");
                    llEBNInvoices.setVisibility(View.GONE);
                    break;
                // Only clears the scan field.
                case 60:
                    edtScanAwb.setText("");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_awb, container, false);
    }

    /**
     * Releases the ButterKnife bindings; bound views are null afterwards, so the handler ignores
     * messages reaching it later.
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before the visibility call and setupFragment, because both use the
        // bound view fields.
        unbinder = ButterKnife.bind(this, view);
        // The invoice-count entry starts hidden; only a handler message with isInvoice set shows
        // it.
        llEBNInvoices.setVisibility(View.GONE);
        setupFragment();
        AnalyticsHelper.trackScreen(getContext(), logTag);
    }

    /**
     * On each successful read, sends the scanned value as an Autoscan request; failed reads are
     * ignored.
     */
    public final void setupBarcodeListener()
    {
        edtScanAwb.setBarcodeReadListener(new AutoScanEditText.BarcodeReadListener()
        {
            @Override
            public void onBarcodeRead(final String rawValue, final boolean isReadSuccess)
            {
                if (isReadSuccess)
                {
                    // validateAwbInput checks the field's text rather than rawValue, so an empty
                    // field shows the error dialog even when the barcode carries a value.
                    if (validateAwbInput())
                    {
                        String awbId = AutoScanEditText.normalizeBarcode(rawValue);
                        // The field is cleared before the request is sent, so the next scan starts
                        // with an empty field.
                        edtScanAwb.getText().clear();
                        sendScanRequest(awbId, "Autoscan");
                    }
                }
            }
        });
    }

    /**
     * Builds a request with only batch id, AWB id and action type set, and runs AwbDetailsRequest
     * with this fragment's handler as the reply target. It does nothing when tallyModel is null. A
     * JSONException is only printed, so the user sees no message.
     */
    public final void sendScanRequest(String awbId, String scanType)
    {
        if (tallyModel != null)
        {
            ScanRequestModel scanRequestModel = new ScanRequestModel();
            scanRequestModel.setBatchId(tallyModel.getBatchId());
            scanRequestModel.setAwbId(awbId);
            scanRequestModel.setActionType(scanType);
            ApiRequest awbDetailsRequest = new AwbDetailsRequest(true, getActivity(), handler);

            try
            {
                awbDetailsRequest.execute(scanRequestModel);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Must run before any scan or save click, because sendScanRequest and the save button both
     * read the batch id from tallyModel.
     */
    public final void readArguments()
    {
        if (getArguments() != null)
        {
            tallyModel = getArguments().getParcelable("lanvaRelTallyModel");
        }
    }

    /**
     * Called from onViewCreated after binding. It reads the arguments first, then attaches the
     * scanner and click listeners to the bound views.
     */
    public final void setupFragment()
    {
        readArguments();
        setupClickListeners();
    }

    /**
     * Returns true when the scan field holds any text. TextUtils.isEmpty does not trim, so a field
     * of only spaces passes; empty text shows a single-button dialog and returns false.
     */
    public final boolean validateAwbInput()
    {
        if (TextUtils.isEmpty(edtScanAwb.getText().toString()))
        {
            AlertDialogHelper.showSingleButtonDialog(getActivity(), getString(R.string.error), getString(R.string.pls_enter_awb_no), null, getString(R.string.ok), null);
        }
        else
        {
            return true;
        }
        return false;
    }

    public final void setupClickListeners()
    {
        setupBarcodeListener();
        ivScanManual.setOnClickListener(this);
        txtExpiredAwbCount.setOnClickListener(this);
        txtEwbCount.setOnClickListener(this);
        btnSaveInvoices.setOnClickListener(this);

    }

    /**
     * Shows the AWB number and the sizes of its expired and live lists as underlined text; for
     * example, three expired entries show an underlined 3. Both lists must be non-null, and these
     * counts are the click targets that open the list dialogs.
     */
    public final void showAwbDetails(LanvaRelAWBModel awbModel)
    {
        llAwbDetails.setVisibility(View.VISIBLE);
        txtAwbNo.setText(awbModel.getAwbNo());
        String expiredAwbcount = String.valueOf(awbModel.getExpiredAWBLists().size());
        SpannableString content = new SpannableString(expiredAwbcount);
        content.setSpan(new UnderlineSpan(), 0, expiredAwbcount.length(), 0);
        txtExpiredAwbCount.setText(content);

        String ewbCount = String.valueOf(awbModel.getLiveAWBLists().size());
        content = new SpannableString(ewbCount);
        content.setSpan(new UnderlineSpan(), 0, ewbCount.length(), 0);
        txtEwbCount.setText(content);

    }

    @Override
    public void onClick(final View view)
    {
        // Dispatches on the clicked view's id; the views are the ones registered in
        // setupClickListeners.
        switch (view.getId())
        {
            case R.id.ivScanManual:
                if (validateAwbInput())
                {
                    // Normalizes the typed text the same way as scanned input, clears the field
                    // and sends a Manual request. It then shows the number at once, and the save
                    // button later reads the AWB id from this text.
                    String awbNo = AutoScanEditText.normalizeBarcode(edtScanAwb.getText().toString());
                    edtScanAwb.getText().clear();
                    sendScanRequest(awbNo, "Manual");
                    txtAwbNo.setText(awbNo);
                }
                break;
            case R.id.txt_expired_awb_count:
                // Needs awbModel from an earlier handler message, and opens the dialog only when
                // the list is non-empty. This branch adds an int entry under the key "1" to the
                // bundle; the live-list branch below leaves that entry out.
                if (awbModel.getExpiredAWBLists().size() > 0)
                {
                    EwbListDialogFragment dailogFragment = new EwbListDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("1", 1);
                    bundle.putParcelable("lanvaRelAWBModel", awbModel);
                    dailogFragment.setArguments(bundle);
                    dailogFragment.show(getActivity().getSupportFragmentManager(), "EwbListDialogFragment");
                }
                break;
            case R.id.txt_ewb_count:
                if (awbModel.getLiveAWBLists().size() > 0)
                {
                    EwbListDialogFragment dailogFragment = new EwbListDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("lanvaRelAWBModel", awbModel);
                    dailogFragment.setArguments(bundle);
                    dailogFragment.show(getActivity().getSupportFragmentManager(), "EwbListDialogFragment");
                }
                break;
            case R.id.btn_save:
                // Sends a count only while the entry section is visible, which happens after a
                // message sets isInvoice; otherwise the click does nothing.
                if (llEBNInvoices.getVisibility() == View.VISIBLE)
                {
                    if (TextUtils.isEmpty(edtNoOfInvoices.getText().toString()))
                    {
                        DialogHelper.showSnackbar(getContext(), getContext().getString(R.string.error), "please enter no of invoices", null, null, null, false, true);
                    }
                    else
                    {
                        // Takes the AWB id from the displayed number, the batch from tallyModel
                        // and the count as the raw typed string with no numeric check.
                        // ScanInvoiceRequest reports its result through the same handler.
                        NoofInvoicesModel noofInvoicesModel = new NoofInvoicesModel();
                        noofInvoicesModel.setAwbId(txtAwbNo.getText().toString());
                        noofInvoicesModel.setBatchId(tallyModel.getBatchId());
                        noofInvoicesModel.setInvoiceNo(edtNoOfInvoices.getText().toString());
                        ApiRequest scanInvoiceRequest = new ScanInvoiceRequest(true, getActivity(), handler);

                        try
                        {
                            scanInvoiceRequest.execute(noofInvoicesModel);
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            default:
                break;
        }

    }
}
