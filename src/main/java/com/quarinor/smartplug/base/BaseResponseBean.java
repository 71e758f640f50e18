/*
 * Serializable response base holding an error string, read directly or through getError.
 */
package com.quarinor.smartplug.base;

import java.io.Serializable;

public class BaseResponseBean implements Serializable {
	public String error;

	public String getError() {
		return error;
	}
}
