/*
 * Holds a list of SyncItem objects behind a getter and setter; the field stays null until setItems
 * runs.
 */
package app.sync2;

import java.util.ArrayList;

public class ImageQueue {

    public ArrayList<SyncItem> items;

    public ArrayList<SyncItem> getItems() {
        return items;
    }

    public void addItem(SyncItem item) {
    }

    public void setItems(ArrayList<SyncItem> items) {
        this.items = items;
    }
}
