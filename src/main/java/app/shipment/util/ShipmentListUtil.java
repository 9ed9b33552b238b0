/*
 * Loads the shipment tasks of one multipart group from the TaskTable content provider and reduces
 * them to a summary. loadShipmentsByGroup queries by type and group id, and toShipmentList turns
 * the cursor into models and closes it. buildShipmentSummary collects the ids and totals the cash,
 * and joinLines formats a string list for display.
 */
package app.shipment.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;

import app.db.tables.TaskTable;
import app.model2.ShipmentSummary;

import java.util.ArrayList;

public class ShipmentListUtil {
    // Returns null when the cursor has no rows.
    public static ArrayList<ShipmentTaskModel> toShipmentList(Cursor cursor) {
        ArrayList<ShipmentTaskModel> l = new ArrayList<>();
        // A null cursor yields an empty list rather than null.
        if (cursor != null) {
            // This early return closes the cursor before returning null.
            if (cursor.getCount() <= 0) {
                cursor.close();
                return null;
            }

            // Reads each row into a model; fromCursor works on whichever row the cursor currently
            // points at.
            while (cursor.moveToNext()) {
                l.add(ShipmentTaskModel.fromCursor(cursor));
            }
            cursor.close();
        }
        return l;
    }

    public static String joinLines(ArrayList<String> strings) {
        String result = "";
        if (strings.size() > 0) {
            StringBuilder buffer = new StringBuilder();
            // Every item except the last is followed by ",\n", so ["A","B","C"] gives "A,\nB,\nC";
            // an empty list gives "".
            for (int i = 0; i < strings.size() - 1; i++) {
                buffer.append(strings.get(i)).append(",\n");
            }

            result = buffer.append(strings.get(strings.size() - 1)).toString();
        }
        return result;
    }

    public static ShipmentSummary buildShipmentSummary(Context context, String groupId) {
        ArrayList<ShipmentTaskModel> groupedShipments = loadShipmentsByGroup(context, groupId);
        ArrayList<String> awbNumbers = new ArrayList<>();
        ShipmentSummary shipmentSummary = new ShipmentSummary();

        // A null or empty group leaves the amount at 0.0 and the id list null.
        if (groupedShipments != null && groupedShipments.size() != 0) {
            double totalCashAmount = 0;
            for (int i = 0; i < groupedShipments.size(); i++) {
                awbNumbers.add(groupedShipments.get(i).getUniqueShipmentId());
                // Shipments flagged as a common MPS payment add their id but not their cash. For
                // cash values 100, 50 (flagged) and 25, the amount is 125 and three ids are
                // collected.
                if (!groupedShipments.get(i).isCommonMpsPayment()) {
                    totalCashAmount = totalCashAmount + groupedShipments.get(i).getCodCash();
                }
            }
            shipmentSummary.setAwbNumbers(awbNumbers);
            shipmentSummary.setAmount(totalCashAmount);
        }

        return shipmentSummary;
    }

    private static Cursor queryShipments(Context context, String selection, String[] selectionArgs) {
        ContentResolver contentResolver = context.getContentResolver();
        // A null projection returns all columns, and a null sort order leaves the row order to the
        // provider.
        return contentResolver.query(TaskTable.contentUri, null, selection, selectionArgs, null);
    }

    public static ArrayList<ShipmentTaskModel> loadShipmentsByGroup(Context context, String groupId) {
        // The type id is passed as the string "700" because selection arguments must be strings.
        String[] selectionArgs = new String[] {String.valueOf(700), groupId};
        Cursor cursor = queryShipments(context, "type_id = ? AND Multipart_group_id = ? ", selectionArgs);

        return ShipmentListUtil.toShipmentList(cursor);
    }
}
