/*
 * Binds JsonResultPages to ScoreEntity items, passing itself as the self type.
 */
package com.evsavo.app.bean;

@SuppressWarnings("serial")
public class ScoreList extends JsonResultPages<ScoreList,ScoreEntity>{



}
