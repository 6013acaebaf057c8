package com.evsavo.app.bean;

import java.io.Serializable;

/**
 * Base of the response beans; Serializable so that they can be cached.
 */
@SuppressWarnings("serial")
public class Base implements Serializable {
}
