/*
 * A Provider that builds a LocationSender through the module, taking its Context from a separate
 * Context provider.
 */
package app.di;

import android.content.Context;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.storage.LocationSender;

public final class HelperFactory implements Provider<LocationSender> {
  public final AppModule module;

  public final Provider<Context> contextProvider;

  public HelperFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationSender get() {
    // contextProvider is asked on every call, and createHelper constructs with new each time, so
    // get() never reuses a LocationSender.
    return provideHelper(module, contextProvider.get());
  }

  public static HelperFactory create(AppModule module, Provider<Context> contextProvider) {
    return new HelperFactory(module, contextProvider);
  }

  public static LocationSender provideHelper(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.createHelper(context));
  }
}
