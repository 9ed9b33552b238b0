/*
 * Shows a user's attendance entries for a date range in a list and lets the user pick a new range
 * and fetch again. Fetching fills the shared AddressDetails request and hands it to an
 * AttendanceDetailsRequest, which reports back through the Handler built in the constructor. That
 * handler either fills the adapter or shows an error dialog. onCreate runs initViews, which reads
 * the logged-in user and then sends the first request with the user id, srid and dates from the
 * launching Intent. The to-date picker is capped at one month after the chosen from date.
 */
package com.selterix.unified_new_arch.common.extras.view.activities;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.extras.models.AttendanceLogMain;

import androidx.appcompat.app.AppCompatActivity;

import app.attendance.api.AppConfig;
import app.attendance.api.AttendanceDetailsRequest;
import app.attendance.model.AddressDetails;
import app.attendance.model.AttendanceModel;
import app.home.adapter.TimeEntryAdapter;
import app.hub.model.UserProfile;
import app.helpers.AppUtils;
import app.helpers.DialogHelper;
import app.helpers.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;

public class AttendanceLogActivity extends AppCompatActivity implements View.OnClickListener {

    public Context context;
    /**
     * Set only by the two picker callbacks through updateFromDate and updateToDate, so both stay
     * null until the user picks dates. Text put into the fields from the Intent does not set them.
     */
    public String fromDate, toDate;
    public TimeEntryAdapter adapter;
    public RecyclerView.LayoutManager layoutManager;
    public TextView emptyView;
    public Button submitButton;
    /**
     * One instance is reused for every fetch. Its street, city, zipCode and region slots carry the
     * user id, srid, to date and from date, and each fetch overwrites them.
     */
    public AddressDetails request = new AddressDetails();
    public UserProfile session;
    public EditText fromDateEdit, toDateEdit;
    public RecyclerView recyclerView;
    public ArrayList<AttendanceModel> attendanceList = new ArrayList<>();
    public AttendanceLogMain attendanceDetail;
    public DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * fromCalendar and toCalendar hold the picked dates. maxCalendar holds the latest date the
     * to-date picker allows.
     */
    public Calendar fromCalendar, toCalendar, maxCalendar;

