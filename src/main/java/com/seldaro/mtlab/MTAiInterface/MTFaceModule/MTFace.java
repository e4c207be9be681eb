/*
 * Carries detection results for one face as public fields, from bounds and key points to pose,
 * masks, feature data and attribute objects, and deep-copies part of them through clone. clone
 * starts from a field-by-field copy. It then gives fresh copies to the bounds rectangles, point
 * arrays, float arrays, lip mask buffer and lip mask image when they are present. The attribute
 * objects created at declaration, such as age, gender and facialFeatures, are not copied, so a
 * clone and its source share them.
 */
package com.seldaro.mtlab.MTAiInterface.MTFaceModule;

import android.graphics.PointF;
import android.graphics.RectF;

import com.seldaro.mtlab.MTAiInterface.MTFaceModule.attribute.MTAge;
import com.seldaro.mtlab.MTAiInterface.MTFaceModule.attribute.MTCheek;
import com.seldaro.mtlab.MTAiInterface.MTFaceModule.attribute.MTEmotion;
import com.seldaro.mtlab.MTAiInterface.MTFaceModule.attribute.MTEyelid;
import com.seldaro.mtlab.MTAiInterface.MTFaceModule.attribute.MTFaceAction;
import com.seldaro.mtlab.MTAiInterface.MTFaceModule.attribute.MTFacialFeatureDL;
import com.seldaro.mtlab.MTAiInterface.MTFaceModule.attribute.MTFacialFeatures;
import com.seldaro.mtlab.MTAiInterface.MTFaceModule.attribute.MTGender;
import com.seldaro.mtlab.MTAiInterface.MTFaceModule.attribute.MTGlasses;
import com.seldaro.mtlab.MTAiInterface.MTFaceModule.attribute.MTJaw;
import com.seldaro.mtlab.MTAiInterface.MTFaceModule.attribute.MTMustache;
import com.seldaro.mtlab.MTAiInterface.MTFaceModule.attribute.MTRace;
import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineImage;

import java.nio.ByteBuffer;

public class MTFace implements Cloneable{
    // face bounds rectangle and id
    public RectF faceBounds;
    public int ID;

    // 2d face key points
    public PointF[] facePoints;
    public float[] visibility;

    // ear points
    public PointF[] leftEarPoints;
    public PointF[] rightEarPoints;

    // face action
    public MTFaceAction faceAction = new MTFaceAction();

    // multi attributes
    public MTAge age = new MTAge();
    public MTGender gender = new MTGender();
    public MTRace race = new MTRace();
    public MTEmotion emotion = new MTEmotion();
    public MTGlasses glasses = new MTGlasses();
    /**
     * Starts at -1, as do frID, the three quality scores and faceLight, until a result is written
     * into them.
     */
    public int beauty = -1;
    public MTEyelid eyelid = new MTEyelid();
    public MTMustache mustache = new MTMustache();
    public MTCheek cheek = new MTCheek();
    public MTJaw jaw = new MTJaw();

    // neck bounds points
    public RectF neckBounds;
    public PointF[] neckPoints;

    // lips mask
    public ByteBuffer lipMaskData;
    public MTAiEngineImage lipMask;
    public int maskWidth;
    public int maskHeight;

    // face score
    public float score;

    // pose angles
    public float rollAngle;
    public float srcRollAngle;
    public float yawAngle;
    public float srcYawAngle;
    public float pitchAngle;
    public float srcPitchAngle;

    // translate as translate x,y,z
    public float translateX;
    public float translateY;
    public float translateZ;

    // mask matrix
    public float[] maskMatrix;

    // face feature
    public float[] frData;
    public int frID = -1;
    public int frVersion = 0;

    // face quality
    public float qualityBright = -1f;
    public float qualityBlur = -1f;
    public float qualityComp = -1f;

    // face light
    public int faceLight = -1;

