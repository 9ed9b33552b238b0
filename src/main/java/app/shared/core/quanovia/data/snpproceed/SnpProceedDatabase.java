package app.shared.core.quanovia.data.snpproceed;

import android.content.Context;

import com.selterix.unified_new_arch.fm_rto.taskList.model.FMTaskModel;
import com.selterix.unified_new_arch.fm_rto.taskList.model.ShipmentModel;

/**
 * Local storage used by the scan-proceed and RTO/DTO undo screens: a task is read and written back
 * by its pickup id, and a shipment taken out of the scan is deleted.
 */
public interface SnpProceedDatabase {

    /** The stored task of the pickup id; a blank model when there is none. */
    FMTaskModel getTask(Context context, String pickupId);

    /** Writes every field of the task back under its pickup id. */
    void updateTask(Context context, FMTaskModel task);

    /** Deletes the shipment's stored row. */
    void deleteShipment(Context context, ShipmentModel shipment);
}
