/*
 * Shows one volume image in a WinDialog-styled dialog while recording. Callers set the level with
 * setVolume, and a touch outside closes it.
 */
package com.evsavo.app.im.robot;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import com.tingfv.app.yidu.R;

/**
 * Description：自定义录音Dialog
 *
 */
public class SpeechDialog extends Dialog {

    private ImageView mImageView;

    public SpeechDialog(Context context) {
        super(context, R.style.WinDialog);
        // The image view is the whole content view and starts at the lowest level.
        mImageView = new ImageView(context);
        mImageView.setImageResource(R.drawable.volume_1);
        setContentView(mImageView);
        setCanceledOnTouchOutside(true);
    }

    /**
     * show and dismiss only forward to Dialog.
     */
    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Works in steps of three: volume/3 picks one of ten images. So 0 to 2 give volume_1, 7 gives
     * 2 and volume_3, and 27 or more give volume_10. Integer division rounds toward zero, so -1
     * and -2 still give volume_1, while -3 and below fall to the default.
     */
    public void setVolume(int volume) {
        if (mImageView != null) {
            final int temp = volume / 3;

            switch (temp) {
                case 0:
                    mImageView.setImageResource(R.drawable.volume_1);
                    break;
                case 1:
                    mImageView.setImageResource(R.drawable.volume_2);
                    break;
                case 2:
                    mImageView.setImageResource(R.drawable.volume_3);
                    break;
                case 3:
                    mImageView.setImageResource(R.drawable.volume_4);
                    break;
                case 4:
                    mImageView.setImageResource(R.drawable.volume_5);
                    break;
                case 5:
                    mImageView.setImageResource(R.drawable.volume_6);
                    break;
                case 6:
                    mImageView.setImageResource(R.drawable.volume_7);
                    break;
                case 7:
                    mImageView.setImageResource(R.drawable.volume_8);
                    break;
                case 8:
                    mImageView.setImageResource(R.drawable.volume_9);
                    break;
                case 9:
                    mImageView.setImageResource(R.drawable.volume_10);
                    break;
                default:
                    mImageView.setImageResource(R.drawable.volume_10);
                    break;
            }
        }
    }

}
