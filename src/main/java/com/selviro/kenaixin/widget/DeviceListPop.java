/*
 * Lists the Bluetooth devices passed to the constructor in a fixed-size popup and forwards taps to
 * an optional DevicePopClickListener. A row tap passes the device in that row, and the search
 * button sends a callback with no arguments. The list is set once at construction, and nothing in
 * this class refreshes it.
 */
package com.selviro.kenaixin.widget;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selviro.kenaixin.R;
import com.selviro.kenaixin.adapter.DeviceListAdapter;
import com.selviro.kenaixin.util.DensityUtils;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class DeviceListPop extends BasePopupWindow {
    private View groupView;
    private TextView tv_title;
    private RecyclerView rv_list;
    private TextView tv_search;
    private DeviceListAdapter deviceListAdapter;
    /**
     * Optional; taps made before it is set are dropped, because both handlers check for null.
     */
    private DevicePopClickListener devicePopClickListener;

    public DeviceListPop(Context context, List<BluetoothDevice> bluetoothDeviceList) {
        super(context);
        groupView = LayoutInflater.from(context).inflate(R.layout.pop_device_list, null);
        setContentView(groupView);
        setOutSideTouchable(false);
        setWidth(DensityUtils.dip2px(context, 390));
        setHeight(DensityUtils.dip2px(context, 845));
        tv_title = groupView.findViewById(R.id.tv_title);
        rv_list = groupView.findViewById(R.id.rv_list);
        tv_search = groupView.findViewById(R.id.tv_search);

        deviceListAdapter = new DeviceListAdapter(R.layout.item_device_list);
        deviceListAdapter.setList(bluetoothDeviceList);
        rv_list.setAdapter(deviceListAdapter);
        rv_list.setLayoutManager(new LinearLayoutManager(context));
        deviceListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (devicePopClickListener != null) {
                    // Reads from the adapter's data, not from the constructor argument, so the
                    // device passed is the one in the tapped row.
                    devicePopClickListener.onClickItem(deviceListAdapter.getData().get(position));
                }
            }
        });
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (devicePopClickListener != null) {
                    // Nothing here rescans or updates the list; that is left to the listener.
                    devicePopClickListener.onClickSearch();
                }
            }
        });
    }

    public interface DevicePopClickListener {
        void onClickSearch();

        void onClickItem(BluetoothDevice device);
    }

    /**
     * Can be replaced at any time; later taps go to the newest listener.
     */
    public void setDevicePopClickListener(DevicePopClickListener devicePopClickListener) {
        this.devicePopClickListener = devicePopClickListener;
    }
}
