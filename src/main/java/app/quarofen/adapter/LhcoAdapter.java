/*
 * Lists line-haul connection options in a RecyclerView with a checkbox per row; the model's
 * checked flag, not the checkbox, holds the selection. Binding a checked row enables its box and
 * reports the model to the LhcoListener, and also calls onReset when that row is the last one.
 * refreshSelection moves the checked flag forward to a row without an RC reason, using
 * findSelectableIndex, and redraws the list. getCheckedModel reads the selection back.
 */
package app.quarofen.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.lhco.models.NewLHCOModel;

import app.callbacks2.LhcoListener;

import java.util.ArrayList;

public class LhcoAdapter extends RecyclerView.Adapter<LhcoAdapter.LhcoViewHolder> {

    public final ArrayList<NewLHCOModel> items;
    public final LhcoListener listener;
    /**
     * It is kept between calls, so if no row is checked when refreshSelection runs, the row at the
     * previous index is checked again.
     */
    public int selectedPosition = -1;

    public LhcoAdapter(ArrayList<NewLHCOModel> dataList, LhcoListener listenr) {
        this.items = dataList;
        this.listener = listenr;
    }

    @NonNull
    @Override
    public LhcoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.itemlayout, parent, false);
        return new LhcoViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull LhcoViewHolder holder, int position) {
        // Only a checked row gets an enabled box; every other row's box is disabled, so the user
        // cannot tick it in this list.
        if (items.get(position).isChecked()) {
            holder.checkBox.setChecked(true);
            holder.checkBox.setEnabled(true);

            // This runs on every bind of the checked row, including rebinds after scrolling or
            // notifyDataSetChanged, so the listener can hear about the same model more than once.
            listener.onLhcoModelSelected(items.get(position));

            if (position == (items.size() - 1)) {

                listener.onReset();

            }

        } else {
            holder.checkBox.setEnabled(false);
            holder.checkBox.setChecked(false);
        }

        NewLHCOModel item = items.get(position);
        holder.dateText.setText(item.getEta());
        holder.numberText.setText(item.getTfDetailId() + "");


        // TextUtils.isEmpty covers both null and "", and both show as N/A.
        if (TextUtils.isEmpty(item.getTfName())) {
            holder.nameText.setText("N/A");
        } else {
            holder.nameText.setText(item.getTfName());
        }

        holder.coloaderNameText.setText(item.getColoaderName());
        holder.coloaderIdText.setText(item.getColoaderId() + "");
        holder.ctdText.setText(item.getCtd());
        // The view held as arrivalDateText is filled with the vendor name.
        holder.arrivalDateText.setText(item.getVendorName());
        holder.transitHrText.setText(item.getTransitTime());

        if (item.isTodayAvailable()) {
            holder.todayAvailableText.setText("YES");
            holder.todayAvailableText.setTextColor(Color.parseColor("#3F51B5"));
        } else {
            holder.todayAvailableText.setText("NO");
            holder.todayAvailableText.setTextColor(Color.parseColor("#D50000"));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns the first checked model from the top, or null when none is checked or the list is
     * empty.
     */
    public NewLHCOModel getCheckedModel() {
        for (int i = 0; i < items.size(); i++) {

            if (items.get(i).isChecked()) {

                return items.get(i);

            }
        }
        return null;
    }

    public void refreshSelection() {

        for (int i = 0; i < items.size(); i++) {

            if (items.get(i).isChecked()) {

                // Trace with four rows, none with an RC reason, and row 0 checked: at i=0
                // selectedPosition becomes 1 and row 0 is unchecked. At i=1 the flag was read as
                // false before being set, so the selection moves one row only. If the last row is
                // checked, a search past the end gives -1 and no row stays checked.
                selectedPosition = findSelectableIndex(i + 1);

            }

            // Re-check selected row
            if (i == selectedPosition) {
                items.get(i).setChecked(true);

            } else {
                items.get(i).setChecked(false);
            }
        }
        notifyDataSetChanged();
    }

    // First row from startIndex without an RC reason; otherwise the last row scanned, or -1 if none
    public final int findSelectableIndex(int startIndex) {
        int lastIndex = -1;
        // With rows 1 and 2 carrying an RC reason and row 3 not, a start of 1 returns 3; if all of
        // rows 1 to 3 carry one, it still returns 3 as the last row scanned.
        for (int i = startIndex; i < items.size(); i++) {
            if (!items.get(i).isRCReason()) {
                return i;
            }
            lastIndex = i;
        }

        return lastIndex;
    }

    public class LhcoViewHolder extends RecyclerView.ViewHolder {

        public TextView dateText, numberText, nameText, coloaderNameText, coloaderIdText, ctdText, transitHrText, todayAvailableText, arrivalDateText;
        public CheckBox checkBox;

        public LhcoViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cb_check);
            dateText = itemView.findViewById(R.id.txt_date);
            numberText = itemView.findViewById(R.id.txt_no);
            nameText = itemView.findViewById(R.id.txt_name);
            coloaderNameText = itemView.findViewById(R.id.txt_coloder_name);
            coloaderIdText = itemView.findViewById(R.id.txt_coloderId);
            TextView etaText = itemView.findViewById(R.id.txt_eat);
            ctdText = itemView.findViewById(R.id.txt_ctd);
            transitHrText = itemView.findViewById(R.id.txt_transitHr);
            todayAvailableText = itemView.findViewById(R.id.txt_todayavilable);
            arrivalDateText = itemView.findViewById(R.id.txt_Arrival_date);
        }
    }
}
