package com.seldaro.makeupcore.modular.model;

/**
 * Posted to close the makeup editor (e.g. once the saved picture was handed on).
 */
public class CloseEditorEvent {
}
