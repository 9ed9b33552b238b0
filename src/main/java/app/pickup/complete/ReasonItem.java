/*
 * One checkable shipment entry keyed by its name, whose equals also accepts a plain string.
 */
package app.pickup.complete;

public class ReasonItem {
    public String name;
    public boolean checked;

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public void setChecked(boolean isChecked) {
        this.checked = isChecked;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object obj) {
        // Strings match the name ignoring case; other objects fall back to identity.
        if (obj instanceof String) {
            return ((String) obj).equalsIgnoreCase(this.name);
        }
        return super.equals(obj);
    }
}
