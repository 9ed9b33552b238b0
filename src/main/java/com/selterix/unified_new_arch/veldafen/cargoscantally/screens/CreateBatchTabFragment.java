/*
 * Shows one cargo scan-tally batch: its id, an elapsed-time chronometer, a countdown to the
 * automatic close time, and a pager of either scan-tally or mark-damage pages, chosen from the
 * arguments. When the view is created, it reads the batch model from the arguments and fires the
 * auto-close-time, batch-status and elapsed-time requests, each given this fragment's handler,
 * which dispatches their results by message code. A status "1" result starts a one-minute Timer
 * that estimates the current server clock time. Inside the 15-minute window before close time,
 * that Timer shows the countdown, starts TimerService once and starts a one-minute elapsed-time
 * poll. TimeInfoReceiver applies the service's countdown broadcasts and, when the countdown reads
 * 00:00:00, polls batch status every 15 seconds. A status "2" result shows a closing dialog, and a
 * status "3" result stops the service, clears the saved "prefs" state and offers to leave the
 * screen.
 */
package com.selterix.unified_new_arch.veldafen.cargoscantally.screens;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.cargoscantally.models.LanvaRelTallyModel;
import com.selterix.unified_new_arch.veldafen.cargoscantally.models.ScanRequestModel;
import com.selterix.unified_new_arch.veldafen.cargoscantally.utils.TimerService;

import app.helpers.AnalyticsHelper;
import app.helpers.DialogHelper;
import app.network.ApiRequest;
import app.cargo.scantally.adapter.MarkDamagePagerAdapter;
import app.cargo.scantally.adapter.ScanTallyPagerAdapter;
import app.cargo.scantally.listener.formatter.ScanTallyFormatter;
import app.lanvarel.batch.request.AutoCloseTimeRequest;
import app.lanvarel.batch.request.BatchStatusRequest;
import app.lanvarel.batch.request.ElapsedTimeRequest;
import app.dashboard.hub.fragment.VersionCheckFragment;
import app.ui2.FragmentHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

/**
 * Static close-window values and counters are shared by every instance of this class. View
 * references come either from ButterKnife in onCreateView() or from findViewById in initViews().
 */
public class CreateBatchTabFragment extends VersionCheckFragment implements View.OnClickListener {
    private static final String TAG = CreateBatchTabFragment.class.getSimpleName();
    /**
     * Close time of day in seconds, set by handler case 60. It stays 0 until that response
     * arrives, and while it is 0 no status-1 tick can fall inside the close window.
     */
    public static int closeTimeSeconds;
    public static int closeTimeMillis;
    /**
     * Static counter that lets only the first tick inside the warning window start TimerService.
     * It is reset in initFromArguments(), so each newly opened screen can start the service once.
     */
    private static int timerStartCount = 0;
    /**
     * Static counter that limits the "batch closed" dialog to the first status-3 response. Like
     * timerStartCount, it is reset in initFromArguments().
     */
    private static int closeCount = 0;
    /**
     * Start of the warning window, always 15 minutes (900 s) before closeTimeSeconds. For a close
     * time before 00:15:00 it is negative, for example 600 - 900 = -300.
     */
    public static int warningSeconds, warningMillis;
    /**
     * Latest values received from TimerService broadcasts, which onDestroy() writes to "prefs".
     */
    public boolean timerRunning;
    public long endTime, remainingMillis;
    @BindView(R.id.btn_batch_summary)
    protected Button btnBatchSummary;
    @BindView(R.id.btn_close_batch)
    protected Button btnCloseBatch;
    @BindView(R.id.txtBatchId)
    protected TextView txtBatchId;
    @BindView(R.id.vpScanTally)
    protected ViewPager mViewPager;
    private Chronometer elapsedChronometer;
    private TextView countdownTimer;
    private LinearLayout closeTimeLayout;
    private LinearLayout elapsedLayout;
    private TextView messageText;
    private TextView creationDateText;
    private String returnMessage;
    private TimeInfoReceiver receiver;
    private Unbinder unbinder;
    private ScanTallyPagerAdapter scanTallyAdapter;
    private MarkDamagePagerAdapter markDamageAdapter;
    private LanvaRelTallyModel lanvaRelTallyModel;
    @BindView(R.id.vpMarkDamage)
    protected ViewPager mVPdamager;
    @BindView(R.id.tabScanTally)
    protected TabLayout mTab;
    public Boolean isRestored = false;
    private int markDamageMode;

