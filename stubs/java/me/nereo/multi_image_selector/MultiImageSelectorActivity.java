// Stand-in for multi-image-selector's MultiImageSelectorActivity: a plain list of the device's images.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the device's images (MediaStore, newest first), with a camera row first when
 * EXTRA_SHOW_CAMERA is set. In multi mode rows are ticked up to EXTRA_SELECT_COUNT and "完成"
 * returns them; otherwise a tap returns the one image. The result is RESULT_OK with the file
 * paths as an ArrayList&lt;String&gt; under EXTRA_RESULT; a photo taken with the camera is added
 * to the ticked ones and returned at once.
 */
public class MultiImageSelectorActivity extends Activity {

    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final int MODE_MULTI = 1;
    public static final String EXTRA_RESULT = "select_result";

    private static final int REQUEST_CAMERA = 100;

    private final List<String> mPaths = new ArrayList<String>();
    private final ArrayList<String> mSelected = new ArrayList<String>();
    private ListView mList;
    private Button mDone;
    private boolean mShowCamera;
    private boolean mMulti;
    private int mMaxCount;
    private File mPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mShowCamera = getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, true);
        mMulti = getIntent().getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI) == MODE_MULTI;
        mMaxCount = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.rgb(0x21, 0x21, 0x21));
        TextView title = new TextView(this);
        title.setText("图片");
        title.setTextColor(Color.WHITE);
        title.setTextSize(18);
        title.setPadding(24, 0, 0, 0);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mDone = new Button(this);
        mDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(mSelected);
            }
        });
        if (mMulti) {
            bar.addView(mDone);
        }
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mList = new ListView(this);
        mList.setChoiceMode(mMulti ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_NONE);
        root.addView(mList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        loadImages();
        List<String> rows = new ArrayList<String>();
        if (mShowCamera) {
            rows.add("拍摄照片");
        }
        for (String path : mPaths) {
            rows.add(new File(path).getName());
        }
        mList.setAdapter(new ArrayAdapter<String>(this, mMulti
                ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_1, rows));
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onRowClick(position);
            }
        });
        updateDone();
    }

    private void loadImages() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            if (path != null && new File(path).exists()) {
                mPaths.add(path);
            }
        }
        cursor.close();
    }

    private void onRowClick(int position) {
        if (mShowCamera && position == 0) {
            mList.setItemChecked(0, false);
            openCamera();
            return;
        }
        String path = mPaths.get(mShowCamera ? position - 1 : position);
        if (!mMulti) {
            ArrayList<String> one = new ArrayList<String>();
            one.add(path);
            finishWith(one);
            return;
        }
        if (mSelected.contains(path)) {
            mSelected.remove(path);
        } else if (mSelected.size() >= mMaxCount) {
            mList.setItemChecked(position, false);
            Toast.makeText(this, "最多只能选择" + mMaxCount + "张图片", Toast.LENGTH_SHORT).show();
        } else {
            mSelected.add(path);
        }
        updateDone();
    }

    private void updateDone() {
        mDone.setText("完成(" + mSelected.size() + "/" + mMaxCount + ")");
        mDone.setEnabled(!mSelected.isEmpty());
    }

    private void openCamera() {
        if (mSelected.size() >= mMaxCount) {
            Toast.makeText(this, "最多只能选择" + mMaxCount + "张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            return;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        mPhoto = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mPhoto));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && mPhoto != null) {
            if (resultCode == RESULT_OK) {
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(mPhoto)));
                ArrayList<String> result = new ArrayList<String>(mSelected);
                result.add(mPhoto.getAbsolutePath());
                finishWith(result);
            } else {
                mPhoto.delete();
            }
            mPhoto = null;
        }
    }

    private void finishWith(ArrayList<String> paths) {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, paths);
        setResult(RESULT_OK, data);
        finish();
    }
}
