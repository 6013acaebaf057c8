/*
 * Screen for publishing a picture post with text, category, location and visibility choices.
 * Picked images live in mImageModels, shown through SelectImagesAdapter with a trailing add tile.
 * Each image starts uploading as soon as it is picked, and the adapter sends pick, delete and
 * retry requests back through mHandler. Results from the picker, location, friend and visibility
 * screens arrive in onActivityResult and fill the fields that the publish button passes to
 * WorksApi.saveWorksInfo. A successful save broadcasts a refresh action and closes the screen.
 */
package com.evsavo.app.party3.UI;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.evsavo.app.AppContext;
import com.evsavo.app.adapter.SelectImagesAdapter;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.WorksApi;
import com.evsavo.app.bean.SelectImageModel;
import com.evsavo.app.bean.WorkReleaseEntity;
import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.party3.UI.view.BelongCategoryView;
import com.evsavo.app.party3.base.BaseActivity;
import com.evsavo.app.party3.utils.LogUtils;
import com.evsavo.app.party3.utils.ToastUtil;
import com.evsavo.app.party3.view.NoScrollGridView;
import com.evsavo.app.util.QiniuHandler;
import com.evsavo.app.util.QiniuUtil;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.UIHelper;
import com.tingfv.app.yidu.R;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * 发布图文
 * 
 */
@Deprecated
public class PicturesReleasedActivity extends BaseActivity{
	private TextView position, belongCategory, canSeeType, invitationSee;
	private RelativeLayout rlWeCanSee;
	private EditText info;
	NoScrollGridView mGridView;
	private String address ="";
	private String invitation ="";
	private String friendid ="";
	private String friendtype ="";
	private String friendname ="";
	/**
	 * On a saved post it hides the wait dialog, broadcasts action_refresh_mecenter and finishes
	 * the screen; only the success callback is overridden here.
	 */
	private final AsyncHttpResponseHandler mPublishHandler = new YxtkAsyncHttpResponseHandler<WorkReleaseEntity>(WorkReleaseEntity.class) {
		@Override
		public void onSuccess(WorkReleaseEntity entity) {
			try {
				hideWaitDialog();
				Intent intent = new Intent();
				intent.setAction("action_refresh_mecenter");
				sendBroadcast(intent);
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	private SelectImagesAdapter mImageAdapter;
	private List<SelectImageModel> mImageModels;
	private final int REQUEST_IMAGE = 100;//标记图片请求
	/**
	 * Counts down from 9 as images are picked and back up on delete. A value of 9 means nothing is
	 * picked, and 0 means the grid is full and the add tile has been removed.
	 */
	private int mCanSelectCnt = 9;//当前可以选取的图片个数
	private final int MAX_IMAGE_CNT = 9;//默认最大的图片个数
	/**
	 * Belongs to this screen only, so a new screen starts with no category picked.
	 */
	private String typeName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oth_activity_pictures_released);

		info = (EditText) findViewById(R.id.info);
		position = (TextView) findViewById(R.id.position);
		belongCategory = (TextView) findViewById(R.id.belongCategory);
		rlWeCanSee = (RelativeLayout) findViewById(R.id.rlWeCanSee);
		canSeeType = (TextView) findViewById(R.id.canSeeType);
		invitationSee = (TextView) findViewById(R.id.invitationSee);
		mGridView = (NoScrollGridView) findViewById(R.id.imagsGrid);

		getTitleActionBar().setTitleBar("图片发布");
		getTitleActionBar().setImgLeft(R.drawable.oth_icon_back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishactivity(PicturesReleasedActivity.this);
			}
		});
		getTitleActionBar().setTvRight1("发布",new MyOnClickListener() {
			@Override
			public void onMyClick(View v) {
				String tmpInfo = info.getText().toString();
				if(StringUtils.isEmpty(tmpInfo)){
					ToastUtil.showToast(PicturesReleasedActivity.this, "请输入描述");
					return;
				}

				// mCanSelectCnt still at the maximum means no image has been picked.
				if(mCanSelectCnt==MAX_IMAGE_CNT){
					ToastUtil.showToast(PicturesReleasedActivity.this, "请上传至少一张照片");
					return;
				}
				// Every picked image must have uploaded, which is status 1. With room left, the
				// list ends in the add tile, so the expected count is size-1: 2 images plus the
				// tile give size 3 and need cnt 2. At 0 left, the tile is gone and all 9 entries
				// must be uploaded.
				int cnt=0;
				for(int i=0;i<mImageModels.size();i++){
					if(mImageModels.get(i).getUploadStatus()==1){//上传成功
						cnt++;
					}
				}
				if(mCanSelectCnt==0 && cnt!=mImageModels.size()){
					ToastUtil.showToast(PicturesReleasedActivity.this, "请检查选取的照片是否存在错误");
					return;
				}else if(mCanSelectCnt>0 && cnt!=mImageModels.size()-1){
					ToastUtil.showToast(PicturesReleasedActivity.this, "请检查选取的照片是否存在错误");
					return;
				}
				// Joins the non-empty URLs with '|' and cuts the trailing separator. For example,
				// a and b give 'a|b|' and then 'a|b'.
				String workFiles="";//返回的URL路径 最多9张,
				StringBuilder sb=new StringBuilder();
				for(int i=0;i<mImageModels.size();i++){
					if(!StringUtils.isEmpty(mImageModels.get(i).getImgUrl())){
						sb.append(mImageModels.get(i).getImgUrl()+"|");
					}
				}
				if(sb.length()>0){
					workFiles=sb.substring(0,sb.length()-1);
				}

				// Sends the description, typeName, joined URLs, AppContext longitude and latitude,
				// address, invitees and visibility type and ids, with a fixed "2" as fourth
				// argument; mPublishHandler handles the reply.
				WorksApi.saveWorksInfo("", invitation, "", "2",
						info.getText().toString(), typeName,
						workFiles, AppContext
								.getInstance().getLontitude(), AppContext
								.getInstance().getLatitude(), address, friendtype,
						friendid, "", "", mPublishHandler);
			}
		});

		
		// These four views route their clicks through onMyClick by view id.
		position.setOnClickListener(this);
		belongCategory.setOnClickListener(this);
		rlWeCanSee.setOnClickListener(this);
		invitationSee.setOnClickListener(this);



