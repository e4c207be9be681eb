/*
 * Holds panda-eye results for each eye: a presence flag, arrays of type and level constants, and
 * contour point lists. The two nested enums turn raw int codes into constants through intToEnum,
 * which falls back to a default constant for any code that does not match. clone first takes
 * Object.clone's field-by-field copy, which copies the flags by value. It then replaces every
 * non-empty array and contour list with a new one, so the copy no longer shares those containers
 * with the original.
 */
package com.seldaro.mtlab.MTAiInterface.MTSkinModule.attribute;

import android.graphics.PointF;

import java.util.ArrayList;

public class MTPandaEye implements Cloneable {
    //熊猫眼类别
    public enum MTPandaEyeType {
        MTEyeBloodVessel(0),
        MTEyeShadow(1),
        MTEyePigment(2),
        MTEyeNoneShadow(3);

        /**
         * Public and non-final, so assigning it changes what intToEnum matches for every user of
         * that constant.
         */
        public int type;
        private MTPandaEyeType(int value) {
            this.type = value;
        }

        /**
         * Linear search for the constant whose type equals value. For example, 2 returns
         * MTEyePigment, while an unmatched code such as 7 returns MTEyeBloodVessel, the same
         * result as a real 0. The loop bound of 4 must stay equal to the number of constants.
         */
        public static MTPandaEyeType intToEnum(int value) {
            MTPandaEyeType[] array = values();
            for (int i=0;i<4;i++) {
                if (array[i].type == value) {
                    return array[i];
                }
            }

            return MTEyeBloodVessel;
        }
        public int type() { return type;}
    };
    //熊猫眼等级
    public enum MTPandaEyeLevel {
        MTPandaEyeLevelNone(0),
        MTPandaEyeLevelMild(1),
        MTPandaEyeLevelModerate(2),
        MTPandaEyeSerious(3);

        public int level;
        private MTPandaEyeLevel(int value) {
            this.level = value;
        }

        /**
         * Same search over levels: 1 returns MTPandaEyeLevelMild, and any unmatched code such as
         * -1 returns MTPandaEyeLevelNone, the same result as 0. The bound of 4 must again match
         * the number of constants.
         */
        public static MTPandaEyeLevel intToEnum(int value) {
            MTPandaEyeLevel[] array = values();
            for (int i=0;i<4;i++) {
                if (array[i].level == value) {
                    return array[i];
                }
            }

            return MTPandaEyeLevelNone;
        }

        public int level() {return level;}
    };

    //是否有左右眼熊猫眼
    public boolean left_panda_eye = false;
    public boolean right_panda_eye = false;

    /**
     * Null until filled; clone gives the copy a new array holding the same enum constants, which
     * is enough because each constant exists only once.
     */
    public MTPandaEyeType left_type[] = null;
    public MTPandaEyeLevel left_level[] = null;

    public MTPandaEyeType right_type[] = null;
    public MTPandaEyeLevel right_level[] = null;

    /**
     * Each inner list is one contour; clone reads the size of every inner list, so none of them
     * may be null.
     */
    public ArrayList<ArrayList<PointF>> left_path_points = null; //左眼轮廓
    public ArrayList<ArrayList<PointF>> right_path_points = null; //右眼轮廓

    @Override
    public Object clone() throws CloneNotSupportedException {
        MTPandaEye panda = (MTPandaEye)super.clone();
        if (panda == null) {
            return panda;
        }

        // Only arrays with at least one entry get a new array; a null or empty array keeps the
        // reference that Object.clone copied.
        if (this.left_type != null && this.left_type.length > 0) {
            MTPandaEyeType left_type[] = new MTPandaEyeType[this.left_type.length];
            for (int i=0;i<this.left_type.length;i++) {
                left_type[i] = this.left_type[i];
            }
            panda.left_type = left_type;
        }

        if (this.left_level != null && this.left_level.length > 0) {
            MTPandaEyeLevel left_level[] = new MTPandaEyeLevel[this.left_level.length];
            for (int i=0;i<this.left_level.length;i++) {
                left_level[i] = this.left_level[i];
            }
            panda.left_level = left_level;
        }

        if (this.right_type != null && this.right_type.length > 0) {
            MTPandaEyeType right_type[] = new MTPandaEyeType[this.right_type.length];
            for (int i=0;i<this.right_type.length;i++) {
                right_type[i] = this.right_type[i];
            }
            panda.right_type = right_type;
        }

        if (this.right_level != null && this.right_level.length > 0) {
            MTPandaEyeLevel right_level[] = new MTPandaEyeLevel[this.right_level.length];
            for (int i=0;i<this.right_level.length;i++) {
                right_level[i] = this.right_level[i];
            }
            panda.right_level = right_level;
        }

        // Builds a new list for each contour and a new PointF for each point, so moving a point in
        // the clone leaves the original untouched.
        if (this.left_path_points != null && this.left_path_points.size() > 0) {
            ArrayList<ArrayList<PointF>> all_points = new ArrayList<ArrayList<PointF>>();
            for (int i=0;i<this.left_path_points.size();i++) {
                ArrayList<PointF> contour_points = new ArrayList<PointF>();
                ArrayList<PointF> path_points = this.left_path_points.get(i);
                for (int j=0;j<path_points.size();j++) {
                    PointF point = new PointF(path_points.get(j).x, path_points.get(j).y);
                    contour_points.add(point);
                }
                all_points.add(contour_points);
            }

            panda.left_path_points = all_points;
        }

        if (this.right_path_points != null && this.right_path_points.size() > 0) {
            ArrayList<ArrayList<PointF>> all_points = new ArrayList<ArrayList<PointF>>();
            for (int i=0;i<this.right_path_points.size();i++) {
                ArrayList<PointF> contour_points = new ArrayList<PointF>();
                ArrayList<PointF> path_points = this.right_path_points.get(i);
                for (int j=0;j<path_points.size();j++) {
                    PointF point = new PointF(path_points.get(j).x, path_points.get(j).y);
                    contour_points.add(point);
                }
                all_points.add(contour_points);
            }

            panda.right_path_points = all_points;
        }


        return panda;
    }
}
