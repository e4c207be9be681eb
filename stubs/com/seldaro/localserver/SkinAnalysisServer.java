// Replacement for the skin-analysis server (mixed/skin_v2/skin and mixed/skin_v2/get_report; the app's skin_server_url points here): works a report out of the face and skin findings the app posts, recommends products of a catalogue for the worst findings, and keeps each access token's last report.
package com.seldaro.localserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class SkinAnalysisServer extends LocalHttpServer {
    public static final int DEFAULT_PORT = 18734;

    /** report key, key of the posted finding, name shown */
    private static final String[][] SKIN_PARTS = {
            {"acne", "acne", "Acne"},
            {"blackhead", "blackhead", "Blackheads"},
            {"spot", "spot", "Spots"},
            {"pore", "pore", "Pores"},
            {"wrinkle", "wrinkle", "Wrinkles"},
            {"dark_circle", "dark_circles", "Dark circles"},
            {"skin_quality", "skin_quality", "Skin quality"},
    };
    private static final String[] LEVEL_TEXT = {"None", "Light", "Medium", "Heavy"};
    private static final String[] LEVEL_COLOR = {"#4CAF50", "#FFC107", "#FF9800", "#F44336"};

    /** Catalogue entries: the AnalysisMaterialProduct fields, plus an optional skin_key they treat. */
    private final JSONArray products;
    private final Map<String, JSONObject> reports = new ConcurrentHashMap<>();
    private final AtomicLong lastId = new AtomicLong();

    public SkinAnalysisServer(JSONArray products) {
        this.products = products == null ? new JSONArray() : products;
    }

    @Override
    protected Response handle(Request request) throws Exception {
        Map<String, String> fields = parseForm(new String(request.body, StandardCharsets.UTF_8));
        fields.putAll(request.query);
        String path = request.path == null ? "" : request.path;
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        String token = fields.get("access_token");
        if (path.equals("mixed/skin_v2/skin")) {
            JSONObject findings;
            try {
                findings = new JSONObject(fields.get("data"));
            } catch (Exception e) {
                return Response.json("{\"code\":1,\"msg\":\"no analysis data\",\"data\":null}");
            }
            JSONObject report = buildReport(findings);
            if (token != null && !token.isEmpty()) {
                reports.put(token, report);
            }
            return Response.json(new JSONObject().put("code", 0).put("data", report).toString());
        }
        if (path.equals("mixed/skin_v2/get_report")) {
            JSONObject report = token == null ? null : reports.get(token);
            return Response.json(new JSONObject().put("code", 0).put("data", report == null ? JSONObject.NULL : report).toString());
        }
        return new Response(404, "text/plain", new byte[0]);
    }

    private JSONObject buildReport(JSONObject findings) throws Exception {
        long now = System.currentTimeMillis();
        long id = Math.max(now, lastId.get() + 1);
        lastId.set(id);

        JSONArray skin = new JSONArray();
        Map<String, Integer> levels = new HashMap<>();
        int levelSum = 0;
        for (String[] part : SKIN_PARTS) {
            int level = toLevel(amount(findings.opt(part[1])));
            levels.put(part[0], level);
            levelSum += level;
            JSONObject entry = new JSONObject();
            entry.put("key", part[0]);
            entry.put("name", part[2]);
            entry.put("level", level);
            entry.put("level_position", level);
            entry.put("level_string", LEVEL_TEXT[level]);
            entry.put("level_txt", LEVEL_TEXT[level]);
            entry.put("color", LEVEL_COLOR[level]);
            entry.put("ext_data", part[0].equals("skin_quality") ? new JSONObject() : new JSONArray());
            skin.put(entry);
        }
        int skinLevel = Math.round(levelSum / (float) SKIN_PARTS.length);

        JSONObject diagram = new JSONObject();
        diagram.put("acne", score(levels.get("acne")));
        diagram.put("blood_circulation", score(levels.get("dark_circle")));
        diagram.put("saccharification", score(levels.get("wrinkle")));
        diagram.put("actinic_force", score(levels.get("spot")));
        diagram.put("water_retention", score(Math.max(levels.get("pore"), levels.get("skin_quality"))));
        diagram.put("sun_damage_resistance", score(Math.max(levels.get("spot"), levels.get("blackhead"))));

        JSONObject makeup = new JSONObject();
        makeup.put("skin_level", skinLevel);
        makeup.put("eye", part(findings, "eye", "Eye shape"));
        makeup.put("eyebrow", part(findings, "eyebrow", "Eyebrow shape"));
        makeup.put("lip", part(findings, "lip_type", "Lip shape"));
        JSONObject face = part(findings, "face", "Face shape");
        face.put("nose_tags", new JSONArray().put(firstText(findings.opt("nose_type"))));
        makeup.put("face", face);
        JSONObject concealer = new JSONObject();
        concealer.put("skin_quality", LEVEL_TEXT[levels.get("skin_quality")]);
        concealer.put("skin_color", firstText(findings.opt("skin_tone")));
        concealer.put("skin_age", firstText(findings.opt("skin_age")));
        concealer.put("summary", "Overall skin level " + skinLevel + " of 3");
        makeup.put("concealer", concealer);
        makeup.put("base_makeup", new JSONObject().put("summary", skinLevel > 1 ? "Use a covering foundation" : "Use a light foundation"));

        JSONArray skus = new JSONArray();
        for (int i = 0; i < products.length(); i++) {
            JSONObject product = products.getJSONObject(i);
            String skinKey = product.optString("skin_key", "");
            if (skinKey.isEmpty() || (levels.containsKey(skinKey) && levels.get(skinKey) > 0)) {
                skus.put(product);
            }
        }

        JSONObject report = new JSONObject();
        report.put("report_id", String.valueOf(id));
        report.put("time", now / 1000);
        report.put("sex", findings.optInt("sex", 2));
        report.put("skin_report", skin);
        report.put("diagram", diagram);
        report.put("makeup_report", makeup);
        report.put("skus", skus);
        JSONObject extend = findings.optJSONObject("extend_data");
        if (extend != null) {
            report.put("extend_data", extend);
        }
        return report;
    }

    /** How much of a finding there is: a count, a list's length, or the set entries of an object. */
    private static double amount(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            double sum = 0;
            for (int i = 0; i < array.length(); i++) {
                Object item = array.opt(i);
                sum += item instanceof Number ? (((Number) item).doubleValue() != 0 ? 1 : 0) : amount(item) > 0 ? 1 : 0;
            }
            return sum;
        }
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            if (object.has("number")) {
                return object.optDouble("number", 0);
            }
            double sum = 0;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                sum += amount(object.opt(keys.next())) > 0 ? 1 : 0;
            }
            return sum;
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        return 0;
    }

    /** 0 for nothing found, 1 up to 3, 2 up to 10, 3 above. */
    private static int toLevel(double amount) {
        if (amount <= 0) {
            return 0;
        }
        if (amount <= 3) {
            return 1;
        }
        return amount <= 10 ? 2 : 3;
    }

    private static int score(int level) {
        return 100 - level * 30;
    }

    private static JSONObject part(JSONObject findings, String key, String title) throws Exception {
        JSONObject part = new JSONObject();
        String tag = firstText(findings.opt(key));
        part.put("tags", new JSONArray().put(tag));
        part.put("suggest", title + ": " + (tag.isEmpty() ? "not found" : tag));
        return part;
    }

    private static String firstText(Object value) {
        if (value instanceof JSONArray) {
            return ((JSONArray) value).length() == 0 ? "" : firstText(((JSONArray) value).opt(0));
        }
        return value == null || value == JSONObject.NULL ? "" : String.valueOf(value);
    }

    /** Runs the server with an empty product catalogue on DEFAULT_PORT (or the port given) until the process ends. */
    public static void main(String[] args) throws Exception {
        SkinAnalysisServer server = new SkinAnalysisServer(null);
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("skin analysis server on 127.0.0.1:" + server.getPort());
        Thread.currentThread().join();
    }

    private static Map<String, String> parseForm(String body) throws Exception {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }
}
