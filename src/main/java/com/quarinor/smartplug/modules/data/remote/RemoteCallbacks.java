package com.quarinor.smartplug.modules.data.remote;

/**
 * Callbacks of remote requests.
 */
public class RemoteCallbacks {

    /**
     * The same callback as {@link com.quarinor.smartplug.modules.data.remote.api.ResponseCallback}.
     */
    public abstract static class ResponseCallback<T>
            extends com.quarinor.smartplug.modules.data.remote.api.ResponseCallback<T> {
    }
}
