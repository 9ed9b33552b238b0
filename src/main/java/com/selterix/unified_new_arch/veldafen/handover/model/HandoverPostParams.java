/*
 * Gathers the values of one handover into a plain Serializable object with public fields and
 * matching getters and setters. It covers the awb, the receiver and consignee contact details,
 * payment document fields, package counts, document and proof URL lists, the allocation type and
 * the last editor.
 */
package com.selterix.unified_new_arch.veldafen.handover.model;

import com.selterix.unified_new_arch.cargo.models.PodDocImageModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization writes every field below, including both lists and all their elements. Any
 * element stored in them must itself be serializable at the time this object is serialized.
 */
public class HandoverPostParams implements Serializable {

    public String awb;
    /**
     * receivername and receiverName, further down, are two separate fields with separate
     * accessors. Setting one does not update the other, so callers must fill whichever one the
     * reading code uses.
     */
    public String receivername;
    public String ftcconsigneephone;
    public String ftcconsigneeemail;
    public String clientName;
    public String paymenttype;
    public String paymentdocawb;
    public String paymentdocimage;
    public String paymentdocnumber;
    public String receiverName;
    /**
     * mps and totalmps are both strings, and nothing here relates one to the other or checks the
     * count.
     */
    public String mps;
    public String totalmps;
    /**
     * Holds PodDocImageModel items from the cargo package, not the HandoverPodDocImageModel
     * defined alongside this class.
     */
    public List<PodDocImageModel> docUrlsList;
    public String allocationType;
    public String lastModifiedBy;
    /**
     * Starts as null rather than an empty list, so code reading podUrlList must handle null until
     * setPodUrlList is called. docUrlsList likewise defaults to null.
     */
    public ArrayList<String> podUrlList = null;

    public String getAwb() {
        return awb;
    }

    public void setAwb(String awb) {
        this.awb = awb;
    }

    public String getReceivername() {
        return receivername;
    }

    public void setReceivername(String receivername) {
        this.receivername = receivername;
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

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getPaymenttype() {
        return paymenttype;
    }

    public void setPaymenttype(String paymenttype) {
        this.paymenttype = paymenttype;
    }

    public String getPaymentdocawb() {
        return paymentdocawb;
    }

    public void setPaymentdocawb(String paymentdocawb) {
        this.paymentdocawb = paymentdocawb;
    }

    public String getPaymentdocimage() {
        return paymentdocimage;
    }

    public void setPaymentdocimage(String paymentdocimage) {
        this.paymentdocimage = paymentdocimage;
    }

    public String getPaymentdocnumber() {
        return paymentdocnumber;
    }

    public void setPaymentdocnumber(String paymentdocnumber) {
        this.paymentdocnumber = paymentdocnumber;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getMps() {
        return mps;
    }

    public void setMps(String mps) {
        this.mps = mps;
    }

    public String getTotalmps() {
        return totalmps;
    }

    public void setTotalmps(String totalmps) {
        this.totalmps = totalmps;
    }

    public List<PodDocImageModel> getDocUrlsList() {
        return docUrlsList;
    }

    public void setDocUrlsList(List<PodDocImageModel> docUrlsList) {
        this.docUrlsList = docUrlsList;
    }

    public String getAllocationType() {
        return allocationType;
    }

    public void setAllocationType(String allocationType) {
        this.allocationType = allocationType;
    }

    public String getLastModifiedBy() {
        return lastModifiedBy;
    }

    public void setLastModifiedBy(String lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }

    public ArrayList<String> getPodUrlList() {
        return podUrlList;
    }

    public void setPodUrlList(ArrayList<String> podUrlList) {
        this.podUrlList = podUrlList;
    }
}
