/*
 * Lists languages in the platform's single-choice row layout, showing each display name and
 * ticking the row at the stored position. Changing the position through updateCheckedItemPosition
 * redraws the list.
 */
package de.zenvevan.presentation.components.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import de.zenvevan.presentation.components.model.LanguageItemList;

import java.util.List;

/**
 * The languages to choose from, the one at the checked position checked (none for -1).
 */
public class LanguagesSwitchAdapter extends ArrayAdapter<LanguageItemList> {

    private int mCheckedItemPosition;

    public LanguagesSwitchAdapter(Context context, List<LanguageItemList> languages, int checkedItemPosition) {
        super(context, android.R.layout.simple_list_item_single_choice, languages);
        mCheckedItemPosition = checkedItemPosition;
    }

    public void updateCheckedItemPosition(int checkedItemPosition) {
        mCheckedItemPosition = checkedItemPosition;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The single-choice layout's root is a CheckedTextView, so this cast holds. The text is
        // replaced because ArrayAdapter would otherwise show the item's toString.
        CheckedTextView view = (CheckedTextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getDisplayName());
        // With -1, or any position outside the list, every row is left unticked.
        view.setChecked(position == mCheckedItemPosition);
        return view;
    }
}
