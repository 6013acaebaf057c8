package com.evsavo.app.bean;

/**
 * Page wrapper of RecommendInfo items whose first type argument is this class.
 */
public class RecommendInfoList extends JsonResultPages<RecommendInfoList, RecommendInfo> {
}
