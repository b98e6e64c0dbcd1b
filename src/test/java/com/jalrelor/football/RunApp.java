/*
 * Runs the app as a scripted session that prints what is on screen instead of asserting anything.
 * Its static helpers installPlayStore, idle and settle are shared with the other tests to answer
 * referrer requests and move time. step follows each started activity intent by building that
 * activity, so the session moves on from Starter as the system would, and it tracks which activity
 * is in front. Window text is gathered by a depth-first walk, and buttons are found by their exact
 * text.
 */
package com.jalrelor.football;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.google.android.finsky.externalreferrer.GetInstallReferrerService;
import com.unity3d.player.Starter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The host's part: launches Starter under Robolectric, taps the buttons named by app.taps, advances
 * the clock by app.seconds after the start and after each tap, and prints what shows after each step.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    /**
     * The activity last built by run or step, printed as the foreground after each step.
     */
    private Activity foreground;

    @Test
    public void run() {
        ShadowLog.stream = System.out;
        installPlayStore("utm_source=run");
        foreground = Robolectric.buildActivity(Starter.class).setup().get();
        step("start");
        advance();
        // app.taps is a comma-separated list of button texts, each trimmed; blank entries are
        // skipped, so an empty property taps nothing.
        for (String text : System.getProperty("app.taps", "").split(",")) {
            if (text.trim().isEmpty()) continue;
            View button = find(text.trim());
            // A missing button is reported and the step still runs, so the session goes on.
            if (button == null) {
                System.out.println("no button '" + text + "' showing");
            } else {
                button.performClick();
            }
            step("tap " + text);
            advance();
        }
    }

    /** Advances the main looper clock by app.seconds, when given. */
    private void advance() {
        String seconds = System.getProperty("app.seconds", "");
        if (seconds.isEmpty()) return;
        // Ticks one second at a time with a settle after each, so background threads can post
        // between ticks; for example app.seconds=3 gives three one-second ticks, each followed by
        // a 50 ms real sleep. A value that is not an integer throws NumberFormatException.
        for (int i = 0; i < Integer.parseInt(seconds); i++) {
            idle(1);
            settle();
        }
        step("after " + seconds + " s");
    }

    /** Registers the Play Store stand-in with its install-referrer service, answering referrer. */
    public static void installPlayStore(String referrer) {
        // A referrer client looks for an installed package with a version code and for a service
        // that answers the bind action, so both are registered here.
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.versionCode = 83000000;
        shadowOf(app.getPackageManager()).installPackage(store);
        ComponentName service = new ComponentName("com.android.vending",
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        String action = "com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE";
        shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter(action));
        // Binding an intent with that action and component returns a GetInstallReferrerService
        // that answers with the given referrer and two fixed timestamps.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(action).setComponent(service), service,
                new GetInstallReferrerService(referrer, 1700000000L, 1700000100L));
    }

    /** Advances the main looper clock, running what falls due. */
    public static void idle(long seconds) {
        // Moves the looper's clock forward and runs each delayed task that falls due; idle(30)
        // runs a task posted with a 30-second delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Lets background threads post, then runs what is due on the main looper. */
    public static void settle() {
        try {
            // The 50 ms real sleep gives worker threads time to post, and work slower than that
            // may still be pending when settle returns.
            Thread.sleep(50);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the interruption is not lost.
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands started intents to their activities, as Android would, then prints what shows. */
    private void step(String name) {
        settle();
        Intent next;
        // Drains started intents in order; a newly built activity may start others, which the same
        // loop picks up.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // Intents without a component, such as a browser view, cannot be built into an
            // activity, so they are only printed.
            if (next.getComponent() == null) {
                System.out.println("started " + next);
                continue;
            }
            try {
                Class<? extends Activity> type =
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                foreground = Robolectric.buildActivity(type, next).setup().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            settle();
        }
        System.out.println("== " + name + ": foreground " + foreground.getClass().getSimpleName());
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            // Only windows that are currently shown are printed.
            if (root.isShown()) {
                StringBuilder texts = new StringBuilder();
                collect(root, texts);
                System.out.println("window: " + texts);
            }
        }
    }

    private static void collect(View view, StringBuilder texts) {
        // Empty text views are left out, so the line lists visible labels in tree order, for
        // example "[Agree] [Privacy policy] ".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static View find(String text) {
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            // Hidden windows are not searched, so a button in a window that is not shown is never
            // tapped.
            View found = root.isShown() ? find(root, text) : null;
            if (found != null) return found;
        }
        return null;
    }

    private static View find(View view, String text) {
        // Only a whole, exact text matches, compared through contentEquals against the view's
        // CharSequence.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            // Children are searched from last to first, so when two views share the text, the
            // later one is chosen; by default it is drawn above its earlier siblings.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
