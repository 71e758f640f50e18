/*
 * Carries BaseResponseBean's fields plus a single token_status string, nothing else.
 */
package com.quarinor.smartplug.modules.data.remote.beans.account;

import com.quarinor.smartplug.base.BaseResponseBean;

public class ModifypropertyResponseBean extends BaseResponseBean {
    public String token_status;
}
