/*
 * Runs a screen where the user scans every MPS of one AWB and then goes on to a proof screen.
 * Codes come from three paths: text read into the AutoScanEditText, CameraX frames passed to a
 * BarcodeDetectorProcessor (Lollipop and above), or the DecoratedBarcodeView (below Lollipop).
 * Each path ends in sendManualScan, which posts a PickupMpsScanRequest. Replies reach
 * responseHandler: an accepted code is appended locally and sendScanStatus refetches the scanned
 * and pending lists, whose reply rebuilds both lists and the counters. onCreateView must run
 * before onViewCreated, which reads the ChildList argument and sends the first list request.
 */
package app.cargo.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.models.CargoPickupChildModel;
import com.selterix.unified_new_arch.cargo.models.ScannMpsRequestModel;
import com.selterix.unified_new_arch.cargo.models.ScannedMpsListModel;
import com.selterix.unified_new_arch.cargo.models.UnScannedMpsListModel;
import com.selterix.unified_new_arch.mlbarcodereader.GraphicOverlay;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.Preview;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.zxing.ResultPoint;
import app.cargo.adapter.ScannedMpsAdapter;
import app.cargo.adapter.UnScannedMpsAdapter;
import app.cargo.request.PickupMpsScanRequest;
import app.cargo.request.ScannedMpsListRequest;
import cargo.upload.FeedbackUtils;
import app.helpers.DialogHelper;
import app.helpers.AnalyticsHelper;
import app.helpers.FragmentHelper;
import app.helpers.NetworkUtils;
import app.network.ApiRequest;
import app.dashboard.hub.fragment.VersionCheckFragment;
import app.barcode.BarcodeDetectorProcessor;
import app.barcode.MarkBulkNdrViewModel;
import app.barcode.BarcodeReadListener;
import app.barcode.BarcodeProcessor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import pda.view.AutoScanEditText;

/**
 * Acts as click listener for the nine screen buttons, as the BarcodeReadListener for the ML
 * processor, and as the permission-result callback.
 */
public class ScanMpsFragment extends VersionCheckFragment implements View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback, BarcodeReadListener {
    public static final String TAG = ScanMpsFragment.class.getSimpleName();
    public TextView awbNoText;
    public TextView mpsQuantityText;
    public Button submitButton;
    public Button cancelButton;
    public AutoScanEditText mpsScanEditText;
    public ImageView manualScanIcon;
    public ImageView startScanIcon;
    public ImageView stopScanIcon;
    public RecyclerView scannedMpsRecycler;
    public RecyclerView pendingMpsRecycler;
    /**
     * Request body for ScannedMpsListRequest. addScannedMps replaces it with the model it has just
     * appended to scannedMpsList, so the next sendScanStatus also sets awbNo and offset on that
     * list item.
     */
    public ScannedMpsListModel scannedMps;
    public ImageButton expandMpsButton;
    public ImageButton collapseMpsButton;
    public ImageButton expandScanButton;
    public ImageButton collapseScanButton;
    public TextView pendingCountText;

    /**
     * setupScannedList and setupPendingList start these lists empty, and a case 3 reply replaces
     * them wholesale. The expand and collapse handlers read their sizes, so both must be non-null
     * once the view exists.
     */
    public ArrayList<ScannedMpsListModel> scannedMpsList;
    public ArrayList<UnScannedMpsListModel> unscannedMpsList;
    public ScannedMpsAdapter scannedAdapter;
    public UnScannedMpsAdapter unscannedAdapter;
    public String responseMessage;
    public ScannMpsRequestModel scanRequest;
    public CargoPickupChildModel childModel;
    public DecoratedBarcodeView barcodeView;
    public String scanSource;
    public View rootView;
    public TextView noRecordText;
    public TextView pendingNoRecordText;
    /**
     * True while the pending section is the open one. The section buttons set it, and a case 3
     * reply reads it to decide which list to show.
     */
    public boolean pendingExpanded;
    public ConstraintLayout scannerLayout;
    public PreviewView previewView;
    public AppCompatImageView torchView;
    public GraphicOverlay graphicOverlay;

