/*
 * Fragment that inflates more_emoticon_fragment for the download tab and adds no behaviour of its
 * own.
 */
package com.lanlalin.coolsymbols.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanlalin.coolsymbols.R;

/**
 * The download tab. It only shows its layout: nothing here says what to download or from where.
 */
public class DownloadPackageFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself; attaching it here as well would fail.
		return inflater.inflate(R.layout.more_emoticon_fragment, container, false);
	}
}
