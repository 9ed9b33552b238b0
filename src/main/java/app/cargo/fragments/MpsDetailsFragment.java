/*
 * Drives the screen where box rows are captured against one AWB pickup before its multi-piece
 * shipment is saved and printed. onViewCreated reads the pickup child, invoice detail and AWB
 * detail from the arguments, sums the saved rows' quantities into totalQuantity, and derives
 * weightPerUnit from the total physical weight. The capture section stays open while totalQuantity
 * is below the invoice ok count. Every request is given responseHandler, so each result comes back
 * as a Message. A SKU save reply patches one of two row lists, picked by the isAddPending and
 * isCancelRequest flags and the selectedPosition index that each action sets before its request.
 * An MPS save reply moves on to the print screen.
 */
package app.cargo.fragments;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.models.BoxTypeDimension;
import com.selterix.unified_new_arch.cargo.models.BoxTypeListModel;
import com.selterix.unified_new_arch.cargo.models.CargoAwbShipmentDataMainModel;
import com.selterix.unified_new_arch.cargo.models.CargoAwbShipmentSkuModel;
import com.selterix.unified_new_arch.cargo.models.CargoPickupChildModel;
import com.selterix.unified_new_arch.cargo.models.GenerateMPSModel;
import com.selterix.unified_new_arch.cargo.models.GenerateMpsBoxDimension;
import com.selterix.unified_new_arch.cargo.models.PrintMpsDetailModel;
import com.selterix.unified_new_arch.cargo.models.ProductTypeListModel;
import com.selterix.unified_new_arch.cargo.models.QccheckInvoiceDetailModel;
import com.selterix.unified_new_arch.cargo.models.SKUModel;
import com.selterix.unified_new_arch.cargo.models.SaveMpsRequestModel;
import com.selterix.unified_new_arch.cargo.models.SaveSkuRequestModel;
import com.selterix.unified_new_arch.cargo.models.SkuBoxDetailModel;

import app.cargo.adapter.PrepopulatedSkuAdapter;
import app.cargo.adapter.SkuAdapter;
import app.cargo.common.ValidationUtils;
import cargo.upload.FeedbackUtils;
import app.listener.BoxActionListener;
import app.cargo.request.BoxTypeRequest;
import app.cargo.request.CargoAwbShippingDetailsCompactRequest;
import app.cargo.request.SaveMpsRequest;
import app.cargo.request.SaveSkuDetailsRequest;
import app.cargo.request.SkuBoxListRequest;
import app.helpers.AnalyticsHelper;
import app.helpers.DialogHelper;
import app.helpers.FragmentHelper;
import app.network.ApiRequest;
import app.talberen.ui.BaseFragment;
import app.ui.DatePickers;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;

/**
 * Serves as click listener for the buttons, item-selected listener for its three spinners, and
 * BoxActionListener for row callbacks. Each callback records a row index and staged values in
 * fields before sending a request, and the handler applies them when the reply arrives.
 */
