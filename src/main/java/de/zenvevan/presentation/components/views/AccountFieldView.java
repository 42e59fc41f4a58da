/*
 * Compound view with a label and a value text from AccountFieldViewBinding; update replaces both
 * texts together.
 */
package de.zenvevan.presentation.components.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import de.zenvevan.databinding.AccountFieldViewBinding;

/** One field of the account: its label and its value. */
public class AccountFieldView extends LinearLayout {

    private final AccountFieldViewBinding binding;

    public AccountFieldView(Context context) {
        this(context, null);
    }

    public AccountFieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing true for attachToParent makes this LinearLayout the parent of the inflated
        // layout, so no addView is needed.
        binding = AccountFieldViewBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void update(String label, String value) {
        binding.accountLabelTextView.setText(label);
        binding.accountValueTextView.setText(value);
    }
}
