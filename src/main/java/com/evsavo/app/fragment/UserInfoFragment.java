/*
 * Shows a user's full profile. The user id comes from the fragment arguments, UserApi.fullUserInfo
 * is requested once the views are bound, and the response handler turns coded fields into display
 * labels and fills the text views.
 */
package com.evsavo.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.UserApi;
import com.evsavo.app.base.BaseFragment;
import com.evsavo.app.bean.UserEntity;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.TLog;
import com.tingfv.app.yidu.R;

/**
 * 我的个人资料
 *
 * @deprecated
 */
@Deprecated
public class UserInfoFragment extends BaseFragment {

    @InjectView(R.id.tv_lovestate)
    TextView mTvLovestate;
    @InjectView(R.id.tv_nickname)
    TextView mTvNickname;
    @InjectView(R.id.tv_sex)
    TextView mTvSex;
    @InjectView(R.id.tv_hometown)
    TextView mTvHometown;
    @InjectView(R.id.tv_signature)
    TextView mTvSignature;
    @InjectView(R.id.tv_industry)
    TextView mTvIdustry;
    @InjectView(R.id.tv_birthday)
    TextView mTvBirth;
    @InjectView(R.id.tv_hobby)
    TextView mTvHobby;


    private String uid = "";

    /**
     * initView must run first, because it binds the views and reads uid, which initData sends.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_info, container, false);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void initView(View view) {
        ButterKnife.inject(this, view);
        // The fragment must be created with arguments that carry "userid".
        uid = getArguments().getString("userid");
        TLog.log("==========userInfo:" + uid);

        // The extras are read only for logging, but the launching intent must carry extras since
        // they are dereferenced here.
        Bundle extras = getActivity().getIntent().getExtras();
        TLog.log("userid" + extras.getString("userid"));
    }

    @Override
    public void initData() {
        UserApi.fullUserInfo(uid, mHandler);
    }


    //查看用户个人资料
    private final AsyncHttpResponseHandler mHandler = new YxtkAsyncHttpResponseHandler<UserEntity>(UserEntity.class) {

        @Override
        public void onSuccess(UserEntity entity) {
            try {
                // Sex codes "2", "1" and "0" each map to a label. Any other value, including null,
                // leaves the view's existing text.
                TLog.log("========成功！");
                //性别
                if ("2".equals(entity.getSex())) {
                    mTvSex.setText("女");
                } else if ("1".equals(entity.getSex())) {
                    mTvSex.setText("男");
                } else if ("0".equals(entity.getSex())) {
                    mTvSex.setText("都不是");
                }
                //昵称
                mTvNickname.setText(entity.getNickname());
                //情感状态
                if ("1".equals(entity.getLovestate())) {
                    // Love-state codes "1" to "5" map to labels. Other values leave the text
                    // unchanged.
                    mTvLovestate.setText("保密");
                } else if ("2".equals(entity.getLovestate())) {
                    mTvLovestate.setText("单身");
                } else if ("3".equals(entity.getLovestate())) {
                    mTvLovestate.setText("暗恋中");
                } else if ("4".equals(entity.getLovestate())) {
                    mTvLovestate.setText("已婚");
                } else if ("5".equals(entity.getLovestate())) {
                    mTvLovestate.setText("同性");
                }
                //家乡
                mTvHometown.setText(entity.getCityname());
                //个性签名
                mTvSignature.setText(entity.getSignature());
                //行业
                mTvIdustry.setText(entity.getIndustry());
                //生日
                mTvBirth.setText(entity.getBirthday());
                //兴趣爱好
                String interests = entity.getInterests() == null ? "" : entity.getInterests();
                // A null from either field is treated as empty so the checks below can use plain
                // strings.
                String otherInterest = entity.getOtherinterest() == null ? "" : entity.getOtherinterest();
                String newStr = "";
                if (!StringUtils.isEmpty(otherInterest) && !StringUtils.isEmpty(interests)) {
                    // Both present: "a|b" and "c" join to "a|b|c", and every '|' then becomes ','
                    // to give "a,b,c". The bar is escaped because replaceAll takes a regex.
                    newStr = interests + "|" + otherInterest;
                    mTvHobby.setText(newStr.replaceAll("\\|", ","));
                } else if (!StringUtils.isEmpty(interests) && StringUtils.isEmpty(otherInterest)
                        || !StringUtils.isEmpty(otherInterest) && StringUtils.isEmpty(interests)) {
                    // Exactly one is present, so the concatenation is just that one. If both are
                    // empty, no branch runs and the hobby view keeps its text.
                    newStr = interests + otherInterest;
                    if (!StringUtils.isEmpty(newStr)) {
                        newStr = newStr.replaceAll("\\|", ",");
                        mTvHobby.setText(newStr);
                    }
                }
            } catch (Exception e) {
                // Any exception stops the remaining updates and is only printed. Views filled
                // before it keep their new text.
                e.printStackTrace();
            }
        }
    };
}
