/*
 * Holds the process-wide beauty and face-lift slider values in three maps keyed by each
 * FaceLiftPart's face-lift id: live values being edited, saved values, and defaults. The
 * constructor reads the highend and disabled flags first, because every default getter depends on
 * them, then fills live and saved values from BeautyPrefs. setValue changes the live map and
 * mirrors the value to BeautyPrefs while sync is on, but leaves saved values alone. Per-face
 * snapshots let several faces keep their own live values, and restoreSnapshot swaps them in.
 */
package com.seldaro.makeupsenior.model;

import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.subtype.ARFaceLiftPart;
import com.seldaro.makeupcore.abtest.ABTestHelper;
import com.seldaro.makeupcore.location.LocationChecker;
import com.seldaro.makeupcore.util.UnboxUtil;
import com.seldaro.makeupsenior.processing.BeautyPrefs;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BeautyFaceLiftManager {

    /**
     * Read by getValue and written by setValue. restoreSnapshot replaces this whole map, so a
     * reference taken earlier from getValues stops tracking later changes.
     */
    private ConcurrentHashMap<Integer,Integer> values = new ConcurrentHashMap<>();
    /**
     * setValue never writes here. Only setSavedValue, restoreSnapshot, resetToDefaults, getValue's
     * lazy fill and reset change these values.
     */
    private ConcurrentHashMap<Integer,Integer> savedValues = new ConcurrentHashMap<>();
    /**
     * Filled once by the constructor; reset does not rebuild it.
     */
    private ConcurrentHashMap<Integer,Integer> defaultValues = new ConcurrentHashMap<>();

    /**
     * Result of LocationChecker.isAsiaLocation2() at construction. It chooses between two defaults
     * for smoothing, whitening, big eye and nose.
     */
    private boolean highend;

    /**
     * Taken from ABTestHelper.isAltGroup() at construction. When true, parts load as 0 or 50, and
     * neither applyToNative nor setCurrentPart writes to BeautyPrefs.
     */
    private boolean disabled;

    /**
     * Both flags must be set before loadValues and initDefaults, since those call the default
     * getters that read them.
     */
    private BeautyFaceLiftManager() {
        highend = checkHighEnd();
        disabled = ABTestHelper.isAltGroup();
        currentPart =  FaceLiftPart.getFaceLiftPart(BeautyPrefs.getBeautyType());
        loadValues();
        initDefaults();
    }

    public static BeautyFaceLiftManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The instance is created when this holder class is first initialised, which the JVM does
     * once, on first access through getInstance.
     */
    public static class InstanceHolder {
        private static final BeautyFaceLiftManager instance = new BeautyFaceLiftManager();

        public static BeautyFaceLiftManager getInstance() {
            return instance;
        }
    }



    /**
     * Setting this false stops setValue and setCurrentPart from writing to BeautyPrefs; reset sets
     * it back to true.
     */
    private boolean syncEnabled = true;

    /**
     * Mirrors one part to its own BeautyPrefs setter; each of the eleven parts has a case.
     */
    private void applyToNative(FaceLiftPart part, int value) {
        if(disabled || !syncEnabled)
            return;
        switch (part) {
            case SMOOTH:
                BeautyPrefs.setSmoothValue(value);
                break;
            case WHITEN:
                BeautyPrefs.setWhitenValue(value);
                break;
            case BIG_EYE:
                BeautyPrefs.setBigEyesValue(value);
                break;
            case THIN_FACE:
                BeautyPrefs.setThinFaceValue(value);
                break;
            case CHIN:
                BeautyPrefs.setChinValue(value);
                break;
            case NOSE:
                BeautyPrefs.setNoseValue(value);
                break;
            case NOSE_BRIDGE:
                BeautyPrefs.setNoseBridgeValue(value);
                break;
            case NOSE_TIP:
                BeautyPrefs.setNoseTipValue(value);
                break;
            case MOUTH:
                BeautyPrefs.setMouthValue(value);
                break;
            case MOUTH_HEIGHT:
                BeautyPrefs.setMouthHeightValue(value);
                break;
            case FOREHEAD:
                BeautyPrefs.setForeheadValue(value);
                break;
            default:
                break;
        }
    }


    /**
     * Gives the live and saved maps the same value per part, read from BeautyPrefs with the part's
     * default as fallback. When disabled it uses 50 for the two-way parts (chin, nose bridge, nose
     * tip, mouth, mouth height, forehead) and 0 for the rest.
     */
    private void loadValues() {

        for (FaceLiftPart part : FaceLiftPart.values()) {
            int value = 0;
            switch (part) {
                case SMOOTH:
                    value = disabled ? 0 : BeautyPrefs.getSmoothValue(getSmoothDefault());
                    break;
                case WHITEN:
                    value = disabled ? 0 : BeautyPrefs.getWhitenValue(getWhitenDefault());
                    break;
                case BIG_EYE:
                    value = disabled ? 0 : BeautyPrefs.getBigEyesValue(getBigEyeDefault());
                    break;
                case THIN_FACE:
                    value = disabled ? 0 : BeautyPrefs.getThinFaceValue(getThinFaceDefault());
                    break;
                case CHIN:
                    value = disabled ? 50 : BeautyPrefs.getChinValue(getChinDefault());
                    break;
                case NOSE:
                    value = disabled ? 0 : BeautyPrefs.getNoseValue(getNoseDefault());
                    break;
                case NOSE_BRIDGE:
                    value = disabled ? 50 : BeautyPrefs.getNoseBridgeValue(getNoseBridgeDefault());
                    break;
                case NOSE_TIP:
                    value = disabled ? 50 : BeautyPrefs.getNoseTipValue(getNoseTipDefault());
                    break;
                case MOUTH:
                    value = disabled ? 50 : BeautyPrefs.getMouthValue(getMouthDefault());
                    break;
                case MOUTH_HEIGHT:
                    value = disabled ? 50 : BeautyPrefs.getMouthHeightValue(getMouthHeightDefault());
                    break;
                case FOREHEAD:
                    value = disabled ? 50 : BeautyPrefs.getForeheadValue(getForeheadDefault());
                    break;
            }
            values.put(part.getFaceLiftId(), value);
            savedValues.put(part.getFaceLiftId(),value);
        }
    }

    /**
     * Every part gets an entry, so getDefaultValue returns -1 only for null.
     */
    private void initDefaults(){
        defaultValues.put(FaceLiftPart.SMOOTH.getFaceLiftId(),getSmoothDefault());
        defaultValues.put(FaceLiftPart.WHITEN.getFaceLiftId(),getWhitenDefault());
        defaultValues.put(FaceLiftPart.BIG_EYE.getFaceLiftId(),getBigEyeDefault());
        defaultValues.put(FaceLiftPart.THIN_FACE.getFaceLiftId(),getThinFaceDefault());
        defaultValues.put(FaceLiftPart.CHIN.getFaceLiftId(),getChinDefault());
        defaultValues.put(FaceLiftPart.NOSE.getFaceLiftId(),getNoseDefault());
        defaultValues.put(FaceLiftPart.NOSE_BRIDGE.getFaceLiftId(),getNoseBridgeDefault());
        defaultValues.put(FaceLiftPart.NOSE_TIP.getFaceLiftId(),getNoseTipDefault());
        defaultValues.put(FaceLiftPart.MOUTH.getFaceLiftId(),getMouthDefault());
        defaultValues.put(FaceLiftPart.MOUTH_HEIGHT.getFaceLiftId(),getMouthHeightDefault());
        defaultValues.put(FaceLiftPart.FOREHEAD.getFaceLiftId(),getForeheadDefault());
    }

    private boolean checkHighEnd() {
        return LocationChecker.isAsiaLocation2();
    }

    /**
     * Returns -1 for null or for a part with no saved entry.
     */
    public int getSavedValue(FaceLiftPart part){
        if (part == null) {
            return -1;
        }
        if(savedValues.containsKey(part.getFaceLiftId())){
            return  savedValues.get(part.getFaceLiftId());
        }
        return -1;
    }

    public int getDefaultValue(FaceLiftPart part){
        if (part == null) {
            return -1;
        }
        if(defaultValues.containsKey(part.getFaceLiftId())){
            return  defaultValues.get(part.getFaceLiftId());
        }
        return -1;
    }

    /**
     * Returns 0 for null. When the live map has no entry for the part, the value is read from
     * BeautyPrefs exactly as loadValues does and written into both the live and saved maps before
     * returning.
     */
    public int getValue(FaceLiftPart part) {
        if (part == null) {
            return 0;
        }
        int value = 0;
        if (values.containsKey(part.getFaceLiftId())) {
            return values.get(part.getFaceLiftId());
        }
        switch (part) {
            case SMOOTH:
                value = disabled ? 0 : BeautyPrefs.getSmoothValue(getSmoothDefault());
                break;
            case WHITEN:
                value = disabled ? 0 : BeautyPrefs.getWhitenValue(getWhitenDefault());
                break;
            case BIG_EYE:
                value = disabled ? 0 : BeautyPrefs.getBigEyesValue(getBigEyeDefault());
                break;
            case THIN_FACE:
                value = disabled ? 0 : BeautyPrefs.getThinFaceValue(getThinFaceDefault());
                break;
            case CHIN:
                value = disabled ? 50 : BeautyPrefs.getChinValue(getChinDefault());
                break;
            case NOSE:
                value = disabled ? 0 : BeautyPrefs.getNoseValue(getNoseDefault());
                break;
            case NOSE_BRIDGE:
                value = disabled ? 50 : BeautyPrefs.getNoseBridgeValue(getNoseBridgeDefault());
                break;
            case NOSE_TIP:
                value = disabled ? 50 : BeautyPrefs.getNoseTipValue(getNoseTipDefault());
                break;
            case MOUTH:
                value = disabled ? 50 : BeautyPrefs.getMouthValue(getMouthDefault());
                break;
            case MOUTH_HEIGHT:
                value = disabled ? 50 : BeautyPrefs.getMouthHeightValue(getMouthHeightDefault());
                break;
            case FOREHEAD:
                value = disabled ? 50 : BeautyPrefs.getForeheadValue(getForeheadDefault());
                break;
        }
        values.put(part.getFaceLiftId(), value);
        savedValues.put(part.getFaceLiftId(),value);
        return value;
    }

    /**
     * Example: smoothing defaults to 20 when highend, 15 otherwise, and 0 when disabled.
     */
    public int getSmoothDefault(){
        if(disabled)
            return 0;
        return highend ? 20 : 15;
    }

    public int getWhitenDefault(){
        if(disabled)
            return 0;
        return highend ? 5 : 0;
    }

    public int getBigEyeDefault(){
        if(disabled)
            return 0;
        return highend ? 30 : 15;
    }

    public int getThinFaceDefault(){
        if(disabled)
            return 0;
        return 20;
    }

    /**
     * Chin is two-way, so when disabled it defaults to 50, matching loadValues; otherwise it
     * starts at 65.
     */
    public int getChinDefault(){
        if(disabled)
            return 50;
        return 65;
    }

    public int getNoseDefault(){
        if(disabled)
            return 0;
        return highend ? 55 : 25;
    }

    /**
     * The other two-way parts default to 50 whether or not disabled.
     */
    public int getNoseBridgeDefault(){
        return 50;
    }

    public int getNoseTipDefault(){
        return 50;
    }

    public int getMouthDefault(){
        return 50;
    }

    public int getMouthHeightDefault(){
        return 50;
    }

    public int getForeheadDefault(){
        return 50;
    }

    /**
     * Ignores null. Only the live map and BeautyPrefs change; call setSavedValue as well to make
     * the value the saved one.
     */
    public void setValue(FaceLiftPart part,int value){
        if (part == null) {
            return;
        }
        values.put(part.getFaceLiftId(), value);
        applyToNative(part, value);
    }

    public void setSavedValue(FaceLiftPart part,int value){
        if (part == null) {
            return;
        }
        savedValues.put(part.getFaceLiftId(),value);
    }

    /**
     * Both getters hand out the internal maps themselves, so callers' edits change this manager's
     * state.
     */
    public ConcurrentHashMap<Integer, Integer> getSavedValues() {
        return savedValues;
    }

    public ConcurrentHashMap<Integer, Integer> getValues() {
        return values;
    }

    private FaceLiftPart currentPart;
    /**
     * Per-face snapshots keyed as "face_" followed by the face index.
     */
    private HashMap<String,FaceLiftSnapshot> snapshots = new HashMap<>(16);

    public void setSyncEnabled(boolean enabled){
        syncEnabled = enabled;
    }

    /**
     * Stores the same live values and current part under every given index, overwriting an earlier
     * snapshot for a repeated index. putValues copies the entries, so later setValue calls do not
     * alter the saved snapshots.
     */
    public void saveSnapshots(int[] faceIndex) {
        if(snapshots == null || faceIndex==null)
            return;
        for (int i : faceIndex) {
            FaceLiftSnapshot snapshot = new FaceLiftSnapshot();
            snapshot.setPart(currentPart);
            snapshot.putValues(values);
            snapshots.put("face_" + i, snapshot);
        }
    }

    // Smoothing and whitening keep their current values across faces.
    public void restoreSnapshot(int i) {
        // These are read before the map is swapped, so smoothing and whitening can be put back on
        // top of the swapped-in values.
        int smooth = getValue(FaceLiftPart.SMOOTH);
        int whiten = getValue(FaceLiftPart.WHITEN);

        if(snapshots != null && snapshots.containsKey("face_" + i)){
            FaceLiftSnapshot snapshot = snapshots.get("face_" + i);
            this.currentPart = snapshot.getPart();
            // The snapshot's map becomes the live map without copying, so later setValue calls for
            // this face also change the stored snapshot.
            this.values = snapshot.getValues();
        } else {
            // With no snapshot for this face, two-way parts start at 50 and the rest at 0, e.g.
            // chin 50 and big eye 0, ignoring BeautyPrefs values.
            currentPart =  FaceLiftPart.getFaceLiftPart(BeautyPrefs.getBeautyType());
            values = new ConcurrentHashMap<>();

            for (FaceLiftPart part : FaceLiftPart.values()) {
                int value = 0;
                if(part.isTwoWayAdjust()){
                    value = 50;
                }
                values.put(part.getFaceLiftId(),value);
            }

        }
        values.put(FaceLiftPart.SMOOTH.getFaceLiftId(),smooth);
        values.put(FaceLiftPart.WHITEN.getFaceLiftId(),whiten);

        // Makes the restored values the saved ones too; putAll leaves saved entries whose ids are
        // absent from values unchanged.
        savedValues.putAll(values);
    }

    /**
     * Saved values take the defaults in one step. Live values go through setValue, so each default
     * is also written to BeautyPrefs while sync is on.
     */
    public void resetToDefaults(){
        savedValues.putAll(defaultValues);
        for (FaceLiftPart value : FaceLiftPart.values()) {
            setValue(value,getDefaultValue(value));
        }
    }

    /**
     * Checks the given map, not the live one, against every part's default and returns false at
     * the first mismatch; a null map gives false. A missing entry goes through UnboxUtil.unboxInt
     * before comparing.
     */
    public boolean matchesDefaults(ConcurrentHashMap<Integer,Integer> values){

        if(values == null)
            return false;

        for (FaceLiftPart value : FaceLiftPart.values()) {
            int defaultValue = getDefaultValue(value);
            int value1 = UnboxUtil.unboxInt(values.get(value.getFaceLiftId()));
            if(value1 != defaultValue){
                return false;
            }
        }
        return true;
    }

    /**
     * One face's copy of the live values and the part selected at save time, plus a parallel map
     * of the same values as strings under each part's statistics progress key.
     */
    public class FaceLiftSnapshot {

        private FaceLiftPart part;
        private ConcurrentHashMap<Integer,Integer> values;
        private ConcurrentHashMap<String,String> statistics;

        private void setPart(FaceLiftPart part) {
            this.part = part;
        }

        /**
         * Copies entry by entry into maps created on first call; repeated calls merge into the
         * same copies.
         */
        private void putValues(ConcurrentHashMap<Integer,Integer> values){
            if(this.values == null)
                this.values = new ConcurrentHashMap<>();

            if(this.statistics == null)
                this.statistics = new ConcurrentHashMap<>();

            for (Map.Entry<Integer, Integer> entry : values.entrySet()) {
                this.values.put(entry.getKey(),entry.getValue());
                // Keys come from the live map, so each maps to a real part; an unknown id would
                // fall back to SMOOTH.
                FaceLiftPart part = FaceLiftPart.getFaceLiftPart(entry.getKey());
                statistics.put(part.getStatisticsProgressKey(),String.valueOf(entry.getValue()));
            }
        }

        private ConcurrentHashMap<Integer, Integer> getValues() {
            return values;
        }

        private FaceLiftPart getPart() {
            return part;
        }

        public ConcurrentHashMap<String, String> getStatistics() {
            return statistics;
        }
    }

    /**
     * Clears the live, saved and snapshot maps, reloads from BeautyPrefs and turns sync back on.
     * Defaults and the disabled and highend flags keep their constructor values.
     */
    public void reset(){
        if (values != null) {
            values.clear();
        }
        if (savedValues != null) {
            savedValues.clear();
        }
        if (snapshots != null) {
            snapshots.clear();
        }
        currentPart = FaceLiftPart.getFaceLiftPart(BeautyPrefs.getBeautyType());
        loadValues();
        syncEnabled = true;
    }

    public FaceLiftPart getCurrentPart() {
        return currentPart;
    }

    /**
     * Persists the part's id as the beauty type; the constructor and reset read it back through
     * getFaceLiftPart.
     */
    public void setCurrentPart(FaceLiftPart part) {
        currentPart = part;
        if (!disabled && syncEnabled) {
            BeautyPrefs.setBeautyType(part.getFaceLiftId());
        }
    }

    /**
     * Acts on currentPart; when it is null, setValue returns without changes, as setSavedValue
     * does below.
     */
    public void setCurrentValue(int progress) {
        setValue(currentPart,progress);
    }

    public void setCurrentSavedValue(int progress) {
        setSavedValue(currentPart,progress);
    }

    private List<FaceLiftPart> parts;

    /**
     * Built once in display order and returned as the same mutable list; it is refilled only if a
     * caller empties it.
     */
    public List<FaceLiftPart> getParts() {
        if(parts == null){
            parts = new ArrayList<>();
        }
        if (parts.isEmpty()) {
            parts.add(FaceLiftPart.SMOOTH);
            parts.add(FaceLiftPart.WHITEN);
            parts.add(FaceLiftPart.BIG_EYE);
            parts.add(FaceLiftPart.THIN_FACE);
            parts.add(FaceLiftPart.CHIN);
            parts.add(FaceLiftPart.NOSE);
            parts.add(FaceLiftPart.NOSE_BRIDGE);
            parts.add(FaceLiftPart.NOSE_TIP);
            parts.add(FaceLiftPart.MOUTH);
            parts.add(FaceLiftPart.MOUTH_HEIGHT);
            parts.add(FaceLiftPart.FOREHEAD);
        }
        return parts;
    }

    public HashMap<String, FaceLiftSnapshot> getSnapshots() {
        return snapshots;
    }

    /**
     * Each constant carries an AR counterpart, string and icon resource ids, statistics labels, a
     * face-lift id and a two-way flag. The AR counterpart is null for SMOOTH and WHITEN, which is
     * why ArFaceLiftCache skips them. The two-way flag makes restoreSnapshot start a part at 50.
     */
    public enum FaceLiftPart {
        SMOOTH(null, R.string.camera_beauty_setting_smooth,"磨皮",0,"磨皮",false,R.string.icon_selfie_beauty_smooth),
        WHITEN(null, R.string.camera_beauty_setting_whiten,"美白",10,"美白",false,R.string.icon_selfie_beauty_whiten),
        BIG_EYE(ARFaceLiftPart.BIG_EYE, R.string.camera_beauty_setting_eyes,"大眼",1,"大眼",false,R.string.face_lift_big_eye),
        THIN_FACE(ARFaceLiftPart.THIN_FACE,R.string.camera_beauty_setting_face,"瘦脸",2,"瘦脸",false,R.string.face_lift_thin_face),

        CHIN(ARFaceLiftPart.CHIN,R.string.ar_chin,"下巴",3,"下巴",true,R.string.face_lift_chin),
        NOSE(ARFaceLiftPart.NOSE,R.string.ar_nose,"鼻翼",4,"鼻翼",false,R.string.face_lift_nose),
        NOSE_BRIDGE(ARFaceLiftPart.NOSE_BRIDGE,R.string.ar_nose_bridge,"鼻梁",5,"鼻梁",true,R.string.face_lift_nose_bridge),
        NOSE_TIP(ARFaceLiftPart.NOSE_TIP,R.string.ar_nose_tip,"鼻尖",6,"鼻尖",true,R.string.face_lift_nose_tip),
        MOUTH(ARFaceLiftPart.MOUTH,R.string.ar_mouth,"唇形",7,"唇形",true,R.string.face_lift_mouth),
        MOUTH_HEIGHT(ARFaceLiftPart.MOUTH_HEIGHT,R.string.ar_mouth_height,"唇高",8,"唇高",true,R.string.face_lift_mouth_height),
        FOREHEAD(ARFaceLiftPart.FOREHEAD,R.string.ar_head,"发际线",9,"发际线",true,R.string.face_lift_forehead);

        private ARFaceLiftPart mARFaceLiftPart;
        private int mStrId;
        private String mStatisticsValue;
        private int mFaceLiftId;
        private String mStatisticsProgressKey;
        private boolean mTwoWayAdjust;
        private int mIconStringId;

        /**
         * Linear search by face-lift id. Ids do not follow declaration order: SMOOTH is 0, BIG_EYE
         * through FOREHEAD are 1 to 9, and WHITEN is 10. Any other id, e.g. 42, returns SMOOTH.
         */
        public static FaceLiftPart getFaceLiftPart(int id) {
            FaceLiftPart[] values = values();
            // The bound 11 equals the constant count, so a constant added later is searched only
            // if this bound is raised too.
            for (int i = 0; i < 11; i++) {
                FaceLiftPart value = values[i];
                if (value.getFaceLiftId() == id) {
                    return value;
                }
            }
            return SMOOTH;
        }
        FaceLiftPart(ARFaceLiftPart ARFaceLiftPart, int strId,String statisticsValue,int faceLiftId,String statisticsProgressKey,boolean twoWayAdjust, int iconStringId) {
            mARFaceLiftPart = ARFaceLiftPart;
            mStrId = strId;
            mStatisticsValue = statisticsValue;
            mFaceLiftId = faceLiftId;
            mStatisticsProgressKey = statisticsProgressKey;
            mTwoWayAdjust = twoWayAdjust;
            mIconStringId = iconStringId;
        }

        public boolean isTwoWayAdjust() {
            return mTwoWayAdjust;
        };

        public ARFaceLiftPart getARFaceLiftPart() {
            return mARFaceLiftPart;
        }

        public int getStrId() {
            return mStrId;
        }

        public int getFaceLiftId() {
            return mFaceLiftId;
        }

        public String getStatisticsProgressKey() {
            return mStatisticsProgressKey;
        }

        public int getIconStringId()
        {
            return mIconStringId;
        }

        public String getStatisticsValue() {
            return mStatisticsValue;
        }
    }

}
