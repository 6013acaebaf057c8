/*
 * Report screen. The user picks one of five fixed reasons, may add a supplement written in
 * InstructionsActivity, and submits through WorksApi.saveReport. The submission also carries the
 * object id, type and url taken from the launching intent. The chosen reason lives in typeid and
 * the supplement in reportContent. The item listener and onActivityResult update these fields, and
 * the submit button reads them at click time. A successful response shows a toast and closes the
 * screen.
 */
package com.evsavo.app.party3.UI;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.evsavo.app.AppContext;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.WorksApi;
import com.evsavo.app.bean.Result;
import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.party3.UI.adapter.ReportAdapter;
import com.evsavo.app.party3.UI.model.ReportView;
import com.evsavo.app.party3.base.BaseActivity;
import com.evsavo.app.party3.utils.ListViewUtils;
import com.evsavo.app.util.EventUtils;
import com.tingfv.app.yidu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 举报
 */

public class ReportActivity extends BaseActivity {
    private ListView listview;
    private ReportAdapter reportAdapter;
    private TextView instructions;
    private String objid;
    private String objtype;
    private String url;
    /**
     * Starts empty so a report can be sent without a supplement. It is replaced only when
     * InstructionsActivity returns RESULT_OK.
     */
    private String reportContent = "";
    private String typeid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oth_activity_report);
        Intent intent = getIntent();
        objid = intent.getStringExtra("objid");
        objtype = intent.getStringExtra("objtype");
        url = intent.getStringExtra("url");
        getTitleActionBar().setTitleBar("举报");
        getTitleActionBar().setImgLeft(R.drawable.ic_return, new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                finishactivity(ReportActivity.this);
            }
        });
        getTitleActionBar().setTvRight2("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends nothing when EventUtils.isFastDoubleClick returns true.
                if (!EventUtils.isFastDoubleClick()) {
                    // Reads typeid and reportContent at click time, so a reason chosen after an
                    // earlier submit is picked up.
                    WorksApi.saveReport(objid,objtype,reportContent,typeid,url,"",reportHandler);
                }
            }
        });
        instructions = (TextView)findViewById(R.id.instructions);
        listview = (ListView)findViewById(R.id.listview);
        List<ReportView> reportList = new ArrayList<ReportView>();
        reportAdapter = new ReportAdapter(this,reportList);

        // Reason ids run from 10 to 50 in steps of ten. typeid carries the chosen id as a string,
        // e.g. "20" for the second row.
        ReportView reportView1 = new ReportView();
        reportView1.setId(10);
        reportView1.setName("色情低俗");
        // Only this first row starts selected, matching the default typeid set just below.
        // Submitting without a tap therefore reports id 10.
        reportView1.setSelect(true);
        reportAdapter.addObject(reportView1);
        // 默认选中项的类型
        typeid = String.valueOf(reportView1.getId());

        ReportView reportView2 = new ReportView();
        reportView2.setId(20);
        reportView2.setName("广告骚扰");
        reportView2.setSelect(false);
        reportAdapter.addObject(reportView2);

        ReportView reportView3 = new ReportView();
        reportView3.setId(30);
        reportView3.setName("政治敏感");
        reportView3.setSelect(false);
        reportAdapter.addObject(reportView3);

        ReportView reportView4 = new ReportView();
        reportView4.setId(40);
        reportView4.setName("欺诈骗钱");
        reportView4.setSelect(false);
        reportAdapter.addObject(reportView4);

        ReportView reportView5 = new ReportView();
        reportView5.setId(50);
        reportView5.setName("违法（暴力恐怖、违禁品等）");
        reportView5.setSelect(false);
        reportAdapter.addObject(reportView5);

        listview.setAdapter(reportAdapter);
        ListViewUtils.setListViewHeightBasedOnChildren(listview);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every flag before setting the tapped one. This keeps exactly one row
                // selected, so the checked row and typeid agree.
                for (int i = 0; i < reportAdapter.getCount(); i++) {
                    reportAdapter.getListData().get(i).setSelect(false);
                }
                reportAdapter.getListData().get(position).setSelect(true);
                reportAdapter.notifyDataSetChanged();
                // For example, tapping position 3 sets typeid to "40".
                typeid = String.valueOf(reportAdapter.getListData().get(position).getId());
            }
        });

        instructions.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                // Passes the current supplement so InstructionsActivity opens with it for editing.
                // Request code 1 is the one onActivityResult handles.
                Bundle extras = new Bundle();
                extras.putString("supplement",instructions.getText().toString());
                launcherActivityForResult(ReportActivity.this, InstructionsActivity.class, extras, 1);
            }
        });
    }

    /**
     * As a field initializer it exists from construction, before any submit click can pass it to
     * saveReport.
     */
    private AsyncHttpResponseHandler reportHandler = new YxtkAsyncHttpResponseHandler<Result>(Result.class) {
        @Override
        public void onSuccess(Result entity) {
            try {
                AppContext.showToast(R.string.tip_message_public_success);
                finishactivity(ReportActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // InstructionsActivity's back button sets no result, so leaving that way keeps the
        // previous supplement.
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The visible text and reportContent both take the returned value. The next
                    // launch then edits exactly what will be submitted.
                    instructions.setText(data.getStringExtra("instructions"));
                    reportContent = data.getStringExtra("instructions");
                    break;
            }
        }
    }
}
