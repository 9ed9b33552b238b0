package com.selterix.unified_new_arch.common.extras.view.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.extras.broadcast.SyncLogAttendanceService;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import app.attendance.api.MarkAttendanceRequest;
import app.attendance.model.LocationPoint;
import app.attendance.model.TaskStatusModel;
import app.helpers.AppUtils;
import app.helpers.AttendanceHelper;
import location.gps.tracker.core.LocationTracker;

/**
 * Marks the logged-in user's attendance at the current location (drawer "Attendance"; the drawer
 * lets the user in only with a session token, internet and GPS).
 */
public class AttendanceActivity extends AppCompatActivity {

    public TextView statusText;
    public TextView locationText;
    public LocationTracker tracker;

    /** What 1: attendance marked; 2: not marked (MarkAttendanceRequest). */
    public final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        statusText.setText(msg.what == 1 ? R.string.attendance_marked : R.string.attendance_not_marked);
        if (msg.what == 1) {
            // attendance is on: its location log is sent in the background (stopped at logout)
            AttendanceHelper.setEnabled(true);
            startService(new Intent(this, SyncLogAttendanceService.class));
        }
        return true;
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);
        AppUtils.LoggedInUser user = AppUtils.getLoggedInUser(this);
        ((TextView) findViewById(R.id.tv_attendance_user)).setText(user.getFirstName() + " " + user.getLastName() + " (" + user.getUserId() + ")");
        statusText = findViewById(R.id.tv_attendance_status);
        locationText = findViewById(R.id.tv_attendance_location);
        tracker = new LocationTracker(this);
        locationText.setText(tracker.getLatitude() + ", " + tracker.getLongitude());
        Button markButton = findViewById(R.id.btn_mark_attendance);
        markButton.setOnClickListener(v -> markAttendance());
    }

    public final void markAttendance() {
        AppUtils.LoggedInUser user = AppUtils.getLoggedInUser(this);
        tracker.update();
        locationText.setText(tracker.getLatitude() + ", " + tracker.getLongitude());

        TaskStatusModel attendance = new TaskStatusModel();
        attendance.setUserId(toInt(user.getUserId()));
        attendance.setSrId(toInt(user.getSrId()));
        attendance.setEmployeeTypeId(user.getUserType());
        attendance.setEmailAddress(user.getEmail());
        attendance.setHubId(toInt(user.getHubId()));
        LocationPoint point = new LocationPoint();
        point.setLatitude(String.valueOf(tracker.getLatitude()));
        point.setLongitude(String.valueOf(tracker.getLongitude()));
        List<LocationPoint> points = new ArrayList<>();
        points.add(point);
        attendance.setLocationDetails(points);
        try {
            new MarkAttendanceRequest(true, this, handler).execute(attendance);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static int toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
