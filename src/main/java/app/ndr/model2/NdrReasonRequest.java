/*
 * Holds the client ids and SR id that GetNdrReasonNetworking sends, with the ids as a JSON array;
 * setComment accepts a value but keeps nothing.
 */
package app.ndr.model2;

import java.util.ArrayList;

public class NdrReasonRequest {
    public int srId;

    public ArrayList<Integer> getClientIds() {
        return clientIds;
    }

    public int getSrId() {
        return srId;
    }

    public void setClientIds(ArrayList<Integer> clientIds) {
        this.clientIds = clientIds;
    }

    public void setSrId(int srId) {
        this.srId = srId;
    }

    public ArrayList<Integer> clientIds;

    public void setComment(String comment) {
        // Value is not kept.
    }
}
