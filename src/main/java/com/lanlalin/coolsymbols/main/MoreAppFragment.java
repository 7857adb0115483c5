package com.lanlalin.coolsymbols.main;

import android.support.v4.app.Fragment;

/**
 * The more apps tab. MainActivity creates it, but no tab shows it.
 */
public class MoreAppFragment extends Fragment {
}
