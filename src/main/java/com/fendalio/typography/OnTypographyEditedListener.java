/*
 * Callback that EditorActivity implements to apply an edited TypographyItem to its text.
 */
package com.fendalio.typography;

public interface OnTypographyEditedListener {
    void onTypographyEditted(TypographyItem item);
}
