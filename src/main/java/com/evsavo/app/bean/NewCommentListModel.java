/*
 * Binds JsonResultPages to NewCommentModel items, passing itself as the self type.
 */
package com.evsavo.app.bean;

public class NewCommentListModel extends JsonResultPages<NewCommentListModel, NewCommentModel> {
}
