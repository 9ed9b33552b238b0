package app.melvero.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;

import java.util.ArrayList;

import pda.models.stockist.StockistModel;

/**
 * Rows of a stockist's assigned or pending shipment list: shipment id, order type, supplier and
 * the net payment.
 */
public class MelveroAdapter extends RecyclerView.Adapter<MelveroAdapter.MelveroViewHolder> {

    public Context context;
    public ArrayList<StockistModel> shipments;

    public MelveroAdapter(Context context, ArrayList<StockistModel> shipments) {
        this.context = context;
        this.shipments = shipments;
    }

    @NonNull
    @Override
    public MelveroViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_melvero_shipment, parent, false);
        return new MelveroViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MelveroViewHolder holder, int position) {
        StockistModel shipment = shipments.get(position);
        holder.shippingIdText.setText(shipment.getShippingId());
        holder.orderTypeText.setText(shipment.getOrderType());
        holder.supplierNameText.setText(shipment.getSupplierName());
        holder.supplierAddressText.setText(shipment.getSupplierAddress() + " - " + shipment.getSupplierPinCode());
        holder.pickupHubText.setText(shipment.getPickupInitiativeHubName());
        holder.netPaymentText.setText(shipment.getNetPayment());
    }

    @Override
    public int getItemCount() {
        return shipments == null ? 0 : shipments.size();
    }

    public class MelveroViewHolder extends RecyclerView.ViewHolder {
        public TextView shippingIdText, orderTypeText, supplierNameText, supplierAddressText, pickupHubText, netPaymentText;

        public MelveroViewHolder(@NonNull View itemView) {
            super(itemView);
            shippingIdText = itemView.findViewById(R.id.txt_melvero_shipping_id);
            orderTypeText = itemView.findViewById(R.id.txt_melvero_order_type);
            supplierNameText = itemView.findViewById(R.id.txt_melvero_supplier_name);
            supplierAddressText = itemView.findViewById(R.id.txt_melvero_supplier_address);
            pickupHubText = itemView.findViewById(R.id.txt_melvero_pickup_hub);
            netPaymentText = itemView.findViewById(R.id.txt_melvero_net_payment);
        }
    }
}
