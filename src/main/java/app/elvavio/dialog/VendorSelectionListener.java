/*
 * Callback that receives the vendor picked in the vendor dialog.
 */
package app.elvavio.dialog;

import com.selterix.unified_new_arch.firstmile.elvavio.models.VendorsModel;

public interface VendorSelectionListener {
    void onVendorChosen(VendorsModel vendor);
}
