/*
 * Stand-in for the payment SDK's gateway (not part of the app): https://qa.paymentgateway.example/ and the
 * addresses under it that app.aadhaar.SdkConfig names (the merchant's session, Google Pay collect requests,
 * QR codes, payment status, service charges, Aadhaar Pay's banks (and their icons) and sales, POS sales, and
 * invoices at the base address), and the payment options' icons on its image host (qa.cdn.example). Its
 * client (loopj's) takes no proxy setting of the JVM but its SOCKS one: the test JVM's hosts file
 * (stubs/hosts) names the host, and StubServer points the JVM's SOCKS proxy at HttpsFront.
 * It keeps its merchants and banks, the sessions it opened, the payments it was asked for and the invoices
 * it sent; every payment answers unpaid (pending) until a test marks it paid (markPaid).
 */
package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class GatewayRoutes implements StubServer.RouteSet {

    static final String API = "pg/api/v2/";
    /** Merchants: id (the app's lannonexmerchantid), name, payment options, POS provider. */
    private static final String[][] MERCHANTS = {{"MERCHANT101", "Unified Couriers", "upi,bharatqr,aadhaar,sms,googlepay", "POGO"}};
    /** Aadhaar Pay's banks: code, name, IIN; and when the list last changed. */
    private static final String[][] BANKS = {{"SBIN", "State Bank of India", "607094"}, {"HDFC", "HDFC Bank", "607152"},
            {"ICIC", "ICICI Bank", "508534"}};
    private static final String BANKS_UPDATED = "20240401000000";
    /** Service charge of a payment mode, in percent of the amount (other modes: none). */
    private static final Map<String, Double> CHARGES = Map.of("AADHAAR", 1.0, "BHARATQR", 0.5);

    /** Payments that a test has marked as made: merchant transaction number, when. */
    private static final Map<String, String> PAID = new LinkedHashMap<>();
    /** Payments asked for, by merchant transaction number: merchant, amount, mode, the gateway's id. */
    private final Map<String, JSONObject> payments = new LinkedHashMap<>();
    /** Session tokens issued, with their merchant. */
    private final Map<String, String> sessions = new LinkedHashMap<>();
    private final List<String> invoices = new ArrayList<>();
    private int nextId;

    GatewayRoutes() {
        reset();
    }

    /** For tests: the customer has paid this payment (merchant transaction number). */
    public static void markPaid(String merchantTxnNo) {
        synchronized (PAID) {
            PAID.put(merchantTxnNo, new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()));
        }
    }

    private static String paidAt(String merchantTxnNo) {
        synchronized (PAID) {
            return PAID.get(merchantTxnNo);
        }
    }

    @Override
    public synchronized void reset() {
        synchronized (PAID) {
            PAID.clear();
        }
        payments.clear();
        sessions.clear();
        invoices.clear();
        nextId = 1;
    }

    private static String[] merchant(String id) {
        for (String[] m : MERCHANTS) {
            if (m[0].equals(id)) return m;
        }
        return null;
    }

    /** The payment with this number; a new one is asked for by the request. */
    private synchronized JSONObject payment(StubServer.Request req, String txn, String mode) throws Exception {
        JSONObject p = payments.get(txn);
        if (p == null) {
            p = new JSONObject().put("merchantId", req.param("merchantID")).put("amount", req.param("amount"))
                    .put("mode", mode).put("txnID", "PG" + (100000 + nextId++));
            payments.put(txn, p);
        }
        return p;
    }

    /** A payment's state as the status answers give it: paid (SUC) once a test marked it, else pending (REQ). */
    private static JSONObject status(String txn, JSONObject p) throws Exception {
        String paidAt = paidAt(txn);
        JSONObject o = new JSONObject().put("merchantTxnNo", txn).put("merchantId", p.getString("merchantId"))
                .put("amount", p.optString("amount")).put("paymentMode", p.getString("mode"))
                .put("txnID", p.getString("txnID")).put("txnStatus", paidAt != null ? "SUC" : "REQ")
                .put("txnResponseCode", paidAt != null ? "0000" : "R1000")
                .put("respDescription", paidAt != null ? "Transaction successful" : "Awaiting the customer's payment");
        if (paidAt != null) {
            o.put("paymentID", "P" + p.getString("txnID")).put("txnAuthId", "A" + paidAt.substring(8)).put("paymentDateTime", paidAt);
        }
        return o;
    }

    private static String charge(String mode, String amount) {
        double percent = CHARGES.getOrDefault(String.valueOf(mode).toUpperCase(Locale.US), 0.0);
        return String.format(Locale.US, "%.2f", Double.parseDouble(amount) * percent / 100);
    }

    private static String header(int code, JSONObject body) throws Exception {
        JSONObject o = new JSONObject().put("respHeader", new JSONObject().put("responseCode", code).put("returnCode", code));
        return (body == null ? o : o.put("respBody", body)).toString();
    }

    /** EMV QR data object: id, length, value. */
    private static String tag(String id, String value) {
        return id + String.format(Locale.US, "%02d", value.length()) + value;
    }

    @Override
    public void register(StubServer server) {
        // The icon of each payment option (qa.cdn.example/images/paymentopt/{option}.jpg): a plain placeholder
        // in a colour of its own
        for (String[] m : MERCHANTS) {
            for (String option : m[2].split(",")) server.route("images/paymentopt/" + option + ".jpg", req -> StaffRoutes.placeholderImage(req.path));
        }
        // The icon of each Aadhaar Pay bank (images/bankicons/{IIN}.png on the gateway's host): a plain placeholder too
        for (String[] b : BANKS) server.route("images/bankicons/" + b[2] + ".png", req -> StaffRoutes.placeholderImage(req.path));
        // The merchant's session: a token and the merchant's payment options.
        server.route(API + "sdkInit", req -> {
            String[] m = merchant(req.param("merchantID"));
            if (m == null) {
                return new JSONObject().put("responseCode", "201").put("respDescription", "Merchant not registered").toString();
            }
            String token;
            synchronized (this) {
                token = "jwt-" + m[0] + "-" + (sessions.size() + 1);
                sessions.put(token, m[0]);
            }
            return new JSONObject().put("responseCode", "200").put("jwtToken", token).put("userID", m[0] + "-APP")
                    .put("merchantName", m[1]).put("paymentOptions", m[2]).put("posOption", m[3])
                    .put("restrictConsumerPayment", "NO").put("timeForRetry", "0").put("errorCodes", "").toString();
        });
        server.route(API + "serviceCharge", req -> merchant(req.param("merchantID")) == null ? header(201, null)
                : header(200, new JSONObject().put("serviceCharge", charge(req.param("paymentMode"), req.param("amount")))));
        // Google Pay: a collect request to the customer's number.
        server.route(API + "initiateSale", req -> {
            String txn = req.param("merchantTxnNo");
            String mobile = req.param("customerMobileNo");
            JSONObject o = new JSONObject().put("merchantTxnNo", txn).put("responseParams", new JSONObject());
            if (merchant(req.param("merchantID")) == null) {
                return o.put("responseCode", "201").put("respDescription", "Merchant not registered").toString();
            }
            if (mobile == null || !mobile.matches("[6-9][0-9]{9}")) {
                return o.put("responseCode", "404").put("respDescription", "Invalid mobile number " + mobile + ". ").toString();
            }
            JSONObject p = payment(req, txn, req.param("paymentMode"));
            return o.put("responseCode", "R1000").put("txnID", p.getString("txnID"))
                    .put("respDescription", "Collect request sent to " + mobile).put("responseParams", new JSONObject().put("expiry", "5")).toString();
        });
        // UPI and Bharat QR codes of a payment, for the customer to scan.
        server.route(API + "generateQR", req -> {
            String[] m = merchant(req.param("merchantID"));
            if (m == null) return header(201, null);
            String txn = req.param("merchantRefNo");
            String amount = req.param("amount");
            JSONObject p = payment(req, txn, req.param("requestType"));
            String upi = "upi://pay?pa=" + m[0].toLowerCase(Locale.US) + "@pgbank&pn=" + m[1].replace(" ", "%20")
                    + "&am=" + amount + "&cu=INR&tr=" + p.getString("txnID") + "&tn=" + txn;
            String bharat = tag("00", "01") + tag("01", "12") + tag("53", "356") + tag("54", amount) + tag("58", "IN")
                    + tag("59", m[1]) + tag("62", tag("01", txn));
            return header(200, new JSONObject().put("upiQR", upi).put("bharatQR", bharat)
                    .put("serviceChargeUPI", charge("UPI", amount)).put("serviceChargeBharatQR", charge("BHARATQR", amount)));
        });
        server.route(API + "checkStatus", req -> {
            String txn = req.param("merchantTxnNo");
            JSONObject p;
            synchronized (this) {
                p = payments.get(txn);
            }
            if (p == null) {
                return new JSONObject().put("responseCode", "P1006").put("merchantTxnNo", txn).put("txnStatus", "ERR")
                        .put("respDescription", "No such transaction").toString();
            }
            return status(txn, p).put("responseCode", "0000").toString();
        });
        // Aadhaar Pay's banks: those changed since the time the app sends ("0": all), for an open session.
        server.route(API + "bankInfo", req -> {
            JSONObject data = new JSONObject(req.body).getJSONObject("requestData");
            synchronized (this) {
                if (!sessions.containsKey(data.getJSONObject("authHeader").optString("jwtToken"))) return header(401, null);
            }
            JSONArray banks = new JSONArray();
            if (BANKS_UPDATED.compareTo(data.getJSONObject("payload").optString("bankIIN_lastUpdatedAt", "0")) > 0) {
                for (String[] b : BANKS) banks.put(new JSONObject().put("bankCode", b[0]).put("bankName", b[1]).put("bankIIN", b[2]));
            }
            return header(200, new JSONObject().put("banks", banks).put("bankIIN_lastUpdatedAt", BANKS_UPDATED));
        });
        // A card sale on the merchant's POS terminal app (POGO): what the app hands to it.
        server.route(API + "posSale", req -> {
            String[] m = merchant(req.param("merchantID"));
            String txn = req.param("merchantTxnNo");
            if (m == null) {
                return new JSONObject().put("responseCode", "201").put("respDescription", "Merchant not registered").toString();
            }
            JSONObject p = payment(req, txn, "card");
            String checksum = Integer.toHexString((m[0] + txn + p.optString("amount")).hashCode());
            return new JSONObject().put("responseCode", "0000").put("pgFormParams", new JSONObject()
                    .put("requestID", p.getString("txnID")).put("app_ID", m[3]).put("h_ID", m[0]).put("userName", m[1])
                    .put("amount", p.optString("amount")).put("checksum", checksum).put("checksumInquiry", checksum + "e")).toString();
        });
        // The outcome of an Aadhaar Pay sale (or of a POS sale, told by the app).
        server.route(API + "saleResponse", req -> {
            String txn = req.param("merchantTxnNo");
            if (merchant(req.param("merchantID")) == null) {
                return new JSONObject().put("responseCode", "201").put("txnID", "").put("merchantTxnNo", txn)
                        .put("respDescription", "Merchant not registered").toString();
            }
            JSONObject o = status(txn, payment(req, txn, req.param("paymentMode") == null ? "card" : req.param("paymentMode")));
            return o.put("responseCode", o.getString("txnResponseCode")).toString();
        });
        // The base address: an Aadhaar Pay sale's service charge, or an invoice sent to the customer.
        server.route("", req -> {
            if (!req.url.contains("qa.paymentgateway.example")) return new StubServer.Response(404, "{\"message\":\"Not found\"}");
            if ("AADHAAR".equals(req.param("paymentMode"))) {
                return merchant(req.param("merchantID")) == null ? header(201, null)
                        : header(200, new JSONObject().put("serviceCharge", charge("AADHAAR", req.param("amount"))));
            }
            String to = req.param("mobileNo") == null || req.param("mobileNo").isEmpty() ? req.param("emailID") : req.param("mobileNo");
            JSONObject o = new JSONObject();
            synchronized (this) {
                if (merchant(req.param("merchantId")) == null || !sessions.containsKey(req.header("token"))) {
                    return o.put("responseCode", "401").put("respDescription", "Session expired").toString();
                }
                invoices.add(req.param("invoiceNo"));
                o.put("invoiceID", "INV" + (1000 + invoices.size()));
            }
            return o.put("responseCode", "0000").put("respDescription", "Invoice " + o.getString("invoiceID") + " of Rs. "
                    + req.param("chargeAmount") + " sent to " + to).toString();
        });
    }
}
