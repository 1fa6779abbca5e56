/*
 * A Service that is also a LifecycleOwner. Each service callback is sent to a LifecycleDispatcher
 * as the matching Lifecycle event before the superclass runs, so observers of getLifecycle see
 * create, start, stop and destroy in service order.
 */
package com.bravilin.photolab;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public class LifecycleService extends Service implements LifecycleOwner {

  public final LifecycleDispatcher dispatcher = new LifecycleDispatcher(this);

  @Override
  public IBinder onBind(Intent intent) {
    // Binding counts as a start. Returning null gives binding clients no interface.
    this.dispatcher.dispatch(Lifecycle.Event.ON_START);
    return null;
  }

  @Override
  public Lifecycle getLifecycle() {
    return this.dispatcher.lifecycle;
  }

  @Override
  public void onCreate() {
    this.dispatcher.dispatch(Lifecycle.Event.ON_CREATE);
    super.onCreate();
  }

  @Override
  public void onDestroy() {
    // ON_STOP goes before ON_DESTROY so observers pass through the stopped state.
    this.dispatcher.dispatch(Lifecycle.Event.ON_STOP);
    this.dispatcher.dispatch(Lifecycle.Event.ON_DESTROY);
    super.onDestroy();
  }

  @Override
  public void onStart(Intent intent, int startId) {
    this.dispatcher.dispatch(Lifecycle.Event.ON_START);
    super.onStart(intent, startId);
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // No event is sent here, because the platform's default onStartCommand calls onStart, which
    // already sends ON_START.
    return super.onStartCommand(intent, flags, startId);
  }
}
