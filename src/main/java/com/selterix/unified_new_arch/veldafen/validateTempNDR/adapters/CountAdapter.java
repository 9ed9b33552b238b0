package com.selterix.unified_new_arch.veldafen.validateTempNDR.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.validateTempNDR.models.TmpShipmentCount;

import java.util.ArrayList;

/**
 * Shows one row per shipment type with pending and closed counts. The list is the caller's own
 * object, not a copy, so changes to it need a notify call to show up.
 */
public class CountAdapter extends RecyclerView.Adapter<CountAdapter.ViewHolder> {

    // Items shown in the list and the click callback
    public ArrayList<TmpShipmentCount> shipments;
    public CountClickListener listener;

    public CountAdapter(Context context, ArrayList<TmpShipmentCount> shipments, CountClickListener listener) {
        this.shipments = shipments;
        this.listener = listener;
    }

    @Override
    public CountAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_count_tmp_ndr_items, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CountAdapter.ViewHolder holder, int position) {

        // isDataAvailable() picks the count layout or the not-found message. Both branches set
        // every visibility they touch, so a recycled holder does not keep the other row's state.
        if (shipments.get(position).isDataAvailable()) {
            holder.tvShipmentType.setText(shipments.get(position).getShipmentType());
            // The percentage is a decimal string: the part before the first dot goes to the seek bar, so
            // "42.75" gives progress 42 and the text "42.75%". A value that is not a number before
            // the dot makes parseInt throw.
            String progress[] = shipments.get(position).getPercentage().split("\\.");
            holder.seekbar.setProgress(Integer.parseInt(progress[0]));
            holder.tvPercentage.setText(shipments.get(position).getPercentage() + "%");
            // The pending and closed counts go through toString(), so a null count throws here.
            holder.tvPendingCount.setText(shipments.get(position).getPendingCount().toString());
            holder.tvClosedCount.setText(shipments.get(position).getCloseCount().toString());
            // Consume touches so the seek bar is display-only
            holder.seekbar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            holder.seekbar.setVisibility(View.VISIBLE);
            holder.tvPercentage.setVisibility(View.VISIBLE);
            holder.llCountTop.setVisibility(View.VISIBLE);
            holder.tvDataNotFound.setVisibility(View.GONE);

            // The position captured at bind time is passed back with the status "pending", or
            // "success" for the closed count.
            holder.llPending.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCountClick(position, "pending");
                }
            });

            holder.llClosed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCountClick(position, "success");
                }
            });

        } else {
            holder.tvShipmentType.setText(shipments.get(position).getShipmentType());
            holder.tvDataNotFound.setVisibility(View.VISIBLE);
            holder.llCountTop.setVisibility(View.GONE);
            holder.seekbar.setVisibility(View.GONE);
            holder.tvPercentage.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return shipments.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        // Define view by binding using butterKnife
        @BindView(R.id.tv_shipment_type)
        public TextView tvShipmentType;
        @BindView(R.id.seekbar)
        public AppCompatSeekBar seekbar;
        @BindView(R.id.tv_percentage)
        public TextView tvPercentage;
        @BindView(R.id.tv_data_not_found)
        public TextView tvDataNotFound;
        @BindView(R.id.ll_count_top)
        public LinearLayout llCountTop;
        @BindView(R.id.ll_pending)
        public LinearLayout llPending;
        @BindView(R.id.tv_pending_label)
        public TextView tvPendingLabel;
        @BindView(R.id.tv_pending_count)
        public TextView tvPendingCount;
        @BindView(R.id.ll_closed)
        public LinearLayout llClosed;
        @BindView(R.id.tv_closed_label)
        public TextView tvClosedLabel;
        @BindView(R.id.tv_closed_count)
        public TextView tvClosedCount;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    // Callback for clicks on the pending and closed counts
    public interface CountClickListener {
        void onCountClick(int position, String orderStatus);
    }

}
