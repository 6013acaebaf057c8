package com.evsavo.app.im.robot.show.launcher.view.vector;

/**
 * 旋涡矢量的方向象限（屏幕坐标，y 向下）：
 * 第一象限向右上，第二象限向左上，第三象限向左下，第四象限向右下
 */
public enum WhirlQuadrantVector {
    FIRST_QUADRANT,
    SECOND_QUADRANT,
    THIRD_QUADRANT,
    FOURTH_QUADRANT
}
