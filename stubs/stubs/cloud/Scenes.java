// A stand-in for the vendor cloud (account, portrait, OTA, device, plug and scenario services), written from the app's calls only.
package stubs.cloud;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the vendor cloud: the scenario service. A scene belongs to the account
 * of the token that created it and holds tasks; running a task switches the controls of its plug
 * that its task_value names (one decimal digit per control, units = main switch, 2 = unchanged).
 * A delayed task runs when a later request finds its time has come; timers of timer scenes are
 * kept but never fired.
 */
final class Scenes {

    static final String E_NO_SCENE = "40";

    private final CloudStandIn cloud;
    /** scenario_id -> scene fields (as the detail answer names them) plus "owner". */
    private final Map<Long, Map<String, Object>> scenes = new LinkedHashMap<>();
    private long nextId;

    Scenes(CloudStandIn cloud) {
        this.cloud = cloud;
        reset();
    }

    void reset() {
        scenes.clear();
        nextId = 1;
    }

    int count(String phone) {
        int n = 0;
        for (Map<String, Object> s : scenes.values()) {
            n += phone.equals(s.get("owner")) ? 1 : 0;
        }
        return n;
    }

    Object route(CloudStandIn.Req r) {
        Map<String, String> account = cloud.accounts.account(r);
        String phone = account.get("phonenumber");
        // Delayed tasks are started only here, because this private method has no other caller. A
        // task whose time has passed stays pending until the next scenario-service request, and
        // until then the plug service keeps reporting the old switch status.
        runDueTasks();
        switch (r.method + " " + r.path) {
            case "GET scenario/all": {
                Accounts.need(r, "productID");
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> s : scenes.values()) {
                    if (phone.equals(s.get("owner"))) {
                        Map<String, Object> entry = new LinkedHashMap<>(s);
                        entry.remove("owner");
                        entry.remove("task_list");
                        list.add(entry);
                    }
                }
                Map<String, Object> m = Accounts.ok();
                m.put("scenario_list", list);
                return m;
            }
            case "GET scenario": {
                Map<String, Object> scenario = new LinkedHashMap<>(scene(r, phone));
                scenario.remove("owner");
                Map<String, Object> m = Accounts.ok();
                m.put("serverTime", now());
                m.put("scenario", scenario);
                return m;
            }
            case "PUT scenario": {
                Map<String, Object> s = new LinkedHashMap<>();
                s.put("scenario_id", nextId++);
                s.put("uid", Long.parseLong(account.get("uid")));
                s.put("owner", phone);
                s.put("scenario_status", false);
                s.put("is_running", false);
                s.put("lastExecuteTime", 0L);
                fill(s, r);
                scenes.put((Long) s.get("scenario_id"), s);
                Map<String, Object> m = Accounts.ok();
                m.put("scenario_id", s.get("scenario_id"));
                return m;
            }
            case "POST scenario":
                fill(scene(r, phone), r);
                return Accounts.ok();
            case "DELETE scenario":
                scenes.remove(scene(r, phone).get("scenario_id"));
                return Accounts.ok();
            case "POST scenario/do":
                execute(scene(r, phone));
                return Accounts.ok();
            case "POST scenario/cancel":
                cancel(scene(r, phone));
                return Accounts.ok();
            default:
                return null;
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private Map<String, Object> scene(CloudStandIn.Req r, String phone) {
        String id = Accounts.need(r, "scenario_id");
        Map<String, Object> s = id.matches("\\d+") ? scenes.get(Long.parseLong(id)) : null;
        if (s == null || !phone.equals(s.get("owner"))) {
            throw new CloudStandIn.Fail(E_NO_SCENE);
        }
        return s;
    }

    /** Takes name, trigger and tasks from a create or edit request; kept task ids keep their results. */
    @SuppressWarnings("unchecked")
    private void fill(Map<String, Object> s, CloudStandIn.Req r) {
        Map<String, Object> body = r.json;
        if (body == null || body.get("task_list") == null) {
            throw new CloudStandIn.Fail(Accounts.E_MISSING);
        }
        String name = Accounts.need(r, "scenario_name");
        Map<Long, Map<String, Object>> old = new LinkedHashMap<>();
        if (s.get("task_list") != null) {
            for (Map<String, Object> t : (List<Map<String, Object>>) s.get("task_list")) {
                old.put((Long) t.get("task_id"), t);
            }
        }
        long nextTask = 1;
        for (long id : old.keySet()) {
            nextTask = Math.max(nextTask, id + 1);
        }
        List<Map<String, Object>> tasks = new ArrayList<>();
        for (Object o : (List<Object>) body.get("task_list")) {
            Map<String, Object> in = (Map<String, Object>) o;
            long taskId = number(in.get("task_id"));
            Map<String, Object> t = old.containsKey(taskId) ? old.get(taskId) : new LinkedHashMap<>();
            if (!old.containsKey(taskId)) {
                taskId = nextTask++;
                t.put("task_id", taskId);
                t.put("resultCode", "-3");
                t.put("currentstate", "-3");
                t.put("lastExecuteTime", 0L);
                t.put("task_message", "");
            }
            String devId = (String) in.get("dev_id");
            if (devId == null || devId.isEmpty()) {
                throw new CloudStandIn.Fail(Accounts.E_MISSING);
            }
            String devName = in.get("dev_name") != null ? (String) in.get("dev_name") : cloud.plugs.name(devId);
            t.put("scenario_id", s.get("scenario_id"));
            t.put("dev_id", devId);
            t.put("dev_name", devName == null ? devId : devName);
            t.put("control_name", in.get("task_description"));
            t.put("task_description", in.get("task_description"));
            t.put("task_value", number(in.get("task_value")));
            t.put("time_delay_hour", number(in.get("time_delay_hour")));
            t.put("time_delay_minute", number(in.get("time_delay_minute")));
            t.put("lastUpdateTime", now());
            tasks.add(t);
        }
        s.put("scenario_name", name);
        s.put("scenario_description", r.param("scenario_description") == null ? name : r.param("scenario_description"));
        s.put("enable", Boolean.TRUE.equals(body.get("enable")));
        s.put("auto", Boolean.TRUE.equals(body.get("auto")));
        s.put("trigger_alarm", r.param("trigger_alarm") == null ? "" : r.param("trigger_alarm"));
        s.put("task_list", tasks);
        s.put("lastUpdateTime", now());
    }

    private static long number(Object o) {
        if (o instanceof Number) {
            return ((Number) o).longValue();
        }
        return o == null || o.toString().isEmpty() ? 0 : Long.parseLong(o.toString().trim());
    }

    /** A manual scene runs its undelayed tasks now and lets the others wait; a timer scene is switched on. */
    @SuppressWarnings("unchecked")
    private void execute(Map<String, Object> s) {
        s.put("lastExecuteTime", now());
        if (Boolean.TRUE.equals(s.get("auto"))) {
            s.put("scenario_status", true);
            return;
        }
        for (Map<String, Object> t : (List<Map<String, Object>>) s.get("task_list")) {
            long delay = ((Long) t.get("time_delay_hour") * 60 + (Long) t.get("time_delay_minute")) * 60;
            if (delay == 0) {
                run(s, t);
            } else {
                t.put("due", now() + delay);
                t.put("currentstate", "0");
            }
        }
        updateRunning(s);
    }

    @SuppressWarnings("unchecked")
    private void cancel(Map<String, Object> s) {
        for (Map<String, Object> t : (List<Map<String, Object>>) s.get("task_list")) {
            if (t.remove("due") != null) {
                t.put("resultCode", "-2");
                t.put("currentstate", "-3");
                t.put("lastExecuteTime", now());
            }
        }
        s.put("scenario_status", false);
        s.put("is_running", false);
    }

    @SuppressWarnings("unchecked")
    private void runDueTasks() {
        for (Map<String, Object> s : scenes.values()) {
            boolean ran = false;
            for (Map<String, Object> t : (List<Map<String, Object>>) s.get("task_list")) {
                if (t.get("due") != null && (Long) t.get("due") <= now()) {
                    run(s, t);
                    ran = true;
                }
            }
            if (ran) {
                updateRunning(s);
            }
        }
    }

    private void run(Map<String, Object> s, Map<String, Object> t) {
        t.remove("due");
        long value = (Long) t.get("task_value");
        String result = "0";
        for (int control = 0; control < 4; control++) {
            long digit = value / (long) Math.pow(10, control) % 10;
            if (digit == 0 || digit == 1) {
                String code = cloud.plugs.switchControl((String) s.get("owner"), (String) t.get("dev_id"), control, digit == 1);
                result = code.equals("0") ? result : code;
            }
        }
        t.put("resultCode", result);
        t.put("currentstate", "-3");
        t.put("lastExecuteTime", now());
    }

    @SuppressWarnings("unchecked")
    private static void updateRunning(Map<String, Object> s) {
        boolean waiting = false;
        for (Map<String, Object> t : (List<Map<String, Object>>) s.get("task_list")) {
            waiting |= t.get("due") != null;
        }
        s.put("scenario_status", waiting);
        s.put("is_running", waiting);
    }
}
