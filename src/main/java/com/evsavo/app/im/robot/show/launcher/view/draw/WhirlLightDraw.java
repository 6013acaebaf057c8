/*
 * Draws one glowing streak that sweeps out of the vortex, tilted in 3D by a Camera. With no active
 * streak and drawing allowed, it renders a rounded bar with an outer blur into an offscreen
 * bitmap, colored from a four-entry palette in speaking mode or a fixed tone otherwise, then
 * builds a vector for the quadrant and shifts its start; nothing is painted on that call. Each
 * later call brings the camera closer, rotates it by quadrant and the vector's angle, paints the
 * bitmap and advances the vector until its path ends.
 */
package com.evsavo.app.im.robot.show.launcher.view.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;

import com.evsavo.app.im.robot.show.launcher.view.WhirlView;
import com.evsavo.app.im.robot.show.launcher.view.vector.VectorBound;
import com.evsavo.app.im.robot.show.launcher.view.vector.WhirlQuadrantVector;
import com.evsavo.app.im.robot.show.launcher.view.vector.WhirlVector;
import com.evsavo.app.im.robot.show.launcher.view.vector.WhirlVectorOperation;

import java.util.Random;

/**
 * 光效
 */
public class WhirlLightDraw extends WhirlBaseDraw {

    private static final int DRAW_WIDTH=200;
    private static final int DRAW_HEIGHT=144;
    private static final int BLUR_HEIGHT=192;
    private static final float DRAW_RADIUS_X=10;
    private static final float DRAW_RADIUS_Y=2;
    private static final float DEFAULT_SHADE = 12f;            //绘制阴影宽度
    private static final float DEF_ANGLE_Z=75;      //默认旋转角度

    //矩形
    private RectF drawRect=new RectF(0,0,DRAW_WIDTH,DRAW_HEIGHT);
    /**
     * blurRect is 212 by 192 and is what the vector is built from, so the streak's path is sized
     * to the glow, not the inner bar.
     */
    private RectF blurRect=new RectF(0,0,DRAW_WIDTH+DEFAULT_SHADE,BLUR_HEIGHT);

    //矢量
    private WhirlVector mVector;
    //z轴角度
    private float vectorZ;
    //速度
    private float offsetSpeed;
    //缩放倍数
    private float vectorScale;
    //映射对象
    private Camera mCamera;
    //象限
    private WhirlQuadrantVector mWhirlQuadrantVector;

    //colors
    int[][] colors={{46,128,253},{250,54,36},{253,188,4},{42,175,81}};

    public WhirlLightDraw(Context context) {
        super(context);
    }

