/*
 * Draws one star or robot-icon grain that flies outward from the vortex center and grows as it
 * goes. The first call with no active particle builds a new vector for the given quadrant, picks a
 * speed and image, and paints a first frame; later calls move the camera closer along z, paint the
 * bitmap at the vector's position and advance the vector until WhirlVectorOperation reports the
 * path done.
 */
package com.evsavo.app.im.robot.show.launcher.view.draw;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;

import com.evsavo.app.im.robot.show.launcher.view.WhirlView;
import com.evsavo.app.im.robot.show.launcher.view.vector.VectorBound;
import com.evsavo.app.im.robot.show.launcher.view.vector.WhirlQuadrantVector;
import com.evsavo.app.im.robot.show.launcher.view.vector.WhirlVector;
import com.evsavo.app.im.robot.show.launcher.view.vector.WhirlVectorOperation;
import com.tingfv.app.yidu.R;

import java.util.Random;

/**
 * 颗粒
 */
public class WhirlGrainDraw extends WhirlBaseDraw{

    private static final int DRAW_WIDTH=36;
    private static final int DRAW_HEIGHT=36;
    //矩形
    private RectF drawRect=new RectF(0,0,DRAW_WIDTH,DRAW_HEIGHT);

    //矢量
    private WhirlVector mVector;
    //速度
    private float offsetSpeed;

    //z轴角度
    private float vectorZ;

    //映射对象
    private Camera mCamera;

    public WhirlGrainDraw(Context context) {
        super(context);
        // Fixed alpha 130 of 255 makes every grain partly transparent.
        mPaint.setAlpha(130);
    }

    @Override
    public void drawSubView(Canvas mCanvas, WhirlQuadrantVector mWhirlQuadrantVector,
                            WhirlView mWhirlView) {

        // An existing grain always keeps drawing; a new one is only spawned when stopDraw is
        // false.
        if(mVector!=null||!stopDraw) {
            //若不停止绘制 则新建矢量
            if(mVector==null){
                Random numRandom=new Random();
                // One wheelbase takes the base speed plus 0.0 to 2.4 seconds; at 10 ms per tick
                // that is 100 ticks per second, so base 1, extra 0.5 and wheelbase 4020 give 4020
                // / 150 = 26.8 pixels per tick.
                offsetSpeed=mWhirlView.getWheelbase()/((offsetBaseSpeed+numRandom.nextInt(25)/10f)*1000f/WhirlView.DEF_DARW_TIME);
                //dispose drawImg
                if(drawImg!=null)
                    drawImg.recycle();
                if(isSpeeking){
                    drawImg=BitmapFactory.decodeResource(mContext.getResources(), R.drawable.robot_icon);
                }else{
                    drawImg=BitmapFactory.decodeResource(mContext.getResources(), R.drawable.star);
                }
                mVector= WhirlVectorOperation.vectorBuild(mWhirlView, drawRect, mWhirlQuadrantVector);
                vectorZ=mVector.getVectorZ();
                mCamera=new Camera();

                //首帧绘制
                mCanvas.save();
                Matrix mCameraMatrix = new Matrix();
                mCamera.save();
                mCamera.translate(0.0f, 0.0f, mVector.getVectorZ());
                mCamera.getMatrix(mCameraMatrix);
                // Pre- and post-translating by the vector center makes the camera's z shift scale
                // the image about that center instead of the canvas origin.
                mCameraMatrix.preTranslate(-mVector.getCenterX(), -mVector.getCenterY());
                mCameraMatrix.postTranslate(mVector.getCenterX(), mVector.getCenterY());
                mCamera.restore();
                mCanvas.concat(mCameraMatrix);
                mCanvas.drawBitmap(drawImg, mVector.getX(), mVector.getY(), mPaint);
                mCanvas.restore();
                //offset
                WhirlVectorOperation.offsetVector(mVector, offsetSpeed);
            } else {
                mCanvas.save();

                //变换矩阵 旋转操作
                Matrix mMatrix = new Matrix();
                //投射操作 放大操作
                Matrix mCameraMatrix = new Matrix();
                mCamera.save();

                //计算z轴缩放所需的倍数
                //最大距离
                Point screenPoint= WhirlView.getScreenPoint();
                float maxDis=0;
                if(mVector.getBound()== VectorBound.BOUND_HORIZONTAL){  //水平边界
                    // For a horizontal bound the remaining distance is measured down to the bottom
                    // screen edge, otherwise across to the right edge.
                    maxDis=screenPoint.y-mVector.getCenterY();
                }else{                                                  //垂直边界
                    maxDis=screenPoint.x-mVector.getCenterX();
                }
                float offSetXY= Math.abs(Math.abs(mVector.getVectorX())<=Math.abs(mVector.getVectorY())?mVector.getOffsetX():mVector.getOffsetY());
                // The step divides the vector's own z, not the running local vectorZ, by that
                // distance; e.g. offsetZ 2, vector z 100 and distance 500 subtract 0.4 per tick.
                float valueZ=mVector.getOffsetZ()*(mVector.getVectorZ()/maxDis);
                vectorZ-=valueZ;
                // Once z reaches -72 it stays there and the speed doubles on every further tick,
                // so a grain at full size quickly leaves its path.
                if(vectorZ<=-72) {
                    vectorZ=-72;
                    offsetSpeed *= 2;
                }

                //Z轴缩放(参数置负数即为放大)
                mCamera.translate(0.0f, 0.0f, vectorZ);
                mCamera.getMatrix(mCameraMatrix);
                mCameraMatrix.preTranslate(-mVector.getCenterX(), -mVector.getCenterY());
                mCameraMatrix.postTranslate(mVector.getCenterX(), mVector.getCenterY());
                mCamera.restore();
                mCanvas.concat(mCameraMatrix);

                mMatrix.postTranslate(mVector.getX(),
                        mVector.getY());

                mCanvas.drawBitmap(drawImg, mMatrix, mPaint);

                //position recovery
                mCanvas.restore();
                //offset
                if (!WhirlVectorOperation.offsetVector(mVector, offsetSpeed))
                    mVector = null;
            }
        }

    }
}
