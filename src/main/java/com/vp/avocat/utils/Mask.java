/*
 * Gives each EditText a watcher that takes the digits from the current text and rebuilds the whole
 * text from the mask on every change.
 */
package com.vp.avocat.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Input mask for an EditText: each '#' of the mask takes one digit, every other character of the
 * mask is put in by the watcher, e.g. "###.###.###-##" turns 12345678901 into 123.456.789-01.
 * Digits beyond the mask are dropped.
 */
public class Mask {

    public static TextWatcher insert(final String mask, final EditText editText) {
        return new TextWatcher() {
            // Marks the change that this watcher's own setText causes, so that change is not
            // masked again without end.
            boolean isUpdating;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clears the flag on that self-caused call, so the next change by the user is
                // formatted.
                if (isUpdating) {
                    isUpdating = false;
                    return;
                }
                // Every non-digit, including literals already in the field, is stripped first, so
                // the mask is always applied from the start.
                String digits = s.toString().replaceAll("[^0-9]", "");
                StringBuilder masked = new StringBuilder();
                int i = 0;
                for (char m : mask.toCharArray()) {
                    // The stop is checked before a literal is appended, so no separator trails the
                    // last digit. Mask "###.###" with digits "123" gives "123", not "123.".
                    if (i >= digits.length()) {
                        break;
                    }
                    if (m == '#') {
                        masked.append(digits.charAt(i));
                        i++;
                    } else {
                        masked.append(m);
                    }
                }
                isUpdating = true;
                editText.setText(masked.toString());
                // Puts the caret at the end after every change, including edits made in the middle
                // of the text.
                editText.setSelection(masked.length());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }
}
