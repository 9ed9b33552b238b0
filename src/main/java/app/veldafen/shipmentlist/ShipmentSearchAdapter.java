package app.veldafen.shipmentlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.shippmentsearch.models.ShipmentSearchModel;

import java.util.ArrayList;

/**
 * The shipments of an RTO route search, one row each: shipping id, return name and address,
 * destination hub and status.
 */
public class ShipmentSearchAdapter extends RecyclerView.Adapter<ShipmentSearchAdapter.ShipmentHolder> {

    private final Context context;
    private final ArrayList<ShipmentSearchModel> shipments;

    public ShipmentSearchAdapter(Context context, ArrayList<ShipmentSearchModel> shipments) {
        this.context = context;
        this.shipments = shipments;
    }

    @Override
    public ShipmentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShipmentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shipment_route, parent, false));
    }

    @Override
    public void onBindViewHolder(ShipmentHolder holder, int position) {
        ShipmentSearchModel shipment = shipments.get(position);
        holder.shippingIdText.setText(shipment.getShippingId());
        holder.nameText.setText(shipment.getRtoName());
        holder.addressText.setText(shipment.getRtoAddress());
        holder.destinationText.setText(shipment.getDestinationHub());
        holder.statusText.setText(shipment.getShipmentStatus());
    }

    @Override
    public int getItemCount() {
        return shipments.size();
    }

    public static class ShipmentHolder extends RecyclerView.ViewHolder {
        public final TextView shippingIdText, nameText, addressText, destinationText, statusText;

        public ShipmentHolder(View itemView) {
            super(itemView);
            shippingIdText = itemView.findViewById(R.id.tv_route_shipping_id);
            nameText = itemView.findViewById(R.id.tv_route_name);
            addressText = itemView.findViewById(R.id.tv_route_address);
            destinationText = itemView.findViewById(R.id.tv_route_destination);
            statusText = itemView.findViewById(R.id.tv_route_status);
        }
    }
}
