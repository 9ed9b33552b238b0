/*
 * Shows a list of DashboardLabels as rows of up to four caption and value TextView pairs, and
 * reports taps on a row to a ScanCallback. onCreateViewHolder inflates item_trip_bag, and
 * ViewHolder binds its eight views through ButterKnife. onBindViewHolder then fills or hides each
 * pair from one of four label getters on the item, each giving an object with first and second
 * texts. The list is kept by reference, not copied, so changes to it show only after the caller
 * notifies the adapter.
 */
package com.selterix.unified_new_arch.veldafen.common.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selterix.unified_new_arch.R;

import app.dashboard.hub.model.DashboardLabels;
import app.elvavia.callback.ScanCallback;

import java.util.ArrayList;

public class TripBagAdapter extends RecyclerView.Adapter<TripBagAdapter.ViewHolder> {
    private ArrayList<DashboardLabels> items;
    private ScanCallback listener;

    public TripBagAdapter(ArrayList<DashboardLabels> items, ScanCallback listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot false, RecyclerView attaches the row itself, while passing parent
        // still applies the layout params declared in the XML.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trip_bag, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A pair is shown only when the label object is non-null and its second text is non-empty;
        // first becomes the caption. For example, a title label whose second is empty hides both
        // views. The else branch must reset to GONE because a recycled holder keeps the visibility
        // from the row it last showed.
        if(items.get(position).getTitleLabel()!=null && !items.get(position).getTitleLabel().second.isEmpty()){
            holder.tvRvLabelFirst.setVisibility(View.VISIBLE);
            holder.tvRvLabelFirstLabel.setVisibility(View.VISIBLE);
            holder.tvRvLabelFirstLabel.setText(items.get(position).getTitleLabel().first);
            holder.tvRvLabelFirst.setText(items.get(position).getTitleLabel().second);
        }else {
            holder.tvRvLabelFirst.setVisibility(View.GONE);
            holder.tvRvLabelFirstLabel.setVisibility(View.GONE);
        }

        // Same rule for the unit label, which drives the second pair of views.
        if(items.get(position).getUnitLabel()!=null && !items.get(position).getUnitLabel().second.isEmpty()){
            holder.tvRvLabelSecond.setVisibility(View.VISIBLE);
            holder.tvRvLabelSecondLabel.setVisibility(View.VISIBLE);
            holder.tvRvLabelSecondLabel.setText(items.get(position).getUnitLabel().first);
            holder.tvRvLabelSecond.setText(items.get(position).getUnitLabel().second);
        }else {
            holder.tvRvLabelSecond.setVisibility(View.GONE);
            holder.tvRvLabelSecondLabel.setVisibility(View.GONE);
        }

        // The subtitle label drives the third pair.
        if(items.get(position).getSubtitleLabel()!=null && !items.get(position).getSubtitleLabel().second.isEmpty()){
            holder.tvRvLabelThree.setVisibility(View.VISIBLE);
            holder.tvRvLabelThreeLabel.setVisibility(View.VISIBLE);
            holder.tvRvLabelThreeLabel.setText(items.get(position).getSubtitleLabel().first);
            holder.tvRvLabelThree.setText(items.get(position).getSubtitleLabel().second);
        }else {
            holder.tvRvLabelThree.setVisibility(View.GONE);
            holder.tvRvLabelThreeLabel.setVisibility(View.GONE);
        }
        // The value label drives the fourth pair.
        if(items.get(position).getValueLabel()!=null && !items.get(position).getValueLabel().second.isEmpty()){
            holder.tvRvLabelFour.setVisibility(View.VISIBLE);
            holder.tvRvLabelFourLabel.setVisibility(View.VISIBLE);
            holder.tvRvLabelFourLabel.setText(items.get(position).getValueLabel().first);
            holder.tvRvLabelFour.setText(items.get(position).getValueLabel().second);
        }else {
            holder.tvRvLabelFour.setVisibility(View.GONE);
            holder.tvRvLabelFourLabel.setVisibility(View.GONE);
        }
        // Each bind sets a new listener, replacing the one left from the holder's previous row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was last bound, not a position
                // looked up at tap time.
                listener.onRemoveClicked(position);
            }
        });


    }

    @Override
    public int getItemCount() {
        // One row per list entry, so an empty list shows no rows.
        return items.size();
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_rv_label_first_label)
        TextView tvRvLabelFirstLabel;
        @BindView(R.id.tv_rv_label_first)
        TextView tvRvLabelFirst;
        @BindView(R.id.tv_rv_label_second_label)
        TextView tvRvLabelSecondLabel;
        @BindView(R.id.tv_rv_label_second)
        TextView tvRvLabelSecond;
        @BindView(R.id.tv_rv_label_three_label)
        TextView tvRvLabelThreeLabel;
        @BindView(R.id.tv_rv_label_three)
        TextView tvRvLabelThree;
        @BindView(R.id.tv_rv_label_four_label)
        TextView tvRvLabelFourLabel;
        @BindView(R.id.tv_rv_label_four)
        TextView tvRvLabelFour;

        public ViewHolder(@NonNull View view) {
            super(view);
            // Assigns the eight @BindView fields from view; each id must exist in item_trip_bag or
            // construction throws.
            ButterKnife.bind(this, view);
        }
    }
}
