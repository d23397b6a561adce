package com.mirolin.collage.widgets;

/**
 * A movable item of a collage editor, with tool buttons that can be shown or hidden.
 */
public interface ICollageView {
    void setOnEditClickedListener(OnEditClickedListener editListener);

    void setEditButtonVisible(boolean visible);

    /**
     * Called after the view's scale changes, as MultiTouchListener does on each pinch step.
     */
    void reLayout();

    void setPhotoPath(String path);

    String getPhotoPath();

    void setToolsVisible(boolean visible);

    void destroy();

    interface OnEditClickedListener {
        void onEditClicked(ICollageView collageView);
    }
}
