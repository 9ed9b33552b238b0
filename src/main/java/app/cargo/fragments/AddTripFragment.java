/*
 * Looks up a shipment number (awb) and then saves it as a trip allocation. A number can come from
 * a scan reported by the AutoScanEditText listener, from the camera decoder, or from the field
 * text when the manual-scan icon is tapped; the listener and camera paths pass validateAwbInput
 * before calling scanAwb. scanAwb fetches the allocation details and either fills and shows the
 * detail card with the add button, or hides and clears everything. The add button calls
 * submitTrip, which saves the allocation and clears the screen whatever the outcome. The camera is
 * paused and resumed through pauseScanner and resumeScanner, in step with the fragment lifecycle
 * and the preview's visibility.
 */
package app.cargo.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.selterix.unified_new_arch.R;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import app.cargo.request.GetAwbAllocationDetailsRequest;
import app.cargo.request.SaveAwbAllocationRequest;
import cargo.upload.FeedbackUtils;
import app.dashboard.hub.fragment.VersionCheckFragment;

import java.util.List;

import pda.view.AutoScanEditText;

public class AddTripFragment extends VersionCheckFragment implements View.OnClickListener {

    public static final String TAG = AddTripFragment.class.getSimpleName();
    public AutoScanEditText awbInput;
    /**
     * inputSource records how the last number arrived, and only the camera callback sets it, to
     * "CameraScanner"; scannedAwb holds the last normalized camera result.
     */
    public String inputSource, scannedAwb;
    public ImageView scanManualIcon, startCameraIcon, stopCameraIcon;
    public TextView clientNameText, bookingModeText, routeModeText, boxCountText, originHubText, destinationHubText;
    public Button addTripButton;
    public CardView detailCard;
    public LinearLayout addButtonLayout;
    public DecoratedBarcodeView barcodeView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The view is only inflated here, so every view field stays null until bindViews runs from
        // onViewCreated; lifecycle methods such as onResume use barcodeView and rely on that
        // having happened.
        View rootView = inflater.inflate(R.layout.fragment_add_trip, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }


    public final void bindViews(View view) {
        awbInput = (AutoScanEditText) view.findViewById(R.id.edt_parent_awb);
        scanManualIcon = (ImageView) view.findViewById(R.id.ivScanManual);
        startCameraIcon = (ImageView) view.findViewById(R.id.iv_start_Camera);
        stopCameraIcon = (ImageView) view.findViewById(R.id.iv_stop_camera);
        clientNameText = (TextView) view.findViewById(R.id.txt_client_name);
        bookingModeText = (TextView) view.findViewById(R.id.txt_booking_mode);
        routeModeText = (TextView) view.findViewById(R.id.txt_route_mode);
        boxCountText = (TextView) view.findViewById(R.id.txt_no_of_box);
        originHubText = (TextView) view.findViewById(R.id.txt_origin_hub);
        destinationHubText = (TextView) view.findViewById(R.id.txt_destination_hub);
        addTripButton = (Button) view.findViewById(R.id.btn_addtrip);
        detailCard = (CardView) view.findViewById(R.id.card_detail_list);
        addButtonLayout = (LinearLayout) view.findViewById(R.id.ll_addbtn_view);
        barcodeView = (DecoratedBarcodeView) view.findViewById(R.id.dbv_barcode);

        scanManualIcon.setOnClickListener(this);
        startCameraIcon.setOnClickListener(this);
        stopCameraIcon.setOnClickListener(this);
        addTripButton.setOnClickListener(this);

        awbInput.setBarcodeReadListener(new AutoScanEditText.BarcodeReadListener() {
            @Override
            public void onBarcodeRead(String barCodeData, boolean isScanned) {
                // Reads reported with isScanned false are ignored here, so a typed number is
                // looked up through the manual-scan icon instead.
                if (isScanned) {
                    if (validateAwbInput()) {
                        scanAwb(AutoScanEditText.normalizeBarcode(barCodeData));
                    }
                }
            }
        });

    }

    /**
     * Returns false and shows an error snackbar only when the field is empty. TextUtils.isEmpty
     * tests for null or zero length, so text such as a single space passes, and the format of the
     * number is not checked.
     */
    public final boolean validateAwbInput() {
        boolean result = true;

        if (TextUtils.isEmpty(awbInput.getText().toString())) {
            FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.error),
                    getString(R.string.pls_enter_shipping_id), null, null, null, false, true);

