/*
 * Tracks the images taken for one shipping id: the image type, the chosen reason and its unique
 * code, a count, and the list of image URLs. The list starts empty and the getter returns the
 * field itself, so callers add URLs to it directly. imageCount is a separate field and does not
 * change when the list changes. toString prints the id, reason, URLs and code under the label
 * ImageModelDTO, and leaves out the type and count.
 */
package app.attendance.model;

import java.util.ArrayList;

public class ShipmentImageDto {

    public String shippingId;

    public String imageType;

    public String selectedReason;

    public String uniqueReasonCode;

    public int imageCount = 0;

    public ArrayList<String> imageUrls = new ArrayList<>();

    public ArrayList<String> getImageUrls() {
        return imageUrls;
    }

    public int getImageCount() {
        return imageCount;
    }

    public String getImageType() {
        return imageType;
    }

    public String getSelectedReason() {
        return selectedReason;
    }

    public String getShippingId() {
        return shippingId;
    }

    public String getUniqueReasonCode() {
        return uniqueReasonCode;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public void setSelectedReason(String selectedReason) {
        this.selectedReason = selectedReason;
    }

    public void setShippingId(String shippingId) {
        this.shippingId = shippingId;
    }

    public void setUniqueReasonCode(String uniqueReasonCode) {
        this.uniqueReasonCode = uniqueReasonCode;
    }

    @Override
    public String toString() {
        return "ImageModelDTO{" +
                "shippingID='" + shippingId + '\'' +
                ", selectedReason='" + selectedReason + '\'' +
                ", alImageUrl=" + imageUrls +
                ", uniqueReasonCode=" + uniqueReasonCode +
                '}';
    }
}
