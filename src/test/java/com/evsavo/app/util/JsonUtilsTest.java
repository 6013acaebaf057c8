/*
 * Checks how JsonUtils.parserJsonToBean turns a response body into a NetEntity. The body has an
 * errorCode and errorMessage envelope, and its data object is parsed as the bean class given. The
 * tests cover an error body without data, a WorkInfoList whose rows become typed WorkInfo items,
 * and a RecommendListModel whose data holds a nested page. Bodies are passed both as bytes and as
 * a string.
 */
package com.evsavo.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evsavo.app.bean.NetEntity;
import com.evsavo.app.bean.RecommendListModel;
import com.evsavo.app.bean.WorkInfo;
import com.evsavo.app.bean.WorkInfoList;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class JsonUtilsTest {

    @Test
    public void errorEnvelopeIsNotOk() {
        byte[] body = "{\"errorCode\":502,\"errorMessage\":\"该账号不存在\"}".getBytes(StandardCharsets.UTF_8);
        NetEntity<WorkInfoList> entity = JsonUtils.parserJsonToBean(body, WorkInfoList.class);
        // errorCode 502 is not OK, and with no data key getData stays null.
        assertFalse(entity.OK());
        assertEquals(502, entity.getErrorCode());
        assertEquals("该账号不存在", entity.getErrorMessage());
        assertNull(entity.getData());
    }

    @Test
    public void dataIsParsedAsTheGivenBeanWithTypedRows() {
        byte[] body = ("{\"errorCode\":0,\"errorMessage\":\"\",\"data\":"
                + "{\"count\":7,\"rows\":[{\"title\":\"t1\"},{\"title\":\"t2\"}]}}").getBytes(StandardCharsets.UTF_8);
        NetEntity<WorkInfoList> entity = JsonUtils.parserJsonToBean(body, WorkInfoList.class);
        assertTrue(entity.OK());
        // count comes back boxed, hence intValue; the rows array is read through getList.
        assertEquals(7, entity.getData().getCount().intValue());
        WorkInfo second = entity.getData().getList().get(1);
        assertEquals("t2", second.getTitle());
    }

    @Test
    public void pageWrapperResolvesItsNestedPage() {
        // Here data holds its own data object, and the rows sit one level further down.
        String body = "{\"errorCode\":0,\"data\":{\"count\":1,\"data\":{\"rows\":[{\"objId\":\"s1_5\",\"pushTime\":5}]}}}";
        NetEntity<RecommendListModel> entity = JsonUtils.parserJsonToBean(body, RecommendListModel.class);
        assertEquals("s1_5", entity.getData().getData().getRows().get(0).getObjId());
    }
}
