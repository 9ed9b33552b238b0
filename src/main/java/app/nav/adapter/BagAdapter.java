/*
 * Shows a list of shipments as rows inflated from the bag layout, each row showing the shipment's
 * shipping id and a status icon. RecyclerView calls getItemCount for the row count,
 * onCreateViewHolder to inflate a row and cache its views, then onBindViewHolder to fill that row
 * for a position.
 */
package app.nav.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.taskList.model.ShipmentModel;

import java.util.ArrayList;

public class BagAdapter extends RecyclerView.Adapter<BagAdapter.BagViewHolder> {

    /**
     * Kept by reference, so changes the caller makes to this list appear only after the adapter is
     * notified; it must not be null because getItemCount reads its size.
     */
    public ArrayList<ShipmentModel> shipments;

    public BagAdapter(Context context,
                      ArrayList<ShipmentModel> shipments) {
        this.shipments = shipments;
    }

    @Override
    public BagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bag_list_ofd, parent, false);
        return new BagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BagViewHolder holder, int position) {
        ShipmentModel shipment = shipments.get(position);
        holder.bagIdView.setText(shipment.getShippingId());
        // Rows are recycled, so visibility is set on every bind instead of being taken from the
        // layout.
        holder.statusView.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return shipments.size();
    }

    public class BagViewHolder extends RecyclerView.ViewHolder {

        public TextView bagIdView;
        public ImageView statusView;


        /**
         * Looks up the two child views once per row so that binding does not search the view tree
         * again.
         */
        public BagViewHolder(final View itemView) {
            super(itemView);
            this.bagIdView = itemView.findViewById(R.id.tvBagID);
            this.statusView = itemView.findViewById(R.id.imgStatus);

        }

    }
}
