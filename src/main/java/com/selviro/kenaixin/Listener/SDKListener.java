/*
 * Holds one process-wide slot for each kind of listener, so code that receives device events can
 * notify whichever screen registered last. Each setter replaces the previous listener rather than
 * adding to a list. The class also caches the latest left and right listening-state bytes, which
 * are written together and read back separately. Apart from
 * setDeviceInfoChangeListener2DeviceInfo, which fires the second device-info listener, the class
 * only stores references.
 */
package com.selviro.kenaixin.Listener;

public class SDKListener {
    private static SDKListener instance = null;
    /**
     * These fields are public as well as reachable through getters and setters, so they can also
     * be assigned directly.
     */
    public DeviceInfoChangeListener deviceInfoChangeListener;
    public DeviceInfoChangeListener2 deviceInfoChangeListener2;
    public VolumeChangeListener volumeChangeListener;
    public PlayStateChangeListener playStateChangeListener;
    public ListeningModeListener listeningModeListener;
    /**
     * Both values stay 0 until setCurrentListenState is first called.
     */
    private byte currentLeftListenState ;
    private byte currentRightListenState ;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized SDKListener getInstance() {

        if (instance == null)
            instance = new SDKListener();
        return instance;
    }

    public DeviceInfoChangeListener getDeviceInfoChangeListener() {
        return deviceInfoChangeListener;
    }

    public void setDeviceInfoChangeListener(DeviceInfoChangeListener deviceInfoChangeListener) {
        this.deviceInfoChangeListener = deviceInfoChangeListener;
    }

    /**
     * This triggers rather than stores: it calls deviceInfoChange on the registered second
     * listener and does nothing when none is registered.
     */
    public void setDeviceInfoChangeListener2DeviceInfo() {
        if (deviceInfoChangeListener2!=null) {
            deviceInfoChangeListener2.deviceInfoChange();
        }
    }

    public void setDeviceInfoChangeListener2(DeviceInfoChangeListener2 deviceInfoChangeListener2) {
        this.deviceInfoChangeListener2 = deviceInfoChangeListener2;
    }

    public VolumeChangeListener getVolumeChangeListener() {
        return volumeChangeListener;
    }

    public void setVolumeChangeListener(VolumeChangeListener volumeChangeListener) {
        this.volumeChangeListener = volumeChangeListener;
    }

    public PlayStateChangeListener getPlayStateChangeListener() {
        return playStateChangeListener;
    }

    public void setPlayStateChangeListener(PlayStateChangeListener playStateChangeListener) {
        this.playStateChangeListener = playStateChangeListener;
    }

    public ListeningModeListener getListeningModeListener() {
        return listeningModeListener;
    }

    /**
     * Left and right are stored as a pair, and each getter returns the value from the latest call.
     */
    public void setCurrentListenState(byte currentLeftListenState, byte currentRightListenState) {
        this.currentLeftListenState = currentLeftListenState;
        this.currentRightListenState = currentRightListenState;
    }

    public byte getCurrentLeftListenState() {
        return currentLeftListenState;
    }

    public byte getCurrentRightListenState() {
        return currentRightListenState;
    }

    public void setListeningModeListener(ListeningModeListener listeningModeListener) {
        this.listeningModeListener = listeningModeListener;
    }

    /**
     * Unlike DeviceInfoChangeListener2, implementers must also handle aptEqChange.
     */
    public interface DeviceInfoChangeListener {
        void deviceInfoChange();
        void aptEqChange();
    }

    public interface DeviceInfoChangeListener2 {
        void deviceInfoChange();
    }
    public interface VolumeChangeListener {
        void volumeChange();
    }
    public interface PlayStateChangeListener {
        void playStateChange();
        void interrupted();
    }
    public interface ListeningModeListener {
        /**
         * Receives the left and right modes as ints, while the cached listen states above are kept
         * as bytes.
         */
        void listeningModeState(int leftModeState, int rightModeState);
    }
}
