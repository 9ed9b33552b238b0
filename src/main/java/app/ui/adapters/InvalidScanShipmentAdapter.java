package app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;

import java.util.ArrayList;

import pda.models.ShipmentModel;

/**
 * The shipments scanned for bag out on the PDA and the status each one got, one row each.
 */
public class InvalidScanShipmentAdapter extends RecyclerView.Adapter<InvalidScanShipmentAdapter.ShipmentHolder> {

    private final ArrayList<ShipmentModel> shipments;

    public InvalidScanShipmentAdapter(ArrayList<ShipmentModel> shipments) {
        this.shipments = shipments;
    }

    @Override
    public ShipmentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShipmentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bag_out_shipment, parent, false));
    }

    @Override
    public void onBindViewHolder(ShipmentHolder holder, int position) {
        holder.shippingIdText.setText(shipments.get(position).getShipmentId());
        holder.statusText.setText(shipments.get(position).getStatus());
    }

    @Override
    public int getItemCount() {
        return shipments.size();
    }

    public static class ShipmentHolder extends RecyclerView.ViewHolder {
        public final TextView shippingIdText, statusText;

        public ShipmentHolder(View itemView) {
            super(itemView);
            shippingIdText = itemView.findViewById(R.id.tv_bag_out_shipping_id);
            statusText = itemView.findViewById(R.id.tv_bag_out_status);
        }
    }
}
