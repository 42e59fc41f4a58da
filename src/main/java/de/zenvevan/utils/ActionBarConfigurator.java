/*
 * Finds the activity's logo toolbar and a screen's title toolbar with their title views, makes the
 * logo toolbar the support action bar with its built-in title hidden, and lets callers set titles
 * and replace menus on either bar. Each setup method must run before the setters and menu methods
 * for its bar; until then, or when a layout lacks the view, the field stays null and those calls
 * do nothing.
 */
package de.zenvevan.utils;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import de.zenvevan.R;

/**
 * The two bars of a screen: the activity's logo bar at the top, which is its action bar, and the
 * title bar of the screen or fragment below it, which shows the title and the screen's menu.
 */
public class ActionBarConfigurator {

    private Toolbar mLogoToolbar;
    private TextView mLogoTitle;
    private Toolbar mTitleToolbar;
    private TextView mTitle;

    public void setupTitleToolbar(View rootView) {
        mTitleToolbar = rootView.findViewById(R.id.toolbar_actionbar_title);
        mTitle = rootView.findViewById(R.id.customTitleToolBar);
    }

    public void setupActionBarLogoToolbar(AppCompatActivity activity) {
        mLogoToolbar = activity.findViewById(R.id.toolbar_actionbar_logo);
        mLogoTitle = activity.findViewById(R.id.logoTitleToolBar);
        // Only a layout with the logo toolbar gets it as its action bar; without it the activity's
        // action bar is left as it was.
        if (mLogoToolbar != null) {
            activity.setSupportActionBar(mLogoToolbar);
            // Hides the toolbar's built-in title, so text set through setTitleOnLogoAppBar in the
            // logo title view is what shows.
            activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    public Toolbar getTitleToolbar() {
        return mTitleToolbar;
    }

    public Toolbar getLogoToolbar() {
        return mLogoToolbar;
    }

    public void setActionBarTitle(int titleResId) {
        if (mTitle != null) {
            mTitle.setText(titleResId);
        }
    }

    public void setActionBarTitle(String title) {
        if (mTitle != null) {
            mTitle.setText(title);
        }
    }

    public void setTitleOnLogoAppBar(String title) {
        if (mLogoTitle != null) {
            mLogoTitle.setText(title);
        }
    }

    /**
     * Replaces the title bar's menu.
     */
    public void addMenuOnTitleBar(int menuResId, Toolbar.OnMenuItemClickListener listener) {
        addMenu(mTitleToolbar, menuResId, listener);
    }

    public void addMenuOnLogoBar(int menuResId, Toolbar.OnMenuItemClickListener listener) {
        addMenu(mLogoToolbar, menuResId, listener);
    }

    private static void addMenu(Toolbar toolbar, int menuResId, Toolbar.OnMenuItemClickListener listener) {
        if (toolbar == null) {
            return;
        }
        // Clearing first makes a repeated call replace the menu; otherwise each inflate would
        // append its items to the ones already there.
        toolbar.getMenu().clear();
        toolbar.inflateMenu(menuResId);
        toolbar.setOnMenuItemClickListener(listener);
    }
}
