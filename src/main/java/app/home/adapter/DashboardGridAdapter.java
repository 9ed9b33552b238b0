package app.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.lastmile.common.screens.LastmileShipmentListActivity;

import java.util.ArrayList;

import app.attendance.model.ShipmentCountModel;
import app.db.tables.TaskTable;

/**
 * The last-mile dashboard's tiles, one per task type: its name with its total, pending, done and
 * failed counts. A tap on a tile opens the shipment list.
 */
public class DashboardGridAdapter extends BaseAdapter {

    public final Context context;
    public final ArrayList<ShipmentCountModel> items;

    public DashboardGridAdapter(Context context, ArrayList<ShipmentCountModel> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ShipmentCountModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = View.inflate(context, R.layout.item_dashboard_grid, null);
        }
        ShipmentCountModel item = getItem(position);
        ((TextView) view.findViewById(R.id.tv_grid_label)).setText(item.getLabel());
        ((TextView) view.findViewById(R.id.tv_grid_total)).setText(String.valueOf(item.getTotalCount()));
        ((TextView) view.findViewById(R.id.tv_grid_pending)).setText(context.getString(R.string.pending) + ": " + item.getDeliveredCount());
        ((TextView) view.findViewById(R.id.tv_grid_delivered)).setText(context.getString(R.string.completed) + ": " + item.getFailedCount());
        ((TextView) view.findViewById(R.id.tv_grid_failed)).setText(context.getString(R.string.failed) + ": " + item.getReturnedCount());
        view.setOnClickListener(v -> LastmileShipmentListActivity.openShipmentList(3000, context,
                TaskTable.countPendingReturns(context)));
        return view;
    }
}
