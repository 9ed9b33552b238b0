/*
 * Drives the KYC screen for one shipment: it shows the customer details, lets the user record a
 * success or failure outcome with photos, a signature and remarks, and saves and uploads the
 * result. onViewCreated first loads the shipment from the arguments and any stored KYC row, then
 * binds views and spinners, fills in the shipment details, and shows the stored record read-only
 * when the shipment status equals statusPending. Camera and signature captures come back through
 * onActivityResult by request code. Those results update shared counters and paths (photoCount,
 * addressProofCount, photoFile, signaturePath, signed), and validateInput checks them before
 * submitKyc persists the shipment and the record. The host activity supplies the callback in
 * onActivityCreated, and onResume, validation and submission all use it.
 */
package app.talberen.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;
import com.selterix.unified_new_arch.common.sceens.customview.SquareImageView;
import com.selterix.unified_new_arch.lastmile.common.screens.DetailActivity;

import app.base.BaseActivity;
import data.Node;
import data.TaskRecord;
import app.db.tables.KycContract;
import app.db.tables.PhotoIdTable;
import app.helpers.AppUtils;
import app.helpers.DialogHelper;
import app.helpers.NetworkUtils;
import app.helpers.StorageUtils;
import app.callback.CallbackListener;
import app.attendance.model.KycShipmentRecord;
import app.shipping.field.common.ui.model.TextPair;
import app.ui.DatePickers;
import app.ui.EddUtils;
import app.ui.LayoutVisibility;
import app.ui.StatusCodeLoader;
import app.ui.adapter.KycDocumentAdapter;
import app.ui2.PermissionUtils;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Listens for its own clicks (call, map, signature, submit, cancel, future date and scan) and for
 * status spinner changes. Status position 0 is the success path and position 1 the failure path
 * throughout the class.
 */
