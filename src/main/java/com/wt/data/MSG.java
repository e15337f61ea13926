/*
 * Integer codes placed in Message.what when a Handler is told about data, group, camera, playback
 * or UI updates.
 */
package com.wt.data;

public class MSG {
    /**
     * 数据已更新的消息编号
     */
    public static final int MSG_DATA_UPDATE = 10010;//数据已更新的消息编号

    /**
     * 分组数据已更新的消息编号
     */
    public static final int MSG_DATA_UPDATE_CAMERA_GROUP = 10011;

    /**
     * 摄像机数据已更新的消息编号
     */
    public static final int MSG_DATA_UPDATE_CAMERA = 10012;

    /**
     * 播放已开始的消息编号
     */
    public static final int MSG_PLAY_BEGAN = 10020;

    /**
     * UI已更新的消息编号
     */
    public static final int MSG_UI_UPDATE = 10030;

}
