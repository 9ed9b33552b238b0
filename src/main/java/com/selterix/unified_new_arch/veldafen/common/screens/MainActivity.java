/*
 * Home screen with a navigation drawer. It shows the signed-in user's id and hub name, loads
 * DashboardHubFragment into the container on a first start, and routes drawer items to home,
 * logout, help, attendance, attendance history, mobile update and the LMS entry. On create it
 * sends a config request and a hub location request and registers for push messages. Each resume
 * repeats the config request and warns when there is no connection. Requests given handler6 report
 * back on the main thread: what 20 runs the local sign-out and opens LoginActivity, and what 333
 * stores a version number.
 */
package com.selterix.unified_new_arch.veldafen.common.screens;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.google.android.material.navigation.NavigationView;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.extras.view.activities.AttendanceActivity;
import com.selterix.unified_new_arch.common.extras.view.activities.AttendanceLogActivity;
import com.selterix.unified_new_arch.common.extras.view.activities.MobileValidation;
import com.selterix.unified_new_arch.fcm.services.RegistrationIntentService;
import com.selterix.unified_new_arch.userauths.screens.LoginActivity;

import app.db.tables.LogTable;
import app.home.LocationActivity;
import app.network.ApiRequest;
import app.network.ConfigRequest;
import app.helpers.AppUtils;
import app.helpers.DialogHelper;
import app.helpers.UserPrefs;
import app.helpers.NetworkUtils;
import app.dashboard.hub.fragment.DashboardHubFragment;
import app.lms.LmsEntryRouter;
import app.lms.course.CourseProvider;
import app.network.training.SectionDao;
import app.auth.request.HubLatLongRequest;
import app.auth.request.LogoutRequest;
import app.auth.AuthTokenProvider;
import push.util.FcmUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;

import pda.activities.HelpActivity;

public class MainActivity extends LocationActivity implements NavigationView.OnNavigationItemSelectedListener {

