/*
 * Answers checks on a TordeVanModel and an image list: whether image counts are set, whether
 * images exist, and whether any checklist or text items exist. initAndCheckItems changes the model
 * by replacing each null list with an empty one, so callers can use size() afterwards. It does
 * this only when at least one of the three lists is non-null.
 */
package app.ui;

import com.selterix.unified_new_arch.lastmile.tordevan.models.ClientImageModel;
import com.selterix.unified_new_arch.lastmile.tordevan.models.TordeVanModel;

import java.util.ArrayList;

public class TordeVanUtils {
    public static boolean hasPickupCounts(TordeVanModel pickupShipmentModel) {
        // In effect this returns whether maxImage is non-zero: min 2 with max 0 gives false, and
        // min 0 with max 3 gives true.
        if (pickupShipmentModel.getMinImage() == 0 && pickupShipmentModel.getMaxImage() == 0) {
            return false;
        }
        return pickupShipmentModel.getMaxImage() != 0;
    }

    public static boolean hasImages(ArrayList<ClientImageModel> clientImages) {
        // A null list and an empty list both count as having no images.
        return (clientImages != null && clientImages.size() > 0);
    }

    public static boolean initAndCheckItems(TordeVanModel pickupShipmentModel) {
        // When all three lists are null it returns false and leaves the model unchanged.
        if (pickupShipmentModel.getQcCheckListModels() == null &&
                pickupShipmentModel.getTextShowModels() == null &&
                pickupShipmentModel.getTextCaptureModels() == null) {
            return false;
        }
        if (pickupShipmentModel.getQcCheckListModels() == null) {
            pickupShipmentModel.setQcCheckListModels(new ArrayList<>(0));
        }
        if (pickupShipmentModel.getTextShowModels() == null) {
            pickupShipmentModel.setTextShowModels(new ArrayList<>(0));
        }
        if (pickupShipmentModel.getTextCaptureModels() == null) {
            pickupShipmentModel.setTextCaptureModels(new ArrayList<>(0));
        }

        // True when at least one of the three lists has an item; all three empty gives false.
        return pickupShipmentModel.getQcCheckListModels().size() != 0 ||
                pickupShipmentModel.getTextShowModels().size() != 0 ||
                pickupShipmentModel.getTextCaptureModels().size() != 0;
    }
}
