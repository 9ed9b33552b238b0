/*
 * Shows a list of strings in a RecyclerView, one row per entry. Each row is inflated from the MPS
 * shipment list layout, and its text goes into that layout's text view. The adapter holds the list
 * it was given rather than a copy, so later changes to that list appear only after the caller
 * notifies the adapter.
 */
package app.handover.payment.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;

import java.util.List;

public class MpsShipmentAdapter extends RecyclerView.Adapter<MpsShipmentAdapter.ViewHolder> {

    public List<String> labels;

    public MpsShipmentAdapter(List<String> labels) {
        this.labels = labels;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

        viewHolder.mpsText.setText(labels.get(i));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
        // params while leaving attachment to the RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.adapter_mps_shipmentlist,
                viewGroup,
                false
        );
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list would throw here and in onBindViewHolder.
        return labels.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mpsText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mpsText = itemView.findViewById(R.id.tv_mpsList);
        }
    }
}
