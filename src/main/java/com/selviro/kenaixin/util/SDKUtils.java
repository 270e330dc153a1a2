/*
 * Wraps the Bluetooth SDK's BeeProManager for the app. It starts a connection to a chosen device,
 * turns the manager's state callbacks into onConnected or onConnectFailed calls on a
 * ConnectListener, and forwards selected device-info changes and tone-player events to
 * SDKListener. getInstance holds one shared object whose constructor creates the manager and
 * registers the pure-tone playback callback. connect stores the listener and device info and
 * starts the connection; the outcome arrives later through onStateChanged, which calls
 * checkConnectState.
 */
package com.selviro.kenaixin.util;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.realsil.sdk.audioconnect.hearingaid.hearing.HeadsetPureTonePlayer;
import com.realsil.sdk.bbpro.BeeProManager;
import com.realsil.sdk.bbpro.BumblebeeCallback;
import com.realsil.sdk.bbpro.ConnectionParameters;
import com.realsil.sdk.bbpro.model.DeviceInfo;
import com.selviro.kenaixin.DemoApplication;
import com.selviro.kenaixin.Listener.SDKListener;

import me.jessyan.autosize.utils.LogUtils;

public class SDKUtils  {
    private static SDKUtils instance;
    /**
     * Public and static so other code can read it; set true when a connection starts or state 264
     * arrives, and false on a failed start or a missing current device.
     */
    public static boolean mIsConnecting;
    private BeeProManager mBeeProManager;
    private DeviceInfo mDeviceInfo;
    private ConnectListener mConnectListener;

    public static synchronized SDKUtils getInstance() {
        if (instance == null) {
            instance = new SDKUtils();
        }
        return instance;
    }

    /**
     * Fetching the manager here attaches the SDK callback up front, before any connect call.
     */
    public SDKUtils() {
        getBeeProManager();
        // Field initialisers run before the constructor body, so playbackStateChangeCallback is
        // already set when it is registered here.
        HeadsetPureTonePlayer.getInstance().setPlaybackStateChangeCallback(playbackStateChangeCallback);
    }
    /**
     * The listener passed here replaces any earlier one, including one set by setConnectListener,
     * and is the one checkConnectState later notifies.
     */
    public void connect(DeviceInfo deviceInfo ,BluetoothDevice device , ConnectListener connectListener) {
        mConnectListener = connectListener;
        mDeviceInfo = deviceInfo ;
        mIsConnecting = true;
        ConnectionParameters parameters = new ConnectionParameters.Builder(device).build();
        // 0 表示发起连接成功
        if (getBeeProManager().startConnect(parameters) != 0) {
            // A non-zero result is logged and the listener is told of the failure.
            LogUtils.e( "连接错误");
            mIsConnecting = false;
            if (connectListener != null) {
                connectListener.onConnectFailed();
            }
        }
    }


