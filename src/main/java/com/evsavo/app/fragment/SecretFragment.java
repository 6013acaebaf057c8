/*
 * Settings screen for who can see the user, with four options: public ("1"), private ("2"),
 * visible only to chosen friends ("3") and hidden from chosen friends ("4"). onCreateView binds
 * the views first and then asks the server for the current setting. mHandler marks the matching
 * option and stores visibletype and friendid. Tapping an option changes visibletype, and options 3
 * and 4 also open a friend picker, whose result comes back in onActivityResult and replaces
 * friendid. The title bar's OK button sends the setting through SaveData and closes the activity.
 */
package com.evsavo.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.evsavo.app.AppContext;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.UserApi;
import com.evsavo.app.base.BaseActivity;
import com.evsavo.app.base.BaseFragment;
import com.evsavo.app.bean.VisibleEntity;
import com.evsavo.app.util.UIHelper;
import com.tingfv.app.yidu.R;

@Deprecated
public class SecretFragment extends BaseFragment
{
    /**
     * These four values serve both as Select arguments and as friend-picker request codes, and
     * they line up with visibletype strings "1" to "4".
     */
    private static final int OPEN = 1;
    private static final int SIMI = 2;
    private static final int VISIBLE = 3;
    private static final int INVISIBLE = 4;
    private LinearLayout llOpen;
    private LinearLayout llSimi;
    private LinearLayout llVisible;
    private LinearLayout llInvisible;
    private ImageView imageViewOpen;
    private ImageView imageViewSimi;
    private ImageView imageViewVisible;
    private ImageView imageViewInvisible;
    /**
     * Chosen option as the server string "1" to "4"; tapping an option or loading the setting both
     * write it.
     */
    private String visibletype;
    private String userids;
    private TextView tvVisible;
    private TextView tvInvisible;
    private String friendname = "";
    /**
     * Ids from the loaded setting or from the last picker result. SaveData sends them only when
     * visibletype is "3" or "4".
     */
    private String friendid = "";
    /**
     * When true, the OK button saves before closing; otherwise it only shows a network error
     * toast.
     */
    boolean flag = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View view = inflater
                .inflate(R.layout.fragment_secret, container, false);

        initView(view);

