/*
 * Writes a DeviceApi into rechargeRepository and a SessionManager into payRepository on
 * SingleCardRechargeActivity. The field names do not match the stored types, and neither setter
 * checks for null.
 */
package app.injector;

import com.obrefen.gpsapp.ui.activity.SingleCardRechargeActivity;

import app.api.DeviceApi;
import app.session.SessionManager;

public final class SingleCardRechargeActivityInjector {
    public static void injectRechargeRepository(SingleCardRechargeActivity instance, DeviceApi rechargeRepository) {
        instance.rechargeRepository = rechargeRepository;
    }

    public static void injectPayRepository(SingleCardRechargeActivity instance, SessionManager payRepository) {
        instance.payRepository = payRepository;
    }
}
