package com.lanlezo.apps.t4b;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import com.lanlezo.apps.t4b.activity.DashboardActivity;
import com.lanlezo.apps.t4b.activity.LoginActivity;
import com.lanlezo.apps.t4b.activity.SignInMobileActivity;
import com.lanlezo.apps.t4b.utils.Constants;
import com.lanlezo.apps.t4b.utils.FontHandler;
import com.lanlezo.apps.t4b.utils.PreferenceHandler;
import com.lanlezo.apps.t4b.webservice.WebServiceConstant;
import com.lanlezo.apps.t4b.webservice.WebServiceManager;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.ServiceStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the part of Android's activity manager for the app under Robolectric: starts the launcher activity
 * found from the manifest, starts each activity the app asks for, finishes them and hands results back,
 * and plays the asset pages' part by calling the bridge method the page calls on load.
 */
public class Host {
    static class Entry {
        ActivityController<? extends Activity> controller;
        Intent request;
        boolean forResult;
    }

    /** The web-service stand-in the app talks to, started once a sandbox (graphics mode), before any app class reads its address; null where -Dservice.url names another. */
    public static final ServiceStandIn SERVER = startServer();

    /** The last launch, ended by the next one in the same test. */
    private static Host last;

    final List<Entry> stack = new ArrayList<>();
    private final Context app = RuntimeEnvironment.getApplication();
    public final List<Intent> external = new ArrayList<>();

