// A stand-in for the vendor cloud (account, portrait, OTA, device, plug and scenario services), written from the app's calls only.
package stubs.cloud;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Part of the stand-in for the vendor cloud: the device service (binding plugs to accounts, the
 * account's device list, naming) and the plug service (switches, readings and power statistics of
 * one plug). A plug's switch status is a bit mask: bit 0 the main switch, bits 1-3 sockets 1-3.
 */
final class Plugs {

    static final String E_UNKNOWN_DEVICE = "100";
    static final String E_BOUND_ELSEWHERE = "111";
    static final String E_NOT_BOUND = "113";
    static final String E_BAD_ACTION = "1";

    /** Loads in watts of the main switch (the plug itself) and sockets 1-3 while on. */
    private static final int[] LOADS = {2, 40, 60, 100};
    private static final int VOLTS = 220;
    private static final int RATED_POWER = 2200;

    private final CloudStandIn cloud;
    /** deviceID -> mac, owner (phone), name, status, energy (Wh), since (ms of the last change). */
    private final Map<String, Map<String, Object>> devices = new LinkedHashMap<>();

    Plugs(CloudStandIn cloud) {
        this.cloud = cloud;
    }

    void reset() {
        devices.clear();
    }

    /** Makes the plug known to the cloud (as its own registration does). */
    void addDevice(String id, String mac) {
        Map<String, Object> d = devices.get(id);
        if (d == null) {
            d = new HashMap<>();
            d.put("status", 0);
            d.put("energy", 12000.0 + Math.abs(id.hashCode() % 5000));
            d.put("since", System.currentTimeMillis());
            d.put("name", "Smart plug " + id.substring(Math.max(0, id.length() - 4)));
            devices.put(id, d);
        }
        d.put("mac", mac);
    }

    void bind(String phone, String id, String name) {
        if (!devices.containsKey(id)) {
            addDevice(id, "");
        }
        devices.get(id).put("owner", phone);
        if (name != null) {
            devices.get(id).put("name", name);
        }
    }

    boolean isBound(String phone, String id) {
        return devices.containsKey(id) && phone.equals(devices.get(id).get("owner"));
    }

    int status(String id) {
        return devices.containsKey(id) ? (Integer) devices.get(id).get("status") : -1;
    }

    /** The device bound to this phone; an unknown one or one of another account fails. */
    Map<String, Object> owned(String phone, String id) {
        Map<String, Object> d = devices.get(id);
        if (d == null) {
            throw new CloudStandIn.Fail(E_UNKNOWN_DEVICE);
        }
        if (!phone.equals(d.get("owner"))) {
            throw new CloudStandIn.Fail(E_NOT_BOUND);
        }
        return d;
    }

    String name(String id) {
        return devices.containsKey(id) ? (String) devices.get(id).get("name") : null;
    }

    /** Sets one control (0 main, 1-3 sockets) of the account's plug; answers a task result code. */
    String switchControl(String phone, String id, int control, boolean on) {
        try {
            Map<String, Object> d = owned(phone, id);
            int status = (Integer) d.get("status");
            setStatus(d, on ? status | (1 << control) : status & ~(1 << control));
            return "0";
        } catch (CloudStandIn.Fail f) {
            return f.code;
        }
    }

    Object route(CloudStandIn.Req r) {
        String phone = cloud.accounts.phone(r);
        String[] p = r.path.split("/");
        if (r.service.equals("/device/")) {
            if (p.length == 2 && p[0].equals("bind") && r.method.equals("POST")) {
                return bindAnswer(phone, p[1]);
            }
            if (p.length == 2 && p[0].equals("bind") && r.method.equals("DELETE")) {
                owned(phone, p[1]).remove("owner");
                return Accounts.ok();
            }
            if (p.length == 1 && p[0].equals("devices") && r.method.equals("GET")) {
                Accounts.need(r, "productID");
                List<Object> devs = new ArrayList<>();
                for (String id : devices.keySet()) {
                    if (phone.equals(devices.get(id).get("owner"))) {
                        Map<String, Object> bean = bean(id);
                        bean.put("isOnline", true);
                        devs.add(bean);
                    }
                }
                Map<String, Object> m = Accounts.ok();
                m.put("devs", devs);
                return m;
            }
            if (p.length == 2 && p[0].equals("devices") && r.method.equals("GET")) {
                owned(phone, p[1]);
                return result(bean(p[1]));
            }
            if (p.length == 2 && p[0].equals("devices") && r.method.equals("PUT")) {
                owned(phone, p[1]).put("name", Accounts.need(r, "name"));
                return result(bean(p[1]));
            }
            return null;
        }
        Map<String, Object> d = owned(phone, p[0]);
        if (p.length == 1 && r.method.equals("GET")) {
            return result(bean(p[0]));
        }
        if (p.length == 2 && p[1].equals("action") && r.method.equals("POST")) {
            return action(d, r);
        }
        if (p.length == 2 && p[1].equals("power") && r.method.equals("GET")) {
            Map<String, Object> m = result(readings(d));
            m.put("data", month(p[0], d));
            return m;
        }
        if (p.length == 3 && p[1].equals("statistics") && r.method.equals("POST")) {
            Map<String, Object> m = Accounts.ok();
            m.put("data", p[2].equals("month") ? month(p[0], d) : year(p[0], d));
            return p[2].matches("month|year") ? m : null;
        }
        return null;
    }

