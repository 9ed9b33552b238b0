package driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.example.tscdll.TSCActivity;
import com.selterix.unified_new_arch.common.extras.view.activities.StorageManagerShadow;

import stub.server.StubServer;

/**
 * The start command's driver (README, "Start the app"): does the host's part and no more. It starts the
 * stand-in server, the Application from the manifest and the launcher activity, then runs the commands of
 * -Dcommands (separated by ';'): "type <view id> <text>" (as the keyboard types it), "scan <view id> <code>" (a hand-held scanner: the
 * code, then Enter), "click <text or view id>" (a text of several lines is given by its words; a text that
 * is not clickable itself clicks its nearest clickable parent, or its row of a list or grid; a view with
 * neither, a signature pad, gets a tap; a list
 * is scrolled to a text in its rows off the screen; a spinner's open list is on top; a disabled view, or one
 * of no size, is not clicked); a view is clicked or typed into only inside the window, after scrolling the scroll
 * view or list that holds it; commands find only what is shown (not a hidden view, nor a pager's page beside
 * the one shown, nor a view under an opaque one drawn over it), "barcode <code>" (the camera barcode scanner on the screen reads the code), "back" (to the
 * dialog on top, else the screen), "wait <ms>".
 * As the phone would, it lets time pass on the app's clock, gives the storage a volume (StorageManagerShadow),
 * pauses a screen under a new one and returns a finished activity's result to the activity that started
 * it, answers a camera request (MediaStore.ACTION_IMAGE_CAPTURE) with a small picture written at the
 * requested output, gives the phone a network (its country), the app its signing certificate and install-time
 * permissions, allows the permissions the app asks for, rings for a call placed to it (the stand-in's flash
 * calls), binds the app's bound service (PrintBoundService) as the system does, has Bluetooth on (its permissions
 * granted) with one paired printer (the TSC printer stand-in, whose printed labels it prints), and names what it
 * starts outside the app (a call, the settings).
 * After the start and after each command it prints what the screen shows and saves a PNG of it.
 * Not a test: its name keeps it out of `mvn test`; it runs with -Dtest=AppDriver.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = StorageManagerShadow.class)
public class AppDriver {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** For each activity of the stack: the activity that started it and the request code (-1: no result asked). */
    private final List<Activity> starters = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private int shot;
    private int printed;

    @Test
    public void run() throws Exception {
        System.setProperty("robolectric.useRealSpinnerSelection", "true"); // a spinner reports a choice once, when it changes
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // WorkManager as its start-up provider would set it up on a device (the training progress sync runs on it)
        com.selterix.unified_new_arch.common.extras.view.activities.CoreScreens.startWorkManager(app);
        // the phone's network (its country), the installed app's signing certificate and the permissions granted at install
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET, android.Manifest.permission.ACCESS_NETWORK_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("in");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("3082")};
        // the system's binding of the app's bound service: bindService hands back the binder its onBind returns
        com.selterix.unified_new_arch.cargo.utils.PrintBoundService print =
                Robolectric.setupService(com.selterix.unified_new_arch.cargo.utils.PrintBoundService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, print.getClass()), print.onBind(new Intent()));
        // Bluetooth on, with its permissions, and one paired printer (the TSC printer stand-in, com.example.tscdll)
        shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bluetooth).setEnabled(true);
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("TSC printer");
        shadowOf(bluetooth).setBondedDevices(Collections.singleton(printer));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launch, -1);
        show("start");
        String commands = System.getProperty("commands", "");
        for (String command : commands.split(";")) {
            command = command.trim();
            if (command.isEmpty()) continue;
            String[] f = command.split("\\s+", 3);
            switch (f[0]) {
                case "type":
                    View field = find(f[1]);
                    if (!(field instanceof EditText) || !reach(field)) throw new IllegalArgumentException("no field " + f[1]);
                    field.requestFocus(); // the user taps the field first
                    ((EditText) field).setText("");
                    // typed as the phone's keyboard does, through the field's input connection (its input type's rules apply)
                    android.view.inputmethod.InputConnection keyboard = field.onCreateInputConnection(new android.view.inputmethod.EditorInfo());
                    if (keyboard != null) keyboard.commitText(f.length > 2 ? f[2] : "", 1);
                    else ((EditText) field).setText(f.length > 2 ? f[2] : "");
                    break;
                case "scan":
                    View input = find(f[1]);
                    if (!(input instanceof EditText) || !reach(input)) throw new IllegalArgumentException("no field " + f[1]);
                    input.requestFocus();
                    ((EditText) input).setText(f.length > 2 ? f[2] : "");
                    input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                    input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
                    break;
                case "click":
                    String what = command.substring(command.indexOf(' ') + 1).trim();
                    View view = find(what);
                    if (view == null || !click(view)) throw new IllegalArgumentException("nothing to click: " + what);
                    break;
                case "barcode": // the camera scanner on the screen reads the code it is pointed at
                    Activity scanner = current();
                    if (!com.google.zxing.client.android.Intents.Scan.ACTION.equals(scanner.getIntent().getAction())) {
                        throw new IllegalArgumentException("no barcode scanner open");
                    }
                    Dialog cameraError = topDialog(); // the scanner's own: here it has no camera
                    if (cameraError != null) cameraError.dismiss();
                    scanner.setResult(Activity.RESULT_OK, new Intent().putExtra(com.google.zxing.client.android.Intents.Scan.RESULT, f[1]));
                    scanner.finish();
                    break;
                case "back":
                    Dialog open = topDialog();
                    if (open != null) open.onBackPressed(); // back goes to the window on top
                    else current().onBackPressed();
                    break;
                case "wait":
                    settle(Long.parseLong(f[1]));
                    break;
                default:
                    throw new IllegalArgumentException("unknown command: " + command);
            }
            settle(1500);
            show(command);
        }
    }

    private void open(Intent intent, int requestCode) throws Exception {
        ComponentName component = intent.getComponent();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) below.pause();
        starters.add(below == null ? null : below.get());
        requestCodes.add(requestCode);
        stack.add(controller);
        controller.setup().windowFocusChanged(true); // the screen on top has the window's focus
        if (below != null) below.stop();
        settle(1500);
    }

    /** The user allows the permissions the app asks for. */
    private void allow(IntentForResult request) {
        String[] names = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        System.out.println("    (permissions allowed: " + String.join(", ", names) + ")");
        Intent result = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length]);
        shadowOf(current()).receiveResult(request.intent, Activity.RESULT_OK, result);
    }

    /** The camera app: writes a small picture where the request asks and answers RESULT_OK. */
    private void takePhoto(IntentForResult request) throws Exception {
        Object output = request.intent.getExtras() == null ? null : request.intent.getExtras().get(MediaStore.EXTRA_OUTPUT);
        if (output != null) {
            Uri uri = output instanceof Uri ? (Uri) output : Uri.parse(String.valueOf(output));
            Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            photo.eraseColor(Color.GRAY);
            if (uri.getScheme() == null || "file".equals(uri.getScheme())) new File(uri.getPath()).getParentFile().mkdirs();
            try (OutputStream out = uri.getScheme() == null || "file".equals(uri.getScheme())
                    ? new FileOutputStream(uri.getPath()) : current().getContentResolver().openOutputStream(uri)) {
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            System.out.println("    (camera: photo saved to " + uri + ")");
        }
        if (request.requestCode >= 0) shadowOf(current()).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
    }

    private Activity current() {
        return stack.get(stack.size() - 1).get();
    }

    /**
     * Runs the main looper until the app is quiet (Volley answers on it), following started activities
     * and closing finished ones, whose result goes back to the activity that started them.
     */
    private void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // time passes as on a phone (animations, delays)
            for (String from; (from = StubServer.start().data.calls.poll()) != null; ) { // a call placed to the phone rings it
                System.out.println("    (incoming call from " + from + ")");
                com.selterix.unified_new_arch.common.extras.view.activities.CoreScreens.ring(RuntimeEnvironment.getApplication(), from);
            }
            while (printed < TSCActivity.printedLabels.size()) { // what the paired printer printed: its label's texts and barcodes
                StringBuilder label = new StringBuilder();
                for (String line : TSCActivity.printedLabels.get(printed++)) {
                    if (line.matches("(?s)(TEXT|BARCODE) .*\"[^\"]*\"\\s*")) label.append(' ').append(line.replaceAll("(?s).*\"([^\"]*)\"\\s*", "$1"));
                }
                System.out.println("    (printer: a label printed:" + label + ")");
            }
            IntentForResult next = shadowOf(current()).getNextStartedActivityForResult();
            if (next != null) {
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the same start, in the other list
                if (MediaStore.ACTION_IMAGE_CAPTURE.equals(next.intent.getAction())) {
                    takePhoto(next);
                } else if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction())) {
                    allow(next);
                } else if (next.intent.getComponent() != null) {
                    open(next.intent, next.requestCode);
                    return;
                } else {
                    System.out.println("    (started outside the app: " + next.intent.getAction()
                            + (next.intent.getData() != null ? " " + next.intent.getDataString() : "") + ")");
                }
            }
            for (int i = stack.size() - 1; i > 0; i--) {
                if (stack.get(i).get().isFinishing()) close(i);
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    private void close(int index) {
        ActivityController<? extends Activity> finished = stack.remove(index);
        Activity starter = starters.remove(index);
        int requestCode = requestCodes.remove(index);
        boolean top = index == stack.size(); // else it was stopped when the next one opened
        if (top) finished.pause();
        if (requestCode >= 0 && starter != null && !starter.isFinishing()) {
            shadowOf(starter).receiveResult(finished.get().getIntent(), shadowOf(finished.get()).getResultCode(),
                    shadowOf(finished.get()).getResultIntent());
        }
        if (top) {
            stack.get(stack.size() - 1).restart().resume().windowFocusChanged(true);
            finished.stop();
        }
        finished.destroy();
    }

    /** The dialog on top: the last one shown that is still showing, or null. */
    private static Dialog topDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) return shown.get(i);
        }
        return null;
    }

    private View root() {
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) return popup.getContentView().getRootView(); // a spinner's list
        Dialog dialog = topDialog();
        if (dialog != null) return dialog.getWindow().getDecorView();
        return current().getWindow().getDecorView();
    }

    private View find(String what) {
        View root = root();
        int id = current().getResources().getIdentifier(what, "id", current().getPackageName());
        View found = id != 0 ? findShown(root, id) : null;
        if (found != null) return found;
        found = findByText(root, what);
        return found != null ? found : scrollTo(root, what);
    }

    /** A text in a list's rows off the screen: the list is scrolled to it, as the user would. */
    private static View scrollTo(View view, String text) {
        if (view.getVisibility() != View.VISIBLE || offPage(view)) return null;
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                View found = findByText(list, text);
                if (found != null) return found;
            }
        } else if (view instanceof AbsListView) { // a ListView, a GridView, the ExpandableListView of a summary
            AbsListView list = (AbsListView) view;
            for (int i = 0; i < list.getCount(); i++) {
                list.setSelection(i);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                View found = findByText(list, text);
                if (found != null) return found;
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = scrollTo(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Clicks the view, or its nearest clickable parent, or the row of a list or grid that holds it; a view
     * with none of these (a drawing pad) gets a tap: a touch down and up at its middle. A view of no size
     * (0 px wide or high) is not clicked.
     */
    private static boolean click(View view) {
        if (view.getWidth() == 0 || view.getHeight() == 0 || !reach(view)) return false; // no size, or out of the window: nothing a finger can touch
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isClickable()) { // a radio button or box without a listener is clicked all the same
                boolean enabled = v.isEnabled(); // before the click, which may disable it (a verified OTP)
                if (enabled) v.performClick();
                return enabled;
            }
            if (v.getParent() instanceof AdapterView && !(v.getParent() instanceof AbsSpinner)) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                return list.performItemClick(v, position, list.getItemIdAtPosition(position));
            }
        }
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        boolean down = view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        return down;
    }

    /** Scrolls the scroll views and lists that hold the view to bring it into the window, as a user would; false if it still lies outside. */
    private static boolean reach(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return view.getGlobalVisibleRect(new Rect());
    }

    /** A page of a pager beside the one on the screen is not shown, nor a view under an opaque sibling drawn over it. */
    private static boolean offPage(View view) {
        ViewGroup parent = view.getParent() instanceof ViewGroup ? (ViewGroup) view.getParent() : null;
        for (int i = parent == null ? 0 : parent.indexOfChild(view) + 1; parent != null && i < parent.getChildCount(); i++) {
            View above = parent.getChildAt(i);
            if (above.getVisibility() == View.VISIBLE && above.getBackground() != null && above.getBackground().getOpacity() == android.graphics.PixelFormat.OPAQUE
                    && new Rect(above.getLeft(), above.getTop(), above.getRight(), above.getBottom()).contains(new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom()))) return true;
        }
        if (!(view.getParent() instanceof androidx.viewpager.widget.ViewPager)) return false;
        View pager = (View) view.getParent();
        return view.getRight() <= pager.getScrollX() || view.getLeft() >= pager.getScrollX() + pager.getWidth();
    }

    /** The first view with the id that is shown (it and its parents visible). */
    private static View findShown(View view, int id) {
        if (view.getVisibility() != View.VISIBLE || offPage(view)) return null;
        if (view.getId() == id) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findShown(((ViewGroup) view).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    private static View findByText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE || offPage(view)) return null;
        if (view instanceof TextView && text.replaceAll("\\s+", " ").equalsIgnoreCase(String.valueOf(((TextView) view).getText()).trim().replaceAll("\\s+", " "))) { // a text of several lines by its words
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void show(String after) throws Exception {
        Activity activity = current();
        System.out.println("=== after: " + after + " -> " + activity.getClass().getSimpleName());
        print(root(), "");
        View decor = root();
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File dir = new File(System.getProperty("screens", "target/screens"));
            dir.mkdirs();
            File png = new File(dir, String.format("%02d.png", shot++));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("    (screen saved to " + png + ")");
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE || offPage(view)) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String id = view.getId() > 0 ? idName(view) : "";
            String value = String.valueOf(text.getText());
            if (view instanceof EditText) {
                System.out.println("  [" + id + ": " + value + (text.getHint() != null ? " (" + text.getHint() + ")" : "") + "]");
            } else if (view instanceof CompoundButton) {
                System.out.println("  (" + (((CompoundButton) view).isChecked() ? "x" : " ") + ") " + value);
            } else if (view.isClickable()) {
                System.out.println("  <" + value + ">");
            } else if (!value.trim().isEmpty()) {
                System.out.println("  " + value);
            }
        } else if (view.isClickable() && view.getId() > 0 && !(view instanceof ViewGroup)) {
            // a button without text (an icon): its id, and what it is for
            System.out.println("  <" + idName(view) + (view.getContentDescription() != null ? ": " + view.getContentDescription() : "") + ">");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent);
        }
    }

    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
