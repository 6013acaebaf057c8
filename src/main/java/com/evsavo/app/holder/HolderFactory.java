/*
 * Maps a row type id to a new holder instance and can wrap that holder in a FirstTitleHolder.
 * createNormalHolder builds one of six RecommendInfo holders and records the id as its holder
 * type. getNormalHolderTypeCount reports how many ids exist, and createLoadMoreHolder returns a
 * fresh LoadMoreHolder.
 */
package com.evsavo.app.holder;

import android.util.Log;

import com.evsavo.app.bean.RecommendInfo;

/**
 * Holder 生产工厂类
 */
public class HolderFactory {
    //下面每个变量代表一个Holder ,注意Variable start from 1
    public final static int HOLDER_TYPE_NEWS = 1;
    public final static int HOLDER_TYPE_PREFERENCE = 2;

    public final static int HOLDER_TYPE_JOKE_TEXT = 3; //段子

    public final static int HOLDER_TYPE_VIDEO = 4;//视频
    public final static int HOLDER_TYPE_DOUBLE_VIDEO = 5; //两个视频

    public final static int HOLDER_TYPE_THREE_PIC = 6;//三图



    /**
     * 创建普通Holder
     *
     * @param typeId
     * @return
     */
    public static BaseHolder createNormalHolder(int typeId) {
        // Stays null for any typeId outside 1..6, and that null is returned.
        BaseHolder<RecommendInfo> holder = null;

        switch (typeId) {
            case HOLDER_TYPE_NEWS:
                holder = new NewsHolder();
                // Each case tags the holder with its own case constant, so the holder
                // type always equals typeId.
                holder.setHolderType(HOLDER_TYPE_NEWS);
                break;

            case HOLDER_TYPE_PREFERENCE:
                holder = new PreferenceHolder();
                holder.setHolderType(HOLDER_TYPE_PREFERENCE);
                break;

            case HOLDER_TYPE_JOKE_TEXT:
                holder = new JokeTextHolder();
                holder.setHolderType(HOLDER_TYPE_JOKE_TEXT);
                break;

            case HOLDER_TYPE_VIDEO:
                holder = new VideoOneHolder();
                holder.setHolderType(HOLDER_TYPE_VIDEO);
                break;

            case HOLDER_TYPE_DOUBLE_VIDEO:
                holder = new VideoTwoHolder();
                holder.setHolderType(HOLDER_TYPE_DOUBLE_VIDEO);
                break;

            case HOLDER_TYPE_THREE_PIC:
                holder = new ThreePicHolder();
                holder.setHolderType(HOLDER_TYPE_THREE_PIC);
                break;

            default:
                break;
        }

        Log.w("HolderFactory", "normalholder ---- typeId---->" + typeId);

        return holder;
    }


    /**
     * 当前划分的Holder类型数目
     * @return
     */
    public static int getNormalHolderTypeCount() {
        // Must match the number of HOLDER_TYPE constants, which are numbered 1 to 6.
        return 6;
    }


    /**
     * 创建一个加载更多的Holder
     *
     * @return
     */
    public static LoadMoreHolder createLoadMoreHolder() {
        return new LoadMoreHolder();
    }


    /**
     * 创建普通特定类型的Holder
     *
     * @param typeId
     * @return
     */
    public static FirstTitleHolder createFirstHolder(int typeId) {

        Log.w("HolderFactory", "firstHolder ---- typeId---->" + typeId);
        // typeId must be one of the six constants, since the wrapper adds the inner holder's root
        // view at once.
        return new FirstTitleHolder(createNormalHolder(typeId));
    }


}
