/*
 * Holds nine public arrays, eight of float and one of int, with two int sizes, and supports deep
 * copying through clone. No constructor or setter is defined, so callers fill the fields directly.
 * clone then works field by field, giving each non-empty array its own buffer so that edits to the
 * copy leave the source untouched.
 */
package com.seldaro.mtlab.MTAiInterface.MTDL3DModule.attribute;

public class MTDL3DNet implements Cloneable{
    public int nWidth;
    public int nHeight;
    public float[] fIndentity;
    public float[] fExpression;
    public float[] fEuler;
    public float[] fGLMVP;
    /**
     * The only int array; it is copied into an int buffer in clone, so changing its type means
     * changing that copy too.
     */
    public int[] fExpressionFlag;
    public float[] fExpressionBlendshape;
    public float[] fRotation;
    public float[] fTranslation;
    public float[] fProjection;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies nWidth, nHeight and all nine array references; the blocks below
        // replace each reference whose array is non-null and non-empty, so a null or empty array
        // stays shared.
        MTDL3DNet dl3DNet = (MTDL3DNet)super.clone();

        // Each block follows the same pattern: allocate an array of the source length,
        // System.arraycopy every element, then assign it to the copy; a new array field needs its
        // own block here or it stays shared.
        if(dl3DNet!=null){
            if(fIndentity!=null && fIndentity.length>0){
                float[] _fIndentity = new float[fIndentity.length];
                System.arraycopy(this.fIndentity,0,_fIndentity,0,fIndentity.length);
                dl3DNet.fIndentity = _fIndentity;
            }

            if(fExpression!=null && fExpression.length>0){
                float[] _fExpression = new float[fExpression.length];
                System.arraycopy(this.fExpression,0,_fExpression,0,fExpression.length);
                dl3DNet.fExpression = _fExpression;
            }

            if(fEuler!=null && fEuler.length>0){
                float[] _fEuler = new float[fEuler.length];
                System.arraycopy(this.fEuler,0,_fEuler,0,fEuler.length);
                dl3DNet.fEuler = _fEuler;
            }

            if(fGLMVP!=null && fGLMVP.length>0){
                float[] _fGLMVP = new float[fGLMVP.length];
                System.arraycopy(this.fGLMVP,0,_fGLMVP,0,fGLMVP.length);
                dl3DNet.fGLMVP = _fGLMVP;
            }

            if(fExpressionFlag!=null && fExpressionFlag.length>0){
                int[] _fExpressionFlag = new int[fExpressionFlag.length];
                System.arraycopy(this.fExpressionFlag,0,_fExpressionFlag,0,fExpressionFlag.length);
                dl3DNet.fExpressionFlag = _fExpressionFlag;
            }

            if(fExpressionBlendshape!=null && fExpressionBlendshape.length>0){
                float[] _fExpressionBlendshape = new float[fExpressionBlendshape.length];
                System.arraycopy(this.fExpressionBlendshape,0,_fExpressionBlendshape,0,fExpressionBlendshape.length);
                dl3DNet.fExpressionBlendshape = _fExpressionBlendshape;
            }

            if(fRotation!=null && fRotation.length>0){
                float[] _fRotation = new float[fRotation.length];
                System.arraycopy(this.fRotation,0,_fRotation,0,fRotation.length);
                dl3DNet.fRotation = _fRotation;
            }

            if(fTranslation!=null && fTranslation.length>0){
                float[] _fTranslation = new float[fTranslation.length];
                System.arraycopy(this.fTranslation,0,_fTranslation,0,fTranslation.length);
                dl3DNet.fTranslation = _fTranslation;
            }

            if(fProjection!=null && fProjection.length>0){
                float[] _fProjection = new float[fProjection.length];
                System.arraycopy(this.fProjection,0,_fProjection,0,fProjection.length);
                dl3DNet.fProjection = _fProjection;
            }
        }

        return dl3DNet;
    }
}
