/*
 * A Provider that returns the module's Application on each get(), through the static
 * provideApplication, which callers may also use directly.
 */
package app.di;

import android.app.Application;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ApplicationFactory implements Provider<Application> {
  public final AppModule module;

  public ApplicationFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return provideApplication(module);
  }

  public static ApplicationFactory create(AppModule module) {
    return new ApplicationFactory(module);
  }

  public static Application provideApplication(AppModule instance) {
    // Throws NullPointerException instead of returning null when the module yields none.
    return Preconditions.checkNotNullFromProvides(instance.getApplication());
  }
}
