/*
 * Contract for filling the print screen from the print list and the shipment, and for wiring its
 * buttons to one click listener.
 */
package app.cargo.fragments;

import android.view.View;

import com.selterix.unified_new_arch.cargo.models.CargoPickupChildModel;
import com.selterix.unified_new_arch.cargo.models.PrintMpsDetailModel;

import java.util.ArrayList;

public interface PrintMpsView {
    void bindPrintMps(View view, ArrayList<PrintMpsDetailModel> mPrintList, CargoPickupChildModel mChildList);

    void setClickListeners(View.OnClickListener listener);
}
