/*
 * Paints a page-curl effect: the page bitmap is drawn with one corner folded back to touchPoint,
 * with gradient shadows along the fold and a filled back side. setSize and setPageBitmap must come
 * first. animateToCorner then starts a Scroller, computeScroll copies its position into touchPoint
 * on each frame and redraws, and onDraw rebuilds all geometry from touchPoint and the corner. Once
 * the scroller is idle, computeScroll hides the view.
 */
package com.syrovan.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Region;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Scroller;

public class PageTurnView extends View {
    private int viewWidth = 0;
    private int viewHeight = 0;
    /**
     * The corner being turned, set by animateToCorner; all fold geometry is measured from it.
     */
    private int cornerX = 0;
    private int cornerY = 0;
    /**
     * pagePath outlines the turned-away area each frame; shadowPath is reset and reused for three
     * shadow outlines.
     */
    private Path pagePath;
    private Path shadowPath;
    float dragDistance;
    float midX;
    float midY;
    int[] sideShadowColors;
    int[] foldShadowColors;
    /**
     * View diagonal, used as the length of every shadow strip; it is 0 until setSize.
     */
    float diagonal;
    Bitmap pageBitmap = null;
    float angle;
    PointF touchPoint = new PointF();
    /**
     * foldStart and edgeMid start the fold curves on the corner's horizontal and vertical edges,
     * foldControl and edgeControl are their control points on those edges, and foldIntersect and
     * edgeIntersect are where the curves end.
     */
    PointF foldStart = new PointF();
    PointF foldControl = new PointF();
    PointF shadowControlA = new PointF();
    PointF foldIntersect = new PointF();
    PointF edgeMid = new PointF();
    PointF edgeControl = new PointF();
    PointF shadowControlB = new PointF();
    PointF edgeIntersect = new PointF();
    /**
     * Only indexes 0, 1, 3 and 4 change per frame, so the last row stays 0, 0, 1.
     */
    float[] matrixValues = {0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F};
    Matrix shadowMatrix;
    GradientDrawable sideShadowRtl;
    GradientDrawable sideShadowLtr;
    GradientDrawable backShadowRtl;
    GradientDrawable backShadowLtr;
    GradientDrawable foldShadowLtr;
    GradientDrawable foldShadowRtl;
    GradientDrawable topShadow;
    GradientDrawable bottomShadow;
    Scroller scroller;
    /**
     * True for the bottom-left and top-right corners; it picks the shadow gradients and the offset
     * signs in onDraw.
     */
    boolean isCornerDiagonal;

    public PageTurnView(Context paramContext) {
        super(paramContext);
        initialize();
    }

