/*
 * Gives fragments a protected activity field, filled from getActivity when the fragment attaches,
 * so subclasses can use it from onAttach onward.
 */
package com.evvovo.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

	protected Activity activity;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		activity = getActivity();
	}
}
