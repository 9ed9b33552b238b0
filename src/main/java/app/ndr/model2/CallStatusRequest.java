/*
 * Holds the SR id, NDR reason code and client account ids that GetCallStatusNetworking puts into
 * its request body; setEnabled and setComment accept values but store nothing.
 */
package app.ndr.model2;

import java.util.ArrayList;

public class CallStatusRequest {

    public void setEnabled(boolean enabled) {
        // Value is not kept.
    }


    public String ndrReasonCode;
    /**
     * Sent as a JSON array under ClientBusinessAccountId, so ids 5 and 9 go out as [5,9].
     */
    public ArrayList<Integer> clientAccountIds;
    public int srId;


    public ArrayList<Integer> getClientAccountIds() {
        return clientAccountIds;
    }


    public String getNdrReasonCode() {
        return ndrReasonCode;
    }

    public int getSrId() {
        return srId;
    }

    public void setClientAccountIds(ArrayList<Integer> clientAccountIds) {
        this.clientAccountIds = clientAccountIds;
    }

    public void setNdrReasonCode(String ndrReasonCode) {
        this.ndrReasonCode = ndrReasonCode;
    }

    public void setSrId(int srId) {
        this.srId = srId;
    }

    public void setComment(String comment) {
        // Value is not kept.
    }
}
