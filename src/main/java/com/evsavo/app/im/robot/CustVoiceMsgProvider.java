/*
 * Renders custom voice messages in a RongCloud conversation list and plays them on click. newView
 * inflates the item and stores a ViewHolder as its tag. bindView reads that tag and puts the
 * bubble on the right for the logged-in user's own messages and on the left otherwise, with the
 * duration text. A click decodes the Base64 audio into a file and passes its path to startVoice.
 * startVoice drives one MediaPlayer held in static fields for all instances, while a background
 * thread keeps the speaker icon animating until flag is cleared or playCount moves on.
 */
package com.evsavo.app.im.robot;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evsavo.app.AppContext;
import com.evsavo.app.im.RongCloudEvent;
import com.evsavo.app.im.uitl.IOUtils;
import com.evsavo.app.im.uitl.MessageHelper;
import com.tingfv.app.yidu.R;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.ArraysDialogFragment;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Locale;

/**
 * Description：自定义语音消息Provider
 *
 */
@ProviderTag(messageContent = CustVoiceMsg.class, showProgress = false, showPortrait = true, centerInHorizontal = false, hide = false)
public class CustVoiceMsgProvider extends IContainerItemProvider.MessageProvider<CustVoiceMsg> {

    /**
     * One player for every instance. stopVoice releases it and sets it to null, and startVoice
     * makes a new one when it is null.
     */
    private static MediaPlayer mediaPlayer;
    /**
     * While true, the current playback's animation thread keeps looping. stopVoice clears it, and
     * so does a failed prepare in startVoice.
     */
    private static volatile boolean flag = false;// 播放动画
    /**
     * Raised on every startVoice, so an animation thread of an earlier playback also ends.
     */
    private static volatile int playCount = 0;
    /**
     * Bound to the looper of the thread that builds the provider. The animation thread posts all
     * its view changes through it.
     */
    private Handler handler = new Handler();
    /**
     * Set by showDialog and cleared by dismissDialog.
     */
    private Dialog dialog;

    /**
     * ButterKnife fills these fields by name through the generated injector, so a renamed field
     * also needs the injector regenerated.
     */
    class ViewHolder {
        @InjectView(R.id.ll_voice_content)
        LinearLayout llVoiceConLinearLayout;
        @InjectView(R.id.tv_voice_length_right)
        TextView tvVoiceLengthRight;
        @InjectView(R.id.iv_voice_right)
        ImageView ivVoiceRight;
        @InjectView(R.id.tv_voice_length_left)
        TextView tvVoiceLengthLeft;
        @InjectView(R.id.iv_voice_left)
        ImageView ivVoiceLeft;

        public ViewHolder(View rootView) {
            ButterKnife.inject(this, rootView);
        }
    }

    /**
     * The holder tag is what bindView and onItemClick cast back, so item views must come from
     * here.
     */
    @Override
    public View newView(Context context, ViewGroup group) {
        //获取用户Item布局
        View rootView = LayoutInflater.from(context).inflate(R.layout.im_item_voice, group, false);
        ViewHolder holder = new ViewHolder(rootView);
        //将Holder保存在View中
        rootView.setTag(holder);
        return rootView;

    }

