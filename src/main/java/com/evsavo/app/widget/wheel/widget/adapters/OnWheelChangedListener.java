package com.evsavo.app.widget.wheel.widget.adapters;

/**
 * Told each time the current item of a WheelView changes, also while it is being turned.
 */
public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
