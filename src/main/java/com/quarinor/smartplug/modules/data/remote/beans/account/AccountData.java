/*
 * Plain serializable holder for an account profile: thirteen public String fields, uid and contact
 * details among them, with even age and birthday kept as unvalidated text.
 */
package com.quarinor.smartplug.modules.data.remote.beans.account;

import java.io.Serializable;

public class AccountData implements Serializable{
    public String uid;
    public String accountname;
    public String nickname;
    public String sex;
    public String birthday;
    public String img;
    public String realname;
    public String phonenumber;
    public String age;
    public String address;
    public String mailaddress;
    public String zipcode;
    public String zone;
}
