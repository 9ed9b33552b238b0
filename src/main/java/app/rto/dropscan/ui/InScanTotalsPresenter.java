/*
 * Sums a list of in-scan records into three counts and pushes each to a DropScanSummaryView: the
 * total from getToBePicked, delivered from picked-list sizes and not-delivered from unpicked-list
 * sizes.
 */
package app.rto.dropscan.ui;

import android.content.Context;

import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.model.GlobalInScanModel;

import java.util.ArrayList;

public class InScanTotalsPresenter implements InScanPresenter {

    public DropScanSummaryView view;

    public InScanTotalsPresenter(DropScanSummaryView view, Context context) {
        this.view = view;
    }

    @Override
    public void updateSummary(ArrayList<GlobalInScanModel> inScanList) {
        // Each count walks the list separately; an empty list sets all three to 0.
        countTotalQty(inScanList);
        countDelivered(inScanList);
        countNotDelivered(inScanList);
    }

    public void countNotDelivered(ArrayList<GlobalInScanModel> inScanList) {
        int notDelivered = 0;
        for (GlobalInScanModel inScanModel : inScanList) {
            notDelivered = notDelivered + inScanModel.getUnpickedShipmentList().size();
        }
        view.setNotDeliveredQty(notDelivered);
    }

    public void countDelivered(ArrayList<GlobalInScanModel> inScanList) {
        int delivered = 0;
        for (GlobalInScanModel inScanModel : inScanList) {
            delivered = delivered + inScanModel.getPickedShipmentList().size();
        }
        view.setDeliveredQty(delivered);
    }

    public void countTotalQty(ArrayList<GlobalInScanModel> inScanList) {
        int totalQty = 0;
        for (GlobalInScanModel inScanModel : inScanList) {
            // Two records with 3 and 5 to be picked give a total of 8, however many are actually
            // in their picked lists.
            totalQty = totalQty + inScanModel.getToBePicked();
        }
        view.setTotalQty(totalQty);
    }
}
