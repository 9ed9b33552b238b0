/*
 * Holds one row for ScannedShipmentAdapter: the label is shown as text, the visible flag toggles
 * the status image and the enabled flag toggles the RTO text.
 */
package app.model2;

public class DeliveryOption {
    private String label;
    private boolean enabled;
    private boolean visible;

    public String getLabel() {
        return this.label;
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    public boolean getVisible() {
        return this.visible;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }


}
