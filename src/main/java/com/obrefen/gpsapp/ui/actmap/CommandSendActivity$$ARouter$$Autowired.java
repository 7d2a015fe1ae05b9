/*
 * Fills a CommandSendActivity's deviceName, deviceImei and commandType from the Intent that
 * started it, as ARouter's injector for that activity.
 */
package com.obrefen.gpsapp.ui.actmap;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obrefen.gpsapp.api.entity.CommandType;

public class CommandSendActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CommandSendActivity substitute = (CommandSendActivity)target;
    // The string fields keep their current values when there is no extras bundle or the key is
    // missing.
    substitute.deviceName = substitute.getIntent().getExtras() == null ? substitute.deviceName : substitute.getIntent().getExtras().getString("deviceName", substitute.deviceName);
    substitute.deviceImei = substitute.getIntent().getExtras() == null ? substitute.deviceImei : substitute.getIntent().getExtras().getString("deviceImei", substitute.deviceImei);
    // Unlike the two strings, commandType is overwritten unconditionally, so it becomes null when
    // the Intent carries no commandType extra.
    substitute.commandType = (CommandType) substitute.getIntent().getSerializableExtra("commandType");
  }
}
