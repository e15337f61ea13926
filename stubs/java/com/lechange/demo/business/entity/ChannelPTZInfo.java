package com.lechange.demo.business.entity;

/** Stand-in for the LeChange sample layer's pan/tilt/zoom command. */
public class ChannelPTZInfo {

	public enum Operation {
		Move, Stop
	}

	public enum Direction {
		Up, Down, Left, Right, ZoomIn, ZoomOut
	}

	public enum Duration {
		Short, Long
	}

	private final Operation operation;
	private final Direction direction;
	private Duration duration = Duration.Short;

	public ChannelPTZInfo(Operation operation, Direction direction) {
		this.operation = operation;
		this.direction = direction;
	}

	public void setDuration(Duration duration) {
		this.duration = duration;
	}

	@Override
	public String toString() {
		return operation + " " + direction + " " + duration;
	}
}
