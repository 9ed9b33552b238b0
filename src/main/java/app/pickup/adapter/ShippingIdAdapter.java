package app.pickup.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;

import java.util.ArrayList;

/**
 * Shows a list of shipment ids. The list is shared with the screen, which notifies the adapter
 * after each change.
 */
public class ShippingIdAdapter extends RecyclerView.Adapter<ShippingIdAdapter.ShippingViewHolder> {

    public ArrayList<String> shippingIds;

    public ShippingIdAdapter(ArrayList<String> shippingIds) {
        this.shippingIds = shippingIds;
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
        holder.removeView.setVisibility(View.GONE);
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
        }
    }
}
