/*
 * Requests the shipping details of a parent AWB on the current trip and turns the answer into a
 * CargoAwbShipmentDataMainModel that is sent to a Handler. setParams fills the POST body with the
 * MPS number and the trip id. onSuccess reports a non-200 code at once as what 2 with an
 * "errorMessage". A 200 answer is parsed on an AsyncTask behind a progress dialog, and
 * onPostExecute sends either what 1 with the model under "awb_detail_list" or what 2. Compared
 * with CargoAwbShippingDetailsCompactRequest, it also reads "isvasdisabled" per shipment and
 * "ewaybillnumber" per invoice line, and it uses the codes 1 and 2.
 */
package app.cargo.request;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.models.CargoAwbShipmentDataMainModel;
import com.selterix.unified_new_arch.cargo.models.CargoAwbShipmentDataModel;
import com.selterix.unified_new_arch.cargo.models.CargoAwbShipmentInvoiceGreaterValueModel;
import com.selterix.unified_new_arch.cargo.models.CargoAwbShipmentInvoiceLessValueModel;
import com.selterix.unified_new_arch.cargo.models.CargoAwbShipmentInvoiceModel;
import com.selterix.unified_new_arch.cargo.models.CargoAwbShipmentSkuModel;
import com.selterix.unified_new_arch.cargo.models.CargoIRNDataModel;
import com.selterix.unified_new_arch.cargo.models.GenerateMPSModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.cargo.common.CargoApiRequest;
import app.trip.prefs.TripPrefs;
import com.android.volley.Request;
import com.android.volley.Response;

