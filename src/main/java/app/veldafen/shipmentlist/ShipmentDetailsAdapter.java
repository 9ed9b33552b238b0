package app.veldafen.shipmentlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;

import java.util.ArrayList;

import pda.models.NewCymerix.ShipmentsModel;

/**
 * The details of a searched shipment, one row per piece: MPS id, connection, destination, parent
 * hub, route mode, group, service type and lot.
 */
public class ShipmentDetailsAdapter extends RecyclerView.Adapter<ShipmentDetailsAdapter.DetailHolder> {

    private final Context context;
    private final ArrayList<ShipmentsModel> shipments;

    public ShipmentDetailsAdapter(Context context, ArrayList<ShipmentsModel> shipments) {
        this.context = context;
        this.shipments = shipments;
    }

    @Override
    public DetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DetailHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shipment_details, parent, false));
    }

    @Override
    public void onBindViewHolder(DetailHolder holder, int position) {
        ShipmentsModel shipment = shipments.get(position);
        holder.mpsText.setText(shipment.getMpsId());
        holder.connectionText.setText(shipment.getConnectionName());
        holder.destinationText.setText(shipment.getDestinationName());
        holder.parentHubText.setText(shipment.getParentHubName());
        holder.routeModeText.setText(shipment.getRouteMode());
        holder.groupText.setText(shipment.getGroupName());
        holder.serviceTypeText.setText(shipment.getServiceType());
        holder.lotText.setText(shipment.getShipmentLotNo());
    }

    @Override
    public int getItemCount() {
        return shipments.size();
    }

    public static class DetailHolder extends RecyclerView.ViewHolder {
        public final TextView mpsText, connectionText, destinationText, parentHubText, routeModeText, groupText,
                serviceTypeText, lotText;

        public DetailHolder(View itemView) {
            super(itemView);
            mpsText = itemView.findViewById(R.id.tv_detail_mps_id);
            connectionText = itemView.findViewById(R.id.tv_detail_connection);
            destinationText = itemView.findViewById(R.id.tv_detail_destination);
            parentHubText = itemView.findViewById(R.id.tv_detail_parent_hub);
            routeModeText = itemView.findViewById(R.id.tv_detail_route_mode);
            groupText = itemView.findViewById(R.id.tv_detail_group);
            serviceTypeText = itemView.findViewById(R.id.tv_detail_service_type);
            lotText = itemView.findViewById(R.id.tv_detail_lot);
        }
    }
}
