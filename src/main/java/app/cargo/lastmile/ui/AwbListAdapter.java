/*
 * Shows a RecyclerView list of last-mile AWB rows and sends a tapped row's data to the hosting
 * fragment. Each bound row shows the AWB number, the destination and a "Total MPS:" label filled
 * from the model's attempts count. The row background depends on the piece count, and the short
 * button is shown only for rows not yet delivered. Clicks go to the fragment passed to the
 * constructor, which is used as an OnTripUpdateListener.
 */
package app.cargo.lastmile.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoAwbLastMileModel;

import app.cargo.trip.ui.OnTripUpdateListener;

import java.util.ArrayList;

public class AwbListAdapter extends RecyclerView.Adapter<AwbListAdapter.AwbViewHolder> {

    public ArrayList<CargoAwbLastMileModel> items;
    public OnTripUpdateListener listener;

    /**
     * The list is kept by reference, not copied, so later changes to it show up in getItemCount
     * and binding. The fragment is cast right away, so a fragment that does not implement
     * OnTripUpdateListener throws ClassCastException here rather than on the first click.
     */
    public AwbListAdapter(ArrayList<CargoAwbLastMileModel> items, Context applicationContext, Fragment cargoViewHandoverFragment) {
        this.items = items;
        listener = (OnTripUpdateListener) cargoViewHandoverFragment;

    }

    @Override
    public void onBindViewHolder(final AwbViewHolder holder, final int position) {
        // getItemCount returns the list size, so RecyclerView does not bind any position while the
        // list is empty.
        if (items.size() != 0) {
            final CargoAwbLastMileModel model = items.get(position);

            holder.awbNameText.setText(model.getAwbNo());
            holder.clientNameText.setText(model.getDestination());
            holder.totalMpsText.setText("Total MPS:" + " " + String.valueOf(model.getAttempts()));

            // Only a piece count of exactly 1 gets the green background. Any other count, such as
            // 0 or 3, gets the arrow background.
            if (model.getPieces() == 1) {
                setGreenBackground(holder);
            } else {
                setArrowBackground(holder);
            }
            // Both branches set visibility because view holders are recycled. Without the VISIBLE
            // branch, a row reused after a delivered item would keep its button hidden.
            if (model.isDelivered()) {
                holder.shortButton.setVisibility(View.GONE);
            } else
                holder.shortButton.setVisibility(View.VISIBLE);
            // A new listener is attached on every bind. It captures this bind's position and model
            // and reads the AWB number back from the row's text view.
            holder.shortButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    listener.onTripUpdated(position, holder.awbNameText.getText().toString(), model.getDestination(), model.getAttempts(), model.getPieces());

                }
            });


        }
    }

    public final void setGreenBackground(AwbViewHolder holder) {
        holder.awbView.setBackgroundResource(R.drawable.green_bg);
    }

    public final void setArrowBackground(AwbViewHolder holder) {
        holder.awbView.setBackgroundResource(R.drawable.arrow_bg);
    }

    @Override
    public AwbListAdapter.AwbViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        itemView = layoutInflater
                .inflate(R.layout.awb_cell, parent, false);

        return new AwbListAdapter.AwbViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up each child view once when the row is created, so binding does not call findViewById
     * again.
     */
    public static class AwbViewHolder extends RecyclerView.ViewHolder {
        public TextView awbNameText;
        public TextView clientNameText;
        public TextView totalMpsText;
        public View awbView;
        public Button shortButton;


        public AwbViewHolder(View itemView) {
            super(itemView);
            awbNameText = itemView.findViewById(R.id.txt_awb_name);
            clientNameText = itemView.findViewById(R.id.txt_client_name);
            totalMpsText = itemView.findViewById(R.id.txt_total_mps);
            awbView = itemView.findViewById(R.id.View_AWB);
            shortButton = itemView.findViewById(R.id.btnShort);
        }
    }
}
