/*
 * Lets the player presenter set the volume icon after a mute change.
 */
package com.lorvetro.mini.app.ui.customView.youtube;

interface YoutubePlayerContract {
    void setVolumeOn(boolean isOn);
}
