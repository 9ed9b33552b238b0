/*
 * Creates a UPI-only QR virtual account on the Razorpay API for one shipment and reports the
 * result to a UI handler. getHeaders adds Basic authorization from a stored key, and buildParams
 * builds the receivers, notes and expected amount. parseResponse takes the first receiver's short
 * URL and the account id from the reply and posts both to the handler in one message.
 */
package f.q.a.h.a.c.payment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import com.android.volley.Request;
import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;
import com.selterix.unified_new_arch.lastmile.delivery.models.DeliveryPartialAmountModel;

import app.helpers.AppUtils;
import app.helpers.BuildSettings;
import app.helpers.SecretKeyStore;
import app.network.ApiRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RazorPayRequest extends ApiRequest {


	public final Handler handler;

	public RazorPayRequest(boolean showToast, Context context, Handler handler) {
		super(showToast, context, Request.Method.POST, "https://api.razorpay.com/v1/virtual_accounts");
		this.handler = handler;
	}

	@Override
	public Map<String, String> getHeaders() {

		String secretKey = SecretKeyStore.getRazorPaySecretKey(context);
		HashMap<String, String> headers = new HashMap<String, String>();
		// NO_WRAP keeps the Base64 text on one line, since a line break inside a header value
		// would break the request.
		headers.put("Authorization", "Basic " + Base64.encodeToString(secretKey.getBytes(), Base64.NO_WRAP));
		return headers;
	}


	@Override
	public void parseResponse(String jsonString) throws JSONException {
		Log.d("RazorPayCustomerNetwork", "parseJsonAndInsert: " + jsonString);
		JSONObject responseObj = new JSONObject(jsonString);
		// Only the first entry of receivers is read, which matches the single qr_code type
		// requested in buildParams.
		JSONObject box = responseObj.getJSONArray("receivers").getJSONObject(0);
		Bundle b = new Bundle();
		b.putString("short_url", box.optString("short_url"));
		// The top-level id of the created account travels as transaction_id.
		b.putString("transaction_id", responseObj.optString("id"));
		Message msg = handler.obtainMessage();
		// virtual account created
		msg.what = 110;
		msg.setData(b);
		handler.sendMessage(msg);

	}

	@Override
	public void buildParams(Object object) throws JSONException {

		JSONObject params = new JSONObject();
		DeliveryPartialAmountModel shipmentModel = (DeliveryPartialAmountModel) object;
		ShipmentTaskModel shipmentDataModel = shipmentModel.getShipmentTask();

		JSONObject block = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		jsonArray.put("qr_code");

		JSONObject innerBlock = new JSONObject();
		JSONObject methodBlock = new JSONObject();
		// Card payment is turned off and only UPI can be used through the QR code.
		methodBlock.put("card", false);
		methodBlock.put("upi", true);
		innerBlock.put("method", methodBlock);

		block.put("types", jsonArray);
		block.put("qr_code", innerBlock);


		params.put("receivers", block);

		JSONObject noteblock = new JSONObject();

		noteblock.put("ShippingID", shipmentDataModel.getUniqueShipmentId());

		// BuildSettings.isEnabled picks the live token over the stage token, and the chosen token
		// goes into the notes.
		if (BuildSettings.isEnabled) {
			noteblock.put("Token", AppUtils.getRazorPayLiveToken(context));
		} else {
			noteblock.put("Token", AppUtils.getRazorPayStageToken(context));
		}
		params.put("notes", noteblock);

		// amount in the smallest currency unit
		if (shipmentModel.isSettled()) {
			// The amount is scaled by 100 and rounded to a long, e.g. 199.99 becomes 19999;
			// rounding avoids values like 19998.999 from floating-point multiplication. Settled
			// shipments use the partial amount and others use the full COD cash.
			params.put("amount_expected", Math.round(shipmentModel.getPartialAmount() * 100.0));
		} else {
			params.put("amount_expected", Math.round(shipmentDataModel.getCodCash() * 100.0));
		}


		Log.d("RazorPayCustomerNetwork", "setParams: amount_expected=" + params.opt("amount_expected"));


		this.requestBody = params;
	}


}
