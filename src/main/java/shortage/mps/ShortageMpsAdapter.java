/*
 * Binds shortage MPS models to rows of shortage_mps_cell and forwards a row's mark-short tap to
 * the fragment that created the adapter. Rows with a positive quantity hide the button; the others
 * show it with the arrow_bg strip. A tap passes the row position and the two texts shown in the
 * row to onMpsScanned.
 */
package shortage.mps;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.normerio.startTrip.depsStartTrip.shortage.ShortageMpsModel;

import app.cargo.trip.ui.OnMpsScanListener;

import java.util.ArrayList;

public class ShortageMpsAdapter extends RecyclerView.Adapter<ShortageMpsAdapter.ShortageViewHolder> {

    public ArrayList<ShortageMpsModel> mpsList;
    public OnMpsScanListener listener;

    public static class ShortageViewHolder extends RecyclerView.ViewHolder {

        public TextView awbNoView;
        public TextView mpNoView;
        public View shortageView;
        public Button markButton;


        public ShortageViewHolder(View itemView) {
            super(itemView);
            awbNoView = itemView.findViewById(R.id.txtAwbNoShortage);
            mpNoView = itemView.findViewById(R.id.txtMpNoShortage);
            shortageView = itemView.findViewById(R.id.view_mps_shortage);
            markButton = itemView.findViewById(R.id.btn_mps_mark_short);
        }
    }

    public ShortageMpsAdapter(ArrayList<ShortageMpsModel> mpsList, Fragment fragment) {
        this.mpsList = mpsList;
        // The fragment must implement OnMpsScanListener; otherwise this cast throws a
        // ClassCastException when the adapter is built.
        listener = (OnMpsScanListener) fragment;

    }

    @NonNull
    @Override
    public ShortageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflate = LayoutInflater.from(parent.getContext());
        View view = layoutInflate.inflate(R.layout.shortage_mps_cell, parent, false);

        return new ShortageViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull ShortageViewHolder holder, int position) {

        // The first view shows mpsName and the second shows mpsCode. The click handler reads these
        // texts back, so they become the awbNo and mpNo passed to the listener.
        holder.awbNoView.setText(mpsList.get(position).mpsName);
        holder.mpNoView.setText(mpsList.get(position).mpsCode);
        // A quantity of 0 or less counts as still pending; for example, a quantity of 1 hides the
        // button.
        if (mpsList.get(position).getQuantity() > 0) {
            holder.markButton.setVisibility(View.GONE);
        } else {
            holder.markButton.setVisibility(View.VISIBLE);
            setPendingBackground(holder);
        }

        // Each bind sets a new listener, replacing the one left from the holder's earlier row.
        holder.markButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMpsScanned(position, holder.awbNoView.getText().toString(), holder.mpNoView.getText().toString());
            }
        });

    }

    public final void setPendingBackground(ShortageViewHolder holder) {
        holder.shortageView.setBackgroundResource(R.drawable.arrow_bg);
    }

    @Override
    public int getItemCount() {
        return mpsList.size();
    }

}
