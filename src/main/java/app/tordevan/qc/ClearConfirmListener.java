/*
 * Finishes the clear flow. On any click routed to it, and whatever the button, it resets the QC
 * fragment using the fragment and root view held by the ClearClickListener.
 */
package app.tordevan.qc;

import android.content.DialogInterface;

public class ClearConfirmListener implements DialogInterface.OnClickListener {
    public final ClearClickListener clearClickListener;

    public ClearConfirmListener(ClearClickListener clearClickListener) {
        this.clearClickListener = clearClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        QcCheckFragment.resetFromView(clearClickListener.fragment, clearClickListener.view);
    }
}
