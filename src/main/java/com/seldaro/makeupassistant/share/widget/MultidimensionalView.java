/*
 * Draws a radar chart with one spoke per entry of a key-to-value map, a solid outer polygon,
 * dashed inner rings, a filled polygon for the values, and each key with its value printed beyond
 * its vertex. Geometry depends on both the data and the view size, so setData and onSizeChanged
 * each rebuild it only once the other input is present. onMeasure forces a square view when the
 * width is constrained. Values are scaled into 0..1 between minValue and maxValue before their
 * points are placed.
 */
package com.seldaro.makeupassistant.share.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.seldaro.library.util.aspect.DensityUtil;

import java.util.Map;

import unnamed.ColorRes;
import unnamed.DimenRes;
import androidx.core.content.ContextCompat;

public class MultidimensionalView extends View {

    /**
     * Both steps shift the ring index by one, so ring r sits at (r+1)/ringCount of the radius and
     * ring 0 is the innermost ring rather than the centre point.
     */
    private static final int RING_STEP = 1;
    private static final int POINT_STEP = 1;
    private Context context;
    private int edgeWidth;
    private int edgeColor;
    private int coverColor;
    private int keyTextColor;
    private int valueTextColor;
    private int keyTextSize;
    private int valueTextSize;
    /**
     * Chart radius after onSizeChanged subtracts room for the labels.
     */
    private int radius;
    private int width;
    private PointF[] edgePoints;   // 多边形的边顶点集合
    private Path valuePath;          // 根据已知值绘制的区域
    private PointF[] valuePoints;    // 数值顶点集合
    private Path outerEdgePath;          // 最外圈边路径
    private Path[] edgePaths;        // 边绘制路径集合
    private PointF[] keyPoints;      // key 显示位置
    private PointF center;

    private Paint edgePaint;         // 多边形边画笔
    private Paint gridPaint;         // 网格线画笔
    private Paint textPaint;
    private Paint coverPaint;        // 覆盖区域画笔

    private Paint.FontMetrics keyFontMetrics;
    private Paint.FontMetrics valueFontMetrics;
    private int textGraphMargin;


    private Map<String, Float> data;
    private String[] keys;
    /**
     * Range used by normalize; values outside it are clamped to the centre or to the outer ring.
     */
    private float maxValue = 10f;
    private float minValue = 0f;
    private float[] values;
    private int edgeNum;      // 雷达图边的个数
    private int ringCount = 5; // 雷达图圈数

    public MultidimensionalView(Context context) {
        this(context, null);
    }

