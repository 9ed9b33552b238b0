package app.cargo.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cargo.adapter.InvoiceAdapter;
import app.cargo.adapter.InvoiceLessValueAdapter;
import app.cargo.adapter.IrnAdapter;
import app.cargo.common.ValidationUtils;
import app.listener.CashFormListener;
import app.listener.FormListener;
import app.listener.PaymentListener;
import app.model.IrnDetails;
import app.model.TripSummaryModel;
import app.cargo.request.CargoAwbShippingDetailsRequest;
import app.cargo.request.CheckValidIrnRequest;
import app.cargo.request.EwbVerifyRequest;
import app.cargo.request.SaveEwbRequest;
import cargo.upload.FeedbackUtils;
import app.talberen.ui.BaseFragment;
import app.helpers.AnalyticsHelper;
import app.helpers.DialogHelper;
import app.helpers.FragmentHelper;
import app.helpers.NetworkUtils;
import app.network.ApiRequest;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.models.CargoAwbShipmentDataMainModel;
import com.selterix.unified_new_arch.cargo.models.CargoAwbShipmentDataModel;
import com.selterix.unified_new_arch.cargo.models.CargoAwbShipmentInvoiceGreaterValueModel;
import com.selterix.unified_new_arch.cargo.models.CargoAwbShipmentInvoiceLessValueModel;
import com.selterix.unified_new_arch.cargo.models.CargoAwbShipmentInvoiceModel;
import com.selterix.unified_new_arch.cargo.models.CargoIRNDataModel;
import com.selterix.unified_new_arch.cargo.models.CargoIRNModel;
import com.selterix.unified_new_arch.cargo.models.CargoPickupChildModel;
import com.selterix.unified_new_arch.cargo.models.EwbInvoiceDataModel;
import com.selterix.unified_new_arch.cargo.models.EwbInvoiceLessValueDataModel;
import com.selterix.unified_new_arch.cargo.models.GenerateMPSModel;
import com.selterix.unified_new_arch.cargo.models.GenerateMpsInvoiceModel;
import com.selterix.unified_new_arch.cargo.models.QccheckInvoiceDetailModel;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * The fragment is its own click listener for the pin icons and buttons, and is handed to each row
 * adapter as the listener for row actions, so all EWB and IRN callbacks below land here.
 */
public class MpsDetailFragment extends BaseFragment implements View.OnClickListener, CashFormListener, FormListener, PaymentListener {

    /**
     * Used as the analytics screen name in onCreateView and as the log tag.
     */
    public static final String TAG = MpsDetailFragment.class.getSimpleName();
    public View rootView;
    public TextView awbNoText;
    public EditText totalInvoiceEdit;
    public RecyclerView greaterInvoiceRecycler;
    public LinearLayout greaterInvoiceLayout;
    public LinearLayout lessInvoiceLayout;
    public RecyclerView lessInvoiceRecycler;
    /**
     * Recreated by populateGreaterInvoices whenever it builds greaterInvoiceList; the handler,
     * onActivityResult and onCashError call updateItem and removeItem on it with greaterPosition,
     * so it stays null until the first greater-value population.
     */
    public InvoiceAdapter invoice_adppter;
    public InvoiceLessValueAdapter lessInvoiceAdapter;

    /**
     * Passed as the invoice list of the detail model that openInvoiceDetail builds.
     */
    public ArrayList<GenerateMpsInvoiceModel> generateMpsInvoiceArrayList = new ArrayList<>();
    public EditText goodCondMpsEdit;
    public EditText damagedMpsEdit;
    public ImageView pinTotalMpsIcon,
            pinGoodCondIcon,
            pinDamagedIcon,
            pinTotalInvoiceIcon,
            pinInvoiceValueIcon,
            pinInvoiceValueLessIcon;
    public Button generateMpsButton;
    /**
     * Per-invoice entries of the last details reply; each entry carries its own less-value,
     * greater-value and IRN lists, which the handler flattens into the three lists below.
     */
    public ArrayList<CargoAwbShipmentInvoiceModel> awbInvoiceList;

    /**
     * Less-value entries from all invoice entries in one list; populateLessInvoices builds rows
     * from it, and case 3 of the handler appends a confirmed entry or removes one by position.
     */
    public ArrayList<CargoAwbShipmentInvoiceLessValueModel> awbLessInvoiceList=new ArrayList<>();
    /**
     * Greater-value counterpart of awbLessInvoiceList, read by populateGreaterInvoices and changed
     * by case 3 of the handler.
     */
    public ArrayList<CargoAwbShipmentInvoiceGreaterValueModel> awbInvoiceGreaterList=new ArrayList<>();
    /**
     * Only the first entry is read, in populateFromAwbDetails and validateMpsForm, so those
     * methods need the reply to hold at least one shipment.
     */
    public ArrayList<CargoAwbShipmentDataModel> awbShipmentList;
    public CargoAwbShipmentDataMainModel awbMainData;
    /**
     * IRN entries from all invoice entries; populateIrnList reads it directly, and its size is
     * compared with the total invoice count to decide how many placeholder rows to add.
     */
    public ArrayList<CargoIRNDataModel> IrnDataList=new ArrayList<>();
    /**
     * Set from the isFrom value of handler replies 3 and 6: true applies the reply to the
     * greater-value row at greaterPosition, false to the less-value row at lessPosition.
     */
    public boolean fromFlag;
    /**
     * Position of the greater-value row the current EWB action targets; set by onSlotChanged and
     * the onCash callbacks, and read later when a reply or scan result arrives.
     */
    public int greaterPosition;
    /**
     * One-shot flag: when true, the next count watcher that reaches its rebuild step returns
     * instead and resets it, so a count field updated after a row removal does not rebuild the
     * removed row.
     */
    public boolean isShown;
    /**
     * EWB text of the row last acted on; case 3 of the handler writes it into the confirmed row's
     * remarks, and a scan with code 11 or 22 overwrites it.
     */
    public String ewbNumber;
    public EwbInvoiceDataModel editInvoice;
    public EwbInvoiceLessValueDataModel lessInvoice;
    public CargoIRNModel editIrn;
    /**
     * Position of the less-value row the current EWB action targets; set by onProgress and the
     * onAction callbacks.
     */
    public int lessPosition;
    /**
     * Compared case-insensitively with "Delete" in case 3 to choose between reloading the details
     * and changing the AWB entry lists locally.
     */
    public String isDelete;
    /**
     * Position of the IRN row the current IRN action targets; set by the payment callbacks and
     * read by handler cases 7, 8 and 9 and by IRN scans.
     */
    public int irnPosition;
    public String irnNumber;
    public IrnAdapter irnAdapter;
    /**
     * Pickup read from the childValues argument; its AWB number goes into every request here, and
     * its client id into the EWB and IRN checks.
     */
    public CargoPickupChildModel pickupChild;
    /**
     * Holds the text of the last reply message shown in a snackbar.
     */
    public String errorMessage;

    public LinearLayout irnLayout;
    /**
     * Placeholder rows that populateLessInvoices adds when the entered count exceeds the known
     * entries; each is handed lessInvoiceRows as its items.
     */
    public ArrayList<EwbInvoiceLessValueDataModel> lessInvoiceGroup;
    /**
     * Backing list for lessInvoiceAdapter: the mapped rows followed by the placeholders, and the
     * list that lessPosition indexes.
     */
    public ArrayList<EwbInvoiceLessValueDataModel> lessInvoiceList;
    /**
     * Greater-value placeholders, built the same way as lessInvoiceGroup.
     */
    public ArrayList<EwbInvoiceDataModel> greaterInvoiceGroups;
    /**
     * Backing list for invoice_adppter: mapped rows first, then placeholders; greaterPosition
     * indexes it.
     */
    public ArrayList<EwbInvoiceDataModel> greaterInvoiceList;
    /**
     * Rows mapped from awbLessInvoiceList during a count-driven rebuild; cleared at the start of
     * each such rebuild.
     */
    public ArrayList<EwbInvoiceLessValueDataModel> lessInvoiceRows;
    /**
     * Rows mapped from awbInvoiceGreaterList during a count-driven rebuild; cleared at the start
     * of each such rebuild.
     */
    public ArrayList<EwbInvoiceDataModel> grearterInvoiceRows;
    public EditText invoiceValueGreaterEdit;
    public  EditText invoiceValueLessEdit;
    /**
     * Built fresh by openInvoiceDetail each time and passed on under the invoiceList key.
     */
    public QccheckInvoiceDetailModel qcInvoiceDetail;
    public ArrayList<CargoIRNModel> irnRows;
    public ArrayList<CargoIRNModel> irnGroup;
    /**
     * Backing list of irnAdapter; IRN replies and scans replace the entry at irnPosition.
     */
    public ArrayList<CargoIRNModel> irnList;
    // request code of the last scan: 11 greater-value EWB, 22 less-value EWB, 33 IRN
    public int pendingCode;
    /**
     * Selection passed with the greater-value callbacks; case 3 stores it as the confirmed row's
     * invoice date and, when not empty, sets the new AWB entry's ebnExempted to "Yes" and its HSN
     * code to this value.
     */
    public String selectedEwbn;
    public Button notPickedButton;
    public EditText totalMpsEdit;

