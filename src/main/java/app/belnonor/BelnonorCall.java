/*
 * Decides, for a shipment task picked for calling, whether to show a details dialog or place a
 * call at once, and then dials. openTaskOrCall reads the feature flag once and sends a single task
 * through openSingleTask and a list entry through openTaskFromList. Each of these asks
 * shouldShowDetails, then either hands the task to the dialog through openDetails or calls
 * handleBelnonorCall. handleBelnonorCall and sendBelnonorDetails first write a log line and an
 * analytics event built by buildBelnonorInfo. Direct calls need the CALL_PHONE permission and do
 * nothing without it.
 */
package app.belnonor;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;

import app.delivery.details.BelnonorCallingDialog;
import app.helpers.AppFlags;
import app.helpers.AppUtils;
import app.helpers.DialogHelper;
import app.helpers.LogFileHelper;
import app.helpers.NetworkUtils;

import java.util.ArrayList;
import java.util.Collections;

public class BelnonorCall {

    /**
     * The two null checks are independent, so passing both a task and a list handles both; callers
     * pass null for the one they do not use.
     */
    public static void openTaskOrCall(
            Context context,
            ShipmentTaskModel shipmentTask,
            ArrayList<ShipmentTaskModel> shipmentTaskList,
            BelnonorCallingDialog dialog,
            FragmentManager fm,
            boolean resetTabLayout,
            int currentFragmentPosition
    ) {
        // Read once here and passed down, so both paths see the same flag value.
        boolean isBelnonorEnabled = AppUtils.isBelnonorEnabled(context);
        if (shipmentTask != null) {
            openSingleTask(
                    context,
                    shipmentTask,
                    dialog,
                    fm,
                    resetTabLayout,
                    isBelnonorEnabled
            );
        }
        if (shipmentTaskList != null) {
            openTaskFromList(
                    context,
                    shipmentTaskList,
                    dialog,
                    fm,
                    resetTabLayout,
                    currentFragmentPosition,
                    isBelnonorEnabled
            );
        }
    }

    /**
     * Details are shown only when the feature is enabled, the task is not already flagged
     * isBelnonor, a digit exists and at least one backup number is non-empty.
     */
    public static boolean shouldShowDetails(
            boolean isBelnonor,
            String belnonorDigit,
            boolean isBelnonorEnabled,
            String belnonorBackupNumber,
            String task_belnonorBackupNumber
    ) {
        if (!isBelnonorEnabled) return false;
        if (isBelnonor) return false;
        if (TextUtils.isEmpty(belnonorDigit)) return false;
        return !TextUtils.isEmpty(belnonorBackupNumber)
                || !TextUtils.isEmpty(task_belnonorBackupNumber);
    }

    /**
     * resetTabLayout chooses the payload: false stores only the single task under "shipmentTask",
     * true stores the list under "shipmentTaskList" and the index under "position". The dialog
     * must therefore read the keys that match the flag it was opened with.
     */
    public static void openDetails(
            Context context,
            ShipmentTaskModel shipmentTask,
            ArrayList<ShipmentTaskModel> shipmentTaskList,
            BelnonorCallingDialog dialog,
            FragmentManager fm,
            int currentFragmentPosition,
            boolean resetTabLayout
    ) {
        Bundle belnonorDialogArguments = new Bundle();
        if (!resetTabLayout) {
            belnonorDialogArguments.putParcelable("shipmentTask", shipmentTask);
        } else {
            belnonorDialogArguments.putParcelableArrayList("shipmentTaskList", shipmentTaskList);
            belnonorDialogArguments.putInt("position", currentFragmentPosition);
        }
        dialog.setArguments(belnonorDialogArguments);
        dialog.show(fm, "");
    }

