/*
 * Renders each ShortageMpsePelreNexModel as a shortage_mps_cell, with remarks in the AWB text view
 * and mpseCode in the MP text view. Rows whose quantity is above zero hide the mark-short button;
 * the rest show it and get the arrow background. A button click hands the row's position and both
 * displayed texts to the OnMpsScanListener that the constructor takes from the fragment. Binding
 * reaches the holder's views only through its static getters.
 */
package app.shortage.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.normerio.pelreNex.depsPelreNex.shortage.ShortageMpsePelreNexModel;

import app.cargo.trip.ui.OnMpsScanListener;

import java.util.ArrayList;

public class ShortageMpsAdapter extends RecyclerView.Adapter<ShortageMpsAdapter.ShortageViewHolder> {

    public ArrayList<ShortageMpsePelreNexModel> items;
    public OnMpsScanListener listener;

    public ShortageMpsAdapter(ArrayList<ShortageMpsePelreNexModel> items, Fragment fragment) {
        this.items = items;
        // Throws ClassCastException here if the fragment does not implement OnMpsScanListener.
        listener = (OnMpsScanListener) fragment;
    }

    public static OnMpsScanListener getListener(ShortageMpsAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public void onBindViewHolder(final ShortageViewHolder holder, final int position) {
        ShortageViewHolder.getAwbNoText(holder).setText(items.get(position).remarks);
        ShortageViewHolder.getMpNoText(holder).setText(items.get(position).mpseCode);
        // Quantity above zero counts as already marked; ShortageFragment's handler code 1 sets
        // quantity 1, so that row's button disappears.
        if (items.get(position).getQuantity() > 0) {
            ShortageViewHolder.getMarkButton(holder).setVisibility(View.GONE);
        } else {
            ShortageViewHolder.getMarkButton(holder).setVisibility(View.VISIBLE);
            setArrowBackground(holder);
        }
        ShortageViewHolder.getMarkButton(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the texts read from the views, not the model: the AWB view's text goes as
                // mpNo and the MP view's text as awb, with the position captured at this bind.
                getListener(ShortageMpsAdapter.this).onMpsScanned(position, ShortageViewHolder.getAwbNoText(holder).getText().toString(), ShortageViewHolder.getMpNoText(holder).getText().toString());
            }
        });
    }

    @Override
    public ShortageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the cell itself.
        return new ShortageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.shortage_mps_cell, parent, false));

    }

    /**
     * Gives the row's mps view the arrow background; onBindViewHolder calls this only for rows
     * whose mark button is shown.
     */
    public final void setArrowBackground(ShortageViewHolder holder) {
        ShortageViewHolder.getMpsView(holder).setBackgroundResource(R.drawable.arrow_bg);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ShortageViewHolder extends RecyclerView.ViewHolder {

        public TextView awbNoText;
        public TextView mpNoText;
        public View mpsView;
        public Button markButton;

        public ShortageViewHolder(View itemView) {
            super(itemView);
            awbNoText = (TextView) itemView.findViewById(R.id.txtAwbNoShortage);
            mpNoText = (TextView) itemView.findViewById(R.id.txtMpNoShortage);
            mpsView = (View) itemView.findViewById(R.id.view_mps_shortage);
            markButton = (Button) itemView.findViewById(R.id.btn_mps_mark_short);

        }
        public static TextView getAwbNoText(ShortageViewHolder holder) {
            return holder.awbNoText;
        }
        public static TextView getMpNoText(ShortageViewHolder holder) {
            return holder.mpNoText;
        }
        public static Button getMarkButton(ShortageViewHolder holder) {
            return holder.markButton;
        }
        public static View getMpsView(ShortageViewHolder holder) {
            return holder.mpsView;
        }

    }
}
