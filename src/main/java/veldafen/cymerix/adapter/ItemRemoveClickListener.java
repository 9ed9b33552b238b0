/*
 * Handles a tap on a row's delete button by showing a confirmation dialog. The dialog is titled
 * with the error string, shows the adapter's current remove message, and offers remove and cancel
 * buttons. The listener holds the adapter, the row position, the row model and the view holder, so
 * that RemoveConfirmListener can act on that row once the user chooses.
 */
package veldafen.cymerix.adapter;

import android.view.View;

import com.selterix.unified_new_arch.R;

import app.ui2.DialogHelper;

import pda.models.ShipmentInscanListModel;

public class ItemRemoveClickListener implements View.OnClickListener {
    final ShipmentInscanAdapter adapter;
    /**
     * The position is captured at bind time; RemoveConfirmListener removes this index and does not
     * look the row up again.
     */
    final int position;
    final ShipmentInscanListModel model;
    final ShipmentInscanAdapter.ShipmentViewHolder holder;

    public ItemRemoveClickListener(ShipmentInscanAdapter adapter, int position, ShipmentInscanListModel model, ShipmentInscanAdapter.ShipmentViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.model = model;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.buildDialog(adapter.getContext(adapter), adapter.getContext(adapter).getString(R.string.error),adapter.getRemoveMessage(adapter), adapter.getContext(adapter).getString(R.string.remove), adapter.getContext(adapter).getString(R.string.cancel), new RemoveConfirmListener(this));
    }

}
