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
}
