/*
 * A captchaid string plus a captcha typed only as Object, which callers must cast before use.
 */
package com.quarinor.smartplug.modules.data.remote.beans.loginregister;

import com.quarinor.smartplug.base.BaseResponseBean;

public class CaptchaResponseBean extends BaseResponseBean {
    public String captchaid;
    public Object captcha;
}
