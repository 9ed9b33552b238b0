/*
 * Binds a list of ShipmentTaskModel pickups to RecyclerView rows, each showing the shipment id,
 * customer and client details, in-scan versus pickup counts, and a sync or status marker. The
 * backing list starts empty or is the caller's own list, and loadFromCursor replaces its contents
 * with one model per cursor row before refreshing the whole list. Tapping a row opens
 * PickupDetailsActivity with that task as a Parcelable extra, unless
 * PickupListActivityOld.shouldShowStartTripAlert says otherwise, in which case the start-trip
 * alert is shown instead. The adapter's Context is used for inflating rows, reading colours and
 * drawables, and launching activities.
 */
package app.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.extras.view.activities.PickupListActivityOld;
import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;
import com.selterix.unified_new_arch.firstmile.elvavio.screens.PickupDetailsActivity;

import java.util.ArrayList;

public class PickupListAdapter extends RecyclerView.Adapter<PickupListAdapter.PickupViewHolder> {
    private final Context context;
    /**
     * Starts as an empty list so the adapter still works when the constructor receives null. A
     * non-null list passed in is used directly, not copied, so changes the caller makes show up
     * after the next refresh.
     */
    private ArrayList<ShipmentTaskModel> tasks = new ArrayList<>();

    public PickupListAdapter(ArrayList<ShipmentTaskModel> tasks, Context context) {
        if (tasks != null) {
            this.tasks = tasks;
        }
        this.context = context;
    }

    /**
     * Adds the task without notifying the RecyclerView, so callers must follow up with a notify
     * call, as loadFromCursor does.
     */
    public final void addTask(ShipmentTaskModel task) {
        if (tasks != null) {
            tasks.add(task);
        }
    }

    /**
     * Empties the list without notifying the RecyclerView. loadFromCursor pairs it with
     * notifyDataSetChanged.
     */
    public final void clearTasks() {
        if (tasks != null) {
            tasks.clear();
        }
    }

    @Override
    public void onBindViewHolder(PickupViewHolder holder, int position) {
        ShipmentTaskModel st = tasks.get(position);
        holder.pickupIdText.setText(tasks.get(position).getUniqueShipmentId());
        holder.customerNameText.setText(tasks.get(position).getCustomerName());
        holder.customerAddressText.setText(tasks.get(position).getCustomerAddress());
        holder.customerAddressText.setText(tasks.get(position).getCustomerAddress());
        holder.customerAddressText.setText(tasks.get(position).getCustomerAddress());
        holder.clientNameText.setText("Client Name: " + tasks.get(position).getClientName());
        holder.inScanCountText.setText(String.valueOf(st.getInScanCount()));
        holder.pickupCountText.setText(String.valueOf(st.getPickupCount()));
        // Both counts turn green once in-scan reaches the pickup count and red otherwise. For
        // example, 3 in-scan of 5 pickups is red, while 5 of 5 or 6 of 5 is green.
        if(st.getInScanCount()>=st.getPickupCount()){
            holder.pickupCountText.setTextColor(context.getResources().getColor(R.color.md_green_900));
            holder.inScanCountText.setTextColor(context.getResources().getColor(R.color.md_green_900));
        }else {
            holder.pickupCountText.setTextColor(context.getResources().getColor(R.color.md_red_600));
            holder.inScanCountText.setTextColor(context.getResources().getColor(R.color.md_red_600));
        }

        // The first matching case wins: synced shows the check icon, failed shows the error icon,
        // and otherwise a circle background is chosen by status (pending red, success green, any
        // other status a separate green drawable). Each branch shows one of the icon or circle
        // views and hides the other, which a recycled row needs because it keeps the previous
        // row's visibility.
        if (tasks.get(position).isSynced()) {
            holder.statusIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_check_circle_teal_700_24dp));
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.statusView.setVisibility(View.GONE);
        } else if (tasks.get(position).isFailed()) {
            holder.statusIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.error_img));
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.statusView.setVisibility(View.GONE);
        } else if (tasks.get(position).getStatus() == ShipmentTaskModel.STATUS_PENDING) {
            holder.statusView.setBackground(ContextCompat.getDrawable(context, R.drawable.circular_backgroundred));
            holder.statusView.setVisibility(View.VISIBLE);
            holder.statusIcon.setVisibility(View.GONE);
        } else if (tasks.get(position).getStatus() == ShipmentTaskModel.STATUS_SUCCESS) {
            holder.statusView.setBackground(ContextCompat.getDrawable(context, R.drawable.circular_backgroundgreen));
            holder.statusView.setVisibility(View.VISIBLE);
            holder.statusIcon.setVisibility(View.GONE);
        } else {
            holder.statusView.setBackground(ContextCompat.getDrawable(context, R.drawable.circular_background_green));
            holder.statusView.setVisibility(View.VISIBLE);
            holder.statusIcon.setVisibility(View.GONE);
        }
        Log.i("ToastExpander", "onBindViewHolder: " +st);
    }

    @Override
    public PickupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PickupViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pickup_list, null));
    }

    @Override
    public int getItemCount() {
        return tasks == null ? 0 : tasks.size();
    }

    /**
     * moveToNext advances from the cursor's current position, so a cursor still before its first
     * row yields every row. A null cursor leaves the list as it was but still triggers a full
     * refresh. The cursor is not closed here.
     */
    public void loadFromCursor(Cursor cursor) {
        if (cursor != null) {
            clearTasks();
            while (cursor.moveToNext()) {
                addTask(ShipmentTaskModel.fromCursor(cursor));
            }
        }
        notifyDataSetChanged();
    }

    public class PickupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView pickupIdText;
        private TextView customerNameText;
        private TextView customerAddressText;
        private TextView clientNameText;
        private TextView inScanCountText;
        private TextView pickupCountText;
        private ImageView statusIcon;
        private View statusView;

        public PickupViewHolder(View itemView) {
            super(itemView);
            pickupIdText = itemView.findViewById(R.id.txt_pickup_id);
            customerNameText = itemView.findViewById(R.id.txt_customer_name);
            customerAddressText = itemView.findViewById(R.id.txt_customer_address);
            statusView = itemView.findViewById(R.id.view_status);
            statusIcon = itemView.findViewById(R.id.img_status);
            pickupCountText=itemView.findViewById(R.id.tvPickUpCount);
            inScanCountText=itemView.findViewById(R.id.tvInScanCount);
            clientNameText=itemView.findViewById(R.id.txt_client_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A click can arrive while the holder has no adapter position, and indexing tasks with
            // NO_POSITION (-1) would throw.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // The clicked task's status decides whether the start-trip alert blocks opening the
            // details screen.
            if (!PickupListActivityOld.shouldShowStartTripAlert(context, tasks.get(getAdapterPosition()).getStatus())) {
                Intent intent = new Intent(context, PickupDetailsActivity.class);
                // The cast requires the ShipmentTaskModel instance to be Parcelable; otherwise a
                // ClassCastException is thrown when the row is tapped.
                intent.putExtra("SHIPMENT_TASK", (Parcelable) tasks.get(getAdapterPosition()));
                context.startActivity(intent);
            } else {
                PickupListActivityOld.showStartTripAlert(context.getResources().getString(R.string.alert_starttrip_msg), context);
            }
        }
    }
}
