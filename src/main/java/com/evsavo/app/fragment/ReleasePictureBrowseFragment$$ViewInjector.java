/*
 * Binds the four widgets of the picture browser into a ReleasePictureBrowseFragment and releases
 * them. inject looks each id up through the Finder and casts it into its field. The delete image
 * also gets a click listener that calls the fragment's deletePhoto. reset nulls the fields but
 * leaves that listener on the view.
 */
package com.evsavo.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsavo.app.widget.HackyViewPager;
import com.tingfv.app.yidu.R;

public class ReleasePictureBrowseFragment$$ViewInjector {

	public static void inject(ButterKnife.Finder finder, final ReleasePictureBrowseFragment target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.mHackyViewPager, "field 'mHackyViewPager'");
		target.mHackyViewPager = (HackyViewPager) (view);
		view = finder.findRequiredView(source, R.id.txt_photos_index, "field 'txtPhotosIndex'");
		target.txtPhotosIndex = (TextView) view;
		view = finder.findRequiredView(source, R.id.img_delete, "field 'imgDelete' and method 'deletePhoto'");
		target.imgDelete = (ImageView) view;
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				target.deletePhoto();
			}
		});
		view = finder.findRequiredView(source, R.id.save_photo_button, "field 'savePhotoButton'");
		target.savePhotoButton = (TextView) view;
	}

	public static void reset(ReleasePictureBrowseFragment target) {
		target.mHackyViewPager = null;
		target.txtPhotosIndex = null;
		target.imgDelete = null;
		target.savePhotoButton = null;
	}

}
