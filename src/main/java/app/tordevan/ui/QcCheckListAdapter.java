/*
 * Drives a yes/no check list. Each row shows a title (with " *" when mandatory), a radio pair for
 * the captured answer, and a status icon that shows when the answer equals the model's expected
 * value. Picking a radio writes the captured value, qcRequired = true and qcPass into the model at
 * the row's adapter position, then notifies the ChangeListener. The host then calls validateAll,
 * findFirstUnanswered, countAnsweredRequired or submit, which all scan the same items list and
 * report through QcCheckListCallback. The constructor keeps neither the context nor the anchor.
 */
package app.tordevan.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.home.adapter.TextCaptureAdapter;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.lastmile.tordevan.models.QcCheckListModel;

import java.util.ArrayList;

public class QcCheckListAdapter extends RecyclerView.Adapter<QcCheckListAdapter.QcCheckViewHolder> {

    /**
     * setItems clears and refills this list in place, so its reference never changes after
     * construction.
     */
    public ArrayList<QcCheckListModel> items = new ArrayList<>();
    public TextCaptureAdapter.ChangeListener listener;
    /**
     * validateAll and findFirstUnanswered call it without a null check, so it must be set before
     * either runs; submit checks for null.
     */
    public QcCheckListCallback callback;

    public QcCheckListAdapter(Context context, QcCheckAnchor anchor, TextCaptureAdapter.ChangeListener listener, QcCheckListCallback callback) {
        this.listener = listener;
        this.callback = callback;
    }

    /**
     * qcRequired serves as the answered flag here. Returns false at the first mandatory item not
     * yet answered and reports invalid through the callback. An answer that differs from the
     * expected value still passes this check, unlike in submit.
     */
    public boolean validateAll() {
        for (int i = 0; i < items.size(); i++) {


            QcCheckListModel qcCheckListModel = items.get(i);
            // check that each mandatory field is inserted
            if (qcCheckListModel.isMandatory() && !qcCheckListModel.isQcRequired()) {
                callback.onValidityChanged(false);
                return false;
            }
        }
        return true;
    }


