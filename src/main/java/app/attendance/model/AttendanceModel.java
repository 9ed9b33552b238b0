/*
 * Gson-mapped record of one attendance entry: the date and the check-in and check-out date-times
 * are kept as raw strings under the same JSON keys, and only getters are offered.
 */
package app.attendance.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * For Attendance
 */
public class AttendanceModel {

    @SerializedName("attendanceDate")
    @Expose
    public String attendanceDate;

    @SerializedName("checkInDateTime")
    @Expose
    public String checkInDateTime;

    @SerializedName("checkOutDateTime")
    @Expose
    public String checkOutDateTime;

    public String getAttendanceDate() {
        return attendanceDate;
    }

    public String getCheckInDateTime() {
        return checkInDateTime;
    }

    public String getCheckOutDateTime() {
        return checkOutDateTime;
    }
}
