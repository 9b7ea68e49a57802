package com.zaldevo.imooc.ui.base;

import android.support.v4.app.Fragment;

/**
 * The base of the app's support-library fragments.
 */
public class MCBaseV4Fragment extends Fragment {
}
