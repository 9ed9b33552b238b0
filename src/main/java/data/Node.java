/*
 * Mutable tree node carrying display text, input limits, state flags, choice strings and child
 * nodes with a depth level. Public fields and setters write the same state, and every boolean
 * except attempt starts false. Equality and hashing depend only on id and level, so nodes with the
 * same id at different levels are distinct, and changing either after a node is put in a hash set
 * or map key loses the entry.
 */
package data;

import java.util.ArrayList;

public class Node {

    @Override
    public String toString() {
        // Returns the id unchanged, so a node built with the no-arg constructor returns null here.
        return getId();
    }

    public String id;
    public String hint;
    public boolean required;
    public boolean readOnly;
    public boolean enabled;
    public String caption;
    public int maxLength;
    public boolean visible;
    public boolean expanded;
    /**
     * Holds the list passed to setChildren by reference; null until it is set.
     */
    public ArrayList<Node> children;
    /**
     * Depth number supplied by the caller; nothing here keeps it in step with the children list.
     */
    public int level;
    public String label;
    public String subtitle;
    public boolean editable;
    public boolean checked;
    public boolean selected;
    /**
     * Choice strings kept as the given array; null until set.
     */
    public String[] options;

    public void setOptions(String[] options) {
        this.options = options;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
    public void setLevel(int level) {
        this.level = level;
    }

    public void setChildren(ArrayList<Node> children) {
        this.children = children;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setDirty(boolean isDirty){

    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getCaption() {
        return caption;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public String[] getOptions() {
        return options;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Fills only the two fields equality uses; everything else keeps its default, such as visible
     * false and children null.
     */
    public Node(String id, int level) {
        this.id = id;
        this.level = level;
    }

    public ArrayList<Node> getChildren() {
        return children;
    }

    public String getHint() {
        return hint;
    }

    public Node() {

    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean isEditable() {
        return editable;
    }
    public boolean isSelected(){return selected;}

    /** Whether choosing this reason counts as an attempt at the customer (true unless set). */
    public boolean attempt = true;

    public boolean isAttempt() {
        return attempt;
    }

    public void setAttempt(boolean attempt) {
        this.attempt = attempt;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Node)) return false;

        Node node = (Node) o;

        // Level is compared first; then the ids must both be null or be equal by String.equals.
        if (getLevel() != node.getLevel()) return false;
        return getId() != null ? getId().equals(node.getId()) : node.getId() == null;

    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal nodes hash alike; e.g. an id hash of 7 and
        // level 2 give 31 * 7 + 2 = 219, and a null id counts as 0.
        int result = getId() != null ? getId().hashCode() : 0;
        result = 31 * result + getLevel();
        return result;
    }
}
