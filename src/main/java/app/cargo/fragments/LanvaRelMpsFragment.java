/*
 * Drives the delivery screen where a courier scans the MPS pieces of one cargo shipment before
 * delivering it or marking it NDR. Scanned codes come from four sources: the auto-scan edit text,
 * the manual scan button, a CameraX preview with an ML barcode analyzer, or, below Lollipop, a
 * DecoratedBarcodeView. Every source passes the code to submitScannedCode, which posts it to the
 * server when online and otherwise updates PendingMpsDao storage directly. A cursor loader over
 * the PendingMpsDao rows for the shipment's AWB splits them into scanned and pending lists and
 * refreshes both recyclers and the count text. Bulk-delivery shipments skip per-piece scanning and
 * instead take a typed piece count, which is checked against the total before a confirmation
 * dialog routes to NDR marking or proof of delivery.
 */
package app.cargo.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.models.CargoPickupChildModel;
import com.selterix.unified_new_arch.cargo.models.ScannedMpsListModel;
import com.selterix.unified_new_arch.cargo.models.UnScannedMpsListModel;
import com.selterix.unified_new_arch.cargo.screens.CargoPickupListActivity;
import com.selterix.unified_new_arch.cargo.screens.DeliveryPODActivity;
import com.selterix.unified_new_arch.mlbarcodereader.GraphicOverlay;

import app.cargo.adapter.ScannedMpsAdapter;
import app.cargo.adapter.UnScannedMpsAdapter;
import app.cargo.request.DeliveryMpsScanRequest;
import app.cargo.request.GetMpsListingRequest;
import app.cargo.storage.PendingMpsDao;
import cargo.upload.FeedbackUtils;
import app.ui.NetworkUtil;
import app.helpers.AnalyticsHelper;
import app.helpers.DialogHelper;
import app.helpers.FragmentHelper;
import app.helpers.NetworkUtils;
import app.dashboard.hub.fragment.VersionCheckFragment;
import app.barcode.BarcodeDetectorProcessor;
import app.barcode.BarcodeProcessor;
import app.barcode.BarcodeReadListener;
import app.barcode.MarkBulkNdrViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

import pda.view.AutoScanEditText;

