/*
 * Drives WorksApi directly against the backend with a new logged-in user for each test. It checks
 * that a work without images and an empty comment are both refused with 501. It also checks that
 * neither leaves a row in the lists read back afterwards.
 */
package com.evsavo.app.api;

import static org.junit.Assert.assertEquals;

import com.evsavo.app.api.AppSession.Reply;
import com.evsavo.app.api.remote.WorksApi;
import com.evsavo.app.bean.NewCommentListModel;
import com.evsavo.app.bean.Result;
import com.evsavo.app.bean.WorkInfoList;
import com.evsavo.app.bean.WorkReleaseEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the server refuses when publishing and commenting, through WorksApi (the screens' paths are in works/). */
@RunWith(RobolectricTestRunner.class)
public class WorksApiTest {

    private String uid;

    @Before
    public void setUp() {
        AppSession.start();
        // A new account each time means the works list starts empty, which publishedWid and the
        // zero counts rely on.
        uid = String.valueOf(AppSession.newUser("secret1").getUserinfo().getUid());
    }

    /** ReleasedFragment's call: a picture work, its text as description, its images in url. */
    private Reply<WorkReleaseEntity> publish(String text, String imgUrl) {
        // The reply is returned unread, so the caller picks get() for an expected success or
        // error() for a refusal.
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
        // Two image URLs joined by | make a work the server accepts, and it is then the only row
        // on the first page.
        publish("春天的湖", "http://img.example/a.jpg|http://img.example/b.jpg").get();
        return myWorks().getRows().get(0).getWid();
    }

    private NewCommentListModel comments(String wid) {
        Reply<NewCommentListModel> list = new Reply<>(NewCommentListModel.class);
        WorksApi.querycommentlist(1, 20, wid, list);
        return list.get();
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
