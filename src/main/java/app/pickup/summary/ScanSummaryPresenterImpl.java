/*
 * Computes pick-scan summary figures from the parsed vendor list and pushes each one to the
 * ScanSummaryView passed in. updateCounts runs six counters, each a single pass over the list that
 * ends by calling one view setter; none keeps state between calls. Process types are matched
 * ignoring case against Excess, Heavies and QBP. Shipments with isRtoNotified true are subtracted
 * from the picked count and from the non-QBP unpicked count. hasExcess and isBoxFull give
 * yes-or-no answers over the same list.
 */
package app.pickup.summary;

import android.app.Activity;
import android.content.Context;

import androidx.navigation.NavController;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.pickScanSummary.PickScanSummaryFragment;
import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.model.GlobalInScanModel;
import com.selterix.unified_new_arch.fm_rto.taskList.model.ShipmentModel;

import androidx.navigation.Navigation;

import app.vendor.shipment.db.TaskStore;

import java.util.ArrayList;

public class ScanSummaryPresenterImpl implements ScanSummaryPresenter {

    public ScanSummaryView view;

    public ScanSummaryPresenterImpl(PickScanSummaryFragment fragment, Context context,
                                    TaskStore taskStore, ScanSummaryView pickScanSummaryView) {
        // The returned controller is discarded. The call still requires context to be an Activity
        // hosting nav_host_fragment, or the cast or the lookup throws.
        findNavController(context);
        this.view = pickScanSummaryView;
    }

    @Override
    public boolean hasExcess(ArrayList<GlobalInScanModel> parsedList) {
        // An empty list returns false; because matching ignores case, excess or EXCESS also count.
        for (GlobalInScanModel scanModel : parsedList) {
            if (scanModel.getProcessType().equalsIgnoreCase("Excess")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isBoxFull(ArrayList<GlobalInScanModel> parsedList) {
        // only the first model is checked
        for (GlobalInScanModel scanModel : parsedList) {
            int toBePicked = scanModel.getToBePicked();
            // An empty list returns false. Example: 5 picked against 5 to be picked is full, as is
            // 6; 4 is not.
            if (scanModel.getPickedShipmentList().size() >= toBePicked) {
                return true;
            }
            break;
        }
        return false;
    }

    @Override
    public void updateCounts(ArrayList<GlobalInScanModel> parsedList) {
        countTotalQty(parsedList);
        countHeavyQty(parsedList);
        countScanned(parsedList);
        countHeavies(parsedList);
        countQbp(parsedList);
        countExcess(parsedList);
    }

    /**
     * Sums picked shipments of Excess models only; for example, two Excess models with 2 and 3
     * picked show 5.
     */
    public void countExcess(ArrayList<GlobalInScanModel> parsedData) {
        int extra = 0;
        for (GlobalInScanModel scanModel : parsedData) {
            if (scanModel.getProcessType().equalsIgnoreCase("Excess")) {
                extra = extra + scanModel.getPickedShipmentList().size();
            }
        }
        view.setExtraPickup(extra);
    }

    public void countHeavies(ArrayList<GlobalInScanModel> parsedData) {
        int heavies = 0;
        for (GlobalInScanModel scanModel : parsedData) {
            if (scanModel.getProcessType().equalsIgnoreCase("Heavies")) {
                // Unpicked shipments count one each, and one more is added when any picked
                // shipment is an undo. For example, 3 unpicked plus an undo among the picked gives
                // 4.
                heavies = heavies + scanModel.getUnpickedShipmentList().size();
                if (hasOtp(scanModel.getPickedShipmentList())) {
                    heavies = heavies + 1;
                }
            }

        }
        view.setIncompleteMpsFamily(heavies);
    }

    /**
     * For QBP, each model's remainder is added to qbp, and an overpick adds nothing. Other types
     * add their unflagged unpicked shipments. For
     * example, unpicked 5 with 1 flagged plus a QBP of 10 to pick and 7 picked gives 4 + 3 = 7.
     */
    public void countQbp(ArrayList<GlobalInScanModel> parsedData) {
        int total = 0;
        int noPicked = 0;
        int qbp = 0;
        for (GlobalInScanModel scanModel : parsedData) {
            if (scanModel.getProcessType().equalsIgnoreCase("QBP")) {
                int toBePicked = scanModel.getToBePicked();
                int picked = scanModel.getPickedShipmentList().size();
                if (picked <= toBePicked) {
                    qbp = qbp + toBePicked - picked;
                }
            } else {
                noPicked = noPicked + scanModel.getUnpickedShipmentList().size() - countFlagged(scanModel.getUnpickedShipmentList());
            }
            // total is refreshed on each pass, so it holds the full sum after the loop; an empty
            // list shows 0.
            total = noPicked + qbp;
        }
        view.setNoPicked(total);
    }

    public void countScanned(ArrayList<GlobalInScanModel> parsedData) {
        int scanned = 0;
        for (GlobalInScanModel scanModel : parsedData) {
            // Counts picked shipments across all process types, minus those with isRtoNotified
            // true; for example, 8 picked with 2 flagged adds 6.
            scanned = scanned + scanModel.getPickedShipmentList().size() - countFlagged(scanModel.getPickedShipmentList());
        }
        view.setPickedQty(scanned);
    }

    public void countHeavyQty(ArrayList<GlobalInScanModel> parsedList) {
        int count = 0;
        for (GlobalInScanModel scanModel : parsedList) {
            if (scanModel.getProcessType().equalsIgnoreCase("Heavies")) {
                // For Heavies, the family total is the sum of their to-be-picked counts.
                count = count + scanModel.getToBePicked();
            }
        }
        view.setTotalMpsFamily(count);
    }

    public void countTotalQty(ArrayList<GlobalInScanModel> parsedList) {
        int count = 0;
        for (GlobalInScanModel scanModel : parsedList) {
            // Total quantity sums to-be-picked over every model, whatever its process type.
            count = count + scanModel.getToBePicked();
        }
        view.setTotalQty(count);
    }

    public final boolean hasOtp(ArrayList<ShipmentModel> pickedShipmentList) {
        for (int i = 0; i < pickedShipmentList.size(); i++) {
            // Returns true as soon as one shipment has isUndo set; an empty list gives false.
            if (pickedShipmentList.get(i).isUndo())
                return true;
        }
        return false;
    }

    /**
     * Counts shipments with isRtoNotified true; both the scanned and the no-picked counters
     * subtract this.
     */
    public final int countFlagged(ArrayList<ShipmentModel> pickedShipmentList) {
        int count = 0;
        for (int i = 0; i < pickedShipmentList.size(); i++) {
            if (pickedShipmentList.get(i).isRtoNotified()) {
                count++;
            }
        }
        return count;
    }

    public final NavController findNavController(Context context) {
        Activity activity = (Activity) context;
        NavController navController = Navigation.findNavController(activity, R.id.nav_host_fragment);
        return navController;
    }
}
