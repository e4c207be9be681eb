/*
 * Holds one eyebrow tool state, made of a color id, a current and an original intensity, a
 * portrait id and two lists of image strings, and moves it between Android components through
 * Parcel. writeToParcel and the Parcel constructor must write and read the seven fields in the
 * same order and with the same types, or every later field is misread. clone builds a separate
 * copy whose lists can be changed without touching this one.
 */
package com.seldaro.makeupcore.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 结构工具--眉毛
 */
public class ToolEyebrowBean extends BaseBean implements Parcelable {
    public ToolEyebrowBean() {
    }

    private long id;
    private long color_id;// 颜色 id
    private int intensity;// 眉毛浓密程度
    private int pre_intensity;// 获取原有的眉毛浓密程度
    private String pid;// 进行眉毛拟合的人像 id

    private List<String> intensities;// 眉毛图片
    private List<String> pre_intensities;// 未经处理原图片

    /**
     * Reads fields in exactly the order writeToParcel writes them: two longs, two ints, a string,
     * then two string lists. A list written as null comes back as null rather than empty.
     */
    public ToolEyebrowBean(Parcel source) {
        this.id = source.readLong();
        this.color_id = source.readLong();
        this.intensity = source.readInt();
        this.pre_intensity = source.readInt();
        this.pid = source.readString();
        this.intensities = source.createStringArrayList();
        this.pre_intensities = source.createStringArrayList();
    }


    /**
     * Copies every field by hand through the setters instead of calling Object.clone, so no
     * CloneNotSupportedException can arise and the copy owns fresh ArrayLists. The String elements
     * are shared, which needs no deeper copy because strings are immutable.
     */
    @Override
    public Object clone() {
        ToolEyebrowBean dstToolEyebrowBean = new ToolEyebrowBean();
        dstToolEyebrowBean.setId(this.getId());
        dstToolEyebrowBean.setColor_id(this.getColor_id());
        dstToolEyebrowBean.setIntensity(this.getIntensity());
        dstToolEyebrowBean.setPre_intensity(this.getPre_intensity());
        dstToolEyebrowBean.setPid(this.getPid());
        List<String> srcIntensities = this.getIntensities();
        List<String> intensities = new ArrayList<>();
        List<String> srcPreIntensities = this.getPre_intensities();
        List<String> preIntensities = new ArrayList<>();
        // A null source list becomes an empty list in the copy, so the clone never holds null
        // lists even when the original does. For example, null intensities here yield a list of
        // size 0 there.
        if (srcIntensities != null) {
            for (String intensity : srcIntensities) {
                intensities.add(intensity);
            }
        }
        if (srcPreIntensities != null) {
            for (String intensity : srcPreIntensities) {
                preIntensities.add(intensity);
            }
        }
        dstToolEyebrowBean.setIntensities(intensities);
        dstToolEyebrowBean.setPre_intensities(preIntensities);
        return dstToolEyebrowBean;
    }


    public long getColor_id() {
        return color_id;
    }

    public long getId() {
        return id;
    }

    public List<String> getIntensities() {
        return intensities;
    }

    public int getIntensity() {
        return intensity;
    }

    public String getPid() {
        return pid;
    }

    public List<String> getPre_intensities() {
        return pre_intensities;
    }

    public int getPre_intensity() {
        return pre_intensity;
    }

    public void setColor_id(long color_id) {
        this.color_id = color_id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIntensities(List<String> intensities) {
        this.intensities = intensities;
    }

    public void setIntensity(int intensity) {
        this.intensity = intensity;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPre_intensities(List<String> pre_intensities) {
        this.pre_intensities = pre_intensities;
    }

    public void setPre_intensity(int pre_intensity) {
        this.pre_intensity = pre_intensity;
    }



    /**
     * No file descriptors are written, so the content flags are zero.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any change to this order or to the field types must be mirrored in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.color_id);
        dest.writeInt(this.intensity);
        dest.writeInt(this.pre_intensity);
        dest.writeString(this.pid);
        dest.writeStringList(this.intensities);
        dest.writeStringList(this.pre_intensities);
    }

    /**
     * Parcelable requires this creator, which the platform uses to rebuild instances and typed
     * arrays on the receiving side.
     */
    public static final Parcelable.Creator<ToolEyebrowBean> CREATOR = new Parcelable.Creator<ToolEyebrowBean>() {
        @Override
        public ToolEyebrowBean createFromParcel(Parcel source) {
            return new ToolEyebrowBean(source);
        }

        @Override
        public ToolEyebrowBean[] newArray(int size) {
            return new ToolEyebrowBean[size];
        }
    };
}
