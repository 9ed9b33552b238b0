/*
 * Binds a list of AWB models into rows of the awb_inbound_cell layout, each showing the AWB value
 * and its scanned MPS count. The adapter keeps the caller's list by reference. onCreateViewHolder
 * inflates a row, and the holder looks up its two text views once. onBindViewHolder then fills
 * them from the model at each position.
 */
package app.cargo.trip.awb;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.normerio.models.PelreNexAwbModel;

import java.util.ArrayList;

public class AwbInboundAdapter extends RecyclerView.Adapter<AwbInboundAdapter.AwbViewHolder> {

    /**
     * Holds the constructor's list itself, not a copy, so the rows change only after the caller
     * edits this list and calls a RecyclerView notify method.
     */
    public ArrayList<PelreNexAwbModel> items;

    public AwbInboundAdapter(ArrayList<PelreNexAwbModel> delilories) {
        this.items = delilories;
    }

    @Override
    public void onBindViewHolder(AwbViewHolder awbViewHolder, int i) {
        PelreNexAwbModel deliverie = items.get(i);
        awbViewHolder.awbNumberText.setText(String.valueOf(deliverie.getAwb()));
        // The char ' ' is appended as a space, so a count of 3 shows "Total MPS Scanned: 3".
        awbViewHolder.totalMpsText.setText("Total MPS Scanned:" + ' ' + deliverie.getMpsCount());
    }

    @Override
    public AwbViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View itemView = inflater.inflate(R.layout.awb_inbound_cell, viewGroup, false);
        return new AwbViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // A null list given to the constructor makes this throw.
        return items.size();
    }

    public class AwbViewHolder extends RecyclerView.ViewHolder {
        public TextView awbNumberText;
        public TextView totalMpsText;

        public AwbViewHolder(View view) {
            super(view);
            awbNumberText = (TextView) view.findViewById(R.id.txtAwbIn);
            totalMpsText = (TextView) view.findViewById(R.id.txtTotal);
            View v_line = (View) view.findViewById(R.id.view_awb_in);
        }
    }

}
