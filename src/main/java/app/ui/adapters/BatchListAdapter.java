package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;

import java.util.ArrayList;

import pda.models.BatchModel;

/**
 * Scan tally batches of a date, each with a check box; the batch actions run on the one checked
 * batch, which the screen reads back through getSelectedBatchId and getSelectedBatchStatus.
 */
public class BatchListAdapter extends RecyclerView.Adapter<BatchListAdapter.BatchViewHolder> {

    public Context context;
    public ArrayList<BatchModel> batches = new ArrayList<>();

    public BatchListAdapter(Context context) {
        this.context = context;
    }

    public void setBatches(ArrayList<BatchModel> batches) {
        this.batches = batches == null ? new ArrayList<BatchModel>() : batches;
        notifyDataSetChanged();
    }

    public void clearBatches() {
        batches.clear();
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        int count = 0;
        for (BatchModel batch : batches) {
            if (batch.isSelected()) {
                count++;
            }
        }
        return count;
    }

    public boolean isMultipleSelected() {
        return getSelectedCount() > 1;
    }

    /** The first checked batch, or null. */
    public BatchModel getSelectedBatch() {
        for (BatchModel batch : batches) {
            if (batch.isSelected()) {
                return batch;
            }
        }
        return null;
    }

    public String getSelectedBatchId() {
        BatchModel batch = getSelectedBatch();
        return batch == null ? null : batch.getBatchId();
    }

    public String getSelectedBatchStatus() {
        BatchModel batch = getSelectedBatch();
        return batch == null ? "" : batch.getBatchStatus();
    }

    @NonNull
    @Override
    public BatchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scan_tally_batch, parent, false);
        return new BatchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BatchViewHolder holder, int position) {
        BatchModel batch = batches.get(position);
        holder.selectBox.setOnCheckedChangeListener(null);
        holder.selectBox.setChecked(batch.isSelected());
        holder.batchIdText.setText(batch.getBatchId());
        holder.statusText.setText(batch.getBatchStatus());
        holder.totalText.setText(batch.getTotalScan() + " / " + batch.getTotalShipment());
        holder.selectBox.setOnCheckedChangeListener((buttonView, isChecked) -> batch.setSelected(isChecked));
    }

    @Override
    public int getItemCount() {
        return batches.size();
    }

    public class BatchViewHolder extends RecyclerView.ViewHolder {
        public CheckBox selectBox;
        public TextView batchIdText, statusText, totalText;

        public BatchViewHolder(@NonNull View itemView) {
            super(itemView);
            selectBox = itemView.findViewById(R.id.chk_batch_select);
            batchIdText = itemView.findViewById(R.id.txt_batch_id);
            statusText = itemView.findViewById(R.id.txt_batch_status);
            totalText = itemView.findViewById(R.id.txt_batch_total);
        }
    }
}
