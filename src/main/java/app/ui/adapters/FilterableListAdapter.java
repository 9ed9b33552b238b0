package app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.callbacks2.RangeListener;

/**
 * List of a search dialog: shows each item by its label (LabelProvider, else toString()), filters
 * the items by the typed text (case-insensitive substring), and reports a tapped item to the
 * listener with its position in the full list it was given, and the dialog's tag.
 */
public class FilterableListAdapter<T> extends RecyclerView.Adapter<FilterableListAdapter.ItemViewHolder>
        implements Filterable {

    private final List<T> items;
    private final RangeListener listener;
    private final int tag;
    /** Positions in items of the entries shown, in order. */
    private List<Integer> shown;
    private final Filter filter = new LabelFilter();

    public FilterableListAdapter(ArrayList<T> items, RangeListener listener, int tag) {
        this.items = items != null ? items : new ArrayList<T>();
        this.listener = listener;
        this.tag = tag;
        this.shown = allPositions();
    }

    public static String labelOf(Object item) {
        if (item instanceof LabelProvider) {
            String label = ((LabelProvider) item).getLabel();
            return label != null ? label : "";
        }
        return String.valueOf(item);
    }

    private List<Integer> allPositions() {
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            positions.add(i);
        }
        return positions;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final int itemPosition = shown.get(position);
        holder.labelView.setText(labelOf(items.get(itemPosition)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRangeChanged(itemPosition, tag);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    private class LabelFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            String query = constraint == null ? "" : constraint.toString().trim().toLowerCase();
            List<Integer> positions = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                if (query.isEmpty() || labelOf(items.get(i)).toLowerCase().contains(query)) {
                    positions.add(i);
                }
            }
            FilterResults results = new FilterResults();
            results.values = positions;
            results.count = positions.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            shown = (List<Integer>) results.values;
            notifyDataSetChanged();
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView labelView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            labelView = itemView.findViewById(android.R.id.text1);
        }
    }
}