/*This fragment deals with the cargo shipment functionality */
public class LanvaRelMpsFragment extends VersionCheckFragment implements View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback, BarcodeReadListener, LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Used as the log tag and as the screen name passed to AnalyticsHelper.trackScreen.
     */
    public static final String TAG = LanvaRelMpsFragment.class.getSimpleName();
    public TextView noRecordText, parentAwbText, mpsQuantityText, pendingNoRecordText;
    public RecyclerView scannedMpsRecycler, pendingMpsRecycler;
    public AutoScanEditText shipmentEdit;
    public ImageView cameraScanIcon, cameraCloseIcon;
    public ImageButton collapseMpsButton, expandMpsButton, collapseScanMpsButton, expandScanMpsButton;
    public TextView pendingCountText;
    /**
     * Set to true by the pending-list expand button and to false by the scanned-list expand
     * button; refreshMpsLists reads it to decide which recycler to show after a reload.
     */
    public boolean isMpsListExpanded;
    public LinearLayout bulkMpsLayout, mpsScanListLayout;
    /**
     * Assigned only in setupMpsViews for bulk-delivery shipments, so it stays 0 for other
     * shipments. The count validation and the confirmation text compare against it.
     */
    public int totalMpsCount;
    public TextView deliveryCountText;
    public EditText shipmentCountEdit;
    /**
     * Both lists are created in onViewCreated and refilled in place by onLoadFinished, so adapters
     * and size checks always see the latest loader result.
     */
    public ArrayList<ScannedMpsListModel> scannedMpsList;
    public ArrayList<UnScannedMpsListModel> unScannedMpsList;
    public CargoPickupChildModel childModel;
    /**
     * scannedCode holds the last code put into the edit text. scanSource is set only by the legacy
     * camera path, to "CameraScanner".
     */
    public String scanSource, scannedCode;
    public DecoratedBarcodeView barcodeView;
    public View rootView;

    public BarcodeProcessor barcodeProcessor;
    /**
     * Set to true each time a new analysis use case is bound, so that the first frame sizes the
     * overlay exactly once per binding.
     */
    public boolean isFirstFrame;
    public PreviewView previewView;
    public GraphicOverlay graphicOverlay;
    public ConstraintLayout scannerTopLayout;
    public AppCompatImageView torchImageView;
    /**
     * Mirrors the torch state shown by torchImageView's background; toggleTorch flips it, and
     * toggleCameraMode and onResume reset it to true.
     */
    public boolean isTorchOff = true;

    /**
     * Binds the preview before the analysis use case. Each bind method returns silently while
     * cameraProvider is still null, so calling this too early does nothing.
     */
    public void startCameraScanning() {
        bindPreview();
        bindBarcodeAnalysis();
    }

    public ProcessCameraProvider cameraProvider;
    public CameraSelector cameraSelector;
    /**
     * Restored from the saved bundle in initCameraViewModel and written back in
     * onSaveInstanceState. The analyzer compares it with LENS_FACING_FRONT to decide whether the
     * overlay mirrors the image.
     */
    public int lensFacing = 1;
    public Preview previewUseCase;
    public ImageAnalysis imageAnalysisUseCase;

    /**
     * Rebuilds the barcode analysis pipeline. It unbinds any previous analysis use case and stops
     * the previous processor before creating a new BarcodeDetectorProcessor, so a second call
     * replaces the earlier analyzer instead of adding a second one. If the processor cannot be
     * constructed, a toast is shown and nothing is bound.
     */
    public final void bindBarcodeAnalysis() {
        ProcessCameraProvider cameraProvider = this.cameraProvider;
        if (cameraProvider == null) {
            return;
        }
        if (this.imageAnalysisUseCase != null) {
            cameraProvider.unbind(imageAnalysisUseCase);
        }
        if (barcodeProcessor != null) {
            barcodeProcessor.stop();
        }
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

        // Default builder settings are used, so CameraX chooses the analysis resolution and
        // backpressure behaviour.
        ImageAnalysis.Builder builder = new ImageAnalysis.Builder();
        imageAnalysisUseCase = builder.build();

        isFirstFrame = true;
        // The analyzer runs on the main executor, so the overlay updates and toasts inside it are
        // on the UI thread. The processor reports detected codes through onBarcodeDetected,
        // because this fragment is passed to it as the listener.
        imageAnalysisUseCase.setAnalyzer(ContextCompat.getMainExecutor(getActivity()), imageProxy -> {
            if (isFirstFrame) {
                boolean isImageFlipped = lensFacing == CameraSelector.LENS_FACING_FRONT;
                int rotationDegrees = imageProxy.getImageInfo().getRotationDegrees();
                // The overlay uses the upright image size, so width and height swap for rotated frames
                if (rotationDegrees == 0 || rotationDegrees == 180) {
                    // For example, a 640x480 frame with rotation 90 gives the overlay 480 by 640,
                    // matching the upright image.
                    graphicOverlay.setImageSourceInfo(imageProxy.getWidth(), imageProxy.getHeight(), isImageFlipped);
                } else {
                    graphicOverlay.setImageSourceInfo(imageProxy.getHeight(), imageProxy.getWidth(), isImageFlipped);
                }
                isFirstFrame = false;
            }
            // Only MlKitException is caught and shown as a short toast. Frames keep arriving, so a
            // failing processor can show repeated toasts.
            try {
                barcodeProcessor.process(imageProxy, graphicOverlay);
            } catch (com.google.mlkit.common.MlKitException e) {
                Log.e(TAG, "Failed to process image. Error: " + e.getLocalizedMessage());
                Toast.makeText(getActivity(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        // Binding to the fragment as lifecycle owner lets CameraX start and stop the camera with
        // the fragment's lifecycle.
        cameraProvider.bindToLifecycle(/* lifecycleOwner= */ this, cameraSelector, imageAnalysisUseCase);
    }

    /**
     * Replaces any earlier preview use case with a new one that draws into previewView's surface
     * provider, bound with the same selector and lifecycle owner as the analysis.
     */
    public final void bindPreview() {
        ProcessCameraProvider cameraProvider = this.cameraProvider;
        if (cameraProvider == null) {
            return;
        }
        if (this.previewUseCase != null) {
            cameraProvider.unbind(previewUseCase);
        }

        Preview.Builder builder = new Preview.Builder();
        previewUseCase = builder.build();
        previewUseCase.setSurfaceProvider(previewView.getSurfaceProvider());

        cameraProvider.bindToLifecycle(/* lifecycleOwner= */ this, cameraSelector, previewUseCase);
    }

    /**
     * The work is posted to the main looper, so setting the edit text and submitting happen on the
     * UI thread whichever thread the processor calls from. Null or empty codes are ignored. The
     * validation check only rejects an empty edit text, and the cleaned code was just written
     * there.
     */
    @Override
    public void onBarcodeDetected(String barcode) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (barcode != null && !barcode.isEmpty()) {
                scannedCode = AutoScanEditText.cleanBarcode(barcode);
                shipmentEdit.setText(scannedCode);
                Log.d(TAG, "sendScannedCode: " + shipmentEdit);
                if (validateShipmentInput()) {
                    submitScannedCode(scannedCode);
                }
            }

        });
    }

    /**
     * Legacy scanner path, used by onClick below Lollipop. It shows the ZXing view, swaps the
     * camera icons, and hides the soft keyboard so it does not cover the camera view, then arms a
     * single decode.
     */
    public void startCameraScan() {
        barcodeView.setVisibility(View.VISIBLE);
        cameraScanIcon.setVisibility(View.GONE);
        cameraCloseIcon.setVisibility(View.VISIBLE);
        resumeBarcodeScan();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus returns null when no view holds focus, and a window token is needed to
        // hide the keyboard, so the keyboard is only hidden when a focused view exists.
        if (getActivity().getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        startBarcodeCameraScan();
    }

    /**
     * Installs the callback from AutoScanEditText. Only when its boolean z is true is the code
     * cleaned, shown and submitted; when z is false, nothing happens.
     */
    public final void setupBarcodeReadListener() {
        shipmentEdit.setBarcodeReadListener(new AutoScanEditText.OnBarcodeReadListener() {
            @Override
            public void onBarcodeRead(String str, boolean z) {
                if (z) {
                    String code = AutoScanEditText.cleanBarcode(str);
                    shipmentEdit.setText(code);
                    // The cleaned string is submitted here, matching what the edit text shows.
                    LanvaRelMpsFragment.this.submitScannedCode(code);
                }
            }
        });
    }

    /**
     * decodeSingle delivers one result. On a result, the view is paused so the same label is not
     * read again immediately, the cleaned code is submitted if present, and decoding resumes after
     * 1000 ms through a Handler on the calling thread's looper. A null result only shows the
     * barcode error snackbar.
     */
    public final void startBarcodeCameraScan() {
        barcodeView.decodeSingle(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult barcodeResult) {
                if (barcodeResult == null) {
                    FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.error), getString(R.string.barcode_error), null, null, null, false, true);
                } else {
                    pauseBarcodeScan();
                    scannedCode = AutoScanEditText.cleanBarcode(barcodeResult.getText());
                    shipmentEdit.setText(scannedCode);
                    scanSource = "CameraScanner";
                    if (LanvaRelMpsFragment.this.validateShipmentInput()) {
                        submitScannedCode(scannedCode);
                    }
                    new Handler().postDelayed(() -> resumeBarcodeScan(), 1000);
                }
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> list) {
            }
        });
    }

    /**
     * A shipment with a non-empty collection amount goes to PaymentOptionFragment with the
     * shipment parcelled as "shipmentDetails". Any non-empty text counts, so an amount of "0"
     * still takes the payment route. With a null or empty amount, DeliveryPODActivity is started
     * directly.
     */
    public void navigateToDelivery() {
        if (childModel.getCollectionAmount() != null && !childModel.getCollectionAmount().equalsIgnoreCase("")) {
            Fragment deliveryFragment = new PaymentOptionFragment();

            Bundle bundle = new Bundle();
            bundle.putParcelable("shipmentDetails", childModel);
            deliveryFragment.setArguments(bundle);

            FragmentHelper.replaceFragment(getActivity().getSupportFragmentManager(), R.id.container, deliveryFragment, true);
        } else {
            startActivity(DeliveryPODActivity.createIntent(getActivity(), childModel));
        }
    }

    /**
     * Returns the total minus the typed count. For example, a total of 10 and a typed 7 gives 3,
     * and equal values give 0. Callers run validateMpsCount first, which rejects counts above the
     * total, so the result is not negative in those flows.
     */
    public final int getRemainingMpsCount() {
        int count = 0;
        if (getShipmentCount() != totalMpsCount) {
            count = (totalMpsCount - getShipmentCount());
        }
        return count;
    }

    /**
     * Checks the typed bulk count. An empty field is rejected first, which keeps getShipmentCount
     * from parsing empty text. With a total of 5, "6" and "0" are rejected and "3" is accepted.
     */
    public final boolean validateMpsCount() {
        if (isShipmentCountEmpty()) {
            showError("Please Enter MPS Count");
            return false;
        } else if (getShipmentCount() > totalMpsCount || getShipmentCount() == 0) {
            showError("Please Enter valid MPS Count");
            return false;
        }

        return true;
    }

    public final boolean isShipmentCountEmpty() {
        return TextUtils.isEmpty(shipmentCountEdit.getText().toString());
    }

    /**
     * Integer.parseInt throws NumberFormatException on empty or non-numeric text. Every caller
     * here reaches it only after the emptiness check in validateMpsCount.
     */
    public final int getShipmentCount() {
        return Integer.parseInt(shipmentCountEdit.getText().toString());
    }

    /**
     * True only when the shipment's bulk delivery flag equals 1. Layout choice, delivery routing
     * and the dialog text all branch on this value.
     */
    public final boolean isMpsShipment() {
        if (childModel.getBulkDelivery() == 1) {
            childModel.setBulkDelivery(1);
            return true;
        }
        return false;
    }

    /**
     * Rejects only an empty edit text (length 0); a string of spaces passes. On rejection, it
     * shows the shipping-id error snackbar.
     */
    public final boolean validateShipmentInput() {
        if (TextUtils.isEmpty(shipmentEdit.getText().toString())) {
            FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.error),
                    getString(R.string.pls_enter_shipping_id), null, null, null, false,
                    true);
            return false;
        }
        return true;
    }

    /**
     * Guards against overlapping submissions when several scan sources fire at once. It is cleared
     * in the network callback, or right after offline processing.
     */
    public boolean isSubmitInProgress = false;

    /**
     * Online, the code is posted as an UnScannedMpsListModel (AWB plus MPS number) through
     * DeliveryMpsScanRequest. Only on success is the piece marked locally, with showToast false,
     * so the server message is the only snackbar shown. Offline, the local store is updated
     * directly and its own status message is shown. Codes that arrive while a submission is
     * pending are dropped.
     */
    public final void submitScannedCode(String barcodeResult) {
        if (isSubmitInProgress) {
            Log.d("DevTest", "Returning");
            return;
        }

        isSubmitInProgress = true;

        if (NetworkUtils.isConnected(getActivity())) {
            UnScannedMpsListModel mpsListModel = new UnScannedMpsListModel();
            mpsListModel.setAwbNo(childModel.getAwbNo());
            mpsListModel.setMpsNo(barcodeResult);
            try {
                new DeliveryMpsScanRequest(true, getActivity(), (success, apiMessage, code, response) -> {
                    if (success) {
                        // The code is cleaned again and uppercased before the local lookup, so the
                        // stored row matches whichever scan source supplied it.
                        processScannedMps(AutoScanEditText.cleanBarcode(barcodeResult.toUpperCase()), false);
                        shipmentEdit.setText("");

                        // The trailing flags are true,false here and false,true on failure.
                        // processScannedMps uses the same pattern to tell success from other
                        // outcomes.
                        FeedbackUtils.showSnackbar(getView(), getContext(), getString(R.string.error), apiMessage,
                                null, null, null, true, false);
                    } else {
                        FeedbackUtils.showSnackbar(getView(), getContext(), getString(R.string.error), apiMessage,
                                null, null, null, false, true);
                        shipmentEdit.setText("");
                    }

                    isSubmitInProgress = false;
                }).execute(mpsListModel);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Offline, the code is marked as received, without the uppercase step the online
            // success branch applies.
            processScannedMps(barcodeResult, true);
            isSubmitInProgress = false;
        }
    }

    /**
     * Checks one permission through ContextCompat and logs the result.
     */
    public static boolean isPermissionGranted(
            Context ctx, String permission) {
        if (ContextCompat.checkSelfPermission(ctx, permission) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            Log.i(TAG, "Permission NOT granted: " + permission);
            return false;
        }
        Log.i(TAG, "Permission granted: " + permission);
        return true;
    }

    /**
     * Reads every permission the app's manifest requests, through PackageManager.GET_PERMISSIONS.
     * A lookup failure or a manifest with none both give an empty array, and with an empty array
     * hasAllPermissions returns true.
     */
    public final String[] getRequestedPermissions() {
        PackageInfo packageInfo;
        try {
            packageInfo =
                    getActivity().getPackageManager()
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
     * When no pieces are pending, the scanned count is shown over itself. For example, 4 scanned
     * and 0 pending shows "4/4", whatever getMpsCount returns. Otherwise the model's MPS count is
     * the denominator, for example "2/5".
     */
    public final void updateMpsCountDisplay(int scannedMpsSize) {
        if (unScannedMpsList.size() == 0) {
            mpsQuantityText.setText(scannedMpsSize + "/" + scannedMpsSize);
        } else {
            mpsQuantityText.setText(scannedMpsSize + "/" + childModel.getMpsCount());
        }

        pendingCountText.setText("MPS Pending Scan: " + unScannedMpsList.size());
    }

    /**
     * Collects the MPS numbers still pending and asks PendingMpsDao to reset their status for this
     * AWB. The success snackbar and the move to delivery happen only when that call returns true
     * and navigateToDelivery is set. Every other case shows the retry message.
     */
    public final void markMpsShort(boolean navigateToDelivery) {
        ArrayList<String> list = new ArrayList<>();
        for (UnScannedMpsListModel item : unScannedMpsList) {
            list.add(item.getMpsNo());
        }

        if (PendingMpsDao.resetMpsStatus(getActivity(), childModel.getAwbNo(), list) && navigateToDelivery) {
            FeedbackUtils.showSnackbar(rootView, getActivity(), "MPS marked short successfully", "", "", "", null, true, false);
            navigateToDelivery();
        } else {
            FeedbackUtils.showSnackbar(rootView, getActivity(), "Oops, Something went wrong. Please try again", "", "", "", null, true, false);
        }
    }

    /**
     * Builds a new adapter over the current scanned list on every call, then updates the counts.
     * When scanned rows exist and the pending section is expanded, the scanned recycler is hidden
     * and the pending section shows its list or its empty text.
     */
    public void refreshMpsLists() {
        scannedMpsRecycler.setAdapter(new ScannedMpsAdapter(scannedMpsList, getActivity()));
        updateMpsCountDisplay(scannedMpsList.size());

        if (scannedMpsList.size() > 0) {
            if (isMpsListExpanded) {
                scannedMpsRecycler.setVisibility(View.GONE);

                if (unScannedMpsList.size() > 0) {
                    pendingMpsRecycler.setVisibility(View.VISIBLE);
                } else {
                    pendingNoRecordText.setVisibility(View.VISIBLE);
                }
            } else {
                noRecordText.setVisibility(View.GONE);
                scannedMpsRecycler.setVisibility(View.VISIBLE);
            }
        } else {
            noRecordText.setVisibility(View.GONE);
            scannedMpsRecycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Closes whichever scanner is active. The CameraX path stops the processor, hides the camera
     * layout and turns the torch off. The legacy path pauses and hides the ZXing view. The icons
     * are swapped back in both cases.
     */
    public final void toggleCameraMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (barcodeProcessor != null) {
                barcodeProcessor.stop();
            }

            scannerTopLayout.setVisibility(View.GONE);
            cameraScanIcon.setVisibility(View.VISIBLE);
            cameraCloseIcon.setVisibility(View.GONE);

            torchImageView.setBackgroundDrawable(null);
            isTorchOff = true;
            disableTorch();
        } else {
            pauseBarcodeScan();

            barcodeView.setVisibility(View.GONE);
            cameraScanIcon.setVisibility(View.VISIBLE);
            cameraCloseIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Resumes the ZXing camera unless the view reports itself as activated.
     */
    public void resumeBarcodeScan() {
        if (!barcodeView.isActivated()) {
            barcodeView.resume();
        }
    }

    /**
     * onResume runs first and resets the screen: icons back, camera layout hidden, and use cases
     * unbound when a provider exists. The layout is then made visible and both use cases are bound
     * again, so that reset does not undo this call.
     */
    public void showCameraView() {
        onResume();
        scannerTopLayout.setVisibility(View.VISIBLE);
        cameraScanIcon.setVisibility(View.GONE);
        cameraCloseIcon.setVisibility(View.VISIBLE);
        startCameraScanning();
    }

    public void pauseBarcodeScan() {
        barcodeView.pause();
    }

    /**
     * Requests the MPS listing for the shipment's AWB. The callback starts the loader on success
     * and on failure alike, so the lists shown are always read from PendingMpsDao rows, not from
     * the response; on failure, the API message is also shown.
     */
    public final void fetchPickupDetails() {
        try {
            new GetMpsListingRequest(true, getActivity(), childModel.getAwbNo(),
                    (success, apiMessage, code, response) -> {
                        initLoader();

                        if (!success) {
                            FeedbackUtils.showSnackbar(getView(), getContext(), getString(R.string.error), apiMessage,
                                    null, null, null, false, true);
                        }
                    }).execute(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the message in an error snackbar with the same flag pattern as other failures.
     */
    public final void showError(String message) {
        FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.error), message, null, null, null,
                false, true);
    }

    /**
     * Builds a non-cancelable confirmation dialog. A bulk shipment shows the given message. Any
     * other shipment shows the count of pending pieces and the AWB from the header. "No" only
     * dismisses. "Yes" routes by shipment type and message text, then dismisses.
     */
    public void showDeliveryConfirmation(Activity fragmentActivity, String message) {
        Dialog dailogDeliveryConfirmation = new Dialog(fragmentActivity);
        dailogDeliveryConfirmation.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dailogDeliveryConfirmation.setCancelable(false);

        dailogDeliveryConfirmation.setContentView(R.layout.dialog_for_cargo_delivery_confirmation);

        if (isMpsShipment()) {
            ((TextView) dailogDeliveryConfirmation.findViewById(R.id.txt_mps_not_scanned)).setText(message);
        } else {
            ((TextView) dailogDeliveryConfirmation.findViewById(R.id.txt_mps_not_scanned))
                    .setText(getString(R.string.cargo_un_scanned_mps, unScannedMpsList.size(), parentAwbText.getText().toString()));
        }

        Button btnNo = dailogDeliveryConfirmation.findViewById(R.id.btn_no);
        Button btnYes = dailogDeliveryConfirmation.findViewById(R.id.btn_yes);

        btnNo.setOnClickListener(view -> dailogDeliveryConfirmation.dismiss());

        btnYes.setOnClickListener(view -> {
                    if (isMpsShipment()) {
                        // Routing depends on the wording built in confirmMpsDelivery. For example,
                        // 7 of 10 produces "not matches", so MarkBulkNdrFragment opens with a
                        // count of 3. The full-count "matches" text has no "not", so proof of
                        // delivery starts instead.
                        if (message.contains("not")) {
                            Bundle bundle = new Bundle();
                            Fragment fragment = new MarkBulkNdrFragment();
                            bundle.putParcelable("shipment", childModel);
                            bundle.putInt("count", getRemainingMpsCount());
                            fragment.setArguments(bundle);

                            FragmentHelper.replaceFragment(getActivity().getSupportFragmentManager(), R.id.container, fragment, true);
                        } else {
                            startActivity(DeliveryPODActivity.createIntent(getActivity(), childModel));
                        }
                    } else {
                        // A shipment that is not bulk confirms by marking every pending piece
                        // short, then moving on to delivery if that succeeds.
                        markMpsShort(true);
                    }
                    dailogDeliveryConfirmation.dismiss();
                }
        );
        dailogDeliveryConfirmation.show();
    }

    /**
     * Builds the HTML text and converts it with Html.fromHtml; String.valueOf then keeps only the
     * plain text for the dialog. A count below the total takes the "not matches" wording and an
     * equal count takes "matches". validateMpsCount has already rejected larger counts, so no
     * dialog appears for them.
     */
    public final void confirmMpsDelivery() {
        String message = "The MPS delivery count ";
        message += "" + "\t" + getShipmentCount() + "/" + totalMpsCount + "</b>";

        if (getShipmentCount() < totalMpsCount) {
            message += " not matches. Do you want to mark it as MPS delivery ? ";
            showDeliveryConfirmation(getActivity(), String.valueOf(Html.fromHtml(message)));
        } else if (getShipmentCount() == totalMpsCount) {
            message += " matches. Do you want to mark it as MPS delivery ? ";
            showDeliveryConfirmation(getActivity(), String.valueOf(Html.fromHtml(message)));
        }
    }

    /**
     * Bulk shipments take their total from the item, show the count-entry layout with "/ total"
     * beside it, and hide the scan lists. Other shipments show the scan lists instead.
     */
    public final void setupMpsViews(CargoPickupChildModel item) {
        if (isMpsShipment()) {
            totalMpsCount = item.getMpsCount();
            bulkMpsLayout.setVisibility(View.VISIBLE);
            mpsScanListLayout.setVisibility(View.GONE);

            deliveryCountText.setText("/ " + totalMpsCount);
        } else {
            bulkMpsLayout.setVisibility(View.GONE);
            mpsScanListLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the lens from saved state, falling back to the back lens, and builds the selector used
     * by every bind call. The view model is scoped to this fragment through the application
     * factory, and its provider LiveData is observed with the view lifecycle, so updates stop when
     * the view is destroyed.
     */
    public void initCameraViewModel(Bundle bundle) {
        // Get lens facing
        if (bundle != null) {
            lensFacing = bundle.getInt("lens_facing", CameraSelector.LENS_FACING_BACK);
        }

        // Build the camera selector
        CameraSelector.Builder builder = new CameraSelector.Builder();
        builder.requireLensFacing(lensFacing);
        cameraSelector = builder.build();

        ViewModelProvider viewModelProvider = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication()));
        MarkBulkNdrViewModel viewModel = viewModelProvider.get(MarkBulkNdrViewModel.class);

        // The provider arrives asynchronously; camera use cases are bound only once it exists,
        // the camera layout is shown and every requested permission is granted.
        viewModel.getCameraProvider().observe(getViewLifecycleOwner(), provider -> {
            cameraProvider = provider;
            if (scannerTopLayout.getVisibility() == View.VISIBLE && hasAllPermissions()) {
                startCameraScanning();
            }
        });
    }

    /**
     * Starts the cursor loader with id 2. If a loader with that id already exists, initLoader
     * reuses it and redelivers its last result instead of querying again.
     */
    public final void initLoader() {
        LoaderManager.getInstance(LanvaRelMpsFragment.this).initLoader(2, null, LanvaRelMpsFragment.this);
    }

    /**
     * Requires every permission the manifest requests, not only the camera permission, and returns
     * false at the first one that is missing.
     */
    public final boolean hasAllPermissions() {
        for (String permission : getRequestedPermissions()) {
            if (!isPermissionGranted(getActivity(), permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Rechecks all permissions whatever the request code or results, and starts camera scanning
     * only when every one is now granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "Permission granted!");
        if (hasAllPermissions()) {
            startCameraScanning();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Replaces back navigation with a cancel dialog. The positive button opens
     * CargoPickupListActivity and the negative button only dismisses. The callback is registered
     * with this fragment as lifecycle owner, so it is active only while the fragment is started.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                DialogHelper.showSingleButtonDialog(getActivity(), getString(R.string.cancel_activity),
                        getString(R.string.cancel_msg), getString(R.string.txt_yes), getString(R.string.txt_no),
                        (dialogInterface, i) -> {
                            switch (i) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    Intent intent = new Intent(getActivity(), CargoPickupListActivity.class);
                                    LanvaRelMpsFragment.this.startActivity(intent);
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    dialogInterface.dismiss();
                                    break;
                            }
                        });
            }
        });
    }

    /**
     * Inflates the delivery scan layout and makes the root focusable in touch mode, so it can take
     * focus.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.fragment_cargo_scan_mps_to_delivery, container, false);
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();

        return rootView;
    }

    /**
     * Looks up all views and registers this fragment as the click listener for the scan, camera,
     * expand/collapse, NDR and deliver controls. It must run before any method that touches these
     * fields. It ends by focusing the shipment field and wiring the auto-scan callback.
     */
    public final void bindViews(View view) {
        noRecordText = (TextView) view.findViewById(R.id.tv_no_record_found);
        pendingNoRecordText = (TextView) view.findViewById(R.id.tv_pending_no_record_found);
        parentAwbText = (TextView) view.findViewById(R.id.tv_parent_awb_no);
        mpsQuantityText = (TextView) view.findViewById(R.id.tv_mps_quantity);
        shipmentEdit = (AutoScanEditText) view.findViewById(R.id.edt_shipment);
        ImageView scannerImg = (ImageView) view.findViewById(R.id.ivScanManual);
        cameraScanIcon = (ImageView) view.findViewById(R.id.ivScanCamera);
        cameraCloseIcon = (ImageView) view.findViewById(R.id.iv_scan_camera);
        barcodeView = view.findViewById(R.id.dbv_barcode);
        scannedMpsRecycler = view.findViewById(R.id.recyclerViewShippingList);
        scannedMpsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        Button ndrButton = view.findViewById(R.id.btn_ndr);
        Button deliverButton = view.findViewById(R.id.btn_deliver);
        pendingMpsRecycler = view.findViewById(R.id.rv_pending_mps);
        pendingMpsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        collapseScanMpsButton = view.findViewById(R.id.btn_collps_scan_mps);
        expandScanMpsButton = view.findViewById(R.id.btn_expand_scan_mps);
        collapseMpsButton = view.findViewById(R.id.btn_collps_mps);
        expandMpsButton = view.findViewById(R.id.btn_expand_mps);

        pendingCountText = (TextView) view.findViewById(R.id.txt_pending_count);
        bulkMpsLayout = (LinearLayout) view.findViewById(R.id.ll_bulkMPS);
        mpsScanListLayout = (LinearLayout) view.findViewById(R.id.ll_mpsScanList);
        deliveryCountText = (TextView) view.findViewById(R.id.tv_delivery_count);
        shipmentCountEdit = (EditText) view.findViewById(R.id.edt_shipment_count);

        previewView = view.findViewById(R.id.preview_view);
        graphicOverlay = view.findViewById(R.id.graphic_overlay);
        scannerTopLayout = view.findViewById(R.id.scannerTopLayout);
        torchImageView = view.findViewById(R.id.torch_image_view);

        expandMpsButton.setOnClickListener(this);
        collapseMpsButton.setOnClickListener(this);
        collapseScanMpsButton.setOnClickListener(this);
        expandScanMpsButton.setOnClickListener(this);
        scannerImg.setOnClickListener(this);
        cameraScanIcon.setOnClickListener(this);
        cameraCloseIcon.setOnClickListener(this);
        ndrButton.setOnClickListener(this);
        deliverButton.setOnClickListener(this);

        shipmentEdit.requestFocus();
        setupBarcodeReadListener();
    }

    /**
     * Binds views first, then reads the shipment from the "childValues" argument, then creates the
     * lists. The lists must exist before the network fetch or the loader can deliver rows. Without
     * arguments, childModel stays null. Camera setup comes last, because it needs the view
     * lifecycle owner.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        AnalyticsHelper.trackScreen(getContext(), TAG);

        if (getArguments() != null) {
            childModel = getArguments().getParcelable("childValues");
            parentAwbText.setText(childModel.getAwbNo());
            // Locale.US keeps the digits in "0/total" ASCII whatever the device language.
            mpsQuantityText.setText(String.format(Locale.US, "0/%d", childModel.getMpsCount()));
            setupMpsViews(childModel);
        }

        scannedMpsList = new ArrayList<>();
        unScannedMpsList = new ArrayList<>();

        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            fetchPickupDetails();
        } else {
            initLoader();
        }

        initCameraViewModel(savedInstanceState);

        torchImageView.setOnClickListener(view1 -> toggleTorch());
    }

    /**
     * Flips the torch and its highlight background together, so isTorchOff always matches the
     * icon.
     */
    public void toggleTorch() {
        if (isTorchOff) {
            torchImageView.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_torch));
            isTorchOff = false;
            enableTorch();
        } else {
            torchImageView.setBackgroundDrawable(null);
            isTorchOff = true;
            disableTorch();
        }
    }

    /**
     * Binding the already-bound preview use case again returns the Camera, whose control switches
     * the torch on. Any exception, including the one thrown while cameraProvider is still null, is
     * printed and ignored.
     */
    public void enableTorch() {
        try {
            androidx.camera.core.Camera camera = cameraProvider.bindToLifecycle(/* lifecycleOwner= */ this, cameraSelector, previewUseCase);
            camera.getCameraControl().enableTorch(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same binding step as enableTorch, but switches the torch off. onResume and toggleCameraMode
     * call it to reset the torch.
     */
    public void disableTorch() {
        try {
            androidx.camera.core.Camera camera = cameraProvider.bindToLifecycle(/* lifecycleOwner= */ this, cameraSelector, previewUseCase);
            camera.getCameraControl().enableTorch(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    /**
     * The id is ignored; every loader queries the PendingMpsDao rows for this shipment's AWB.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return PendingMpsDao.loaderByAwb(getActivity(), childModel.getAwbNo());
    }

    /**
     * Clears both lists, then lets PendingMpsDao split the cursor rows into pending and scanned
     * entries. It then sets a new pending adapter and refreshes the scanned list and counts. Any
     * exception is printed, and the lists may be left partly filled.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        try {
            unScannedMpsList.clear();
            scannedMpsList.clear();
            PendingMpsDao.splitMpsByStatus(data, unScannedMpsList, scannedMpsList);
            pendingMpsRecycler.setAdapter(new UnScannedMpsAdapter(unScannedMpsList,getActivity()));
            refreshMpsLists();
            updateMpsCountDisplay(scannedMpsList.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * PendingMpsDao returns a status code: 2 newly scanned, 1 already scanned, 0 already marked
     * short, -1 unknown number; any other value falls back to the success text. Only status 2
     * restarts a loader. Because onCreateLoader ignores the id, restarting id 0 still builds a
     * loader for the same AWB, and its rows arrive in onLoadFinished.
     */
    public void processScannedMps(String barcodeCode, boolean showToast) {
        int status = PendingMpsDao.markMpsScanned(getActivity(), childModel.getAwbNo(), barcodeCode, showToast);

        // Refresh the content list
        if (status == 2) {
            LoaderManager.getInstance(LanvaRelMpsFragment.this).restartLoader(0, null, LanvaRelMpsFragment.this);
        }

        // The online success path passes false, so only the local update happens and the server's
        // snackbar is the only message shown.
        if (!showToast) {
            return;
        }

        String message;
        switch (status) {
            case 2:
                message = "MPS scanned successfully";
                break;
            case 1:
                message = "This MPS number is already scanned.";
                break;
            case 0:
                message = "This MPS number is already marked short.";
                break;
            case -1:
                message = "Invalid MPS number";
                break;
            default:
                message = "MPS scanned successfully";
        }
        shipmentEdit.setText("");
        // The success flag is set only for status 2, and the error flag for every other status, so
        // an already-scanned piece is reported as an error.
        FeedbackUtils.showSnackbar(rootView, getActivity(), "", message, null, null, null, status == 2, status != 2);
    }

    /**
     * The processor is stopped in onDestroy, onDestroyView and onDetach, so stop can be called
     * several times on one instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (barcodeProcessor != null) {
            barcodeProcessor.stop();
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
    public void onDetach() {
        super.onDetach();
        if (barcodeProcessor != null) {
            barcodeProcessor.stop();
        }
    }

    /**
     * The expand and collapse pairs show one list section at a time and swap their own buttons;
     * isMpsListExpanded records which section is open for refreshMpsLists. The remaining cases
     * handle scanning, NDR and delivery.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_collps_mps: {
                if (unScannedMpsList.size() > 0) {
                    pendingMpsRecycler.setVisibility(View.GONE);
                } else {
                    pendingNoRecordText.setVisibility(View.GONE);
                }
                expandMpsButton.setVisibility(View.VISIBLE);
                collapseMpsButton.setVisibility(View.GONE);
                break;
            }
            case R.id.btn_collps_scan_mps: {
                if (scannedMpsList.size() > 0) {
                    scannedMpsRecycler.setVisibility(View.GONE);
                } else {
                    noRecordText.setVisibility(View.GONE);
                }

                expandScanMpsButton.setVisibility(View.VISIBLE);
                collapseScanMpsButton.setVisibility(View.GONE);
                break;
            }
            case R.id.btn_expand_mps: {
                isMpsListExpanded = true;
                if (unScannedMpsList.size() > 0) {
                    pendingMpsRecycler.setVisibility(View.VISIBLE);
                } else {
                    pendingNoRecordText.setVisibility(View.VISIBLE);
                }
                collapseMpsButton.setVisibility(View.VISIBLE);
                expandMpsButton.setVisibility(View.GONE);
                noRecordText.setVisibility(View.GONE);
                scannedMpsRecycler.setVisibility(View.VISIBLE);
                collapseScanMpsButton.setVisibility(View.GONE);
                expandScanMpsButton.setVisibility(View.VISIBLE);
                break;
            }
            case R.id.btn_expand_scan_mps: {
                isMpsListExpanded = false;
                if (scannedMpsList.size() > 0) {
                    scannedMpsRecycler.setVisibility(View.VISIBLE);
                    noRecordText.setVisibility(View.GONE);
                } else {
                    noRecordText.setVisibility(View.VISIBLE);
                }
                collapseScanMpsButton.setVisibility(View.VISIBLE);
                expandScanMpsButton.setVisibility(View.GONE);
                pendingMpsRecycler.setVisibility(View.GONE);
                collapseMpsButton.setVisibility(View.GONE);
                expandMpsButton.setVisibility(View.VISIBLE);
                pendingNoRecordText.setVisibility(View.GONE);
                break;
            }
            // scannedCode keeps the raw field text, while the submitted code is cleaned and
            // uppercased.
            case R.id.ivScanManual:
                if (validateShipmentInput()) {
                    scannedCode = shipmentEdit.getText().toString();
                    submitScannedCode(AutoScanEditText.cleanBarcode(shipmentEdit.getText().toString()).toUpperCase());
                }
                break;
            case R.id.ivScanCamera:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    showCameraView();
                } else {
                    startCameraScan();
                }
                break;
            // Closing the camera also clears any code left in the shipment field.
            case R.id.iv_scan_camera:
                toggleCameraMode();

                if (!TextUtils.isEmpty(shipmentEdit.getText().toString())) {
                    shipmentEdit.setText("");
                }
                break;
            case R.id.btn_ndr:
                FragmentHelper.replaceFragment(getActivity().getSupportFragmentManager(), R.id.container, NdrFragment.newInstance(childModel, false), true);
                break;
            case R.id.btn_deliver:
                if (isMpsShipment()) {
                    if (validateMpsCount()) {
                        confirmMpsDelivery();
                    }
                } else {
                    // For a shipment that is not bulk, delivery goes ahead when the scanned count
                    // equals the model's MPS count or nothing is pending. For example, 5 pieces
                    // with 3 scanned and 2 pending opens the scan-all error dialog instead.
                    if (scannedMpsList.size() == childModel.getMpsCount()) {
                        navigateToDelivery();
                    } else if (unScannedMpsList.size() == 0) {
                        navigateToDelivery();
                    } else {
                        DialogHelper.showSingleButtonDialog(getActivity(), getString(R.string.error), getString(R.string.scan_all_mps), null, "OK", null);
                    }
                }
                break;
        }
    }

    /**
     * Stops the CameraX processor, or pauses the ZXing view below Lollipop, so no frames are
     * decoded while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (barcodeProcessor != null) {
                barcodeProcessor.stop();
            }
        } else {
            pauseBarcodeScan();
        }
    }

    /**
     * Resets the screen to its scanner-closed state: icons back, camera views hidden, torch off.
     * When a provider exists and the layout is hidden, all use cases are unbound. When offline,
     * loader 2 is restarted so the lists re-read local changes made while away.
     */
    @Override
    public void onResume() {
        super.onResume();
        cameraScanIcon.setVisibility(View.VISIBLE);
        cameraCloseIcon.setVisibility(View.GONE);
        scannerTopLayout.setVisibility(View.GONE);
        barcodeView.setVisibility(View.GONE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (scannerTopLayout.getVisibility() == View.VISIBLE) {
                startCameraScanning();
            }

            torchImageView.setBackgroundDrawable(null);
            isTorchOff = true;
            disableTorch();

            // While the camera layout is hidden its use cases stay unbound until it is shown.
            if (scannerTopLayout.getVisibility() != View.VISIBLE && cameraProvider != null) {
                cameraProvider.unbindAll();
            }
        } else {
            if (barcodeView.getVisibility() == View.VISIBLE) {
                resumeBarcodeScan();
            } else {
                pauseBarcodeScan();
            }
        }

        // Focus goes back to the root view, so the back callback and the key input from the
        // scanner reach this screen.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();

        if (!NetworkUtils.isConnected(getContext())) {
            LoaderManager.getInstance(LanvaRelMpsFragment.this).restartLoader(2, null, LanvaRelMpsFragment.this);
        }
    }

    /**
     * The saved lens is read back in initCameraViewModel when the fragment is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("lens_facing", lensFacing);
    }
}
