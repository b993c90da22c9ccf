package com.esri.navigator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.esri.apps.androidcore.activities.AppEntryActivity;
import com.esri.navigator.temp.ExitActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Starts the app the way Android does, under Robolectric: the manifest's application, then the
 * launcher activity, then each activity that the app starts in turn, with the main looper run
 * until the screen settles.
 */
final class AppLauncher {

  /**
   * Every activity started here, in start order, whether finished or not; settle searches it from
   * the end for the foreground.
   */
  private final List<Activity> started = new ArrayList<>();
  /**
   * This list runs in step with started: the controller at each index drives the activity at the
   * same index.
   */
  private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
  /**
   * The foreground activity's controller. It is null after leave, and while a finished foreground
   * activity is torn down.
   */
  private ActivityController<? extends Activity> resumed;
  /** The open activities stopped while another covers them. */
  private final Set<Activity> stopped = new HashSet<>();
  /**
   * getLastRequestedPermission keeps returning the same request, so this set stops a request from
   * being answered twice.
   */
  private final Set<ShadowActivity.PermissionsRequest> answered = new HashSet<>();
  /** The started activities that are not run here: other apps' and ExitActivity. */
  final List<Intent> elsewhere = new ArrayList<>();

  Activity launch() {
    // a device's process has a default uncaught-exception handler (it ends the app with a crash
    // report), which the app's own (the text-to-speech helper's) hands on to; without one it calls System.exit
    Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // as a device's storage
    return settle(start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClass(RuntimeEnvironment.getApplication(), AppEntryActivity.class)));
  }

  /** Delivers the uri as a VIEW intent to the activity the manifest routes it to. */
  Activity view(String uri) {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    Application app = RuntimeEnvironment.getApplication();
    List<ResolveInfo> handlers = app.getPackageManager().queryIntentActivities(intent, 0);
    if (handlers.isEmpty()) {
      throw new IllegalArgumentException("no activity of the manifest takes " + uri);
    }
    // The first matching handler takes the link, as the manifest routes it.
    intent.setComponent(new ComponentName(app, handlers.get(0).activityInfo.name));
    return settle(start(intent));
  }

  /**
   * The person answers the permission dialog the activity shows, allowing or denying what it asks;
   * answers whether it showed one.
   */
  boolean answerPermissions(Activity activity, boolean allow) {
    ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
    if (request == null || !answered.add(request)) {
      return false;
    }
    // There is one result per permission asked, and all of them carry the same answer.
    int[] results = new int[request.requestedPermissions.length];
    Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
    if (allow) {
      // Granted permissions are also recorded on the application, so later permission checks see
      // them.
      shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
    }
    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    return true;
  }

  /** The person leaves the app (the home key): the foreground activity pauses and stops. */
  void leave() {
    // This needs a resumed activity; resumed is null afterwards, so a second call before another
    // start fails on the null.
    resumed.pause().stop();
    stopped.add(resumed.get());
    resumed = null;
  }

  /** The person backs out of the app: each open activity finishes and is destroyed. */
  void quit() {
    for (Activity activity : started) {
      // finish only marks each activity; destroyFinished, run by settle, then pauses, stops and
      // destroys them one by one.
      activity.finish();
    }
    // With every activity finished, settle finds none open and returns the null passed in.
    settle(null);
  }

  private Activity start(Intent intent) {
    try {
      @SuppressWarnings("unchecked")
      Class<? extends Activity> type =
          (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
      // The foreground is kept before resumed is replaced, so it can be stopped once the new
      // activity shows.
      ActivityController<? extends Activity> covered = resumed;
      if (resumed != null) {
        resumed.pause(); // Android pauses the foreground activity before the next one starts
      }
      int clearTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
      // Both flags must be set; CLEAR_TASK alone does not clear the task here.
      if ((intent.getFlags() & clearTask) == clearTask) {
        for (Activity below : started) { // the task is cleared: those below finish, destroyed once it shows
          below.finish();
        }
      }
      // setup drives the activity through create, start, resume and visible, so the new activity
      // ends up resumed.
      ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
      // A translucent window leaves the activity below it visible, so that activity stays paused
      // rather than stopped.
      TypedArray window = controller.get().obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent});
      if (covered != null && !covered.get().isFinishing() && !window.getBoolean(0, false)) {
        covered.stop(); // once the new one shows, the open activity it covers (an opaque window) stops
        stopped.add(covered.get());
      }
      window.recycle();
      started.add(controller.get());
      controllers.add(controller);
      resumed = controller;
      return controller.get();
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Runs the looper and starts the activities the app asks for, until it asks for none. */
  Activity settle(Activity activity) {
    Application app = RuntimeEnvironment.getApplication();
    // This is capped at 20 rounds, so an app that keeps starting activities cannot hang the test.
    for (int i = 0; i < 20; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      // in the order the app started them (Robolectric hands back the last started first)
      List<Intent> asked = new ArrayList<>();
      for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
        asked.add(0, next);
      }
      // The loop stops only when nothing was asked for and nothing finished was left; each round
      // destroys at most one activity.
      if (asked.isEmpty() && !destroyFinished()) {
        break;
      }
      for (Intent next : asked) {
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
          continue; // the system's permission dialog, which answerPermissions answers
        }
        if (next.getComponent() == null) {
          // An implicit intent is given the component the package manager resolves it to.
          ResolveInfo info = app.getPackageManager().resolveActivity(next, 0);
          next.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        }
        if (!app.getPackageName().equals(next.getComponent().getPackageName())
            || next.getComponent().getClassName().equals(ExitActivity.class.getName())) {
          // another app's activity, or the one that ends the app's process (System.exit): kept, not run
          elsewhere.add(next);
          continue;
        }
        // start does not run the looper; the next round idles it for the new activity.
        start(next);
      }
    }
    // A last idle runs what the final round's starts posted.
    shadowOf(Looper.getMainLooper()).idle();
    // the foreground is the last started activity that is still open
    for (int i = started.size() - 1; i >= 0; i--) {
      if (!started.get(i).isFinishing() && !started.get(i).isDestroyed()) {
        return started.get(i);
      }
    }
    // With no open activity left, the caller's activity comes back as given.
    return activity;
  }

  /**
   * As Android does with a finished activity: pauses it, resumes the open activity below it, then
   * stops and destroys it. Answers whether one was destroyed.
   */
  private boolean destroyFinished() {
    // The search runs from the top down, so the topmost finishing activity is torn down first.
    for (int i = controllers.size() - 1; i >= 0; i--) {
      ActivityController<? extends Activity> finished = controllers.get(i);
      if (finished.get().isFinishing() && !finished.get().isDestroyed()) {
        if (finished == resumed) {
          finished.pause();
          resumed = null;
          // The nearest open activity below becomes the foreground; if it was stopped, it is
          // restarted before it resumes.
          for (int j = i - 1; j >= 0 && resumed == null; j--) {
            ActivityController<? extends Activity> below = controllers.get(j);
            if (!below.get().isFinishing() && !below.get().isDestroyed()) {
              resumed = stopped.remove(below.get()) ? below.restart().resume() : below.resume();
            }
          }
        }
        // An activity already stopped is not stopped again.
        if (!stopped.remove(finished.get())) {
          finished.stop();
        }
        finished.destroy();
        // Only one activity is destroyed per call; settle keeps calling while this returns true.
        return true;
      }
    }
    return false;
  }

  /**
   * Taps what shows the text (or has it as its description) in the topmost window showing it
   * (an activity, a dialog, a menu): a list's item, or the clickable view holding the text.
   */
  static void tap(String text) {
    List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
    // The topmost window is tried first, so a dialog or menu over the screen takes the tap.
    for (int i = windows.size() - 1; i >= 0; i--) {
      if (tap(windows.get(i), text)) {
        shadowOf(Looper.getMainLooper()).idle();
        return;
      }
    }
    throw new AssertionError("nothing shows " + text);
  }

  private static boolean tap(View view, String text) {
    if (view.getVisibility() != View.VISIBLE) {
      return false;
    }
    // A TextView matches by its text, and any other view by its content description.
    if (text.equals(String.valueOf(view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription()))) {
      // The search walks up from the match, the match included, to the first list row or clickable
      // ancestor.
      for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
        if (v.getParent() instanceof AdapterView) {
          AdapterView<?> list = (AdapterView<?>) v.getParent();
          int position = list.getPositionForView(v);
          // A list row is clicked through its list, which runs the list's item-click listener.
          return list.performItemClick(v, position, list.getItemIdAtPosition(position));
        }
        if (v.isClickable()) {
          return v.performClick();
        }
      }
    }
    // When nothing up the chain takes the tap, the search goes on in the children.
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      if (tap(((ViewGroup) view).getChildAt(i), text)) {
        return true;
      }
    }
    return false;
  }

  /** The texts of the topmost window (a dialog or menu over the screen, else the screen). */
  static List<String> topTexts() {
    List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
    // The last window view is the topmost one; this fails when no window is open.
    return visibleTexts(windows.get(windows.size() - 1));
  }

  /** The texts a person sees on the foreground activity, buttons marked with their state. */
  static List<String> visibleTexts(Activity activity) {
    return visibleTexts(activity.getWindow().getDecorView());
  }

  static List<String> visibleTexts(View view) {
    List<String> texts = new ArrayList<>();
    collect(view, texts);
    return texts;
  }

  private static void collect(View view, List<String> texts) {
    // A hidden or gone view hides its whole subtree.
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    // Empty texts are left out.
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      String text = ((TextView) view).getText().toString();
      // For example, an enabled OK button reads "[OK]", and a disabled one reads "[OK]
      // (disabled)".
      texts.add(view instanceof Button ? "[" + text + (view.isEnabled() ? "]" : "] (disabled)") : text);
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        collect(group.getChildAt(i), texts);
      }
    }
  }
}