		initSelectImages();
		
	}

	private void hideKeyboard(){
		//隐藏输入框键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(info.getWindowToken(), 0);
	}

	@Override
	public void onMyClick(View v) {
		switch (v.getId()) {
		case R.id.position:
			// Request code 1 comes back in onActivityResult, where the returned "name" extra
			// becomes address.
			launcherActivityForResult(this, PositionActivity.class,null,1);
			break;
		case R.id.belongCategory:
			// The category dialog reports its pick through a callback rather than
			// onActivityResult, so typeName and the label are set directly.
			BelongCategoryView belongCategoryView=new BelongCategoryView(this,0);
			belongCategoryView.showDiaolge();
			belongCategoryView.setTypeOnClickListener(new BelongCategoryView.TypeOnClickListener() {
				@Override
				public void getType(String type) {
					typeName=type;
					belongCategory.setText(typeName);
					LogUtils.i(typeName);
				}
			});
			break;
		case R.id.rlWeCanSee:
			// Passes the current visibility choice as type2 and name2; the answer comes back under
			// request code 16.
			Bundle bundle=new Bundle();
			bundle.putString("type2", friendtype);
			bundle.putString("name2", friendname);
			UIHelper.showWorksSecret(this, 16,bundle);
			break;
		case R.id.invitationSee:
			// Friend picker for invitees, answered on request code 15 with RETIDS and RETNAMES.
			UIHelper.showFriendList3(this, 15);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 100 equals REQUEST_IMAGE, the code mHandler uses to start the multi-image picker.
		if(requestCode==100){//表示是图片请求
			if(resultCode == RESULT_OK){
				ArrayList<String> lsSelectPath = data.getStringArrayListExtra("select_result");
				if(lsSelectPath!=null && lsSelectPath.size()>0){
					// The budget drops by the number picked: 9 left with 3 picked leaves 6, which
					// the next picker launch uses as its maximum.
					mCanSelectCnt = mCanSelectCnt-lsSelectPath.size();
					for(String ls:lsSelectPath){
						SelectImageModel model=new SelectImageModel();
						model.setAddItem(false);
						model.setImgPath(ls);
						model.setUploadStatus(0);//上传中
						// Inserting at size-1 keeps the add tile last. Each image starts its
						// upload as soon as it is added.
						mImageModels.add(mImageModels.size()-1, model);
						mImageAdapter.notifyDataSetChanged();
						updateImageToService(model);
					}
					// Nine images plus the add tile make 10 entries. Removing index 9 drops the
					// tile, because new images always go in before it.
					if(mImageModels.size()==10){//已满9张时移除添加按钮
						mImageModels.remove(9);
					}
				}
			}
		}else{
			switch (requestCode) {
			case 1:
				if(data!=null){
					address=data.getStringExtra("name");
					position.setText(address);
				}
				break;
			case 2:
				if(data!=null){
					typeName=data.getStringExtra("typeName");
					belongCategory.setText(typeName);
				}
				break;
			case 15:
				if(data!=null){
					Bundle bundle=data.getExtras();
					String ids = bundle.getString("RETIDS");
					String names = bundle.getString("RETNAMES");
					invitationSee.setText(names);
					invitation=ids;
				}
				break;
			case 16:
				// Besides non-null data, this case also needs resultCode 16; cases 1, 2 and 15
				// ignore resultCode.
				if(data!=null && resultCode==16){
					LogUtils.i(data.getStringExtra("friendname"));
					friendtype=data.getStringExtra("type");
					friendid=data.getStringExtra("friendid");
					friendname=data.getStringExtra("friendname");
					canSeeType.setText(data.getStringExtra("friendname"));
				}
				break;
			default:
				break;
			}
		}
	}





	private void initSelectImages(){
		mImageModels=new ArrayList<SelectImageModel>();
		setAddItem();
		mImageAdapter=new SelectImagesAdapter(this,mImageModels,mHandler);
		mGridView.setAdapter(mImageAdapter);
	}

	/**
	 * Appends an add tile only when the list has none, so calling it after each delete never
	 * creates a second tile, and it restores the tile that was removed when the grid filled.
	 */
	private void setAddItem(){
		boolean hasAddItem=false;
		for(int i=0;i<mImageModels.size();i++){
			if(mImageModels.get(i).isAddItem()){
				hasAddItem=true;
				break;
			}
		}
		if(!hasAddItem){
			SelectImageModel addModel= new SelectImageModel();
			addModel.setAddItem(true);
			mImageModels.add(addModel);
		}
	}

	/**
	 *压缩图片并上传到七牛
	 */
	private void updateImageToService(final SelectImageModel model){
		// Compresses and uploads with StringUtils.getUUID() as the second argument. The callbacks
		// set status 1 with the returned URL, or -1 on failure, and the publish check counts only
		// status 1.
		QiniuUtil.upLoadCompress(model.getImgPath(),StringUtils.getUUID(),new QiniuHandler() {
			@Override
			public void onSuccess(String url) {
				super.onSuccess(url);
				model.setImgUrl(url);
				model.setUploadStatus(1);//上传成功
				mImageAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFail(int statusCode) {
				super.onFail(statusCode);
				model.setUploadStatus(-1);//上传失败
				mImageAdapter.notifyDataSetChanged();
			}
		});

	}

	/**
	 * Handles requests from SelectImagesAdapter, which received this handler in initSelectImages:
	 * what 0 opens the picker, 1 deletes an image and 2 retries an upload.
	 */
	final Handler mHandler=new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message message) {
			switch (message.what) {
				case 0://调用相册
					hideKeyboard();
					Intent intent = new Intent(PicturesReleasedActivity.this, MultiImageSelectorActivity.class);
					intent.putExtra("show_camera",true);
					// The picker may return at most the remaining budget, which keeps the grid at
					// 9 images or fewer.
					intent.putExtra("max_select_count",mCanSelectCnt);
					intent.putExtra("select_count_mode",1);//多选
					startActivityForResult(intent, REQUEST_IMAGE);
					break;
				case 1://删除图片
					//更新界面
					SelectImageModel deleteModel=(SelectImageModel) message.obj;
					mImageModels.remove(deleteModel);
					mImageAdapter.notifyDataSetChanged();
					// A delete frees one slot, and setAddItem brings back the tile if the grid had
					// been full.
					mCanSelectCnt++;
					setAddItem();
					break;
				case 2://更新图片
					//更新界面
					SelectImageModel updateModel=(SelectImageModel) message.obj;
					updateModel.setUploadStatus(0);//上传中
					mImageAdapter.notifyDataSetChanged();
					//重新上传
					updateImageToService(updateModel);
					break;
			}
			// Returning false lets Handler.handleMessage run as well after this callback.
			return false;
		}
	});
}
