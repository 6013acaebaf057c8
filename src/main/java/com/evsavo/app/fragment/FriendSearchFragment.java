/*
 * Adds nothing to BaseFragment; every behavior comes from the base class.
 */
package com.evsavo.app.fragment;

import com.evsavo.app.base.BaseFragment;

@Deprecated
public class FriendSearchFragment extends BaseFragment {
}
