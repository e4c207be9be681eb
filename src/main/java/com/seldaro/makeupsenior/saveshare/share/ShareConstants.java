/*
 * Holds the saved image's path and name as mutable static fields.
 */
package com.seldaro.makeupsenior.saveshare.share;

/**
 * 保存分享页需要用到的一些图片信息数据
 */
public class ShareConstants
{

    public static String savePath;//保存的图片路径
    public static String saveName;//保存的图片名字
}
