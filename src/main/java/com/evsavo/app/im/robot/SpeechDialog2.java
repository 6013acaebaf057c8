/*
 * Recording dialog with a volume image and a hint text, inflated from dialog_speech. setVolume
 * updates the image only while mUpdatePic is true. dialogRecoderCancel clears that gate and shows
 * the cancel image and text, and customShow restores the recording image, the text and the
 * updates. After a cancel, a caller must call customShow before volume levels show again.
 */
package com.evsavo.app.im.robot;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tingfv.app.yidu.R;

/**
 * Description：自定义录音Dialog
 *
 */
public class SpeechDialog2 extends Dialog {

    private ImageView mImageView;
    private final TextView mTextView;
    /**
     * Gate for setVolume, false from dialogRecoderCancel until the next customShow.
     */
    private boolean mUpdatePic = true;

    public SpeechDialog2(Context context) {
        super(context, R.style.WinDialog);


        LayoutInflater inflater = LayoutInflater.from(context);
        View diaView = inflater.inflate(R.layout.dialog_speech, null);

        mImageView = (ImageView) diaView.findViewById(R.id.img_recoder);
        mImageView.setImageResource(R.drawable.rc_ic_volume_2);
        mTextView = (TextView) diaView.findViewById(R.id.tv_dialog_txt);

        setContentView(diaView);

        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Does not show the dialog itself; it only resets the views. Background 0 removes the cancel
     * background.
     */
    public void customShow() {
        mImageView.setImageResource(R.drawable.rc_ic_volume_2);
        mTextView.setText(R.string.dialog_recoding);
        mTextView.setBackgroundResource(0);
        mUpdatePic = true;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Works in steps of two: 0 and 1 give rc_ic_volume_0 from the RongCloud kit's resources, and 5
     * gives 5/2 = 2 and rc_ic_volume_2. 16 or more give rc_ic_volume_8, and so do -2 and below
     * through the default.
     */
    public void setVolume(int volume) {
        if (mImageView != null && mUpdatePic) {
            final int temp = volume / 2;

            switch (temp) {
                case 0:
                    mImageView.setImageResource(io.rong.imkit.R.drawable.rc_ic_volume_0);
                    break;
                case 1:
                    mImageView.setImageResource(R.drawable.rc_ic_volume_1);
                    break;
                case 2:
                    mImageView.setImageResource(R.drawable.rc_ic_volume_2);
                    break;
                case 3:
                    mImageView.setImageResource(R.drawable.rc_ic_volume_3);
                    break;
                case 4:
                    mImageView.setImageResource(R.drawable.rc_ic_volume_4);
                    break;
                case 5:
                    mImageView.setImageResource(R.drawable.rc_ic_volume_5);
                    break;
                case 6:
                    mImageView.setImageResource(R.drawable.rc_ic_volume_6);
                    break;
                case 7:
                    mImageView.setImageResource(R.drawable.rc_ic_volume_7);
                    break;
                case 8:
                    mImageView.setImageResource(R.drawable.rc_ic_volume_8);
                    break;
                default:
                    mImageView.setImageResource(R.drawable.rc_ic_volume_8);
                    break;
            }
        }
    }


    public void dialogRecoderCancel() {
        mUpdatePic = false;
        mImageView.setImageResource(R.drawable.rc_ic_volume_cancel);
        mTextView.setText(R.string.dialog_cacel);
        mTextView.setBackgroundResource(R.drawable.bg_speechdialog);
    }
}
