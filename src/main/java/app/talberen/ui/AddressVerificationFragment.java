/*
 * Runs the address-verification screen for one shipment task. It reads the task from the fragment
 * arguments, loads any stored verification row for it, and shows a form whose visible sections
 * depend on the chosen verification status (traced or untraced) and scenario. Camera,
 * respondent-photo and signature captures return through onActivityResult, and each file is
 * recorded as a TaskRecord under the task id. Submitting runs validateForm and then saveAndSubmit,
 * which writes the task status, the verification model and the image cleanup before handing the
 * task to BaseActivity.uploadShipment and closing the activity. Tasks whose status is no longer
 * statusNone are shown read-only from the stored model, and new tasks can play a guided showcase
 * tour.
 */
package app.talberen.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.extras.models.AddressVerificationModel;
import com.selterix.unified_new_arch.common.extras.view.genericview.TextImageView;
import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;
import com.selterix.unified_new_arch.lastmile.common.screens.DetailActivity;

import app.attendance.model.EventRecord;
import app.base.BaseActivity;
import app.callback.CallbackListener;
import app.db.tables.AddressVerificationContract;
import app.db.tables.PhotoIdTable;
import app.helpers.AppUtils;
import app.helpers.DialogHelper;
import app.helpers.NetworkUtils;
import app.helpers.StorageUtils;
import app.home.adapter.ImageGalleryAdapter;
import app.ui.EddUtils;
import app.ui.SpacingItemDecoration;
import data.TaskRecord;
import app.ui2.PermissionHelper;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;
import uk.co.deanwild.materialshowcaseview.shape.RectangleShape;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * The fragment is its own listener for clicks, spinner selections and date sets. onItemSelected
 * forwards every spinner selection to onSpinnerItemSelected by view id. The host must be a
 * DetailActivity, because onCreate, bindViews and showTutorial cast the activity to it.
 */
public class AddressVerificationFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemSelectedListener, DatePickerDialog.OnDateSetListener {
    /**
     * Image kinds stored with each TaskRecord and passed to StorageUtils when creating files or
     * listing stored images. Door and landmark images live in the two TextImageView rows, and
     * respondent photos live in the horizontal gallery.
     */
    private static final String CAMERA_IMAGE_DOOR_TYPE = "door";
    private static final String CAMERA_IMAGE_LANDMARK_TYPE = "landmark";
    private static final String CAMERA_IMAGE_RESPONDENT_TYPE = "respondent";
    /**
     * Category passed as the second TaskRecord field and to StorageUtils.createFile for every
     * capture made on this screen, so all of its files share it.
     */
    private static final String RESPONDENT_TYPE = "AddressVerification";
    /**
     * Argument key under which the caller places the ShipmentTaskModel parcel that
     * loadAddressVerification reads.
     */
    private static final String SHIPMENT_TASK = "SHIPMENT_TASK";
    private static final String SIGNATURE_TYPE = "sign";
    /**
     * Bundle keys for the pending camera file path and row type. onSaveInstanceState writes them
     * and onCreate reads them back, so a capture result can still be matched after the fragment is
     * recreated while the camera is open.
     */
    private static final String STATE_IMAGE_FILE = "STATE_IMAGE_FILE";
    private static final String STATE_CAMERA_REQUEST_TYPE = "STATE_CAMERA_REQUEST_TYPE";
    public ImageView callImage;
    private RelativeLayout callToClientLayout;
    private EditText respondentMobileEdit;
    private TextView shipmentTypeText;
    private LinearLayout signatureLayout;
    private Spinner scenarioSpinner;
    /**
     * Path returned by the signature pad. validateForm treats a blank value as a missing signature
     * in scenarios 0, 2, 3, 5 and 6.
     */
    private String signatureData;
    private ImageView mapImage;
    private ImageView signatureImage;
    private NestedScrollView scrollView;
    private TextView uniqueIdText;
    private ImageView signedImage;
    private Button submitButton;
    private Button cancelButton;
    private TextView addressText;
    private TextView nameText;
    private String[] verificationStatusItems;
    private String[] tracedScenarioItems;
    private String[] natureOfResidenceItems;
    private String[] addressProofItems;
    private String[] verifiedByItems;
    private String[] untracedScenarioItems;
    private String[] doorStatusItems;
    private LinearLayout dateSelectionLayout;
    private LinearLayout verifiedByLayout;
    private EditText verifiedByEdit;
    private EditText natureResidencyEdit;
    private LinearLayout natureLayout;
    private LinearLayout addressProofLayout;
    private LinearLayout idProofLayout;
    private Spinner addressProofSpinner;
    private Spinner residenceSpinner;
    private Spinner remarksSpinner;
    private TextView typeText;
    /**
     * Upper bounds on captures per row. A new door, landmark or respondent image is refused once
     * the stored count is at least the bound, so with the value 1 each row holds a single image.
     */
    private int doorImageCount = 1;
    private int landmarkImageCount = 1;
    private int respondentImageCount = 1;
    private TextImageView cameraImageView;
    private Spinner verifiedBySpinner;
    private EditText addressProofEdit;
    private Spinner doorStatusSpinner;
    /**
     * Showcase built by showTutorial. It stays null until the help button first starts a tour, and
     * dismissTutorial checks for that.
     */
    private MaterialShowcaseSequence tutorial;
    private EditText stayFromEdit;
    private EditText stayToEdit;
    private LinearLayout remarksLayout;
    /**
     * Starts as an empty array so updateRemarks can build its adapter even when the traced status
     * comes first and the remarks resource has not been loaded yet.
     */
    private String[] remarksItems = new String[0];
    private ImageView respondentImage;
    private EditText respondentNameEdit;
    private EditText proofIdNoEdit;
    private LinearLayout respondentMobileLayout;
    private LinearLayout respondentNameLayout;
    private RecyclerView imagesRecycler;
    /**
     * Assigned from the inflated view in onCreateView after bindViews returns. The dialogs, file
     * creation and image-cache calls that use it run later, from user actions and results.
     */
    private Context context;
    /**
     * Row of the pending door or landmark capture: 1 means door and any other value means
     * landmark. It is -1 until a camera launch sets it.
     */
    private int cameraRequestType = -1;
    /**
     * Parsed from the arguments. Its status decides between the editable form (statusNone) and the
     * read-only bound view, and its unique id keys every query, file and record made here.
     */
    private ShipmentTaskModel shipmentTask;
    /**
     * The host activity, used to reset after a signature, dismiss on submit, gate validation
     * through isEnabled and report deselection on destroy.
     */
    private CallbackListener listener;
    /**
     * Verification data for this task, loaded from the content provider or freshly created. It is
     * never null once loadAddressVerification has run, and the date pickers write stay dates
     * straight into it.
     */
    private AddressVerificationModel addressVerification;
    private LinearLayout doorStatusLayout;
    private RelativeLayout respondentImageLayout;
    private LinearLayout buttonLayout;
    private Spinner statusSpinner;
    private View rootView;
    /**
     * Target file of the most recent camera launch. It is created before the camera starts and
     * read in onActivityResult to record the capture.
     */
    private File imageFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be DetailActivity, which also serves as the CallbackListener. Any other
        // host fails here with a ClassCastException.
        listener = (DetailActivity) requireActivity();
        // Restore the pending capture so a result that arrives after recreation still finds its
        // file and its row type.
        if (savedInstanceState != null) {
            String imagePath = savedInstanceState.getString(STATE_IMAGE_FILE);
            if (imagePath != null) {
                imageFile = new File(imagePath);
            }
            cameraRequestType = savedInstanceState.getInt(STATE_CAMERA_REQUEST_TYPE, -1);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The path is saved only while a capture file exists. The row type is always saved, -1
        // included.
        if (imageFile != null) {
            outState.putString(STATE_IMAGE_FILE, imageFile.getPath());
        }
        outState.putInt(STATE_CAMERA_REQUEST_TYPE, cameraRequestType);
    }

    /**
     * Fills the form from the stored model for a task that was already processed; only
     * setupStatusIndicator calls it, after setupSpinners has given the spinners adapters.
     * selectSpinnerValue disables every spinner it touches, so all bound spinners end up
     * read-only. The photo and signature click listeners are removed so no new capture can start.
     */
    private void bindModelToViews() {
        // Bind status spinner
        statusSpinner.setOnItemSelectedListener(null);
        // A completed task shows status index 0 (traced), and any other stored status shows index
        // 1. For index 1 the untraced scenario list is installed first, so selectSpinnerValue can
        // find the stored reason among the adapter items below. The selection listener is detached
        // around this step.
        if (shipmentTask.getStatus() == ShipmentTaskModel.statusCompleted) {
            statusSpinner.setSelection(0);
        } else {
            statusSpinner.setSelection(1);
            setupUntracedScenarios();
        }
        // Reattached so that later status changes reach onSpinnerItemSelected again.
        statusSpinner.setOnItemSelectedListener(this);

        // Bind scenario spinner
        selectSpinnerValue(scenarioSpinner, addressVerification.getReason());

        // Bind door status
        selectSpinnerValue(doorStatusSpinner, addressVerification.getDoorStatus());

        // Each stored text is looked up among its spinner's current items. An empty value keeps
        // the default selection but still locks the spinner.
        selectSpinnerValue(residenceSpinner, addressVerification.getNatureOfResidence());
        selectSpinnerValue(verifiedBySpinner, addressVerification.getVerifiedBy());
        setTextOrEmpty(respondentMobileEdit, addressVerification.getRespondentNo());
        setTextOrEmpty(respondentNameEdit, addressVerification.getReceiverName());
        setTextOrEmpty(natureResidencyEdit, addressVerification.getOtherNatureOfResidence());
        setTextOrEmpty(addressProofEdit, addressVerification.getOtherAddressProof());
        // proofIdNoEdit shows the stored relationship field, which is the field saveAndSubmit
        // fills from this edit in scenario 0.
        setTextOrEmpty(proofIdNoEdit, addressVerification.getRelationship());
        setTextOrEmpty(verifiedByEdit, addressVerification.getOtherVerifiedBy());

        //Bind button layout
        buttonLayout.setVisibility(View.GONE);

        // Bind the images
        cameraImageView.loadCameraImages(requireActivity(), shipmentTask.getUniqueShipmentId());

        ((ImageGalleryAdapter) imagesRecycler.getAdapter()).setImages(StorageUtils.
                getInstance().
                getStoredLocalUris(requireActivity(), shipmentTask.getUniqueShipmentId(),
                        CAMERA_IMAGE_RESPONDENT_TYPE));
        // Respondent photos are shown, but a bound task cannot start another capture from the
        // photo icon.
        respondentImage.setOnClickListener(null);
        //Bind the signature
        ArrayList<String> signatureImages = StorageUtils.getInstance().
                getStoredLocalUris(requireActivity(), shipmentTask.getUniqueShipmentId(),
                        SIGNATURE_TYPE);
        // Only the newest stored signature, the last entry in the list, is shown. inSampleSize 2
        // decodes it at half width and half height, which is a quarter of the pixels.
        if (signatureImages != null && signatureImages.size() > 0) {

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            Bitmap bit2;
            bit2 = BitmapFactory.decodeFile(signatureImages.get(signatureImages.size() - 1),
                    options);

            signedImage.setImageBitmap(bit2);
            signedImage.setVisibility(View.VISIBLE);
            // The signature pad cannot be reopened for a bound task.
            signatureImage.setOnClickListener(null);
        } else {
            // With no stored signature, the whole signature section is hidden.
            signatureLayout.setVisibility(View.GONE);
            signatureImage.setOnClickListener(null);
        }
        // Stay dates are shown only when both from and to are stored. If only one is stored, both
        // edits keep their current text.
        if (addressVerification != null && !TextUtils.isEmpty(addressVerification.getStayFrom())) {
            if (addressVerification != null && !TextUtils.isEmpty(addressVerification.getStayTo())) {
                setTextOrEmpty(stayFromEdit, addressVerification.getStayFrom());
                setTextOrEmpty(stayToEdit, addressVerification.getStayTo());
            }
        }

        // Address proof is bound last, after the stay dates. Like the other bound spinners, it is
        // locked afterwards.
        selectSpinnerValue(addressProofSpinner, addressVerification.getAddressProof());
    }

