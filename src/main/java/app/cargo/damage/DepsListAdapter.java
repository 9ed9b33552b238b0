/*
 * Binds each DepsListModel into a RecyclerView cell inflated from deps_mps_list_cell, showing its
 * MP number, AWB, type with only the first letter capitalised, and loaded value. The hosting
 * fragment doubles as the OnItemActionListener: the constructor casts it, and the delete and edit
 * icons in every cell report back to it with the cell's position. The adapter keeps the caller's
 * list by reference, so getItemCount and binding read whatever that list holds at the time.
 */
package app.cargo.damage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.normerio.models.DepsListModel;

import app.cargo.trip.ui.OnItemActionListener;

import java.util.ArrayList;

public class DepsListAdapter extends RecyclerView.Adapter<DepsListAdapter.DepsViewHolder> {

    public ArrayList<DepsListModel> items;
    public OnItemActionListener listener;


   public DepsListAdapter(ArrayList<DepsListModel> items, Fragment fragment) {
        this.items = items;
        // The cast throws ClassCastException at construction if the fragment does not implement
        // OnItemActionListener.
        listener = (OnItemActionListener) fragment;
    }

    @Override
    public void onBindViewHolder(DepsViewHolder holder, final int position) {
        final DepsListModel item = items.get(position);
        holder.mpNoText.setText(item.getMpNo());
        holder.awbText.setText(item.getAwbNo());
        // Capitalises only the first letter, so "DAMAGE" shows as "Damage". An empty type throws
        // StringIndexOutOfBoundsException and a null type throws NullPointerException.
        String st = item.getDepsType().substring(0,1).toUpperCase()+item.getDepsType().substring(1).toLowerCase();
        holder.statusText.setText(st);
        holder.loadedText.setText(item.getIsLoaded());
        // Both click handlers capture the position from this bind, so they report the index the
        // row had when it was last bound.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemRemoved(position);
            }
        });

        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit passes the raw depsType from the model, not the capitalised text shown in
                // statusText.
                listener.onItemScanned(position,item.getMpNo(),item.getDepsType(),item.getIsLoaded());
            }
        });
    }

    @Override
    public DepsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the cell to the parent itself.
        return new DepsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.deps_mps_list_cell, parent, false));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class DepsViewHolder extends RecyclerView.ViewHolder {

        public TextView awbText;
        public TextView mpNoText;
        public TextView statusText;
        public TextView loadedText;
        public ImageView deleteButton;
        public ImageView editButton;

        public DepsViewHolder(View itemView) {
            super(itemView);
            mpNoText = (TextView) itemView.findViewById(R.id.txtMpNoDESP);
            awbText = (TextView) itemView.findViewById(R.id.txtAwbDesp);
            statusText = (TextView) itemView.findViewById(R.id.txtStatus);
            loadedText = (TextView) itemView.findViewById(R.id.txtIsLoaded);
            View mpsView = (View) itemView.findViewById(R.id.view_mps_DESP);
            deleteButton = (ImageView) itemView.findViewById(R.id.delete_deps);
            editButton = (ImageView) itemView.findViewById(R.id.edit_Desp_mps);
        }
    }
}