public class KycFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * The host DetailActivity, assigned in onActivityCreated. It is asked isEnabled before
     * validation and is told onDismiss, onReset and onSelected at the matching points.
     */
    private CallbackListener callback;
    /**
     * Parcelable read from the "SHIPMENT_TASK" argument; submitKyc changes its status, reason code
     * and completed time and then saves it.
     */
    private ShipmentTaskModel shipment;
    /**
     * Holds the stored KYC row for this shipment, or a fresh record keyed to the shipment id;
     * submitKyc fills it from the form before saving.
     */
    private KycShipmentRecord kycRecord;

    private View rootView;
    private LinearLayout subStatusLayout;

    private TextView uniqueIdText; // unique Id
    private TextView shipmentTypeText;
    private TextView nameText;

    private TextView addressText;
    private TextView typeText;
    private ImageView callButton;
    private ImageView mapButton;
    private NestedScrollView scrollView;
    private Spinner subStatusSpinner;
    private ArrayAdapter<Node> subStatusAdapter;
    private LinearLayout signatureLayout;
    private ImageView signatureButton;
    private LinearLayout remarksLayout;
    private LinearLayout futureDateLayout;
    /**
     * Path returned by the signature result (request 3) in the "bitmapdata" extra; stored on the
     * record only on the success path.
     */
    private String signaturePath;
    private ImageView signedImage;
    private Spinner statusSpinner;
    private Spinner reasonSpinner;
    private LinearLayout reasonLayout;
    private LinearLayout undeliveredLayout;
    private ArrayAdapter<String> statusAdapter;

    private EditText awbEdit;

    private Button cancelButton;
    private Button submitButton;

    private EditText kycNoEdit;
    private EditText futureDateEdit;

    private View statusIndicator;

    private EditText addressIdEdit;
    private Spinner addressProofTypeSpinner;
    private Spinner remarksSpinner;

    /**
     * Lower bound that validateInput compares with photoCount on the success path; bindViews
     * raises it to 4 when hasSubStatus is true, otherwise it stays 1.
     */
    private int minPhotos = 1;
    private EditText remarksEdit;
    /**
     * Raised by request 5 results and by addKycImage, and lowered by the image adapter's removal
     * callback and by removeProof for type 5.
     */
    private int photoCount = 0;
    /**
     * Gates address proof capture: the camera opens only while this is 0. Result 4 raises it and
     * removeProof(4) lowers it.
     */
    private int addressProofCount = 0;
    private View addressIdImage;
    private View photoIdImage;

    private ArrayAdapter<String> photoIdAdapter;

    private ArrayAdapter<String> addressProofAdapter;

    /**
     * Target file of the most recent camera launch. onActivityResult reads its path for requests
     * 4, 5 and 6, so it must be assigned before the camera is started.
     */
    private File photoFile;
    /**
     * Set by showProofImage so that removeProof can drop the cached image for the same path.
     */
    private String photoProofPath;
    private String addressProofPath;
    /**
     * Becomes true only after a signature result with data; the success path of validateInput
     * refuses to submit without it.
     */
    private boolean signed;

    /**
     * Local URIs of images captured in this session, appended by results 5 and 6 and handed to
     * imageAdapter.
     */
    private ArrayList<String> kycDocUris;
    private RecyclerView imagesRecycler;
    private KycDocumentAdapter imageAdapter;

    /**
     * Sequence number read when the photo button is tapped; result 6 reuses it for the stored
     * record so the record matches the indexed file.
     */
    private int lastPhotoId;
    private ArrayAdapter<Node> reasonAdapter;
    /**
     * dd/MM/yyyy string set only when the picker returns a date that is not earlier than now; it
     * stays null until then, which validateInput rejects for reason 6.
     */
    private String appointmentDate;

    /**
     * The most recently started coach mark sequence, kept so dismissTourIfShowing can close it.
     */
    MaterialShowcaseSequence tourGuide;
    /**
     * Empty until updateRemarks sees a non-zero status and loads the remarks array; after that it
     * stays loaded even when the status returns to 0.
     */
    String[] remarkOptions = {};

    /**
     * Reads the shipment from the fragment arguments, then loads the first saved KYC row for that
     * shipment. If no row matches, a new record for this shipment is used.
     */
    void loadShipmentData() {
        // getArguments must hold a parcelable under this key, because the shipment id is read from
        // it right away.
        shipment = (ShipmentTaskModel) getArguments().getParcelable("SHIPMENT_TASK");
        Cursor cursor =
            getActivity().getContentResolver()
                    .query(
                            KycContract.CONTENT_URI,
                            null,
                            "shipment_task_id = ? ",
                            new String[]{shipment.getUniqueShipmentId()},
                            null);
        // A null cursor or an empty result leaves a new record for this shipment. Only the first
        // matching row is used, even when several match.
        this.kycRecord = new KycShipmentRecord();
        this.kycRecord.setShipmentTaskId(shipment.getUniqueShipmentId());
        if (cursor != null) {
            if (cursor.moveToNext()) {
                // fromCursor reads the row the cursor now points at, together with the shipment
                // passed in.
                this.kycRecord = KycShipmentRecord.fromCursor(cursor, shipment);
            }
            cursor.close();
        }
    }

    /**
     * Returns local_uri from the first PhotoIdTable row tagged "ecs_mandate" for this shipment, or
     * null when the cursor is null or has no rows. showProofImage uses it when it is not given a
     * fresh capture.
     */
    public String getEcsMandateUri() {
        String uri = null;
        Cursor cursor =
                getActivity().getContentResolver()
                        .query(
                                PhotoIdTable.CONTENT_URI,
                                null,
                                "shipment_task_id = ?  AND tag = ? ",
                                new String[]{shipment.getUniqueShipmentId(), "ecs_mandate"},
                                null);

        if (cursor != null) {
            if (cursor.moveToNext()) {
                uri = cursor.getString(cursor.getColumnIndex("local_uri"));
            }
            cursor.close();
        }

        return uri;
    }

    /**
     * True when the client id is "901" or "942", ignoring case. This one check sets minPhotos to
     * 4, shows the sub-status row, picks the reason list and decides which reason code submitKyc
     * stores.
     */
    private boolean hasSubStatus() {
        return shipment.getClientId().equalsIgnoreCase("901")
                || shipment.getClientId().equalsIgnoreCase("942");
    }


    /**
     * Finds the position of the pick-done reason whose level equals the shipment's stored reason
     * code, from the same loader that fills subStatusAdapter, so the index lines up with the
     * spinner. For levels 10, 11, 12 and code 12 it returns 2; when nothing matches it falls back
     * to 1.
     */
    private int findSubStatusIndex() {
        ArrayList<Node> statusList = StatusCodeLoader.loadPickDoneReasons(getActivity());
        for (int i = 0; i < statusList.size(); i++) {
            if (statusList.get(i).getLevel() == shipment.getReasonStatusCode())
                return i;
        }
        return 1;
    }

    /**
     * Looks up every view and wires listeners and adapters. The shipment must already be loaded,
     * because hasSubStatus, the image adapter flag and the capture listeners read it.
     * setupSpinners runs only after both reason spinners are found.
     */
    private void bindViews(View rootView) {
        this.rootView = rootView;

        uniqueIdText = (TextView) rootView.findViewById(R.id.txt_unique_id);
        shipmentTypeText = (TextView) rootView.findViewById(R.id.txt_shipment_type);
        typeText = (TextView) rootView.findViewById(R.id.txt_type_text);

        nameText = (TextView) rootView.findViewById(R.id.txt_name);
        addressText = (TextView) rootView.findViewById(R.id.txt_address);
        callButton = (ImageView) rootView.findViewById(R.id.img_call);
        mapButton = (ImageView) rootView.findViewById(R.id.img_map);
        callButton.setOnClickListener(this);
        mapButton.setOnClickListener(this);


        //Find Views
        LinearLayout llMain = (LinearLayout) rootView.findViewById(R.id.ll_main);
        statusIndicator = rootView.findViewById(R.id.details_status_indicator);
        scrollView = (NestedScrollView) rootView.findViewById(R.id.scrollViewDelDetailForKYC);

        subStatusSpinner = (Spinner) rootView.findViewById(R.id.spn_sub_shipment_status);
        subStatusLayout = (LinearLayout) rootView.findViewById(R.id.ll_sub_status);

        signatureLayout = (LinearLayout) rootView.findViewById(R.id.ll_signature_vp);
        remarksLayout = (LinearLayout) rootView.findViewById(R.id.ll_remarks) ;
        signatureButton = (ImageView) rootView.findViewById(R.id.img_signature_placeholder);
        signedImage = (ImageView) rootView.findViewById(R.id.img_signed);
        signatureButton.setOnClickListener(this);

        reasonLayout = (LinearLayout) rootView.findViewById(R.id.ll_reason);
        undeliveredLayout = (LinearLayout) rootView.findViewById(R.id.ll_reason_undelivered);
        TextView txtStatus = (TextView) rootView.findViewById(R.id.txt_shipment_status);
        statusSpinner = (Spinner) rootView.findViewById(R.id.spn_shipment_status);
        reasonSpinner = (Spinner) rootView.findViewById(R.id.spn_undelivered_reason);

        // Starts on the success layout; it needs the signature, sub-status, reason and undelivered
        // layouts found above.
        updateProofVisibility(0);
        // Each status change re-runs updateProofVisibility and updateRemarks through
        // onItemSelected.
        statusSpinner.setOnItemSelectedListener(this);

        // The order of this array fixes the meaning of positions: 0 is treated as success and 1 as
        // failure in validation, submission and visibility.
        String[] statuses = getResources().getStringArray(R.array.kyc_status);
        statusAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, statuses);
        statusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        statusSpinner.setAdapter(statusAdapter);
        TextView totalText = (TextView) rootView.findViewById(R.id.txt_total_shipment);
        awbEdit = (EditText) rootView.findViewById(R.id.edt_id_number);
        TextView txtRemark = (TextView) rootView.findViewById(R.id.txt_remarks);
        TextView txtSign = (TextView) rootView.findViewById(R.id.txt_sign);

        cancelButton = (Button) rootView.findViewById(R.id.btn_cancel);
        submitButton = (Button) rootView.findViewById(R.id.btn_submit);
        futureDateEdit = (EditText) rootView.findViewById(R.id.edt_future_date) ;

        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        llMain = (LinearLayout) rootView.findViewById(R.id.ll_main);
        futureDateLayout = (LinearLayout) rootView.findViewById(R.id.ll_future_appointment_date);

        txtStatus = (TextView) rootView.findViewById(R.id.txt_shipment_status);
        statusSpinner = (Spinner) rootView.findViewById(R.id.spn_shipment_status);
        kycNoEdit = (EditText) rootView.findViewById(R.id.edt_kyc_no);
        LinearLayout llShipmentTotal = (LinearLayout) rootView.findViewById(R.id.ll_shipment_total);

        ArrayList<TextPair> entries = new ArrayList<>(2);
        TextPair entry = new TextPair();
        entry.setFirst("");
        entry.setSecond("");
        entries.add(entry);

        LinearLayout llPhotoId = (LinearLayout) rootView.findViewById(R.id.ll_photo_id_proof);
        photoIdImage = rootView.findViewById(R.id.iv_photo_id_image);
        photoIdImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current highest kyc_doc sequence number names the indexed file and is reused
                // as the record's sequence when result 6 arrives, so the file and its row agree.
                lastPhotoId =
                        StorageUtils.getMaxSequenceNumber(
                                getActivity(), shipment.getUniqueShipmentId(), "kyc_doc");
                if (photoCount >= -1) {
                    photoFile =
                            StorageUtils.createIndexedFile(
                                    getActivity(),
                                    "KYC",
                                    "kyc_doc",
                                    shipment.getUniqueShipmentId(),
                                    lastPhotoId);
                    // Request code 6 returns to onActivityResult, where the file is recorded as a "kyc_doc"
                    // image.
                    StorageUtils.startBackCameraFragment(
                            KycFragment.this, photoFile, 6);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.one_img), Toast.LENGTH_LONG)
                            .show();
                }
            }
        });
        LinearLayout llAddressId = (LinearLayout) rootView.findViewById(R.id.ll_photo_id_proof);
        addressIdImage = rootView.findViewById(R.id.iv_address_id_image);
        addressIdImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only one address proof at a time: while one is recorded, a toast is shown
                // instead of opening the camera, until removeProof(4) lowers the count again.
                if (addressProofCount == 0) {
                    photoFile =
                            StorageUtils.createFile(
                                    getActivity(),
                                    "KYC",
                                    "addr_proof",
                                    shipment.getUniqueShipmentId());
                    // Request code 4 returns to onActivityResult, which saves the file as an "addr_proof"
                    // record.
                    StorageUtils.startBackCameraFragment(
                            KycFragment.this, photoFile, 4);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.one_img), Toast.LENGTH_LONG)
                            .show();
                }
            }
        });
        LinearLayout llAwb = (LinearLayout) rootView.findViewById(R.id.ll_awb);
        rootView.findViewById(R.id.btn_scan_awb).setOnClickListener(this);
        TextView txtMore = (TextView) rootView.findViewById(R.id.txt_more);

        // Tapping the date field opens the picker through the edt_future_date case in onClick.
        futureDateEdit.setOnClickListener(this);

        // Changing the reason shows or hides the future date row, which appears only for reason
        // level 6.
        reasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateAppointmentVisibility();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Type 4 clears the address proof preview and its count.
        rootView.findViewById(R.id.img_cancel_addr_proof)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeProof(4);
                    }
                });

        // Type 5 clears the photo proof preview and lowers photoCount.
        rootView.findViewById(R.id.img_cancel_photo_proof)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeProof(5);
                    }
                });

        // Needs reasonSpinner, subStatusSpinner and futureDateLayout bound above, since it ends by
        // checking the selected reason.
        setupSpinners();

        addressIdEdit = (EditText) rootView.findViewById(R.id.edt_address_id);
        addressProofTypeSpinner = (Spinner) rootView.findViewById(R.id.spn_address_proof_type);
        remarksSpinner = (Spinner) rootView.findViewById(R.id.spn_remarks);

        photoIdAdapter
                = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.kyc_photo_id_proof));
        addressProofAdapter
                = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.kyc_address_id_proof));
        photoIdAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        addressProofAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        addressProofTypeSpinner.setAdapter(addressProofAdapter);

        // The list is handed to the adapter here and again through setDocumentPaths whenever an
        // image is added.
        kycDocUris = new ArrayList<>();

        imagesRecycler = (RecyclerView) rootView.findViewById(R.id.rv_kyc_images);
        // The third argument is true when the shipment status equals statusPending. Each removal
        // the adapter reports lowers photoCount, the value validateInput checks against minPhotos.
        imageAdapter = new KycDocumentAdapter(getActivity(),
                kycDocUris,
                shipment.getStatus() == ShipmentTaskModel.statusPending,
                new ImageRemovedListener() {
                    @Override
                    public void onImageRemoved() {
                        photoCount--;
                    }
                });

        LinearLayoutManager layoutManager =
                new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        imagesRecycler.setLayoutManager(layoutManager);
        imagesRecycler.setAdapter(imageAdapter);


        // The cast requires the host to be DetailActivity. Coach marks run only when the status is
        // not statusPending, after scrolling to the top so the first targets are on screen.
        ImageView ivHelp = ((DetailActivity) getActivity()).getHelpButton();
        ivHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shipment.getStatus() != ShipmentTaskModel.statusPending) {
                    scrollView.scrollTo(0, 0);
                    showCoachMarks();
                }

            }
        });

        // Clients with a sub-status need at least four photos and show the sub-status row; all
        // others keep the minimum of one.
        if (hasSubStatus()) {
            minPhotos = 4;
            subStatusLayout.setVisibility(View.VISIBLE);
        } else {
            subStatusLayout.setVisibility(View.GONE);
        }
        LinearLayout Addresstype = rootView.findViewById(R.id.ll_address_type);
        TextView address_proof_value = rootView.findViewById(R.id.txt_address_type);
        LayoutVisibility.setTextOrHide(shipment.getAddressType(), address_proof_value, Addresstype);
    }

    /**
     * Fills the header from the shipment; the status strip is green when the status equals
     * statusPending and red otherwise.
     */
    private void bindShipmentDetails() {
        statusIndicator.setBackgroundColor(
                (shipment.getStatus() == ShipmentTaskModel.statusPending)
                        ? getResources().getColor(R.color.md_green_700)
                        : getResources().getColor(R.color.md_red_700));
        nameText.setText(shipment.getCustomerName());
        typeText.setText(AppUtils.getRoleCode(shipment.getShipmentType()));
        addressText.setText(shipment.getCustomerAddress());
        shipmentTypeText.setText(shipment.getShipmentType());
        uniqueIdText.setText(getString(R.string.id) + " : " + shipment.getUniqueShipmentId());


        // The number is stored as a view tag keyed by a string resource id; the call case in
        // onClick reads it from the shipment instead.
        callButton.setTag(R.string.mobile_no, shipment.getMobileNumber());

        EddUtils.showEdd(shipment.getEddDateTime(), EddUtils.findEddView(rootView));
    }

    /**
     * Shows the stored record read-only; onViewCreated calls it only when the shipment status
     * equals statusPending. The success branch restores the KYC number, AWB, signature, address
     * proof, document images and sub-status. The failure branch restores the reason and future
     * date. Both then lock the address fields, set up remarks and hide submit and cancel.
     */
    private void populateSavedKyc() {
        if (kycRecord.isPickupDone()) {
            if (!TextUtils.isEmpty(kycRecord.getKycNumber())) {
                kycNoEdit.setText("KYC no : " + kycRecord.getKycNumber());
            }
            if (!TextUtils.isEmpty(kycRecord.getScanShipmentTotal())) {
                awbEdit.setText(kycRecord.getScanShipmentTotal());
            }
            awbEdit.setEnabled(false);
            kycNoEdit.setEnabled(false);
            submitButton.setEnabled(false);
            cancelButton.setEnabled(false);
            statusSpinner.setEnabled(false);
            signatureButton.setEnabled(false);
            signedImage.setEnabled(false);

            // The stored signature path is loaded into the signed image view.
            showSignature(kycRecord.getSignUri());

            // The field ends up showing the "AWB No : " label form, replacing the plain value set
            // above.
            awbEdit.setText("AWB No : " + kycRecord.getScanShipmentTotal());

            addressProofTypeSpinner.setSelection(
                    addressProofAdapter.getPosition(kycRecord.getAddrProofType()));
            addressIdEdit.setText(kycRecord.getAddrProof());

            addressIdImage.setEnabled(false);
            photoIdImage.setEnabled(false);

            // Reloaded screens take their images from the database rather than from kycDocUris,
            // which is empty at this point.
            ArrayList<String> uris = getKycDocUris();
            imageAdapter.setDocumentPaths(uris);
            imageAdapter.notifyDataSetChanged();

            subStatusSpinner.setEnabled(false);
            subStatusSpinner.setSelection(findSubStatusIndex());

        } else {
            statusSpinner.setSelection(1);
            statusSpinner.setEnabled(false);
            // The reason is matched by building a Node from the stored reason text and the
            // shipment's reason code. Whether it matches depends on how Node compares instances;
            // ArrayAdapter.getPosition returns -1 when nothing matches.
            reasonSpinner.setSelection(
                    reasonAdapter.getPosition(
                            new Node(kycRecord.getReason(), shipment.getReasonStatusCode())));
            reasonSpinner.setEnabled(false);

            if(kycRecord.getFutureDate() != null) {
                futureDateEdit.setText(kycRecord.getFutureDate());
                futureDateEdit.setEnabled(false);
            }
        }

        addressIdEdit.setEnabled(false);
        addressProofTypeSpinner.setEnabled(false);


        // An empty stored remark hides the remarks row. Otherwise updateRemarks decides from the
        // status position set above; in the failure branch that is 1, so the row is shown and the
        // stored remark is selected.
        if (TextUtils.isEmpty(kycRecord.getRemark())) {
            remarksLayout.setVisibility(View.GONE);
        } else {
            updateRemarks();
        }
        remarksSpinner.setEnabled(false);

        cancelButton.setVisibility(View.GONE);
        submitButton.setVisibility(View.GONE);

    }

    /**
     * Shows a proof preview: request 4 is the address proof, any other value the ECS mandate
     * photo. The path is rebuilt with the same createFile arguments the capture used and
     * remembered for removeProof. With fromPath the file is shown directly; otherwise the stored
     * URI is looked up. Picasso's NO_CACHE and NO_STORE make a new capture at the same path load
     * fresh instead of coming from memory.
     */
    private void showProofImage(int request, boolean fromPath) {
        final ImageView imageView;
        String path;

        if (request == 4) {
            getActivity().findViewById(R.id.root_addr_proof).setVisibility(View.VISIBLE);
            imageView = (SquareImageView) getActivity().findViewById(R.id.kyc_addr_proof_image);
            path = StorageUtils.createFile(
                    getActivity(), "KYC",
                    "addr_proof",
                    shipment.getUniqueShipmentId()).getPath();
            addressProofPath = path;
        } else {
            getActivity().findViewById(R.id.root_photo_proof).setVisibility(View.VISIBLE);
            imageView = (SquareImageView) getActivity().findViewById(R.id.kyc_photo_proof_image);
            path = StorageUtils.createFile(
                    getActivity(), "KYC",
                    "ecs_mandate",
                    shipment.getUniqueShipmentId()).getPath();
            photoProofPath = path;
        }

        if (fromPath) {
            imageView.setTag(path);
            Picasso.with(getActivity()).load("file:///" + path).
                    memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(imageView);
        } else {
            String uri;
            if (request == 4) {
                uri = getAddressProofUri();
            } else {
                uri = getEcsMandateUri();
            }
            Picasso.with(getActivity()).load("file:///" + uri).
                    memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(imageView);

            // With no stored URI, the whole address proof section is hidden, for either request.
            if (TextUtils.isEmpty(uri)) {
                getActivity().findViewById(R.id.ll_address_id_proof).setVisibility(View.GONE);
                getActivity().findViewById(R.id.txt_address_proof).setVisibility(View.GONE);
                getActivity().findViewById(R.id.root_addr_proof).setVisibility(View.GONE);
            }
        }

    }

    /**
     * Non-sub-status clients get the NDR reason list and sub-status clients the other loader's
     * list. Both hold Node items whose level is read as the reason id. The sub-status list comes
     * from the pick-done loader, as in findSubStatusIndex.
     */
    private void setupSpinners() {

        //setup status reason spinner
        if (!hasSubStatus())
            reasonAdapter = new ArrayAdapter<>(
                    getActivity(), android.R.layout.simple_spinner_item, StatusCodeLoader.loadNdrReasons(getActivity()));
        else
            reasonAdapter = new ArrayAdapter<>(
                    getActivity(), android.R.layout.simple_spinner_item, StatusCodeLoader.loadUdaanNdrReasons(getActivity()));

        reasonAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        reasonSpinner.setAdapter(reasonAdapter);

        //setup status sub reason spinner
        subStatusAdapter = new ArrayAdapter<>(
                getActivity(), android.R.layout.simple_spinner_item, StatusCodeLoader.loadPickDoneReasons(getActivity()));
        subStatusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        subStatusSpinner.setAdapter(subStatusAdapter);

        // Syncs the future date row with whatever reason is selected at the start.
        updateAppointmentVisibility();
    }

    /**
     * Shows the remarks row only when the status is not 0, and rebuilds the remarks adapter on
     * every call. For example, status 1 loads the remarks array; switching back to 0 hides the row
     * but keeps those options. The stored remark is selected only when the shipment status equals
     * statusPending.
     */
    private void updateRemarks() {
        if (statusSpinner.getSelectedItemPosition() == 0) {
            remarksLayout.setVisibility(View.GONE);
        } else {
            remarksLayout.setVisibility(View.VISIBLE);
            remarkOptions = getResources().getStringArray(R.array.kyc_remarks);
        }
        ArrayAdapter<String> remarksAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, remarkOptions);
        remarksAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        remarksSpinner.setAdapter(remarksAdapter);
        if (shipment.getStatus() == ShipmentTaskModel.statusPending) {
            remarksSpinner.setSelection(AppUtils.indexOfIgnoreCase(kycRecord.getRemark(), remarkOptions));
        }
    }

    /**
     * Swaps the two outcome layouts. Position 0 shows the signature, reason layout and sub-status
     * (for sub-status clients) and hides the undelivered reasons; position 1 does the reverse.
     * Other positions change nothing.
     */
    private void updateProofVisibility(int pos) {
        switch (pos) {
            case 0:
                signatureLayout.setVisibility(View.VISIBLE);
                if (hasSubStatus())
                    subStatusLayout.setVisibility(View.VISIBLE);

                reasonLayout.setVisibility(View.VISIBLE);
                undeliveredLayout.setVisibility(View.GONE);
                break;
            case 1:
                reasonLayout.setVisibility(View.GONE);
                undeliveredLayout.setVisibility(View.VISIBLE);
                signatureLayout.setVisibility(View.GONE);
                subStatusLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                   ViewGroup container,
                   Bundle savedInstanceState) {
        // The views are looked up later, in onViewCreated, not here.
        return inflater.inflate(R.layout.fragment_kyc, container, false);
    }

    /**
     * Needs a selected item in the reason spinner, since the level of the selected Node is read;
     * level 6 is the one case that shows the date row.
     */
    private void updateAppointmentVisibility() {
        if (getSelectedReasonId() == 6) {
            futureDateLayout.setVisibility(View.VISIBLE);
        } else {
            futureDateLayout.setVisibility(View.GONE);
        }

    }

    /**
     * The calendar starts at the current time, and only year, month and day are replaced, so the
     * chosen day keeps the time of day at which the picker opened. Opened at 10:00:00 and set to
     * today at 10:00:05, the result is today 10:00:00, which is earlier than now and is rejected,
     * so in practice the next day is the earliest accepted. dayOfMonth 5 with monthOfYear 2
     * formats as 05/03 and then the year.
     */
    private void showDatePicker() {
        final Calendar c = Calendar.getInstance();
        DatePickers.showDatePicker(getActivity(), c,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        c.set(Calendar.YEAR, year);
                        c.set(Calendar.MONTH, monthOfYear);
                        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        long currentTime = System.currentTimeMillis();
                        if (c.getTimeInMillis() < currentTime) {
                            DialogHelper.showSingleButtonDialog(getActivity(), getString(R.string.error), getString(R.string.future_date_validation), null,
                                    getString(R.string.ok),
                                    null);
                        } else {
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                            Date date = new Date(c.getTimeInMillis());
                            appointmentDate = sdf.format(date);
                            futureDateEdit.setText(appointmentDate);
                        }

                    }
                });
    }

    /**
     * Single-button error dialog used by validateInput.
     */
    private void showError(String message) {
        DialogHelper.showSingleButtonDialog(
                getActivity(), getString(R.string.error), message, getString(R.string.ok), null, null);
    }

    /**
     * Builds one of three guided tours from the current status and reason. Every highlight uses a
     * rectangle the size of the status spinner, and each call uses a new sequence id taken from
     * the current time.
     */
    private void showCoachMarks() {
        ((DetailActivity) getActivity()).getHomeButton();
        final ShowcaseConfig config = new ShowcaseConfig();
        int width = statusSpinner.getWidth();
        int height = statusSpinner.getHeight();

        config.setShape(new uk.co.deanwild.materialshowcaseview.shape.RectangleShape(width, height));
        config.setDelay(500L);
        tourGuide = new MaterialShowcaseSequence(getActivity(), String.valueOf(System.currentTimeMillis()));
        if (statusSpinner.getSelectedItemPosition() == 0) {
            // Position 7 in this list is photoIdImage (name 0, address 1, map 2, call 3, id 4,
            // status 5, KYC number 6). When it is shown, the view scrolls to the bottom and the
            // submit button is added as a further item.
            tourGuide.setOnItemShownListener(new MaterialShowcaseSequence.OnSequenceItemShownListener() {
                @Override
                public void onShow(MaterialShowcaseView sc, int position) {
                    if (position == 7) {
                        scrollView.scrollTo(0, scrollView.getBottom());
                        tourGuide.setConfig(config);
                        tourGuide.addSequenceItem(submitButton, getString(R.string.sub_btn_msg),
                                getString(R.string.got_it));
                    }
                }

            });
            tourGuide.setConfig(config);
            tourGuide.addSequenceItem(nameText, getString(R.string.cust_name),
                    getString(R.string.got_it));
            tourGuide.setConfig(config);
            tourGuide.addSequenceItem(addressText, getString(R.string.add_detail),
                    getString(R.string.got_it));
            tourGuide.setConfig(config);
            tourGuide.addSequenceItem(mapButton, getString(R.string.map_view),
                    getString(R.string.got_it));
            tourGuide.setConfig(config);
            tourGuide.addSequenceItem(callButton, getString(R.string.call_view),
                    getString(R.string.got_it));
            tourGuide.setConfig(config);
            tourGuide.addSequenceItem(uniqueIdText, getString(R.string.kyc_unique_id),
                    getString(R.string.got_it));

            tourGuide.setConfig(config);
            tourGuide.addSequenceItem(
                    statusSpinner, getString(R.string.sel_status), getString(R.string.got_it));
            tourGuide.setConfig(config);
            tourGuide.addSequenceItem(kycNoEdit, getString(R.string.enter_kyc_no), getString(R.string.got_it));
            tourGuide.setConfig(config);
            tourGuide.addSequenceItem(photoIdImage, getString(R.string.capture_photo_id_proof), getString(R.string.got_it));
            tourGuide.setConfig(config);
            tourGuide.addSequenceItem(awbEdit, getString(R.string.enter_kyc_no), getString(R.string.got_it));
            tourGuide.setConfig(config);
            tourGuide.addSequenceItem(remarksSpinner, getString(R.string.remarks_if_any_optional), getString(R.string.got_it));
            tourGuide.setConfig(config);
            tourGuide.addSequenceItem(signatureButton, getString(R.string.take_pod), getString(R.string.got_it));
            tourGuide.setConfig(config);
            tourGuide.addSequenceItem(cancelButton, getString(R.string.can), getString(R.string.got_it));
            tourGuide.start();
        } else if (statusSpinner.getSelectedItemPosition() == 1 && getSelectedReasonId() != 6) {
            tourGuide.setConfig(config);
            tourGuide.addSequenceItem(nameText, getString(R.string.cust_name),
                    getString(R.string.got_it));
            tourGuide.setConfig(config);
            tourGuide.addSequenceItem(addressText, getString(R.string.add_detail),
                    getString(R.string.got_it));
            tourGuide.setConfig(config);
            tourGuide.addSequenceItem(mapButton, getString(R.string.map_view),
                    getString(R.string.got_it));
            tourGuide.setConfig(config);
            tourGuide.addSequenceItem(callButton, getString(R.string.call_view),
                    getString(R.string.got_it));
            tourGuide.setConfig(config);
            tourGuide.addSequenceItem(uniqueIdText, getString(R.string.kyc_unique_id),
                    getString(R.string.got_it));

            tourGuide.setConfig(config);
            tourGuide.addSequenceItem(
                    statusSpinner, getString(R.string.sel_status), getString(R.string.got_it));
            tourGuide.setConfig(config);
            tourGuide.addSequenceItem(reasonSpinner, getString(R.string.reason), getString(R.string.got_it));
            tourGuide.setConfig(config);
            tourGuide.addSequenceItem(remarksSpinner, getString(R.string.remarks_if_any_optional), getString(R.string.got_it));
            tourGuide.setConfig(config);
            tourGuide.addSequenceItem(cancelButton, getString(R.string.can), getString(R.string.got_it));
            tourGuide.setConfig(config);
            tourGuide.addSequenceItem(submitButton, getString(R.string.sub_btn_msg),
                    getString(R.string.got_it));
            tourGuide.start();
        } else if (getSelectedReasonId() == 6) {
            tourGuide.setOnItemShownListener(new MaterialShowcaseSequence.OnSequenceItemShownListener() {
                @Override
                public void onShow(MaterialShowcaseView sc, int position) {
                    if (position == 7) {
                        scrollView.scrollTo(0, scrollView.getBottom());
                        tourGuide.setConfig(config);
                        tourGuide.addSequenceItem(submitButton, getString(R.string.sub_btn_msg),
                                getString(R.string.got_it));
                    }
                }

            });
            tourGuide.setConfig(config);
            tourGuide.addSequenceItem(nameText, getString(R.string.cust_name),
                    getString(R.string.got_it));
            tourGuide.setConfig(config);
            tourGuide.addSequenceItem(addressText, getString(R.string.add_detail),
                    getString(R.string.got_it));
            tourGuide.setConfig(config);
            tourGuide.addSequenceItem(mapButton, getString(R.string.map_view),
                    getString(R.string.got_it));
            tourGuide.setConfig(config);
            tourGuide.addSequenceItem(callButton, getString(R.string.call_view),
                    getString(R.string.got_it));
            tourGuide.setConfig(config);
            tourGuide.addSequenceItem(uniqueIdText, getString(R.string.kyc_unique_id),
                    getString(R.string.got_it));

            tourGuide.setConfig(config);
            tourGuide.addSequenceItem(
                    statusSpinner, getString(R.string.sel_status), getString(R.string.got_it));
            tourGuide.setConfig(config);
            tourGuide.addSequenceItem(reasonSpinner, getString(R.string.reason), getString(R.string.got_it));
            tourGuide.setConfig(config);
            tourGuide.addSequenceItem(futureDateEdit,getString(R.string.select_future_appointment_date),
                    getString(R.string.got_it));
            tourGuide.setConfig(config);
            tourGuide.addSequenceItem(remarksSpinner, getString(R.string.remarks_if_any_optional), getString(R.string.got_it));
            tourGuide.setConfig(config);
            tourGuide.addSequenceItem(cancelButton, getString(R.string.can), getString(R.string.got_it));
            tourGuide.start();
        }
    }

    /**
     * Shows the signature file in signedImage with caching off, so a new signature written to the
     * same path is not replaced by an older bitmap. It is used for a fresh capture and for a
     * stored record.
     */
    private void showSignature(String uri) {
        Picasso.with(getContext()).load("file:///" + uri).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(signedImage);
        signatureButton.setVisibility(View.VISIBLE);
        signatureLayout.setEnabled(false);
        signedImage.setVisibility(View.VISIBLE);
    }

    /**
     * Runs only from the confirm dialog after validateInput passes. The failure path stores the
     * reason text and its level as the shipment's reason code, plus the appointment date for
     * reason 6. The success path stores the sub-status level for sub-status clients, or
     * statusPending otherwise, plus the form fields. Both end with status statusPending, which
     * makes the screen open read-only next time.
     */
    private void submitKyc() {

        if (statusSpinner.getSelectedItemPosition() == 1) {
            kycRecord.setPickupDone(false);
            kycRecord.setReason(reasonSpinner.getSelectedItem().toString());
            shipment.setReasonStatusCode(getSelectedReasonId());
            if(getSelectedReasonId() == 6){
                kycRecord.setFutureDate(appointmentDate);
            }
        } else {
            kycRecord.setPickupDone(true);
            if (hasSubStatus())
                shipment.setReasonStatusCode(getSelectedSubStatusId());
            else
                shipment.setReasonStatusCode(ShipmentTaskModel.statusPending);
            kycRecord.setKycNumber(kycNoEdit.getText().toString());
            kycRecord.setSignUri(signaturePath);
            kycRecord.setScanShipmentTotal(awbEdit.getText().toString());
            kycRecord.setAddrProofType(addressProofTypeSpinner.getSelectedItem().toString());
            kycRecord.setAddrProof(addressIdEdit.getText().toString());
        }


        shipment.setStatus(ShipmentTaskModel.statusPending);
        shipment.setCompletedTime(AppUtils.formatDateTime(new Date(System.currentTimeMillis())));

        // Remarks are null when the row is hidden, an empty string when the first option is
        // chosen, and the option text otherwise.
        String remarks = null;

        if (remarksLayout.getVisibility() == View.VISIBLE) {
            if (remarksSpinner.getSelectedItemPosition() == 0) {
                remarks = "";
            } else {
                remarks = remarksSpinner.getSelectedItem().toString();
            }
        }
        kycRecord.setRemark(remarks);


        shipment.setCompletedTime(AppUtils.formatDateTime(new Date(System.currentTimeMillis())));
        // The shipment and the KYC record are saved before the host is dismissed and the upload is
        // started, so the upload call sees stored data.
        shipment.save(getActivity());

        // The remaining steps run in order: mark submitted, start the upload, clear the draft,
        // show a toast, and close the activity.
        KycShipmentRecord.save(getActivity(), kycRecord);
        callback.onDismiss();
        NetworkUtils.markShipmentSubmitted(getActivity(), shipment.getUniqueShipmentId());
        BaseActivity.uploadShipment(shipment, getActivity(), false);
        NetworkUtils.clearShipmentDraft(getActivity(), shipment.getUniqueShipmentId());
        AppUtils.showToast(getActivity(), getActivity().getString(R.string.data_submit));
        getActivity().finish();
    }

    /**
     * Checks run in order and stop at the first failure. Missing permissions or a disabled
     * callback return false without a dialog here; every other failure shows an error. On success,
     * a sub-status level of -1 counts as unselected. With minPhotos 4 and three photos the message
     * reads "Please take atleast 4 images". The AWB must equal the shipment id after trimming and
     * ignoring case, so " ab12 " matches "AB12".
     */
    private boolean validateInput() {
        if (!PermissionUtils.hasRequiredPermissions(getActivity()))
            return false;
        if (!callback.isEnabled()) {
            return false;
        }
        if (statusSpinner.getSelectedItemPosition() == 0) { // success
            if (hasSubStatus() && getSelectedSubStatusId() == -1) {
                showError(getString(R.string.select_sub_status));
                return false;
            }

            if (photoCount < minPhotos) {
                showError("Please take atleast " + minPhotos + " images");
                return false;
            }

            if (TextUtils.isEmpty(awbEdit.getText())) {
                showError(getString(R.string.enter_awb_kyc));
                return false;
            }

            if (!shipment.getUniqueShipmentId().equalsIgnoreCase(awbEdit.getText().toString().trim())) {
                showError(getString(R.string.awb_validation));
                return false;
            }

            if (!signed) {
                showError(getString(R.string.signature_valication));
                return false;
            }

        } else { // failure
            // The failure path needs only an appointment date, and only for reason level 6.
            if (getSelectedReasonId() == 6 && appointmentDate == null) {
                showError(getString(R.string.select_future_appointment_date));
                return false;
            }
        }
        return true;
    }

    /**
     * Cancel closes at once when the status equals statusPending. Otherwise it asks first, and the
     * dialog's listener deletes this shipment's PhotoIdTable rows whose is_submitted is "0" before
     * closing. Submit asks for confirmation only after validateInput passes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                if (shipment.getStatus() == ShipmentTaskModel.statusPending) {
                    getActivity().finish();
                } else {
                    DialogHelper.showSingleButtonDialog(
                            getActivity(),
                            getString(R.string.txt_head_cancel),
                            getString(R.string.msg_cancel_delivery),
                            getString(R.string.txt_yes),
                            getString(R.string.txt_no),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getActivity().getContentResolver().delete(PhotoIdTable.CONTENT_URI,
                                            "shipment_task_id = ?  AND is_submitted = ? ",
                                            new String[]{shipment.getUniqueShipmentId(), "0"});
                                    getActivity().finish();
                                }
                            });
                }
                break;
            case R.id.btn_submit:
                if (validateInput()) {
                    DialogHelper.showSingleButtonDialog(
                            getActivity(),
                            getString(R.string.submit_dialog_heading),
                            getString(R.string.submit_dialog_msg),
                            getString(R.string.txt_yes),
                            getString(R.string.txt_no),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    submitKyc();
                                }
                            });
                }
                break;

            case R.id.edt_future_date:
                showDatePicker();
                break;
            case R.id.img_call:
                // Without a mobile number an error dialog replaces the call.
                if (TextUtils.isEmpty(shipment.getMobileNumber())) {
                    DialogHelper.showSingleButtonDialog(getActivity(), getString(R.string.error),
                            getString(R.string.err_msg_no_phone_num), getString(R.string.ok),
                            null, null);
                } else {
                    NetworkUtils.callCustomer(
                            getActivity(),
                            shipment.getMobileNumber(),
                            shipment.getVirtualPin(),
                            shipment.isBelnonor(),
                            shipment.getBelnonorVirtualNumber(),
                            shipment.getUniqueShipmentId());
                }
                break;
            case R.id.img_map:
                // Directions need a customer address; the pincode is passed along with it.
                if (TextUtils.isEmpty(shipment.getCustomerAddress())) {
                    DialogHelper.showSingleButtonDialog(getActivity(), getString(R.string.error),
                            getString(R.string.err_txt_lat_long_not_present),
                            getString(R.string.ok),
                            null, null);
                } else {

                    AppUtils.openMapDirections(shipment.getPincode(), getActivity(), shipment.getCustomerAddress());
                }
                break;
            case R.id.img_signature_placeholder:
                // The captured signature path comes back through the request 3 case in
                // onActivityResult.
                NetworkUtils.startSignatureCapture(
                        getActivity(),
                        this,
                        shipment.getUniqueShipmentId(),
                        "KYC",
                        "sign",
                        shipment.getCustomerName(),
                        shipment.getSecurityCode());
                break;
            default:
                break;
        }
    }

    /**
     * The selected reason's level is used as its id; level 6 means a future appointment is
     * required.
     */
    private int getSelectedReasonId() {
        return ((Node) reasonSpinner.getSelectedItem()).getLevel();
    }

    /**
     * validateInput treats a level of -1 as no sub-status chosen.
     */
    private int getSelectedSubStatusId() {
        return ((Node) subStatusSpinner.getSelectedItem()).getLevel();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be DetailActivity and must also serve as the CallbackListener. Because
        // this runs after onViewCreated, callback is available for onResume, validation,
        // submission and the signature result.
        callback = ((DetailActivity) getActivity());
    }

    /**
     * Only RESULT_OK is handled, so a cancelled capture changes no counts or records. Requests 4,
     * 5 and 6 read photoFile, the file chosen just before that camera launch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 3: signature, 4: address proof, 5: ECS mandate, 6: KYC document image
            switch (requestCode) {
                case 3:

                    if (data != null) {
                        // The "bitmapdata" extra holds the signature file path, which becomes
                        // signaturePath.
                        Log.e("code", requestCode + data.getStringExtra("bitmapdata"));
                        signaturePath = data.getStringExtra("bitmapdata");
                        BitmapFactory.Options opt = new BitmapFactory.Options();
                        opt.inSampleSize = 2;

                        showSignature(signaturePath);
                        signed = true;
                        NetworkUtils.setSignatureAllowed(getActivity(), false);
                        // The signature is stored as one "sign" record with sequence 1, and the
                        // callback is reset afterward.
                        TaskRecord sign =
                                new TaskRecord(
                                        shipment.getUniqueShipmentId(),
                                        "KYC",
                                        "sign",
                                        shipment.getClientId(),
                                        signaturePath,
                                        "",
                                        1,
                                        false,
                                        false);

                        sign.save(getActivity());
                        callback.onReset();
                    }
                    break;
                case 4:
                    String addrUri = photoFile.getPath();
                    NetworkUtils.processPhotoFile(photoFile, getActivity());
                    showProofImage(4, true);

                    StorageUtils.createAppDirectory();
                    // The address proof takes its sequence from the next number for the
                    // "respondent" tag.
                    int addsn =
                            StorageUtils.getNextSequenceNumber(
                                    getActivity(),
                                    shipment.getUniqueShipmentId(),
                                    "respondent");
                    TaskRecord addrTask =
                            new TaskRecord(
                                    shipment.getUniqueShipmentId(),
                                    "KYC",
                                    "addr_proof",
                                    shipment.getClientId(),
                                    addrUri,
                                    "",
                                    addsn,
                                    false,
                                    false);

                    addrTask.save(getActivity());
                    addressProofCount++;
                    break;

                case 5:
                    String uri = photoFile.getPath();
                    NetworkUtils.processPhotoFile(photoFile, getActivity());
                    showProofImage(5, true);

                    StorageUtils.createAppDirectory();
                    // The ECS mandate record also takes the next "respondent" sequence; its URI
                    // joins kycDocUris, and photoCount rises by one.
                    int sn =
                            StorageUtils.getNextSequenceNumber(
                                    getActivity(),
                                    shipment.getUniqueShipmentId(),
                                    "respondent");
                    TaskRecord idsTask =
                            new TaskRecord(
                                    shipment.getUniqueShipmentId(),
                                    "KYC",
                                    "ecs_mandate",
                                    shipment.getClientId(),
                                    uri,
                                    "",
                                    sn,
                                    false,
                                    false);

                    kycDocUris.add(idsTask.getLocalUri());
                    idsTask.save(getActivity());
                    photoCount++;
                    break;

                case 6:
                    String kUri = photoFile.getPath();
                    NetworkUtils.processPhotoFile(photoFile, getActivity());
                    // The KYC image record reuses lastPhotoId, read when the capture began, so it
                    // matches the indexed file name.
                    TaskRecord kycTask =
                            new TaskRecord(
                                    shipment.getUniqueShipmentId(),
                                    "KYC",
                                    "kyc_doc",
                                    shipment.getClientId(),
                                    kUri,
                                    "",
                                    lastPhotoId,
                                    false,
                                    false);

                    // updateWithoutClientId is used here, where the other captures call save.
                    kycTask.updateWithoutClientId(getActivity());
                    kycDocUris.add(kycTask.getLocalUri());
                    // addKycImage refreshes the adapter and raises photoCount for this image.
                    addKycImage();
                    break;
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Log.d("spinner", "selected pos = " + position);
        updateProofVisibility(position);
        updateRemarks();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reports this shipment id to the host with false.
        callback.onSelected(shipment.getUniqueShipmentId(), false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: the shipment and record are loaded first, views and adapters next,
        // then details. populateSavedKyc needs reasonAdapter and addressProofAdapter from
        // bindViews.
        this.loadShipmentData();
        bindViews(view);
        bindShipmentDetails();

        // submitKyc sets this status, so a reopened submitted shipment shows the stored record
        // read-only.
        if (shipment.getStatus() == ShipmentTaskModel.statusPending) {
            populateSavedKyc();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Type 4 hides the address proof preview and lowers addressProofCount; any other value hides
     * the photo proof and lowers photoCount. The path saved by showProofImage is then dropped from
     * Picasso's cache and from NetworkUtils' cache.
     */
    private void removeProof(int type) {
        String path;
        if (type == 4) {
            path = addressProofPath;
            getActivity().findViewById(R.id.root_addr_proof).setVisibility(View.GONE);
            addressProofCount--;
        } else {
            path = photoProofPath;
            getActivity().findViewById(R.id.root_photo_proof).setVisibility(View.GONE);
            photoCount--;
        }
        Picasso.with(getContext()).
                invalidate("file:///" + path);
        NetworkUtils.clearImageCache(getActivity(), path);
    }

    /**
     * Deletes every PhotoIdTable row for this shipment, submitted or not; the cancel dialog
     * removes only rows with is_submitted "0".
     */
    public void clearShipmentDocuments() {
        getActivity().getContentResolver().delete(PhotoIdTable.CONTENT_URI,
                "shipment_task_id = ? ",
                new String[]{shipment.getUniqueShipmentId()});
    }

    /**
     * Returns true only after dismissing a tour that has fired; it returns false when none was
     * created or the current one has not fired.
     */
    public boolean dismissTourIfShowing() {
        if (tourGuide == null) {
            return false;
        }
        if (tourGuide.hasFired()) {
            tourGuide.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Mirrors getEcsMandateUri for the "addr_proof" tag: the first row's local_uri, or null when
     * nothing matches.
     */
    public String getAddressProofUri() {
        String uri = null;
        Cursor cursor =
                getActivity().getContentResolver()
                        .query(
                                PhotoIdTable.CONTENT_URI,
                                null,
                                "shipment_task_id = ?  AND tag = ? ",
                                new String[]{shipment.getUniqueShipmentId(), "addr_proof"},
                                null);

        if (cursor != null) {
            if (cursor.moveToNext()) {
                uri = cursor.getString(cursor.getColumnIndex("local_uri"));
            }
            cursor.close();
        }

        return uri;
    }

    /**
     * Collects local_uri from every "kyc_doc" row for this shipment in cursor order; a null cursor
     * or no rows gives an empty list.
     */
    private ArrayList<String> getKycDocUris() {
        ArrayList<String> list = new ArrayList<>();
        Cursor cursor = getActivity().getContentResolver().query(
                PhotoIdTable.CONTENT_URI,
                null,
                "shipment_task_id = ? AND tag = ? ",
                new String[]{shipment.getUniqueShipmentId(), "kyc_doc"},
                null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(cursor.getString(cursor.getColumnIndex("local_uri")));
            }
            cursor.close();
        }

        return list;
    }

    /**
     * Pushes the whole kycDocUris list to the adapter, redraws it, and counts the new image toward
     * minPhotos.
     */
    private void addKycImage() {
        imageAdapter.setDocumentPaths(kycDocUris);
        imageAdapter.notifyDataSetChanged();
        photoCount++;
        SquareImageView addrProofImage =
                (SquareImageView) getActivity().findViewById(R.id.kyc_addr_proof_image);
        Picasso.with(getActivity()).load("file:///" + signaturePath).into(addrProofImage);
    }

    /**
     * True for any status other than statusNone.
     */
    public boolean isNotDelivered(){
        return  shipment.getStatus() != ShipmentTaskModel.statusNone;
    }

    /**
     * Passed to the image adapter; each call lowers the photo count by one.
     */
    public interface ImageRemovedListener {
        void onImageRemoved();
    }
}
