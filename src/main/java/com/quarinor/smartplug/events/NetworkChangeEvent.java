package com.quarinor.smartplug.events;

/**
 * Posted when the connectivity changes; subscribers read the new state themselves.
 */
public class NetworkChangeEvent {
}
