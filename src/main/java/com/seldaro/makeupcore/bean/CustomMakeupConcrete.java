/*
 * Holds a makeup the user built: ids, name, sort position and a list of ThemeMakeupConcreteConfig
 * parts, plus the DownloadRecord state. The nested ConfigListConverter is a greenDAO
 * PropertyConverter; it turns the config list into a JSON string with Gson and back, so the list
 * is stored as one text column. No constructor sets downloadingState or persistentDownloaded; they
 * start as a fresh DownloadingState and false.
 */
package com.seldaro.makeupcore.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seldaro.makeupcore.bean.download.DownloadRecord;
import com.seldaro.makeupcore.bean.download.DownloadingState;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.List;

/**
 * A makeup the user put together from parts; its part configs are stored as JSON.
 */
public class CustomMakeupConcrete extends BaseBean implements DownloadRecord {

    private String materialId;
    private String concreteId;
    private String name;
    /**
     * A primitive long, so an unset sort position is 0 rather than null.
     */
    private long sortOrder;
    private List<ThemeMakeupConcreteConfig> configList;
    // Download state of the concrete's materials; kept in memory only, not stored.
    private DownloadingState downloadingState = new DownloadingState();
    private boolean persistentDownloaded;

    public CustomMakeupConcrete() {
    }

    public CustomMakeupConcrete(String materialId, String concreteId, String name, long sortOrder, List<ThemeMakeupConcreteConfig> configList) {
        this.materialId = materialId;
        this.concreteId = concreteId;
        this.name = name;
        this.sortOrder = sortOrder;
        this.configList = configList;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getConcreteId() {
        return concreteId;
    }

    public void setConcreteId(String concreteId) {
        this.concreteId = concreteId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(long sortOrder) {
        this.sortOrder = sortOrder;
    }

    public List<ThemeMakeupConcreteConfig> getConfigList() {
        return configList;
    }

    public void setConfigList(List<ThemeMakeupConcreteConfig> configList) {
        this.configList = configList;
    }

    @Override
    public DownloadingState getDownloadingState() {
        return downloadingState;
    }

    @Override
    public boolean getPersistentDownloaded() {
        return persistentDownloaded;
    }

    @Override
    public void setPersistentDownloaded(boolean persistentDownloaded) {
        this.persistentDownloaded = persistentDownloaded;
    }

    /** Stores the part configs as a JSON array. */
    public static class ConfigListConverter implements PropertyConverter<List<ThemeMakeupConcreteConfig>, String> {
        /**
         * Gson instances are thread-safe, so one shared instance serves every conversion.
         */
        private static final Gson GSON = new Gson();

        @Override
        public List<ThemeMakeupConcreteConfig> convertToEntityProperty(String databaseValue) {
            // The TypeToken keeps the element type, so the array parses into
            // ThemeMakeupConcreteConfig objects instead of generic maps; a null column value gives
            // a null list.
            return GSON.fromJson(databaseValue, new TypeToken<List<ThemeMakeupConcreteConfig>>() { }.getType());
        }

        @Override
        public String convertToDatabaseValue(List<ThemeMakeupConcreteConfig> entityProperty) {
            // Gson writes a null list as the text "null" and an empty list as "[]"; both parse
            // back to the same value.
            return GSON.toJson(entityProperty);
        }
    }
}
