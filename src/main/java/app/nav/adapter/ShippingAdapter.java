/*
 * Shows a list of shipments as rows inflated from the shipping id layout, each row showing the
 * shipment's shipping id and a status icon. RecyclerView calls getItemCount for the row count,
 * onCreateViewHolder to inflate a row and cache its views, then onBindViewHolder to fill a row for
 * a position.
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

public class ShippingAdapter extends RecyclerView.Adapter<ShippingAdapter.ShippingViewHolder> {

    /**
     * Kept by reference, so changes the caller makes to this list appear only after the adapter is
     * notified; it must not be null, because getItemCount reads its size.
     */
    public ArrayList<ShipmentModel> shipments ;

    public ShippingAdapter(Context context,
                           ArrayList<ShipmentModel> shipments) {
        this.shipments = shipments;
    }


    @Override
    public ShippingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shipping_id_ofd, parent, false);
        return new ShippingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ShippingViewHolder holder, int position) {
        ShipmentModel shipment = shipments.get(position);
        holder.shippingIdView.setText(shipment.getShippingId());
        // Rows are recycled, so visibility is set on every bind instead of being taken from the
        // layout.
        holder.statusView.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return shipments.size();
    }

    public class ShippingViewHolder extends RecyclerView.ViewHolder {

        public TextView shippingIdView;
        public ImageView statusView;


        /**
         * Looks up the text and image views once per row so that binding does not search the view
         * tree again.
         */
        public ShippingViewHolder(final View itemView) {
            super(itemView);
            this.shippingIdView = itemView.findViewById(R.id.tvShippingID);
            this.statusView = itemView.findViewById(R.id.imgStatus);

        }

    }
}
