/*
 * Requests the box types for a SKU box by POST and turns the reply's product list into
 * ProductTypeListModel entries, each holding its own BoxTypeListModel rows, which are then posted
 * to the caller's Handler. setParams builds the body from a SkuBoxDetailModel and has to run
 * before the call so that params is filled. onSuccess is the only method here that sends a
 * message, while onResponse only hands the reply to the superclass and logs it.
 */
package app.cargo.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.callbacks.NetworkCallbacks;
import app.cargo.common.CargoApiRequest;

import com.android.volley.Request;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.models.BoxTypeDimension;
import com.selterix.unified_new_arch.cargo.models.BoxTypeListModel;
import com.selterix.unified_new_arch.cargo.models.ProductTypeListModel;
import com.selterix.unified_new_arch.cargo.models.SkuBoxDetailModel;

import java.util.ArrayList;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BoxTypeRequest extends CargoApiRequest implements NetworkCallbacks.ResponseListener<String> {

    public static final String TAG = SkuBoxListRequest.class.getSimpleName();
    public ArrayList<BoxTypeListModel> boxTypes;
    public ArrayList<ProductTypeListModel> productTypes;

    /**
     * The context is kept here because onSuccess needs it to read the localized select string.
     */
    public Context context;
    public Handler handler;

    public BoxTypeRequest(boolean silentCall, Context context, Handler handler){
        super(silentCall, context, Request.Method.POST, CargoApiRequest.getBaseUrl(context)+"api/cargotripmanagement/external/mobile/getboxtype");
        this.isSilent=silentCall;
        this.context=context;
        this.handler=handler;
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        Log.d(TAG, "onResponse: " + response);
    }

    @SneakyThrows
    @Override
    public void onSuccess(String response) throws JSONException {

        JSONObject object = new JSONObject(response);
        // The data object is read before the code is checked, so a reply without a data object
        // throws JSONException whatever its code.
        JSONObject data = object.getJSONObject("data");
        int statusCode = object.optInt("code");
        String errorMsg = object.optString("message");
        // Any code other than 200 stops parsing and throws the server message as an exception. A
        // missing code counts too, since optInt turns it into 0. Lombok's @SneakyThrows lets this
        // checked exception leave a method that declares only JSONException.
        if (statusCode != 200) {
            //There was some error
            throw new Exception(errorMsg) {};
        }
        hasError = false;
        JSONArray product = data.getJSONArray("product");
        productTypes = new ArrayList<>();
        for (int i = 0; i < product.length(); i++) {
            JSONObject boxobj = (JSONObject) product.get(i);
            ProductTypeListModel listModel = new ProductTypeListModel();
            JSONArray boxtype = boxobj.getJSONArray("boxtype");
            // boxTypes is replaced for each product, so after the loop it holds only the last
            // product's list. For example, with two products of three and two box types, boxData
            // carries two rows.
            boxTypes = new ArrayList<>();
            for (int j = 0; j < boxtype.length(); j++) {

                JSONObject boxObject = (JSONObject) boxtype.get(j);
                BoxTypeListModel boxListModel = new BoxTypeListModel();
                String b_rtype = boxObject.optString("boxtype");

                // Rows whose boxtype equals the localized select placeholder get only boxType and
                // description. Their id, capacity, name, stock and dimension keep their defaults.
                if(!b_rtype.equals(context.getString(R.string.select))) {
                    boxListModel.setBoxId(boxObject.optInt("clientid"));
                    boxListModel.setCapacity(boxObject.optInt("clientbusinessaccountid"));
                    boxListModel.setBoxName(boxObject.optString("clientname"));
                    boxListModel.setStock(boxObject.optInt("status"));
                    JSONObject dimensionObject = boxObject.getJSONObject("dimension");
                    BoxTypeDimension boxTypeDimension = new BoxTypeDimension();
                    // The dimension letters map as B to length, H to width and L to height.
                    boxTypeDimension.setLength(dimensionObject.optString("B"));
                    boxTypeDimension.setWidth(dimensionObject.optString("H"));
                    boxTypeDimension.setHeight(dimensionObject.optString("L"));
                    boxListModel.setDimension(boxTypeDimension);
                }
                boxListModel.setBoxType(boxObject.optString("boxtype"));
                boxListModel.setDescription(boxObject.optString("product"));
                boxTypes.add(boxListModel);
            }
            listModel.setBoxTypes(boxTypes);
            listModel.setProductTypeName(boxobj.optString("ProductName"));
            productTypes.add(listModel);
        }
        // obtainMessage ties the message to this handler, and getData attaches a fresh bundle to
        // it, so entries put here travel with the message. Message what 140 carries the server
        // text, all the products and the last product's box list.
        Message msg = handler.obtainMessage();
        Bundle bundle = msg.getData();
        bundle.putString("retnMSg", errorMsg);
        bundle.putParcelableArrayList("productData", productTypes);
        bundle.putParcelableArrayList("boxData", boxTypes);
        msg.setData(bundle);
        msg.what = 140;
        handler.sendMessage(msg);

    }

    @Override
    public void setParams(Object obj) throws JSONException {

        // The cast throws ClassCastException for any other model type. Quantity is sent as
        // clientid and piece count as clientbusinessaccountid.
        SkuBoxDetailModel detailModel = (SkuBoxDetailModel)obj;

        JSONObject requestObject = new JSONObject();
        requestObject.put("clientid", detailModel.getQuantity());
        requestObject.put("clientbusinessaccountid", detailModel.getPieceCount());

        params = requestObject;
    }
}
