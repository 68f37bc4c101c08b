package com.bravavel.icpdigital;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.IOException;
import java.util.function.BooleanSupplier;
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
            throw new IllegalStateException(e);
        }
    }

    /** True when a TextView in the view tree shows the text. */
    public static boolean shows(View root, String text) {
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

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void idleUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("no answer within 10 s");
            }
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
