/*
 * Reads typed settings from a map of ConfigValue entries keyed by strings of the form
 * key_type-size. Scalar getters read one entry; map getters parse every entry whose key starts
 * with that prefix into typed key and value objects. Each public getter retries with the default
 * size and then the default type when nothing is found, and turns lookup or parse errors into log
 * lines and null or skipped entries. Subclasses pass only a name, which tags the log output.
 */
package com.seldaro.library.camera.strategy.config;

import android.text.TextUtils;

import com.seldaro.library.camera.strategy.logging.Log2;
import com.seldaro.remote.config.ConfigValue;

import java.util.HashMap;
import java.util.Map;

import unnamed.SqlHelper;

public abstract class ConfigRepository {
    /**
     * Holds the caller's map by reference, not a copy, so later changes by the caller show up in
     * every lookup; parsing rescans it on each call.
     */
    private Map<String, ConfigValue> values;
    /**
     * Set only by the three-argument constructor; when null, getCustom returns null.
     */
    private ConfigLookup lookup;
    /**
     * Used as the tag for every log line written here.
     */
    private final String name;

    public ConfigRepository(String name) {
        // Starts from an empty HashMap with initial capacity 16.
        this(name, new HashMap<>(16));
    }

    public ConfigRepository(String name, Map<String, ConfigValue> values) {
        this.name = name;
        this.values = values;
    }

    public ConfigRepository(String name, Map<String, ConfigValue> values, ConfigLookup configLookup) {
        this.name = name;
        this.values = values;
        this.lookup = configLookup;
    }

    // Each entry is parsed from the last '_' part of its key; a broken entry is logged and skipped.
    private Map<RatioConfig, PictureRatioConfig> parseRatios(String prefix, Map<String, ConfigValue> values) {
        // Example with prefix ratio_t1-s1: entry ratio_t1-s1-4-3 with value 1920-1080-true gives
        // key RatioConfig(t1, s1, 4, 3) and value PictureRatioConfig(1920, 1080, true).
        Map<RatioConfig, PictureRatioConfig> ratioConfigMap = new HashMap<>(16);
        String key = "";
        try {
            // Entries are visited in the map's iteration order, so when two entries parse to equal
            // keys, such as ...-4-3 and ...-04-3, the one seen last wins.
            for (Map.Entry entry : values.entrySet()) {
                try {
                    // A non-String key throws ClassCastException here and is caught below for this
                    // entry only.
                    key = (String) entry.getKey();
                    if (key.startsWith(prefix)) {
                        String[] split = key.split("_");
                        if (split.length < 2) {
                            Log2.error(getName(), "parse format error! key:" + key);
                        } else {
                            String[] keyParts = split[split.length - 1].split("-");
                            if (keyParts.length >= 4) {
                                // The value needs at least three '-' parts; a missing part or a
                                // non-number throws and the entry is skipped. Boolean.parseBoolean
                                // yields true only for true in any letter case, so any other third
                                // part gives false.
                                ratioConfigMap.put(new RatioConfig(keyParts[0], keyParts[1], Integer.parseInt(keyParts[2]), Integer.parseInt(keyParts[3])), new PictureRatioConfig(Integer.parseInt(((ConfigValue) entry.getValue()).getValue().split("-")[0]), Integer.parseInt(((ConfigValue) entry.getValue()).getValue().split("-")[1]), Boolean.valueOf(Boolean.parseBoolean(((ConfigValue) entry.getValue()).getValue().split("-")[2]))));
                            } else {
                                Log2.error(getName(), "parse format error! key:" + key);
                            }
                        }
                    }
                } catch (Exception e) {
                    Log2.printException(getName(), e);
                }
            }
        } catch (Exception e) {
            Log2.printException(getName(), e);
            return ratioConfigMap;
        }
        return ratioConfigMap;
    }