    /**
     * Logs and tracks the call details, then dials. With a non-empty pin it dials virtualNumber
     * and pin joined by a comma, e.g. "0801" and "55" give "0801,55". Otherwise it passes
     * mobileNumber to callPhone, where it may hold several comma-separated numbers.
     */
    public static void handleBelnonorCall(
            Context context,
            String mobileNumber,
            String pin,
            String virtualNumber,
            boolean isBelnonor,
            String belnonorVirtualNumber,
            String belnonorDigit,
            String uniqueShipmentId
    ) {

        String info = buildBelnonorInfo(uniqueShipmentId,
                mobileNumber,
                pin,
                virtualNumber,
                isBelnonor,
                belnonorVirtualNumber,
                belnonorDigit);
        LogFileHelper.writeLog(context.getString(R.string.ga_category_belnonor), info, "", context);
        // The event label is the same info string with the current date-time appended directly,
        // with no separator between them.
        AppUtils.trackEvent(context.getString(R.string.ga_category_belnonor),
                uniqueShipmentId,
                info + AppUtils.getCurrentDateTimeString(),
                context);

        if (!TextUtils.isEmpty(pin)) {
            NetworkUtils.dialCode(virtualNumber + "," + pin, context);
        } else {
            BelnonorCall.callPhone(context, mobileNumber);
        }

    }

    /**
     * Produces one pipe-separated line, e.g. "shippingId:S1|Mob Nums:98|...|belnonorVirtualPIN:4";
     * null values appear as "null".
     */
    public static String buildBelnonorInfo(String uniqueShipmentId,
                                         String mobileNumber,
                                         String virtualPINNumber,
                                         String virtualNumber,
                                         boolean isBelnonor,
                                         String belnonorVirtualNumber,
                                         String belnonorDigit) {
        // The callers' pin argument is written under the virtualPINNum label, and belnonorDigit
        // under belnonorVirtualPIN.
        String info = "shippingId:" + uniqueShipmentId + "|";
        info = info + "Mob Nums:" + mobileNumber + "|";
        info = info + "virtualPINNum:" + virtualPINNumber + "|";
        info = info + "virtualNo:" + virtualNumber + "|";
        info = info + "isBelnonor:" + Boolean.toString(isBelnonor) + "|";
        info = info + "belnonorVirtualNum:" + belnonorVirtualNumber + "|";
        info = info + "belnonorVirtualPIN:" + belnonorDigit;
        return info;
    }

    /**
     * shipmentTask must be non-null here; openTaskOrCall checks this before calling.
     */
    public static void openSingleTask(
            Context context,
            ShipmentTaskModel shipmentTask,
            BelnonorCallingDialog dialog,
            FragmentManager fm,
            boolean resetTabLayout,
            boolean isBelnonorEnabled
    ) {

        if (shouldShowDetails(shipmentTask.isBelnonor(),
                shipmentTask.getBelnonorDigit(),
                isBelnonorEnabled,
                shipmentTask.getBelnonorBackupNumber(),
                shipmentTask.getBelnonorBackupNumber())) {

            // Position 0 indexes the one-element list when resetTabLayout asks for the list and
            // position.
            openDetails(context,
                    shipmentTask,
                    new ArrayList<>(Collections.singletonList(shipmentTask)),
                    dialog,
                    fm,
                    0,
                    resetTabLayout
            );
        } else {

            handleBelnonorCall(context,
                    shipmentTask.getMobileNumber(),
                    shipmentTask.getVirtualPin(),
                    shipmentTask.getVirtualNumber(),
                    shipmentTask.isBelnonor(),
                    shipmentTask.getBelnonorVirtualNumber(),
                    shipmentTask.getBelnonorDigit(),
                    shipmentTask.getUniqueShipmentId()
            );

        }


    }

