/*
 * Binds GpsService for one BaseActivity and, once the connection arrives, registers that
 * activity's class with the service. bind stores the activity and records whether binding started.
 * The connection callback unwraps the LocalBinder, keeps the service, registers the class and then
 * runs onConnected if one was given. unbind undoes both steps, each only if it took place.
 */
package app.map;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.obrefen.gpsapp.service.GpsService;

import app.ui.base.BaseActivity;

//绑定 GpsService，并向它登记当前页面
public class GpsServiceConnector {
    public Runnable onConnected;
    public GpsService service;
    public BaseActivity activity;
    public boolean bound;
    public ServiceConnection connection=new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Assumes the binder is a GpsService.LocalBinder; any other binder type throws
            // ClassCastException here.
            GpsService.LocalBinder b=(GpsService.LocalBinder)iBinder;
            service=b.getService();
            service.addActivityClass(activity.getClass());
            if(onConnected!=null){
                onConnected.run();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    public GpsServiceConnector(Runnable onConnected) {
        this.onConnected=onConnected;
    }

    public void bind(BaseActivity activity) {
        this.activity=activity;
        bound=GpsService.bindGpsService(activity,connection);
    }

    public boolean isBound() {
        return bound;
    }

    public GpsService getService() {
        return service;
    }

    public void unbind() {
        if(bound){
            GpsService.unbindGpsService(activity,connection);
        }
        if(service!=null){
            service.removeActivityClass(activity.getClass());
        }
    }
}
