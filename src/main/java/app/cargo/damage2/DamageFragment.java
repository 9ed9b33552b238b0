/*
 * Lets a user mark a scanned cargo piece (MPS) as damage or pilferage on an LM trip marked
 * "start", attach photos to the mark, and manage the marks already recorded. A mark can be saved
 * only after a number is entered, a type is picked, at least five photos are captured with the
 * camera and an upload has succeeded. Capture, upload and save share imagePaths, imageCount,
 * imageIdMap and the imagesUploaded flag. Every network request is given the same main-thread
 * handler, and its message code decides whether to show an alert, replace the mark list, drop a
 * deleted row, or reset the form and reload the list. The mark list is drawn by DepsListAdapter,
 * whose edit and delete taps come back through onItemScanned and onItemRemoved.
 */
package app.cargo.damage2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoAwbScanTripModel;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoDepsDamageMarkModel;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoRequestModel;
import com.selterix.unified_new_arch.cargo.normerio.models.DepsListModel;

import app.cargo.adapter.DocumentImageAdapter;
import app.cargo.common.ValidationUtils;
import app.cargo.trip.ui.OnDataChangedListener;
import app.cargo.trip.ui.OnItemActionListener;
import app.normerio.request.DeleteDepsRequest;
import app.normerio.request.DepsListRequest;
import app.normerio.request.DepsLoadRequest;
import app.normerio.request.DepsMpsScanRequest;
import app.callback.TextCallback;
import app.dashboard.hub.fragment.VersionCheckFragment;
import app.helpers.AnalyticsHelper;
import app.helpers.AppUtils;
import app.helpers.DialogHelper;
import app.helpers.NetworkUtils;
import app.helpers.StorageUtils;
import app.listener.MessageListener;
import app.network.ApiRequest;
import app.ui.SpacingItemDecoration;
import cargo.upload.FeedbackUtils;
import cargo.upload.S3Uploader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;

import pda.view.AutoScanEditText;

/**
 * Serves as the click listener for every button, as the TextCallback whose onTextChanged fills
 * scannedCodes, and as the OnItemActionListener that DepsListAdapter casts the fragment to for row
 * edit and delete taps.
 */
public class DamageFragment extends VersionCheckFragment implements View.OnClickListener, TextCallback, OnItemActionListener {
    public static final String TAG = DamageFragment.class.getSimpleName();
    /**
     * Private and never reassigned in this class, so the 1 == editMode test in setupImageList
     * always passes false to DocumentImageAdapter.
     */
    private static int editMode = 0;
    //Declaration
    private ImageButton fullScreenButton, closeFullScreenButton, scanButton;
    private AutoScanEditText scanEditText;
    private RadioGroup typeRadioGroup;
    private RadioButton pilferageRadio, damageRadio;
    private Button uploadButton, saveButton;
    private ImageView captureButton;
    private LinearLayout closeLayout;
    private TextView noRecordText, scanTypeText;
    private Switch switchValue;
    /**
     * selectedType holds the checked radio's visible text and is lowercased only when sent;
     * resultMessage keeps the text of the last reply the handler read.
     */
    private String selectedType, resultMessage;
    private RecyclerView recyclerView;
    private DepsListAdapter depsAdapter;
    RecyclerView.LayoutManager depsLayoutManager;
    /**
     * Set to 1 when the loaded switch is on and 0 when it is off. The switch listener keeps it in
     * step, also when code calls setChecked, and the value is sent as loadInVehicle.
     */
    public int switchState;
    /**
     * In imagePaths a null entry marks a free photo slot; scannedCodes collects text callbacks and
     * is sent as the photo list on save.
     */
    private ArrayList<String> imagePaths, scannedCodes;
    /**
     * Counts captured photos. onImageCaptured raises it and the image adapter's change callback
     * lowers it. It is checked against 5 before upload and save, and against maxImages before a
     * capture.
     */
    private int imageCount;
    private RecyclerView imageRecyclerView;
    private DocumentImageAdapter adapter;
    private File imageFile;
    /**
     * Maps each captured file name to the random id it was created with. The upload task walks
     * this map, and a successful reply empties it.
     */
    private Map<String, Integer> imageIdMap;
    private boolean imagesUploaded;
    private int maxImages, damageImageId;