            return false;
        }

        return result;
    }

    /**
     * The camera is paused whenever the screen pauses, whether or not it is shown.
     */
    @Override
    public void onPause() {
        super.onPause();
        pauseScanner();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("onResume", TAG);
        // The camera restarts only if the preview was left showing; a hidden preview is kept
        // paused so the camera stays off while unseen.
        if (barcodeView.getVisibility() == View.VISIBLE) {
            resumeScanner();
        } else {
            pauseScanner();
        }
    }

    public final void pauseScanner() {
        barcodeView.pause();
    }

    public final void resumeScanner() {
        if (!barcodeView.isActivated()) {
            barcodeView.resume();
        }
    }

    public final void startCameraScan() {


        // decodeContinuous calls this callback for every decoded barcode for as long as the
        // decoder runs, so the callback pauses the scanner itself to turn one barcode into one
        // lookup instead of repeated lookups while it stays in view.
        barcodeView.decodeContinuous(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                if (result == null) {
                    FeedbackUtils.showSnackbarForContext(getActivity(), getString(R.string.error),
                            getString(R.string.barcode_error), null, null, null, false, true);
                    return;
                }

                // Pausing first stops further results while this one is handled and during the
                // one-second delay below.
                pauseScanner();
                scannedAwb = AutoScanEditText.normalizeBarcode(result.getText());
                // The scanned text goes into the field because validateAwbInput reads the field
                // rather than this result.
                awbInput.setText(scannedAwb);
                inputSource = "CameraScanner";

                if (validateAwbInput()) {
                    scanAwb(scannedAwb);
                }

                // resume scanning after a short pause, unless the screen paused or left meanwhile
                // (onResume restarts a scanner that is still shown)
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isResumed() && barcodeView.getVisibility() == View.VISIBLE) {
                            resumeScanner();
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
     * Undoes the start-camera click: pauses the decoder, hides the preview and swaps the icons
     * back. With barcodeView set to GONE, both onResume and the delayed restart in the camera
     * callback leave the scanner paused.
     */
    public final void stopCameraScan() {
        pauseScanner();
        barcodeView.setVisibility(View.GONE);
        stopCameraIcon.setVisibility(View.GONE);
        startCameraIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Sends awb through GetAwbAllocationDetailsRequest, and the lambda receives the outcome.
     * Success with a non-null model shows the card and add button filled with client, booking
     * mode, route mode, box count and both hubs, and shows the response as a positive snackbar.
     * Success with a null model leaves the screen unchanged. Failure hides the card, clears every
     * detail field and the input, and shows the response as an error.
     */
    public final void scanAwb(String awb) {
        try {
            GetAwbAllocationDetailsRequest awbsListRequest = new GetAwbAllocationDetailsRequest(true, getActivity(),
                    (isSuccess, awbAllocModel, statusCode, response) -> {
                            if(isSuccess){
                                Log.d(TAG, "scanAWBNetworking: " + awbAllocModel);

                                if(awbAllocModel != null) {
                                    detailCard.setVisibility(View.VISIBLE);
                                    addButtonLayout.setVisibility(View.VISIBLE);
                                    clientNameText.setText(awbAllocModel.getClientName());
                                    bookingModeText.setText(awbAllocModel.getBookingMode());
                                    routeModeText.setText(awbAllocModel.getRouteMode());
                                    boxCountText.setText(awbAllocModel.getMpsCount());
                                    originHubText.setText(awbAllocModel.getOriginHub());
                                    destinationHubText.setText(awbAllocModel.getDestinationHub());

                                    FeedbackUtils.showSnackbar(getView(), getContext(), getString(R.string.error),
                                            response, null, null, null, true, false);
                                }
                            } else{
                                detailCard.setVisibility(View.GONE);
                                addButtonLayout.setVisibility(View.GONE);
                                clientNameText.setText("");
                                bookingModeText.setText("");
                                routeModeText.setText("");
                                boxCountText.setText("");
                                originHubText.setText("");
                                destinationHubText.setText("");
                                // Clearing the input as well leaves the screen in the same empty
                                // state that submitTrip produces.
                                awbInput.setText("");

                                FeedbackUtils.showSnackbar(getView(), getContext(), getString(R.string.error),
                                        response, null, null, null, false, true);
                            }

                    });

            awbsListRequest.execute(awb);
        } catch (Exception e) {
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivScanManual:
                // The typed text is normalized the same way as scans, but this path skips the
                // empty-field check that the scan paths apply.
                scanAwb(AutoScanEditText.normalizeBarcode(awbInput.getText().toString()));
                break;


            case R.id.iv_start_Camera:
                // The decoder is resumed before the preview is made visible, and the visibility
                // change also tells onResume to restart the camera after a pause.
                resumeScanner();
                barcodeView.setVisibility(View.VISIBLE);
                startCameraIcon.setVisibility(View.GONE);
                stopCameraIcon.setVisibility(View.VISIBLE);
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                // getCurrentFocus can return null, so the keyboard is hidden only when some view
                // holds focus; focus then moves to the input field.
                if (getActivity().getCurrentFocus() != null) {
                    inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

                awbInput.requestFocus();
                // Each tap on the start icon registers a fresh decode callback.
                startCameraScan();

                break;

            case R.id.iv_stop_camera:
                stopCameraScan();
                break;

            case R.id.btn_addtrip:
                // The raw field text is passed here, while the lookup paths normalize it first.
                submitTrip(awbInput.getText().toString());
                break;
        }
    }

    /**
     * Saves the allocation for awb only when the field is non-empty. Both outcomes hide the card
     * and clear every field and the input, so the next number starts from an empty screen. They
     * differ only in which message is shown and whether it is flagged as success or error.
     */
    public final void submitTrip(String awb){
        if (validateAwbInput()){
            try {
                SaveAwbAllocationRequest awbsListRequest = new SaveAwbAllocationRequest(true, getActivity(),
                        (isSuccess, successMessage, statusCode, errorMessage) -> {
                                if(isSuccess) {
                                    detailCard.setVisibility(View.GONE);
                                    addButtonLayout.setVisibility(View.GONE);
                                    clientNameText.setText("");
                                    bookingModeText.setText("");
                                    routeModeText.setText("");
                                    boxCountText.setText("");
                                    originHubText.setText("");
                                    destinationHubText.setText("");
                                    awbInput.setText("");

                                    FeedbackUtils.showSnackbar(getView(), getContext(), getString(R.string.error),
                                            successMessage, null, null, null, true, false);
                                } else{
                                    detailCard.setVisibility(View.GONE);
                                    addButtonLayout.setVisibility(View.GONE);
                                    clientNameText.setText("");
                                    bookingModeText.setText("");
                                    routeModeText.setText("");
                                    boxCountText.setText("");
                                    originHubText.setText("");
                                    destinationHubText.setText("");
                                    awbInput.setText("");

                                    FeedbackUtils.showSnackbar(getView(), getContext(), getString(R.string.error),
                                            errorMessage, null, null, null, false, true);
                                }

                        });

                awbsListRequest.execute(awb);
            } catch (Exception e) {
            }
        }
    }
}
