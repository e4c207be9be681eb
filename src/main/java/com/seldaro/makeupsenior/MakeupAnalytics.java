/*
 * Turns the makeup editor's current selections into analytics events sent through
 * AnalyticsAgent.logEvent, each carrying a small map of Chinese labels to values. Most methods
 * read the shared MakeupState singleton: either its per-face selection records, keyed "face_0",
 * "face_1" and so on, or its per-slot intensities, where integer slots such as 1, 2, 201 or 601
 * stand for makeup parts and their details. reportMultiFaceMakeup drives the save path. It calls
 * the multi-user, photo-save, theme, per-slot save and per-slot use reports for every face, then
 * sends one combined theme summary. The only state held here is a cached default-face snapshot
 * string, built on first use and then reused to compare faces.
 */
package com.seldaro.makeupsenior;

import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.seldaro.library.analytics.AnalyticsAgent;
import com.seldaro.library.analytics.EventType;
import com.seldaro.makeupcore.bean.RecentMakeupConcrete;
import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;
import com.seldaro.makeupcore.bean.ThemeMakeupConcreteConfig;
import com.seldaro.makeupcore.bean.ThemeMakeupMaterial;
import com.seldaro.makeupcore.modular.extra.BeautyMakeupExtra;
import com.seldaro.makeupcore.modular.extra.PartMakeupExtra;
import com.seldaro.makeupcore.util.ListUtils;
import com.seldaro.makeupeditor.material.thememakeup.ThemeMakeupStatistics;
import com.seldaro.makeupeditor.material.thememakeup.manager.ThemeMakeupManager;
import com.seldaro.makeupsenior.bean.MakeupSelectionState;
import com.seldaro.makeupsenior.model.BeautyFaceLiftManager;
import com.seldaro.makeupsenior.model.MakeupState;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.SqlHelper;

public class MakeupAnalytics {
    /**
     * Reports a photo save for faceCount faces. The multi-user report runs only when there is more
     * than one face, and the photo-save report only when an entry extra is given. Faces 0 to
     * faceCount-1 are then walked in order. Each face with a theme adds its id, category value and
     * tag count to three comma lists that grow together, so position k in each list refers to the
     * same face. With faceCount of 0 or less the loop is skipped and no summary is sent.
     */
    public static void reportMultiFaceMakeup(int faceCount, boolean isImport, boolean handLocate, BeautyMakeupExtra beautyMakeupExtra) {
        if (faceCount > 1) {
            reportMultiUserMakeup(faceCount);
        }
        if (beautyMakeupExtra != null) {
            reportPhotoSave(isImport, handLocate, faceCount, beautyMakeupExtra);
        }
        HashMap<String, MakeupSelectionState> faceMakeups = MakeupState.getInstance().getFaceMakeups();
        StringBuilder makeupIds = new StringBuilder();
        StringBuilder tags = new StringBuilder();
        StringBuilder tagCounts = new StringBuilder();
        for (int i = 0; i < faceCount; i++) {
            // A null face map or a missing "face_i" key counts as an untouched face. The none
            // theme is reported with tag count -1, and a slot map built by
            // fillDefaultMakeupValues(-1) goes to reportMakeupSave. Every slot holding -1 comes
            // out as "无", slot 201 (0) comes out as "滋润", and slot 3 is sent as 3000003. Such a
            // face adds nothing to the comma lists.
            if (faceMakeups == null || !faceMakeups.containsKey("face_" + i)) {
                // 该人脸没有妆容记录，按原图和默认素材上报
                reportThemeMakeupSave(ThemeMakeupManager.getInstance().getNoneConcrete(), faceCount, -1);
                SparseArray<Long> arr = new SparseArray<>();
                fillDefaultMakeupValues(-1, arr);
                reportMakeupSave(arr);
                // The continue also skips reportMakeupUse and reportThemeMakeupTotal for this
                // face, so untouched faces produce only the theme and save events.
                continue;
            }
            MakeupSelectionState state = faceMakeups.get("face_" + i);
            ThemeMakeupConcrete themeMakeupConcrete = state.getThemeConcrete();
            ThemeMakeupConcrete lastThemeMakeupConcrete = state.getLastThemeConcrete();
            SparseArray<Long> primaries = state.getPrimaryIds();
            HashMap<String, Integer> face2tagCount = state.getTagCounts();
            if (themeMakeupConcrete != null) {
                String themeMakeupId = themeMakeupConcrete.getMakeupId();
                // A theme id missing from the face's tag-count map counts as 0.
                // reportThemeMakeupSave later compares this value against the theme's alpha.
                int tagCount = face2tagCount.containsKey(themeMakeupId) ?
                        face2tagCount.get(themeMakeupId) : 0;
                reportThemeMakeupSave(themeMakeupConcrete, faceCount, tagCount);
                // A comma is added only once a list is non-empty, so faces without a theme leave
                // no blank entries. For example, themes on faces 0 and 2 but not on face 1 give
                // "A,B" rather than "A,,B".
                if (makeupIds.length() != 0) {
                    makeupIds.append(",");
                }
                makeupIds.append(themeMakeupId);
                if (tags.length() != 0) {
                    tags.append(",");
                }
                tags.append(themeMakeupConcrete.getCategoryType().getStatisticsValue());
                if (tagCounts.length() != 0) {
                    tagCounts.append(",");
                }
                tagCounts.append(tagCount);
            }
            // Primary ids feed the save report even when the face has no theme. The use report
            // reads the tertiary ids together with the face's scene and data lock flags.
            reportMakeupSave(primaries);
            SparseArray<Long> tertiaries = state.getTertiaryIds();
            reportMakeupUse(MakeupState.getInstance().getRecentMakeupAlt(), tertiaries, state.isSceneLocked(), state.isDataLocked());
            // Passes the face's last theme rather than its current one. reportThemeMakeupTotal
            // drops a null theme and the "-1" id.
            reportThemeMakeupTotal(lastThemeMakeupConcrete);
        }
        // The combined summary goes out once per call, and only when at least one face contributed
        // a theme id.
        if (makeupIds.length() > 0) {
            ThemeMakeupStatistics.PhotoSaveStats.reportPhotoSave(makeupIds.toString(), tags.toString(), tagCounts.toString(), "高级美妆");
        }
    }

