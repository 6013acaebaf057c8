/*
 * Shows one work's detail as the header of a comment list, loads comments under it, and sends
 * likes, favorites, follows and new comments from the header and the host activity's emoji input.
 * initHeaderView reads the work id and page mode from the activity intent and binds the header
 * views. requestDetailData fetches the detail from cache or network; the parsed WorksEntity
 * reaches executeOnLoadDetailSuccess, which stores it and calls fillUI. fillUI renders it and
 * attaches click handlers. Those handlers call the remote APIs, and the response handlers change
 * detailEntity and the header icons in place to match.
 */
package com.evsavo.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.evsavo.app.AppContext;
import com.evsavo.app.adapter.WorksDetailAdapter;
import com.evsavo.app.api.remote.FriendApi;
import com.evsavo.app.api.remote.WorksApi;
import com.evsavo.app.api.remote.YXTKApi;
import com.evsavo.app.base.BeseHaveHeaderListFragment;
import com.evsavo.app.bean.CommentEntity2;
import com.evsavo.app.bean.CommentList2;
import com.evsavo.app.bean.NetEntity;
import com.evsavo.app.bean.Result;
import com.evsavo.app.bean.WorksEntity;
import com.evsavo.app.cache.CacheManager;
import com.evsavo.app.emoji.OnSendClickListener;
import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.party3.UI.CheckImagesActivity;
import com.evsavo.app.party3.UI.view.MyWebView;
import com.evsavo.app.party3.UI.view.RichEditor;
import com.evsavo.app.party3.UI.view.ShowShareView;
import com.evsavo.app.party3.utils.LoadingImages;
import com.evsavo.app.ui.DetailActivity;
import com.evsavo.app.util.JsonUtils;
import com.evsavo.app.util.TDevice;
import com.evsavo.app.util.TLog;
import com.evsavo.app.util.UIHelper;
import com.evsavo.app.util.UIHelper2;
import com.evsavo.app.widget.AvatarView;
import com.evsavo.app.widget.BannerView;
import com.tingfv.app.yidu.R;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * Both list-fragment roles: comments (CommentEntity2) fill the list, and a WorksEntity fills the
 * header. The send-button callbacks come from the host activity's emoji fragment.
 */
