package app.aadhaar;

/**
 * Where the payment SDK sends its requests: the gateway's base address and the service
 * addresses under it. The SDK works against the gateway's test (QA) environment.
 */
public final class SdkConfig {

    public static final String QA_BASE_URL = "https://qa.paymentgateway.example/";

    private static SdkConfig instance;

    private String baseUrl = QA_BASE_URL;
    private String initUrl;
    private String paymentUrl;
    private String serviceUrl;
    private String s2sUrl;
    private String qrUrl;
    private String statusUrl;
    private String serviceChargeUrl;
    private String bankInfoUrl;
    private String serverUrl;

    private SdkConfig() {
        initialize();
    }

    public static synchronized SdkConfig getInstance() {
        if (instance == null) {
            instance = new SdkConfig();
        }
        return instance;
    }

    /** Sets every service address from the base address. */
    public void initialize() {
        String api = baseUrl + "pg/api/v2/";
        initUrl = api + "sdkInit";
        paymentUrl = api + "initiateSale";
        serviceUrl = api + "saleResponse";
        s2sUrl = api + "posSale";
        qrUrl = api + "generateQR";
        statusUrl = api + "checkStatus";
        serviceChargeUrl = api + "serviceCharge";
        bankInfoUrl = api + "bankInfo";
        serverUrl = api + "refund";
    }

    /** The gateway root: Aadhaar Pay sales and invoices are posted to it. */
    public String getBaseUrl() {
        return baseUrl;
    }

    /** The merchant's session: token, payment options and merchant name. */
    public String getInitUrl() {
        return initUrl;
    }

    public String getPaymentUrl() {
        return paymentUrl;
    }

    /** Server-to-server confirmation of a sale. */
    public String getServiceUrl() {
        return serviceUrl;
    }

    public String getS2sUrl() {
        return s2sUrl;
    }

    public String getQrUrl() {
        return qrUrl;
    }

    public String getStatusUrl() {
        return statusUrl;
    }

    public String getServiceChargeUrl() {
        return serviceChargeUrl;
    }

    public String getBankInfoUrl() {
        return bankInfoUrl;
    }

    /** Refunds of an earlier sale. */
    public String getServerUrl() {
        return serverUrl;
    }
}
