/*
 * Shows shipment tasks in a RecyclerView and lets the user reorder, swipe away, open or reassign
 * them. onBindViewHolder picks the id label from the task type and a status badge from the synced,
 * errored and status fields. The swipe callbacks edit the tasks list in place and renumber
 * priorities after a move. Each view holder reads the task at its current adapter position when
 * tapped, then either opens DetailActivity or asks the user to start a trip. Its reassign button
 * sends an AllocateConfirmRequest for that task. The list reference comes from the constructor, so
 * the caller sees every change.
 */
package app.shipment.list;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;
import com.selterix.unified_new_arch.lastmile.common.screens.DetailActivity;
import com.selterix.unified_new_arch.lastmile.common.screens.LastmileShipmentListActivity;

import app.helpers.NetworkUtils;
import app.helpers.UserPrefs;
import app.lastmile.request.AllocateConfirmRequest;
import app.network.ApiRequest;
import app.swipe.DragStateListener;
import app.swipe.SwipeMoveListener;

import java.util.ArrayList;
import java.util.Collections;

public class ShipmentTaskAdapter extends RecyclerView.Adapter<ShipmentTaskAdapter.ShipmentViewHolder> implements SwipeMoveListener {

    public static final String tag = "a";

    /**
     * Stored by reference; removals, swaps and priority changes here alter the caller's list.
     * getItemCount treats null as empty, but the other methods index into it directly.
     */
    public ArrayList<ShipmentTaskModel> tasks;
    public Context context;

    public ShipmentTaskAdapter(ArrayList<ShipmentTaskModel> tasks, Context context) {
        this.tasks = tasks;
        this.context = context;
    }