    public PageTurnView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        initialize();
    }

    public PageTurnView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        initialize();
    }

    /**
     * Writes each line as y = slope * x + intercept and solves for the crossing. Example:
     * (0,0)-(2,2) and (0,2)-(2,0) give slopes 1 and -1 and intercepts 0 and 2, so x = 2 / 2 = 1
     * and y = 1. Vertical or parallel lines divide by zero and give infinite or NaN floats rather
     * than an exception.
     */
    private static PointF computeIntersection(PointF paramPointF1, PointF paramPointF2, PointF paramPointF3, PointF paramPointF4) {
        PointF localPointF = new PointF();
        float f1 = (paramPointF2.y - paramPointF1.y) / (paramPointF2.x - paramPointF1.x);
        float f2 = (paramPointF1.x * paramPointF2.y - paramPointF2.x * paramPointF1.y) / (paramPointF1.x - paramPointF2.x);
        float f3 = (paramPointF4.y - paramPointF3.y) / (paramPointF4.x - paramPointF3.x);
        localPointF.x = ((paramPointF3.x * paramPointF4.y - paramPointF4.x * paramPointF3.y) / (paramPointF3.x - paramPointF4.x) - f2) / (f1 - f3);
        localPointF.y = (f1 * localPointF.x + f2);
        return localPointF;
    }

    private void initialize() {
        this.pagePath = new Path();
        this.shadowPath = new Path();
        int[] arrayOfInt1 = {3355443, -1338821837};

        this.backShadowRtl = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, arrayOfInt1);
        this.backShadowRtl.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        this.backShadowLtr = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, arrayOfInt1);
        this.backShadowLtr.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        this.sideShadowColors = new int[]{-15658735, 1118481};
        this.sideShadowRtl = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, this.sideShadowColors);
        this.sideShadowRtl.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        this.sideShadowLtr = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, this.sideShadowColors);
        this.sideShadowLtr.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        this.foldShadowColors = new int[]{-2146365167, 1118481};
        this.foldShadowLtr = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, this.foldShadowColors);
        this.foldShadowLtr.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        this.foldShadowRtl = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, this.foldShadowColors);
        this.foldShadowRtl.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        this.topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, this.foldShadowColors);
        this.topShadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        this.bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, this.foldShadowColors);
        this.bottomShadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        // Sizes are still 0 here, so diagonal is 0 until setSize.
        this.diagonal = (float) Math.hypot(this.viewWidth, this.viewHeight);
        this.shadowMatrix = new Matrix();
        this.scroller = new Scroller(getContext());
        this.touchPoint.x = 0.01F;
        this.touchPoint.y = 0.01F;
    }

    /**
     * 翻页效果的翻页动作
     */
    public final void animateToCorner() {
        if (!scroller.isFinished()) scroller.abortAnimation();
        // This test holds only for a width of 0 or less, so a laid-out view always turns its right
        // edge, and likewise its bottom edge; 480 by 800 gives corner (480, 800) and
        // isCornerDiagonal false.
        if (viewWidth <= (viewWidth / 2)) {
            cornerX = 0;
        } else {
            cornerX = viewWidth;
        }
        if (viewHeight <= (viewHeight / 2)) {
            cornerY = 0;
        } else {
            cornerY = viewHeight;
        }
        if ((cornerX == 0 && cornerY == viewHeight)
                || (cornerX == viewWidth && cornerY == 0)) {
            isCornerDiagonal = true;
        } else
            isCornerDiagonal = false;

        touchPoint.x = cornerX;
        touchPoint.y = cornerY;
        int i;
        int j;
        // For 480 by 800 the deltas are -960 and -1600, so the scroll runs from (480, 800) to
        // (-480, -800) over 2000 ms.
        if (cornerX > 0) i = -(int) (viewWidth + touchPoint.x);
        else i = (int) (viewWidth - touchPoint.x + viewWidth);
        if (cornerY > 0) j = -(int) (viewHeight + touchPoint.y);
        else j = (int) (1 - touchPoint.y);
        this.scroller.startScroll((int) touchPoint.x, (int) touchPoint.y, i, j, 2000);
        postInvalidate();
    }

    /**
     * Must run before animating or drawing, since both sizes start at 0.
     */
    public final void setSize(int paramInt1, int paramInt2) {
        this.viewWidth = paramInt1;
        this.viewHeight = paramInt2;
        this.diagonal = (float) Math.hypot(this.viewWidth, this.viewHeight);
    }

    /**
     * The previous bitmap is recycled unless it is the same object as the new one, so the caller
     * must not use a replaced bitmap afterwards.
     */
    public final void setPageBitmap(Bitmap paramBitmap) {
        if ((this.pageBitmap != null) && (this.pageBitmap != paramBitmap) && (!this.pageBitmap.isRecycled()))
            this.pageBitmap.recycle();
        this.pageBitmap = paramBitmap;
    }

    public void computeScroll() {
        super.computeScroll();
        // computeScrollOffset advances the animation and returns false once it ends; the view then
        // hides itself, and nothing here makes it visible again.
        if (this.scroller.computeScrollOffset()) {
            this.touchPoint.x = this.scroller.getCurrX();
            this.touchPoint.y = this.scroller.getCurrY();
            postInvalidate();
        } else {
            setVisibility(View.GONE);
        }
    }

    protected void onDraw(Canvas paramCanvas) {
        if (this.pageBitmap == null)
            return;
        // The curl shows only on a software canvas (the host window is not hardware accelerated).
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) && (paramCanvas.isHardwareAccelerated()))
            return;
        // The fold line is the perpendicular bisector of touchPoint and the corner; foldControl
        // and edgeControl are where it crosses the corner's horizontal and vertical edges.
        // Example: corner (480, 800) and touch (400, 700) give mid (440, 750), foldControl.x = 440
        // - 50 * 50 / 40 = 377.5 and edgeControl.y = 750 - 40 * 40 / 50 = 718. If touchPoint
        // shares the corner's x or y, these divide by zero.
        this.midX = ((this.touchPoint.x + this.cornerX) / 2.0F);
        this.midY = ((this.touchPoint.y + this.cornerY) / 2.0F);
        this.foldControl.x = (this.midX - (this.cornerY - this.midY) * (this.cornerY - this.midY)
                / (this.cornerX - this.midX));
        this.foldControl.y = this.cornerY;
        this.edgeControl.x = this.cornerX;
        this.edgeControl.y = (this.midY - (this.cornerX - this.midX) * (this.cornerX - this.midX)
                / (this.cornerY - this.midY));
        // Half the corner gap further out: 377.5 - (480 - 377.5) / 2 = 326.25.
        this.foldStart.x = (this.foldControl.x - (this.cornerX - this.foldControl.x) / 2);
        this.foldStart.y = this.cornerY;
        // When foldStart leaves the page width while touchPoint is inside it, both touch offsets
        // from the corner are scaled by viewWidth / foldStart.x, a negative foldStart.x first
        // becoming viewWidth - foldStart.x, and the geometry is recomputed.
        if ((this.touchPoint.x > 0.0F) && (this.touchPoint.x < this.viewWidth)) {
            if ((this.foldStart.x < 0.0F) || (this.foldStart.x > this.viewWidth)) {
                if (this.foldStart.x < 0.0F)
                    this.foldStart.x = (this.viewWidth - this.foldStart.x);

                float f1 = Math.abs(this.cornerX - this.touchPoint.x);
                float f2 = this.viewWidth * f1 / this.foldStart.x;
                this.touchPoint.x = Math.abs(this.cornerX - f2);

                float f3 = Math.abs(this.cornerX - this.touchPoint.x)
                        * Math.abs(this.cornerY - this.touchPoint.y) / f1;
                this.touchPoint.y = Math.abs(this.cornerY - f3);

                this.midX = ((this.touchPoint.x + this.cornerX) / 2.0F);
                this.midY = ((this.touchPoint.y + this.cornerY) / 2.0F);
                this.foldControl.x = (this.midX - (this.cornerY - this.midY)
                        * (this.cornerY - this.midY) / (this.cornerX - this.midX));
                this.foldControl.y = this.cornerY;
                this.edgeControl.x = this.cornerX;
                this.edgeControl.y = (this.midY - (this.cornerX - this.midX) * (this.cornerX - this.midX) / (this.cornerY - this.midY));
                this.foldStart.x = (this.foldControl.x - (this.cornerX - this.foldControl.x) / 2);
            }
        }
        // With edgeControl.y = 718 this gives 718 - (800 - 718) / 2 = 677.
        this.edgeMid.x = this.cornerX;
        this.edgeMid.y = (this.edgeControl.y - (this.cornerY - this.edgeControl.y) / 2.0F);
        this.dragDistance = (float) Math.hypot(this.touchPoint.x - this.cornerX, this.touchPoint.y - this.cornerY);
        // Each curve ends where the line from touchPoint to its control point crosses the line
        // from foldStart to edgeMid.
        this.foldIntersect = computeIntersection(this.touchPoint, this.foldControl, this.foldStart, this.edgeMid);
        this.edgeIntersect = computeIntersection(this.touchPoint, this.edgeControl, this.foldStart, this.edgeMid);
        // (start + 2 * control + end) / 4 is the halfway point of a quadratic Bezier curve, so
        // these are the two fold curves' midpoints.
        this.shadowControlA.x = ((this.foldStart.x + 2.0F * this.foldControl.x + this.foldIntersect.x) / 4.0F);
        this.shadowControlA.y = ((2.0F * this.foldControl.y + this.foldStart.y + this.foldIntersect.y) / 4.0F);
        this.shadowControlB.x = ((this.edgeMid.x + 2.0F * this.edgeControl.x + this.edgeIntersect.x) / 4.0F);
        this.shadowControlB.y = ((2.0F * this.edgeControl.y + this.edgeMid.y + this.edgeIntersect.y) / 4.0F);

        // Runs along the first curve to touchPoint, back along the second curve to edgeMid, then
        // to the corner.
        this.pagePath.reset();
        this.pagePath.moveTo(this.foldStart.x, this.foldStart.y);
        this.pagePath.quadTo(this.foldControl.x, this.foldControl.y, this.foldIntersect.x, this.foldIntersect.y);
        this.pagePath.lineTo(this.touchPoint.x, this.touchPoint.y);
        this.pagePath.lineTo(this.edgeIntersect.x, this.edgeIntersect.y);
        this.pagePath.quadTo(this.edgeControl.x, this.edgeControl.y, this.edgeMid.x, this.edgeMid.y);
        this.pagePath.lineTo(this.cornerX, this.cornerY);
        this.pagePath.close();

