package app.shipping.field.common.ui.model;

/** Two texts shown together, such as a label and its value. */
public class TextPair {

    public String first;
    public String second;

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }
}