public class CargoAwbShippingDetailsRequest extends CargoApiRequest implements
        Response.Listener<String> {

    public static final String TAG = "h";
    /**
     * Receives all result and error messages; it is set once from the constructor's baseActivity
     * parameter.
     */
    public final Handler handler;
    /**
     * Needed later for the dialog strings in onPreExecute and for TripPrefs in setParams.
     */
    public Context context;
    /**
     * Only shown and dismissed by the parse task started in onSuccess.
     */
    public ProgressDialog progressDialog;
    /**
     * Replaced by a new list on every parse and then handed to dataMainModel as the same object.
     */
    public ArrayList<CargoAwbShipmentDataModel> shipmentDataList;
    /**
     * A null value after doInBackground signals a parse failure to onPostExecute; a non-null value
     * is the payload of the what 1 message.
     */
    public CargoAwbShipmentDataMainModel dataMainModel;


    /**
     * The request is built as a POST against the getawbshippingdetails endpoint; the body
     * is only set later, by setParams.
     */
    public CargoAwbShippingDetailsRequest(boolean loadingDialog, Context context,
                                          Handler baseActivity) {
        // The loading flag reaches the superclass and showLoading alike.
        super(loadingDialog, context, Request.Method.POST, CargoApiRequest.getBaseUrl(context) +
                "api/cargotripmanagement/external/mobile/getawbshippingdetails");
        handler = baseActivity;
        this.showLoading = loadingDialog;
        this.context = context;
    }

    /**
     * This runs after super.onResponse. Parsing in onSuccess runs on a background task, which sends the
     * result once parsed.
     */
    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.i(TAG, "onResponse: " + response);
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        // JSONException propagates from here if the body is not JSON, and no handler message is
        // sent in that case.
        final JSONObject object = new JSONObject(response);
        // A missing or non-numeric "code" reads as 0 and is treated like any other non-200 code.
        int code = object.optInt("code");
        // Captured as final so the task's onPostExecute can reuse the server message as error
        // text.
        final String msg = object.optString("message");
        if (code != 200) {
            // This is the only place hasError is set; a later parse failure on a 200 answer does
            // not touch it.
            this.hasError = true;
            Bundle bundle = new Bundle();
            bundle.putString("errorMessage", msg);
            Message message = handler.obtainMessage();
            // What 2 is the failure code shared with the parse-failure path in onPostExecute.
            message.what = 2;
            message.setData(bundle);
            handler.sendMessage(message);
        } else {
            // The task's doInBackground runs off the main thread, while onPreExecute and
            // onPostExecute run on the UI thread, where the dialog and the handler message are
            // handled.
            new AsyncTask<Void, Void, Void>() {

                @Override
                public void onPreExecute() {
                    super.onPreExecute();
                    // The last argument, false, makes the dialog non-cancelable, so only
                    // onPostExecute removes it.
                    progressDialog = ProgressDialog.show(context, context.getString(R.string.loading),
                            context.getString(R.string.wait), true, false);
                }

                @Override
                public Void doInBackground(Void... params) {
                    // A thrown exception anywhere below, whether a missing required array, a
                    // missing "data" object or an element that is not a JSON object, drops every
                    // list built so far.
                    try {
                        // The response needs a "data" object holding the arrays "data",
                        // "InvoiceDetails" and "ShipmentDetails"; empty arrays are accepted.
                        JSONObject data = object.getJSONObject("data");
                        JSONArray awbShippingData = data.getJSONArray("data");
                        JSONObject shippingData;
                        CargoAwbShipmentDataModel awbData;
                        shipmentDataList = new ArrayList<>();

                        // The opt getters used for each field never throw: absent keys give "", 0
                        // or NaN depending on the getter.
                        for (int i = 0; i < awbShippingData.length(); i++) {
                            shippingData = (JSONObject) awbShippingData.get(i);
                            awbData = new CargoAwbShipmentDataModel();
                            awbData.setAwbNumber(shippingData.optString("ParentAWB"));
                            awbData.setPackageCount(shippingData.optInt("TotalMPS"));
                            awbData.setPieceNumber(shippingData.optInt("MPSGoodQty"));
                            awbData.setWeight(shippingData.optInt("MPSDamageQty"));
                            awbData.setConsigneeName(shippingData.optString("TotalInvoiceValue"));
                            awbData.setQuantity(shippingData.optInt("OptValueAddedServices"));
                            awbData.setDeclaredValue(shippingData.optDouble("CollectionAmount"));
                            awbData.setDestination(shippingData.optString("AppointmentDate"));
                            awbData.setVolume(shippingData.optInt("IsMallDelivery"));
                            awbData.setItemDescription(shippingData.optString("TotalPhysicalWeight"));
                            awbData.setTotalBoxes(shippingData.optInt("EBNClientExempt"));
                            // isvasdisabled is read with optInt, so a boolean true or false in the
                            // answer gives 0.
                            awbData.setTotalItems(shippingData.optInt("isvasdisabled"));
                            shipmentDataList.add(awbData);
                        }

                        /**
                         * Invoice Data Start
                         */
                        JSONArray invoiceData = data.getJSONArray("InvoiceDetails");
                        JSONObject jsonObject;
                        CargoAwbShipmentInvoiceModel shipmentInvoiceModel;
                        ArrayList<CargoAwbShipmentInvoiceModel> invoiceModelArrayList = new ArrayList<>();

                        // Every invoice entry needs lt50k, gt50k and IRNArray arrays; one missing
                        // array fails the whole answer.
                        for (int i = 0; i < invoiceData.length(); i++) {
                            jsonObject = (JSONObject) invoiceData.get(i);
                            shipmentInvoiceModel = new CargoAwbShipmentInvoiceModel();
                            /**
                             * Invoice Less Value Start
                             */

                            JSONArray invoiceLessValueData = jsonObject.getJSONArray("lt50k");
                            JSONObject jsonObjectLessValue;
                            CargoAwbShipmentInvoiceLessValueModel invoiceLessValueModel;
                            ArrayList<CargoAwbShipmentInvoiceLessValueModel> invoiceLessValueArrayList = new ArrayList<>();

                            // Rows are sorted only by the array they arrive in; the code never
                            // checks InvoiceValue against any limit.
                            for (int j = 0; j < invoiceLessValueData.length(); j++) {
                                jsonObjectLessValue = (JSONObject) invoiceLessValueData.get(j);
                                invoiceLessValueModel = new CargoAwbShipmentInvoiceLessValueModel();
                                invoiceLessValueModel.setInvoiceNumber(jsonObjectLessValue.optString("InvoiceNumber"));
                                invoiceLessValueModel.setEbnExempted(jsonObjectLessValue.optString("ISEBNExempted"));
                                invoiceLessValueModel.setExemptedHsn(jsonObjectLessValue.optString("ExemptedHSN"));
                                // optInt drops any fraction, so an InvoiceValue of 49999.9 becomes
                                // 49999.
                                invoiceLessValueModel.setInvoiceValue(jsonObjectLessValue.optInt("InvoiceValue"));
                                // ewaybillnumber is read as a string and becomes "" when the key
                                // is absent.
                                invoiceLessValueModel.setEwaybillNumber(jsonObjectLessValue.optString("ewaybillnumber"));
                                invoiceLessValueModel.setQuantity(jsonObjectLessValue.optInt("validated"));
                                invoiceLessValueArrayList.add(invoiceLessValueModel);
                            }

                            /**
                             * Invoice Less Value End
                             */

                            /**
                             * Invoice Greater Value Start
                             */
                            JSONArray invoiceGreaterValueData = jsonObject.getJSONArray("gt50k");
                            JSONObject jsonObjectGreaterValue;
                            CargoAwbShipmentInvoiceGreaterValueModel invoiceGreaterValueModel;
                            ArrayList<CargoAwbShipmentInvoiceGreaterValueModel> invoiceGreaterValueArrayList = new ArrayList<>();
                            for (int j = 0; j < invoiceGreaterValueData.length(); j++) {
                                jsonObjectGreaterValue = (JSONObject) invoiceGreaterValueData.get(j);
                                invoiceGreaterValueModel = new CargoAwbShipmentInvoiceGreaterValueModel();
                                invoiceGreaterValueModel.setInvoiceNumber(jsonObjectGreaterValue.optString("InvoiceNumber"));
                                invoiceGreaterValueModel.setEbnExempted(jsonObjectGreaterValue.optString("ISEBNExempted"));
                                invoiceGreaterValueModel.setHsnCode(jsonObjectGreaterValue.optString("ExemptedHSN"));
                                invoiceGreaterValueModel.setInvoiceValue(jsonObjectGreaterValue.optInt("InvoiceValue"));
                                invoiceGreaterValueModel.setItemCount(jsonObjectGreaterValue.optInt("validated"));
                                // A missing ewaybillnumber gives "" here too, so it can be told
                                // apart from a parse failure, which never reaches this line.
                                invoiceGreaterValueModel.setEwayBillNumber(jsonObjectGreaterValue.optString("ewaybillnumber"));
                                invoiceGreaterValueArrayList.add(invoiceGreaterValueModel);
                            }
                            /**
                             * Invoice Greater Value End
                             */


                            /**
                             * Invoice IRNData Value Start
                             */
                            JSONArray irnData = jsonObject.getJSONArray("IRNArray");
                            JSONObject irnDataObject;
                            ArrayList<CargoIRNDataModel> irnModelArrayList = new ArrayList<>();
                            CargoIRNDataModel irnDataModel;
                            // IsIRNvalidated becomes 0 when it is missing or not a number.
                            for (int j = 0; j < irnData.length(); j++) {
                                irnDataObject = (JSONObject) irnData.get(j);
                                irnDataModel = new CargoIRNDataModel();
                                irnDataModel.setIrn(irnDataObject.optString("IRNNumber"));
                                irnDataModel.setAckNumber(irnDataObject.optString("InvoiceValue"));
                                irnDataModel.setStatus(irnDataObject.optInt("IsIRNvalidated"));
                                irnModelArrayList.add(irnDataModel);
                            }
                            /**
                             * Invoice IRNData Value End
                             */

                            shipmentInvoiceModel.setLessValueInvoices(invoiceLessValueArrayList);
                            shipmentInvoiceModel.setGreaterValueInvoices(invoiceGreaterValueArrayList);
                            shipmentInvoiceModel.setIrnData(irnModelArrayList);
                            // The finished invoice model carries its own three lists, which are
                            // built fresh for each entry.
                            invoiceModelArrayList.add(shipmentInvoiceModel);
                        }

                        /**
                         * Shipping Details Start
                         */
                        JSONArray skuJson = data.getJSONArray("ShipmentDetails");
                        ArrayList<CargoAwbShipmentSkuModel> skuArrayList = new ArrayList<>();
                        JSONObject skuData;
                        CargoAwbShipmentSkuModel skuModel;

                        // The SKU dimensions use optDouble, so an absent Length, Width, Height or
                        // Weight is NaN.
                        for (int i = 0; i < skuJson.length(); i++) {
                            skuData = (JSONObject) skuJson.get(i);
                            skuModel = new CargoAwbShipmentSkuModel();
                            skuModel.setSku(skuData.optString("HSN"));
                            skuModel.setName(skuData.optString("SKU"));
                            skuModel.setSize(skuData.optString("skuValue"));
                            skuModel.setHsnCode(skuData.optString("BoxType"));
                            skuModel.setBrand(skuData.optString("OtherBoxType"));
                            skuModel.setCategory(skuData.optString("NoOfBoxes"));
                            skuModel.setLength(skuData.optDouble("Length"));
                            skuModel.setWidth(skuData.optDouble("Width"));
                            skuModel.setHeight(skuData.optDouble("Height"));
                            skuModel.setWeight(skuData.optDouble("Weight"));
                            skuModel.setUnit(skuData.optString("UniqueReferenceNumber"));
                            skuArrayList.add(skuModel);
                        }
                        /**
                         * Shipping Details End
                         */


                        dataMainModel = new CargoAwbShipmentDataMainModel();
                        // Only reached after every array has parsed, so a non-null dataMainModel
                        // always holds all three lists.
                        dataMainModel.setShipmentDataList(shipmentDataList);
                        dataMainModel.setInvoiceList(invoiceModelArrayList);
                        dataMainModel.setSkuList(skuArrayList);
                    } catch (Exception e) {
                        // The error is only logged here; the user sees the server message through
                        // what 2.
                        Log.e(TAG, "doInBackground: ", e);
                        // Without this reset, a model from an earlier parse on the same object
                        // could be sent with what 1.
                        dataMainModel = null;

                    }
                    return null;
                }


                @Override
                public void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // Only a 200 answer gets here, so the handler gets what 1 or what 2, never both.
                    Message message = handler.obtainMessage();
                    if (dataMainModel == null) {
                        Bundle bundle = new Bundle();
                        // Example: a 200 answer whose InvoiceDetails entry lacks "IRNArray" fails
                        // to parse, and the handler receives what 2 with the answer's own
                        // "message" as errorMessage.
                        bundle.putString("errorMessage", msg);
                        message.what = 2;
                        message.setData(bundle);
                        handler.sendMessage(message);
                        return;
                    }
                    // Callers must read "awb_detail_list" when what is 1.
                    message.getData().putParcelable("awb_detail_list", dataMainModel);
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }.execute();
        }
    }

    @Override
    public void setParams(Object req) throws JSONException {
        // A req of any other type throws ClassCastException; the MPS number of a GenerateMPSModel
        // becomes parentawb.
        GenerateMPSModel generateMPSModel = (GenerateMPSModel) req;
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("parentawb", generateMPSModel.getMpsNumber());
        // The trip id comes from TripPrefs for the stored context, as it stands when setParams is
        // called.
        jsonObject.put("tripid", TripPrefs.getCpTripId(context));
        this.params = jsonObject;

    }
}
