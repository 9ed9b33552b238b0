/*
 * Shows vendors as name-and-address rows in a RecyclerView and narrows them by a search string.
 * allVendors keeps the full list given at construction, and vendors holds the rows on screen.
 * VendorFilter builds a match list from allVendors and, when it publishes, makes that the shown
 * list and rebinds every row. A tap on a row passes that row's vendor to the VendorClickListener.
 */
package app.telsalix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.firstmile.elvavio.models.VendorsModel;

import app.ui.adapters.LabelProvider;

import java.util.ArrayList;

public class VendorAdapter extends RecyclerView.Adapter<VendorAdapter.VendorViewHolder> implements Filterable {

    /**
     * Starts as the same list object as allVendors. After a filter it holds the match list, or
     * allVendors again after an empty search.
     */
    private ArrayList<VendorsModel> vendors = new ArrayList<>();
    private ArrayList<VendorsModel> allVendors;
    private final VendorClickListener listener;
    /**
     * Created once in the constructor, so getFilter hands out the same instance each time.
     */
    private VendorFilter filter = null;

    public VendorAdapter(Context context, ArrayList<VendorsModel> vendors, VendorClickListener listener) {
        this.allVendors = vendors;
        this.listener = listener;
        filter = new VendorFilter();
        this.vendors = vendors;
    }

    @Override
    public VendorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_vendor_present_detail, parent, false);


        return new VendorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VendorViewHolder holder, int position) {
        VendorsModel model = vendors.get(position);
        holder.nameView.setText(model.getVendorName());
        holder.addressView.setText(model.getVendorAddress());
        // The listener is replaced on each bind, so a recycled holder reports the vendor it now
        // shows.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onVendorSelected(model);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list, as when the constructor receives null, shows no rows.
        return vendors != null ? vendors.size() : 0;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    private class VendorFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            ArrayList<VendorsModel> result;
            // An empty search returns allVendors itself, not a copy.
            if (constraint.toString().isEmpty()) {
                result = allVendors;
            } else {
                ArrayList<VendorsModel> filteredSource = new ArrayList<>();

                for (int i = 0; i < allVendors.size(); i++) {
                    VendorsModel labelProvider = allVendors.get(i);
                    // Vendors implementing LabelProvider are matched on getLabel, and the others
                    // on getVendorName. Matching is a case-insensitive substring test, so "ab"
                    // matches "Abc Traders". Null elements fail both instanceof tests and are left
                    // out.
                    if (labelProvider instanceof LabelProvider) {
                        LabelProvider provider = (LabelProvider) labelProvider;
                        if (provider.getLabel().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            filteredSource.add(labelProvider);
                        }
                    } else if (labelProvider instanceof VendorsModel) {
                        if (labelProvider.getVendorName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            filteredSource.add(labelProvider);
                        }
                    }
                }

                result = filteredSource;
            }

            FilterResults filterResults = new FilterResults();
            filterResults.values = result;

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the main thread after performFiltering. Every row is rebound, since the
            // match list can differ anywhere.
            vendors = (ArrayList<VendorsModel>) results.values;

            notifyDataSetChanged();

        }
    }

    public interface VendorClickListener{
        void onVendorSelected(VendorsModel vendor);
    }

    /**
     * Looks up the row's views once per holder, so each bind reuses them.
     */
    class VendorViewHolder extends RecyclerView.ViewHolder {

        TextView addressView, nameView;
        ConstraintLayout rootView;

        public VendorViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvVendorName);
            addressView = itemView.findViewById(R.id.tvVendorAddress);
            rootView = itemView.findViewById(R.id.clRootView);
        }
    }
}
