/*
 * Holds one vendor's group in the pick-complete list: a title, two count texts, an expanded flag
 * and the checkable items beneath it. The fields are plain, with getters and setters. items stays
 * null until setItems is called, so getItems returns null before then.
 */
package app.pickup.complete;

import java.util.ArrayList;

public class ReasonGroup {

    public String title;
    public String countText;
    public String idText;
    public ArrayList<ReasonItem> items;
    public boolean expanded;

    public ArrayList<ReasonItem> getItems() {
        return items;
    }

    public String getCountText() {
        return countText;
    }

    public String getIdText() {
        return idText;
    }

    public String getTitle() {
        return title;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setItems(ArrayList<ReasonItem> items) {
        this.items = items;
    }

    // The remark is accepted but not kept.
    public void setRemark(String remark) {
    }

    public void setCountText(String countText) {
        this.countText = countText;
    }

    public void setIdText(String idText) {
        this.idText = idText;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
