/*
 * Shows a read-only list of label and value pairs, one row per item, with a null label or value
 * shown as empty text. setItems replaces the list and redraws every row.
 */
package app.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.lastmile.tordevan.models.TextShowModel;

import java.util.ArrayList;

public class TextShowAdapter extends RecyclerView.Adapter<TextShowAdapter.TextShowHolder> {

    public ArrayList<TextShowModel> items = new ArrayList<>();

    @Override
    public TextShowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_qc_text_show, parent, false);
        return new TextShowHolder(view);
    }

    @Override
    public void onBindViewHolder(TextShowHolder holder, int position) {

        // Null values become "" so that setText always gets a string.
        String labelStr  =  getItem(position).getTextLabel() == null ? "" : getItem(position).getTextLabel();
        String answerStr = getItem(position).getTextData() == null ? "" : getItem(position).getTextData();
        holder.labelView.setText(labelStr);
        holder.valueView.setText(answerStr);
    }

    public TextShowModel getItem(int pos){
        return items.get(pos);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class TextShowHolder extends RecyclerView.ViewHolder {

        public TextView valueView,labelView;

        public TextShowHolder(View itemView) {
            super(itemView);
            // The value view id comes from the library's R class, while the label id comes from
            // the app's R class.
            valueView = itemView.findViewById(com.ivan200.photobarcodelib.R.id.textView);
            labelView = itemView.findViewById(R.id.textViewLabel);
        }
    }

    /**
     * Stores the given list itself rather than a copy, so later changes to it show on the next
     * bind. A null list makes getItemCount throw.
     */
    public void setItems(ArrayList<TextShowModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
