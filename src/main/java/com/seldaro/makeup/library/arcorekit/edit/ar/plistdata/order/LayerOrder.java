/*
 * Turns a plist data type into a layer index, based on where the type sits in a fixed list. The
 * index of FACE_LIFT is pulled out of its list position. Types before it keep their list position,
 * and where types after it land depends on whether their data is dirty.
 */
package com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.order;

import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.ARPlistDataType;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.PlistDataBase;

import java.util.Arrays;
import java.util.List;

import static com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.ARPlistDataType.*;

public interface LayerOrder {

    int resolveIndex(ARPlistDataType type, PlistDataBase data);

    LayerOrder DEFAULT = new LayerOrder() {

        private List<ARPlistDataType> order;
        private int defaultIndex;
        private int maxIndex;

        {
            // Fixed list of 31 types at positions 0 to 30, built once when DEFAULT is created.
            // Every type passed to resolveIndex must appear here.
            order = Arrays.asList(
                    REMOVE_SPOTS,
                    BEAUTY,
                    REMOVE_EYEBROWS,
                    FOUNDATION,
                    MAKEUP_FIRST,
                    ERASER_START,
                    BRONZERS,
                    BLUSHER,
                    MOUTH,
                    EYE_PUPIL,
                    EYESHADOW,
                    EYELINER,
                    EYELASH,
                    EYEBROW,
                    DOUBLE_EYELID,
                    HAIR_DAUB,
                    HAIR,
                    ERASER_END,
                    FACE_LIFT,
                    ACCESSORIES,
                    HEADDRESS,
                    FACE_DECORATE,
                    EAR_DROP,
                    EYE_DECORATE,
                    NECKLACE,
                    SPECIAL_FACE_DECORATE,
                    BACKSIDE,
                    ATMOSPHERE,
                    MAKEUP_BACK,
                    HALF_FACE,
                    WATERMARK
            );
            // FACE_LIFT sits at position 18, and maxIndex is 30.
            defaultIndex = order.indexOf(FACE_LIFT);
            maxIndex = order.size() - 1;
        }


        // FACE_LIFT takes the last slot; types after it move past the end unless the data is dirty
        @Override
        public int resolveIndex(ARPlistDataType type, PlistDataBase data) {
            int base = order.indexOf(type);
            // An unlisted type has no layer, so this fails loudly instead of returning -1.
            if (base == -1) {
                throw new RuntimeException("unspecific ar layer for plistDataType:" + type);
            }

            int index;
            int offset = base - defaultIndex;
            // Tracing the cases: FACE_LIFT gets 30. Dirty data after it closes the gap, so
            // ACCESSORIES becomes 18 and WATERMARK becomes 29. Clean data lands past FACE_LIFT, so
            // ACCESSORIES becomes 31 and WATERMARK becomes 42.
            if (offset == 0) {
                index = maxIndex;
            } else if (offset < 0) {
                index = base;
            } else {
                // Null data is treated as clean and takes the past-the-end index.
                if (data != null && data.isDirty()) {
                    index = base - 1;
                } else {
                    index = maxIndex + offset;
                }
            }
            return index;
        }
    };
}
