/*
 * Static tab page: it inflates activity_faildtab with attachToRoot false, leaving attachment to
 * the fragment manager, and holds no state or event handling.
 */
package com.yd.ydzhichengshi.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yd.ydzhichengshi.activity.R;

public class FaildTabFragment extends Fragment{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.activity_faildtab,container,false);
			return view;
	}

}
