/*
 * Binds a list of AWB models to RecyclerView rows inflated from awb_inbound_cell, each showing the
 * AWB value and the model's MPS count. The adapter keeps a reference to the caller's list, so any
 * change to that list must be followed by a notify call on the adapter.
 */
package app.cargo.awb.inbound;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.normerio.models.PelreNexAwbModel;

import java.util.ArrayList;

/**
 * Shows one row per PelreNexAwbModel with its AWB value and scanned MPS count; rows come from
 * awb_inbound_cell.
 */
public class AwbInboundAdapter extends RecyclerView.Adapter<AwbInboundAdapter.AwbViewHolder> {

    /**
     * getItemCount reads this list's size, so it must not be null.
     */
    public ArrayList<PelreNexAwbModel> models;

    public AwbInboundAdapter(ArrayList<PelreNexAwbModel> awbModels) {
        models = awbModels;
    }

    @Override
    public void onBindViewHolder(AwbViewHolder holder, int position) {
        // The position indexes straight into models, so the list must not shrink before the
        // adapter is notified.
        PelreNexAwbModel tripAwbModel = models.get(position);
        holder.awbCountView.setText(String.valueOf(tripAwbModel.getAwb()));
        // For example, an MPS count of 3 shows "Total MPS Scanned: 3".
        holder.totalMpsView.setText("Total MPS Scanned:" + " " +  tripAwbModel.getMpsCount());
    }

    @Override
    public AwbViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.awb_inbound_cell, parent, false);
        return new AwbViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public static class AwbViewHolder extends RecyclerView.ViewHolder {

        public TextView awbCountView;
        public TextView totalMpsView;

        public AwbViewHolder(View v) {
            super(v);

            // Views are looked up once per holder and reused on every bind.
            this.awbCountView = v.findViewById(R.id.txtAwbIn);
            this.totalMpsView = v.findViewById(R.id.txtTotal);
            v.findViewById(R.id.view_awb_in);
        }

    }

}
