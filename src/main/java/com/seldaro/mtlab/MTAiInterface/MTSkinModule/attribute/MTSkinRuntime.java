/*
 * Bundles one float per skin analysis item, named like the result classes in this package, such as
 * pore_seg, rosacea and tear_through. Every field is a primitive starting at 0, so Object.clone's
 * shallow copy already gives a fully separate instance.
 */
package com.seldaro.mtlab.MTAiInterface.MTSkinModule.attribute;

/**====================
 *   美肌模块内部接口
 * 当前美肌SDK各个用到参数汇集, 内部使用
 *====================**/
public class MTSkinRuntime implements Cloneable {
    public float eye_wrinkle = 0;               //眼角皱纹
    public float nevus = 0;                     //痣nevus
    public float acne = 0;                      //痘痘acne
    public float acne_mark = 0;                 //痘印acne_mark
    public float panda_eye = 0;                 //熊猫眼panda_eye
    public float crowfeet = 0;                  //鱼尾纹crowfeet
    public float nasolabial_fold = 0;           //法令纹nasolabial_fold
    public float forhead_wrinkle = 0;           //额头纹wrinkle
    public float skin_tone = 0;                 //肤色：美白skin_tone
    public float skin_tone_sampler = 0;
    public float lip_color_sampler = 0;
    public float flaw = 0;                      //污渍flaw
    public float pore = 0;                      //毛孔pore
    public float blackhead = 0;                 //黑头blackhead
    /**
     * Kept beside blackhead as its own value; the two are never combined here.
     */
    public float blackheadDL = 0;               //deeplearn blackhead
    public float skin_type = 0;                 //肤质skin_type
    public float sensitivity = 0;               //敏感度 sensitivity
    public float sensitivity_front = 0;         //sensitivity_front
    public float shiny = 0;                     //去油shiny
    public float rosacea = 0;                   //红血丝rosacea
    public float eye_bag = 0;                   //眼部特征：eye_bag
    public float tear_through = 0;              //泪沟tear_through
    public float wrinkle_LYH_port = 0;          //皱纹纹理wrinkle_LYH
    public float pore_seg = 0;

    /**
     * Returns Object, so callers cast the result to MTSkinRuntime. Any field later added that
     * holds an object would be shared between the copy and the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
