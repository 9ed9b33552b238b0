/*
 * Summary-screen logic over scanned vendor data: detecting excess scans, checking whether the
 * first vendor's box is full, and pushing counts to the view.
 */
package app.pickup.summary;

import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.model.GlobalInScanModel;

import java.util.ArrayList;

public interface ScanSummaryPresenter {
     boolean hasExcess(ArrayList<GlobalInScanModel> parsedList);
     boolean isBoxFull(ArrayList<GlobalInScanModel> parsedList);
     void updateCounts(ArrayList<GlobalInScanModel> parsedList);
}
