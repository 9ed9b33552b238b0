/*
 * Records the outcome of a payment-collection task. The outcome is either collected by Cash,
 * Cheque or DD with a signature, or not collected with a reason and an optional appointment date.
 * onCreateView reads the task from the fragment arguments, loads its ShipmentDeliveryRecord, binds
 * the views and fills both spinners. onViewCreated reloads the record from CollectionContract and,
 * for an already completed task, locks the form through prePopulate. Spinner and radio changes
 * switch which sections are visible, and camera and signature results arrive in onActivityResult,
 * which saves TaskRecord rows and updates receiptCount and signatureData for validateSubmit and
 * confirmSubmit.
 */
package app.talberen.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.extras.view.genericview.CheckListImagesView;
import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;
import com.selterix.unified_new_arch.common.sceens.customview.SquareImageView;
import com.selterix.unified_new_arch.lastmile.common.screens.DetailActivity;

import app.base.BaseActivity;
import data.Node;
import data.TaskRecord;
import app.db.tables.CollectionContract;
import app.db.tables.PhotoIdTable;
import app.callback.CallbackListener;
import app.attendance.model.ShipmentDeliveryRecord;
import app.ui.DatePickers;
import app.ui.EddUtils;
import app.ui.LayoutVisibility;
import app.ui.StatusCodeLoader;
import app.helpers.AppUtils;
import app.helpers.DialogHelper;
import app.helpers.NetworkUtils;
import app.helpers.StorageUtils;
import app.ui2.PermissionUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Cash Collection fragment.
 */