    @Override
    public void drawSubView(Canvas mCanvas, WhirlQuadrantVector mWhirlQuadrantVector,
                            WhirlView mWhirlView) {

        // A streak already in flight keeps drawing regardless of stopDraw; only spawning is
        // blocked.
        if(mVector!=null||!stopDraw) {
            //若不停止绘制 则新建矢量
            if(mVector==null){
                // The quadrant is stored because later calls choose rotation and placement from
                // this saved value, not from the argument.
                this.mWhirlQuadrantVector=mWhirlQuadrantVector;
                //release bitmap
                if(drawImg!=null)
                    drawImg.recycle();

                // The bitmap leaves a 12-pixel margin on each side for the blur: 200+24 = 224 wide
                // and 192+24 = 216 high.
                int drawWidth=(int) (DRAW_WIDTH+DEFAULT_SHADE*2);
                int drawHeight=(int) (BLUR_HEIGHT+DEFAULT_SHADE*2);

                drawImg= Bitmap.createBitmap(drawWidth,drawHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas=new Canvas(drawImg);
                Paint topPaint=new Paint();
                topPaint.setAntiAlias(true);
                // OUTER paints only the glow outside the shape, 12 pixels wide.
                BlurMaskFilter mBlurMaskFilter=new BlurMaskFilter(DEFAULT_SHADE, BlurMaskFilter.Blur.OUTER);

                int blurPaintColor,lightPaintColor;
                if(isSpeeking) {
                    int[] colors=new int[2];
                    randomClolor(colors);
                    blurPaintColor = colors[0];
                    lightPaintColor = colors[1];
                }else{
                    // Outside speaking mode both paints use one fixed tone, the glow at alpha 200
                    // and the bar at 180.
                    blurPaintColor= Color.argb(200, 65, 64, 97);
                    lightPaintColor= Color.argb(180, 65, 64, 97);
                }

                //繪製外部陰影
                topPaint.setColor(blurPaintColor);
                topPaint.setMaskFilter(mBlurMaskFilter);
                topPaint.setStrokeWidth(1);
                // The glow shape spans 12..212 by 12..192, so with its 12-pixel halo it reaches
                // 224 and 204, inside the bitmap.
                RectF bottomOvalF=new RectF(blurRect.left+DEFAULT_SHADE,
                        blurRect.top+DEFAULT_SHADE, blurRect.right, blurRect.bottom);
                canvas.drawRoundRect(bottomOvalF, DRAW_RADIUS_X, DRAW_RADIUS_Y, topPaint);

                //繪製內部光效
                Paint bottomPaint=new Paint();
                bottomPaint.setAntiAlias(true);
                bottomPaint.setColor(lightPaintColor);
                // The inner bar spans 18..212 by 12..156 and is drawn over the upper part of the
                // glow.
                RectF topOvalF=new RectF(drawRect.left+DEFAULT_SHADE+6,
                        drawRect.top+DEFAULT_SHADE, drawRect.right+DEFAULT_SHADE, drawRect.bottom+DEFAULT_SHADE);
                canvas.drawRoundRect(topOvalF, DRAW_RADIUS_X, DRAW_RADIUS_Y, bottomPaint);


                Random numRandom=new Random();
                // This ignores offsetBaseSpeed: one wheelbase takes 1.0 to 1.4 seconds, e.g. 1.2 s
                // and wheelbase 4020 give 4020 / 120 = 33.5 pixels per tick.
                offsetSpeed=mWhirlView.getWheelbase()/((1f+numRandom.nextInt(5)/10f)*1000f/WhirlView.DEF_DARW_TIME);
                mVector= WhirlVectorOperation.vectorBuild(mWhirlView, blurRect, mWhirlQuadrantVector);
                vectorZ=mVector.getVectorZ();
                vectorScale=1f;
                mCamera=new Camera();

                //position offset
                mCanvas.save();
                // The start is moved 200 pixels on both axes, back for the first and fourth
                // quadrants and forward for the second and third.
                switch (mWhirlQuadrantVector){
                    case FIRST_QUADRANT:
                        mVector.setX(mVector.getX()-DRAW_WIDTH);
                        mVector.setY(mVector.getY()-DRAW_WIDTH);
                        break;
                    case SECOND_QUADRANT:
                        mVector.setX(mVector.getX()+DRAW_WIDTH);
                        mVector.setY(mVector.getY()+DRAW_WIDTH);
                        break;
                    case THIRD_QUADRANT:
                        mVector.setX(mVector.getX()+DRAW_WIDTH);
                        mVector.setY(mVector.getY()+DRAW_WIDTH);
                        break;
                    case FOURTH_QUADRANT:
                        mVector.setX(mVector.getX()-DRAW_WIDTH);
                        mVector.setY(mVector.getY()-DRAW_WIDTH);
                        break;
                }
                // The save and restore bracket no drawing, so the spawn call leaves the canvas
                // untouched.
                mCanvas.restore();
            } else {
                mCanvas.save();

                //变换矩阵 旋转操作
                Matrix mMatrix = new Matrix();
                //投射操作 放大操作
                Matrix mCameraMatrix = new Matrix();
                mCamera.save();

                //计算z轴缩放所需的倍数
                //最大距离
                Point screenPoint=WhirlView.getScreenPoint();
                float maxDis=0;
                if(mVector.getBound()== VectorBound.BOUND_HORIZONTAL){  //水平边界
                    maxDis=screenPoint.y-mVector.getCenterY();
                }else{
                    maxDis=screenPoint.x-mVector.getCenterX();
                }

                // The step divides the vector's own z by the distance to the bottom or right edge,
                // chosen by the bound above.
                float valueZ=mVector.getOffsetZ()*(mVector.getVectorZ()/maxDis);
                vectorZ-=valueZ;
                // Clamped at -400, after which the speed doubles on every tick.
                if(vectorZ<=-400) {
                    vectorZ=-400;
                    offsetSpeed *= 2;
                }

                //Z轴缩放(参数置负数即为放大)
                mCamera.translate(0.0f, 0.0f, (float) (vectorZ * Math.cos(Math.toRadians(60))));
                // First and second quadrants turn the camera 75 degrees about y and by the
                // vector's angle about x; third and fourth use the mirrored negative angles.
                if(this.mWhirlQuadrantVector==WhirlQuadrantVector.FIRST_QUADRANT||
                        this.mWhirlQuadrantVector==WhirlQuadrantVector.SECOND_QUADRANT){
                    mCamera.rotateY(DEF_ANGLE_Z);
                    mCamera.rotateX(mVector.getRadiusAngle());
                }else{
                    mCamera.rotateY(-DEF_ANGLE_Z);
                    mCamera.rotateX(-mVector.getRadiusAngle());
                }


                mCamera.getMatrix(mCameraMatrix);
                mCameraMatrix.preTranslate(-mVector.getCenterX(), -mVector.getCenterY());
                mCameraMatrix.postTranslate(mVector.getCenterX(), mVector.getCenterY());
                mCamera.restore();
                mCanvas.concat(mCameraMatrix);

                //当前坐标
                float currentX=mVector.getX()<=800?800:mVector.getX();
                float currentY=mVector.getY()<=800?800:mVector.getY();

                switch (this.mWhirlQuadrantVector){
                    case FIRST_QUADRANT:
                        // The bitmap is translated by x and negated y; the first quadrant also
                        // shifts left by the bar width, e.g. x 900 and y 1000 give a translation
                        // of (700, -1000).
                        mMatrix.postTranslate(currentX-DRAW_WIDTH,
                                -currentY);
                        break;
                    case SECOND_QUADRANT:
                        mMatrix.postTranslate(currentX,
                                -currentY);
                        break;
                    case THIRD_QUADRANT:
                        mMatrix.postTranslate(currentX,
                                -currentY);
                        break;
                    case FOURTH_QUADRANT:
                        mMatrix.postTranslate(currentX,
                                -currentY);
                        break;
                }

                mCanvas.drawBitmap(drawImg, mMatrix, mPaint);

                //position recovery
                mCanvas.restore();

                //offset
                if (!WhirlVectorOperation.offsetVector(mVector, offsetSpeed))
                    mVector = null;
            }
        }

    }

    /**
     * Picks one of four palette entries at random and writes its RGB twice, alpha 200 for the glow
     * and 180 for the bar; this.colors reaches the palette field past the parameter of the same
     * name.
     */
    private void randomClolor(int[] colors) {
        Random rd=new Random();
        int index=rd.nextInt(4);
        colors[0]=Color.argb(200, this.colors[index][0], this.colors[index][1], this.colors[index][2]);
        colors[1]=Color.argb(180,this.colors[index][0], this.colors[index][1], this.colors[index][2]);
    }
}