    /**
     * Validate From Date.
     */
    private boolean validateFromDateRange(int selectedDay, int selectedMonth, int selectedYear, String[] toDateArray) {
        // toDateArray is the stored stay-to date split on dashes, read as day, month and year at
        // indices 0, 1 and 2, with a 1-based month. With fewer than three parts no range check
        // applies and the method returns true. The from date must fall strictly before the to
        // date. For a to date of day 15 in month 3, a from date of day 15 in month 3 of the same
        // year fails with the or-equal message, while day 14 passes. Each failure shows a long
        // toast and returns false.
        if (toDateArray != null && toDateArray.length > 2) {
            if (selectedYear > AppUtils.parseIntOrZero(toDateArray[2])) {
                Toast.makeText(requireActivity(), R.string.err_txtdate_cannot_greater_than_to_date, Toast.LENGTH_LONG).show();
                return false;
            } else if (selectedYear == AppUtils.parseIntOrZero(toDateArray[2])) {
                if (selectedMonth > AppUtils.parseIntOrZero(toDateArray[1])) {
                    Toast.makeText(requireActivity(), R.string.err_txtdate_cannot_greater_than_to_date, Toast.LENGTH_LONG).show();
                    return false;
                } else if (selectedMonth == AppUtils.parseIntOrZero(toDateArray[1]) && selectedDay >= AppUtils.parseIntOrZero(toDateArray[0])) {
                    Toast.makeText(requireActivity(), R.string.err_txtdate_cannot_greater_than_or_equalto, Toast.LENGTH_LONG).show();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Validates the To Date for selected date
     */
    private boolean validateToDateRange(int selectedDay, int selectedMonth, int selectedYear, String[] fromDateArray) {
        // Mirror of validateFromDateRange, checked against the stored stay-from date: the to date
        // must be strictly after it. For a from date of day 10 in month 6, picking day 10 in month
        // 6 of the same year fails and day 11 passes. An earlier year or month fails with its own
        // toast. A missing or short from date skips the check.
        if (fromDateArray != null && fromDateArray.length > 2) {
            if (selectedYear < AppUtils.parseIntOrZero(fromDateArray[2])) {
                Toast.makeText(requireActivity(), R.string.err_txtdate_cannot_greater_than_to_date, Toast.LENGTH_LONG).show();
                return false;
            } else if (selectedYear == AppUtils.parseIntOrZero(fromDateArray[2])) {
                if (selectedMonth < AppUtils.parseIntOrZero(fromDateArray[1])) {
                    Toast.makeText(requireActivity(), R.string.txt_from_date_cannot_greater, Toast.LENGTH_LONG).show();
                    return false;
                } else if (selectedMonth == AppUtils.parseIntOrZero(fromDateArray[1]) && selectedDay <= AppUtils.parseIntOrZero(fromDateArray[0])) {
                    Toast.makeText(requireActivity(), R.string.err_txtdate_cannot_greater_than_or_equalto, Toast.LENGTH_LONG).show();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Rejects a from date on or after today. Calendar.MONTH is 0-based, so one is added before
     * comparing with the 1-based selectedMonth. If today is day 20 of the fourth month,
     * Calendar.MONTH gives 3, which is compared as 4; picking day 20 or later in that month fails
     * and day 19 passes. A null calendar accepts any date.
     */
    private boolean validateFromDateToday(int selectedDay, int selectedMonth, int selectedYear, Calendar currentDate) {
        if (currentDate != null) {
            if (selectedYear > currentDate.get(Calendar.YEAR)) {
                Toast.makeText(requireActivity(), getString(R.string.txt_from_date_cannot_greater), Toast.LENGTH_LONG).show();
                return false;
            } else if (selectedYear == currentDate.get(Calendar.YEAR)) {
                if (selectedMonth > currentDate.get(Calendar.MONTH) + 1) {
                    Toast.makeText(requireActivity(), getString(R.string.txt_from_date_cannot_greater), Toast.LENGTH_LONG).show();
                    return false;
                } else if (selectedMonth == currentDate.get(Calendar.MONTH) + 1 && selectedDay >= currentDate.get(Calendar.DAY_OF_MONTH)) {
                    Toast.makeText(requireActivity(), getString(R.string.txt_fromdate_greater_or_equal), Toast.LENGTH_LONG).show();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * True whenever the task status is anything other than statusNone.
     */
    public boolean isTracedStatus() {
        return shipmentTask.getStatus() != ShipmentTaskModel.statusNone;
    }

    /**
     * On confirmation, removes this task's unsubmitted photo rows through deleteShipmentImages and
     * closes the host activity. The negative choice only closes the dialog.
     */
    private void confirmCancel() {
        DialogHelper.showConfirmDialog(requireActivity(),
                context.getString(R.string.txt_heading_confirm_cancel),
                context.getString(R.string.txt_dialog_confirm_cancel), new DialogHelper.ConfirmDialogListener() {
                    @Override
                    public void onNegative(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                    }

                    @Override
                    public void onPositive(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                        deleteShipmentImages();
                        // Finishing the host ends this fragment, and its onDestroy then reports
                        // the task as deselected.
                        requireActivity().finish();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppUtils.hasEnoughMemory(requireActivity());
        // Request code 1234 is the door/landmark camera launched from the TextImageView callback
        // in bindViews. cameraRequestType and imageFile were set just before that launch, or
        // restored in onCreate after recreation.
        if (requestCode == 1234 && resultCode == Activity.RESULT_OK) {
            Log.d("path", imageFile.getPath());
            // The new path is shown in its row first. From then on, that row's image count blocks
            // further captures once it reaches the per-row bound.
            cameraImageView.addImageToRow(cameraRequestType, imageFile.getPath());
            TaskRecord taskRecord;
            // request type 1 is the door image row, anything else the landmark row
            if (cameraRequestType == 1) {
                NetworkUtils.scanFile(imageFile, requireActivity());
                // The record holds the task id, the screen category, the image kind, the client
                // id, the file path and a sequence number that StorageUtils gives for this task
                // and this image kind.
                taskRecord = new TaskRecord(shipmentTask.getUniqueShipmentId(),
                        RESPONDENT_TYPE,
                        CAMERA_IMAGE_DOOR_TYPE,
                        shipmentTask.getClientId(),
                        imageFile.getPath(),
                        "",
                        StorageUtils.
                                getInstance().
                                getNextSequenceNumber(requireActivity(),
                                        shipmentTask.getUniqueShipmentId(),
                                        CAMERA_IMAGE_DOOR_TYPE),
                        false, false);

            } else {
                NetworkUtils.scanFile(imageFile, requireActivity());
                taskRecord = new TaskRecord(shipmentTask.getUniqueShipmentId(),
                        RESPONDENT_TYPE,
                        CAMERA_IMAGE_LANDMARK_TYPE,
                        shipmentTask.getClientId(),
                        imageFile.getPath(),
                        "",
                        StorageUtils.
                                getInstance().getNextSequenceNumber(requireActivity(),
                                shipmentTask.getUniqueShipmentId(),
                                CAMERA_IMAGE_LANDMARK_TYPE),
                        false, false);

            }
            // One record is saved per accepted capture. A cancelled camera returns a different
            // result code, so nothing is recorded.
            taskRecord.save(requireActivity());
        }
        // Request code 12345 is the respondent-photo camera launched from onClick. The photo joins
        // the gallery adapter, whose item count is read by validateForm and by the per-row bound.
        if (requestCode == 12345 && resultCode == Activity.RESULT_OK) {
            NetworkUtils.scanFile(imageFile, requireActivity());
            ((ImageGalleryAdapter) imagesRecycler.getAdapter()).addImage(imageFile.getPath());
            TaskRecord taskRecord = new TaskRecord(shipmentTask.getUniqueShipmentId(),
                    RESPONDENT_TYPE,
                    CAMERA_IMAGE_RESPONDENT_TYPE,
                    shipmentTask.getClientId(),
                    imageFile.getPath(),
                    "",
                    StorageUtils.
                            getInstance().getNextSequenceNumber(requireActivity(),
                            shipmentTask.getUniqueShipmentId(),
                            CAMERA_IMAGE_RESPONDENT_TYPE),
                    false, false);
            taskRecord.save(requireActivity());
        }
        if (requestCode == 3 && resultCode == Activity.RESULT_OK && data != null) {
            Log.e("code", requestCode + data.getStringExtra("bitmapdata"));
            NetworkUtils.updateSignatureStatus(requireActivity(), true);
            signatureData = data.getStringExtra("bitmapdata");
            showSignature(signatureData);
            TaskRecord taskRecord = new TaskRecord(shipmentTask.getUniqueShipmentId(),
                    RESPONDENT_TYPE, SIGNATURE_TYPE, shipmentTask.getClientId(), signatureData, "", 1, false, false);
            taskRecord.save(requireActivity());
            // An event record is built from the device id, the logged-in user and the signature
            // status, and it is saved after the signature record. The host is then told to reset.
            new EventRecord(AppUtils.getDeviceImei(requireActivity()),
                    AppUtils.getLoggedInUser(requireActivity()).getUserId(),
                    NetworkUtils.updateSignatureStatus(requireActivity(), true)).save(requireActivity());
            listener.onReset();
        }
    }

    /**
     * Clears Picasso's cache entry for every photo row of this task, submitted or not, so later
     * loads of those paths read the files again. Only rows whose is_submitted is "0" are then
     * deleted from the table.
     */
    public void deleteShipmentImages() {

        Cursor cursor = requireActivity().getContentResolver().query(PhotoIdTable.CONTENT_URI, null,
                "shipment_task_id = ?",
                new String[]{shipmentTask.getUniqueShipmentId()}, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Picasso.with(context).invalidate("file:///" +
                        cursor.getString(cursor.getColumnIndex("local_uri")));
            }
            cursor.close();
        }
        requireActivity().getContentResolver().
                delete(PhotoIdTable.CONTENT_URI,
                        "shipment_task_id = ?  AND is_submitted = ? "
                        , new String[]{shipmentTask.getUniqueShipmentId(),
                                "0"});
    }

    /**
     * Disabling the view and removing its focusability together stop a read-only field from taking
     * input or focus.
     */
    private void disableEditText(EditText editText) {
        editText.setEnabled(false);
        editText.setFocusable(false);
    }

    private void disableSpinner(Spinner spinner) {
        spinner.setEnabled(false);
        spinner.setFocusable(false);
    }

    /**
     * Dismisses the tour and returns true only when a tour exists and has fired. A caller can use
     * the result to learn whether a showcase was closed.
     */
    public boolean dismissTutorial() {
        if (tutorial == null) {
            return false;
        }
        if (tutorial.hasFired()) {
            tutorial.dismiss();
            return true;
        }
        return false;
    }

    /**
     * NO_CACHE and NO_STORE make Picasso read the file each time, instead of serving or keeping a
     * memory-cached copy of this path. The placeholder and the signed image are both made visible.
     */
    private void showSignature(String path) {
        Picasso.with(requireContext()).load("file:///" + path).
                memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(signedImage);
        signatureImage.setVisibility(View.VISIBLE);
        signatureLayout.setEnabled(false);
        signedImage.setVisibility(View.VISIBLE);
    }

    private void loadAddressVerification() {
        // Missing arguments or a missing parcel fail here or on the next line with a
        // NullPointerException. The task must be loaded before bindViews and populateDetails run.
        shipmentTask = getArguments().getParcelable(SHIPMENT_TASK);
        Log.e("ShipmenttaskModel ", shipmentTask.toString());
        String taskId = shipmentTask.getUniqueShipmentId();
        Cursor cursor = requireActivity().getContentResolver().query(AddressVerificationContract.CONTENT_URI, null,
                "shipment_task_id = ? ",
                new String[]{taskId},
                null);
        if (cursor != null) {
            // Only the first matching row is read. With no row the model stays null and is
            // replaced by an empty one below.
            if (cursor.getCount() > 0 && cursor.moveToNext()) {
                addressVerification = AddressVerificationModel.readFromCursor(cursor);
            }
            cursor.close();
        }
        if (addressVerification == null) {
            addressVerification = new AddressVerificationModel();

        }
    }

    /**
     * Looks up every view, wires the click listeners and the camera callback, sets up the
     * respondent gallery and the host's help button, then fills the header through
     * populateDetails. It runs before loadStringArrays and setupSpinners, so the spinners have no
     * adapters yet.
     */
    private void bindViews(View view) {
        rootView = view;
        buttonLayout = view.findViewById(R.id.ll_button);
        LinearLayout shipmentLayout = view.findViewById(R.id.ll_main);
        uniqueIdText = view.findViewById(R.id.txt_unique_id);
        typeText = view.findViewById(R.id.txt_type_text);
        shipmentTypeText = view.findViewById(R.id.txt_shipment_type);
        nameText = view.findViewById(R.id.txt_name);
        addressText = view.findViewById(R.id.txt_address);
        callImage = view.findViewById(R.id.img_call);
        mapImage = view.findViewById(R.id.img_map);
        callToClientLayout = view.findViewById(R.id.rv_sr_to_call);
        callToClientLayout.setOnClickListener(this);
        LinearLayout trackedView = view.findViewById(R.id.ll_traced);
        statusSpinner = view.findViewById(R.id.spn_address_verification);
        LinearLayout scenarioView = view.findViewById(R.id.ll_scenarion);
        TextView reasonText = view.findViewById(R.id.txt_reason);
        scenarioSpinner = view.findViewById(R.id.spn_select_senario);
        callImage = view.findViewById(R.id.img_call);
        TextView callToClientText = view.findViewById(R.id.tv_call_to_clt);
        dateSelectionLayout = view.findViewById(R.id.ll_date_selection);
        stayFromEdit = view.findViewById(R.id.edt_stay_from);
        stayFromEdit.setOnClickListener(this);
        stayToEdit = view.findViewById(R.id.edt_stay_to);
        stayToEdit.setOnClickListener(this);
        natureLayout = view.findViewById(R.id.ll_nature_residemcy);
        residenceSpinner = view.findViewById(R.id.spn_residence);
        addressProofLayout = view.findViewById(R.id.ll_address_proof);
        addressProofSpinner = view.findViewById(R.id.spn_address_proof);
        idProofLayout = view.findViewById(R.id.ll_id_proof_no);
        verifiedByLayout = view.findViewById(R.id.ll_verified_by);
        verifiedBySpinner = view.findViewById(R.id.spn_verfied_by);
        respondentNameLayout = view.findViewById(R.id.ll_respondant_name);
        TextView respondentNameText = view.findViewById(R.id.tv_respondant_name);
        respondentMobileLayout = view.findViewById(R.id.ll_respondant_mobile);
        TextView respondentMobileText = view.findViewById(R.id.tv_respondant_mobile);
        cameraImageView = view.findViewById(R.id.textimg_address_view);
        // The TextImageView reports which row's camera button was pressed: 1 selects the door row
        // and any other value selects the landmark row.
        cameraImageView.setiOnCameraButtonClick(new TextImageView.OnCameraButtonClickListener() {
            @Override
            public void onCameraClick(int cameraRequestType) {
                String cameraImageType;
                if (cameraRequestType == 1)
                    cameraImageType = CAMERA_IMAGE_DOOR_TYPE;
                else
                    cameraImageType = CAMERA_IMAGE_LANDMARK_TYPE;
                if (cameraRequestType == 1) {
                    // A capture is refused once the row already holds at least doorImageCount
                    // images. With the bound at 1 and one stored image, 1 <= 1 holds and the toast
                    // is shown.
                    if (doorImageCount <= cameraImageView.getImageCount(cameraRequestType)) {
                        Toast.makeText(requireActivity(), getString(R.string.txt_you_can_not_add_more) + " " + doorImageCount + getString(R.string.txt_images_in_door), Toast.LENGTH_LONG).show();
                    } else {
                        // The row type and the new file are kept in fields because the result
                        // comes back later to onActivityResult under code 1234.
                        AddressVerificationFragment.this.cameraRequestType = cameraRequestType;
                        imageFile = StorageUtils.createFile(context, RESPONDENT_TYPE,
                                cameraImageType, shipmentTask.getUniqueShipmentId());
                        StorageUtils.startBackCameraFragment(AddressVerificationFragment.this, imageFile
                                , 1234);
                    }
                } else {
                    if (landmarkImageCount <= cameraImageView.getImageCount(cameraRequestType)) {
                        Toast.makeText(requireActivity(), getString(R.string.txt_you_can_not_add_more) + " " + landmarkImageCount + getString(R.string.txt_images_in_landmark), Toast.LENGTH_LONG).show();
                    } else {
                        AddressVerificationFragment.this.cameraRequestType = cameraRequestType;
                        imageFile = StorageUtils.createFile(context, RESPONDENT_TYPE,
                                cameraImageType, shipmentTask.getUniqueShipmentId());
                        StorageUtils.startBackCameraFragment(AddressVerificationFragment.this, imageFile
                                , 1234);
                    }
                }
            }
        });
        imagesRecycler = view.findViewById(R.id.rv_images_view);
        // The adapter starts with no image list. bindModelToViews and onActivityResult fill it
        // later.
        imagesRecycler.setAdapter(new ImageGalleryAdapter(requireContext(), null));
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        imagesRecycler.setLayoutManager(mLayoutManager);
        // Gaps of 5 dp between gallery items, converted to pixels for this device.
        imagesRecycler.addItemDecoration(new SpacingItemDecoration(((int) NetworkUtils.dpToPixels(5, requireActivity())), 0));
        TextView remarksText = view.findViewById(R.id.txt_remarks);
        remarksSpinner = view.findViewById(R.id.spn_remarks);
        signatureLayout = view.findViewById(R.id.ll_signature_vp);
        remarksLayout = view.findViewById(R.id.ll_remarks);
        TextView verifiedByText = view.findViewById(R.id.txt_sign);
        signatureImage = view.findViewById(R.id.img_signature_placeholder);
        signedImage = view.findViewById(R.id.img_signed);
        submitButton = view.findViewById(R.id.btn_submit);
        cancelButton = view.findViewById(R.id.btn_cancel);
        natureResidencyEdit = view.findViewById(R.id.edt_nature_residency);
        addressProofEdit = view.findViewById(R.id.edt_address_proof);
        verifiedByEdit = view.findViewById(R.id.edt_verified_by);
        // Cancel and submit are looked up again by id to attach listeners. The same views are also
        // held in cancelButton and submitButton for the tour.
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_submit).setOnClickListener(this);
        mapImage.setOnClickListener(this);
        callImage.setOnClickListener(this);
        signatureImage.setOnClickListener(this);
        proofIdNoEdit = view.findViewById(R.id.edt_proof_id_no);
        respondentNameEdit = view.findViewById(R.id.edt_respondant_name);
        respondentMobileEdit = view.findViewById(R.id.edt_respondant_mobile);
        doorStatusSpinner = view.findViewById(R.id.spn_door_status);
        doorStatusLayout = view.findViewById(R.id.ll_door_status);
        respondentImageLayout = view.findViewById(R.id.rl_respondant_image);
        respondentImage = view.findViewById(R.id.img_respondant);
        respondentImage.setOnClickListener(this);
        scrollView = view.findViewById(R.id.scrollViewDelDetailFoAV);
        ((DetailActivity) requireActivity()).getHelpButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shipmentTask.getStatus() == ShipmentTaskModel.statusNone) {
                    scrollView.scrollTo(0, 0);
                    showTutorial();
                }
            }
        });
        // Header text is filled here because shipmentTask is already loaded at this point.
        populateDetails();
    }

    /**
     * Each spinner gets an adapter over its string array, with this fragment as listener. The
     * scenario spinner starts on the traced list, which matches status index 0, the first item
     * selected by default.
     */
    private void setupSpinners() {

        //Setup Verification Status
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_spinner_item, verificationStatusItems);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        statusSpinner.setAdapter(adapter);
        statusSpinner.setOnItemSelectedListener(this);

        //Setup Nature of Residence
        ArrayAdapter<String> adapter1 = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_spinner_item, natureOfResidenceItems);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        residenceSpinner.setAdapter(adapter1);
        residenceSpinner.setOnItemSelectedListener(this);

        //Address Proof
        ArrayAdapter<String> adapter2 = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_spinner_item, addressProofItems);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        addressProofSpinner.setAdapter(adapter2);
        addressProofSpinner.setOnItemSelectedListener(this);

        //Verified By Spinner
        ArrayAdapter<String> adapter3 = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_spinner_item, verifiedByItems);
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        verifiedBySpinner.setAdapter(adapter3);
        verifiedBySpinner.setOnItemSelectedListener(this);

        //Setup Door Status
        ArrayAdapter<String> adapter4 = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_spinner_item, doorStatusItems);
        adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        doorStatusSpinner.setAdapter(adapter4);
        doorStatusSpinner.setOnItemSelectedListener(this);

        //Scenarios (sub categories) of Verification Status
        setupTracedScenarios();
        // setSpinnerItemListener only assigns this fragment as listener; the traced adapter was
        // already installed by setupTracedScenarios.
        setSpinnerItemListener(scenarioSpinner);
    }

    /**
     * Routes a selection by spinner id. A status change rebuilds the scenario list and then the
     * remarks list. The door-status handler has an empty body.
     */
    private void onSpinnerItemSelected(int id, int position) {
        switch (id) {
            case R.id.spn_address_proof:
                updateAddressProofFields(position);
                break;
            case R.id.spn_verfied_by:
                updateVerifiedByFields(position);
                break;
            case R.id.spn_select_senario:
                updateScenarioFields(position);
                break;
            case R.id.spn_residence:
                updateResidenceFields(position);
                break;
            case R.id.spn_address_verification:
                onVerificationStatusSelected(position);
                updateRemarks();
                Log.e("address", position + "");
                break;
            case R.id.spn_door_status:
                onDoorStatusSelected(position);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The order matters here. The task must be loaded before bindViews fills the header, the
        // string arrays before setupSpinners builds adapters, and the adapters must exist before
        // setupStatusIndicator binds stored values into them.
        View view = inflater.inflate(R.layout.fragment_address_verification, container, false);
        loadAddressVerification();
        bindViews(view);
        loadStringArrays();
        setupSpinners();
        context = view.getContext();
        DetailActivity detailActivity = (DetailActivity) requireActivity();
        // For processed tasks this also binds the stored data and locks the form.
        setupStatusIndicator(view);
        return view;
    }

    private void populateDetails() {
        nameText.setText(shipmentTask.getCustomerName());
        typeText.setText(AppUtils.getRoleCode(shipmentTask.getShipmentType()));
        addressText.setText(shipmentTask.getCustomerAddress());
        shipmentTypeText.setText(shipmentTask.getShipmentType());
        String taskId = getString(R.string.address_verification) + ": " + shipmentTask.getUniqueShipmentId();
        uniqueIdText.setText(taskId);
        // The customer number is stored as a tag on the call icon, keyed by the mobile_no string
        // resource id.
        callImage.setTag(R.string.mobile_no, shipmentTask.getMobileNumber());
        EddUtils.showEdd(shipmentTask.getEddDateTime(), EddUtils.findEddView(rootView));
    }

    private void confirmSubmit() {
        // The confirmation dialog appears only when every check passes. Its listener runs
        // saveAndSubmit.
        if (validateForm()) {
            DialogHelper.showSingleButtonDialog(requireActivity(),
                    getString(R.string.submit_dialog_heading),
                    getString(R.string.submit_dialog_msg), "" +
                            "" + "" + getString(R.string.txt_yes), getString(R.string.no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i2) {
                            saveAndSubmit();
                        }
                    });
        }
    }

    private void loadStringArrays() {
        // Loads the arrays for status, traced and untraced scenarios, residence, address proof,
        // verified-by and door status. Remarks are loaded later by updateRemarks.
        verificationStatusItems = getResources().getStringArray(R.array.address_verfication_status);
        tracedScenarioItems = getResources().getStringArray(R.array.address_verification_traced_scenario);
        untracedScenarioItems = getResources().getStringArray(R.array.address_verfication_untraced_scenario);
        natureOfResidenceItems = getResources().getStringArray(R.array.nature_of_residence);
        addressProofItems = getResources().getStringArray(R.array.address_proof_list);
        verifiedByItems = getResources().getStringArray(R.array.address_verified_by);
        doorStatusItems = getResources().getStringArray(R.array.door_status);
    }

    /**
     * The last address-proof item shows the free-text proof edit, and the second-to-last item
     * hides the ID-number row. With five items, position 4 shows the edit and keeps the ID row.
     * Position 3 hides both the edit and the ID row. Positions 0 to 2 show only the ID row.
     */
    private void updateAddressProofFields(int position) {
        if (position == addressProofSpinner.getAdapter().getCount() - 1) {
            addressProofEdit.setVisibility(View.VISIBLE);
        } else {
            addressProofEdit.setVisibility(View.GONE);
        }
        if (position == addressProofSpinner.getAdapter().getCount() - 2) {
            idProofLayout.setVisibility(View.GONE);
        } else {
            idProofLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An unprocessed task gets the red indicator and stays editable. Any other status gets green,
     * the stored data bound by bindModelToViews, and the remaining edits and the remarks spinner
     * locked.
     */
    private void setupStatusIndicator(View view) {
        View indicator = view.findViewById(R.id.details_status_indicator);
        if (shipmentTask.getStatus() == ShipmentTaskModel.statusNone) {
            indicator.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.md_red_900));
        } else {
            indicator.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.md_green_900));
            bindModelToViews();
            disableSpinner(statusSpinner);
            disableEditText(respondentMobileEdit);
            disableEditText(respondentNameEdit);
            disableEditText(natureResidencyEdit);
            disableEditText(addressProofEdit);
            disableEditText(proofIdNoEdit);
            disableEditText(stayFromEdit);
            disableEditText(stayToEdit);
            disableSpinner(remarksSpinner);
            disableEditText(verifiedByEdit);
        }
    }

    /**
     * Null is mapped to an empty string before setText, so an unfilled stored field clears the
     * edit.
     */
    private void setTextOrEmpty(EditText editText, String string) {
        if (string == null) {
            editText.setText("");
        } else {
            editText.setText(string);
        }
    }

    private void setSpinnerItemListener(Spinner spinner) {
        spinner.setOnItemSelectedListener(this);
    }

    /**
     * Status index 0 hides remarks; any other index loads the remarks resource into remarksItems.
     * The adapter is rebuilt from remarksItems either way, so after switching back to index 0 it
     * still holds the last loaded list while hidden. For pending tasks the stored remark is
     * selected, which also locks the spinner.
     */
    private void updateRemarks() {
        if (statusSpinner.getSelectedItemPosition() == 0)
            remarksLayout.setVisibility(View.GONE);
        else {
            remarksLayout.setVisibility(View.VISIBLE);
            remarksItems = getResources().getStringArray(R.array.address_verification_remarks);
        }
        ArrayAdapter<String> adapter5 = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_spinner_item, remarksItems);
        adapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        remarksSpinner.setAdapter(adapter5);
        if (shipmentTask.getStatus() == ShipmentTaskModel.statusPending) {
            selectSpinnerValue(remarksSpinner, addressVerification.getRemark());
        }
    }

    /**
     * The last residence item reveals the free-text nature-of-residence edit.
     */
    private void updateResidenceFields(int position) {
        if (position == residenceSpinner.getAdapter().getCount() - 1)
            natureResidencyEdit.setVisibility(View.VISIBLE);
        else
            natureResidencyEdit.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Dispatches clicks by view id for the two buttons, the two date edits, the call and map
        // icons, the respondent photo, the signature placeholder and the client-call row.
        switch (view.getId()) {
            case R.id.btn_cancel:
                confirmCancel();
                break;
            case R.id.btn_submit:
                confirmSubmit();
                break;
            case R.id.edt_stay_from:
                // The picker opens on today's date. The chosen date is validated before it reaches
                // the model.
                Calendar calendar = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(requireActivity(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonthWithZeroIndex, int selectedDay) {
                                // Add one to selectedMonth to have it properly formatted
                                int selectedMonth = selectedMonthWithZeroIndex + 1;
                                // The model is normally set already by loadAddressVerification;
                                // this creates one if it is not, so the picker still works.
                                if (addressVerification == null) {
                                    addressVerification = new AddressVerificationModel();
                                }
                                String toDateStr = addressVerification.getStayTo();
                                String[] toDateSplitArray = AppUtils.splitDashes(toDateStr);
                                // The from date must come before any stored to date and before
                                // today. Only then is it written both into the model, where the
                                // to-date picker reads it, and into the edit.
                                if (validateFromDateRange(selectedDay, selectedMonth, selectedYear,
                                        toDateSplitArray)
                                        && validateFromDateToday(selectedDay, selectedMonth, selectedYear, Calendar.getInstance())) {
                                    // The range checks read this stored value back through
                                    // splitDashes as day, month and year at indices 0, 1 and 2.
                                    addressVerification.setStayFrom(AppUtils.formatDateDmy(selectedYear, selectedMonth, selectedDay));
                                    String date = AppUtils.formatDateDmy(selectedYear, selectedMonth, selectedDay);
                                    stayFromEdit.setText(date);
                                }
                            }
                        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.setTitle(getString(R.string.select_from_date));
                datePickerDialog.show();
                break;
            case R.id.edt_stay_to:
                Calendar calendar1 = Calendar.getInstance();

                DatePickerDialog datePickerDialog1 = new DatePickerDialog(requireActivity(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonthWithZeroIndex, int selectedDay) {
                                // Add one to selectedMonth to have it properly formatted
                                int selectedMonth = selectedMonthWithZeroIndex + 1;
                                if (addressVerification == null) {
                                    addressVerification = new AddressVerificationModel();
                                }

                                // Only the order against the stored from date is checked here, not
                                // the order against today.
                                String fromDateStr = addressVerification.getStayFrom();
                                String[] fromDateSplitArray = AppUtils.splitDashes(fromDateStr);
                                if (validateToDateRange(selectedDay, selectedMonth, selectedYear,
                                        fromDateSplitArray)) {
                                    addressVerification.setStayTo(AppUtils.formatDateDmy(selectedYear, selectedMonth, selectedDay));
                                    String date = AppUtils.formatDateDmy(selectedYear, selectedMonth, selectedDay);
                                    stayToEdit.setText(date);
                                }
                            }
                        }, calendar1.get(Calendar.YEAR), calendar1.get(Calendar.MONTH), calendar1.get(Calendar.DAY_OF_MONTH));
                datePickerDialog1.setTitle(getString(R.string.select_to_date));
                datePickerDialog1.show();
                break;
            case R.id.img_call:
                // A call needs a customer number, and the task's virtual pin and alternate-number
                // settings go along with it. Without a number an error dialog is shown instead.
                if (!TextUtils.isEmpty(shipmentTask.getMobileNumber())) {
                    NetworkUtils.makeCall(requireActivity(), shipmentTask.getMobileNumber(), shipmentTask.getVirtualPin(), shipmentTask.isBelnonor(), shipmentTask.getBelnonorVirtualNumber(), shipmentTask.getUniqueShipmentId());

                } else {
                    DialogHelper.showSingleButtonDialog(context, getString(R.string.error)
                            , getString(R.string.err_msg_no_phone_num),
                            getString(R.string.ok), null, null);
                }
                break;
            case R.id.img_map:

                AppUtils.openMapDirections(shipmentTask.getPincode(), requireActivity(), shipmentTask.
                        getCustomerAddress());
                break;
            case R.id.img_respondant:
                // At most one respondent photo is allowed. With respondentImageCount at 1 and one
                // item already in the gallery, the toast is shown instead of opening the camera.
                if (respondentImageCount <= imagesRecycler.getAdapter().getItemCount()) {
                    Toast.makeText(requireActivity(), getString(R.string.txt_you_can_not_add_more) + " " + respondentImageCount + getString(R.string.txt_images_in_respondent), Toast.LENGTH_LONG).show();
                } else {
                    // Unlike the door/landmark path, cameraRequestType is not set here; the result
                    // is told apart by request code 12345.
                    imageFile = StorageUtils.createFile(context, RESPONDENT_TYPE,
                            CAMERA_IMAGE_RESPONDENT_TYPE, shipmentTask.getUniqueShipmentId());
                    StorageUtils.startBackCameraFragment(this, imageFile
                            , 12345);

                }
                break;
            case R.id.img_signature_placeholder:
                // The signature pad is launched with this fragment, so its result comes back to
                // onActivityResult.
                NetworkUtils.openSignaturePad(requireActivity(), this,
                        shipmentTask.getUniqueShipmentId(), RESPONDENT_TYPE,
                        SIGNATURE_TYPE, shipmentTask.getCustomerName(), shipmentTask.getSecurityCode());
                break;
            case R.id.rv_sr_to_call:
                // Calls the number from the clt_no string resource, with an empty pin and task id.
                NetworkUtils.makeCall(requireActivity(), getString(R.string.clt_no), "", false, "", "");
                break;
        }
    }

    @Override
    public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
        this.onSpinnerItemSelected(parent.getId(), position);
    }

