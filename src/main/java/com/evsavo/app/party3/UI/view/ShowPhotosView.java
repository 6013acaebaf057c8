package com.evsavo.app.party3.UI.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.evsavo.app.party3.utils.ToastUtil;
import com.evsavo.app.widget.SelectPicPopupWindow;
import com.tingfv.app.yidu.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Bottom sheet for adding a picture: take a photo (result 100, the photo's path goes to
 * PhotosClickListener.letCamera first, since that result carries no path) or pick one from the
 * album (result 101, the picked Uri is in the result's data).
 */
public class ShowPhotosView {

    private static final int REQUEST_CAMERA = 100;
    private static final int REQUEST_ALBUM = 101;

    private Activity mActivity;
    private PhotosClickListener photosClickListener;
    private SelectPicPopupWindow popupWindow;

    public interface PhotosClickListener {
        /** A photo is being taken into the file at path; its result comes with this request code. */
        void letCamera(String path, int code);

        /** The album was opened to pick this many pictures. */
        void selectImages(int listSize);
    }

    public ShowPhotosView(Activity activity) {
        mActivity = activity;
    }

    /**
     * Shows the sheet at the bottom of the window of view.
     */
    public void showView(TextView view) {
        popupWindow = new SelectPicPopupWindow(mActivity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (v.getId() == R.id.tv_first) {
                    takePhoto();
                } else {
                    selectImage();
                }
            }
        }, mActivity.getString(R.string.oth_photos_camera), mActivity.getString(R.string.oth_photos_album));
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public void setPhotosClickListener(PhotosClickListener photosClickListener) {
        this.photosClickListener = photosClickListener;
    }

    private void takePhoto() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            ToastUtil.showToast(mActivity, mActivity.getString(R.string.oth_photos_no_storage));
            return;
        }
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/yxtk/Camera/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        File out = new File(dir, "yxtk_" + timeStamp + ".jpg");
        if (photosClickListener != null) {
            photosClickListener.letCamera(out.getAbsolutePath(), REQUEST_CAMERA);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
        mActivity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /** The system album returns one picture per pick. */
    private void selectImage() {
        if (photosClickListener != null) {
            photosClickListener.selectImages(1);
        }
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        mActivity.startActivityForResult(intent, REQUEST_ALBUM);
    }
}