    public AttendanceLogActivity() {
        new SimpleDateFormat("yyyy-MM-dd");
        new Date();
        // The no-argument Handler binds to the looper of the thread that runs this constructor, so
        // handleMessage runs on that thread and can touch views.
        handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                Bundle bundle = message.getData();
                switch (message.what) {
                    // A result message carries the parsed AttendanceLogMain under
                    // "attendanceDetail". Its items replace attendanceList outright rather than
                    // being appended.
                    case 998:
                        attendanceDetail = (AttendanceLogMain) bundle.get("attendanceDetail");
                        attendanceList = ((ArrayList<AttendanceModel>) attendanceDetail.getDataItems());
                        // An empty result hides the list and shows emptyView. A non-empty one does
                        // the reverse and gives the new list to the adapter.
                        if (attendanceList.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            adapter.setItems(attendanceList);
                        }
                        break;
                    // Any failure reported with this code only shows a dialog. The list keeps
                    // whatever it showed before.
                    case 999:
                        DialogHelper.showMessageDialog(context, "Error!",
                                "Server Error! Try Again Later");
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Prefills both date fields from the Intent and sends the first request with the Intent's
     * values, without waiting for the user to pick dates.
     */
    public final void applyIntentExtras() {
        Intent extras = getIntent();
        toDateEdit.setText(extras.getStringExtra("todate"));
        fromDateEdit.setText(extras.getStringExtra("fromdate"));
        // Passes the to date before the from date, matching the parameter order of
        // requestAttendance.
        requestAttendance(extras.getStringExtra("userid"),
                extras.getStringExtra("srid"), extras.getStringExtra("todate"), extras.getStringExtra("fromdate"));
    }

    public final void fetchAttendance() {
        // The request gets the handler, so its result returns as a 998 or 999 message. A
        // JSONException from execute is only printed, and the screen then shows no result or
        // error.
        AppConfig configTask = new AttendanceDetailsRequest(true, this, handler, request);
        try {
            configTask.execute(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void initViews() {
        fromDateEdit = findViewById(R.id.from_date_picker);
        toDateEdit = findViewById(R.id.to_date_picker);
        submitButton = findViewById(R.id.submit_button);
        recyclerView = findViewById(R.id.recycler_view);
        emptyView = findViewById(R.id.empty_view);
        layoutManager = new LinearLayoutManager(this);
        // Assigned here because the handler's error dialog uses context, and the first request is
        // sent at the end of this method.
        context = this;
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TimeEntryAdapter(attendanceList, this);
        recyclerView.setAdapter(adapter);
        adapter.refreshItems();
        submitButton.setOnClickListener(this);
        toDateEdit.setOnClickListener(this);
        fromDateEdit.setOnClickListener(this);
        // Disabled until a from date is picked. The from-date callback enables it, so the to-date
        // picker always has a cap derived from a chosen from date.
        toDateEdit.setEnabled(false);
        fromCalendar = Calendar.getInstance();
        toCalendar = Calendar.getInstance();
        maxCalendar = Calendar.getInstance();
        maxCalendar.set(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH);
        // This starting cap is replaced whenever a from date is picked.
        maxCalendar.add(Calendar.MONTH, 1);
        // Must be read before applyIntentExtras, because setRequestDefaults reads
        // session.getUserId().
        session = AppUtils.getLoggedInUser(this);
        // Called last, so the views, adapter and session it relies on all exist.
        applyIntentExtras();
    }

    public final void requestAttendance(String userid, String srid, String todate, String fromdate) {
        // Defaults are applied first and then overwritten by the Intent values. The street slot
        // therefore ends up holding the Intent's user id whatever the app type is.
        setRequestDefaults();
        request.setZipCode(todate);
        request.setRegion(fromdate);
        request.setCity(srid);
        request.setStreet(userid);
        fetchAttendance();
    }

    public final void showFromDatePicker() {
        Log.e("LALALA", "from");
        dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                fromCalendar.set(Calendar.YEAR, year);
                fromCalendar.set(Calendar.MONTH, month);
                fromCalendar.set(Calendar.DATE, day);
                // clear() drops every field, including the time of day, before the chosen date is
                // set. One month is then added, so picking day 10 of a month caps the to date at
                // day 10 of the next month.
                maxCalendar.clear();
                maxCalendar.set(Calendar.YEAR, year);
                maxCalendar.set(Calendar.MONTH, month);
                maxCalendar.set(Calendar.DATE, day);
                maxCalendar.add(Calendar.MONTH, 1);
                updateFromDate();
                toDateEdit.setEnabled(true);
            }
        };
        // The picker opens on the last chosen from date, or today. Calendar months and DatePicker
        // months are both zero-based, so the month is passed through unchanged.
        int month = fromCalendar.get(Calendar.MONTH);
        int day = fromCalendar.get(Calendar.DAY_OF_MONTH);
        int year = fromCalendar.get(Calendar.YEAR);
        new DatePickerDialog(AttendanceLogActivity.this, dateSetListener,
                year, month, day).show();
    }

    public final void showToDatePicker() {

        Log.e("LALALA", "to");
        dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                toCalendar.set(Calendar.YEAR, year);
                toCalendar.set(Calendar.MONTH, month);
                toCalendar.set(Calendar.DATE, day);
                updateToDate();
            }
        };
        int month = toCalendar.get(Calendar.MONTH);
        int day = toCalendar.get(Calendar.DAY_OF_MONTH);
        int year = toCalendar.get(Calendar.YEAR);
        DatePickerDialog datePickerDialog = new DatePickerDialog(AttendanceLogActivity.this, dateSetListener,
                year, month, day);
        Log.e("LALAL", "" + maxCalendar.getTime());
        // Stops the user choosing a to date past the cap that the from-date callback set.
        datePickerDialog.getDatePicker().setMaxDate(maxCalendar.getTimeInMillis());
        datePickerDialog.show();
    }

    public final void setRequestDefaults() {
        // App type 1 sends the logged-in user id in the street slot with "0" in city. Any other
        // type swaps them.
        if (AppUtils.getAppType(this) == 1) {
            request.setStreet(session.getUserId());
            request.setCity("0");
        } else {
            request.setStreet("0");
            request.setCity(session.getUserId());
        }
        request.setZipCode(toDate);
        request.setRegion(fromDate);
    }

    public final void setupToolbar() {
        Toolbar attendanceToolbar = findViewById(R.id.toolbar_attendance);
        setSupportActionBar(attendanceToolbar);
    }

    public final void updateFromDate() {
        // Locale.US keeps the yyyy-MM-dd digits ASCII whatever the device locale is. The same
        // formatted text goes to the field and to fromDate.
        SimpleDateFormat fromFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        fromDateEdit.setText(fromFormat.format(fromCalendar.getTime()));
        fromDate = fromFormat.format(fromCalendar.getTime()).toString();
    }

    public final void updateToDate() {
        SimpleDateFormat toFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        toDateEdit.setText(toFormat.format(toCalendar.getTime()));
        toDate = toFormat.format(toCalendar.getTime()).toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.from_date_picker:
                showFromDatePicker();
                break;
            case R.id.to_date_picker:
                showToDatePicker();
                break;
            case R.id.submit_button:
                // Both a network connection and GPS must be on. Otherwise this one toast is shown
                // and nothing is sent.
                if (!NetworkUtils.isNetworkAvailable(this) || !AppUtils.isGpsEnabled(this))
                    Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
                else {
                    // This toast does not stop the flow. Whether a request is sent is decided only
                    // by the emptiness check below.
                    if (toCalendar.before(fromCalendar))
                        Toast.makeText(getApplicationContext(), "TO Value is less than FROM value ", Toast.LENGTH_LONG).show();
                    // Both dates must have come from the pickers. The request is rebuilt from the
                    // session defaults and the picked dates, so the Intent's user id and srid are
                    // not reused.
                    if (!TextUtils.isEmpty(fromDate) && !TextUtils.isEmpty(toDate)) {
                        setRequestDefaults();
                        fetchAttendance();
                    } else {
                        Toast.makeText(getApplicationContext(),
                                "Already Shown Data!Please Select another Date ", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            default:
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_log);
        // initViews sends the first request, so that request goes out before the toolbar is set
        // up.
        initViews();
        setupToolbar();
    }

    /**
     * Assigned in the constructor rather than here.
     */
    public Handler handler;

}
