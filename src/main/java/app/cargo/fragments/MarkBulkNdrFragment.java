/*
 * Runs a screen that marks the pieces (MPS) of one shipment as not delivered. The user picks a
 * reason, an optional sub-reason and a reschedule date, and scans or types each piece number. The
 * arguments supply the shipment model and the expected piece count. A loader then reads the
 * shipment's pending pieces from PendingMpsDao into the list of valid pieces and restores any
 * already marked ones. Typed or scanner-field input, the zxing camera view below Lollipop, and
 * CameraX with a BarcodeDetectorProcessor from Lollipop on all pass through validateMps and then
 * addScannedMps, which persists the whole list and redraws it. Submit needs the scanned count to
 * equal the expected count and the form to be complete; it then copies the choices into the model
 * and opens DeliveryPODActivity.
 */
package app.cargo.fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.mlkit.common.MlKitException;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.models.CargoPickupChildModel;
import com.selterix.unified_new_arch.cargo.models.UnScannedMpsListModel;
import com.selterix.unified_new_arch.cargo.screens.DeliveryPODActivity;
import com.selterix.unified_new_arch.mlbarcodereader.GraphicOverlay;

import app.barcode.BarcodeDetectorProcessor;
import app.barcode.BarcodeProcessor;
import app.barcode.BarcodeReadListener;
import app.barcode.MarkBulkNdrViewModel;
import app.cargo.adapter.RemovableScannedMpsAdapter;
import app.cargo.common.ValidationUtils;
import app.cargo.storage.PendingMpsDao;
import cargo.upload.FeedbackUtils;
import app.helpers.DialogHelper;
import app.helpers.NdrReasons;
import app.ui.DatePickers;
import data.Node;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import pda.view.AutoScanEditText;

/**
 * The fragment is its own click, spinner, loader, barcode and row-removal listener. Each callback
 * below therefore switches on a view id or reads the shared fields rather than holding state of
 * its own.
 */
public class MarkBulkNdrFragment extends Fragment implements View.OnClickListener, BarcodeReadListener, AdapterView.OnItemSelectedListener, LoaderManager.LoaderCallbacks<Cursor>, RemovableScannedMpsAdapter.OnMpsClickListener {
    private static final String LOG_TAG = MarkBulkNdrFragment.class.getSimpleName();
    /**
     * Key under which onSaveInstanceState stores lensFacing and from which setupCameraProvider
     * reads it back.
     */
    private static final String FIELD_LENS_FACING = "lens_facing";
    private String shipmentId;
    /**
     * Pieces that may still be accepted for this shipment. onLoadFinished fills it, and
     * onMpsRemove adds a piece back. validateMps rejects any number whose model is not in it.
     */
    private ArrayList<UnScannedMpsListModel> unScannedMpsList;
    private Cursor loaderCursor;
    /**
     * Holds the selected reason node's label, while reasonCode holds that node's id; the
     * sub-reason pair follows the same split.
     */
    private String reasonId;
    private String subReasonId;
    private String reasonCode;
    private String subReasonCode;
    private Context context;
    /**
     * Taken from the "count" argument. The submit check needs the scanned list size to equal it
     * exactly, and validateMps refuses new pieces once it is reached.
     */
    private int expectedMpsCount;
    private ConstraintLayout scannerLayout;
    private DecoratedBarcodeView barcodeView;
    private AutoScanEditText mpsEditText;
    private TextView awbTextView;
    private TextView mpsCountTextView;
    private LinearLayout subReasonLayout;
    private LinearLayout rescheduleDateLayout;
    private Button submitButton;
    private Button cancelButton;
    private ImageView startScanIcon;
    private ImageView stopScanIcon;
    private ImageView scanManualIcon;
    private Spinner reasonSpinner;
    private Spinner subReasonSpinner;
    private EditText futureDateEditText;
    private String formattedRescheduleDate;
    private RecyclerView mpsRecyclerView;
    private RemovableScannedMpsAdapter scannedMpsAdapter;
    /**
     * Kept across openings of the date picker; onDateSet overwrites only its year, month and day.
     */
    private final Calendar rescheduleCalendar = Calendar.getInstance();
    private String rescheduleMillis;
    private String currentMillis;
    private String rescheduleYearMonth;
    private String currentYearMonth;
    /**
     * Accepted piece numbers in scan order. The recycler adapter is built on this same list
     * object, and onLoadFinished replaces it wholesale with the stored list.
     */
    private ArrayList<String> scannedMpsList = new ArrayList<>();
    private CargoPickupChildModel cargoPickupModel;
    private View rootView;
    /**
     * Null until startBarcodeAnalysis creates one, which is why every stop call checks for null
     * first.
     */
    @Nullable
    private BarcodeProcessor barcodeProcessor;
    private String scanMode;
    private PreviewView previewView;
    /**
     * True until the analyzer has copied the first frame's size and orientation into the overlay.
     */
    private boolean isFirstFrame;
    private ProcessCameraProvider cameraProvider;
    private Preview previewUseCase;
    private ImageAnalysis imageAnalysisUseCase;
    private AppCompatImageView torchIcon;
    private GraphicOverlay graphicOverlay;
    private CameraSelector cameraSelector;
    /**
     * Restored from saved state in setupCameraProvider before cameraSelector is built from it.
     */
    private int lensFacing = CameraSelector.LENS_FACING_BACK;

