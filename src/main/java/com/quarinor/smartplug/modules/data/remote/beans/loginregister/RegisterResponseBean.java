/*
 * Adds one uid string to the BaseResponseBean fields and nothing else.
 */
package com.quarinor.smartplug.modules.data.remote.beans.loginregister;

import com.quarinor.smartplug.base.BaseResponseBean;

public class RegisterResponseBean extends BaseResponseBean {
    public String uid;
}
