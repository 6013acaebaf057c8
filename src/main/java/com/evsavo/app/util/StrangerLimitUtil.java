/*
 * Decides whether the user may open a chat with a non-friend, using two cached id lists and a
 * daily count and limit. The list of strangers this user contacted and the list of strangers who
 * contacted this user live in CacheManager under two keys. The count and limit are static fields
 * filled only from server replies. refreshStrangerAndFriendList loads both lists, the counters and
 * the friend list used by checkFriend. Until it has run, both counters are 0, so checkChatLimit
 * refuses every id not already cached.
 */
package com.evsavo.app.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.evsavo.app.AppContext;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.FriendApi;
import com.evsavo.app.api.remote.YXTKApi;
import com.evsavo.app.bean.FansListModel;
import com.evsavo.app.bean.FansModel;
import com.evsavo.app.bean.StrangerChatInfo;
import com.evsavo.app.bean.StrangerList;
import com.evsavo.app.cache.CacheManager;
import com.evsavo.app.database.FansHelper;
import com.evsavo.app.party3.utils.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StrangerLimitUtil {

    private static final String TAG = StrangerLimitUtil.class.getSimpleName();
    private static final String CACHE_STRANDGER_LIST="CACHE_STRANDGER_LIST";//缓存陌生人聊天地主动方id
    private static final String CACHE_BY_STRANDGER_LIST="BY_CACHE_STRANDGER_LIST";//缓存陌生人聊天地被动发方id
    private static int strangerChatNumber;//陌生人聊天会话次数
    private static int strangerChatLimit;//陌生人聊天会话次数限制
    private static final String LIMIT_PROMPT= "与陌生人聊天数量今日已达上限,相互关注可解除限制";//达到陌生人限制数时的toast提示
    public static boolean isAlive=true;//聊天界面是否存活
    public static boolean isScreenOn =true;//屏幕是否亮屏
    /**
     * 陌生人聊天次数限制
     * @return
     */
    public static int getStrangerChatLimit() {
        return strangerChatLimit;
    }

    public static void setStrangerChatLimit(int strangerChatLimit) {
        StrangerLimitUtil.strangerChatLimit = strangerChatLimit;
    }

    /**
     * 缓存主动陌生人chatId
     * @param context
     * @return
     */
    public static ArrayList<StrangerChatInfo> getStrangerChatInfoList(Context context) {
        // The cast expects the object saved under this key to be an ArrayList of StrangerChatInfo;
        // callers should expect null, which checkChatLimit treats as an empty list.
        return  (ArrayList<StrangerChatInfo>)CacheManager.readObject(context,CACHE_STRANDGER_LIST);
    }

    public static void setStrangerChatInfoList(Context context,ArrayList<StrangerChatInfo>strangerChatInfoList) {
        // A null list from the server is stored as empty, so the previous cached list is replaced
        // either way.
        if (strangerChatInfoList==null){
            strangerChatInfoList=new ArrayList<>();
        }
        CacheManager.saveObject(context,strangerChatInfoList, CACHE_STRANDGER_LIST);
    }

    /**
     * 缓存被动陌生人chatId
     * @param context
     * @return
     */
    public static ArrayList<StrangerChatInfo> getByStrangerChatInfoList(Context context) {
        return  (ArrayList<StrangerChatInfo>)CacheManager.readObject(context,CACHE_BY_STRANDGER_LIST);
    }

    public static void setByStrangerChatInfoList(Context context,ArrayList<StrangerChatInfo> byStrangerChatInfoList) {
        if (byStrangerChatInfoList==null){
            byStrangerChatInfoList=new ArrayList<>();
        }
        CacheManager.saveObject(context, byStrangerChatInfoList, CACHE_BY_STRANDGER_LIST);
    }
    /**
     * 陌生人会话次数
     * @return
     */
    public static int getStrangerChatNumber() {
        return strangerChatNumber;
    }

    public static void setStrangerChatNumber(int strangerChatNumber) {
        StrangerLimitUtil.strangerChatNumber = strangerChatNumber;
    }

    /**
     * 检查能否与该陌生人聊天
     * @param uid
     * @return
     */
    public static boolean checkChatLimit(final Context context, String uid) {
        // True means the chat may proceed, either because the id is already in a cached list or
        // because a new slot was just claimed.
        boolean flag=false;
        List<StrangerChatInfo> strangerChatInfoList = (List<StrangerChatInfo>)CacheManager.readObject(context, CACHE_STRANDGER_LIST);
        List<StrangerChatInfo> byStrangerChatInfoList = (List<StrangerChatInfo>)CacheManager.readObject(context, CACHE_BY_STRANDGER_LIST);
        if (strangerChatInfoList==null){
            strangerChatInfoList=new ArrayList<>();
        }
        if (byStrangerChatInfoList==null){
            byStrangerChatInfoList=new ArrayList<>();
        }
        // An empty id is refused with no toast and no server call.
        if (TextUtils.isEmpty(uid)){
            return false;//查询该界面的玩家id是否为空
        }
        Iterator<StrangerChatInfo> iterator1 = strangerChatInfoList.iterator();//在主动陌生人列表里查询to的id
        while (iterator1.hasNext()){
            StrangerChatInfo strangerInfo = iterator1.next();
            // An id already in either list does not count against the limit again, so reopening a
            // chat with a known stranger is always allowed.
            if (uid.equals(strangerInfo.getStrangerChatId())){
                flag=true;
                Log.d(TAG, "陌生人--主动发起--" + strangerChatInfoList.size());
                return  flag;
            }
        }
        Iterator<StrangerChatInfo> iterator2 = byStrangerChatInfoList.iterator();//在被动陌生人列表里查询to的id
        while (iterator2.hasNext()){
            StrangerChatInfo byStrangerInfo = iterator2.next();
            if (uid.equals(byStrangerInfo.getStrangerChatId())){
                flag=true;
                Log.d(TAG, "陌生人--被动发起--" + byStrangerChatInfoList.size());
                return  flag;
            }
        }
        // Example: with a limit of 5 and a count of 4, a new id is admitted; at a count of 5 it is
        // refused with the toast. The count is not raised here; it changes only when a server
        // reply sets it.
        if (strangerChatNumber<strangerChatLimit){//聊天数量不超限制
            // The id goes only into the list held in memory; the cache gains it when
            // saveStrangerId succeeds and its reply overwrites both lists.
            strangerChatInfoList.add(new StrangerChatInfo(uid));
            Log.d(TAG, "add---size-->" + strangerChatInfoList.size());
            //上传id到服务器
            YXTKApi.saveStrangerId(uid, new YxtkAsyncHttpResponseHandler<StrangerList>(StrangerList.class) {
                @Override
                public void onSuccess(StrangerList data) {
                    StrangerLimitUtil.setStrangerChatInfoList(context,data.getStrangerChatInfoList());
                    StrangerLimitUtil.setByStrangerChatInfoList(context,data.getByStrangerChatInfoList());
                    StrangerLimitUtil.setStrangerChatLimit(data.getStrangerChatLimit());
                    StrangerLimitUtil.setStrangerChatNumber(data.getStrangerChatNumber());
                    Log.d(TAG, "saveSuccess---number-->" + data.getStrangerChatNumber());

                }
            });

            // True is returned before the server answers, so the chat opens even if the save later
            // fails.
            flag=true;
            return flag;
        }else{//聊天数量超过当日限制
            ToastUtil.showCustomToast(LIMIT_PROMPT);
        }
        return flag;
    }

    /**
     * 查询是否为好友
     * @param targetId
     * @return
     */
    public static boolean checkFriend(String targetId){
        boolean flag = false;
        if(!TextUtils.isEmpty(targetId)){//查询好友数据前先判断是否含有该id的好友
             // Compares the id with each cached fan's fuserid turned into a string; an empty id or
             // an empty cache gives false.
             List<FansModel> friendList = FansHelper.getInstance().fetchFansList();
             if (friendList==null||friendList.size()==0){
                 return flag;
             }
            Iterator<FansModel> friendModedliterator = friendList.iterator();
                while(friendModedliterator.hasNext()){
                    FansModel fansModel = friendModedliterator.next();
                    if(targetId.equals(String.valueOf(fansModel.getFuserid()))){
                        flag = true;
                        return flag;
                    }
                }
            }
        return flag;
    }

    /**
     * 更新好友列表和陌生人会话列表信息
     */
    public static void refreshStrangerAndFriendList(final Context context){
        Log.d(TAG, "refreshStrangerAndFriendList");
        // Nothing is requested when logged out, so the cached lists and counters keep their
        // earlier values.
        if (!AppContext.getInstance().isLogin()) {
                Log.d(TAG,"refreshStrangerAndFriendList---not login");
                return;
        }
        // The two requests run independently: either may finish first, and one failing does not
        // stop the other.
        YXTKApi.strangerList( new YxtkAsyncHttpResponseHandler<StrangerList>(StrangerList.class) {
            @Override
            public void onSuccess(StrangerList data) {
                StrangerLimitUtil.setStrangerChatInfoList(context, data.getStrangerChatInfoList());
                StrangerLimitUtil.setByStrangerChatInfoList(context, data.getByStrangerChatInfoList());
                StrangerLimitUtil.setStrangerChatLimit(data.getStrangerChatLimit());
                StrangerLimitUtil.setStrangerChatNumber(data.getStrangerChatNumber());
                Log.d(TAG, "strangerList---Success---number-->" + data.getStrangerChatNumber());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.d(TAG, "strangerList---Failure---" + throwable.getMessage());
            }
        });
        FriendApi.findfansorfous("1",new YxtkAsyncHttpResponseHandler<FansListModel>(FansListModel.class) {
            @Override
            public void onSuccess(FansListModel data) {
                if (data!=null) {
                    // A reply with no rows clears the local fan table, while a null reply leaves
                    // it as it is.
                    if (data.getRows()!=null&&data.getRows().size()>0) {

                        FansHelper.getInstance().updateAllFans(data.getRows());
                    }else{

                        FansHelper.getInstance().deleteAll();
                    }
                }
                Log.d(TAG, "findfansorfous---Success");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.d(TAG, "findfansorfous---Failure"+throwable.getMessage());
            }
        });
    }
}
