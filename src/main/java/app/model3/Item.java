/*
 * Holds an item's name, id, code and type as strings, set and read back through plain accessors.
 */
package app.model3;

public class Item {
    public String name;
    public String id;
    public String code;
    public String type;


    /**
     * Leaves all four strings null, so getName, getId, getCode and getType return null until their
     * setters run.
     */
    public Item(){

    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public String getId(){
        return this.id;
    }

    public void setVisible(boolean b) {
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setEnabled(boolean b) {
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTag(String string) {
    }
}