        // Must run after initView, because the response handler calls Select, which uses the bound
        // image views.
        initDate();
        return view;
    }

    @Override
    public void initView(View view)
    {
        llOpen = (LinearLayout) view.findViewById(R.id.ll_open);
        llOpen.setOnClickListener(this);
        imageViewOpen = (ImageView) view.findViewById(R.id.iv_open);
        llSimi = (LinearLayout) view.findViewById(R.id.ll_simi);
        llSimi.setOnClickListener(this);
        imageViewSimi = (ImageView) view.findViewById(R.id.iv_simi);

        llVisible = (LinearLayout) view.findViewById(R.id.ll_par_visible);
        tvVisible = (TextView) view.findViewById(R.id.tv_par_visible);
        llVisible.setOnClickListener(this);
        imageViewVisible = (ImageView) view.findViewById(R.id.iv_par_visible);
        llInvisible = (LinearLayout) view.findViewById(R.id.ll_invisible);
        tvInvisible = (TextView) view.findViewById(R.id.tv_invisible);
        llInvisible.setOnClickListener(this);
        imageViewInvisible = (ImageView) view.findViewById(R.id.iv_invisible);

        ((BaseActivity) getActivity()).getTitleActionBar().setTvRight2(
                R.string.ok, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The activity is closed right after the request is sent, without waiting
                        // for the reply.
                        if (flag)
                        {
                            SaveData();
                        }
                        else
                        {
                            AppContext.showToast("网络连接有误！！");
                        }
                        getActivity().finish();
                    }
                });
    }

    public void initDate()
    {
        // The reply is handled by mHandler, which sets up the screen.
        UserApi.queryUserVisible(mHandler);

    }

    public void SaveData()
    {
        // The friend ids (loaded, or picked since) are sent only for the visible and invisible
        // options. visibletype comes from the loaded setting or from the option the user taps.
        UserApi.setUserVisible(visibletype,
                "3".equals(visibletype) || "4".equals(visibletype) ? friendid : "", mSaveHandler);
    }

    /**
     * Also closes the activity on success. The catch covers getActivity returning null once the
     * fragment has already been detached.
     */
    private final AsyncHttpResponseHandler mSaveHandler = new YxtkAsyncHttpResponseHandler<VisibleEntity>(
            VisibleEntity.class)
    {

        @Override
        public void onSuccess(VisibleEntity data)
        {
            try
            {
                getActivity().finish();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

    };

    private final AsyncHttpResponseHandler mHandler = new YxtkAsyncHttpResponseHandler<VisibleEntity>(
            VisibleEntity.class)
    {

        @Override
        public void onSuccess(VisibleEntity data)
        {
            try
            {
                // With no data the screen defaults to public; any unknown type also falls back to
                // public, so "5" becomes OPEN with visibletype "1".
                String vtype = "1";
                if (data != null)
                {
                    vtype = data.getVisibletype();
                    // Keeping the server's ids means saving option 3 or 4 without opening the
                    // picker again resends the same friends.
                    friendid = data.getUserids();
                }
                visibletype = vtype;
                if ("1".equals(vtype))
                {
                    Select(OPEN);
                }
                else if ("2".equals(vtype))
                {
                    Select(SIMI);
                }
                else if ("3".equals(vtype))
                {
                    Select(VISIBLE);
                    // The server sends ids and no names, so the label for the chosen friends is
                    // left empty.
                    tvVisible.setText("");

                }
                else if ("4".equals(vtype))
                {
                    Select(INVISIBLE);
                    tvInvisible.setText("");

                }
                else
                {
                    Select(OPEN);
                    visibletype = "1";
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

    };

    @Override
    public void onMyClick(View view)
    {
        // Every tap marks the option and sets visibletype. Options 3 and 4 also open the friend
        // picker, using the option constant as the request code.
        switch (view.getId())
        {
            case R.id.ll_open:
                Select(OPEN);
                visibletype = "1";
                break;
            case R.id.ll_simi:
                Select(SIMI);
                visibletype = "2";
                break;
            case R.id.ll_par_visible:
                Select(VISIBLE);
                visibletype = "3";
                UIHelper.showFriendList2(this, VISIBLE);
                break;
            case R.id.ll_invisible:
                Select(INVISIBLE);
                visibletype = "4";
                UIHelper.showFriendList2(this, INVISIBLE);
                break;

            default:
                break;
        }
    }

    /**
     * Turns exactly one of the four indicators on and the rest off; any other value leaves them
     * unchanged.
     */
    public void Select(int type)
    {
        if (type == OPEN)
        {
            imageViewOpen.setImageResource(R.drawable.secret_select_on);
            imageViewSimi.setImageResource(R.drawable.secret_select_off);
            imageViewVisible.setImageResource(R.drawable.secret_select_off);
            imageViewInvisible.setImageResource(R.drawable.secret_select_off);
        }
        else if (type == SIMI)
        {
            imageViewOpen.setImageResource(R.drawable.secret_select_off);
            imageViewSimi.setImageResource(R.drawable.secret_select_on);
            imageViewVisible.setImageResource(R.drawable.secret_select_off);
            imageViewInvisible.setImageResource(R.drawable.secret_select_off);
        }
        else if (type == VISIBLE)
        {
            imageViewOpen.setImageResource(R.drawable.secret_select_off);
            imageViewSimi.setImageResource(R.drawable.secret_select_off);
            imageViewVisible.setImageResource(R.drawable.secret_select_on);
            imageViewInvisible.setImageResource(R.drawable.secret_select_off);

        }
        else if (type == INVISIBLE)
        {
            imageViewOpen.setImageResource(R.drawable.secret_select_off);
            imageViewSimi.setImageResource(R.drawable.secret_select_off);
            imageViewVisible.setImageResource(R.drawable.secret_select_off);
            imageViewInvisible.setImageResource(R.drawable.secret_select_on);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A picker result shows the chosen names on its own option and clears the other option's
        // label. A null result (nothing returned) keeps the previous friendid and only clears the
        // other label.
        if (requestCode == VISIBLE)
        {

            if (data != null)
            {
                Bundle bundle = data.getExtras();
                String ids = bundle.getString("RETIDS");
                String names = bundle.getString("RETNAMES");
                tvVisible.setText(names);
                tvInvisible.setText("");
                friendname = names;
                friendid = ids;
            }
            else
            {
                tvInvisible.setText("");

            }
        }
        else if (requestCode == INVISIBLE)
        {
            if (data != null)
            {
                Bundle bundle = data.getExtras();
                String ids = bundle.getString("RETIDS");
                String names = bundle.getString("RETNAMES");

                tvVisible.setText("");
                tvInvisible.setText(names);
                friendname = names;
                friendid = ids;
            }
            else
            {
                tvVisible.setText("");

            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
