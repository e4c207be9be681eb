package com.seldaro.makeupoperation;

/**
 * One operation pop-up as the server sends it. The field names are the server's keys.
 */
public class OperateData {
    /** The pop-up's id; each id is shown once (PopupRecordStore). */
    public int a;
    /** The id reported in the pop-up's analytics. */
    public String b;
    /** The screen tag the pop-up belongs to. */
    public String f;
    /** The page the pop-up shows. */
    public String g;
    /** Priority: the larger shows first. */
    public int l;
}
