package com.esri.navigator.host;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Host piece: the app's services run as on a device. A service the app starts (startService,
 * startForegroundService) is created once and started on the main looper; a bindService connects
 * with the service's binder once the service runs, and creates it only with BIND_AUTO_CREATE.
 * (Robolectric only records a start, and connects a bind at once with a null binder.)
 */
@Implements(className = "android.app.ContextImpl")
public class ShadowRunningServices extends ShadowContextImpl {

  private static Application process;
  /**
   * Static so the state outlives a test; onMain clears these maps when the application changes.
   * startId is not cleared and keeps counting across tests.
   */
  private static final Map<ComponentName, ServiceController<? extends Service>> running = new HashMap<>();
  private static final Map<ComponentName, IBinder> binders = new HashMap<>();
  /**
   * Linked so that waiting bindings connect in the order they were bound.
   */
  private static final Map<ServiceConnection, Intent> waiting = new LinkedHashMap<>();
  private static int startId;

  @Implementation
  @Override
  protected ComponentName startService(Intent intent) {
    // A copy, because the posted work runs later and the caller may change its intent meanwhile.
    Intent start = new Intent(intent);
    onMain(() -> {
      ServiceController<? extends Service> service = run(start);
      if (service != null) {
        service.withIntent(start).startCommand(0, ++startId);
      }
    });
    // super still records the start for Robolectric's started-service queries, and gives the
    // return value.
    return super.startService(intent);
  }

  @Implementation
  @Override
  protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
    Intent bind = new Intent(intent);
    onMain(() -> {
      // Without BIND_AUTO_CREATE the binding waits until a start or another auto-create bind
      // creates the service.
      waiting.put(connection, bind);
      if ((flags & Context.BIND_AUTO_CREATE) != 0) {
        run(bind);
      }
    });
    // super.bindService is not called, so Robolectric never connects this binding with a null
    // binder. True whenever the intent names one of the app's services, running or not.
    return component(intent) != null;
  }

  @Implementation
  @Override
  protected void unbindService(ServiceConnection connection) {
    // Posted like the bind, so an unbind made before the bind's work ran still removes it
    // afterwards.
    onMain(() -> waiting.remove(connection));
    super.unbindService(connection);
  }

  /** Runs the work on the main looper, then connects the bindings whose service runs. */
  private static void onMain(Runnable work) {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (process != RuntimeEnvironment.getApplication()) { // a new test's process
        process = RuntimeEnvironment.getApplication();
        running.clear();
        binders.clear();
        waiting.clear();
      }
      work.run();
      // Loops over a copy because connected entries are removed from waiting inside the loop.
      for (Map.Entry<ServiceConnection, Intent> binding : new LinkedHashMap<>(waiting).entrySet()) {
        ComponentName name = component(binding.getValue());
        if (running.containsKey(name)) {
          waiting.remove(binding.getKey());
          // onBind runs once per service; every later binding gets the same binder until the next
          // test clears it.
          IBinder binder = binders.computeIfAbsent(name, n -> running.get(n).get().onBind(binding.getValue()));
          binding.getKey().onServiceConnected(name, binder);
        }
      }
    });
  }

  /** The app's running service the intent names, created if it doesn't run; null if none. */
  private static ServiceController<? extends Service> run(Intent intent) {
    ComponentName name = component(intent);
    if (name != null && !running.containsKey(name)) {
      try {
        // Created once; later starts and binds reuse this controller.
        running.put(name, Robolectric.buildService(
            Class.forName(name.getClassName()).asSubclass(Service.class), intent).create());
      } catch (ClassNotFoundException e) {
        throw new IllegalStateException(e);
      }
    }
    return running.get(name);
  }

  private static ComponentName component(Intent intent) {
    Application app = RuntimeEnvironment.getApplication();
    ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
    // Services of other packages resolve to null, so they are neither started nor bound here.
    return info == null || !app.getPackageName().equals(info.serviceInfo.packageName) ? null
        : new ComponentName(app, info.serviceInfo.name);
  }
}
