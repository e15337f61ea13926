package com.lechange.opensdk.listener;

/** Stand-in for the LeChange open SDK's play window listener: every call does nothing until overridden. */
public abstract class LCOpenSDK_EventListener {

	public enum Direction {
		Up, Down, Left, Right, Left_up, Left_down, Right_up, Right_down
	}

	public enum ZoomType {
		ZOOM_IN, ZOOM_OUT
	}

	public void onPlayerResult(int index, String code, int type) {
	}

	public void onPlayBegan(int index) {
	}

	public void onPlayFinished(int index) {
	}

	public void onPlayerTime(int index, long time) {
	}

	public void onStreamCallback(int index, byte[] data, int length) {
	}

	public void onWindowLongPressBegin(int index, Direction direction, float x, float y) {
	}

	public void onWindowLongPressEnd(int index) {
	}

	public void onZooming(int index, float zoom) {
	}

	public void onZoomEnd(int index, ZoomType type) {
	}

	public boolean onSlipBegin(int index, Direction direction, float x, float y) {
		return false;
	}

	public void onSlipping(int index, Direction direction, float prex, float prey, float dx, float dy) {
	}

	public void onSlipEnd(int index, Direction direction, float x, float y) {
	}

	public void onWindowDBClick(int index, float x, float y) {
	}
}
