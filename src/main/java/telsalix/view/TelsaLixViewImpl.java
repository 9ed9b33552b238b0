/*
 * Renders the grouped scan list and checks the groups before the user moves on. bindViews must run
 * first: it finds the list and buttons, makes the fragment their click listener, and installs an
 * expandable adapter over an empty list that updateList later refills. The checks look at each
 * GlobalInScanModel's process type string, and failures are shown through dialogs from
 * DialogHelper or an AlertDialog builder. The vendor button's visibility is the one piece of state
 * that hideProceed, showProceed and isProceedVisible share.
 */
package telsalix.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.NavController;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.scanShipmentProceed.ScanShipmentProceedFragment;
import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.model.GlobalInScanModel;

import app.helpers.DialogHelper;
import app.telsalix.adapters.TelsaLixExpandableAdapter;

import java.util.ArrayList;

public class TelsaLixViewImpl implements TelsaLixView{
    /**
     * Serves as the click listener for both buttons and is also handed to the list adapter.
     */
    private ScanShipmentProceedFragment fragment;
    private Context context;
    private ExpandableListView expandableList;
    private Button vendorButton;
    private Button proceedButton;
    /**
     * Created once in bindViews; updateList swaps its groups rather than replacing it.
     */
    private TelsaLixExpandableAdapter adapter;


    public TelsaLixViewImpl(ScanShipmentProceedFragment fragment, Context context){
        this.fragment = fragment;
       this.context = context;
    }

    @Override
    public void bindViews(View view) {
        expandableList = view.findViewById(R.id.rvScanShipmentList);
        Spinner spnForward = view.findViewById(R.id.spnLocation);
        proceedButton = view.findViewById(R.id.btnProceed);
        ConstraintLayout parentLayout = view.findViewById(R.id.parentLayoutProceed);
        ProgressBar progressBar = view.findViewById(R.id.progressBarScanShipProceed);
        vendorButton = view.findViewById(R.id.btn_select_vendor);
         // Must follow the lookups above, since it attaches the fragment to the button fields
         // assigned there.
         setClickListeners(fragment);

        ArrayList<GlobalInScanModel> arrayList = new ArrayList<>();
        adapter = new TelsaLixExpandableAdapter(context, arrayList, fragment);
        expandableList.setAdapter(adapter);

    }

    @Override
    public void navigateToRalveLin(NavController navController) {
        // Navigates only from the proceed destination, so a repeated call after the move has
        // already happened does nothing.
        if (navController.getCurrentDestination().getId() == R.id.scanShipmentProceedFragment) {
            navController.navigate(R.id.action_scanShipmentProceedFragment_to_ralveLinMPSShipmentFragment);
        }
    }

    @Override
    public boolean hasUnassignedExcess(ArrayList<GlobalInScanModel> globalList) {
        for (GlobalInScanModel model : globalList) {
            // Returns on the first "Excess" entry whose vendor name is null; the match is
            // case-sensitive, so "excess" does not count.
            if (model.getProcessType().equals("Excess") && model.getVendorName() == null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isProceedVisible() {
        // The proceed state is read from the vendor button, not from proceedButton.
        return vendorButton.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean validateShipments(ArrayList<GlobalInScanModel> globalList) {
        // Shows the location-and-address error and returns false when any excess entry has no
        // vendor.
        if (hasUnassignedExcess(globalList)) {
            showErrorDialog(context.getString(R.string.pls_select_location_and_address));
            return false;
        }
        return true;
    }

    @Override
    public void showAlertDialog(Context context,
                                String title,
                                String message,
                                String positiveText,
                                String negativeText,
                                DialogInterface.OnClickListener onClickListener) {
        // A null context returns without showing anything.
        if (context == null) {
            return;
        }
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        // The negative button has no listener, so it only closes the dialog; setCancelable(false)
        // means back or outside taps do not close it.
        builder.setPositiveButton(positiveText, onClickListener);
        builder.setNegativeButton(negativeText, null);
        builder.setCancelable(false);
        builder.show();

    }

    @Override
    public void updateList(ArrayList<GlobalInScanModel> groups) {
        adapter.setGroups(groups);
        // Groups with 10 or fewer shipments are expanded; a group with 11 is left as it was.
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getAllShipments().size() <= 10) {
                expandableList.expandGroup(i);
            }
        }
        // Notifies the adapter once, after both the groups and the expansion state are set.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showIncompleteGroupDialog(DialogInterface.OnClickListener incompleteGroupListener,
                                          DialogInterface.OnClickListener proceedListener,
                                          ArrayList<String> incompleteGroups) {
        // ["A, B", "C"]-style input: the list [G1, G 2] becomes "G1, G 2", and the replacements
        // below turn it into "G1\nG2", since every space is removed, including those inside names.
        String stringOfGroups = incompleteGroups.toString().replace("[", "").replace("]", "");
        DialogHelper.showDialogWithListeners(
                context,
                context.getString(R.string.incomplete_shipment_group_found),
                context.getString(R.string.scan_remaining_shipments_to_proceed) + "\n\n" + stringOfGroups.replace(",", "\n").replace(" ", ""),
                context.getString(R.string.ok),
                null,
                incompleteGroupListener,
                null
        );
    }

    @Override
    public void hideProceed() {
        vendorButton.setVisibility(View.GONE);
    }

    @Override
    public boolean hasUnsupportedType(ArrayList<GlobalInScanModel> globalList) {
        for (GlobalInScanModel model : globalList) {
            // Returns false as soon as any entry has one of the five supported types; it returns
            // true only when none does, which includes an empty list.
            if (model.getProcessType().equals("Regular")
                    || model.getProcessType().equals("Heavies")
                    || model.getProcessType().equals("QBP")
                    || model.getProcessType().equals("RTO")
                    || model.getProcessType().equals("DTO")) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void showProceed() {
        vendorButton.setVisibility(View.VISIBLE);
    }

    public void setClickListeners(View.OnClickListener onClickListener) {
        // Both buttons report to the fragment, which tells them apart by view.
        proceedButton.setOnClickListener(fragment);
        vendorButton.setOnClickListener(fragment);

    }

    public void showErrorDialog(String errorMessage) {
        // Shows an alert whose OK button dismisses it.
        DialogHelper.showTwoButtonDialog(context, context.getString(R.string.alert), errorMessage, context.getString(R.string.ok), null, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                if (i == DialogInterface.BUTTON_POSITIVE) {
                    dialogInterface.dismiss();
                }
            }
        });
    }

}