    /**
     * Logs the current intensity of the slot behind an adjust button. Position 3 reads slot 601
     * instead, and positions 3 and 601 share the "腮红颜色" label. For example, position 3 with slot
     * 601 at 6001 logs 腮红颜色=6001. A value of 0 or less ends the call. A position outside 1–12 and
     * 601 leaves the map empty, so no event is sent.
     */
    public static void reportAdjustButtonClick(int position) {
        long id;
        if (position == 3) {
            // 腮红按颜色位置取值
            id = MakeupState.getInstance().getIntensity(601);
        } else {
            id = MakeupState.getInstance().getIntensity(position);
        }
        if (id <= 0) {
            return;
        }
        String text = id + "";
        HashMap<String, String> map = new HashMap<>(1);
        switch (position) {
            case 1:
                map.put("粉底", text);
                break;
            case 2:
                map.put("唇彩", text);
                break;
            case 3:
                map.put("腮红颜色", text);
                break;
            case 4:
                map.put("眉毛", text);
                break;
            case 5:
                map.put("眼影", text);
                break;
            case 6:
                map.put("五官立体", text);
                break;
            case 7:
                map.put("美瞳", text);
                break;
            case 8:
                map.put("装扮", text);
                break;
            case 9:
                map.put("双眼皮", text);
                break;
            case 10:
                map.put("眼线", text);
                break;
            case 11:
                map.put("睫毛", text);
                break;
            case 12:
                map.put("染发", text);
                break;
            case 601:
                map.put("腮红颜色", text);
                break;
            default:
                break;
        }
        if (!map.isEmpty()) {
            AnalyticsAgent.logEvent("editor_adjust_button", EventType.ACTION, map);
        }
    }

    /**
     * 进入编辑页时上报照片来源
     *
     * @param isImport      是否是相册导入
     * @param handPositing  是否是手动定位
     * @param faceCount     人脸数
     */
    public static void reportPhotoEnter(boolean isImport, boolean handPositing, int faceCount) {
        HashMap<String, String> map = new HashMap<>(1);
        String times;
        // Hand positioning changes the label only for album imports; for camera shots it is
        // ignored. Locale.US keeps the count in ASCII digits, so an album import with 3 faces
        // gives "导入3人照". A count of 0 or below falls through to the no-face labels.
        if (isImport) {
            if (handPositing) {
                times = "相册导入模特图";
            } else if (faceCount == 1) {
                times = "相册导入单人照";
            } else if (faceCount > 1) {
                times = String.format(Locale.US, "导入%d人照", faceCount);
            } else {
                times = "相册导入识别不到人脸";
            }
        } else {
            if (faceCount == 1) {
                times = "拍摄单人照";
            } else if (faceCount > 1) {
                times = String.format(Locale.US, "拍摄%d人照", faceCount);
            } else {
                times = "拍摄识别不到人脸";
            }
        }
        map.put("导入照片方式", times);
        AnalyticsAgent.logEvent("editor_photoedit_enter", EventType.ACTION, map);
    }

    /**
     * 照片保存时上报
     * @param isImport 是相册导入还是拍照
     * @param handLocate 是手动定位还是自动定位
     * @param faceCount 人脸数
     * @param beautyMakeupExtra 入口信息
     */
    private static void reportPhotoSave(boolean isImport, boolean handLocate, int faceCount, BeautyMakeupExtra beautyMakeupExtra) {
        HashMap<String, String> map = new HashMap<>(3);
        String entrance;
        String recognized;
        // Entrance codes 0 and 2 name fixed entries. Any other code falls back to album or camera
        // according to isImport, the same code split that reportImportEntrance uses.
        if (beautyMakeupExtra.mEntrance == 0) {
            entrance = "美妆自拍";
        } else if (beautyMakeupExtra.mEntrance == 2) {
            entrance = "五官分析";
        } else {
            entrance = isImport ? "相册" : "拍照";
        }
        // The hand-locate flag matters only for exactly one face. For example, 2 faces give "2人脸"
        // whatever handLocate is, and 0 faces give "识别不到人脸".
        if (faceCount == 1) {
            recognized = handLocate ? "手动定位" : "单人脸";
        } else if (faceCount > 1) {
            recognized = String.format(Locale.US, "%d人脸", faceCount);
        } else {
            recognized = "识别不到人脸";
        }
        map.put("入口", entrance);
        map.put("人脸识别", recognized);

        if (beautyMakeupExtra.mEntrance == 2) {
            // 是否使用五官分析推荐妆容
            PartMakeupExtra partMakeupExtra = beautyMakeupExtra.mPartMakeupExtra;
            int nativeId = partMakeupExtra.mNativePartId;
            // native位置上应用的妆容id和传入的妆容id相等，则代表使用的是推荐的五官妆容，而不是改动过的妆容
            if (partMakeupExtra.mMakeupId == MakeupState.getInstance().getIntensity(nativeId)) {
                map.put("是否使用五官分析推荐妆容", "是");
            } else {
                map.put("是否使用五官分析推荐妆容", "否");
            }
        }

        AnalyticsAgent.logEvent("editor_photo_save", EventType.ACTION, map);
    }

    /**
     * Set by getFaceSnapshot and never cleared in this class, so the first snapshot built is
     * reused by every later comparison.
     */
    private static String snapshotCache = null;

