/*
 * Fetches a list of entries from the server and shows them in a gallery, lets the user pick one
 * and type a name, then submits that choice. onCreate binds the views, reads the caller's class
 * name, starts the list request and measures the screen, and the request's success handler fills
 * the list and builds the adapter with those sizes. Selecting a gallery item records its index.
 * Clicking the button gathers the typed name and sends it with the selected uid, then either posts
 * a name-change event and closes or goes back to MainFrameActivity.
 */
package com.evsavo.app.ext;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.evsavo.app.AppContext;
import com.evsavo.app.adapter.galleryAdapter;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.UserApi;
import com.evsavo.app.api.remote.YXTKApi;
import com.evsavo.app.bean.BaseUserEntity;
import com.evsavo.app.bean.BaseUserList;
import com.evsavo.app.bean.Result;
import com.evsavo.app.events.RobotChangeNameEvent;
import com.evsavo.app.ext.core.base.BaseExtFragmentActivity;
import com.evsavo.app.im.RongCloudContext;
import com.tingfv.app.yidu.R;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加精灵
 */
@Deprecated
public class HospitalityActivity extends
		BaseExtFragmentActivity implements AdapterView.OnItemSelectedListener,
		View.OnClickListener {

	@InjectView(R.id.gallery)
	Gallery gallery;
	@InjectView(R.id.btn_choice)
	Button btn_choice;
	@InjectView(R.id.tv_spirit)
	TextView tv_spirit;
	
	private galleryAdapter adapter;
	/**
	 * Entries from the last server response. It stays null until the first success, and onClick
	 * reads it by gallery position.
	 */
	private List<BaseUserEntity> Hospitality;
	private DisplayMetrics dm;
	/**
	 * Screen width and height in pixels, set in onCreate and passed to the adapter.
	 */
	int w1, h1;
	/**
	 * A value of -1 means no gallery item has been selected yet.
	 */
	int index = -1;
	String serverName;
	private String className;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.activity_hospitality);
        ButterKnife.inject(this);

		// getExtras() is used directly, so the starting Intent must carry extras. If the className
		// extra is missing, the default MainFrameActivity makes onClick redirect instead of
		// posting an event.
		className = getIntent().getExtras().getString("className", "MainFrameActivity");

		// initAdapter uses w1 and h1, which are only set further down. The adapter therefore
		// relies on the response arriving after onCreate returns.
		intData();

		btn_choice.setOnClickListener(this);
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		w1 = dm.widthPixels;
		h1 = dm.heightPixels;

		String src = "Hi 主人\n请左右滑动选择专属您的服务小精灵。";
		// The highlight bounds come from finding this phrase inside src, so the phrase must appear
		// there exactly. A result of -1 would produce an invalid span.
		int fstart = src.indexOf("左右滑动");
		int fend = fstart + "左右滑动".length();
		SpannableStringBuilder style = new SpannableStringBuilder(src);
		style.setSpan(new ForegroundColorSpan(Color.YELLOW), fstart, fend,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		tv_spirit.setText(style);
	}

	private void redirectTo() {
		Intent intent = new Intent(this, MainFrameActivity.class);
		// If MainFrameActivity is already in the task, CLEAR_TOP closes the activities above it.
		// finish() then removes this screen as well.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	private void initAdapter() {
		adapter = new galleryAdapter(Hospitality, this, h1, w1);
		gallery.setAdapter(adapter);
		gallery.setSpacing(50);
		gallery.setOnItemSelectedListener(this);
	}

	private void intData() {

		YXTKApi.getHospitalitylist(hospitalityHandler);

	}

	AsyncHttpResponseHandler hospitalityHandler = new YxtkAsyncHttpResponseHandler<BaseUserList>(
			BaseUserList.class) {

		@Override
		public void onSuccess(final BaseUserList entity) {
			try {
				// A new list is built for each response. A null or empty server list leaves it
				// empty, and the adapter is still created, so the gallery shows nothing.
				Hospitality = new ArrayList<BaseUserEntity>();
				if (entity.getList() != null && entity.getList().size() > 0) {
					Hospitality.addAll(entity.getList());
				}
				initAdapter();
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
	};

	@Override
	public void onClick(View v) {

		// Until onItemSelected runs, index stays -1 and clicks do nothing.
		if (index >= 0) {

			String name = "";
			String uid = "" + Hospitality.get(index).getUid();
			Gallery listView = gallery;
			// The loop reads only the gallery's attached children, each cast to LinearLayout, and
			// appends the text of the first EditText in each. For example, children holding "Ann"
			// and "" give "Ann".
			int count = listView.getChildCount();
			for (int i = 0; i < count; i++) {

				LinearLayout layout = (LinearLayout) listView.getChildAt(i);

				int c = layout.getChildCount();

				for (int j = 0; j < c; j++) {
					View view = layout.getChildAt(j);
					if (view instanceof EditText) {
						String str = ((EditText) view).getText().toString();
						name += str;
						break;
					}
				}
			}

			String nikeName = name;
			// Worked cases: empty text sends 小益 as both names. Typing Bob sends nikeName Bob to
			// the server but keeps Bob(小益) for local use. Typing exactly 小益 leaves it unsuffixed.
			if ("".equals(name)) {
				name = "小益";
				nikeName = "小益";
			} else if (!name.equals("小益"))
				name = name + "(小益)";
            final String finalName = name;
            // The photo is read at click time, so the response callback uses the selection that
            // was current when the request was sent.
            final String photo = adapter.getCurrentSelectPhoto();
			UserApi.setHospitality(uid, nikeName,
					new YxtkAsyncHttpResponseHandler<Result>(Result.class) {

						@Override
						public void onSuccess(final Result entity) {
							try {
								AppContext.showToastShort("选择成功！");
								// The local customer entry gets the suffixed finalName, not the
								// nikeName sent to the server, together with the photo captured at
								// click time.
								RongCloudContext.getInstance().updateCustomer(finalName, "10000", photo);
                                // A caller named RongCloudEvent receives the new name as an event
                                // and this screen simply closes. Any other caller is sent to
                                // MainFrameActivity.
                                if("RongCloudEvent".equals(className)) {
									EventBus.getDefault().post(new RobotChangeNameEvent(finalName));
									finish();
								} else {
									redirectTo();
								}
							} catch (Exception e) {

								e.printStackTrace();
							}
						}
					});

		}

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The index is stored for onClick, and the adapter is told which item to mark as selected.
		index = position;
		adapter.setSelectItem(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

}
