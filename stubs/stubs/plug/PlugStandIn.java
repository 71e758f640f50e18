// A stand-in for the smart plug device in its set-up mode (UDP on port 7550), written from the app's calls only.
package stubs.plug;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import stubs.cloud.CloudStandIn;

/**
 * A stand-in for the smart plug device in its set-up (access point) mode, written from the app's
 * calls only: a UDP peer on port 7550 that takes the Wi-Fi payload the app sends
 * ({"action":"wifi=","params":{"ssid":..,"password":..},..}), makes its device known to the cloud
 * stand-in (so that binding it succeeds) and answers one datagram
 * {"error":"0","result":{"deviceID":..,"mac":..}} to the sender. Silent, it takes the payload and
 * never answers.
 */
public class PlugStandIn {

    public static final int PORT = 7550;
    private static PlugStandIn shared;

    private final String deviceId = "SP00A1B2C3";
    private final String mac = "A0:B1:C2:D3:E4:F5";
    private volatile boolean silent;
    private volatile String lastSsid;
    private volatile String lastPassword;
    private DatagramSocket socket;

    private PlugStandIn() {
    }

    /** One plug for this class loader, started on first use. */
    public static synchronized PlugStandIn shared() {
        if (shared == null) {
            shared = new PlugStandIn();
        }
        return shared.start();
    }

    /** Listens on smartplug.plug.host (default 127.0.0.1) port 7550; does nothing if already listening. */
    private synchronized PlugStandIn start() {
        if (socket != null) {
            return this;
        }
        try {
            InetAddress host = InetAddress.getByName(System.getProperty("smartplug.plug.host", "127.0.0.1"));
            socket = new DatagramSocket(new InetSocketAddress(host, PORT));
        } catch (IOException e) {
            throw new IllegalStateException("plug stand-in cannot listen on UDP " + PORT, e);
        }
        Thread t = new Thread(() -> serve(socket), "plug-stand-in");
        t.setDaemon(true);
        t.start();
        return this;
    }

    /** A silent plug takes the payload but neither answers nor registers with the cloud. */
    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public String deviceId() {
        return deviceId;
    }

    public String mac() {
        return mac;
    }

    public String lastSsid() {
        return lastSsid;
    }

    public String lastPassword() {
        return lastPassword;
    }

    private void serve(DatagramSocket s) {
        byte[] buffer = new byte[2048];
        while (!s.isClosed()) {
            DatagramPacket in = new DatagramPacket(buffer, buffer.length);
            try {
                s.receive(in);
            } catch (SocketException closed) {
                return;
            } catch (IOException e) {
                continue;
            }
            String answer = answer(new String(in.getData(), 0, in.getLength(), StandardCharsets.UTF_8));
            if (answer != null) {
                byte[] out = answer.getBytes(StandardCharsets.UTF_8);
                try {
                    s.send(new DatagramPacket(out, out.length, in.getSocketAddress()));
                } catch (IOException ignored) {
                    // the app has gone; nothing to answer to
                }
            }
        }
    }

    /** The answer to one payload, or null when the plug stays silent. */
    private String answer(String payload) {
        if (silent) {
            return null;
        }
        Map<String, Object> out = new LinkedHashMap<>();
        String ssid = null;
        try {
            Map<?, ?> json = new Gson().fromJson(payload.trim(), Map.class);
            Object params = json == null ? null : json.get("params");
            if (json != null && "wifi=".equals(json.get("action")) && params instanceof Map) {
                ssid = (String) ((Map<?, ?>) params).get("ssid");
                lastPassword = (String) ((Map<?, ?>) params).get("password");
            }
        } catch (RuntimeException notJson) {
            ssid = null;
        }
        if (ssid == null || ssid.isEmpty()) {
            out.put("error", "1");
            return new Gson().toJson(out);
        }
        lastSsid = ssid;
        CloudStandIn.shared().addDevice(deviceId, mac);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("deviceID", deviceId);
        result.put("mac", mac);
        out.put("error", "0");
        out.put("result", result);
        return new Gson().toJson(out);
    }
}
