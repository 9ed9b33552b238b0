/*
 * Shows a countdown in a text view. Each startTimer call builds a fresh CountDownTimer from the
 * current duration and interval. Every tick and the finish are passed to the registered listener
 * before the text changes. The duration survives instance-state save and restore, bundled together
 * with the parent's own saved state. A listener must be set before startTimer, because both timer
 * callbacks call it.
 */
package com.selterix.unified_new_arch.common.sceens.customview;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that runs a countdown timer and shows the remaining seconds.
 */

public class CountDownTextView extends AppCompatTextView {

    /**
     * Rebuilt on each startTimer call, so changes to millisInFuture or countDownInterval apply
     * from the next start.
     */
    public CountDownTimer countDownTimer = null;
    CountDownTimerListener timerListener;
    /**
     * Defaults give a one-minute countdown with one tick per second.
     */
    long millisInFuture = 60000;
    long countDownInterval = 1000;

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The timer built here from the defaults is not started; startTimer replaces it before
        // starting.
        createTimer();
    }

    private void createTimer() {
        countDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onFinish() {
                timerListener.onTimerFinished();
                setText("Resend OTP or verify!!!");
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if(timerListener == null) {
                    new Exception("Please implement CountDownTimerListener");
                }
                timerListener.onTimerTick(millisUntilFinished);
                // Integer division drops the fraction, so 45300 ms left shows "seconds remaining:
                // 45".
                setText("seconds remaining: " + millisUntilFinished / 1000);

            }
        };
    }

    public long getCountDownInterval() {
        return countDownInterval;
    }

    public void setCountDownInterval(long countDownInterval) {
        this.countDownInterval = countDownInterval;
    }

    public long getMillisInFuture() {
        return millisInFuture;
    }

    public void setMillisInFuture(long millisInFuture) {
        this.millisInFuture = millisInFuture;
    }

    public void startTimer() {
        // Cancelling first stops an earlier countdown from also ticking into the same text and
        // listener after a restart.
        if(countDownTimer != null) {
            countDownTimer.cancel();
        }
        createTimer();
        countDownTimer.start();
    }

    public void setCountDownTimerListener(CountDownTimerListener listener) {
        timerListener = listener;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if(state instanceof  Bundle) {
            Bundle bund = (Bundle) state;
            // Only the duration is restored, under the same key written in onSaveInstanceState.
            // The interval keeps its current value, and no timer is restarted.
            millisInFuture = bund.getLong("milis_in_feature");
            // Unwraps the parent's saved state so super receives the Parcelable it produced, not
            // the wrapping Bundle.
            state = bund.getParcelable("superState");
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bund = new Bundle();
        bund.putParcelable("superState", super.onSaveInstanceState());

        bund.putLong("milis_in_feature", millisInFuture);
        return bund;
    }

    /**
     * onTimerTick receives the milliseconds left on each tick, and onTimerFinished runs once the
     * countdown ends, just before the finish text is set.
     */
    public interface CountDownTimerListener {
        public void onTimerFinished();
        public void onTimerTick(long millisecondsUntilFinished);
    }

}
