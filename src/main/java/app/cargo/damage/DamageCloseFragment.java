package app.cargo.damage;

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

import app.callback.TextCallback;
import app.cargo.adapter.DocumentImageAdapter;
import app.cargo.awb.inbound.PelreNexFragment;
import app.cargo.common.ValidationUtils;
import app.cargo.trip.ui.OnDataChangedListener;
import app.cargo.trip.ui.OnItemActionListener;
import app.dashboard.hub.fragment.VersionCheckFragment;
import app.helpers.AnalyticsHelper;
import app.helpers.AppUtils;
import app.helpers.DialogHelper;
import app.helpers.StorageUtils;
import app.listener.MessageListener;
import app.network.ApiRequest;
import app.normerio.request.DeleteDepsRequest;
import app.normerio.request.DepsListRequest;
import app.normerio.request.DepsMpsScanRequest;
import app.normerio.request.DepsRequest;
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
 * Damaged, excess, pilfered and short pieces (DEPS) recorded while a cargo trip is closed: the
 * trip's DEPS list, an MPS scan, and a new entry with its type, loaded-in-vehicle flag and at least
 * five photos. The close counterpart of DamageFragment (trip start, last mile): the trip status
 * sent is "close", and the mile is first mile when the screen was opened from the first mile close
 * (argument "allocation" equal to PelreNexFragment.TAG), last mile otherwise.
 */
public class DamageCloseFragment extends VersionCheckFragment implements View.OnClickListener, TextCallback, OnItemActionListener {

    public static final String TAG = DamageCloseFragment.class.getSimpleName();
    /** 1 when the DEPS photos are only shown, not edited; the photo lists read it. */
    public static int sViewMode = 0;

    public static final int MAX_IMAGES = 10;
    public static final int MIN_IMAGES = 5;

    private ImageButton fullScreenButton, closeFullScreenButton, scanButton;
    private AutoScanEditText scanEditText;
    private RadioGroup typeRadioGroup;
    private RadioButton pilferageRadio, damageRadio;
    private Button uploadButton, saveButton;
    private ImageView captureButton;
    private LinearLayout closeLayout;
    private TextView noRecordText, scanTypeText;
    private Switch switchValue;
    private RecyclerView recyclerView, imageRecyclerView;
    private DepsListAdapter depsAdapter;
    private DocumentImageAdapter imageAdapter;

