/*
 * Copies routing arguments into a LoginBindWxFragment when ARouter's inject is called on it: the
 * "type" and "pwd" strings from the fragment's arguments become loginType and loginPwd. The
 * fragment must have an arguments Bundle; a missing key leaves the field null.
 */
package com.obrefen.gpsapp.ui.login;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LoginBindWxFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LoginBindWxFragment substitute = (LoginBindWxFragment) target;
    substitute.loginType = substitute.getArguments().getString("type");
    substitute.loginPwd = substitute.getArguments().getString("pwd");
  }
}
