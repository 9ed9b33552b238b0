/*
 * Holds one handover record decoded from JSON by Gson. Each @SerializedName gives the JSON key for
 * its field, and @Expose includes the field for Gson instances that only handle exposed fields.
 * Package lists arrive nested in an MpsDataList, and the class is also marked Serializable for
 * Java serialization.
 */
package com.selterix.unified_new_arch.veldafen.handover.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HandoverAWBData implements Serializable {

    @Expose
    @SerializedName("clientname")
    public String clientname;
    /**
     * This is an Integer rather than an int, so a missing or null totalamount key leaves it null
     * instead of zero. Callers that unbox it must check for null first.
     */
    @Expose
    @SerializedName("totalamount")
    public Integer totalamount;
    @Expose
    @SerializedName("ftcconsigneephone")
    public String ftcconsigneephone;
    @Expose
    @SerializedName("ftcconsigneeemail")
    public String ftcconsigneeemail;
    @Expose
    @SerializedName("awb")
    public String awb;
    /**
     * Kept as the string received and never computed from mpsList, so this count and the lengths
     * of those lists can disagree.
     */
    @Expose
    @SerializedName("totalmps")
    public String totalmps;
    /**
     * A nested JSON object decoded into MpsDataList, which holds the pending and scanned lists.
     */
    @Expose
    @SerializedName("mpsList")
    public MpsDataList mpsList;
    @Expose
    @SerializedName("paymentstatus")
    public String paymentstatus;
    @Expose
    @SerializedName("bookingmode")
    public String bookingmode;

    public String getClientname() {
        return clientname;
    }

    public void setClientname(String clientname) {
        this.clientname = clientname;
    }

    public Integer getTotalamount() {
        return totalamount;
    }

    public void setTotalamount(Integer totalamount) {
        this.totalamount = totalamount;
    }

    public String getFtcconsigneephone() {
        return ftcconsigneephone;
    }

    public void setFtcconsigneephone(String ftcconsigneephone) {
        this.ftcconsigneephone = ftcconsigneephone;
    }

    public String getFtcconsigneeemail() {
        return ftcconsigneeemail;
    }

    public void setFtcconsigneeemail(String ftcconsigneeemail) {
        this.ftcconsigneeemail = ftcconsigneeemail;
    }

    public String getAwb() {
        return awb;
    }

    public void setAwb(String awb) {
        this.awb = awb;
    }

    public String getTotalmps() {
        return totalmps;
    }

    public void setTotalmps(String totalmps) {
        this.totalmps = totalmps;
    }

    public MpsDataList getMpsList() {
        return mpsList;
    }

    public void setMpsList(MpsDataList mpsList) {
        this.mpsList = mpsList;
    }

    public String getPaymentstatus() {
        return paymentstatus;
    }

    public void setPaymentstatus(String paymentstatus) {
        this.paymentstatus = paymentstatus;
    }

    public String getBookingmode() {
        return bookingmode;
    }

    public void setBookingmode(String bookingmode) {
        this.bookingmode = bookingmode;
    }
}
