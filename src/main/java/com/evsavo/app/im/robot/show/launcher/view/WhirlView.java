/*
 * Renders an animated vortex on a SurfaceView: a java.util.Timer runs a TimerTask every 10 ms that
 * locks the surface canvas, clears it to black and asks two pools of particle drawers, 64 grain
 * and 120 light, to draw one frame each. The vortex is sized once from the default display at
 * construction, and those values, plus a static screen size, are exposed to the drawers. Speed,
 * style bits and speaking flag set from outside are copied into every drawer on each tick. Drawing
 * starts in surfaceCreated and stops in surfaceDestroyed; restart only prepares a fresh timer and
 * task after a destroy.
 */
package com.evsavo.app.im.robot.show.launcher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.evsavo.app.im.robot.show.launcher.view.draw.WhirlBaseDraw;
import com.evsavo.app.im.robot.show.launcher.view.draw.WhirlGrainDraw;
import com.evsavo.app.im.robot.show.launcher.view.draw.WhirlLightDraw;
import com.evsavo.app.im.robot.show.launcher.view.vector.WhirlQuadrantVector;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 旋涡View
 */
public class WhirlView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Tick period in milliseconds; it is both the timer delay and period and the frame time the
     * drawers use to turn a travel time in seconds into a per-tick step.
     */
    public static final long DEF_DARW_TIME = 10;

    private Context mContext;

    //屏幕尺寸
    private static Point screenPoint;
    /**
     * Also the lock object the draw task synchronizes on.
     */
    private SurfaceHolder mSurfaceHolder;

    //定时器
    private Timer mTimer;

    //旋涡定时器
    private WhirDrawTask mWhirDrawTask;

    //旋涡中心
    private Point whirlCenter;
    //旋涡中心半径
    private float whirlCenterRadius;
    //旋涡中心火塔半径
    private float whirlRadius;
    //旋涡底座宽度
    private float wheelbase;
    //surface是否已经销毁
    private boolean isSurfaceDestroyed;
    //draw offSet base speed
    private float speed;
    //draw view style
    private int viewStyle;
    //是否处于说话模式
    private boolean isSpeeking;

    public WhirlView(Context context) {
        super(context);

        this.mContext=context;
        // Sizes are computed only here; surfaceChanged does nothing, so a later resize does not
        // change them.
        initView();

        //获得SurfaceHolder引用
        mSurfaceHolder=getHolder();
        //添加回调处理程序
        mSurfaceHolder.addCallback(this);
        //实例化定时器
        mTimer=new Timer();
        //实例化旋涡定时器
        mWhirDrawTask=new WhirDrawTask();
    }

    private void initView() {
        //默认屏幕 适配处理
        WindowManager wm = (WindowManager) mContext
                .getSystemService(mContext.WINDOW_SERVICE);
        // screenPoint is static, so each new WhirlView overwrites the value every drawer reads
        // through getScreenPoint.
        screenPoint = new Point();
        wm.getDefaultDisplay().getSize(screenPoint);

        //设置默认大小
        whirlCenterRadius=screenPoint.x<screenPoint.y?screenPoint.x/12:screenPoint.y/18;
        // The radius is the longer screen side plus the center radius, so for 1080x1920 it is
        // 1920+90 = 2010 and the wheelbase 4020.
        whirlRadius=screenPoint.x>=screenPoint.y?screenPoint.x+whirlCenterRadius:screenPoint.y+whirlCenterRadius;
        wheelbase=whirlRadius*2;

        //设置旋涡中心位置
        whirlCenter=new Point(screenPoint.x/2,screenPoint.y/2);
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        //启动定时绘制器
        mTimer.schedule(mWhirDrawTask, DEF_DARW_TIME,DEF_DARW_TIME);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cancelling the timer drops its queued task; a cancelled Timer or TimerTask cannot be
        // scheduled again, which is why restart builds new ones.
        mTimer.cancel();
        mWhirDrawTask.cancel();
        mSurfaceHolder.removeCallback(this);
        isSurfaceDestroyed=true;
    }

    public void restart(){
        // Acts only after a destroy; the re-added callback makes the next surfaceCreated schedule
        // the new task.
        if(isSurfaceDestroyed){
            isSurfaceDestroyed=false;
            mTimer=new Timer();
            mWhirDrawTask=new WhirDrawTask();
            mSurfaceHolder.addCallback(this);
        }
    }

    public Point getWhirlCenter() {
        return whirlCenter;
    }

    public float getWhirlCenterRadius() {
        return whirlCenterRadius;
    }

    public float getWhirlRadius() {
        return whirlRadius;
    }

    public float getWheelbase() {
        return wheelbase;
    }

    public static Point getScreenPoint() {
        return screenPoint;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /**
     * Bit mask of WhirlViewStyle flags, read on every tick, so a change takes effect on the next
     * frame.
     */
    public void setViewStyle(int viewStyle) {
        this.viewStyle = viewStyle;
    }

    public void setSpeeking(boolean isSpeeking) {
        this.isSpeeking = isSpeeking;
    }

    /** 旋涡绘制器 */
    class WhirDrawTask extends TimerTask {

        /**
         * Pool sizes are fixed at 64 and 120; each drawer keeps its own particle and is reused for
         * the view's lifetime.
         */
        private WhirlGrainDraw[] mWhirlGrainDraws;
        private WhirlLightDraw[] mWhirlLightDraws;

        public WhirDrawTask() {
            mWhirlGrainDraws=new WhirlGrainDraw[64];
            initDraw(mWhirlGrainDraws);
            mWhirlLightDraws=new WhirlLightDraw[120];
            initDraw(mWhirlLightDraws);
        }

        @Override
        public void run() {

            // lockCanvas returns null while the surface is not available, in which case the frame
            // is skipped and nothing is posted.
            synchronized (mSurfaceHolder) {
                //获得该SurfaceHolder持有的Canvas
                Canvas mCanvas = mSurfaceHolder.lockCanvas();
                if (mCanvas != null) {
                    //首先清除画布，使用全黑色填充
                    mCanvas.drawColor(Color.BLACK);

                    // A set bit lets that pool spawn new particles; a clear bit passes stopAll, so
                    // particles already in flight finish their path but none replace them. E.g.
                    // viewStyle 192 enables both pools, 128 only grain.
                    if((WhirlView.this.viewStyle&WhirlViewStyle.GRAIN_DRAW_STYLE)==WhirlViewStyle.GRAIN_DRAW_STYLE)
                        drawSubView(mWhirlGrainDraws, mCanvas, false);
                    else
                        drawSubView(mWhirlGrainDraws, mCanvas, true);

                    if((WhirlView.this.viewStyle&WhirlViewStyle.LIGHT_DRAW_STYLE)==WhirlViewStyle.LIGHT_DRAW_STYLE)
                        drawSubView(mWhirlLightDraws, mCanvas, false);
                    else
                        drawSubView(mWhirlLightDraws, mCanvas, true);

                    //把刚才的图像显示出来
                    mSurfaceHolder.unlockCanvasAndPost(mCanvas);
                }
            }
        }

        private void initDraw(WhirlBaseDraw[] mWhirlBaseDraws) {
            // The array's runtime component type decides the class built, so a WhirlGrainDraw[]
            // yields grain drawers even though the parameter is typed WhirlBaseDraw[]; the first
            // public constructor is called with the Context.
            Constructor<?>[] constructors=mWhirlBaseDraws.getClass().getComponentType().getConstructors();
            for(int i=0;i<mWhirlBaseDraws.length;i++){
                try {
                    // If instantiation throws, the stack trace is printed and that slot stays
                    // null.
                    mWhirlBaseDraws[i]=(WhirlBaseDraw)constructors[0].newInstance(mContext);
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }

        private void drawSubView(WhirlBaseDraw[] mWhirlBaseDraws,Canvas canvas,boolean stopAll){
            for(int i=0;i<mWhirlBaseDraws.length;i++){
                // Settings are pushed before each drawer draws, so every tick reflects the latest
                // speed, style and speaking mode.
                mWhirlBaseDraws[i].setOffsetBaseSpeed(WhirlView.this.speed);
                mWhirlBaseDraws[i].stoptDraw(stopAll);
                mWhirlBaseDraws[i].setSpeeking(isSpeeking);
                // i % 4 cycles through the first four quadrant constants, e.g. i = 5 gets index 1,
                // spreading each pool evenly: 16 grain and 30 light drawers per quadrant.
                mWhirlBaseDraws[i].drawSubView(canvas, WhirlQuadrantVector.values()[i % 4],
                        WhirlView.this);
            }
        }
    }

}
