/*
 * When ARouter injects ChangeCompanyActivity, copies the int extra "departId" from its launching
 * intent into the departId field. The field keeps its current value when the extra is absent. It
 * also fetches SerializationService from ARouter.
 */
package com.obrefen.gpsapp.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChangeCompanyActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChangeCompanyActivity substitute = (ChangeCompanyActivity)target;
    substitute.departId = substitute.getIntent().getIntExtra("departId", substitute.departId);
  }
}
