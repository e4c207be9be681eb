package com.seldaro.makeupcore.bean;

import java.io.Serializable;

/**
 * Common base of the app's data beans: they travel in Intents and events, so each is Serializable.
 */
public class BaseBean implements Serializable {
}
