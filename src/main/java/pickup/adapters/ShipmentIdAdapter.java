package pickup.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.firstmile.elvavio.models.VendorShipmentModel;

import java.util.ArrayList;

/**
 * Shipment ids of a legacy vendor pickup, each with a mark when it has been scanned.
 */
public class ShipmentIdAdapter extends RecyclerView.Adapter<ShipmentIdAdapter.ShipmentIdViewHolder> {
    public final Context context;
    public ArrayList<VendorShipmentModel> models;

    public ShipmentIdAdapter(Context context, ArrayList<VendorShipmentModel> models) {
        this.context = context;
        this.models = models == null ? new ArrayList<>() : models;
    }

    /** The list reference is kept, so the caller refreshes with notifyDataSetChanged. */
    public void setModels(ArrayList<VendorShipmentModel> models) {
        this.models = models == null ? new ArrayList<>() : models;
    }

    @NonNull
    @Override
    public ShipmentIdViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vp_shipment_id, parent, false);
        return new ShipmentIdViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShipmentIdViewHolder holder, int position) {
        VendorShipmentModel model = models.get(position);
        holder.shipmentIdView.setText(model.getShipmentId());
        holder.statusView.setVisibility(model.isScanned() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public static class ShipmentIdViewHolder extends RecyclerView.ViewHolder {
        public final TextView shipmentIdView;
        public final ImageView statusView;

        public ShipmentIdViewHolder(@NonNull View itemView) {
            super(itemView);
            shipmentIdView = itemView.findViewById(R.id.tvShipmentId);
            statusView = itemView.findViewById(R.id.imgScanStatus);
        }
    }
}