    /**
     * 没有妆容记录的人脸所用的默认妆容快照，生成后缓存
     *
     * @return 默认妆容快照
     */
    public static String getFaceSnapshot() {
        if (!TextUtils.isEmpty(snapshotCache)) {
            return snapshotCache;
        }
        // Builds the snapshot the same way reportMultiFaceMakeup treats an untouched face: the
        // none theme, all slots filled by fillDefaultMakeupValues with -1, and empty int values.
        // Its toString can then be compared directly against real face records.
        MakeupSelectionState state = new MakeupSelectionState();
        state.setThemeConcrete(ThemeMakeupManager.getInstance().getNoneConcrete());
        SparseArray<Long> usedMap = new SparseArray<>();
        fillDefaultMakeupValues(-1, usedMap);
        state.mergePrimaryIds(usedMap);
        state.mergeIntValues(new SparseIntArray());
        snapshotCache = state.toString();
        return snapshotCache;
    }

    /**
     * Compares faces by their toString output. Face 0's record is the reference, or the default
     * snapshot if face 0 has no record. Faces without a record also stand for the default
     * snapshot, so two untouched faces count as the same makeup. A null face map returns false. A
     * faceCount of 1 or less skips the loop and returns true.
     */
    private static boolean isSameMakeupForAllFaces(int faceCount) {
        HashMap<String, MakeupSelectionState> faceMakeupMap = MakeupState.getInstance().getFaceMakeups();
        if (faceMakeupMap == null) {
            return false;
        }
        String standard = "";
        if (faceMakeupMap.containsKey("face_0")) {
            standard = faceMakeupMap.get("face_0").toString();
        } else {
            standard = getFaceSnapshot();
        }
        for (int i = 1; i < faceCount; i++) {
            if (faceMakeupMap.containsKey("face_" + i)) {
                if (!standard.equals(faceMakeupMap.get("face_" + i).toString())) {
                    return false;
                }
            } else {
                if (!standard.equals(getFaceSnapshot())) {
                    return false;
                }
            }
        }
        return true;
    }

    private static void reportMultiUserMakeup(int faceCount) {
        HashMap<String, String> map = new HashMap<>(1);
        // Only reached from reportMultiFaceMakeup with more than one face. A false result,
        // including one caused by a null face map, is reported as different makeups.
        map.put("多人上妆", isSameMakeupForAllFaces(faceCount) ? "多人使用同一妆容" : "多人使用不同妆容");
        AnalyticsAgent.logEvent("editor_multiuser_save", EventType.ACTION, map);
    }

    /**
     * Writes 16 slots. The 11 part slots get defaultValue, while slots 201, 3, 401, 1001 and 1101
     * always get the fixed values shown, whatever defaultValue is. SparseArray.append still keeps
     * keys sorted when a key is smaller than one already present (3 after 201, for example), so
     * the call order does not change the result.
     */
    private static void fillDefaultMakeupValues(long defaultValue, SparseArray<Long> usedMap) {
        if (usedMap == null) {
            usedMap = new SparseArray<>();
        }
        usedMap.append(1, defaultValue);
        usedMap.append(2, defaultValue);
        usedMap.append(201, 0L);
        usedMap.append(3, 3000003L);
        usedMap.append(6, defaultValue);
        usedMap.append(4, defaultValue);
        usedMap.append(401, 40001L);
        usedMap.append(5, defaultValue);
        usedMap.append(7, defaultValue);
        usedMap.append(601, defaultValue);
        usedMap.append(8, defaultValue);
        usedMap.append(9, defaultValue);
        usedMap.append(10, defaultValue);
        usedMap.append(1001, 20000L);
        usedMap.append(11, defaultValue);
        usedMap.append(1101, 30000L);
    }

