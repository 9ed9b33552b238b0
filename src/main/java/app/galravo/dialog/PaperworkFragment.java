/*
 * Runs a paperwork scan-in screen. The user scans or types a paper number. Handler codes 10 and 50
 * then lock that number and open a parent AWB section, where an AWB is scanned against it and can
 * be flagged as an exception with a reason. Every request is an ApiRequest subclass given the
 * shared messageHandler, and results come back as Message codes. The handler turns these into
 * visibility changes, spinner contents, snackbars or a back-stack pop. Views are looked up in
 * onViewCreated through initViews and bindViews, and every request parses csmId from the arguments
 * as an int. A separate paper bag section lists pending bags and marks one missing with a reason,
 * and handler code 140 clears isScanAllowed, which runCloseCheck reports.
 */
package app.galravo.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.galraVo.models.GalraVoModel;

import app.galravo.GetPaperWorkDetailsTask;
import app.galravo.GetPendingPaperBagCountTask;
import app.galravo.MarkPaperBagMissingTask;
import app.galravo.PaperBagsDetailsTask;
import app.galravo.PaperlessScanInTask;
import app.galravo.PendingParentMpsTask;
import app.dashboard.hub.fragment.VersionCheckFragment;
import app.helpers.AppUtils;
import app.veldafen.adapters.PaperBagDetailsAdapter;
import app.network.ApiRequest;
import app.ui2.DialogHelper;
import app.ui2.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import pda.view.AutoScanEditText;

/**
 * The fragment is the single click listener for every clickable view it binds, and onClick
 * dispatches on the view id.
 */
public class PaperworkFragment extends VersionCheckFragment implements View.OnClickListener {

    // Log tag
    private static final String TAG = PaperworkFragment.class.getSimpleName();

    /**
     * Layout inflated in onCreateView; onViewCreated receives the same view and hands it to
     * initViews.
     */
    private View rootView;

    // ----------------------- Views -----------------------

    private TextView paperworkLabel;
    /**
     * Filled from AppUtils hub details both in bindViews and in initHeader, so the header shows
     * the hub name from the current context.
     */
    private TextView hubNameText;

    // Pending paper bag count label
    private TextView plsBagCountText;

    /**
     * Paper number field. Handler codes 10 and 50 disable it so the number stays fixed while a
     * parent AWB is scanned against it. Only the clear icon enables it again.
     */
    private AutoScanEditText paperNoInput;
    private ImageView scanInIcon;
    private ImageView clearPaperNoIcon;

    /**
     * Its cleaned text goes out as plsBagNo of a parent AWB scan, while the paper number field
     * supplies bagNo for the same request.
     */
    private AutoScanEditText parentAwbInput;
    private ImageView scanParentAwbIcon;
    private ImageView clearParentAwbIcon;

    private ImageView refreshBagCountIcon;

    /**
     * Codes 10 and 50 show all three sections. The clear icon hides only the parent AWB and
     * exception sections, so the count section stays visible once shown.
     */
    private LinearLayout countLayout;
    private LinearLayout parentAwbLayout;
    private LinearLayout exceptionLayout;

    /**
     * When checked, isParentAwbValid requires a reason other than entry 0, and scanParentAwb sends
     * the exception flag and reason.
     */
    private AppCompatCheckBox exceptionCheckBox;
    private Spinner exceptionReasonSpinner;

    // ----------------------- State -----------------------

    private String scannedPaperNo;
    /**
     * Last paper number that started with PLS. The reload-details link sends it, and it stays null
     * until such a scan has been made.
     */
    private String plsNumber;
    /**
     * Text of the exception reason spinner's current item. It starts empty, which keeps
     * scanParentAwb from sending an exception before any selection. onNothingSelected sets it to a
     * single space, which counts as non-empty.
     */
    private String exceptionReason = "";

    /**
     * Starts true and is cleared by handler code 140. Nothing in this class sets it back to true,
     * so runCloseCheck keeps returning false afterwards.
     */
    private boolean isScanAllowed = true;
    /**
     * Holds csmId parsed as an int, and is passed to the pending bag count task.
     */
    private int bagCount;
    private String pendingBagCount;

    // ----------------------- Arguments -----------------------

    private String csmId;
    /**
     * Copy of the retnMSg argument; initHeader also shows it as the paperwork label.
     */
    private String message;

    // ----------------------- Paper Bag Section -----------------------

    private Spinner paperBagReasonSpinner;
    /**
     * Entry 0 is always the "Select PaperBag" placeholder added by handler code 40, so real bags
     * start at position 1.
     */
    private Spinner paperBagSpinner;
    /**
     * Its visibility is state that scanIn reads. Visible means the next paper scan carries a
     * misroute reason and missingType true.
     */
    private Spinner misrouteReasonSpinner;

