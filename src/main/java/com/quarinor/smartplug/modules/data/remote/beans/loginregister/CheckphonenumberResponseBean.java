/*
 * Declares no fields of its own, so only BaseResponseBean's inherited content is available.
 */
package com.quarinor.smartplug.modules.data.remote.beans.loginregister;

import com.quarinor.smartplug.base.BaseResponseBean;

public class CheckphonenumberResponseBean extends BaseResponseBean {

}
