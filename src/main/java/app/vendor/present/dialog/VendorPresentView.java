package app.vendor.present.dialog;

import android.view.View;

import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.model.GlobalInScanModel;

import java.util.ArrayList;

/**
 * Declares the two steps the dialog drives: bindViews finds the views that showVendors then fills,
 * so bindViews goes first.
 */
public interface VendorPresentView {
    void bindViews(View view);

    void showVendors(ArrayList<GlobalInScanModel> vendors);
}
