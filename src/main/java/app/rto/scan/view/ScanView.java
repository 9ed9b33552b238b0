/*
 * Declares the operations a shipment scan screen exposes: choosing a scan mode, showing progress,
 * errors and confirmation dialogs, rendering the scanned groups, controlling the camera and moving
 * to the next screen. ScanShipmentsViewImpl implements every operation here.
 */
package app.rto.scan.view;

import android.content.DialogInterface;
import android.view.View;

import androidx.navigation.NavController;

import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.model.GlobalInScanModel;

import app.rto.undo.QbpInScan;

import java.util.ArrayList;

public interface ScanView {
    void removeShipments(ArrayList<GlobalInScanModel> scannedList);
    /**
     * ScanShipmentsViewImpl accepts "HardwareScanner", "CameraScanner" and "ManualEntry"; it
     * ignores any other value.
     */
    void startScanMode(String s);
    void clearInput();
    void showProgress();

    void showErrorResId(int resId);

    void showVendorConfirmDialog(String vendorName, DialogInterface.OnClickListener confirmClickListener, DialogInterface.OnClickListener cancelClickListener);

    void showErrorAlert(String errorMessage);

    void navigateToRtoProceed(NavController navController);

    void hideProgress();

    void toggleScanner();

    void stopCamera();

    void setHeaderText(String query, String filter);

    /**
     * Must run before the other methods in ScanShipmentsViewImpl, since it binds the widgets they
     * use.
     */
    void initViews(View view);

    boolean hasShipments(ArrayList<GlobalInScanModel> globalInScanModels);

    void showScannedList(ArrayList<GlobalInScanModel> scannedList);

    void showPartialScanDialog(DialogInterface.OnClickListener yesClickListener, DialogInterface.OnClickListener noClickListener);

    void showErrorDialog(String message);

    void hideCameraView();

    void showCameraView(View view);

    void showMarkCompleteDialog(DialogInterface.OnClickListener confirmClickListener, DialogInterface.OnClickListener cancelClickListener);

    void showBulkDialog(ArrayList<GlobalInScanModel> scannedList, QbpInScan qbpInScan);

    void navigateToTelsaLix(NavController navController);

    void showRtoMarkedDialog(ArrayList<String> shipmentMarkRtoList);
}
