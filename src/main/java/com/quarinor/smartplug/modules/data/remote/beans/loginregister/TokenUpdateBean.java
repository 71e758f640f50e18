package com.quarinor.smartplug.modules.data.remote.beans.loginregister;

import com.quarinor.smartplug.base.BaseResponseBean;

/**
 * Answer of the token refresh: a new access token and its validity in seconds.
 */
public class TokenUpdateBean extends BaseResponseBean {
    public String access_token;
    public String access_token_expire;
}
