/*
 * Ties a GL surface to the device controller: the renderer draws frames, the controller's render
 * callback marks the surface dirty, and touch input goes through GestureHandler into the
 * GestureCallback methods here. Zoom state lives in zoomMatrix, created lazily on the first pinch,
 * and customRender switches drawing to the matrix path. Touches also go to an attached pager while
 * the picture is at scale 1 or less.
 */
package com.syrovan.custom;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.syrovan.api.HMCallback;
import com.syrovan.home2.DeviceController;

/**
 * Video view: the SDK decodes and draws each frame through the native GL renderer
 * (PlayViewRenderer); the render callback asks for a redraw when a frame is ready. Pinch zooms
 * (1x to 4x), a drag pans the zoomed picture, a double tap resets it, a tap clicks the view.
 */
public class HMPlayView extends GLSurfaceView implements GestureCallback {
	/** Set once zoomed: the renderer then draws through zoomMatrix. */
	public boolean customRender;
	/**
	 * When false, no matrix is created on a pinch, so zooming stays off.
	 */
	public boolean zoomEnabled = true;
	public ZoomPanMatrix zoomMatrix;
	private final GestureHandler gestureHandler;
	private JazzyViewPager pager;
	private HMCallback.RenderCallback frameCallback;

	public HMPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setEGLContextClientVersion(2);
		setRenderer(new PlayViewRenderer(this));
		// Frames are drawn only after requestRender, never continuously.
		setRenderMode(RENDERMODE_WHEN_DIRTY);
		gestureHandler = new GestureHandler(context, this);
		DeviceController.getInstance().setRenderCallback(new RenderRequestListener(this));
	}

	/** While the picture is not zoomed, drags on this view page the pager under it. */
	public final void setPager(JazzyViewPager pager) {
		this.pager = pager;
	}

	/** Told of every frame the SDK hands over. */
	public final void setFrameCallback(HMCallback.RenderCallback callback) {
		frameCallback = callback;
	}

	/**
	 * Every redraw, whether from a new frame or from a gesture, also notifies frameCallback.
	 */
	@Override
	public void requestRender() {
		super.requestRender();
		if (frameCallback != null) {
			frameCallback.onRequest();
		}
	}

	/** Runs on the GL thread: the frame through the zoom matrix. */
	final void drawCustomFrame() {
		DeviceController.getInstance().getJni().gLResizeMaritx(zoomMatrix.getDisplayMatrix());
		DeviceController.getInstance().gLRender();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		gestureHandler.handleTouch(event);
		// A first display-matrix entry of 1 or below counts as not zoomed; once zoomed, the pager
		// no longer sees drags.
		if (pager != null && (zoomMatrix == null || zoomMatrix.getDisplayMatrix()[0] <= 1.0F)) {
			pager.onTouchEvent(event);
		}
		// Always true, so the view keeps getting the rest of each gesture.
		return true;
	}

	@Override
	public boolean onDoubleTap() {
		if (zoomMatrix != null) {
			zoomMatrix.reset();
			zoomMatrix.getDisplayMatrix();
			requestRender();
		}
		return true;
	}

	@Override
	public boolean onFling() {
		return false;
	}

	@Override
	public boolean onScroll(float distanceX, float distanceY) {
		// customRender stays true after a double-tap reset, so drags keep panning once any pinch
		// has started.
		if (!customRender) {
			return false;
		}
		zoomMatrix.translate(-distanceX, -distanceY);
		zoomMatrix.getDisplayMatrix();
		requestRender();
		return true;
	}

	@Override
	public boolean onSingleTap() {
		return performClick();
	}

	@Override
	public boolean onZoom(float focusX, float focusY, float factor) {
		zoomMatrix.zoom(factor, focusX, focusY);
		// Keeps the matrix's cached scale current between frames, so the 4x limit holds.
		zoomMatrix.getDisplayMatrix();
		requestRender();
		return true;
	}

	@Override
	public boolean onScaleBegin() {
		// The renderer builds the matrix from the first surface size; this covers a pinch before it.
		if (zoomMatrix == null && zoomEnabled) {
			zoomMatrix = new ZoomPanMatrix(getWidth(), getHeight());
		}
		// A matrix made earlier keeps zoom on even if zoomEnabled is later cleared.
		customRender = zoomMatrix != null;
		return customRender;
	}

	@Override
	public void onScaleEnd() {
	}
}