    /**
     * Records whether the torch was last switched off. toggleTorch flips it, while stopScanning
     * and onResume force it back to true and call disableTorch, so the icon background and the
     * lamp agree.
     */
    public boolean torchOff = true;
    /**
     * Set each time a new analyzer is installed, so that only its first frame sizes the graphic
     * overlay.
     */
    public boolean firstFrame;
    public BarcodeProcessor barcodeProcessor;
    public ImageAnalysis imageAnalysis;
    public Preview previewUseCase;
    public CameraSelector cameraSelector;
    /**
     * CameraX lens constant, where 1 is LENS_FACING_BACK and 0 is LENS_FACING_FRONT.
     * onSaveInstanceState saves it and setupCamera reads it back; the value 0 marks frames as
     * mirrored for the overlay.
     */
    public int lensFacing = 1;
    /**
     * Null until the view model's LiveData delivers it in setupCamera. The bind methods return
     * early while it is null, and the torch methods catch the resulting exception.
     */
    public androidx.camera.lifecycle.ProcessCameraProvider cameraProvider;

    // Receives the results of the scan and scanned-list requests; one that comes after the screen
    // is gone is dropped
    public Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getView() == null) {
                return;
            }
            Bundle b = msg.getData();
            switch (msg.what) {
                // Accepted scan. addScannedMps reads the code that is still in the input, so the
                // input is cleared only after it. sendScanStatus(1) then refetches both lists, and
                // the case 3 reply replaces the local list.
                case 1: {
                    responseMessage = b.getString("res_msg");
                    addScannedMps();
                    sendScanStatus(1);
                    mpsScanEditText.setText("");
                    FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), responseMessage, null, null, null, true, false);
                    break;
                }
                // Rejected scan: the message is shown with the same flag pair as case 6, and the
                // input is cleared for the next code; nothing is added to the list.
                case 5: {
                    responseMessage = b.getString("res_msg");
                    FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), responseMessage, null, null, null, false, true);
                    mpsScanEditText.setText("");
                    break;
                }
                // List reply: both lists and their adapters are rebuilt from the bundle, and the
                // counters are recomputed from the new scanned size.
                case 3: {
                    scannedMpsList = b.getParcelableArrayList("delivery_mps_list");
                    scannedMpsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
                    //creating our adapter
                    scannedAdapter = new ScannedMpsAdapter(scannedMpsList, getActivity());
                    //now adding the adapter to recyclerview
                    scannedMpsRecycler.setAdapter(scannedAdapter);

                    int scanNo = scannedMpsList.size();
                    updateCounters(scanNo);
                    unscannedMpsList = b.getParcelableArrayList("delivery_mps_Unscanned_list");
                    pendingMpsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
                    //creating our adapter
                    unscannedAdapter = new UnScannedMpsAdapter(unscannedMpsList, getActivity());
                    //now adding the adapter to recyclerview
                    pendingMpsRecycler.setAdapter(unscannedAdapter);
                    // Which list shows depends on pendingExpanded. For example, with 2 scanned and
                    // the pending section open, the scanned list is hidden and the pending list is
                    // shown, or its empty text if nothing is pending. With 0 scanned, the scanned
                    // empty text is shown whichever section is open.
                    if (scannedMpsList.size() > 0) {
                        if (pendingExpanded) {
                            scannedMpsRecycler.setVisibility(View.GONE);

                            if (unscannedMpsList.size() > 0) {
                                pendingMpsRecycler.setVisibility(View.VISIBLE);
                            } else {
                                pendingNoRecordText.setVisibility(View.VISIBLE);
                            }

                        } else {
                            noRecordText.setVisibility(View.GONE);
                            scannedMpsRecycler.setVisibility(View.VISIBLE);
                        }

                    } else {
                        noRecordText.setVisibility(View.VISIBLE);
                        scannedMpsRecycler.setVisibility(View.GONE);
                    }
                    break;
                }
                // Only the message under res_msg is shown; the lists and the input are left as
                // they are.
                case 4: {
                    responseMessage = b.getString("res_msg");
                    FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), responseMessage, null, null, null, true, false);
                    break;
                }
                // Here the text comes under the key error rather than res_msg.
                case 6: {
                    responseMessage = b.getString("error");
                    FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), responseMessage, null, null, null, false, true);
                }
            }
        }
    };

    /**
     * Returns true only for PERMISSION_GRANTED, and logs every result together with the permission
     * name.
     */
    public static boolean hasPermission(Context context, String permission) {
        int result = androidx.core.content.ContextCompat.checkSelfPermission(context, permission);
        if (result == PackageManager.PERMISSION_GRANTED) {
            Log.i(TAG, "Permission granted: " + permission);
            return true;
        } else {
            Log.i(TAG, "Permission NOT granted: " + permission);
            return false;
        }
    }

    @Override
    public void onBarcodeDetected(final String barcode) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (barcode != null && !barcode.isEmpty()) {
                    String scanBarcode = AutoScanEditText.normalizeBarcode(barcode);
                    mpsScanEditText.setText(scanBarcode);
                    sendManualScan();
                }
            }
        });
    }

    /**
     * Checks whether every permission requested by the app is granted
     */
    public final boolean hasAllPermissions() {

        // Walks the list that the manifest requests, taken from getRequestedPermissions. An empty
        // list, including the one returned when package info can't be read, yields true.
        for (String permission : getRequestedPermissions()) {
            if (!hasPermission(getActivity(), permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Binds the preview before the analysis. Both calls do nothing until cameraProvider has
     * arrived, and the provider observer in setupCamera calls this again at that point.
     */
    public void startCameraScanning() {
        bindPreview();
        bindImageAnalysis();
    }

    /**
     * Unbinds any earlier analysis use case and stops the earlier processor before making new
     * ones, so repeated calls from onResume don't leave two analyzers bound.
     */
    public final void bindImageAnalysis() {
        if (cameraProvider == null) return;

        if (imageAnalysis != null) {
            cameraProvider.unbind(imageAnalysis);
        }

        if (barcodeProcessor != null) {
            barcodeProcessor.stop();
        }
        // If the processor can't be built, the method shows a toast and returns, leaving no
        // analysis use case bound.
        try {
            Log.i(TAG, "Using Barcode Detector Processor");
            barcodeProcessor = new BarcodeDetectorProcessor(getContext(), this);
        } catch (Exception e) {
            Log.e(TAG, "Can not create image processor.", e);
            Toast.makeText(
                    getActivity(),
                    "Can not create image processor: " + e.getLocalizedMessage(),
                    Toast.LENGTH_LONG)
                    .show();
            return;
        }

        ImageAnalysis.Builder builder = new ImageAnalysis.Builder();
        imageAnalysis = builder.build();
        firstFrame = true;

        // Frames are analyzed on the main thread. The first frame sets the overlay size, swapping
        // width and height for a 90 or 270 degree rotation so the overlay matches the upright
        // image: a 640x480 buffer at 90 degrees gives 480x640.
        imageAnalysis.setAnalyzer(androidx.core.content.ContextCompat.getMainExecutor(getActivity()), image -> {
            if (firstFrame) {
                final boolean isImageFlipped =
                        lensFacing == 0;
                final int rotation = image.getImageInfo().getRotationDegrees();
                if (rotation == 0 || rotation == 180) {
                    graphicOverlay.setImageInfo(image.getWidth(), image.getHeight(), isImageFlipped);
                } else {
                    graphicOverlay.setImageInfo(image.getHeight(), image.getWidth(), isImageFlipped);
                }
                firstFrame = false;
            }
            // An ML Kit failure on a frame is logged and toasted, and the analyzer stays installed
            // for later frames.
            try {
                barcodeProcessor.process(image, graphicOverlay);
            } catch (com.google.mlkit.common.MlKitException error) {
                Log.e(TAG, "Failed to process image. Error: " + error.getLocalizedMessage());
                Toast.makeText(getActivity(), error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        // Bound to this fragment's lifecycle, so CameraX stops the camera when the fragment stops.
        cameraProvider.bindToLifecycle(this, cameraSelector, imageAnalysis);
    }

    /**
     * Rebuilds the preview use case on the PreviewView surface, unbinding the old one first. It
     * returns early until the provider is set.
     */
    public final void bindPreview() {
        if (cameraProvider == null) {
            return;
        }
        if (previewUseCase != null) {
            cameraProvider.unbind(previewUseCase);
        }
        Preview.Builder builder = new Preview.Builder();
        previewUseCase = builder.build();
        previewUseCase.setSurfaceProvider(previewView.getSurfaceProvider());
        cameraProvider.bindToLifecycle(
                this, cameraSelector, previewUseCase);
    }

    /**
     * Only input that AutoScanEditText reports as scanned is sent at once; typed text waits for
     * the manual scan icon.
     */
    public final void setupBarcodeReadListener() {
        mpsScanEditText.setBarcodeReadListener(new AutoScanEditText.OnBarcodeReadListener() {
            @Override
            public void onBarcodeRead(String barcode, boolean scannedBarcode) {
                if (scannedBarcode) {
                    String scanBarcode = AutoScanEditText.normalizeBarcode(barcode);
                    mpsScanEditText.setText(scanBarcode);
                    sendManualScan();
                }
            }
        });
    }

    /**
     * Decodes continuously on the DecoratedBarcodeView. A null result shows a barcode error
     * snackbar and leaves the scanner running.
     */
    public final void startBarcodeScan() {
        barcodeView.decodeContinuous(new com.journeyapps.barcodescanner.BarcodeCallback() {
            @Override
            public void barcodeResult(com.journeyapps.barcodescanner.BarcodeResult result) {
                if (result == null) {
                    FeedbackUtils.showSnackbar(rootView, getActivity(), getString(R.string.error), getString(R.string.barcode_error), null, null, null, false, true);
                    return;
                }
                // The scanner is paused while the request is sent and resumed after 1000 ms, so
                // one barcode held in view is not read many times in a row; it stays paused if the
                // screen paused or the scan was stopped meanwhile (onResume restarts a shown one).
                pauseBarcodeScanner();

                String scanResult = result.getText().toString();
                String barcode = AutoScanEditText.normalizeBarcode(scanResult);
                mpsScanEditText.setText(barcode);
                scanSource = "CameraScanner";
                sendManualScan();
                barcodeView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isResumed() && barcodeView.getVisibility() == View.VISIBLE) {
                            resumeBarcodeScanner();
                        }
                    }
                }, 1000);
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {

            }
        });
    }

    /**
     * Fills scanRequest from the shown texts, with the AWB label as trip id and the input text as
     * the AWB number, then posts it; the reply reaches responseHandler. With no network nothing is
     * sent and nothing is shown, and a JSONException is only printed.
     */
    public final void sendManualScan() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            scanRequest.setTripId(awbNoText.getText().toString());
            scanRequest.setAwbNo(mpsScanEditText.getText().toString());
            ApiRequest apiRequest = new PickupMpsScanRequest(true, getActivity(), responseHandler);
            try {
                apiRequest.execute(scanRequest);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reuses the shared scannedMps as the request body, with awbNo from the label and offset set
     * to isScan; every call here passes 1. The fields are set even when offline, but the request
     * is sent only when a network is available.
     */
    public final void sendScanStatus(int isScan) {
        scannedMps.setAwbNo(awbNoText.getText().toString());
        scannedMps.setOffset(isScan);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            ApiRequest apiRequest = new ScannedMpsListRequest(true, getActivity(), responseHandler);
            try {
                apiRequest.execute(scannedMps);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes childModel, with awbNo taken from the label, under the key ChildData to a new
     * PickupProofFragment that replaces the container.
     */
    public final void openChildDetails() {
        childModel.setAwbNo(awbNoText.getText().toString());
        Bundle bundle = new Bundle();
        bundle.putParcelable("ChildData", childModel);
        Fragment fragment = new PickupProofFragment();
        fragment.setArguments(bundle);
        FragmentHelper.replaceFragment(getFragmentManager(), R.id.container, fragment, true);
    }

    /**
     * Reads the manifest's requested permissions through PackageManager. A failed lookup or a
     * missing list gives an empty array rather than null.
     */
    public final String[] getRequestedPermissions() {
        PackageInfo packageInfo;
        try {
            packageInfo =
                    getActivity()
                            .getPackageManager()
                            .getPackageInfo(getActivity().getPackageName(), PackageManager.GET_PERMISSIONS);
        } catch (Exception e) {
            return new String[0];
        }

        String[] permissions = packageInfo.requestedPermissions;
        if (permissions != null && permissions.length > 0) {
            return permissions;
        } else {
            return new String[0];
        }
    }

    /**
     * Must run before onViewCreated, because it creates scanRequest and scannedMps, which the
     * first sendScanStatus there uses. It also routes the nine clickable controls to onClick.
     */
    public final void bindViews(View view) {
        awbNoText = view.findViewById(R.id.tv_awb_no);
        noRecordText = view.findViewById(R.id.tv_no_record_found);
        pendingNoRecordText = view.findViewById(R.id.tv_pending_no_record_found);
        mpsQuantityText = view.findViewById(R.id.tv_mps_quantity);
        submitButton = view.findViewById(R.id.btn_submit);
        cancelButton = view.findViewById(R.id.btn_cancle);
        mpsScanEditText = view.findViewById(R.id.etScanMps);
        manualScanIcon = view.findViewById(R.id.ivScanManual);
        startScanIcon = view.findViewById(R.id.iv_start_scan);
        stopScanIcon = view.findViewById(R.id.iv_stop_scan);
        barcodeView = view.findViewById(R.id.dbv_barcode);
        scannedMpsRecycler = view.findViewById(R.id.rv_scanned_mps);
        pendingMpsRecycler = view.findViewById(R.id.rv_pending_mps);
        collapseScanButton = view.findViewById(R.id.btn_collps_scan_mps);
        expandScanButton = view.findViewById(R.id.btn_expand_scan_mps);
        collapseMpsButton = view.findViewById(R.id.btn_collps_mps);
        expandMpsButton = view.findViewById(R.id.btn_expand_mps);
        pendingCountText = view.findViewById(R.id.txt_pending_count);

        previewView = view.findViewById(R.id.preview_view1);
        graphicOverlay = view.findViewById(R.id.graphic_overlay1);
        scannerLayout = view.findViewById(R.id.scannerTopLayout);
        torchView = view.findViewById(R.id.torch_image_view);

        expandMpsButton.setOnClickListener(this);
        collapseMpsButton.setOnClickListener(this);
        collapseScanButton.setOnClickListener(this);
        expandScanButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        manualScanIcon.setOnClickListener(this);
        startScanIcon.setOnClickListener(this);
        stopScanIcon.setOnClickListener(this);

        scanRequest = new ScannMpsRequestModel();
        scannedMps = new ScannedMpsListModel();
        setupBarcodeReadListener();
        // Gives the input focus so that entered text lands there without a tap.
        mpsScanEditText.requestFocus();
    }

    public final void pauseBarcodeScanner() {
        barcodeView.pause();
    }

    /**
     * Skips the resume while the view reports isActivated(); pause has no such check.
     */
    public final void resumeBarcodeScanner() {
        if (!barcodeView.isActivated())
            barcodeView.resume();
    }

    /**
     * With getMpsCount() 5 and 2 scanned, the labels read 2/5 and MPS Pending Scan: 3. The pending
     * figure uses scannedMpsList.size(), not scanNo, so the two agree only when the caller passes
     * that size, as case 3 does.
     */
    public final void updateCounters(int scanNo) {
        mpsQuantityText.setText(scanNo + "/" + String.valueOf(childModel.getMpsCount()));
        pendingCountText.setText("MPS Pending Scan: " + String.valueOf(childModel.getMpsCount() - scannedMpsList.size()));
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The back callback is registered with this fragment as lifecycle owner. It only
        // intercepts back presses while the fragment is at least started, and it is dropped when
        // the fragment is destroyed.
        super.onCreate(bundle);
        // Back press asks for confirmation; the positive button pops the back stack, the
        // negative just dismisses.
        getActivity().getOnBackPressedDispatcher().addCallback(this,
                new androidx.activity.OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        DialogHelper.showSingleButtonDialog(ScanMpsFragment.this.getActivity(),
                                getString(R.string.cancel_activity),
                                getString(R.string.cancel_msg),
                                getString(R.string.txt_yes),
                                getString(R.string.txt_no),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                getFragmentManager().popBackStack();
                                                break;
                                            case DialogInterface.BUTTON_NEGATIVE:
                                                dialog.dismiss();
                                                break;
                                        }
                                    }
                                });
                    }
                });
    }

    /**
     * Starts the scanned list empty, with its adapter, so the sizes read by onClick and
     * addScannedMps work before the first list reply replaces both.
     */
    public final void setupScannedList() {
        scannedMpsList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        scannedMpsRecycler.setLayoutManager(layoutManager);
        scannedAdapter = new ScannedMpsAdapter(scannedMpsList, getActivity());
        scannedMpsRecycler.setAdapter(scannedAdapter);
    }

    /**
     * Appends a model holding the input's current text and refreshes both counters. The new model
     * also becomes the shared scannedMps request body, so the next sendScanStatus writes into it.
     */
    public final void addScannedMps() {
        scannedMps = new ScannedMpsListModel();
        scannedMps.setMpsNo(mpsScanEditText.getText().toString());
        scannedMpsList.add(scannedMps);
        scannedAdapter.notifyDataSetChanged();
        mpsQuantityText.setText(scannedMpsList.size() + "/" + String.valueOf(childModel.getMpsCount()));
        scannedMpsList.size();
        pendingCountText.setText("MPS Pending Scan: " + String.valueOf((childModel.getMpsCount()) - (scannedMpsList.size())));
    }

    /**
     * Starts the pending list empty, with its adapter, so the pending section's buttons can read
     * its size before the first list reply replaces it.
     */
    public final void setupPendingList() {
        unscannedMpsList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        pendingMpsRecycler.setLayoutManager(layoutManager);
        unscannedAdapter = new UnScannedMpsAdapter(unscannedMpsList, getActivity());
        pendingMpsRecycler.setAdapter(unscannedAdapter);
    }

    /**
     * On Lollipop and above the CameraX path is torn down and its preview and analysis unbound, so
     * the camera closes; below it the decorated barcode view is paused and the input cleared.
     */
    public final void stopScanning() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (barcodeProcessor != null) {
                barcodeProcessor.stop();
            }
            scannerLayout.setVisibility(View.GONE);
            startScanIcon.setVisibility(View.VISIBLE);
            stopScanIcon.setVisibility(View.GONE);
            // The torch is switched off before the unbind, because disableTorch reaches the camera
            // by binding the preview use case again.
            torchView.setBackgroundDrawable(null);
            torchOff = true;
            disableTorch();
            if (cameraProvider != null) {
                cameraProvider.unbind(previewUseCase, imageAnalysis);
            }
        } else {
            pauseBarcodeScanner();
            barcodeView.setVisibility(View.GONE);
            startScanIcon.setVisibility(View.VISIBLE);
            stopScanIcon.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(mpsScanEditText.getText().toString())) {
                mpsScanEditText.setText("");
            }
        }
    }

    /**
     * Keeps the inflated root in rootView, which every snackbar here anchors to.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_scan_mps, container, false);
        bindViews(rootView);
        AnalyticsHelper.trackScreen(getContext(), TAG);
        return rootView;
    }

    /**
     * Gets the Camera by binding the preview to this lifecycle again and switches the lamp off.
     * Any failure, including a null provider, is only printed.
     */
    public void disableTorch() {
        try {
            cameraProvider.bindToLifecycle(
                    this, cameraSelector, previewUseCase).getCameraControl().enableTorch(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The processor is also stopped in onPause, onDestroyView and onDetach, so whichever teardown
     * step is reached stops it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (barcodeProcessor != null) {
            barcodeProcessor.stop();
        }
    }

    /**
     * Takes the same bind-to-get-camera route as disableTorch, but switches the lamp on.
     */
    public void enableTorch() {
        try {
            cameraProvider.bindToLifecycle(
                    this, cameraSelector, previewUseCase).getCameraControl().enableTorch(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires an exact match: 4 of 5 scanned fails, and so does 6 of 5; both show the dialog and
     * return false.
     */
    public boolean validateAllScanned() {
        if (scannedMpsList.size() != childModel.getMpsCount()) {
            DialogHelper.showSingleButtonDialog(getActivity(), getString(R.string.error), "Please Scan All MPS", null, getString(R.string.ok), null);
            return false;
        }
        return true;
    }

    /**
     * Stops the processor when the view goes, since the overlay and input it feeds belong to that
     * view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (barcodeProcessor != null) {
            barcodeProcessor.stop();
        }
    }

    /**
     * Only a zero-length input fails; TextUtils.isEmpty lets a string of spaces through.
     */
    public boolean validateMpsInput() {
        if (TextUtils.isEmpty(mpsScanEditText.getText().toString())) {
            FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), "Please  Enter Or Scan MPS No", null, null, null, false, true);
            return false;
        }
        return true;
    }

    /**
     * Last teardown point at which the processor is stopped.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (barcodeProcessor != null) {
            barcodeProcessor.stop();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The typed code is normalized in place before the emptiness check, so the value sent
            // is the normalized one.
            case R.id.ivScanManual: {
                String scanBarcode = AutoScanEditText.normalizeBarcode(mpsScanEditText.getText().toString());
                mpsScanEditText.setText(scanBarcode);
                if (validateMpsInput()) {
                    sendManualScan();
                }
                break;
            }
            // Uses the CameraX path from Lollipop up and the DecoratedBarcodeView below it.
            case R.id.iv_start_scan: {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    startScanning();
                } else {
                    openBarcodeScanner();
                }
                break;
            }
            case R.id.iv_stop_scan: {
                stopScanning();
                break;
            }
            // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE, the same choice
            // the back-press callback offers.
            case R.id.btn_cancle: {
                DialogHelper.showSingleButtonDialog(getActivity(), getString(R.string.cancel_activity), getString(R.string.cancel_msg), getString(R.string.txt_yes), getString(R.string.txt_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case -1:
                                getFragmentManager().popBackStack();
                                break;
                            case -2:
                                dialog.dismiss();
                                break;
                        }
                    }
                });
                break;
            }
            // The proof screen opens only when the scanned count equals the MPS count.
            case R.id.btn_submit: {
                if (validateAllScanned()) {
                    openChildDetails();
                }
                break;
            }
            // Expanding one section collapses the other, and pendingExpanded records which is open
            // so that a later list reply keeps the same view.
            case R.id.btn_expand_scan_mps: {
                pendingExpanded = false;
                if (scannedMpsList.size() > 0)
                    scannedMpsRecycler.setVisibility(View.VISIBLE);
                else
                    noRecordText.setVisibility(View.VISIBLE);
                collapseScanButton.setVisibility(View.VISIBLE);
                expandScanButton.setVisibility(View.GONE);
                pendingMpsRecycler.setVisibility(View.GONE);
                collapseMpsButton.setVisibility(View.GONE);
                expandMpsButton.setVisibility(View.VISIBLE);
                pendingNoRecordText.setVisibility(View.GONE);
                break;
            }
            // Collapsing leaves pendingExpanded unchanged, so a list reply can show the scanned
            // list again.
            case R.id.btn_collps_scan_mps: {
                if (scannedMpsList.size() > 0)
                    scannedMpsRecycler.setVisibility(View.GONE);
                else
                    noRecordText.setVisibility(View.GONE);
                expandScanButton.setVisibility(View.VISIBLE);
                collapseScanButton.setVisibility(View.GONE);
                break;
            }
            case R.id.btn_expand_mps: {
                pendingExpanded = true;
                if (unscannedMpsList.size() > 0)
                    pendingMpsRecycler.setVisibility(View.VISIBLE);
                else
                    pendingNoRecordText.setVisibility(View.VISIBLE);
                collapseMpsButton.setVisibility(View.VISIBLE);
                expandMpsButton.setVisibility(View.GONE);
                scannedMpsRecycler.setVisibility(View.GONE);
                noRecordText.setVisibility(View.GONE);
                collapseScanButton.setVisibility(View.GONE);
                expandScanButton.setVisibility(View.VISIBLE);
                break;
            }
            // Whichever branch runs, both pending views end up hidden.
            case R.id.btn_collps_mps: {
                if (unscannedMpsList.size() > 0)
                    pendingMpsRecycler.setVisibility(View.GONE);
                else
                    pendingNoRecordText.setVisibility(View.GONE);
                pendingNoRecordText.setVisibility(View.GONE);
                pendingMpsRecycler.setVisibility(View.GONE);
                pendingMpsRecycler.setVisibility(View.GONE);
                expandMpsButton.setVisibility(View.VISIBLE);
                collapseMpsButton.setVisibility(View.GONE);
                break;
            }

        }
    }

    /**
     * Ignores the code and arrays passed in and rechecks every manifest permission. The camera
     * starts only when all are granted and a provider is present.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "Permission granted!");
        if (hasAllPermissions()) {
            startCameraScanning();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * From Lollipop up, only the processor is stopped and the bound use cases follow the fragment
     * lifecycle; below Lollipop, the decorated view is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (barcodeProcessor != null) {
                barcodeProcessor.stop();
            }
        } else {
            pauseBarcodeScanner();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On Lollipop and above the camera is rebound each time the scanner is shown, and the
        // torch is forced off so its state matches the icon; a hidden scanner stays unbound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (scannerLayout.getVisibility() == View.VISIBLE) {
                startCameraScanning();
                torchView.setBackgroundDrawable(null);
                torchOff = true;
                disableTorch();
            }
        } else {
            // Below Lollipop, the decorated view resumes only if it is shown; otherwise it stays
            // paused.
            if (barcodeView.getVisibility() == View.VISIBLE) {
                resumeBarcodeScanner();
            } else {
                pauseBarcodeScanner();
            }
        }
    }

    /**
     * The scanner layout must be visible before onResume is called, because onResume binds the
     * camera only for a visible scanner. This reuses its bind and torch-off steps.
     */
    public void startScanning() {
        scannerLayout.setVisibility(View.VISIBLE);
        startScanIcon.setVisibility(View.GONE);
        stopScanIcon.setVisibility(View.VISIBLE);
        onResume();
    }

    /**
     * Only lensFacing is saved; setupCamera restores it, defaulting to 1.
     */
    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        state.putInt("lens_facing", lensFacing);
    }

    /**
     * The bg_torch background marks the torch as on. The flag and drawable change before the
     * camera call, so they flip even if that call fails.
     */
    public void toggleTorch() {
        if (torchOff) {
            torchView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_torch));
            torchOff = false;
            enableTorch();
        } else {
            torchView.setBackgroundDrawable(null);
            torchOff = true;
            disableTorch();
        }
    }

    /**
     * Builds the selector from lensFacing and observes the camera provider LiveData of a
     * MarkBulkNdrViewModel scoped to this fragment. Each delivered provider is stored, and the
     * camera starts at once only if the scanner is already visible and every manifest permission
     * is granted; otherwise startScanning or onResume starts it later.
     */
    public void setupCamera(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            lensFacing =
                    savedInstanceState.getInt("lens_facing", 1);
        }
        CameraSelector.Builder selectorBuilder = new CameraSelector.Builder();
        selectorBuilder.requireLensFacing(lensFacing);
        cameraSelector = selectorBuilder.build();
        new ViewModelProvider(
                this, ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication())).get(MarkBulkNdrViewModel.class)
                .getCameraProvider().observe(this, provider -> {
                    cameraProvider = provider;
                    if (scannerLayout.getVisibility() == View.VISIBLE && hasAllPermissions()) {
                        startCameraScanning();
                    }
                });
    }

    /**
     * Resumes the view, swaps the start and stop icons and hides any soft keyboard from the
     * focused view. It then shows the decorated view and starts continuous decoding.
     */
    public void openBarcodeScanner() {
        resumeBarcodeScanner();
        startScanIcon.setVisibility(View.GONE);
        stopScanIcon.setVisibility(View.VISIBLE);
        InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getActivity().getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        barcodeView.setVisibility(View.VISIBLE);
        startBarcodeScan();
    }

    /**
     * Sets up only when arguments exist, and the ChildList parcelable must then be present, since
     * its AWB and count are read at once. The counter starts at 0/N, and the first sendScanStatus
     * asks for the server's lists, which later replace the empty ones created just after.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            Bundle args = getArguments();
            childModel = args.getParcelable("ChildList");
            args.getParcelableArrayList("printList");
            awbNoText.setText(childModel.getAwbNo());
            mpsQuantityText.setText("0/" + String.valueOf(childModel.getMpsCount()));
            sendScanStatus(1);
            setupScannedList();
            setupPendingList();
            setupCamera(savedInstanceState);

            torchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleTorch();
                }
            });
        }
    }
}
