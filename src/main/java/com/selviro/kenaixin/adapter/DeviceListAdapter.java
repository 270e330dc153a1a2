/*
 * Binds discovered Bluetooth devices into rows of the layout passed to the constructor, showing
 * each device's name next to a fixed search-device icon.
 */
package com.selviro.kenaixin.adapter;

import android.bluetooth.BluetoothDevice;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selviro.kenaixin.R;
import com.selviro.kenaixin.util.SharePreferencesUtil;

public class DeviceListAdapter extends BaseQuickAdapter<BluetoothDevice, BaseViewHolder> {
    public DeviceListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, BluetoothDevice device) {
                // getName can return null for a device with no known name, and setText then shows
                // an empty field.
                TextView tv_device_name = holder.findView(R.id.tv_device_name);
                tv_device_name.setText(device.getName());

                new SharePreferencesUtil().getInt(getContext() , device.getAddress() , 0);
                ImageView iv_device = holder.findView(R.id.iv_device);
                iv_device.setImageResource(R.mipmap.search_device);
    }
}