    public MarkBulkNdrFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mark_bulk_ndr, container, false);
        // Kept for the PendingMpsDao calls made later from callbacks.
        context = getActivity();
        initViews();
        return rootView;
    }

    /**
     * Looks up every view and registers this fragment as click listener. It must run before
     * onViewCreated, which writes into awbTextView and the count view.
     */
    private void initViews() {
        awbTextView = rootView.findViewById(R.id.tv_parent_awb_no);
        mpsCountTextView = rootView.findViewById(R.id.tv_ndr_mps_quantity);
        subReasonLayout = rootView.findViewById(R.id.ll_sub_reason);
        rescheduleDateLayout = rootView.findViewById(R.id.ll_Rescheduled_date);
        reasonSpinner = rootView.findViewById(R.id.spn_ndr_reason);
        subReasonSpinner = rootView.findViewById(R.id.spn_ndr_sub_reason);
        submitButton = rootView.findViewById(R.id.btn_submit);
        cancelButton = rootView.findViewById(R.id.btn_cancel);
        futureDateEditText = rootView.findViewById(R.id.edt_future_date);
        mpsEditText = rootView.findViewById(R.id.et_scan_mps);
        scanManualIcon = rootView.findViewById(R.id.ivScanManual);
        startScanIcon = rootView.findViewById(R.id.iv_start_scan);
        stopScanIcon = rootView.findViewById(R.id.iv_stop_scan);
        barcodeView = rootView.findViewById(R.id.dbv_barcode);
        mpsRecyclerView = rootView.findViewById(R.id.rv_mps_scanned);
        mpsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        previewView = rootView.findViewById(R.id.preview_view1);
        graphicOverlay = rootView.findViewById(R.id.graphic_overlay1);
        scannerLayout = rootView.findViewById(R.id.scannerTopLayout);
        torchIcon = rootView.findViewById(R.id.torch_image_view);
        scanManualIcon.setOnClickListener(this);
        startScanIcon.setOnClickListener(this);
        stopScanIcon.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        futureDateEditText.setOnClickListener(this);
        setupReasonSpinner();
        setupBarcodeReadListener();
        mpsEditText.requestFocus();
        // Created here, before onViewCreated starts the loader, so onLoadFinished always has a
        // list to fill.
        unScannedMpsList = new ArrayList<>();
    }

    private void setupReasonSpinner() {
        ArrayList<Node> ndrReasons = NdrReasons.getCargoNdrReasons(requireContext());
        // Works on a copy so that inserting the placeholder leaves the list returned by NdrReasons
        // unchanged.
        ArrayList<Node> ndrReasonsList = new ArrayList<>(ndrReasons);
        Node node = new Node();
        node.setId("Select Reason");
        // The placeholder at index 0 is the position validateForm treats as no reason chosen.
        ndrReasonsList.add(0, node);
        ArrayAdapter<Node> adapter = new ArrayAdapter<>(requireContext(), R.layout.spinner_item, ndrReasonsList);
        adapter.setDropDownViewResource(R.layout.spinner_text_with_underline);
        reasonSpinner.setOnItemSelectedListener(this);
        reasonSpinner.setAdapter(adapter);
    }

    /**
     * The list passed in is modified in place: a placeholder goes in at index 0 before it backs
     * the adapter.
     */
    private void setupSubReasonSpinner(ArrayList<Node> subList) {
        Node node = new Node();
        node.setId("Select Sub Reason");
        subList.add(0, node);
        // LinkedHashSet keeps the first occurrence of each node in order. The placeholder stays at
        // index 0, and later entries equal under Node.equals are dropped.
        LinkedHashSet<Node> listWithoutDuplicates = new LinkedHashSet<>(subList);
        subList.clear();
        subList.addAll(listWithoutDuplicates);
        ArrayAdapter<Node> adapter = new ArrayAdapter<>(requireContext(), R.layout.spinner_item, subList);
        adapter.setDropDownViewResource(R.layout.spinner_text_with_underline);
        subReasonSpinner.setOnItemSelectedListener(this);
        subReasonSpinner.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The default model is replaced only when arguments exist. In that case it is read from
        // the "shipment" parcelable.
        cargoPickupModel = new CargoPickupChildModel();
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            cargoPickupModel = bundle.getParcelable("shipment");
            shipmentId = cargoPickupModel.getAwbNo();
            awbTextView.setText(shipmentId);
            expectedMpsCount = bundle.getInt("count");
            updateMpsCount();
        }
        // shipmentId must already be set here because onCreateLoader reads it. Results for loader
        // id 1 arrive in onLoadFinished.
        LoaderManager.getInstance(this).initLoader(1, null, this);
        setupCameraProvider(savedInstanceState);
        torchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleTorch();
            }
        });
    }

    /**
     * Shows the CameraX scanner and then calls onResume directly. Because the layout is now
     * visible, onResume binds preview and analysis and resets the torch to off.
     */
    public void startScanning() {
        scannerLayout.setVisibility(View.VISIBLE);
        startScanIcon.setVisibility(View.GONE);
        stopScanIcon.setVisibility(View.VISIBLE);
        onResume();
    }

    /**
     * Path used below Lollipop. It resumes the zxing view, hides the soft keyboard so the camera
     * view is not covered, and registers the continuous decode callback.
     */
    public void startManualScan() {
        startBarcodeView();
        startScanIcon.setVisibility(View.GONE);
        stopScanIcon.setVisibility(View.VISIBLE);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getActivity().getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        barcodeView.setVisibility(View.VISIBLE);
        setupCameraScanListener();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Queries the pending pieces by shipmentId, which stays null when no arguments were
        // passed.
        return PendingMpsDao.loaderByAwb(getActivity(), shipmentId);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        loaderCursor = data;
        // The second output list is discarded; only the valid-piece list is kept from the cursor.
        PendingMpsDao.splitMpsByStatus(data, unScannedMpsList, new ArrayList<>());
        // The scanned list is reloaded from storage. The list view is rebuilt only when the list
        // is non-empty; otherwise the count text keeps the value written in onViewCreated.
        scannedMpsList = PendingMpsDao.getMpsWithStatus(context, shipmentId);
        if (scannedMpsList.size() != 0) {
            refreshScannedMpsList();
        }
        for (int i = 0; i < unScannedMpsList.size(); i++) {
            Log.d("TAG", "onLoadFinished: " + unScannedMpsList.get(i).getMpsNo());
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the lens choice so setupCameraProvider can rebuild the same selector after
        // recreation.
        outState.putInt(FIELD_LENS_FACING, lensFacing);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
        switch (adapterView.getId()) {
            case R.id.spn_ndr_reason:
                if (((Node) reasonSpinner.getSelectedItem()).isVisible()) {
                    subReasonLayout.setVisibility(View.VISIBLE);
                    setupSubReasonSpinner(((Node) reasonSpinner.getSelectedItem()).getChildren());
                } else {
                    subReasonLayout.setVisibility(View.GONE);
                    subReasonCode = "";
                }
                if (((Node) reasonSpinner.getSelectedItem()).isRequired()) {
                    rescheduleDateLayout.setVisibility(View.VISIBLE);
                } else {
                    rescheduleDateLayout.setVisibility(View.GONE);
                    futureDateEditText.setText("");
                }
                reasonId = ((Node) reasonSpinner.getSelectedItem()).getLabel();
                reasonCode = ((Node) reasonSpinner.getSelectedItem()).getId();
                break;
            case R.id.spn_ndr_sub_reason:
                // A sub-reason's isRequired overrides the date visibility that its parent reason
                // set earlier.
                if (((Node) subReasonSpinner.getSelectedItem()).isRequired()) {
                    rescheduleDateLayout.setVisibility(View.VISIBLE);
                } else {
                    rescheduleDateLayout.setVisibility(View.GONE);
                    futureDateEditText.setText("");
                }
                subReasonId = ((Node) subReasonSpinner.getSelectedItem()).getLabel();
                subReasonCode = ((Node) subReasonSpinner.getSelectedItem()).getId();
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    private void showErrorMessage(String toastMessage) {
        // Clearing the input here leaves the field empty for the next scan after any rejection.
        mpsEditText.setText("");
        FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.error), toastMessage, null, null, null, false, true);
    }

    private void showSuccessMessage(String toastMessage) {
        FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.error), toastMessage, null, null, null, true, false);
    }

    /**
     * The duplicate test uses the raw number, but the stored entry is uppercased. After each add
     * the whole list is written through persistScannedMps and the adapter is rebuilt.
     */
    private void addScannedMps(String mps) {
        if (!scannedMpsList.contains(mps)) {
            showSuccessMessage("MPS scanned Successfully");
            scannedMpsList.add(mps.toUpperCase());
            mpsEditText.setText("");
            persistScannedMps();
            refreshScannedMpsList();
        } else {
            showErrorMessage("MPS already scanned");
        }
    }

    private void refreshScannedMpsList() {
        mpsRecyclerView.setVisibility(View.VISIBLE);
        // A new adapter is made on the same list object each time, and then the count text is
        // refreshed, for example to "2 / 5".
        scannedMpsAdapter = new RemovableScannedMpsAdapter(scannedMpsList, getActivity(), this);
        mpsRecyclerView.setAdapter(scannedMpsAdapter);
        updateMpsCount();
    }

    public void updateMpsCount() {
        mpsCountTextView.setText(scannedMpsList.size() + " / " + expectedMpsCount);
    }

    /**
     * Returns whether PendingMpsDao.markUndeliveredMps accepted the full current list. Submit
     * leaves the screen only when this is true.
     */
    private boolean persistScannedMps() {
        if (!PendingMpsDao.markUndeliveredMps(context, cargoPickupModel, scannedMpsList)) {
            return false;
        }
        return true;
    }

    private void showRescheduleDatePicker() {
        DatePickers.showDatePicker(getActivity(), rescheduleCalendar, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                rescheduleCalendar.set(Calendar.YEAR, year);
                rescheduleCalendar.set(Calendar.MONTH, month);
                rescheduleCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // calendar becomes now plus seven days and serves as the latest reschedule time
                // allowed below.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date(System.currentTimeMillis()));
                calendar.add(Calendar.DAY_OF_YEAR, 7);

                rescheduleMillis = String.valueOf(rescheduleCalendar.getTimeInMillis());
                currentMillis = String.valueOf(System.currentTimeMillis());
                // Compares only the leading six digits of the two millisecond timestamps
                rescheduleYearMonth = rescheduleMillis.substring(0, 6);
                currentYearMonth = currentMillis.substring(0, 6);

                // With both timestamps 13 digits long, the six-digit prefix changes once every
                // 10,000,000 ms (about 2.8 hours). A date is refused here only when its prefix is
                // lower than now's, so a date whose timestamp falls in the same block as now
                // passes.
                if (Integer.parseInt(rescheduleYearMonth) < Integer.parseInt(currentYearMonth)) {
                    DialogHelper.showSingleButtonDialog(getActivity(), getString(R.string.error), getString(R.string.reschedule_date_validation), null, getString(R.string.ok), null);
                } else if (calendar.getTimeInMillis() < rescheduleCalendar.getTimeInMillis()) {
                    DialogHelper.showSingleButtonDialog(getActivity(), getString(R.string.error), getString(R.string.seven_days_future_validation), null, getString(R.string.ok), null);
                } else {
                    // Accepted dates are written as yyyy-MM-dd into the field that validateForm
                    // and fillCargoPickupModel read.
                    final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", new Locale("en_US"));
                    Date date = new Date(rescheduleCalendar.getTimeInMillis());
                    formattedRescheduleDate = sdf.format(date);
                    futureDateEditText.setText(formattedRescheduleDate);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivScanManual:
                // The typed text is uppercased, cleaned and written back to the field before
                // validateMps runs, because validateMps reads the field for its emptiness check.
                String enteredLrNo = AutoScanEditText.cleanBarcode(mpsEditText.getText().toString().toUpperCase());
                mpsEditText.setText(enteredLrNo);
                if (validateMps(enteredLrNo)) {
                    addScannedMps(enteredLrNo);
                }
                break;
            case R.id.edt_future_date:
                showRescheduleDatePicker();
                break;
            case R.id.btn_submit:
                // The count check runs first, so count errors appear before form errors. The
                // activity finishes only after persistence succeeds, so a failed write keeps the
                // user here.
                if (validateScannedCount() && validateForm()) {
                    fillCargoPickupModel();
                    if (persistScannedMps()) {
                        startActivity(DeliveryPODActivity.createIntent(getActivity(), cargoPickupModel));
                        getActivity().finish();
                    }
                }
                break;
            case R.id.btn_cancel:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.iv_start_scan:
                // Lollipop and later use the CameraX scanner; older versions use the zxing view.
                if (Build.VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP) {
                    startScanning();
                } else {
                    startManualScan();
                }
                break;
            case R.id.iv_stop_scan:
                stopScanning();
        }
    }

    /**
     * Requires an exact match. With an expected count of 3, sizes 0 to 2 give "Please scan All
     * MPS", 4 gives "NDR MPS count not matched" and 3 passes. With an expected count of 0, an
     * empty list still fails the first test.
     */
    private boolean validateScannedCount() {
        if (scannedMpsList.size() == 0 || scannedMpsList.size() < expectedMpsCount) {
            showErrorMessage("Please scan All MPS");
            return false;
        } else if (scannedMpsList.size() > expectedMpsCount) {
            showErrorMessage("NDR MPS count not matched");
            return false;
        } else {
            return true;
        }
    }

    private void stopScanning() {
        // The CameraX branch stops the processor, hides the scanner and resets the torch state.
        // The older branch pauses the zxing view and also clears any leftover input.
        if (Build.VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP) {
            // Stopping the analyzer to stop the barcode processor
            if (barcodeProcessor != null) {
                barcodeProcessor.stop();
            }
            // Hiding the scanner layout
            scannerLayout.setVisibility(View.GONE);
            startScanIcon.setVisibility(View.VISIBLE);
            stopScanIcon.setVisibility(View.GONE);
            //Changing the Icon of Torch Flash
            torchIcon.setBackgroundDrawable(null);
            torchOff = true;
            turnTorchOff();

        } else {
            pauseBarcodeView();
            barcodeView.setVisibility(View.GONE);
            startScanIcon.setVisibility(View.VISIBLE);
            stopScanIcon.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(mpsEditText.getText().toString())) {
                mpsEditText.setText("");
            }
        }
    }

    /**
     * Copies the NDR choices into the model's consignee fields before it is passed on. The reason
     * label goes to address, the reason id to name, the sub-reason id to phone, the sub-reason
     * label to email (or "" without a sub-reason code) and the date text to landmark.
     */
    private void fillCargoPickupModel() {
        cargoPickupModel.setConsigneeAddress(String.valueOf(reasonId));
        cargoPickupModel.setConsigneeName(reasonCode);
        if (reasonCode != null || !subReasonCode.isEmpty()) {
            cargoPickupModel.setConsigneePhone(subReasonCode);
        }
        if (subReasonCode == null || subReasonCode.isEmpty()) {
            cargoPickupModel.setConsigneeEmail("");
        } else {
            cargoPickupModel.setConsigneeEmail(subReasonId);
        }
        cargoPickupModel.setConsigneeLandmark(futureDateEditText.getText().toString());
        // paymentPending mirrors the rule that shows the date field in onItemSelected. It uses the
        // sub-reason's isRequired when the reason has sub-reasons, and the reason's own otherwise.
        if (((Node) reasonSpinner.getSelectedItem()).isVisible())
            cargoPickupModel.setPaymentPending(((Node) subReasonSpinner.getSelectedItem()).isRequired());
        else
            cargoPickupModel.setPaymentPending(((Node) reasonSpinner.getSelectedItem()).isRequired());
    }

    /**
     * Checks the reason, then the sub-reason, then the date, and shows the first missing one. The
     * sub-reason and date are checked only while their layouts are visible, so hidden fields never
     * block submit.
     */
    private boolean validateForm() {
        if (ValidationUtils.isZero(reasonSpinner.getSelectedItemPosition())) {
            FeedbackUtils.showSnackbar(rootView, requireContext(), getString(R.string.error), getString(R.string.please_select_reason), null, null, null, false, true);
            return false;
        } else if (subReasonLayout.getVisibility() == View.VISIBLE && ValidationUtils.isZero(subReasonSpinner.getSelectedItemPosition())) {
            FeedbackUtils.showSnackbar(rootView, requireContext(), getString(R.string.error), getString(R.string.please_select_sub_reason), null, null, null, false, true);
            return false;
        } else if (rescheduleDateLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(futureDateEditText.getText().toString())) {
            FeedbackUtils.showSnackbar(rootView, requireContext(), getString(R.string.error), getString(R.string.pls_rescheduleDate), null, null, null, false, true);
            return false;
        } else {
            return true;
        }
    }

    private void setupBarcodeReadListener() {
        // Input from the scan field's own barcode detection. Reads reported with status false are
        // ignored.
        mpsEditText.setBarcodeReadListener(new AutoScanEditText.BarcodeReadListener() {
            @Override
            public void onBarcodeRead(String str, boolean status) {
                if (status) {
                    String enteredMps = AutoScanEditText.cleanBarcode(str);
                    mpsEditText.setText(enteredMps);
                    if (validateMps(enteredMps)) {
                        addScannedMps(enteredMps);
                    }
                }
            }
        });
    }

    /**
     * Checks run in this order: empty field, already scanned, not in the valid-piece list, count
     * reached. The first failing check shows its message and clears the field through
     * showErrorMessage.
     */
    private boolean validateMps(String mps) {
        if (isScanInputEmpty()) {
            showErrorMessage("Please Enter Or Scan MPS No");
            return false;
        }
        // Membership depends on UnScannedMpsListModel equality for the same number and shipment
        // id.
        UnScannedMpsListModel unScannedMpsListModel = new UnScannedMpsListModel(mps, shipmentId);
        if (scannedMpsList.contains(mps)) {
            showErrorMessage(mps + " is already scanned");
            return false;
        } else if (!unScannedMpsList.contains(unScannedMpsListModel)) {
            showErrorMessage("Please Enter or scan valid MPS No");
            return false;
        } else if (!scannedMpsList.isEmpty() && scannedMpsList.size() >= expectedMpsCount) {
            showErrorMessage("NDR count reached");
            return false;
        } else {
            return true;
        }
    }

    private boolean isScanInputEmpty() {
        return TextUtils.isEmpty(mpsEditText.getText().toString());
    }

    /**
     * Also called directly from startScanning. The torch is set off and its icon cleared on every
     * resume, which keeps torchOff in step with the hardware.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP) {
            if (scannerLayout.getVisibility() == View.VISIBLE) {
                startCamera();
            }
            torchIcon.setBackgroundDrawable(null);
            torchOff = true;
            turnTorchOff();
        } else {
            // The older path resumes or pauses the zxing view to match whether it is shown.
            if (barcodeView.getVisibility() == View.VISIBLE) {
                startBarcodeView();
            } else {
                pauseBarcodeView();
            }
        }
    }

    private void setupCameraScanListener() {
        // Continuous decoding on the zxing view. A null result shows the barcode error and leaves
        // the view running.
        barcodeView.decodeContinuous(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                if (result == null) {
                    FeedbackUtils.showSnackbar(rootView, getActivity(), getString(R.string.error), getString(R.string.barcode_error), null, null, null, false, true);
                } else {
                    // Pausing first stops the same code from being decoded again while it is
                    // handled. startBarcodeView restarts decoding 1000 ms later.
                    pauseBarcodeView();
                    String enteredMps = AutoScanEditText.cleanBarcode(result.getText().toString());
                    mpsEditText.setText(enteredMps);
                    scanMode = "CameraScanner";
                    if (validateMps(enteredMps)) {
                        addScannedMps(enteredMps);
                    }
                    // Resume scanning after a short pause
                    barcodeView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startBarcodeView();
                        }
                    }, 1000);
                }
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the processor is stopped here on newer versions; startBarcodeAnalysis creates a
        // fresh one when the camera starts again.
        if (Build.VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP) {
            if (barcodeProcessor != null) {
                barcodeProcessor.stop();
            }
        } else {
            pauseBarcodeView();
        }
    }

    private void pauseBarcodeView() {
        barcodeView.pause();
    }

    @Override
    public void onMpsRemove(int position) {
        String mpsNo = scannedMpsList.get(position);
        PendingMpsDao.resetMps(context, mpsNo);
        scannedMpsList.remove(position);
        scannedMpsAdapter.notifyItemRemoved(position);
        // The range notice refreshes the rows after the removed one, whose positions have shifted
        // down by one.
        scannedMpsAdapter.notifyItemRangeChanged(position, scannedMpsList.size());
        UnScannedMpsListModel unScannedMpsListModel = new UnScannedMpsListModel(mpsNo, shipmentId);
        unScannedMpsList.add(unScannedMpsListModel);
        updateMpsCount();
    }

    private void startBarcodeView() {
        // Resumes the zxing view only when it is not in the activated state.
        if (!barcodeView.isActivated()) {
            barcodeView.resume();
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        Log.i(LOG_TAG, "Permission granted!");
        // The camera starts once every permission the package requests is granted, whatever the
        // request code. The log line is written in every case.
        if (hasAllPermissions()) {
            startCamera();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Returns true for an empty list, including when getRequestedPermissions returned nothing
     * because of an error.
     */
    private boolean hasAllPermissions() {
        for (String permission : getRequestedPermissions()) {
            if (!hasPermission(getActivity(), permission)) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPermission(Context context, String permission) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            Log.i(LOG_TAG, "Permission granted: " + permission);
            return true;
        }
        Log.i(LOG_TAG, "Permission NOT granted: " + permission);
        return false;
    }

    /**
     * Reads the permissions declared by the package. A null or empty array, or any exception,
     * gives an empty array.
     */
    private String[] getRequestedPermissions() {
        try {
            PackageInfo packageInfo = getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] permissions = packageInfo.requestedPermissions;
            if (permissions != null && permissions.length > 0) {
                return permissions;
            } else {
                return new String[0];
            }
        } catch (Exception e) {
            return new String[0];
        }
    }


    /**
     * Preview is bound before analysis. Both return early while cameraProvider is null, and the
     * provider observer in setupCameraProvider calls this again once it arrives.
     */
    public void startCamera() {
        startPreview();
        startBarcodeAnalysis();
    }

    /**
     * Any earlier analysis use case is unbound and any earlier processor stopped, so repeated
     * starts do not leave two analyzers running. The processor gets this fragment as listener, so
     * detections arrive in onBarcodeDetected. If creation throws, a toast is shown and no analysis
     * is bound.
     */
    private void startBarcodeAnalysis() {
        if (cameraProvider == null) {
            return;
        }
        if (imageAnalysisUseCase != null) {
            cameraProvider.unbind(imageAnalysisUseCase);
        }
        if (barcodeProcessor != null) {
            barcodeProcessor.stop();
        }
        try {
            Log.i(LOG_TAG, "Using Barcode Detector Processor");
            barcodeProcessor = new BarcodeDetectorProcessor(requireContext(), this);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Can not create image processor.", e);
            Toast.makeText(
                    getActivity(),
                    "Can not create image processor: " + e.getLocalizedMessage(),
                    Toast.LENGTH_LONG)
                    .show();
            return;
        }

        ImageAnalysis.Builder builder = new ImageAnalysis.Builder();

        imageAnalysisUseCase = builder.build();
        isFirstFrame = true;
        // Frames are analysed on the main thread executor, so the overlay and processor are
        // touched from that thread.
        imageAnalysisUseCase.setAnalyzer(
                ContextCompat.getMainExecutor(getActivity()),
                imageProxy -> {
                    if (isFirstFrame) {
                        boolean isImageFlipped = lensFacing == CameraSelector.LENS_FACING_FRONT;
                        final int rotationDegrees = imageProxy.getImageInfo().getRotationDegrees();
                        // For a rotated frame the overlay is given swapped dimensions. For
                        // example, a 640x480 frame at 90 degrees is reported as 480x640; the front
                        // lens also marks the image as flipped.
                        if (rotationDegrees == 0 || rotationDegrees == 180) {
                            graphicOverlay.setImageSourceInfo(
                                    imageProxy.getWidth(), imageProxy.getHeight(), isImageFlipped);
                        } else {
                            graphicOverlay.setImageSourceInfo(
                                    imageProxy.getHeight(), imageProxy.getWidth(), isImageFlipped);
                        }
                        isFirstFrame = false;
                    }
                    try {
                        // Every frame goes to the processor, and an MlKitException shows its
                        // message in a short toast.
                        barcodeProcessor.process(imageProxy, graphicOverlay);
                    } catch (MlKitException e) {
                        Log.e(LOG_TAG, "Failed to process image. Error: " + e.getLocalizedMessage());
                        Toast.makeText(getActivity(), e.getLocalizedMessage(), Toast.LENGTH_SHORT)
                                .show();
                    }
                });

        // Bound to this fragment's lifecycle, so CameraX starts and stops the camera as the
        // fragment does.
        cameraProvider.bindToLifecycle(/* lifecycleOwner= */ this, cameraSelector, imageAnalysisUseCase);
    }

    /**
     * Replaces any earlier preview use case and feeds the new one into previewView's surface.
     */
    private void startPreview() {
        if (cameraProvider == null) {
            return;
        }
        if (previewUseCase != null) {
            cameraProvider.unbind(previewUseCase);
        }

        Preview.Builder builder = new Preview.Builder();

        previewUseCase = builder.build();
        previewUseCase.setSurfaceProvider(previewView.getSurfaceProvider());
        cameraProvider.bindToLifecycle(/* lifecycleOwner= */ this, cameraSelector, previewUseCase);
    }

    /**
     * The selector is built from the restored lens before the provider arrives. The ViewModel's
     * provider is observed with the activity as lifecycle owner, and each delivery is stored and
     * may start the camera.
     */
    public void setupCameraProvider(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            lensFacing = savedInstanceState.getInt(FIELD_LENS_FACING, CameraSelector.LENS_FACING_BACK);
        }

        CameraSelector.Builder builder = new CameraSelector.Builder().requireLensFacing(lensFacing);
        cameraSelector = builder.build();

        MarkBulkNdrViewModel mViewModel = new ViewModelProvider(this,
                ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication())).get(MarkBulkNdrViewModel.class);
        mViewModel.getCameraProvider().observe(getActivity(), provider -> {
            cameraProvider = provider;
            // The camera starts only when the scanner is shown and every permission listed by the
            // package is granted.
            if (scannerLayout.getVisibility() == View.VISIBLE && hasAllPermissions()) {
                startCamera();
            }
        });
    }

    /**
     * Shared by toggleTorch, stopScanning and onResume. True means the icon has no background and
     * the torch was last asked to turn off.
     */
    boolean torchOff = true;

    /**
     * Flips the torch and its icon together. The bg_torch background marks the torch as on.
     */
    public void toggleTorch() {
        if (torchOff) {
            torchIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_torch));
            torchOff = false;
            turnTorchOn();
        } else {
            torchIcon.setBackgroundDrawable(null);
            torchOff = true;
            turnTorchOff();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (barcodeProcessor != null) {
            barcodeProcessor.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (barcodeProcessor != null) {
            barcodeProcessor.stop();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (barcodeProcessor != null) {
            barcodeProcessor.stop();
        }
    }

    /**
     * Calls bindToLifecycle with the preview use case only to get a Camera handle for its torch
     * control. Any exception, such as one from a provider not yet delivered, is caught and
     * printed.
     */
    public void turnTorchOn() {
        try {
            Camera camera = cameraProvider.bindToLifecycle(/* lifecycleOwner= */this, cameraSelector, previewUseCase);
            camera.getCameraControl().enableTorch(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same handle lookup as turnTorchOn, with the torch disabled; errors are likewise caught and
     * printed.
     */
    public void turnTorchOff() {
        try {
            Camera camera = cameraProvider.bindToLifecycle(/* lifecycleOwner= */this, cameraSelector, previewUseCase);
            camera.getCameraControl().enableTorch(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBarcodeDetected(String code) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (code != null && !code.isEmpty()) {
                    String enteredMps = AutoScanEditText.cleanBarcode(code);
                    mpsEditText.setText(enteredMps);
                    if (validateMps(enteredMps)) {
                        addScannedMps(enteredMps);
                    }
                }
            }
        });
    }


}
