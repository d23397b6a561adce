/*
 * Callback that EditorActivity implements to put each new TypographyItem on the frame.
 */
package com.fendalio.typography;

public interface OnTypographyAddedListener {
    void onTypographyAdded(TypographyItem item);
}
