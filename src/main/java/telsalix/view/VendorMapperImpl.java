/*
 * Builds a list of distinct vendors from scanned groups, skipping "Excess" entries. Each remaining
 * group supplies a vendor name, address and pin code, and a vendor is added only when its name and
 * address are both present and it is not already listed. Vendors keep the order in which they are
 * first seen.
 */
package telsalix.view;

import android.content.Context;

import com.selterix.unified_new_arch.firstmile.elvavio.models.VendorsModel;
import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.model.GlobalInScanModel;

import java.util.ArrayList;

public class VendorMapperImpl implements VendorMapper{
    public VendorMapperImpl(Context context) {

    }

    public ArrayList<VendorsModel> toVendors(ArrayList<GlobalInScanModel> globalList) {
        ArrayList<VendorsModel> vendors = new ArrayList<>();
        for (GlobalInScanModel model : globalList) {
            if (!model.getProcessType().equals("Excess")) {
                VendorsModel vendor = new VendorsModel();
                vendor.setVendorName(model.getVendorName());
                vendor.setVendorAddress(model.getVendorAddress());
                vendor.setPincode(model.getPinCode());
                // Duplicate detection uses VendorsModel.equals, so two groups count as the same
                // vendor only if that method says their records match.
                if (!vendors.contains(vendor)
                        && vendor.getVendorName() != null
                        && vendor.getVendorAddress() != null) {
                    vendors.add(vendor);
                }
            }
        }
        return vendors;
    }
}