    @Override
    public ShipmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_shipment_id_list, null);
        return new ShipmentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ShipmentViewHolder holder, int position) {
        ShipmentTaskModel taskModel = tasks.get(position);

        // Type ids 1100 and 900 label the id as a DRS id; every other type gets the shipment id
        // label.
        if(taskModel.getTypeId() == 1100 || taskModel.getTypeId() == 900){
            holder.getShippingIdText().setText(context.getString(R.string.label_DRS_ID));
        }else{
            holder.getShippingIdText().setText(context.getString(R.string.label_shipment_id));
        }

        holder.getPickupIdText().setText(tasks.get(position).getUniqueShipmentId());
        holder.getCustomerNameText().setText(tasks.get(position).getCustomerName());
        holder.getCustomerAddressText().setText(tasks.get(position).getCustomerAddress());
        holder.getCustomerAddressText().setText(tasks.get(position).getCustomerAddress());
        holder.getCustomerAddressText().setText(tasks.get(position).getCustomerAddress());

        // Badge order: a synced task shows a check icon, plus the reassign button only when
        // isReassign is true. An errored task shows the error icon. Otherwise a text badge shows
        // the type text on a background chosen by status: red for statusNone,
        // circular_backgroundgreen for statusPending, circular_background_green for the rest. Each
        // branch sets the visibility of all three views because recycled holders keep the state of
        // their previous task.
        if (tasks.get(position).isSynced()) {
            holder.getStatusImage().setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_check_circle_teal_700_24dp));
            holder.getStatusImage().setVisibility(View.VISIBLE);
            holder.getStatusText().setVisibility(View.GONE);
            if (tasks.get(position).isReassign())
                holder.getReassignButton().setVisibility(View.VISIBLE);
            else holder.getReassignButton().setVisibility(View.GONE);
        } else if (tasks.get(position).isErrored()) {
            holder.getStatusImage().setImageDrawable(ContextCompat.getDrawable(context, R.drawable.error_img));
            holder.getStatusImage().setVisibility(View.VISIBLE);
            holder.getStatusText().setVisibility(View.GONE);
            holder.getReassignButton().setVisibility(View.GONE);
        } else {
            if (tasks.get(position).getStatus() == ShipmentTaskModel.statusNone) {
                holder.getStatusText().setBackground(ContextCompat.getDrawable(context, R.drawable.circular_backgroundred));
                holder.getStatusText().setVisibility(View.VISIBLE);
                holder.getStatusImage().setVisibility(View.GONE);
                holder.getReassignButton().setVisibility(View.GONE);
                holder.getStatusText().setText(taskModel.getTypeText());
            } else if (tasks.get(position).getStatus() == ShipmentTaskModel.statusPending) {
                holder.getStatusText().setBackground(ContextCompat.getDrawable(context, R.drawable.circular_backgroundgreen));
                holder.getStatusText().setVisibility(View.VISIBLE);
                holder.getStatusImage().setVisibility(View.GONE);
                holder.getReassignButton().setVisibility(View.GONE);
                holder.getStatusText().setText(taskModel.getTypeText());
            } else {
                holder.getStatusText().setBackground(ContextCompat.getDrawable(context, R.drawable.circular_background_green));
                holder.getStatusText().setVisibility(View.VISIBLE);
                holder.getStatusImage().setVisibility(View.GONE);
                holder.getReassignButton().setVisibility(View.GONE);
                holder.getStatusText().setText(taskModel.getTypeText());
            }

        }

        Log.i(tag, "onBindViewHolder: " + taskModel);

    }

    @Override
    public int getItemCount() {
        return tasks == null ? 0 : tasks.size();
    }

    /**
     * Sets each task's priority to its index, so a list of three gets 0, 1, 2; null or empty lists
     * are left alone. The parameter shadows the field, so whatever list is passed is the one
     * renumbered.
     */
    public final void updatePositions(ArrayList<ShipmentTaskModel> tasks) {
        if (tasks != null && !tasks.isEmpty()) {
            for (int i = 0; i < tasks.size(); i++) {
                tasks.get(i).setPriority(i);
            }
        }
    }

    @Override
    public void onSwiped(int position) {
        // Removing and then notifying at the same index keeps the view in step with the list.
        // Priorities are not renumbered here, so later tasks keep their old values until the next
        // move.
        tasks.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public boolean onMove(int oldPosition, int newPosition) {
        // Swaps the two entries, then renumbers all priorities. Dragging the task at 0 onto 1
        // makes the two trade places, with priorities 0 and 1 following their new positions.
        // Returning true accepts the move.
        Collections.swap(tasks, oldPosition, newPosition);
        notifyItemMoved(oldPosition, newPosition);
        updatePositions(tasks);

        Log.i(tag, "onItemMove: " + tasks);
        return true;
    }

    public class ShipmentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, DragStateListener {

        public TextView pickupIdText;
        public TextView shippingIdText;
        public TextView customerNameText;
        public TextView customerAddressText;
        public TextView statusText;
        public ImageView statusImage;
        public Button reassignButton;

        public ShipmentViewHolder(View itemView) {
            super(itemView);

            pickupIdText = itemView.findViewById(R.id.txt_pickup_id);
            shippingIdText = itemView.findViewById(R.id.tvShippingId);
            customerNameText = itemView.findViewById(R.id.txt_customer_name);
            customerAddressText = itemView.findViewById(R.id.txt_customer_address);
            statusText = itemView.findViewById(R.id.view_status);
            statusImage = itemView.findViewById(R.id.img_status);
            reassignButton = itemView.findViewById(R.id.button_reassign);

            // The whole row opens the task through onClick below, while the reassign button has
            // its own listener.
            itemView.setOnClickListener(ShipmentViewHolder.this);

            reassignButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Offline taps do nothing and show no message. The request gets a null
                    // handler, and any exception from execute is only printed.
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        ApiRequest request = new AllocateConfirmRequest(true, context, null);
                        try {
                            // The position is read at click time, so the task sent matches the
                            // row's current place after moves.
                            request.execute(tasks.get(getAdapterPosition()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        public TextView getShippingIdText() {
            return shippingIdText;
        }

        public TextView getPickupIdText() {
            return pickupIdText;
        }

        public TextView getCustomerNameText() {
            return customerNameText;
        }

        public TextView getCustomerAddressText() {
            return customerAddressText;
        }

        public ImageView getStatusImage() {
            return statusImage;
        }

        public TextView getStatusText() {
            return statusText;
        }

        public Button getReassignButton() {
            return reassignButton;
        }

        /**
         * Drag feedback: the row turns transparent when picked up and light gray when released.
         */
        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // A tapped row that is being removed or not yet laid out has NO_POSITION and is
            // ignored.
            if (position == RecyclerView.NO_POSITION)
                return;

            // The trip-start alert replaces the detail screen only when the user is not active and
            // shouldPromptTripStart returns true for this task's status.
            if (!UserPrefs.isActiveUser(context) && LastmileShipmentListActivity.shouldPromptTripStart(context, tasks.get(getAdapterPosition()).getStatus())) {
                LastmileShipmentListActivity.showStartTripAlert(context.getResources().getString(R.string.alert_starttrip_msg_lastmile), context);
            } else {
                Intent intent = new Intent(context, DetailActivity.class);
                // The task is cast to Parcelable and passed under the extra key "SHIPMENT_TASK".
                intent.putExtra("SHIPMENT_TASK", (Parcelable) tasks.get(getAdapterPosition()));
                context.startActivity(intent);
            }
        }
    }
}
