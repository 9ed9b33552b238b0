/*
 * Holds a code, a title and a separator for a shipment label; only those three values are stored
 * and can be read back.
 */
package app.model2;

public class ShipmentLabel {
    private String code;
    /**
     * Defaults to a single space until setSeparator is called.
     */
    private String separator = " ";
    private String title;

    public String getTitle() {
        return this.title;
    }

    public String getCode() {
        return this.code;
    }

    public String getSeparator() {
        return this.separator;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setSeparator(String separator) {
        this.separator = separator;
    }

    public void setIcon(int icon) {}

    public void setIcon(String icon) {}

    public void setTooltip(String tooltip) {}

    public void setSubtitle(String subtitle) {}
}
