/*
 * Contract the Proceed presenter fulfils: set up views, show dialogs, display scanned shipment
 * groups and stop an empty proceed with an alert.
 */
package rto.telsalix;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.model.GlobalInScanModel;

import java.util.ArrayList;

public interface TelsaLixView {

    void initViews(View view);
    void showDialog(Context context, String title, String message, String positiveText, String negativeText, DialogInterface.OnClickListener listener);
    void showShipments(ArrayList<GlobalInScanModel> shipments);
    boolean alertIfEmpty(ArrayList<GlobalInScanModel> shipments);
}
