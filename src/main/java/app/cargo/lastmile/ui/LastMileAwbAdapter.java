/*
 * Shows a RecyclerView list that displays only the AWB number of each CargoAwbLastMileModel. Every
 * row is given the arrow background.
 */
package app.cargo.lastmile.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoAwbLastMileModel;

import java.util.ArrayList;

public class LastMileAwbAdapter extends RecyclerView.Adapter<LastMileAwbAdapter.LastMileViewHolder> {

    public ArrayList<CargoAwbLastMileModel> items;

    /**
     * The list is kept by reference, so callers that change it must notify the adapter themselves.
     * The Context argument is not stored.
     */
    public LastMileAwbAdapter(ArrayList<CargoAwbLastMileModel> items, Context applicationContext) {
        this.items = items;

    }

    @Override
    public void onBindViewHolder(final LastMileViewHolder holder, final int position) {
        CargoAwbLastMileModel model = items.get(position);
        holder.awbNumberText.setText(model.getAwbNo());

        // The background is set again on every bind, so a recycled row always ends up with the
        // arrow drawable.
        setArrowBackground(holder);

    }

    public final void setArrowBackground(LastMileViewHolder holder) {
        holder.mpsView.setBackgroundResource(R.drawable.arrow_bg);
    }

    @Override
    public LastMileAwbAdapter.LastMileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        itemView = layoutInflater
                .inflate(R.layout.adapter_ftc, parent, false);

        return new LastMileAwbAdapter.LastMileViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the AWB number text view and the view whose background is set during binding.
     */
    public static class LastMileViewHolder extends RecyclerView.ViewHolder {
        public TextView awbNumberText;
        public View mpsView;

        public LastMileViewHolder(View itemView) {
            super(itemView);
            awbNumberText = itemView.findViewById(R.id.txt_awb_number);
            mpsView = itemView.findViewById(R.id.view_mps);

        }
    }
}
