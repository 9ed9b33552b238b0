/*
 * Declares the screen operations for the step that follows scanning: binding views, navigating on
 * to the next screen, checking scanned groups for excess entries without a vendor or for
 * unsupported process types, showing dialogs, refreshing the grouped list and toggling the vendor
 * button.
 */
package telsalix.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.navigation.NavController;

import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.model.GlobalInScanModel;

import java.util.ArrayList;

public interface TelsaLixView {
    void bindViews(View view);

    void navigateToRalveLin(NavController navController);

    boolean hasUnassignedExcess(ArrayList<GlobalInScanModel> globalList);

    /**
     * In TelsaLixViewImpl this reports whether the vendor button is visible, which hideProceed and
     * showProceed toggle.
     */
    boolean isProceedVisible();

    boolean validateShipments(ArrayList<GlobalInScanModel> globalList);

    void showAlertDialog(Context context, String title, String message, String positiveText, String negativeText, DialogInterface.OnClickListener onClickListener);

    void updateList(ArrayList<GlobalInScanModel> groups);

    void showIncompleteGroupDialog(DialogInterface.OnClickListener incompleteGroupListener,
                                   DialogInterface.OnClickListener proceedListener,
                                   ArrayList<String> incompleteGroups);

    void hideProceed();

    boolean hasUnsupportedType(ArrayList<GlobalInScanModel> globalList);

    void showProceed();
}
