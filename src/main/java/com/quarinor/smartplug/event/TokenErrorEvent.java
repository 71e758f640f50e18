package com.quarinor.smartplug.event;

/**
 * Posted when the cloud no longer accepts the stored tokens; the session ends.
 */
public class TokenErrorEvent {
}
