/*
 * Holds three boolean flags (an overall result, whether registration is allowed, whether an
 * account already exists), each with a plain getter and setter; all three read false until set.
 */
package com.seldaro.makeupcore.bean;

public class ResultBean extends BaseBean {

    /**
     * result : true
     * allowed_register : true
     * is_exist_account : false
     */

    private boolean result;
    /**
     * 是否允许注册
     */
    private boolean allowed_register;
    /**
     * 是否存在
     */
    private boolean is_exist_account;

    /**
     * Uses a get prefix rather than is, unlike the other two accessors in this class.
     */
    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public boolean isAllowed_register() {
        return allowed_register;
    }

    public void setAllowed_register(boolean allowed_register) {
        this.allowed_register = allowed_register;
    }

    public boolean isIs_exist_account() {
        return is_exist_account;
    }

    public void setIs_exist_account(boolean is_exist_account) {
        this.is_exist_account = is_exist_account;
    }
}
