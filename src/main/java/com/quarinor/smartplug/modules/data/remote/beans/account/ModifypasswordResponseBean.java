/*
 * Adds only a token_status string to what BaseResponseBean already carries.
 */
package com.quarinor.smartplug.modules.data.remote.beans.account;

import com.quarinor.smartplug.base.BaseResponseBean;

public class ModifypasswordResponseBean extends BaseResponseBean {
    public String token_status;
}
