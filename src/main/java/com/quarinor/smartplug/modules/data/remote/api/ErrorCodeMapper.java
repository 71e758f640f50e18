/*
 * Turns the error code string of a cloud answer into the string resource of a user message, by
 * exact match against a fixed set of codes.
 */
package com.quarinor.smartplug.modules.data.remote.api;

import com.quarinor.smartplug.R;

/**
 * Maps the error codes of the cloud's answers to the messages shown to the user.
 */
public class ErrorCodeMapper {

    /**
     * A code that is not known (or null) gives the general failure message.
     */
    public static int getErrorMessageResId(String error) {
        // String.valueOf turns null into "null", which matches no case, so a null code falls to
        // the default instead of throwing in the switch. For example, "5" gives
        // error_code_token_invalid, while "05" or " 5" gives error_code_unknown.
        switch (String.valueOf(error)) {
            case "-1":
                return R.string.error_code_bind_failed;
            case "1":
                return R.string.error_code_invalid_params;
            case "2":
                return R.string.error_code_no_account;
            case "3":
                return R.string.error_code_wrong_password;
            case "4":
                return R.string.error_code_account_exists;
            case "5":
                return R.string.error_code_token_invalid;
            case "6":
                return R.string.error_code_token_expired;
            case "7":
                return R.string.error_code_authorization;
            case "8":
                return R.string.error_code_sms_code;
            case "9":
                return R.string.error_code_captcha;
            case "30":
                return R.string.error_code_refresh_expired;
            case "40":
                return R.string.error_code_no_scene;
            case "100":
                return R.string.error_code_unknown_device;
            case "111":
                return R.string.error_code_bound_elsewhere;
            case "113":
                return R.string.error_code_not_bound;
            default:
                return R.string.error_code_unknown;
        }
    }
}
