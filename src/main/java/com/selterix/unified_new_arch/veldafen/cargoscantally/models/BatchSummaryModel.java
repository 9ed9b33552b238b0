/*
 * Bundles an AWB, an MPS and a POD summary into one Parcelable. Each child is nested as its own
 * parcelable, so every child keeps its own field order. writeParcelable records the class name
 * with each child, so a null summary comes back as null instead of corrupting the later reads.
 */
package com.selterix.unified_new_arch.veldafen.cargoscantally.models;

import android.os.Parcel;
import android.os.Parcelable;

public class BatchSummaryModel implements Parcelable {
    public AwbSummaryModel awbSummary;
    public MpsSummaryModel mpsSummary;
    public PodSummaryModel podSummary;

    /**
     * Each readParcelable uses that class's loader to find the CREATOR named in the parcel. The
     * three reads must stay in the same order as the three writes.
     */
    public BatchSummaryModel(Parcel in) {
        awbSummary = in.readParcelable(AwbSummaryModel.class.getClassLoader());
        mpsSummary = in.readParcelable(MpsSummaryModel.class.getClassLoader());
        podSummary = in.readParcelable(PodSummaryModel.class.getClassLoader());
    }

    public static final Creator<BatchSummaryModel> CREATOR = new Creator<BatchSummaryModel>() {
        @Override
        public BatchSummaryModel createFromParcel(Parcel in) {
            return new BatchSummaryModel(in);
        }

        @Override
        public BatchSummaryModel[] newArray(int size) {
            return new BatchSummaryModel[size];
        }
    };

    /**
     * All three summaries start null until set.
     */
    public BatchSummaryModel() {

    }

    public AwbSummaryModel getAwbSummary() {
        return awbSummary;
    }

    public MpsSummaryModel getMpsSummary() {
        return mpsSummary;
    }

    public PodSummaryModel getPodSummary() {
        return podSummary;
    }

    public void setAwbSummary(AwbSummaryModel awbSummary) {
        this.awbSummary = awbSummary;
    }

    public void setMpsSummary(MpsSummaryModel mpsSummary) {
        this.mpsSummary = mpsSummary;
    }

    public void setPodSummary(PodSummaryModel podSummary) {
        this.podSummary = podSummary;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Passes flags on to each child so every nested summary is written under the same conditions.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(awbSummary, flags);
        dest.writeParcelable(mpsSummary, flags);
        dest.writeParcelable(podSummary, flags);
    }
}
