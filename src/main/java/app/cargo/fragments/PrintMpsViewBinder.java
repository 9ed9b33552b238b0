/*
 * Fills the print screen for PrintMpsFragment. bindPrintMps shows the AWB, the label count and the
 * label list, and keeps the root view and print button that setClickListeners then uses, so
 * bindPrintMps must be called first.
 */
package app.cargo.fragments;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.models.CargoPickupChildModel;
import com.selterix.unified_new_arch.cargo.models.PrintMpsDetailModel;

import app.cargo.adapter.PrintMpsAdapter;

import java.util.ArrayList;

public class PrintMpsViewBinder implements PrintMpsView {
    public View rootView;
    public Button printButton;
    @Override
    public void bindPrintMps(View view, ArrayList<PrintMpsDetailModel> mPrintList, CargoPickupChildModel mChildList) {
        this.rootView = view;
        Context context = view.getContext();
        TextView awb_no, mps_quantity;
        RecyclerView scanned_mps;
        awb_no = view.findViewById(R.id.tv_awb_no);
        mps_quantity = view.findViewById(R.id.tv_mps_quantity);
        scanned_mps = view.findViewById(R.id.rv_scanned_mps);
        printButton = view.findViewById(R.id.btn_print);
        // The AWB comes from the first label, so an empty print list throws here.
        awb_no.setText(mPrintList.get(0).getAwbNo());
        // The count is turned into text because setText with an int would be read as a string
        // resource id; for example, three labels show "3".
        mps_quantity.setText(String.valueOf(mPrintList.size()));
        int status = mChildList.getMpsPrintDisabled();
        // Only a flag value of 1 hides the print button, and any other value shows it; the reprint
        // button stays wired either way.
        printButton.setVisibility(status == 1 ? View.GONE : View.VISIBLE);
        scanned_mps.setLayoutManager(new LinearLayoutManager(context));
        scanned_mps.setAdapter(new PrintMpsAdapter(mPrintList, context));
    }

    @Override
    public void setClickListeners(View.OnClickListener listener) {
        rootView.findViewById(R.id.btn_re_print).setOnClickListener(listener);
        printButton.setOnClickListener(listener);
    }
}
