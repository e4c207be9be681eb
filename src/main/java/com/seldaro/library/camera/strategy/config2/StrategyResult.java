/*
 * Reads global recording settings under "camera_simpleConfig_". Every getter passes null for
 * facing and device name, so each value is looked up without a camera facing or device name.
 */
package com.seldaro.library.camera.strategy.config2;

import com.seldaro.library.camera.strategy.config.ConfigRepository;
import com.seldaro.remote.config.ConfigValue;

import java.util.Map;

public class StrategyResult extends ConfigRepository {

    public StrategyResult(Map<String, ConfigValue> mtConfigMap) {
        super("camera_simpleConfig_", mtConfigMap);
    }

    public Boolean isAsyncRecord() {
        return getBoolean(getName() + "asyncRecord", null, null);
    }

    public Boolean isAsyncRecordFence() {
        return getBoolean(getName() + "asyncRecordFence", null, null);
    }

    public Long getMaxRecordPendingCount() {
        return getLong(getName() + "maxRecordPendingCount", null, null);
    }

}
