/*
 * Mutable pair of reason and sub-reason strings; toString returns the reason, so adapters that
 * render items through toString show it.
 */
package app.ralvelin.reason;

public class ReasonItem {

    public String reason;
    public String subReason;

    public String getReason() {
        return reason;
    }

    public String getSubReason() {
        return subReason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSubReason(String subReason) {
        this.subReason = subReason;
    }

    @Override
    public String toString() {
        return getReason();
    }
}
