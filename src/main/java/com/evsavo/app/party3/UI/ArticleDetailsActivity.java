/*
 * Shows one work's detail screen. The header view holds the author, title, counters, action
 * buttons and either a web view or an image preview, and the footer holds the comment box with an
 * emoji panel. onPreExecuteCallBack reads wid from the intent and requests the detail; getHandler
 * passes the parsed WorksEntity to intidata, which fills the header and keeps it in woks. The
 * like, favorite, follow and comment buttons each send a request with wid or the author id, and
 * their handlers flip icons, counts and flags from the state held in woks and isAttention. The
 * list rows come from doInbackgroundCallBack, which hands 30 plain objects to baseAction.update.
 */
package com.evsavo.app.party3.UI;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.evsavo.app.AppContext;
import com.evsavo.app.api.remote.FriendApi;
import com.evsavo.app.api.remote.WorksApi;
import com.evsavo.app.bean.NetEntity;
import com.evsavo.app.bean.Result;
import com.evsavo.app.bean.WorksEntity;
import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.party3.UI.adapter.ArticleDetailsAdapter;
import com.evsavo.app.party3.UI.view.MyWebView;
import com.evsavo.app.party3.UI.view.ShowShareView;
import com.evsavo.app.party3.UI.view.emoji.FaceConversionUtil;
import com.evsavo.app.party3.UI.view.emoji.FaceRelativeLayout;
import com.evsavo.app.party3.base.BaseListActivity;
import com.evsavo.app.party3.pulltorefrsh.PullToRefreshBase;
import com.evsavo.app.party3.utils.KeyBoardUtils;
import com.evsavo.app.party3.utils.LoadingImages;
import com.evsavo.app.party3.utils.ToastUtil;
import com.evsavo.app.util.JsonUtils;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.TLog;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

@Deprecated
public class ArticleDetailsActivity extends BaseListActivity<Object> {


    private LinearLayout line_bg;
    private ImageView userImg;
    private TextView userName;
    private ImageView attention;
    private TextView title;
    private TextView label;
    private LinearLayout linePraise;
    private ImageView ivPraise;
    private TextView tvPraise;
    private LinearLayout lineMessage;
    private TextView tvMessage;
    private LinearLayout lineCollection;
    private ImageView ivCollection;
    private LinearLayout lineShare;

    private LinearLayout lineReport;
    private WebView webView;
    /**
     * Wrapper built around webView in getHeadView; intidata loads pages through this wrapper
     * rather than through webView directly.
     */
    private MyWebView myWebView;
    private RelativeLayout loadImage;
    private ImageView img;

    private TextView imgNumber;
    private TextView content;

    private RelativeLayout facechoose;
    private FaceRelativeLayout layout;
    private EditText edMessage;
    private ImageView showEmojii;
    private ImageView btnSend;


    /**
     * Copied from wtype in intidata; 0 shows the web view, and any other value shows the image
     * block.
     */
    private int type = 1;
    /**
     * Photo paths produced by fenge; passed as the images extra when the preview is tapped, and
     * null until intidata finds photos on the work.
     */
    private ArrayList<String>phots;
    /**
     * Work id read from the launching intent; sent with the detail, like, favorite, share and
     * comment requests.
     */
    private String wid;
    /**
     * Loaded work, null until getHandler succeeds; the user and follow clicks return early while
     * it is null, and the like and favorite handlers read its status flags.
     */
    private WorksEntity woks;
    /**
     * 是否已经关注
     */
    private boolean isAttention = true;
    /**
     * 是否点赞
     */
    private boolean isPraise = true;


