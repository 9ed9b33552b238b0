/*
 * Handles a tap on the QC clear control by opening a yes/no confirmation dialog. That dialog's
 * listener is a ClearConfirmListener built from this object, which later resets the fragment's
 * checks.
 */
package app.tordevan.qc;

import android.view.View;

import com.selterix.unified_new_arch.R;

import app.helpers.DialogHelper;

public class ClearClickListener implements View.OnClickListener {
    public final QcCheckFragment fragment;
    /**
     * The dialog's root view, kept so the reset can rebuild the lists inside it.
     */
    public final View view;

    public ClearClickListener(QcCheckFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.showSingleButtonDialog(fragment.getActivity(), fragment.getString(R.string.confirm_clear), fragment.getString(R.string.confirm_clear_msg),
                fragment.getString(R.string.txt_yes),
                fragment.getString(R.string.txt_no),
                new ClearConfirmListener(this)
        );
    }
}