    // facial features
    public MTFacialFeatures facialFeatures = new MTFacialFeatures();

    // facial features dl
    public MTFacialFeatureDL facialFeaturesDL = new MTFacialFeatureDL();

    @Override
    public Object clone() throws CloneNotSupportedException {
        // After super.clone every field, primitive or reference, matches the source; each block
        // below replaces one reference with a copy.
        MTFace face = (MTFace)super.clone();

        if(face!=null){
            if(faceBounds!=null){
                // new RectF(RectF) copies the four coordinates, so moving the copy's bounds leaves
                // the source's unchanged.
                face.faceBounds = new RectF(faceBounds);
            }

            if(facePoints!=null && facePoints.length>0){
                PointF[] _facePoints = new PointF[facePoints.length];
                for (int i=0;i<facePoints.length;i++){
                    // Each point is rebuilt from x and y; a null element in the source array
                    // throws NullPointerException here, as in the ear and neck loops below.
                    _facePoints[i] = new PointF(facePoints[i].x,facePoints[i].y);
                }
                face.facePoints = _facePoints;
            }

            if(visibility!=null && visibility.length>0){
                float[] _visibility = new float[visibility.length];
                System.arraycopy(this.visibility,0,_visibility,0,visibility.length);
                face.visibility = _visibility;
            }

            if(leftEarPoints!=null && leftEarPoints.length>0){
                PointF[] _leftEarPoints = new PointF[leftEarPoints.length];
                for (int i=0;i<leftEarPoints.length;i++){
                    _leftEarPoints[i] = new PointF(leftEarPoints[i].x,leftEarPoints[i].y);
                }
                face.leftEarPoints = _leftEarPoints;
            }

            if(rightEarPoints!=null && rightEarPoints.length>0){
                PointF[] _rightEarPoints = new PointF[rightEarPoints.length];
                for (int i=0;i<rightEarPoints.length;i++){
                    _rightEarPoints[i] = new PointF(rightEarPoints[i].x,rightEarPoints[i].y);
                }
                face.rightEarPoints = _rightEarPoints;
            }

            if(neckBounds!=null){
                face.neckBounds = new RectF(neckBounds);
            }

            // face.neckPoints still equals this.neckPoints because super.clone copied the
            // reference, so this null check and the later ones on face fields test the source
            // value.
            if(face.neckPoints!=null && neckPoints.length>0){
                PointF[] _neckPoints = new PointF[neckPoints.length];
                for (int i=0;i<neckPoints.length;i++){
                    _neckPoints[i] = new PointF(neckPoints[i].x,neckPoints[i].y);
                }
                face.neckPoints = _neckPoints;
            }

            if(face.lipMaskData!=null && lipMaskData.capacity()>0){
                // The copy is direct and sized to the source capacity. put copies the source bytes
                // from its position to its limit; then the source is rewound and the copy flipped
                // so it reads from 0. Example: a source with capacity 100, position 0 and limit
                // 100 gives a copy with position 0 and limit 100. A source at position 40 gives a
                // copy of 60 bytes with limit 60, and the source ends at position 0.
                ByteBuffer _lipMaskData = ByteBuffer.allocateDirect(lipMaskData.capacity());
                _lipMaskData.rewind();
                _lipMaskData.put(lipMaskData);
                lipMaskData.rewind();
                _lipMaskData.flip();

                face.lipMaskData = _lipMaskData;
            }

            if(lipMask!=null){
                // The image copy depends entirely on MTAiEngineImage.clone; the result is cast
                // back to that type.
                face.lipMask = (MTAiEngineImage)lipMask.clone();
            }

            if(face.maskMatrix!=null && maskMatrix.length>0){
                float[] _maskMatrix = new float[maskMatrix.length];
                System.arraycopy(this.maskMatrix,0,_maskMatrix,0,maskMatrix.length);
                face.maskMatrix = _maskMatrix;
            }
        }

        return face;
    }
}
