/*
 * Holds skin colour readings as BGR and HSV triples, a matched BGR triple and three int
 * classifiers. clone copies each non-null array whole, empty ones included, and copies the ints by
 * value.
 */
package com.seldaro.mtlab.MTAiInterface.MTSkinModule.attribute;

/**====================
 *   美肌模块内部接口
 * 获取肤色
 *====================**/
public class MTSkinTone implements Cloneable {
    public int [] skinBGRValues;        //肤色BGR值[b,g,r]
    public int [] skinHSVValues;        //肤色HSV值[h,s,v]
    public int [] matchColorBGRValues;  //匹配皮肤颜色库的中精确肤色[b,g,r]
    public int skinTone24 ;             //肤色类型
    public int skinBrightLvl ;          //肤色亮度等级
    public int skinHueDelta ;           //肤色色调偏离
    /**
     * The three ints start at -1 instead of 0, while the arrays stay null until filled.
     */
    public MTSkinTone() {
        skinTone24 = -1;
        skinBrightLvl = -1;
        skinHueDelta = -1;
    }
    @Override
    public Object clone() throws CloneNotSupportedException {
        MTSkinTone tone = (MTSkinTone)super.clone();
        // Copies the full length; nothing enforces three entries, so arrays of any size pass
        // through unchanged.
        if (this.skinBGRValues != null) {
            int skinBGR[] = new int[this.skinBGRValues.length];
            System.arraycopy(this.skinBGRValues, 0, skinBGR, 0, this.skinBGRValues.length);
            tone.skinBGRValues = skinBGR;
        }

        if (this.skinHSVValues != null) {
            int skinHSV[] = new int[this.skinHSVValues.length];
            System.arraycopy(this.skinHSVValues,0, skinHSV, 0,this.skinHSVValues.length);
            tone.skinHSVValues = skinHSV;
        }

        if (this.matchColorBGRValues != null) {
            int matchBGR[] = new int[this.matchColorBGRValues.length];
            System.arraycopy(this.matchColorBGRValues,0,matchBGR,0,this.matchColorBGRValues.length);
            tone.matchColorBGRValues = matchBGR;
        }
        return tone;
    }
}
