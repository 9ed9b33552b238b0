/*
 * Holds box length, breadth and height as doubles, set through setters and passed as a Parcelable
 * whose layout is the three values in length, breadth, height order.
 */
package com.selterix.unified_new_arch.cargo.models;

import android.os.Parcel;
import android.os.Parcelable;

public class GenerateMpsBoxDimension implements Parcelable {

    /**
     * Doubles keep fractional dimensions; for example, 10.5 stays 10.5 through writeDouble and
     * readDouble. Unset dimensions are 0.0.
     */
    public double length;
    public double breadth;
    public double height;

    public GenerateMpsBoxDimension() {
    }

    /**
     * Reads the values in the written order; swapping two reads would silently exchange
     * dimensions, since all three have the same type.
     */
    public GenerateMpsBoxDimension(Parcel in) {
        length = in.readDouble();
        breadth = in.readDouble();
        height = in.readDouble();
    }

    public static final Creator<GenerateMpsBoxDimension> CREATOR = new Creator<GenerateMpsBoxDimension>() {
        @Override
        public GenerateMpsBoxDimension createFromParcel(Parcel in) {
            return new GenerateMpsBoxDimension(in);
        }

        @Override
        public GenerateMpsBoxDimension[] newArray(int size) {
            return new GenerateMpsBoxDimension[size];
        }
    };

    public double getHeight() {
        return height;
    }

    public double getLength() {
        return length;
    }

    public double getBreadth() {
        return breadth;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setLength(double length) {
        this.length = length;
    }

    public void setBreadth(double breadth) {
        this.breadth = breadth;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(length);
        dest.writeDouble(breadth);
        dest.writeDouble(height);
    }
}
