/*
 * Holds the application's tag string as a public static field.
 */
package com.quarinor.smartplug.constants;

public class AppConstants {

	/**
	 * 应用的TAG
	 */
	public static String appTag = "SmartPlug";

}
