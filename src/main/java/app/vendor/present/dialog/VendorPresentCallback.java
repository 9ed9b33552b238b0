package app.vendor.present.dialog;

/**
 * Reports the vendor-presence choice: either no vendor is present, or the picked vendor's pickup
 * id.
 */
public interface VendorPresentCallback {
    void onNotPresent();

    void onVendorPicked(String vendorCode);
}