@Deprecated
public class WorksDetailsFragment extends BeseHaveHeaderListFragment<CommentEntity2, WorksEntity> implements
        AdapterView.OnItemClickListener, OnSendClickListener {

    /**
     * Host activity, cast in onCreateView. It gives access to emojiFragment for the comment input,
     * and is cleared in onDestroy.
     */
    private DetailActivity outAty;
    /**
     * Last loaded detail. The follow, like and favorite handlers read and flip its flags, so it
     * must be set by executeOnLoadDetailSuccess before any header click.
     */
    private WorksEntity detailEntity;
    /**
     * Prefix for the detail cache key; getDetailCacheKey appends the work id.
     */
    private static final String CACHE_KEY_PREFIX = "detail_works_";
    /**
     * Prefix for the comment-list cache key. getCacheKeyPrefix adds "_" and the page, so page 1
     * gives "detail_works_list__1".
     */
    private static final String CACHE_KEY_DETAIL = "detail_works_list_";
    /**
     * Comment being sent, built locally so it can be added to the adapter on success. While it is
     * non-null, onClickSendButton sends nothing more. commentHandler resets it on every outcome.
     */
    CommentEntity2 coment = null;
    /**
     * Image URLs split from the photos string. It is only filled for wtype 2 and is passed to
     * CheckImagesActivity when the cover image is tapped.
     */
    private ArrayList<String> phots;
    /**
     * Page modes read from the "EXTRA_PAGE_MODE" intent extra. DEFUALT loads the detail through
     * WorksApi; any other value uses YXTKApi.
     */
    public static final int DEFUALT = 0;
    public static final int COMMON = 1;
    private RichEditor webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a DetailActivity, or this cast throws ClassCastException.
        outAty = (DetailActivity) getActivity();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected boolean isRefresh() {
        return true;
    }

    @Override
    protected String getDetailCacheKey() {
        // wid is only set in initHeaderView. If this runs before that, string concatenation yields
        // "detail_works_null".
        return CACHE_KEY_PREFIX + wid;
    }

    /**
     * Work id from the intent extra "wid". It keys the detail cache and every request this
     * fragment sends.
     */
    private String wid;
    private int mPageMode = DEFUALT;

    @Override
    protected void requestDetailData(boolean isRefresh) {
        String key = getDetailCacheKey();
        mErrorLayout.setErrorType(2);// 页面Loading
        // The cache is read whenever the device is offline, even on refresh. Online, it is read
        // only when an entry exists and isRefresh is false. Otherwise the network is used.
        if (!TDevice.hasInternet() || (CacheManager.isExistDataCache(getActivity(), key) && !isRefresh)) {
            readDetailCacheData(key);
        } else {
            // The mode picks the endpoint. Both endpoints report to the same mDetailHandler, so
            // getDetailBean parses either reply as WorksEntity.
            if (mPageMode == DEFUALT) {
                WorksApi.queryWorksDetail(wid, mDetailHandler);
            } else {
                YXTKApi.queryDetails(wid, mDetailHandler);
            }
        }
    }

    @Override
    protected View initHeaderView() {
        Intent args = getActivity().getIntent();
        // Intent extras are read here, during header creation, because requestDetailData and
        // sendRequestData both use wid and mPageMode.
        wid = args.getStringExtra("wid");
        mPageMode = args.getIntExtra("EXTRA_PAGE_MODE", DEFUALT);
        // Inflated without a parent because the view is returned as the list header.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.oth_common_top_webview, null);
        line_bg = (LinearLayout) header.findViewById(R.id.line_bg);

        userImg = (AvatarView) header.findViewById(R.id.userImg);
        userName = (TextView) header.findViewById(R.id.userName);
        attention = (ImageView) header.findViewById(R.id.attention);
        title = (TextView) header.findViewById(R.id.title);
        label = (TextView) header.findViewById(R.id.label);

        linePraise = (LinearLayout) header.findViewById(R.id.linePraise);
        ivPraise = (ImageView) header.findViewById(R.id.ivPraise);
        tvPraise = (TextView) header.findViewById(R.id.tvPraise);
        lineMessage = (LinearLayout) header.findViewById(R.id.lineMessage);
        tvMessage = (TextView) header.findViewById(R.id.tvMessage);
        lineCollection = (LinearLayout) header.findViewById(R.id.lineCollection);
        ivCollection = (ImageView) header.findViewById(R.id.ivCollection);
        lineShare = (LinearLayout) header.findViewById(R.id.lineShare);
        lineReport = (LinearLayout) header.findViewById(R.id.lineReport);
        webView = (RichEditor) header.findViewById(R.id.webView);
        loadImage = (RelativeLayout) header.findViewById(R.id.loadImage);
        img = (ImageView) header.findViewById(R.id.img);
        imgNumber = (TextView) header.findViewById(R.id.imgNumber);
        ll_imglist = (LinearLayout) header.findViewById(R.id.ll_imglist);
        banner_view = (BannerView) header.findViewById(R.id.banner_view);
        tv_wb = (TextView) header.findViewById(R.id.tv_wb);

        return header;
    }

    @Override
    protected void executeOnLoadDetailSuccess(WorksEntity detailBean) {
        this.mErrorLayout.setErrorType(4);
        // The entity is stored before fillUI, because fillUI and the click listeners it attaches
        // all read detailEntity.
        detailEntity = detailBean;
        fillUI();
    }

    @Override
    protected WorksEntity getDetailBean(ByteArrayInputStream is) {
        NetEntity<WorksEntity> response = JsonUtils.parserJsonToBean(is, WorksEntity.class);
        // A reply that is not OK gives null instead of a bean.
        return response.OK() ? response.getData() : null;
    }

    /**
     * Binds detailEntity to the header. wtype picks the layout: 1 shows HTML content in the rich
     * editor, with the title replaced by getTitle. 2 shows a cover image with a photo count. Any
     * other value hides the title and shows a banner of the photos with the title beside it. The
     * method then sets the like, favorite and follow icons from 0/1 flags and attaches the click
     * listeners.
     */
    private void fillUI() {
        userName.setText(detailEntity.getNickname());
        title.setText(detailEntity.getDescription());
        // 推荐语智 益 推 标识
        label.setText(detailEntity.getCategory());

        tvPraise.setText(String.valueOf(detailEntity.getZancount()));
        tvMessage.setText(String.valueOf(detailEntity.getCommentcount()));
        String photo = detailEntity.getUserphoto();
        userImg.setAvatarUrl(photo);
        if (detailEntity.getWtype() == 1) {
            title.setText(detailEntity.getTitle());
            // The editor only displays the HTML here; turning off click and focus keeps it from
            // taking input.
            webView.setVisibility(View.VISIBLE);
            webView.setHtml(detailEntity.getContent());
            webView.setClickable(false);
            webView.setFocusable(false);
            ll_imglist.setVisibility(View.GONE);
            loadImage.setVisibility(View.GONE);

        } else if (detailEntity.getWtype() == 2) {
            // Image mode. loadImage is shown here, but the check below hides it again when photos
            // is null.
            webView.setVisibility(View.GONE);
            loadImage.setVisibility(View.VISIBLE);
            ll_imglist.setVisibility(View.GONE);
        } else {
            // Fallback for every wtype other than 1 and 2. The raw photos string goes to the
            // banner unsplit.
            webView.setVisibility(View.GONE);
            loadImage.setVisibility(View.GONE);
            ll_imglist.setVisibility(View.VISIBLE);
            title.setVisibility(View.GONE);
            banner_view.setBannerUrl(detailEntity.getPhotos());
            tv_wb.setText(detailEntity.getTitle());
        }
        // The cover loads only when photos is present and wtype is 2. For "a|b|c", phots becomes
        // three entries, "a" is loaded and the count shows 3. An empty string still splits into
        // one empty entry, so the count shows 1.
        if (detailEntity.getPhotos() != null && detailEntity.getWtype() == 2) {
            phots = fenge(detailEntity.getPhotos());
            LoadingImages.getInstance().loadingImages(phots.get(0), img);
            imgNumber.setText(String.valueOf(phots.size()));
        } else {
            loadImage.setVisibility(View.GONE);
        }

        // tvPraise
        ivPraise.setImageResource(R.drawable.oth_praise_nomal);
        // Only 1 means liked; any other value shows the normal icon.
        if (detailEntity.getZanstatus() == 1) {

            ivPraise.setImageResource(R.drawable.oth_praise_select);
        } else {
            ivPraise.setImageResource(R.drawable.oth_praise_nomal);
        }

        // ivCollection
        ivCollection.setImageResource(R.drawable.oth_collection_nonal);
        // 0是未收藏，1是收藏
        if (detailEntity.getFavorites() == 1) {
            ivCollection.setImageResource(R.drawable.oth_collection_select);
        } else {
            ivCollection.setImageResource(R.drawable.oth_collection_nonal);
        }
        // 初始化获取关注图片
        attention.setImageResource(R.drawable.oth_attention_nomal);
        // 0是未关注，1是已关注
        if (detailEntity.getFollow() == 1) {

            attention.setImageResource(R.drawable.oth_attention_select);
        } else {
            attention.setImageResource(R.drawable.oth_attention_nomal);
        }

        ll_imglist.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {

                // Tapping the banner area acts only for wtype 4, opening the share URL in a web
                // view. Other fallback types ignore the tap.
                if (detailEntity.getWtype() == 4) {
                    UIHelper.showWebView(getActivity(), detailEntity.getShareurl(), detailEntity.getWid(), "智能小益");

                }
            }
        });
        img.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {

                Bundle b;
                // Opens the image viewer only when phots has entries, which only happens for wtype
                // 2 with photos.
                if (phots != null && phots.size() > 0) {
                    b = new Bundle();
                    b.putStringArrayList("images", phots);
                    UIHelper.launcherActivity(getActivity(), CheckImagesActivity.class, b);
                }

            }
        });

        // 点击用户头像跳转事件
        userImg.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                // Viewing the author's profile needs a login; otherwise the login screen opens.
                if (AppContext.getInstance().isLogin()) {
                    UIHelper2.showPersonalInformation(getActivity(), detailEntity.getUid() + "");
                } else {
                    UIHelper2.showLogin(getActivity());
                }
            }
        });

        // 点击关注事件
        attention.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                if (AppContext.getInstance().isLogin()) {

                    // A null uid is rejected before Integer.valueOf, which would otherwise throw.
                    // Comparing with the logged-in uid blocks following oneself. Only the
                    // remaining case sends the follow request.
                    if (detailEntity.getUid() == null) {
                        AppContext.showToast("关注失败！");
                    } else if (Integer.valueOf(detailEntity.getUid()) == AppContext.getInstance().getLoginUid()) {
                        AppContext.showToast("不能关注自己哦！！");
                    } else {
                        FriendApi.getForfocus(detailEntity.getUid() + "", concernHandler);
                    }

                } else {
                    UIHelper2.showLogin(getActivity());
                }
            }
        });
        linePraise.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {

                if (AppContext.getInstance().isLogin()) {
                    // The same call is used to like and to unlike; zanHandler decides the
                    // direction from the local zanstatus.
                    WorksApi.saveWorksZan("", wid, "", zanHandler);
                } else {
                    UIHelper2.showLogin(getActivity());
                }
            }
        });

        lineMessage.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {

            }
        });

        lineCollection.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                if (AppContext.getInstance().isLogin()) {
                    // Favorites toggle the same way; collectHandler flips the local flag after an
                    // OK reply.
                    WorksApi.saveWorksFavorites(wid, "", collectHandler);
                } else {
                    UIHelper2.showLogin(getActivity());
                }
            }
        });
        lineShare.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                // 如果未登录 转到登录页面
                if (AppContext.getInstance().isLogin()) {
                    // The description serves as both share title and share text.
                    ShowShareView showShareView = new ShowShareView(getActivity(), detailEntity.getDescription(),
                            detailEntity.getDescription(), detailEntity.getShareurl(), detailEntity.getThumb(), detailEntity.getWid(), "1");
                    showShareView.showView(lineShare, wid);
                } else {
                    UIHelper2.showLogin(getActivity());
                }

            }
        });
        lineReport.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {

                // Reporting needs no login, unlike the other header actions.
                UIHelper2.showReport(getActivity(), "", detailEntity.getWid(), 0);
            }
        });
        // Set after the earlier lineMessage listener, so this one is the one that takes effect. It
        // scrolls the list to position 2 for logged-in users.
        lineMessage.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                // 如果未登录 转到登录页面
                if (AppContext.getInstance().isLogin()) {
                    mListView.setSelection(2);
                } else {
                    UIHelper2.showLogin(getActivity());
                }

            }
        });

    }

    @Override
    protected String getCacheKeyPrefix() {
        // The page number is part of the key, so each page of comments is cached on its own.
        return CACHE_KEY_DETAIL + "_" + mCurrentPage;
    }

    @Override
    protected WorksDetailAdapter getListAdapter() {
        return new WorksDetailAdapter(getActivity());
    }

    @Override
    protected CommentList2 parseList(InputStream is) throws Exception {
        NetEntity<CommentList2> response = new NetEntity<CommentList2>();
        // Like getDetailBean: a reply that is not OK yields null instead of a list.
        response = JsonUtils.parserJsonToBean(is, CommentList2.class);
        return response.OK() ? response.getData() : null;
    }

    @Override
    protected CommentList2 readList(Serializable seri) {
        // The cached object must be the CommentList2 that was stored, or this cast throws.
        return (CommentList2) seri;
    }

    @Override
    protected void sendRequestData() {
        // Comments are requested by wid alone; the request sends no page number.
        WorksApi.queryCommentByWorksList(wid, mHandler);
    }

    @Override
    protected boolean requestDataIfViewCreated() {
        // Returning false tells the base class not to request list data when the view is created.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Run on every resume, so the emoji fragment's flag button stays hidden while this page is
        // shown.
        outAty.emojiFragment.hideFlagButton();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // References are dropped to release the activity and loaded data. Handlers that call back
        // afterward would find these fields null.
        outAty = null;
        detailEntity = null;
        phots = null;

    }

    private LinearLayout line_bg;
    private AvatarView userImg;
    private TextView userName;
    private TextView tvPraise, title;
    private TextView tvMessage;
    private ImageView ivPraise;
    private ImageView img;
    private LinearLayout linePraise;
    private LinearLayout lineMessage;
    private LinearLayout lineCollection;
    private ImageView ivCollection;
    private LinearLayout lineShare, ll_imglist;
    private LinearLayout lineReport;
    private ImageView attention;
    // 图片加载或者是链接加载
    private RelativeLayout loadImage;
    private MyWebView myWebView;
    private TextView imgNumber;
    private TextView label, tv_wb;
    private BannerView banner_view;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    protected void executeOnLoadDataSuccess(List<CommentEntity2> data) {

        super.executeOnLoadDataSuccess(data);

    }

    // 将后台传过来的用|符号分割的图片链接转换为list集合
    public ArrayList<String> fenge(String str) {
        ArrayList<String> list = new ArrayList<String>();
        // The "|" is escaped because split takes a regular expression. Trailing empty pieces are
        // dropped: "a|b|" gives [a, b], while "" gives one empty string.
        String[] names = str.split("\\|");
        for (int i = 0; i < names.length; i++) {
            list.add(names[i]);
        }
        return list;
    }

    /**
     * 消息关注UsrHandler
     */
    private AsyncHttpResponseHandler concernHandler = new AsyncHttpResponseHandler() {

        // A follow toggle. The server reply only signals success; the new state comes from
        // flipping the local follow flag.
        @Override
        public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {

            try {
                NetEntity<Result> response = JsonUtils.parserJsonToBean(arg2, Result.class);
                if (!response.OK()) {
                    AppContext.showToast(response.getErrorCode() + response.getErrorMessage());
                } else {
                    int tip = 0;
                    // Flag 0 becomes 1 with the selected icon; any other value becomes 0 with the
                    // normal icon. The toast text follows the direction taken.
                    if (detailEntity.getFollow() == 0) {

                        attention.setImageResource(R.drawable.oth_attention_select);
                        detailEntity.setFollow(1);

                        tip = R.string.follow_user;
                    } else {
                        attention.setImageResource(R.drawable.oth_attention_nomal);
                        detailEntity.setFollow(0);
                        tip = R.string.unfollow_user;
                    }

                    AppContext.showToast(tip);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A parse or UI error falls through to onFailure, so the user sees the network
                // toast and then the generic error toast.
                onFailure(arg0, arg1, arg2, e);
                AppContext.showToast(R.string.error);
            }
        }

        @Override
        public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
            AppContext.showToast(R.string.tip_login_error_for_network);
        }
    };

    /**
     * 点赞handler
     */
    private AsyncHttpResponseHandler zanHandler = new AsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
            try {
                NetEntity<Result> response = JsonUtils.parserJsonToBean(arg2, Result.class);
                if (response.OK()) {
                    int info = 0;
                    // The count is changed locally instead of reloaded. With 5 likes and zanstatus
                    // 1, the count becomes 4 and the status 0; with status 0 it becomes 6 and 1.
                    long count = detailEntity.getZancount();

                    if (detailEntity.getZanstatus() == 1) {
                        detailEntity.setZanstatus(0);
                        detailEntity.setZancount(count - 1);
                        tvPraise.setText(String.valueOf(count - 1));
                        ivPraise.setImageResource(R.drawable.oth_praise_nomal);
                        info = R.string.zan_success_qx;
                    } else {
                        detailEntity.setZanstatus(1);
                        detailEntity.setZancount(count + 1);
                        tvPraise.setText(String.valueOf(count + 1));
                        ivPraise.setImageResource(R.drawable.oth_praise_select);
                        info = R.string.zan_success;
                    }

                    AppContext.showToast(info);
                } else {
                    AppContext.showToast(response.getErrorCode() + response.getErrorMessage());
                }

            } catch (Exception e) {
                e.printStackTrace();
                onFailure(arg0, arg1, arg2, e);
                AppContext.showToast(R.string.error);
            }
        }

        @Override
        public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
            AppContext.showToast(R.string.tip_login_error_for_network);
        }
    };

    /**
     * 收藏Handler
     */
    private AsyncHttpResponseHandler collectHandler = new AsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
            try {
                NetEntity<Result> response = JsonUtils.parserJsonToBean(arg2, Result.class);
                if (response.OK()) {
                    int info = 0;
                    // Same local toggle as follow: 1 becomes 0, any other value becomes 1, and the
                    // toast names the new state.
                    if (detailEntity.getFavorites() == 1) {
                        detailEntity.setFavorites(0);
                        ivCollection.setImageResource(R.drawable.oth_collection_nonal);
                        info = R.string.detail_menu_unfavorite;
                    } else {

                        detailEntity.setFavorites(1);
                        ivCollection.setImageResource(R.drawable.oth_collection_select);
                        info = R.string.detail_menu_favorite;
                    }
                    AppContext.showToast(info);
                } else {
                    AppContext.showToast(response.getErrorCode() + response.getErrorMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
                onFailure(arg0, arg1, arg2, e);
                AppContext.showToast(R.string.error);
            }
        }

        @Override
        public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
            AppContext.showToast(R.string.tip_login_error_for_network);
        }
    };

    /**
     * 评论Handler
     */
    private AsyncHttpResponseHandler commentHandler = new AsyncHttpResponseHandler() {

        // On success, the pending comment is appended to the adapter without reloading the list,
        // and the input is cleared.
        @Override
        public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
            try {
                NetEntity<Result> response = JsonUtils.parserJsonToBean(arg2, Result.class);
                if (response.OK()) {
                    AppContext.showToast(R.string.tip_message_public_success);
                    // The input is cleared only after the server accepts the comment, so a failed
                    // send keeps the typed text.
                    outAty.emojiFragment.getEditText().setText("");
                    // 回复成功 更新界面
                    // 在现在适配器中添加一条数据
                    mAdapter.addItem(coment);
                    hideWaitDialog();
                    // Cleared on success, error and failure alike, so the next send is allowed.
                    coment = null;
                } else {
                    AppContext.showToast(response.getErrorCode() + response.getErrorMessage());
                    hideWaitDialog();
                    coment = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                onFailure(arg0, arg1, arg2, e);
                AppContext.showToast(R.string.error);
                coment = null;
            }

        }

        @Override
        public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
            hideWaitDialog();
            coment = null;
            AppContext.showToast(R.string.tip_login_error_for_network);
        }
    };

    // 发送消息点击监听
    @Override
    public void onClickSendButton(Editable str) {
        // 判断登录
        if (!AppContext.getInstance().isLogin()) {
            // A user who is not logged in only gets the login screen; the text stays in the input.
            UIHelper2.showLogin(getActivity());

        } else {
            // The network and empty-text checks return before the wait dialog opens.
            if (!TDevice.hasInternet()) {
                AppContext.showToastShort(R.string.tip_network_error);
                return;
            }

            if (TextUtils.isEmpty(str)) {
                AppContext.showToastShort(R.string.tip_comment_content_empty);
                return;
            }
            // Shown before the tag and pending-comment checks, and closed by commentHandler.
            showWaitDialog(R.string.progress_submit);
            try {
                // Only sent when the input has no tag. With a tag set, the method returns without
                // sending; onBackPressed clears that tag.
                if (outAty.emojiFragment.getEditText().getTag() == null) {
                    // A non-null coment means a send is still pending, so this tap only logs and
                    // no second request goes out.
                    if (coment == null) {

                        // The local copy carries the logged-in user's photo and nickname so it can
                        // be shown in the list as soon as the server accepts it.
                        coment = new CommentEntity2();
                        coment.setPhoto(AppContext.getInstance().getLoginUser().getPhoto());
                        coment.setNickname(AppContext.getInstance().getLoginUser().getNickname());
                        coment.setContent(str.toString());

                        // The comment is published against wid; the "1" argument is passed as
                        // given.
                        WorksApi.publishComment("", wid, "", "1", "", str.toString(),
                                commentHandler);
                    } else {
                        TLog.log("==============错误");
                    }

                }
            } catch (Exception e) {
                TLog.log("========2333333=======");
            }

        }
    }

    @Override
    public void onClickFlagButton() {
    }

    @Override
    public boolean onBackPressed() {
        // A tagged input takes the back press: the tag is removed and the hint restored, and
        // returning true keeps the page open. Only an untagged input lets back reach the base
        // class.
        if (outAty.emojiFragment.getEditText().getTag() != null) {
            // 只去除tag
            outAty.emojiFragment.getEditText().setTag(null);
            outAty.emojiFragment.getEditText().setHint("说点什么吧");
            return true;
        }
        return super.onBackPressed();
    }
}
