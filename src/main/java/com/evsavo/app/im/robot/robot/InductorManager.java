/*
 * Class with no members; its constructor takes a Context and stores nothing.
 */
package com.evsavo.app.im.robot.robot;

import android.content.Context;

public class InductorManager {

    public InductorManager(Context mContext) {

    }

}
