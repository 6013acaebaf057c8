package com.evsavo.app.api;

import static org.junit.Assert.assertEquals;

import com.evsavo.app.api.AppSession.Reply;
import com.evsavo.app.api.remote.WorksApi;
import com.evsavo.app.bean.NewCommentListModel;
import com.evsavo.app.bean.Result;
import com.evsavo.app.bean.WorkInfo;
import com.evsavo.app.bean.WorkInfoList;
import com.evsavo.app.bean.WorkReleaseEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Publishing a work, the author's work list, comments and their count, through WorksApi. */
@RunWith(RobolectricTestRunner.class)
public class WorksApiTest {

    private String uid;

    @Before
    public void setUp() {
        AppSession.start();
        uid = String.valueOf(AppSession.newUser("secret1").getUserinfo().getUid());
    }

    /** ReleasedFragment's call: a picture work, its text as description, its images in url. */
    private Reply<WorkReleaseEntity> publish(String text, String imgUrl) {
        Reply<WorkReleaseEntity> reply = new Reply<>(WorkReleaseEntity.class);
        WorksApi.saveWorksInfo("", "", "", "2", text, "生活", "", "0.0", "0.0", "", "", "", imgUrl, "", reply);
        return reply;
    }

    /** MyworksFragment's list of the user's works. */
    private WorkInfoList myWorks() {
        Reply<WorkInfoList> list = new Reply<>(WorkInfoList.class);
        WorksApi.queryWorksList(1, 20, uid, list);
        return list.get();
    }

    private String publishedWid() {
        publish("春天的湖", "http://img.example/a.jpg|http://img.example/b.jpg").get();
        return myWorks().getRows().get(0).getWid();
    }

    private NewCommentListModel comments(String wid) {
        Reply<NewCommentListModel> list = new Reply<>(NewCommentListModel.class);
        WorksApi.querycommentlist(1, 20, wid, list);
        return list.get();
    }

    @Test
    public void publishedWorkIsListedAndItsCommentIsCounted() {
        publish("春天的湖", "http://img.example/a.jpg|http://img.example/b.jpg").get();

        WorkInfoList works = myWorks();
        assertEquals(1, works.getCount().intValue());
        WorkInfo work = works.getRows().get(0);
        assertEquals("春天的湖", work.getDescription());
        assertEquals("http://img.example/a.jpg|http://img.example/b.jpg", work.getPhotos());

        // SendCommentWindow's call, authorid = the work's author
        Reply<Result> sent = new Reply<>(Result.class);
        WorksApi.publishComment(uid, work.getWid(), "", "1", "", "真美", sent);
        sent.get();

        NewCommentListModel comments = comments(work.getWid());
        assertEquals(1, comments.getCount().intValue());
        assertEquals("真美", comments.getRows().get(0).getContent());
        assertEquals(1, myWorks().getRows().get(0).getCommentcount().intValue());
    }

    @Test
    public void workWithoutImagesIsRefused() {
        assertEquals(501, publish("只有字", "").error());
        assertEquals(0, myWorks().getCount().intValue());
    }

    @Test
    public void emptyCommentIsRefused() {
        String wid = publishedWid();
        Reply<Result> sent = new Reply<>(Result.class);
        WorksApi.publishComment(uid, wid, "", "1", "", "", sent);

        assertEquals(501, sent.error());
        assertEquals(0, comments(wid).getCount().intValue());
    }
}
