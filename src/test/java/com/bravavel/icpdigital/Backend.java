/*
 * Shared test helpers: one StubServer for all tests, a search of a view tree for visible text, a
 * check that a payment request is queued but not retried on timeout, and a loop that idles the
 * main looper until a condition holds. awaitText and the waits in the other test classes all run
 * through idleUntil, so each one fails with an AssertionError after ten seconds.
 */
package com.bravavel.icpdigital;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import network.VolleySingleton;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import stubserver.StubServer;

/** The stand-in server that the tests share, and a wait for Volley's answers on the main looper. */
public final class Backend {

    private Backend() {
    }

    public static StubServer server() {
        try {
            return StubServer.shared();
        } catch (IOException e) {
            // The checked IOException from getting the server is rethrown unchecked, so callers
            // need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** True when a TextView in the view tree shows the text. */
    public static boolean shows(View root, String text) {
        // Only views that are shown count, so text in a hidden view or under a hidden parent does
        // not match; contains allows a partial match, so "Balance" matches "Balance : 10".
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Waits until the activity or its last dialog shows the text. */
    public static void awaitText(Activity activity, String text) {
        idleUntil(() -> shows(activity.getWindow().getDecorView(), text)
                || (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                        && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text)));
    }

    /** Runs the tap that queues a payment to the endpoint; fails unless a timeout would end it rather than send it again. */
    public static void sentOnce(String endpoint, Runnable tap) {
        List<Request<?>> queued = new CopyOnWriteArrayList<>();
        RequestQueue.RequestEventListener listener = (request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED && request.getUrl().contains(endpoint)) {
                queued.add(request);
            }
        };
        RequestQueue queue = VolleySingleton.getRequestQueue(RuntimeEnvironment.getApplication());
        // The listener is registered only around the tap and removed in finally, so only requests
        // queued by the tap are recorded, even if the tap throws.
        queue.addRequestEventListener(listener);
        try {
            tap.run();
        } finally {
            queue.removeRequestEventListener(listener);
        }
        if (queued.isEmpty()) {
            throw new AssertionError("nothing sent to " + endpoint);
        }
        for (Request<?> request : queued) {
            try {
                // The retry policy decides the outcome: throwing the VolleyError back ends the
                // request, while returning normally means Volley would send the payment again.
                request.getRetryPolicy().retry(new TimeoutError());
                throw new AssertionError("a timed-out request is sent again: " + request.getUrl());
            } catch (VolleyError expected) {
                // the timeout ends it
            }
        }
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void idleUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10_000;
        // The condition is tested before each idle, so a condition that already holds returns at
        // once without idling.
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("no answer within 10 s");
            }
            // Idling runs the tasks posted to the main looper, where Volley delivers responses;
            // the short sleep gives its network threads time between checks.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
