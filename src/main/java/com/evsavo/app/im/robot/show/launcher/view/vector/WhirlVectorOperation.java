package com.evsavo.app.im.robot.show.launcher.view.vector;

import android.graphics.Point;
import android.graphics.RectF;

import com.evsavo.app.im.robot.show.launcher.view.WhirlView;

import java.util.Random;

/**
 * 旋涡矢量运算：生成矢量、沿路径移动
 */
public class WhirlVectorOperation {

    private static Random random = new Random();

    /**
     * 在指定象限内随机取一个方向，生成从旋涡中心圆边缘出发、直到绘制物完全离开屏幕的路径
     *
     * @param mWhirlView 旋涡视图（中心、半径）
     * @param drawRect   绘制物大小
     * @param quadrant   方向象限
     * @return 位于起点的矢量
     */
    public static WhirlVector vectorBuild(WhirlView mWhirlView, RectF drawRect, WhirlQuadrantVector quadrant) {
        WhirlVector vector = new WhirlVector();
        Point center = mWhirlView.getWhirlCenter();
        Point screen = WhirlView.getScreenPoint();
        vector.centerX = center.x;
        vector.centerY = center.y;

        float angle = random.nextFloat() * 90f;
        vector.radiusAngle = angle;
        float signX = (quadrant == WhirlQuadrantVector.FIRST_QUADRANT || quadrant == WhirlQuadrantVector.FOURTH_QUADRANT) ? 1 : -1;
        float signY = (quadrant == WhirlQuadrantVector.THIRD_QUADRANT || quadrant == WhirlQuadrantVector.FOURTH_QUADRANT) ? 1 : -1;
        vector.directionX = (float) Math.cos(Math.toRadians(angle)) * signX;
        vector.directionY = (float) Math.sin(Math.toRadians(angle)) * signY;

        //起点：旋涡中心圆的边缘
        float startX = center.x + vector.directionX * mWhirlView.getWhirlCenterRadius();
        float startY = center.y + vector.directionY * mWhirlView.getWhirlCenterRadius();
        vector.x = startX - drawRect.width() / 2;
        vector.y = startY - drawRect.height() / 2;

        //到达左右边与上下边所需的距离（边界外扩半个绘制物，使其完全离开屏幕）
        float edgeX = signX > 0 ? screen.x + drawRect.width() / 2 - startX : startX + drawRect.width() / 2;
        float edgeY = signY > 0 ? screen.y + drawRect.height() / 2 - startY : startY + drawRect.height() / 2;
        float toVertical = Math.abs(vector.directionX) > 0 ? edgeX / Math.abs(vector.directionX) : Float.MAX_VALUE;
        float toHorizontal = Math.abs(vector.directionY) > 0 ? edgeY / Math.abs(vector.directionY) : Float.MAX_VALUE;
        if (toHorizontal < toVertical) {
            vector.bound = VectorBound.BOUND_HORIZONTAL;
            vector.length = toHorizontal;
        } else {
            vector.bound = VectorBound.BOUND_VERTICAL;
            vector.length = toVertical;
        }
        vector.vectorX = (int) (vector.directionX * vector.length);
        vector.vectorY = (int) (vector.directionY * vector.length);
        //起始时在远处（缩小），移动过程中逐渐拉近
        vector.vectorZ = mWhirlView.getWhirlRadius() / 2;
        return vector;
    }

    /**
     * 沿路径移动
     *
     * @param vector
     * @param offset 本次移动的距离
     * @return 仍在路径上为 true，已越过边界为 false
     */
    public static boolean offsetVector(WhirlVector vector, float offset) {
        vector.offsetX = vector.directionX * offset;
        vector.offsetY = vector.directionY * offset;
        vector.offsetZ = offset;
        vector.x += vector.offsetX;
        vector.y += vector.offsetY;
        vector.distance += offset;
        return vector.distance <= vector.length;
    }
}