    private Map<RatioConfig, SizeConfig> parseSizes(String prefix, Map<String, ConfigValue> values) {
        // Same parsing as parseRatios with a two-part width-height value; for example x_t1-s1-16-9
        // with value 1280-720 maps RatioConfig(t1, s1, 16, 9) to SizeConfig(1280, 720).
        Map<RatioConfig, SizeConfig> sizeConfigMap = new HashMap<>(16);
        String key = "";
        try {
            for (Map.Entry entry : values.entrySet()) {
                try {
                    key = (String) entry.getKey();
                    if (key.startsWith(prefix)) {
                        String[] split = key.split("_");
                        if (split.length < 2) {
                            Log2.error(getName(), "parse format error! key:" + key);
                        } else {
                            String[] keyParts = split[split.length - 1].split("-");
                            if (keyParts.length >= 4) {
                                RatioConfig ratioConfig = new RatioConfig(keyParts[0], keyParts[1], Integer.parseInt(keyParts[2]), Integer.parseInt(keyParts[3]));
                                String value = ((ConfigValue) entry.getValue()).getValue();
                                String[] valueParts = value.split("-");
                                sizeConfigMap.put(ratioConfig, new SizeConfig(Integer.parseInt(valueParts[0]), Integer.parseInt(valueParts[1])));
                            } else {
                                Log2.error(getName(), "parse format error! key:" + key);
                            }
                        }
                    }
                } catch (Exception e) {
                    Log2.printException(getName(), e);
                }
            }
        } catch (Exception e) {
            Log2.printException(getName(), e);
            return sizeConfigMap;
        }
        return sizeConfigMap;
    }

    private Map<SimpleKeyConfig, SizeConfig> parseSimpleSizes(String prefix, Map<String, ConfigValue> values) {
        // Keys still need four '-' parts, but only type and sub build the SimpleKeyConfig. Because
        // SimpleKeyConfig equality uses only those two, matching entries for one type and size
        // collapse to one map key, and the last one iterated wins.
        Map<SimpleKeyConfig, SizeConfig> sizeConfigMap = new HashMap<>(16);
        String key = "";
        try {
            for (Map.Entry entry : values.entrySet()) {
                try {
                    key = (String) entry.getKey();
                    if (key.startsWith(prefix)) {
                        String[] split = key.split("_");
                        if (split.length < 2) {
                            Log2.error(getName(), "parse format error! key:" + key);
                        } else {
                            String[] keyParts = split[split.length - 1].split("-");
                            if (keyParts.length >= 4) {
                                SimpleKeyConfig simpleKeyConfig = new SimpleKeyConfig(keyParts[0], keyParts[1]);
                                String value = ((ConfigValue) entry.getValue()).getValue();
                                String[] valueParts = value.split("-");
                                sizeConfigMap.put(simpleKeyConfig, new SizeConfig(Integer.parseInt(valueParts[0]), Integer.parseInt(valueParts[1])));
                            } else {
                                Log2.error(getName(), "parse format error! key:" + key);
                            }
                        }
                    }
                } catch (Exception e) {
                    Log2.printException(getName(), e);
                }
            }
        } catch (Exception e) {
            Log2.printException(getName(), e);
            return sizeConfigMap;
        }
        return sizeConfigMap;
    }

    private Map<RatioConfig, PictureRatioConfig> getRatiosFor(String key) {
        return parseRatios(key, values);
    }

    private Map<RatioConfig, SizeConfig> getSizesFor(String key) {
        return parseSizes(key, values);
    }

    /**
     * Empty or null type and size become the defaults; for example key flash, type null and size
     * s1 give flash_tDef-s1.
     */
    private String buildKey(String key, String type, String size) {
        if (TextUtils.isEmpty(type)) {
            type = DefaultValues.getDefaultType();
        }
        if (TextUtils.isEmpty(size)) {
            size = DefaultValues.getDefaultSize();
        }
        return SqlHelper.newStringBuilder(key).append(String.format("_%s-%s", type, size)).toString();
    }

    private Map<SimpleKeyConfig, SizeConfig> getSimpleSizesFor(String key) {
        return parseSimpleSizes(key, values);
    }

    // Falls back to the default size first, then to the default type.
    public Boolean getBoolean(String key, String type, String size) {
        // Example with type t1 and size s1: tries flash_t1-s1, then flash_t1-sDef, then
        // flash_tDef-sDef. Only a missing entry triggers fallback; a stored false is returned as
        // is.
        String currentKey = buildKey(key, type, size);
        Boolean value = getBooleanValue(currentKey);
        if (value == null) {
            String resultSize = size;
            // With size already sDef this retry is skipped; a null or empty size repeats the first
            // key, since buildKey already put sDef there.
            if (!DefaultValues.isDefaultSize(size)) {
                resultSize = DefaultValues.getDefaultSize();
                value = getBooleanValue(buildKey(key, type, resultSize));
            }
            // Runs even after a skipped size retry, so type t1 with size sDef still reaches
            // flash_tDef-sDef.
            if (value == null && !DefaultValues.isDefaultType(type)) {
                value = getBooleanValue(buildKey(key, DefaultValues.getDefaultType(), resultSize));
            }
        }
        return value;
    }

