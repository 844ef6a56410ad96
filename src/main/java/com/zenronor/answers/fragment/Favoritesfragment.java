/*
 * Empty support-library fragment with only a public no-argument constructor.
 */
package com.zenronor.answers.fragment;

import android.support.v4.app.Fragment;

public class Favoritesfragment extends Fragment {

	public Favoritesfragment() {
	}
	
}
