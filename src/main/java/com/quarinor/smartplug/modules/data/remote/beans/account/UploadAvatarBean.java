/*
 * Extends BaseResponseBean with one url string and no behaviour of its own.
 */
package com.quarinor.smartplug.modules.data.remote.beans.account;

import com.quarinor.smartplug.base.BaseResponseBean;

public class UploadAvatarBean extends BaseResponseBean {
    public String url;
}
