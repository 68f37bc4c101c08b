/*
 * Drives the app's sign-in screens as a user does and hands back the screen that follows. start
 * prepares a fresh launch of FirstActivity. passwordAndTpin and as chain the number, password,
 * T-PIN and OTP steps, each waiting through Backend.idleUntil until the next dialog shows its
 * field. home turns the last started intent into a running activity. openService then reaches a
 * service from the retailer's home by tapping its grid tile.
 */
package com.bravavel.icpdigital;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.bravavel.icpdigital.activity.MainActivity;
import java.time.Duration;
import android.widget.EditText;
import android.widget.RelativeLayout;
import org.robolectric.RuntimeEnvironment;
import com.bravavel.icpdigital.activity.FirstActivity;
import com.squareup.picasso.PicassoProvider;
import network.VolleySingleton;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import stubserver.Member;

/** Signs in through the app's own start, as a person does. */
public final class SignIn {

    public static final String PREFS = "com.appdev.icpdigital.prefs";

    private SignIn() {
    }

    /**
     * Starts the launcher as a new app process does: Picasso's provider (from the library's manifest) created, no
     * request of an earlier test still in flight, the device's permissions granted (SIM, camera, location).
     */
    public static FirstActivity start() {
        Backend.server();
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The predicate accepts every request, so the whole queue is cancelled and a late answer
        // to an earlier test cannot reach this test's screens.
        VolleySingleton.getRequestQueue(RuntimeEnvironment.getApplication()).cancelAll(request -> true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        // setupActivity takes the activity through create, start and resume, so the screen is live
        // when it is returned.
        return Robolectric.setupActivity(FirstActivity.class);
    }

    /** Types the number on the login screen (template 1) and taps the send icon that appears. */
    public static void enterMobile(FirstActivity activity, String mobile) {
        // The input field can appear after the activity starts, so typing waits until it exists.
        Backend.idleUntil(() -> activity.findViewById(R.id.textInputEditText) != null);
        ((EditText) activity.findViewById(R.id.textInputEditText)).setText(mobile);
        RelativeLayout buttons = activity.findViewById(R.id.relativeLayout1);
        // The send icon is taken to be the layout's last child; a view added after it would make
        // this click hit something else.
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
    }

    /** The dialog on top once it holds the view, within ten seconds. */
    public static Dialog dialogWith(int viewId) {
        // The view must be shown, not just present, so a dialog that still hides that step does
        // not count; the latest dialog is read again on each check because a new dialog may
        // replace it.
        Backend.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null
                && ShadowDialog.getLatestDialog().findViewById(viewId).isShown());
        return ShadowDialog.getLatestDialog();
    }

    public static void type(Dialog dialog, int editId, String text) {
        ((EditText) dialog.findViewById(editId)).setText(text);
    }

    public static void tap(Dialog dialog, int viewId) {
        // If the dialog lacks the view, this throws a NullPointerException, which fails the test
        // at the missing step.
        View view = dialog.findViewById(viewId);
        view.performClick();
    }

    /** Number, password and T-PIN; returns the T-PIN dialog, which then asks for the OTP. */
    public static Dialog passwordAndTpin(FirstActivity activity, Member member) {
        enterMobile(activity, member.mobile);
        Dialog password = dialogWith(R.id.edt_password);
        type(password, R.id.edt_password, member.password);
        tap(password, R.id.btn_login_password);
        Dialog tpin = dialogWith(R.id.edt_t_pin);
        type(tpin, R.id.edt_t_pin, member.tpin);
        tap(tpin, R.id.btn_verify_t_pin);
        return tpin;
    }

    /** The whole first sign-in; returns the home screen it opens, started. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T as(String mobile) {
        // The member's record supplies the password and T-PIN that the server expects for this
        // mobile.
        Member member = Backend.server().memberByMobile(mobile);
        FirstActivity activity = start();
        Dialog otp = passwordAndTpin(activity, member);
        Backend.idleUntil(() -> otp.findViewById(R.id.edt_otp).isShown());
        // The OTP is read from the server only after its field shows, once the earlier steps have
        // been answered.
        type(otp, R.id.edt_otp, Backend.server().otpOf(mobile));
        tap(otp, R.id.btn_verify_otp);
        return (T) home(activity);
    }

    /** Taps the services tile of that title on the retailer's home, scrolled into view first. */
    public static void openService(MainActivity home, String title) {
        // If another fragment is in front, a back press returns to the services fragment before
        // the grid is used.
        if (!home.servicesFragment.isVisible()) {
            home.onBackPressed();
            Backend.idleUntil(() -> home.servicesFragment.isVisible());
        }
        RecyclerView grid = home.servicesFragment.utilitiesGrid;
        Backend.idleUntil(() -> home.servicesFragment.dashboardAdapter != null && grid.getChildCount() > 0);
        int position = 0;
        // Tiles are matched by comparing each offer's url field with the title; with no match the
        // index runs past the list and get throws.
        while (!home.servicesFragment.offers.get(position).url.equals(title)) {
            position++;
        }
        grid.scrollToPosition(position);
        int shown = position;
        Backend.idleUntil(() -> grid.getLayoutManager().findViewByPosition(shown) != null
                && grid.getLayoutManager().findViewByPosition(shown).getWidth() > 0);
        // Advances the looper clock by a second so delayed scroll or layout work runs before the
        // tile's bounds are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View tile = grid.getLayoutManager().findViewByPosition(shown);
        // A down and an up at the tile's centre, 50 ms apart, go through the grid's own touch
        // handling as a real tap does.
        float x = tile.getLeft() + tile.getWidth() / 2f, y = tile.getTop() + tile.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The activity that the screen started last, started in turn. */
    public static Activity home(Activity from) {
        // Waiting on peek leaves the intent queued; getNextStartedActivity then consumes it, so
        // the next call sees the next start.
        Backend.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
