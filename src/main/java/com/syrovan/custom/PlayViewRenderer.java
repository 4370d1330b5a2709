/*
 * GL renderer for the play view. DeviceController sets up GL on surface creation and sizes the
 * canvas on each surface change. Each frame is drawn either by the view itself or by
 * DeviceController, depending on customRender.
 */
package com.syrovan.custom;

import android.opengl.GLSurfaceView;

import com.syrovan.home2.DeviceController;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

final class PlayViewRenderer implements GLSurfaceView.Renderer {

	PlayViewRenderer(HMPlayView playView) {
		this.playView = playView;
	}

	@Override
	public final void onDrawFrame(GL10 gl) {
		if (playView.customRender) {
			// 由控件自行绘制
			playView.drawCustomFrame();
		} else {
			DeviceController.getInstance().gLRender();
		}
	}

	@Override
	public final void onSurfaceChanged(GL10 gl, int width, int height) {
		DeviceController.getInstance().glResize(width, height);// 设置画布大小

		// The zoom matrix is built only once, from the first surface size, and only while zooming
		// is enabled, so later resizes keep it.
		if (playView.zoomMatrix == null) {// 画面初始位置，比例
			if (playView.zoomEnabled) {
				playView.zoomMatrix = new ZoomPanMatrix(width, height);
			}
		}
	}

	@Override
	public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
		DeviceController.getInstance().glInit();// 初始化GL环境
	}

	final HMPlayView playView;
}
