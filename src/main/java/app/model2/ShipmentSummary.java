/*
 * Carries the result of ShipmentListUtil.buildShipmentSummary: the summed cash amount and the
 * shipment ids of one multipart group.
 */
package app.model2;

import java.util.ArrayList;

public class ShipmentSummary {
    private double amount;
    /**
     * Stays null when the group has no shipments.
     */
    private ArrayList<String> awbNumbers;

    public double getAmount() {
        return this.amount;
    }

    public ArrayList<String> getAwbNumbers() {
        return this.awbNumbers;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setAwbNumbers(ArrayList<String> awbNumbers) {
        this.awbNumbers = awbNumbers;
    }
}
