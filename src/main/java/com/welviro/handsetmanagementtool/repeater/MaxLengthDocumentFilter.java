/*
 * Caps a Swing text document at eleven characters by cutting the tail off any inserted or
 * replacing string before the default filter behaviour applies it.
 */
package com.welviro.handsetmanagementtool.repeater;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Truncates inserted or replacing text so the document never exceeds {@code maxLength} characters.
 */
public final class MaxLengthDocumentFilter extends DocumentFilter {
    private final int maxLength = 11;

    @Override
    public final void insertString(
            DocumentFilter.FilterBypass fb, int offset, String string, AttributeSet attr)
            throws BadLocationException {
        // Excess is how far the new total would overshoot the cap; with 9 characters present and a
        // 4-character insert, excess is 2 and only the first 2 characters go in.
        final int excess = fb.getDocument().getLength() + string.length() - this.maxLength;
        if (excess > 0) {
            string = string.substring(0, string.length() - excess);
        }
        super.insertString(fb, offset, string, attr);
    }

    @Override
    public final void replace(
            DocumentFilter.FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
            throws BadLocationException {
        // The replaced span is subtracted because it is removed; replacing 3 of 11 characters with
        // 5 new ones gives excess 2, so 3 are kept.
        final int excess = fb.getDocument().getLength() + text.length() - this.maxLength - length;
        if (excess > 0) {
            text = text.substring(0, text.length() - excess);
        }
        // When trimming leaves no text and nothing is being removed, the call is skipped instead
        // of passing an empty replace.
        if (text.length() > 0 || length > 0) {
            super.replace(fb, offset, length, text, attrs);
        }
    }
}
