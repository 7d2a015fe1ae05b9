/*
 * Assigns a DeviceApi, not a view model type, to RecordListActivity's viewModel field.
 */
package app.map;

import com.obrefen.gpsapp.ui.actmap.RecordListActivity;

import app.api.DeviceApi;

public final class RecordListActivityInjector {
    public static void injectViewModel(RecordListActivity instance, DeviceApi viewModel) {
        instance.viewModel = viewModel;
    }
}
