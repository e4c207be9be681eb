/*
 * Engine lifecycle stages in declared order; isAtLeast compares ordinals, so GL_CREATED is at
 * least THREAD_RUNNING, which is at least THREAD_QUITED.
 */
package com.seldaro.makeup.library.opengl.engine;

public enum EglEngineState {
    THREAD_QUITED("THREAD_QUITED"),
    THREAD_RUNNING("THREAD_RUNNING"),
    GL_CREATED("GL_CREATED");

    private String mName;


    EglEngineState(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public boolean isAtLeast(EglEngineState state) {
        return this.compareTo(state) >= 0;
    }
}
