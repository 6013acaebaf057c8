package com.evsavo.app.extras;

/**
 * 文章列表透传参数 (hybrid articleListAction): the column to open.
 */
public class ArticleModel extends BaseExtrasModel {

	private int id; // 栏目id
	private int typeid; // 栏目类型
	private String name; // 栏目名称
	private String url; // 栏目数据地址

	public int getId() {
		return id;
	}

	public int getTypeid() {
		return typeid;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

}
