package app.shared.core.quanovia.data.snpproceed;

import android.content.Context;

import com.selterix.unified_new_arch.fm_rto.taskList.model.FMTaskModel;
import com.selterix.unified_new_arch.fm_rto.taskList.model.ShipmentModel;

import java.util.ArrayList;
import java.util.Collections;

import app.vendor.shipment.db.SqliteTaskStore;
import app.vendor.shipment.db.TaskStore;

/**
 * {@link SnpProceedDatabase} on the first-mile task tables of {@link SqliteTaskStore}.
 */
public class SnpProceedDatabaseImpl implements SnpProceedDatabase {
    private final TaskStore taskStore = new SqliteTaskStore();

    @Override
    public FMTaskModel getTask(Context context, String pickupId) {
        return taskStore.getTask(context, pickupId);
    }

    @Override
    public void updateTask(Context context, FMTaskModel task) {
        taskStore.saveTask(context, task);
    }

    @Override
    public void deleteShipment(Context context, ShipmentModel shipment) {
        taskStore.deleteShipments(context, new ArrayList<>(Collections.singletonList(shipment)));
    }
}
