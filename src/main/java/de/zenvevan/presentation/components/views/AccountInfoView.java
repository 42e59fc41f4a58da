/*
 * Compound view with a text and an icon from AccountInfoViewBinding; update sets both in one call.
 */
package de.zenvevan.presentation.components.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;

import de.zenvevan.databinding.AccountInfoViewBinding;

/** An entry of the account screen: an icon and a text, clickable as a whole. */
public class AccountInfoView extends LinearLayout {

    private final AccountInfoViewBinding binding;

    public AccountInfoView(Context context) {
        this(context, null);
    }

    public AccountInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToParent true places the layout inside this LinearLayout.
        binding = AccountInfoViewBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * icon must be a drawable resource id, which setImageResource resolves on each call.
     */
    public void update(String text, @DrawableRes int icon) {
        binding.accountInfoTextView.setText(text);
        binding.accountInfoImageView.setImageResource(icon);
    }
}
