/*
 * Shows a grid of interest names loaded from the server and marks the ones passed in through the
 * "likelist" argument as chosen. onViewCreated sets up the host activity's right title button,
 * parses the argument into selectedType, then requests the list. On success the names are cached
 * under KEY_USER_LIKE and bound to the adapter; on failure the cached copy is read back and bound
 * instead. The confirm button posts a LikeChoiceEvent built from the adapter's string and closes
 * the activity.
 */
package com.evsavo.app.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.InjectView;

import com.evsavo.app.AppManager;
import com.evsavo.app.adapter.LikeNameAdapter;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.YXTKApi;
import com.evsavo.app.bean.LikeList;
import com.evsavo.app.core.BaseFragment;
import com.evsavo.app.ext.event.LikeChoiceEvent;
import com.evsavo.app.party3.utils.ToastUtil;
import com.tingfv.app.yidu.R;

import cz.msebera.android.httpclient.Header;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Description: 显示兴趣标签列表，并标出用户已选的兴趣
 */
public class MylikeFragment extends BaseFragment {
    /**
     * Stays null until the list request or the cache read binds it, which is why confirm checks
     * for null.
     */
    LikeNameAdapter mAdapte;
    ArrayList<String> mList;
    @InjectView(R.id.mGridView)
    GridView mGridView;
    @InjectView(R.id.edType)
    EditText edType;
    /**
     * Names already chosen. They are parsed from the argument before the request starts, so any
     * adapter built later can mark them.
     */
    ArrayList<String> selectedType;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_type_name;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final TextView txtRight = (TextView) getActivity().findViewById(R.id.tvRight2);
        txtRight.setText("确定");
        txtRight.setVisibility(View.VISIBLE);
        
        txtRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty string, including the case where no adapter exists yet, only shows a
                // toast. Otherwise the last character is dropped before posting, so a value of
                // "a|b|" is sent as "a|b".
                String Like = mAdapte == null ? "" : mAdapte.LikeName();
                if ("".equals(Like)) {
                    ToastUtil.showCustomToast("不可为空！");
                } else {
                    EventBus.getDefault().post(new LikeChoiceEvent(Like.substring(0, Like.length() - 1)));
                    AppManager.getAppManager().finishActivity();
                }
            }
        });

        mList = new ArrayList<String>();
        edType.setVisibility(View.GONE);
        selectedType = new ArrayList<>();
        //取上个界面传递过来的值
        String[] strarray = getArguments().getString("likelist").split("\\|");
        // Splitting on the escaped pipe turns "a||b" into "a", "", "b". The empty pieces are
        // skipped so that only real names are selected.
        for (int i = 0; i < strarray.length; i++) {
            if (!"".equals(strarray[i]))
                selectedType.add(strarray[i]);
        }

        YXTKApi.getInterestList(new YxtkAsyncHttpResponseHandler<LikeList>(LikeList.class) {
            @Override
            public void onSuccess(LikeList entity) {
                // A missing or empty list leaves the grid without an adapter and leaves the cache
                // untouched.
                if(entity.getList()!=null&&entity.getList().size()>0) {
                    int size = entity.getList().size();
                    for (int i = 0; i < size; i++) {
                        mList.add(entity.getList().get(i).getInterestname());
                    }
                    saveToCache(getActivity(), mList, "KEY_USER_LIKE");
                    mAdapte = new LikeNameAdapter(mList, getActivity(), selectedType);
                    mGridView.setAdapter(mAdapte);
                }
            }

            @Override
            public void onFailure(int errorNo, Header[] headers, byte[] strResult, Throwable arg3) {
                // Reads the names saved by an earlier success, without blocking. If nothing was
                // cached, msg.obj is null and the adapter is built over the empty mList.
                readFromCacheAsync(getActivity(), "KEY_USER_LIKE", new Handler(
                        new Handler.Callback() {
                            @Override
                            public boolean handleMessage(Message msg) {
                                if (msg.obj != null) {
                                    mList = (ArrayList) msg.obj;
                                }
                                mAdapte = new LikeNameAdapter(mList, getActivity(), selectedType);
                                mGridView.setAdapter(mAdapte);
                                return false;
                            }
                        }));
            }

        });
        
    }

}