    /**
     * Every listener set here dereferences fields assigned in getHeadView and getFooterView, so
     * those must have run before this method.
     */
    @Override
    public void onActivityCreatedCallBack() {

        getTitleActionBar().setTitleBar("详情");
        getTitleActionBar().setImgLeft(R.drawable.oth_icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishactivity(ArticleDetailsActivity.this);
            }
        });

        // The later cast to ArticleDetailsAdapter when setting the click callback relies on
        // commAdapter being this instance.
        commAdapter = new ArticleDetailsAdapter(ArticleDetailsActivity.this );
        img.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                Bundle b = new Bundle();
                b.putStringArrayList("images",phots);
                launcherActivity(ArticleDetailsActivity.this, CheckImagesActivity.class,b);
            }
        });

        userImg.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                // A tap before the detail has loaded does nothing, because woks is still null.
                if (woks == null) return;
                UIHelper2.showPersonalInformation(ArticleDetailsActivity.this, String.valueOf(woks.getUid()));
            }
        });


        // 关注
        attention.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                // Follow and unfollow use this same call; concernHandler picks the icon from
                // isAttention, which intidata sets from the loaded follow value.
                if (woks == null) return;
                FriendApi.getForfocus(String.valueOf(woks.getUid()),concernHandler);
            }
        });

        // 赞
        linePraise.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                // Like and unlike send this same request with wid; zanHandler decides the
                // direction from the zan status stored on woks.
                WorksApi.saveWorksZan("",wid,"",zanHandler);
            }
        });


        // 评论
        lineMessage.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                // Scrolls to list position 2; ListView positions count any header views too.
                listview.getRefreshableView().setSelection(2);
            }
        });


        // 收藏
        lineCollection.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                // Favorite and unfavorite send the same request; collectHandler flips the state
                // based on the favorites value on woks.
                WorksApi.saveWorksFavorites(wid,"",collectHandler);
            }
        });


        lineShare.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                ShowShareView model=new ShowShareView(ArticleDetailsActivity.this,"","","","",wid,"1");
                model.showView(lineShare,"1");
            }
        });

        lineReport.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                ToastUtil.showToast(getApplicationContext(), "举报");
                // The report screen is launched with no bundle, so no work id reaches it.
                launcherActivity(ArticleDetailsActivity.this,ReportActivity.class,null);
            }
        });

        showEmojii.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                // The emoji panel and the keyboard are swapped, so only one of them is shown after
                // each tap.
                if (facechoose.getVisibility() == View.VISIBLE) {
                    facechoose.setVisibility(View.GONE);
                    KeyBoardUtils.openKeybord(edMessage,ArticleDetailsActivity.this);
                } else {
                    facechoose.setVisibility(View.VISIBLE);
                    KeyBoardUtils.closeKeybord(edMessage,ArticleDetailsActivity.this);
                }
            }
        });

        edMessage.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                // Tapping the input while the panel is shown closes the panel and reopens the
                // keyboard; otherwise the tap changes nothing here.
                if (facechoose.getVisibility() == View.VISIBLE) {
                    facechoose.setVisibility(View.GONE);
                    KeyBoardUtils.openKeybord(edMessage,ArticleDetailsActivity.this);
                }
            }
        });

        ((ArticleDetailsAdapter)commAdapter).setArticleDetailsClik(new ArticleDetailsAdapter.ArticleDetailsClik() {
            @Override
            public void chckUser(Object object) {

            }

            @Override
            public void comments(String name) {
                // Only the box and its hint change; the send button still posts with the same
                // fixed arguments.
                edMessage.setText("");
                edMessage.setHint("回复"+name);
            }
        });



        btnSend.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                String str = edMessage.getText().toString();
                // Blank input stops at a toast; otherwise the text is posted for wid and
                // commentHandler reports the result.
                if(StringUtils.isEmpty(str)){
                    AppContext.showToast("为空");
                }else{
                    WorksApi.publishComment("",wid,"","1","",str,commentHandler);
                }
            }
        });


    }

    @Override
    public void doInbackgroundCallBack() {

        // The list gets 30 plain Object instances that carry no data; neither wid nor woks is used
        // here.
        List<Object> l = new ArrayList<>();

        for(int i =0;i<30;i++){
            l.add(new Object());
        }


        baseAction.update(l);
    }

    @Override
    public void onPreExecuteCallBack() {
        // getExtras() returns null when the intent has no extras, so the caller must supply wid;
        // an empty wid only logs, leaving woks null and the header unfilled.
        wid= getIntent().getExtras().getString("wid");
        if(StringUtils.isEmpty(wid)){
            TLog.log("无值");
        }else{
            TLog.log("============"+wid);
            WorksApi.queryWorksDetail(wid,getHandler);
        }



    }

    @Override
    public List<Object> doHandelData(Object object) {
        // Raw cast: the object must be a List or a ClassCastException is thrown, and the element
        // types are not checked.
        return (List)object;
    }

    @Override
    public void onItemClickCallBack(AdapterView<?> parent, View view, int position, long id) {

    }





    @Override
    public View getHeadView() {
        // Inflating with a null parent means the root's layout params from the XML are not
        // applied.
        View  view = LayoutInflater.from(ArticleDetailsActivity.this).inflate(R.layout.oth_common_top_webview, null);
        line_bg= (LinearLayout) view.findViewById(R.id.line_bg);
        userImg = (ImageView) view.findViewById(R.id.userImg);
        userName = (TextView) view.findViewById(R.id.userName);
        attention = (ImageView) view.findViewById(R.id.attention);
        title = (TextView) view.findViewById(R.id.title);
        label = (TextView) view.findViewById(R.id.label);
        linePraise = (LinearLayout) view.findViewById(R.id.linePraise);
        ivPraise = (ImageView) view.findViewById(R.id.ivPraise);
        tvPraise = (TextView) view.findViewById(R.id.tvPraise);
        lineMessage = (LinearLayout) view.findViewById(R.id.lineMessage);
        tvMessage = (TextView) view.findViewById(R.id.tvMessage);
        lineCollection = (LinearLayout) view.findViewById(R.id.lineCollection);
        ivCollection = (ImageView) view.findViewById(R.id.ivCollection);
        lineShare = (LinearLayout) view.findViewById(R.id.lineShare);
        lineReport = (LinearLayout) view.findViewById(R.id.lineReport);
        webView = (WebView) view.findViewById(R.id.webView);
        myWebView = new MyWebView(ArticleDetailsActivity.this,webView);
        loadImage = (RelativeLayout) view.findViewById(R.id.loadImage);
        img = (ImageView) view.findViewById(R.id.img);
        imgNumber = (TextView) view.findViewById(R.id.imgNumber);
        content = (TextView) view.findViewById(R.id.content);

        return  view;
    }

    @Override
    public View getFooterView() {

        FaceConversionUtil.getInstace().getFileText(getApplication());
        View view = LayoutInflater.from(ArticleDetailsActivity.this).inflate(R.layout.oth_common_emoji_view, null);
        facechoose = (RelativeLayout) view.findViewById(R.id.ll_facechoose);
        layout = (FaceRelativeLayout) view.findViewById(R.id.FaceRelativeLayout);
        edMessage = (EditText) view.findViewById(R.id.edMessage);
        showEmojii = (ImageView) view.findViewById(R.id.showEmojii);
        btnSend = (ImageView) view.findViewById(R.id.btnSend);
        layout.setEditText(edMessage);

        return  view;
    }

    @Override
    public PullToRefreshBase.Mode getListViewMode() {
        return PullToRefreshBase.Mode.BOTH;
    }

    /**
     * An OK response goes to intidata. Any exception while parsing or filling the views calls
     * onFailure directly and then shows the generic error, so the user sees two toasts.
     */
    private AsyncHttpResponseHandler getHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
            try {
                NetEntity<WorksEntity> p = JsonUtils.parserJsonToBean(arg2, WorksEntity.class);
                if (p.OK()) {
                    intidata(p.getData());
                } else {
                    AppContext.showToast(p.getErrorCode() + p.getErrorMessage());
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
     * The icon and count change only after the server accepts the toggle, not when the button is
     * tapped.
     */
    private AsyncHttpResponseHandler zanHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
            try {
                NetEntity<Result> p = JsonUtils.parserJsonToBean(arg2, Result.class);
                if (p.OK()) {
                    woks.getZancount();
                    int msg=0;
                    // A status of 1 means the work is already liked, so a success here is an
                    // unlike.
                    if(woks.getZanstatus()==1){
                        woks.setZanstatus(0);
                        // The shown count steps from the count currently displayed, so repeated
                        // toggles stay in step. For example, with 10 shown and status 0, a like shows 11.
                        tvPraise.setText(String.valueOf(Long.parseLong(tvPraise.getText().toString())-1L));
                        ivPraise.setImageResource(R.drawable.oth_praise_nomal);
                        msg=R.string.zan_success_qx;

                    }else{
                        woks.setZanstatus(1);
                        tvPraise.setText(String.valueOf(Long.parseLong(tvPraise.getText().toString())+1L));
                        ivPraise.setImageResource(R.drawable.oth_praise_select);
                        msg=R.string.zan_success;

                    }

                    AppContext.showToast(msg);
                } else {
                    AppContext.showToast(p.getErrorCode() + p.getErrorMessage());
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

    private AsyncHttpResponseHandler collectHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
            try {
                NetEntity<Result> p = JsonUtils.parserJsonToBean(arg2, Result.class);
                if (p.OK()) {
                    int msg=0;
                    // A value of 1 means the work is already saved, so a success here is an
                    // unfavorite; only the icon and woks change, since no favorite count is shown.
                    if(woks.getFavorites()==1){
                        woks.setFavorites(0);
                        ivCollection.setImageResource(R.drawable.oth_collection_nonal);
                        msg=R.string.detail_menu_unfavorite;
                    }else{
                        woks.setFavorites(1);
                        ivCollection.setImageResource(R.drawable.oth_collection_select);
                        msg=R.string.detail_menu_favorite;
                    }
                    AppContext.showToast(msg);
                } else {
                    AppContext.showToast(p.getErrorCode() + p.getErrorMessage());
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
     * When isAttention is false the icon switches to followed; otherwise it switches back. The flag
     * flips to match.
     */
    private AsyncHttpResponseHandler concernHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
            try {
                NetEntity<Result> p = JsonUtils.parserJsonToBean(arg2, Result.class);
                if (p.OK()) {
                    int msg=0;
                    if(!isAttention){
                        isAttention = true;
                        attention.setImageResource(R.drawable.oth_attention_select);
                        msg=R.string.follow_user;
                    }else{
                        isAttention = false;
                        msg=R.string.unfollow_user;
                        attention.setImageResource(R.drawable.oth_attention_nomal);
                    }

                    AppContext.showToast(msg);
                } else {
                    AppContext.showToast(p.getErrorCode() + p.getErrorMessage());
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
     * 评论回调
     */
    private AsyncHttpResponseHandler commentHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
            try {
                NetEntity<Result> p = JsonUtils.parserJsonToBean(arg2, Result.class);
                if (p.OK()) {
                    AppContext.showToast(R.string.tip_message_public_success);
                } else {
                    AppContext.showToast(p.getErrorCode() + p.getErrorMessage());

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
     * Sets views, so it must run on the UI thread; getHandler calls it with the parsed data.
     * Stores the entity in woks for the like, favorite, follow and user-click code.
     */
    public void intidata(WorksEntity worksEntity){
        woks = worksEntity;
        userName.setText(worksEntity.getNickname());
        title.setText(worksEntity.getTitle());
        label.setText(worksEntity.getCategory());
        tvPraise.setText(String.valueOf(worksEntity.getZancount()));
        tvMessage.setText(String.valueOf(worksEntity.getCommentcount()));
        content.setText(worksEntity.getDescription());
        // A wtype of 0 selects the web view branch below; any other value shows the image block.
        type = worksEntity.getWtype();



        String photo = worksEntity.getUserphoto();
        LoadingImages.getInstance().loadingImages(photo, userImg, getResources()
                .getDimensionPixelSize(R.dimen.size_40));
        if(type==0){
            webView.setVisibility(View.VISIBLE);
            myWebView.loadUrl("http://wwww.baidu.com");
            loadImage.setVisibility(View.GONE);
        }else{
            webView.setVisibility(View.GONE);
            loadImage.setVisibility(View.VISIBLE);
        }


        // Photos arrive as one '|'-separated string, and only the first is shown, with the total
        // count beside it. For example "a.jpg|b.jpg" shows a.jpg with the count 2. With no photos,
        // the image block is hidden even when wtype chose it.
        if(worksEntity.getPhotos()!=null){
            phots = fenge(worksEntity.getPhotos());
            LoadingImages.getInstance().loadingImages(phots.get(0), img, 0);
            imgNumber.setText(String.valueOf(phots.size()));
        }else{
            loadImage.setVisibility(View.GONE);
        }


        ivPraise.setImageResource(R.drawable.oth_praise_nomal);
        if(worksEntity.getZanstatus()==1){
            ivPraise.setImageResource(R.drawable.oth_praise_select);
        }else{
            ivPraise.setImageResource(R.drawable.oth_praise_nomal);
        }

        ivCollection.setImageResource(R.drawable.oth_collection_nonal);
        if(worksEntity.getFavorites()==1){
            ivCollection.setImageResource(R.drawable.oth_collection_select);
        }else{
            ivCollection.setImageResource(R.drawable.oth_collection_nonal);
        }

        attention.setImageResource(R.drawable.oth_attention_nomal);
        isAttention = worksEntity.getFollow()!=0;
        if(worksEntity.getFollow()==1){
            attention.setImageResource(R.drawable.oth_attention_select);
        }else{
            attention.setImageResource(R.drawable.oth_attention_nomal);
        }
    }

    /**
     * split takes a regex, so the bar is escaped to match a literal '|'. String.split drops
     * trailing empty pieces, so "x|y|" gives [x, y]. A null argument throws NullPointerException,
     * which is why intidata checks for null first.
     */
    public ArrayList<String> fenge(String string){
        ArrayList<String>strings = new ArrayList<>();
        String[] names = string.split("\\|");
        for (int i = 0; i < names.length; i++) {
            strings.add(names[i]);
        }

        return strings;
    }




}
