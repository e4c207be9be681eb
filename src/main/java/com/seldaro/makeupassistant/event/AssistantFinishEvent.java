package com.seldaro.makeupassistant.event;

/**
 * Posted to close the assistant's screens (e.g. once the user went on from the report).
 */
public class AssistantFinishEvent {
}
