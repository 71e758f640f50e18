/*
 * Class declaring nothing; only its type can be used.
 */
package com.quarinor.smartplug.bean;

public class PlaceholderBean {
}