    public String allocationType;
    public String selectedType;
    public int switchState;
    public int imageCount;
    public boolean imagesUploaded;
    public ArrayList<DepsListModel> depsList = new ArrayList<>();
    private ArrayList<String> imagePaths, scannedCodes;
    private File imageFile;
    private Map<String, Integer> imageIdMap;

    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message inputMessage) {
            super.handleMessage(inputMessage);
            if (getView() == null) {
                return;
            }
            Bundle bundle = inputMessage.getData();
            String resultMessage = bundle.getString("retnMSg");
            switch (inputMessage.what) {
                // the trip's DEPS list
                case 3:
                    ArrayList<DepsListModel> list = bundle.getParcelableArrayList("deps_list");
                    if (list != null && list.size() > 0) {
                        depsList = list;
                        depsAdapter = new DepsListAdapter(depsList, DamageCloseFragment.this);
                        recyclerView.setAdapter(depsAdapter);
                    }
                    break;
                // an entry deleted: its row goes
                case 7:
                    int position = bundle.getInt("position");
                    if (position >= 0 && position < depsList.size()) {
                        depsList.remove(position);
                        depsAdapter.notifyDataSetChanged();
                    }
                    clearForm();
                    break;
                // MPS scan accepted
                case 5:
                // entry saved
                case 1:
                    FeedbackUtils.showSnackbar(requireView(), getActivity(), getString(R.string.alert), resultMessage, null, null, null, true, false);
                    if (inputMessage.what == 1) {
                        clearForm();
                        imageFile = null;
                        imagesUploaded = false;
                        scannedCodes.clear();
                        setupImageList();
                        requestDepsList();
                    }
                    break;
                // MPS scan refused
                case 6:
                    FeedbackUtils.showSnackbar(requireView(), getActivity(), getString(R.string.alert), resultMessage, null, null, null, false, true);
                    scanEditText.setText("");
                    break;
                // list, delete or save failed
                case 2:
                case 4:
                case 8:
                    FeedbackUtils.showSnackbar(requireView(), getActivity(), getString(R.string.alert), resultMessage, null, null, null, false, true);
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        pilferageRadio = view.findViewById(R.id.radio_pilferage);
        damageRadio = view.findViewById(R.id.radio_damage);
        scanTypeText = view.findViewById(R.id.scan_type_text);

        String allocation = getArguments() != null ? getArguments().getString("allocation") : null;
        allocationType = PelreNexFragment.TAG.equals(allocation) ? "FM" : "LM";
        scanTypeText.setText(allocationType + " MPS");

        switchValue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                switchState = isChecked ? 1 : 0;
            }
        });
        typeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio_damage) {
                    selectedType = damageRadio.getText().toString();
                } else if (checkedId == R.id.radio_pilferage) {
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
        imageIdMap = new HashMap<>();
        scannedCodes = new ArrayList<>();
        setupImageList();
        AnalyticsHelper.trackScreen(getContext(), TAG);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requestDepsList();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_fullScreen) {
            // The list opens full screen; with no rows only the empty text shows.
            boolean empty = depsList == null || depsList.isEmpty();
            noRecordText.setVisibility(empty ? View.VISIBLE : View.GONE);
            recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
            closeLayout.setVisibility(View.GONE);
            closeFullScreenButton.setVisibility(View.VISIBLE);
            fullScreenButton.setVisibility(View.GONE);
        } else if (id == R.id.btnCloseFullScreen) {
            closeLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            noRecordText.setVisibility(View.GONE);
            closeFullScreenButton.setVisibility(View.GONE);
            fullScreenButton.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_capture_image) {
            captureImage();
        } else if (id == R.id.btn_upload_image) {
            if (imageCount < MIN_IMAGES) {
                FeedbackUtils.showSnackbar(requireView(), getActivity(), getString(R.string.alert), getString(R.string.alert_five_image), null, null, null, false, true);
                return;
            }
            new UploadImagesTask().execute();
        } else if (id == R.id.imgScanDamage) {
            if (isScanInputValid()) {
                requestScan(scanEditText.getText().toString());
            }
        } else if (id == R.id.btn_save_demage) {
            if (isSaveInputValid()) {
                saveDeps();
            }
        }
    }

    @Override
    public void onTextChanged(String url) {
        scannedCodes.add(url);
    }

    @Override
    public void onItemScanned(int position, String mpNo, String type, String loadStatus) {
        // An existing entry is loaded into the form, to be saved again with changes.
        scanEditText.setText(mpNo);
        damageRadio.setChecked(type.equalsIgnoreCase("damage"));
        pilferageRadio.setChecked(!type.equalsIgnoreCase("damage"));
        switchValue.setChecked(!loadStatus.equalsIgnoreCase("Not Loaded"));
        closeLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        closeFullScreenButton.setVisibility(View.GONE);
        fullScreenButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemRemoved(final int position) {
        DialogHelper.showSingleButtonDialog(getContext(), getString(R.string.error), getString(R.string.cancel_msg),
                getString(R.string.txt_yes), getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        requestDeleteDeps(position);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1257 && resultCode == Activity.RESULT_OK && imageFile != null) {
            int slot = imagePaths.indexOf(null);
            if (slot < 0) {
                return;
            }
            imagePaths.set(slot, imageFile.getPath());
            imageAdapter.setDocPaths(imagePaths);
            imageAdapter.notifyDataSetChanged();
            imageCount++;
            imagesUploaded = false;
        }
    }

    public final void requestDepsList() {
        CargoAwbScanTripModel tripModel = new CargoAwbScanTripModel();
        tripModel.setTripAction("close");
        tripModel.setTripType(allocationType);
        ApiRequest request = new DepsListRequest(true, getActivity(), handler, TAG);
        try {
            request.execute(tripModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void requestScan(String mpsNo) {
        CargoRequestModel scanModel = new CargoRequestModel();
        scanModel.setTripAction("close");
        scanModel.setShipmentId(mpsNo);
        scanModel.setTripType(allocationType);
        ApiRequest request = new DepsMpsScanRequest(true, getActivity(), handler, TAG);
        try {
            request.execute(scanModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void requestDeleteDeps(int position) {
        CargoRequestModel deleteModel = new CargoRequestModel();
        deleteModel.setMps(depsList.get(position).getMpNo());
        deleteModel.setTripType(allocationType);
        deleteModel.setPosition(position);
        ApiRequest request = new DeleteDepsRequest(true, getActivity(), handler, TAG);
        try {
            request.execute(deleteModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void saveDeps() {
        CargoDepsDamageMarkModel model = new CargoDepsDamageMarkModel();
        model.setMps(scanEditText.getText().toString());
        model.setTripStatus("close");
        model.setAllocationType(allocationType);
        model.setDepsType(selectedType.toLowerCase());
        model.setLoadInVehicle(switchState);
        model.setPhotos(scannedCodes);
        ApiRequest request = new DepsRequest(true, getActivity(), handler);
        try {
            request.execute(model);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final boolean isScanInputValid() {
        if (TextUtils.isEmpty(scanEditText.getText().toString())) {
            FeedbackUtils.showSnackbar(requireView(), getActivity(), getString(R.string.alert), getString(R.string.pls_enter_mps), null, null, null, false, true);
            return false;
        }
        return true;
    }

    public final boolean isSaveInputValid() {
        if (!isScanInputValid()) {
            return false;
        }
        if (typeRadioGroup.getCheckedRadioButtonId() == -1) {
            FeedbackUtils.showSnackbar(requireView(), getContext(), getString(R.string.error), getString(R.string.pls_select_deps_type), null, null, null, false, true);
            return false;
        }
        if (ValidationUtils.isMissingFile(imageFile)) {
            FeedbackUtils.showSnackbar(requireView(), getActivity(), getString(R.string.alert), getString(R.string.alert_no_image), null, null, null, false, true);
            return false;
        }
        if (imageCount < MIN_IMAGES) {
            FeedbackUtils.showSnackbar(requireView(), getActivity(), getString(R.string.alert), getString(R.string.alert_five_image), null, null, null, false, true);
            return false;
        }
        if (!imagesUploaded) {
            FeedbackUtils.showSnackbar(requireView(), getActivity(), getString(R.string.alert), getString(R.string.upload_image), null, null, null, false, true);
            return false;
        }
        return true;
    }

    public final void clearForm() {
        scanEditText.setText("");
        typeRadioGroup.clearCheck();
        switchValue.setChecked(false);
    }

    public final void setupImageList() {
        imageCount = 0;
        imagePaths = new ArrayList<>();
        for (int i = 0; i < MAX_IMAGES; i++) {
            imagePaths.add(null);
        }
        imageAdapter = new DocumentImageAdapter(getContext(), imagePaths, sViewMode == 1, new OnDataChangedListener() {
            @Override
            public void onDataChanged() {
                imageCount--;
                imagesUploaded = false;
            }
        });
        imageRecyclerView.setAdapter(imageAdapter);
        imageRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    public final void captureImage() {
        if (imageCount >= MAX_IMAGES) {
            FeedbackUtils.showSnackbar(requireView(), getActivity(), getString(R.string.alert), getString(R.string.txt_you_can_not_add_more) + " " + MAX_IMAGES + " " + getString(R.string.txt_images), null, null, null, false, true);
            return;
        }
        int imageId = new Random().nextInt(10000);
        imageFile = StorageUtils.getFileForType(getContext(), "cargo_damage_close", "cargo_damage_close", null, imageId);
        StorageUtils.startBackCameraFragment(this, imageFile, 1257);
        imageIdMap.put(imageFile.getName(), imageId);
    }

    /**
     * Uploads the captured photos; each uploaded reference comes back through onTextChanged and is
     * sent with the entry.
     */
    private class UploadImagesTask extends AsyncTask<Void, Void, Boolean> implements MessageListener {
        private ProgressDialog progressDialog;
        private int uploadedCount;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(getContext(), getString(R.string.uploading), getString(R.string.upload_to_server));
            uploadedCount = 0;
            imagesUploaded = false;
            scannedCodes.clear();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean uploaded = false;
            for (String path : imagePaths) {
                if (path == null) {
                    continue;
                }
                String name = new File(path).getName();
                Integer id = imageIdMap.get(name);
                uploaded = S3Uploader.uploadImageWithSubfolder(getContext(), path, name, "DamageCloseTrip",
                        String.valueOf(id), AppUtils.getLoggedInUser(getContext()).getUserId(), "CargoDamageImages",
                        DamageCloseFragment.this, this);
            }
            return uploaded;
        }

        @Override
        protected void onPostExecute(Boolean uploaded) {
            super.onPostExecute(uploaded);
            progressDialog.dismiss();
        }

        @Override
        public void onMessage(String message) {
            if (message.equalsIgnoreCase("failed")) {
                Toast.makeText(getContext(), R.string.image_upload_failed, Toast.LENGTH_SHORT).show();
            } else {
                uploadedCount++;
                imagesUploaded = uploadedCount >= imageCount;
                Toast.makeText(getContext(), R.string.image_uploaded_success, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
