/*
 * Copies the "title" and "detail" string extras into an OrderDetailActivity when ARouter injects
 * it. A missing bundle or key keeps each field's current value.
 */
package com.obrefen.gpsapp.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OrderDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OrderDetailActivity substitute = (OrderDetailActivity)target;
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
    substitute.detail = substitute.getIntent().getExtras() == null ? substitute.detail : substitute.getIntent().getExtras().getString("detail", substitute.detail);
  }
}
