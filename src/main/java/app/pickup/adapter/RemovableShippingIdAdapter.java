package app.pickup.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;

import app.pickup.ItemRemoveListener;

import java.util.ArrayList;

/**
 * Shows a list of shipment ids, each with a remove button that reports the row to the listener;
 * the listener removes the shipment and notifies the adapter.
 */
public class RemovableShippingIdAdapter extends RecyclerView.Adapter<RemovableShippingIdAdapter.ShippingViewHolder> {

    public ArrayList<String> shippingIds;
    public ItemRemoveListener listener;

    public RemovableShippingIdAdapter(ArrayList<String> shippingIds, ItemRemoveListener listener) {
        this.shippingIds = shippingIds;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ShippingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_allocation_shipping_id, parent, false);
        return new ShippingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShippingViewHolder holder, int position) {
        holder.shippingIdView.setText(shippingIds.get(position));
        holder.removeView.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return shippingIds.size();
    }

    public class ShippingViewHolder extends RecyclerView.ViewHolder {
        public TextView shippingIdView;
        public View removeView;

        public ShippingViewHolder(@NonNull View itemView) {
            super(itemView);
            shippingIdView = itemView.findViewById(R.id.tvShippingId);
            removeView = itemView.findViewById(R.id.img_remove_shipping_id);
            removeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION && listener != null) {
                        listener.onItemRemoved(position);
                    }
                }
            });
        }
    }
}
