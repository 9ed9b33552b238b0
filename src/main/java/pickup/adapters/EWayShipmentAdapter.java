package pickup.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.firstmile.elvavio.models.VendorShipmentModel;

import java.util.ArrayList;

/**
 * Shipments of a vendor pickup with their e-way bill numbers.
 */
public class EWayShipmentAdapter extends RecyclerView.Adapter<EWayShipmentAdapter.EWayViewHolder> {
    public final Context context;
    public ArrayList<VendorShipmentModel> models = new ArrayList<>();

    public EWayShipmentAdapter(Context context) {
        this.context = context;
    }

    public void setModels(ArrayList<VendorShipmentModel> models) {
        this.models = models == null ? new ArrayList<>() : models;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public EWayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_e_way_shipment, parent, false);
        return new EWayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EWayViewHolder holder, int position) {
        VendorShipmentModel model = models.get(position);
        holder.shipmentIdView.setText(model.getShipmentId());
        holder.eWayBillView.setText(model.getEWayBillNo());
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public static class EWayViewHolder extends RecyclerView.ViewHolder {
        public final TextView shipmentIdView;
        public final TextView eWayBillView;

        public EWayViewHolder(@NonNull View itemView) {
            super(itemView);
            shipmentIdView = itemView.findViewById(R.id.tvShipmentId);
            eWayBillView = itemView.findViewById(R.id.tvEWayBillNo);
        }
    }
}
