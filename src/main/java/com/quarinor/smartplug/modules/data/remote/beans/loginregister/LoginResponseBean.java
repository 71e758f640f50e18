/*
 * Adds uid, the access and refresh tokens, and each token's expiry; the expiries are strings, so
 * any time arithmetic needs parsing first.
 */
package com.quarinor.smartplug.modules.data.remote.beans.loginregister;

import com.quarinor.smartplug.base.BaseResponseBean;

public class LoginResponseBean extends BaseResponseBean {
    public String uid;
    public String access_token;
    public String access_token_expire;
    public String refresh_token;
    public String refresh_token_expire;
}