    /**
     * Five-minute limit. While the elapsed time is under it, a loading dialog is shown, and the
     * elapsed-time poll can start only below it.
     */
    private int elapsedLimitSeconds = 5 * 60;
    /**
     * Whole seconds shown by the chronometer, recomputed on every tick by the listener from
     * setupChronometerListener().
     */
    private int elapsedSeconds;

    private ProgressDialog loadingDialog,closeProgressDialog;
    private String batchTime,batchCreationDate;
    /**
     * Hold the last parsed elapsed time, so if a later startTimer() parse fails, the earlier
     * values are used again.
     */
    private int hours, minutes, seconds;

    String currentBatchStatus;

    String batchTimeText;


    /**
     * batchTimer drives the status-1 close-window check, and pollTimer drives the 15-second status
     * poll after the countdown ends. A cancelled Timer cannot be scheduled again, so each use
     * creates a new one.
     */
    private Timer batchTimer, pollTimer=null;

    /**
     * Non-null while the one-minute elapsed-time loop is posted on the handler. This is what keeps
     * a second loop from starting.
     */
    private Runnable elapsedPollRunnable;


    int responseCount;
    /**
     * Converts "HH:mm:ss" to total seconds, for example "01:02:03" gives 3600 + 120 + 3 = 3723.
     * Fewer than three colon-separated parts throw ArrayIndexOutOfBoundsException, and non-numeric
     * parts throw NumberFormatException.
     */
    public static int parseTimeToSeconds(String batchTime) {

        String[] tokens = batchTime.split(":");
        int secondsToMs = Integer.parseInt(tokens[0]) * 60 * 60;
        int minToMs = Integer.parseInt(tokens[1]) * 60;
        int seconds = Integer.parseInt(tokens[2]);
        int totalSecs = secondsToMs + minToMs + seconds;
        return totalSecs;
    }

    /**
     * Strictly greater than the limit, so exactly 300 seconds still counts as within it.
     */
    public boolean checkElapsedOverLimit() {
        return elapsedSeconds > elapsedLimitSeconds;
    }

