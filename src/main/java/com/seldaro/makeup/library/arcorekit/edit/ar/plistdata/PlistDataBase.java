/*
 * Base for the plist effect wrappers. It keeps the effect's type and resource paths, a parsed
 * dummy interface used here only for queries such as default alpha, and a separately attached live
 * interface whose part controls receive face IDs, visibility and subclass parameters. init must
 * run before the checked queries, which otherwise throw. apply pushes face IDs, then visibility,
 * then calls the subclass's applyParams; each base step is gated by a bit that its setter raises
 * and does nothing until setPlistDataInterface attaches an interface.
 */
package com.seldaro.makeup.library.arcorekit.edit.ar.plistdata;

import com.seldaro.makeup.library.arcorekit.edit.ar.engine.ARKernelManager;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.flag.FlagSet;
import com.seldaro.mtlab.arkernelinterface.core.ARKernelPartControlInterfaceJNI;
import com.seldaro.mtlab.arkernelinterface.core.ARKernelPlistDataInterfaceJNI;
import com.seldaro.mtlab.arkernelinterface.core.ParamControl.ARKernelParamCheckControlJNI;
import com.seldaro.mtlab.arkernelinterface.core.ParamControl.ARKernelParamColorControlJNI;
import com.seldaro.mtlab.arkernelinterface.core.ParamControl.ARKernelParamControlJNI;
import com.seldaro.mtlab.arkernelinterface.core.ParamControl.ARKernelParamSliderControlJNI;

import java.util.ArrayList;

public abstract class PlistDataBase {

    //data type
    private ARPlistDataType dataType;

    //res path and base path
    private String plistDataPath;
    private String plistDataBasePath;

    //the plistdata is enabled or not
    private boolean enabled;

    /**
     * Only meaningful once setPartVisible has raised bit 2; until then isPartVisible reports true
     * and nothing is pushed.
     */
    private boolean partVisible;

    /**
     * Exposed as the dirty flag; this class only stores it and never reads it itself.
     */
    private boolean needCalculate;

    private int[] faceIds;

    /**
     * Bit 1 marks face IDs as set and bit 2 visibility; nothing in this class clears them, so
     * after the first setter call every apply pushes the value again.
     */
    private FlagSet updateFlags = new FlagSet();

    /**
     * Live interface attached from outside, whose part controls get changed; distinct from
     * dummyInterface, which init creates by parsing.
     */
    private ARKernelPlistDataInterfaceJNI plistDataInterface;
    private ARKernelPlistDataInterfaceJNI dummyInterface;

    public abstract void applyParams();

    private void applyFaceIds() {
        if (!updateFlags.hasFlags(1)) {
            return;
        }
        ARKernelPartControlInterfaceJNI[] partControls = getPartControls();
        if (partControls == null) {
            return;
        }
        // A null faceIds array is sent as a zero-length array, so setFaceIds(null) still reaches
        // every part control.
        int[] faceIds = this.faceIds == null ? new int[0] : this.faceIds;
        for (ARKernelPartControlInterfaceJNI partControl : partControls) {
            partControl.setFaceIDs(faceIds);
        }
    }

    private void applyPartVisible() {
        if (!updateFlags.hasFlags(2)) {
            return;
        }
        ARKernelPartControlInterfaceJNI[] partControls = getPartControls();
        if (partControls == null) {
            return;
        }
        for (ARKernelPartControlInterfaceJNI partControl : partControls) {
            partControl.setPartControlVisible(partVisible);
        }
    }

    public boolean isDirty() {
        return needCalculate;
    }

    public void setDirty(boolean needCalculate) {
        this.needCalculate = needCalculate;
    }

    public ARPlistDataType getPlistDataType() {
        return dataType;
    }

    /**
     * Base steps run before applyParams, so subclasses work on part controls that already have
     * face IDs and visibility set.
     */
    public void apply() {
        applyFaceIds();
        applyPartVisible();
        applyParams();
    }

    /**
     * A second call is ignored while a parsed dummy exists, so changing type or paths needs
     * release first; the fields must be assigned before parsePlistData, which reads the paths.
     */
    public void init(ARPlistDataType plistDataType, String plistDataPath, String plistDataBasePath) {
        if (dummyInterface != null) {
            return;
        }
        dataType = plistDataType;
        this.plistDataPath = plistDataPath;
        this.plistDataBasePath = plistDataBasePath;
        dummyInterface = parsePlistData();
    }

    /**
     * Detaches the live interface without deleting it and deletes the dummy, after which apply
     * does nothing and the checked queries throw until init runs again.
     */
    public void release() {
        plistDataInterface = null;
        if (dummyInterface != null) {
            ARKernelManager.getInstance().deletePlistData(dummyInterface);
            dummyInterface = null;
        }
    }

