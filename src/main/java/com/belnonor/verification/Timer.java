package com.belnonor.verification;

/** Holds the listener that receives the countdown ticks of a running flash-call verification. */
public class Timer {
    public static TimerListener listener;

    public interface TimerListener {
        /** @param millisUntilFinished time left; 0 when the countdown ended or the call came */
        void getTimerTick(long millisUntilFinished);
    }

    public static void setListener(TimerListener timerListener) {
        listener = timerListener;
    }
}