    @Override
    public void bindView(View v, int position, CustVoiceMsg content, UIMessage message) {

        // 获取保存的View Holder
        ViewHolder holder = (ViewHolder) v.getTag();


        // The sender id must parse as an integer, or Integer.valueOf throws NumberFormatException.
        // The Integer is unboxed, so the ids are compared by value.
        if (AppContext.getInstance().getLoginUser().getUid() == Integer.valueOf(message.getSenderUserId())) {

            // 界面显示右边voice布局
            holder.llVoiceConLinearLayout.setBackgroundResource(R.drawable.rc_ic_bubble_right);

            holder.tvVoiceLengthRight.setVisibility(View.VISIBLE);
            holder.ivVoiceRight.setVisibility(View.VISIBLE);
            holder.tvVoiceLengthLeft.setVisibility(View.GONE);
            holder.ivVoiceLeft.setVisibility(View.GONE);
        } else {


            // 界面显示左边
            holder.llVoiceConLinearLayout.setBackgroundResource(R.drawable.rc_ic_bubble_left);
            holder.tvVoiceLengthRight.setVisibility(View.GONE);
            holder.ivVoiceRight.setVisibility(View.GONE);
            holder.tvVoiceLengthLeft.setVisibility(View.VISIBLE);
            holder.ivVoiceLeft.setVisibility(View.VISIBLE);
        }

        // Both labels get the same text, and the visibility set above decides which one shows. A
        // null content leaves whatever text an earlier bind put on a reused view.
        if (content != null) {
            holder.tvVoiceLengthRight.setText(formatDuration(content.getDuration()));
            holder.tvVoiceLengthLeft.setText(formatDuration(content.getDuration()));
        }
    }

    @Override
    public Spannable getContentSummary(CustVoiceMsg data) {
        // Same summary for every message; the data is not read.
        return new SpannableString("自定义语音消息");
    }

    @Override
    public void onItemClick(View view, int i, CustVoiceMsg content, UIMessage message) {

        boolean isLeft = false;
        ImageView ivVoice = null;
        // Same side test as bindView. It picks the icon that is visible on this item, and isLeft
        // later decides which idle icon comes back.
        if (AppContext.getInstance().getLoginUser().getUid() == Integer.valueOf(message.getSenderUserId())) {
            ViewHolder holder = (ViewHolder) view.getTag();
            ivVoice = holder.ivVoiceRight;
        } else {
            isLeft = true;
            ViewHolder holder = (ViewHolder) view.getTag();
            ivVoice = holder.ivVoiceLeft;
        }

        // Ending any playback first clears flag, so the old animation thread stops. It also leaves
        // mediaPlayer null, so startVoice builds a fresh player.
        CustVoiceMsgProvider.stopVoice();
        // 播放语音
        String localPath = MessageHelper.getVoicePath(message.getTargetId(),
                message.getMessageId());// 获取语音文件的路径
        File file = new File(localPath);
        String base64 = content.getBase64();

        // The audio is written on every click to the path for this target and message id,
        // replacing any earlier file there.
        byte[] data = decodeBase64String(base64);
        bytes2File(file, data);

        if (!file.exists()) {
            Toast.makeText(view.getContext(), "文件损坏", Toast.LENGTH_SHORT).show();
            return;
        }

        startVoice(localPath, ivVoice, isLeft);
    }

