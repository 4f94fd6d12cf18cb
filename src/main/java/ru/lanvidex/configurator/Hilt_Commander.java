/*
 * Keeps the application's Hilt component behind an ApplicationComponentManager, whose supplier
 * builds it with this application as the context module. Member injection of the concrete
 * Commander runs from onCreate. Both generatedComponent and the injection go through the manager,
 * so whichever runs first triggers the build.
 */
package ru.lanvidex.configurator;

import android.app.Application;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The base class that Hilt's Gradle plugin would put under Commander: it builds the singleton
 * component (DaggerCommander_HiltComponents_SingletonC) on first use and injects the application
 * in onCreate.
 */
public abstract class Hilt_Commander extends Application implements GeneratedComponentManagerHolder {
  /**
   * This flag is set before injecting, so any later call to hiltInternalInject does nothing and
   * the application is injected only once.
   */
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerCommander_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_Commander.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection comes before super.onCreate, so a subclass that calls super.onCreate first already
    // has its injected fields for the rest of its onCreate.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      injected = true;
      ((Commander_GeneratedInjector) generatedComponent()).injectCommander(UnsafeCasts.<Commander>unsafeCast(this));
    }
  }
}