    /**
     * For the traced status (index 0), each of the eight scenario positions sets its own mix of
     * visible sections. For untraced, only position 0 is handled, and it hides everything but the
     * client-call row. Any position without a case leaves visibility as it was. validateForm and
     * saveAndSubmit branch on the same scenario positions.
     */
    private void updateScenarioFields(int position) {
        Log.e("scenario", position + "" + scenarioSpinner.getSelectedItem());
        if (statusSpinner.getSelectedItemPosition() == 0) {
            switch (position) {
                case 0:
                    callToClientLayout.setVisibility(View.GONE);
                    dateSelectionLayout.setVisibility(View.VISIBLE);
                    natureLayout.setVisibility(View.VISIBLE);
                    addressProofLayout.setVisibility(View.VISIBLE);
                    // Case 0 does not set the ID-number row directly; the row follows the current
                    // address-proof choice.
                    updateAddressProofFields(addressProofSpinner.getSelectedItemPosition());
                    verifiedByLayout.setVisibility(View.VISIBLE);
                    respondentNameLayout.setVisibility(View.VISIBLE);
                    respondentMobileLayout.setVisibility(View.VISIBLE);
                    cameraImageView.setVisibility(View.VISIBLE);
                    signatureLayout.setVisibility(View.VISIBLE);
                    doorStatusLayout.setVisibility(View.VISIBLE);
                    respondentImageLayout.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    callToClientLayout.setVisibility(View.VISIBLE);
                    dateSelectionLayout.setVisibility(View.GONE);
                    natureLayout.setVisibility(View.GONE);
                    addressProofLayout.setVisibility(View.GONE);
                    idProofLayout.setVisibility(View.GONE);
                    verifiedByLayout.setVisibility(View.GONE);
                    respondentNameLayout.setVisibility(View.GONE);
                    respondentMobileLayout.setVisibility(View.GONE);
                    cameraImageView.setVisibility(View.VISIBLE);
                    signatureLayout.setVisibility(View.GONE);
                    doorStatusLayout.setVisibility(View.VISIBLE);
                    respondentImageLayout.setVisibility(View.GONE);
                    break;
                case 2:
                    callToClientLayout.setVisibility(View.GONE);
                    dateSelectionLayout.setVisibility(View.GONE);
                    natureLayout.setVisibility(View.VISIBLE);
                    addressProofLayout.setVisibility(View.GONE);
                    idProofLayout.setVisibility(View.GONE);
                    verifiedByLayout.setVisibility(View.VISIBLE);
                    respondentNameLayout.setVisibility(View.VISIBLE);
                    respondentMobileLayout.setVisibility(View.VISIBLE);
                    cameraImageView.setVisibility(View.VISIBLE);
                    signatureLayout.setVisibility(View.VISIBLE);
                    doorStatusLayout.setVisibility(View.VISIBLE);
                    respondentImageLayout.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    callToClientLayout.setVisibility(View.VISIBLE);
                    dateSelectionLayout.setVisibility(View.GONE);
                    natureLayout.setVisibility(View.VISIBLE);
                    addressProofLayout.setVisibility(View.GONE);
                    idProofLayout.setVisibility(View.GONE);
                    verifiedByLayout.setVisibility(View.VISIBLE);
                    respondentNameLayout.setVisibility(View.VISIBLE);
                    respondentMobileLayout.setVisibility(View.VISIBLE);
                    cameraImageView.setVisibility(View.VISIBLE);
                    signatureLayout.setVisibility(View.VISIBLE);
                    doorStatusLayout.setVisibility(View.VISIBLE);
                    respondentImageLayout.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    callToClientLayout.setVisibility(View.VISIBLE);
                    dateSelectionLayout.setVisibility(View.GONE);
                    natureLayout.setVisibility(View.GONE);
                    addressProofLayout.setVisibility(View.GONE);
                    idProofLayout.setVisibility(View.GONE);
                    verifiedByLayout.setVisibility(View.VISIBLE);
                    respondentNameLayout.setVisibility(View.VISIBLE);
                    respondentMobileLayout.setVisibility(View.VISIBLE);
                    cameraImageView.setVisibility(View.VISIBLE);
                    signatureLayout.setVisibility(View.GONE);
                    doorStatusLayout.setVisibility(View.VISIBLE);
                    respondentImageLayout.setVisibility(View.GONE);
                    break;
                case 5:
                    callToClientLayout.setVisibility(View.VISIBLE);
                    dateSelectionLayout.setVisibility(View.GONE);
                    natureLayout.setVisibility(View.GONE);
                    addressProofLayout.setVisibility(View.GONE);
                    idProofLayout.setVisibility(View.GONE);
                    verifiedByLayout.setVisibility(View.VISIBLE);
                    respondentNameLayout.setVisibility(View.VISIBLE);
                    respondentMobileLayout.setVisibility(View.VISIBLE);
                    cameraImageView.setVisibility(View.VISIBLE);
                    signatureLayout.setVisibility(View.VISIBLE);
                    doorStatusLayout.setVisibility(View.VISIBLE);
                    respondentImageLayout.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    callToClientLayout.setVisibility(View.GONE);
                    dateSelectionLayout.setVisibility(View.GONE);
                    natureLayout.setVisibility(View.GONE);
                    addressProofLayout.setVisibility(View.GONE);
                    idProofLayout.setVisibility(View.GONE);
                    verifiedByLayout.setVisibility(View.VISIBLE);
                    respondentNameLayout.setVisibility(View.VISIBLE);
                    respondentMobileLayout.setVisibility(View.VISIBLE);
                    cameraImageView.setVisibility(View.VISIBLE);
                    signatureLayout.setVisibility(View.VISIBLE);
                    doorStatusLayout.setVisibility(View.VISIBLE);
                    respondentImageLayout.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    callToClientLayout.setVisibility(View.VISIBLE);
                    dateSelectionLayout.setVisibility(View.GONE);
                    natureLayout.setVisibility(View.GONE);
                    addressProofLayout.setVisibility(View.GONE);
                    idProofLayout.setVisibility(View.GONE);
                    verifiedByLayout.setVisibility(View.GONE);
                    respondentNameLayout.setVisibility(View.GONE);
                    respondentMobileLayout.setVisibility(View.GONE);
                    cameraImageView.setVisibility(View.GONE);
                    signatureLayout.setVisibility(View.GONE);
                    doorStatusLayout.setVisibility(View.VISIBLE);
                    respondentImageLayout.setVisibility(View.GONE);
                    break;
            }

        } else {
            // Untraced position 0 leaves only the client-call row visible; the signature section
            // is hidden as well.
            if (position == 0) {
                callToClientLayout.setVisibility(View.VISIBLE);
                dateSelectionLayout.setVisibility(View.GONE);
                natureLayout.setVisibility(View.GONE);
                addressProofLayout.setVisibility(View.GONE);
                idProofLayout.setVisibility(View.GONE);
                verifiedByLayout.setVisibility(View.GONE);
                respondentNameLayout.setVisibility(View.GONE);
                respondentMobileLayout.setVisibility(View.GONE);
                cameraImageView.setVisibility(View.GONE);
                doorStatusLayout.setVisibility(View.GONE);
                respondentImageLayout.setVisibility(View.GONE);
                signatureLayout.setVisibility(View.GONE);
            }
        }
    }


