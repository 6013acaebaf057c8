package com.evsavo.app.widget.wheel.widget.adapters;

/**
 * The rows a WheelView shows: how many there are and the text of each.
 */
public interface WheelViewAdapter {

    int getItemsCount();

    String getItemText(int index);
}