    /**
     * 获取btProManager
     *
     * @return BeeProManager 返回类型
     */
    public BeeProManager getBeeProManager() {
        // Fetches the SDK manager and attaches the callback on the first call only; later calls
        // return the cached manager, so this SDKUtils adds the callback once.
        if (mBeeProManager == null) {
            mBeeProManager = BeeProManager.getInstance(DemoApplication.getInstance());
            mBeeProManager.addManagerCallback(new BumblebeeCallback() {
                @Override
                public void onStateChanged(int internalState) {
                    // The state argument is only logged; checkConnectState reads the state again
                    // from the manager.
                    super.onStateChanged(internalState);
                    LogUtil.e("---"+"连接状态 ",""+internalState);
                    checkConnectState();
                }

                @Override
                public void onConnectionStateChanged(BluetoothDevice device, int previousState,
                                                     int newState) {
                    super.onConnectionStateChanged(device, previousState, newState);
                    LogUtil.e("---"+"连接状态3 ",""+newState);
                }

                @Override
                public void onDeviceInfoChanged(DeviceInfo deviceInfo, int changedFlag) {
                    super.onDeviceInfoChanged(deviceInfo, changedFlag);
                    // The try covers the whole handler, so a null listener from SDKListener or
                    // missing RWS info is logged here rather than thrown back to the SDK.
                    try {
                        LogUtil.e("---"+"onDeviceInfoChanged "," indicator："+changedFlag +" "+
                                deviceInfo.wrapperRwsInfo().leftConnected+" "+
                                deviceInfo.wrapperRwsInfo().rightConnected
                        );
                        // 设备信息变化的标志位
                        switch (changedFlag) {
                            // Flags 5, 7, 8, 10 and 39 all trigger the same refresh plus
                            // setDeviceInfoChangeListener2DeviceInfo; 33 triggers only
                            // aptEqChange; any other flag is only logged.
                            case 5:
                            case 7:
                            case 8:
                            case 10:
                            case 39:
                                SDKListener.getInstance().getDeviceInfoChangeListener().deviceInfoChange();
                                SDKListener.getInstance().setDeviceInfoChangeListener2DeviceInfo();

                                break;
                            case 33://APTEQ
                                SDKListener.getInstance().getDeviceInfoChangeListener().aptEqChange();
                                break;
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        LogUtil.e("---"+"onDeviceInfoChanged ","错误 "+e.getMessage());
                    }

                }
            });
        }
        return mBeeProManager;
    }
    /**
     * checkConnectState:(通过btProManager的连接状态，进行相应的逻辑处理).
     *
     * @return void 返回类型
     */
    private void checkConnectState() {
        try {


            int state;
            // With no current device the attempt is reported as failed at once, whatever state the
            // manager holds.
            if (getBeeProManager().getCurDevice() != null) {
                LogUtil.e("---"+"连接状态 ",getBeeProManager().getState()+"");
                state = getBeeProManager().getState();

            } else {
                LogUtils.d("checkConnectState：设备为空");
                mIsConnecting = false;
                // mConnectListener must be set before state changes arrive; a null listener throws
                // here, and the exception is caught below and only printed.
                mConnectListener.onConnectFailed();
                return;
            }
            // Only 264 reports success to the listener; 257, 260 and 263 just log, 265 logs only
            // when getConnectState returns 0, and other values do nothing.
            switch (state) {
                case 257:
                    LogUtils.d("---checkConnectState：初始化" );
                    break;
                case 260:
                    LogUtils.d("---checkConnectState：断开连接");
                    break;
                case 263:
                    LogUtils.d("---checkConnectState：---onDeviceInfoChanged 已连接");
                    break;
                case 264:
                    LogUtils.d("---checkConnectState：---onDeviceInfoChanged 数据准备、连接成功");
                    mIsConnecting = true;
                    mConnectListener.onConnected();
                    break;
                case 265:
                    if (getBeeProManager().getConnectState() == 0) {
                        LogUtils.d("---checkConnectState：进入设备页面");
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registered in the constructor; relays tone-player events to SDKListener's play-state
     * listener.
     */
    HeadsetPureTonePlayer.OnPlaybackStateChangeCallback playbackStateChangeCallback = new HeadsetPureTonePlayer.OnPlaybackStateChangeCallback() {

        @Override
        public void onStartPlay(boolean mIsTone) {
        }

        @Override
        public void onStopPlay(boolean mIsTone) {
            Log.e("---播放状态监听 ", mIsTone+"");
            // Only a stop with the tone flag true reports playStateChange; onStartPlay does
            // nothing at all.
            if (mIsTone){
                SDKListener.getInstance().getPlayStateChangeListener().playStateChange();

            }
        }

        @Override
        public void onHearingTestInterrupted(int interruptedState) {
            Log.e("---来电状态监听 ", interruptedState+"");
            // Every interruption is forwarded whatever interruptedState is; the value is only
            // logged.
            SDKListener.getInstance().getPlayStateChangeListener().interrupted();
        }
    };
    /**
     * Swaps the listener without starting a connection; the next connect call overwrites it.
     */
    public void setConnectListener(ConnectListener connectListener) {
        this.mConnectListener = connectListener;
    }

    public interface ConnectListener{
        void onConnected();
        void onConnectFailed();
    }
    private final BroadcastReceiver mBluetoothHeadsetStateBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (null != device) {
                    int previousState = intent.getIntExtra(BluetoothHeadset.EXTRA_PREVIOUS_STATE, BluetoothHeadset.STATE_DISCONNECTED);
                    int newState = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, BluetoothHeadset.STATE_DISCONNECTED);
                }
            }
        }
    };




    /**
     * 监听配对状态变化
     */
    private final BroadcastReceiver mBluetoothBondStateBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (null != device && (mDeviceInfo != null
                        && mDeviceInfo.getLeAddr().equals(device.getAddress()))) {
                    int previousState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE,
                            BluetoothDevice.BOND_NONE);
                    int newState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE,
                            BluetoothDevice.BOND_NONE);
                    LogUtils.e("Device Bond Status " + device.getAddress() + " "
                            + previousState + " " + newState);
                    if (previousState == BluetoothDevice.BOND_NONE
                            && newState == BluetoothDevice.BOND_BONDING) {
                        // 开始配对
                        LogUtils.e("配对状态开始配对");
                    } else if (previousState == BluetoothDevice.BOND_BONDING
                            && newState == BluetoothDevice.BOND_NONE) {
                        // 取消配对
                        LogUtils.e("配对状态取消配对");
                    } else if (previousState == BluetoothDevice.BOND_BONDED
                            && newState == BluetoothDevice.BOND_BONDING) {
                        // 重新配对
                        LogUtils.e("配对状态重新配对");
                    } else if (previousState == BluetoothDevice.BOND_BONDING
                            && newState == BluetoothDevice.BOND_BONDED) {
                        // 配对成功
                        LogUtils.e("配对状态完成配对");
                    }
                }
            }
        }
    };
}