    /**
     * Created without an explicit Looper, so it is bound to the thread that constructs the
     * fragment. Work from Timer threads is posted here so that views are touched on that thread.
     */
    private Handler handler = new Handler() {
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            switch (msg.what) {
                case 10:
                    // The elapsed time string restarts the chronometer from that value through
                    // startTimer().
                    String elapsedTime = bundle.getString("time");
                    batchTime = elapsedTime;
                    startTimer(batchTime);
                    break;
                case 20:
                    // Besides elapsed time, this case also takes the creation date, which the
                    // chronometer listener shows once the five-minute limit is passed.
                    LanvaRelTallyModel lanvaRelTallyModel = bundle.getParcelable("lanvaRelTallyModel");
                    batchTime = lanvaRelTallyModel.getElapsedTime();
                    batchCreationDate = lanvaRelTallyModel.getCreationDate();
                    startTimer(batchTime);
                    break;
                case 30:
                    LanvaRelTallyModel lanvaRelTallyModel1 = bundle.getParcelable("current_batch_status");
                    returnMessage = bundle.getString("return_msg");

                    currentBatchStatus = lanvaRelTallyModel1.getStatus();
                    String batchTimestamp = lanvaRelTallyModel1.getDateTime();
                    Date batchDate = null;

                    try {
                        // Parsing and formatting both use the default time zone, so batchTimeText
                        // keeps the clock time written in the timestamp. On a parse failure the
                        // error is only logged, and batchDate stays null.
                        batchDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(batchTimestamp);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    responseCount++;

                    batchTimeText = new SimpleDateFormat("HH:mm:ss").format(batchDate);

                    if (currentBatchStatus.equalsIgnoreCase("1")) {
                        if (batchTimeText != null) {

                            // k is the timestamp's time of day in milliseconds, and j is the
                            // monotonic clock when this response is handled. For example,
                            // "17:50:00" gives 64,200 s, so k = 64,200,000.
                            final int k = parseTimeToSeconds(batchTimeText) * 1000;
                            Log.d("timerserver", String.valueOf(k));
                            final long j = SystemClock.elapsedRealtime();
                            Log.d("timerElapsed", String.valueOf(j));
                            // A new status-1 response replaces the running schedule instead of
                            // adding a second Timer.
                            if (batchTimer != null) {
                                batchTimer.cancel();
                                batchTimer.purge();
                            }
                            batchTimer = new Timer();
                            TimerTask createBatch = new TimerTask() {
                                @Override
                                public void run() {
                                    // TimerTask runs on the Timer's own thread, so view work is
                                    // posted to the handler.
                                    handler.post(new Runnable() {
                                        public void run() {

                                            // elapsedRealtime() is monotonic, so a change to the
                                            // wall clock does not shift the estimate.
                                            // mainDifference is k plus the time passed since j,
                                            // which estimates the current server time of day. Five
                                            // minutes after the example above it is 64,500,000.
                                            final int differenceElapsedTime = (int) (SystemClock.elapsedRealtime() - j);
                                            Log.d("timerDifferenceElapsed", String.valueOf(differenceElapsedTime));
                                            final int mainDifference = k + differenceElapsedTime;
                                            Log.d("timermainDifference", String.valueOf(mainDifference));

                                            // Inside the warning window before the batch close time
                                            if (mainDifference >= warningMillis) {
                                                if (mainDifference <= closeTimeMillis) {

                                                    // The first tick inside the window that is still under
                                                    // five minutes of elapsed time starts a single
                                                    // self-rescheduling loop, removed in onDestroyView().
                                                    if (!checkElapsedOverLimit() && elapsedPollRunnable == null) {
                                                        elapsedPollRunnable = new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                requestElapsedTime();
                                                                handler.postDelayed(this, 60 * 1000);
                                                            }
                                                        };
                                                        handler.post(elapsedPollRunnable);
                                                    }


                                                    timerStartCount++;
                                                    // The layout switch repeats on every tick inside the
                                                    // window, while the service start below runs only on
                                                    // the tick that makes timerStartCount equal 1.
                                                    elapsedLayout.setVisibility(View.GONE);
                                                    messageText.setVisibility(View.GONE);
                                                    creationDateText.setVisibility(View.GONE);
                                                    closeTimeLayout.setVisibility(View.VISIBLE);

                                                    if (timerStartCount == 1) {

                                                        // If the countdown already reads 00:00:00, the
                                                        // receiver has already taken over with status
                                                        // polling, so no service is started.
                                                        if (!countdownTimer.getText().toString().equalsIgnoreCase("00:00:00")) {

                                                            Intent timerService = new Intent(getContext(), TimerService.class);
                                                            // The two extras use different units: "time" is
                                                            // milliseconds of the day, and "closetime" is
                                                            // seconds of the day.
                                                            timerService.putExtra("time", mainDifference);
                                                            timerService.putExtra("closetime", closeTimeSeconds);
                                                            Log.d("passTime", String.valueOf(mainDifference));
                                                            getContext().startService(timerService);
                                                        }
                                                    }
                                                }
                                            }

                                        }
                                    });

                                }
                            };
                            // No initial delay, so the window check runs at once and then every 60
                            // seconds.
                            batchTimer.schedule(createBatch, 0, 60000);
                        }
                    } else if (currentBatchStatus.equalsIgnoreCase("2")) {
                        // Stops the close-window checks, because the batch is no longer in status
                        // "1".
                        if (batchTimer != null) {
                            batchTimer.cancel();
                            batchTimer.purge();
                        }
                        elapsedChronometer.stop();
                        elapsedChronometer.setText("");
                        elapsedLayout.setVisibility(View.GONE);
                        closeTimeLayout.setVisibility(View.VISIBLE);
                        // Created once and cleared again on status "3" or in onDestroy(). This way,
                        // repeated status-2 polls do not stack dialogs.
                        if (closeProgressDialog == null) {
                            closeProgressDialog = ProgressDialog.show(getActivity(), getResources().getString(R.string.alert), getString(R.string.scantally_close_process));
                        }
                    } else if (currentBatchStatus.equalsIgnoreCase("3")) {
                        // Counted on every status-3 response, and only the first one can open the
                        // closed dialog below.
                        closeCount++;
                        elapsedChronometer.stop();
                        elapsedChronometer.setText("");
                        if ((closeProgressDialog != null) && (closeProgressDialog.isShowing())) {
                            closeProgressDialog.dismiss();
                            closeProgressDialog = null;
                        }
                        closeTimeLayout.setVisibility(View.GONE);
                        elapsedLayout.setVisibility(View.GONE);
                        // Stopping TimerService ends the countdown broadcasts that would otherwise
                        // keep updating countdownTimer.
                        Intent timerService = new Intent(getContext(), TimerService.class);
                        getContext().stopService(timerService);
                        // Wipes the countdown state that onDestroy() saves under "prefs", so a closed
                        // batch cannot resume a stale timer.
                        SharedPreferences timerSharedPreferences = getContext().getSharedPreferences("prefs", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = timerSharedPreferences.edit();
                        editor.clear();
                        editor.apply();

                        // The receiver may already be unregistered by onPause(). Calling again after
                        // that is harmless for LocalBroadcastManager.
                        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
                        getContext().stopService(timerService);

                        // closeProgressDialog is null here if it was just dismissed above or was
                        // never shown. Pressing OK pops this fragment's back stack, if a
                        // FragmentManager is available.
                        if (closeProgressDialog == null && (closeCount == 1)) {
                            DialogHelper.showTwoButtonDialog(getContext(), getContext().getString(R.string.error), getContext().getString(R.string.batch_closed),
                                    getContext().getString(R.string.ok), null, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            FragmentManager fm = getFragmentManager();
                                            if (null != fm) {
                                                fm.popBackStack();
                                            }
                                        }
                                    });
                        }
                    }
                    break;

