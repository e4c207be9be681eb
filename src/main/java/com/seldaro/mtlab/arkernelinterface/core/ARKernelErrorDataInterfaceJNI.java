/*
 * Reads a native error list into Java objects. Unlike the other wrappers, it does not create a
 * native instance: the constructor adopts a handle passed in and asks native code for the error
 * count. It then copies each entry's code, label, param and info into an ErrorData, all during
 * construction. getErrorData returns that snapshot, and finalize destroys the adopted handle, so
 * this object takes ownership of it.
 */
package com.seldaro.mtlab.arkernelinterface.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ARKernelErrorDataInterfaceJNI extends ARKernelBaseDataInterfaceClass {
    /**
     * Inner non-static class, so the outer constructor can set its private fields directly; it has
     * no setters.
     */
    public class ErrorData {
        private int errorLabel;
        private int errorCode;
        private String errorParam;
        private String errorInfo;

        public int getErrorLabel() {
            return errorLabel;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getErrorParam() {
            return errorParam;
        }

        public String getErrorInfo() {
            return errorInfo;
        }

        @Override
        public String toString() {
            // Multi-line, tab-indented dump; a null param or info prints as the text null.
            return "ARKernelErrorData {\n" +
                    "\tErrorLabel = " + errorLabel + ";\n" +
                    "\tErrorCode = " + errorCode + ";\n" +
                    "\tErrorParam = " + errorParam + ";\n" +
                    "\tErrorInfo = " + errorInfo + ";\n" +
                    "}";
        }
    }

    private ErrorData[] errorDataArray;

    public ARKernelErrorDataInterfaceJNI(long nativeInstance) {
        this.nativeInstance = nativeInstance;
        // For a count of 2, the loop makes two ErrorData objects and calls the four native getters
        // for index 0 and then for index 1; a count of 0 gives an empty array.
        int count = nativeGetErrorCount(nativeInstance);
        this.errorDataArray = new ErrorData[count];
        for (int index = 0; index < count; index++) {
            this.errorDataArray[index] = new ErrorData();
            this.errorDataArray[index].errorCode = ARKernelErrorDataInterfaceJNI.this.nativeGetErrorCode(this.nativeInstance, index);
            this.errorDataArray[index].errorLabel = ARKernelErrorDataInterfaceJNI.this.nativeGetErrorLabel(this.nativeInstance, index);
            this.errorDataArray[index].errorParam = ARKernelErrorDataInterfaceJNI.this.nativeGetErrorParam(this.nativeInstance, index);
            this.errorDataArray[index].errorInfo = ARKernelErrorDataInterfaceJNI.this.nativeGetErrorInfo(this.nativeInstance, index);
        }
    }

    @Override
    public void finalize() throws Throwable {
        try {
            nativeDestroyInstance(nativeInstance);
        } finally {
            super.finalize();
        }
    }

    @Override
    public void reset() {
        // Resets only the native side; errorDataArray keeps the entries copied in the constructor.
        nativeReset(nativeInstance);
    }

    // getter
    public ErrorData[] getErrorData() {
        // Returns the internal array itself, so changes to its slots are seen by later callers.
        return this.errorDataArray;
    }

    /*****************************************
     * Native 接口
     */
    private native void nativeDestroyInstance(long nativeInstance);
    private native void nativeReset(long nativeInstance);

    private native int nativeGetErrorCount(long nativeInstance);
    private native int nativeGetErrorLabel(long nativeInstance, int index);
    private native int nativeGetErrorCode(long nativeInstance, int index);
    private native String nativeGetErrorParam(long nativeInstance, int index);
    private native String nativeGetErrorInfo(long nativeInstance, int index);

    /*****************************************
     * 数据类定义
     */
    public static class ErrorLabel {
        public static final int kErrorLabel_Unknown = 0;
        public static final int kErrorLabel_InterfaceCall = 1;
        public static final int kErrorLabel_ParserPlist = 2;
        public static final int kErrorLabel_Runtime = 3;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ErrorLabelConstantEnum {}

    public static class ErrorCode {
        /**
         * Each nonzero common code is its label times 0x1000: InterfaceCall 1 gives 0x1000,
         * ParserPlist 2 gives 0x2000 and Runtime 3 gives 0x3000. Unknown 0 has no code group, and
         * 0 means no error.
         */
        public static final int kErrorCode_NoError = 0x0;
        public static final int kErrorCode_IC_Common = 0x1000;
        public static final int kErrorCode_PP_Common = 0x2000;
        public static final int kErrorCode_R_Common = 0x3000;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ConstantEnum {}
}
