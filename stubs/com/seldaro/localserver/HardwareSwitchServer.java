// Replacement for the hardware-switch config server (the app's hardware_switch_url points here): answers each device's switches from a table it keeps, all on unless a switch was turned off for that device model.
package com.seldaro.localserver;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class HardwareSwitchServer extends LocalHttpServer {
    public static final int DEFAULT_PORT = 18732;

    private static final String[] SWITCHES = {"hd_encoding", "hd_import", "hd_record", "hd_save", "ar", "live_ar", "various_background"};

    /** device model -> switches turned off for it */
    private final Map<String, Map<String, Boolean>> overrides = new HashMap<>();

    /** Sets one switch for one device model (as the client sends it in "device"). */
    public synchronized void setSwitch(String device, String name, boolean enabled) {
        Map<String, Boolean> map = overrides.get(device);
        if (map == null) {
            map = new HashMap<>();
            overrides.put(device, map);
        }
        map.put(name, enabled);
    }

    @Override
    protected synchronized Response handle(Request request) throws Exception {
        if (!request.path.endsWith("/update/hardware_switch/data")) {
            return new Response(404, "text/plain", "not found".getBytes("UTF-8"));
        }
        String device = request.query.get("device");
        if (device == null || request.query.get("softid") == null) {
            return Response.json("{\"code\":1,\"msg\":\"device and softid required\"}");
        }
        Map<String, Boolean> map = overrides.get(device);
        JSONObject data = new JSONObject();
        for (String name : SWITCHES) {
            Boolean value = map == null ? null : map.get(name);
            data.put(name, value == null || value);
        }
        return Response.json(new JSONObject().put("code", 0).put("data", data).toString());
    }

    public static void main(String[] args) throws Exception {
        HardwareSwitchServer server = new HardwareSwitchServer();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("hardware switch server on 127.0.0.1:" + server.getPort());
        Thread.currentThread().join();
    }
}
