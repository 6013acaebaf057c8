/*
 * Binds JsonResultPages to NewLoveModel items, passing itself as the self type.
 */
package com.evsavo.app.bean;

public class NewLoveListModel extends JsonResultPages<NewLoveListModel, NewLoveModel> {
}
