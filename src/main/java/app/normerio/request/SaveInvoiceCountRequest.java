/*
 * Saves the invoice count of a parent AWB on the stored trip through the saveinvoicecount endpoint
 * and reports the result to a Handler. setParams takes a CargoInvoiceCountModel and adds the
 * numeric trip id. onSuccess decides success from the reply's "code" and the message code from
 * requestType, putting the server's "message" text under "retnMSg". The requestType given at
 * construction is the only per-caller state that changes the outcome.
 */
package app.normerio.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.cargo.awb.inbound.PelreNexFragment;
import app.cargo.common.CargoApiRequest;
import app.trip.prefs.TripPrefs;

import com.android.volley.Request;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoInvoiceCountModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts an invoice count; message codes depend on the caller: 1/2 when requestType is
 * PelreNexFragment.TAG, else 3/4.
 */
public class SaveInvoiceCountRequest extends CargoApiRequest implements com.android.volley.Response.Listener<String> {

    /**
     * Log tag for the response dump in onSuccess.
     */
    public static final String TAG = "f.q.a.b.d.k.i0";


    public final Handler handler;
    public Context context;
    /**
     * Compared with PelreNexFragment.TAG by exact, case-sensitive equals. A null value makes that
     * comparison throw NullPointerException.
     */
    public String requestType;

    public SaveInvoiceCountRequest(boolean isEncrypted, Context ct, Handler handler, String requestType) {
        super(isEncrypted, ct, Request.Method.POST, CargoApiRequest.getBaseUrl(ct) + "api/cargotripmanagement/external/mobile/saveinvoicecount");
        this.handler = handler;
        this.context = ct;
        this.requestType = requestType;

    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
    }

    @Override
    public void onSuccess(String response) throws JSONException {

        Log.d(TAG, "parseJsonAndInsert: " + response);
        Message msg;

        JSONObject jObj = new JSONObject(response);
        // A missing code becomes an empty string and a numeric 200 becomes "200". Only "200" takes
        // the success branch.
        String msgCode = jObj.optString("code");
        String retnMSg = jObj.optString("message");

        if (msgCode.equals("200")) {
            msg = handler.obtainMessage();
            // getData returns the message's own Bundle, so the put attaches the text directly.
            Bundle bundle = msg.getData();
            bundle.putString("retnMSg", retnMSg);
            if (requestType.equals(PelreNexFragment.TAG)) {
                msg.what = 1;
            } else {
                msg.what = 3;
            }
            handler.sendMessage(msg);
            msg.setData(bundle);
        } else {
            // Marks the request as failed on the inherited hasError flag.
            this.hasError = true;
            Bundle bundle = new Bundle();
            bundle.putString("retnMSg", retnMSg);
            msg = handler.obtainMessage();
            if (requestType.equals(PelreNexFragment.TAG)) {
                msg.what = 2;
            } else {
                msg.what = 4;
            }
            handler.sendMessage(msg);
            msg.setData(bundle);
        }
    }

    // Builds the JSON body sent with the request.
    @Override
    public void setParams(Object car) throws JSONException {
        // Any model other than CargoInvoiceCountModel makes this cast throw.
        CargoInvoiceCountModel cargo = (CargoInvoiceCountModel) car;
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("parentawb", cargo.getParentAwb());
        // The stored id is sent as a number. A null or non-numeric id throws
        // NumberFormatException.
        jsonObject.put("tripid", Integer.parseInt(TripPrefs.getCpTripId(context)));

        jsonObject.put("allocationtype", cargo.getAllocationType());

        // The count is put exactly as the model returns it.
        jsonObject.put("invoicecount", cargo.getInvoiceCount());

        requestBody = jsonObject;
    }
}
