/*
 * Shows a dialog with a shipment's Belnonor primary and backup numbers, and places a call through
 * BelnonorCall when the driver taps one. onCreateDialog reads either a single task, or a task list
 * plus a position, from the fragment arguments. It copies that task's two numbers into one
 * BelnonorDIDNumberModel and hands the one-entry list to BelnonorNumberAdapter. The adapter sends
 * a primary tap to onSelect and a backup tap to onEvent, and those pick the number and call
 * initiateCall, which passes the task's details on and dismisses the dialog. The arguments must be
 * read before updateDidNumbers and setupRecycler run, since both depend on the fields that reading
 * fills.
 */
package app.delivery.details;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;
import com.selterix.unified_new_arch.lastmile.delivery.models.BelnonorDIDNumberModel;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.callbacks.IntEventListener;
import app.callbacks.IntSelectionListener;
import app.belnonor.BelnonorCall;
import app.ui.adapter.BelnonorNumberAdapter;

import java.util.ArrayList;

public class BelnonorCallingDialog extends DialogFragment implements IntSelectionListener, IntEventListener  {

    private ShipmentTaskModel shipmentTask;
    private Bundle arguments;
    /**
     * Replaced by the arguments list in onCreateDialog, so it is null when no list was passed.
     * callPrimaryNumber and callBackupNumber use that null check to tell single-task mode from
     * list mode.
     */
    private ArrayList<ShipmentTaskModel> shipmentTaskList = new ArrayList<>();
    /**
     * Holds at most one entry once updateDidNumbers has run, because that method clears the list
     * before adding.
     */
    private ArrayList<BelnonorDIDNumberModel> didNumbers = new ArrayList<>();
    private AlertDialog dialog;
    private BelnonorDIDNumberModel selectedDidNumber;
    private String selectedNumber;
    private String primaryNumber;
    private String backupNumber;
    private RecyclerView numbersRecycler;
    private BelnonorNumberAdapter belnonorAdapter;
    /**
     * Set only in list mode; single mode reads the digit from the task when the call is placed.
     */
    private String reference;
    /**
     * Index into shipmentTaskList, read from the arguments; getInt gives 0 when the key is absent.
     */
    private int position;
    /**
     * True when the dialog was opened with a task list, false when it was opened with a single
     * task.
     */
    private boolean multipleMode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View  customLayout = getActivity().getLayoutInflater().inflate(com.selterix.unified_new_arch.R.layout.dialog_belnonor_calling, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(customLayout);

        arguments = getArguments();

        shipmentTask = arguments.getParcelable("shipmentTask");
        shipmentTaskList = arguments.getParcelableArrayList("shipmentTaskList");
        position = arguments.getInt("position");

        if (shipmentTask != null) {
            multipleMode = false;
            primaryNumber = shipmentTask.getBelnonorVirtualNumber();
            backupNumber = shipmentTask.getBelnonorBackupNumber();

        }

        // Runs after the single-task branch, so if both keys were supplied, the list entry's
        // numbers and list mode take effect.
        if (shipmentTaskList != null) {
            multipleMode = true;
            primaryNumber = shipmentTaskList.get(position).getBelnonorVirtualNumber();
            backupNumber = shipmentTaskList.get(position).getBelnonorBackupNumber();
            reference = shipmentTaskList.get(position).getBelnonorDigit();
        }



        // Must run before setupRecycler, which attaches the adapter only when didNumbers has
        // entries.
        updateDidNumbers(primaryNumber, backupNumber);

        setupRecycler(customLayout);

        // Kept in a field so the call methods can dismiss the dialog after dialing.
        dialog = builder.create();

        return  dialog;
    }


    @Override
    public void onResume() {

        // size the dialog to 85% of the screen width, centred
        Window window = getDialog().getWindow();
        Point size = new Point();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);
        int width = size.x;
        // A display 1080 px wide gives a dialog 918 px wide, while the height wraps the content.
        window.setLayout((int) (width * 0.85), WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        super.onResume();
    }

    private void setupRecycler(View container) {
        numbersRecycler = container.findViewById(com.selterix.unified_new_arch.R.id.recycler_view_belnonor);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        numbersRecycler.setLayoutManager(layoutManager);

        // With no entries no adapter is attached and the list stays blank; once updateDidNumbers
        // has run there is one entry.
        if (didNumbers != null && didNumbers.size() != 0) {
            belnonorAdapter = new BelnonorNumberAdapter(getContext(), didNumbers, this, this);
            numbersRecycler.setAdapter(belnonorAdapter);
        }




    }

    /**
     * Packs both numbers into one model. The primary goes in the DID-number slot and the backup in
     * the caller-id slot, and the adapter shows these as the two tappable texts.
     */
    private void updateDidNumbers(String primaryString, String backupString) {
         selectedDidNumber = new BelnonorDIDNumberModel();
         selectedDidNumber.setDidNumber(primaryString);
         selectedDidNumber.setCallerId(backupString);
         didNumbers.clear();
         didNumbers.add(selectedDidNumber);
    }

    /**
     * In single mode it reads the virtual number from the task again; in list mode it uses the
     * primaryNumber captured when the dialog was created. The dialog is dismissed inside
     * initiateCall.
     */
    public void callPrimaryNumber(int position) {

        if (shipmentTask != null) {
            selectedNumber = shipmentTask.getBelnonorVirtualNumber();
            multipleMode = false;
            initiateCall(position, selectedNumber, multipleMode);
        }

        if (shipmentTaskList != null) {
            selectedNumber = primaryNumber;
            multipleMode = true;
            initiateCall(position, selectedNumber, multipleMode);
        }


    }

    /**
     * Mirrors callPrimaryNumber but uses the backup number, and it also dismisses the dialog
     * itself after the call.
     */
    public void callBackupNumber(int position) {

        if (shipmentTask != null) {
            selectedNumber = shipmentTask.getBelnonorBackupNumber();
            multipleMode = false;


            initiateCall(position, selectedNumber, multipleMode);

        }

        if (shipmentTaskList != null) {
            selectedNumber = backupNumber;
            multipleMode = true;

            initiateCall(position, selectedNumber, multipleMode);

        }

        dialog.dismiss();
    }

    /**
     * List mode indexes shipmentTaskList with the position field read from the arguments, not with
     * the row index passed in. Single mode takes the digit straight from the task instead of from
     * the reference field.
     */
    private void initiateCall(int position, String phoneNumber, boolean modeValue) {
        if (modeValue) {
            BelnonorCall.sendBelnonorDetails(getContext(), shipmentTaskList.get(this.position).getMobileNumber(),
                    shipmentTaskList.get(this.position).getVirtualPin(),
                    shipmentTaskList.get(this.position).getVirtualNumber(),
                    shipmentTaskList.get(this.position).isBelnonor(),
                    phoneNumber, reference, shipmentTaskList.get(this.position).getUniqueShipmentId());

        }else {
            BelnonorCall.sendBelnonorDetails(getContext(), shipmentTask.getMobileNumber(),
                    shipmentTask.getVirtualPin(),
                    shipmentTask.getVirtualNumber(),
                    shipmentTask.isBelnonor(),
                    phoneNumber, shipmentTask.getBelnonorDigit(),
                    shipmentTask.getUniqueShipmentId());

        }

        dialog.dismiss();

    }

    /**
     * The adapter calls this for a tap on the primary-number area of a row.
     */
    @Override
    public void onSelect(int position) {
        callPrimaryNumber(position);
    }

    /**
     * The adapter calls this for a tap on the backup-number area of a row.
     */
    @Override
    public void onEvent(int position) {
        callBackupNumber(position);
    }
}
