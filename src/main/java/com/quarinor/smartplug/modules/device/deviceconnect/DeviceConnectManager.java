/*
 * Keeps one shared UDP client for talking to a plug and handles stopping and replacing it.
 * connect() stops any earlier client and drops its listener, then builds a new UdpClient for the
 * payload. It runs that client's receive loop on a pool thread and sends the payload from a fresh
 * thread. Replies and failures reach the caller through DeviceConnectListener. send(),
 * setStopped() and clearListener() all use the current client, so connect() must have run first.
 */
package com.quarinor.smartplug.modules.device.deviceconnect;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DeviceConnectManager {

    private static DeviceConnectManager instance;
    private UdpClient client;

    public interface DeviceConnectListener {
        void onData(String json);

        void onError();
    }

    public DeviceConnectManager() {
        client = null;
    }

    /**
     * Creates the instance on the first call and returns that same object after that.
     */
    public static DeviceConnectManager getInstance() {
        if (instance == null) {
            instance = new DeviceConnectManager();
        }
        return instance;
    }

    /**
     * Starts the receive loop on a pool thread and sends from another thread. The new client
     * replaces any previous one, which is stopped first.
     */
    public void connect(String payload, DeviceConnectListener listener) {
        if (client != null) {
            setStopped(true);
        }
        ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
        client = new UdpClient(payload, listener);
        cachedThreadPool.execute(client);
        // shutdown() only stops the pool taking new tasks; the receive loop already submitted
        // keeps running until its client is stopped.
        cachedThreadPool.shutdown();
        send();
    }

    public void send() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                client.send();
            }
        }).start();
    }

    public void setStopped(boolean stopped) {
        client.setStopped(stopped);
        clearListener();
    }

    public void clearListener() {
        client.clearListener();
    }

}