    /**
     * pendingListButton and closeCheckButton are assigned only in bindViews, so bindClickListeners
     * must run after it.
     */
    private Button paperBagMissingButton;
    private Button closeButton;
    private Button pendingListButton;
    private Button closeCheckButton;

    /**
     * Shown by the pending list button and hidden by the close button.
     */
    private LinearLayout paperBagMissingLayout;
    private LinearLayout reloadBagDetailsLayout;

    /**
     * Set only when a non-placeholder reason is picked, so it keeps the last real choice even
     * after the spinner returns to position 0.
     */
    String selectedReason;
    /**
     * Overwritten for each bag while handler code 40 fills the list, so it ends holding the last
     * bag number received.
     */
    String selectedPaperBag;

    /**
     * Backing list for the paper bag spinner's adapter. Code 40 rebuilds it and code 100 cuts it
     * back to the placeholder alone.
     */
    private List<String> paperBagItems = new ArrayList<>();
    private ArrayList<GalraVoModel> pendingShipments;

    // ----------------------- Reload Bag Section -----------------------

    private RecyclerView bagDetailsRecycler;
    /**
     * Rebuilt by handler code 90 on every details load, and given messageHandler along with csmId.
     */
    private PaperBagDetailsAdapter bagDetailsAdapter;
    private TextView reloadBagDetailsText;
    private ArrayList<GalraVoModel> reloadBagDetails;