    private void onVerificationStatusSelected(int position) {
        // A bound task already holds the scenario list that matches its stored status.
        if (!statusSpinner.isEnabled()) {
            return;
        }
        // tracked
        if (position == 0) {
            setupTracedScenarios();
        }

        // untracked
        else if (position == 1) {
            setupUntracedScenarios();
        }
    }


    /**
     * Looks up val among the spinner's current adapter items and selects it without animation. An
     * empty or null val keeps the current selection. Either way the spinner is then disabled, and
     * every caller uses this only to bind stored data.
     */
    private void selectSpinnerValue(Spinner spinner, String val) {

        if (!TextUtils.isEmpty(val)) {
            ArrayAdapter<String> adapter = (ArrayAdapter<String>) spinner.getAdapter();
            // ArrayAdapter.getPosition compares items with equals, so the stored text must match
            // an item exactly.
            int position = adapter.getPosition(val);
            Log.e("pos", position + val);
            spinner.setSelection(position, false);
            Log.e("pos", spinner.getSelectedItemPosition() + "");
        }
        // Also disabling the spinner
        disableSpinner(spinner);

    }

    /**
     * Sets up the traced scenarios.
     */
    private void setupTracedScenarios() {

        // The previous index is reapplied to the new adapter, so switching from untraced back to
        // traced keeps the same scenario position.
        int position = scenarioSpinner.getSelectedItemPosition();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireActivity(), R.layout.spinner_item, tracedScenarioItems);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        scenarioSpinner.setAdapter(adapter);
        scenarioSpinner.setSelection(position);

    }

    /**
     * Sets up the untraced scenarios.
     */
    private void setupUntracedScenarios() {

        // Setting a new adapter resets the spinner to the first untraced scenario. This list uses
        // the platform item layouts, while the traced list uses the app's spinner_item.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_spinner_item, untracedScenarioItems);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        scenarioSpinner.setAdapter(adapter);
    }

    public void onNothingSelected(final AdapterView<?> parent) {
    }

    /**
     * The last verified-by item reveals its free-text edit. For unprocessed tasks, index 0 fills
     * the respondent name with the customer name and locks it. Any other index clears the name and
     * makes it editable again.
     */
    private void updateVerifiedByFields(int position) {
        if (position == verifiedBySpinner.getAdapter().getCount() - 1) {
            verifiedByEdit.setVisibility(View.VISIBLE);
        } else {
            verifiedByEdit.setVisibility(View.GONE);
        }
        // Only unprocessed tasks touch the name, so bound data on processed tasks is left as
        // stored.
        if (shipmentTask.getStatus() == ShipmentTaskModel.statusNone) {

            if (position == 0) {
                respondentNameEdit.setText(shipmentTask.getCustomerName());
                disableEditText(respondentNameEdit);
            } else {
                respondentNameEdit.setText("");
                respondentNameEdit.setEnabled(true);
                respondentNameEdit.setFocusable(true);
                respondentNameEdit.setFocusableInTouchMode(true);
            }
        }
    }

    private void onDoorStatusSelected(int position) {
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {

    }

    /**
     * On teardown the host is told this task is no longer selected.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        listener.onSelected(shipmentTask.getUniqueShipmentId(), false);
    }

    /**
     * Shows the given message resource in an error alert. validateForm calls it once, for the
     * first failing check only.
     */
    private void showValidationError(int stringId) {
        DialogHelper.showResourceAlert(requireActivity(), R.string.error, stringId);
    }

    /**
     * Builds a showcase over the form's targets for the current status and scenario, then starts
     * it. Every item uses one rectangle config sized to the status spinner's current width and
     * height, with a 500 ms delay. The sequence id is the current time, so each press uses an id
     * not used before.
     */
    private void showTutorial() {
        ((DetailActivity) requireActivity()).getHomeButton();
        ShowcaseConfig config = new ShowcaseConfig();
        config.setShape(new RectangleShape(statusSpinner.getWidth(), statusSpinner.getHeight()));
        config.setDelay(500);
        tutorial = new MaterialShowcaseSequence(requireActivity(), String.valueOf(System.currentTimeMillis()));
        // Status 0 with scenario 0 gets the longest tour, covering the date, residence, proof,
        // verified-by, respondent, door, photo, remarks and signature targets.
        if (statusSpinner.getSelectedItemPosition() == 0 &&
                scenarioSpinner.getSelectedItemPosition() == 0) {

            // At the listed step indices the listener requests focus on a view lower in the form,
            // which lets the enclosing scroll view move toward it. At the last such index it
            // appends the submit button as the final item.
            tutorial.setOnItemShownListener(new MaterialShowcaseSequence.OnSequenceItemShownListener() {
                @Override
                public void onShow(MaterialShowcaseView target, int step) {
                    if (step == 7) {
                        verifiedBySpinner.setFocusable(true);
                        verifiedBySpinner.setFocusableInTouchMode(true);
                        verifiedBySpinner.requestFocus(View.FOCUS_DOWN);
                    }
                    if (step == 11) {
                        remarksSpinner.setFocusable(true);
                        remarksSpinner.setFocusableInTouchMode(true);
                        remarksSpinner.requestFocus(View.FOCUS_DOWN);
                    }
                    if (step == 14) {
                        submitButton.setFocusable(true);
                        submitButton.setFocusableInTouchMode(true);
                        submitButton.requestFocus(View.FOCUS_DOWN);
                        // Appended from inside the listener, submit lands after the cancel button,
                        // which ends the list built below.
                        tutorial.addSequenceItem(submitButton,
                                getString((R.string.sub_btn_msg)), getString(R.string.got_it));
                    }
                }
            });

            // setConfig is repeated before each item so every step uses the same shape and delay.
            tutorial.setConfig(config);
            tutorial.addSequenceItem(nameText, getString(R.string.cust_name),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(addressText,
                    getString(R.string.add_detail),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(mapImage,
                    getString(R.string.map_view),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(callImage,
                    getString(R.string.call_view),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(uniqueIdText, getString(R.string.pickup_id),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(statusSpinner,
                    getString(R.string.address_verification_status),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(scenarioSpinner,
                    getString(R.string.select_scenario),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(stayFromEdit, getString(R.string.stay_from),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(stayToEdit, getString(R.string.stay_to),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(residenceSpinner,
                    getString(R.string.sel_nature_of_residence),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(addressProofSpinner,
                    getString(R.string.address_proof),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(proofIdNoEdit,
                    getString(R.string.enter_id_proof_no),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(verifiedBySpinner,
                    getString(R.string.sel_verified_by),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(respondentNameEdit,
                    getString(R.string.correspondent_name),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(respondentMobileEdit,
                    getString(R.string.correspondent_no),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(doorStatusSpinner, getString(R.string.door_status),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(respondentImageLayout, getString(R.string.image_capture),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(remarksSpinner,
                    getString(R.string.sel_remarks_if_any_optional),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(signatureImage,
                    getString(R.string.take_pod_for_showcase),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(cancelButton,
                    getString(R.string.can),
                    getString(R.string.got_it));
            tutorial.start();
        } else if (statusSpinner.getSelectedItemPosition() == 1) {
            tutorial.setConfig(config);
            tutorial.addSequenceItem(nameText, getString(R.string.cust_name),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(addressText,
                    getString(R.string.add_detail),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(mapImage,
                    getString(R.string.map_view),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(callImage,
                    getString(R.string.call_view),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(uniqueIdText, getString(R.string.pickup_id),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(statusSpinner,
                    getString(R.string.address_verification_status),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(scenarioSpinner,
                    getString(R.string.select_scenario),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(callToClientLayout,
                    getString(R.string.call_to_clt),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(remarksSpinner,
                    getString(R.string.sel_remarks_if_any_optional),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(cancelButton,
                    getString(R.string.can),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(submitButton,
                    (getString(R.string.sub_btn_msg)), getString(R.string.got_it));
            tutorial.start();

        } else if (scenarioSpinner.getSelectedItemPosition() == 1) {
            // The remaining branches cover traced scenarios 1 to 7. Each lists the targets for its
            // scenario and appends submit at its own step index.
            tutorial.setOnItemShownListener(new MaterialShowcaseSequence.OnSequenceItemShownListener() {
                @Override
                public void onShow(MaterialShowcaseView target, int step) {
                    if (step == 8) {
                        remarksSpinner.setFocusable(true);
                        remarksSpinner.setFocusableInTouchMode(true);
                        remarksSpinner.requestFocus(View.FOCUS_DOWN);
                    }
                    if (step == 9) {
                        submitButton.setFocusable(true);
                        submitButton.setFocusableInTouchMode(true);
                        submitButton.requestFocus(View.FOCUS_DOWN);
                        tutorial.addSequenceItem(submitButton,
                                getString((R.string.sub_btn_msg)), getString(R.string.got_it));
                    }
                }
            });

            tutorial.setConfig(config);
            tutorial.addSequenceItem(nameText, getString(R.string.cust_name),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(addressText,
                    getString(R.string.add_detail),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(mapImage,
                    getString(R.string.map_view),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(callImage,
                    getString(R.string.call_view),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(uniqueIdText, getString(R.string.pickup_id),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(statusSpinner,
                    getString(R.string.address_verification_status),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(scenarioSpinner,
                    getString(R.string.select_scenario),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(callToClientLayout,
                    getString(R.string.call_to_clt),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(doorStatusSpinner,
                    getString(R.string.door_status),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(cameraImageView,
                    getString(R.string.image_capture),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(remarksSpinner,
                    getString(R.string.sel_remarks_if_any_optional),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(cancelButton,
                    getString(R.string.can),
                    getString(R.string.got_it));
            tutorial.start();
        } else if (scenarioSpinner.getSelectedItemPosition() == 2) {
            tutorial.setOnItemShownListener(new MaterialShowcaseSequence.OnSequenceItemShownListener() {
                @Override
                public void onShow(MaterialShowcaseView target, int step) {
                    if (step == 8) {
                        remarksSpinner.setFocusable(true);
                        remarksSpinner.setFocusableInTouchMode(true);
                        remarksSpinner.requestFocus(View.FOCUS_DOWN);
                    }
                    if (step == 13) {
                        submitButton.setFocusable(true);
                        submitButton.setFocusableInTouchMode(true);
                        submitButton.requestFocus(View.FOCUS_DOWN);
                        tutorial.addSequenceItem(submitButton,
                                getString((R.string.sub_btn_msg)), getString(R.string.got_it));
                    }
                }
            });
            tutorial.setConfig(config);
            tutorial.addSequenceItem(nameText, getString(R.string.cust_name),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(addressText,
                    getString(R.string.add_detail),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(mapImage,
                    getString(R.string.map_view),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(callImage,
                    getString(R.string.call_view),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(uniqueIdText, getString(R.string.pickup_id),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(statusSpinner,
                    getString(R.string.address_verification_status),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(scenarioSpinner,
                    getString(R.string.select_scenario),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(residenceSpinner,
                    getString(R.string.sel_nature_of_residence),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(verifiedBySpinner,
                    getString(R.string.sel_verified_by),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(respondentNameEdit,
                    getString(R.string.correspondent_name),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(respondentMobileEdit,
                    getString(R.string.correspondent_no),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(doorStatusSpinner, getString(R.string.door_status),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(imagesRecycler,
                    getString(R.string.image_capture),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(remarksSpinner,
                    getString(R.string.sel_remarks_if_any_optional),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(signatureImage,
                    getString(R.string.take_pod_for_showcase),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(cancelButton,
                    getString(R.string.can),
                    getString(R.string.got_it));
            tutorial.start();
        } else if (scenarioSpinner.getSelectedItemPosition() == 3) {
            tutorial.setOnItemShownListener(new MaterialShowcaseSequence.OnSequenceItemShownListener() {
                @Override
                public void onShow(MaterialShowcaseView target, int step) {
                    if (step == 8) {
                        respondentMobileEdit.setFocusable(true);
                        respondentMobileEdit.setFocusableInTouchMode(true);
                        respondentMobileEdit.requestFocus(View.FOCUS_DOWN);
                    }
                    if (step == 11) {
                        remarksSpinner.setFocusable(true);
                        remarksSpinner.setFocusableInTouchMode(true);
                        remarksSpinner.requestFocus(View.FOCUS_DOWN);
                    }
                    if (step == 13) {
                        submitButton.setFocusable(true);
                        submitButton.setFocusableInTouchMode(true);
                        submitButton.requestFocus(View.FOCUS_DOWN);
                        tutorial.addSequenceItem(submitButton,
                                getString((R.string.sub_btn_msg)), getString(R.string.got_it));
                    }
                }
            });
            tutorial.setConfig(config);
            tutorial.addSequenceItem(nameText, getString(R.string.cust_name),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(addressText,
                    getString(R.string.add_detail),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(mapImage,
                    getString(R.string.map_view),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(callImage,
                    getString(R.string.call_view),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(uniqueIdText, getString(R.string.pickup_id),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(statusSpinner,
                    getString(R.string.address_verification_status),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(scenarioSpinner,
                    getString(R.string.select_scenario),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(callToClientLayout,
                    getString(R.string.call_to_clt),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(residenceSpinner,
                    getString(R.string.sel_nature_of_residence),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(verifiedBySpinner,
                    getString(R.string.sel_verified_by),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(respondentNameEdit,
                    getString(R.string.correspondent_name),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(respondentMobileEdit,
                    getString(R.string.correspondent_no),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(doorStatusSpinner,
                    getString(R.string.door_status),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(cameraImageView,
                    getString(R.string.image_capture),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(remarksSpinner,
                    getString(R.string.sel_remarks_if_any_optional),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(cancelButton,
                    getString(R.string.can),
                    getString(R.string.got_it));
            tutorial.start();
        } else if (scenarioSpinner.getSelectedItemPosition() == 4) {
            tutorial.setOnItemShownListener(new MaterialShowcaseSequence.OnSequenceItemShownListener() {
                @Override
                public void onShow(MaterialShowcaseView target, int step) {
                    if (step == 8) {
                        submitButton.setFocusable(true);
                        submitButton.setFocusableInTouchMode(true);
                        submitButton.requestFocus(View.FOCUS_DOWN);
                        tutorial.addSequenceItem(submitButton,
                                getString((R.string.sub_btn_msg)), getString(R.string.got_it));
                    }
                }
            });
            tutorial.setConfig(config);
            tutorial.addSequenceItem(nameText, getString(R.string.cust_name),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(addressText,
                    getString(R.string.add_detail),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(mapImage,
                    getString(R.string.map_view),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(callImage,
                    getString(R.string.call_view),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(uniqueIdText, getString(R.string.pickup_id),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(statusSpinner,
                    getString(R.string.address_verification_status),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(scenarioSpinner,
                    getString(R.string.select_scenario),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(callToClientLayout,
                    getString(R.string.call_to_clt),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(verifiedBySpinner,
                    getString(R.string.sel_verified_by),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(respondentNameEdit,
                    getString(R.string.correspondent_name),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(respondentMobileEdit,
                    getString(R.string.correspondent_no),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(doorStatusSpinner,
                    getString(R.string.door_status),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(cameraImageView,
                    getString(R.string.image_capture),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(remarksSpinner,
                    getString(R.string.sel_remarks_if_any_optional),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(cancelButton,
                    getString(R.string.can),
                    getString(R.string.got_it));
            tutorial.start();
        } else if (scenarioSpinner.getSelectedItemPosition() == 5 ||
                scenarioSpinner.getSelectedItemPosition() == 6) {
            // Scenarios 5 and 6 share one tour.
            tutorial.setOnItemShownListener(new MaterialShowcaseSequence.OnSequenceItemShownListener() {
                @Override
                public void onShow(MaterialShowcaseView target, int step) {

                    if (step == 8) {
                        remarksSpinner.setFocusable(true);
                        remarksSpinner.setFocusableInTouchMode(true);
                        remarksSpinner.requestFocus(View.FOCUS_DOWN);
                    }
                    if (step == 13) {
                        submitButton.setFocusable(true);
                        submitButton.setFocusableInTouchMode(true);
                        submitButton.requestFocus(View.FOCUS_DOWN);
                        tutorial.addSequenceItem(submitButton,
                                getString((R.string.sub_btn_msg)), getString(R.string.got_it));
                    }

                }
            });
            tutorial.setConfig(config);
            tutorial.addSequenceItem(nameText, getString(R.string.cust_name),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(addressText,
                    getString(R.string.add_detail),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(mapImage,
                    getString(R.string.map_view),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(callImage,
                    getString(R.string.call_view),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(uniqueIdText, getString(R.string.pickup_id),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(statusSpinner,
                    getString(R.string.address_verification_status),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(scenarioSpinner,
                    getString(R.string.select_scenario),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(callToClientLayout,
                    getString(R.string.call_to_clt),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(verifiedBySpinner,
                    getString(R.string.sel_verified_by),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(respondentNameEdit,
                    getString(R.string.correspondent_name),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(respondentMobileEdit,
                    getString(R.string.correspondent_no),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(doorStatusSpinner,
                    getString(R.string.door_status),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(cameraImageView,
                    getString(R.string.image_capture),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(remarksSpinner,
                    getString(R.string.remarks_if_any_optional),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(signatureImage,
                    getString(R.string.take_pod_for_showcase),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(cancelButton,
                    getString(R.string.can),
                    getString(R.string.got_it));
            tutorial.start();
        } else if (scenarioSpinner.getSelectedItemPosition() == 7) {
            tutorial.setOnItemShownListener(new MaterialShowcaseSequence.OnSequenceItemShownListener() {
                @Override
                public void onShow(MaterialShowcaseView target, int step) {

                    if (step == 8) {
                        submitButton.setFocusable(true);
                        submitButton.setFocusableInTouchMode(true);
                        submitButton.requestFocus(View.FOCUS_DOWN);
                        tutorial.addSequenceItem(submitButton,
                                getString((R.string.sub_btn_msg)), getString(R.string.got_it));
                    }

                }
            });
            tutorial.setConfig(config);
            tutorial.addSequenceItem(nameText, getString(R.string.cust_name),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(addressText,
                    getString(R.string.add_detail),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(mapImage,
                    getString(R.string.map_view),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(callImage,
                    getString(R.string.call_view),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(uniqueIdText, getString(R.string.pickup_id),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(statusSpinner,
                    getString(R.string.address_verification_status),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(scenarioSpinner,
                    getString(R.string.select_scenario),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(callToClientLayout,
                    getString(R.string.call_to_clt),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(doorStatusSpinner,
                    getString(R.string.door_status),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(remarksSpinner,
                    getString(R.string.sel_remarks_if_any_optional),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(cancelButton,
                    getString(R.string.can),
                    getString(R.string.got_it));
            tutorial.start();
        }
    }

    /**
     * Writes the outcome. Status index 0 marks the task completed and copies the fields its
     * scenario uses into the model; any other index marks it failed. The reason, remark and the
     * three free-text extras are set in both cases. The task is saved with a reason code and
     * completion time, local images are cleaned, and the model is saved. Then the host is
     * dismissed, the upload is requested and the activity closes.
     */
    private void saveAndSubmit() {
        if (addressVerification == null) {
            addressVerification = new AddressVerificationModel();
        }
        if (statusSpinner.getSelectedItemPosition() == 0) {
            // The status is changed on the task object here and persisted by shipmentTask.save
            // further down.
            shipmentTask.setStatus(ShipmentTaskModel.statusCompleted);

            // Stay dates are not copied here, because the date pickers already wrote them into the
            // model.
            switch (scenarioSpinner.getSelectedItemPosition()) {
                case 0:
                    addressVerification.setReceiverName(respondentNameEdit.getText().toString());
                    // Spinner selections are stored as their display text, which bindModelToViews
                    // later matches back to a position.
                    addressVerification.setNatureOfResidence(residenceSpinner.getSelectedItem().
                            toString());
                    addressVerification.setRespondentNo(respondentMobileEdit.getText().toString());
                    addressVerification.setVerifiedBy(verifiedBySpinner.getSelectedItem().toString());
                    addressVerification.setAddressProof(addressProofSpinner.getSelectedItem().toString());
                    addressVerification.setRelationship(proofIdNoEdit.getText().toString());
                    addressVerification.setDoorStatus(doorStatusSpinner.getSelectedItem().toString());
                    break;
                case 1:
                    addressVerification.setDoorStatus(doorStatusSpinner.getSelectedItem().toString());
                    break;
                case 2:
                case 3:
                    addressVerification.setReceiverName(respondentNameEdit.getText().toString());
                    addressVerification.setNatureOfResidence(residenceSpinner.getSelectedItem().
                            toString());
                    addressVerification.setRespondentNo(respondentMobileEdit.getText().toString());
                    addressVerification.setVerifiedBy(verifiedBySpinner.getSelectedItem().toString());
                    addressVerification.setDoorStatus(doorStatusSpinner.getSelectedItem().toString());
                    break;
                case 4:
                    addressVerification.setReceiverName(respondentNameEdit.getText().toString());
                    addressVerification.setRespondentNo(respondentMobileEdit.getText().toString());
                    addressVerification.setVerifiedBy(verifiedBySpinner.getSelectedItem().toString());
                    addressVerification.setDoorStatus(doorStatusSpinner.getSelectedItem().toString());
                    break;
                case 5:
                case 6:
                    addressVerification.setReceiverName(respondentNameEdit.getText().toString());
                    addressVerification.setRespondentNo(respondentMobileEdit.getText().toString());
                    addressVerification.setVerifiedBy(verifiedBySpinner.getSelectedItem().toString());
                    addressVerification.setDoorStatus(doorStatusSpinner.getSelectedItem().toString());
                    break;
                case 7:
                    addressVerification.setDoorStatus(doorStatusSpinner.getSelectedItem().toString());
                    break;
            }
            Log.d("enter", "entered");
        } else {
            shipmentTask.setStatus(ShipmentTaskModel.statusFailed);
        }
        //Common for both tracked and untracked
        addressVerification.setReason(scenarioSpinner.getSelectedItem().toString());
        // Remark stays null while the remarks section is hidden, is empty for the first item, and
        // otherwise holds the chosen text.
        String remark = null;
        if (remarksLayout.getVisibility() == View.VISIBLE) {

            if (remarksSpinner.getSelectedItemPosition() == 0) {
                remark = "";
            } else {
                remark = remarksSpinner.getSelectedItem().toString();
            }
        }
        addressVerification.setRemark(remark);
        addressVerification.setShipmentTaskId(shipmentTask.getUniqueShipmentId());
        // The free-text extras are copied whatever their visibility, so hidden edits still send
        // their current text.
        addressVerification.setOtherNatureOfResidence(natureResidencyEdit.getText().toString());
        addressVerification.setOtherVerifiedBy(verifiedByEdit.getText().toString());
        addressVerification.setOtherAddressProof(addressProofEdit.getText().toString());

        // Reason code 1 for traced and 2 for untraced.
        if (statusSpinner.getSelectedItemPosition() == 0) {
            shipmentTask.setReasonStatusCode(1);
        } else {
            shipmentTask.setReasonStatusCode(2);
        }
        // Completion time is the moment of submission, formatted by AppUtils.formatDateTime.
        String date = AppUtils.formatDateTime(new Date(System.currentTimeMillis()));
        shipmentTask.setCompletedTime(date);
        shipmentTask.save(requireActivity());
        // Untraced tasks and traced scenario 7 go through clearLocalImages for the whole task. All
        // other traced scenarios run deleteTaskImages and clearPendingData. Scenarios 1 and 4,
        // whose layout hides the respondent photo row, clear respondent images before that.
        if (statusSpinner.getSelectedItemPosition() == 1 ||
                scenarioSpinner.getSelectedItemPosition() == 7) {
            NetworkUtils.
                    clearLocalImages(requireActivity(), shipmentTask.getUniqueShipmentId());
        } else {
            if (scenarioSpinner.getSelectedItemPosition() == 1 ||
                    scenarioSpinner.getSelectedItemPosition() == 4) {
                NetworkUtils.clearImages(requireActivity(),
                        shipmentTask.getUniqueShipmentId(),
                        CAMERA_IMAGE_RESPONDENT_TYPE);
            }
            NetworkUtils.
                    deleteTaskImages(requireActivity(), shipmentTask.getUniqueShipmentId());
            NetworkUtils.
                    clearPendingData(requireActivity(), shipmentTask.getUniqueShipmentId());
        }
        // The model is saved after the task and the image cleanup, and before the upload is
        // requested.
        addressVerification.save(requireActivity());
        listener.onDismiss();
        BaseActivity.uploadShipment(shipmentTask, requireActivity(), false);
        AppUtils.showToast(requireActivity(), requireActivity().getString(R.string.data_submit));
        // Finishing the host ends this fragment, and its onDestroy then reports the task as
        // deselected.
        requireActivity().finish();
    }

    /**
     * Checks run in order, and the first failure shows its message and returns false. Permissions,
     * the app version check and the host's enabled state gate every submission, and untraced tasks
     * then pass with no field checks. For traced tasks, any visible free-text extra must be
     * non-blank and a valid name. The scenario then decides which images, contact fields and
     * signature are required; scenario 7 and any position without a case need nothing more.
     */
    private boolean validateForm() {
        if (!PermissionHelper.hasPermissions(requireActivity())) {
            return false;
        } else if (!AppUtils.handleVersionCheck(requireActivity())) {
            return false;
        } else if (!listener.isEnabled()) {
            return false;
        }
        if (statusSpinner.getSelectedItemPosition() == 1) {
            return true;
        }
        if (verifiedByEdit.getVisibility() == View.VISIBLE && (!AppUtils.
                isNotBlank(verifiedByEdit.getText().toString()) || !AppUtils.
                isValidName(verifiedByEdit.getText().toString()))) {
            showValidationError(R.string.error_enter_verified_by);
            return false;
        }
        if (addressProofEdit.getVisibility() == View.VISIBLE && (!AppUtils.
                isNotBlank(addressProofEdit.getText().toString()) || !AppUtils.
                isValidName(addressProofEdit.getText().toString()))) {
            showValidationError(R.string.error_enter_adress_proof);
            return false;
        }
        if (natureResidencyEdit.getVisibility() == View.VISIBLE && (!AppUtils.
                isNotBlank(natureResidencyEdit.getText().toString()) || !AppUtils.
                isValidName(natureResidencyEdit.getText().toString()))) {
            showValidationError(R.string.error_enter_nature_residency);
            return false;
        }

        // image count 1 is the door row, 0 the landmark row
        switch (scenarioSpinner.getSelectedItemPosition()) {
            case 0:
                if (!AppUtils.isNotBlank(stayFromEdit.getText().toString())) {
                    showValidationError(R.string.error_period_of_stay);
                    return false;
                }
                if (!AppUtils.isNotBlank(stayToEdit.getText().toString())) {
                    showValidationError(R.string.error_period_of_stay);
                    return false;
                }
                // An ID number that is blank or not alphanumeric is accepted only when the
                // address-proof selection reads No Document, compared ignoring case.
                if (!AppUtils.isNotBlank(proofIdNoEdit.getText().toString()) ||
                        !AppUtils.isAlphanumeric(proofIdNoEdit.getText().toString())) {
                    if (!addressProofSpinner.getSelectedItem().
                            toString().equalsIgnoreCase("No Document")) {
                        Log.e("verify", !addressProofSpinner.getSelectedItem().
                                toString().equalsIgnoreCase("No Document") + " " + addressProofSpinner.getSelectedItem().toString());
                        showValidationError(R.string.error_id_proof);
                        return false;
                    }
                }
                // addressVerification is never null once loadAddressVerification has run, so these
                // checks come down to the image counts. The door row, the respondent gallery and
                // the landmark row must each hold at least one image.
                if (addressVerification != null && cameraImageView.getImageCount(1) == 0) {
                    showValidationError(R.string.error_upload_door_image);
                    return false;
                }
                if (addressVerification != null && imagesRecycler.getAdapter().getItemCount() == 0) {
                    showValidationError(R.string.error_upload_respondent_image);
                    return false;

                }
                if (addressVerification != null && cameraImageView.getImageCount(0) == 0) {
                    showValidationError(R.string.error_upload_landmark_image);
                    return false;
                }
                if (!AppUtils.isNotBlank(respondentMobileEdit.getText().toString()) ||
                        !AppUtils.isValidMobileNumber(respondentMobileEdit.getText().toString())) {
                    showValidationError(R.string.error_valid_mobile_number);
                    return false;
                }
                if (!AppUtils.isNotBlank(respondentNameEdit.getText().toString()) ||
                        !AppUtils.isValidName(respondentNameEdit.getText().toString())) {
                    showValidationError(R.string.error_enter_respondent_name);
                    return false;
                }

                // signatureData is set only when a signature result arrives in onActivityResult.
                if (!AppUtils.isNotBlank(signatureData)) {
                    showValidationError(R.string.error_upload_signature);
                    return false;
                }
                break;
            // Scenario 1 needs only the door and landmark images.
            case 1:
                if (addressVerification != null && cameraImageView.getImageCount(1) == 0) {
                    showValidationError(R.string.error_upload_door_image);
                    return false;
                }
                if (addressVerification != null && cameraImageView.getImageCount(0) == 0) {
                    showValidationError(R.string.error_upload_landmark_image);
                    return false;
                }
                break;
            // Scenarios 2 and 3 check the signature first, then the respondent photo, door and
            // landmark images, the mobile number and the name.
            case 2:
            case 3:
                if (!AppUtils.isNotBlank(signatureData)) {
                    showValidationError(R.string.error_upload_signature);
                    return false;
                }
                if (addressVerification != null && imagesRecycler.getAdapter().getItemCount() == 0) {
                    showValidationError(R.string.error_upload_respondent_image);
                    return false;
                }
                if (addressVerification != null && cameraImageView.getImageCount(1) == 0) {
                    showValidationError(R.string.error_upload_door_image);
                    return false;
                }
                if (addressVerification != null && cameraImageView.getImageCount(0) == 0) {
                    showValidationError(R.string.error_upload_landmark_image);
                    return false;
                }
                if (!AppUtils.isNotBlank(respondentMobileEdit.getText().toString()) ||
                        !AppUtils.isValidMobileNumber(respondentMobileEdit.getText().toString())) {
                    showValidationError(R.string.error_valid_mobile_number);

                    return false;
                }
                if (!AppUtils.isNotBlank(respondentNameEdit.getText().toString()) ||
                        !AppUtils.isValidName(respondentNameEdit.getText().toString())) {
                    showValidationError(R.string.error_enter_respondent_name);
                    return false;
                }
                break;
            // Scenario 4 needs door and landmark images plus a valid mobile number and name, but
            // no respondent photo or signature.
            case 4:
                if (addressVerification != null && cameraImageView.getImageCount(1) == 0) {
                    showValidationError(R.string.error_upload_door_image);
                    return false;
                }
                if (addressVerification != null && cameraImageView.getImageCount(0) == 0) {
                    showValidationError(R.string.error_upload_landmark_image);
                    return false;
                }
                if (!AppUtils.isNotBlank(respondentMobileEdit.getText().toString()) ||
                        !AppUtils.isValidMobileNumber(respondentMobileEdit.getText().toString())) {
                    showValidationError(R.string.error_valid_mobile_number);
                    return false;
                }
                if (!AppUtils.isNotBlank(respondentNameEdit.getText().toString()) ||
                        !AppUtils.isValidName(respondentNameEdit.getText().toString())) {
                    showValidationError(R.string.error_enter_respondent_name);
                    return false;
                }
                break;
            // Scenarios 5 and 6 require everything scenarios 2 and 3 do, with the signature
            // checked last.
            case 5:
            case 6:
                if (addressVerification != null && imagesRecycler.getAdapter().getItemCount() == 0) {
                    showValidationError(R.string.error_upload_respondent_image);
                    return false;
                }
                if (addressVerification != null && cameraImageView.getImageCount(1) == 0) {
                    showValidationError(R.string.error_upload_door_image);
                    return false;
                }
                if (addressVerification != null && cameraImageView.getImageCount(0) == 0) {
                    showValidationError(R.string.error_upload_landmark_image);
                    return false;
                }
                if (!AppUtils.isNotBlank(respondentMobileEdit.getText().toString()) ||
                        !AppUtils.isValidMobileNumber(respondentMobileEdit.getText().toString())) {
                    showValidationError(R.string.error_valid_mobile_number);
                    return false;
                }
                if (!AppUtils.isNotBlank(respondentNameEdit.getText().toString()) ||
                        !AppUtils.isValidName(respondentNameEdit.getText().toString())) {
                    showValidationError(R.string.error_enter_respondent_name);
                    return false;
                }
                if (!AppUtils.isNotBlank(signatureData)) {
                    showValidationError(R.string.error_upload_signature);
                    return false;
                }
                break;
        }

        // Reached when every check for the chosen status and scenario has passed.
        return true;
    }
}