    public MultidimensionalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultidimensionalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        edgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        coverPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        initStyles();
        initPaints();
    }

    /**
     * Linear map into [0,1] with clamping: with the default range 0..10, 7.5 gives 0.75, -2 gives
     * 0 and 12 gives 1.
     */
    private float normalize(float value) {
        if (value <= minValue) {
            return 0f;
        }
        if (value >= maxValue) {
            return 1f;
        }
        return (value - minValue) / (maxValue - minValue);
    }

    private void initStyles() {
        keyTextColor = ContextCompat.getColor(context, ColorRes.polygon_view_key_text_color);
        valueTextColor = ContextCompat.getColor(context, ColorRes.polygon_view_value_text_color);
        edgeColor = ContextCompat.getColor(context, ColorRes.polygon_view_edge_color);
        coverColor = ContextCompat.getColor(context, ColorRes.polygon_view_cover_color);

        keyTextSize = context.getResources().getDimensionPixelSize(DimenRes.polygon_view_key_text_size);
        valueTextSize = context.getResources().getDimensionPixelSize(DimenRes.polygon_view_value_text_size);
        edgeWidth = context.getResources().getDimensionPixelOffset(DimenRes.polygon_view_edge_width);
        textGraphMargin = context.getResources().getDimensionPixelOffset(DimenRes.polygon_view_text_graph_margin);
    }

    /**
     * Key and value font metrics are captured right after each text size is set, because the
     * layout math and drawLabels reuse them while textPaint's size keeps changing.
     */
    private void initPaints() {
        coverPaint.setColor(coverColor);
        edgePaint.setColor(edgeColor);
        gridPaint.setColor(edgeColor);

        edgePaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStyle(Paint.Style.STROKE);

        edgePaint.setStrokeWidth(edgeWidth);
        gridPaint.setStrokeWidth(edgeWidth);

        edgePaint.setStrokeJoin(Paint.Join.ROUND);
        gridPaint.setStrokeJoin(Paint.Join.ROUND);

        // Inner rings are dashed with 2 dp on and 2 dp off.
        int dashUnit = DensityUtil.dipToPx(2.0F);
        gridPaint.setPathEffect(new DashPathEffect(new float[]{dashUnit, dashUnit}, 0));

        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(keyTextSize);
        keyFontMetrics = textPaint.getFontMetrics();

        textPaint.setTextSize(valueTextSize);
        valueFontMetrics = textPaint.getFontMetrics();
    }

    /**
     * 计算边顶点并构建轮廓边路径
     */
    private void computeGeometry() {
        computeEdgePoints();
        buildEdgePaths();
    }


    /**
     * 构建各边路径
     */
    private void buildEdgePaths() {
        // One path per ring; the last one is the outer border, which drawEdges strokes solid.
        edgePaths = new Path[ringCount];
        for (int i = 0; i < ringCount; i++) {
            edgePaths[i] = new Path();
        }
        outerEdgePath = edgePaths[ringCount - 1];
        // The delta is 1/ringCount of the vector from vertex 0 to the centre, and each ring steps
        // (r+1) deltas out from the centre. With 5 rings and vertex 0 100 px above the centre, the
        // rings start 20, 40, 60, 80 and 100 px above it.
        float deltaX = (center.x - edgePoints[0].x) / ringCount;
        float deltaY = (center.y - edgePoints[0].y) / ringCount;
        for (int r = 0; r < ringCount; r++) {
            edgePaths[r].moveTo(center.x - (r + RING_STEP) * deltaX, center.y - (r + RING_STEP) * deltaY);
        }
        // Starts at 1 because vertex 0 was already used by moveTo.
        for (int i = 1; i < edgeNum; i++) {
            float dx = (center.x - edgePoints[i].x) / ringCount;
            float dy = (center.y - edgePoints[i].y) / ringCount;
            for (int r = 0; r < ringCount; r++) {
                edgePaths[r].lineTo(center.x - (r + POINT_STEP) * dx, center.y - (r + POINT_STEP) * dy);
            }
        }
        for (int r = 0; r < ringCount; r++) {
            edgePaths[r].close();
        }
    }

    /**
     * 计算边顶点坐标
     */
    private void computeEdgePoints() {
        edgePoints = new PointF[edgeNum];
        keyPoints = new PointF[edgeNum];
        // 相邻顶点之间的夹角弧度
        double radian = 2 * Math.PI / edgeNum;

        // Pushes label anchors past each vertex by the margin plus one value-line height: radius
        // 200, margin 10 and line height 30 give 1.2, so labels sit 240 px from the centre.
        float labelScale = 1f + (textGraphMargin + valueFontMetrics.bottom - valueFontMetrics.top) / radius;
        // Vertex i is at angle radian*i clockwise from straight up (sin for x, minus cos for y);
        // four edges give top, right, bottom and left.
        for (int i = 0; i < edgeNum; i++) {
            edgePoints[i] = new PointF(
                    (float) (center.x + radius * Math.sin(radian * i)),
                    (float) (center.y - radius * Math.cos(radian * i)));
            keyPoints[i] = new PointF(
                    center.x - labelScale * (center.x - edgePoints[i].x),
                    center.y - labelScale * (center.y - edgePoints[i].y));
        }
    }

    /**
     * Spokes and the outer polygon use the solid edgePaint; every ring except the last uses the
     * dashed gridPaint, so the border isn't drawn twice.
     */
    private void drawEdges(Canvas canvas) {
        if (edgePoints != null) {
            for (int i = 0; i <edgePoints.length; i++) {
                canvas.drawLine(center.x, center.y, edgePoints[i].x, edgePoints[i].y, edgePaint);
            }
        }
        if (edgePaths != null) {
            for (int i = 0; i < edgePaths.length - 1; i++) {
                canvas.drawPath(edgePaths[i], gridPaint);
            }
        }
        if (outerEdgePath != null) {
            canvas.drawPath(outerEdgePath, edgePaint);
        }
    }

    /**
     * Returns false and keeps the previous chart for null or fewer than three entries, since a
     * polygon needs three vertices. The map's iteration order becomes the vertex order, clockwise
     * from the top. If the view has no size yet, geometry waits for onSizeChanged.
     */
    public boolean setData(Map<String, Float> data) {
        if (data == null) {
            return false;
        }
        if (data.size() < 3) {
            return false;
        }
        this.edgeNum = data.size();
        keys = new String[edgeNum];
        data.keySet().toArray(keys);
        values = new float[keys.length];
        for (int i = 0; i < keys.length; i++) {
            // Every key must map to a non-null value, because unboxing null throws.
            values[i] = data.get(keys[i]);
        }
        this.data = data;
        if (center != null) {
            computeGeometry();
            updateValues();
        }
        invalidate();
        return true;
    }

    /**
     * 计算并更新已知值相关信息
     */
    private void updateValues() {
        computeValuePoints();
        buildValuePath();
    }

    /**
     * 构建已知值顶点
     */
    private void computeValuePoints() {
        // Each point sits along its spoke at the normalized fraction, so 0.5 lands halfway between
        // the centre and the outer vertex.
        valuePoints = new PointF[edgeNum];
        for (int i = 0; i < edgeNum; i++) {
            float value = data.get(keys[i]);
            value = normalize(value);
            value = Math.max(0f, value);
            valuePoints[i] = new PointF(
                    center.x - (center.x - edgePoints[i].x) * value,
                    center.y - (center.y - edgePoints[i].y) * value);
        }
    }

    /**
     * 构建覆盖区路径
     */
    private void buildValuePath() {
        valuePath = new Path();
        valuePath.moveTo(valuePoints[0].x, valuePoints[0].y);
        for (int i = 1; i < edgeNum; i++) {
            valuePath.lineTo(valuePoints[i].x, valuePoints[i].y);
        }
        // Closing joins the last value point back to the first so the cover fills as one polygon.
        valuePath.close();
    }

    private void drawCover(Canvas canvas) {
        if (valuePath != null) {
            canvas.drawPath(valuePath, coverPaint);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // edgeNum stays 0 until setData accepts data or state is restored. The cover is drawn over
        // the grid, and labels are drawn last so they stay on top.
        if (edgeNum == 0) {
            return;
        }
        drawEdges(canvas);
        drawCover(canvas);
        drawLabels(canvas);
    }

    private void drawLabels(Canvas canvas) {
        // keyPoints is null until geometry has been computed, which needs both data and a size.
        if (keys == null || keyPoints == null) {
            return;
        }
        // draw key text
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setTextSize(keyTextSize);
        textPaint.setColor(keyTextColor);
        for (int i = 0; i < edgeNum; i++) {
            canvas.drawText(keys[i], keyPoints[i].x, keyPoints[i].y, textPaint);
        }

        // draw value text
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextSize(valueTextSize);
        textPaint.setColor(valueTextColor);
        // Value text sits one value-line height below the key's baseline.
        float bottomPadding = valueFontMetrics.bottom - valueFontMetrics.top;
        for (int i = 0; i < edgeNum; i++) {
            // Values print through Float's string form, so 7.5 shows as "7.5" and 8 as "8.0".
            canvas.drawText(String.valueOf(data.get(keys[i])), keyPoints[i].x, keyPoints[i].y + bottomPadding, textPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For EXACTLY or AT_MOST widths, the height spec is replaced by an exact spec equal to the
        // width size, making the view square; under UNSPECIFIED the parent's height spec is kept.
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        width = widthSpecSize;

        int newHeightMeasureSpec = heightMeasureSpec;
        if(widthSpecMode != MeasureSpec.UNSPECIFIED){
            newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(widthSpecSize,
                    MeasureSpec.EXACTLY);
        }


        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only the edge count, keys and values come back from the saved state.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        edgeNum = ss.getEdgeNum();
        keys = ss.getKeys();
        values = ss.getValues();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.setEdgeNum(edgeNum);
        ss.setKeys(keys);
        ss.setValues(values);
        return ss;
    }

    /**
     * Parcel layout is super state, edge count, keys, values; the Parcel constructor must read in
     * the same order as writeToParcel writes.
     */
    public static class SavedState extends BaseSavedState {

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {

            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }

        };
        private int mEdgeNum;
        private String[] mKeys;
        private float[] mValues;

        public SavedState(Parcelable parcelable) {
            super(parcelable);
        }

        public SavedState(Parcel source) {
            super(source);
            mEdgeNum = source.readInt();
            mKeys = source.createStringArray();
            mValues = source.createFloatArray();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(mEdgeNum);
            out.writeStringArray(mKeys);
            out.writeFloatArray(mValues);
        }

        public int getEdgeNum() {
            return mEdgeNum;
        }

        public void setEdgeNum(int mEdgeNum) {
            this.mEdgeNum = mEdgeNum;
        }

        public String[] getKeys() {
            return mKeys;
        }

        public void setKeys(String[] mKeys) {
            this.mKeys = mKeys;
        }

        public float[] getValues() {
            return mValues;
        }

        public void setValues(float[] mValues) {
            this.mValues = mValues;
        }

    }

    @Override
    public void onSizeChanged(final int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        // Half the shorter side, then reduced by 1.5 value-line heights, 1.5 key-line heights and
        // the margin: a 600x600 view with 30 px value lines, 20 px key lines and a 10 px margin
        // gets 300 - 45 - 30 - 10 = 215.
        radius = Math.min(w, h)/2;
        center = new PointF(w / 2f, h / 2f);

        // 适配 Label 将 radius 缩小一圈
        radius = (int)(radius - 1.5 * (valueFontMetrics.bottom - valueFontMetrics.top)
                - 1.5 * (keyFontMetrics.bottom - keyFontMetrics.top) - textGraphMargin);

        // Without data only the centre and radius are stored; setData builds the geometry later.
        if (edgeNum == 0 || data == null) {
            return;
        }
        computeGeometry();
        updateValues();
    }
}
