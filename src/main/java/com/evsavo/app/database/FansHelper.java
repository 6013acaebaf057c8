/*
 * Lazy singleton that copies between FansModel and FANS_INFO rows written through FansInfoDao. It
 * offers bulk replace, insert, lookup and delete by fuserid, and fetch or replace by page. The DAO
 * is static and comes from the current activity's DBManager on the first getInstance call, so that
 * call needs a current activity, and every other method relies on it. insertFans leaves the page
 * number null, so its rows never match fetchFansListByPageNo.
 */
package com.evsavo.app.database;

import android.app.Activity;

import com.evsavo.app.AppManager;
import com.evsavo.app.bean.FansModel;

import java.util.ArrayList;
import java.util.List;

public class FansHelper {

    private static FansHelper instance = null;
    private static FansInfoDao fansInfoDao = null;

    public static FansHelper getInstance() {
        if (instance == null) {
            instance = new FansHelper();
        }
        // Checked separately from instance, so a call that finds the DAO still null looks it up
        // again.
        if (fansInfoDao == null) {
            Activity activity = AppManager.getAppManager().currentActivity();
            fansInfoDao = DBManager.getInstance(activity).getDaoSession().getFansInfoDao();
        }
        return instance;
    }

    /**
     * Empties the table first, so afterwards it holds just the list's entries, none with a page
     * number; an empty list leaves the table empty.
     */
    public void updateAllFans(List<FansModel> list) {
        fansInfoDao.deleteAll();
        insertFans(list);
    }

    public void insertFans(List<FansModel> list) {
        for (FansModel fansModel : list) {
            insertFans(fansModel);
        }
    }

    /**
     * Always adds a new row with a null id, which SQLite fills in. An existing row with the same
     * fuserid is not replaced, so duplicates can build up.
     */
    public void insertFans(FansModel fansModel) {
        FansInfo fansInfo = new FansInfo();
        fansInfo.setFuserid(fansModel.getFuserid());
        fansInfo.setNickname(fansModel.getNickname());
        fansInfo.setPhoto(fansModel.getPhoto());
        fansInfo.setSex(fansModel.getSex());
        fansInfo.setStatus(fansModel.getStatus());
        fansInfoDao.insert(fansInfo);
    }

    public FansModel findFansByFuserid(String fuserid) {
        // Inserts here never check for an existing fuserid, so the first matching row is taken.
        FansInfo fansInfo = fansInfoDao.queryBuilder()
                .where(FansInfoDao.Properties.Fuserid.eq(fuserid))
                .limit(1)
                .unique();

        // Stays null when no row matches, so callers get null rather than an empty model.
        FansModel fansModel = null;
        if (fansInfo != null) {
            fansModel = new FansModel();
            fansModel.setFuserid(fansInfo.getFuserid());
            fansModel.setNickname(fansInfo.getNickname());
            fansModel.setPhoto(fansInfo.getPhoto());
            fansModel.setSex(fansInfo.getSex());
            fansModel.setStatus(fansInfo.getStatus());
        }
        return fansModel;
    }

    public void deleteAll() {
        fansInfoDao.deleteAll();
    }

    /**
     * Deletes every row with this fuserid in one SQL statement. Any FansInfo objects already
     * loaded are not detached and may stay in the DAO's cache.
     */
    public void deleteByFuserid(String fuserid) {
        fansInfoDao.queryBuilder()
                .where(FansInfoDao.Properties.Fuserid.eq(fuserid))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * Returns null, not an empty list, when the table has no rows, and the page number is not
     * copied into the models.
     */
    public List<FansModel> fetchFansList() {
        List<FansInfo> entityList = fansInfoDao.loadAll();
        List<FansModel> listDoModel = null;
        if (entityList != null && entityList.size() > 0) {
            listDoModel = new ArrayList<>();
            for (FansInfo fansInfo : entityList) {
                FansModel model = new FansModel();
                model.setFuserid(fansInfo.getFuserid());
                model.setNickname(fansInfo.getNickname());
                model.setPhoto(fansInfo.getPhoto());
                model.setSex(fansInfo.getSex());
                model.setStatus(fansInfo.getStatus());
                listDoModel.add(model);
            }
        }
        return listDoModel;
    }

    /**
     * Unlike fetchFansList, this returns an empty list when no row has this page number.
     */
    public List<FansModel> fetchFansListByPageNo(long pageNo) {
        List<FansInfo> entityList = fansInfoDao.queryBuilder()
                .where(FansInfoDao.Properties.Pageno.eq(pageNo))
                .list();
        List<FansModel> listDoModel = new ArrayList<>();
        if (entityList != null && entityList.size() > 0) {
            for (FansInfo fansInfo : entityList) {
                FansModel model = new FansModel();
                model.setFuserid(fansInfo.getFuserid());
                model.setNickname(fansInfo.getNickname());
                model.setPhoto(fansInfo.getPhoto());
                model.setSex(fansInfo.getSex());
                model.setStatus(fansInfo.getStatus());
                listDoModel.add(model);
            }
        }
        return listDoModel;
    }

    /**
     * Replaces one page. For example, pageno 2 with three fans deletes every row tagged 2, then
     * inserts those three tagged 2, and leaves other pages alone. A fan whose row sits on another
     * page keeps that row, so it can appear on both pages.
     */
    public void updateFansListByPageNo(long pageno, List<FansModel> list) {
        List<FansInfo> entityList = fansInfoDao.queryBuilder()
                .where(FansInfoDao.Properties.Pageno.eq(pageno))
                .list();
        if (entityList != null && entityList.size() > 0) {
            for (FansInfo fansInfo : entityList) {
                fansInfoDao.delete(fansInfo);
            }
        }
        for (FansModel fansModel : list) {
            FansInfo fansInfo = new FansInfo();
            fansInfo.setFuserid(fansModel.getFuserid());
            fansInfo.setNickname(fansModel.getNickname());
            fansInfo.setPhoto(fansModel.getPhoto());
            fansInfo.setSex(fansModel.getSex());
            fansInfo.setStatus(fansModel.getStatus());
            fansInfo.setPageno(pageno);
            fansInfoDao.insert(fansInfo);
        }
    }

}
