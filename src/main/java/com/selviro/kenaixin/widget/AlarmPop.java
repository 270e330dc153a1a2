/*
 * Shows a fixed-size popup listing alarm entries in a RecyclerView and forwards every tap to one
 * ClickSaveListener. The constructor inflates the layout, binds the list to an AlarmAdapter backed
 * by alarmBeans, seeds three entries and wires the save, add and row handlers. Deletes change
 * alarmBeans in place, so the popup and the adapter share that one list.
 */
package com.selviro.kenaixin.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selviro.kenaixin.R;
import com.selviro.kenaixin.adapter.AlarmAdapter;
import com.selviro.kenaixin.bean.AlarmBean;
import com.selviro.kenaixin.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class AlarmPop extends BasePopupWindow {
    private View groupView;
    private Context context;
    private TextView save;
    private LinearLayout ll_add;
    private RecyclerView rv_alarm;

    private AlarmAdapter alarmAdapter = new AlarmAdapter();
    private List<AlarmBean> alarmBeans = new ArrayList<>();


    public AlarmPop(Context context) {
        super(context);
        this.context = context;
        groupView = LayoutInflater.from(context).inflate(R.layout.pop_alarm, null);
        setContentView(groupView);

        // Outside touches are turned off, so taps around the popup do not close it.
        setOutSideTouchable(false);
        setWidth(DensityUtils.dip2px(context, 390f));
        setHeight(DensityUtils.dip2px(context, 845f));


        save = groupView.findViewById(R.id.save);
        ll_add = groupView.findViewById(R.id.ll_add);
        rv_alarm = groupView.findViewById(R.id.rv_alarm);
        rv_alarm.setLayoutManager(new LinearLayoutManager(context));
        rv_alarm.setAdapter(alarmAdapter);


        // 假数据
        alarmBeans.add(new AlarmBean("AM", "12:03", "everyday", false));
        alarmBeans.add(new AlarmBean("AM", "10:03", "everyday", false));
        alarmBeans.add(new AlarmBean("AM", "14:39", "everyday", true));
        // The adapter is handed the same list object that the delete handler edits. After a
        // removal, that handler calls notifyDataSetChanged to redraw.
        alarmAdapter.submitList(alarmBeans);


        // Item clicks are only relayed. A delete is relayed and its row removed, as in ContactPop.
        alarmAdapter.setOnItemClickListener(new AlarmAdapter.OnItemClickListener() {
            @Override
            public void onClickDelete(AlarmBean alarmBean) {
                // The listener is called before the removal, so the bean is still in the list
                // while the listener runs.
                clickSaveListener.onClickDelete(alarmBean);
                alarmBeans.remove(alarmBean);
                alarmAdapter.notifyDataSetChanged();
            }

            @Override
            public void onClickItem(AlarmBean alarmBean) {
                clickSaveListener.onClickItem(alarmBean);
            }
        });


        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSaveListener.onClickSave();
            }
        });

        ll_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSaveListener.onClickAdd();
                // Add closes the popup right after notifying the listener, while save leaves it
                // open.
                dismiss();
            }
        });
    }

    public interface ClickSaveListener {
        void onClickSave();

        void onClickAdd();

        void onClickItem(AlarmBean alarmBean);

        void onClickDelete(AlarmBean alarmBean);
    }

    /**
     * Must be set before any tap, because every handler in the constructor calls it without a null
     * check.
     */
    public ClickSaveListener clickSaveListener;

    public void setClickSaveListener(ClickSaveListener clickSaveListener) {
        this.clickSaveListener = clickSaveListener;
    }

}
