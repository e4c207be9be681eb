package com.seldaro.makeup.library.arcorekit.edit.ar.command;

import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.PlistDataBase;
import com.seldaro.mtlab.arkernelinterface.core.ARKernelInterfaceJNI;

import java.util.List;

/**
 * PlistData can be applied or reverted. Such operation is encapsulated as PlistCommand.
 * On one command may matched zero or more plist data which are operated.
 */
public interface PlistCommand {

    /**
     * PlistCommand can apply reflect onto the native engine.
     */
    public interface NativeApplicable {

        /**
         * Pushes this command's effect into the native engine; commands that hold no plist data
         * return without touching the kernel.
         */
        void apply(ARKernelInterfaceJNI kernel);

    }

    /**
     * PlistCommand can revert the effort of {@link NativeApplicable#apply(ARKernelInterfaceJNI)}.
     */
    public interface NativeRevertable extends NativeApplicable {

        /**
         * Undoes apply on the same kernel instance.
         */
        void revert(ARKernelInterfaceJNI kernel);

    }


    /**
     * Updates the running list of collected plist data and may change each item's enabled flag.
     */
    void collectInto(List<PlistDataBase> target);

}
