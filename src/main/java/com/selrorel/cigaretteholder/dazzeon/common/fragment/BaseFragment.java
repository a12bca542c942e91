/*
 * Fragment with public paging fields: page index from 0, page size 20, loading flag.
 */
package com.selrorel.cigaretteholder.dazzeon.common.fragment;

import android.app.Fragment;

public class BaseFragment extends Fragment {
	
	public int pageIndex = 0;
	
	public int pageSize = 20;
	
	public boolean loading = false;

	
}
