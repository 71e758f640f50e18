/*
 * Adds a reason string on top of BaseResponseBean's inherited fields.
 */
package com.quarinor.smartplug.modules.data.remote.beans.loginregister;

import com.quarinor.smartplug.base.BaseResponseBean;

public class VerifycodeResponseBean extends BaseResponseBean {
    public String reason;
}