public class TalbeRenFragment extends Fragment
        implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    /**
     * Log tag; the cash branch of the showcase listener writes its debug line under it.
     */
    public static final String TAG = TalbeRenFragment.class.getSimpleName();

    // DataModels
    public ShipmentDeliveryRecord collectionRecord;
    /**
     * Parcelled task from the "SHIPMENT_TASK" argument, set in initShipmentTask and again in
     * loadCollection; saveCollection mutates and saves it along with collectionRecord above, which
     * is never null after initShipmentTask.
     */
    public ShipmentTaskModel shipmentTask;

    // display fields
    public TextView txtName;
    public TextView txtAmount;
    public TextView txtClientName;
    public TextView txtAddress;
    public TextView txtType;
    public TextView txtAwb;
    public View imgCancel;
    public ImageView imgCall;
    public ImageView imgMap;

    public LinearLayout layoutRemarks;
    public LinearLayout layoutFutureAppointment;
    public LinearLayout layoutUndeliveredReason;
    public Spinner spinnerReason;
    public LinearLayout layoutModePayment;
    public RadioGroup rgReceivedBy;
    public RadioButton rbCash;
    public RadioButton rbCheque;
    public RadioButton rbDd;
    public View llCaptureImage;
    public CheckListImagesView checkListView;
    public LinearLayout layoutAmountCollection;
    public EditText edtAmountCollected;
    public LinearLayout layoutCheckList;
    public Button btnCancel;
    public Button btnSubmit;
    public LinearLayout layoutSignature;
    public Spinner spinnerRemarks;
    public ImageView imgSignaturePlaceholder;
    public ImageView imgSigned;

    public Spinner spinnerCollectionStatus;
    public RelativeLayout rlButton;
    public NestedScrollView scrollView;
    public EditText edtFutureDate;

    /**
     * Starts empty, so while the status is collected setupRemarks builds an empty remark adapter;
     * it holds cash_collection_remarks once a not-collected status has loaded them.
     */
    public String[] remarkOptions = new String[0];
    /**
     * Status labels loaded by setupStatusSpinner and turned into the status spinner's adapter by
     * setupReasonSpinner.
     */
    public String[] statusOptions;

    public TextView tvTypeName;
    public View statusIndicator;

    // adapters
    public ArrayAdapter<Node> reasonAdapter;
    /**
     * Host activity as CallbackListener; assigned in onActivityCreated, so it is still null while
     * onCreateView and onViewCreated run.
     */
    public CallbackListener callback;
    /**
     * Most recent help sequence built by showShowcase; dismissShowcase reads it and treats null as
     * no showcase.
     */
    public uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence showcaseView;
    /**
     * Shared across date-picker openings, so each opening starts at the last picked date and keeps
     * the time of day this Calendar was created with.
     */
    public Calendar calendar = Calendar.getInstance();
    /**
     * Formatted date from the picker, set only when the picked moment is not in the past;
     * saveCollection stores it for the future-appointment reason.
     */
    public String appointmentDate;
    /**
     * Set only by the payment radio listener; the checklist click uses it to choose a help
     * picture.
     */
    public String paymentMode;
    /**
     * Signature file path from request code 3; null means no signature, which validateSubmit
     * refuses for a collected status.
     */
    public String signatureData;
    /**
     * Number of proof photos currently held; existing notes in captureDemandDraft describe how it
     * rises and falls.
     */
    public int receiptCount;
    /**
     * Camera target created by captureDemandDraft and read back in onActivityResult when the
     * capture returns.
     */
    public File imageFile;
    public SquareImageView imgCapturedImage;
    /**
     * Path of the previewed proof image, set by showChequeProof or showDdProof and deleted by
     * removeImageProof.
     */
    public String imagePath;
    public Button btnCaptureImage;
    /**
     * Activity captured in onCreateView before initShipmentTask, which needs it for the record
     * lookup.
     */
    public Context context;
    public View rootView;

    @Override
    public void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);
        // The cast requires the host to be DetailActivity, and the assignment only compiles
        // because DetailActivity is a CallbackListener. onResume, onActivityResult, validateSubmit
        // and confirmSubmit all run after this point.
        callback = ((DetailActivity) getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cash_collection, container, false);
        // Must be set before initShipmentTask, which passes it to
        // ShipmentDeliveryRecord.loadByShipmentTask.
        context = getActivity();
        initShipmentTask();
        // initViews needs shipmentTask already loaded, since bindDetails and the address-type row
        // read from it.
        initViews(rootView);
        // setupStatusSpinner loads statusOptions, and setupReasonSpinner then builds the status
        // adapter from that array, so these two calls must stay in this order or the adapter would
        // receive a null array. Once the spinners lay out, their first selection fires
        // onItemSelected, which applies the initial layout.
        setupStatusSpinner();
        setupReasonSpinner();
        return rootView;
    }

    public final void captureDemandDraft() {
        // Only one proof image is allowed per collection, and receiptCount is the gate. It rises
        // in onActivityResult after a saved capture and falls in removeImageProof. The capture button calls this
        // for both cheque and DD, so the file is always tagged "cc_dd" and the result always comes
        // back with request code 222.
        if (receiptCount == 0) {
            // StorageUtils.createFile builds the target from the module name, the "cc_dd" tag and
            // the shipment id; imageFile is kept in a field because onActivityResult reads it when
            // the camera returns.
            imageFile = StorageUtils.createFile(getActivity(), "TalbeRen", "cc_dd",
                    shipmentTask.getUniqueShipmentId());
            // Request code 222 routes the result to the branch of onActivityResult that
            // compresses, previews and saves the image under "cc_dd".
            StorageUtils.startBackCameraFragment(TalbeRenFragment.this, imageFile, 222);
        } else {
            // A second capture while receiptCount is above zero is refused with one_img; the user
            // must first remove the current proof through img_cancel or by changing the payment
            // mode.
            DialogHelper.showResourceDialog(getActivity(), R.string.error, R.string.one_img,
                    android.R.string.ok, -1, null);
        }
    }

    /**
     * Cash needs the typed amount, which validateAmount checks, and no photo, so the checklist row
     * and capture section are hidden.
     */
    public final void showCashLayout() {
        checkListView.setVisibility(View.GONE);
        layoutAmountCollection.setVisibility(View.VISIBLE);
        layoutCheckList.setVisibility(View.GONE);
        llCaptureImage.setVisibility(View.GONE);
    }
    /**
     * True for every status other than statusNone, so a completed task also counts.
     */
    public  boolean isUndelivered() {
        return shipmentTask.getStatus() != ShipmentTaskModel.statusNone;
    }

    /**
     * Shows the checklist row, whose click shows a help picture chosen by paymentMode, and the
     * capture section, and hides the amount entry; validateSubmit asks for a photo instead of an
     * amount for these modes.
     */
    public final void showChequeLayout() {
        checkListView.setVisibility(View.GONE);
        layoutAmountCollection.setVisibility(View.GONE);
        layoutCheckList.setVisibility(View.VISIBLE);
        llCaptureImage.setVisibility(View.VISIBLE);
    }

    /**
     * Same visibility as showChequeLayout; the two modes differ only in paymentMode and in the
     * messages chosen elsewhere.
     */
    public final void showDdLayout() {
        checkListView.setVisibility(View.GONE);
        layoutAmountCollection.setVisibility(View.GONE);
        layoutCheckList.setVisibility(View.VISIBLE);
        llCaptureImage.setVisibility(View.VISIBLE);
    }

    /**
     * Deletes every PhotoIdTable row for this shipment whatever its tag or submitted flag, unlike
     * the cancel button, which deletes only rows with is_submitted = 0.
     */
    public void deleteDraftImages() {
        getActivity().getContentResolver().delete(PhotoIdTable.CONTENT_URI, "shipment_task_id = ? ",
                new String[]{shipmentTask.getUniqueShipmentId()});
    }

    /**
     * Returns true only when the showcase existed and hasFired() held, after calling dismiss() on it. This lets
     * the caller tell whether the event was used.
     */
    public boolean dismissShowcase() {
        if (showcaseView == null) {
            return false;
        } else if (showcaseView.hasFired()) {
            showcaseView.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Builds the starting state from the fragment arguments; without a "SHIPMENT_TASK" parcelable
     * the calls on shipmentTask would throw.
     */
    public final void initShipmentTask() {
        shipmentTask = getArguments().getParcelable("SHIPMENT_TASK");
        shipmentTask.getUniqueShipmentId();
        // Looks the saved collection up by task; a null result means nothing has been stored yet.
        collectionRecord = ShipmentDeliveryRecord.loadByShipmentTask(context, shipmentTask);
        if (collectionRecord == null) {
            // A blank record keeps collectionRecord non-null, so prePopulate, saveCollection and
            // the signature click can call it without checks.
            collectionRecord = new ShipmentDeliveryRecord();
        }
    }

    /**
     * Runs from onViewCreated after initShipmentTask; it re-reads the task from the arguments and
     * queries CollectionContract directly by shipment id.
     */
    public final void loadCollection() {
        shipmentTask = getArguments().getParcelable("SHIPMENT_TASK");
        String uniqueShipmentId = shipmentTask.getUniqueShipmentId();
        Cursor cursor = getActivity().getContentResolver().query(
                CollectionContract.CONTENT_URI,
                null,
                "shipment_task_id = ? ",
                new String[] {uniqueShipmentId},
                null);
        // Only the first matching row is used; with no row or a null cursor the record from
        // initShipmentTask is kept.
        if (cursor != null) {
            if (cursor.moveToNext()) {
                collectionRecord = ShipmentDeliveryRecord.fromCursor(cursor, shipmentTask);
            }
            cursor.close();
        }
    }

    /**
     * Finds the proof photo stored for this shipment: the first PhotoIdTable row whose tag is not
     * "sign", which in this fragment is a "cc_dd" or "cc_cheque" capture.
     */
    public final String getProofImageUri() {
        Cursor cursor = getActivity().getContentResolver().query(
                PhotoIdTable.CONTENT_URI,
                null,
                "shipment_task_id = ? AND tag != ? ",
                new String[]{shipmentTask.getUniqueShipmentId(), "sign"},
                null);
        String localUri = null;
        if (cursor != null) {
            if (cursor.moveToNext()) {
                localUri = cursor.getString(cursor.getColumnIndex("local_uri"));
            }
            cursor.close();
        }
        return "file:///" + localUri;
    }

    /**
     * Turns the checked radio into the collection type that saveCollection stores; the fixed
     * strings match what prePopulate compares with equalsIgnoreCase when the record is shown
     * again.
     */
    public final String getPaymentModeFromRadio() {
        int id = rgReceivedBy.getCheckedRadioButtonId();
        switch (id) {
            case R.id.rb_cash:
                return "Cash";
            case R.id.rb_cheque:
                return "Cheque";
            case R.id.rb_dd:
                return "DD";
            default:
                // Any other checked id falls back to that button's own label.
                return ((RadioButton) rootView.findViewById(id)).getText().toString();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 carries the signature. This branch checks only that data is present, not
        // resultCode, and takes the path from the "bitmapdata" extra.
        if (requestCode == 3) {
            if (data != null) {
                Log.e("code", requestCode + data.getStringExtra("bitmapdata"));
                // refresh captured signature
                signatureData = data.getStringExtra("bitmapdata");
                // showSignature turns the path into a file URI for imgSigned, while signatureData
                // keeps the raw path for validateSubmit and for saveCollection, which stores it as
                // the sign URI.
                showSignature(signatureData);
                // save the new signature
                TaskRecord record = new TaskRecord(
                        shipmentTask.getUniqueShipmentId(),
                        "TalbeRen",
                        "sign",
                        shipmentTask.getClientId(),
                        signatureData,
                        "",
                        1,
                        false,
                        false
                );
                // The row is tagged "sign", which getProofImageUri excludes, so a signature is
                // never picked up as the cheque or DD proof.
                record.save(getActivity());

                callback.onReset();
            }
        } else if ((resultCode == Activity.RESULT_OK)
                && (requestCode == 222)) {
            // The path is copied before compression and is what the TaskRecord stores; the
            // imagePath field is set separately by showDdProof from StorageUtils.createFile.
            String imagePath = imageFile.getPath();
            // Compression runs on imageFile before the preview loads the image and the row is
            // saved.
            NetworkUtils.compressImage(imageFile, getActivity());
            showDdProof();
            TaskRecord record = new TaskRecord(
                    shipmentTask.getUniqueShipmentId(),
                    "TalbeRen",
                    "cc_dd",
                    shipmentTask.getClientId(),
                    imagePath,
                    "",
                    1,
                    false,
                    false
            );
            record.save(getActivity());
            // Each saved capture raises receiptCount, which both blocks another capture in
            // captureDemandDraft and satisfies validateSubmit's photo check for non-cash modes.
            receiptCount++;
        } else if ((resultCode == Activity.RESULT_OK)
                && (requestCode == 111)) {
            // Request code 111 runs the same steps as 222, but with the "cc_cheque" tag and
            // showChequeProof for the preview.
            String imagePath = imageFile.getPath();
            NetworkUtils.compressImage(imageFile, getActivity());
            showChequeProof();
            TaskRecord record = new TaskRecord(
                    shipmentTask.getUniqueShipmentId(),
                    "TalbeRen",
                    "cc_cheque",
                    shipmentTask.getClientId(),
                    imagePath,
                    "",
                    1,
                    false,
                    false
            );
            record.save(getActivity());
            receiptCount++;
        }
    }

    /**
     * Level of the selected reason Node; saveCollection stores it as the task's reason status
     * code, and isFutureAppointmentReason tests it against 6.
     */
    public final int getReasonId() {
        Node selectedTag = (Node) spinnerReason.getSelectedItem();
        return selectedTag.getLevel();
    }

    /**
     * Looks up every widget and then wires the listeners; this fragment is the click and
     * item-selected listener for most of them and dispatches by view id in onClick and
     * onItemSelected.
     */
    public final void initViews(View rootView) {
        statusIndicator = rootView.findViewById(R.id.details_status_indicator);
        txtType = rootView.findViewById(R.id.txt_type_text);

        LinearLayout layoutCollectionStatus = rootView.findViewById(R.id.ll_colelction_status);
        spinnerCollectionStatus = rootView.findViewById(R.id.spn_collection_status);
        // The status spinner shares this fragment's onItemSelected with the reason spinner;
        // parent.getId() tells them apart.
        spinnerCollectionStatus.setOnItemSelectedListener(this);
        LinearLayout layoutMain = rootView.findViewById(R.id.ll_main);
        txtAwb = rootView.findViewById(R.id.txt_awb_num);
        txtAmount = rootView.findViewById(R.id.txt_amount);
        tvTypeName = rootView.findViewById(R.id.tv_type_Name);
        txtName = rootView.findViewById(R.id.txt_name);
        txtClientName = rootView.findViewById(R.id.txt_client_name);
        txtAddress = rootView.findViewById(R.id.txt_address);
        imgCall = rootView.findViewById(R.id.iv_details_header_call);
        imgMap = rootView.findViewById(R.id.iv_details_header_map);
        scrollView = rootView.findViewById(R.id.scrollViewCCDetail);
        rlButton = rootView.findViewById(R.id.rl_button);
        layoutRemarks = rootView.findViewById(R.id.ll_remarks);
        spinnerRemarks = rootView.findViewById(R.id.spn_remarks);
        edtFutureDate = rootView.findViewById(R.id.edt_future_date);
        layoutUndeliveredReason = rootView.findViewById(R.id.ll_undelivered_reason);
        spinnerReason = rootView.findViewById(R.id.spn_undelivered_reason);
        spinnerReason.setOnItemSelectedListener(this);
        layoutModePayment = rootView.findViewById(R.id.ll_mode_payment);
        rgReceivedBy = rootView.findViewById(R.id.rbg_receivedby);
        rbCash = rootView.findViewById(R.id.rb_cash);
        rbCheque = rootView.findViewById(R.id.rb_cheque);
        rbDd = rootView.findViewById(R.id.rb_dd);
        llCaptureImage = rootView.findViewById(R.id.ll_capture_image_layout);
        checkListView = rootView.findViewById(R.id.checklist_compound_view);
        layoutAmountCollection = rootView.findViewById(R.id.ll_amount_collection);
        layoutFutureAppointment = rootView.findViewById(R.id.ll_future_appointment_date);
        edtAmountCollected = rootView.findViewById(R.id.edt_amount_collected);
        layoutCheckList = rootView.findViewById(R.id.ll_check_list);
        layoutSignature = rootView.findViewById(R.id.ll_signature_vp);
        imgSignaturePlaceholder = rootView.findViewById(R.id.img_signature_placeholder);
        imgSigned = rootView.findViewById(R.id.img_signed);
        imgCapturedImage = rootView.findViewById(R.id.img_captured_image);
        imgSignaturePlaceholder.setOnClickListener(this);
        layoutCheckList.setOnClickListener(this);
        imgCall.setOnClickListener(this);
        imgMap.setOnClickListener(this);
        edtFutureDate.setOnClickListener(this);
        btnCancel = rootView.findViewById(R.id.btn_cancel);
        btnSubmit = rootView.findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        // Each payment-mode change records paymentMode for the checklist help, switches sections
        // and discards any proof photo, so an image taken under one mode cannot satisfy the photo
        // check for another.
        rgReceivedBy.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_cash:
                    paymentMode = "Cash";
                    TalbeRenFragment.this.showCashLayout();
                    removeImageProof();
                    break;
                case R.id.rb_cheque:
                    paymentMode = "Cheque";
                    TalbeRenFragment.this.showChequeLayout();
                    removeImageProof();
                    break;
                case R.id.rb_dd:
                    paymentMode = "DD";
                    TalbeRenFragment.this.showDdLayout();
                    removeImageProof();
                    break;
            }
        });
        // img_cancel removes the current proof and lowers receiptCount, so a new capture is
        // allowed.
        imgCancel = rootView.findViewById(R.id.img_cancel);
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeImageProof();
            }
        });
        btnCaptureImage = rootView.findViewById(R.id.btn_capture_image);
        btnCaptureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captureDemandDraft();
            }
        });

        // Runs after all lookups because it writes to the text views and searches rootView for the
        // EDD view.
        bindDetails();
        ((DetailActivity) getActivity()).getHelpButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The help showcase is offered only while the task is not completed; scrolling to
                // the top first brings the first targets into view.
                if (shipmentTask.getStatus() != ShipmentTaskModel.statusCompleted) {
                    scrollView.scrollTo(0, 0);
                    TalbeRenFragment.this.showShowcase();
                }
            }
        });

        // Show address type
        LinearLayout layoutAddressType = rootView.findViewById(R.id.ll_address_type);
        TextView txtAddressType = rootView.findViewById(R.id.txt_address_type);
        // The address-type text and its row go to LayoutVisibility.setTextOrHide together.
        LayoutVisibility.setTextOrHide(shipmentTask.getAddressType(), txtAddressType, layoutAddressType);
    }

    /**
     * Requires the typed text, parsed as a double, to equal getCodCash() exactly. With 500.0
     * expected, "500" and "500.00" pass, while "499.5" shows enter_correct_amount and a blank
     * field shows enter_amount.
     */
    public final boolean validateAmount() {
        if (TextUtils.isEmpty(edtAmountCollected.getText().toString())) {
            DialogHelper.showResourceDialog(getActivity(), R.string.error, R.string.enter_amount,
                    R.string.ok, -1, null);
            return false;
        } else if (shipmentTask.getCodCash() != Double.valueOf(edtAmountCollected.getText().toString())) {
            DialogHelper.showResourceDialog(getActivity(), R.string.error, R.string.enter_correct_amount,
                    R.string.ok, -1, null);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Not collected (status position 1) together with a reason of level 6 is the one case that
     * shows the appointment-date row, requires a date in validateSubmit and saves appointmentDate.
     */
    public final boolean isFutureAppointmentReason() {
        return ((spinnerCollectionStatus.getSelectedItemPosition() == 1) &&
                (((Node) spinnerReason.getSelectedItem()).getLevel() == 6));
    }

    /**
     * Runs on every payment-mode change as well as from img_cancel, so it often runs with no
     * photo; the guard keeps receiptCount from going below zero.
     */
    public final void removeImageProof() {
        getActivity().findViewById(R.id.root_image_proof).setVisibility(View.GONE);
        if (receiptCount > 0) receiptCount--;

        String uri = "file:///" + imagePath;
        // The Picasso entry for this URI is invalidated before the file is deleted, so a later
        // load of the same URI reads from disk rather than from the cache.
        Picasso.with(getContext()).invalidate(uri);
        NetworkUtils.deleteImageFile(getActivity(), imagePath);
    }

    /**
     * Loads the status labels into statusOptions for setupReasonSpinner and fills the reason
     * spinner with the Node list from StatusCodeLoader.loadNdrReasons.
     */
    public final void setupStatusSpinner() {
        statusOptions = getResources().getStringArray(R.array.cash_collection_status);

        reasonAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item,
                StatusCodeLoader.loadNdrReasons(getActivity()));
        reasonAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerReason.setAdapter(reasonAdapter);
    }

    /**
     * Fills the header from shipmentTask; the AWB and amount lines are a localized prefix, a space
     * and the value.
     */
    public final void bindDetails() {
        txtName.setText(shipmentTask.getCustomerName());
        txtClientName.setText(getString(R.string.client_name) + " " + shipmentTask.getClientName());
        txtType.setText(AppUtils.getRoleCode(shipmentTask.getShipmentType()));
        txtAddress.setText(shipmentTask.getCustomerAddress());
        tvTypeName.setText(R.string.txt_collection_mandate);
        txtAwb.setText(getString(R.string.awb) + " " + shipmentTask.getUniqueShipmentId());
        txtAmount.setText(getString(R.string.amount) + " " + shipmentTask.getCodCash());
        // The phone number is also kept as a tag on imgCall under the mobile_no key.
        imgCall.setTag(R.string.mobile_no, shipmentTask.getMobileNumber());
        EddUtils.showEdd(shipmentTask.getEddDateTime(), EddUtils.findEddView(rootView));
    }

    /**
     * Shows a stored result read-only: every input is disabled, submit and cancel are hidden, then
     * the widgets are set to the saved values. onViewCreated calls this only for completed tasks.
     */
    public final void prePopulate() {
        // Green for a completed task, red otherwise.
        statusIndicator.setBackgroundColor((shipmentTask.getStatus() == ShipmentTaskModel.statusCompleted) ?
                getResources().getColor(R.color.md_green_700) :
                getResources().getColor(R.color.md_red_700));
        spinnerReason.setEnabled(false);
        spinnerCollectionStatus.setEnabled(false);
        rgReceivedBy.setEnabled(false);
        edtAmountCollected.setEnabled(false);
        edtFutureDate.setEnabled(false);
        spinnerRemarks.setEnabled(false);
        imgSignaturePlaceholder.setEnabled(false);
        imgSigned.setEnabled(false);
        btnCaptureImage.setEnabled(false);
        btnCancel.setEnabled(false);
        btnSubmit.setEnabled(false);
        layoutCheckList.setEnabled(false);
        imgCancel.setEnabled(false);
        btnCancel.setVisibility(View.GONE);
        btnSubmit.setVisibility(View.GONE);
        // A collected record restores status position 0, the signature, the amount (taken from the
        // task, not the record) and the payment radio; any type other than Cash or Cheque is shown
        // as DD.
        if (collectionRecord.isCashCollected()) {
            spinnerCollectionStatus.setSelection(0);
            showSignature(collectionRecord.getSignUri());
            edtAmountCollected.setText(String.valueOf(shipmentTask.getCodCash()));

            if (collectionRecord.getCollectionType().equalsIgnoreCase("Cash")) {
                rbCash.setChecked(true);
            } else if (collectionRecord.getCollectionType().equalsIgnoreCase("Cheque")) {
                rbCheque.setChecked(true);
                // A stored proof image is loaded without Picasso's memory cache; the same query
                // runs twice, once for the check and once for the load.
                if (!TextUtils.isEmpty(getProofImageUri())) {
                    getActivity().findViewById(R.id.root_image_proof).setVisibility(View.VISIBLE);
                    Picasso.with(getActivity()).load(getProofImageUri())
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(imgCapturedImage);
                } else {
                    imgCapturedImage.setVisibility(View.GONE);
                }
            } else {
                rbDd.setChecked(true);
                if (!TextUtils.isEmpty(getProofImageUri())) {
                    getActivity().findViewById(R.id.root_image_proof).setVisibility(View.VISIBLE);
                    Picasso.with(getActivity()).load(getProofImageUri())
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(imgCapturedImage);
                } else {
                    imgCapturedImage.setVisibility(View.GONE);
                }
            }
        } else {
            // A not-collected record restores status position 1 and hides the signature. The
            // reason is found by adapter equality with a Node built from the stored reason and the
            // task's reason status code, so the match depends on Node's equals.
            layoutSignature.setVisibility(View.GONE);
            Log.d("prepopulate", "prePopulate: reason " + collectionRecord.getReason());
            spinnerCollectionStatus.setSelection(1);
            spinnerReason.setSelection(reasonAdapter.getPosition(new Node(collectionRecord.getReason(), shipmentTask.getReasonStatusCode())));
            Log.d("prepopulate position", "prePopulate: reason " + reasonAdapter.getPosition(new Node(collectionRecord.getReason(), shipmentTask.getReasonStatusCode())));
            // The appointment row is shown only for the future-appointment reason, and only when a
            // date was saved.
            if (isFutureAppointmentReason()) {
                if (collectionRecord.getFutureDate() != null) {
                    layoutFutureAppointment.setVisibility(View.VISIBLE);
                    edtFutureDate.setText(collectionRecord.getFutureDate());
                }
            }
        }
        // Remarks stay hidden when none was saved; otherwise setupRemarks fills the spinner and,
        // because the task is completed, selects the stored remark.
        if (TextUtils.isEmpty(collectionRecord.getRemark())) {
            layoutRemarks.setVisibility(View.GONE);
        } else {
            setupRemarks();
        }
        // The radio buttons are made unclickable one by one, because disabling the RadioGroup does
        // not disable its child views.
        spinnerRemarks.setEnabled(false);
        rbCash.setClickable(false);
        rbCheque.setClickable(false);
        rbDd.setClickable(false);
    }

    /**
     * Builds the status spinner's adapter from statusOptions, which setupStatusSpinner must
     * already have loaded.
     */
    public final void setupReasonSpinner() {
        ArrayAdapter<String> statusAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, statusOptions);
        statusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCollectionStatus.setAdapter(statusAdapter);
    }

    /**
     * Position 0 means collected and 1 means not collected, the same reading used by
     * saveCollection, validateSubmit and prePopulate; any other position changes nothing.
     */
    public final void updateLayoutForStatus(int position) {
        if (position == 0) { //Delivered
            // show signature and amount details
            layoutUndeliveredReason.setVisibility(View.GONE);
            // The checklist row and the amount field follow the current payment radio: cash shows
            // the amount, any other state shows the checklist. The capture section is left as the
            // radio listener set it.
            if (!rbCash.isChecked()) {
                layoutCheckList.setVisibility(View.VISIBLE);
            }
            checkListView.setVisibility(View.GONE);
            layoutFutureAppointment.setVisibility(View.GONE);
            layoutModePayment.setVisibility(View.VISIBLE);
            layoutSignature.setVisibility(View.VISIBLE);
            rlButton.setVisibility(View.VISIBLE);
            layoutRemarks.setVisibility(View.VISIBLE);
            layoutAmountCollection.setVisibility(rbCash.isChecked() ? View.VISIBLE : View.GONE);
        } else if (position == 1) { //Undelivered
            layoutUndeliveredReason.setVisibility(View.VISIBLE);
            layoutCheckList.setVisibility(View.GONE);
            llCaptureImage.setVisibility(View.GONE);
            checkListView.setVisibility(View.GONE);
            layoutAmountCollection.setVisibility(View.GONE);
            layoutModePayment.setVisibility(View.GONE);
            // The appointment row is hidden only for other reasons; for the future-appointment
            // reason it keeps whatever updateUndeliveredLayout last set.
            if (!isFutureAppointmentReason()) {
                layoutFutureAppointment.setVisibility(View.GONE);
            }
            rlButton.setVisibility(View.VISIBLE);
            layoutRemarks.setVisibility(View.VISIBLE);
            layoutSignature.setVisibility(View.GONE);
        }
    }

    /**
     * Sets imagePath from StorageUtils.createFile with the "cc_cheque" tag and this shipment id,
     * which is the path removeImageProof later deletes. The image is loaded with memory caching
     * off so a retaken photo is not shown from a stale entry.
     */
    public final void showChequeProof() {
        getActivity().findViewById(R.id.root_image_proof).setVisibility(View.VISIBLE);
        imagePath = StorageUtils.createFile(getActivity(), "TalbeRen", "cc_cheque",
                shipmentTask.getUniqueShipmentId()).getPath();
        String uri = "file:///" + imagePath;
        Picasso.with(getActivity()).load(uri).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(imgCapturedImage);
    }

    /**
     * DD counterpart of showChequeProof, using the "cc_dd" tag.
     */
    public final void showDdProof() {
        getActivity().findViewById(R.id.root_image_proof).setVisibility(View.VISIBLE);
        imagePath = StorageUtils.createFile(getActivity(), "TalbeRen", "cc_dd",
                shipmentTask.getUniqueShipmentId()).getPath();
        String uri = "file:///" + imagePath;
        Picasso.with(getActivity()).load(uri).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(imgCapturedImage);
    }

    /**
     * For a collected status the remark row is hidden and remarkOptions keeps its last value; for
     * not collected the options are loaded from cash_collection_remarks. The adapter is rebuilt
     * either way.
     */
    public final void setupRemarks() {
        if (spinnerCollectionStatus.getSelectedItemPosition() == 0) {
            layoutRemarks.setVisibility(View.GONE);
        } else {
            layoutRemarks.setVisibility(View.VISIBLE);
            remarkOptions = getResources()
                    .getStringArray(R.array.cash_collection_remarks);
        }
        ArrayAdapter<String> remarkAdapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, remarkOptions);
        remarkAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerRemarks.setAdapter(remarkAdapter);
        // Only a completed task restores its saved remark, matched case-insensitively in
        // remarkOptions by AppUtils.indexOfIgnoreCase.
        if (shipmentTask.getStatus() == ShipmentTaskModel.statusCompleted) {
            spinnerRemarks.setSelection(AppUtils.indexOfIgnoreCase(collectionRecord.getRemark(),
                    remarkOptions));
        }
    }

    /**
     * Called when the reason changes while the status is not collected, to show or hide the
     * appointment row.
     */
    public final void updateUndeliveredLayout() {
        if (!isFutureAppointmentReason()) {//!= Future appointment
            layoutFutureAppointment.setVisibility(View.GONE);
            checkListView.setVisibility(View.GONE);
            layoutAmountCollection.setVisibility(View.GONE);
            layoutModePayment.setVisibility(View.GONE);
            layoutCheckList.setVisibility(View.GONE);
            llCaptureImage.setVisibility(View.GONE);
            layoutSignature.setVisibility(View.GONE);
            rlButton.setVisibility(View.VISIBLE);
            layoutRemarks.setVisibility(View.VISIBLE);
        } else {
            // This branch leaves checkListView and layoutAmountCollection alone and relies on
            // updateLayoutForStatus(1) having already hidden them.
            layoutFutureAppointment.setVisibility(View.VISIBLE);
            layoutSignature.setVisibility(View.GONE);
            layoutModePayment.setVisibility(View.GONE);
            layoutCheckList.setVisibility(View.GONE);
            llCaptureImage.setVisibility(View.GONE);
            rlButton.setVisibility(View.VISIBLE);
            layoutRemarks.setVisibility(View.VISIBLE);
        }
    }

    public final void showDatePicker() {
        DatePickers.showDatePicker(getActivity(), calendar,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, monthOfYear);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        // Because the stored time of day is kept, picking today gives a moment
                        // earlier than now and is rejected. For example, with a Calendar created
                        // at 10:00 and the check made at 10:05, today maps to 10:00 today and
                        // fails, while tomorrow passes. A rejected date still stays in calendar.
                        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                            DialogHelper.showSingleButtonDialog(getActivity(), getString
                                            (R.string.error),
                                    getString(R.string.future_date_validation), null,
                                    getString(R.string.ok),
                                    null);
                        } else {
                            // monthOfYear is zero-based when stored but the pattern prints it
                            // one-based, so day 5 with monthOfYear 2 becomes "05/03/" followed by
                            // the four-digit year. The text is both shown and kept in
                            // appointmentDate.
                            SimpleDateFormat format1 = new SimpleDateFormat(
                                    "dd/MM/yyyy");
                            Date date = new Date(
                                    calendar.getTimeInMillis());
                            appointmentDate = format1.format(date);
                            edtFutureDate.setText(appointmentDate);
                        }
                    }
                });
    }

    /**
     * Single-button error dialog for a ready-made message; validateSubmit uses it for the
     * missing-photo messages.
     */
    public final void showErrorDialog(String message) {
        DialogHelper.showSingleButtonDialog(getActivity(), getString(R.string.error), message, getString(R
                        .string.ok),
                null, null);
    }

    /**
     * Picks one sequence of views and messages from the current status, the payment mode and the
     * reason. Each addSequenceItem() call is preceded by setConfig(config).
     */
    public final void showShowcase() {
        ((DetailActivity) getActivity()).getHomeButton();

        // One config, shaped to the status spinner's rectangle with a 500 ms delay, is reused for
        // every item in every branch.
        uk.co.deanwild.materialshowcaseview.ShowcaseConfig config = new uk.co.deanwild.materialshowcaseview.ShowcaseConfig();
        config.setShape(new uk.co.deanwild.materialshowcaseview.shape.RectangleShape(spinnerCollectionStatus.getWidth(),
                spinnerCollectionStatus.getHeight()));
        config.setDelay(500L);

        // The sequence id comes from the clock, so each press of the help button builds a sequence
        // under a new id.
        showcaseView = new uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence(getActivity(), String.valueOf(System.currentTimeMillis()));

        // A collected status with no payment radio checked matches none of the branches below, so
        // nothing is started.
        if (spinnerCollectionStatus.getSelectedItemPosition() == 0 && rbCash.isChecked()) {
            showcaseView.setOnItemShownListener(new uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence.OnSequenceItemShownListener() {
                @Override
                public void onShow(uk.co.deanwild.materialshowcaseview.MaterialShowcaseView tutorialTarget, int index) {
                    // When the callback reports index 9, btnSubmit is made focusable and passed to
                    // addSequenceItem() with the submit message. The cheque branch uses 8 for the same step.
                    if (index == 9) {
                        btnSubmit.setFocusable(true);
                        btnSubmit.setFocusableInTouchMode(true);
                        btnSubmit.requestFocus(View.FOCUS_DOWN);
                        Log.d(TAG, "onDismiss() called with: materialShowcaseView = [" + tutorialTarget + "], i = [" + index + "]");
                        showcaseView.setConfig(config);
                        showcaseView.addSequenceItem(btnSubmit, getString(R.string.sub_btn_msg), getString(R.string.got_it));
                    }
                }
            });
            // Thirteen items are queued for the cash flow: header fields, status, payment mode,
            // amount, remarks, signature and cancel. Submit is appended by the listener above.
            showcaseView.setConfig(config);
            showcaseView.addSequenceItem(txtClientName, getString(R.string.client_name_for_showcase), getString(R.string.got_it));
            showcaseView.setConfig(config);
            showcaseView.addSequenceItem(txtName, getString(R.string.cust_name), getString(R.string.got_it));
            showcaseView.setConfig(config);
            showcaseView.addSequenceItem(txtAddress, getString(R.string.add_detail), getString(R.string.got_it));
            showcaseView.setConfig(config);
            showcaseView.addSequenceItem(imgMap, getString(R.string.map_view), getString(R.string.got_it));
            showcaseView.setConfig(config);
            showcaseView.addSequenceItem(imgCall, getString(R.string.call_view), getString(R.string.got_it));
            showcaseView.setConfig(config);
            showcaseView.addSequenceItem(txtAwb, getString(R.string.awb), getString(R.string.got_it));
            showcaseView.setConfig(config);
            showcaseView.addSequenceItem(txtAmount, getString(R.string.amount), getString(R.string.got_it));
            showcaseView.setConfig(config);
            showcaseView.addSequenceItem(spinnerCollectionStatus, getString(R.string.status),
                    getString(R.string.got_it));
            showcaseView.setConfig(config);
            showcaseView.addSequenceItem(rgReceivedBy, getString(R.string.select_mode_payment),
                    getString(R.string.got_it));
            showcaseView.setConfig(config);
            showcaseView.addSequenceItem(edtAmountCollected, getString(R.string.enter_amount_collected),
                    getString(R.string.got_it));
            showcaseView.setConfig(config);
            showcaseView.addSequenceItem(spinnerRemarks, getString(R.string.sel_remarks_if_any_optional), getString(R.string
                    .got_it));
            showcaseView.setConfig(config);
            showcaseView.addSequenceItem(imgSignaturePlaceholder, getString(R.string.take_pod_for_showcase),
                    getString(R.string.got_it));
            showcaseView.setConfig(config);
            showcaseView
                    .addSequenceItem(btnCancel, getString(R.string.can), getString(R.string.got_it));
            showcaseView.start();
        } else if (spinnerCollectionStatus.getSelectedItemPosition() == 0 && rbCheque.isChecked()) {
            showcaseView.setOnItemShownListener(new uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence.OnSequenceItemShownListener() {
                @Override
                public void onShow(uk.co.deanwild.materialshowcaseview.MaterialShowcaseView tutorialTarget, int index) {
                    if (index == 8) {
                        btnSubmit.setFocusable(true);
                        btnSubmit.setFocusableInTouchMode(true);
                        btnSubmit.requestFocus(View.FOCUS_DOWN);
                        showcaseView.setConfig(config);
                        showcaseView.addSequenceItem(btnSubmit, getString(R.string.sub_btn_msg), getString(R.string.got_it));
                    }
                }
            });
            showcaseView.setConfig(config);
            showcaseView.addSequenceItem(txtClientName, getString(R.string.client_name_for_showcase), getString(R.string.got_it));
            showcaseView.setConfig(config);
            showcaseView.addSequenceItem(txtName, getString(R.string.cust_name), getString(R.string.got_it));
            showcaseView.setConfig(config);
            showcaseView.addSequenceItem(txtAddress, getString(R.string.add_detail), getString(R.string.got_it));
            showcaseView.setConfig(config);
            showcaseView.addSequenceItem(imgMap, getString(R.string.map_view), getString(R.string.got_it));
            showcaseView.setConfig(config);
            showcaseView.addSequenceItem(imgCall, getString(R.string.call_view), getString(R.string.got_it));
            showcaseView.setConfig(config);
            showcaseView.addSequenceItem(txtAwb, getString(R.string.awb), getString(R.string.got_it));
            showcaseView.setConfig(config);
            showcaseView.addSequenceItem(txtAmount, getString(R.string.amount), getString(R.string.got_it));
            showcaseView.setConfig(config);
            showcaseView.addSequenceItem(spinnerCollectionStatus, getString(R.string.status),
                    getString(R.string.got_it));
            showcaseView.setConfig(config);
            showcaseView.addSequenceItem(rgReceivedBy, getString(R.string.select_mode_payment),
                    getString(R.string.got_it));
            showcaseView.setConfig(config);
            showcaseView.addSequenceItem(btnCaptureImage, getString(R.string.take_cheque_image),
                    getString(R.string.got_it));
            showcaseView.setConfig(config);
            showcaseView.addSequenceItem(spinnerRemarks, getString(R.string.sel_remarks_if_any_optional), getString(R.string
                    .got_it));
            showcaseView.setConfig(config);
            showcaseView.addSequenceItem(imgSignaturePlaceholder, getString(R.string.take_pod_for_showcase),
                    getString(R.string.got_it));
            showcaseView.setConfig(config);
            showcaseView
                    .addSequenceItem(btnCancel, getString(R.string.can), getString(R.string.got_it));
            showcaseView.start();
        } else if (spinnerCollectionStatus.getSelectedItemPosition() == 0 && rbDd.isChecked()) {
            showcaseView.setOnItemShownListener(new uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence.OnSequenceItemShownListener() {
                @Override
                public void onShow(uk.co.deanwild.materialshowcaseview.MaterialShowcaseView tutorialTarget, int index) {
                    if (index == 9) {
                        btnSubmit.setFocusable(true);
                        btnSubmit.setFocusableInTouchMode(true);
                        btnSubmit.requestFocus(View.FOCUS_DOWN);
                        showcaseView.setConfig(config);
                        showcaseView.addSequenceItem(btnSubmit, getString(R.string.sub_btn_msg), getString(R.string.got_it));
                    }
                }
            });
            showcaseView.setConfig(config);
            showcaseView.addSequenceItem(txtClientName, getString(R.string.client_name_for_showcase), getString(R.string.got_it));
            showcaseView.setConfig(config);
            showcaseView.addSequenceItem(txtName, getString(R.string.cust_name), getString(R.string.got_it));
            showcaseView.setConfig(config);
            showcaseView.addSequenceItem(txtAddress, getString(R.string.add_detail), getString(R.string.got_it));
            showcaseView.setConfig(config);
            showcaseView.addSequenceItem(imgMap, getString(R.string.map_view), getString(R.string.got_it));
            showcaseView.setConfig(config);
            showcaseView.addSequenceItem(imgCall, getString(R.string.call_view), getString(R.string.got_it));
            showcaseView.setConfig(config);
            showcaseView.addSequenceItem(txtAwb, getString(R.string.awb), getString(R.string.got_it));
            showcaseView.setConfig(config);
            showcaseView.addSequenceItem(txtAmount, getString(R.string.amount), getString(R.string.got_it));
            showcaseView.setConfig(config);
            showcaseView.addSequenceItem(spinnerCollectionStatus, getString(R.string.status),
                    getString(R.string.got_it));
            showcaseView.setConfig(config);
            showcaseView.addSequenceItem(rgReceivedBy, getString(R.string.select_mode_payment),
                    getString(R.string.got_it));
            showcaseView.setConfig(config);
            showcaseView.addSequenceItem(btnCaptureImage, getString(R.string.take_cheque_image),
                    getString(R.string.got_it));
            showcaseView.setConfig(config);
            showcaseView.addSequenceItem(spinnerRemarks, getString(R.string.sel_remarks_if_any_optional), getString(R.string
                    .got_it));
            showcaseView.setConfig(config);
            showcaseView.addSequenceItem(imgSignaturePlaceholder, getString(R.string.take_pod_for_showcase),
                    getString(R.string.got_it));
            showcaseView.setConfig(config);
            showcaseView
                    .addSequenceItem(btnCancel, getString(R.string.can), getString(R.string.got_it));
            showcaseView.start();
        } else if (spinnerCollectionStatus.getSelectedItemPosition() == 1 &&
                !isFutureAppointmentReason()) {
            // Not collected without the future-appointment reason: the reason spinner replaces the
            // payment items, and submit is queued directly at the end, so no listener is set.
            showcaseView.setConfig(config);
            showcaseView.addSequenceItem(txtClientName, getString(R.string.client_name_for_showcase), getString(R.string.got_it));
            showcaseView.setConfig(config);
            showcaseView.addSequenceItem(txtName, getString(R.string.cust_name), getString(R.string.got_it));
            showcaseView.setConfig(config);
            showcaseView.addSequenceItem(txtAddress, getString(R.string.add_detail), getString(R.string.got_it));
            showcaseView.setConfig(config);
            showcaseView.addSequenceItem(imgMap, getString(R.string.map_view), getString(R.string.got_it));
            showcaseView.setConfig(config);
            showcaseView.addSequenceItem(imgCall, getString(R.string.call_view), getString(R.string.got_it));
            showcaseView.setConfig(config);
            showcaseView.addSequenceItem(txtAwb, getString(R.string.awb), getString(R.string.got_it));
            showcaseView.setConfig(config);
            showcaseView.addSequenceItem(txtAmount, getString(R.string.amount), getString(R.string.got_it));
            showcaseView.setConfig(config);
            showcaseView.addSequenceItem(spinnerCollectionStatus, getString(R.string.status),
                    getString(R.string.got_it));
            showcaseView.setConfig(config);
            showcaseView.addSequenceItem(spinnerReason, getString(R.string.reason),
                    getString(R.string.got_it));
            showcaseView.setConfig(config);
            showcaseView.addSequenceItem(spinnerRemarks, getString(R.string.sel_remarks_if_any_optional), getString(R.string.got_it));
            showcaseView.setConfig(config);
            showcaseView.addSequenceItem(btnCancel, getString(R.string.can), getString(R.string.got_it));
            showcaseView.setConfig(config);
            showcaseView.addSequenceItem(btnSubmit, getString(R.string.sub_btn_msg), getString(R.string.got_it));
            showcaseView.start();
        } else if (isFutureAppointmentReason()) {
            showcaseView.setOnItemShownListener(new uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence.OnSequenceItemShownListener() {
                @Override
                public void onShow(uk.co.deanwild.materialshowcaseview.MaterialShowcaseView tutorialTarget, int index) {
                    if (index == 9) {
                        btnSubmit.setFocusable(true);
                        btnSubmit.setFocusableInTouchMode(true);
                        btnSubmit.requestFocus(View.FOCUS_DOWN);
                        showcaseView.setConfig(config);
                        showcaseView.addSequenceItem(btnSubmit, getString(R.string.sub_btn_msg), getString(R.string.got_it));
                    }
                }
            });
            showcaseView.setConfig(config);
            showcaseView.addSequenceItem(txtClientName, getString(R.string.client_name_for_showcase), getString(R.string.got_it));
            showcaseView.setConfig(config);
            showcaseView.addSequenceItem(txtName, getString(R.string.cust_name), getString(R.string.got_it));
            showcaseView.setConfig(config);
            showcaseView.addSequenceItem(txtAddress, getString(R.string.add_detail), getString(R.string.got_it));
            showcaseView.setConfig(config);
            showcaseView.addSequenceItem(imgMap, getString(R.string.map_view), getString(R.string.got_it));
            showcaseView.setConfig(config);
            showcaseView.addSequenceItem(imgCall, getString(R.string.call_view), getString(R.string.got_it));
            showcaseView.setConfig(config);
            showcaseView.addSequenceItem(txtAwb, getString(R.string.awb), getString(R.string.got_it));
            showcaseView.setConfig(config);
            showcaseView.addSequenceItem(txtAmount, getString(R.string.amount), getString(R.string.got_it));
            showcaseView.setConfig(config);
            showcaseView.addSequenceItem(spinnerCollectionStatus, getString(R.string.status),
                    getString(R.string.got_it));
            showcaseView.setConfig(config);
            showcaseView.addSequenceItem(spinnerReason, getString(R.string.reason),
                    getString(R.string.got_it));
            showcaseView.setConfig(config);
            showcaseView.addSequenceItem(edtFutureDate, getString(R.string.select_future_appointment_date),
                    getString(R.string.got_it));
            showcaseView.setConfig(config);
            showcaseView.addSequenceItem(spinnerRemarks, getString(R.string.sel_remarks_if_any_optional), getString(R.string
                    .got_it));
            showcaseView.setConfig(config);
            showcaseView.addSequenceItem(btnCancel, getString(R.string.can), getString(R.string.got_it));
            showcaseView.start();
        }

    }

    /**
     * Shared by the signature result and prePopulate; loads the file path into imgSigned without
     * caching and disables the signature row.
     */
    public final void showSignature(String signPath) {
        String uri = "file:///" + signPath;
        Picasso.with(getContext()).load(uri).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(imgSigned);
        imgSigned.setVisibility(View.VISIBLE);
        layoutSignature.setEnabled(false);
    }

    /**
     * Copies the form into collectionRecord and shipmentTask and persists both; the task is marked
     * completed with the current time whichever status was chosen.
     */
    public final void saveCollection() {
        collectionRecord.setCollectionType(getPaymentModeFromRadio());
        // Collected stores the signature path, clears the reason and sets reason status code 1.
        // Not collected clears the collection type, stores the selected Node's id as the reason
        // and its level as the code, and stores appointmentDate only for the future-appointment
        // reason.
        if (spinnerCollectionStatus.getSelectedItemPosition() == 0) {
            collectionRecord.setCashCollected(true);
            collectionRecord.setSignUri(signatureData);
            collectionRecord.setReason("");
            collectionRecord.setCollectionType(getPaymentModeFromRadio());
            shipmentTask.setReasonStatusCode(1);
        } else {
            collectionRecord.setCollectionType("");
            collectionRecord.setCashCollected(false);
            collectionRecord.setReason(((Node) spinnerReason.getSelectedItem()).getId());
            shipmentTask.setReasonStatusCode(getReasonId());
            if (isFutureAppointmentReason())
                collectionRecord.setFutureDate(appointmentDate);
        }
        shipmentTask.setStatus(ShipmentTaskModel.statusCompleted);
        shipmentTask.setCompletedTime(AppUtils.formatDateTime(new Date(System.currentTimeMillis())));
        String remark;
        // A hidden remark row saves null. A visible one saves "" for the first option and the
        // option text otherwise, so the first entry of cash_collection_remarks means no remark.
        if (layoutRemarks.getVisibility() == View.VISIBLE) {
            remark = spinnerRemarks.getSelectedItemPosition() == 0 ? "" : spinnerRemarks.getSelectedItem().toString();
        } else {
            remark = null;
        }
        collectionRecord.setRemark(remark);
        // The task is saved before the collection record.
        shipmentTask.save(getActivity());
        ShipmentDeliveryRecord.save(getActivity(), collectionRecord);
    }

    public final void confirmSubmit() {
        DialogHelper.showSingleButtonDialog(getActivity(), getString(R.string.submit_dialog_heading),
                getString(R.string.submit_dialog_msg), getString(R.string.txt_yes), getString(R.string.no),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // saveCollection runs first, so the task object handed to uploadShipment
                        // already carries the completed status, completion time and reason status
                        // code; the activity finishes last.
                        saveCollection();
                        callback.onDismiss();
                        NetworkUtils.deletePendingImages(getActivity(), shipmentTask.getUniqueShipmentId());
                        BaseActivity.uploadShipment(shipmentTask, getActivity(), false);
                        NetworkUtils.updateTaskStatus(getActivity(), shipmentTask.getUniqueShipmentId());
                        AppUtils.showToast(getActivity(), getActivity().getString(R.string.data_submit));
                        getActivity().finish();
                    }
                });
    }

    /**
     * Dispatches, by view id, clicks from the views registered in initViews.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // Confirmation is asked only after validateSubmit passes, and validateSubmit shows
                // its own error dialog for every failure except the permission and callback
                // checks.
                if (validateSubmit()) {
                    confirmSubmit();
                }
                break;
            case R.id.btn_cancel:
                DialogHelper.showSingleButtonDialog(getActivity(), getString(R
                                .string.cancel),
                        getString(R.string.msg_cancel_delivery),
                        getString(R.string.txt_yes),
                        getString(R.string.no),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Cancel discards only this shipment's photo rows still marked
                                // is_submitted = 0, keeping submitted ones, then closes the
                                // activity.
                                getActivity().getContentResolver().delete(PhotoIdTable.CONTENT_URI,
                                        "shipment_task_id = ?  AND is_submitted = ? ",
                                        new String[]{shipmentTask.getUniqueShipmentId(), "0"});
                                getActivity().finish();
                            }
                        });
                break;
            case R.id.edt_future_date:
                showDatePicker();
                break;
            case R.id.img_signature_placeholder:
                // Opens signature capture with the record's shipment task id, the module name and
                // the "sign" tag, the same tag onActivityResult saves for request code 3.
                NetworkUtils.openSignatureCapture(getActivity(), TalbeRenFragment.this,
                        collectionRecord.getShipmentTaskId(),
                        "TalbeRen",
                        "sign",
                        shipmentTask.getCustomerName(), shipmentTask.getReceiverDetails());
                break;
            case R.id.ll_check_list:
                // The help picture follows paymentMode, which only the radio listener sets; with
                // Cash or no mode chosen the click does nothing.
                if ("Cheque".equals(paymentMode)) {
                    DialogHelper.showHelpDialog(getActivity(), R.drawable.echeck);
                } else if ("DD".equals(paymentMode)) {
                    DialogHelper.showHelpDialog(getActivity(), R.drawable.dd);
                }
                break;
            case R.id.iv_details_header_map:
                // Directions need a non-empty address; the pincode is passed along with it.
                if (!TextUtils.isEmpty(shipmentTask.getCustomerAddress())) {
                    AppUtils.openMapDirections(shipmentTask.getPincode(), getActivity(), shipmentTask.getCustomerAddress());
                } else {
                    DialogHelper.showSingleButtonDialog(getActivity(), getActivity().getString(R.string.error),
                            context.getString(R.string.txt_error_address_empty), context.getString(R.string.ok), null, null);
                }
                break;
            case R.id.iv_details_header_call:
                // The mobile number goes to NetworkUtils.initiateCall together with the task's
                // virtual-number fields.
                NetworkUtils.initiateCall(getActivity(),
                        shipmentTask.getMobileNumber(),
                        shipmentTask.getVirtualPin(),
                        shipmentTask.isBelnonor(),
                        shipmentTask.getBelnonorVirtualNumber(),
                        shipmentTask.getUniqueShipmentId());
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        switch (parent.getId()) {
            case R.id.spn_collection_status:
                updateLayoutForStatus(position);
                // For open tasks a status change resets the reason to its first entry and rebuilds
                // the remarks. Completed tasks skip this, so the reason and remark restored by
                // prePopulate are not overwritten when its programmatic selections fire this
                // callback.
                if (shipmentTask.getStatus() != ShipmentTaskModel.statusCompleted) {
                    spinnerReason.setSelection(0);
                    setupRemarks();
                }
                break;
            case R.id.spn_undelivered_reason:
                // Reason changes matter only while the status is not collected.
                if (spinnerCollectionStatus.getSelectedItemPosition() == 1)
                    updateUndeliveredLayout();
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Checks run in order and stop at the first failure: permissions, callback.isEnabled(), then
     * per-status rules. For example, a collected status with Cheque checked and no photo skips the
     * amount check, fails with take_cheque_photo and never reaches the signature check. With no
     * radio checked, rbCash is false, so the cheque message is shown too.
     */
    public final boolean validateSubmit() {
        // These first two failures return false without showing a dialog.
        if (!PermissionUtils.arePermissionsGranted(getActivity()))
            return false;
        else if (!callback.isEnabled()) {
            return false;
        } else if (spinnerCollectionStatus.getSelectedItemPosition() == 0) {
            if ((rbCash.isChecked() && !validateAmount())) {
                return false;
            }
            if (!rbCash.isChecked() && receiptCount == 0) {
                if (rbDd.isChecked()) {
                    showErrorDialog(getString(R.string.take_dd_photo));
                } else {
                    showErrorDialog(getString(R.string.take_cheque_photo));
                }
                return false;
            }
            if (signatureData == null) {
                DialogHelper.showResourceDialog(getActivity(), R.string.error, R.string
                        .signature_valication, R.string.ok, -1, null);
                return false;
            }
        } else if (isFutureAppointmentReason() &&
                TextUtils.isEmpty(edtFutureDate.getText().toString())) {
            // Any not-collected status reaches this branch; only the future-appointment reason
            // adds a rule, and other reasons pass with no further checks.
            DialogHelper.showSingleButtonDialog(getActivity(), getString(R.string.error),
                    getString(R.string.enter_future_date), null, getString(R.string.ok), null);
            return false;
        }
        return true;
    }

    @Override
    public void onResume() {
        // Deselect this task
        super.onResume();
        // callback is already set here, because onActivityCreated runs before onResume.
        callback.onSelected(shipmentTask.getUniqueShipmentId(), false);
    }

    /**
     * Runs right after onCreateView and before onActivityCreated, so callback must not be used
     * here.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // loadCollection may replace collectionRecord with the CollectionContract row before
        // prePopulate reads it; open tasks keep the editable form.
        loadCollection();
        if (shipmentTask.getStatus() == ShipmentTaskModel.statusCompleted) {
            prePopulate();
        }
    }
}
