/*
 * Renders scan-tally batches as rows showing id, status and formatted creation date, with an image
 * and three buttons. Clicks on the image or buttons go straight to a BatchActionListener as the
 * row's adapter position. The caller maps that position back to its own batch list. Whether a
 * batch's status equals "closed", ignoring case, decides if the scan-resume, mark-damage and close
 * actions are shown.
 */
package app.cargo.scantally.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.cargoscantally.models.LanvaRelTallyModel;
import com.selterix.unified_new_arch.veldafen.cargoscantally.screens.SearchBatchListFragment;

import app.cargo.scantally.listener.BatchActionListener;
import app.cargo.scantally.listener.formatter.ScanTallyFormatter;

import java.util.ArrayList;

public class BatchListAdapter extends RecyclerView.Adapter<BatchListAdapter.BatchViewHolder>{

    public ArrayList<LanvaRelTallyModel> batches;
    public BatchActionListener listener;


    /**
     * The fragment is stored as the listener, so SearchBatchListFragment must implement
     * BatchActionListener. Every holder sends its clicks to it.
     */
    public BatchListAdapter(Context mcontext, ArrayList<LanvaRelTallyModel> batches, SearchBatchListFragment listFragment) {
        this.batches = batches;
        this.listener= listFragment;
    }

    @Override
    public BatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.adapter_batch_list, parent, false);
        return new BatchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BatchViewHolder holder, int position) {
        LanvaRelTallyModel model = batches.get(position);
        holder.batchIdText.setText(model.getBatchId());
        holder.batchStatusText.setText(model.getBatchStatus());
        // The raw created date goes through ScanTallyFormatter before display, so the format is
        // set there and not here.
        holder.createdDateText.setText(ScanTallyFormatter.formatDate(model.getCreatedDate()));

        // Both branches set visibility because holders are recycled. Without the else, a row once
        // bound to a closed batch would keep its buttons hidden when reused for an open one. A
        // null status would throw here. "Closed" and "CLOSED" also count as closed.
        if (model.getBatchStatus().equalsIgnoreCase("closed")){
            holder.scanResumeImage.setVisibility(View.GONE);
            holder.markDamageButton.setVisibility(View.GONE);
            holder.closeBatchButton.setVisibility(View.GONE);
        }else {
            holder.scanResumeImage.setVisibility(View.VISIBLE);
            holder.markDamageButton.setVisibility(View.VISIBLE);
            holder.closeBatchButton.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getItemCount() {
        return batches.size();
    }


    /**
     * The holder is an inner class so its click handlers can reach the adapter's listener field.
     * Listeners are set once here rather than on each bind.
     */
    public class BatchViewHolder extends RecyclerView.ViewHolder {
        public TextView batchIdText, batchStatusText, createdDateText;
        public ImageView scanResumeImage;
        public Button batchSummaryButton, closeBatchButton, markDamageButton;

        public BatchViewHolder(View itemView) {
            super(itemView);
            batchIdText = itemView.findViewById(R.id.txt_batch_id);
            batchStatusText = itemView.findViewById(R.id.txt_batch_status);
            createdDateText = itemView.findViewById(R.id.txt_batch_created_date);
            scanResumeImage =itemView.findViewById(R.id.image_view_scan_resume);
            batchSummaryButton =itemView.findViewById(R.id.btn_batch_summary);
            closeBatchButton =itemView.findViewById(R.id.btn_close_batch);
            markDamageButton =itemView.findViewById(R.id.btn_mark_damage);

            // each action is reported with this holder's position
            scanResumeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition() gives the position sent with each action, so every action refers to the
                    // row this holder shows when tapped.
                    listener.onScanResume(getAdapterPosition());
                }
            });

            // The summary button is never hidden in onBindViewHolder, so closed batches still
            // offer a summary.
            batchSummaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition() can return RecyclerView.NO_POSITION (-1) during a
                    // pending layout change, and that value is passed on unchanged.
                    listener.onBatchSummary(getAdapterPosition());
                }
            });

            closeBatchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onCloseBatch(getAdapterPosition());
                }
            });
            markDamageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onMarkDamage(getAdapterPosition());
                }
            });
        }
    }


}