    public ARKernelPartControlInterfaceJNI[] getPartControls() {
        ARKernelPlistDataInterfaceJNI plistDataJNI = getPlistDataInterface();
        if (plistDataJNI == null) {
            return null;
        }
        return plistDataJNI.getPartControl();
    }

    /**
     * Returns null when no live interface is attached, otherwise a list, possibly empty, of
     * matching controls gathered across all part controls.
     */
    public <T extends ARKernelParamControlJNI> ArrayList<T> getParamControls(int paramFlag,
            Class<T> clazz) {
        ARKernelPartControlInterfaceJNI[] partControls = getPartControls();
        if (partControls == null) {
            return null;
        }
        ArrayList<T> paramControlJNIS = new ArrayList<>();
        for (ARKernelPartControlInterfaceJNI partControl : partControls) {
            collectParamControls(partControl, paramFlag, clazz, paramControlJNIS);
        }
        return paramControlJNIS;
    }

    public <T extends ARKernelParamControlJNI> void collectParamControls(
            ARKernelPartControlInterfaceJNI partControlInterface, int paramFlag, Class<T> clazz,
            ArrayList<T> collector) {
        ARKernelParamControlJNI[] paramControls = partControlInterface.getParamControl();
        if (paramControls == null) {
            return;
        }
        for (ARKernelParamControlJNI paramControl : paramControls) {
            // Matches on exact class equality, so a control whose class is a subclass of clazz is
            // not collected; this equality is what makes the unchecked cast hold.
            if (paramFlag == paramControl.getParamFlag() && paramControl.getClass().equals(clazz)) {
                collector.add((T) paramControl);
            }
        }
    }

    public ArrayList<ARKernelParamSliderControlJNI> getSliderControls(int paramFlag) {
        return getParamControls(paramFlag, ARKernelParamSliderControlJNI.class);
    }

    public boolean isParseFailed() {
        checkParsed();
        return !dummyInterface.isParseSuccess();
    }

    public ArrayList<ARKernelParamColorControlJNI> getColorControls(int paramFlag) {
        return getParamControls(paramFlag, ARKernelParamColorControlJNI.class);
    }

    public ArrayList<ARKernelParamCheckControlJNI> getCheckControls(int paramFlag) {
        return getParamControls(paramFlag, ARKernelParamCheckControlJNI.class);
    }

    public ARKernelPlistDataInterfaceJNI getPlistDataInterface() {
        return plistDataInterface;
    }

    public void setPlistDataInterface(ARKernelPlistDataInterfaceJNI plistDataInterface) {
        this.plistDataInterface = plistDataInterface;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Parses with a null third argument; called directly it returns a new interface this class
     * does not keep, whereas init stores the result as the dummy.
     */
    public ARKernelPlistDataInterfaceJNI parsePlistData() {
        return ARKernelManager.getInstance().parsePlistData(plistDataPath, plistDataBasePath, null);
    }

    public int getDefaultAlpha() {
        checkParsed();
        return dummyInterface.getDefaultAlpha();
    }

    public boolean isNeedDataType() {
        checkParsed();
        return dummyInterface.GetIsNeedDataType(15);
    }

    public void setFaceIds(int[] faceIds) {
        this.faceIds = faceIds;
        updateFlags.addFlags(1);
    }

    /**
     * Wraps one ID in an array, for example setFaceId(2) stores {2} and raises bit 1.
     */
    public void setFaceId(int faceId) {
        setFaceIds(new int[]{faceId});
    }

    public void setPartVisible(boolean partVisible) {
        this.partVisible = partVisible;
        updateFlags.addFlags(2);
    }

    public boolean isPartVisible() {
        if (!updateFlags.hasFlags(2)) return true;
        return partVisible;
    }

    public String getPlistDataPath() {
        return plistDataPath;
    }

    public String getPlistDataBasePath() {
        return plistDataBasePath;
    }

    /**
     * Throws whenever the dummy is absent, both before init and after release.
     */
    public void checkParsed() {
        if (dummyInterface == null) {
            throw new RuntimeException("method[parseDummy] never invoked");
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Same cleanup as release, so a wrapper that was never released still frees its dummy when
        // finalized.
        if (dummyInterface != null) {
            ARKernelManager.getInstance().deletePlistData(dummyInterface);
            dummyInterface = null;
        }
        super.finalize();
    }

    @Override
    public String toString() {
        return "ARPlistDataBase{" +
                "mPlistDataType=" + dataType +
                ", mPlistDataPath='" + plistDataPath + '\'' +
                ", mPlistDataBasePath='" + plistDataBasePath + '\'' +
                '}';
    }
}
