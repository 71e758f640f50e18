/*
 * Empty subclass giving a separate type whose content all comes from BaseResponseBean.
 */
package com.quarinor.smartplug.modules.data.remote.beans.loginregister;

import com.quarinor.smartplug.base.BaseResponseBean;

public class ForgetpasswordResponseBean extends BaseResponseBean {
}