    /**
     * currentFragmentPosition must be a valid index into shipmentTaskList, or get throws
     * IndexOutOfBoundsException. The whole list, not just the selected task, goes to openDetails
     * together with that index.
     */
    public static void openTaskFromList(Context context,
                                        ArrayList<ShipmentTaskModel> shipmentTaskList,
                                        BelnonorCallingDialog dialog,
                                        FragmentManager fm,
                                        boolean resetTabLayout,
                                        int currentFragmentPosition,
                                        boolean isBelnonorEnabled) {
        if (shouldShowDetails(shipmentTaskList.get(currentFragmentPosition).isBelnonor(),
                shipmentTaskList.get(currentFragmentPosition).getBelnonorDigit(),
                isBelnonorEnabled,
                shipmentTaskList.get(currentFragmentPosition).getBelnonorBackupNumber(),
                shipmentTaskList.get(currentFragmentPosition).getBelnonorBackupNumber())) {
            openDetails(context,
                    shipmentTaskList.get(currentFragmentPosition),
                    shipmentTaskList,
                    dialog,
                    fm,
                    currentFragmentPosition,
                    resetTabLayout
            );
        } else {
            handleBelnonorCall(context,
                    shipmentTaskList.get(currentFragmentPosition).getMobileNumber(),
                    shipmentTaskList.get(currentFragmentPosition).getVirtualPin(),
                    shipmentTaskList.get(currentFragmentPosition).getVirtualNumber(),
                    shipmentTaskList.get(currentFragmentPosition).isBelnonor(),
                    shipmentTaskList.get(currentFragmentPosition).getBelnonorVirtualNumber(),
                    shipmentTaskList.get(currentFragmentPosition).getBelnonorDigit(),
                    shipmentTaskList.get(currentFragmentPosition).getUniqueShipmentId()
            );
        }
    }

    /**
     * Opens the dialer with the number filled in rather than placing the call, so it works without
     * CALL_PHONE. For example, number "555" and pin "7" build "tel:555%2c7%23". The log category
     * ends with "manual " to tell these entries apart from the other call logs.
     */
    public static void dialManually(
            CharSequence number,
            String pinNumb,
            Context context
    ) {
        LogFileHelper.writeLog(context.getString(R.string.ga_category_belnonor) + "manual ", number + " " + pinNumb, "", context);
        // "%2c" is an encoded ',' (pause) and "%23" an encoded '#'
        String ussd = "tel:" + number + "%2c" + pinNumb + "%23";
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(ussd));
        context.startActivity(intent);
    }

    /**
     * Empty or null input shows an error dialog and returns. Otherwise the string is split on
     * commas: several numbers open a chooser and the tapped row is called, while a single number
     * is called at once. Java's split drops trailing empty parts, so "111," counts as one number.
     */
    public static void callPhone(Context context, String mobileNumbers) {

        if (TextUtils.isEmpty(mobileNumbers)) {
            DialogHelper.showResourceDialog(
                    context,
                    R.string.error,
                    R.string.err_msg_no_phone_num,
                    R.string.ok,
                    -1,
                    null
            );
            return;
        }
        final String[] numbers = mobileNumbers.split(",");
        if (numbers.length > 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(Html.fromHtml("<font color='#0099cc'>Call</font>"));

            // numbers is final so the listener can index it with which, the position of the tapped
            // row.
            builder.setItems(numbers, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + numbers[which]));
                    try {
                        // ACTION_CALL without CALL_PHONE granted would throw a SecurityException,
                        // so the tap is dropped instead.
                        if (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                    }
                }
            });
            builder.show();
        } else {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + numbers[0]));
            try {
                // Same permission guard as the chooser path; a missing handler for the call intent
                // is caught and nothing happens.
                if (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                context.startActivity(intent);
            } catch (ActivityNotFoundException ex) {
            }
        }
    }

    /**
     * Like handleBelnonorCall it logs and tracks first, but it always dials the belnonor virtual
     * number, a comma, the digit and '#', e.g. "900" and "4" give "900,4#". It never falls back to
     * a direct call.
     */
    public static void sendBelnonorDetails(
            Context context,
            String mobileNumber,
            String pin,
            String virtualNumber,
            boolean isBelnonor,
            String belnonorVirtualNumber,
            String belnonorDigit,
            String uniqueShipmentId
    ) {
        String info = buildBelnonorInfo(uniqueShipmentId,
                mobileNumber,
                pin,
                virtualNumber,
                isBelnonor,
                belnonorVirtualNumber,
                belnonorDigit);
        LogFileHelper.writeLog(context.getString(R.string.ga_category_belnonor), info, "", context);
        AppUtils.trackEvent(context.getString(R.string.ga_category_belnonor),
                uniqueShipmentId,
                info + AppUtils.getCurrentDateTimeString(),
                context);

        if (AppFlags.isEnabled)
            NetworkUtils.dialCode(belnonorVirtualNumber + "," + belnonorDigit + "#", context);
        else
            NetworkUtils.dialCode(belnonorVirtualNumber + "," + belnonorDigit + "#", context);
    }

}
