package com.evsavo.app.ext.core.base;

/**
 * Fragment-hosting variant of the ext base activity; BaseExtActivity already is a FragmentActivity.
 */
public class BaseExtFragmentActivity extends BaseExtActivity {
}
