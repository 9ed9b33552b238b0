package app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;

import java.util.ArrayList;

import pda.models.ReloadInscanSummeryModel;

/**
 * In-scan reload summary rows: company, warehouse and the number of in-scanned shipments.
 */
public class ReloadInscanSummaryAdapter extends RecyclerView.Adapter<ReloadInscanSummaryAdapter.SummaryViewHolder> {

    public ArrayList<ReloadInscanSummeryModel> rows;

    public ReloadInscanSummaryAdapter(ArrayList<ReloadInscanSummeryModel> rows) {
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
        ReloadInscanSummeryModel row = rows.get(position);
        holder.companyText.setText(row.getCompanyName());
        holder.warehouseText.setText(row.getWareHouseName());
        holder.countText.setText(row.getTotalShipments());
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