    /**
     * Errors are only printed, so a failed write shows up later as a missing file in onItemClick.
     * The stream is closed in finally either way.
     */
    private void bytes2File(File file, byte[] bytes) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(bytes);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.close(out);
        }
    }

    /**
     * Decodes with Base64.DEFAULT, which accepts line breaks in the text. Returns null when the
     * charset is unsupported.
     */
    private byte[] decodeBase64String(String base64) {
        byte[] result = null;
        try {
            result = Base64.decode(base64.getBytes("US-ASCII"), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onItemLongClick(View view, int i, final CustVoiceMsg content, final UIMessage message) {
        int k = 0;
        UserInfo userInfo = RongCloudEvent.getInstance().getUserInfo(message.getSenderUserId());

        // One entry only, so index 0 in the listener below is the delete item.
        String[] items = new String[1];

        items[k++] = RongContext.getInstance().getResources().getString(R.string.rc_dialog_item_message_delete);
        // The dialog title is the sender's display name, looked up by sender id.
        ArraysDialogFragment.newInstance(userInfo.getName(), items)
                .setArraysDialogItemListener(new ArraysDialogFragment.OnArraysDialogItemListener() {

                                                 @Override
                                                 public void OnArraysDialogItemClick(DialogInterface dialog,
                                                                                     int i) {
                                                     if (i == 0) {
                                                         MessageHelper.deleteVoiceMessage(
                                                                 message.getTargetId(),
                                                                 new int[]{message.getMessageId()});
                                                     }
                                                 }
                                             }

                )
                .show(((FragmentActivity) view.getContext()).getSupportFragmentManager());
    }

    /**
     * Turns seconds into minutes and seconds. 75 gives 75/60 = 1 and 75%60 = 15, so 1'15"; 42 has
     * 0 minutes and gives only 42". Seconds are not zero-padded: 62 gives 1'2".
     */
    public static String formatDuration(int duration) {

        String str = (duration / 60) == 0 ? (duration % 60) + "\"" : (duration / 60) + "'" + (duration % 60) + "\"";
        return str;

    }

    /**
     * 播放语音动画，直到播放结束
     */
    private void doVoiceAnimation(final ImageView ivVoice,
                                  final boolean isLeft) {
        // Captured before the thread starts. startVoice raised playCount just before this call, so
        // the thread stops as soon as a later playback raises it again.
        final int playId = playCount;
        new Thread() {
            public void run() {
                // The icon's background must be an AnimationDrawable, or this cast throws inside
                // the thread.
                final AnimationDrawable animationDrawable = (AnimationDrawable) ivVoice.getBackground();
                if (ivVoice == null) {
                    return;
                }
                if (animationDrawable == null) {
                    return;
                }
                // The image is cleared so the animated background shows through.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        animationDrawable.start();
                        ivVoice.setImageBitmap(null);

                    }
                });

                // Loops without sleeping until flag or playCount changes. Both are volatile, so a
                // change made on another thread is seen here.
                while (flag && playId == playCount)
                    ;
                // Runs once flag is cleared or a newer playback starts. It stops the animation and
                // puts back the idle icon for this side.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        animationDrawable.stop();

                        if (isLeft) {
                            ivVoice.setImageResource(R.drawable.rc_ic_voice_receive);
                        } else {
                            ivVoice.setImageResource(R.drawable.rc_ic_voice_sent);
                        }

                    }
                });
            }
        }.start();
    }

    /**
     * Returns without any change when the path is empty or the file does not exist.
     */
    private void startVoice(String localPath, ImageView ivVoice, boolean isLeft) {
        if (!TextUtils.isEmpty(localPath)) {
            File file = new File(localPath);
            if (!file.exists()) {
                return;
            }
        } else {
            return;
        }
        // The counter and flag are set before the animation thread starts. Its captured id is then
        // the new one, and its loop does not end at once.
        playCount++;
        flag = true;
        doVoiceAnimation(ivVoice, isLeft);

        // Reused if still present; on the onItemClick path stopVoice has already set it to null.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        try {
            // 设置监听事件
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopVoice();
                }
            });
            mediaPlayer.setDataSource(localPath);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
            // stop() would throw on a player that never prepared; release() is valid in any state.
            flag = false;
            mediaPlayer.release();
            mediaPlayer = null;
            Toast.makeText(ivVoice.getContext(), "文件损坏", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Static so any caller can end playback. With no player it only clears flag, which still ends
     * a running animation loop.
     */
    public static void stopVoice() {
        flag = false;

        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Only a showing dialog is dismissed and dropped; otherwise the field is kept.
     */
    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Replaces the dialog field without dismissing an earlier one. The title is the login uid, and
     * a touch outside does not close it.
     */
    private void showDialog(Context context, View view) {
        // 创建dialog
        dialog = new Dialog(context);
        dialog.setTitle(String.valueOf(AppContext.getInstance().getLoginUid()));
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * Decides by country code only: us or uk in any case gives true, so en_AU gives false.
     */
    private boolean isEnglish() {
        Locale locale = Locale.getDefault();
        final String language = locale.getLanguage();
        String localeStr = locale.getCountry().toLowerCase();
        if ("uk".equalsIgnoreCase(localeStr) || "us".equalsIgnoreCase(localeStr)) {
            return true;
        }

        return false;
    }
}