public class MpsDetailsFragment extends BaseFragment implements View.OnClickListener,
        BoxActionListener, AdapterView.OnItemSelectedListener {

    public static final String TAG = MpsDetailsFragment.class.getSimpleName();
    /**
     * Both are set from awbDetail.getSkuList() when fresh AWB detail arrives; awbSkuList is read
     * by position in the save and cancel callbacks to fetch the saved row's unit.
     */
    public ArrayList<CargoAwbShipmentSkuModel> awbSkuList, pickupSkuList;

    /**
     * Bundle key read by the handler branch that only stores a message.
     */
    public static String messageKey = "massage";
    public CargoPickupChildModel pickupChild;
    public TextView awbNumberText, quantityText;
    public Spinner productTypeSpinner, skuSpinner, boxTypeSpinner;
    /**
     * Together with isAddPending, chooses which list the SKU-save success branch patches: true
     * after a row add or cancel-delivery, false after a row save or cancel.
     */
    public Boolean isCancelRequest;
    /**
     * Mirrors the mail delivery checkbox through its listener; requestSaveMps reads the checkbox
     * itself.
     */
    public Boolean mailDeliveryChecked;
    public QccheckInvoiceDetailModel invoiceDetail;
    public ImageView totalWeightPinIcon;
    /**
     * Set from the reply's "cancelFlag"; when true the success branch recomputes totalQuantity
     * with the returned quantity taken off.
     */
    public Boolean isCancelled;
    public String retnMsg;
    public String quantityStr;
    /**
     * The date picker callback writes the picked year, month and day into this calendar, so it
     * keeps the last picked date and the time of day it was created with.
     */
    public Calendar calendar = Calendar.getInstance();
    public EditText quantityEdit, hsnEdit, boxTypeEdit, skuTypeEdit, totalWeightEdit, valueToCollectEdit, appointmentDateEdit;
    public EditText lengthEdit, widthEdit, heightEdit, weightEdit;
    public Button captureButton, genPrintButton, scanMpsButton;
    public View rootView;
    public LinearLayout vtcLayout, appointmentLayout, mailDeliveryLayout, boxTypeLayout, skuItemLayout;
    public LinearLayout skuDetailsLayout;
    public RecyclerView skuRecyclerView, preSkuRecyclerView;
    /**
     * totalQuantity is the captured piece count compared against the invoice ok count; awbQuantity
     * is a running sum of the saved rows' quantities, reset before each recount.
     */
    public int totalQuantity = 0, awbQuantity = 0;
    public ArrayList<PrintMpsDetailModel> printMpsList;
    public PrintMpsDetailModel printMpsDetail;
    /**
     * Filled by the box list reply with a placeholder inserted at index 0, so it lines up index
     * for index with boxTypeNames.
     */
    public ArrayList<SkuBoxDetailModel> boxDetails;
    public ArrayList<String> boxTypeNames;
    /**
     * skuList holds rows added in this session for skuAdapter; preSkuList holds rows built from
     * the saved AWB rows for preSkuAdapter. setupSkuAdapters recreates both as empty lists.
     */
    public ArrayList<SKUModel> skuList, preSkuList;
    public ArrayList<ProductTypeListModel> productTypes;
    /**
     * First taken from the product and box data reply, then replaced by the box types of whichever
     * product is picked in the product spinner.
     */
    public ArrayList<BoxTypeListModel> boxTypes;
    public ArrayList<String> skuNames;

    /**
     * Total physical weight divided by the invoice ok count, e.g. 12.5 over 5 gives 2.5; its
     * string form is sent as the box code on every SKU save and shown as each prepopulated row's
     * size.
     */
    public Double weightPerUnit;
    /**
     * Values staged before a SKU save and applied on success: prePopulatedSku replaces a
     * preSkuList row, pendingSku replaces a skuList row, and addNewSku builds a fresh newSku from
     * the input fields.
     */
    public SKUModel newSku, prePopulatedSku, pendingSku;

    public SkuAdapter skuAdapter;
    public PrepopulatedSkuAdapter preSkuAdapter;
    public String selectedDate;
    /**
     * Set only from a successful SKU save reply; the row add and cancel-delivery paths reuse its
     * SKU name, so they need one such reply to have arrived first.
     */
    public SaveSkuRequestModel saveSkuRequest;
    /**
     * Row index recorded by each row callback; the success branch patches the row at this index,
     * so it must still be valid when the reply arrives.
     */
    public int selectedPosition;
    /**
     * Set true only by requestSaveSku, so a capture-button save makes the success branch append a
     * new row instead of patching one.
     */
    public Boolean isAddPending;
    public CargoAwbShipmentDataMainModel awbDetail;
    public CheckBox valueAddedServicesCheck, valueToCollectCheck, appointmentCheck, mailDeliveryCheck;

    // api result from Handler
    public Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Bundle bundle = msg.getData();
            switch (msg.what) {
                // Stores the message only; nothing is shown.
                case 10:
                    retnMsg = bundle.getString(messageKey);
                    break;

                case 20:  //requestSaveMps onsuccess
                    retnMsg = bundle.getString("retnMSg");
                    printMpsDetail = bundle.getParcelable("printModel");
                    printMpsList = bundle.getParcelableArrayList("printList");
                    // The invoice list in invoiceDetail is emptied after the print screen has been
                    // requested, before the snackbar is shown.
                    showPrintMpsFragment();
                    invoiceDetail.getInvoices().clear();
                    FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), retnMsg, null, null, null, true, false);
                    break;

                case 30:  //requestSaveMps onFailure
                    retnMsg = bundle.getString("retnMSg");
                    FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), retnMsg, null, null, null, false, true);
                    break;
                case 40:
                    // A placeholder goes in at index 0, so spinner position 0 means no SKU chosen.
                    // The local ArrayAdapter named skuAdapter is separate from the field of that
                    // name that drives the recycler view.
                    skuNames = bundle.getStringArrayList("sku_list");
                    skuNames.add(0, "Select Sku");
                    ArrayAdapter skuAdapter = new ArrayAdapter(getContext(), R.layout.spinner_item_cargo, skuNames);
                    skuSpinner.setAdapter(skuAdapter);
                    break;

                case 60:
                    // After the placeholder is inserted at 0, names are copied from index 1 on, so
                    // boxTypeNames.get(i) describes boxDetails.get(i); two received boxes give
                    // three names, the first being "Select Box Type".
                    boxDetails = bundle.getParcelableArrayList("box_list");
                    newSku = new SKUModel();
                    SkuBoxDetailModel skuBoxDetailSelect = new SkuBoxDetailModel();
                    skuBoxDetailSelect.setBoxNo("select");
                    boxTypeNames = new ArrayList<>();
                    boxDetails.add(0, skuBoxDetailSelect);
                    boxTypeNames.add(0, "Select Box Type");
                    // Inserting at index i works because boxTypeNames already holds exactly i
                    // entries at each step.
                    for (int i = 1; i < boxDetails.size(); i++) {
                        boxTypeNames.add(i, boxDetails.get(i).getSkuCode());
                    }
                    if (boxTypeNames != null) {
                        newSku.setTags(boxTypeNames);
                    }
                    break;

                case 80:  //requestSaveSku onsuccess
                    retnMsg = bundle.getString("retnMSg");
                    FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), retnMsg, null, null, null, true, false);
                    isCancelled = bundle.getBoolean("cancelFlag");

                    // Example: saved row quantities "3" and "2" with a returned quantity of "2"
                    // give 5 minus 2, so totalQuantity becomes 3. Each quantity string must parse
                    // as an int or parseInt throws.
                    if (isCancelled) {
                        awbQuantity = 0;
                        for (int y = 0; y < awbDetail.getSkuList().size(); y++) {
                            String strQty = awbDetail.getSkuList().get(y).getCategory();
                            int quantity = Integer.parseInt(strQty);
                            awbQuantity = awbQuantity + quantity;
                        }
                        quantityStr = bundle.getString("quantity");
                        totalQuantity = awbQuantity - Integer.parseInt(quantityStr);
                    }
                    // Kept so later row add and cancel-delivery requests can send the same SKU
                    // name.
                    saveSkuRequest = bundle.getParcelable("unique_ref_number");

                    // A fresh AWB detail request goes out first, carrying this handler; the local
                    // list is patched at once below, and the server copy is applied when its reply
                    // is handled.
                    requestGenerateMps();
                    // The flags set before the request decide: the capture button appends a row, a
                    // row add or cancel-delivery replaces a skuList row, and a row save or cancel
                    // replaces a preSkuList row.
                    if (isAddPending) {
                        addNewSku();
                    } else if (isCancelRequest) {
                        updateEditedAwbSku();
                    } else {
                        updateCurrentSku();
                    }
                    break;

                case 90:  //requestSaveSku onFailure
                    retnMsg = bundle.getString("retnMSg");
                    FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), retnMsg, null, null, null, false, true);
                    break;

                // Handled like the MPS save success, but only the print list is read from the
                // bundle.
                case 100:
                    retnMsg = bundle.getString("retnMSg");
                    printMpsList = bundle.getParcelableArrayList("printList");
                    showPrintMpsFragment();
                    invoiceDetail.getInvoices().clear();
                    FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), retnMsg, null, null, null, true, false);
                    break;
                case 110:
                    retnMsg = bundle.getString("retnMSg");
                    FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), retnMsg, null, null, null, false, true);
                    break;
                case 120:
                    // Replaces awbDetail with the fresh copy. setupSkuAdapters recreates skuList
                    // empty, so rows appended this session are replaced by rows rebuilt from the
                    // returned list.
                    awbDetail = bundle.getParcelable("awb_detail_list");

                    pickupSkuList = awbDetail.getSkuList();
                    if (pickupSkuList != null) {
                        awbSkuList = pickupSkuList;

                        updateSkuVisibility();
                        setupSkuAdapters();
                    }
                    // With no saved rows the count resets to zero and the capture section is shown
                    // without comparing against the ok count.
                    if (pickupSkuList == null || pickupSkuList.size() == 0) {
                        totalQuantity = 0;
                        skuDetailsLayout.setVisibility(View.VISIBLE);
                    }

                    break;
                case 130:
                    retnMsg = bundle.getString("errorMessage");
                    FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), retnMsg, null, null, null, false, true);
                    break;

                case 140:
                    // A placeholder product is inserted at 0 and labels are copied from index 1,
                    // so spinner position i maps straight to productTypes.get(i), which
                    // onItemSelected relies on.
                    productTypes = bundle.getParcelableArrayList("productData");
                    boxTypes = bundle.getParcelableArrayList("boxData");
                    ProductTypeListModel productData = new ProductTypeListModel();
                    productData.setProductTypeName(getString(R.string.select));
                    productTypes.add(0, productData);

                    ArrayList<String> productList = new ArrayList<>();
                    productList.clear();
                    productList.add(0, getString(R.string.select));

                    for (int x = 1; x < productTypes.size(); x++) {
                        productList.add(productTypes.get(x).getProductTypeName());
                    }
                    ArrayAdapter productAdapter = new ArrayAdapter(getContext(), R.layout.spinner_item_cargo, productList);
                    productTypeSpinner.setAdapter(productAdapter);
                    break;
                case 150:
                    String message = bundle.getString("retnMSg");
                    FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), message, null, null, null, false, true);
                    break;
                default:
                    break;
            }
        }
    };

    public MpsDetailsFragment() {
        // Required empty public constructor
    }

    /**
     * Views and listeners are bound here, so the argument handling in onViewCreated finds every
     * field ready.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mps_details, container, false);
        setupView(rootView);
        AnalyticsHelper.trackScreen(getContext(), TAG);
        return rootView;
    }

    /**
     * Every field a later method reads must be looked up here; setupListeners runs right after and
     * would hit null views otherwise.
     */
    public final void bindViews(View view) {
        awbNumberText = view.findViewById(R.id.tv_awb_no);
        quantityText = view.findViewById(R.id.tv_quantity);
        TextView listText = view.findViewById(R.id.tv_no_list);

        valueAddedServicesCheck = view.findViewById(R.id.checkbox_opt_value_added_services);
        valueToCollectCheck = view.findViewById(R.id.checkbox_value_to_collect);
        appointmentCheck = view.findViewById(R.id.checkbox_appointment_date);
        mailDeliveryCheck = view.findViewById(R.id.checkbox_mail_delivery);

        valueToCollectEdit = view.findViewById(R.id.edt_value_to_collect);
        appointmentDateEdit = view.findViewById(R.id.edt_appointment_date);

        ImageView imgPinEdit = view.findViewById(R.id.img_pin_sku_edit);
        ImageView imgPinCancel = view.findViewById(R.id.img_cancel_sku);
        totalWeightPinIcon = view.findViewById(R.id.img_pin_total_physical_weight);
        skuRecyclerView = view.findViewById(R.id.recycler_view_sku_details);
        preSkuRecyclerView = view.findViewById(R.id.rv_sku_details_pre_populate);

        genPrintButton = view.findViewById(R.id.btn_gen_print);
        scanMpsButton = view.findViewById(R.id.btn_Scan_MPS);
        captureButton = view.findViewById(R.id.btn_capture);

        lengthEdit = view.findViewById(R.id.edt_length);
        widthEdit = view.findViewById(R.id.edt_width);
        heightEdit = view.findViewById(R.id.edt_height);
        weightEdit = view.findViewById(R.id.edt_weight);
        quantityEdit = view.findViewById(R.id.edt_quantity);
        hsnEdit = view.findViewById(R.id.edt_hsn);
        boxTypeEdit = view.findViewById(R.id.edt_box_type);
        skuTypeEdit = view.findViewById(R.id.edt_sku_type);
        totalWeightEdit = view.findViewById(R.id.edt_total_physical_weight);
        skuSpinner = view.findViewById(R.id.spn_sku);
        boxTypeSpinner = view.findViewById(R.id.spn_box_type);
        productTypeSpinner = view.findViewById(R.id.spn_product_type);

        skuDetailsLayout = view.findViewById(R.id.ll_sku_details);
        skuItemLayout = view.findViewById(R.id.ll_sku_item);
        LinearLayout boxItemLayout = view.findViewById(R.id.ll_box_item);
        vtcLayout = view.findViewById(R.id.ll_vtc);
        appointmentLayout = view.findViewById(R.id.ll_appointment);
        mailDeliveryLayout = view.findViewById(R.id.ll_mail_delivery);
        boxTypeLayout = view.findViewById(R.id.ll_box_type);
    }

    // Hides the capture section once the captured quantity covers the accepted invoice count
    public final void updateSkuVisibility() {
        int total = totalQuantity;
        int decision = invoiceDetail.getOkCount();

        // Example: with an ok count of 5, a total of 5 or more hides the section, and a total of 3
        // shows it and moves focus to the length field.
        if (total >= decision) {
            skuDetailsLayout.setVisibility(View.GONE);
        } else {
            skuDetailsLayout.setVisibility(View.VISIBLE);
            lengthEdit.requestFocus();
        }
    }

    /**
     * This fragment handles the four click targets and the three spinners, telling them apart by
     * view id in onClick and onItemSelected.
     */
    public final void setupListeners() {
        genPrintButton.setOnClickListener(this);
        scanMpsButton.setOnClickListener(this);
        appointmentDateEdit.setOnClickListener(this);
        captureButton.setOnClickListener(this);
        skuSpinner.setOnItemSelectedListener(this);
        boxTypeSpinner.setOnItemSelectedListener(this);
        productTypeSpinner.setOnItemSelectedListener(this);

        totalWeightPinIcon.setOnClickListener(this);
        valueAddedServicesCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the value-added services box on or off shows or hides the whole optional
                // section.
                if (isChecked) {
                    showOptionalServices();
                } else {
                    hideOptionalServices();
                }
            }
        });

        appointmentCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // requestSaveMps sends the date field's text, so unchecking the appointment box
                // here means an empty appointment value is sent.
                if (isChecked) {
                    appointmentDateEdit.setEnabled(true);
                } else {
                    appointmentDateEdit.setEnabled(false);
                    appointmentDateEdit.setText("");
                }
            }
        });

        mailDeliveryCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mailDeliveryChecked = true;
                } else {
                    mailDeliveryChecked = false;
                }
            }
        });
    }

    /**
     * Binding has to come before setupListeners, which attaches listeners to the bound views.
     */
    public final void setupView(View rootView) {
        bindViews(rootView);
        setupListeners();
    }

    /**
     * Reads the first shipment record, where a quantity of 1 marks the appointment service, a
     * volume of 1 marks mail delivery, and destination holds the appointment date; each service
     * found is checked and locked. Checking value-added services runs showOptionalServices through
     * its listener when the state changes, which unchecks the appointment box, so the appointment
     * branch has to come after it for its check to stay.
     */
    public final void setupCheckboxes(){
        int appointmentVal = awbDetail.getShipmentDataList().get(0).getQuantity();
        int mailDeliveryVal = awbDetail.getShipmentDataList().get(0).getVolume();
        String appointmentDate = awbDetail.getShipmentDataList().get(0).getDestination();

        boolean isAppointmentChecked = appointmentVal == 1;
        boolean isMailDeliveryChecked = mailDeliveryVal == 1;

        if (isAppointmentChecked) {
            valueAddedServicesCheck.setChecked(true);
            valueAddedServicesCheck.setEnabled(false);
            // An "Invalid date" value still locks the appointment box but leaves the date empty;
            // the literal text "null" leaves the appointment box as showOptionalServices set it.
            if(appointmentDate.equalsIgnoreCase("Invalid date")){
                appointmentDateEdit.setText("");
                appointmentCheck.setChecked(true);
                appointmentCheck.setEnabled(false);
            } else if(!appointmentDate.equalsIgnoreCase("null")){
                appointmentDateEdit.setText(appointmentDate);
                appointmentCheck.setChecked(true);
                appointmentCheck.setEnabled(false);
            }
        }

        if (isMailDeliveryChecked) {
            mailDeliveryCheck.setChecked(true);
            mailDeliveryCheck.setEnabled(false);
        }

    }

    /**
     * All setup depends on arguments under "awbno", "invoiceList" and "mainDataList"; with no
     * arguments the views stay unfilled.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            pickupChild = bundle.getParcelable("awbno");
            invoiceDetail = bundle.getParcelable("invoiceList");
            awbDetail = bundle.getParcelable("mainDataList");

            awbNumberText.setText(pickupChild.getAwbNo());
            // The pickup's MPS count is set to the accepted invoice count before the pickup is
            // handed on to the scan or print screens.
            pickupChild.setMpsCount(invoiceDetail.getOkCount());
            Log.d("box", "boxmapping: " + pickupChild.getBoxTypeMapping());

            if (pickupChild.getMpsPrintDisabled() == 1) {
                genPrintButton.setText("Generate MPS");
            } else {
                genPrintButton.setText(R.string.generate_print_mps);
            }

            quantityText.setText("(" + invoiceDetail.getOkCount() + ")");

            // Each saved row keeps its quantity as a string in category; rows "2" and "3" start
            // totalQuantity at 5. A non-integer string makes parseInt throw.
            if (awbDetail.getSkuList() != null) {
                awbQuantity = 0;
                for (int i = 0; i < awbDetail.getSkuList().size(); i++) {
                    String strQty = awbDetail.getSkuList().get(i).getCategory();
                    int quantity = Integer.parseInt(strQty);
                    awbQuantity = awbQuantity + quantity;
                }
                totalQuantity = awbQuantity;
            } else {
                totalQuantity = 0;
            }

            // This runs before the field is filled from shipment data below, so it only sees text
            // already in the field; BigDecimal compareTo treats "0.00" as zero regardless of
            // scale.
            if (!totalWeightEdit.getText().toString().equalsIgnoreCase("") && !totalWeightEdit.getText().toString().startsWith(".")) {
                BigDecimal bigDecimal = new BigDecimal(totalWeightEdit.getText().toString());
                boolean isAmountZero = (bigDecimal.compareTo(BigDecimal.ZERO) == 0);
                if (isAmountZero) {
                    FeedbackUtils.showSnackbar(getView(), getContext(), getString(R.string.error), getString(R.string.error_physical_weight_zero), null, null, null, false, true);
                } else {
                    weightPerUnit = Double.parseDouble(totalWeightEdit.getText().toString()) / invoiceDetail.getOkCount();
                }
            }

            // The server sends the text "null" for a missing weight, which becomes "0" here and
            // gives a weightPerUnit of 0, which requestSaveSku rejects.
            if (awbDetail.getShipmentDataList().get(0).getItemDescription().equalsIgnoreCase("null")) {
                totalWeightEdit.setText("0");
            } else {
                totalWeightEdit.setText(awbDetail.getShipmentDataList().get(0).getItemDescription());
            }

            // Example: a weight of "12" with an ok count of 4 gives 3.0; with an ok count of 0 the
            // double division yields Infinity, or NaN for a zero weight, instead of throwing.
            if (!totalWeightEdit.getText().toString().equalsIgnoreCase("null") && !totalWeightEdit.getText().toString().startsWith(".")) {
                weightPerUnit = Double.parseDouble(totalWeightEdit.getText().toString()) / invoiceDetail.getOkCount();
            }


            // Keeps weightPerUnit in step with every edit; text that is empty or starts with "."
            // leaves the previous value in place.
            totalWeightEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!totalWeightEdit.getText().toString().isEmpty()) {
                        if (!totalWeightEdit.getText().toString().startsWith(".")) {
                            weightPerUnit = Double.parseDouble(totalWeightEdit.getText().toString()) / invoiceDetail.getOkCount();
                        }
                    } else
                        ValidationUtils.isEmpty(totalWeightEdit.getText().toString());
                }
            });

            // Runs after weightPerUnit is known, because setupSkuAdapters copies it into every
            // prepopulated row's size.
            setupBoxTypeVisibility();
            updateSkuVisibility();
            setupCheckboxes();

            setupSkuAdapters();

        }
    }

    /**
     * Builds one SKUModel per saved AWB row: name into material, sku into hsnCode, hsnCode into
     * category, quantity into brand, length, width and height into skuCode, skuName and color,
     * weightPerUnit into size and the pickup's box mapping flag into fragile. Whatever branch
     * runs, the method ends by binding a fresh SkuAdapter over the new empty skuList. The spinner
     * names and box lists it passes stay null until their replies have been handled.
     */
    public final void setupSkuAdapters() {
        skuList = new ArrayList<>();
        preSkuList = new ArrayList<>();

        skuRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        preSkuRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        if (awbDetail != null) {
            if (awbDetail.getSkuList() != null) {
                preSkuRecyclerView.setVisibility(View.VISIBLE);
                awbSkuList = awbDetail.getSkuList();
                for (int t = 0; t < awbSkuList.size(); t++) {
                    SKUModel skuModel = new SKUModel();
                    skuModel.setMaterial(awbSkuList.get(t).getName());
                    skuModel.setHsnCode(awbSkuList.get(t).getSku());
                    skuModel.setMaterial(awbSkuList.get(t).getName());
                    skuModel.setCategory(awbSkuList.get(t).getHsnCode());
                    skuModel.setBrand(awbSkuList.get(t).getCategory());
                    skuModel.setSkuCode(String.valueOf(awbSkuList.get(t).getLength()));
                    skuModel.setSkuName(String.valueOf(awbSkuList.get(t).getWidth()));
                    skuModel.setSize(String.valueOf(weightPerUnit));
                    skuModel.setColor(String.valueOf(awbSkuList.get(t).getHeight()));
                    skuModel.setFragile(pickupChild.getBoxTypeMapping());
                    preSkuList.add(skuModel);
                }
                preSkuAdapter = new PrepopulatedSkuAdapter(getContext(), preSkuList, this);
                preSkuRecyclerView.setAdapter(preSkuAdapter);
                if (skuList != null) {
                    skuAdapter = new SkuAdapter(getContext(), skuList, this, skuNames, boxTypeNames, responseHandler, boxDetails, pickupChild);
                    skuRecyclerView.setAdapter(skuAdapter);
                }
            } else {
                preSkuRecyclerView.setVisibility(View.GONE);
                skuAdapter = new SkuAdapter(getContext(), skuList, this, skuNames, boxTypeNames, responseHandler, boxDetails, pickupChild);
                skuRecyclerView.setAdapter(skuAdapter);
            }
        }
        skuAdapter = new SkuAdapter(getContext(), skuList, this, skuNames, boxTypeNames, responseHandler, boxDetails, pickupChild);
        skuRecyclerView.setAdapter(skuAdapter);
    }

    /**
     * The pickup's box mapping flag decides whether the product and box type spinners are shown;
     * when they are, the box details are requested straight away.
     */
    public final void setupBoxTypeVisibility() {
        Log.d(TAG, "setBoxTypeData: " + pickupChild.getBoxTypeMapping());
        if (pickupChild != null && pickupChild.getBoxTypeMapping()) {
            boxTypeLayout.setVisibility(View.VISIBLE);
            requestBoxDetails();
        } else {
            boxTypeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Stops at the first failure and shows its message. With value-added services on, an
     * appointment requires a picked date, while without one the capture count must reach the ok
     * count. Then the weight must be present, must not start with ".", and must not be zero.
     * Finally the count check runs again whatever the services state.
     */
    public final boolean validateMpsInputs() {
        if (valueAddedServicesCheck.isChecked()) {
            if (appointmentCheck.isChecked()) {
                if (TextUtils.isEmpty(appointmentDateEdit.getText().toString())) {
                    FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), getString(R.string.please_select_appointment_date), null, null, null, false, true);
                    return false;
                }
            }
            else {
                if (awbDetail != null && totalQuantity < invoiceDetail.getOkCount()) {
                    FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), getString(R.string.please_capture_quantity_weight), null, null, null, false, true);
                    return false;
                }
            }

            if (mailDeliveryCheck.isChecked()) {
            }
        }

        if (ValidationUtils.isEmpty(totalWeightEdit.getText().toString())) {
            FeedbackUtils.showSnackbar(getView(), getContext(), getString(R.string.error), getString(R.string.error_physical_weight), null, null, null, false, true);
            totalWeightEdit.setEnabled(true);
            totalWeightEdit.requestFocus();
            return false;
        } else if (totalWeightEdit.getText().toString().startsWith(".")) {
            FeedbackUtils.showSnackbar(getView(), getContext(), getString(R.string.error), getString(R.string.invalid_weight), null, null, null, false, true);
            return false;
        } else {
            // new BigDecimal throws on text that is not a number; this check only uses the
            // comparison, so "0", "0.0" and "00" all count as zero.
            BigDecimal bigDecimal = new BigDecimal(totalWeightEdit.getText().toString());
            boolean isAmountZero = (bigDecimal.compareTo(BigDecimal.ZERO) == 0);
            if (isAmountZero) {
                FeedbackUtils.showSnackbar(getView(), getContext(), getString(R.string.error), getString(R.string.error_physical_weight_zero), null, null, null, false, true);
                return false;
            }
        }

        if (awbDetail != null && totalQuantity < invoiceDetail.getOkCount()) {
            FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), getString(R.string.please_capture_quantity_weight), null, null, null, false, true);
            return false;
        }
        return true;
    }


    /**
     * The parameter names do not match what onSaveSkuRequested passes: qty receives the length,
     * boxtypevalue the width, width the height and productType the quantity, so each message
     * matches the value checked; boxnumber and height are not checked.
     */
    public final boolean validateSkuInputs(String boxnumber, String productType, String qty, String boxtypevalue, String width, String height) {

        if (ValidationUtils.isEmpty(totalWeightEdit.getText().toString())) {
            FeedbackUtils.showSnackbar(getView(), getContext(), getString(R.string.error), getString(R.string.error_physical_weight), null, null, null, false, true);
            totalWeightEdit.setEnabled(true);
            totalWeightEdit.requestFocus();
            return false;
        } else if (totalWeightEdit.getText().toString().startsWith(".")) {
            FeedbackUtils.showSnackbar(getView(), getContext(), getString(R.string.error), getString(R.string.invalid_weight), null, null, null, false, true);
            return false;
        } else {
            BigDecimal bigDecimal = new BigDecimal(totalWeightEdit.getText().toString());
            boolean isAmountZero = (bigDecimal.compareTo(BigDecimal.ZERO) == 0);
            if (isAmountZero) {
                FeedbackUtils.showSnackbar(getView(), getContext(), getString(R.string.error), getString(R.string.error_physical_weight_zero), null, null, null, false, true);
                return false;
            }
        }

        if (TextUtils.isEmpty(qty)) {
            FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), getString(R.string.length), null, null, null, false, true);
            return false;
        }

        if (ValidationUtils.isZeroValue(qty)) {
            FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), getString(R.string.valid_length), null, null, null, false, true);
            lengthEdit.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(boxtypevalue)) {
            FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), getString(R.string.pls_enter_width), null, null, null, false, true);
            return false;
        }

        if (ValidationUtils.isZeroValue(boxtypevalue)) {
            FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), getString(R.string.valid_width), null, null, null, false, true);
            widthEdit.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(width)) {
            FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), getString(R.string.height), null, null, null, false, true);
            return false;
        }

        if (ValidationUtils.isZeroValue(width)) {
            FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), getString(R.string.valid_height), null, null, null, false, true);
            heightEdit.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(productType)) {
            FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), getString(R.string.pls_enter_quantity), null, null, null, false, true);
            return false;
        }

        if (ValidationUtils.isZeroValue(productType)) {
            FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), getString(R.string.valid_quantity), null, null, null, false, true);
            quantityEdit.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Runs before a capture-button save. The weight checks come first, then the box section
     * spinners, then length, width, height and quantity, each empty or zero value stopping the
     * save with focus moved to its field.
     */
    public final boolean validateCaptureInputs() {
        if (ValidationUtils.isEmpty(totalWeightEdit.getText().toString())) {
            FeedbackUtils.showSnackbar(getView(), getContext(), getString(R.string.error), getString(R.string.error_physical_weight), null, null, null, false, true);
            totalWeightEdit.setEnabled(true);
            totalWeightEdit.requestFocus();
            return false;
        } else if (totalWeightEdit.getText().toString().startsWith(".")) {
            FeedbackUtils.showSnackbar(getView(), getContext(), getString(R.string.error), getString(R.string.invalid_weight), null, null, null, false, true);
            return false;
        } else {
            BigDecimal bigDecimal = new BigDecimal(totalWeightEdit.getText().toString());
            boolean isAmountZero = (bigDecimal.compareTo(BigDecimal.ZERO) == 0);
            if (isAmountZero) {
                FeedbackUtils.showSnackbar(getView(), getContext(), getString(R.string.error), getString(R.string.error_physical_weight_zero), null, null, null, false, true);
                return false;
            }
        }

        // Product type position 0 is the placeholder, so it counts as no selection; the box type
        // list has no placeholder, so only a missing selection counts. These checks only
        // apply while the box type section is shown.
        if (boxTypeLayout.getVisibility() == View.VISIBLE && ValidationUtils.isZero(productTypeSpinner.getSelectedItemPosition())) {
            FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), "Please select Product Type", null, null, null, false, true);
            return false;
        }
        if (boxTypeLayout.getVisibility() == View.VISIBLE && boxTypeSpinner.getSelectedItem() == null) {
            FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), "Please select Box Type", null, null, null, false, true);
            return false;
        }
        if (TextUtils.isEmpty(lengthEdit.getText().toString())) {
            FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), getString(R.string.length), null, null, null, false, true);
            return false;
        }

        if (ValidationUtils.isZeroValue(lengthEdit.getText().toString())) {
            FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), getString(R.string.valid_length), null, null, null, false, true);
            lengthEdit.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(widthEdit.getText().toString())) {
            FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), getString(R.string.pls_enter_width), null, null, null, false, true);
            return false;
        }

        if (ValidationUtils.isZeroValue(widthEdit.getText().toString())) {
            FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), getString(R.string.valid_width), null, null, null, false, true);
            widthEdit.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(heightEdit.getText().toString())) {
            FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), getString(R.string.height), null, null, null, false, true);
            return false;
        }

        if (ValidationUtils.isZeroValue(heightEdit.getText().toString())) {
            FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), getString(R.string.valid_height), null, null, null, false, true);
            heightEdit.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(quantityEdit.getText().toString())) {
            FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), getString(R.string.pls_enter_quantity), null, null, null, false, true);
            return false;
        }

        if (ValidationUtils.isZeroValue(quantityEdit.getText().toString())) {
            FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), getString(R.string.valid_quantity), null, null, null, false, true);
            quantityEdit.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Only the day fields of the shared calendar change; its time of day stays as it was.
     */
    public final void showAppointmentDatePicker() {
        DatePickers.showDatePicker(getActivity(), calendar, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int startYear, int startMonth, int startDay) {
                calendar.set(Calendar.YEAR, startYear);
                calendar.set(Calendar.MONTH, startMonth);
                calendar.set(Calendar.DAY_OF_MONTH, startDay);
                long currentDate = System.currentTimeMillis();
                // the picked day stays valid until its end
                long selectedTime = calendar.getTimeInMillis() + (24 * 60 * 60 * 1000);
                // Adding one day before comparing means a day already two or more days past is
                // always rejected, while today is accepted.
                if (selectedTime < currentDate) {
                    DialogHelper.showSingleButtonDialog(getActivity(), getString(R.string.error), getString(R.string.generate_mps_date_validation), null, getString(R.string.ok), null);
                } else {
                    // Formats as a four-digit year, month and day joined by dashes; requestSaveMps
                    // sends this text.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", new Locale("en_US"));
                    Date dt = new Date(calendar.getTimeInMillis());
                    selectedDate = sdf.format(dt);
                    appointmentDateEdit.setText(selectedDate);
                }
            }
        });
    }

    /**
     * Hides, disables and clears every optional service. Unchecking mail delivery also runs its
     * listener, which sets mailDeliveryChecked to false.
     */
    public final void hideOptionalServices() {

        vtcLayout.setVisibility(View.GONE);
        appointmentLayout.setVisibility(View.GONE);
        mailDeliveryLayout.setVisibility(View.GONE);

        valueToCollectCheck.setEnabled(false);
        valueToCollectEdit.setEnabled(false);

        appointmentCheck.setEnabled(false);
        appointmentDateEdit.setEnabled(false);

        mailDeliveryCheck.setEnabled(false);

        valueToCollectEdit.setText("");
        appointmentDateEdit.setText("");
        mailDeliveryCheck.setChecked(false);
    }

    /**
     * The appointment row stays hidden and only the mail delivery row is shown; unchecking the
     * appointment box also clears its date through its listener when it was checked.
     */
    public final void showOptionalServices() {
        appointmentLayout.setVisibility(View.GONE);
        mailDeliveryLayout.setVisibility(View.VISIBLE);

        valueToCollectCheck.setEnabled(true);
        appointmentCheck.setEnabled(true);
        appointmentCheck.setChecked(false);
        mailDeliveryCheck.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_Scan_MPS:
                // Scanning needs the same checks as generating, so both buttons share
                // validateMpsInputs.
                if (validateMpsInputs()) {

                    openMpsScanFragment();
                }
                break;
            case R.id.edt_appointment_date:
                showAppointmentDatePicker();
                break;
            case R.id.btn_capture:
                if (validateCaptureInputs()) {
                    // The count is recomputed with the entered quantity before the save;
                    // updateQuantityForNewSku returns true on every path that does not throw.
                    if (updateQuantityForNewSku(null)) {
                        requestSaveSku();
                    }
                }
                break;
            case R.id.btn_gen_print:

                if (validateMpsInputs()) {
                    requestSaveMps();
                }
                break;
            case R.id.img_pin_total_physical_weight:
                // The pin icon makes the total weight field editable and focuses it.
                totalWeightEdit.setEnabled(true);
                totalWeightEdit.requestFocus();
                break;
            default:
                break;
        }
    }

    /**
     * Passes the pickup under "ChildList" and replaces the container with the scan screen.
     */
    public final void openMpsScanFragment() {
        Fragment fragment = new ScanMpsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("ChildList", pickupChild);
        fragment.setArguments(bundle);
        FragmentHelper.replaceFragment(getFragmentManager(), com.karumi.dexter.R.id.container, fragment, true);
    }


    /**
     * Sends the AWB number as the MPS number in a shipping-details request; a JSONException while
     * executing is only printed, and nothing is shown to the user here.
     */
    public final void requestGenerateMps() {
        GenerateMPSModel mpsModel = new GenerateMPSModel();
        mpsModel.setMpsNumber(pickupChild.getAwbNo());
        ApiRequest saveMpsRequest = new CargoAwbShippingDetailsCompactRequest(true, getContext(), responseHandler);
        try {
            saveMpsRequest.execute(mpsModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The client id and business account id travel in the quantity and piece count fields of a
     * SkuBoxDetailModel.
     */
    public final void requestBoxDetails() {
        SkuBoxDetailModel skuBoxDetail = new SkuBoxDetailModel();
        skuBoxDetail.setQuantity(pickupChild.getClientId());
        skuBoxDetail.setPieceCount(pickupChild.getClientBusinessAccountId());
        ApiRequest skuBoxDetailRequest = new BoxTypeRequest(true, getActivity(), responseHandler);
        try {
            skuBoxDetailRequest.execute(skuBoxDetail);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same payload as requestBoxDetails plus a fixed box number, sent as a box list request; it
     * runs on every SKU spinner selection.
     */
    public final void requestAccessories() {
        SkuBoxDetailModel skuBoxDetail = new SkuBoxDetailModel();
        skuBoxDetail.setQuantity(pickupChild.getClientId());
        skuBoxDetail.setPieceCount(pickupChild.getClientBusinessAccountId());

        skuBoxDetail.setBoxNo("Accesories2");
        ApiRequest skuBoxDetailRequest = new SkuBoxListRequest(true, getActivity(), responseHandler);
        try {
            skuBoxDetailRequest.execute(skuBoxDetail);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * A weightPerUnit of 0 stops the save and asks for the weight; otherwise isAddPending is set
     * so the success branch appends a row.
     */
    public final void requestSaveSku() {
        if (weightPerUnit != 0) {
            isAddPending = true;

            SaveSkuRequestModel saveSkuRequestModel = new SaveSkuRequestModel();
            saveSkuRequestModel.setSkuCode(pickupChild.getAwbNo());
            saveSkuRequestModel.setSkuName("");

            // With the box section shown, the picked product and box labels are sent, each flag
            // being "1" when its label is "Other"; the spinners hold plain string labels, so
            // equals compares text. With it hidden, fixed "other" values and both flags "1" are
            // sent.
            if (boxTypeLayout.getVisibility() == View.VISIBLE) {
                saveSkuRequestModel.setColor(productTypeSpinner.getSelectedItem().toString());
                saveSkuRequestModel.setHsnCode("Other");
                if (productTypeSpinner.getSelectedItem().equals("Other")) {
                    saveSkuRequestModel.setSize("1");
                } else {
                    saveSkuRequestModel.setSize("0");
                }

                saveSkuRequestModel.setBrand(boxTypeSpinner.getSelectedItem().toString());
                saveSkuRequestModel.setUnit("Other");
                if (boxTypeSpinner.getSelectedItem().equals("Other")) {
                    saveSkuRequestModel.setTag("1");
                } else {
                    saveSkuRequestModel.setTag("0");
                }
            } else {
                saveSkuRequestModel.setColor("other");
                saveSkuRequestModel.setHsnCode("Other");
                saveSkuRequestModel.setSize("1");
                saveSkuRequestModel.setBrand("other");
                saveSkuRequestModel.setUnit("Other");
                saveSkuRequestModel.setTag("1");
            }
            saveSkuRequestModel.setMaterial("null");
            // The quantity travels in the boxType field and weightPerUnit as the box code, e.g.
            // "2.5".
            saveSkuRequestModel.setBoxType(quantityEdit.getText().toString());
            GenerateMpsBoxDimension dimension = new GenerateMpsBoxDimension();
            // Double.parseDouble throws on empty text, so validateCaptureInputs has to pass before
            // this runs, as onClick ensures.
            dimension.setLength(Double.parseDouble(heightEdit.getText().toString()));
            dimension.setBreadth(Double.parseDouble(lengthEdit.getText().toString()));
            dimension.setHeight(Double.parseDouble(widthEdit.getText().toString()));
            saveSkuRequestModel.setDimension(dimension);
            saveSkuRequestModel.setBoxCode(String.valueOf(weightPerUnit));
            saveSkuRequestModel.setDescription("Add");

            ApiRequest saveSkuRequest = new SaveSkuDetailsRequest(true, getActivity(), responseHandler, false);
            try {
                saveSkuRequest.execute(saveSkuRequestModel);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            FeedbackUtils.showSnackbar(getView(), getContext(), getString(R.string.error), getString(R.string.error_physical_weight), null, null, null, false, true);
            totalWeightEdit.setEnabled(true);
            totalWeightEdit.requestFocus();
        }
    }

    /**
     * Invoice counts travel as strings in reused fields: total count as awbNo, ok count as
     * invoiceNo, damaged count as originCode. The appointment date goes as vehicleNo and the mail
     * delivery flag, "1" or "0", as remarks. The weight parse relies on validateMpsInputs having
     * passed.
     */
    public final void requestSaveMps() {
        SaveMpsRequestModel saveMpsRequestModel = new SaveMpsRequestModel();
        saveMpsRequestModel.setMpsNo(pickupChild.getAwbNo());
        saveMpsRequestModel.setAwbNo(String.valueOf(invoiceDetail.getTotalCount()));
        saveMpsRequestModel.setInvoiceNo(String.valueOf(invoiceDetail.getOkCount()));
        saveMpsRequestModel.setOriginCode(String.valueOf(invoiceDetail.getDamagedCount()));
        saveMpsRequestModel.setVehicleNo(appointmentDateEdit.getText().toString());
        int mailDelivery = mailDeliveryCheck.isChecked() ? 1 : 0;
        saveMpsRequestModel.setRemarks(String.valueOf(mailDelivery));
        saveMpsRequestModel.setTotalWeight(Double.parseDouble(totalWeightEdit.getText().toString()));

        ApiRequest request = new SaveMpsRequest(true, getActivity(), responseHandler);
        try {
            request.execute(saveMpsRequestModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the skuList row at selectedPosition with pendingSku and notifies only that row,
     * passing pendingSku as the payload; an index outside the list makes set throw.
     */
    public void updateEditedAwbSku() {
        updateSkuVisibility();
        skuRecyclerView.setVisibility(View.VISIBLE);
        skuList.set(selectedPosition, pendingSku);
        skuAdapter.notifyItemChanged(selectedPosition, pendingSku);
    }

    /**
     * Same pattern as updateEditedAwbSku, but for the prepopulated list and prePopulatedSku.
     */
    public void updateCurrentSku() {
        updateSkuVisibility();
        preSkuList.set(selectedPosition, prePopulatedSku);
        preSkuAdapter.notifyItemChanged(selectedPosition, prePopulatedSku);
        skuRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Fields are read before clearSkuInputs wipes them, so that order must hold. Length, width and
     * height go into skuCode, skuName and color and quantity into brand, the same slots
     * setupSkuAdapters uses for saved rows.
     */
    public void addNewSku() {
        newSku = new SKUModel();
        newSku.setSkuCode(lengthEdit.getText().toString());
        newSku.setSkuName(widthEdit.getText().toString());
        newSku.setColor(heightEdit.getText().toString());
        newSku.setSize(weightEdit.getText().toString());
        newSku.setBrand(quantityEdit.getText().toString());
        newSku.setHsnCode(null);
        newSku.setQuantity(1);
        newSku.setPieceCount(1);
        newSku.setMaterial("other");
        newSku.setCategory("other");
        newSku.setImageUrls(skuNames);
        newSku.setTags(boxTypeNames);

        skuList.add(newSku);
        skuRecyclerView.setVisibility(View.VISIBLE);

        if (preSkuList != null && skuList == null) {
            preSkuAdapter.notifyDataSetChanged();
        } else {
            skuAdapter.notifyDataSetChanged();
        }

        clearSkuInputs();
        updateSkuVisibility();
    }

    /**
     * Setting a spinner's selection to 0 fires onItemSelected when the position changes, so
     * resetting the product spinner also clears the box inputs. Position 0 is the placeholder for
     * the product and SKU spinners but a real entry for the box type spinner.
     */
    public final void clearSkuInputs() {
        lengthEdit.getText().clear();
        widthEdit.getText().clear();
        heightEdit.getText().clear();
        weightEdit.getText().clear();
        quantityEdit.getText().clear();
        hsnEdit.getText().clear();
        productTypeSpinner.setSelection(0);
        boxTypeSpinner.setSelection(0);
        skuSpinner.setSelection(0);
    }

    /**
     * Hands the print list and pickup to the print screen, which replaces the container.
     */
    public final void showPrintMpsFragment() {
        Fragment fragment = PrintMpsFragment.newInstance(printMpsList, pickupChild);
        FragmentHelper.replaceFragment(getFragmentManager(), com.karumi.dexter.R.id.container, fragment, true);
    }


    /**
     * Stages pendingSku and sets the flags so the success branch replaces the skuList row at
     * position. boxType doubles as the quantity when the quantity field is empty, and typeName
     * "OTHER" in any case sets the size flag to "1".
     */
    @Override
    public void onAddSkuRequested(int position, int quantity, int pieceCount, String typeName, String category,
                                  String skuCode, String skuName, String color, String size, String boxType, String hsnCode, String description) {

        selectedPosition = position;
        if (updateQuantityForNewSku(boxType)) {
            isCancelRequest = true;
            isAddPending = false;
            pendingSku = new SKUModel();
            pendingSku.setSkuCode(skuCode);
            pendingSku.setSkuName(skuName);
            pendingSku.setColor(color);
            pendingSku.setSize(String.valueOf(weightPerUnit));
            pendingSku.setBrand(boxType);
            pendingSku.setHsnCode(hsnCode);
            pendingSku.setQuantity(quantity);
            pendingSku.setPieceCount(pieceCount);
            pendingSku.setTags(boxTypeNames);
            pendingSku.setImageUrls(skuNames);
            pendingSku.setMaterial(typeName);
            pendingSku.setCategory(category);

            SaveSkuRequestModel saveSkuRequestModel = new SaveSkuRequestModel();
            saveSkuRequestModel.setSkuCode(pickupChild.getAwbNo());
            saveSkuRequestModel.setSkuName(saveSkuRequest.getSkuName());
            if (typeName.equalsIgnoreCase("OTHER")) {
                saveSkuRequestModel.setSize("1");
            } else {
                saveSkuRequestModel.setSize("0");
            }
            saveSkuRequestModel.setMaterial(hsnCode);
            saveSkuRequestModel.setBoxType(boxType);
            GenerateMpsBoxDimension dimension = new GenerateMpsBoxDimension();
            dimension.setLength(Double.parseDouble(color));
            dimension.setBreadth(Double.parseDouble(skuCode));
            dimension.setHeight(Double.parseDouble(skuName));
            saveSkuRequestModel.setDimension(dimension);
            saveSkuRequestModel.setBoxCode(String.valueOf(weightPerUnit));
            saveSkuRequestModel.setDescription(description);

            saveSkuRequestModel.setBrand(category);
            saveSkuRequestModel.setColor(typeName);

            ApiRequest request = new SaveSkuDetailsRequest(true, getActivity(), responseHandler, false);
            try {
                request.execute(saveSkuRequestModel);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Validates the row, recomputes totalQuantity with its edited quantity, then stages
     * prePopulatedSku with both flags false so the success branch replaces the preSkuList row. The
     * saved row's unit identifies it to the server. The other-product and other-box names are sent
     * only when the matching type is "OTHER".
     */
    @Override
    public void onSaveSkuRequested(int position, String length, String width, String height, String weight, String quantity,
                                   String hsnCode, String productType, String boxType, String otherProductType,
                                   String otherBoxType, String action) {
        if (validateSkuInputs(hsnCode, quantity, length, width, height, weight) && updateQuantityForEdit(quantity, position)) {
            selectedPosition = position;
            isAddPending = isCancelRequest = Boolean.FALSE;
            prePopulatedSku = new SKUModel();

            prePopulatedSku.setSkuCode(length);
            prePopulatedSku.setSkuName(width);
            prePopulatedSku.setColor(height);
            prePopulatedSku.setSize(String.valueOf(weightPerUnit));
            prePopulatedSku.setBrand(quantity);
            prePopulatedSku.setHsnCode(hsnCode);
            prePopulatedSku.setMaterial(productType);
            prePopulatedSku.setCategory(boxType);

            SaveSkuRequestModel saveSkuRequestModel = new SaveSkuRequestModel();
            saveSkuRequestModel.setSkuCode(pickupChild.getAwbNo());
            saveSkuRequestModel.setSkuName(awbSkuList.get(position).getUnit());
            saveSkuRequestModel.setColor(productType);
            if (productType.equalsIgnoreCase("OTHER")) {
                saveSkuRequestModel.setSize("1");
                saveSkuRequestModel.setHsnCode(otherProductType);
            } else {
                saveSkuRequestModel.setSize("0");
            }
            if (boxType.equalsIgnoreCase("OTHER")) {
                saveSkuRequestModel.setTag("1");
                saveSkuRequestModel.setUnit(otherBoxType);
            } else {
                saveSkuRequestModel.setTag("0");
            }
            saveSkuRequestModel.setMaterial(hsnCode);
            saveSkuRequestModel.setBrand(boxType);
            saveSkuRequestModel.setBoxType(quantity);
            GenerateMpsBoxDimension dimension = new GenerateMpsBoxDimension();
            dimension.setLength(Double.parseDouble(height));
            dimension.setBreadth(Double.parseDouble(length));
            dimension.setHeight(Double.parseDouble(width));
            saveSkuRequestModel.setDimension(dimension);
            saveSkuRequestModel.setBoxCode(String.valueOf(weightPerUnit));
            saveSkuRequestModel.setDescription(action);

            ApiRequest request = new SaveSkuDetailsRequest(true, getActivity(), responseHandler, false);
            try {
                request.execute(saveSkuRequestModel);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The two spinners stay locked while the text fields open for editing, with focus on the
     * length field.
     */
    @Override
    public void enableSkuEditing(int selectedPosition, Spinner skuCodeEdit, Spinner skuName, EditText skuSizeEdit, EditText skuColorEdit, EditText skuDimensionUnitEdit, EditText skuWeightUnitEdit, EditText skuCustRemarkEdit, EditText skuLengthEdit) {
        this.selectedPosition = selectedPosition;
        // enable editing mode
        skuCodeEdit.setEnabled(false);
        skuName.setEnabled(false);
        skuSizeEdit.setEnabled(true);
        skuColorEdit.setEnabled(true);
        skuDimensionUnitEdit.setEnabled(true);
        skuWeightUnitEdit.setEnabled(true);
        skuCustRemarkEdit.setEnabled(true);
        skuLengthEdit.setEnabled(true);

        skuLengthEdit.requestFocus();
    }

    /**
     * Weight is checked before the confirmation dialog. The parameter names do not describe their
     * contents: the code uses them by position in the same slots onSaveSkuRequested fills, so
     * boxType, productType and skuTypeEdit carry length, width and height, categoryEditText the
     * quantity, dimensionUnit the HSN code, weightUnit the product type, lengthUnit the box type,
     * breadthUnit and heightUnit the other-type names and itemDescription the action. The request
     * is built with true as its last argument, unlike the add and save paths.
     */
    @Override
    public void onCancelSkuRequested(final int position, String boxType, String productType, String skuTypeEdit, String materialEditText, String categoryEditText, String dimensionUnit, String weightUnit, String lengthUnit, String breadthUnit, String heightUnit, String itemDescription) {

        selectedPosition = position;
        if (ValidationUtils.isEmpty(totalWeightEdit.getText().toString())) {
            FeedbackUtils.showSnackbar(getView(), getContext(), getString(R.string.error), getString(R.string.error_physical_weight), null, null, null, false, true);
            totalWeightEdit.setEnabled(true);
            totalWeightEdit.requestFocus();
            return;
        } else if (totalWeightEdit.getText().toString().startsWith(".")) {
            FeedbackUtils.showSnackbar(getView(), getContext(), getString(R.string.error), getString(R.string.invalid_weight), null, null, null, false, true);
            return;
        } else {
            BigDecimal bigDecimal = new BigDecimal(totalWeightEdit.getText().toString());
            boolean isAmountZero = (bigDecimal.compareTo(BigDecimal.ZERO) == 0);
            if (isAmountZero) {
                FeedbackUtils.showSnackbar(getView(), getContext(), getString(R.string.error), getString(R.string.error_physical_weight_zero), null, null, null, false, true);
                return;
            }
        }

        DialogHelper.showSingleButtonDialog(getContext(), getString(R.string.alert), getString(R.string.msg_cancel_delivery), getString(R.string.txt_yes), getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both flags false send the success branch to updateCurrentSku, replacing the
                // preSkuList row at position.
                isAddPending = false;
                isCancelRequest = false;
                prePopulatedSku = new SKUModel();

                prePopulatedSku.setSkuCode(boxType);
                prePopulatedSku.setSkuName(productType);
                prePopulatedSku.setColor(skuTypeEdit);
                prePopulatedSku.setSize(String.valueOf(weightPerUnit));
                prePopulatedSku.setBrand(categoryEditText);
                prePopulatedSku.setHsnCode(dimensionUnit);
                prePopulatedSku.setMaterial(weightUnit);
                prePopulatedSku.setCategory(lengthUnit);

                SaveSkuRequestModel saveSkuRequestModel = new SaveSkuRequestModel();
                saveSkuRequestModel.setSkuCode(pickupChild.getAwbNo());
                saveSkuRequestModel.setSkuName(awbSkuList.get(position).getUnit());
                saveSkuRequestModel.setColor(weightUnit);
                if (weightUnit.equalsIgnoreCase("OTHER")) {
                    saveSkuRequestModel.setSize("1");
                    saveSkuRequestModel.setHsnCode(breadthUnit);
                } else {
                    saveSkuRequestModel.setSize("0");
                }
                if (lengthUnit.equalsIgnoreCase("OTHER")) {
                    saveSkuRequestModel.setTag("1");
                    saveSkuRequestModel.setUnit(heightUnit);
                } else {
                    saveSkuRequestModel.setTag("0");
                }
                saveSkuRequestModel.setMaterial(dimensionUnit);
                saveSkuRequestModel.setBrand(lengthUnit);
                saveSkuRequestModel.setBoxType(categoryEditText);
                GenerateMpsBoxDimension dimension = new GenerateMpsBoxDimension();
                dimension.setLength(Double.parseDouble(skuTypeEdit));
                dimension.setBreadth(Double.parseDouble(boxType));
                dimension.setHeight(Double.parseDouble(productType));
                saveSkuRequestModel.setDimension(dimension);
                saveSkuRequestModel.setBoxCode(String.valueOf(weightPerUnit));
                saveSkuRequestModel.setDescription(itemDescription);

                ApiRequest request = new SaveSkuDetailsRequest(true, getActivity(), responseHandler, true);
                try {
                    request.execute(saveSkuRequestModel);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


    }


    /**
     * Opens every box field of the row for editing and focuses the box number.
     */
    @Override
    public void enableBoxEditing(int position, EditText skuBoxNumberEdit, EditText skuBoxTypeEdit, EditText skuBoxMaterialEdit, EditText skuBoxLengthEdit, EditText skuBoxWidthEdit, EditText skuBoxHeightEdit) {
        this.selectedPosition = position;
        skuBoxLengthEdit.setEnabled(true);
        skuBoxWidthEdit.setEnabled(true);
        skuBoxNumberEdit.setEnabled(true);
        skuBoxTypeEdit.setEnabled(true);
        skuBoxMaterialEdit.setEnabled(true);
        skuBoxHeightEdit.setEnabled(true);
        skuBoxNumberEdit.requestFocus();
    }

    /**
     * Dispatches by spinner id; position i is used directly as a list index, which only lines up
     * because of the placeholder layouts described above.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

        switch (adapterView.getId()) {
            case R.id.spn_sku:
                // Both branches request the accessory list and show the box spinner; picking
                // "other", in any case, also opens the item layout and clears the entry fields.
                if (skuSpinner.getSelectedItem().toString().equalsIgnoreCase("other")) {
                    requestAccessories();
                    boxTypeEdit.setVisibility(View.GONE);
                    skuItemLayout.setVisibility(View.VISIBLE);

                    if (skuTypeEdit.getText().toString() != null)
                        skuTypeEdit.setText("");
                    hsnEdit.setText("");
                    quantityEdit.setText("");
                    lengthEdit.setText("");
                    weightEdit.setText("");
                    heightEdit.setText("");
                    widthEdit.setText("");
                    boxTypeSpinner.setVisibility(View.VISIBLE);
                } else {
                    requestAccessories();
                    boxTypeSpinner.setVisibility(View.VISIBLE);
                    boxTypeEdit.setVisibility(View.GONE);
                    skuItemLayout.setVisibility(View.GONE);
                }
                break;

            case R.id.spn_product_type:
                ArrayList<String> boxTypeList = new ArrayList<>();
                // The box spinner is emptied and the dimensions cleared before anything else, so
                // an old box type never stays paired with a new product.
                clearBoxInputs();
                if (!adapterView.getSelectedItem().equals(getString(R.string.select))) {
                    if (productTypes != null) {
                        // boxTypes now holds the picked product's box types, and the box spinner
                        // is built from it with no placeholder, so box spinner position i is
                        // boxTypes.get(i).
                        boxTypes = productTypes.get(i).getBoxTypes();
                        for (int y = 0; y < boxTypes.size(); y++) {
                            boxTypeList.add(boxTypes.get(y).getBoxType());
                        }
                        ArrayAdapter boxTypeSpinnerAdapter = new ArrayAdapter(getContext(), R.layout.spinner_item_cargo, boxTypeList);
                        boxTypeSpinner.setAdapter(boxTypeSpinnerAdapter);
                    } else {
                        boxTypeList.clear();
                        clearBoxInputs();
                    }
                } else {
                    boxTypeList.clear();
                    clearBoxInputs();
                }
                break;

            case R.id.spn_box_type:
                if (!adapterView.getSelectedItem().equals(getString(R.string.select))) {
                    if (boxTypes != null) {
                        // Fills the dimension fields from the box type at the same position.
                        applyBoxDimensions(i);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * With the adapter set to null the box spinner has no selected item, which
     * validateCaptureInputs reports as a missing box type.
     */
    public final void clearBoxInputs() {
        boxTypeSpinner.setAdapter(null);
        lengthEdit.setText("");
        quantityEdit.setText("");
        heightEdit.setText("");
        widthEdit.setText("");
    }

    /**
     * Fills the dimension fields from the chosen box type and locks them unless its label is
     * "Other".
     */
    public final void applyBoxDimensions(int i) {
        BoxTypeDimension dimension = boxTypes.get(i).getDimension();
        widthEdit.setText(dimension.getLength());
        heightEdit.setText(dimension.getWidth());
        lengthEdit.setText(dimension.getHeight());
        if (boxTypeSpinner.getSelectedItem().equals("Other")) {
            widthEdit.setEnabled(true);
            heightEdit.setEnabled(true);
            lengthEdit.setEnabled(true);
        } else {
            widthEdit.setEnabled(false);
            heightEdit.setEnabled(false);
            lengthEdit.setEnabled(false);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }


    // Sums the saved quantities and adds the quantity being captured
    public final boolean updateQuantityForNewSku(String quantityString) {
        // Example: saved quantities "3" and "2" with "4" in the quantity field give 9. With no
        // saved rows the field must hold an integer, and quantityString is only used when the
        // field is empty.
        if (awbDetail != null) {
            awbQuantity = 0;
            if (awbDetail.getSkuList() == null || awbDetail.getSkuList().size() == 0) {
                totalQuantity = awbQuantity + Integer.parseInt(quantityEdit.getText().toString());
            } else {
                for (int y = 0; y < awbDetail.getSkuList().size(); y++) {
                    String strQty = awbDetail.getSkuList().get(y).getCategory();
                    int quantity = Integer.parseInt(strQty);
                    awbQuantity = awbQuantity + quantity;
                }
                if (quantityEdit.getText().toString().equalsIgnoreCase("")) {
                    totalQuantity = awbQuantity + Integer.parseInt(quantityString);
                } else {
                    totalQuantity = awbQuantity + Integer.parseInt(quantityEdit.getText().toString());
                }
            }

        }
        return true;
    }


    // Sums the saved quantities, using the edited quantity for the row at the given position
    public final boolean updateQuantityForEdit(String quantityString, int position) {
        // Example: saved quantities "3" and "2", position 1 and a new quantity "5" give 8. The
        // comparison is on text, but either branch adds the same number. The AWB SKU list must be
        // non-null here, and the method returns true on every path that does not throw.
        if (awbDetail != null) {
            awbQuantity = 0;
            for (int y = 0; y < awbDetail.getSkuList().size(); y++) {

                if (y == position) {
                    if (!quantityString.equalsIgnoreCase(awbDetail.getSkuList().get(y).getCategory())) {
                        awbQuantity = awbQuantity + Integer.parseInt(quantityString);
                    } else {
                        String strQty = awbDetail.getSkuList().get(y).getCategory();
                        int quantity = Integer.parseInt(strQty);
                        awbQuantity = awbQuantity + quantity;
                    }
                } else {
                    String strQty = awbDetail.getSkuList().get(y).getCategory();
                    int quantity = Integer.parseInt(strQty);
                    awbQuantity = awbQuantity + quantity;
                }
            }
            totalQuantity = awbQuantity;
        }
        return true;
    }

    /**
     * After confirmation, stages pendingSku and sets the flags so the success branch replaces the
     * skuList row at position. The request is built with true as its last argument, like the
     * cancel path, and reuses the SKU name from the last successful save reply.
     */
    @Override
    public void onCancelDeliveryRequested(int position, int quantity, int pieceCount, String typeName, String category, String skuCode, String skuName, String color, String size, String boxType, String hsnCode, String description) {
        selectedPosition = position;
        DialogHelper.showSingleButtonDialog(getContext(), getString(R.string.alert), getString(R.string.msg_cancel_delivery), getString(R.string.txt_yes), getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                isCancelRequest = true;
                isAddPending = false;
                pendingSku = new SKUModel();
                pendingSku.setSkuCode(skuCode);
                pendingSku.setSkuName(skuName);
                pendingSku.setColor(color);
                pendingSku.setSize(size);
                pendingSku.setBrand(boxType);
                pendingSku.setHsnCode(hsnCode);
                pendingSku.setQuantity(quantity);

                pendingSku.setPieceCount(pieceCount);
                pendingSku.setTags(boxTypeNames);
                pendingSku.setImageUrls(skuNames);
                pendingSku.setMaterial(typeName);
                pendingSku.setCategory(category);

                SaveSkuRequestModel saveSkuRequestModel = new SaveSkuRequestModel();
                saveSkuRequestModel.setSkuCode(pickupChild.getAwbNo());
                saveSkuRequestModel.setSkuName(saveSkuRequest.getSkuName());
                if (typeName.equalsIgnoreCase("OTHER")) {
                    saveSkuRequestModel.setSize("1");
                } else {
                    saveSkuRequestModel.setSize("0");
                }
                saveSkuRequestModel.setMaterial(hsnCode);
                saveSkuRequestModel.setBoxType(boxType);
                GenerateMpsBoxDimension dimension = new GenerateMpsBoxDimension();
                dimension.setLength(Double.parseDouble(color));
                dimension.setBreadth(Double.parseDouble(skuCode));
                dimension.setHeight(Double.parseDouble(skuName));
                saveSkuRequestModel.setDimension(dimension);
                saveSkuRequestModel.setBoxCode(String.valueOf(weightPerUnit));
                saveSkuRequestModel.setDescription(description);

                saveSkuRequestModel.setBrand(category);
                saveSkuRequestModel.setColor(typeName);

                ApiRequest request = new SaveSkuDetailsRequest(true, getActivity(), responseHandler, true);
                try {
                    request.execute(saveSkuRequestModel);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
