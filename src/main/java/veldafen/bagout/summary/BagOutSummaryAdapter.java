/*
 * Shows one RecyclerView row per BagoutModel, with shipment id, status, the three weights and the
 * origin and destination hubs. The adapter keeps the list reference it is given rather than a
 * copy, so callers change that list and then call refresh to redraw.
 */
package veldafen.bagout.summary;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.bagout.models.BagoutModel;

import java.util.ArrayList;
import java.util.List;

public class BagOutSummaryAdapter extends RecyclerView.Adapter<BagOutSummaryAdapter.SummaryViewHolder> {
    private List<BagoutModel> bagOutList;

    public BagOutSummaryAdapter(ArrayList<BagoutModel> bagOutList) {
        this.bagOutList = bagOutList;
    }

    @Override
    public void onBindViewHolder(SummaryViewHolder holder, int position) {
        BagoutModel currentObj = bagOutList.get(position);
        holder.shippingIdText.setText(currentObj.getShipmentId());
        holder.statusText.setText(currentObj.getShipmentStatus());
        // The weights are turned into text with String.valueOf, which also keeps an int from being
        // taken by setText as a string resource id.
        holder.volWeightText.setText(String.valueOf(currentObj.getVolWt()));
        holder.phyWeightText.setText(String.valueOf(currentObj.getPhyWt()));
        holder.chrgWeightText.setText(String.valueOf(currentObj.getChgWt()));
        holder.originHubText.setText(currentObj.getOriginHubName());
        holder.finalDestText.setText(currentObj.getDestinationHubName());
    }

    @Override
    public SummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rcy_pending_inscan_summary_bag_out, parent, false);
        return new SummaryViewHolder(view);
    }

    /** Redraws the rows after the list changed. */
    public void refresh() {
        // notifyDataSetChanged rebinds every visible row without item animations, whatever part of
        // the list changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return bagOutList.size();
    }

    /**
     * Looks up each row's text views once so binding only sets their text.
     */
    public class SummaryViewHolder extends RecyclerView.ViewHolder {
        private TextView shippingIdText, statusText, volWeightText, phyWeightText, chrgWeightText, originHubText, finalDestText;

        public SummaryViewHolder(View itemView) {
            super(itemView);
            shippingIdText = itemView.findViewById(R.id.txt_shipping_id);
            statusText = itemView.findViewById(R.id.txt_status);
            volWeightText = itemView.findViewById(R.id.txt_vol_weight);
            phyWeightText = itemView.findViewById(R.id.txt_phy_weight_);
            chrgWeightText = itemView.findViewById(R.id.txt_chrg_weight);
            originHubText = itemView.findViewById(R.id.txt_origin_hub);
            finalDestText = itemView.findViewById(R.id.txt_final_dest);
        }
    }
}
