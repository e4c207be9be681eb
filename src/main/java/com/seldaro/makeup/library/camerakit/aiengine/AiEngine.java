package com.seldaro.makeup.library.camerakit.aiengine;

/**
 * Implement AiEngine to run custom logic on the ai engine's frames and results,
 * such as facial detection, segmentation, special process logic, etc...
 */

public interface AiEngine extends AiEngineListener {
}
