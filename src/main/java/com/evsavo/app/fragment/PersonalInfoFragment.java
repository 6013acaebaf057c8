/*
 * Shows and edits the logged-in user's profile: avatar, nickname, sex, hometown, signature,
 * birthday, hobbies and constellation. onViewCreated registers with EventBus and wires the row
 * clicks, initView turns the host activity's right title button into the save action, and initData
 * requests the profile, which mHandler copies into the widgets and into fields such as photoUrl,
 * cityId and mhoroscopes. Each row opens a picker that writes its choice back to both a widget and
 * a field. updateUserInfo reads those widgets and fields and posts them, and mUpdateHandler passes
 * the new name, sex and photo to the event bus, the login user and RongIM before closing the
 * activity. The avatar goes pick or shoot, then crop (request 0), then upload, which sets
 * photoUrl.
 */
package com.evsavo.app.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.evsavo.app.AppContext;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.UserApi;
import com.evsavo.app.bean.BaseUserEntity;
import com.evsavo.app.bean.CityListEntity;
import com.evsavo.app.bean.NetEntity;
import com.evsavo.app.bean.ProvinceEntity;
import com.evsavo.app.bean.UserEntity;
import com.evsavo.app.core.BaseFragment;
import com.evsavo.app.events.UpdateUserInfoEvent;
import com.evsavo.app.ext.event.LikeChoiceEvent;
import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.party3.utils.KeyBoardUtils;
import com.evsavo.app.util.DateUtils;
import com.evsavo.app.util.DialogHelp;
import com.evsavo.app.util.FileUtil;
import com.evsavo.app.util.GlideUtils;
import com.evsavo.app.util.ImageUtils;
import com.evsavo.app.util.JsonUtils;
import com.evsavo.app.util.QiniuHandler;
import com.evsavo.app.util.QiniuUtil;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.TLog;
import com.evsavo.app.util.UIHelper;
import com.evsavo.app.widget.SelectPicPopupWindow;
import com.evsavo.app.widget.wheel.widget.adapters.CityAdapter;
import com.evsavo.app.widget.wheel.widget.adapters.OnWheelChangedListener;
import com.evsavo.app.widget.wheel.widget.adapters.ProvinceAdapter;
import com.evsavo.app.widget.wheel.widget.adapters.WheelView;
import com.tingfv.app.yidu.R;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.kymjs.kjframe.utils.KJLoger;

/**
 * Description: 个人信息
 */
