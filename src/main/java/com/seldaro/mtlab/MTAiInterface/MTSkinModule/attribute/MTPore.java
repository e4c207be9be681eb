/*
 * Four boolean pore flags, one per face area; clone needs only Object.clone's field copy because
 * no field refers to another object.
 */
package com.seldaro.mtlab.MTAiInterface.MTSkinModule.attribute;

/**====================
 *   美肌模块内部接口
 *  脸部四个区域内是否有毛孔。
 *====================**/
public class MTPore implements Cloneable {

    public boolean forehead = false;    //前额
    public boolean betweenBrow = false; //眉间
    public boolean rightCheek = false;  //右脸颊
    public boolean leftCheek = false;   //左脸颊

    @Override
    public Object clone() throws CloneNotSupportedException {
        MTPore pore = (MTPore)super.clone();
        return pore;
    }
}
