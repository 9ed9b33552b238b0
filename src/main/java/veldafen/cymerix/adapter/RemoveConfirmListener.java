/*
 * Acts on the user's choice in the remove-confirmation dialog. Cancel only dismisses the dialog.
 * Remove first drops the row from the adapter's list and refreshes the RecyclerView and the count
 * listener. It then asks the server, through RemoveBagShipmentTask with the adapter's context and
 * handler, to take the shipment out of its parent bag. The local list changes before the request
 * is sent, so the row is gone whatever the request's outcome.
 */
package veldafen.cymerix.adapter;

import android.content.DialogInterface;
import android.util.Log;

import com.selterix.unified_new_arch.veldafen.cymerix.screens.NewCymerixActivity;

import app.network.ApiRequest;
import app.cymerix.tasks.RemoveBagShipmentTask;

import java.util.List;

import org.json.JSONException;

import pda.models.RemoveShipmentModel;
import pda.models.ShipmentInscanListModel;

public class RemoveConfirmListener implements DialogInterface.OnClickListener {
    private final ItemRemoveClickListener itemListener;

    public RemoveConfirmListener(ItemRemoveClickListener listener) {
        this.itemListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ApiRequest apiRequest;
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
                break;

            case DialogInterface.BUTTON_POSITIVE:
                // getShipments returns the adapter's own list object, so removing from it directly
                // changes what getItemCount reports.
                List shipmentlist=itemListener.adapter.getShipments(itemListener.adapter);
                ShipmentInscanListModel model = itemListener.model;
                String.valueOf(shipmentlist.get(itemListener.position));
                shipmentlist.remove(itemListener.position);
                itemListener.adapter.notifyItemRemoved(itemListener.position);
                // After notifyItemRemoved, this rebinds the rows from the removed position onward,
                // so each later row gets a new ItemRemoveClickListener with its shifted position.
                // For example, removing position 2 of 5 rebinds the old rows 3 and 4 as 2 and 3.
                itemListener.adapter.notifyItemRangeChanged(itemListener.position,itemListener.adapter.getShipments(itemListener.adapter).size());
                // The count listener receives the new size; for example, 4 after removing one of 5
                // rows.
                itemListener.adapter.getCountListener(itemListener.adapter).onIndexSelected(shipmentlist.size());
                Log.d("countShip", "onClick: "+itemListener.adapter.getShipments(itemListener.adapter).size());
                RemoveShipmentModel removeShipmentModel = new RemoveShipmentModel();
                removeShipmentModel.setParentBagId(model.getParentBagNo());
                // The shipping id is read from the row's displayed text, which shows the child bag
                // number when the shipping id is "null"; the parent bag number comes from the
                // model.
                removeShipmentModel.setShippingId(itemListener.holder.textShipmentId.getText().toString());
                Log.d("RemoveShipmentModel",removeShipmentModel.toString());
                apiRequest= new RemoveBagShipmentTask(true, ShipmentInscanAdapter.getContext(itemListener.adapter), ShipmentInscanAdapter.getHandler(itemListener.adapter),new NewCymerixActivity());
                try {
                    // A JSONException from building the request is only printed; by then the row
                    // has already been removed locally.
                    apiRequest.execute(removeShipmentModel);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }
    }
}
