/*
 * Turns an incoming JSON request into the typed values and tables an SDK call takes, and turns SDK
 * result JSON back into grouped response objects. Getters read a top-level key or walk down
 * through options into customer, references, appData or addlData, re-parsing each level from its
 * string form. Depending on the getter, absent, empty or unparsable input becomes null, 0 or an
 * empty string. The build*Info methods parse a result string and copy renamed keys into a new
 * object through optString. Device entries come from the static DeviceSession, so it must be
 * filled before getExtraParams or buildCommunicationParams is called for those entries to appear.
 */
package app.payment.params;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import app.terminal.sdk.CommunicationType;
import app.terminal.sdk.Environment2;
import app.terminal.sdk.LoginMode;

import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentParser {

    /**
     * Absent or empty gives null, and anything else gives its toString form. A JSON null value
     * comes back as the string "null", because that is how JSONObject.NULL prints.
     */
    public static String getMode(JSONObject params) throws JSONException {
        if (params.has("mode")) {
            String value = params.get("mode").toString();
            if ("".equalsIgnoreCase(value)) {
                return null;
            }
            return value;
        }
        return null;
    }

    /**
     * Reads options.amountTip, with options parsed from its string form so it may be stored either
     * as an object or as a JSON string. Absent, zero, negative or unparsable values all give 0, so
     * "-5" gives 0 and "12.5" gives 12.5.
     */
    public static double getAmountTip(JSONObject params) {
        try {
            if (params.has("options")) {
                JSONObject jsonParams = new JSONObject(params.get("options").toString());
                if (jsonParams.has("amountTip")) {
                    Double value = Double.parseDouble(jsonParams.get("amountTip").toString());
                    if (value <= 0) {
                        return 0;
                    }
                    return value;
                }
            }
        } catch (Exception ignored) {
        }
        return 0;
    }

    /**
     * Follows the same rule as getMode, so a numeric value 42 is returned as "42".
     */
    public static String getTxnId(JSONObject params) throws JSONException {
        if (params.has("txnId")) {
            String value = params.get("txnId").toString();
            if ("".equalsIgnoreCase(value)) {
                return null;
            }
            return value;
        }
        return null;
    }

    /**
     * Follows the same null rule as getMode and getTxnId.
     */
    public static String getAgentName(JSONObject params) throws JSONException {
        if (params.has("agentName")) {
            String value = params.get("agentName").toString();
            if ("".equalsIgnoreCase(value)) {
                return null;
            }
            return value;
        }
        return null;
    }

    /**
     * Checks has() first and then stringifies any value type, so numbers and nested objects become
     * text. A missing key or an exception gives an empty string and never null.
     */
    public static String optString(JSONObject json, String key) {
        try {
            return json.has(key) ? json.get(key).toString() : "";
        } catch (Exception ignored) {
            return "";
        }
    }

    /**
     * Which amount counts as required depends on the request kind. SALE needs the amount, CASH@POS
     * needs the cashback amount, and CASHBACK needs at least one of the two. For example, CASHBACK
     * with amount null and cashback 50.0 gives false. Any other kind, including null, reports the
     * amount as missing.
     */
    public static boolean isAmountMissing(Double requestAmount, Double requestCashBackAmount, String pinReq) {
        if ("SALE".equalsIgnoreCase(pinReq)) {
            return requestAmount == null;
        } else if ("CASHBACK".equalsIgnoreCase(pinReq)) {
            return requestAmount == null && requestCashBackAmount == null;
        } else if ("CASH@POS".equalsIgnoreCase(pinReq)) {
            return requestCashBackAmount == null;
        }
        return true;
    }

    /**
     * Each build*Info method parses the result string again and copies selected keys under new
     * names. A source key that is absent becomes an empty string, so every output key is present.
     * Malformed input throws JSONException to the caller.
     */
    public static JSONObject buildCardInfo(String jsonParams) throws JSONException {
        JSONObject params = new JSONObject(jsonParams);
        JSONObject cardInfo = new JSONObject();
        cardInfo.put("maskedCardNo", optString(params, "formattedPan"));
        cardInfo.put("cardBrand", optString(params, "paymentCardBrand"));
        cardInfo.put("cardType", optString(params, "paymentCardType"));
        cardInfo.put("cardIssuer", optString(params, "issuerCode"));
        return cardInfo;
    }

    public static JSONObject buildChequeInfo(String jsonParams) throws JSONException {
        JSONObject params = new JSONObject(jsonParams);
        JSONObject chequeInfo = new JSONObject();
        chequeInfo.put("bankCode", optString(params, "bankCode"));
        chequeInfo.put("chequeNumber", optString(params, "chequeNumber"));
        chequeInfo.put("chequeDate", optString(params, "chequeDate"));
        chequeInfo.put("bankName", optString(params, "bankName"));
        chequeInfo.put("bankAccountNo", optString(params, "bankAccountNo"));
        return chequeInfo;
    }

    public static JSONObject buildCustomerInfo(String jsonParams) throws JSONException {
        JSONObject params = new JSONObject(jsonParams);
        JSONObject customerInfo = new JSONObject();
        customerInfo.put("email", optString(params, "customerEmail"));
        customerInfo.put("mobileNo", optString(params, "customerMobile"));
        customerInfo.put("name", optString(params, "customerName"));
        return customerInfo;
    }

    public static JSONObject buildMerchantInfo(String jsonParams) throws JSONException {
        JSONObject params = new JSONObject(jsonParams);
        JSONObject merchantInfo = new JSONObject();
        merchantInfo.put("merchantName", optString(params, "merchantName"));
        merchantInfo.put("merchantCode", optString(params, "merchantCode"));
        return merchantInfo;
    }

    public static JSONObject buildReceiptInfo(String jsonParams) throws JSONException {
        JSONObject params = new JSONObject(jsonParams);
        JSONObject receiptInfo = new JSONObject();
        receiptInfo.put("receiptDate", optString(params, "chargeSlipDate"));
        receiptInfo.put("receiptUrl", optString(params, "customerReceiptUrl"));
        return receiptInfo;
    }

    /**
     * Unlike the other builders, this one writes a reference only when its source key exists, so
     * the result can be an empty object. externalRefNumbers must hold a JSON array, and any other
     * type makes getJsonArrayOrEmpty throw JSONException out of this method.
     */
    public static JSONObject buildReferenceInfo(String jsonParams) throws JSONException {
        JSONObject params = new JSONObject(jsonParams);
        JSONObject references = new JSONObject();
        if (params.has("externalRefNumber")) {
            references.put("reference1", optString(params, "externalRefNumber"));
        }
        if (params.has("externalRefNumber2")) {
            references.put("reference2", optString(params, "externalRefNumber2"));
        }
        if (params.has("externalRefNumber3")) {
            references.put("reference3", optString(params, "externalRefNumber3"));
        }
        if (params.has("externalRefNumbers")) {
            references.put("additionalReferences", getJsonArrayOrEmpty(params, "externalRefNumbers"));
        }
        return references;
    }

    /**
     * Both txnDate and postingDate are filled from postingDate, and the amounts are copied as text
     * rather than numbers.
     */
    public static JSONObject buildTransactionInfo(String jsonParams) throws JSONException {
        JSONObject params = new JSONObject(jsonParams);
        JSONObject transactionInfo = new JSONObject();
        transactionInfo.put("txnId", optString(params, "txnId"));
        transactionInfo.put("txnDate", optString(params, "postingDate"));
        transactionInfo.put("amount", optString(params, "amount"));
        transactionInfo.put("amountOriginal", optString(params, "amountOriginal"));
        transactionInfo.put("amountCashBack", optString(params, "amountCashBack"));
        transactionInfo.put("amountAdditional", optString(params, "amountAdditional"));
        transactionInfo.put("currencyCode", optString(params, "currencyCode"));
        transactionInfo.put("paymentMode", optString(params, "paymentMode"));
        transactionInfo.put("authCode", optString(params, "authCode"));
        transactionInfo.put("deviceSerial", optString(params, "deviceSerial"));
        transactionInfo.put("mid", optString(params, "mid"));
        transactionInfo.put("tid", optString(params, "tid"));
        transactionInfo.put("emiId", optString(params, "emiId"));
        transactionInfo.put("signReqd", optString(params, "signReqd"));
        transactionInfo.put("status", optString(params, "status"));
        transactionInfo.put("txnType", optString(params, "txnType"));
        transactionInfo.put("settlementStatus", optString(params, "settlementStatus"));
        transactionInfo.put("postingDate", optString(params, "postingDate"));
        transactionInfo.put("rrNumber", optString(params, "rrNumber"));
        transactionInfo.put("invoiceNumber", optString(params, "invoiceNumber"));
        transactionInfo.put("pgInvoiceNumber", optString(params, "pgInvoiceNumber"));
        transactionInfo.put("batchNumber", optString(params, "batchNumber"));
        return transactionInfo;
    }

    public static JSONObject buildWalletInfo(String jsonParams) throws JSONException {
        JSONObject params = new JSONObject(jsonParams);
        JSONObject walletInfo = new JSONObject();
        walletInfo.put("walletProvider", optString(params, "walletProvider"));
        walletInfo.put("walletCustomerAuthId", optString(params, "walletCustomerAuthId"));
        walletInfo.put("walletChannelId", optString(params, "walletChannelId"));
        walletInfo.put("walletMid", optString(params, "walletMid"));
        walletInfo.put("walletAcquirer", optString(params, "walletAcquirer"));
        walletInfo.put("walletRefTxnId", optString(params, "walletRefTxnId"));
        return walletInfo;
    }

    /**
     * Collects options.references.additionalReferences as each element's string form. An empty
     * JSON array gives a zero-length array, while a missing level or any parse error gives null.
     */
    public static String[] getAdditionalReferences(JSONObject params) {
        try {
            if (params.has("options")) {
                JSONObject jsonParams = new JSONObject(params.get("options").toString());
                if (jsonParams.has("references")) {
                    jsonParams = new JSONObject(jsonParams.get("references").toString());
                    if (jsonParams.has("additionalReferences")) {
                        JSONArray jsonArray = jsonParams.getJSONArray("additionalReferences");
                        String[] references = new String[jsonArray.length()];
                        for (int i = 0; i < jsonArray.length(); i++) {
                            references[i] = jsonArray.get(i).toString();
                        }
                        return references;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * payToAccount becomes preSelectedTerminalLabel first, then every addlData entry is copied,
     * then the device entries are added. Because of this order, a later step overwrites a
     * same-named key from an earlier one.
     */
    public static Hashtable<String, Object> getExtraParams(JSONObject params) {
        Hashtable<String, Object> extraParams = new Hashtable<>();
        try {
            if (params.has("options")) {
                JSONObject jsonParams = new JSONObject(params.get("options").toString());
                if (jsonParams.has("payToAccount")) {
                    String value = jsonParams.get("payToAccount").toString();
                    if (!"".equals(value) && value != null) {
                        extraParams.put("preSelectedTerminalLabel", value);
                    }
                }
                if (jsonParams.has("addlData")) {
                    JSONObject addlData = new JSONObject(jsonParams.get("addlData").toString());
                    Iterator<String> keys = addlData.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        extraParams.put(key, addlData.get(key));
                    }
                }
            }
            // Device entries come last, so they replace any addlData keys of the same name. An
            // exception earlier in the try block skips them, and the partly filled table is still
            // returned.
            if (DeviceSession.getDeviceId() != null) {
                extraParams.put("communicationDeviceId", DeviceSession.getDeviceId());
                extraParams.put("preferredCommunication", CommunicationType.BT);
            }
        } catch (Exception ignored) {
        }
        return extraParams;
    }

    /**
     * Unlike the other amount getters, this one has no try block, so a non-numeric value throws
     * NumberFormatException to the caller. A zero or negative amount gives null, which
     * isAmountMissing then treats as absent.
     */
    public static Double getAmount(JSONObject params) throws JSONException {
        if (params.has("amount")) {
            Double value = Double.parseDouble(params.get("amount").toString());
            if (value <= 0) {
                return null;
            }
            return value;
        }
        return null;
    }

    /**
     * Parses like getAmountTip, but absent, non-positive or unparsable values give null instead of
     * 0, which is the form isAmountMissing checks for the cashback amount.
     */
    public static Double getAmountCashback(JSONObject params) {
        try {
            if (params.has("options")) {
                JSONObject jsonParams = new JSONObject(params.get("options").toString());
                if (jsonParams.has("amountCashback")) {
                    Double value = Double.parseDouble(jsonParams.get("amountCashback").toString());
                    if (value <= 0) {
                        return null;
                    }
                    return value;
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Copies every options.appData entry unchanged, so values keep their JSON types. A parse error
     * stops the copy and returns whatever entries were already added.
     */
    public static Hashtable<String, Object> getAppData(JSONObject params) {
        Hashtable<String, Object> appData = new Hashtable<>();
        try {
            if (params.has("options")) {
                JSONObject jsonParams = new JSONObject(params.get("options").toString());
                if (jsonParams.has("appData")) {
                    JSONObject addlData = new JSONObject(jsonParams.get("appData").toString());
                    Iterator<String> keys = addlData.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        appData.put(key, addlData.get(key));
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return appData;
    }

    /**
     * Matching ignores case, so "prod" and "PROD" give the same constant. Unknown names and the
     * empty string give null, and a null argument throws NullPointerException.
     */
    public static Environment2 parseEnvironment(String environment) {
        if (environment.equalsIgnoreCase("")) {
            return null;
        } else if (environment.equalsIgnoreCase("DEMO")) {
            return Environment2.EZETAP_DEMO;
        } else if (environment.equalsIgnoreCase("QA")) {
            return Environment2.EZETAP_QA;
        } else if (environment.equalsIgnoreCase("PROD")) {
            return Environment2.EZETAP_PROD;
        } else if (environment.equalsIgnoreCase("UAT")) {
            return Environment2.EZETAP_UAT;
        } else if (environment.equalsIgnoreCase("DEBUG")) {
            return Environment2.EZETAP_DEBUG;
        } else {
            return null;
        }
    }

    /**
     * With no image key the result is 9. If image parses and has imageData, the result is 11 when
     * a top-level emiId is present and 10 otherwise. If image lacks imageData or cannot be parsed
     * as an object, the result is 12.
     */
    public static int getImageCode(JSONObject params) {
        if (params.has("image")) {
            try {
                JSONObject image = new JSONObject(params.get("image").toString());
                if (image.has("imageData")) {
                    if (params.has("emiId")) {
                        return 11;
                    }
                    return 10;
                }
            } catch (Exception ignored) {
            }
            return 12;
        }
        return 9;
    }

    /**
     * The cheque getters read from the top-level cheque object rather than from options. They
     * return an empty string, not null, for absent, empty or unparsable values.
     */
    public static String getBankAccountNo(JSONObject params) {
        try {
            if (params.has("cheque")) {
                JSONObject chequeInfo = new JSONObject(params.get("cheque").toString());
                if (chequeInfo.has("bankAccountNo")) {
                    String value = chequeInfo.get("bankAccountNo").toString();
                    if ("".equalsIgnoreCase(value)) {
                        return "";
                    }
                    return value;
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String getBankCode(JSONObject params) {
        try {
            if (params.has("cheque")) {
                JSONObject chequeInfo = new JSONObject(params.get("cheque").toString());
                if (chequeInfo.has("bankCode")) {
                    String value = chequeInfo.get("bankCode").toString();
                    if ("".equalsIgnoreCase(value)) {
                        return "";
                    }
                    return value;
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String getBankName(JSONObject params) {
        try {
            if (params.has("cheque")) {
                JSONObject chequeInfo = new JSONObject(params.get("cheque").toString());
                if (chequeInfo.has("bankName")) {
                    String value = chequeInfo.get("bankName").toString();
                    if ("".equalsIgnoreCase(value)) {
                        return "";
                    }
                    return value;
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String getChequeDate(JSONObject params) {
        try {
            if (params.has("cheque")) {
                JSONObject chequeInfo = new JSONObject(params.get("cheque").toString());
                if (chequeInfo.has("chequeDate")) {
                    String value = chequeInfo.get("chequeDate").toString();
                    if ("".equalsIgnoreCase(value)) {
                        return "";
                    }
                    return value;
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * Follows the same cheque lookup and empty-string fallback as getBankAccountNo.
     */
    public static String getChequeNumber(JSONObject params) {
        try {
            if (params.has("cheque")) {
                JSONObject chequeInfo = new JSONObject(params.get("cheque").toString());
                if (chequeInfo.has("chequeNumber")) {
                    String value = chequeInfo.get("chequeNumber").toString();
                    if ("".equalsIgnoreCase(value)) {
                        return "";
                    }
                    return value;
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * Only MOCK, NONE and USBA are recognised, each compared case-insensitively with the
     * constant's toString. Any other value, including BT, gives null, and null input throws
     * NullPointerException.
     */
    public static CommunicationType parseConnectionType(String connectionType) {
        if (connectionType.equalsIgnoreCase("")) {
            return null;
        } else if (connectionType.equalsIgnoreCase(CommunicationType.MOCK.toString())) {
            return CommunicationType.MOCK;
        } else if (connectionType.equalsIgnoreCase(CommunicationType.NONE.toString())) {
            return CommunicationType.NONE;
        } else if (connectionType.equalsIgnoreCase(CommunicationType.USBA.toString())) {
            return CommunicationType.USBA;
        } else {
            return null;
        }
    }

    /**
     * Customer fields are read from options.customer. A missing level, an empty value or a parse
     * error gives null.
     */
    public static String getCustomerName(JSONObject params) {
        try {
            if (params.has("options")) {
                JSONObject jsonParams = new JSONObject(params.get("options").toString());
                if (jsonParams.has("customer")) {
                    jsonParams = new JSONObject(jsonParams.get("customer").toString());
                    if (jsonParams.has("name")) {
                        String value = jsonParams.get("name").toString();
                        if ("".equalsIgnoreCase(value)) {
                            return null;
                        }
                        return value;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Holds only the two device entries that getExtraParams also adds, and is an empty table when
     * no device id is set.
     */
    public static Hashtable<String, Object> buildCommunicationParams() {
        Hashtable<String, Object> communicationParams = new Hashtable<>();
        if (DeviceSession.getDeviceId() != null) {
            communicationParams.put("communicationDeviceId", DeviceSession.getDeviceId());
            communicationParams.put("preferredCommunication", CommunicationType.BT);
        }
        return communicationParams;
    }

    public static String getCustomerEmail(JSONObject params) {
        try {
            if (params.has("options")) {
                JSONObject jsonParams = new JSONObject(params.get("options").toString());
                if (jsonParams.has("customer")) {
                    jsonParams = new JSONObject(jsonParams.get("customer").toString());
                    if (jsonParams.has("email")) {
                        String value = jsonParams.get("email").toString();
                        if ("".equalsIgnoreCase(value)) {
                            return null;
                        }
                        return value;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Reads the same top-level emiId key that getImageCode checks, and an absent or empty value
     * gives null.
     */
    public static String getEmiId(JSONObject params) throws JSONException {
        if (params.has("emiId")) {
            if (params.get("emiId").toString().equalsIgnoreCase("")) {
                return null;
            } else {
                return params.get("emiId").toString();
            }
        }
        return null;
    }

    /**
     * The reference getters share one path, options.references.referenceN. Absent, empty or
     * unparsable values give null.
     */
    public static String getReference2(JSONObject params) {
        try {
            if (params.has("options")) {
                JSONObject jsonParams = new JSONObject(params.get("options").toString());
                if (jsonParams.has("references")) {
                    jsonParams = new JSONObject(jsonParams.get("references").toString());
                    if (jsonParams.has("reference2")) {
                        String value = jsonParams.get("reference2").toString();
                        if ("".equalsIgnoreCase(value)) {
                            return null;
                        }
                        return value;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    public static String getReference3(JSONObject params) {
        try {
            if (params.has("options")) {
                JSONObject jsonParams = new JSONObject(params.get("options").toString());
                if (jsonParams.has("references")) {
                    jsonParams = new JSONObject(jsonParams.get("references").toString());
                    if (jsonParams.has("reference3")) {
                        String value = jsonParams.get("reference3").toString();
                        if ("".equalsIgnoreCase(value)) {
                            return null;
                        }
                        return value;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * A top-level image key is required, because params.get throws JSONException without it;
     * getImageCode returning 9 shows that case. Invalid Base64 in imageData makes Base64.decode
     * throw IllegalArgumentException. Bytes that are not a decodable image make BitmapFactory
     * return null.
     */
    public static Bitmap decodeImage(JSONObject params) throws JSONException {
        JSONObject image = new JSONObject(params.get("image").toString());
        if (image.has("imageData")) {
            String imageData = image.get("imageData").toString();
            byte[] decodedBytes = Base64.decode(imageData, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
        } else {
            return null;
        }
    }

    /**
     * Also requires the image key. imageType is matched case-insensitively against jpeg, png and
     * webp, and any other or empty value gives null.
     */
    public static Bitmap.CompressFormat getImageFormat(JSONObject params) throws JSONException {
        JSONObject image = new JSONObject(params.get("image").toString());
        if (image.has("imageType")) {
            if (image.get("imageType").toString().equalsIgnoreCase("")) {
                return null;
            } else if (image.get("imageType").toString().equalsIgnoreCase("jpeg")) {
                return Bitmap.CompressFormat.JPEG;
            } else if (image.get("imageType").toString().equalsIgnoreCase("png")) {
                return Bitmap.CompressFormat.PNG;
            } else if (image.get("imageType").toString().equalsIgnoreCase("webp")) {
                return Bitmap.CompressFormat.WEBP;
            }
        }
        return null;
    }

    /**
     * Returns the stored array when the key exists, throwing JSONException if that value is not an
     * array, and otherwise a new empty array.
     */
    public static JSONArray getJsonArrayOrEmpty(JSONObject json, String key) throws JSONException {
        JSONArray array = new JSONArray();
        return json.has(key) ? json.getJSONArray(key) : array;
    }

    /**
     * Builds a one-element array from DeviceSession's user id. If the id was never set, string
     * concatenation makes the element "WALLET_USER_null".
     */
    public static String[] getWalletUserIds() {
        return new String[]{"WALLET_USER_" + DeviceSession.getUserId()};
    }

    /**
     * Returns the same SDK login mode constant on every call, with no input affecting it.
     */
    public static LoginMode getLoginBypassMode() {
        return LoginMode.EZETAP_LOGIN_BYPASS;
    }

    /**
     * Extracts the customer mobile number from options.customer.mobileNo.
     */
    public static String getCustomerMobile(JSONObject params) {
        // An empty or missing value gives null, and any parse failure along the path is also
        // turned into null.
        try {
            if (params.has("options")) {
                JSONObject jsonParams = new JSONObject(params.get("options").toString());
                if (jsonParams.has("customer")) {
                    jsonParams = new JSONObject(jsonParams.get("customer").toString());
                    if (jsonParams.has("mobileNo")) {
                        String value = jsonParams.get("mobileNo").toString();
                        if ("".equalsIgnoreCase(value)) {
                            return null;
                        }
                        return value;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Uses the same path and null rules as getReference2 and getReference3.
     */
    public static String getReference1(JSONObject params) {
        try {
            if (params.has("options")) {
                JSONObject jsonParams = new JSONObject(params.get("options").toString());
                if (jsonParams.has("references")) {
                    jsonParams = new JSONObject(jsonParams.get("references").toString());
                    if (jsonParams.has("reference1")) {
                        String value = jsonParams.get("reference1").toString();
                        if ("".equalsIgnoreCase(value)) {
                            return null;
                        }
                        return value;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

}
