package com.evsavo.app.im.robot.show.launcher.view.vector;

/**
 * 矢量路径终点所在的屏幕边界
 */
public class VectorBound {

    /** 水平边界（屏幕上/下边） */
    public static final int BOUND_HORIZONTAL = 0;

    /** 垂直边界（屏幕左/右边） */
    public static final int BOUND_VERTICAL = 1;
}