    private static ServiceStandIn startServer() {
        if (System.getProperty("service.url") != null && System.getProperty("service.standin") == null) return null;
        try {
            ServiceStandIn server = ServiceStandIn.start(0);
            System.setProperty("service.url", server.url());
            System.setProperty("service.standin", "in-process");
            return server;
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** What a new process of the app starts with: Robolectric keeps the app's static fields from test to test. */
    public static void newProcess() {
        try {
            for (Class<?> c : new Class<?>[] {PreferenceHandler.class, FontHandler.class}) {
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                        f.setAccessible(true);
                        f.set(null, null);
                    }
                }
            }
            Field queue = WebServiceManager.class.getDeclaredField("sRequestQueue");   // bound to an earlier test's app
            queue.setAccessible(true);
            if (queue.get(null) != null) ((RequestQueue) queue.get(null)).stop();
            queue.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        WebServiceConstant.USER_NAME = WebServiceConstant.DEFAULT_USER;
        WebServiceConstant.PASSWORD = WebServiceConstant.DEFAULT_PASSWORD;
        WebServiceConstant.PARTICIPANT_ID = null;
        Constants.userProfile = null;
    }

    /** The app's preferences, as the app reads them (not a handler left by an earlier test's app). */
    public static PreferenceHandler prefs() {
        Context app = RuntimeEnvironment.getApplication();
        try {
            Field ctx = PreferenceHandler.class.getDeclaredField("ctx");
            ctx.setAccessible(true);
            if (((Context) ctx.get(PreferenceHandler.getInstance(app))).getApplicationContext() != app) newProcess();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return PreferenceHandler.getInstance(app);
    }

    public static Host launch() {
        if (last != null && last.app == RuntimeEnvironment.getApplication()) last.end();
        newProcess();
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        BridgeRecorder.pending.clear();
        Host host = new Host();
        host.start(intent, false);
        host.settle(500);
        return last = host;
    }

    /** The process ends: its screens go, none of them runs on. */
    void end() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).controller.get();
            if (!a.isFinishing()) a.finish();
            stack.get(i).controller.pause().stop().destroy();
        }
        stack.clear();
    }

    /** Launches the app and logs in through the mobile-number and login screens, kept logged in if asked. */
    public static Host logIn(String mobile, String password, boolean remember) {
        Host h = launch();
        h.waitFor(SignInMobileActivity.class);
        h.type(1, mobile);
        h.click(2);
        h.waitFor(LoginActivity.class);
        if (remember) h.click(LoginActivity.ID_CHECKBOX);
        h.logIn(password);
        h.dashboardShown();
        return h;
    }

    public static Host logIn(String mobile, String password) {
        return logIn(mobile, password, false);
    }

    /** Types the password on the login screen and signs in. */
    public void logIn(String password) {
        type(LoginActivity.ID_EDT_PASS, password);
        click(LoginActivity.ID_SIGNIN);
    }

    /** Waits until the dashboard shows its first tab (its server replies are in). */
    public void dashboardShown() {
        waitFor(DashboardActivity.class);
        until("dashboard tab", () -> screen("dashboard_screen") != null);
        settle(300);
    }

    /** The view of the dashboard's tab shown under this tag, or null. */
    public View screen(String tag) {
        Fragment f = top() instanceof FragmentActivity ? ((FragmentActivity) top()).getSupportFragmentManager().findFragmentByTag(tag) : null;
        return f == null ? null : f.getView();
    }

    /** A view of the dashboard outside the shown tab (the tab bar, the "+" icon): the tab's content reuses the small ids. */
    public View bar(int id) {
        View content = top().findViewById(DashboardActivity.ID_FRAG_CONTAINER);
        ViewGroup parent = (ViewGroup) content.getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i) == content ? null : parent.getChildAt(i).findViewById(id);
            if (v != null) return v;
        }
        throw new AssertionError("no view " + id + " outside the tab");
    }

    /** A view inside the shown tab of the dashboard, or null. */
    public View inTab(int id) {
        View content = top().findViewById(DashboardActivity.ID_FRAG_CONTAINER);
        return content == null ? null : content.findViewById(id);
    }

    /** Taps a tab of the bottom bar until its screen shows, resumed and laid out (the bar ignores taps for a second after a switch). */
    public View tab(int id, String tag) {
        FragmentActivity a = (FragmentActivity) top();
        until(tag, () -> {
            Fragment f = a.getSupportFragmentManager().findFragmentByTag(tag);   // may be one kept in the back stack
            if (f == null || !f.isAdded()) {
                bar(id).performClick();
                settle(50);
                return false;
            }
            return f.isResumed() && f.getView() != null && f.getView().isLaidOut();
        });
        settle(100);
        return screen(tag);
    }

    public static void offline() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @SuppressWarnings("unchecked")
    void start(Intent intent, boolean forResult) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
                for (int i = 0; i < stack.size(); i++) {
                    if (stack.get(i).controller.get().getClass() == cls) {
                        while (stack.size() > i) {
                            Entry e = stack.remove(stack.size() - 1);
                            e.controller.get().finish();
                            e.controller.pause().stop().destroy();
                        }
                        break;
                    }
                }
            }
            if (!stack.isEmpty() && !top().isFinishing()) stack.get(stack.size() - 1).controller.pause().stop();
            Entry e = new Entry();
            e.request = intent;
            e.forResult = forResult;
            e.controller = Robolectric.buildActivity(cls, intent);
            stack.add(e);
            e.controller.setup();
        } catch (ClassNotFoundException ex) {
            throw new RuntimeException(ex);
        }
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** One round of the host's work; true when something moved. */
    boolean step() {
        shadowOf(Looper.getMainLooper()).idle();
        boolean moved = false;
        while (!BridgeRecorder.pending.isEmpty()) {
            BridgeRecorder page = BridgeRecorder.pending.remove(0);
            String url = page.getLastLoadedUrl();
            if (url == null) { BridgeRecorder.pending.add(0, page); break; }
            if (url.endsWith("splash.htm")) call(page.bridge, "SetSplashMigrationDelay");
            else if (url.endsWith("nativebridge.htm")) call(page.bridge, "GenerateDB");
            moved = true;
        }
        if (top() != null) {
            ShadowActivity.IntentForResult next = shadowOf(top()).getNextStartedActivityForResult();
            if (next != null) {
                shadowOf(top()).getNextStartedActivity();
                if (next.intent.getComponent() != null
                        && next.intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                    start(next.intent, next.requestCode >= 0);
                } else {
                    external.add(next.intent);
                }
                moved = true;
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry e = stack.get(i);
            Activity a = e.controller.get();
            if (!a.isFinishing()) continue;
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            if (wasTop) e.controller.pause();
            e.controller.stop().destroy();
            if (wasTop && !stack.isEmpty()) {
                Entry parent = stack.get(stack.size() - 1);
                parent.controller.restart();
                if (e.forResult) {
                    shadowOf(parent.controller.get()).receiveResult(e.request,
                            shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                }
                parent.controller.resume();
            }
            moved = true;
        }
        return moved;
    }

    private static void call(Object bridge, String method) {
        try {
            Method m = bridge.getClass().getMethod(method);
            m.setAccessible(true);
            m.invoke(bridge);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Lets the app run for the given time (loopers, delayed posts, server replies, screen changes). */
    public void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            if (!step()) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                sleep(10);
            }
        }
    }

    /** Runs the app until the condition holds, failing after the deadline. */
    public void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what + "; screen: " + texts());
            if (!step()) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                sleep(10);
            }
        }
    }

    public <T extends Activity> T waitFor(Class<T> cls) {
        until(cls.getSimpleName(), () -> cls.isInstance(top()));
        return cls.cast(top());
    }

    private static void sleep(long ms) {
        try { Thread.sleep(ms); } catch (InterruptedException e) { throw new RuntimeException(e); }
    }

    // ---- what a person sees and does ----

    public View view(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        View v = d != null && d.isShowing() ? d.findViewById(id) : null;
        return v != null ? v : top().getWindow().getDecorView().findViewById(id);
    }

    /** The device turns: the top screen is re-created, with the popups it shows. */
    public void rotate() {
        stack.get(stack.size() - 1).controller.recreate();
        settle(100);
    }

    public void click(int id) {
        View v = view(id);
        if (v == null) throw new AssertionError("no view " + id + " on " + top().getClass().getSimpleName());
        v.performClick();
        settle(50);
    }

    public void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    /** The texts on screen (the top activity and a showing dialog). */
    public String texts() {
        StringBuilder sb = new StringBuilder();
        if (top() != null) collect(top().getWindow().getDecorView(), sb);
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d.getWindow() != null) collect(d.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText().length() > 0 ? ((TextView) v).getText() : ((TextView) v).getHint();
            if (t != null && t.length() > 0) sb.append(t).append(" | ");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), sb);
        }
    }

    /** Writes what the top activity shows as a PNG. */
    public void screenshot(String path) throws Exception {
        View root = top().getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
