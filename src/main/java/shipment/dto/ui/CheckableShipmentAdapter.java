/*
 * Shows a list of shipment models as rows, each with a checkbox, and keeps each model's checked
 * flag in step with a select-all checkbox that sits outside the list. getView inflates a new row,
 * wraps it in a ShipmentRowHolder and passes it to bindShipmentRow. bindShipmentRow fills the
 * texts, status and checkbox state, then attaches a listener. That listener writes the new state
 * back into the model, updates selectAllBox using isAllChecked and isNoneChecked, and calls
 * notifyDataSetChanged so every row is bound again from the models. Each change this adapter makes
 * to selectAllBox is preceded by setting that box's tag_cb_forced tag.
 */
package shipment.dto.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selterix.unified_new_arch.R;

import app.dto.shipment.model.DtoShipmentModel;

import java.util.ArrayList;

public class CheckableShipmentAdapter extends ArrayAdapter<DtoShipmentModel> {

    /**
     * Select-all checkbox supplied by the caller; only the row listeners change it, never the
     * rows' own binding.
     */
    public final CheckBox selectAllBox;

    public Context        context;

    public CheckableShipmentAdapter(Context context,
            ArrayList<DtoShipmentModel> objects, CheckBox selectAllBox) {

        // The built-in layout passed here is never used for rows, because getView inflates
        // scan_shipments_item_dto itself.
        super(context, android.R.layout.simple_list_item_1, objects);
        this.context = context;
        this.selectAllBox = selectAllBox;

    }

    public void bindShipmentRow(final int position, final DtoShipmentModel data,
            final ShipmentRowHolder h) {

        h.getShipmentText().setText("Shipping ID : " + data.getShippingId());
        h.getPoIdText().setText("PO ID : " + data.getPoId());

        // Scanned or marked rows show the status line; other rows hide it with INVISIBLE, so the
        // row keeps its height either way.
        if (data.isScanned() || data.isMarked()) {

            h.getShipmentText().setVisibility(View.VISIBLE);
            h.getStatusText().setVisibility(View.VISIBLE);

            // Status code 1000 shows "InScan" in teal; any other code, including zero, shows
            // "Damaged" in red.
            if (data.getStatusCode() == 1000) {
                h.getStatusText().setText("InScan");
                h.getStatusText().setTextColor(
                        ContextCompat.getColor(context, R.color.md_teal_700));
            } else {
                h.getStatusText().setText("Damaged");
                h.getStatusText().setTextColor(
                        ContextCompat.getColor(context, R.color.md_red_700));
            }

            // The checkbox mirrors the model's flag, so a rebuilt row shows the same state as
            // before the redraw.
            if (data.isChecked()) {
                h.getCheckBox().setChecked(true);

            } else {
                h.getCheckBox().setChecked(false);
            }

        } else {

            h.getStatusText().setVisibility(View.INVISIBLE);
            h.getShipmentText().setVisibility(View.VISIBLE);

            if (data.isChecked()) {
                h.getCheckBox().setChecked(true);

            } else {
                h.getCheckBox().setChecked(false);
            }
        }

        /*
         * Handling checkbox
         */
        h.getCheckBox().setTag(R.string.tag_dto_chkbox, data);
        // The listener is attached after the setChecked calls above, so setting the initial state
        // on this freshly inflated row does not fire it.
        h.getCheckBox().setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                            boolean isChecked) {

                        // The model is read back from the tag set just above, the same object as
                        // data, so the change goes to this row's model.
                        final DtoShipmentModel mdl = (DtoShipmentModel) buttonView
                                .getTag(R.string.tag_dto_chkbox);

                        if (isChecked) {
                            mdl.setChecked(true);

                            // Checking the last unchecked row also checks select-all; for example,
                            // with 3 rows of which 2 are checked, checking the third makes
                            // isAllChecked true.
                            if (isAllChecked()) {

                                selectAllBox.setTag(R.string.tag_cb_forced,
                                        true);
                                selectAllBox.setChecked(true);
                            }

                            // Redraws the list so every row is bound again from the updated
                            // models.
                            notifyDataSetChanged();
                        } else {
                            mdl.setChecked(false);

                            // Unchecking any row always clears select-all with the forced tag set
                            // to true. If no row is left checked, for example after unchecking the
                            // only checked row, the tag is reset to false.
                            selectAllBox
                                    .setTag(R.string.tag_cb_forced, true);
                            selectAllBox.setChecked(false);

                            if (isNoneChecked()) {

                                selectAllBox.setTag(R.string.tag_cb_forced,
                                        false);
                            }
                            notifyDataSetChanged();
                        }

                    }
                });

    }

    /**
     * Stops at the first unchecked item. An empty adapter (count 0) returns true.
     */
    public boolean isAllChecked() {

        /* Check if all children are checked or not */

        final int count = getCount();
        boolean isAllChecked = true;
        for (int i = 0; i < count; i++) {
            if (getItem(i).isChecked() == false) {
                isAllChecked = false;
                break;
            }
        }

        return isAllChecked;
    }

    /**
     * Stops at the first checked item. As with isAllChecked, an empty adapter returns true.
     */
    public boolean isNoneChecked() {
        final int count = getCount();
        boolean isNoneChecked = true;
        for (int i = 0; i < count; i++) {
            if (getItem(i).isChecked() == true) {

                isNoneChecked = false;
                break;
            }
        }

        return isNoneChecked;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is not reused: each call inflates a new row and builds a new holder for it.
        final View v = View.inflate(context, R.layout.scan_shipments_item_dto,
                null);

        final DtoShipmentModel data = getItem(position);

        bindShipmentRow(position, data, new ShipmentRowHolder(v));

        return v;
    }

    /**
     * Looks up the row's three text views and its checkbox once, so bindShipmentRow can reach them
     * through getters.
     */
    public class ShipmentRowHolder {

        public TextView shipmentText;
        public TextView poIdText;
        public TextView statusText;

        public CheckBox checkBox;

        public ShipmentRowHolder(View view) {

            this.shipmentText = (TextView) view
                    .findViewById(R.id.txt_shipment);
            this.poIdText = (TextView) view.findViewById(R.id.txt_shipment_poid);
            this.statusText = (TextView) view
                    .findViewById(R.id.txt_shipment_status);

            this.checkBox = (CheckBox) view.findViewById(R.id.rv_checkBox);
        }

        /**
         * Returns shipmentText.
         *
         * @return the shipmentText
         */
        public TextView getShipmentText() {
            return shipmentText;
        }

        /**
         * Returns poIdText.
         *
         * @return the poIdText
         */
        public TextView getPoIdText() {
            return poIdText;
        }

        /**
         * Returns statusText.
         *
         * @return the statusText
         */
        public TextView getStatusText() {
            return statusText;
        }

        /**
         * Returns checkBox.
         *
         * @return the checkBox
         */
        public CheckBox getCheckBox() {
            return checkBox;
        }

    }

}
