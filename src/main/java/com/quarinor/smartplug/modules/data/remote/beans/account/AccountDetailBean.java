/*
 * Extends BaseResponseBean with a token_status string and an AccountData payload; both stay null
 * until assigned.
 */
package com.quarinor.smartplug.modules.data.remote.beans.account;

import com.quarinor.smartplug.base.BaseResponseBean;

import java.io.Serializable;

public class AccountDetailBean extends BaseResponseBean implements Serializable {
    public String token_status;
    public AccountData data;

}
