package app.cargo.damage2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.normerio.models.DepsListModel;

import app.cargo.trip.ui.OnItemActionListener;

import java.util.ArrayList;

public class DepsListAdapter extends RecyclerView.Adapter<DepsListAdapter.DepsViewHolder> {
    private ArrayList<DepsListModel> depsList;
    private OnItemActionListener listener;

    /**
     * The fragment must implement OnItemActionListener, or this cast throws ClassCastException.
     */
    public DepsListAdapter(ArrayList<DepsListModel> depsList, Fragment fragment) {
        this.depsList = depsList;
        this.listener = (OnItemActionListener) fragment;
    }

    @Override
    public void onBindViewHolder(@NonNull DepsViewHolder holder, int position) {
        DepsListModel depsListModel = depsList.get(position);

        holder.carrierText.setText(depsListModel.getMpNo());
        holder.ewbText.setText(depsListModel.getAwbNo());
        // The DEPS type is shown with its first letter upper case and the rest lower case, so
        // "DAMAGE" becomes "Damage". An empty type string throws
        // StringIndexOutOfBoundsException here.
        String status = depsListModel.getDepsType().substring(0, 1).toUpperCase() + depsListModel.getDepsType().substring(1).toLowerCase();
        holder.isDeliveredText.setText(status);
        holder.isLoadedText.setText(depsListModel.getIsLoaded());

        // Set click listener on the delete icon
        holder.deleteDeps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bound position is captured here. After a removal the fragment calls
                // notifyDataSetChanged, which rebinds the rows and refreshes these captured
                // indices.
                listener.onItemRemoved(position); // Notify the listener when an item is clicked
            }
        });

        // Set click listener on the edit icon
        holder.editDesp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw DEPS type is passed on unformatted; the fragment compares it to
                // "damage" ignoring case.
                listener.onItemScanned(position, depsListModel.getMpNo(), depsListModel.getDepsType(), depsListModel.getIsLoaded()); // Notify the listener when an item is clicked
            }
        });


    }

    @NonNull
    @Override
    public DepsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.deps_mps_list_cell, parent, false);
        return new DepsViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return depsList.size();
    }

    public static class DepsViewHolder extends RecyclerView.ViewHolder {

        public TextView carrierText;
        public TextView ewbText;
        public TextView isDeliveredText;
        public TextView isLoadedText;
        public ImageView deleteDeps;
        public ImageView editDesp;

        public DepsViewHolder(@NonNull View itemView) {
            super(itemView);
            carrierText = itemView.findViewById(R.id.txtMpNoDESP);
            ewbText = itemView.findViewById(R.id.txtAwbDesp);
            isDeliveredText = itemView.findViewById(R.id.txtStatus);
            isLoadedText = itemView.findViewById(R.id.txtIsLoaded);
            // The returned view is discarded, so this lookup has no effect.
            itemView.findViewById(R.id.view_mps_DESP);
            deleteDeps = itemView.findViewById(R.id.delete_deps);
            editDesp = itemView.findViewById(R.id.edit_Desp_mps);

        }
    }
}
