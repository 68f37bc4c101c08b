/*
 * Runs one Robolectric test from a main method. main hands the class to JUnitCore and exits with 0
 * or 1. launch finds the launcher activity through an intent query, starts it at the configured
 * screen size, prints its visible view tree and saves a screenshot through Screens.png. The stub
 * server is fetched first, so it is up before the activity starts, and its URL is printed.
 */
package com.bravavel.icpdigital;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.util.List;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the stand-in server, then the app's launcher activity (as found in the manifest) under
 * Robolectric, prints its view tree and writes a PNG. Not a *Test, so surefire skips it; run it with
 *   mvn -B -q test-compile exec:exec@launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

  public static void main(String[] args) {
    // Going through JUnitCore lets RobolectricTestRunner set up the Android environment the test
    // relies on; calling launch directly would have none.
    Result result = JUnitCore.runClasses(LaunchApp.class);
    for (Failure f : result.getFailures()) {
      System.err.println(f.getTrace());
    }
    // A nonzero exit on any failure lets the calling build step notice it; the traces go to stderr
    // first.
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  @Test
  public void launch() throws Exception {
    System.out.println("stand-in server: " + Backend.server().url());
    android.content.Context context = RuntimeEnvironment.getApplication();
    Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
    // Querying the package manager for MAIN and LAUNCHER, limited to this package, finds the
    // activity the manifest declares; if there are several, the first is taken.
    List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(main, 0);
    if (found.isEmpty()) {
      throw new AssertionError("no launcher activity in the manifest");
    }
    String name = found.get(0).activityInfo.name;
    System.out.println("launcher activity: " + name);
    @SuppressWarnings("unchecked")
    Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
    Intent intent = new Intent(main).setClassName(context, name);
    try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup()) {
      // Runs the tasks the activity posted during setup, so the dump and the screenshot show their
      // effects.
      shadowOf(Looper.getMainLooper()).idle();
      View root = controller.get().getWindow().getDecorView();
      dump(root, 0);
      File png = Screens.png(root, cls.getSimpleName());
      System.out.println("screenshot: " + png.getAbsolutePath());
    }
  }

  private static void dump(View v, int depth) {
    // A view that is not VISIBLE is skipped together with its whole subtree.
    if (v.getVisibility() != View.VISIBLE) return;
    StringBuilder line = new StringBuilder();
    for (int i = 0; i < depth; i++) line.append("  ");
    line.append(v.getClass().getSimpleName());
    if (v.getId() != View.NO_ID) {
      // An id without a resource name makes the lookup throw; the line is then printed without it.
      try { line.append(" #").append(v.getResources().getResourceEntryName(v.getId())); } catch (RuntimeException ignored) { }
    }
    if (v instanceof android.widget.TextView) {
      CharSequence t = ((android.widget.TextView) v).getText();
      if (t != null && t.length() > 0) line.append(" \"").append(t).append('"');
    }
    line.append(" [").append(v.getWidth()).append('x').append(v.getHeight()).append(']');
    System.out.println(line);
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
    }
  }
}