    public Object getCustom(String key) {
        ConfigLookup configLookup = this.lookup;
        return configLookup == null ? null : configLookup.lookup(key, values);
    }

    public String getName() {
        return this.name;
    }

    public Boolean getBooleanValue(String key) {
        try {
            // A null values map throws here; the exception is logged with the key and the method
            // returns null, as for a missing entry.
            ConfigValue value = this.values.get(key);
            if (value != null) {
                // The result is the entry's isEnabled flag, not a parse of its string value.
                return Boolean.valueOf(value.isEnabled());
            }
            return null;
        } catch (Exception e) {
            Log2.printKeyException(getName(), key, e);
            return null;
        }
    }

    public Long getLong(String key, String type, String size) {
        String currentKey = buildKey(key, type, size);
        // Same fallback chain as getBoolean, reading getLongValue at each step.
        Long value = getLongValue(currentKey);
        if (value == null) {
            String resultSize = size;
            if (!DefaultValues.isDefaultSize(size)) {
                resultSize = DefaultValues.getDefaultSize();
                value = getLongValue(buildKey(key, type, resultSize));
            }
            if (value == null && !DefaultValues.isDefaultType(type)) {
                value = getLongValue(buildKey(key, DefaultValues.getDefaultType(), resultSize));
            }
        }
        return value;
    }

    public Long getLongValue(String key) {
        try {
            ConfigValue value = this.values.get(key);
            if (value != null) {
                // Reads the entry's getExpireTime, not its string value.
                return Long.valueOf(value.getExpireTime());
            }
            return null;
        } catch (Exception e) {
            Log2.printKeyException(getName(), key, e);
            return null;
        }
    }

    public Map<RatioConfig, PictureRatioConfig> getRatioMap(String key, String type, String size) {
        String currentKey = buildKey(key, type, size);
        // Falls back when the map is empty, which also happens when entries exist under the key
        // but all fail to parse.
        Map<RatioConfig, PictureRatioConfig> map = getRatiosFor(currentKey);
        if (map == null || map.isEmpty()) {
            String resultSize = size;
            if (!DefaultValues.isDefaultSize(size)) {
                resultSize = DefaultValues.getDefaultSize();
                // For type t1 and size s1 the prefixes tried are x_t1-s1, x_t1-sDef, then
                // x_tDef-sDef.
                map = getRatiosFor(buildKey(key, type, resultSize));
            }
            if ((map == null || map.isEmpty()) && !DefaultValues.isDefaultType(type)) {
                map = getRatiosFor(buildKey(key, DefaultValues.getDefaultType(), resultSize));
            }
        }
        return map;
    }

    public Map<RatioConfig, SizeConfig> getSizeMap(String key, String type, String size) {
        String currentKey = buildKey(key, type, size);
        // Same fallback chain as getRatioMap, yielding width and height pairs.
        Map<RatioConfig, SizeConfig> map = getSizesFor(currentKey);
        if (map == null || map.isEmpty()) {
            String resultSize = size;
            if (!DefaultValues.isDefaultSize(size)) {
                resultSize = DefaultValues.getDefaultSize();
                map = getSizesFor(buildKey(key, type, resultSize));
            }
            if ((map == null || map.isEmpty()) && !DefaultValues.isDefaultType(type)) {
                map = getSizesFor(buildKey(key, DefaultValues.getDefaultType(), resultSize));
            }
        }
        return map;
    }

    public Map<SimpleKeyConfig, SizeConfig> getSimpleSizeMap(String key, String type, String size) {
        String currentKey = buildKey(key, type, size);
        // Same fallback chain; the result holds the last-parsed entry per type and size, as
        // explained for parseSimpleSizes.
        Map<SimpleKeyConfig, SizeConfig> map = getSimpleSizesFor(currentKey);
        if (map == null || map.isEmpty()) {
            String resultSize = size;
            if (!DefaultValues.isDefaultSize(size)) {
                resultSize = DefaultValues.getDefaultSize();
                map = getSimpleSizesFor(buildKey(key, type, resultSize));
            }
            if ((map == null || map.isEmpty()) && !DefaultValues.isDefaultType(type)) {
                map = getSimpleSizesFor(buildKey(key, DefaultValues.getDefaultType(), resultSize));
            }
        }
        // May be empty but not null, since the parse method returns a map on every path.
        return map;
    }
}