    private ImageView homeImage;
    private TextView nameText, hubNameText;

    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    /**
     * Shared by both attendance-history dates; SimpleDateFormat is not thread-safe, so it is used
     * only on the main thread.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Bound to the main looper, so requests given this handler can post from any thread and still
     * update preferences and start activities on the main thread.
     */
    private Handler handler6 = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);

            switch (message.what) {
                // Order matters: login state, app type and token are reset first, then a logout
                // row and a login row are written using the user id still stored, then cached
                // sections and courses are deleted before LoginActivity starts.
                case 20:


                    AppUtils.setLoggedIn(MainActivity.this, false);
                    AppUtils.setAppType(MainActivity.this, 2);
                    AuthTokenProvider.saveToken("", MainActivity.this);
                    insertLogoutRecord();
                    insertLoginRecord();
                    SectionDao.clearSections(MainActivity.this);
                    CourseProvider.deleteAll(MainActivity.this);
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    // CLEAR_TASK with NEW_TASK removes every activity in the task, including this
                    // one, so Back from the login screen cannot return here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    break;

                case 333:
                    Bundle data = message.getData();
                    // A message without "version" stores -1.
                    int version = data.getInt("version", -1);

                    AppUtils.setVersion(MainActivity.this, version);
                    break;
            }
        }
    };

    static {
        // Runs once when the class loads, before any layout of this activity is inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_pda);

        homeImage = (ImageView) this.findViewById(R.id.home);
        nameText = (TextView) this.findViewById(R.id.txt_name);
        hubNameText = (TextView) this.findViewById(R.id.txt_hub_name);
        FrameLayout contentFrame = (FrameLayout) this.findViewById(R.id.container);

        // The config request can use handler6 already here, because field initializers run before
        // onCreate.
        syncDeviceInfo();


        // Turns on ButterKnife debug logging for every later bind in the process.
        ButterKnife.setDebug(true);
        ButterKnife.bind(this);


        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = (DrawerLayout) this.findViewById(R.id.drawer_layout);

        fetchInitialData();
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        // The two attendance entries are forced visible; the item listener and header are set up
        // only when the layout has a nav_view.
        if (navigationView != null) {
            Menu menu = navigationView.getMenu();
            menu.findItem(R.id.nav_attendance).setVisible(true);
            menu.findItem(R.id.nav_attendance_history).setVisible(true);
        }
        if (navigationView != null) {
            setupNavigation();
        }
        // open the drawer when the menu image is clicked
        this.homeImage.setOnClickListener(view -> drawerLayout.openDrawer(3));

        // prep_id holds the hub name, not an id, and feeds the hub label below.
        String prep_id = AppUtils.getHubDetails(this).getHubName();

        Log.d("hubID", "onCreate: "+AppUtils.getUserDetails(this).getHubId());

        nameText.setText(String.format("%s %s", getString(R.string.user_id_label), String.valueOf(AppUtils.getUserDetails(this).getUserId())));
        hubNameText.setText(String.format("%s %s", getString(R.string.hub_name_label), prep_id));

        // Only on a fresh start, because after recreation the fragment manager restores the
        // existing DashboardHubFragment, and adding it again would stack a second one.
        if (savedInstanceState == null) {
            DashboardHubFragment dashboardHubFragment =new  DashboardHubFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, dashboardHubFragment);
            transaction.commit();
        }

        registerForPush();
    }

    /**
     * Only sends the request with handler6; the local sign-out steps live in handler6's case 20.
     */
    private void logout() {
        try {
            new LogoutRequest(true, this, handler6, false).execute(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The request is sent when the platform needs no runtime permission, or when READ_PHONE_STATE
     * is already granted; otherwise it is skipped without notice.
     */
    private void syncDeviceInfo() {
        ApiRequest request = new ConfigRequest(false, this, handler6);
        try {
            if (!NetworkUtils.needsRuntimePermission()) {
                request.execute(null);
            } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                request.execute(null);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows an alert only when there is no connection; when connected it does nothing.
     */
    private void showNoInternetAlert() {
        if (!NetworkUtils.isConnected(getApplicationContext())) {
            DialogHelper.showAlert(this, getString(R.string.no_internet_connection_title),
                    getString(R.string.no_internet_connection));
        }
    }

    /**
     * Subtracting 7 from DAY_OF_MONTH relies on lenient Calendar rollover. On day 3 the field
     * becomes -4, and getTime normalises it into the previous month, giving day 26 when that month
     * has 30 days.
     */
    private String getDateSevenDaysAgo() {
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 7);

        Date tempSevenDaysAgo = calendar.getTime();
        return dateFormat.format(tempSevenDaysAgo);
    }

    private void registerForPush() {

        // Push registration happens only when the Play services check passes; otherwise nothing is
        // started.
        if (FcmUtils.checkPlayServices(this)) {
            FcmUtils.enableAutoInit();
            // Start IntentService to register this application for push messages.
            Intent intent = new Intent(this, RegistrationIntentService.class);
            startService(intent);
        }
    }

    /**
     * Writes only the device and user id into LogTable, while the logout row below also carries
     * event_date_time and status.
     */
    private void insertLoginRecord() {
        ContentValues values = new ContentValues();
        values.put("device_ius", AppUtils.getDeviceIus(this));
        values.put("user_id", AppUtils.getUserDetails(this).getUserId());
        getContentResolver().insert(LogTable.CONTENT_URI, values);
    }

    /**
     * Called from case 20 after the token is reset, but while user details can still be read from
     * AppUtils.
     */
    private void insertLogoutRecord() {
        ContentValues values = new ContentValues();
        values.put("device_ius", AppUtils.getDeviceIus(this));
        values.put("event_date_time",
                AppUtils.formatDateTime(new Date(System.currentTimeMillis())));
        values.put("status", "Logout");
        values.put("user_id", AppUtils.getUserDetails(this).getUserId());
        getContentResolver().insert(LogTable.CONTENT_URI, values);
    }

    /**
     * Reads the drawer's first header view, so the header layout must contain all five tv_nav_
     * ids. Each text is a resource caption, a space and the value, except the version line, which
     * has no space.
     */
    private void populateNavHeader() {
        View headerLayout = navigationView.getHeaderView(0);

        TextView hubIdText = headerLayout.findViewById(R.id.tv_nav_hub_id);
        hubIdText.setText(String.format("%s %s", getString(R.string.hub_id), String.valueOf(AppUtils.getHubDetails(this).getHubId())));

        String name = AppUtils.getUserDetails(this).getFirstName() + " " + AppUtils.getUserDetails(this).getLastName();
        TextView nameText = headerLayout.findViewById(R.id.tv_nav_name);
        nameText.setText(String.format("%s %s", getString(R.string.name), name));

        TextView idText = headerLayout.findViewById(R.id.tv_nav_id);
        idText.setText(String.format("%s %s", getString(R.string.user_id), AppUtils.getUserDetails(this).getUserId()));

        TextView hubNameText = headerLayout.findViewById(R.id.tv_nav_hub_name);
        hubNameText.setText(String.format("%s %s", getString(R.string.hub_name), AppUtils.getHubDetails(this).getHubName()));

        TextView appVersionText = headerLayout.findViewById(R.id.tv_nav_app_version);

        // A package-name lookup failure only logs and shows a toast; the header texts above are
        // already set.
        try {
            appVersionText.setText(String.format("%s%s", getString(R.string.app_version), AppUtils.getAppVersionName(this)));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this,"error ",Toast.LENGTH_LONG).show();
        }
    }

    @SuppressLint("NonConstantResourceId")
    public void setupNavigation() {

        navigationView.setNavigationItemSelectedListener(
                menuItem -> {
                    // Every selected item is checked and the drawer closed before the switch.
                    // Returning true at the end keeps the item shown as selected, even for ids
                    // with no case.
                    menuItem.setChecked(true);
                    drawerLayout.closeDrawers();
                    switch (menuItem.getItemId()) {
                        case R.id.nav_home:
                            int moduleType = UserPrefs.getModuleType(this);
                            // Home opens only for module types 4, 126, 127 and 128; any other type
                            // does nothing.
                            if (moduleType == 4 || moduleType == 126 || moduleType == 127 || moduleType == 128) {
                                UserPrefs.openHome(this, UserPrefs.getModuleType(this));
                            }


                            break;
                        case R.id.nav_logout:
                            logout();
                            break;
                        case R.id.nav_help:
                            startActivity(new Intent(this, HelpActivity.class));
                            break;
                        case R.id.nav_attendance:
                            // An empty employee code stops the attendance flow with a toast.
                            // Otherwise a connection is required, and then the code either opens
                            // AttendanceActivity or asks AppUtils to set attendance up.
                            if(TextUtils.isEmpty(AppUtils.getUserDetails(this).getEmployeeCode())){
                                Toast.makeText(getApplicationContext(), "Please Logout! And Re login", Toast.LENGTH_SHORT).show();
                            }
                            else if (NetworkUtils.isConnected(this)) {
                                if (AppUtils.isAttendanceReady(this)) {
                                    startActivity(new Intent(this, AttendanceActivity.class));
                                } else {
                                    AppUtils.requestAttendanceSetup(this);
                                }
                            } else {
                                DialogHelper.showAlert(this, "NO INTERNET", "Please Enable INTERNET!");
                            }
                            break;

                        case R.id.nav_attendance_history:
                            // History covers the last seven days: todate is today and fromdate
                            // comes from getDateSevenDaysAgo, both as yyyy-MM-dd.
                            Intent i = new Intent(this, AttendanceLogActivity.class);
                            i.putExtra("userid", "0");
                            i.putExtra("srid", AppUtils.getUserDetails(this).getUserId());
                            i.putExtra("todate", dateFormat.format(new Date()));
                            i.putExtra("fromdate", getDateSevenDaysAgo());
                            i.putExtra("previous", 1);
                            startActivity(i);
                            break;
                        case R.id.update_mobile:
                            Intent intent = new Intent(MainActivity.this, MobileValidation.class);
                            intent.putExtra("UPDATE_MOBILE_FROM_MENU", true);
                            startActivity(intent);
                            break;
                        case R.id.nav_lms_dashboard:
                            LmsEntryRouter.open(this, true);
                            break;

                    }

                    return true;
                });
        populateNavHeader();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Looks the drawer up again instead of using the field, and closes only the start drawer.
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer; only when the drawer is closed does it leave the
        // screen as usual.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // Runs on every resume, including the first one right after onCreate, so the config
        // request goes out twice when the screen starts.
        super.onResume();
        syncDeviceInfo();
        showNoInternetAlert();
    }

    private void fetchInitialData() {
        // HubLatLongRequest gets no handler, so no reply is routed to this activity; a
        // JSONException is only logged.
        ApiRequest request = new HubLatLongRequest(false, this);
        try {
            request.execute(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
