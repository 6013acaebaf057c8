/*
 * Base for the vortex particle drawers: it holds the context, the shared anti-aliased paint, the
 * per-tick settings that WhirlView pushes in before each drawSubView call, and the bitmap a
 * subclass builds or loads for its current particle. Subclasses implement drawSubView to advance
 * and paint one particle per call.
 */
package com.evsavo.app.im.robot.show.launcher.view.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.evsavo.app.im.robot.show.launcher.view.WhirlView;
import com.evsavo.app.im.robot.show.launcher.view.vector.WhirlQuadrantVector;

/**
 * 旋涡绘制器基类
 */
public abstract class WhirlBaseDraw {

    protected Context mContext;
    protected Paint mPaint;
    /**
     * While true, a subclass lets its current particle finish but starts no new one.
     */
    protected boolean stopDraw;   //停止绘制则不添加新绘图视图
    //drawImg
    protected Bitmap drawImg;
    //offSet base speed
    protected float offsetBaseSpeed;
    //working in speeking mode
    protected boolean isSpeeking;

    public WhirlBaseDraw(Context context) {
        this.mContext=context;
        mPaint=new Paint();
        mPaint.setAntiAlias(true);
    }

    public void setOffsetBaseSpeed(float offSetBaseSpeed) {
        this.offsetBaseSpeed = offSetBaseSpeed;
    }

    public void stoptDraw(boolean stopDraw) {
        this.stopDraw = stopDraw;
    }

    public void setSpeeking(boolean isSpeeking) {
        this.isSpeeking = isSpeeking;
    }

    public void setDrawImg(Bitmap drawImg) {
        this.drawImg = drawImg;
    }

    /** 绘制子视图 */
    public abstract void drawSubView(Canvas mCanvas,WhirlQuadrantVector mWhirlQuadrantVector,WhirlView mWhirlView);
}
