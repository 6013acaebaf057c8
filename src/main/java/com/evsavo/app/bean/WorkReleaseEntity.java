package com.evsavo.app.bean;

/**
 * Answer of publishing a work; callers read nothing from it.
 */
public class WorkReleaseEntity {
}
