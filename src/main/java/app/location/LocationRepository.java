/*
 * Builds an option from an interval, configures the factory's provider with it, and returns that
 * provider's fix stream.
 */
package app.location;

import io.reactivex.rxjava3.core.Observable;

public class LocationRepository {

    public Observable<LocationInfo> getLocation(int intervalMillis) {
        return locate(new LocationOption(intervalMillis));
    }

    public Observable<LocationInfo> locate(LocationOption locationOption) {
        LocationProvider provider = LocationProviderFactory.getProvider().setOption(locationOption);
        return provider.observeLocation();
    }

}
