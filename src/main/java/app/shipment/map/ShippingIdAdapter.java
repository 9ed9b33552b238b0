/*
 * Shows each string of a list it shares with InscanFragment as one row. The adapter holds the list
 * by reference and reads it on every bind and count, so ids the fragment adds appear after it
 * calls notifyDataSetChanged.
 */
package app.shipment.map;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;

import java.util.ArrayList;

public class ShippingIdAdapter extends RecyclerView.Adapter<ShippingIdAdapter.ShippingViewHolder> {

    public ArrayList<String> shippingIds;

    public ShippingIdAdapter(ArrayList<String> shipList, InscanFragment inscanFragment){
        this.shippingIds = shipList;
    }

    @Override
    public void onBindViewHolder(@NonNull ShippingViewHolder holder, int position) {
        // The position indexes straight into the shared list, so rows appear in the order the ids
        // were added.
        String item = shippingIds.get(position);
        holder.shippingIdView.setText(item);
    }

    @NonNull
    @Override
    public ShippingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_temp_shipping_id, parent, false);
        return new ShippingViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return shippingIds.size();
    }

    public class ShippingViewHolder extends RecyclerView.ViewHolder {

        public TextView shippingIdView;
        public ShippingViewHolder(@NonNull View itemView) {
            super(itemView);
            // The row's text view is looked up once per holder and reused each time the holder is
            // bound.
            this.shippingIdView = (TextView)itemView.findViewById(R.id.tvShippingId);
        }
    }
}
