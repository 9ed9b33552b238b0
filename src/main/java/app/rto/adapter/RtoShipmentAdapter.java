/*
 * Lists shipments as checkbox rows that show shipping ID, PO ID and, for scanned or marked
 * shipments, an InScan or Damaged label. Each row's checkbox writes its state into the shipment
 * model and keeps an external select-all checkbox in step. The select-all box is given the
 * tag_cb_forced tag before the adapter changes it, and every checkbox change ends with
 * notifyDataSetChanged so all rows redraw from the models.
 */
package app.rto.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selterix.unified_new_arch.R;

import app.rto.model.RtoShipmentModel;

import java.util.ArrayList;

public class RtoShipmentAdapter extends ArrayAdapter<RtoShipmentModel> {

    private Context context;
    /**
     * An external checkbox owned by the caller; this adapter only sets its checked state and its
     * tag_cb_forced tag.
     */
    private final CheckBox selectAllBox;

    public RtoShipmentAdapter(Context context,
                              ArrayList<RtoShipmentModel> objects, CheckBox selectAllBox) {

        // The layout id given to the superclass is not used for rows, since getView inflates its
        // own layout.
        super(context, android.R.layout.simple_list_item_1, objects);
        this.context = context;
        this.selectAllBox = selectAllBox;
    }

    /**
     * Every call inflates a new row and a new holder rather than reusing the passed view.
     */
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        View rowView = View.inflate(context, R.layout.scan_shipments_item_rto, null);

        bindView(position, getItem(position), new ShipmentViewHolder(rowView));

        return rowView;
    }

    private void bindView(final int position, final RtoShipmentModel shipment,
                          final ShipmentViewHolder viewHolder) {

        viewHolder.shipmentView.setText("Shipping ID : "
                + shipment.getShippingId());

        viewHolder.poIdView.setText("PO ID : " + shipment.getPoId());


        // Handle the InScan status display here
        if (!shipment.isScanned() && !shipment.isMarked()) {// Shipments neither scanned nor marked
            // INVISIBLE keeps the status text's space in the layout, so rows stay the same height
            // whether or not a status is shown.
            viewHolder.statusView.setVisibility(View.INVISIBLE);
            viewHolder.shipmentView.setVisibility(View.VISIBLE);

            if (shipment.isChecked()) {
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.checkBox.setChecked(false);
            }


        } else // Shipments which are scanned or marked
        {
            viewHolder.shipmentView.setVisibility(View.VISIBLE);
            viewHolder.statusView.setVisibility(View.VISIBLE);

            // Status code 1000 shows teal "InScan"; any other code for a scanned or marked
            // shipment shows red "Damaged".
            if (shipment.getStatusCode() == 1000) {
                viewHolder.statusView.setText("InScan");
                viewHolder.statusView.setTextColor(ContextCompat
                        .getColor(context, R.color.md_teal_700));
            } else {
                viewHolder.statusView.setText("Damaged");
                viewHolder.statusView.setTextColor(ContextCompat
                        .getColor(context, R.color.md_red_700));
            }

            if (shipment.isChecked()) {

                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.checkBox.setChecked(false);
            }
        }

        // The model travels on the checkbox tag so the listener updates the shipment bound to that
        // row.
        viewHolder.checkBox.setTag(R.string.tag_rto_chkbox, shipment);

        // The checked state is set above before this listener is attached, so restoring the state
        // during binding does not reach the listener.
        viewHolder.checkBox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        RtoShipmentModel model = (RtoShipmentModel) buttonView
                                .getTag(R.string.tag_rto_chkbox);
                        // Checking the last unchecked row also checks the select-all box, after
                        // tagging it as forced; for example, with three rows of which two are
                        // checked, checking the third ticks select-all.
                        if (isChecked) {
                            model.setChecked(isChecked);
                            if (allItemsChecked()) {
                                selectAllBox.setTag(R.string.tag_cb_forced,
                                        true);
                                selectAllBox.setChecked(true);
                            }
                            notifyDataSetChanged();
                        } else {
                            // Unchecking any row clears select-all with the forced tag set, and
                            // resets the tag to false only once no row is checked; with three
                            // checked rows, unchecking one leaves the tag true.
                            model.setChecked(isChecked);
                            selectAllBox.setTag(R.string.tag_cb_forced, true);
                            selectAllBox.setChecked(false);
                            if (noItemsChecked()) {
                                selectAllBox.setTag(R.string.tag_cb_forced, false);
                            }
                            notifyDataSetChanged();
                        }


                    }
                });

    }

    /**
     * Returns true for an empty adapter, since no item fails the check.
     */
    private boolean allItemsChecked() {
        for (int i = 0; i < getCount(); i++) {
            if (!getItem(i).isChecked())
                return false;
        }

        return true;
    }

    /**
     * Also returns true for an empty adapter.
     */
    private boolean noItemsChecked() {
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).isChecked())
                return false;
        }

        return true;
    }


    public class ShipmentViewHolder {

        private TextView shipmentView, poIdView, statusView;

        private CheckBox checkBox;

        public ShipmentViewHolder(View view) {
            shipmentView = view.findViewById(R.id.txt_shipment);
            poIdView = view.findViewById(R.id.txt_shipment_poid);
            statusView = view.findViewById(R.id.txt_shipment_status);
            checkBox = view.findViewById(R.id.rv_checkBox);
        }

    }
}