public class PersonalInfoFragment extends BaseFragment implements
		View.OnClickListener {
	/**
	 * Side length in pixels of the square image requested from the crop activity, used for both
	 * outputX and outputY.
	 */
	private static final int CROP = 200;
	/**
	 * Directory on external storage that receives cropped avatars. It is computed once when the
	 * class loads and is created on demand in getUploadTempFile.
	 */
	private final static String FILE_SAVEPATH = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/yxtk/Portrait/";

	/**
	 * The clickable row containers. onViewCreated registers this fragment as the click listener on
	 * each of them, and onClick dispatches by view id.
	 */
	@InjectView(R.id.ll_photo)
	LinearLayout llPhoto;
	@InjectView(R.id.ll_sex)
	LinearLayout llSex;
	@InjectView(R.id.ll_nickname)
	LinearLayout llNickname;
	@InjectView(R.id.ll_hometown)
	LinearLayout llHometown;
	@InjectView(R.id.ll_signature)
	LinearLayout llSignature;
	@InjectView(R.id.ll_birthday)
	LinearLayout llBirthday;
	@InjectView(R.id.ll_hobby)
	LinearLayout llHobby;
	@InjectView(R.id.ll_constellation)
	LinearLayout llConstellation;

	@InjectView(R.id.photo)
	ImageView mAvPhoto;
	@InjectView(R.id.et_nickname)
	EditText mEtNickname;
	@InjectView(R.id.tv_sex)
	TextView mTvSex;
	@InjectView(R.id.tv_hometown)
	TextView mTvHometown;
	@InjectView(R.id.et_signature)
	EditText mEtSignature;
	@InjectView(R.id.tv_birthday)
	TextView mTvBirth;
	@InjectView(R.id.tv_hobby)
	TextView mTvHobby;
	@InjectView(R.id.tv_constellation)
	TextView mconstellation;
	@InjectView(R.id.img_constellation)
	ImageView imgConstellation;

	@InjectView(R.id.tv_counter)
	TextView tv_counter;
	@InjectView(R.id.scrollview)
	ScrollView scrollview;

	/**
	 * keyHeight is the layout shrink that the scroll view listener treats as the soft keyboard
	 * opening or closing.
	 */
	private int screenHeight = 0;
	private int keyHeight = 0;

	/** 头像网址 */
	private String photoUrl = "";

	/**
	 * Working values sent by updateUserInfo. nickname, sex and birthday are read back from the
	 * widgets at save time, while cityname and cityId come from the server reply or the last
	 * confirmed city choice.
	 */
	private String birthday;
	private String nickname;
	private String sex;
	private String cityname;
	private String cityId;
	private String industryId;
	private String signature;
	private String checksum;
	/** 星座 */
	private String mhoroscopes = "-1";

	/** 是否是上传图片时走的该方法 */
	private boolean isChangePhoto = false;

	/**
	 * The EventBus registration made here is undone in onDestroy rather than when the view goes,
	 * so a LikeChoiceEvent posted while the hobby screen is in front still reaches
	 * onEventMainThread.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		EventBus.getDefault().register(this);
		llPhoto.setOnClickListener(this);
		llSex.setOnClickListener(this);
		llNickname.setOnClickListener(this);
		llHometown.setOnClickListener(this);
		llSignature.setOnClickListener(this);
		llBirthday.setOnClickListener(this);
		llHobby.setOnClickListener(this);
		llConstellation.setOnClickListener(this);
		initView();
		initData();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_personal_info;
	}

	/**
	 * True while the signature field has focus. The layout listener in onResume shows or hides the
	 * counter only when it is set.
	 */
	boolean focus = false;

	/**
	 * 初始化控件
	 */
	public void initView() {

		// The save button belongs to the host activity's title bar, not to this fragment's layout,
		// so it is looked up through getActivity(). A host without tvRight2 makes setText throw.
		TextView tvRight2 = (TextView) getActivity().findViewById(
				R.id.tvRight2);
		tvRight2.setText("保存");
		tvRight2.setVisibility(View.VISIBLE);

		// Saving happens only through this button. updateUserInfo reads the current widget values
		// at the moment of the click.
		tvRight2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateUserInfo();
			}
		});
		mEtSignature.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The counter shows the trimmed length against 50. For example, "  hi  " displays
				// "2/50". The count is displayed only and is not enforced here.
				tv_counter.setText(s.toString().trim().length() + "/50");
			}
		});
		// 判断签名EditText是否获取焦点
		mEtSignature.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					focus = true;
				} else {
					focus = false;
				}
			}
		});

		// 将键盘出现的临界值高度定为屏幕的1/3
		screenHeight = getActivity().getWindowManager().getDefaultDisplay()
				.getHeight();
		// With a 1920 px tall display this gives 640, so only a change of more than 640 px in the
		// scroll view's bottom edge counts as the keyboard appearing or disappearing.
		keyHeight = screenHeight / 3;
	}

	/**
	 * 初始化数据
	 */
	public void initData() {
		// The reply arrives asynchronously in mHandler. Until then the widgets keep whatever the
		// layout defines.
		UserApi.fullUserInfo("", mHandler);
	}

	/**
	 * Kept so that onResume can remove the listener added on the previous resume. Without this,
	 * every resume would stack another listener on the scroll view.
	 */
	private View.OnLayoutChangeListener mLayoutListener;

	@Override
	public void onResume() {
		super.onResume();
		if (mLayoutListener != null) {
			scrollview.removeOnLayoutChangeListener(mLayoutListener);
		}
		// 监听scrollview布局变化，判断键盘是否弹出
		mLayoutListener = new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right,
					int bottom, int oldLeft, int oldTop, int oldRight,
					int oldBottom) {
				// A bottom edge that moves up by more than keyHeight means the keyboard opened.
				// For example, 1800 to 1000 is an 800 px shrink, which exceeds 640, so the counter
				// is shown. A growth of the same size means it closed. The non-zero checks skip
				// the first layout pass, where the old bounds are still 0.
				if (oldBottom != 0 && bottom != 0
						&& (oldBottom - bottom > keyHeight)) {
					if (focus) {
						tv_counter.setVisibility(View.VISIBLE);
						// The scroll is posted so that it runs after this layout pass, when the
						// scroll view already has its reduced height. The newly shown counter at
						// the bottom then ends up in view.
						new Handler().post(new Runnable() {
							public void run() {
								scrollview.fullScroll(ScrollView.FOCUS_DOWN);
							}
						});
					}
				} else if (oldBottom != 0 && bottom != 0
						&& (bottom - oldBottom > keyHeight)) {
					if (focus) {
						tv_counter.setVisibility(View.INVISIBLE);
					}
				}
			}
		};
		scrollview.addOnLayoutChangeListener(mLayoutListener);
	}

	/**
	 * 从服务端获取数据返回的用户信息
	 */
	private final AsyncHttpResponseHandler mHandler = new YxtkAsyncHttpResponseHandler<UserEntity>(
			UserEntity.class) {

		// Copies the server profile into the widgets and fields. Sex "2" and "1" map to the two
		// labels, and any other value shows the unset label. Constellation codes "0" to "11" set
		// the label, the icon and mhoroscopes; any other code leaves mhoroscopes at its previous
		// value, which starts as "-1". If anything throws, the stack trace is printed and every
		// later field stays unfilled.
		@Override
		public void onSuccess(final UserEntity entity) {
			try {
				// An empty photo leaves photoUrl unchanged. When photoUrl is still empty, the
				// default head image is shown below.
				if (!StringUtils.isEmpty(entity.getPhoto())) {
					photoUrl = entity.getPhoto();
				}
				// Besides updating the hobby label, showMyLike stores the raw interests string in
				// interest, which updateUserInfo sends back unchanged.
				showMyLike(entity.getInterests());
				if ("2".equals(entity.getSex())) {
					mTvSex.setText("女");
				} else if ("1".equals(entity.getSex())) {
					mTvSex.setText("男");
				} else {
					mTvSex.setText("未选择");
				}
				if ("0".equals(entity.getConstellation())) {
					mconstellation.setText("白羊座");
					imgConstellation.setImageResource(R.drawable.choice_aries_red);
					mhoroscopes = "0";
				} else if ("1".equals(entity.getConstellation())) {
					mconstellation.setText("金牛座");
					imgConstellation.setImageResource(R.drawable.choice_taurus_red);
					mhoroscopes = "1";
				} else if ("2".equals(entity.getConstellation())) {
					mconstellation.setText("双子座");
					imgConstellation.setImageResource(R.drawable.choice_gemini_red);
					mhoroscopes = "2";
				} else if ("3".equals(entity.getConstellation())) {
					mconstellation.setText("巨蟹座");
					imgConstellation.setImageResource(R.drawable.choice_cancer_red);
					mhoroscopes = "3";
				} else if ("4".equals(entity.getConstellation())) {
					mconstellation.setText("狮子座");
					imgConstellation.setImageResource(R.drawable.choice_leo_red);
					mhoroscopes = "4";
				} else if ("5".equals(entity.getConstellation())) {
					mconstellation.setText("处女座");
					imgConstellation.setImageResource(R.drawable.choice_virgo_red);
					mhoroscopes = "5";
				} else if ("6".equals(entity.getConstellation())) {
					mconstellation.setText("天枰座");
					imgConstellation.setImageResource(R.drawable.choice_libra_red);
					mhoroscopes = "6";
				} else if ("7".equals(entity.getConstellation())) {
					mconstellation.setText("天蝎座");
					imgConstellation.setImageResource(R.drawable.choice_scorpio_red);
					mhoroscopes = "7";
				} else if ("8".equals(entity.getConstellation())) {
					imgConstellation.setImageResource(R.drawable.cohice_sagittarius_red);
					mconstellation.setText("射手座");
					mhoroscopes = "8";
				} else if ("9".equals(entity.getConstellation())) {
					mconstellation.setText("摩羯座");
					imgConstellation.setImageResource(R.drawable.choice_capricorn_red);
					mhoroscopes = "9";
				} else if ("10".equals(entity.getConstellation())) {
					mconstellation.setText("水瓶座");
					imgConstellation.setImageResource(R.drawable.choice_aquarius_red);
					mhoroscopes = "10";
				} else if ("11".equals(entity.getConstellation())) {
					mconstellation.setText("双鱼座");
					mhoroscopes = "11";
					imgConstellation.setImageResource(R.drawable.chocie_pisces_red);
				}
				if (!StringUtils.isEmpty(photoUrl)) {
					GlideUtils.loadImage(photoUrl, mAvPhoto);
				} else {
					mAvPhoto.setImageResource(R.drawable.ic_myinformation_head);
				}

				// nickname is reset to "" first, so a missing server value clears any earlier
				// value instead of keeping it.
				nickname = "";
				if (!StringUtils.isEmpty(entity.getNickname())) {
					nickname = entity.getNickname();
				}
				mEtNickname.setText(nickname);

				// cityId is stored exactly as received. showCity uses its first two characters to
				// preselect the province.
				cityId = entity.getCityid();
				industryId = entity.getIndustryid();

				// cityname becomes "" when the server has none, while the label shows the unset
				// text. A save without picking a city therefore sends an empty name.
				cityname = "";
				if (!StringUtils.isEmpty(entity.getCityname())) {
					cityname = entity.getCityname();
					mTvHometown.setText(cityname);
				} else {
					mTvHometown.setText("未选择");
				}

				if (!"".equals(entity.getSignature())) {
					mEtSignature.setText(entity.getSignature());
				}
				// The unset placeholder shown here is mapped back to "" by updateUserInfo before
				// the profile is sent.
				if (entity.getBirthday() == null || "".equals(entity.getBirthday())) {
					mTvBirth.setText("未选择");
				} else {
					mTvBirth.setText(entity.getBirthday());
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 保存用户信息
	 */
	private final AsyncHttpResponseHandler mUpdateHandler = new YxtkAsyncHttpResponseHandler<UserEntity>(
			UserEntity.class) {
		// Runs only after the server accepts the update. It uses the nickname, sex and photoUrl
		// values captured by updateUserInfo, not the widget contents at the time of the reply.
		@Override
		public void onSuccess(final UserEntity entity) {
			try {
				// 发送更改用户信息事件
				EventBus.getDefault().post(
						new UpdateUserInfoEvent(photoUrl, nickname, sex));
				// Updates the object returned by getLoginUser, so code that reads that same object
				// sees the new name, sex and photo.
				BaseUserEntity user = AppContext.getInstance().getLoginUser();
				user.setNickname(nickname);
				user.setSex(sex);
				user.setPhoto(photoUrl);
				// 更新当前融云的用户信息
				UserInfo userInfo = new UserInfo(String.valueOf(AppContext
						.getInstance().getLoginUid()), nickname, Uri
						.parse(photoUrl));
				// Refreshes the chat library's cached profile for this uid, so conversation
				// screens pick up the new name and avatar.
				RongIM.getInstance().refreshUserInfoCache(userInfo);
				// Finishing the activity is the last step, so the screen closes only after every
				// update above has been attempted.
				getActivity().finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 点击相关布局事件
	 */
	@Override
	public void onClick(View v) {
		// Every branch first hides the keyboard for both text fields, so the picker it opens is
		// not covered and the layout listener does not react to a half-closed keyboard.
		switch (v.getId()) {
		case R.id.ll_photo:
			KeyBoardUtils.closeKeybord(mEtNickname, getActivity());
			KeyBoardUtils.closeKeybord(mEtSignature, getActivity());
			// itemsOnClick handles the two menu entries: tv_first opens the album and tv_second
			// opens the camera. The popup is anchored to ll_personal_info in the host activity.
			menuWindow = new SelectPicPopupWindow(getActivity(), itemsOnClick,
					"从手机相册中选择", "拍一张");
			menuWindow.showAtLocation((View) getActivity()
					.findViewById(R.id.ll_personal_info), Gravity.CENTER_HORIZONTAL
					| Gravity.TOP, 0, 0);
			break;

		case R.id.ll_birthday:
			KeyBoardUtils.closeKeybord(mEtNickname, getActivity());
			KeyBoardUtils.closeKeybord(mEtSignature, getActivity());
			// The label's current text becomes the dialog's starting value, even when it is the
			// unset placeholder.
			String birthday = mTvBirth.getText().toString();
			DialogHelp.dateDialog(birthday, true, new Handler(
					new Handler.Callback() {

						@Override
						public boolean handleMessage(Message message) {
							// A message with what == 2 carries the chosen date as a Long in obj,
							// which dayOfYMD formats into the label. Any other message is ignored.
							// Returning false lets the Handler process the message as usual.
							if (message.what == 2) {
								mTvBirth.setText(DateUtils
										.dayOfYMD((Long) message.obj));
							}
							return false;
						}
					}));
			break;

		case R.id.ll_sex:
			KeyBoardUtils.closeKeybord(mEtNickname, getActivity());
			KeyBoardUtils.closeKeybord(mEtSignature, getActivity());
			initSexPopupWindow();
			break;

		case R.id.ll_constellation:
			KeyBoardUtils.closeKeybord(mEtNickname, getActivity());
			KeyBoardUtils.closeKeybord(mEtSignature, getActivity());
			ConstellationPOP();
			break;

		case R.id.ll_hometown:
			KeyBoardUtils.closeKeybord(mEtNickname, getActivity());
			KeyBoardUtils.closeKeybord(mEtSignature, getActivity());
			showCity();
			break;

		case R.id.ll_hobby:
			KeyBoardUtils.closeKeybord(mEtNickname, getActivity());
			KeyBoardUtils.closeKeybord(mEtSignature, getActivity());
			Bundle bundle = new Bundle();
			String likeList = "";
			// Builds the list handed to the hobby screen. When both parts are present they are
			// joined with "|", so "a" and "b" give "a|b". A single present part is passed alone,
			// and no parts give "".
			if(!StringUtils.isEmpty(interest) && !StringUtils.isEmpty(otherinterest)){
				likeList = interest + "|" +otherinterest;
			}else if(!StringUtils.isEmpty(interest)){
				likeList = interest;
			}else if(!StringUtils.isEmpty(otherinterest)){
				likeList = otherinterest;
			}
			bundle.putString("likelist", likeList);
			UIHelper.showLike(getActivity(),bundle);
			break;
		}
	}

	/**
	 * 编辑保存用户资料
	 * */
	public void updateUserInfo() {
		// Converts the sex label back to its code. Any other label, such as the unset placeholder,
		// leaves sex at its last value, which is null if it was never set.
		if ("女".equals(mTvSex.getText().toString())) {
			sex = "2";
		} else if ("男".equals(mTvSex.getText().toString())) {
			sex = "1";
		} else if ("都不是".equals(mTvSex.getText().toString())) {
			sex = "0";
		}

		nickname = mEtNickname.getText().toString();
		// The nickname is stored in the app properties before the request is sent, so it is kept
		// locally even if the update fails.
		AppContext.getInstance().setProperty("user.name", nickname);
		signature = mEtSignature.getText().toString();
		birthday = mTvBirth.getText().toString();
		if ("未选择".equals(birthday)) {
			birthday = "";
		}
		// mhoroscopes is still "-1" when no constellation was loaded or picked. photoUrl is the
		// last successful upload or the server's value. The reply goes to mUpdateHandler.
		UserApi.updateUserInfo(photoUrl, "", nickname, sex, cityname, cityId,
				signature, "", "", birthday, interest, otherinterest,"",mhoroscopes,
				mUpdateHandler);
	}

	/**
	 * Both fields are rebuilt on every ConstellationPOP call, and the click listeners inside refer
	 * to the latest popup.
	 */
	private PopupWindow mPopupwindow;
	private View mConstellation;

	/**
	 * Shows a full-screen popup of twelve constellation items. It highlights the item for the
	 * current mhoroscopes code, and each item's click sets mhoroscopes, the label and the icon
	 * with the same code mapping as mHandler, then dismisses. A code outside "0" to "11"
	 * highlights nothing.
	 */
	private void ConstellationPOP() {
		mConstellation = View.inflate(getActivity(),
				R.layout.popview_constellation, null);
		mPopupwindow = new PopupWindow(mConstellation,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mPopupwindow.setTouchable(true);
		mPopupwindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupwindow.setFocusable(true);
		mPopupwindow.update();
		if ("0".equals(mhoroscopes)) {
			mConstellation.findViewById(R.id.ll_aries).setBackgroundColor(
					getActivity().getResources().getColor(R.color.blue_00cccd));
		} else if ("1".equals(mhoroscopes)) {
			mConstellation.findViewById(R.id.ll_taurus).setBackgroundColor(
					getActivity().getResources().getColor(R.color.blue_00cccd));
		} else if ("2".equals(mhoroscopes)) {
			mConstellation.findViewById(R.id.ll_gemini).setBackgroundColor(
					getActivity().getResources().getColor(R.color.blue_00cccd));
		} else if ("3".equals(mhoroscopes)) {
			mConstellation.findViewById(R.id.ll_cancer).setBackgroundColor(
					getActivity().getResources().getColor(R.color.blue_00cccd));
		} else if ("4".equals(mhoroscopes)) {
			mConstellation.findViewById(R.id.ll_leo).setBackgroundColor(
					getActivity().getResources().getColor(R.color.blue_00cccd));
		} else if ("5".equals(mhoroscopes)) {
			mConstellation.findViewById(R.id.ll_virgo).setBackgroundColor(
					getActivity().getResources().getColor(R.color.blue_00cccd));
		} else if ("6".equals(mhoroscopes)) {
			mConstellation.findViewById(R.id.ll_libra).setBackgroundColor(
					getActivity().getResources().getColor(R.color.blue_00cccd));
		} else if ("7".equals(mhoroscopes)) {
			mConstellation.findViewById(R.id.ll_scorpio).setBackgroundColor(
					getActivity().getResources().getColor(R.color.blue_00cccd));
		} else if ("8".equals(mhoroscopes)) {
			mConstellation.findViewById(R.id.ll_sagittarius)
					.setBackgroundColor(
							getActivity().getResources().getColor(
									R.color.blue_00cccd));
		} else if ("9".equals(mhoroscopes)) {
			mConstellation.findViewById(R.id.ll_capricorn).setBackgroundColor(
					getActivity().getResources().getColor(R.color.blue_00cccd));
		} else if ("10".equals(mhoroscopes)) {
			mConstellation.findViewById(R.id.ll_aquarius).setBackgroundColor(
					getActivity().getResources().getColor(R.color.blue_00cccd));
		} else if ("11".equals(mhoroscopes)) {
			mConstellation.findViewById(R.id.ll_pisces).setBackgroundColor(
					getActivity().getResources().getColor(R.color.blue_00cccd));
		}
		mConstellation.findViewById(R.id.ll_aries).setOnClickListener(
				new MyOnClickListener() {
					@Override
					public void onMyClick(View v) {
						mhoroscopes = "0";
						mconstellation.setText("白羊座");
						imgConstellation.setImageResource(R.drawable.choice_aries_red);
						mPopupwindow.dismiss();
					}
				});
		mConstellation.findViewById(R.id.ll_taurus).setOnClickListener(
				new MyOnClickListener() {
					@Override
					public void onMyClick(View v) {
						mhoroscopes = "1";
						mconstellation.setText("金牛座");
						imgConstellation.setImageResource(R.drawable.choice_taurus_red);
						mPopupwindow.dismiss();
					}
				});
		mConstellation.findViewById(R.id.ll_gemini).setOnClickListener(
				new MyOnClickListener() {
					@Override
					public void onMyClick(View v) {
						mhoroscopes = "2";
						mconstellation.setText("双子座");
						imgConstellation.setImageResource(R.drawable.choice_gemini_red);
						mPopupwindow.dismiss();
					}
				});
		mConstellation.findViewById(R.id.ll_cancer).setOnClickListener(
				new MyOnClickListener() {
					@Override
					public void onMyClick(View v) {
						mhoroscopes = "3";
						mconstellation.setText("巨蟹座");
						imgConstellation.setImageResource(R.drawable.choice_cancer_red);
						mPopupwindow.dismiss();
					}
				});
		mConstellation.findViewById(R.id.ll_leo).setOnClickListener(
				new MyOnClickListener() {
					@Override
					public void onMyClick(View v) {
						mhoroscopes = "4";
						mconstellation.setText("狮子座");
						imgConstellation.setImageResource(R.drawable.choice_leo_red);
						mPopupwindow.dismiss();
					}
				});
		mConstellation.findViewById(R.id.ll_virgo).setOnClickListener(
				new MyOnClickListener() {
					@Override
					public void onMyClick(View v) {
						mhoroscopes = "5";
						mconstellation.setText("处女座");
						imgConstellation.setImageResource(R.drawable.choice_virgo_red);
						mPopupwindow.dismiss();
					}
				});
		mConstellation.findViewById(R.id.ll_libra).setOnClickListener(
				new MyOnClickListener() {
					@Override
					public void onMyClick(View v) {
						mhoroscopes = "6";
						mconstellation.setText("天枰座");
						imgConstellation.setImageResource(R.drawable.choice_libra_red);
						mPopupwindow.dismiss();
					}
				});
		mConstellation.findViewById(R.id.ll_scorpio).setOnClickListener(
				new MyOnClickListener() {
					@Override
					public void onMyClick(View v) {
						mhoroscopes = "7";
						mconstellation.setText("天蝎座");
						imgConstellation.setImageResource(R.drawable.choice_scorpio_red);
						mPopupwindow.dismiss();
					}
				});
		mConstellation.findViewById(R.id.ll_sagittarius).setOnClickListener(
				new MyOnClickListener() {
					@Override
					public void onMyClick(View v) {
						mhoroscopes = "8";
						mconstellation.setText("射手座");
						imgConstellation.setImageResource(R.drawable.cohice_sagittarius_red);
						mPopupwindow.dismiss();
					}
				});
		mConstellation.findViewById(R.id.ll_capricorn).setOnClickListener(
				new MyOnClickListener() {
					@Override
					public void onMyClick(View v) {
						mhoroscopes = "9";
						mconstellation.setText("摩羯座");
						imgConstellation.setImageResource(R.drawable.choice_capricorn_red);
						mPopupwindow.dismiss();
					}
				});
		mConstellation.findViewById(R.id.ll_aquarius).setOnClickListener(
				new MyOnClickListener() {
					@Override
					public void onMyClick(View v) {
						mhoroscopes = "10";
						mconstellation.setText("水瓶座");
						imgConstellation.setImageResource(R.drawable.choice_aquarius_red);
						mPopupwindow.dismiss();
					}
				});
		mConstellation.findViewById(R.id.ll_pisces).setOnClickListener(
				new MyOnClickListener() {
					@Override
					public void onMyClick(View v) {
						mhoroscopes = "11";
						mconstellation.setText("双鱼座");
						imgConstellation.setImageResource(R.drawable.chocie_pisces_red);
						mPopupwindow.dismiss();
					}
				});
		// The popup was created a few lines above and has not been shown yet, so this always takes
		// the show branch.
		if (mPopupwindow.isShowing()) {
			mPopupwindow.dismiss();
		} else {
			mPopupwindow.showAtLocation(mConstellation, Gravity.CENTER, 0, 0);
		}
		// Because the popup fills the screen, taps outside the dialog land on the root view. An
		// ACTION_UP outside ll_emotion's bounds dismisses the popup. Those bounds are relative to
		// ll_emotion's parent, so the comparison with root-relative touch coordinates holds only
		// while ll_emotion is a direct child of the root. Returning true consumes every touch on
		// the root.
		mConstellation.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				LinearLayout llEmotion = (LinearLayout) mConstellation
						.findViewById(R.id.ll_emotion);
				int top = llEmotion.getTop();
				int right = llEmotion.getRight();
				int left = llEmotion.getLeft();
				int bottom = llEmotion.getBottom();
				int y = (int) event.getY();
				int x = (int) event.getX();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (x < left || x > right || y < top || y > bottom) {
						mPopupwindow.dismiss();
					}
				}
				return true;
			}
		});
	}

	/**
	 * Request codes: 0 means the crop has finished, 1 means the camera returned, and 2 means the
	 * gallery returned. The crop result goes to uploadNewPhoto whatever its resultCode. If the
	 * crop was cancelled, the file check there finds no image and shows the failure toast.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		// 裁剪完成
		case 0:
			// 上传头像到七牛
			uploadNewPhoto();
			break;

		// 请求照相机
		case 1:
			// The camera writes to origUri, as set in startTakePhoto, so that URI is cropped
			// rather than anything in data.
			if (resultCode == getActivity().RESULT_OK) {
				if (origUri != null) {
					TLog.log("==========================请求照相机 origUri"
							+ origUri);
					startActionCrop(origUri); // 拍照后裁剪
				}
			}
			break;
		// 请求相册
		case 2:
			// A null data means the gallery was left without a choice, and nothing happens.
			if (data != null) {
				startActionCrop(data.getData()); // 选图后裁剪
			}
			break;
		}
	}

	// 照相获取图片路径
	private String theLarge;
	// 拍照获取图片URI
	private Uri origUri;
	// 图像本地储存绝对路径
	private String protraitPath;
	// 头像缩略图
	private Bitmap protraitBitmap;
	// 裁剪后要上传的图片
	private File protraitFile;
	// 截取照片的uri
	private Uri cropUri;
	/**
	 * Recreated on every avatar row click. itemsOnClick dismisses it before opening the album or
	 * the camera.
	 */
	private SelectPicPopupWindow menuWindow; // 自定义的头像编辑弹出框
	// 为弹出窗口实现监听类
	private View.OnClickListener itemsOnClick = new MyOnClickListener() {
		public void onMyClick(View v) {
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.tv_first: // 从相册中选取
				startImagePick();
				break;
			case R.id.tv_second: // 手机拍照
				startTakePhoto();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 拍照获取图片
	 */
	private void startTakePhoto() {
		// savePath stays "" when external storage is not mounted, and the empty check below turns
		// that into a toast and an early return.
		String savePath = "";
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			savePath = Environment.getExternalStorageDirectory()
							.getAbsolutePath() + "/yxtk/Camera/";
			File savedir = new File(savePath);
			if (!savedir.exists()) {
				savedir.mkdirs();
			}
		}
		// 没有挂载SD卡，无法保存文件
		if (StringUtils.isEmpty(savePath)) {
			AppContext.showToastShort("无法保存照片，请检查SD卡是否挂载");
			return;
		}
		// File names use the time to the second in yyyyMMddHHmmss form, so two shots within the
		// same second get the same name.
		String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
				.format(new Date());
		String fileName = "yxtk_" + timeStamp + ".jpg";// 照片命名
		File out = new File(savePath, fileName);
		Uri uri = Uri.fromFile(out);
		// Remembered in a field because onActivityResult case 1 crops from this URI after the
		// camera has written to it.
		origUri = uri;
		theLarge = savePath + fileName;// 该照片的绝对路径
		TLog.log("拍照头像位置：" + theLarge + "uri:" + uri + "origUri:" + origUri);
		Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		// Request code 1 routes the result to the camera branch of onActivityResult.
		startActivityForResult(intent, 1);
	}

	/**
	 * 拍照后裁剪
	 */
	private void startActionCrop(Uri data) {
		// Requests a square crop of CROP by CROP pixels, written to the file chosen by
		// getUploadTempFile. The result returns with request code 0. A null source only logs and
		// returns, so no crop or upload follows.
		if (data== null) {
			KJLoger.debug("拍照:　拍照后剪切图片为空!");
			return;
		}
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(data, "image/*");
		// getUploadTempFile also sets protraitPath, protraitFile and cropUri, which uploadNewPhoto
		// reads once the crop returns.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, getUploadTempFile(data));
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", CROP);
		intent.putExtra("outputY", CROP);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		startActivityForResult(intent, 0);
	}

	/**
	 * 选择图片裁剪
	 * 
	 */
	private void startImagePick() {
		// Below KitKat the generic GET_CONTENT picker for images is used. From KitKat on,
		// ACTION_PICK targets the external images collection. Both return with request code 2.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(Intent.createChooser(intent, "选择图片"),
					2);
		} else {
			Intent intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			startActivityForResult(Intent.createChooser(intent, "选择图片"),
					2);
		}
	}

	/**
	 * 获取头像临时存放路径
	 */
	private Uri getUploadTempFile(Uri uri) {
		// Ensures FILE_SAVEPATH exists and names the crop target yxtk_crop_ followed by the
		// timestamp and the source's extension. A source ending in .png gives a .png name, and a
		// source without an extension falls back to jpg. If storage is not mounted it shows a
		// toast and returns null, leaving the path fields unchanged.
		Uri cropUri = null;
		TLog.log("========裁剪头像的绝对路径:" + uri);
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File savedir = new File(FILE_SAVEPATH);
			if (!savedir.exists()) {
				savedir.mkdirs();
			}
		} else {
			AppContext.showToast("无法保存上传的头像，请检查SD卡是否挂载");
			return null;
		}
		// 裁剪后的剪切名称
		String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
				.format(new Date());
		// 从Uri获取文件路径
		String thePath = ImageUtils.getAbsolutePathFromNoStandardUri(uri);
		// 如果是标准Uri
		if (StringUtils.isEmpty(thePath)) {
			// When the source URI is not a plain file path, the image path is resolved through
			// ImageUtils with the activity.
			thePath = ImageUtils.getAbsoluteImagePath(getActivity(), uri);
		}
		// 文件后缀名

		String ext = FileUtil.getFileFormat(thePath);
		if (StringUtils.isEmpty(ext)) {
			ext = "jpg";
		}

		// 照片命名
		String cropFileName = "yxtk_crop_" + timeStamp + "." + ext;
		// 裁剪头像的绝对路径
		protraitPath = FILE_SAVEPATH + cropFileName;
		// protraitPath and protraitFile are assigned together, so uploadNewPhoto's empty-path
		// check also guards the exists() call on protraitFile.
		protraitFile = new File(protraitPath);

		cropUri = Uri.fromFile(protraitFile);
		this.cropUri = cropUri;
		TLog.log("========裁剪头像的绝对路径cropUri:" + this.cropUri);
		return this.cropUri;
	}

	/**
	 * 上传新照片
	 */
	private void uploadNewPhoto() {
		// The wait dialog is shown first. It is hidden when the image file is missing or when the
		// upload succeeds.
		DialogHelp.getWaitDialog(getActivity(), "正在上传头像...");

		TLog.log("===================1" + "protraitPath:" + protraitPath+"===============protraitFile"+protraitFile);
		// 获取头像缩略图
		if (!StringUtils.isEmpty(protraitPath) && protraitFile.exists()) {
			// A 128 by 128 thumbnail of the cropped file is shown in the avatar view right away,
			// before the upload finishes.
			protraitBitmap = ImageUtils.loadImgThumbnail(protraitPath, 128, 128);
			TLog.log("===================2:" + protraitBitmap);
		} else {
			AppContext.showToast("图像不存在，上传失败");
			hideWaitDialog();
			return;
		}
		if (protraitBitmap != null) {
			mAvPhoto.setImageBitmap(protraitBitmap);// 显示图片
			// 生成上传文件的key
			String fileKey = StringUtils.getUUID();
			QiniuUtil.upLoad(protraitFile, fileKey, new QiniuHandler() {

				@Override
				public void onSuccess(String url) {
					// photoUrl changes only here, on success. A save made before the upload
					// finishes sends the previous URL.
					isChangePhoto = true;
					photoUrl = url;
					hideWaitDialog();
				}
			});
		}
	}

	/**
	 * The province list, each entry holding its cities. initCityJsonData rebuilds it on every
	 * showCity call.
	 */
	private List<CityListEntity> resultCity;

	/**
	 * 显示城市(省市联动)
	 */
	private void showCity() {
		initCityJsonData();
		int pIndex = 0;
		int cIndex = 0;
		if (!StringUtils.isEmpty(cityId)) {
			// The province id is the first two characters of cityId followed by "0000". For
			// example, "110105" gives "110000". When no province or city matches, the wheel index
			// stays 0.
			String proinceId = cityId.substring(0, 2) + "0000";
			for (int i = 0; i < resultCity.size(); i++) {
				CityListEntity entity = resultCity.get(i);
				if (proinceId.equals(entity.getCityid())) {
					pIndex = i;
					for (int j = 0; j < entity.getList().size(); j++) {
						if (cityId.equals(entity.getList().get(j).getCityid())) {
							cIndex = j;
							break;
						}
					}
					break;
				}
			}
		}

		AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
		dialog.setTitle("选择地区：");
		LinearLayout ll = new LinearLayout(getActivity());
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.setPadding(10, 50, 10, 50);
		final WheelView provinceWv = new WheelView(getActivity());
		provinceWv.setVisibleItems(3);
		ProvinceAdapter provinceAdapter = new ProvinceAdapter(resultCity);
		provinceWv.setAdapter(provinceAdapter);
		provinceWv.setCurrentItem(pIndex);
		provinceWv.setSelectColor(Color.BLACK);
		final WheelView cityWv = new WheelView(getActivity());
		cityWv.setVisibleItems(3);
		// The city wheel starts with the cities of the preselected province, and cIndex is an
		// index into that same list.
		cityWv.setAdapter(new CityAdapter(resultCity.get(pIndex).getList()));
		cityWv.setCurrentItem(cIndex);
		cityWv.setSelectColor(Color.BLACK);
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp1.gravity = Gravity.LEFT;
		lp1.weight = 0.6f;
		lp1.leftMargin = 3;
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp2.weight = 0.6f;
		lp2.gravity = Gravity.RIGHT;
		lp2.rightMargin = 3;
		ll.addView(provinceWv, lp1);
		ll.addView(cityWv, lp2);
		// When the province changes, the city wheel gets that province's list and returns to its
		// first item, so the selected index always falls inside the new list.
		provinceWv
				.addChangingListener(new OnWheelChangedListener() {
					@Override
					public void onChanged(WheelView wheel,int oldValue, int newValue) {
						cityWv.setAdapter(new CityAdapter(resultCity.get(
								newValue).getList()));
						cityWv.setCurrentItem(0);
					}
				});
		dialog.setButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// On confirm, cityname and cityId take the selected city. The label shows the city
				// name, unless that name is "--", in which case it shows the province name while
				// cityname still holds "--".
				String name = resultCity.get(provinceWv.getCurrentItem()).getCityname();
				String cat2 = resultCity.get(provinceWv.getCurrentItem()).getList().get(cityWv.getCurrentItem()).getCityname();
				cityname = cat2;
				cityId = resultCity.get(provinceWv.getCurrentItem()).getList().get(cityWv.getCurrentItem()).getCityid();
				if (!"--".equals(cat2)) {
					name = cat2;
				}
				mTvHometown.setText(name);
				dialog.dismiss();
			}
		});
		dialog.setButton2("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.setView(ll);
		dialog.show();
	}

	/**
	 * 初始化省市二级联动
	 */
	private void initCityJsonData() {
		// Reads the city.json asset into memory, decodes it as GBK and parses it into provinces.
		// An IOException is printed and leaves resultCity as it was.
		try {
			StringBuffer sb = new StringBuffer();
			InputStream is = getActivity().getAssets().open("city.json");
			int len = -1;
			byte[] buf = new byte[1024];
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			while ((len = is.read(buf)) != -1) {
				bos.write(buf, 0, len);
			}
			is.close();
			// The bytes are decoded as GBK, so the asset must be stored in that encoding for the
			// names to read correctly.
			sb.append(new String(bos.toByteArray(), "gbk"));
			NetEntity<ProvinceEntity> entity = JsonUtils.parserJsonToBean(sb
					.toString(), ProvinceEntity.class);
			resultCity = new ArrayList<CityListEntity>();
			resultCity.addAll(entity.getData().getList());
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Rebuilt on each initSexPopupWindow call, and the listeners inside refer to the latest
	 * instances.
	 */
	private View sexview;
	private CheckBox chkMan, chkWoman;
	private PopupWindow sexpopupwindow;

	/**
	 * 弹出性别popWindow
	 */
	private void initSexPopupWindow() {
		sexview = View.inflate(getActivity(), R.layout.popview_sex, null);
		sexview.setFocusableInTouchMode(true);
		sexpopupwindow = new PopupWindow(sexview,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// The preselection reads the label. Only the male label checks chkMan, and any other text,
		// including the unset placeholder, checks chkWoman.
		String mSex = mTvSex.getText().toString();
		chkMan = (CheckBox) sexview.findViewById(R.id.chk_man);
		chkWoman = (CheckBox) sexview.findViewById(R.id.chk_woman);
		// These setChecked calls run before the listeners are attached, so they do not change the
		// label or dismiss the popup.
		if ("男".equals(mSex)) {
			chkMan.setChecked(true);
			chkWoman.setChecked(false);
		} else {
			chkMan.setChecked(false);
			chkWoman.setChecked(true);
		}
		chkMan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					chkMan.setChecked(true);
					chkWoman.setChecked(false);
					mTvSex.setText("男");
					sexpopupwindow.dismiss();
				} else {
					chkMan.setChecked(true);
				}
			}
		});
		chkWoman.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					chkWoman.setChecked(true);
					chkMan.setChecked(false);
					mTvSex.setText("女");
					sexpopupwindow.dismiss();
				} else {
					chkWoman.setChecked(true);
				}
			}
		});
		// The popup was created just above and has not been shown, so the show branch always runs.
		if (sexpopupwindow.isShowing()) {
			sexpopupwindow.dismiss();
		} else {
			sexpopupwindow.setBackgroundDrawable(new BitmapDrawable());
			sexpopupwindow.setFocusable(true);
			sexpopupwindow.showAtLocation(sexview, Gravity.CENTER, 0, 0);
		}
		sexpopupwindow.setOutsideTouchable(true);
		sexpopupwindow.setFocusable(true);
		sexpopupwindow.update();
		// Same outside-tap dismissal as the constellation popup, measured against ll_sex inside
		// the popup view.
		sexview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				LinearLayout llSex = (LinearLayout) sexview.findViewById(R.id.ll_sex);
				int top = llSex.getTop();
				int right = llSex.getRight();
				int left = llSex.getLeft();
				int bottom = llSex.getBottom();
				int y = (int) event.getY();
				int x = (int) event.getX();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (x < left || x > right || y < top || y > bottom) {
						sexpopupwindow.dismiss();
					}
				}
				return true;
			}
		});
	}

	//获取喜欢列表
	private String interest;
	private String otherinterest;
	/**
	 * Stores the raw string in interest, even when it is null or empty, and displays it with every
	 * "|" replaced by "、". For example, "a|b" shows "a、b". An empty or null value shows the
	 * unfilled placeholder.
	 */
	private void showMyLike(String like) {
		String result = "";
		interest = like;
		if(!StringUtils.isEmpty(like)){
			result = like;
		}
		// The bar is escaped because replaceAll takes a regular expression, in which a bare "|"
		// would mean alternation.
		result = result.replaceAll("\\|", "、");
		if("".equals(result)){
			mTvHobby.setText("未填写");
		}else{
			mTvHobby.setText(result);
		}

	}


	/**
	 * Called by EventBus on the main thread when the hobby screen reports a choice. It replaces
	 * interest, which the next save sends.
	 */
	public void onEventMainThread(LikeChoiceEvent event) {

		showMyLike(event.like);
	}

	/**
	 * Unregistering here pairs with the registration in onViewCreated, so the bus stops delivering
	 * to this fragment once it is destroyed.
	 */
	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
