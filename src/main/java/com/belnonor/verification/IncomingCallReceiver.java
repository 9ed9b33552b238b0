/*
 * Reacts to phone-state broadcasts. On a ringing call it counts the attempt with CallDisconnector,
 * then checks the caller's number against the expected numbers from the VerificationParams
 * listener, which must be set beforehand. When the broadcast carries no number, a
 * PhoneStateListener waits for one from the call-state callback and runs the same match from
 * there. A match records the reception time and ends the call; while VerificationState is active,
 * it also hands the number to the listener and schedules the receiver to be unregistered three
 * minutes later. The incomingNumber field is shared by onReceive, the callback and
 * matchIncomingNumber.
 */
package com.belnonor.verification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class IncomingCallReceiver extends BroadcastReceiver {
    /**
     * Both getter pairs and both setter pairs read and write this one field; matchIncomingNumber
     * reads the expected numbers and digit count from it, so a null here makes the match throw.
     */
    public VerificationParams listener;
    public String expectedNumber;
    public String incomingNumber;

    public IncomingCallReceiver() {
    }

    public VerificationParams getListener() {
        return listener;
    }

    public void setListener(VerificationParams listener) {
        this.listener = listener;
    }

    public String requestId;

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public VerificationParams getVerificationParams() {
        return listener;
    }

    public void setVerificationParams(VerificationParams params) {
        this.listener = params;
    }

    public void setExpectedNumber(String number)
    {
        expectedNumber = number;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        try
        {
            String stateStr = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            // Only the ringing state does anything; idle and off-hook broadcasts pass through
            // untouched. A missing state extra makes equals throw, and the outer catch logs it.
            if(stateStr.equals(TelephonyManager.EXTRA_STATE_RINGING))
            {
                // Every ringing call counts toward CallDisconnector's window limit. When the limit
                // is passed and a verification is active, failure code 815 is sent and the call is
                // not matched. With no active verification, execution falls through and the number
                // is still matched.
                if(!CallDisconnector.tryIncrementAttempt())
                {
                    Log.d("VerifcatrixLibrary", "Current Calls in window: " + CallDisconnector.getAttemptCount());
                    Log.d("VerifcatrixLibrary", "Too many calls in window...failing verification!!");
                    if(VerificationState.getInstance().isActive()) {
                        VerificationCallbacks.sendFailedCallback(null, 815, "Too many calls in window. Please try again.", "Current Calls in window: " + CallDisconnector.getAttemptCount());
                        return;
                    }
                }

                this.incomingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                // The listener sets the number later and asynchronously, so in that case the
                // match runs from the listener once the number is known.
                if (this.incomingNumber.isEmpty()) {
                    // The broadcast carried no number, so take it from the call state callback
                    final TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                    tm.listen(new PhoneStateListener() {
                        @Override
                        public void onCallStateChanged(int state, String number) {
                            // The number is stored in the shared field before the check, because
                            // matchIncomingNumber reads it from there rather than from a
                            // parameter.
                            IncomingCallReceiver.this.incomingNumber = number;
                            super.onCallStateChanged(state, number);
                            // Early callbacks can carry an empty or null number. Only a non-empty
                            // one unregisters the listener with LISTEN_NONE and runs the match, so
                            // the match happens once per listener.
                            if (number != null && !number.isEmpty()) {
                                tm.listen(this, PhoneStateListener.LISTEN_NONE);
                                try {
                                    matchIncomingNumber(context);
                                } catch (Exception ex) {
                                    Log.d("nOTP/1.6.0", "Exception occured while processing incoming call: " + ex.getMessage());
                                }
                            }
                        }
                    }, PhoneStateListener.LISTEN_CALL_STATE);
                    // Returning here leaves the match to the callback; matching now would test the
                    // empty number.
                    return;
                }

                matchIncomingNumber(context);
            }
        }catch(Exception ex)
            {
                // Any exception from the steps above, such as a missing number extra, is logged,
                // and the broadcast is otherwise dropped.
                Log.d("nOTP/1.6.0", "Exception occured while processing incoming call: " + ex.getMessage());
            }

    }

    /**
     * Exceptions propagate to its two callers, which log them. On a match it stamps the reception
     * time and ends the call through CallDisconnector; the listener update and the delayed
     * unregister happen only while verification is active.
     */
    private void matchIncomingNumber(final Context context) throws Exception {
                // Utils.matchDigitPositions compares the caller's number with the listener's
                // physical numbers using the listener's digit count.
                if (Utils.matchDigitPositions(this.incomingNumber, this.listener.getPhysicalNumbers(), this.listener.getDigitCount())) {
                    long timeOfReception = System.currentTimeMillis();
                    new Utils.Timestamps().setEndTime(timeOfReception);
                    CallDisconnector.disconnectCall(context);
                    if(VerificationState.getInstance().isActive())
                    {
                        getListener().setPhoneNumber(this.incomingNumber);
                        // The receiver stays registered for 3 * 60 * 1000 = 180000 ms after a
                        // match, then a Timer thread calls disableReceiver, which returns early if
                        // the receiver is already off.
                        new Timer().schedule(new TimerTask() {
                            @Override
                            public void run() {
                                ReceiverController.disableReceiver();
                            }
                        }, 3 * 60 * 1000);
                    }
                }
                else {
                    Log.d("nOTP/1.6.0", "Some other number!");
                }
    }
}
