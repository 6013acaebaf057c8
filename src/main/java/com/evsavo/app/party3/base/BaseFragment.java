package com.evsavo.app.party3.base;

import android.support.v4.app.Fragment;

/**
 * Common parent of the party3 fragments; each builds its own view.
 */
public class BaseFragment extends Fragment {
}
