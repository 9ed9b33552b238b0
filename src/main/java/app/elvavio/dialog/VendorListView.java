/*
 * Contract for binding the vendor list views, then filling them with vendors.
 */
package app.elvavio.dialog;

import android.view.View;

import com.selterix.unified_new_arch.firstmile.elvavio.models.VendorsModel;

import java.util.ArrayList;

public interface VendorListView {

    void bindViews(View view);

    void showVendors(ArrayList<VendorsModel> vendors);
}
