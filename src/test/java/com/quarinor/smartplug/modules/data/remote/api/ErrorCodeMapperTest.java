/*
 * Checks ErrorCodeMapper's lookup from string codes. It runs on plain JUnit because it only
 * compares resource ids.
 */
package com.quarinor.smartplug.modules.data.remote.api;

import com.quarinor.smartplug.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ErrorCodeMapperTest {

    @Test
    public void codesMapToTheirMessagesAndOthersToTheGeneralOne() {
        assertEquals(R.string.error_code_wrong_password, ErrorCodeMapper.getErrorMessageResId("3"));
        assertEquals(R.string.error_code_refresh_expired, ErrorCodeMapper.getErrorMessageResId("30"));
        assertEquals(R.string.error_code_bind_failed, ErrorCodeMapper.getErrorMessageResId("-1"));
        // A number without its own entry and text that is not a number both fall back to the
        // general message.
        assertEquals(R.string.error_code_unknown, ErrorCodeMapper.getErrorMessageResId("12345"));
        assertEquals(R.string.error_code_unknown, ErrorCodeMapper.getErrorMessageResId("oops"));
    }
}
