/*
 * Switches audio routing through AudioUtils in response to wired headset plug events, Bluetooth
 * headset connection changes and the audio-becoming-noisy broadcast. onReceive stores the
 * AudioManager in a field and reads the current mode, which it passes along.
 * updateBluetoothIndication reads that field again, so it does nothing until onReceive has run at
 * least once.
 */
package com.calverex.smart.camera.utils.broadcast;

import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.AudioUtils;
import com.calverex.smart.camera.utils.L;

public class HeadsetPlugReceiver extends BroadcastReceiver {

    private static final String TAG = "HeadsetPlugReceiver";
    private AudioManager audioManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int state;
        String action = intent.getAction();
        int mode = audioManager.getMode();
        if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
            // 0 means unplugged and 1 plugged; a missing extra gives -1 and falls to default, so
            // nothing changes.
            state = intent.getIntExtra("state", -1);
            switch (state) {
                case 0:
                    AudioUtils.choiceAudioModel(AppUtils.getContext(), mode);
                    break;
                case 1:
                    AudioUtils.changeToReceiver(AppUtils.getContext(), mode);
                    break;
                default:
            }
        } else if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
            // A missing extra gives 0, which equals STATE_DISCONNECTED, so it takes the speaker
            // branch.
            state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, 0);
            updateBluetoothIndication(state);
        } else if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
            // This overload is called without a mode.
            AudioUtils.changeToSpeaker(AppUtils.getContext());
        }
    }

    /**
     * Only STATE_CONNECTED routes to the headset; every other state, including connecting and
     * disconnecting, routes to the speaker.
     */
    public void updateBluetoothIndication(int state) {
        if (state == BluetoothProfile.STATE_CONNECTED){
            L.d(TAG, "BluetoothProfile.STATE_CONNECTED");

            if (audioManager != null) {
                int mode = audioManager.getMode();
                AudioUtils.changeToHeadset(AppUtils.getContext(), mode);
            }
        } else {
            if (audioManager != null) {
                int mode = audioManager.getMode();
                AudioUtils.changeToSpeaker(AppUtils.getContext(), mode);
            }
        }
    }
}
