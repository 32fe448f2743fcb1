/*
 * Starts the app as Android would, from the launcher or from a deep link. It registers the
 * host-side advertising-ID service and a Branch server, then starts the launcher activity. From
 * there, settle follows every in-app activity the app starts until it goes quiet. Tests call
 * launch for whole start-ups, settle after any action that may start activities, and
 * startProviders when they build activities directly. advertisingIdService is replaced on every
 * launch.
 */
package com.qualarel.mygamesmania;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.facebook.internal.FacebookInitProvider;
import com.qualarel.mygamesmania.stubs.AdvertisingIdService;
import com.qualarel.mygamesmania.stubs.BranchServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import io.branch.referral.Branch;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does what Android does when a user taps the icon or a link, with Robolectric as the
 * host. Run it as {@code mvn -B test -Dtest=AppStart [-Dlink=<deep link>]}. The tests start the
 * app through it too.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * Set by each launch so tests can compare stored IDs and URLs with the ID this service hands
     * out.
     */
    public static AdvertisingIdService advertisingIdService;

    @Test
    public void start() {
        Activity front = launch(System.getProperty("link"));
        WebView webView = find(front.getWindow().getDecorView(), WebView.class);
        System.out.println("Front: " + front.getClass().getSimpleName() + (front.isFinishing() ? " (finishing)" : ""));
        System.out.println("Title: " + front.getTitle());
        System.out.println("Loads: " + (webView == null ? "-" : shadowOf(webView).getLastLoadedUrl()));
    }

    /** Launches the manifest's launcher activity, with the link as its data when there is one. */
    public static Activity launch(String link) {
        Application application = RuntimeEnvironment.getApplication();
        startProviders();
        // The host's services.
        advertisingIdService = AdvertisingIdService.register(application);
        // Branch requests go to BranchServer instead of the network.
        Branch.getInstance().setBranchRemoteInterface(new BranchServer());

        Intent intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        // A null or empty link leaves the launcher intent as it is. Otherwise the intent becomes
        // ACTION_VIEW with the link as its data.
        if (link != null && !link.isEmpty()) {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(link));
        }
        return settle(start(intent));
    }

    /** Starts what the manifest declares and Robolectric leaves unstarted: Facebook's init provider. */
    public static void startProviders() {
        // The authority is the package name followed by .FacebookInitProvider.
        Robolectric.setupContentProvider(FacebookInitProvider.class,
                RuntimeEnvironment.getApplication().getPackageName() + ".FacebookInitProvider");
    }

    /**
     * Runs the main looper and starts each of the app's activities that the app asks for, until no
     * more are asked for. Intents for other apps stay queued for the caller to read.
     */
    public static Activity settle(Activity front) {
        Application application = RuntimeEnvironment.getApplication();
        // The loop ends after 40 rounds in a row with no in-app start. Each such round advances
        // 100 ms of looper time and sleeps 25 ms of real time, which gives background threads a
        // chance to post their results. Every new activity resets the count, so a quiet finish
        // takes at least about four seconds of looper time.
        for (int quiet = 0; quiet < 40; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Peeking first leaves intents for other apps, or implicit ones without a component,
            // queued for the caller to inspect.
            Intent next = shadowOf(application).peekNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(application.getPackageName())) {
                front = start(shadowOf(application).getNextStartedActivity());
                quiet = 0;
            } else {
                quiet++;
                try {
                    Thread.sleep(25);
                } catch (InterruptedException e) {
                    // The interrupt flag is restored so the caller can still see it.
                    Thread.currentThread().interrupt();
                }
            }
        }
        return front;
    }

    private static Activity start(Intent intent) {
        try {
            // The class comes from the intent's component. asSubclass throws ClassCastException if
            // that class is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Depth-first search in child order that returns the first view of the type, starting with the
     * given view itself, or null when none matches.
     */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
