// The app's start on this machine, in place of a phone's launcher: starts the stand-in backend,
// points the app's server settings at it, starts IntroActivity under Robolectric with native
// graphics (SMCclinic.onCreate runs first, as on a device), lets the intro run its course, saves a
// screenshot of the screen reached to target/launch.png and prints the texts that it shows.
// Run it with: mvn -q test -Dtest=Launch   (it is kept out of the normal test run).
// Tests start the app through the same methods.
package com.obtetro.smcclinical.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obtetro.smcclinical.IntroActivity;
import com.obtetro.smcclinical.MainActivity;
import com.obtetro.smcclinical.R;
import com.obtetro.smcclinical.utils.HttpConnectionHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Launch {

    static BackendServer backend;

    /**
     * The backend of this sandbox, started once and pointed at before the app's classes read their
     * server settings (every test class calls this in its @BeforeClass).
     */
    public static BackendServer backend() throws IOException {
        if (backend == null) {
            backend = BackendServer.start();
            backend.pointAppAtMe();
        }
        return backend;
    }

    @BeforeClass
    public static void startBackend() throws IOException {
        backend();
    }

    /** Starts IntroActivity as the launcher does and lets the intro animation run its course. */
    public static IntroActivity start() {
        // a new process on a phone: the app's static busy flag starts cleared, whatever a test before left
        HttpConnectionHelper.isOnConnection = false;
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        idle(3000);
        return intro;
    }

    /**
     * Starts the app, types the account into the login screen, taps Log in and waits until the app
     * has read its users and started MainActivity; returns MainActivity with its home screen.
     */
    public static MainActivity logIn(String email, String password) {
        IntroActivity intro = start();
        ((EditText) intro.findViewById(R.id.findpassword)).setText(email);
        ((EditText) intro.findViewById(R.id.findingPasswordEmail)).setText(password);
        intro.findViewById(R.id.findingPasswordButton).performClick();
        MainActivity main = follow(intro, MainActivity.class);
        waitFor(() -> !HttpConnectionHelper.isOnConnection);
        return main;
    }

    /** Lets the main looper run for the given time of the app's clock. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, while the backend answers on loopj's threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle(100);
        }
    }

    /** Waits until the given activity starts one of the given type, and creates it, as Android would. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent[] next = new Intent[1];
        waitFor(() -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            if (i != null && i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                next[0] = i;
            }
            return next[0] != null;
        });
        T activity = Robolectric.buildActivity(type, next[0]).setup().get();
        idle(500);
        return activity;
    }

    /** The texts (and hints of empty fields) that the screen shows, top to bottom. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            TextView t = (TextView) view;
            CharSequence s = t.getText().length() == 0 && t instanceof EditText ? t.getHint() : t.getText();
            if (s != null && s.length() > 0) {
                out.add(s.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                out.addAll(texts(g.getChildAt(i)));
            }
        }
        return out;
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void launch() throws IOException {
        IntroActivity intro = start();
        File shot = new File("target/launch.png");
        screenshot(intro, shot);
        System.out.println("Screen reached: " + intro.getCurrentFragment() + " (screenshot " + shot.getAbsolutePath() + ")");
        for (String text : texts(intro.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
