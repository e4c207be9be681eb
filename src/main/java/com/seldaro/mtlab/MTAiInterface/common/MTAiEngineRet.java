/*
 * Return codes for engine calls: 0 means success and -1 means failure.
 */
package com.seldaro.mtlab.MTAiInterface.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MTAiEngineRet {
    public static final int SUCCESS = 0;
    public static final int FAILURE = -1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Params {}
}
