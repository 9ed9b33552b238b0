/*
 * Acts on the answer to SaveClickListener's save-without-code dialog. On Yes, it chooses a comment
 * id from the NDR reason lists by label, stores it on the row's model, and submits through
 * NDRShipmentAdapter.submitNdr. submitNdr copies that stored comment into the update and marks the
 * NDR not authentic, since the empty entry cannot match a non-zero OTP. Any other button does
 * nothing.
 */
package com.selterix.unified_new_arch.veldafen.validateTempNDR.adapters;

import android.content.DialogInterface;

import data.Node;
import app.helpers.NdrReasons;

public class ValidationConfirmListener implements DialogInterface.OnClickListener {
    public final SaveClickListener saveClickListener;
    public final String futureDate;

    public ValidationConfirmListener(SaveClickListener saveClickListener, String futureDate) {
        this.saveClickListener = saveClickListener;
        this.futureDate = futureDate;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // For RVP, the first entry in list order carrying either of the two labels wins.
            if (saveClickListener.adapter.shipments.get(saveClickListener.position).getShipmentType().equalsIgnoreCase("RVP")) {
                for (int i4 = 0; i4 < NdrReasons.getCranprCodeComments(saveClickListener.adapter.context).size(); i4++) {
                    if (((Node) NdrReasons.getCranprCodeComments(saveClickListener.adapter.context).get(i4)).getLabel().equalsIgnoreCase("XBU00733")) {
                        saveClickListener.adapter.shipments.get(saveClickListener.position).setExecNdrCodeComment(((Node) NdrReasons.getCranprCodeComments(saveClickListener.adapter.context).get(i4)).getId());
                        break;
                    } else if (((Node) NdrReasons.getCranprCodeComments(saveClickListener.adapter.context).get(i4)).getLabel().equalsIgnoreCase("XBU00736")) {
                        saveClickListener.adapter.shipments.get(saveClickListener.position).setExecNdrCodeComment(((Node) NdrReasons.getCranprCodeComments(saveClickListener.adapter.context).get(i4)).getId());
                        break;
                    }
                }
            } else {
                for (int i5 = 0; i5 < NdrReasons.getCrandNdrCodeComments(saveClickListener.adapter.context).size(); i5++) {
                    // Other shipments use one label when the code was resent and another
                    // otherwise.
                    if (saveClickListener.adapter.shipments.get(saveClickListener.position).isCodeResend()) {
                        if (((Node) NdrReasons.getCrandNdrCodeComments(saveClickListener.adapter.context).get(i5)).getLabel().equalsIgnoreCase("XBU00445")) {
                            saveClickListener.adapter.shipments.get(saveClickListener.position).setExecNdrCodeComment(((Node) NdrReasons.getCrandNdrCodeComments(saveClickListener.adapter.context).get(i5)).getId());
                            break;
                        }
                    } else if (((Node) NdrReasons.getCrandNdrCodeComments(saveClickListener.adapter.context).get(i5)).getLabel().equalsIgnoreCase("XBU00448")) {
                        saveClickListener.adapter.shipments.get(saveClickListener.position).setExecNdrCodeComment(((Node) NdrReasons.getCrandNdrCodeComments(saveClickListener.adapter.context).get(i5)).getId());
                        break;
                    }

                }
            }
            // Submits even when no label matched; the model then keeps whatever comment it had.
            saveClickListener.adapter.submitNdr(this.futureDate, saveClickListener.position, saveClickListener.holder);
        }
    }
}
