/*
 * Implemented by a host activity to receive the frame picked in ListFrameFrament.
 */
package com.valvavan.appdeedee2018.smartbeautyphoto.listeners;

import com.valvavan.appdeedee2018.smartbeautyphoto.models.FrameEntity;

public interface OnFrameClickListener {
    void onFrameClicked(FrameEntity frame);
}
