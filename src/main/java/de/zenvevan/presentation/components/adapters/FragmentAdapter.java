/*
 * Pages through fragments described by a list of FragmentTabInfo, building each fragment from its
 * class name and arguments and using the tab name as the page title. setPrimaryItem records the
 * fragment currently shown, which getCurrentFragment returns to callers.
 */
package de.zenvevan.presentation.components.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import de.zenvevan.data.FragmentTabInfo;

import java.util.ArrayList;

public class FragmentAdapter extends FragmentPagerAdapter {
	private Context mContext;
	private ArrayList<FragmentTabInfo> mFragments;
	private Fragment currentFragment;

	public FragmentAdapter(FragmentManager fm, Context context, ArrayList<FragmentTabInfo> fragments) {
		super(fm);
		mContext = context;
		mFragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// Creates the fragment by reflection from its class name, so each listed class needs a
		// public no-argument constructor. FragmentPagerAdapter calls this only when the manager
		// holds no fragment for the position yet.
		return Fragment.instantiate(mContext, mFragments.get(position).getFragmentClassName(), mFragments.get(position).getArguments());
	}

	@Override
	public int getCount() {
		return mFragments != null ? mFragments.size() : 0;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mFragments.get(position).getTabName();
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		// The pager calls this when the visible page changes; until the first call
		// getCurrentFragment returns null.
		currentFragment = (Fragment)object;
	}

	public Fragment getCurrentFragment() {
		return currentFragment;
	}
}
