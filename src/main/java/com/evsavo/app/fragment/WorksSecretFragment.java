/*
 * Lets the user choose who can see a work: public, private, visible to chosen friends or hidden
 * from chosen friends, shown as four rows that each have a check image. initDate preselects a row
 * from the "type2" and "name2" arguments. Clicks change the selection through Select, and the two
 * friend rows open a friend picker whose answer arrives in onActivityResult. The title bar's OK
 * button calls SaveData, which returns the type and friend name and id to the host activity with
 * result code 16 and then closes it.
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

import com.evsavo.app.base.BaseActivity;
import com.evsavo.app.base.BaseFragment;
import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.UIHelper;
import com.tingfv.app.yidu.R;

/**
 * 作品可见设置
 */
@Deprecated
public class WorksSecretFragment extends BaseFragment {


    private LinearLayout llOpen;
    private LinearLayout llSimi;
    private LinearLayout llVisible;
    private LinearLayout llInvisible;

    private TextView tvVisible;
    private TextView tvInvisible;
    private ImageView imageViewOpen;
    private ImageView imageViewSimi;
    private ImageView imageViewVisible;
    private ImageView imageViewInvisible;

    /**
     * visibletype holds "1" to "4", matching OPEN to INVISIBLE, and Select sets it alongside the
     * check images. SaveData reads it to decide what to return.
     */
    private String visibletype;
    private String userids;
    private String friendname = "";
    private String friendid = "";
    /**
     * These values also serve as request codes for the friend picker, which is how
     * onActivityResult tells the two friend rows apart.
     */
    private static final int OPEN = 1;
    private static final int SIMI = 2;
    private static final int VISIBLE = 3;
    private static final int INVISIBLE = 4;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_secret, container, false);

        initView(view);
        // initDate must follow initView because Select writes to the image views that initView
        // looks up.
        initDate();

        return view;
    }

    @Override
    public void initView(View view) {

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

        ((BaseActivity) getActivity()).getTitleActionBar()
                .setTvRight2(R.string.ok, new MyOnClickListener() {
                    @Override
                    public void onMyClick(View v) {
                        SaveData();
                    }
                });
    }

    public void initDate() {
        Bundle bundle = getArguments();
        // A missing or empty type falls back to public. For types 3 and 4 the passed name is shown
        // and kept as friendname, but friendid stays empty until the picker returns.
        String type = bundle.getString("type2");
        String name = bundle.getString("name2");
        if (StringUtils.isEmpty(type)) {
            Select(OPEN);

        } else if ("1".equals(type)) {
            Select(OPEN);
        } else if ("2".equals(type)) {
            Select(SIMI);
        } else if ("3".equals(type)) {
            Select(VISIBLE);
            tvVisible.setText(name);
            friendname= name;
        } else if ("4".equals(type)) {

            Select(INVISIBLE);
            tvInvisible.setText(name);
            friendname= name;
        }
    }


    /**
     * 保存并返回结果
     */
    public void SaveData() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("type", visibletype);
        // Types 1 and 2 send fixed labels as the name. Types 3 and 4 send the friend names and ids
        // last chosen in the picker.
        if (visibletype.equals("1")) {
            bundle.putString("friendname", "公开");
        } else if (visibletype.equals("2")) {
            bundle.putString("friendname", "私密");
        } else if (visibletype.equals("3")) {
            bundle.putString("friendname", friendname);
            bundle.putString("friendid", friendid);
        } else if (visibletype.equals("4")) {
            bundle.putString("friendname", friendname);
            bundle.putString("friendid", friendid);
        }
        intent.putExtras(bundle);
        // Result code 16 is what the caller receives along with these extras.
        getActivity().setResult(16, intent);
        getActivity().finish();
    }

    @Override
    public void onMyClick(View v) {

        switch (v.getId()) {
            case R.id.ll_open:// 公开
                Select(OPEN);
                visibletype = "1";
                break;

            case R.id.ll_simi:// 私密
                Select(SIMI);
                visibletype = "2";
                break;

            case R.id.ll_par_visible:// 亲友可见
                Select(VISIBLE);
                visibletype="3";
                // The row is selected before the picker opens, so it stays selected even if the
                // picker returns nothing.
                UIHelper.showFriendList2(this, VISIBLE);
                break;

            case R.id.ll_invisible:// 亲友不可见
                Select(INVISIBLE);
                visibletype="4";
                UIHelper.showFriendList2(this, INVISIBLE);
                break;

            default:
                break;
        }

    }

    /**
     * 选中对应的可见类型
     *
     * @param type 可见类型
     */
    public void Select(int type) {
        // Each branch turns its own image on and the other three off, then records the matching
        // string. For example, Select(VISIBLE) stores "3".
        if (type == OPEN) {
            imageViewOpen.setImageResource(R.drawable.secret_select_on);
            imageViewSimi.setImageResource(R.drawable.secret_select_off);
            imageViewVisible.setImageResource(R.drawable.secret_select_off);
            imageViewInvisible.setImageResource(R.drawable.secret_select_off);
            visibletype = "1";
        } else if (type == SIMI) {
            imageViewOpen.setImageResource(R.drawable.secret_select_off);
            imageViewSimi.setImageResource(R.drawable.secret_select_on);
            imageViewVisible.setImageResource(R.drawable.secret_select_off);
            imageViewInvisible.setImageResource(R.drawable.secret_select_off);
            visibletype = "2";
        } else if (type == VISIBLE) {
            imageViewOpen.setImageResource(R.drawable.secret_select_off);
            imageViewSimi.setImageResource(R.drawable.secret_select_off);
            imageViewVisible.setImageResource(R.drawable.secret_select_on);
            imageViewInvisible.setImageResource(R.drawable.secret_select_off);
            visibletype = "3";
        } else if (type == INVISIBLE) {
            imageViewOpen.setImageResource(R.drawable.secret_select_off);
            imageViewSimi.setImageResource(R.drawable.secret_select_off);
            imageViewVisible.setImageResource(R.drawable.secret_select_off);
            imageViewInvisible.setImageResource(R.drawable.secret_select_on);
            visibletype = "4";
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        // The picker's RETIDS and RETNAMES replace the single stored friend list, and the other
        // row's label is cleared because only one list is kept. resultCode is not checked, and
        // null data leaves the previous choice in place.
        if (requestCode == VISIBLE) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                String ids = bundle.getString("RETIDS");
                String names = bundle.getString("RETNAMES");
                tvVisible.setText(names);
                tvInvisible.setText("");
                friendname = names;
                friendid = ids;
            }
        } else if (requestCode == INVISIBLE) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                String ids = bundle.getString("RETIDS");
                String names = bundle.getString("RETNAMES");
                tvVisible.setText("");
                tvInvisible.setText(names);
                friendname = names;
                friendid = ids;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
