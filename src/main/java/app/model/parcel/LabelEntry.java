/*
 * Carries one labelled entry: six strings and an enabled flag, each with a plain getter and
 * setter. Three further setters reuse existing fields for a batch search: the from value goes into
 * code, the to value into label and the batch id into reference. Callers read those values back
 * through getCode, getLabel and getReference.
 */
package app.model.parcel;

public class LabelEntry {
    public String code;
    public String label;
    public String category;
    public String description;
    public String reference;
    public boolean enabled;
    public String owner;

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    public String getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    public String getReference() {
        return reference;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getOwner() {
        return owner;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** The batch search's FromDate, sent from the code. */
    public void setFromDate(String fromDate) {
        // Writes the same field as setCode, so whichever runs last wins: setCode("A") followed by
        // setFromDate("B") leaves getCode() returning "B".
        this.code = fromDate;
    }

    /** The batch search's ToDate, sent from the label. */
    public void setToDate(String toDate) {
        // Shares label with setLabel, so the later of the two calls decides what getLabel returns.
        this.label = toDate;
    }

    /** The batch id, sent from the reference. */
    public void setBatchId(String batchId) {
        // Shares reference with setReference; the last call wins.
        this.reference = batchId;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setRemark(String remark) {
    }
}
