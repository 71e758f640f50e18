/*
 * Sends one UDP datagram holding a text payload and listens on the same socket for replies. Each
 * reply or failure goes to a listener on the thread that created the client, because the
 * no-argument Handler binds to that thread's Looper. run() creates the socket that send() uses, so
 * the loop must already be running when a send happens. Replies are passed as message 1000, with
 * the text under key "data", and errors as 1001. Both are dropped once the listener is cleared.
 */
package com.quarinor.smartplug.modules.device.deviceconnect;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

public class UdpClient implements Runnable {

    /**
     * Volatile so that the receive loop sees a stop set from another thread.
     */
    private volatile boolean stopped;
    private DatagramSocket socket = null;
    /**
     * A reply longer than this buffer is cut to its size by receive().
     */
    private byte[] buffer = new byte[1024];
    private String payload;
    /**
     * Receive timeout in milliseconds; each expiry throws a SocketTimeoutException, which is an
     * IOException, so run() reports error 1001 and keeps looping.
     */
    private final int timeout = 5000;
    private DeviceConnectManager.DeviceConnectListener listener;

    public UdpClient(String payload, DeviceConnectManager.DeviceConnectListener listener) {
        this.stopped = false;
        this.listener = listener;
        setPayload(payload);

    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public void send() {
        try {
            // The target host can be replaced through the smartplug.plug.host system property.
            InetAddress address = InetAddress.getByName(System.getProperty("smartplug.plug.host", "192.168.4.1"));
            byte[] payloadBuffer = payload.getBytes("utf-8");
            DatagramPacket packet = new DatagramPacket(payloadBuffer, payloadBuffer.length, address, 7550);
            // The socket is assigned in run() on another thread; any exception here, including a
            // socket that is still null, becomes error message 1001.
            Thread.sleep(2000);
            socket.send(packet);
        } catch (Exception e) {
            mHandler.sendEmptyMessage(1001);
        }
    }

    @Override
    public void run() {
        try {
            socket = new DatagramSocket();
            socket.setSoTimeout(timeout);
        } catch (SocketException e) {
            e.printStackTrace();
        }

        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
        while (!stopped) {
            try {
                // Resets the length on each pass, because receive() shrinks it to the size of the
                // last datagram.
                packet.setLength(buffer.length);
                socket.receive(packet);

                Message message = mHandler.obtainMessage();
                message.what = 1000;

                Bundle bundle = new Bundle();
                bundle.putString("data", new String(packet.getData(), 0, packet.getLength()));
                message.setData(bundle);
                mHandler.sendMessage(message);

            } catch (IOException e) {
                Message message = mHandler.obtainMessage();
                message.what = 1001;
                mHandler.sendMessage(message);
            }
        }
        socket.close();
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1000:
                    if (listener != null) {
                        listener.onData(msg.getData().getString("data"));
                    }
                    break;
                case 1001:
                    if (listener != null) {
                        listener.onError();
                    }
                    break;
                default:
            }
        }
    };

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void clearListener() {
        if (listener != null) {
            listener = null;
        }
    }
}
