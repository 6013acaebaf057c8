package com.evsavo.app.im.robot.show.launcher.view.vector;

/**
 * 旋涡矢量：一个绘制物从旋涡中心向屏幕边界运动的路径及当前位置
 */
public class WhirlVector {

    //旋涡中心（缩放、旋转的中心点）
    int centerX;
    int centerY;
    //当前绘制位置（左上角）
    float x;
    float y;
    //方向与 x 轴的夹角（0~90 度）
    float radiusAngle;
    //单位方向（带象限符号）
    float directionX;
    float directionY;
    //起点到边界的位移
    int vectorX;
    int vectorY;
    //起始 z 轴距离（正数为远离、缩小）
    float vectorZ;
    //路径终点所在边界，见 VectorBound
    int bound;
    //路径长度及已移动的距离
    float length;
    float distance;
    //最近一次移动的位移
    float offsetX;
    float offsetY;
    float offsetZ;

    public int getCenterX() {
        return centerX;
    }

    public int getCenterY() {
        return centerY;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getRadiusAngle() {
        return radiusAngle;
    }

    public int getVectorX() {
        return vectorX;
    }

    public int getVectorY() {
        return vectorY;
    }

    public float getVectorZ() {
        return vectorZ;
    }

    public int getBound() {
        return bound;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    /**
     * 最近一次沿路径移动的距离
     */
    public float getOffsetZ() {
        return offsetZ;
    }
}