    @NonNull
    @Override
    public QcCheckViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_item_qc_check, parent, false);
        return new QcCheckViewHolder(view);
    }

    public QcCheckListModel getItem(int position) {
        return items.get(position);
    }

    /**
     * Returns the index of the first mandatory unanswered item, e.g. 3 when items 0 to 2 are
     * answered and item 3 is not. It returns 0 both when item 0 is the gap and when no gap exists.
     */
    public int findFirstUnanswered() {
        for (int i = 0; i < items.size(); i++) {
            QcCheckListModel qcCheckListModel = items.get(i);


            // check that each mandatory field is inserted
            if (qcCheckListModel.isMandatory() && !qcCheckListModel.isQcRequired()) {
                callback.onValidityChanged(false);
                return i;
            }
        }
        return 0;
    }

    /**
     * Counts only mandatory items whose captured answer matched the expected value, so unanswered
     * and mismatched items both add nothing.
     */
    public int countAnsweredRequired() {
        int count = 0;
        for (int i = 0; i < items.size(); i++) {
            QcCheckListModel qcCheckListModel = items.get(i);
            if (qcCheckListModel.isMandatory() && qcCheckListModel.isQcPass()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void onBindViewHolder(final QcCheckViewHolder viewHolder, int position) {

        QcCheckListModel model = getItem(position);

        RadioButton radio_yes = viewHolder.radioGroup.findViewById(R.id.radio_yes);
        RadioButton radio_no = viewHolder.radioGroup.findViewById(R.id.radio_no);

        // The listener is detached before the saved answer is restored. Otherwise setChecked or
        // clearCheck on a recycled row would fire it and write into this item's model.
        viewHolder.radioGroup.setOnCheckedChangeListener(null);
        if (model.isQcRequired()) {
            if (model.isCapturedValue()) {
                radio_yes.setChecked(true);
            } else {
                radio_no.setChecked(true);
            }
        } else {
            viewHolder.radioGroup.clearCheck();
        }

        // With title "Seal" and mandatory true, the row shows "Seal *".
        String title = model.isMandatory() ? model.getTitle() + " *" : model.getTitle();

        if (model.isQcRequired()) {
            if (model.isValueToCheck() == model.isCapturedValue()) {
                viewHolder.statusImage.setVisibility(View.VISIBLE);
            } else {
                viewHolder.statusImage.setVisibility(View.INVISIBLE);
            }
        }
        viewHolder.titleView.setText(title);


        viewHolder.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton radioButton = radioGroup.findViewById(i);

                // Detached while the model is updated and reattached at the end with this same
                // instance.
                viewHolder.radioGroup.setOnCheckedChangeListener(null);

                boolean selected = false;

                // If no button is checked (the id is -1), selected stays false and is stored as a
                // "no" answer.
                if (radioButton != null & i > -1) {
                    int id = radioButton.getId();
                    switch (id) {
                        case R.id.radio_yes: {
                            selected = true;
                            break;
                        }
                        case R.id.radio_no: {
                            selected = false;
                            break;
                        }
                    }
                }

                // getAdapterPosition is read at click time, not the bound position, so the answer
                // goes to the item the row shows now.
                getItem(viewHolder.getAdapterPosition()).setCapturedValue(selected);
                getItem(viewHolder.getAdapterPosition()).setQcRequired(true);

                // Passes when the answer equals the expected value: expected yes and picked yes
                // passes, expected yes and picked no fails.
                if (getItem(viewHolder.getAdapterPosition()).isValueToCheck() == selected) {
                    getItem(viewHolder.getAdapterPosition()).setQcPass(true);
                    viewHolder.statusImage.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.statusImage.setVisibility(View.INVISIBLE);
                    getItem(viewHolder.getAdapterPosition()).setQcPass(false);
                }


                viewHolder.radioGroup.setOnCheckedChangeListener(this);

                if (listener != null) {
                    listener.onDataChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(ArrayList<QcCheckListModel> items) {

        if (this.items.size() > 0) {
            this.items.clear();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Gathers the quoted titles of mandatory items whose captured value differs from the expected
     * one, one per line. For example, failing items A and B give "A" and "B" on separate lines.
     * The callback always gets onValidityChanged(true), then showError with an empty string when
     * all match or with the list otherwise.
     */
    public boolean submit() {
        StringBuilder builder = new StringBuilder();
        boolean isValid = true;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isMandatory()) {
                if (items.get(i).isCapturedValue() != items.get(i).isValueToCheck()) {
                    builder.append("\"");
                    builder.append(items.get(i).getTitle());
                    builder.append("\"");
                    builder.append(System.getProperty("line.separator"));
                    isValid = false;
                }
            }
        }
        if (callback != null) {
            callback.onValidityChanged(true);
            callback.showError(isValid ? "" : builder.toString());
        }
        return isValid;
    }


    public static class QcCheckViewHolder extends RecyclerView.ViewHolder {
        public RadioGroup radioGroup;
        public ImageView statusImage;
        public TextView titleView;

        public QcCheckViewHolder(View itemView) {
            super(itemView);
            radioGroup = itemView.findViewById(R.id.radio_grp_yes_no);
            statusImage = itemView.findViewById(R.id.imageView);
            titleView = itemView.findViewById(R.id.tv_title);


        }
    }

    /**
     * The constructor accepts this but does not store it, so no scrolling happens from inside the
     * adapter.
     */
    public interface QcCheckAnchor {
        void scrollTo(int position);
    }

    public interface QcCheckListCallback {
        /**
         * Called with false by validateAll and findFirstUnanswered when a mandatory item is
         * unanswered, and with true by submit.
         */
        void onValidityChanged(boolean touched);

        void showError(String message);
    }
}
