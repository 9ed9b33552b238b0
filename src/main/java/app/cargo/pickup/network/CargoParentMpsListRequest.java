/*
 * Posts a hub id to the CargoParentMPSList endpoint and turns the JSON reply into cargo parent
 * models, each with its nested detail list. Results reach the caller only through the Handler. A
 * success sends what=1 with the list. A "101" code sends what=101 with the server message. Any
 * other code throws. buildParams sets the request body from the object it is given. The failed
 * flag, set in parseResponse, decides whether onResponse posts the list.
 */
package app.cargo.pickup.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.Request;
import com.selterix.unified_new_arch.veldafen.cargopickup.models.CargoParentMPSModel;
import com.selterix.unified_new_arch.veldafen.cargopickup.models.PrintParentMPSDetailModel;

import app.network.BaseRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CargoParentMpsListRequest  extends BaseRequest {

        public final Handler handler;
        public ArrayList<CargoParentMPSModel> cargoParentList;


        public CargoParentMpsListRequest(boolean showDialog, Context mContext, Handler handler) {
            // The URL is the base URL for this context with "CargoParentMPSList" appended, and the
            // request is sent as a POST.
            super(showDialog, mContext, Request.Method.POST, getBaseUrl(mContext) + "CargoParentMPSList");
            this.handler = handler;

        }

        @Override
        public void parseResponse(String response) throws Exception {
            JSONObject jsonObj = new JSONObject(response);

            // optString returns an empty string for a missing key, so a reply with no ReturnCode
            // reaches the final else branch and throws with an empty message.
            String returnCode = jsonObj.optString("ReturnCode");
            String returnMessage = jsonObj.optString("ReturnMessage");

            if (returnCode.equals("100")) {
                failed = false;
                 // A new list is built on each successful parse, so the Handler never gets entries
                 // left over from an earlier reply.
                 cargoParentList = new ArrayList<>();
                // getJSONArray throws JSONException when the key is missing, so a "100" reply must
                // carry this array. An empty array gives an empty list.
                JSONArray jsonArray = jsonObj.getJSONArray("CargoParentMPSLstDCList");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject workObj = jsonArray.getJSONObject(i);

                    CargoParentMPSModel cargoParentMPSModelMdl = new CargoParentMPSModel();


                    cargoParentMPSModelMdl.setFinalDestinationId(workObj.optString("FinalDestinationID"));
                    cargoParentMPSModelMdl.setIseWayBillSrNumberPresent(workObj.optString("ISEWayBillSrNumberPresent"));
                    cargoParentMPSModelMdl.setNpsCount(workObj.optString("NPSCount"));
                    cargoParentMPSModelMdl.setOriginHubId(workObj.optString("OriginHubId"));
                    cargoParentMPSModelMdl.setParentMps(workObj.optString("ParentMPS"));
                    cargoParentMPSModelMdl.setSellerAddress(workObj.optString("SellerAddress"));
                    cargoParentMPSModelMdl.setSellerName(workObj.optString("SellerName"));
                    cargoParentMPSModelMdl.setRouteMode(workObj.optString("RouteMode"));

                    ArrayList<PrintParentMPSDetailModel> printParentMPSDetailModels = new ArrayList<>();
                    // optJSONArray returns null when the key is missing, so a parent with no
                    // detail array keeps an empty detail list.
                    JSONArray printChildArray = workObj.optJSONArray("PrintParentMPSDetailListDC");
                    for (int j = 0; printChildArray != null && j < printChildArray.length(); j++) {

                        JSONObject printChildItem = printChildArray.getJSONObject(j);
                        PrintParentMPSDetailModel printChildMPSModel = new PrintParentMPSDetailModel();

                        // Each detail's MPS number comes from its own "ParentMPS" key. "Origin"
                        // and "Destination" feed originId and destinationId.
                        printChildMPSModel.setMpsNo(printChildItem.optString("ParentMPS"));
                        printChildMPSModel.setOriginId(printChildItem.optString("Origin"));
                        printChildMPSModel.setDestinationId(printChildItem.optString("Destination"));
                        printChildMPSModel.setShippingId(printChildItem.optString("ShippingId"));
                        printParentMPSDetailModels.add(printChildMPSModel);

                    }
                    cargoParentMPSModelMdl.setPrintParentMPSDetails(printParentMPSDetailModels);
                    cargoParentList.add(cargoParentMPSModelMdl);
                }

                Log.d("CargoMPSListNetworking", "bagDetailsList: " + cargoParentList);

            } else if (returnCode.equals("101")) {
                failed = true;
                // The message goes to the Handler's own looper, and the server text travels in the
                // message data under "invalid_user".
                Message message = handler.obtainMessage();
                message.what = 101;

                message.getData().putString("invalid_user", returnMessage);
                handler.sendMessage(message);
            } else {
                // Marking the request failed before throwing means onResponse will not post a
                // list.
                failed = true;
                throw new Exception(returnMessage);

            }


        }


        @Override
        public void buildParams(Object object) throws JSONException {
            // Any object is accepted and only its toString() is sent. For example, an Integer 42
            // becomes "42" under CurrentHubId. A null object throws before the body is built.
            String xbhubId = object.toString();
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("XBkey", app.ApiUrls.getApiKey());
            jsonObj.put("CurrentHubId", xbhubId);
            params = jsonObj;
        }


        @Override
        public void onResponse(String response) {
            super.onResponse(response);
            Log.d("CargoMPSListNetworking", "onResponse: " + response);
            // The list is posted only when parseResponse has cleared failed. A "101" reply has
            // already sent its own message, so no what=1 follows it.
            if (!failed) {
                Message msg = handler.obtainMessage();

                // Putting the list in the bundle requires CargoParentMPSModel to be Parcelable,
                // and the key matches the JSON array name.
                msg.getData().putParcelableArrayList("CargoParentMPSLstDCList", cargoParentList);
                msg.what = 1;
                handler.sendMessage(msg);
            }
        }
    }
