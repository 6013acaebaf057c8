package com.evsavo.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of list items, as returned by the list calls and kept in the list cache.
 */
public interface ListEntity<T> extends Serializable {

    List<T> getList();
}