//      draw current page
        paramCanvas.save();
        // DIFFERENCE keeps everything outside the path, so the page shows except
        // where it is turned away.
        paramCanvas.clipPath(this.pagePath, Region.Op.DIFFERENCE);
        paramCanvas.drawBitmap(this.pageBitmap, 0.0F, 0.0F, null);
        paramCanvas.restore();

        // d and (f4, f5), a point 35.35 pixels from touchPoint, give the shared tip of both fold
        // shadow triangles; diagonal corners use opposite y signs.
        double d;
        if (this.isCornerDiagonal)
            d = 0.7853981633974483D - Math.atan2(this.foldControl.y - this.touchPoint.y, this.touchPoint.x - this.foldControl.x);
        else
            d = 0.7853981633974483D - Math.atan2(this.touchPoint.y - this.foldControl.y, this.touchPoint.x - this.foldControl.x);
        double d1 = 35.35D * Math.cos(d);
        double d2 = 35.35D * Math.sin(d);
        float f4 = (float) (d1 + this.touchPoint.x);
        float f5;
        if (this.isCornerDiagonal)
            f5 = (float) (d2 + this.touchPoint.y);
        else
            f5 = (float) (this.touchPoint.y - d2);

        // Clipped to this triangle and to the area outside pagePath, the shadow falls only on the
        // page still shown.
        this.shadowPath.reset();
        this.shadowPath.moveTo(f4, f5);
        this.shadowPath.lineTo(this.touchPoint.x, this.touchPoint.y);
        this.shadowPath.lineTo(this.foldControl.x, this.foldControl.y);
        this.shadowPath.lineTo(this.foldStart.x, this.foldStart.y);
        this.shadowPath.close();

        GradientDrawable foldShadow;
        paramCanvas.save();
        paramCanvas.clipPath(this.pagePath, Region.Op.DIFFERENCE);
        paramCanvas.clipPath(this.shadowPath, Region.Op.INTERSECT);
        int i6;
        int i5;
        // A 25-pixel strip running diagonal pixels up from foldControl.y, right of foldControl for
        // diagonal corners and left of it otherwise, so the gradient's first color sits at
        // foldControl either way.
        if (this.isCornerDiagonal) {
            i5 = (int) this.foldControl.x;
            i6 = (int) this.foldControl.x + 25;
            foldShadow = this.foldShadowLtr;
        } else {
            i5 = (int) (this.foldControl.x - 25.0F);
            i6 = (int) this.foldControl.x + 1;
            foldShadow = this.foldShadowRtl;
        }
        // Rotating about foldControl lays the upward strip along the line toward touchPoint.
        float f7 = (float) Math.toDegrees(Math.atan2(this.touchPoint.x - this.foldControl.x, this.foldControl.y - this.touchPoint.y));
        paramCanvas.rotate(f7, this.foldControl.x, this.foldControl.y);
        foldShadow.setBounds(i5, (int) (this.foldControl.y - this.diagonal), i6, (int) this.foldControl.y);
        foldShadow.draw(paramCanvas);
        paramCanvas.restore();

        this.shadowPath.reset();
        this.shadowPath.moveTo(f4, f5);
        this.shadowPath.lineTo(this.touchPoint.x, this.touchPoint.y);
        this.shadowPath.lineTo(this.edgeControl.x, this.edgeControl.y);
        this.shadowPath.lineTo(this.edgeMid.x, this.edgeMid.y);
        this.shadowPath.close();

        paramCanvas.save();
        paramCanvas.clipPath(this.pagePath, Region.Op.DIFFERENCE);
        paramCanvas.clipPath(this.shadowPath, Region.Op.INTERSECT);
        int m;
        int n;
        GradientDrawable edgeShadow;
        // A 25-pixel strip below edgeControl.y for diagonal corners and above it otherwise; the
        // rotation below lays it along the line from edgeControl toward touchPoint.
        if (this.isCornerDiagonal) {
            m = (int) this.edgeControl.y;
            n = (int) (this.edgeControl.y + 25.0F);
            edgeShadow = this.topShadow;
        } else {
            m = (int) (this.edgeControl.y - 25.0F);
            n = (int) (this.edgeControl.y + 1.0F);
            edgeShadow = this.bottomShadow;
        }
        float f6 = (float) Math.toDegrees(Math.atan2(this.edgeControl.y - this.touchPoint.y, this.edgeControl.x - this.touchPoint.x));
        paramCanvas.rotate(f6, this.edgeControl.x, this.edgeControl.y);
        // Horizontal placement uses edgeControl's distance from the origin, with a negative y
        // first lowered by viewHeight. Past diagonal, the strip shifts left by that distance and
        // gains 25 pixels; otherwise it spans diagonal pixels ending at edgeControl.x.
        float f12 = this.edgeControl.y;
        if (this.edgeControl.y < 0.0F)
            f12 = this.edgeControl.y - this.viewHeight;
        int i7 = (int) Math.hypot(this.edgeControl.x, f12);
        if (i7 > this.diagonal)
            edgeShadow.setBounds((int) (this.edgeControl.x - 25.0F) - i7, m, (int) (this.edgeControl.x + this.diagonal) - i7, n);
        else
            edgeShadow.setBounds((int) (this.edgeControl.x - this.diagonal), m, (int) this.edgeControl.x, n);
        edgeShadow.draw(paramCanvas);
        paramCanvas.restore();

        // Back shadow width is the smaller of the two half-gaps, each sum truncated to int and
        // halved by integer division. Example: (int) 703.75 / 2 = 351 gives 26.5, (int) 1395 / 2 =
        // 697 gives 21, so f11 = 21.
        float f11 = Math.min(Math.abs(((int) (this.foldStart.x + this.foldControl.x) / 2) - this.foldControl.x), Math.abs(((int) (this.edgeMid.y + this.edgeControl.y) / 2) - this.edgeControl.y));

        // Outline of the turned-back flap, running from the two curve midpoints through
        // foldIntersect, touchPoint and edgeIntersect.
        this.shadowPath.reset();
        this.shadowPath.moveTo(this.shadowControlB.x, this.shadowControlB.y);
        this.shadowPath.lineTo(this.shadowControlA.x, this.shadowControlA.y);
        this.shadowPath.lineTo(this.foldIntersect.x, this.foldIntersect.y);
        this.shadowPath.lineTo(this.touchPoint.x, this.touchPoint.y);
        this.shadowPath.lineTo(this.edgeIntersect.x, this.edgeIntersect.y);
        this.shadowPath.close();
        GradientDrawable backShadow;
        int i8;
        int i9;
        // A strip f11 + 2 pixels wide at foldStart.x, extending right for diagonal corners and
        // left otherwise.
        if (this.isCornerDiagonal) {
            i8 = (int) (this.foldStart.x - 1.0F);
            i9 = (int) (this.foldStart.x + f11 + 1.0F);
            backShadow = this.backShadowLtr;
        } else {
            i8 = (int) (this.foldStart.x - f11 - 1.0F);
            i9 = (int) (this.foldStart.x + 1.0F);
            backShadow = this.backShadowRtl;
        }
        paramCanvas.save();
        // This clip keeps the inside of pagePath, so the color fill and the strip land only on the
        // flap.
        paramCanvas.clipPath(this.pagePath);
        paramCanvas.clipPath(this.shadowPath, Region.Op.INTERSECT);

        // Unit vector from foldControl toward the corner's x and edgeControl's y; the entries
        // below form a reflection across a line in this direction, pivoted on foldControl by the
        // two translations.
        float f15 = this.cornerX - this.foldControl.x;
        float f16 = this.edgeControl.y - this.cornerY;
        float hy = (float) Math.hypot(this.cornerX - this.foldControl.x, this.edgeControl.y - this.cornerY);
        f15 = f15 / hy;
        f16 = f16 / hy;
        this.matrixValues[0] = (1.0F - 2.0F * f16 * f16);
        this.matrixValues[1] = (2.0F * f15 * f16);
        this.matrixValues[3] = this.matrixValues[1];
        this.matrixValues[4] = (1.0F - 2.0F * f15 * f15);
        this.shadowMatrix.reset();
        this.shadowMatrix.setValues(this.matrixValues);

        this.shadowMatrix.preTranslate(-this.foldControl.x, -this.foldControl.y);
        this.shadowMatrix.postTranslate(this.foldControl.x, this.foldControl.y);

        paramCanvas.drawColor(-5592406);
        // Turns the strip from vertical to the direction of the fold line, foldControl to edgeControl.
        this.angle = (float) Math.toDegrees(Math.atan2(this.foldControl.x - this.cornerX, this.edgeControl.y - this.cornerY));
        paramCanvas.rotate(this.angle, this.foldStart.x, this.foldStart.y);
        backShadow.setBounds(i8, (int) this.foldStart.y, i9, (int) (this.foldStart.y + this.diagonal));
        backShadow.draw(paramCanvas);
        paramCanvas.restore();
    }
}
