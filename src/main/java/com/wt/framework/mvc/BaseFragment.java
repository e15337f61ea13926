/*
 * Fragment base that only works inside a BaseFragmentActivity and forwards the loading indicator
 * and activity starts to that host, so starts from a fragment get the host's animation.
 */
package com.wt.framework.mvc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Failing here at creation is what lets the later casts of getActivity() succeed.
		if (!(getActivity() instanceof BaseFragmentActivity)) {
			throw new RuntimeException("!(Parent Activity is not instanceof BaseFragmentActivity)");
		}
	}

	public BaseFragmentActivity getParent() {
		return (BaseFragmentActivity) getActivity();
	}

	public void showProcessingIndicator() {
		((BaseFragmentActivity) getActivity()).showProcessingIndicator();
	}

	public void hideProcessingIndicator() {
		((BaseFragmentActivity) getActivity()).hideProcessingIndicator();
	}

	@Override
	public void startActivity(Intent intent) {
		((BaseFragmentActivity) getActivity()).startActivityWithAnim(intent);
	}
}
