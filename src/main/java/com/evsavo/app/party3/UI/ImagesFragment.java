/*
 * Shows one image. newInstance stores the path in the arguments and onCreate reads it back.
 * onCreateView inflates the image and progress views, and onActivityCreated starts the load
 * through LoadingImages with the progress bar.
 */
package com.evsavo.app.party3.UI;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.evsavo.app.party3.base.BaseFragment;
import com.evsavo.app.party3.utils.LoadingImages;
import com.tingfv.app.yidu.R;

/**
 * @Description : 多张图片浏览
 */
public class ImagesFragment extends BaseFragment {

    private ImageView imageView;
    private ProgressBar loadImags;
    private String imagesPath = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments come from newInstance; creating the fragment any other way leaves
        // getArguments() null and this line throws.
        imagesPath = getArguments().getString("path");
    }

    public static ImagesFragment newInstance(String path) {
        ImagesFragment contentFragment = new ImagesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // In the fragment lifecycle this runs after onCreateView, so imageView and loadImags are
        // already assigned here.
        LoadingImages.getInstance().loadingImages(imagesPath, imageView, loadImags);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.oth_fragment_images, container, false);
        imageView = (ImageView) view.findViewById(R.id.images);
        loadImags = (ProgressBar) view.findViewById(R.id.loadImags);

        return view;
    }
}
