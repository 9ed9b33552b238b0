package driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

/**
 * The start command's driver (README, "Start the app"): does the host's part and no more. It starts the
 * stand-in server, the Application from the manifest and the launcher activity, then runs the commands of
 * -Dcommands (separated by ';'): "type <view id> <text>", "click <text or view id>", "back", "wait <ms>".
 * After the start and after each command it prints what the screen shows and saves a PNG of it.
 * Not a test: its name keeps it out of `mvn test`; it runs with -Dtest=AppDriver.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppDriver {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private int shot;

    @Test
    public void run() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // WorkManager as its start-up provider would set it up on a device (the training progress sync runs on it)
        com.selterix.unified_new_arch.common.extras.view.activities.P1Screens.startWorkManager(app);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launch);
        show("start");
        String commands = System.getProperty("commands", "");
        for (String command : commands.split(";")) {
            command = command.trim();
            if (command.isEmpty()) continue;
            String[] f = command.split("\\s+", 3);
            switch (f[0]) {
                case "type":
                    View field = find(f[1]);
                    if (!(field instanceof EditText)) throw new IllegalArgumentException("no field " + f[1]);
                    ((EditText) field).setText(f.length > 2 ? f[2] : "");
                    break;
                case "click":
                    String what = command.substring(command.indexOf(' ') + 1).trim();
                    View view = find(what);
                    if (view == null) throw new IllegalArgumentException("nothing to click: " + what);
                    view.performClick();
                    break;
                case "back":
                    current().onBackPressed();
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

    private void open(Intent intent) throws Exception {
        ComponentName component = intent.getComponent();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(controller);
        controller.setup();
        settle(1500);
    }

    private Activity current() {
        return stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper until the app is quiet (Volley answers on it), following started activities. */
    private void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                open(next);
                return;
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        while (!stack.isEmpty() && current().isFinishing() && stack.size() > 1) {
            stack.remove(stack.size() - 1).pause().stop().destroy();
        }
    }

    private View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) return dialog.getWindow().getDecorView();
        return current().getWindow().getDecorView();
    }

    private View find(String what) {
        View root = root();
        int id = current().getResources().getIdentifier(what, "id", current().getPackageName());
        if (id != 0 && root.findViewById(id) != null) return root.findViewById(id);
        return findByText(root, what);
    }

    private static View findByText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equalsIgnoreCase(String.valueOf(((TextView) view).getText()).trim())) {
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
        if (view.getVisibility() != View.VISIBLE) return;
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
