/*
 * Posts an AWB scan to the GetScanAWBDetails endpoint and turns the JSON reply into models for the
 * caller's Handler. buildParams fills requestParams from a ScanRequestModel plus the current hub
 * and logged-in user. For codes 200, 207, 206 and 208, parseResponse builds a LanvaRelAWBModel
 * (two EBN lists, EWB fields, live count) and an InvoiceDetailModel, and bundles them into one
 * Message whose what value tells the caller which code came back. Any other code sends message 60
 * and throws the server message, and each path sets the inherited hasError flag.
 */
package app.lanvarel.batch.request;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.cargoscantally.models.LanvaRelAWBModel;
import com.selterix.unified_new_arch.veldafen.cargoscantally.models.ExpiredAWBList;
import com.selterix.unified_new_arch.veldafen.cargoscantally.models.InvoiceDetailModel;
import com.selterix.unified_new_arch.veldafen.cargoscantally.models.ScanRequestModel;

import app.helpers.AnalyticsHelper;
import app.helpers.AppUtils;
import app.network.BaseScanRequest;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AwbDetailsRequest extends BaseScanRequest {

    //region Global Variables

    public static final String logTag = "l";
    /**
     * Receives every result of this request; the what codes 10, 20, 30 and 60 sent from
     * parseResponse are the contract with whoever created it, so changing one changes what the
     * receiving Handler sees.
     */
    public final Handler handler;

    //endregion

    //region Constructors

    public AwbDetailsRequest(boolean showProgress, FragmentActivity context, Handler handler) {
        // The first argument is fixed to true for this endpoint while showProgress comes from the
        // caller; the URL is the per-context base URL with GetScanAWBDetails appended.
        super(true, showProgress, context, Request.Method.POST, getBaseUrl(context) + "GetScanAWBDetails");
        this.handler = handler;
    }

    //endregion

    //region onResponse

    @Override
    public void onResponse(String response) {
        // Unlike BatchSearchRequest, nothing is posted here; every Handler message for this
        // request is sent from inside parseResponse.
        super.onResponse(response);
        Log.d(logTag, "onResponse: " + response);
    }

    //endregion

    //region parseResponse

    @Override
    public void parseResponse(String response) throws Exception {
        JSONObject mainObject = new JSONObject(response);
        // optInt yields 0 when code is missing or not numeric, so such a reply falls through to
        // the error branch at the end.
        int resCode = mainObject.optInt("code");
        // The server message is kept for both outcomes: it travels in the bundle as retnMSg on
        // success and becomes the exception text on failure.
        String retnMSg = mainObject.optString("message");
        // Codes 200, 207 and 206/208 are all treated as non-errors and parsed the same way; they
        // differ only in the what value sent (10, 20, 30), in whether withInvoice is forwarded,
        // and in whether the scan is logged to analytics.
        if (resCode == 200 ) {
            hasError = false;

            // The branch expects data to be a JSON object; each field below is read from it with
            // opt methods, so a missing key gives an empty string or 0 rather than an exception.
            JSONObject jsonObjectData = mainObject.optJSONObject("data");

            LanvaRelAWBModel lanvaRelAWBModel = new LanvaRelAWBModel();
            lanvaRelAWBModel.setAwbNo(jsonObjectData.optString("AWB ID")) ;


            // The loop calls length() on this result directly, so the reply is expected to carry
            // "Expired AWBs list" and, below, "Live EBN List" as arrays; an empty array yields an
            // empty list.
            JSONArray jsonArrayexpiredawblist = jsonObjectData.optJSONArray("Expired AWBs list");
            ExpiredAWBList expiredAWBList1;
            ArrayList<ExpiredAWBList> expiredAWBListArrayList = new ArrayList<>();

            for (int i = 0; i < jsonArrayexpiredawblist.length(); i++) {
                JSONObject jsonObjectexpiredAWBList = jsonArrayexpiredawblist.optJSONObject(i);
                expiredAWBList1 = new ExpiredAWBList();
                expiredAWBList1.setId(jsonObjectexpiredAWBList.optInt("id"));
                // Field mapping for each entry: ebnno goes to setAwbNo, awbid to setAwbId, and
                // ebnexpirydate is stored through setStatus; the live list below uses the same
                // mapping.
                expiredAWBList1.setAwbNo(jsonObjectexpiredAWBList.optString("ebnno")) ;
                expiredAWBList1.setAwbId(jsonObjectexpiredAWBList.optString("awbid"));
                expiredAWBList1.setBatchId(jsonObjectexpiredAWBList.optString("batchid"));
                expiredAWBList1.setStatus(jsonObjectexpiredAWBList.optString("ebnexpirydate"));
                expiredAWBList1.setInvoiceDate(jsonObjectexpiredAWBList.optString("ebninvoicedate"));

                expiredAWBListArrayList.add(expiredAWBList1);
            }
            lanvaRelAWBModel.setExpiredAWBLists(expiredAWBListArrayList);

            lanvaRelAWBModel.setEwbStatus(jsonObjectData.optString("EWBStatus")) ;
            lanvaRelAWBModel.setEwbDetails(jsonObjectData.optInt("EWBDetails"));

            JSONArray jsonArraylivebnlist = jsonObjectData.optJSONArray("Live EBN List");
            ExpiredAWBList expiredAWBList2;
            ArrayList<ExpiredAWBList> expiredAWBListArrayList1 = new ArrayList<>();

            for (int i1 = 0; i1 < jsonArraylivebnlist.length(); i1++) {
                JSONObject jsonObjectlivebnlist = jsonArraylivebnlist.optJSONObject(i1);
                expiredAWBList2 = new ExpiredAWBList();
                expiredAWBList2.setId(jsonObjectlivebnlist.optInt("id"));
                expiredAWBList2.setAwbNo(jsonObjectlivebnlist.optString("ebnno"));
                expiredAWBList2.setAwbId(jsonObjectlivebnlist.optString("awbid"));
                expiredAWBList2.setBatchId(jsonObjectlivebnlist.optString("batchid"));
                expiredAWBList2.setStatus(jsonObjectlivebnlist.optString("ebnexpirydate"));
                expiredAWBList2.setInvoiceDate(jsonObjectlivebnlist.optString("ebninvoicedate"));

                expiredAWBListArrayList1.add(expiredAWBList2);
            }
            // Live entries reuse the ExpiredAWBList type; they are told apart only by which setter
            // receives the list.
            lanvaRelAWBModel.setLiveAWBLists(expiredAWBListArrayList1);
            // Live EBN Count is taken from the server as given, not from the size of the list just
            // built, so the two can differ.
            lanvaRelAWBModel.setLiveEBNCount(jsonObjectData.optInt("Live EBN Count"));

            // Invoice details sit at the top level of the reply, beside data, not inside it.
            JSONObject jsonObjectinvoiceDetails = mainObject.optJSONObject("invoiceDetails");

            // When invoiceDetails is absent, an empty InvoiceDetailModel is still bundled, so the
            // receiver always finds a non-null invoicedetail entry.
            InvoiceDetailModel invoiceDetailModel = new InvoiceDetailModel();
            if (jsonObjectinvoiceDetails!= null) {
                invoiceDetailModel.setScannedStatus(jsonObjectinvoiceDetails.optString("scannedStatus"));
                invoiceDetailModel.setTotalinvoicesInsystem(jsonObjectinvoiceDetails.optInt("totalinvoicesInsystem"));
                invoiceDetailModel.setTotalinvoicesInPhysical(jsonObjectinvoiceDetails.optInt("totalinvoicesInPhysical"));
                invoiceDetailModel.setStatus(jsonObjectinvoiceDetails.optString("status"));
                invoiceDetailModel.setExcessCount(jsonObjectinvoiceDetails.optInt("excessCount"));
                invoiceDetailModel.setShortCount(jsonObjectinvoiceDetails.optInt("shortCount"));
            }

            // getData on an obtained Message supplies its Bundle, so the values put into bundle
            // travel with msg when sendMessage delivers it on the Handler's thread.
            Message msg = handler.obtainMessage();
            Bundle bundle = msg.getData();
            bundle.putParcelable("awb_details", lanvaRelAWBModel);
            bundle.putParcelable("invoicedetail", invoiceDetailModel);
            bundle.putString("retnMSg", retnMSg);
            // optBoolean gives false when withInvoice is missing, so isInvoice is always present
            // in the bundle for codes 200 and 207.
            bundle.putBoolean("isInvoice", mainObject.optBoolean("withInvoice"));
            msg.what = 10;
            handler.sendMessage(msg);

            // Only the 200 branch records an AWB scan in analytics; 207, 206 and 208 replies do
            // not.
            AnalyticsHelper.logAwbScan(context, logTag);



        }
        else if (resCode == 207   ) {
            // Code 207 builds exactly the same models as 200 and sends them with what 20, without
            // an analytics event.
            hasError = false;
            JSONObject jsonObjectData = mainObject.optJSONObject("data");

            LanvaRelAWBModel lanvaRelAWBModel = new LanvaRelAWBModel();
            lanvaRelAWBModel.setAwbNo(jsonObjectData.optString("AWB ID")) ;


            JSONArray jsonArrayexpiredawblist = jsonObjectData.optJSONArray("Expired AWBs list");
            ExpiredAWBList expiredAWBList1;
            ArrayList<ExpiredAWBList> expiredAWBListArrayList = new ArrayList<>();

            for (int i = 0; i < jsonArrayexpiredawblist.length(); i++) {
                JSONObject jsonObjectexpiredAWBList = jsonArrayexpiredawblist.optJSONObject(i);
                expiredAWBList1 = new ExpiredAWBList();
                expiredAWBList1.setId(jsonObjectexpiredAWBList.optInt("id"));
                expiredAWBList1.setAwbNo(jsonObjectexpiredAWBList.optString("ebnno")) ;
                expiredAWBList1.setAwbId(jsonObjectexpiredAWBList.optString("awbid"));
                expiredAWBList1.setBatchId(jsonObjectexpiredAWBList.optString("batchid"));
                expiredAWBList1.setStatus(jsonObjectexpiredAWBList.optString("ebnexpirydate"));
                expiredAWBList1.setInvoiceDate(jsonObjectexpiredAWBList.optString("ebninvoicedate"));

                expiredAWBListArrayList.add(expiredAWBList1);
            }
            lanvaRelAWBModel.setExpiredAWBLists(expiredAWBListArrayList);

            lanvaRelAWBModel.setEwbStatus(jsonObjectData.optString("EWBStatus")) ;
            lanvaRelAWBModel.setEwbDetails(jsonObjectData.optInt("EWBDetails"));

            JSONArray jsonArraylivebnlist = jsonObjectData.optJSONArray("Live EBN List");
            ExpiredAWBList expiredAWBList2;
            ArrayList<ExpiredAWBList> expiredAWBListArrayList1 = new ArrayList<>();

            for (int i1 = 0; i1 < jsonArraylivebnlist.length(); i1++) {
                JSONObject jsonObjectlivebnlist = jsonArraylivebnlist.optJSONObject(i1);
                expiredAWBList2 = new ExpiredAWBList();
                expiredAWBList2.setId(jsonObjectlivebnlist.optInt("id"));
                expiredAWBList2.setAwbNo(jsonObjectlivebnlist.optString("ebnno"));
                expiredAWBList2.setAwbId(jsonObjectlivebnlist.optString("awbid"));
                expiredAWBList2.setBatchId(jsonObjectlivebnlist.optString("batchid"));
                expiredAWBList2.setStatus(jsonObjectlivebnlist.optString("ebnexpirydate"));
                expiredAWBList2.setInvoiceDate(jsonObjectlivebnlist.optString("ebninvoicedate"));

                expiredAWBListArrayList1.add(expiredAWBList2);
            }
            lanvaRelAWBModel.setLiveAWBLists(expiredAWBListArrayList1);
            lanvaRelAWBModel.setLiveEBNCount(jsonObjectData.optInt("Live EBN Count"));

            JSONObject jsonObjectinvoiceDetails = mainObject.optJSONObject("invoiceDetails");

            InvoiceDetailModel invoiceDetailModel = new InvoiceDetailModel();
            if (jsonObjectinvoiceDetails!= null) {
                invoiceDetailModel.setScannedStatus(jsonObjectinvoiceDetails.optString("scannedStatus"));
                invoiceDetailModel.setTotalinvoicesInsystem(jsonObjectinvoiceDetails.optInt("totalinvoicesInsystem"));
                invoiceDetailModel.setTotalinvoicesInPhysical(jsonObjectinvoiceDetails.optInt("totalinvoicesInPhysical"));
                invoiceDetailModel.setStatus(jsonObjectinvoiceDetails.optString("status"));
                invoiceDetailModel.setExcessCount(jsonObjectinvoiceDetails.optInt("excessCount"));
                invoiceDetailModel.setShortCount(jsonObjectinvoiceDetails.optInt("shortCount"));
            }

            Message msg = handler.obtainMessage();
            Bundle bundle = msg.getData();
            bundle.putParcelable("awb_details", lanvaRelAWBModel);
            bundle.putParcelable("invoicedetail", invoiceDetailModel);
            bundle.putString("retnMSg", retnMSg);
            bundle.putBoolean("isInvoice", mainObject.optBoolean("withInvoice"));
            msg.what = 20;
            handler.sendMessage(msg);
        }

        else if (resCode == 206 || resCode == 208) {
            // Codes 206 and 208 share this branch and send what 30; unlike the branches above,
            // isInvoice is not put in the bundle, so a receiver reading it with Bundle.getBoolean
            // gets false.
            hasError = false;

            JSONObject jsonObjectData = mainObject.optJSONObject("data");

            LanvaRelAWBModel lanvaRelAWBModel = new LanvaRelAWBModel();
            lanvaRelAWBModel.setAwbNo(jsonObjectData.optString("AWB ID")) ;


            JSONArray jsonArrayexpiredawblist = jsonObjectData.optJSONArray("Expired AWBs list");
            ExpiredAWBList expiredAWBList1;
            ArrayList<ExpiredAWBList> expiredAWBListArrayList = new ArrayList<>();

            for (int i = 0; i < jsonArrayexpiredawblist.length(); i++) {
                JSONObject jsonObjectexpiredAWBList = jsonArrayexpiredawblist.optJSONObject(i);
                expiredAWBList1 = new ExpiredAWBList();
                expiredAWBList1.setId(jsonObjectexpiredAWBList.optInt("id"));
                expiredAWBList1.setAwbNo(jsonObjectexpiredAWBList.optString("ebnno")) ;
                expiredAWBList1.setAwbId(jsonObjectexpiredAWBList.optString("awbid"));
                expiredAWBList1.setBatchId(jsonObjectexpiredAWBList.optString("batchid"));
                expiredAWBList1.setStatus(jsonObjectexpiredAWBList.optString("ebnexpirydate"));
                expiredAWBList1.setInvoiceDate(jsonObjectexpiredAWBList.optString("ebninvoicedate"));

                expiredAWBListArrayList.add(expiredAWBList1);
            }
            lanvaRelAWBModel.setExpiredAWBLists(expiredAWBListArrayList);

            lanvaRelAWBModel.setEwbStatus(jsonObjectData.optString("EWBStatus")) ;
            lanvaRelAWBModel.setEwbDetails(jsonObjectData.optInt("EWBDetails"));

            JSONArray jsonArraylivebnlist = jsonObjectData.optJSONArray("Live EBN List");
            ExpiredAWBList expiredAWBList2;
            ArrayList<ExpiredAWBList> expiredAWBListArrayList1 = new ArrayList<>();

            for (int i1 = 0; i1 < jsonArraylivebnlist.length(); i1++) {
                JSONObject jsonObjectlivebnlist = jsonArraylivebnlist.optJSONObject(i1);
                expiredAWBList2 = new ExpiredAWBList();
                expiredAWBList2.setId(jsonObjectlivebnlist.optInt("id"));
                expiredAWBList2.setAwbNo(jsonObjectlivebnlist.optString("ebnno"));
                expiredAWBList2.setAwbId(jsonObjectlivebnlist.optString("awbid"));
                expiredAWBList2.setBatchId(jsonObjectlivebnlist.optString("batchid"));
                expiredAWBList2.setStatus(jsonObjectlivebnlist.optString("ebnexpirydate"));
                expiredAWBList2.setInvoiceDate(jsonObjectlivebnlist.optString("ebninvoicedate"));

                expiredAWBListArrayList1.add(expiredAWBList2);
            }
            lanvaRelAWBModel.setLiveAWBLists(expiredAWBListArrayList1);
            lanvaRelAWBModel.setLiveEBNCount(jsonObjectData.optInt("Live EBN Count"));

            JSONObject jsonObjectinvoiceDetails = mainObject.optJSONObject("invoiceDetails");

            InvoiceDetailModel invoiceDetailModel = new InvoiceDetailModel();
            if (jsonObjectinvoiceDetails!= null) {
                invoiceDetailModel.setScannedStatus(jsonObjectinvoiceDetails.optString("scannedStatus"));
                invoiceDetailModel.setTotalinvoicesInsystem(jsonObjectinvoiceDetails.optInt("totalinvoicesInsystem"));
                invoiceDetailModel.setTotalinvoicesInPhysical(jsonObjectinvoiceDetails.optInt("totalinvoicesInPhysical"));
                invoiceDetailModel.setStatus(jsonObjectinvoiceDetails.optString("status"));
                invoiceDetailModel.setExcessCount(jsonObjectinvoiceDetails.optInt("excessCount"));
                invoiceDetailModel.setShortCount(jsonObjectinvoiceDetails.optInt("shortCount"));
            }

            Message msg = handler.obtainMessage();
            Bundle bundle = msg.getData();
            bundle.putParcelable("awb_details", lanvaRelAWBModel);
            bundle.putParcelable("invoicedetail", invoiceDetailModel);
            bundle.putString("retnMSg", retnMSg);
            msg.what = 30;
            handler.sendMessage(msg);
        }
        else {
            // Any other code, including 0 from a missing code field, marks the request as failed.
            hasError = true;
            // The empty message 60 is sent before throwing, so the Handler hears of the failure
            // even though the exception then leaves parseResponse carrying the server message.
            handler.sendEmptyMessage(60);
            throw new Exception(retnMSg);
        }
    }

    //endregion

    //region buildParams

    @Override
    public void buildParams(Object object) throws JSONException {
        // The argument must be a ScanRequestModel; anything else fails the cast with
        // ClassCastException before any parameter is set.
        ScanRequestModel scanRequestModel = (ScanRequestModel) object;
        JSONObject params = new JSONObject();
        params.put("awbid", scanRequestModel.getAwbId());
        params.put("batchid", scanRequestModel.getBatchId());
        params.put("actiontype", scanRequestModel.getActionType());
        // The hub id is sent as a string, whatever type getId() returns.
        params.put("hubid", String.valueOf(AppUtils.getHubDetails(context).getId()));
        // The scanning user's id goes under scanBy with whatever type getId() returns, not
        // converted to a string.
        params.put("scanBy", AppUtils.getLoggedInUser(context).getId());
        // The body is built locally and assigned in one step, so a JSONException from any put
        // leaves the previous requestParams in place.
        requestParams = params;
        Log.d(logTag, "setParams: " + params.toString());
    }

    //endregion
}
