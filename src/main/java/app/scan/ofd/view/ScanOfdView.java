package app.scan.ofd.view;

import android.view.View;

/**
 * The out-for-delivery allocation scan screen: shipment and bag scanning (hardware, camera or
 * manual) and the result layouts.
 */
public interface ScanOfdView {
    void initViews(View view);

    void stopShipmentScan();

    void startShipmentScan(View view);

    /** Applies the scan mode ("CameraScanner", "ManualEntry", ...) to the shipment input. */
    void handleShipmentScan(String scanType);

    void clearInputs();

    /** Applies the scan mode to the bag input. */
    void handleBagScan(String scanType);

    void showErrorLayout();

    void showSuccessLayout();

    void showPrimaryLayout();

    void showMarkOfdButton();

    void stopBagScan();

    void startBagScan(View view);

    void showScannedLists();

    void showBagList();
}
