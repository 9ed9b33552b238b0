package app.shipment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;

import java.util.ArrayList;

import pda.models.CreateDRSModel.PendingShipListCreateDRSModel;

/**
 * Pending shipments of the hub for a delivery run sheet: shipment id, PO, ship date, attempts and
 * the last attempt's status.
 */
public class PendingShipAdapter extends RecyclerView.Adapter<PendingShipAdapter.ShipmentViewHolder> {

    public ArrayList<PendingShipListCreateDRSModel> shipments;

    public PendingShipAdapter(ArrayList<PendingShipListCreateDRSModel> shipments) {
        this.shipments = shipments;
    }

    @NonNull
    @Override
    public ShipmentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pending_ship_drs, parent, false);
        return new ShipmentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShipmentViewHolder holder, int position) {
        PendingShipListCreateDRSModel shipment = shipments.get(position);
        holder.shippingIdText.setText(shipment.getShippingId());
        holder.poText.setText(shipment.getPoid());
        holder.dateText.setText(shipment.getShipDate());
        holder.attemptsText.setText(shipment.getSrdelAttempts());
        holder.statusText.setText(shipment.getSrLastAttemptStatus());
    }

    @Override
    public int getItemCount() {
        return shipments == null ? 0 : shipments.size();
    }

    public class ShipmentViewHolder extends RecyclerView.ViewHolder {
        public TextView shippingIdText, poText, dateText, attemptsText, statusText;

        public ShipmentViewHolder(@NonNull View itemView) {
            super(itemView);
            shippingIdText = itemView.findViewById(R.id.txt_drs_shipping_id);
            poText = itemView.findViewById(R.id.txt_drs_po);
            dateText = itemView.findViewById(R.id.txt_drs_ship_date);
            attemptsText = itemView.findViewById(R.id.txt_drs_attempts);
            statusText = itemView.findViewById(R.id.txt_drs_last_status);
        }
    }
}
