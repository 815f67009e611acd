/*
 * Copies the seek bar position into settings.soundVolume and updates the volume icon on every
 * change.
 */
package com.fenlevex.fragments.notifications;

import android.widget.SeekBar;

class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final NotificationSettingsFragment fragment;

    VolumeSeekBarListener(NotificationSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so a setProgress call from code also writes the volume.
        fragment.settings.soundVolume = progress;
        fragment.updateVolumeIcon(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
