package app.model3;

/**
 * Plain holder for a page's size, margins, flags and text; every field is public, so callers may
 * bypass the accessors.
 */
public class  Document {

    public double height;
    public double marginLeft;
    public double marginRight;
    public double marginTop;
    public boolean enabled;
    public boolean selected;
    public String subtitle;
    public double width;
    public String title;

    /**
     * Margins start at zero, but so would any unset double field, so these assignments only make
     * the defaults explicit. Height and width are also left at zero and strings at null.
     */
    public Document()
    {
        this.marginLeft = 0.0;
        this.marginTop = 0.0;
        this.marginRight = 0.0;
    }

    public double getHeight() {
        return this.height;
    }

    public double getMarginLeft() {
        return this.marginLeft;
    }

    public double getMarginRight() {
        return this.marginRight;
    }

    public double getMarginTop() {
        return this.marginTop;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public double getWidth() {
        return this.width;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setEnabled(boolean ena) {
        this.enabled = ena;
    }

    public void setSelected(boolean sel) {
        this.selected = sel;
    }

    /**
     * Stores the value as given; null is accepted and returned unchanged by the getter.
     */
    public void setSubtitle(String sub) {
        this.subtitle = sub;
    }

    public void setHeight(double h) {
        this.height = h;
    }

    public void setMarginLeft(double left) {
        this.marginLeft = left;
    }

    public void setMarginRight(double right) {
        this.marginRight = right;
    }

    public void setMarginTop(double top) {
        this.marginTop = top;
    }

    public void setTitle(String t) {
        this.title = t;
    }

    public void setWidth(double wi) {
        this.width = wi;
    }

    // The in-scan screens fill a Document under the names of the shipment data it carries; the
    // in-scan requests read it by the fields below (title, width, margins, height, subtitle, flags).

    /** The shipment id (title). */
    public void setShipmentId(String shipmentId) {
        this.title = shipmentId;
    }

    /** The shipping id (title). */
    public void setShippingId(String shippingId) {
        this.title = shippingId;
    }

    /** The shipment's length (marginTop). */
    public void setLength(double length) {
        this.marginTop = length;
    }

    /** The shipment's breadth (marginLeft). */
    public void setBreadth(double breadth) {
        this.marginLeft = breadth;
    }

    /** The physical weight (width). */
    public void setPhysicalWeight(double physicalWeight) {
        this.width = physicalWeight;
    }

    /** The weight read from the scale (width, as the physical weight). */
    public void setWeight(double weight) {
        this.width = weight;
    }

    /** The volumetric weight (height). */
    public void setVolumetricWeight(double volumetricWeight) {
        this.height = volumetricWeight;
    }

    /** The weight type code (subtitle). */
    public void setWeightType(String weightType) {
        this.subtitle = weightType;
    }

    /** Whether the physical weight is confirmed (enabled). */
    public void setPhysicalWeightConfirmed(boolean confirmed) {
        this.enabled = confirmed;
    }

    /** Whether the volumetric weight is confirmed (selected). */
    public void setVolumetricWeightConfirmed(boolean confirmed) {
        this.selected = confirmed;
    }
}
