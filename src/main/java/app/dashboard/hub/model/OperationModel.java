/*
 * Carries one dashboard operation, its type flag, display name, icon and two colours, which
 * OperationAdapter reads to draw a card and to choose how the detail screen opens.
 */
package app.dashboard.hub.model;

/**
 * Dashboard Operation's model.
 */
public class OperationModel {

    /**
     * Passed unchanged to DetailActivity.createIntent; OperationAdapter also compares it with 18
     * to require internet and GPS first.
     */
    public int typeFlag;       // Operation's enum type.
    public String displayName;  // Operation's display name.
    /**
     * Given to setImageResource, so it must be a drawable resource id.
     */
    public int icon;           // Operation's Icon.
    /**
     * Both colours are packed colour ints passed to setCardBackgroundColor and setTextColor, not
     * resource ids.
     */
    public int backgroundColor;
    public int textTitleColor;

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getIcon() {
        return icon;
    }

    public int getTextTitleColor() {
        return textTitleColor;
    }

    public int getTypeFlag() {
        return typeFlag;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setTextTitleColor(int textTitleColor) {
        this.textTitleColor = textTitleColor;
    }

    public void setTypeFlag(int typeFlag) {
        this.typeFlag = typeFlag;
    }

    @Override
    public String toString() {
        // The text begins with DashboardHubOperationModel rather than the class name, so that is
        // the prefix to look for in logs.
        return "DashboardHubOperationModel{" +
                "displayName='" + displayName + '\'' +
                ", typeFlag=" + typeFlag +
                ", icon=" + icon +
                ", backgroundColor=" + backgroundColor +
                ", textTitleColor=" + textTitleColor +
                '}';
    }
}