    //Create Handler
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message inputMessage) {
            super.handleMessage(inputMessage);
            // A reply can arrive after the view is gone; requireView and the bound view fields
            // would then fail, so the message is dropped.
            if (getView() == null) {
                return;
            }
            Bundle bundle = inputMessage.getData();
            switch (inputMessage.what) {
                case 3:
                    // A missing list is treated as empty, and the adapter is always replaced so a
                    // list that became empty on the server no longer shows its old rows.
                    depsList = bundle.getParcelableArrayList("deps_list");
                    if (depsList == null)
                        depsList = new ArrayList<>();
                    depsAdapter = new DepsListAdapter(depsList, DamageFragment.this);
                    recyclerView.setAdapter(depsAdapter);
                    break;

                case 4:
                    resultMessage = bundle.getString("retnMSg");
                    FeedbackUtils.showSnackbar(requireView(), getActivity(), getString(R.string.alert), resultMessage, null, null, null, false, true);
                    break;

                // Removes the row at the index carried in the bundle and clears the form fields.
                // No snackbar is shown here; the message is only stored.
                case 7:
                    resultMessage = bundle.getString("retnMSg");
                    int position = bundle.getInt("position");
                    depsList.remove(position);
                    depsAdapter.notifyDataSetChanged();
                    scanEditText.setText("");
                    damageRadio.setChecked(false);
                    pilferageRadio.setChecked(false);
                    switchValue.setChecked(false);
                    switchValue.setChecked(false);
                    break;

                case 8:
                    resultMessage = bundle.getString("retnMSg");
                    FeedbackUtils.showSnackbar(requireView(), getActivity(), getString(R.string.alert), resultMessage, null, null, null, false, true);
                    break;

                // Shows the same alert as codes 4 and 8 and also empties the scan field, so the
                // next number starts blank.
                case 6:
                    resultMessage = bundle.getString("retnMSg");
                    FeedbackUtils.showSnackbar(requireView(), getActivity(), getString(R.string.alert), resultMessage, null, null, null, false, true);
                    scanEditText.setText("");
                    break;

                case 5:
                    resultMessage = bundle.getString("retnMSg");
                    FeedbackUtils.showSnackbar(requireView(), getActivity(), getString(R.string.alert), resultMessage, null, null, null, true, false);
                    break;

                // Resets the whole entry form: the radios, the switch, the last photo file, the
                // counters and the collected codes. setupImageList then builds ten fresh null
                // slots and a new adapter, so the photo strip empties, and requestTripInfo reloads
                // the mark list.
                case 1:
                    resultMessage = bundle.getString("retnMSg");
                    FeedbackUtils.showSnackbar(requireView(), getActivity(), getString(R.string.alert), resultMessage, null, null, null, true, false);
                    scanEditText.setText("");
                    damageRadio.setChecked(false);
                    pilferageRadio.setChecked(false);
                    switchValue.setChecked(false);
                    // clearCheck reports id -1 to the group listener, which matches no case, so
                    // selectedType keeps its old text; isSaveInputValid still blocks a save until
                    // a radio is checked again.
                    typeRadioGroup.clearCheck();
                    imageFile = null;
                    imagesUploaded = false;
                    imageCount = 0;
                    imagePaths.clear();
                    scannedCodes.clear();
                    setupImageList();
                    requestTripInfo();
                    break;
                case 2:
                    resultMessage = bundle.getString("retnMSg");
                    FeedbackUtils.showSnackbar(requireView(), getActivity(), getString(R.string.alert), resultMessage, null, null, null, false, true);
                    break;

            }
        }
    };

    @Override
    public void onItemScanned(int position, String mpNo, String type, String loadStatus) {
        scanEditText.setText(mpNo);
        if (type.equalsIgnoreCase("damage")) {
            // Checking a radio fires the group listener, so selectedType follows the row;
            // setChecked on the switch likewise updates switchState.
            damageRadio.setChecked(true);
            pilferageRadio.setChecked(false);
        }else {
            pilferageRadio.setChecked(true);
            damageRadio.setChecked(false);
        }
        if (loadStatus.equalsIgnoreCase("Not Loaded")) {
            switchValue.setChecked(false);
        }else {
            switchValue.setChecked(true);
        }
        // Shows the form, hides the close button and shows the full-screen button again.
        closeLayout.setVisibility(View.VISIBLE);
        closeFullScreenButton.setVisibility(View.GONE);
        fullScreenButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemRemoved(final int position) {
        DialogHelper.showSingleButtonDialog(getContext(),
                getString(R.string.error), getString(R.string.cancel_msg),
                getString(R.string.txt_yes), getString(R.string.no),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        requestDeleteDeps(position);

                    }
                }

        );
    }

    /**
     * Runs after a photo path has been written into imagePaths. The adapter already holds that
     * same list, so setDocPaths and notify redraw it. Clearing imagesUploaded forces a new upload
     * before the next save.
     */
    public void onImageCaptured(String documentPath) {
        // Refresh adapter with updated list
        adapter.setDocPaths(imagePaths);
        adapter.notifyDataSetChanged();

        imageCount++;
        imagesUploaded = false;
    }

    public void saveDamageMark() {
        // Callers must run isSaveInputValid first: selectedType stays null until a radio has been
        // checked, and toLowerCase on null would throw.
        CargoDepsDamageMarkModel cargoDepsDamageModel = new CargoDepsDamageMarkModel();
        cargoDepsDamageModel.setMps(scanEditText.getText().toString());
        cargoDepsDamageModel.setTripStatus("start");
        cargoDepsDamageModel.setAllocationType("LM");
        cargoDepsDamageModel.setDepsType(selectedType.toLowerCase());
        cargoDepsDamageModel.setLoadInVehicle(switchState);
        // scannedCodes gathers every value passed to onTextChanged since the last successful save.
        cargoDepsDamageModel.setPhotos(scannedCodes);
        ApiRequest depsLoadRequest = new DepsLoadRequest(true, getActivity(), handler);
        try {
            depsLoadRequest.execute(cargoDepsDamageModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    ArrayList<DepsListModel> depsList = new ArrayList();

    /**
     * Asks for the current DEPS list of a started LM trip; the reply goes to the shared handler,
     * where code 3 reads a "deps_list" entry.
     */
    private void requestTripInfo() {
        CargoAwbScanTripModel tripInfoModel = new CargoAwbScanTripModel();
        tripInfoModel.setTripAction("start");
        tripInfoModel.setTripType("LM");
        ApiRequest deliveryAwbListRequest = new DepsListRequest(true, getActivity(), handler, TAG);
        try {
            deliveryAwbListRequest.execute(tripInfoModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1256 is the request code that captureImage passes to the camera. The photo is written to
        // imageFile, the file created just before the camera opened, so only the latest capture is
        // known here. It is compressed in place and its path is stored in the first free slot.
        if (requestCode == 1256 && resultCode == Activity.RESULT_OK) {
            String imagePath = imageFile.getPath();
            NetworkUtils.compressImage(imageFile, getActivity());
            // findEmptySlot scans from index 0. For example, with slots 0 and 1 filled and the
            // rest null it returns 2.
            int emptySlot = findEmptySlot();
            imagePaths.set(emptySlot, imagePath);
            onImageCaptured(imagePath);
        }
    }

    /**
     * Builds the delete request from the row's MPS number and also stores the row index on the
     * model.
     */
    private void requestDeleteDeps(int position) {
        CargoRequestModel cargoRequestModel = new CargoRequestModel();
        cargoRequestModel.setMps(depsList.get(position).getMpNo());
        cargoRequestModel.setTripType("LM");
        cargoRequestModel.setPosition(position);
        ApiRequest deleteDepsRequest = new DeleteDepsRequest(true, getActivity(), handler, TAG);
        try {
            deleteDepsRequest.execute(cargoRequestModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends one MPS number as the shipment id for an LM start-of-trip scan. It is reached from the
     * scan button with the field text, or from the barcode listener with the decoded text.
     */
    private void requestScan(String mpsNo) {
        CargoRequestModel depsMpsScanModel = new CargoRequestModel();
        depsMpsScanModel.setTripAction("start");
        depsMpsScanModel.setShipmentId(mpsNo);
        depsMpsScanModel.setTripType("LM");
        ApiRequest depsMpsScanRequest = new DepsMpsScanRequest(true, getActivity(), handler, TAG);
        try {
            depsMpsScanRequest.execute(depsMpsScanModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fixes the photo limit at 10 and appends that many null slots. Because it appends, it relies
     * on setupImageList having just created a new, empty list.
     */
    private void initImageSlots() {
        maxImages =10;
        for (int i = 0; i < maxImages; i++) {
            imagePaths.add(null); // Initialize with 10 empty slots
        }
    }

    /**
     * Stops once the limit is reached. Otherwise it names a new file after a random id and opens
     * the back camera with result code 1256.
     */
    private void captureImage() {
        if (!canAddImage()) return;
        Random random = new Random();
        // %04d pads the number and parseInt removes the padding again, so the id is simply a
        // number from 0 to 9999; for example, 42 becomes "0042" and then 42 again.
        damageImageId = Integer.parseInt(String.format("%04d", random.nextInt(10000)));
        imageFile = StorageUtils.getFileForType(getContext(), "cargo_damage_start", "cargo_damage_start", null, damageImageId);
        StorageUtils.startBackCameraFragment(this, imageFile, 1256);
        // The name is recorded as soon as the camera opens, before any result arrives.
        imageIdMap.put(imageFile.getName(), damageImageId);
    }

    /**
     * Refuses a capture once imageCount reaches maxImages, for example the eleventh photo under
     * the limit of 10, and shows the limit in the message.
     */
    private boolean canAddImage() {
        if (imageCount >= maxImages) {
            FeedbackUtils.showSnackbar(requireView(), getActivity(), getString(R.string.alert), getString(R.string.txt_you_can_not_add_more) + " " + maxImages + " " + getString(R.string.txt_images), null, null, null, false, true);
            return false;
        }
        return true;
    }

    /**
     * Called only from onViewCreated, after getArguments has been checked for null; the id is read
     * into a local variable only.
     */
    private void readTripId() {
        String tripId = getArguments().getString("tripId");
    }

    private int findEmptySlot() {
        for (int i = 0; i < imagePaths.size(); i++) {
            if (imagePaths.get(i) == null) {
                return i; // Return the first available empty slot index
            }
        }
        // If all slots are filled, return the size of the list to append the new image
        return imagePaths.size();
    }

    /**
     * Rebuilds the photo strip from scratch with a new path list, a new adapter and a layout
     * manager. The adapter's change callback lowers imageCount, and it is the only place the count
     * decreases.
     */
    public void setupImageList() {
        imagePaths = new ArrayList<>();
        initImageSlots();
        adapter = new DocumentImageAdapter(getContext(), imagePaths, 1 == editMode, new OnDataChangedListener() {
            @Override
            public void onDataChanged() {
                imageCount--;
            }
        });
        imageRecyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        imageRecyclerView.setLayoutManager(layoutManager);
        // Add spacing decoration
        int spacingInPx = (int) NetworkUtils.dpToPx(5, getContext());
        imageRecyclerView.addItemDecoration(
                new SpacingItemDecoration(spacingInPx, 0)
        );
    }

    /**
     * Checks the edit field rather than any decoded barcode, so the barcode listener sends its
     * text only when the field is also non-empty.
     */
    private boolean isScanInputValid() {
        if (TextUtils.isEmpty(scanEditText.getText().toString())) {
            FeedbackUtils.showSnackbar(requireView(), getActivity(), getString(R.string.alert), getString(R.string.pls_enter_mps), null, null, null, false, true);
            return false;
        }
        return true;
    }

    /**
     * Runs the checks in order and reports only the first failure: an MPS is entered, a type is
     * checked, a photo file exists, at least five photos are counted, and an upload has succeeded.
     */
    private boolean isSaveInputValid() {
        if (TextUtils.isEmpty(scanEditText.getText().toString())) {
            FeedbackUtils.showSnackbar(requireView(), getActivity(), getString(R.string.alert), getString(R.string.pls_enter_mps), null, null, null, false, true);
            return false;
        }
        if (typeRadioGroup.getCheckedRadioButtonId() == -1) {
            // No RadioButton selected
            FeedbackUtils.showSnackbar(requireView(), getContext(), getString(R.string.error), getString(R.string.pls_select_deps_type), null, null, null, false, true);
            return false;
        }

        if (ValidationUtils.isMissingFile(imageFile)) {
            FeedbackUtils.showSnackbar(requireView(), getActivity(), getString(R.string.alert), getString(R.string.alert_no_image), null, null, null, false, true);
            return false;
        }
        // Uses the same threshold as the upload button, so with four photos both save and upload
        // are refused.
        if (imageCount < 5) {
            FeedbackUtils.showSnackbar(requireView(), getActivity(), getString(R.string.alert), getString(R.string.alert_five_image), null, null, null, false, true);
            return false;
        }

        // Set only by UploadImagesTask.onMessage on success, and reset after a save or after
        // capturing another image.
        if (!imagesUploaded) {
            FeedbackUtils.showSnackbar(requireView(), getActivity(), getString(R.string.alert), getString(R.string.upload_image), null, null, null, false, true);
            return false;
        }

        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Every view must be bound before setupImageList runs, because it uses imageRecyclerView.
        View view = inflater.inflate(R.layout.damage_fragment, container, false);
        fullScreenButton = view.findViewById(R.id.btn_fullScreen);
        closeFullScreenButton = view.findViewById(R.id.btnCloseFullScreen);
        closeLayout = view.findViewById(R.id.layout_close);
        scanEditText = view.findViewById(R.id.etxtScanDamage);
        noRecordText = view.findViewById(R.id.no_record);
        scanButton = view.findViewById(R.id.imgScanDamage);
        saveButton = view.findViewById(R.id.btn_save_demage);
        switchValue = view.findViewById(R.id.switch_value);
        typeRadioGroup = view.findViewById(R.id.radio_group);
        imageRecyclerView = view.findViewById(R.id.rv_image_damage);
        uploadButton = view.findViewById(R.id.btn_upload_image);
        captureButton = view.findViewById(R.id.btn_capture_image);
        recyclerView = view.findViewById(R.id.recyclerView_DESP);
        depsLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager((RecyclerView.LayoutManager) depsLayoutManager);
        typeRadioGroup.setOnClickListener(this);
        pilferageRadio = view.findViewById(R.id.radio_pilferage);
        damageRadio = view.findViewById(R.id.radio_damage);
        scanTypeText = view.findViewById(R.id.scan_type_text);
        scanTypeText.setText("LM MPS");
        scanEditText.requestFocus();
        setupImageList();

        switchValue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Handle the state change here
                switchState = switchValue.isChecked() ? 1 : 0;
            }
        });

        typeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The type sent on save is the checked radio's visible label, lowercased in
                // saveDamageMark, so the label text decides the value the server receives.
                switch (checkedId) {
                    case R.id.radio_damage:
                        damageRadio.setEnabled(true);
                        selectedType = damageRadio.getText().toString();
                        break;
                    case R.id.radio_pilferage:
                        pilferageRadio.setEnabled(true);
                        selectedType = pilferageRadio.getText().toString();
                }
            }
        });
        fullScreenButton.setOnClickListener(this);
        closeFullScreenButton.setOnClickListener(this);
        scanButton.setOnClickListener(this);
        uploadButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        captureButton.setOnClickListener(this);
        // Created here because nothing earlier in this method needs them; captureImage and
        // onTextChanged fill them later.
        imageIdMap = new HashMap<>();
        scannedCodes = new ArrayList<>();
        AnalyticsHelper.trackScreen(getContext(), TAG);

        return view;
    }

    @Override
    public void onClick(View view) {
        // One listener serves every button and branches on the view id.
        switch (view.getId()) {
            case R.id.btn_fullScreen:
                // With no marks, the list visibility is left as it is and the no-record text
                // appears; in both branches the full-screen button is swapped for the close
                // button.
                if (depsList == null || depsList.size() == 0) {
                    noRecordText.setVisibility(View.VISIBLE);
                    closeFullScreenButton.setVisibility(View.VISIBLE);
                    fullScreenButton.setVisibility(View.GONE);
                    break;
                } else {
                    noRecordText.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    closeFullScreenButton.setVisibility(View.VISIBLE);
                    fullScreenButton.setVisibility(View.GONE);
                    break;
                }

            // Collapses the list view back to the form, hiding both the list and the no-record
            // text.
            case R.id.btnCloseFullScreen:
                closeLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                noRecordText.setVisibility(View.GONE);
                closeFullScreenButton.setVisibility(View.GONE);
                fullScreenButton.setVisibility(View.VISIBLE);
                noRecordText.setVisibility(View.GONE);
                break;

            case R.id.btn_upload_image:
                // Refuses to start with fewer than five photos; once started, the task uploads
                // every name still in imageIdMap.
                if (imageCount < 5) {
                    FeedbackUtils.showSnackbar(requireView(), getActivity(), getString(R.string.alert), getString(R.string.alert_five_image), null, null, null, false, true);
                    return;
                }
                new UploadImagesTask().execute();
                break;
            case R.id.btn_capture_image:
                captureImage();
                break;
            case R.id.imgScanDamage:
                if (isScanInputValid()) {
                    requestScan(scanEditText.getText().toString());
                }
                break;
            case R.id.btn_save_demage:
                if (isSaveInputValid()) {
                    saveDamageMark();
                }
                break;


        }
    }

    @Override
    public void onTextChanged(String mpsNo) {
        scannedCodes.add(mpsNo);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The mark list loads here only when arguments are present; otherwise the first load comes
        // from handler code 1.
        if (getArguments() != null) {
            readTripId();
            requestTripInfo();
        }

        scanEditText.setBarcodeReadListener(new AutoScanEditText.BarcodeReadListener() {
            @Override
            public void onBarcodeRead(String barcodeText, boolean status) {
                // Only a read reported with status true goes on to validation and the scan
                // request.
                if (status) {
                    if (isScanInputValid()) {
                        requestScan(barcodeText);
                    }
                }

            }

        });
    }

    /**
     * Uploads the photos off the main thread behind a progress dialog. It passes itself to the
     * uploader as a listener, and results come back through onMessage.
     */
    private class UploadImagesTask extends AsyncTask<Void, Void, Boolean> implements MessageListener {
        private ProgressDialog progressDialog;

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            progressDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the main thread before doInBackground starts; onPostExecute dismisses it
            // whatever the result.
            progressDialog = ProgressDialog.show(getContext(), getResources().getString(R.string.uploading), getResources().getString(R.string.upload_to_server));
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Overwritten by every upload, so only the last file's result is returned. With an
            // empty map it stays false, nothing is sent and imagesUploaded is not changed.
            boolean uploadedSuccessfully = false;

            // Each key is the name of its own photo, taken into the same folder as the last one.
            for (String name : imageIdMap.keySet()) {
                Integer id = imageIdMap.get(name);
                uploadedSuccessfully = S3Uploader.uploadImageWithSubfolder(
                        getContext(),
                        new File(imageFile.getParent(), name).getPath(),
                        name, // the file key
                        "DamageStartTrip",
                        String.valueOf(id),
                        AppUtils.getLoggedInUser(getContext()).getUserId(),
                        "CargoDamageImages",
                        DamageFragment.this,
                        this
                );
            }
            // onPostExecute ignores this value; success is tracked through onMessage.
            return uploadedSuccessfully;
        }

        @Override
        public void onMessage(String message) {
            // Only the text "failed", in any case, counts as a failure. Any other message marks
            // the photos as uploaded and empties the name map, so the next upload covers only
            // newer captures.
            if (message.equalsIgnoreCase("failed")) {
                Toast.makeText(getContext(), R.string.image_upload_failed, Toast.LENGTH_SHORT).show();
            } else {
                imagesUploaded = true;
                imageIdMap.clear();
                Toast.makeText(getContext(), R.string.image_uploaded_success, Toast.LENGTH_SHORT).show();
            }
        }
    }


}
