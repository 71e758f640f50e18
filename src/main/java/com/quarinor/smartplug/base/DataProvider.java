/*
 * Interface for a source that hands out one data object.
 */
package com.quarinor.smartplug.base;

public interface DataProvider {
	Object getData();
}
