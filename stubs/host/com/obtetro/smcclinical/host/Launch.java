// The app's start on this machine, in place of a phone's launcher: starts the stand-in backend,
// points the app's server settings at it, starts IntroActivity under Robolectric with native
// graphics (SMCclinic.onCreate runs first, as on a device), lets the intro run its course, saves a
// screenshot of the screen reached to target/launch.png and prints the texts that it shows.
// Run it with: mvn -q test -Dtest=Launch   (it is kept out of the normal test run).
// Tests start the app through the same methods, and take from here the helpers that several test
// classes share: reaching Home, finding fragments and dialogs, the Home menu, typing into the tag
// input, gallery pictures (PNGs served by the content resolver), and the stand-in backend's side:
// posting to it as another phone of the account would, its date format, its users and items.
package com.obtetro.smcclinical.host;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obtetro.smcclinical.IntroActivity;
import com.obtetro.smcclinical.MainActivity;
import com.obtetro.smcclinical.R;
import com.obtetro.smcclinical.utils.HttpConnectionHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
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
        return logIn(start(), email, password);
    }

    /** Types the account into the login screen of the started app, taps Log in and goes on as logIn above. */
    public static MainActivity logIn(IntroActivity intro, String email, String password) {
        ((EditText) intro.findViewById(R.id.findpassword)).setText(email);
        ((EditText) intro.findViewById(R.id.findingPasswordEmail)).setText(password);
        intro.findViewById(R.id.findingPasswordButton).performClick();
        MainActivity main = follow(intro, MainActivity.class);
        waitFor(() -> !HttpConnectionHelper.isOnConnection);
        return main;
    }

    /**
     * Joins an account with a named user (Mina, password secret1), logs in and skips the day's
     * diary until Home is in front; returns MainActivity once the sync that Home starts is over.
     */
    public static MainActivity home(String email) {
        backend.join(email, "secret1", "Mina");
        MainActivity main = logIn(email, "secret1");
        while (!"HomeFragment".equals(main.getCurrentFragment())) {
            main.findViewById(R.id.smcEczemaDiaryNavbarSkipBtn).performClick();
            idle(300);
        }
        waitFor(() -> !HttpConnectionHelper.isOnConnection);
        return main;
    }

    /** The activity's fragment with the given tag, or null. */
    public static Fragment fragment(FragmentActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Opens Home's menu and taps the given item of it. */
    public static void menu(MainActivity main, int item) {
        main.findViewById(R.id.homeMenuOpenBtn).performClick();
        idle(500);
        main.findViewById(item).performClick();
        idle(1000);
    }

    /** Waits until an alert shows and returns it. */
    public static AlertDialog dialog() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The message that the dialog shows. */
    public static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The message of the alert in front, which is then dismissed. */
    public static String alertMessage() {
        idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        String message = message(dialog);
        dialog.dismiss();
        idle(100);
        return message;
    }

    /** Types the text into the field and presses the keyboard's Done key (the tag inputs take a tag so). */
    public static void enter(EditText field, String text) {
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle(100);
    }

    /** Answers the activity that the app started last for a result: checks its action, then returns RESULT_OK. */
    public static void answer(MainActivity main, String action, Intent result) {
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(action, started.intent.getAction());
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, result);
        idle(300);
    }

    /** Taps the open note's picture "+" (last in the grid), picks the gallery and answers with the picture. */
    public static void addGalleryPicture(MainActivity main, Uri picture) {
        RecyclerView grid = main.findViewById(R.id.notePictureViewLayout);
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.pictureViewImageView).performClick();
        idle(300);
        main.findViewById(R.id.pictureSourcePickGalleryBtn).performClick();
        idle(300);
        answer(main, Intent.ACTION_OPEN_DOCUMENT, new Intent().setData(picture));
    }

    /** A PNG of the given size, all of one colour. */
    public static byte[] pngBytes(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** A PNG of the given size that the content resolver serves at the given uri. */
    public static Uri png(String uri, int width, int height) {
        byte[] bytes = pngBytes(width, height);
        Uri u = Uri.parse(uri);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(u, () -> new ByteArrayInputStream(bytes));
        return u;
    }

    /** Midnight of the day the given number of days ago. */
    public static Date midnight(int daysAgo) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.MILLISECOND, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.add(Calendar.DATE, -daysAgo);
        return cal.getTime();
    }

    /** The given time of the day in the backend's date format. */
    public static String at(Date day, int hour, int minute) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z").format(new Date(day.getTime() + hour * 3600000L + minute * 60000L));
    }

    /** The key of the account's first user on the backend. */
    public static String userPk(String accountPk) {
        return backend.users(accountPk).get(0).getAsJsonObject().get("userPk").getAsString();
    }

    /** The first of the items that has the given item type. */
    public static JsonObject find(JsonArray items, String type) {
        for (JsonElement e : items) {
            if (type.equals(e.getAsJsonObject().get("itemType").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no " + type + " in " + items);
    }

    /** The text, encoded for a form. */
    public static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    /** Posts the form to the url of the stand-in backend; returns the body of its answer. */
    public static String post(String url, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Posts items (a JSON array) to B:upload for the user, as the app does from another phone. */
    public static void upload(String userPk, String items) throws IOException {
        String answer = post(backend.baseB() + "upload", "user_pk=" + enc(userPk) + "&item=" + enc(items));
        assertEquals(HttpConnectionHelper.REQUEST_RESPONSE_STATUS_SUCCESS,
                JsonParser.parseString(answer).getAsJsonObject().get("status").getAsInt());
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
