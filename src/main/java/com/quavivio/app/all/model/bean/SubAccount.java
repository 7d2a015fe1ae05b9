package com.quavivio.app.all.model.bean;

import java.io.Serializable;

public class SubAccount implements Serializable {
    private static final long serialVersionUID = 2208477659079082732L;

    public String userName;//账号
    public String phone;//手机
    public String displayName;//显示名称
    public String email;//邮箱
    public boolean enabled;//是否启用

    public int role;
    public int permission;

    public SubAccount() {
    }

    /**
     * Compares every field. A null userName, phone, displayName or email on this side throws
     * NullPointerException. Objects of other types fall back to identity comparison.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj!=null && obj instanceof SubAccount){
            SubAccount subAccount= (SubAccount) obj;
            return userName.equals(subAccount.userName) && phone.equals(subAccount.phone) && displayName.equals(subAccount.displayName) && email.equals(subAccount.email) && enabled==subAccount.enabled && role==subAccount.role && permission==subAccount.permission;
        }
        return super.equals(obj);
    }
}
