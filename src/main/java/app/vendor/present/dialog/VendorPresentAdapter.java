/*
 * Lists GlobalInScanModel vendors with their name and address, and narrows the list by typed text.
 * Tapping a row hands that vendor to the VendorSelectListener. allVendors is the unfiltered source
 * and displayedVendors is what is bound. Both start as the caller's own list. VendorFilter
 * computes a subset in performFiltering, and publishResults swaps displayedVendors and refreshes
 * the whole list.
 */
package app.vendor.present.dialog;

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
import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.model.GlobalInScanModel;

import java.util.ArrayList;

import app.callbacks2.RangeListener;
import app.ui.adapters.LabelProvider;

public class VendorPresentAdapter extends RecyclerView.Adapter<VendorPresentAdapter.VendorViewHolder> implements Filterable {

    public ArrayList<GlobalInScanModel> allVendors;
    public ArrayList<GlobalInScanModel> displayedVendors = new ArrayList<>();
    public VendorFilter vendorFilter = null;
    public VendorSelectListener selectListener;

    public VendorPresentAdapter(Context context, ArrayList<GlobalInScanModel> vendors, VendorSelectListener listener, RangeListener rangeListener) {
        allVendors = vendors;
        this.selectListener = listener;
        vendorFilter = new VendorFilter();
        // Replaces the empty default with the same list object as allVendors. Until a filter runs,
        // both names point to one list.
        this.displayedVendors = vendors;
    }

    @Override
    public VendorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vendor_present_detail, parent, false);
        return new VendorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VendorViewHolder holder, int position) {
        // Positions index the filtered list, so the click hands over the model that was bound, not
        // an entry of allVendors.
        GlobalInScanModel vendor = displayedVendors.get(position);
        holder.nameView.setText(vendor.getVendorName());
        holder.addressView.setText(vendor.getVendorAddress());
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectListener.onVendorSelected(vendor);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 when no list has been assigned.
        if (null != displayedVendors) {
            return displayedVendors.size();
        }
        return 0;
    }

    @Override
    public Filter getFilter() {
        return vendorFilter;
    }

    public interface VendorSelectListener {
        void onVendorSelected(GlobalInScanModel model);
    }

    public class VendorViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView addressView;
        public ConstraintLayout rootView;

        public VendorViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvVendorName);
            addressView = itemView.findViewById(R.id.tvVendorAddress);
            rootView = itemView.findViewById(R.id.clRootView);
        }

    }

    public class VendorFilter extends Filter {
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            ArrayList<GlobalInScanModel> filtered;
            if (constraint.toString().isEmpty()) {
                // Filtering runs on a worker thread, so displayedVendors is only assigned in
                // publishResults on the main thread, just before notifyDataSetChanged
                // runs.
                filtered = allVendors;
            } else {
                ArrayList<GlobalInScanModel> vedors = new ArrayList<>();
                for (int i = 0; i < allVendors.size(); i++) {
                    GlobalInScanModel model = allVendors.get(i);
                    if (model instanceof LabelProvider) {
                        if (((LabelProvider) model).getLabel().toLowerCase().
                                contains(constraint.toString().toLowerCase())) {
                            vedors.add(model);
                        }
                    } else if (model instanceof GlobalInScanModel) {
                        if (model.getVendorName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            vedors.add(model);
                        }
                    }
                }
                filtered = vedors;
            }
            FilterResults filterResults = new FilterResults();
            filterResults.values = filtered;
            return filterResults;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the main thread and replaces the list wholesale, then redraws every row.
            displayedVendors = (ArrayList<GlobalInScanModel>) results.values;
            notifyDataSetChanged();
        }
    }
}
