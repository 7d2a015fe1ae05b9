package app.location;

import i.b.a.b.d_2;

public class LocationRepository {

    /**
     * A non-positive interval falls back to 500 ms through LocationOption.
     */
    public d_2<LocationInfo> getLocation(int intervalMillis) {
        return locate(new LocationOption(intervalMillis));
    }

    public d_2<LocationInfo> locate(LocationOption locationOption) {
        // Each call gets a provider from the factory and applies the option before observing.
        LocationProvider provider = LocationProviderFactory.getProvider().setOption(locationOption);
        return provider.observeLocation();
    }

}
