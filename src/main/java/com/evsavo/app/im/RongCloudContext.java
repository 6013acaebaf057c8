package com.evsavo.app.im;

import android.content.Context;
import android.net.Uri;

import com.evsavo.app.database.DBManager;
import com.evsavo.app.database.UserInfos;
import com.evsavo.app.database.UserInfosDao;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's IM state beside the kit: the local user cache (names and portraits of friends and of
 * the users met in chats, table USER_INFOS), the groups known to the kit and the location callback
 * of a pending location pick.
 */
public class RongCloudContext {

    private static RongCloudContext mRongCloudInstance;

    private UserInfosDao mUserInfosDao;
    private Map<String, Group> mGroupMap = new HashMap<>();
    private RongIM.LocationProvider.LocationCallback mLastLocationCallback;

    private RongCloudContext(Context context) {
        mUserInfosDao = DBManager.getInstance(context).getDaoSession().getUserInfosDao();
    }

    /**
     * Only the first call creates the instance.
     */
    public static void init(Context context) {
        if (mRongCloudInstance == null) {
            synchronized (RongCloudContext.class) {
                if (mRongCloudInstance == null) {
                    mRongCloudInstance = new RongCloudContext(context);
                }
            }
        }
    }

    /**
     * Null until init has run.
     */
    public static RongCloudContext getInstance() {
        return mRongCloudInstance;
    }

    /*********************************************  User cache  ***************************************/

    public void deleteUserInfos() {
        mUserInfosDao.deleteAll();
    }

    public List<UserInfos> loadAllUserInfos() {
        return mUserInfosDao.loadAll();
    }

    /**
     * USER_ID is unique, so a row of the same user is replaced.
     */
    public void insertOrReplaceUserInfo(UserInfos userInfos) {
        mUserInfosDao.insertOrReplace(userInfos);
    }

    /**
     * Saves a row read from the cache (it carries its id).
     */
    public void updateUserInfos(UserInfos userInfos) {
        mUserInfosDao.update(userInfos);
    }

    public UserInfos getUserInfosById(String userId) {
        return mUserInfosDao.queryBuilder().where(UserInfosDao.Properties.Userid.eq(userId)).unique();
    }

    public boolean searcheUserInfosById(String userId) {
        return getUserInfosById(userId) != null;
    }

    /**
     * The cached user as the kit wants it, or null when not cached. A portrait that was never
     * stored gives a null portrait uri.
     */
    public UserInfo getUserInfoById(String userId) {
        UserInfos userInfos = getUserInfosById(userId);
        if (userInfos == null) {
            return null;
        }
        return new UserInfo(userInfos.getUserid(), userInfos.getUsername(),
                userInfos.getPortrait() == null ? null : Uri.parse(userInfos.getPortrait()));
    }

    /**
     * Sets a user's name and portrait in the cache (adding the user when missing) and in the kit's
     * cache, so that open chats show them at once.
     */
    public void updateCustomer(String userName, String userId, String portrait) {
        UserInfos userInfos = getUserInfosById(userId);
        if (userInfos == null) {
            userInfos = new UserInfos();
            userInfos.setUserid(userId);
            userInfos.setStatus("5");
        }
        userInfos.setUsername(userName);
        userInfos.setPortrait(portrait);
        mUserInfosDao.insertOrReplace(userInfos);

        if (RongIM.getInstance() != null) {
            RongIM.getInstance().refreshUserInfoCache(
                    new UserInfo(userId, userName, portrait == null ? null : Uri.parse(portrait)));
        }
    }

    /*********************************************  Groups and location  ***************************************/

    /**
     * Group id to group.
     */
    public Map<String, Group> getGroupMap() {
        return mGroupMap;
    }

    public RongIM.LocationProvider.LocationCallback getLastLocationCallback() {
        return mLastLocationCallback;
    }

    public void setLastLocationCallback(RongIM.LocationProvider.LocationCallback lastLocationCallback) {
        mLastLocationCallback = lastLocationCallback;
    }
}
