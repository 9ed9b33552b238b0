/*
 * Contract for turning a list of in-scan records into summary counts.
 */
package app.rto.dropscan.ui;

import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.model.GlobalInScanModel;

import java.util.ArrayList;

public interface InScanPresenter {
    void updateSummary(ArrayList<GlobalInScanModel> inScanList);
}