    /**
     * Reports every part, including unset ones. A missing slot or a value of 0 or less becomes
     * "无", so each event carries the same 14 keys. A null map sends nothing.
     */
    public static void reportMakeupSave(SparseArray<Long> usedMap) {
        if (usedMap == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>(15);
        long foundation = usedMap.get(1, -1L);
        map.put("粉底", foundation > 0 ? foundation + "" : "无");
        long lipColor = usedMap.get(2, -1L);
        map.put("唇彩", lipColor > 0 ? lipColor + "" : "无");
        // 201，唇彩样式 0 滋润 1 亮泽 2 雾面 其余 咬唇
        long lipStyle = usedMap.get(201, 0L);
        // A missing slot 201 defaults to 0 and so reads as "滋润". Any value other than 0, 1 or 2
        // reads as "咬唇"; for example, both 3 and -1 give "咬唇".
        map.put("唇彩样式", lipStyle == 0 ? "滋润" : lipStyle == 1 ? "亮泽" : lipStyle == 2 ? "雾面" : "咬唇");
        // Blush color comes from slot 601 and blush style from slot 3, matching the labels used by
        // the other reports here.
        long blushColor = usedMap.get(601, -1L);
        map.put("腮红颜色", blushColor > 0 ? blushColor + "" : "无");
        long blushStyle = usedMap.get(3, -1L);
        map.put("腮红样式", blushStyle > 0 ? blushStyle + "" : "无");
        long contour = usedMap.get(6, -1L);
        map.put("五官立体", contour > 0 ? contour + "" : "无");
        long eyebrow = usedMap.get(4, -1L);
        map.put("眉毛", eyebrow > 0 ? eyebrow + "" : "无");
        long eyeshadow = usedMap.get(5, -1L);
        map.put("眼影", eyeshadow > 0 ? eyeshadow + "" : "无");
        long contactLens = usedMap.get(7, -1L);
        map.put("美瞳", contactLens > 0 ? contactLens + "" : "无");
        long accessory = usedMap.get(8, -1L);
        map.put("装扮", accessory > 0 ? accessory + "" : "无");
        long eyelid = usedMap.get(9, -1L);
        map.put("双眼皮", eyelid > 0 ? eyelid + "" : "无");
        long eyeliner = usedMap.get(10, -1L);
        map.put("眼线", eyeliner > 0 ? eyeliner + "" : "无");
        long eyelash = usedMap.get(11, -1L);
        map.put("睫毛", eyelash > 0 ? eyelash + "" : "无");
        // 染发取当前状态的值
        long hairDye = MakeupState.getInstance().getIntensity(12);
        // Hair dye ignores usedMap and reads slot 12 from the shared state, so its value does not
        // vary with the map passed in.
        map.put("染发", hairDye > 0 ? hairDye + "" : "无");
        if (map.size() > 0) {
            AnalyticsAgent.logEvent("editor_editormakeup_save", EventType.ACTION, map);
        }
    }

    /**
     * Unlike reportMakeupSave, only parts with a positive id are reported. Each detail value is
     * added only when its parent part is set; for example, eyebrow color 401 appears only with a
     * positive eyebrow slot 4. Missing detail slots fall back to fixed defaults: 40000 for eyebrow
     * color, 20000 for eyeliner color and 30000 for eyelash color. The recent-makeup flag is sent
     * even when usedMap is null.
     */
    private static void reportMakeupUse(RecentMakeupConcrete recentMakeupConcrete, SparseArray<Long> usedMap, boolean isScene, boolean lockData) {
        HashMap<String, String> map = new HashMap<>(19);
        if (usedMap != null) {
            // 1，粉底
            long foundation = usedMap.get(1, -1L);
            if (foundation > 0) {
                map.put("粉底", foundation + "");
            }

            // 2，唇彩色号
            long lipColor = usedMap.get(2, -1L);
            if (lipColor > 0) {
                map.put("唇彩色号", lipColor + "");
                // 201，唇彩样式 0 滋润 1 亮泽 2 雾面 其余 咬唇
                long lipStyle = usedMap.get(201, 0L);
                // Outside scene mode the lip style is always reported as "默认", whatever slot 201
                // holds. Inside scene mode it follows the same 0/1/2/other split as
                // reportMakeupSave.
                String lipStyleName = "默认";
                if (isScene) {
                    if (lipStyle == 0) {
                        lipStyleName = "滋润";
                    } else if (lipStyle == 1) {
                        lipStyleName = "亮泽";
                    } else if (lipStyle == 2) {
                        lipStyleName = "雾面";
                    } else {
                        lipStyleName = "咬唇";
                    }
                }
                map.put("唇彩样式", lipStyleName);
            }

            // 601，腮红颜色
            long blushColor = usedMap.get(601, -1L);
            if (blushColor > 0) {
                map.put("腮红颜色", blushColor + "");
                // 3，腮红样式
                long blushStyle = usedMap.get(3, 3000003L);
                if (blushStyle > 0) {
                    if (blushStyle == 3000003L && !lockData) {
                        blushStyle = -3;
                    }
                    map.put("腮红样式", blushStyle == -3 ? "默认" : blushStyle + "");
                }
            }

            // 6，五官立体
            long contour = usedMap.get(6, -1L);
            if (contour > 0) {
                map.put("五官立体", contour + "");
            }

            // 4，眉毛
            long eyebrow = usedMap.get(4, -1L);
            if (eyebrow > 0) {
                map.put("眉毛", eyebrow + "");
                // 401，眉毛颜色
                long eyebrowColor = usedMap.get(401, 40000L);
                map.put("眉毛颜色", eyebrowColor + "");
            }

            // 5，眼影
            long eyeshadow = usedMap.get(5, -1L);
            if (eyeshadow > 0) {
                map.put("眼影", eyeshadow + "");
            }

            // 7，美瞳
            long contactLens = usedMap.get(7, -1L);
            if (contactLens > 0) {
                map.put("美瞳", contactLens + "");
            }

            // 8，装扮
            long accessory = usedMap.get(8, -1L);
            if (accessory > 0) {
                map.put("装扮", accessory + "");
            }

            // 9，双眼皮
            long eyelid = usedMap.get(9, -1L);
            if (eyelid > 0) {
                map.put("双眼皮", eyelid + "");
            }

            // 10，眼线造型
            long eyeliner = usedMap.get(10, -1L);
            if (eyeliner > 0) {
                map.put("眼线", eyeliner + "");
                // 1001，眼线颜色
                long eyelinerColor = usedMap.get(1001, 20000L);
                map.put("眼线颜色", eyelinerColor + "");
            }

            // 11，睫毛
            long eyelash = usedMap.get(11, -1L);
            if (eyelash > 0) {
                map.put("睫毛", eyelash + "");
                // 1101，睫毛颜色
                long eyelashColor = usedMap.get(1101, 30000L);
                map.put("睫毛颜色", eyelashColor + "");
            }

            // 12，染发
            long hairDye = MakeupState.getInstance().getFixedIntensity();
            if (hairDye > 0) {
                map.put("染发", hairDye + "");
            }
        }

        // Set to "是" whenever a recent makeup is given, whether or not usedMap is null.
        map.put("是否来自我的妆容", recentMakeupConcrete != null ? "是" : "否");

        AnalyticsAgent.logEvent("editor_editor_thememakeup_use", EventType.ACTION, map);
    }

    /**
     * Counts a theme use only for a non-null theme whose id is not "-1". The location label is
     * fixed to the advanced makeup editor page.
     */
    private static void reportThemeMakeupTotal(ThemeMakeupConcrete themeMakeupConcrete) {
        if (themeMakeupConcrete == null || "-1".equals(themeMakeupConcrete.getMakeupId())) {
            return;
        }
        HashMap<String, String> map = SqlHelper.mapOf(1, "位置", "高级美妆编辑页");
        AnalyticsAgent.logEvent("universal_thememakeup_total", EventType.ACTION, map);
    }

    /**
     * Reports one face's theme at save time. It returns early for a null theme, a face count of 0
     * or less, and the "-1" id. The tag count is compared to the theme's alpha to describe how the
     * slider moved: with alpha 70, a tag count of 80 gives "滑竿调高", 70 gives "滑竿不调" and 50 gives
     * "滑竿调低".
     */
    public static void reportThemeMakeupSave(ThemeMakeupConcrete themeMakeupConcrete,
                                             int faceCount,
                                             int tagCount) {
        if (themeMakeupConcrete == null) {
            return;
        }

        // no face, do not save
        if (faceCount <= 0) {
            return;
        }
        // 原图不做埋点
        if ("-1".equals(themeMakeupConcrete.getMakeupId())) {
            return;
        }

        HashMap<String, String> map = new HashMap<>(4);
        // Any count above 1 is reported as "多人脸"; the exact number is not sent.
        String faceRecognized = faceCount == 1 ? "单人脸" : "多人脸";
        String id;
        String favorite = "";
        String tag = "";
        if ("-1".equals(themeMakeupConcrete.getMakeupId())) {
            id = "原图";
        } else {
            id = themeMakeupConcrete.getMakeupId();
            boolean isFavorite = themeMakeupConcrete.getIsFavorite();
            favorite = isFavorite ? "是" : "否";
            int alpha = themeMakeupConcrete.getMakeupAlpha();
            if (tagCount > alpha) {
                tag = "滑竿调高";
            } else if (tagCount == alpha) {
                tag = "滑竿不调";
            } else {
                tag = "滑竿调低";
            }
        }
        map.put("主题妆容", id);
        if (!TextUtils.isEmpty(favorite)) {
            map.put("是否来自我的最爱", favorite);
        }
        if (!TextUtils.isEmpty(tag)) {
            map.put("妆容滑竿值", tag);
        }
        map.put("人脸识别", faceRecognized);
        AnalyticsAgent.logEvent("editor_thememakeup_save", EventType.ACTION, map);
    }

    // 美型参数被修改
    public static void reportSlideBarChange(BeautyFaceLiftManager.FaceLiftPart part) {
        // Sends one event per call, carrying the part's statistics value as the only entry.
        HashMap<String, String> map = new HashMap<>(1);
        map.put("调整过美颜美型参数", part.getStatisticsValue());
        AnalyticsAgent.logEvent("editor_beauty_slide_bar_change", EventType.ACTION, map);
    }

    /**
     * Empty names and the "一键美颜" page are not reported. Any other page name is logged unchanged
     * under "功能".
     */
    public static void reportFunctionPageClick(String functionPage) {
        if (TextUtils.isEmpty(functionPage)) {
            return;
        }
        if (functionPage.equals("一键美颜")) {
            return;
        }
        HashMap<String, String> map = SqlHelper.mapOf(1, "功能", functionPage);
        AnalyticsAgent.logEvent("editor_functionpage_click", EventType.ACTION, map);
    }

    /**
     * Logs a material click under the part name for position, with a null or empty id sent as "无".
     * Position 601 is labelled blush color and position 3 blush style, unlike
     * reportAdjustButtonClick, which uses the color label for both. A position with no name leaves
     * the map empty, so nothing is sent. Otherwise the event is marked as not coming from my
     * makeup.
     */
    public static void reportMakeupMaterialClick(String id, int position) {
        HashMap<String, String> map = new HashMap<>(2);
        String name = null;
        if (position == 601) {
            name = "腮红颜色";
            id = TextUtils.isEmpty(id) ? "无" : id;
        } else {
            id = TextUtils.isEmpty(id) ? "无" : id;
            switch (position) {
                case 1:
                    name = "粉底";
                    break;
                case 2:
                    name = "唇彩色号";
                    break;
                case 3:
                    name = "腮红样式";
                    break;
                case 4:
                    name = "眉毛";
                    break;
                case 5:
                    name = "眼影";
                    break;
                case 6:
                    name = "五官立体";
                    break;
                case 7:
                    name = "美瞳";
                    break;
                case 8:
                    name = "装扮";
                    break;
                case 9:
                    name = "双眼皮";
                    break;
                case 10:
                    name = "眼线";
                    break;
                case 11:
                    name = "睫毛";
                    break;
                case 12:
                    name = "染发";
                    break;
                default:
                    break;
            }
        }

        if (name != null) {
            map.put(name, id);
        }
        if (!map.isEmpty()) {
            map.put("是否来自我的妆容", "否");
            AnalyticsAgent.logEvent("editor_editormakeup_material_click", EventType.ACTION, map);
        }
    }

    public static void reportTipsMakeupClick(String name) {
        HashMap<String, String> map = SqlHelper.mapOf(1, "提示的妆品", name);
        AnalyticsAgent.logEvent("editor_zdqh_tips", EventType.ACTION, map);
    }

    /**
     * Paired with reportHandPositioningConfirm. Both tag the entry as "高级美妆" and differ only in
     * event name.
     */
    public static void reportHandPositioningEnter() {
        HashMap<String, String> map = SqlHelper.mapOf(1, "入口", "高级美妆");
        AnalyticsAgent.logEvent("unvisersal_hand_positioning_enter", EventType.ACTION, map);
    }

    public static void reportHandPositioningConfirm() {
        HashMap<String, String> map = SqlHelper.mapOf(1, "入口", "高级美妆");
        AnalyticsAgent.logEvent("unvisersal_hand_positioning_confirm", EventType.ACTION, map);
    }

    public static void reportCollectMakeupPlace(int position) {
        HashMap<String, String> map = new HashMap<>(1);
        // The position is sent as its decimal string; for example, 4 becomes "4".
        map.put("位置", position + "");
        AnalyticsAgent.logEvent("editor_collectmakeups_place", EventType.ACTION, map);
    }

    public static void reportChoosePeople() {
        AnalyticsAgent.logEvent("universal_choosepeople", EventType.ACTION);
    }

    /**
     * Sends one event per snapshot entry, passing that snapshot's own statistics map as the
     * parameters. Null snapshots and null statistics are skipped, and the entry keys play no part
     * in what is sent.
     */
    public static void reportSlideBars(HashMap<String, BeautyFaceLiftManager.FaceLiftSnapshot> snapshots) {
        if (snapshots == null) {
            return;
        }
        for (Map.Entry<String, BeautyFaceLiftManager.FaceLiftSnapshot> snapshotEntry : snapshots.entrySet()) {
            BeautyFaceLiftManager.FaceLiftSnapshot snapshot = snapshotEntry.getValue();
            if (snapshot == null) {
                continue;
            }
            ConcurrentHashMap<String, String> statistics = snapshot.getStatistics();
            if (statistics != null) {
                AnalyticsAgent.logEvent("editor_beauty_slide_bar", EventType.ACTION, statistics);
            }
        }
    }

    /**
     * These color and style detail events carry no parameters, only the event name.
     */
    public static void reportEyeColorBar( ) {
        AnalyticsAgent.logEvent("editor_eyelash_color", EventType.ACTION);
    }

    public static void reportEyelinerColorBar( ) {
        AnalyticsAgent.logEvent("editor_eyeliner_color", EventType.ACTION);
    }

    public static void reportEyebrowColorBar( ) {
        AnalyticsAgent.logEvent("editor_eyebrow_color", EventType.ACTION);
    }

    public static void reportBlushStyleDetail() {
        AnalyticsAgent.logEvent("editor_blush_type", EventType.ACTION);
    }

    public static void reportLipStyleDetail() {
        AnalyticsAgent.logEvent("editor_lip_texture", EventType.ACTION);
    }

    /**
     * Reads click counts keyed by slot, with 0 for the theme list and -8 for custom makeup. A
     * missing key is sent as "0", so all 14 labels always appear. Blush clicks are read from slot
     * 601 only.
     */
    public static void reportMaterialClickNum(SparseIntArray startClickNumArray) {
        if (startClickNumArray == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>(14);
        map.put("主题妆容", startClickNumArray.get(0, 0) + "");
        map.put("自定义妆容", startClickNumArray.get(-8, 0) + "");
        map.put("唇彩", startClickNumArray.get(2, 0) + "");
        map.put("腮红", startClickNumArray.get(601, 0) + "");
        map.put("睫毛", startClickNumArray.get(11, 0) + "");
        map.put("眉毛", startClickNumArray.get(4, 0) + "");
        map.put("眼线", startClickNumArray.get(10, 0) + "");
        map.put("五官立体", startClickNumArray.get(6, 0) + "");
        map.put("粉底", startClickNumArray.get(1, 0) + "");
        map.put("美瞳", startClickNumArray.get(7, 0) + "");
        map.put("眼影", startClickNumArray.get(5, 0) + "");
        map.put("双眼皮", startClickNumArray.get(9, 0) + "");
        map.put("染发", startClickNumArray.get(12, 0) + "");
        map.put("装扮", startClickNumArray.get(8, 0) + "");
        AnalyticsAgent.logEvent("editor_materal_clicknum", EventType.ACTION, map);
    }

    /**
     * For each part with a positive intensity, asks the shared state for an index (getColorIndex,
     * or getLevel for hair dye) and sends it when it is 0 or more. For example, foundation
     * intensity 5 whose color index is 2 logs 粉底=2, while an index of -1 drops the key. The theme
     * adds its material index when it has a non-empty id. The event is sent only if at least one
     * entry was added.
     */
    public static void reportAdjustNum() {
        HashMap<String, String> map = new HashMap<>(13);
        // 粉底
        final long foundationIntensity = MakeupState.getInstance().getIntensity(1);
        if (foundationIntensity > 0) {
            final int foundationBrand = MakeupState.getInstance().getColorIndex(foundationIntensity);
            if (foundationBrand >= 0) {
                map.put("粉底", String.valueOf(foundationBrand));
            }
        }
        // 唇彩
        final long lipstickIntensity = MakeupState.getInstance().getIntensity(2);
        if (lipstickIntensity > 0) {
            final int lipstickBrand = MakeupState.getInstance().getColorIndex(lipstickIntensity);
            if (lipstickBrand >= 0) {
                map.put("唇彩", String.valueOf(lipstickBrand));
            }
        }
        // 腮红颜色
        final long blushIntensity = MakeupState.getInstance().getIntensity(601);
        if (blushIntensity > 0) {
            final int blushBrand = MakeupState.getInstance().getColorIndex(blushIntensity);
            if (blushBrand >= 0) {
                map.put("腮红颜色", String.valueOf(blushBrand));
            }
        }
        // 眉毛
        final long eyebrowIntensity = MakeupState.getInstance().getIntensity(4);
        if (eyebrowIntensity > 0) {
            final int eyebrowBrand = MakeupState.getInstance().getColorIndex(eyebrowIntensity);
            if (eyebrowBrand >= 0) {
                map.put("眉毛", String.valueOf(eyebrowBrand));
            }
        }
        // 染发
        final long hairIntensity = MakeupState.getInstance().getIntensity(12);
        if (hairIntensity > 0) {
            final int hairBrand = MakeupState.getInstance().getLevel(hairIntensity);
            if (hairBrand >= 0) {
                map.put("染发", String.valueOf(hairBrand));
            }
        }
        // 眼影
        final long eyeshadowIntensity = MakeupState.getInstance().getIntensity(5);
        if (eyeshadowIntensity > 0) {
            final int eyeshadowBrand = MakeupState.getInstance().getColorIndex(eyeshadowIntensity);
            if (eyeshadowBrand >= 0) {
                map.put("眼影", String.valueOf(eyeshadowBrand));
            }
        }
        // 睫毛
        final long eyelashIntensity = MakeupState.getInstance().getIntensity(11);
        if (eyelashIntensity > 0) {
            final int eyelashBrand = MakeupState.getInstance().getColorIndex(eyelashIntensity);
            if (eyelashBrand >= 0) {
                map.put("睫毛", String.valueOf(eyelashBrand));
            }
        }

        // 眼线
        final long eyelinerIntensity = MakeupState.getInstance().getIntensity(10);
        if (eyelinerIntensity > 0) {
            final int eyelinerBrand = MakeupState.getInstance().getColorIndex(eyelinerIntensity);
            if (eyelinerBrand >= 0) {
                map.put("眼线", String.valueOf(eyelinerBrand));
            }
        }

        // 美瞳
        final long contactLensesIntensity = MakeupState.getInstance().getIntensity(7);
        if (contactLensesIntensity > 0) {
            final int contactLensesBrand = MakeupState.getInstance().getColorIndex(contactLensesIntensity);
            if (contactLensesBrand >= 0) {
                map.put("美瞳", String.valueOf(contactLensesBrand));
            }
        }

        // 双眼皮
        final long doubleEyelidsIntensity = MakeupState.getInstance().getIntensity(9);
        if (doubleEyelidsIntensity > 0) {
            final int doubleEyelidsBrand = MakeupState.getInstance().getColorIndex(doubleEyelidsIntensity);
            if (doubleEyelidsBrand >= 0) {
                map.put("双眼皮", String.valueOf(doubleEyelidsBrand));
            }
        }

        // 五官立体
        final long contourIntensity = MakeupState.getInstance().getIntensity(6);
        if (contourIntensity > 0) {
            final int contourBrand = MakeupState.getInstance().getColorIndex(contourIntensity);
            if (contourBrand >= 0) {
                map.put("五官立体", String.valueOf(contourBrand));
            }
        }

        // 装扮
        final long decorationIntensity = MakeupState.getInstance().getIntensity(8);
        if (decorationIntensity > 0) {
            final int decorationBrand = MakeupState.getInstance().getColorIndex(decorationIntensity);
            if (decorationBrand >= 0) {
                map.put("装扮", String.valueOf(decorationBrand));
            }
        }

        final ThemeMakeupConcrete themeConcrete = MakeupState.getInstance().getThemeMakeup();
        if (themeConcrete != null && !TextUtils.isEmpty(themeConcrete.getMakeupId())) {
            final int makeupId = MakeupState.getInstance().getMaterialIndex(themeConcrete.getMakeupId());
            if (makeupId >= 0) {
                map.put("主题妆容", String.valueOf(makeupId));
            }
        }
        if (!map.isEmpty()) {
            AnalyticsAgent.logEvent("editor_adjust_num", EventType.ACTION, map);
        }
    }

    /**
     * Chooses one of two keys. When the default theme exists and is not the none theme, the event
     * carries how many values are active in the state. Otherwise it counts how many of the 12
     * listed parts have a positive intensity; for example, only foundation and lip set gives "2".
     * Blush is counted through slot 601 only, so slot 3 never adds to the count.
     */
    public static void reportMaterialUseNum() {
        HashMap<String, String> map = new HashMap<>(2);
        String keyName;
        String materialNum;

        final ThemeMakeupConcrete themeConcrete = MakeupState.getInstance().getDefaultThemeMakeup();
        if (themeConcrete != null && !ThemeMakeupManager.isNoneConcrete(themeConcrete)) {
            // 使用的整妆配方
            keyName = "整妆调整子项个数";
            materialNum = MakeupState.getInstance().countActiveValues() + "";
        } else {
            keyName = "素材个数";
            // 使用的是素材
            int count = 0;
            // 粉底
            if (MakeupState.getInstance().getIntensity(1) > 0) {
                count++;
            }
            // 唇彩
            if (MakeupState.getInstance().getIntensity(2) > 0) {
                count++;
            }
            // 腮红颜色
            if (MakeupState.getInstance().getIntensity(601) > 0) {
                count++;
            }
            // 眉毛
            if (MakeupState.getInstance().getIntensity(4) > 0) {
                count++;
            }
            // 染发
            if (MakeupState.getInstance().getIntensity(12) > 0) {
                count++;
            }
            // 眼影
            if (MakeupState.getInstance().getIntensity(5) > 0) {
                count++;
            }
            // 睫毛
            if (MakeupState.getInstance().getIntensity(11) > 0) {
                count++;
            }

            // 眼线
            if (MakeupState.getInstance().getIntensity(10) > 0) {
                count++;
            }

            // 美瞳
            if (MakeupState.getInstance().getIntensity(7) > 0) {
                count++;
            }

            // 双眼皮
            if (MakeupState.getInstance().getIntensity(9) > 0) {
                count++;
            }

            // 五官立体
            if (MakeupState.getInstance().getIntensity(6) > 0) {
                count++;
            }

            // 装扮
            if (MakeupState.getInstance().getIntensity(8) > 0) {
                count++;
            }
            materialNum = count + "";
        }
        map.put(keyName, materialNum);
        AnalyticsAgent.logEvent("editor_materal_usenum", EventType.ACTION, map);
    }

    /**
     * Logs each material of a recent makeup under its part name and marks the event as coming from
     * my makeup. A null recent makeup or an empty config list sends nothing.
     */
    public static void reportRecentMakeupClick(RecentMakeupConcrete recentMakeupConcrete) {
        if (recentMakeupConcrete == null) {
            return;
        }
        List<ThemeMakeupConcreteConfig> concreteConfigs = recentMakeupConcrete.getConfigList();
        if (ListUtils.isNullOrEmpty(concreteConfigs)) {
            return;
        }
        HashMap<String, String> map = new HashMap<>(8);
        String key;
        for (ThemeMakeupConcreteConfig config : concreteConfigs) {
            ThemeMakeupMaterial themeMakeupMaterial = config.getThemeMakeupMaterial();
            final int nativePosition = themeMakeupMaterial.getNativePosition();
            final String materialId = themeMakeupMaterial.getMaterialId() +  "";
            if (TextUtils.isEmpty(materialId)) {
                continue;
            }
            // Unknown positions hit the default branch, where continue moves on to the next config
            // instead of leaving the switch, so they add no key. Two configs at the same position
            // keep the later id.
            switch (nativePosition) {
                case 1:
                    key = "粉底";
                    break;
                case 2:
                    key = "唇彩色号";
                    break;
                case 601:
                    key = "腮红颜色";
                    break;
                case 3:
                    key = "腮红样式";
                    break;
                case 11:
                    key = "睫毛";
                    break;
                case 1101:
                    key = "睫毛颜色";
                    break;
                case 5:
                    key = "眼影";
                    break;
                case 7:
                    key = "美瞳";
                    break;
                case 4:
                    key = "眉毛";
                    break;
                case 401:
                    key = "眉毛颜色";
                    break;
                case 10:
                    key = "眼线";
                    break;
                case 6:
                    key = "五官立体";
                    break;
                case 9:
                    key = "双眼皮";
                    break;
                case 8:
                    key = "装扮";
                    break;
                case 12:
                    key = "染发";
                    break;
                case 1001:
                    key = "眼线颜色";
                    break;
                default:
                    continue;
            }
            map.put(key, materialId);
        }
        if (!map.isEmpty()) {
            map.put("是否来自我的妆容", "是");
            AnalyticsAgent.logEvent("editor_editormakeup_material_click", EventType.ACTION, map);
        }
    }

    /**
     * Types 4, 10 and 11 report the color detail slots 401, 1001 and 1101. Only -1 is treated as
     * unset and skipped, so a value of 0 is still sent. Any other type sends nothing.
     */
    public static void reportMakeupDetailClick(int type) {
        HashMap<String, String> map = new HashMap<>(2);
        long intensity;
        switch (type) {
            case 4:
                //眉毛颜色
                intensity = MakeupState.getInstance().getIntensity(401);
                if (intensity != -1) {
                    map.put("眉毛颜色", intensity + "");
                }
                break;
            case 10:
                //眼线颜色
                intensity = MakeupState.getInstance().getIntensity(1001);
                if (intensity != -1) {
                    map.put("眼线颜色", intensity + "");
                }
                break;
            case 11:
                //睫毛颜色
                intensity = MakeupState.getInstance().getIntensity(1101);
                if (intensity != -1) {
                    map.put("睫毛颜色", intensity + "");
                }
                break;
            default:
                break;
        }
        if (!map.isEmpty()) {
            map.put("是否来自我的妆容", "否");
            AnalyticsAgent.logEvent("editor_editormakeup_material_click", EventType.ACTION, map);
        }
    }

    public static void reportLipStyle() {
        HashMap<String, String> map = new HashMap<>(2);
        // 201，唇彩样式 0 滋润 1 亮泽 2 雾面 其余 咬唇
        long lipStyle = MakeupState.getInstance().getIntensity(201);
        // A value of -1 means no lip style is set, so nothing is sent.
        if (lipStyle == -1) {
            return;
        }
        // Values other than 0, 1 and 2 keep this default; for example, 5 is sent as "咬唇".
        String lipStyleName = "咬唇";
        if (lipStyle == 0) {
            lipStyleName = "滋润";
        } else if (lipStyle == 1) {
            lipStyleName = "亮泽";
        } else if (lipStyle == 2) {
            lipStyleName = "雾面";
        }
        map.put("唇彩样式", lipStyleName);
        map.put("是否来自我的妆容", "否");
        AnalyticsAgent.logEvent("editor_editormakeup_material_click", EventType.ACTION, map);
    }

    public static void reportAdImpression(String id, String makeupId, String type) {
        // Sends the three ids exactly as given. reportAdClick builds the same map for the click
        // event.
        HashMap<String, String> map = new HashMap<>(2);
        map.put("广告id", id);
        map.put("妆容id", makeupId);
        map.put("广告类型", type);
        AnalyticsAgent.logEvent("ad_editorcorner_imp", EventType.ACTION, map);
    }

    public static void reportBeautyAdjustClick(String name) {
        // Empty names are dropped before anything is built.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        HashMap<String, String> map = SqlHelper.mapOf(1, "美型", name);
        AnalyticsAgent.logEvent("editor_beauty_adjust_click", EventType.ACTION, map);
    }

    public static void reportAdClick(String id, String makeupId, String type) {
        HashMap<String, String> map = new HashMap<>(2);
        map.put("广告id", id);
        map.put("妆容id", makeupId);
        map.put("广告类型", type);
        AnalyticsAgent.logEvent("ad_editorcorner_clk", EventType.ACTION, map);
    }

    public static void reportBeautyResetConfirm(boolean confirmed) {
        HashMap<String, String> map = new HashMap<>(1);
        map.put("确认弹窗", confirmed ? "确定" : "取消");
        AnalyticsAgent.logEvent("editor_beautyvalue_reset", EventType.ACTION, map);
    }

    public static void reportShareShow() {
        AnalyticsAgent.logEvent("editor_share_show", EventType.ACTION);
    }

    public static void reportShareFaceAnalysis() {
        AnalyticsAgent.logEvent("editor_share_faceanalysis", EventType.ACTION);
    }

    public static void reportThemeMakeupAdjust() {
        // Shares the "editor_adjust_button" event with reportAdjustButtonClick but sends the
        // current theme id under "主题妆容". Nothing is sent when there is no theme or its id is
        // empty.
        final ThemeMakeupConcrete themeConcrete = MakeupState.getInstance().getThemeMakeup();
        if (themeConcrete == null) {
            return;
        }
        String makeupId = themeConcrete.getMakeupId();
        if (TextUtils.isEmpty(makeupId)) {
            return;
        }
        HashMap<String, String> map = SqlHelper.mapOf(1, "主题妆容", makeupId);
        AnalyticsAgent.logEvent("editor_adjust_button", EventType.ACTION, map);
    }

    public static void reportWindowClick(boolean confirm) {
        HashMap<String, String> map = new HashMap<>(1);
        map.put("是否确定返回", confirm ? "确定" : "取消");
        AnalyticsAgent.logEvent("editor_editor_windowclick", EventType.ACTION, map);
    }

    /**
     * Uses the same entrance codes as reportPhotoSave: 0 and 2 are named, and any other code is
     * reported as "高级美妆" rather than split by album or camera.
     */
    public static void reportImportEntrance(int type) {
        HashMap<String, String> map = new HashMap<>(1);
        String position;
        if (type == 0) {
            position = "美妆自拍";
        } else if (type == 2) {
            position = "五官分析";
        } else {
            position = "高级美妆";
        }
        map.put("位置", position);
        AnalyticsAgent.logEvent("editor_import_entrance", EventType.ACTION, map);
    }

}
