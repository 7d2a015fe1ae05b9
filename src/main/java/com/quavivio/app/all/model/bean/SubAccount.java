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
     * Compares every field. A null userName, phone, displayName or email equals only a null
     * value. Objects of other types fall back to identity comparison.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj!=null && obj instanceof SubAccount){
            SubAccount subAccount= (SubAccount) obj;
            return eq(userName, subAccount.userName) && eq(phone, subAccount.phone) && eq(displayName, subAccount.displayName) && eq(email, subAccount.email) && enabled==subAccount.enabled && role==subAccount.role && permission==subAccount.permission;
        }
        return super.equals(obj);
    }

    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
