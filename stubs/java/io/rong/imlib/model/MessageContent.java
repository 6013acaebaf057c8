// Stand-in for the RongCloud IM SDK's io.rong.imlib.model.MessageContent.
package io.rong.imlib.model;

import android.os.Parcelable;

/**
 * Body of a message. A subclass carries a {@link io.rong.imlib.MessageTag}, encodes itself with
 * encode() and is decoded through its (byte[]) constructor.
 */
public abstract class MessageContent implements Parcelable {

    public MessageContent() {
    }

    public abstract byte[] encode();
}