    public MpsDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Only inflates the layout and binds the views; the watchers, the list setup and the details
     * request wait for onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_qe_check_dialog, container, false);
        bindView(rootView);
        AnalyticsHelper.trackScreen(getContext(), TAG);
        return rootView;
    }

    /**
     * Looks up every view once and keeps it in a field; the good-condition and damaged MPS fields
     * start disabled and are only re-enabled by their pin icons in onClick.
     */
    public final void bindView(View rootView) {
        awbNoText = rootView.findViewById(R.id.tv_awb_no);
        TextView txt_ewbn = rootView.findViewById(R.id.txt_ewbn);

        totalMpsEdit = rootView.findViewById(R.id.edt_total_mps);
        goodCondMpsEdit = rootView.findViewById(R.id.edt_mps_good_cond);
        damagedMpsEdit = rootView.findViewById(R.id.edt_mps_damaged);
        totalInvoiceEdit = rootView.findViewById(R.id.edt_total_invoice);

        invoiceValueGreaterEdit = rootView.findViewById(R.id.edt_total_invoice_value);
        invoiceValueLessEdit = rootView.findViewById(R.id.edt_total_invoice_value_less);
        pinTotalMpsIcon = rootView.findViewById(R.id.img_pin_total_mps);
        pinGoodCondIcon = rootView.findViewById(R.id.img_pin_good_cond);
        pinDamagedIcon = rootView.findViewById(R.id.img_pin_damaged_mps);
        pinTotalInvoiceIcon = rootView.findViewById(R.id.img_pin_total_invoice);
        pinInvoiceValueIcon = rootView.findViewById(R.id.img_pin_invoice_value);
        pinInvoiceValueLessIcon = rootView.findViewById(R.id.img_pin_invoice_value_less);

        greaterInvoiceRecycler = rootView.findViewById(R.id.rv_ewbn_invoice_list);
        lessInvoiceRecycler = rootView.findViewById(R.id.rv_ewbn_invoice_list_less);

        notPickedButton = rootView.findViewById(R.id.btn_notpicked);
        generateMpsButton = rootView.findViewById(R.id.btn_generate_mps);


        NestedScrollView scrollViewDelDetailForVP = rootView.findViewById(R.id.scrollViewDelDetailForVP);
        greaterInvoiceLayout = rootView.findViewById(R.id.ll_invoice_greater);
        lessInvoiceLayout = rootView.findViewById(R.id.ll_invoice_less);
        // Each recycler gets its layout manager here, before any adapter is set, since a
        // RecyclerView without one lays out no rows.
        greaterInvoiceRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        lessInvoiceRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        totalMpsEdit.setEnabled(true);
        goodCondMpsEdit.setEnabled(false);
        damagedMpsEdit.setEnabled(false);
        totalInvoiceEdit.setEnabled(true);
        invoiceValueLessEdit.setEnabled(true);
        invoiceValueGreaterEdit.setEnabled(true);

        setClickListeners();
        LinearLayout layoutIrnInvoice = rootView.findViewById(R.id.layout_scan_upload);

        irnRecycler = rootView.findViewById(R.id.rv_irn_invoice_list);
        irnRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

         irnLayout = rootView.findViewById(R.id.ll_irn_invoice);

    }

    /**
     * Every listener set here is this fragment, so all these clicks are routed to onClick, which
     * switches on the view id.
     */
    public final void setClickListeners() {
        notPickedButton.setOnClickListener(this);
        pinTotalMpsIcon.setOnClickListener(this);
        pinGoodCondIcon.setOnClickListener(this);
        pinDamagedIcon.setOnClickListener(this);
        pinTotalInvoiceIcon.setOnClickListener(this);
        pinInvoiceValueIcon.setOnClickListener(this);
        pinInvoiceValueLessIcon.setOnClickListener(this);
        generateMpsButton.setOnClickListener(this);

    }


    /**
     * Registers one watcher per count field; each parses the integer text with Integer.parseInt,
     * so a value that is not a whole number throws NumberFormatException inside the watcher.
     */
    public final void addTextWatchers() {

        totalInvoiceEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence c, int start, int before, int count) {
                String strCount = c.toString();
            }

            @Override
            public void beforeTextChanged(CharSequence c, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable c) {
                // An empty or zero total leaves the IRN rows as they are; any other value shows
                // the IRN section and rebuilds the IRN rows for that count.
                if(!TextUtils.isEmpty(c)) {
                    int count = Integer.parseInt(totalInvoiceEdit.getText().toString());
                    if (count != 0) {

                        irnLayout.setVisibility(View.VISIBLE);
                        // For a total of 3 with one IRN entry, populateIrnList keeps that entry as
                        // a row and adds two placeholder rows after it; a total below the entry
                        // count leaves the IRN list empty and the section hidden.
                        populateIrnList(IrnDataList, count);

                    }
                }

            }
        });
        // Watches the count of greater-value invoices and rebuilds the greater-value rows when the
        // count fits the total invoice number.
        invoiceValueGreaterEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence c, int start, int before, int count) {
                String strCount = c.toString();
                // Clearing the field hides the greater-value section and drops its rows, while
                // awbInvoiceGreaterList keeps the entries, so entering a count again rebuilds rows
                // from them.
                if(strCount.equalsIgnoreCase("")) {
                    greaterInvoiceLayout.setVisibility(View.GONE);
                    greaterInvoiceList.clear();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence c, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable c) {
                // The total is parsed only when both this field and the total invoice field hold
                // text.
                if(!TextUtils.isEmpty(c) && !TextUtils.isEmpty(totalInvoiceEdit.getText())) {
                    int count = Integer.parseInt(totalInvoiceEdit.getText().toString());
                    String countGreater = String.valueOf(c);

                    int greaterCount = Integer.parseInt(countGreater);
                    // With a total of 4 invoices, entering 5 here only shows the error; the
                    // existing rows stay as they were.
                    if(greaterCount>count) {
                        FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), "Invoices of value >= INR 50,000 can not be more than total no of invoices", null, null, null, false, true);


                    }else {
                        // When the less-value section is showing, the two counts together may not
                        // exceed the total: with a total of 5 and 3 less-value invoices, a greater
                        // count of 3 fails because 5 - 3 = 2, while 2 passes.
                        if(lessInvoiceLayout.getVisibility()==View.VISIBLE) {
                            int count1 = Integer.parseInt(
                                    invoiceValueLessEdit.getText().toString()
                            );
                            if (count - count1 < greaterCount) {
                                FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), "please enter correct MPS count", null, null, null, false, true);

                            } else {
                                greaterInvoiceLayout.setVisibility(View.VISIBLE);
                                // A set flag means this change came from a row removal that
                                // already updated the list, so the rebuild is skipped once and the
                                // flag reset; the section is still made visible first.
                                if(isShown) {
                                    isShown=false;
                                    return;
                                }
                                // Rebuilds from awbInvoiceGreaterList, not from the rows on
                                // screen, so rows edited in place since the last rebuild are
                                // replaced by the AWB entries plus empty placeholders.
                                populateGreaterInvoices(awbInvoiceGreaterList,greaterCount);

                            }
                        }
                        else {
                            greaterInvoiceLayout.setVisibility(View.VISIBLE);
                            if(isShown) {
                                isShown=false;
                                return;
                            }
                            populateGreaterInvoices(awbInvoiceGreaterList,greaterCount);
                        }


                    }
                }

            }
        });

        // Same rules as the greater-value watcher with the two sections swapped, rebuilding the
        // less-value rows from awbLessInvoiceList.
        invoiceValueLessEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence c, int start, int before, int count) {
                String strCount = c.toString();
                // Clearing the field hides the less-value section and drops its rows;
                // awbLessInvoiceList keeps the entries.
                if(strCount.equalsIgnoreCase("")) {
                    lessInvoiceLayout.setVisibility(View.GONE);
                    lessInvoiceList.clear();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence c, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable c) {
                if(!TextUtils.isEmpty(c) && !TextUtils.isEmpty(totalInvoiceEdit.getText())) {
                    int count = Integer.parseInt(totalInvoiceEdit.getText().toString());
                    int countLess = Integer.parseInt(
                                    String.valueOf(c)
                            );
                    if (countLess>count) {
                        FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), "Invoices of value < INR 50,000 can not be more than total no of invoices\n", null, null, null, false, true);


                    }else {
                        if(greaterInvoiceLayout.getVisibility()==View.VISIBLE) {
                            int count1 = Integer.parseInt(
                                    invoiceValueGreaterEdit.getText().toString()
                            );
                            // With a total of 5 and 4 greater-value invoices showing, a less-value
                            // count of 2 fails because 5 - 4 = 1, while 1 passes.
                            if (count - count1 < countLess) {
                                FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), "please enter correct MPS count", null, null, null, false, true);

                            } else {
                                lessInvoiceLayout.setVisibility(View.VISIBLE);
                                if (isShown) {
                                    isShown = false;
                                    return;
                                }
                                // Uses the shared isShown flag, so a removal in either section is
                                // consumed by whichever watcher reaches this step first.
                                populateLessInvoices(awbLessInvoiceList, countLess);

                            }
                        }
                        else {
                            lessInvoiceLayout.setVisibility(View.VISIBLE);
                            if(isShown) {
                                isShown=false;
                                return;
                            }
                            populateLessInvoices(awbLessInvoiceList, countLess);
                        }


                    }
                }

            }
        });

    }
    /**
     * The watchers are added before the lists are created; nothing in between changes a field's
     * text, so no watcher runs against a missing list.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addTextWatchers();
        grearterInvoiceRows=new ArrayList<>();
        lessInvoiceGroup=new ArrayList<>();
        lessInvoiceRows=new ArrayList<>();
        lessInvoiceList=new ArrayList<>();

        greaterInvoiceGroups=new ArrayList<>();
        greaterInvoiceList=new ArrayList<>();

        irnGroup = new ArrayList<>();
        irnRows = new ArrayList<>();
        irnList = new ArrayList<>();
        // Without arguments no pickup is set and no request is sent; the callbacks and generateMps
        // read pickupChild, so they need this branch to have run.
        if (getArguments() != null) {
            pickupChild = getArguments().getParcelable("childValues");
            awbNoText.setText(pickupChild.getAwbNo());
            requestMpsDetails();

        }

    }

    /**
     * Requests the shipment details by AWB number; resultHandler reads them from message 1 under
     * awb_detail_list. A JSONException while sending is only printed, so no details load. Case 3
     * of the handler also calls this after a Delete reply to reload everything.
     */
    public final void requestMpsDetails() {
        GenerateMPSModel generateMPSModel = new GenerateMPSModel();
        generateMPSModel.setMpsNumber(pickupChild.getAwbNo());
        ApiRequest apiRequest = new CargoAwbShippingDetailsRequest(true, getContext(), resultHandler);
        try {
            apiRequest.execute(generateMPSModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Receives the replies of every request this fragment sends; msg.what picks the reply type and
     * the data Bundle carries its values. Cases 3, 6, 7, 8 and 9 act on the row at the position a
     * callback stored before its request, so a second action started before the reply changes
     * which row gets updated.
     */
    public Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();

            switch (msg.what) {
                case 1:
                    awbMainData = data.getParcelable("awb_detail_list");
                    awbShipmentList = awbMainData.getShipmentDataList();
                    awbInvoiceList = awbMainData.getInvoiceList();

                    // The three lists are cleared before refilling so that a reload after a Delete
                    // reply replaces the entries instead of adding them twice.
                    awbLessInvoiceList.clear();
                    awbInvoiceGreaterList.clear();
                    IrnDataList.clear();
                    if(awbInvoiceList!=null) {
                        // Each pass appends, so the less-value lists of all invoice entries are
                        // kept.
                        for(int i=0;i<awbInvoiceList.size();i++) {
                            // The entries are copied into the field's own list.
                            if (awbInvoiceList.get(i).getLessValueInvoices() != null) {
                                awbLessInvoiceList.addAll(awbInvoiceList.get(i).getLessValueInvoices());
                            }

                        }
                        for(int i=0;i<awbInvoiceList.size();i++) {
                            if (awbInvoiceList.get(i).getGreaterValueInvoices() != null) {
                                awbInvoiceGreaterList.addAll(awbInvoiceList.get(i).getGreaterValueInvoices());
                            }

                        }
                        for(int i=0;i<awbInvoiceList.size();i++) {
                            // This appends to the list cleared above.
                            IrnDataList.addAll(awbInvoiceList.get(i).getIrnData());
                            Log.d(TAG, "handleMessage: "+IrnDataList.size());

                        }
                    }

                    // Runs after the three lists are filled because it sizes the count fields from
                    // them.
                    populateFromAwbDetails();

                    break;
                // Failure reply: only the message is shown and no list changes.
                case 2:
                    errorMessage = data.getString("errorMessage");
                    FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), errorMessage, null, null, null, false, true);
                    break;
                // Shows the returned message and then moves on to the invoice detail screen.
                case 4:
                    errorMessage = data.getString("retnMSg");
                    FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), errorMessage, null, null, null, true, false);
                    openInvoiceDetail();
                    break;
                case 5:
                    errorMessage = data.getString("retnMSg");
                    FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), errorMessage, null, null, null, false, true);
                    break;
                // Clears the targeted row by replacing it with a new model whose remarks are
                // empty, in both the list and the adapter, using the same stored position for
                // each.
                case 6:
                    fromFlag = data.getBoolean("isFrom");
                    errorMessage = data.getString("message");

                    if(fromFlag) {
                        editInvoice=new EwbInvoiceDataModel();
                        editInvoice.setRemarks("");
                        greaterInvoiceList.set(greaterPosition,editInvoice);
                        invoice_adppter.updateItem(greaterPosition,editInvoice);

                        FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), errorMessage, null, null, null, false, true);
                    }else {
                        lessInvoice = new EwbInvoiceLessValueDataModel();
                        lessInvoice.setRemarks("");
                        lessInvoiceList.set(lessPosition, lessInvoice);
                        lessInvoiceAdapter.updateItem(lessPosition, lessInvoice);
                        FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), errorMessage, null, null, null, false, true);

                    }
                    break;
                // isCancel removes the targeted row; otherwise the row is replaced by a confirmed,
                // self-declared model with ewbNumber as remarks, one item and the printed flag
                // set.
                case 3:
                    fromFlag = data.getBoolean("isFrom");
                    isShown = data.getBoolean("isCancel");
                    isDelete = data.getString("isDelete");

                    if(fromFlag) {
                        if (isShown) {
                            greaterInvoiceList.remove(greaterPosition);
                            invoice_adppter.removeItem(greaterPosition);
                            // setText runs the greater-value watcher; isShown, just taken from
                            // isCancel, makes that watcher skip one rebuild so the removal is
                            // kept.
                            invoiceValueGreaterEdit.setText(String.valueOf(greaterInvoiceList.size()));
                            // Rows mapped from awbInvoiceGreaterList come first and in its order,
                            // so the same index names the matching AWB entry to drop.
                            if (isDelete.equalsIgnoreCase("Delete")) {
                                awbInvoiceGreaterList.remove(greaterPosition);
                            }
                            if (greaterInvoiceList.size() == 0) {
                                greaterInvoiceLayout.setVisibility(View.GONE);
                            }
                        } else {
                            editInvoice = new EwbInvoiceDataModel();
                            editInvoice.setIsSelfDeclared(true);
                            editInvoice.setIsConfirmed(true);
                            editInvoice.setRemarks(ewbNumber);
                            editInvoice.setInvoiceDate(selectedEwbn);
                            editInvoice.setTotalItems(1);
                            greaterInvoiceList.set(greaterPosition, editInvoice);
                            greaterInvoiceList.get(greaterPosition).setIsPrinted(true);
                            invoice_adppter.updateItem(greaterPosition,editInvoice);

                            if (isDelete.equalsIgnoreCase("Delete")) {
                                // A Delete reply reloads all details from the server instead of
                                // adding a local AWB entry.
                                requestMpsDetails();
                            } else {
                                // The confirmed number is appended to awbInvoiceGreaterList with
                                // an item count of 1, so a later rebuild maps it back as a printed
                                // row with this number as remarks.
                                CargoAwbShipmentInvoiceGreaterValueModel invoice = new CargoAwbShipmentInvoiceGreaterValueModel();
                                if (!selectedEwbn.equalsIgnoreCase("")) {
                                    invoice.setEbnExempted("Yes");
                                    invoice.setHsnCode(selectedEwbn);

                                }
                                invoice.setEwayBillNumber(editInvoice.getRemarks());
                                invoice.setItemCount(1);
                                awbInvoiceGreaterList.add(invoice);
                            }
                        }
                    }else {

                        // Less-value counterpart of the removal above: the row leaves the list and
                        // adapter, the count field is updated with isShown set, and a Delete reply
                        // also drops the AWB entry at the same index.
                        if (isShown) {
                            lessInvoiceList.remove(lessPosition);
                            lessInvoiceAdapter.removeItem(lessPosition);
                            invoiceValueLessEdit.setText(String.valueOf(lessInvoiceList.size()));
                            if (lessInvoiceList.size() == 0) {
                                lessInvoiceLayout.setVisibility(View.GONE);

                            }
                            if (isDelete.equalsIgnoreCase("Delete")) {
                                awbLessInvoiceList.remove(lessPosition);
                            }
                        } else {
                            // Less-value counterpart of the confirmed row above; no selection is
                            // stored, since the less-value callbacks send none.
                            lessInvoice = new EwbInvoiceLessValueDataModel();
                            lessInvoice.setIsSelfDeclared(true);
                            lessInvoice.setIsConfirmed(true);
                            lessInvoice.setRemarks(ewbNumber);
                            lessInvoice.setTotalItems(1);
                            lessInvoiceList.set(lessPosition, lessInvoice);

                            lessInvoiceList.get(lessPosition).setIsPrinted(true);


                            lessInvoiceAdapter.updateItem(lessPosition,lessInvoice);

                            if (isDelete.equalsIgnoreCase("Delete")) {

                                requestMpsDetails();
                            } else {
                                // The appended entry has quantity 1, which populateLessInvoices
                                // maps to a printed row.
                                CargoAwbShipmentInvoiceLessValueModel invoice = new CargoAwbShipmentInvoiceLessValueModel();
                                invoice.setEwaybillNumber(lessInvoice.getRemarks());
                                invoice.setQuantity(1);
                                awbLessInvoiceList.add(invoice);
                            }

                        }

                    }
                    break;
                // Marks the IRN row at irnPosition valid with the IRN from the reply and status 1,
                // the status that populateIrnList treats as enabled.
                case 7:
                    errorMessage = data.getString("retnMSg");

                    editIrn = new CargoIRNModel();
                    irnNumber = data.getString("irn");
                    editIrn.setCancelled(true);
                    editIrn.setValid(true);
                    editIrn.setIrn(irnNumber);
                    editIrn.setStatus(1);
                    irnList.set(irnPosition, editIrn);
                    irnAdapter.updateItem(irnPosition, editIrn);

                    FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), errorMessage, null, null, null, true, false);

                    break;
                // Replaces the IRN row with a model whose IRN is empty, then shows the message.
                case 8:
                    errorMessage = data.getString("retnMSg");

                    editIrn = new CargoIRNModel();
                    editIrn.setIrn("");
                    irnList.set(irnPosition, editIrn);
                    irnAdapter.updateItem(irnPosition, editIrn);

                    FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), errorMessage, null, null, null, false, true);

                    break;
                // Replaces the IRN row with a model that is neither valid nor cancelled, has an
                // empty IRN and status 2.
                case 9:
                    errorMessage = data.getString("retnMSg");
                    CargoIRNModel comp_irn=new CargoIRNModel();
                    comp_irn.setCancelled(false);
                    comp_irn.setValid(false);
                    comp_irn.setIrn("");
                    comp_irn.setStatus(2);
                    irnList.set(irnPosition, comp_irn);
                    irnAdapter.updateItem(irnPosition, comp_irn);
                    if(irnList.size()==0) {
                        irnLayout.setVisibility(View.GONE);
                    }

                    FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), errorMessage, null, null, null, true, false);
                    break;
            }
        }
    };
    /**
     * Fills the fields from the first shipment entry and shows every known entry as a row. Each
     * setText also runs that field's watcher, so rows may already be built there; the explicit
     * calls with count 0 then rebuild both invoice lists from the full entry lists.
     */
    public final void populateFromAwbDetails() {
        totalMpsEdit.setText(String.valueOf(awbShipmentList.get(0).getPackageCount()));
        goodCondMpsEdit.setText(String.valueOf(awbShipmentList.get(0).getPackageCount()));
        damagedMpsEdit.setText(String.valueOf(awbShipmentList.get(0).getWeight()));
        // The total-invoice field takes the first shipment's getConsigneeName value; the watcher
        // and the IRN call below parse this text as an int.
        totalInvoiceEdit.setText(awbShipmentList.get(0).getConsigneeName());
        if(awbLessInvoiceList!=null) {
            invoiceValueLessEdit.setText(String.valueOf(awbLessInvoiceList.size()));

            populateLessInvoices(awbLessInvoiceList,0);
        }
        if(awbInvoiceGreaterList!=null) {
            invoiceValueGreaterEdit.setText(String.valueOf(awbInvoiceGreaterList.size()));

            populateGreaterInvoices(awbInvoiceGreaterList,0);
        }
        // IRN rows are rebuilt here only when IRN data exists; the count is the total invoice
        // number, so when it exceeds the IRN entries the missing ones become placeholder rows.
        if(!IrnDataList.isEmpty()) {
            populateIrnList(IrnDataList,Integer.parseInt(totalInvoiceEdit.getText().toString()));
        }


    }

    /**
     * Builds lessInvoiceList from the AWB entries. A count of 0, or one equal to the number of
     * entries, maps each entry to one row; a larger count maps the entries and adds count minus
     * size placeholders after them; a smaller non-zero count leaves the list empty and the section
     * hidden. The adapter is recreated at the end in every case.
     */
    public final void populateLessInvoices(ArrayList<CargoAwbShipmentInvoiceLessValueModel> invoicesLessValueListItems, int count) {
        if (count != 0) {
            if (count != invoicesLessValueListItems.size()) {
                lessInvoiceRows.clear();
                lessInvoiceGroup.clear();
                lessInvoiceList.clear();
                lessInvoiceRecycler.setAdapter(null);
                lessInvoiceLayout.setVisibility(View.GONE);
                // With 2 entries and a count of 5 the loop runs 3 times: the first pass maps both
                // entries into lessInvoiceRows and each pass adds one placeholder, giving 2 mapped
                // rows followed by 3 placeholders.
                if (count > invoicesLessValueListItems.size()) {
                    // the first pass also copies the existing invoices, the rest are empty entries
                    for (int i = 0; i < count - invoicesLessValueListItems.size(); i++) {
                        lessInvoiceLayout.setVisibility(View.VISIBLE);
                        EwbInvoiceLessValueDataModel invoiceData = new EwbInvoiceLessValueDataModel();
                        invoiceData.setIsTaxable(true);
                        invoiceData.setIsPrinted(false);
                        if (i == 0) {
                            for (int k = i; k < invoicesLessValueListItems.size(); k++) {
                                lessInvoiceLayout.setVisibility(View.VISIBLE);
                                EwbInvoiceLessValueDataModel inItemListItem = new EwbInvoiceLessValueDataModel();
                                inItemListItem.setIsTaxable(true);
                                inItemListItem.setIsPrinted(false);
                                // Each target setter takes a differently named source value: the
                                // invoice date from getExemptedHsn, the EWB number from
                                // getInvoiceNumber, the quantity from getInvoiceValue, the HSN
                                // code from getEbnExempted and the remarks from getEwaybillNumber;
                                // all three branches use this same mapping.
                                inItemListItem.setInvoiceDate(invoicesLessValueListItems.get(k).getExemptedHsn());
                                inItemListItem.setEwbNumber(invoicesLessValueListItems.get(k).getInvoiceNumber());
                                inItemListItem.setQuantity(invoicesLessValueListItems.get(k).getInvoiceValue());

                                inItemListItem.setHsnCode(invoicesLessValueListItems.get(k).getEbnExempted());
                                inItemListItem.setRemarks(invoicesLessValueListItems.get(k).getEwaybillNumber());
                                inItemListItem.setTotalItems(invoicesLessValueListItems.get(k).getQuantity());
                                // A quantity of exactly 1 marks the row printed; case 3 of the
                                // handler appends confirmed entries with quantity 1, so they come
                                // back printed after a rebuild.
                                if (invoicesLessValueListItems.get(k).getQuantity() == 1) {
                                    inItemListItem.setIsPrinted(true);


                                }

                                lessInvoiceRows.add(inItemListItem);

                            }
                        }
                        // Only placeholders are flagged as returns; mapped rows leave that flag
                        // unset. Each placeholder is handed lessInvoiceRows, the list holding the
                        // mapped rows.
                        invoiceData.setIsReturn(true);
                        invoiceData.setItems(lessInvoiceRows);
                        lessInvoiceGroup.add(invoiceData);
                    }
                    // Mapped rows come first so that their positions match the AWB list, which
                    // case 3 uses when it removes an entry by position.
                    lessInvoiceList.addAll(lessInvoiceRows);
                    lessInvoiceList.addAll(lessInvoiceGroup);
                }

            } else {
                // A count equal to the entry count gives one row per entry, the same result as the
                // count-0 branch.
                lessInvoiceList.clear();
                lessInvoiceRecycler.setAdapter(null);
                lessInvoiceLayout.setVisibility(View.GONE);
                for (int i = 0; i < invoicesLessValueListItems.size(); i++) {
                    lessInvoiceLayout.setVisibility(View.VISIBLE);
                    EwbInvoiceLessValueDataModel invoiceData = new EwbInvoiceLessValueDataModel();
                    invoiceData.setIsTaxable(true);
                    invoiceData.setIsPrinted(false);
                    invoiceData.setInvoiceDate(invoicesLessValueListItems.get(i).getExemptedHsn());
                    invoiceData.setEwbNumber(invoicesLessValueListItems.get(i).getInvoiceNumber());
                    invoiceData.setQuantity(invoicesLessValueListItems.get(i).getInvoiceValue());

                    invoiceData.setHsnCode(invoicesLessValueListItems.get(i).getEbnExempted());
                    invoiceData.setRemarks(invoicesLessValueListItems.get(i).getEwaybillNumber());
                    invoiceData.setTotalItems(invoicesLessValueListItems.get(i).getQuantity());
                    if (invoicesLessValueListItems.get(i).getQuantity() == 1) {
                        invoiceData.setIsPrinted(true);


                    }

                    lessInvoiceList.add(invoiceData);

                }

            }
        } else {
            // Count 0, passed by populateFromAwbDetails, means show exactly the known entries with
            // no placeholders.
            lessInvoiceList.clear();
            lessInvoiceRecycler.setAdapter(null);
            lessInvoiceLayout.setVisibility(View.GONE);
            for (int i = 0; i < invoicesLessValueListItems.size(); i++) {
                lessInvoiceLayout.setVisibility(View.VISIBLE);
                EwbInvoiceLessValueDataModel invoiceData = new EwbInvoiceLessValueDataModel();
                invoiceData.setIsTaxable(true);
                invoiceData.setIsPrinted(false);
                invoiceData.setInvoiceDate(invoicesLessValueListItems.get(i).getExemptedHsn());
                invoiceData.setEwbNumber(invoicesLessValueListItems.get(i).getInvoiceNumber());
                invoiceData.setQuantity(invoicesLessValueListItems.get(i).getInvoiceValue());

                invoiceData.setHsnCode(invoicesLessValueListItems.get(i).getEbnExempted());
                invoiceData.setRemarks(invoicesLessValueListItems.get(i).getEwaybillNumber());
                invoiceData.setTotalItems(invoicesLessValueListItems.get(i).getQuantity());
                if (invoicesLessValueListItems.get(i).getQuantity() == 1) {
                    invoiceData.setIsPrinted(true);


                }

                lessInvoiceList.add(invoiceData);

            }
        }
        // The adapter is recreated even when the rebuilt list is empty, so lessInvoiceAdapter is
        // set after any call and the less-value callbacks and handler can update it by
        // lessPosition.
        lessInvoiceAdapter = new InvoiceLessValueAdapter(getContext(), lessInvoiceList, this, lessInvoiceRecycler);
        lessInvoiceRecycler.setAdapter(lessInvoiceAdapter);
    }

    /**
     * Same branching as populateLessInvoices for the greater-value rows, with the item count in
     * place of the quantity. When a non-zero count is below the number of entries, the list is
     * left empty and the section hidden.
     */
    public final void populateGreaterInvoices(ArrayList<CargoAwbShipmentInvoiceGreaterValueModel> invoicesGreaterValueListItems, int count) {
        if (count != 0) {
            if (count != invoicesGreaterValueListItems.size()) {
                greaterInvoiceGroups.clear();
                greaterInvoiceList.clear();
                grearterInvoiceRows.clear();
                greaterInvoiceRecycler.setAdapter(null);
                greaterInvoiceLayout.setVisibility(View.GONE);
                // With 1 entry and a count of 3 the loop runs twice: the first pass maps the
                // entry, giving 1 mapped row followed by 2 placeholders.
                if (count > invoicesGreaterValueListItems.size()) {
                    // the first pass also copies the existing invoices, the rest are empty entries
                    for (int k = 0; k < count - invoicesGreaterValueListItems.size(); k++) {
                        greaterInvoiceLayout.setVisibility(View.VISIBLE);
                        EwbInvoiceDataModel greater_item = new EwbInvoiceDataModel();
                        greater_item.setIsTaxable(true);
                        greater_item.setIsPrinted(false);
                        if (k == 0) {
                            for (int l = k; l < invoicesGreaterValueListItems.size(); l++) {
                                greaterInvoiceLayout.setVisibility(View.VISIBLE);
                                EwbInvoiceDataModel inItemListItem = new EwbInvoiceDataModel();
                                inItemListItem.setIsTaxable(true);
                                inItemListItem.setIsPrinted(false);

                                // Here the invoice date comes from getHsnCode and the remarks from
                                // getEwayBillNumber; case 3 appends entries with the confirmed
                                // number in ewayBillNumber and the selection in hsnCode, so those
                                // reappear as remarks and invoice date.
                                inItemListItem.setInvoiceDate(invoicesGreaterValueListItems.get(l).getHsnCode());
                                inItemListItem.setEwbNumber(invoicesGreaterValueListItems.get(l).getInvoiceNumber());
                                inItemListItem.setQuantity(invoicesGreaterValueListItems.get(l).getInvoiceValue());

                                inItemListItem.setHsnCode(invoicesGreaterValueListItems.get(l).getEbnExempted());
                                inItemListItem.setRemarks(invoicesGreaterValueListItems.get(l).getEwayBillNumber());
                                inItemListItem.setTotalItems(invoicesGreaterValueListItems.get(l).getItemCount());
                                // An item count of exactly 1 marks the row printed, matching the
                                // item count of 1 given to entries appended by case 3.
                                if (invoicesGreaterValueListItems.get(l).getItemCount() == 1) {
                                    inItemListItem.setIsPrinted(true);


                                }

                                grearterInvoiceRows.add(inItemListItem);

                            }
                        }
                        greater_item.setIsReturn(true);
                        greater_item.setItems(grearterInvoiceRows);
                        greaterInvoiceGroups.add(greater_item);
                    }
                    greaterInvoiceList.addAll(grearterInvoiceRows);
                    greaterInvoiceList.addAll(greaterInvoiceGroups);
                    invoice_adppter = new InvoiceAdapter(getContext(), greaterInvoiceList, this, greaterInvoiceRecycler);
                    greaterInvoiceRecycler.setAdapter(invoice_adppter);
                }

            } else {
                // A count equal to the entry count maps each entry to one row, as the count-0
                // branch does.
                greaterInvoiceList.clear();
                greaterInvoiceRecycler.setAdapter(null);
                greaterInvoiceLayout.setVisibility(View.GONE);
                for (int k = 0; k < invoicesGreaterValueListItems.size(); k++) {
                    greaterInvoiceLayout.setVisibility(View.VISIBLE);
                    EwbInvoiceDataModel greater_item = new EwbInvoiceDataModel();
                    greater_item.setIsTaxable(true);
                    greater_item.setIsPrinted(false);
                    greater_item.setInvoiceDate(invoicesGreaterValueListItems.get(k).getHsnCode());
                    greater_item.setEwbNumber(invoicesGreaterValueListItems.get(k).getInvoiceNumber());
                    greater_item.setQuantity(invoicesGreaterValueListItems.get(k).getInvoiceValue());

                    greater_item.setHsnCode(invoicesGreaterValueListItems.get(k).getEbnExempted());
                    greater_item.setRemarks(invoicesGreaterValueListItems.get(k).getEwayBillNumber());
                    greater_item.setTotalItems(invoicesGreaterValueListItems.get(k).getItemCount());
                    if (invoicesGreaterValueListItems.get(k).getItemCount() == 1) {
                        greater_item.setIsPrinted(true);


                    }
                    greaterInvoiceList.add(greater_item);

                }
                invoice_adppter = new InvoiceAdapter(getContext(), greaterInvoiceList, this, greaterInvoiceRecycler);
                greaterInvoiceRecycler.setAdapter(invoice_adppter);

            }
        } else {
            // Count 0, passed by populateFromAwbDetails, shows exactly the known entries.
            greaterInvoiceList.clear();
            greaterInvoiceRecycler.setAdapter(null);
            greaterInvoiceLayout.setVisibility(View.GONE);
            for (int k = 0; k < invoicesGreaterValueListItems.size(); k++) {
                greaterInvoiceLayout.setVisibility(View.VISIBLE);
                EwbInvoiceDataModel greater_item = new EwbInvoiceDataModel();
                greater_item.setIsTaxable(true);
                greater_item.setIsPrinted(false);
                greater_item.setInvoiceDate(invoicesGreaterValueListItems.get(k).getHsnCode());
                greater_item.setEwbNumber(invoicesGreaterValueListItems.get(k).getInvoiceNumber());
                greater_item.setQuantity(invoicesGreaterValueListItems.get(k).getInvoiceValue());

                greater_item.setHsnCode(invoicesGreaterValueListItems.get(k).getEbnExempted());
                greater_item.setRemarks(invoicesGreaterValueListItems.get(k).getEwayBillNumber());
                greater_item.setTotalItems(invoicesGreaterValueListItems.get(k).getItemCount());
                if (invoicesGreaterValueListItems.get(k).getItemCount() == 1) {
                    greater_item.setIsPrinted(true);


                }
                greaterInvoiceList.add(greater_item);

            }
            invoice_adppter = new InvoiceAdapter(getContext(), greaterInvoiceList, this, greaterInvoiceRecycler);
            greaterInvoiceRecycler.setAdapter(invoice_adppter);
        }

    }

    /**
     * Only records the greater-value row, its EWB text and the request code; onActivityResult uses
     * them when the result comes back.
     */
    @Override
    public void onSlotChanged(String str, int pos, int code) {
        ewbNumber = str;
        greaterPosition = pos;
        pendingCode=code;
    }
    /**
     * Checks a greater-value row's EWB without asking first. With validate true only the selection
     * must be set, and it is sent as route type with shipment count 1; otherwise the number must
     * be non-empty and the shipment count is 0. In both cases the number goes as client name, the
     * AWB as hub name and the client id as driver name.
     */
    @Override
    public void onCashUpdate(int pos, String ewb, boolean validate, String selected, String date) {

        greaterPosition = pos;
        ewbNumber = ewb;
        selectedEwbn = selected;
        if (!validateEwbnInput(ewb, validate, selected)) return;

        TripSummaryModel tripSummaryModel = new TripSummaryModel();
        if(validate) {
            tripSummaryModel.setShipmentCount(1);
            tripSummaryModel.setRouteType(selected);
        }
        else {
            tripSummaryModel.setClientName(ewb);
            tripSummaryModel.setShipmentCount(0);
        }
        tripSummaryModel.setClientName(ewb);
        tripSummaryModel.setHubName(pickupChild.getAwbNo());
        tripSummaryModel.setDeliveryDate(date);
        tripSummaryModel.setParcelCount(1);
        tripSummaryModel.setDriverName(String.valueOf(pickupChild.getClientId()));
        // The third argument is false in the two callbacks that send without a confirmation dialog
        // and true in the dialog ones; the fourth is true in the callbacks that set
        // greaterPosition and false in those that set lessPosition.
        ApiRequest apiRequest = new EwbVerifyRequest(true, getActivity(), resultHandler, false, true);
        try {
            apiRequest.execute(tripSummaryModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Same check as onCashUpdate, sent only after the user confirms the dialog and with the third
     * request argument true. The position and numbers are stored before the dialog, so the reply
     * finds the row once confirmed.
     */
    @Override
    public void onCashResult(int pos, String ewb, boolean validate, String selected, String date) {
        greaterPosition = pos;
        ewbNumber = ewb;
        selectedEwbn = selected;

        DialogHelper.showSingleButtonDialog(getContext(), getString(R.string.error),
                getString(R.string.msg_cancel_delivery), getString(R.string.txt_yes),
                getString(R.string.no), (dialog, which) -> {
                    if (!validateEwbnInput(ewb, validate, selected)) return;

                    TripSummaryModel tripSummaryModel = new TripSummaryModel();
                    if(validate) {
                        tripSummaryModel.setShipmentCount(1);
                        tripSummaryModel.setRouteType(selected);
                    }
                    else {
                        tripSummaryModel.setClientName(ewb);
                        tripSummaryModel.setShipmentCount(0);
                    }
                    tripSummaryModel.setClientName(ewb);
                    tripSummaryModel.setHubName(pickupChild.getAwbNo());
                    tripSummaryModel.setDeliveryDate(date);
                    tripSummaryModel.setParcelCount(1);
                    tripSummaryModel.setDriverName(String.valueOf(pickupChild.getClientId()));
                    ApiRequest apiRequest = new EwbVerifyRequest(true, getActivity(), resultHandler, true, true);
                    try {
                        apiRequest.execute(tripSummaryModel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
    }
    /**
     * Unlocks a row's input: enables and focuses its text field, shows its button and hides both
     * the tick and the cross icon.
     */
    @Override
    public void onFormBound(int pos, EditText editText, Button button, ImageView tick, ImageView cross) {

        editText.setEnabled(true);
        editText.requestFocus();
        button.setVisibility(View.VISIBLE);

        cross.setVisibility(View.GONE);
        tick.setVisibility(View.GONE);
    }

    /**
     * Does the same as onFormBound for this listener entry point.
     */
    @Override
    public void onFormReady(int pos, EditText editText, Button button, ImageView tick, ImageView cross) {

        editText.setEnabled(true);
        editText.requestFocus();
        button.setVisibility(View.VISIBLE);

        cross.setVisibility(View.GONE);
        tick.setVisibility(View.GONE);
    }
    /**
     * After confirmation, a non-empty number is checked as in onCashResult; an empty one removes
     * the greater-value row locally without any request.
     */
    @Override
    public void onCashError(int pos, String ewb, boolean validate, String selected, String date) {
        greaterPosition = pos;
        selectedEwbn = selected;
        ewbNumber = ewb;
        DialogHelper.showSingleButtonDialog(getContext(), getString(R.string.error),
                getString(R.string.msg_cancel_delivery), getString(R.string.txt_yes),
                getString(R.string.no), (dialog, which) -> {
                    if (!ewb.isEmpty() && !ewb.equalsIgnoreCase("")) {
                        if (!validateEwbnInput(ewb, validate, selected)) return;

                        TripSummaryModel tripSummaryModel = new TripSummaryModel();
                        if(validate) {
                            tripSummaryModel.setShipmentCount(1);
                            tripSummaryModel.setRouteType(selected);


                        }
                        else {
                            // This branch reads the ewbNumber field rather than ewb; the two match
                            // unless another callback changes the field before the dialog is
                            // confirmed.
                            tripSummaryModel.setClientName(ewbNumber);
                            tripSummaryModel.setShipmentCount(0);
                        }
                        tripSummaryModel.setClientName(ewbNumber);
                        tripSummaryModel.setHubName(pickupChild.getAwbNo());
                        tripSummaryModel.setDeliveryDate(date);
                        tripSummaryModel.setParcelCount(1);
                        tripSummaryModel.setDriverName(String.valueOf(pickupChild.getClientId()));

                        ApiRequest apiRequest = new EwbVerifyRequest(true, getActivity(), resultHandler, true, true);
                        try {
                            apiRequest.execute(tripSummaryModel);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        // The row leaves both the list and the adapter; isShown is set before
                        // setText so the greater-value watcher skips its rebuild and the removed
                        // row stays gone. awbInvoiceGreaterList is left unchanged.
                        greaterInvoiceList.remove(pos);
                        EwbInvoiceDataModel invoice = new EwbInvoiceDataModel();

                        invoice.setIsReturn(false);
                        invoice.setRemarks(ewb);
                        isShown = true;
                        invoice_adppter.removeItem(pos);
                        invoiceValueGreaterEdit.setText(String.valueOf(greaterInvoiceList.size()));
                        greaterInvoiceRecycler.setItemViewCacheSize(greaterInvoiceList.size());
                        if (greaterInvoiceList.size() == 0) {
                            greaterInvoiceLayout.setVisibility(View.GONE);
                        }
                    }


                });

    }
    /**
     * Less-value counterpart of onSlotChanged: records lessPosition, the EWB text and the request
     * code for onActivityResult.
     */
    @Override
    public void onProgress(String ewb, int pos, int code) {


        ewbNumber = ewb;
        lessPosition = pos;
        pendingCode=code;

    }
    /**
     * After confirmation, requires a non-empty number and checks it for the less-value row with
     * parcel count 0; unlike the greater-value callbacks, no selection or shipment count is sent.
     */
    @Override
    public void onActionFailure(int pos, String ewb, String date) {
        lessPosition = pos;
        ewbNumber = ewb;
        DialogHelper.showSingleButtonDialog(getContext(), getString(R.string.error),
                getString(R.string.msg_cancel_delivery), getString(R.string.txt_yes),
                getString(R.string.no), (dialog, which) -> {
                    if (!validateEwbnInput(ewb, false, null)) return;

                    TripSummaryModel tripSummaryModel = new TripSummaryModel();
                    tripSummaryModel.setClientName(ewb);
                    tripSummaryModel.setHubName(pickupChild.getAwbNo());
                    tripSummaryModel.setDeliveryDate(date);
                    tripSummaryModel.setParcelCount(0);
                    tripSummaryModel.setDriverName(String.valueOf(pickupChild.getClientId()));
                    ApiRequest apiRequest = new EwbVerifyRequest(true, getActivity(), resultHandler, true, false);
                    try {
                        apiRequest.execute(tripSummaryModel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
    }
    /**
     * With a non-empty number this sends the same check as onActionFailure; unlike onActionFailure
     * it does not store ewbNumber.
     */
    @Override
    public void onActionSuccess(int pos, String ewb, String date) {
        lessPosition = pos;
        DialogHelper.showSingleButtonDialog(getContext(), getString(R.string.error),
                getString(R.string.msg_cancel_delivery), getString(R.string.txt_yes),
                getString(R.string.no), (dialog, which) -> {
                    if (!ewb.isEmpty() && !ewb.equalsIgnoreCase("")) {

                        if (!validateEwbnInput(ewb, false, null)) return;

                        TripSummaryModel tripSummaryModel = new TripSummaryModel();
                        tripSummaryModel.setClientName(ewb);
                        tripSummaryModel.setHubName(pickupChild.getAwbNo());
                        tripSummaryModel.setDeliveryDate(date);
                        tripSummaryModel.setParcelCount(0);
                        tripSummaryModel.setDriverName(String.valueOf(pickupChild.getClientId()));
                        ApiRequest apiRequest = new EwbVerifyRequest(true, getActivity(), resultHandler, true, false);
                        try {
                            apiRequest.execute(tripSummaryModel);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        // An empty number removes the less-value row locally, with isShown set so
                        // the less-value watcher does not rebuild it; awbLessInvoiceList is left
                        // unchanged.
                        lessInvoiceList.remove(pos);
                        EwbInvoiceLessValueDataModel invoice = new EwbInvoiceLessValueDataModel();

                        invoice.setIsReturn(false);
                        invoice.setRemarks(ewb);
                        isShown = true;
                        lessInvoiceAdapter.removeItem(pos);
                        invoiceValueLessEdit.setText(String.valueOf(lessInvoiceList.size()));
                        lessInvoiceRecycler.setItemViewCacheSize(lessInvoiceList.size());
                        if (lessInvoiceList.size() == 0) {
                            lessInvoiceLayout.setVisibility(View.GONE);
                        }
                    }
                });
    }
    /**
     * Checks the less-value number at once without a dialog, so the third request argument is
     * false.
     */
    @Override
    public void onActionResult(int pos, String ewb, String date) {
        lessPosition = pos;
        ewbNumber=ewb;
        if (!validateEwbnInput(ewb, false, null)) return;

        TripSummaryModel tripSummaryModel = new TripSummaryModel();
        tripSummaryModel.setClientName(ewb);
        tripSummaryModel.setHubName(pickupChild.getAwbNo());
        tripSummaryModel.setDeliveryDate(date);
        tripSummaryModel.setParcelCount(0);
        tripSummaryModel.setDriverName(String.valueOf(pickupChild.getClientId()));
        ApiRequest apiRequest = new EwbVerifyRequest(true, getActivity(), resultHandler, false, false);
        try {
            apiRequest.execute(tripSummaryModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * With cash true only the selection must be non-empty and the number is not checked; otherwise
     * the number must be non-empty. On failure it shows the matching snackbar and returns false,
     * which stops the caller before any request.
     */
    public boolean validateEwbnInput(String ewb, boolean cash, String selected) {
        if (cash) {
            if (ValidationUtils.isEmpty(selected)) {
                FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), getString(R.string.please_enter_hsn), null, null, null, false, true);
                return false;
            }
        } else if (ValidationUtils.isEmpty(ewb)) {
            FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), getString(R.string.please_enter_ewbn), null, null, null, false, true);
            return false;
        }
        return true;
    }


    /**
     * Assigned in bindView; populateIrnList sets or clears its adapter.
     */
    public RecyclerView irnRecycler;

    /**
     * Builds irnList with the same branching as the invoice populate methods: count 0 or a count
     * equal to the entry count maps each entry to a row, a larger count adds placeholder rows, and
     * a smaller non-zero count leaves the list empty and the section hidden. Rows start disabled.
     */
    public final void populateIrnList(ArrayList<CargoIRNDataModel> irnListItems, int count) {
        if (count != 0) {
            if (count != irnListItems.size()) {
                irnRows.clear();
                irnList.clear();
                irnGroup.clear();
                irnRecycler.setAdapter(null);
                irnLayout.setVisibility(View.GONE);

                if (count > irnListItems.size()) {
                    // With a total of 3 and one IRN entry the loop runs twice: the first pass maps
                    // the entry, giving 1 mapped row followed by 2 placeholders whose children are
                    // irnRows.
                    for (int k = 0; k < count - irnListItems.size(); k++) {
                        irnLayout.setVisibility(View.VISIBLE);
                        CargoIRNModel irnModel = new CargoIRNModel();
                        irnModel.setAcknowledged(true);
                        irnModel.setEnabled(false);
                        if (k == 0) {
                            for (int l = k; l < irnListItems.size(); l++) {
                                irnLayout.setVisibility(View.VISIBLE);
                                CargoIRNModel inItemListItem = new CargoIRNModel();
                                inItemListItem.setAcknowledged(true);
                                inItemListItem.setEnabled(false);
                                // Values are read from IrnDataList rather than irnListItems; both
                                // callers pass IrnDataList, so the two are the same list.
                                inItemListItem.setIrn(IrnDataList.get(l).getIrn());
                                inItemListItem.setAckNumber(IrnDataList.get(l).getAckNumber());
                                inItemListItem.setStatus(IrnDataList.get(l).getStatus());

                                // Status 1 enables the row; any other status leaves it disabled.
                                if (IrnDataList.get(l).getStatus() == 1) {
                                    inItemListItem.setEnabled(true);

                                }
                                irnRows.add(inItemListItem);
                            }
                        }
                        irnModel.setChildren(irnRows);
                        irnGroup.add(irnModel);
                    }
                    irnList.addAll(irnRows);
                    irnList.addAll(irnGroup);

                    irnAdapter = new IrnAdapter(getContext(), irnList, this, irnRecycler);
                    irnRecycler.setAdapter(irnAdapter);
                }
            } else {
                // A count equal to the entry count maps each IRN entry to one row.
                irnList.clear();
                irnRecycler.setAdapter(null);
                irnLayout.setVisibility(View.GONE);
                for (int k = 0; k < irnListItems.size(); k++) {
                    irnLayout.setVisibility(View.VISIBLE);
                    CargoIRNModel irnModel = new CargoIRNModel();
                    irnModel.setAcknowledged(true);
                    irnModel.setEnabled(false);
                    irnModel.setIrn(IrnDataList.get(k).getIrn());
                    irnModel.setAckNumber(IrnDataList.get(k).getAckNumber());
                    irnModel.setStatus(IrnDataList.get(k).getStatus());

                    if (IrnDataList.get(k).getStatus() == 1) {
                        irnModel.setEnabled(true);

                    }
                    irnList.add(irnModel);
                }
                irnAdapter = new IrnAdapter(getContext(), irnList, this, irnRecycler);
                irnRecycler.setAdapter(irnAdapter);
            }
        } else {
            // Count 0 shows exactly the known IRN entries.
            irnList.clear();
            irnRecycler.setAdapter(null);
            irnLayout.setVisibility(View.GONE);
            for (int k = 0; k < irnListItems.size(); k++) {
                irnLayout.setVisibility(View.VISIBLE);
                CargoIRNModel irnModel = new CargoIRNModel();
                irnModel.setAcknowledged(true);
                irnModel.setEnabled(false);
                irnModel.setIrn(IrnDataList.get(k).getIrn());
                irnModel.setAckNumber(IrnDataList.get(k).getAckNumber());
                irnModel.setStatus(IrnDataList.get(k).getStatus());

                if (IrnDataList.get(k).getStatus() == 1) {
                    irnModel.setEnabled(true);

                }
                irnList.add(irnModel);
            }
            irnAdapter = new IrnAdapter(getContext(), irnList, this, irnRecycler);
            irnRecycler.setAdapter(irnAdapter);
        }

    }

    /**
     * Pin icons re-enable their field and move focus to it; the generate button submits only after
     * validateMpsForm passes.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Hands the pickup to NoPickupReasonFragment under the awbno key and replaces this
            // screen with it.
            case R.id.btn_notpicked:
                Fragment fragment = new NoPickupReasonFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("awbno", pickupChild);
                fragment.setArguments(bundle);
                FragmentHelper.replaceFragment(getFragmentManager(), com.karumi.dexter.R.id.container, fragment, true);
                break;
            case R.id.img_pin_total_mps:
                totalMpsEdit.setEnabled(true);
                totalMpsEdit.requestFocus();

                break;
            case R.id.img_pin_good_cond:
                goodCondMpsEdit.setEnabled(true);
                goodCondMpsEdit.requestFocus();

                break;
            case R.id.img_pin_damaged_mps:
                damagedMpsEdit.setEnabled(true);
                damagedMpsEdit.requestFocus();

                break;

            case R.id.img_pin_total_invoice:
                totalInvoiceEdit.setEnabled(true);
                totalInvoiceEdit.requestFocus();

                break;
            case R.id.img_pin_invoice_value:
                invoiceValueGreaterEdit.setEnabled(true);
                invoiceValueGreaterEdit.requestFocus();

                break;
            case R.id.img_pin_invoice_value_less:
                invoiceValueLessEdit.setEnabled(true);
                invoiceValueLessEdit.requestFocus();

                break;
            case R.id.btn_generate_mps:

                if (!validateMpsForm()) {
                    return;
                }

                generateMps();
                break;
        }
    }

    /**
     * Sends the form counts: the total invoice number goes into totalWeight, the total MPS into
     * both totalPieces and boxCount, and pieceCount is 0. Both fields are parsed with
     * Integer.parseInt, so validateMpsForm runs first; the reply comes back through resultHandler.
     */
    public final void generateMps() {

        final GenerateMPSModel generateMPSModel = new GenerateMPSModel();


        generateMPSModel.setMpsNumber(pickupChild.getAwbNo());
        generateMPSModel.setTotalWeight(Integer.parseInt(totalInvoiceEdit.getText().toString()));
        generateMPSModel.setTotalPieces(Integer.parseInt(totalMpsEdit.getText().toString()));
        generateMPSModel.setBoxCount(Integer.parseInt(totalMpsEdit.getText().toString()));
        generateMPSModel.setPieceCount(0);


        ApiRequest apiRequest = new SaveEwbRequest(true, getContext(), resultHandler);
        try {
            apiRequest.execute(generateMPSModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs its checks in order and stops at the first failure, showing that check's message;
     * returns true only when all pass.
     */
    public boolean validateMpsForm() {

        // The total MPS text is parsed before any empty check, so it must already hold a whole
        // number when the button is pressed; 0 fails here.
        int totalCount = Integer.parseInt(totalMpsEdit.getText().toString());
        if(totalCount==0) {
            FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), getString(R.string.pls_enter_total_mps), null, null, null, false, true);

            return false;
        }
        if (ValidationUtils.isEmpty(totalInvoiceEdit.getText().toString())) {
            FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), getString(R.string.pls_enter_total_invoice), null, null, null, false, true);
            totalInvoiceEdit.requestFocus();

            return false;
        }

        // Fails when ValidationUtils.isSumWithinLimit rejects the total, less-value and
        // greater-value texts together, and focus returns to the total field.
        if (!ValidationUtils.isSumWithinLimit(totalInvoiceEdit.getText().toString(), invoiceValueLessEdit.getText().toString(), invoiceValueGreaterEdit.getText().toString())) {
            FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), getString(R.string.please_enter_valid_invoice_count), null, null, null, false, true);
            totalInvoiceEdit.requestFocus();
            return false;
        }

        // Per-row EWB checks apply only when the first shipment reports zero total boxes;
        // otherwise the form passes once the counts are accepted.
        if (awbShipmentList.get(0).getTotalBoxes() == 0) {
            if (greaterInvoiceList.size() > 0) {
                if (ValidationUtils.hasUnvalidatedInvoice(greaterInvoiceList)) {
                    DialogHelper.showSingleButtonDialog(getContext(), getString(R.string.error), getString(R.string.ewbn_validation), getString(R.string.ok), null, null);
                    return false;
                }
                if (lessInvoiceList.size() > 0) {
                    if (ValidationUtils.hasUnvalidatedLessValueInvoice(lessInvoiceList)) {
                        DialogHelper.showSingleButtonDialog(getContext(), getString(R.string.error), getString(R.string.ewbn_validation), getString(R.string.ok), null, null);
                        return false;
                    }
                }
            } else {
                // In this branch greaterInvoiceList is empty, so of the two checks below only the
                // less-value one can fail.
                if (lessInvoiceList.size() > 0) {
                    if (ValidationUtils.hasUnvalidatedLessValueInvoice(lessInvoiceList)) {
                        DialogHelper.showSingleButtonDialog(getContext(), getString(R.string.error), getString(R.string.ewbn_validation), getString(R.string.ok), null, null);
                        return false;
                    }
                    if (greaterInvoiceList.size() > 0) {
                        if (ValidationUtils.hasUnvalidatedInvoice(greaterInvoiceList)) {
                            DialogHelper.showSingleButtonDialog(getContext(), getString(R.string.error), getString(R.string.ewbn_validation), getString(R.string.ok), null, null);
                            return false;
                        }
                    }
                }
            }
        }


        return true;
    }

    /**
     * Called from case 4 of the handler. Both the total and the OK count come from the total MPS
     * field, the damaged count from the damaged field and the total value from the total invoice
     * text as a double; the model, the pickup and the full details go to MpsDetailsFragment under
     * invoiceList, awbno and mainDataList.
     */
    public final void openInvoiceDetail() {
        Fragment fragment;
        qcInvoiceDetail = new QccheckInvoiceDetailModel();
        qcInvoiceDetail.setTotalCount(Integer.parseInt(totalMpsEdit.getText().toString()));
        qcInvoiceDetail.setOkCount(Integer.parseInt(totalMpsEdit.getText().toString()));
        qcInvoiceDetail.setDamagedCount(Integer.parseInt(damagedMpsEdit.getText().toString()));
        qcInvoiceDetail.setTotalValue(Double.parseDouble(totalInvoiceEdit.getText().toString()));
        qcInvoiceDetail.setInvoices(generateMpsInvoiceArrayList);

        fragment = new MpsDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("awbno", pickupChild);
        bundle.putParcelable("invoiceList", qcInvoiceDetail);
        bundle.putParcelable("mainDataList", awbMainData);

        fragment.setArguments(bundle);
        FragmentHelper.replaceFragment(getFragmentManager(), com.karumi.dexter.R.id.container, fragment, true);
    }

    /**
     * IntentIntegrator.parseActivityResult turns the returned intent into an IntentResult; the
     * scanned text then replaces the row chosen by pendingCode at its stored position with a new
     * model holding only that text, so the row's other values are dropped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);

        // Results other than RESULT_OK, or intents the integrator does not parse, leave every row
        // unchanged; a pendingCode other than 11, 22 or 33 also changes nothing.
        if (resultCode == Activity.RESULT_OK && result != null) {
            String barCode = result.getContents().toString();
            if(pendingCode==11) {
                ewbNumber = barCode;
                editInvoice = new EwbInvoiceDataModel();
                editInvoice.setRemarks(ewbNumber);
                greaterInvoiceList.set(greaterPosition,editInvoice);
                invoice_adppter.updateItem(greaterPosition,editInvoice);

            }else if(pendingCode==22) {
                ewbNumber = barCode;
                lessInvoice = new EwbInvoiceLessValueDataModel();
                lessInvoice.setRemarks(ewbNumber);
                lessInvoiceList.set(lessPosition, lessInvoice);
                lessInvoiceAdapter.updateItem(lessPosition, lessInvoice);
            }else if(pendingCode==33) {
                irnNumber = barCode;
                editIrn = new CargoIRNModel();
                editIrn.setIrn(irnNumber);
                irnList.set(irnPosition, editIrn);
                irnAdapter.updateItem(irnPosition, editIrn);
            }


        }

    }

    /**
     * IRN counterpart of onSlotChanged: records irnPosition, the IRN text and the request code for
     * onActivityResult.
     */
    @Override
    public void onPaymentUpdate(String str, int pos, int code) {
        irnPosition = pos;
        irnNumber = str;
        pendingCode=code;

        Log.d(TAG, "onIRNQr: " + irnPosition);

    }

    /**
     * Asks for confirmation before checking the IRN; payment_mode is passed on as the remarks of
     * the check.
     */
    @Override
    public void onPaymentSuccess(int pos, String str, String payment_mode) {
        irnPosition = pos;
        irnNumber = str;
        DialogHelper.showSingleButtonDialog(getContext(), getString(R.string.error),
                getString(R.string.msg_cancel_delivery), getString(R.string.txt_yes),
                getString(R.string.no), (dialog, which) -> {
                    setIrnDetail(payment_mode);
                });
    }


    /**
     * Hides the keyboard and checks the IRN at once, without a dialog.
     */
    @Override
    public void onPaymentFailure(int pos, String str, String payment_mode) {
        NetworkUtils.hideKeyboard(getActivity());
        irnPosition = pos;
        irnNumber = str;
        setIrnDetail(payment_mode);
    }

    /**
     * Sends the AWB, the client id, the given remarks and the irnNumber field, which the calling
     * callback has just set; the handler's IRN cases 7, 8 and 9 then update the row at
     * irnPosition.
     */
    public void setIrnDetail(String remarks) {
        IrnDetails irnDetails = new IrnDetails();
        irnDetails.setAwbNo(pickupChild.getAwbNo());
        irnDetails.setRemarks(remarks);
        irnDetails.setClientId(String.valueOf(pickupChild.getClientId()));
        irnDetails.setIrn(irnNumber);


        ApiRequest apiRequest = new CheckValidIrnRequest(true, getContext(), resultHandler);
        try {
            apiRequest.execute(irnDetails);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
