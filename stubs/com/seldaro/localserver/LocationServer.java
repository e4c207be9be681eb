// Replacement for the country-location server (the app's location_server_url points here): checks the DES secret of each request and answers the country from the request's country code, GPS point or this machine's locale.
package com.seldaro.localserver;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class LocationServer extends LocalHttpServer {
    public static final int DEFAULT_PORT = 18731;

    /** code, iso3, continent code, continent (en), continent (zh), country (en), country (zh), lat, lng */
    private static final Object[][] COUNTRIES = {
            {"CN", "CHN", 1, "Asia", "\u4e9a\u6d32", "China", "\u4e2d\u56fd", 35.0, 103.0},
            {"JP", "JPN", 1, "Asia", "\u4e9a\u6d32", "Japan", "\u65e5\u672c", 36.0, 138.0},
            {"KR", "KOR", 1, "Asia", "\u4e9a\u6d32", "South Korea", "\u97e9\u56fd", 36.5, 127.8},
            {"IN", "IND", 1, "Asia", "\u4e9a\u6d32", "India", "\u5370\u5ea6", 22.0, 79.0},
            {"ID", "IDN", 1, "Asia", "\u4e9a\u6d32", "Indonesia", "\u5370\u5ea6\u5c3c\u897f\u4e9a", -2.5, 118.0},
            {"TH", "THA", 1, "Asia", "\u4e9a\u6d32", "Thailand", "\u6cf0\u56fd", 15.0, 101.0},
            {"VN", "VNM", 1, "Asia", "\u4e9a\u6d32", "Vietnam", "\u8d8a\u5357", 16.0, 106.0},
            {"GB", "GBR", 2, "Europe", "\u6b27\u6d32", "United Kingdom", "\u82f1\u56fd", 54.0, -2.0},
            {"FR", "FRA", 2, "Europe", "\u6b27\u6d32", "France", "\u6cd5\u56fd", 46.5, 2.5},
            {"DE", "DEU", 2, "Europe", "\u6b27\u6d32", "Germany", "\u5fb7\u56fd", 51.0, 10.0},
            {"IT", "ITA", 2, "Europe", "\u6b27\u6d32", "Italy", "\u610f\u5927\u5229", 42.8, 12.5},
            {"ES", "ESP", 2, "Europe", "\u6b27\u6d32", "Spain", "\u897f\u73ed\u7259", 40.0, -3.7},
            {"RU", "RUS", 2, "Europe", "\u6b27\u6d32", "Russia", "\u4fc4\u7f57\u65af", 60.0, 90.0},
            {"US", "USA", 4, "North America", "\u5317\u7f8e\u6d32", "United States", "\u7f8e\u56fd", 39.8, -98.6},
            {"CA", "CAN", 4, "North America", "\u5317\u7f8e\u6d32", "Canada", "\u52a0\u62ff\u5927", 56.0, -106.0},
            {"MX", "MEX", 4, "North America", "\u5317\u7f8e\u6d32", "Mexico", "\u58a8\u897f\u54e5", 23.6, -102.5},
            {"BR", "BRA", 5, "South America", "\u5357\u7f8e\u6d32", "Brazil", "\u5df4\u897f", -10.0, -52.0},
            {"AU", "AUS", 6, "Oceania", "\u5927\u6d0b\u6d32", "Australia", "\u6fb3\u5927\u5229\u4e9a", -25.0, 134.0},
            {"EG", "EGY", 3, "Africa", "\u975e\u6d32", "Egypt", "\u57c3\u53ca", 26.8, 30.8},
            {"ZA", "ZAF", 3, "Africa", "\u975e\u6d32", "South Africa", "\u5357\u975e", -29.0, 24.0},
    };

    @Override
    protected Response handle(Request request) throws Exception {
        Map<String, String> fields = parseForm(new String(request.body, StandardCharsets.UTF_8));
        fields.putAll(request.query);
        String token = fields.get("token");
        String key = token == null ? null : findKey(token, fields.get("secret"));
        if (key == null) {
            return Response.json("{\"code\":1,\"msg\":\"secret mismatch\",\"data\":null}");
        }
        Object[] country = null;
        String countryCode = fields.get("country_code");
        if (countryCode != null && !countryCode.isEmpty()) {
            country = byCode(countryCode);
        } else {
            JSONObject info = readInfo(fields.get("info"), key);
            String lat = info == null ? "" : info.optString("lat", "");
            String lng = info == null ? "" : info.optString("lng", "");
            if (!lat.isEmpty() && !lng.isEmpty()) {
                country = nearest(Double.parseDouble(lat), Double.parseDouble(lng));
            } else {
                country = byCode(Locale.getDefault().getCountry());
            }
        }
        if (country == null) {
            return Response.json("{\"code\":2,\"msg\":\"unknown location\",\"data\":null}");
        }
        JSONObject data = new JSONObject();
        data.put("continent_code", country[2]);
        data.put("continent_en", country[3]);
        data.put("continent", country[4]);
        data.put("country_code", country[0]);
        data.put("country_en", country[5]);
        data.put("country", country[6]);
        data.put("area", country[5]);
        data.put("area_code", country[1]);
        return Response.json(new JSONObject().put("code", 0).put("data", data).toString());
    }

    /** Fields of an a=b&c=d body; values are taken as sent (the client does not URL-encode them). */
    private static Map<String, String> parseForm(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return fields;
    }

    /** The DES key (token hash letters + GMT+8 hour) under which secret decrypts to token, trying this hour and the last. */
    private static String findKey(String token, String secret) {
        if (secret == null || secret.isEmpty()) {
            return null;
        }
        String hash = md5Hex(token);
        String prefix = "" + hash.charAt(2) + hash.charAt(4) + hash.charAt(7) + hash.charAt(9) + hash.charAt(12) + hash.charAt(22);
        SimpleDateFormat hour = new SimpleDateFormat("HH", Locale.ROOT);
        hour.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        long now = System.currentTimeMillis();
        for (long t : new long[]{now, now - 3600_000L}) {
            String key = prefix + hour.format(new Date(t));
            if (token.equals(desDecrypt(secret, key))) {
                return key;
            }
        }
        return null;
    }

    private static JSONObject readInfo(String info, String key) {
        String plain = info == null ? null : desDecrypt(info, key);
        try {
            return plain == null ? null : new JSONObject(plain);
        } catch (Exception e) {
            return null;
        }
    }

    private static String desDecrypt(String base64, String key) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static String md5Hex(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object[] byCode(String code) {
        for (Object[] c : COUNTRIES) {
            if (((String) c[0]).equalsIgnoreCase(code)) {
                return c;
            }
        }
        return null;
    }

    private static Object[] nearest(double lat, double lng) {
        Object[] best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Object[] c : COUNTRIES) {
            double dLat = lat - (Double) c[7];
            double dLng = lng - (Double) c[8];
            double distance = dLat * dLat + dLng * dLng;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = c;
            }
        }
        return best;
    }

    /** Runs the server on DEFAULT_PORT (or the port given) until the process ends. */
    public static void main(String[] args) throws Exception {
        LocationServer server = new LocationServer();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("location server on 127.0.0.1:" + server.getPort());
        Thread.currentThread().join();
    }
}
