package com.evsavo.app.bean;

/**
 * Page wrapper of RecommendModel items whose first type argument is this class.
 */
public class RecommendListModel extends JsonResultPages<RecommendListModel, RecommendModel> {
}
