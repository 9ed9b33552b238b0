package app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;

import java.util.ArrayList;

import pda.models.ReloaadPendingSumryModel;

/**
 * Pending reload summary rows: company, warehouse and the number of pending shipments.
 */
public class PendingSummaryAdapter extends RecyclerView.Adapter<PendingSummaryAdapter.SummaryViewHolder> {

    public ArrayList<ReloaadPendingSumryModel> rows;

    public PendingSummaryAdapter(ArrayList<ReloaadPendingSumryModel> rows) {
        this.rows = rows;
    }

    @NonNull
    @Override
    public SummaryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reload_summary, parent, false);
        return new SummaryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SummaryViewHolder holder, int position) {
        ReloaadPendingSumryModel row = rows.get(position);
        holder.companyText.setText(row.getCompanyName());
        holder.warehouseText.setText(row.getWarehouseName());
        holder.countText.setText(row.getTotalShipment());
    }

    @Override
    public int getItemCount() {
        return rows == null ? 0 : rows.size();
    }

    public class SummaryViewHolder extends RecyclerView.ViewHolder {
        public TextView companyText, warehouseText, countText;

        public SummaryViewHolder(@NonNull View itemView) {
            super(itemView);
            companyText = itemView.findViewById(R.id.txt_summary_company);
            warehouseText = itemView.findViewById(R.id.txt_summary_warehouse);
            countText = itemView.findViewById(R.id.txt_summary_count);
        }
    }
}