    // Paper bag selected in the paper bag spinner
    private String selectedAWB;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reads csmid and retnMSg when arguments exist. initHeader reads them again later, once the
     * views exist.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.revamp_paperwork_fragment,
                container, false);

        if (getArguments() != null) {

            // Read fragment arguments
            csmId = getArguments().getString("csmid");
            message = getArguments().getString("retnMSg");
        }

        return rootView;
    }

    /**
     * Init header.
     * Used to set label and hub name in header.
     */
    private void initHeader() {

        // Get argument
        csmId = getArguments().getString("csmid");

        // Precondition: the fragment must have arguments, because unlike onCreateView this method
        // dereferences getArguments() without a check.
        String hubName = getArguments().getString("retnMSg");
        this.message = hubName;

        // Paperworkfragmnet label
        paperworkLabel.setText(hubName);

        // Hub Name
        hubNameText.setText(AppUtils.getHubDetails(getContext()).getHubName());

        // Auto focus in paperno edit text
        paperNoInput.requestFocus();
    }

    /**
     * Validate Paper No. before scan in
     */
    private boolean isPaperNoValid() {

        // Only an empty field fails. A value made only of spaces passes this check.
        String paperNo = paperNoInput.getText().toString();

        if (TextUtils.isEmpty(paperNo)) {

            DialogHelper.showSnackbar(getActivity(),
                    getString(R.string.error),
                    getString(R.string.pls_enter_valid_pls_bag),
                    null,
                    null,
                    null,
                    false,
                    true);

            return false;
        }

        return true;
    }

    /**
     * Validate Parent AWB.
     */
    private boolean isParentAwbValid() {

        String parentAwb = parentAwbInput.getText().toString();

        if (TextUtils.isEmpty(parentAwb)) {

            DialogHelper.showSnackbar(getActivity(),
                    getString(R.string.error),
                    getString(R.string.pls_enter_valid_parent_awb_no),
                    null,
                    null,
                    null,
                    false,
                    true);

            return false;
        }

        // Entry 0 of the exception reason list counts as no choice, so a checked box with position
        // 0 blocks the scan.
        if (exceptionCheckBox.isChecked()
                && exceptionReasonSpinner.getSelectedItemPosition() == 0) {

            DialogHelper.showSnackbar(getActivity(),
                    getString(R.string.error),
                    getString(R.string.sel_exce_reason),
                    null,
                    null,
                    null,
                    false,
                    true);

            return false;
        }

        return true;
    }

    private void loadExceptionReasons() {

        // Reasons come from the reason_for_confirm_allocation array. exceptionReason later stores
        // the text of whichever entry is selected.
        ArrayAdapter<String> exceptionReasonAdapter =
                new ArrayAdapter<>(getActivity(),
                        R.layout.simple_spinner_dropdown_item_test,
                        ResourceHelper.getStringArrayItems(getActivity(),
                                R.array.reason_for_confirm_allocation));

        exceptionReasonSpinner.setAdapter(exceptionReasonAdapter);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every view field is null until this runs, so handler cases and listeners rely on
        // initViews having completed here.
        initViews(view);
    }

    // ----------------------- Handler Messages -----------------------

    // Used to handle all async callbacks
    Handler messageHandler = new Handler() {

        // Dispatches on msg.what. Each task built in this class receives this handler, and the
        // message codes below are the only results the screen acts on. Unknown codes are ignored.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Messages carry their text under keys such as retnMSg, pls_bag_count, pending_list
            // and paperbag_details.
            Bundle data = msg.getData();

            switch (msg.what) {

                // Scan failed - show parent AWB section, hide misroute reasons
                case 10:

                    // Locks the paper number and clears any earlier parent AWB, so the next parent
                    // scan pairs with the number just scanned.
                    paperNoInput.setEnabled(false);
                    resetParentAwbFields();
                    countLayout.setVisibility(View.VISIBLE);
                    parentAwbLayout.setVisibility(View.VISIBLE);
                    exceptionLayout.setVisibility(View.VISIBLE);
                    reloadBagDetailsLayout.setVisibility(View.VISIBLE);
                    // Hides the misroute spinner, so the next paper scan from scanIn goes out with
                    // missingType false.
                    misrouteReasonSpinner.setVisibility(View.GONE);

                    String failMsg = data.getString("retnMSg");
                    showErrorAlert(failMsg);
                    parentAwbInput.requestFocus();
                    break;

                // Scan success
                case 20:
                    // Clears only the text; the field stays enabled for the next scan.
                    paperNoInput.setText("");
                    break;

                // Clear inputs and show message
                case 30: {

                    String missingMsg = data.getString("retnMSg");

                    // Clears both inputs and unchecks the exception box, but does not re-enable a
                    // paper number field that codes 10 or 50 disabled.
                    clearPaperNoInput();
                    resetParentAwbFields();
                    showErrorDialog(missingMsg);
                    break;
                }

                // Load pending shipment list
                case 40: {

                    // Clear data
                    paperBagItems.clear();
                    // Placeholder goes first so that spinner position i+1 maps to pendingShipments
                    // index i. For example, bags A and B give items [Select PaperBag, A, B], and
                    // position 2 is B.
                    paperBagItems.add(0, "Select PaperBag");

                    // Reset list
                    pendingShipments = new ArrayList<>();

                    // Get populated list
                    pendingShipments = data.getParcelableArrayList("pending_list");
                    Log.d(TAG, "pendingshipmentlistincenterscanin" + pendingShipments);

                    // Prepare data list
                    if (pendingShipments != null) {
                        // A missing pending_list key yields null, and then the spinner gets only
                        // the placeholder.
                        for (int i = 0; i < pendingShipments.size(); i++) {

                            selectedPaperBag = pendingShipments.get(i).getBagNo();
                            paperBagItems.add(selectedPaperBag);
                        }
                    }

                    // Spinner adapter
                    ArrayAdapter<String> spinnerAdapter =
                            new ArrayAdapter<>(getContext(),
                                    R.layout.simple_spinner_dropdown_item_test,
                                    paperBagItems);

                    // A new adapter is set on each load, so the spinner returns to the placeholder
                    // at position 0.
                    paperBagSpinner.setAdapter(spinnerAdapter);

                    break;
                }

                // Scan failed - show parent AWB section
                case 50: {

                    String scanInMsg = data.getString("retnMSg");

                    // Same layout change as code 10, except the misroute spinner keeps its current
                    // visibility and the message uses showErrorDialog.
                    paperNoInput.setEnabled(false);
                    resetParentAwbFields();
                    countLayout.setVisibility(View.VISIBLE);
                    parentAwbLayout.setVisibility(View.VISIBLE);
                    exceptionLayout.setVisibility(View.VISIBLE);
                    reloadBagDetailsLayout.setVisibility(View.VISIBLE);

                    showErrorDialog(scanInMsg);
                    parentAwbInput.requestFocus();
                    break;
                }

                // Show message
                case 60:

                    String countErrorMsg = data.getString("retnMSg");
                    showErrorDialog(countErrorMsg);
                    break;

                // Pending paper bag count loaded
                case 70:

                    // Kept as the raw string from the message and appended directly after the
                    // label text.
                    pendingBagCount = data.getString("pls_bag_count");

                    plsBagCountText.setText(getContext().getString(R.string.pending_paper_bag_count) + "" + pendingBagCount);
                    break;

                // Ask whether to select a misroute reason
                case 80: {

                    String misrouteMsg = data.getString("retnMSg");

                    // Two-option dialog. Only the positive answer reveals and fills the misroute
                    // spinner, which changes what the next scanIn sends.
                    app.helpers.DialogHelper.showSingleButtonDialog(
                            getActivity(),
                            getString(R.string.error),
                            misrouteMsg,
                            getString(R.string.txt_yes),
                            getString(R.string.txt_no),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    switch (which) {

                                        case DialogInterface.BUTTON_NEGATIVE:
                                            dialogInterface.dismiss();
                                            break;

                                        // Loading reasons after making the spinner visible means
                                        // scanIn reads whatever entry the new adapter selects, at
                                        // first position 0.
                                        case DialogInterface.BUTTON_POSITIVE:
                                            misrouteReasonSpinner.setVisibility(View.VISIBLE);
                                            loadMisrouteReasons();
                                            break;
                                    }
                                }
                            });
                    break;
                }

                // Paper bag details loaded
                case 90: {

                    // Reset list
                    reloadBagDetails = new ArrayList<>();

                    // Populated list
                    reloadBagDetails = data.getParcelableArrayList("paperbag_details");
                    Log.d(TAG, "paperbagdetailslistincenterscanin" + reloadBagDetails);

                    // Show list
                    bagDetailsRecycler.setVisibility(View.VISIBLE);

                    // Set adapter
                    bagDetailsAdapter =
                            new PaperBagDetailsAdapter(getActivity(),
                                    reloadBagDetails,
                                    csmId,
                                    messageHandler);

                    // Recyclerview
                    LinearLayoutManager layoutManager =
                            new LinearLayoutManager(getActivity());

                    // A fresh layout manager and adapter are set on every code 90, replacing any
                    // earlier list.
                    bagDetailsRecycler.setLayoutManager(layoutManager);
                    bagDetailsRecycler.setAdapter(bagDetailsAdapter);

                    break;
                }

                // Show message and reset paper bag selection
                case 100: {

                    // Shows the message and moves both bag spinners to position 0.
                    // validatePaperBagSelection will then reject another missing call until new
                    // choices are made. selectedAWB and selectedReason keep their old values.
                    String successMsg = data.getString("retnMSg");
                    showErrorAlert(successMsg);
                    paperBagItems.clear();
                    paperBagItems.add(0, "Select PaperBag");
                    paperBagSpinner.setSelection(0);
                    paperBagReasonSpinner.setSelection(0);
                    break;
                }

                // Show message
                case 120: {

                    String errorMsg1 = data.getString("retnMSg");
                    showErrorDialog(errorMsg1);
                    break;
                }

                // Close screen
                case 130:

                    // Skipped when the fragment is detached, since there is then no activity whose
                    // back stack can be popped.
                    if (getActivity() != null) {
                        getActivity().getSupportFragmentManager().popBackStackImmediate();
                    }
                    break;

                // Pending PLS / AWB remain to be scanned
                case 140:

                    if (getActivity() != null) {
                        String pendingMsg = getString(R.string.pls_scan_remain_pls_or_awb);
                        showErrorDialog(pendingMsg);
                    }
                    // Set even when detached. From here on, runCloseCheck returns false.
                    isScanAllowed = false;
                    break;

                default:
                    break;
            }
        }
    };

    private void loadPaperBagReasons() {

        ArrayAdapter<String> reasonAdapter =
                new ArrayAdapter<>(getContext(),
                        R.layout.simple_spinner_dropdown_item_test,
                        ResourceHelper.getStringArrayItems(getContext(),
                                R.array.reason_for_missing_paper_bag));

        paperBagReasonSpinner.setAdapter(reasonAdapter);
    }

    private void loadMisrouteReasons() {

        // Unlike the other spinners, these reasons come straight from the misroute_reasons
        // resource array, and the same layout serves as the dropdown view.
        ArrayAdapter<String> misrouteReasonAdapter =
                new ArrayAdapter<>(getContext(),
                        R.layout.simple_spinner_dropdown_item_test,
                        getContext().getResources()
                                .getStringArray(R.array.misroute_reasons));

        misrouteReasonAdapter.setDropDownViewResource(
                R.layout.simple_spinner_dropdown_item_test);

        misrouteReasonSpinner.setAdapter(misrouteReasonAdapter);
    }

    // =====================================================
    // View Initialization
    // =====================================================

    /**
     * Init views.
     * Used to store view references.
     */
    private void initViews(View rootView) {

        // ----------------------- Paper No Section -----------------------

        paperNoInput =
                (AutoScanEditText) rootView.findViewById(R.id.edt_paper_no);

        scanInIcon =
                (ImageView) rootView.findViewById(R.id.img_scan_in);

        clearPaperNoIcon =
                (ImageView) rootView.findViewById(R.id.img_clear);

        // ----------------------- Parent AWB Section -----------------------

        parentAwbInput =
                (AutoScanEditText) rootView.findViewById(R.id.edt_parent_awb);

        scanParentAwbIcon =
                (ImageView) rootView.findViewById(R.id.img_scan_parent_awb);

        clearParentAwbIcon =
                (ImageView) rootView.findViewById(R.id.img_clear_parent_awb);

        refreshBagCountIcon =
                (ImageView) rootView.findViewById(R.id.img_refresh_bag_count);

        // ----------------------- Text Views -----------------------

        hubNameText =
                (TextView) rootView.findViewById(R.id.txt_hub_name);

        // ----------------------- Paper Bag Section -----------------------

        paperBagSpinner =
                (Spinner) rootView.findViewById(R.id.spn_paper_bag);

        paperBagReasonSpinner =
                (Spinner) rootView.findViewById(R.id.spn_paper_bag_reason);

        misrouteReasonSpinner =
                (Spinner) rootView.findViewById(R.id.spinner_misroute_reasons);

        paperBagMissingButton =
                (Button) rootView.findViewById(R.id.btn_paper_bag_missing);

        closeButton =
                (Button) rootView.findViewById(R.id.btn_close);

        // ----------------------- Reload Section -----------------------

        bagDetailsRecycler =
                (RecyclerView) rootView.findViewById(R.id.rcy_reload_paperbag_details);

        reloadBagDetailsText =
                (TextView) rootView.findViewById(R.id.tv_reload_paperbag_details);

        reloadBagDetailsLayout =
                (LinearLayout) rootView.findViewById(R.id.ll_reload_paperbag_details);

        // Order matters here. bindViews assigns the label, layouts, checkbox, exception spinner
        // and the two extra buttons, which initHeader and the bind methods below all dereference.
        bindViews(rootView);
        initHeader();

        // ----------------------- Paper Bag Reason Selection -----------------------

        paperBagReasonSpinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view,
                                               int position,
                                               long id) {

                        // Position 0 is the placeholder, so it is skipped and selectedReason keeps
                        // its previous value.
                        if (position != 0) {
                            selectedReason =
                                    String.valueOf(paperBagReasonSpinner.getSelectedItem());
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

        // ----------------------- Paperbag Selection -----------------------

        paperBagSpinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view,
                                               int position,
                                               long id) {

                        // Stores the bag number text itself, not an index, and that text is what
                        // markPaperBagMissing sends as plsBagNo.
                        if (position != 0) {

                            selectedAWB =
                                    String.valueOf(paperBagSpinner.getSelectedItem());
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

        // The exception reasons are loaded before their selection listener is bound, and the count
        // request goes out last, once csmId has been read by initHeader.
        loadPaperBagReasons();
        bindClickListeners();
        bindScanListeners();
        bindExceptionCheckListener();
        loadExceptionReasons();
        bindExceptionReasonSelection();

        reloadPaperBagCount(csmId);
        paperNoInput.requestFocus();
    }

    /**
     * Bind click listeners.
     */
    private void bindClickListeners() {

        clearPaperNoIcon.setOnClickListener(this);
        scanInIcon.setOnClickListener(this);

        reloadBagDetailsText.setOnClickListener(this);

        clearParentAwbIcon.setOnClickListener(this);
        scanParentAwbIcon.setOnClickListener(this);

        paperBagMissingButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // Throws if bindViews has not assigned these two buttons, which is why it runs before this
        // method.
        pendingListButton.setOnClickListener(this);
        closeCheckButton.setOnClickListener(this);
        refreshBagCountIcon.setOnClickListener(this);
    }

    /**
     * Bind hardware scan listeners.
     */
    private void bindScanListeners() {

        // Paper No hardware scan

        paperNoInput.setBarcodeReadListener(
                new AutoScanEditText.BarcodeReadListener() {

                    @Override
                    public void onBarcodeRead(String scannedBarcode, boolean complete) {

                        // Acts only on a complete read with a non-empty field. It scans the
                        // field's own text, not the scannedBarcode argument.
                        if (complete && isPaperNoValid()) {

                            scannedPaperNo =
                                    AutoScanEditText.cleanBarcode(paperNoInput.getText().toString());

                            // For example, if the cleaned text is pls0042, it becomes PLS0042,
                            // matches the prefix, and is stored as plsNumber.
                            scannedPaperNo = scannedPaperNo.toUpperCase();

                            /*
                             * If barcode starts with PLS,
                             * keep track of PLS number.
                             */
                            if (scannedPaperNo.startsWith("PLS")) {
                                // plsNumber only changes on a PLS-prefixed scan. A non-PLS scan
                                // leaves the earlier PLS number in place for loadBagDetails.
                                plsNumber = scannedPaperNo;
                            }

                            scanIn(scannedPaperNo, "HardwareScanner");
                        }
                    }
                });

        // Parent AWB hardware scan

        parentAwbInput.setBarcodeReadListener(
                new AutoScanEditText.BarcodeReadListener() {

                    @Override
                    public void onBarcodeRead(String scannedBarcode, boolean complete) {

                        if (complete && isParentAwbValid()) {

                            // Reuses scannedPaperNo for the AWB. Unlike the paper number path, the
                            // value is not upper-cased.
                            scannedPaperNo =
                                    AutoScanEditText.cleanBarcode(parentAwbInput
                                            .getText().toString());

                            scanParentAwb(scannedPaperNo, "HardwareScanner");
                        }
                    }
                });
    }

    /**
     * Bind exception checkbox listener.
     */
    private void bindExceptionCheckListener() {

        exceptionCheckBox.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {

                        // Hiding the spinner does not reset its selection, so exceptionReason
                        // keeps its last value.
                        if (isChecked) {
                            exceptionReasonSpinner.setVisibility(View.VISIBLE);
                        } else {
                            exceptionReasonSpinner.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Bind exception reason selection listener.
     */
    private void bindExceptionReasonSelection() {

        exceptionReasonSpinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view,
                                               int position,
                                               long id) {

                        // Runs for position 0 as well, so exceptionReason can hold the placeholder
                        // text. isParentAwbValid stops that value from being sent while the box is
                        // checked.
                        exceptionReason = String.valueOf(exceptionReasonSpinner.getSelectedItem());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                        exceptionReason = " ";
                    }
                });
    }

    /**
     * Show error dialog using snackbar.
     */
    private void showErrorDialog(String message) {

        // Uses getContext and the false, true flag pair. showErrorAlert below uses getActivity and
        // the reverse pair.
        DialogHelper.showSnackbar(
                getContext(),
                getString(R.string.error),
                message,
                null,
                null,
                null,
                false,
                true);
    }

    /**
     * Show error alert using snackbar.
     */
    private void showErrorAlert(String message) {

        DialogHelper.showSnackbar(
                getActivity(),
                getString(R.string.error),
                message,
                null,
                null,
                null,
                true,
                false);
    }

    /**
     * Clear paper no input.
     */
    private void clearPaperNoInput() {

        // Skips setText when already empty, so no text change is triggered needlessly.
        if (!TextUtils.isEmpty(paperNoInput.getText().toString())) {
            paperNoInput.setText("");
        }
    }

    /**
     * Reset parent AWB related fields.
     */
    private void resetParentAwbFields() {

        if (!TextUtils.isEmpty(parentAwbInput.getText().toString())) {
            parentAwbInput.setText("");
        }

        // When the box was checked, this fires the check listener, which hides the exception
        // reason spinner.
        exceptionCheckBox.setChecked(false);
    }

    /**
     * Used to bind remaining views.
     */
    private void bindViews(View rootView) {

        // ----------------------- Text Views -----------------------

        paperworkLabel =
                (TextView) rootView.findViewById(R.id.txt_label_paperwork);

        hubNameText =
                (TextView) rootView.findViewById(R.id.txt_hub_name);

        TextView parentMpsCountText =
                (TextView) rootView.findViewById(R.id.parent_mps_count);

        plsBagCountText =
                (TextView) rootView.findViewById(R.id.pls_bag_count);

        // ----------------------- Paper No Section -----------------------

        paperNoInput =
                (AutoScanEditText) rootView.findViewById(R.id.edt_paper_no);

        scanInIcon =
                (ImageView) rootView.findViewById(R.id.img_scan_in);

        clearPaperNoIcon =
                (ImageView) rootView.findViewById(R.id.img_clear);

        // ----------------------- Parent AWB Section -----------------------

        parentAwbInput =
                (AutoScanEditText) rootView.findViewById(R.id.edt_parent_awb);

        scanParentAwbIcon =
                (ImageView) rootView.findViewById(R.id.img_scan_parent_awb);

        clearParentAwbIcon =
                (ImageView) rootView.findViewById(R.id.img_clear_parent_awb);

        refreshBagCountIcon =
                (ImageView) rootView.findViewById(R.id.img_refresh_bag_count);

        // ----------------------- Layout Sections -----------------------

        countLayout =
                (LinearLayout) rootView.findViewById(R.id.ll_count);

        parentAwbLayout =
                (LinearLayout) rootView.findViewById(R.id.ll_parent_awb);

        exceptionLayout =
                (LinearLayout) rootView.findViewById(R.id.ll_IsException);

        // ----------------------- Exception Section -----------------------

        exceptionCheckBox =
                (AppCompatCheckBox) rootView.findViewById(R.id.ch_Exception);

        exceptionReasonSpinner =
                (Spinner) rootView.findViewById(R.id.sp_ExceptionReason);

        // ----------------------- Paper Bag Section -----------------------

        paperBagSpinner =
                (Spinner) rootView.findViewById(R.id.spn_paper_bag);

        paperBagReasonSpinner =
                (Spinner) rootView.findViewById(R.id.spn_paper_bag_reason);

        paperBagMissingButton =
                (Button) rootView.findViewById(R.id.btn_paper_bag_missing);

        closeButton =
                (Button) rootView.findViewById(R.id.btn_close);

        // Assigned only here and not in initViews, so this method must run before
        // bindClickListeners.
        pendingListButton =
                (Button) rootView.findViewById(R.id.btn_pending_list);

        closeCheckButton =
                (Button) rootView.findViewById(R.id.btn_close_check);

        paperBagMissingLayout =
                (LinearLayout) rootView.findViewById(R.id.ll_paper_bag_missing);

        // Hub Name
        hubNameText.setText(AppUtils.getHubDetails(getActivity()).getHubName());
    }

    /**
     * Scan parent AWB operation.
     */
    private void scanParentAwb(String payload, String scanType) {

        // Builds one request pairing the locked paper number with the scanned parent AWB.
        GalraVoModel model = new GalraVoModel();

        /*
         * Paper number of the current scan used for parent AWB scan.
         */
        model.setBagNo(AutoScanEditText.cleanBarcode(paperNoInput.getText().toString()).toUpperCase());

        // bagNo is the paper number upper-cased, while plsBagNo is the AWB as cleaned, without
        // upper-casing.
        model.setPlsBagNo(payload);

        // The exception flag needs both a checked box and a non-empty reason. A checked box whose
        // reason is still the initial empty string is sent with exception false.
        if (exceptionCheckBox.isChecked()
                && !TextUtils.isEmpty(exceptionReason)) {

            model.setException(true);
            model.setMisrouteReason(exceptionReason);

        } else {
            model.setException(false);
        }

        // Throws NumberFormatException if csmId is null or not numeric, so the request is never
        // built in that case.
        model.setConSchdMasterId(Integer.parseInt(csmId));

        ApiRequest apiRequest =
                new PaperlessScanInTask(true,
                        getActivity(),
                        messageHandler,
                        -1,
                        scanType);

        // Only JSONException is caught. It is printed, and the user sees no message.
        try {
            apiRequest.execute(model);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Scan in paper no.
     */
    private void scanIn(String payload, String scanType) {

        GalraVoModel model = new GalraVoModel();

        /*
         * Same value sent to both fields.
         */
        model.setBagNo(payload);
        // The paper number goes out as both bagNo and plsBagNo.
        model.setPlsBagNo(payload);

        model.setException(false);
        model.setConSchdMasterId(Integer.parseInt(csmId));

        // The misroute spinner becomes visible only through the positive answer in code 80 and is
        // hidden again by code 10. While visible, its current item is sent even if no choice was
        // made.
        if (misrouteReasonSpinner.getVisibility() == View.VISIBLE) {

            model.setMisrouteReason(
                    String.valueOf(misrouteReasonSpinner.getSelectedItem()));

            model.setMissingType(true);

        } else {
            model.setMissingType(false);
        }

        ApiRequest apiRequest =
                new PaperlessScanInTask(true,
                        getActivity(),
                        messageHandler,
                        -1,
                        scanType);

        try {
            apiRequest.execute(model);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Reload paper bag count.
     */
    private void reloadPaperBagCount(String serviceTypeId) {

        // The parameter receives csmId, so for example csmid "512" gives bagCount 512 for the
        // count task.
        bagCount = Integer.parseInt(serviceTypeId);

        ApiRequest countCallback =
                new GetPendingPaperBagCountTask(true,
                        getActivity(),
                        messageHandler,
                        bagCount);

        try {
            // The count task takes no model; its result returns as handler code 70.
            countCallback.execute(null);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Mark paper bag missing.
     */
    private void markPaperBagMissing() {

        GalraVoModel model = new GalraVoModel();

        // Uses the last non-placeholder selections stored by the spinner listeners.
        // validatePaperBagSelection checks only the current positions.
        model.setPlsBagNo(selectedAWB);
        model.setConSchdMasterId(Integer.parseInt(csmId));
        model.setZalviVanReasons(selectedReason);
        model.setException(true);
        model.setMissingType(true);

        ApiRequest apiRequest =
                new MarkPaperBagMissingTask(true,
                        getContext(),
                        messageHandler);

        // Unlike the other tasks, this one is built with getContext rather than getActivity.
        try {
            apiRequest.execute(model);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Load pending shipment list.
     */
    private void loadPendingList() {

        // The pending bag list for csmId arrives as handler code 40 and fills the paper bag
        // spinner.
        ApiRequest apiRequest =
                new PaperBagsDetailsTask(true,
                        getActivity(),
                        messageHandler,
                        csmId);

        try {
            apiRequest.execute(null);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Perform close check operation.
     */
    private void performCloseCheck() {

        // The close-check request carries only csmId. Its outcome reaches the screen only through
        // handler messages.
        ApiRequest apiRequest =
                new PendingParentMpsTask(true,
                        getActivity(),
                        messageHandler,
                        csmId);

        try {
            apiRequest.execute(null);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    public Boolean runCloseCheck() {

        // Starts the close-check request and immediately returns isScanAllowed as it stands. The
        // flag changes only when handler code 140 is processed, so the returned value reflects
        // messages already handled.
        performCloseCheck();
        return isScanAllowed;
    }

    private void loadBagDetails(String scanPayload) {

        GalraVoModel model = new GalraVoModel();

        // scanPayload is plsNumber from the reload link. If no PLS-prefixed number has been
        // scanned yet, it is null.
        model.setPlsBagNo(scanPayload);

        ApiRequest apiRequest =
                new GetPaperWorkDetailsTask(true,
                        getActivity(),
                        messageHandler);

        try {
            apiRequest.execute(model);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Validate paper bag selection before missing bag call.
     */
    private boolean validatePaperBagSelection() {

        // Both checks look at positions, so position 0 on either spinner blocks the missing-bag
        // request.
        if (paperBagSpinner.getSelectedItemPosition() == 0) {

            DialogHelper.showSnackbar(getActivity(),
                    getString(R.string.error),
                    getString(R.string.pls_sel_paperbag),
                    null,
                    null,
                    null,
                    false,
                    true);

            return false;
        }

        if (paperBagReasonSpinner.getSelectedItemPosition() == 0) {

            DialogHelper.showSnackbar(getActivity(),
                    getString(R.string.error),
                    getString(R.string.pls_sel_reason),
                    null,
                    null,
                    null,
                    false,
                    true);

            return false;
        }

        return true;
    }

    @Override
    public void onClick(View view) {

        // Each case matches a view registered in bindClickListeners.
        switch (view.getId()) {

            case R.id.img_scan_in:

                if (isPaperNoValid()) {

                    scannedPaperNo =
                            AutoScanEditText.cleanBarcode(paperNoInput.getText().toString());

                    scannedPaperNo = scannedPaperNo.toUpperCase();

                    // Mirrors the hardware path: only PLS-prefixed numbers replace plsNumber.
                    if (scannedPaperNo.toUpperCase().startsWith("PLS")) {
                        plsNumber = scannedPaperNo;
                    }

                    scanIn(scannedPaperNo, "ManualEntry");
                }

                break;

            case R.id.img_clear:

                clearPaperNoInput();

                // The only place the paper number field is enabled again after codes 10 or 50. The
                // count and reload sections stay visible.
                paperNoInput.setEnabled(true);
                parentAwbLayout.setVisibility(View.GONE);
                exceptionLayout.setVisibility(View.GONE);
                break;

            case R.id.img_scan_parent_awb:

                if (isParentAwbValid()) {

                    scannedPaperNo =
                            AutoScanEditText.cleanBarcode(parentAwbInput.getText().toString());

                    // Same request as the hardware path, but tagged ManualEntry as the scan type.
                    scanParentAwb(scannedPaperNo, "ManualEntry");
                }

                break;

            case R.id.img_clear_parent_awb:

                if (!TextUtils.isEmpty(parentAwbInput.getText().toString())) {
                    parentAwbInput.setText("");
                }

                break;

            case R.id.btn_paper_bag_missing:

                if (validatePaperBagSelection()) {
                    markPaperBagMissing();
                }

                break;

            case R.id.btn_close:

                paperBagMissingLayout.setVisibility(View.GONE);
                break;

            case R.id.btn_pending_list:

                loadPendingList();
                // Shows the section at once while the pending list request is still being made.
                paperBagMissingLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.btn_close_check:

                performCloseCheck();
                break;

            case R.id.img_refresh_bag_count:
                reloadPaperBagCount(csmId);
                break;

            case R.id.tv_reload_paperbag_details:

                // Sends the last PLS-prefixed number, even if non-PLS numbers were scanned after
                // it.
                loadBagDetails(plsNumber);
                break;

            default:
                break;
        }
    }
}
