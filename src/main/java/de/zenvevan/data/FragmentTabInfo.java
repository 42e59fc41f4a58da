/*
 * Describes one tab as a fragment class, an optional argument Bundle and an optional tab name. The
 * class only holds these values and creates no fragment itself.
 */
package de.zenvevan.data;

import android.os.Bundle;

public class FragmentTabInfo {
    private Class<?> mFragmentClass;
    private Bundle mArguments;
    private String mTabName;

    public FragmentTabInfo(Class<?> fragmentClass) {
        mFragmentClass = fragmentClass;
        // Null means no arguments; the tab name also stays null until setTabName is called.
        mArguments = null;
    }

    public FragmentTabInfo(Class<?> fragmentClass, Bundle arguments) {
        mFragmentClass = fragmentClass;
        mArguments = arguments;
    }

    public FragmentTabInfo(Class<?> fragmentClass, Bundle arguments, String tabName) {
        mFragmentClass = fragmentClass;
        mArguments = arguments;
        mTabName = tabName;
    }

    public Class<?> getFragmentClass() {
        return mFragmentClass;
    }

    public Bundle getArguments() {
        return mArguments;
    }

    public String getFragmentClassName() {
        // Throws NullPointerException if the object was built with a null class.
        return mFragmentClass.getName();
    }

    public String getTabName() {
        return mTabName;
    }

    public void setTabName(String tabName) {
        mTabName = tabName;
    }
}
