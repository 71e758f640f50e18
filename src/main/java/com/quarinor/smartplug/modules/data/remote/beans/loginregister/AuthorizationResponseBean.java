/*
 * Adds a single authorizationcode string to the inherited BaseResponseBean fields.
 */
package com.quarinor.smartplug.modules.data.remote.beans.loginregister;

import com.quarinor.smartplug.base.BaseResponseBean;

public class AuthorizationResponseBean extends BaseResponseBean {
    public String authorizationcode;
}
