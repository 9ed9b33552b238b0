/*
 * Contract for turning scanned shipment groups into a list of vendor records.
 */
package telsalix.view;

import com.selterix.unified_new_arch.firstmile.elvavio.models.VendorsModel;
import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.model.GlobalInScanModel;

import java.util.ArrayList;

public interface VendorMapper {
    ArrayList<VendorsModel> toVendors(ArrayList<GlobalInScanModel> globalList);
}