    /** Binds a plug the cloud knows to the token's account (again for the same account). */
    private Object bindAnswer(String phone, String id) {
        Map<String, Object> d = devices.get(id);
        if (d == null || d.get("mac") == null) {
            throw new CloudStandIn.Fail(E_UNKNOWN_DEVICE);
        }
        if (d.get("owner") != null && !phone.equals(d.get("owner"))) {
            throw new CloudStandIn.Fail(E_BOUND_ELSEWHERE);
        }
        d.put("owner", phone);
        return result(bean(id));
    }

    /** datapoint= sets the whole switch mask; datapoint and firmwareVersion read the plug. */
    private Object action(Map<String, Object> d, CloudStandIn.Req r) {
        String action = Accounts.need(r, "action");
        if (action.equals("datapoint=")) {
            Object params = r.json == null ? null : r.json.get("params");
            Object status = params instanceof Map ? ((Map<?, ?>) params).get("status") : null;
            if (!(status instanceof Number) || ((Number) status).intValue() < 0 || ((Number) status).intValue() > 15) {
                throw new CloudStandIn.Fail(E_BAD_ACTION);
            }
            setStatus(d, ((Number) status).intValue());
        } else if (!action.equals("datapoint") && !action.equals("firmwareVersion")) {
            throw new CloudStandIn.Fail(E_BAD_ACTION);
        }
        return result(readings(d));
    }

    private static Map<String, Object> result(Object result) {
        Map<String, Object> m = Accounts.ok();
        m.put("result", result);
        return m;
    }

    private Map<String, Object> bean(String id) {
        Map<String, Object> d = devices.get(id);
        Map<String, Object> attributes = new LinkedHashMap<>();
        for (String a : new String[]{"switchMainName", "switch1Name", "switch2Name", "switch3Name"}) {
            if (d.get(a) != null) {
                attributes.put(a, d.get(a));
            }
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("deviceID", id);
        bean.put("mac", d.get("mac"));
        bean.put("name", d.get("name"));
        bean.put("attributes", attributes);
        return bean;
    }

    private static int power(int status) {
        int p = 0;
        for (int k = 0; k < LOADS.length; k++) {
            p += (status & (1 << k)) != 0 ? LOADS[k] : 0;
        }
        return p;
    }

    /** Energy used so far (Wh), counting the time since the last switch change. */
    private static double energy(Map<String, Object> d) {
        double hours = (System.currentTimeMillis() - (Long) d.get("since")) / 3600000.0;
        return (Double) d.get("energy") + power((Integer) d.get("status")) * hours;
    }

    private static void setStatus(Map<String, Object> d, int status) {
        d.put("energy", energy(d));
        d.put("since", System.currentTimeMillis());
        d.put("status", status);
    }

    private static Map<String, Object> readings(Map<String, Object> d) {
        int status = (Integer) d.get("status");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("V", VOLTS);
        m.put("P", power(status));
        m.put("I", power(status) * 1000 / VOLTS);
        m.put("maxP", RATED_POWER);
        m.put("E", Math.round(energy(d)) / 1000f);
        m.put("firmware_version", "1.0.3");
        return m;
    }

    /** Day and night use (kWh) of one past day, fixed by the plug and the date. */
    private static float[] dayUse(String id, LocalDate date) {
        Random random = new Random((id + date).hashCode());
        return new float[]{random.nextInt(300) / 100f, random.nextInt(150) / 100f};
    }

    /** One entry per day of this month up to today; today counts the energy used since midnight. */
    private List<Object> month(String id, Map<String, Object> d) {
        LocalDate today = LocalDate.now();
        List<Object> list = new ArrayList<>();
        for (LocalDate day = today.withDayOfMonth(1); !day.isAfter(today); day = day.plusDays(1)) {
            float[] use = dayUse(id, day);
            if (day.equals(today)) {
                float sinceMidnight = (float) (power((Integer) d.get("status"))
                        * Math.min(LocalTime.now().toSecondOfDay(), (System.currentTimeMillis() - (Long) d.get("since")) / 1000) / 3600000.0);
                boolean night = LocalTime.now().getHour() < 6 || LocalTime.now().getHour() >= 18;
                use = new float[]{night ? 0 : sinceMidnight, night ? sinceMidnight : 0};
            }
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("oneDay", day.toString());
            e.put("day", use[0]);
            e.put("night", use[1]);
            list.add(e);
        }
        return list;
    }

    /** One entry per month of this year up to this one, each the sum of its days. */
    private List<Object> year(String id, Map<String, Object> d) {
        YearMonth now = YearMonth.now();
        List<Object> list = new ArrayList<>();
        for (YearMonth ym = YearMonth.of(now.getYear(), 1); !ym.isAfter(now); ym = ym.plusMonths(1)) {
            float day = 0;
            float night = 0;
            if (ym.equals(now)) {
                for (Object o : month(id, d)) {
                    day += (Float) ((Map<?, ?>) o).get("day");
                    night += (Float) ((Map<?, ?>) o).get("night");
                }
            } else {
                for (int i = 1; i <= ym.lengthOfMonth(); i++) {
                    float[] use = dayUse(id, ym.atDay(i));
                    day += use[0];
                    night += use[1];
                }
            }
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("oneMonth", ym.toString());
            e.put("day", Math.round(day * 100) / 100f);
            e.put("night", Math.round(night * 100) / 100f);
            list.add(e);
        }
        return list;
    }
}
