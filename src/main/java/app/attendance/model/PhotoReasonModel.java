/*
 * Pairs a name with a list of reason strings.
 */
package app.attendance.model;

import java.util.ArrayList;

public class PhotoReasonModel {

    public String name;
    public ArrayList<String> reasons;

    public PhotoReasonModel(String name, ArrayList<String> reasons) {
        this.name = name;
        this.reasons = reasons;
    }

    /**
     * Creates the list lazily when it is null, so a model built with a null list can still take
     * reasons; duplicates are kept.
     */
    public void addReason(String reason){

        if (this.reasons == null){
            this.reasons = new ArrayList<>(1);
        }
        this.reasons.add(reason);

    }

    public String getName() {
        return name;
    }

    public ArrayList<String> getReasons() {
        return reasons;
    }

    public void setReasons(ArrayList<String> reasons) {
        this.reasons = reasons;
    }

    /**
     * Returns 0 for a null list instead of throwing.
     */
    public int getReasonCount(){

        if (reasons != null){
            return reasons.size();
        } else {
            return 0;
        }

    }
}
