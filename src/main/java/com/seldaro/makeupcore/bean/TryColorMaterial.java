/*
 * Represents one downloadable color material and combines server fields with local state: a
 * database key, a persisted downloaded flag, an in-memory DownloadingState and a list order. It
 * implements DownloadRecord, and that interface's persistent-downloaded accessors read and write
 * the same field as getDownloaded and setDownloaded. syncServiceData refreshes the server-side
 * fields from a newer copy. It keeps the local key, the downloaded flag and the download progress,
 * so an update from the server does not lose what is already on the device.
 */
package com.seldaro.makeupcore.bean;

import com.seldaro.makeupcore.bean.download.DownloadRecord;
import com.seldaro.makeupcore.bean.download.DownloadingState;

public class TryColorMaterial extends BaseBean implements DownloadRecord {
    /**
     * This is a boxed Long, so unlike the other numeric fields it can hold null.
     */
    private Long id;
    private String material_id;
    private String title;
    private String thumbnail;
    private int position; //素材展示在Banner的下标，“-1”代表不展示在banner上
    private String color; //样例色。
    private String down_url; //下载地址
    private int update_version;
    private int show; //该素材是否展示在banner上。1:展示 0:不展示
    private String show_minversion;
    private String show_maxversion;
    /**
     * Version bounds are kept as strings, and this class does no comparison on them.
     */
    private String minversion;
    private String maxversion;

    private int single_sort;   //仅用于“在线唇彩”的排序
    private int single_type;   //仅用于“在线唇彩”的分类。1-单色、2-闪耀、3-柔光、4-润质、5-丝绒、6-哑光、
    private int real_filter;   //使用同系列眼影的滤镜ID。"-1"则没有滤镜

    /**
     * Created once per instance and never replaced. It is not set by either constructor, not
     * copied by syncServiceData and has no setter, so download progress lives only in memory with
     * this object.
     */
    private DownloadingState downloadingState = new DownloadingState();

    private long insertOrder; //插入顺序，只用于人脸唇彩首页列表请求，表示列表顺序

    /**
     * Backs both getDownloaded and getPersistentDownloaded, so the plain view and the
     * DownloadRecord view of the flag cannot disagree.
     */
    private boolean downloaded;

    public TryColorMaterial() {
    }

    /**
     * The parameter order differs from the field order. minversion and maxversion come before the
     * show bounds, and real_filter, single_type and single_sort come in reverse of their
     * declaration order. Callers must match positions, not field layout, because swapping two
     * arguments of the same type still compiles.
     */
    public TryColorMaterial(Long id, String material_id, String title, String thumbnail, int position, String color, String down_url, int update_version, int show, String minversion, String maxversion, String show_minversion, String show_maxversion, int real_filter, int single_type, int single_sort, long insertOrder, boolean downloaded) {
        this.id = id;          //本地主键
        this.material_id = material_id;         //素材兵编号
        this.title = title;        //素材 标题
        this.thumbnail = thumbnail;    //banner 显示的图片
        this.position = position;       //素材展示在Banner的下标，“-1”代表不展示在banner上
        this.color = color;        //样例色。
        this.down_url = down_url;      //下载地址
        this.update_version = update_version; //更新版本号
        this.show = show;             //该素材是否展示在banner上。1:展示 0:不展示
        this.minversion = minversion;         //最小支持版本
        this.maxversion = maxversion;         //最大支持版本
        this.show_minversion = show_minversion;   //banner 显示最小版本
        this.show_maxversion = show_maxversion;   //banner 显示最大版本

        this.real_filter = real_filter;         //使用同系列眼影的滤镜ID。"-1"则没有滤镜
        this.single_type = single_type;           //仅用于“在线唇彩”的分类。1-单色、2-闪耀、3-柔光、4-润质、5-丝绒、6-哑光、
        this.single_sort = single_sort;           //仅用于“在线唇彩”的排序
        this.insertOrder = insertOrder;         //插入顺序，只用于人脸唇彩首页列表请求，表示列表顺序
        this.downloaded = downloaded;
    }

    public String getColor() {
        return this.color;
    }

    public String getDown_url() {
        return this.down_url;
    }

    public boolean getDownloaded() {
        return this.downloaded;
    }

    @Override
    public DownloadingState getDownloadingState() {
        return this.downloadingState;
    }

    public Long getId() {
        return this.id;
    }

    public long getInsertOrder() {
        return this.insertOrder;
    }

    public String getMaterial_id() {
        return this.material_id;
    }

    public String getMaxversion() {
        return this.maxversion;
    }

    public String getMinversion() {
        return this.minversion;
    }

    @Override
    public boolean getPersistentDownloaded() {
        return this.downloaded;
    }

    public int getPosition() {
        return this.position;
    }

    public int getReal_filter() {
        return this.real_filter;
    }

    public int getShow() {
        return this.show;
    }

    public String getShow_maxversion() {
        return this.show_maxversion;
    }

    public String getShow_minversion() {
        return this.show_minversion;
    }

    public int getSingle_sort() {
        return this.single_sort;
    }

    public int getSingle_type() {
        return this.single_type;
    }

    public String getThumbnail() {
        return this.thumbnail;
    }

    public String getTitle() {
        return this.title;
    }

    public int getUpdate_version() {
        return this.update_version;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDown_url(String down_url) {
        this.down_url = down_url;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setInsertOrder(long insertOrder) {
        this.insertOrder = insertOrder;
    }

    public void setMaterial_id(String material_id) {
        this.material_id = material_id;
    }

    public void setMaxversion(String maxversion) {
        this.maxversion = maxversion;
    }

    public void setMinversion(String minversion) {
        this.minversion = minversion;
    }

    @Override
    public void setPersistentDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setReal_filter(int real_filter) {
        this.real_filter = real_filter;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public void setShow_maxversion(String show_maxversion) {
        this.show_maxversion = show_maxversion;
    }

    public void setShow_minversion(String show_minversion) {
        this.show_minversion = show_minversion;
    }

    public void setSingle_sort(int single_sort) {
        this.single_sort = single_sort;
    }

    public void setSingle_type(int single_type) {
        this.single_type = single_type;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdate_version(int update_version) {
        this.update_version = update_version;
    }

    /**
     * Copies the sixteen server-facing fields and leaves id, downloaded and downloadingState
     * untouched, so a list refreshed from the server keeps each row's local key and download
     * status. insertOrder is copied too, so the new response's ordering replaces the old one. The
     * argument must not be null, since its getters are called directly.
     */
    public void syncServiceData(TryColorMaterial serviceData) {
        this.setColor(serviceData.getColor());
        this.setDown_url(serviceData.getDown_url());
        this.setMaterial_id(serviceData.getMaterial_id());
        this.setMaxversion(serviceData.getMaxversion());
        this.setMinversion(serviceData.getMinversion());
        this.setPosition(serviceData.getPosition());
        this.setReal_filter(serviceData.getReal_filter());
        this.setShow(serviceData.getShow());
        this.setShow_maxversion(serviceData.getShow_maxversion());
        this.setShow_minversion(serviceData.getShow_minversion());
        this.setSingle_sort(serviceData.getSingle_sort());
        this.setThumbnail(serviceData.getThumbnail());
        this.setSingle_type(serviceData.getSingle_type());
        // update_version is overwritten here, so a caller that wants to compare the old and new
        // versions must read the old value before this call.
        this.setUpdate_version(serviceData.getUpdate_version());
        this.setTitle(serviceData.getTitle());
        this.setInsertOrder(serviceData.getInsertOrder());
    }
}
