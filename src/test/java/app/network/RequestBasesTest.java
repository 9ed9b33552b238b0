package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.volley.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.auth.AuthTokenProvider;
import app.helpers.AppUtils;
import app.network.rejection.RejectionTypeRequest;
import stub.server.StubServer;

/**
 * The request bases send real requests (to the stand-in server through the JVM proxy) and hand the
 * answer to the subclass's parser, or the failure to the error path, which marks the request failed
 * and shows why.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestBasesTest {

    private StubServer server;
    private Activity activity;
    private final List<Message> messages = new ArrayList<>();
    private Handler handler;

    @Before
    public void setUp() throws Exception {
        server = StubServer.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        handler = new Handler(Looper.getMainLooper(), msg -> {
            messages.add(Message.obtain(msg));
            return true;
        });
    }

    @Test
    public void answerReachesTheSubclassWithProgressShownMeanwhile() throws Exception {
        server.route("getRejectionType.php", request -> "RTO-HOLD");
        RejectionTypeRequest request = new RejectionTypeRequest(true, activity, handler, "AWB1001");

        request.execute(null);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertNotNull(progress);
        assertTrue(progress.isShowing());

        await(() -> !messages.isEmpty());
        assertEquals(1, messages.get(0).what);
        assertEquals("RTO-HOLD", messages.get(0).getData().getString("sortermessage"));
        assertFalse(request.failed);
        assertFalse(progress.isShowing());
        assertTrue(server.log.contains("POST http://sorter-live.example/api/getRejectionType.php?awb=AWB1001"));
    }

    @Test
    public void oneAnswerReachesTheHandlerOnce() throws Exception {
        RejectionTypeRequest request = new RejectionTypeRequest(true, activity, handler, "AWB1001");

        request.execute(null);

        await(() -> !messages.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, messages.size());
        assertEquals(1, messages.get(0).what);
    }

    @Test
    public void serverErrorMarksTheRequestFailedAndShowsTheServersMessage() throws Exception {
        server.route("getRejectionType.php", request -> new StubServer.Response(500, "{\"message\":\"Sorter is down\"}"));
        RejectionTypeRequest request = new RejectionTypeRequest(true, activity, handler, "AWB1001");

        request.execute(null);

        await(() -> request.failed);
        assertTrue(request.hasError);
        assertTrue(messages.isEmpty());
        assertEquals("Sorter is down", shownError());
    }

    @Test
    public void unreachableServerMarksTheRequestFailedAsNoConnection() throws Exception {
        String proxyPort = System.getProperty("http.proxyPort");
        int deadPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            deadPort = socket.getLocalPort();
        }
        System.setProperty("http.proxyPort", String.valueOf(deadPort));
        try {
            RejectionTypeRequest request = new RejectionTypeRequest(true, activity, handler, "AWB1001");
            request.execute(null);
            await(() -> request.failed);
        } finally {
            System.setProperty("http.proxyPort", proxyPort);
        }
        assertTrue(messages.isEmpty());
        assertEquals("No internet connection", shownError());
    }

    @Test
    public void loginAnswerIsParsedAndAWrongPasswordShowsTheServersError() throws Exception {
        LoginProbe wrong = new LoginProbe();
        wrong.execute("not-the-password");
        await(() -> wrong.hasError);
        assertNull(wrong.token);
        assertEquals("Invalid username or password", shownError());

        LoginProbe right = new LoginProbe();
        right.execute("pass@123");
        await(() -> right.token != null);
        assertFalse(right.hasError);
        assertEquals("SR1001", server.data.userForToken(right.token).username);
    }

    @Test
    public void pagedDownloadAsksForPagesUntilAShortOne() throws Exception {
        server.route("pagedprobe", request -> {
            int page = Integer.parseInt(request.param("pageNo"));
            JSONArray rows = new JSONArray();
            for (int i = 0; i < (page == 1 ? 2 : 1); i++) rows.put(page * 10 + i);
            return new JSONObject().put("code", 200).put("rows", rows);
        });
        List<Integer> pages = new ArrayList<>();
        boolean[] finished = {false};
        PagedApiRequest download = new PagedApiRequest(activity, Request.Method.POST, "http://courier-prod.example/pagedprobe",
                new JSONObject().put("HubId", 101), 2, "pageNo", "limit") {
            @Override
            public void onSuccess(int page, String response) {
                pages.add(page);
            }

            @Override
            public void onFinished() {
                finished[0] = true;
            }
        };

        download.execute(null);

        await(() -> finished[0]);
        assertEquals(2, pages.size());
        assertEquals(2, pages.get(1).intValue());
    }

    @Test
    public void configRequestStoresTheUsersSettingsAndReportsTheVersion() throws Exception {
        AuthTokenProvider.saveToken(server.data.issueToken(server.data.user("HUB2001")), activity);

        new ConfigRequest(false, activity, handler).execute(null);

        await(() -> !messages.isEmpty());
        assertEquals(ConfigRequest.MSG_VERSION, messages.get(0).what);
        assertEquals(1, messages.get(0).getData().getInt("version"));
        assertEquals(AppUtils.getCurrentDate(), AppUtils.getServerDate(activity));
        assertEquals("101", AppUtils.getSecondarySortHubId(activity));
    }

    /** The login request's contract, as MobileLoginRequest has it. */
    private class LoginProbe extends UrlRequest {
        String token;

        LoginProbe() {
            super(true, activity, Request.Method.POST, getBaseUrl() + "userauth/getmobileusertoken");
        }

        @Override
        public void getBody(Object password) throws JSONException {
            body = new JSONObject().put("username", "SR1001").put("password", password);
        }

        @Override
        public void parseResponse(String response) throws Exception {
            JSONObject json = new JSONObject(response);
            if (json.optInt("code") != 200) {
                hasError = true;
                throw new Exception(json.optString("error"));
            }
            token = json.getString("token");
        }
    }

    private static String shownError() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return shadowOf(dialog).getMessage().toString();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
