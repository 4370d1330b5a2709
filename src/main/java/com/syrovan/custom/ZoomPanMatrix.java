/*
 * Keeps a 2D zoom and pan transform for GL drawing. Gesture values in view pixels are mapped to
 * normalized device coordinates and applied to an Android Matrix, which getDisplayMatrix returns
 * as a 4x4 column-major matrix. Only getDisplayMatrix refreshes the scale and translation used for
 * clamping.
 */
package com.syrovan.custom;

import android.graphics.Matrix;

public final class ZoomPanMatrix {
	public int viewHeight;
	public int viewWidth;
	private Matrix matrix;
	private float maxScale;
	private float minScale;
	private float[] originPoint;
	private float scale;
	private float translateX;
	private float translateY;
	private float[] displayMatrix;
	private float[] matrixValues;
	private float[] projectionMatrix;

	public ZoomPanMatrix(int viewWidth, int viewHeight) {
		this.minScale = 1.0F;
		this.maxScale = 4.0F;
		this.scale = 1.0F;
		this.translateX = 0.0F;
		this.translateY = 0.0F;
		this.viewWidth = viewWidth;
		this.viewHeight = viewHeight;
		this.projectionMatrix = new float[16];
		this.displayMatrix = new float[16];
		android.opengl.Matrix.setRotateM(this.displayMatrix, 0, 0.0F, 1.0F,
				0.0F, 0.0F);
		this.matrix = new Matrix();
		this.matrixValues = new float[9];
		// The ortho, translate and flip steps map pixel (x, y), with y downward, to (2x/w - 1, 1 -
		// 2y/h), so pixel (0, 0) becomes (-1, 1).
		android.opengl.Matrix.orthoM(this.projectionMatrix, 0, 0.0F,
				this.viewWidth, 0.0F, this.viewHeight, 0.0F, 1.0F);
		android.opengl.Matrix.translateM(this.projectionMatrix, 0, 0.0F,
				this.viewHeight, 0.0F);
		android.opengl.Matrix.scaleM(this.projectionMatrix, 0, 1.0F, -1.0F,
				1.0F);
		this.originPoint = mapPoint(0.0F, 0.0F);
	}

	private float[] mapPoint(float x, float y) {
		float[] originVec = { x, y, 0.0F, 1.0F };
		float[] resultVec = { 0.0F, 0.0F, 0.0F, 1.0F };
		android.opengl.Matrix.multiplyMV(resultVec, 0, this.projectionMatrix, 0,
				originVec, 0);
		return resultVec;
	}

	public final void translate(float moveX, float moveY) {
		float[] points = mapPoint(moveX, moveY);
		// Subtracting the mapped origin turns a pixel move into an NDC move. With width 1000, a
		// move of 100 gives 0.2, and y changes sign.
		float applyX = points[0] - this.originPoint[0];
		float applyY = points[1] - this.originPoint[1];
		// The limit works out to scale - 1. At scale 1 no pan is allowed, and at scale 2 the
		// offset stays within plus or minus 1.
		float applyLimit = Math.abs(this.originPoint[0] * (this.scale - 1.0F));
		if (this.translateX + applyX > applyLimit)
			applyX = applyLimit - this.translateX;
		else if (this.translateX + applyX < -applyLimit)
			applyX = -applyLimit - this.translateX;
		if (this.translateY + applyY > applyLimit)
			applyY = applyLimit - this.translateY;
		else if (this.translateY + applyY < -applyLimit) {
			applyY = -applyLimit - this.translateY;
		}
		this.matrix.postTranslate(applyX, applyY);
	}

	public final void zoom(float factor, float focusX, float focusY) {
		float[] focusPoints = mapPoint(focusX, focusY);
		float newScale = Math.min(this.maxScale,
				Math.max(this.minScale, this.scale * factor));
		// Dividing turns the clamped target into a relative factor. At scale 3 with factor 2, the
		// target 6 is held at 4, so 4/3 is applied.
		newScale /= this.scale;
		this.matrix.postScale(newScale, newScale, focusPoints[0],
				focusPoints[1]);
	}

	public final float[] getDisplayMatrix() {
		this.matrix.getValues(this.matrixValues);
		// Android's 3x3 scale and translate entries go into the GL column-major slots; setRotateM
		// with angle 0 left the rest as identity.
		this.displayMatrix[0] = this.matrixValues[0];
		this.displayMatrix[12] = this.matrixValues[2];
		this.displayMatrix[5] = this.matrixValues[4];
		this.displayMatrix[13] = this.matrixValues[5];
		this.scale = this.displayMatrix[0];
		this.translateX = this.displayMatrix[12];
		this.translateY = this.displayMatrix[13];
		return this.displayMatrix;
	}

	public final void reset() {
		// Only the Matrix is reset; the cached scale and translation stay until the next
		// getDisplayMatrix.
		this.matrix.reset();
	}
}
