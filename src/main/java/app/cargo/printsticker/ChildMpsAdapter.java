/*
 * Shows child MPS numbers as tappable rows that toggle a checked flag, reports the number of
 * checked items to a CountListener after each change, and lets the list be narrowed by the last
 * four characters of a query. items, visibleItems and sourceItems start as the same list. The
 * filter searches sourceItems and stores its result in visibleItems, and once any filter result
 * has been published the adapter shows visibleItems instead of items. Checked state lives on the
 * model objects, so a tap in the filtered view is also counted by getSelectedItems, which scans
 * items.
 */
package app.cargo.printsticker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.printSticker.ChildMPSModel;

import androidx.fragment.app.FragmentActivity;

import app.listener.CountListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Selectable list of child MPS numbers, filterable by the last four characters.
 */
public class ChildMpsAdapter extends RecyclerView.Adapter<ChildMpsAdapter.ChildViewHolder>
        implements Filterable {

    public ArrayList<ChildMPSModel> items;
    public ArrayList<ChildMPSModel> visibleItems=new ArrayList<>();
    public ArrayList<ChildMPSModel> sourceItems;
    public CountListener selectionListener;
    /**
     * Set true by the first published filter result and never reset here, so from then on rows and
     * count come from visibleItems, even after an empty query.
     */
    public  boolean filtering=false;

    public ChildMpsAdapter(FragmentActivity context, ArrayList<ChildMPSModel> models,
                           CountListener selectionListener) {
        items = models;
      // All three fields point at the same list, so checking a model through any one of them is
      // seen through the others.
      visibleItems=models;
        sourceItems = models;
        this.selectionListener = selectionListener;
    }

    /**
     * Builds a fresh list in items order; for example, with items A, B, C and only B checked it
     * returns [B], and the listener then receives 1.
     */
    public ArrayList<ChildMPSModel> getSelectedItems() {
        ArrayList<ChildMPSModel> models = new ArrayList<>();

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isChecked()) {
                models.add(items.get(i));
            }
        }
        return models;
    }


    @Override
    public void onBindViewHolder(ChildViewHolder holder, int position) {
        if(filtering) {
            holder.bindFilteredItem(visibleItems.get(position));
        }else{
            holder.bindItem(items.get(position));
        }
    }

    @Override
    public ChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.awbwise_mps_list, parent, false);
        return new ChildViewHolder(view);
    }

    /**
     * Sets every item to the given state, numbers quantities 1, 2, 3 by index, then reports the
     * new count; any exception is printed and swallowed, so a throw before notifyDataSetChanged
     * leaves the rows unrefreshed.
     */
    public void selectAll(boolean isChecked) {

        try {
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).setChecked(isChecked);
                    // Quantity here is the index in the full list plus one, whatever filter is
                    // active.
                    items.get(i).setQuantity(i + 1);
                }
            }
            selectionListener.onCountChanged(getSelectedItems().size());
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Replaces items, visibleItems and sourceItems, so later filters search the new list.
     */
    public void setItems(ArrayList<ChildMPSModel> models) {
        items = new ArrayList<>();
        items = models;

        visibleItems =new ArrayList<>();
        visibleItems=models;

        sourceItems = models;

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Once filtering, the row count and binding must both use visibleItems so that positions
        // line up.
        if(filtering){
            return visibleItems.size();
        }

        return items.size();
    }

    public class ChildViewHolder extends RecyclerView.ViewHolder {

        public TextView numberText;
        public ImageView statusIcon;

        public ChildViewHolder(View itemView) {
            super(itemView);

            numberText = itemView.findViewById(R.id.txt_mpsno);
            statusIcon = itemView.findViewById(R.id.imageView);
        }

        public void bindItem(final ChildMPSModel item) {
            statusIcon.setVisibility(item.isChecked() ? View.VISIBLE : View.GONE);
            numberText.setText(item.getChildMps());

            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggling changes the shared model, then the icon is updated in place without
                    // a rebind.
                    item.setChecked(!item.isChecked());
                    statusIcon.setVisibility(item.isChecked() ? View.VISIBLE : View.GONE);
                    selectionListener.onCountChanged(getSelectedItems().size());
                    // Quantity becomes the row's adapter position plus one, so in the filtered
                    // view it is the position within the filtered list.
                    item.setQuantity(ChildViewHolder.this.getAdapterPosition() + 1);
                }
            });
        }
        public void bindFilteredItem(final ChildMPSModel item) {
            statusIcon.setVisibility(item.isChecked() ? View.VISIBLE : View.GONE);
            numberText.setText(item.getChildMps());

            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.setChecked(!item.isChecked());
                    statusIcon.setVisibility(item.isChecked() ? View.VISIBLE : View.GONE);
                    selectionListener.onCountChanged(getSelectedItems().size());
                    item.setQuantity(ChildViewHolder.this.getAdapterPosition() + 1);
                }
            });
        }

    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                FilterResults result= new FilterResults();
                // A null or empty query restores the whole source list.
                if(charSequence == null || charSequence.length() == 0){
                    result.count=sourceItems.size();
                    result.values=sourceItems;

                }else {
                    List<ChildMPSModel> filterPattern = new ArrayList<>();
                    // The query is lowercased, while MPS numbers are compared as stored.
                    String last4 = charSequence.toString().toLowerCase();
                    // Only the last four characters of the query are matched against the end of
                    // each MPS number; for example "ab12345" becomes "2345". A query of one to
                    // three characters becomes empty, and since every string ends with "", it
                    // matches every item.
                    if (last4.length() >= 4) {
                        last4 = last4.substring(last4.length() - 4);
                    } else {
                        last4 = "";
                    }
                    for (ChildMPSModel item : sourceItems) {
                        if (item.getChildMps().endsWith(last4)) {
                            filterPattern.add(item);
                        }
                    }
                    result.count = filterPattern.size();
                    result.values = filterPattern;
                }
                return  result;
            }

            @Override
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                filtering=true;
                // The cast holds for both branches above, since sourceItems and filterPattern are
                // both ArrayLists.
                visibleItems=(ArrayList<ChildMPSModel>)filterResults.values;
                notifyDataSetChanged();
            }
        };
    }



}
