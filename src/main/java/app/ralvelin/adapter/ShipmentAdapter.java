/*
 * Feeds a RecyclerView with shipments, showing each one's shipping ID in a row inflated from the
 * item_undo_scan layout. The adapter keeps the caller's list reference rather than copying it, so
 * later changes to that list appear once the adapter is notified.
 */
package app.ralvelin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.taskList.model.ShipmentModel;

import java.util.ArrayList;

public class ShipmentAdapter extends RecyclerView.Adapter<ShipmentAdapter.ShipmentViewHolder> {

    /**
     * Public and shared with the caller; its size is the item count.
     */
    public ArrayList<ShipmentModel> shipments;

    /**
     * The context parameter is not stored; inflation uses the parent's context instead.
     */
    public ShipmentAdapter(Context context, ArrayList<ShipmentModel> shipments) {
        this.shipments = shipments;
    }

    @Override
    public void onBindViewHolder(ShipmentViewHolder holder, int position) {
        ShipmentModel model = shipments.get(position);
        holder.shippingIdView.setText(model.getShippingId());
    }

    @Override
    public ShipmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes attachToRoot as false because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_undo_scan, parent, false);
        return new ShipmentViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return shipments.size();
    }

    public class ShipmentViewHolder extends RecyclerView.ViewHolder {

        public TextView shippingIdView;

        /**
         * Looks up the shipping ID view once per holder, so binding only has to set text.
         */
        public ShipmentViewHolder(View itemView) {
            super(itemView);
            shippingIdView = itemView.findViewById(R.id.tvShippingID);
        }
    }
}
