package app.dto.shipment.model;

import java.io.Serializable;

/**
 * One client group of a DTO task: the client's name, its id (path) and how many of the task's
 * shipments belong to it.
 */
public class ImageAttachment implements Serializable {

    public String name;
    public String path;
    public int count;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
