/*
 * Shows alarms as a RecyclerView list: each AlarmBean fills one inflated item_clock row with its
 * type, time, cycle and switch state. Taps on the row or on its delete icon go to a single
 * OnItemClickListener. The caller sets that listener and then feeds data through
 * ListAdapter.submitList, which diffs the lists with the callback below.
 */
package com.selviro.kenaixin.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.selviro.kenaixin.bean.AlarmBean;
import com.selviro.kenaixin.databinding.ItemClockBinding;

public class AlarmAdapter extends ListAdapter<AlarmBean, RecyclerView.ViewHolder> {
    private OnItemClickListener onItemClickListener;

    public AlarmAdapter() {
        // Both checks always return false, so every submitted list is treated as all new rows:
        // items are removed and inserted rather than matched and updated in place.
        super(new DiffUtil.ItemCallback<AlarmBean>() {
            @Override
            public boolean areItemsTheSame(@NonNull AlarmBean oldItem, @NonNull AlarmBean newItem) {
                return false;
            }
            @Override
            public boolean areContentsTheSame(@NonNull AlarmBean oldItem, @NonNull AlarmBean newItem) {
                return false;
            }
        });
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemClockBinding binding = ItemClockBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding);
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        AlarmBean alarmBean = getItem(position);
        ItemClockBinding binding = itemViewHolder.binding;
        binding.tvType.setText(alarmBean.getType());
        binding.tvTime.setText(alarmBean.getTime());
        binding.tvCycle.setText(alarmBean.getCycle());
        // The switch state is set on every bind because holders are recycled; without it a row
        // could keep the previous alarm's state.
        binding.sbCheck.setChecked(alarmBean.isChecked());
        // Listeners are replaced on each bind so they capture this row's AlarmBean;
        // setOnItemClickListener must have been called first, or a tap throws
        // NullPointerException.
        binding.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onClickDelete(alarmBean);
            }
        });
        binding.clBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onClickItem(alarmBean);
            }
        });
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        ItemClockBinding binding;
        public ItemViewHolder(ItemClockBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
        public void setOnClickListener(View.OnClickListener onClickListener) {
            binding.getRoot().setOnClickListener(onClickListener);
        }
    }
    public interface OnItemClickListener{
        public void onClickDelete(AlarmBean alarm);
        public void onClickItem(AlarmBean alarm);
    }
}
