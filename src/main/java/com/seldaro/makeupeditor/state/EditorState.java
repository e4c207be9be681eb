package com.seldaro.makeupeditor.state;

/**
 * What a material item's resolver hands the editor: the state the item contributes to the
 * current edit. Material items create one through {@code MaterialItem.createResolver()}.
 */
public interface EditorState {
}