                case 60:
                    // The string must be "HH:mm:ss". For example, "18:00:00" gives 64,800 s,
                    // 64,800,000 ms, and a warning start of 63,900 s.
                    String batchClosetime = bundle.getString("batchclosetime");
                    Log.d(TAG, "batchClosetime: " + batchClosetime);
                    closeTimeSeconds = parseTimeToSeconds(batchClosetime);
                    closeTimeMillis = closeTimeSeconds * 1000;
                    warningSeconds = closeTimeSeconds - 15 * 60;
                    warningMillis = warningSeconds * 1000;
                    Log.d(TAG, "CLOSETIME: " + closeTimeSeconds);
                    break;
            }
        }
    };

    /**
     * Passes the same batch model to BatchSummaryFragment, which replaces the R.id.container
     * content.
     */
    private void openBatchSummary() {
        Fragment scanTallyFragment = new BatchSummaryFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("lanvaRelTallyModel", lanvaRelTallyModel);
        scanTallyFragment.setArguments(bundle);
        FragmentHelper.replaceFragment(getFragmentManager(), R.id.container, scanTallyFragment, true);
    }

    /**
     * Shown on the activity's fragment manager rather than the child manager, under the tag
     * "CloseBatchDialogFragment".
     */
    private void openCloseBatchDialog() {
        CloseBatchDialogFragment closeBatchDialogFragment = new CloseBatchDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("lanvaRelTallyModel", lanvaRelTallyModel);
        closeBatchDialogFragment.setArguments(bundle);
        closeBatchDialogFragment.show(getActivity().getSupportFragmentManager(), "CloseBatchDialogFragment");
    }

    /**
     * Does nothing while no batch model is loaded. A JSONException from building the request is
     * only logged.
     */
    private void requestBatchStatus() {

        if (lanvaRelTallyModel != null) {
            ScanRequestModel scanRequestModel = new ScanRequestModel();
            scanRequestModel.setBatchId(lanvaRelTallyModel.getBatchId());

            ApiRequest request = new BatchStatusRequest(true, getActivity(), handler);

            try {
                request.execute(scanRequestModel);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike requestBatchStatus(), this has no null check on lanvaRelTallyModel, so it needs the
     * model set by initFromArguments().
     */
    private void requestElapsedTime() {
        ApiRequest elapsedTimeRequest = new ElapsedTimeRequest(true, getActivity(), handler);

        try {
            elapsedTimeRequest.execute(lanvaRelTallyModel.getBatchId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The request is executed with a null argument, so it carries no batch id, and its result
     * arrives in handler case 60.
     */
    private void requestAutoCloseTime() {
        ApiRequest closeTimeRequest = new AutoCloseTimeRequest(true, getActivity(), handler);
        try {
            closeTimeRequest.execute(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the static counters, so this opening of the screen can again start TimerService once
     * and show the closed dialog once. It must run after initViews() has found the views, because
     * startTimer() uses elapsedChronometer.
     */
    private void initFromArguments() {
        responseCount = 1;
        responseCount++;
        timerStartCount = 0;
        closeCount = 0;
        // Without arguments nothing is requested, and lanvaRelTallyModel stays null.
        // requestElapsedTime() called from onResume() would then throw.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            lanvaRelTallyModel = bundle.getParcelable("lanvaRelTallyModel");
            // Bundle.getInt returns 0 when the key is absent, so the scan-tally pager is the
            // default.
            markDamageMode = bundle.getInt("isMarkDamage");

            // All three requests are asynchronous, so their results can arrive in any order. If
            // the close time arrives after a status-1 result, only a later minute tick sees the
            // real window.
            requestAutoCloseTime();
            requestBatchStatus();

            // txtBatchId is bound in onCreateView(), which runs before onViewCreated() calls this.
            txtBatchId.setText(lanvaRelTallyModel.getBatchId());

            requestElapsedTime();

            if (!TextUtils.isEmpty(lanvaRelTallyModel.getElapsedTime())) {
                batchTime = lanvaRelTallyModel.getElapsedTime();
                batchCreationDate = lanvaRelTallyModel.getCreationDate();
                // The dialog appears only for an elapsed time from 0 up to 299 seconds. For
                // example, "00:03:00" gives 180, so the dialog shows, and the chronometer listener
                // dismisses it once the elapsed time passes 300 seconds.
                if (loadingDialog == null && parseTimeToSeconds(batchTime) >= 0 && parseTimeToSeconds(batchTime) < elapsedLimitSeconds) {
                    loadingDialog = ProgressDialog.show(getContext(), null,
                            getResources().getString(R.string.scantally_batc_error));
                }
                startTimer(batchTime);
            }

            // Clears any countdown state an earlier onDestroy() saved, so a newly opened batch
            // starts without it.
            SharedPreferences sharedPreferences = getContext().getSharedPreferences("prefs", Context.MODE_PRIVATE);
            if (sharedPreferences != null) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.clear();
                editor.apply();
            }

        }


    }


    /**
     * The view lookups must come first, because initFromArguments() starts the chronometer and
     * reads views, and it also sets markDamageMode, which the pager choice below depends on.
     */
    private void initViews(View view) {
        elapsedChronometer = view.findViewById(R.id.txt_batch_elapsed_time);
        countdownTimer = view.findViewById(R.id.txt_countdownTimer);
        messageText = view.findViewById(R.id.txt_message_close);
        closeTimeLayout = view.findViewById(R.id.ll_batch_close_time);
        elapsedLayout = view.findViewById(R.id.ll_batch_elapsed_time);
        creationDateText = view.findViewById(R.id.txt_creationTime);
        messageText = view.findViewById(R.id.txt_message);

        initFromArguments();
        setClickListeners();
        // Only one pager is visible and attached to the shared TabLayout at a time.
        if (markDamageMode == 1) {
            mVPdamager.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.GONE);
            setupMarkDamagePager();
        } else {
            mVPdamager.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
            setupScanTallyPager();
        }

    }

    /**
     * Each call replaces any earlier tick listener on the chronometer. The listener computes the
     * time from the base itself and sets the text to "HH:mm:ss", so hours above 23 are not
     * wrapped.
     */
    private void setupChronometerListener() {
        elapsedChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            public void onChronometerTick(Chronometer chronometer) {

                long elapsedMillis = SystemClock.elapsedRealtime() - chronometer.getBase();
                // For 3,725,000 ms: hours = 1, leaving 125,000; minutes = 2, leaving 5,000;
                // seconds = 5. The text is "01:02:05" and elapsedSeconds becomes 3725.
                int hours = (int) (elapsedMillis / 3600000);
                elapsedMillis = elapsedMillis - hours * 3600000;
                int minutes = (int) elapsedMillis / 60000;
                elapsedMillis = elapsedMillis - minutes * 60000;
                int seconds = (int) elapsedMillis / 1000;
                String hh = hours < 10 ? "0" + hours : hours + "";
                String mm = minutes < 10 ? "0" + minutes : minutes + "";
                String ss = seconds < 10 ? "0" + seconds : seconds + "";
                chronometer.setText(hh + ":" + mm + ":" + ss);
                elapsedSeconds = Integer.parseInt(hh)*60*60+Integer.parseInt(mm)*60+Integer.parseInt(ss);
                // Past the limit, the running time is replaced by the batch creation date text,
                // and the chronometer stops.
                if(checkElapsedOverLimit()) {
                    if(loadingDialog!=null){
                        loadingDialog.dismiss();
                    }
                    elapsedChronometer.stop();
                    chronometer.setText("");
                    messageText.setText("Batch Creation Date :");
                    creationDateText.setVisibility(View.VISIBLE);
                    creationDateText.setText(batchCreationDate);
                }

            }
        });

    }

    private void setClickListeners() {
        btnBatchSummary.setOnClickListener(this);
        btnCloseBatch.setOnClickListener(this);
    }

    private void setupScanTallyPager() {
        scanTallyAdapter = new ScanTallyPagerAdapter(getChildFragmentManager(), getContext(), lanvaRelTallyModel);
        mViewPager.setAdapter(scanTallyAdapter);
        // The tabs are built from the adapter bound to mViewPager.
        mTab.setupWithViewPager(mViewPager);

    }

    private void setupMarkDamagePager() {
        markDamageAdapter = new MarkDamagePagerAdapter(getChildFragmentManager(), getContext(),lanvaRelTallyModel);
        mVPdamager.setAdapter(markDamageAdapter);
        mTab.setupWithViewPager(mVPdamager);
    }
    public void startTimer(String batchTime) {

        setupChronometerListener();
        try {
            // If parsing throws, the exception is logged and hours, minutes and seconds keep their
            // earlier values.
            Date date =  ScanTallyFormatter.parseTime(batchTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            hours = calendar.get(Calendar.HOUR_OF_DAY);
            minutes = calendar.get(Calendar.MINUTE);
            seconds = calendar.get(Calendar.SECOND);
            }
        catch (Exception e)
        {
                e.printStackTrace();
        }
        // The base is set so the chronometer shows the given elapsed time. For example, "00:04:30"
        // gives 270,000 ms, and the base is now minus 270,000. When isRestored is true, the
        // existing base is kept and counting only resumes.
        if(!isRestored) {
            long beaseTime = hours*60 * 1000 * 60 + minutes * 60 * 1000 + seconds * 1000;

            elapsedChronometer.setBase(SystemClock.elapsedRealtime() - beaseTime);
            elapsedChronometer.start();
        }
        else
        {
            elapsedChronometer.start();
        }
    }

    /**
     * Called from onStop(). The handler-posted elapsed-time loop is not a Timer and is left
     * running here.
     */
    private void cancelTimers(){
        if (batchTimer!=null){
            batchTimer.cancel();
            batchTimer.purge();
        }
        if (pollTimer!=null){
            pollTimer.cancel();
            pollTimer.purge();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent. Binding here makes the @BindView fields usable in
        // onViewCreated().
        View view = inflater.inflate(R.layout.fragment_create_batch_tab, null);
        unbinder = ButterKnife.bind(this, view);
        // A new receiver per view, registered in onResume() and unregistered in onPause().
        receiver=new TimeInfoReceiver();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dismissal is posted to run after onDestroy() returns, and it clears the dialog
        // reference.
        new Handler().post(
                new Runnable() {
                    @Override
                    public void run() {
                        if ((closeProgressDialog != null) && (closeProgressDialog.isShowing())) {
                            closeProgressDialog.dismiss();
                            closeProgressDialog = null;
                        }

                    }
                }
        );

        SharedPreferences sharedPreferences = getContext().getSharedPreferences("prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // endTime is saved as the current wall-clock time, not the endTime field received from
        // TimerService.
        editor.putLong("millisLeft", remainingMillis);
        editor.putBoolean("timerRunning", timerRunning);
        editor.putLong("endTime", System.currentTimeMillis());
        editor.apply();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the callback stops the self-rescheduling elapsed-time loop, and clearing the
        // field lets a later view start a new one.
        if (elapsedPollRunnable != null) {
            handler.removeCallbacks(elapsedPollRunnable);
            elapsedPollRunnable = null;
        }

        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_batch_summary:
                openBatchSummary();
                break;

            case R.id.btn_close_batch:
                openCloseBatchDialog();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering means countdown broadcasts are not applied while the fragment is paused.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the elapsed time on every resume. This dereferences lanvaRelTallyModel, so the
        // model must already be set.
        requestElapsedTime();
        // The receiver is paired with onPause(), so countdown broadcasts only update views while the
        // fragment is resumed.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver,
                new IntentFilter("time_info"));

        // Keeps the chronometer blank once the five-minute limit has been passed, matching the
        // listener's handling.
        if(checkElapsedOverLimit()) {
            elapsedChronometer.stop();
            elapsedChronometer.setText("");
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the Timers are cancelled here. The Handler loop started in case 30 keeps running
        // until onDestroyView().
        cancelTimers();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding, argument loading, requests and pager setup all start from here, after
        // ButterKnife has bound the views.
        initViews(view);
        AnalyticsHelper.trackScreen(getContext(), TAG);
    }

    /**
     * Applies TimerService countdown broadcasts to the view and keeps the latest remaining,
     * running and end values for onDestroy() to save.
     */
    public class TimeInfoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equals("time_info")) {


                if (intent.hasExtra("VALUE")) {
                    countdownTimer.setText(intent.getStringExtra("VALUE"));
                    if (countdownTimer.getText().toString().equalsIgnoreCase("00:00:00")) {
                        // Countdown finished: poll the batch status every 15 seconds
                        pollTimer = new Timer();
                        TimerTask pollTimerTask = new TimerTask() {
                            @Override
                            public void run() {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            requestBatchStatus();
                                        } catch (Exception e) {
                                        }
                                    }
                                });
                            }
                        };
                        pollTimer.schedule(pollTimerTask, 0, 15000);
                        Intent timerService = new Intent(getContext(), TimerService.class);
                        getContext().stopService(timerService);


                        // Once the countdown has ended, the saved "prefs" state is cleared, so no
                        // stale countdown can be resumed.
                        SharedPreferences timerSharedPreferences = getContext().getSharedPreferences("prefs", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = timerSharedPreferences.edit();
                        editor.clear();
                        editor.apply();

                    }
                }

                // These values are only stored here, and onDestroy() saves remainingMillis and
                // timerRunning.
                if (intent.hasExtra("millisLeft")) {
                    remainingMillis = intent.getLongExtra("millisLeft", 0);
                }
                if (intent.hasExtra("timerRunning")) {
                    timerRunning = intent.getBooleanExtra("timerRunning", false);
                }
                if (intent.hasExtra("endTime")) {
                    endTime = intent.getLongExtra("endTime", 0);
                }
            }
        }
    }
}
