/*
 * Shows contacts that can be added: each ContactBean fills an item_contact_add row with its name
 * and phone, and tapping the row's add icon hands that contact to the OnItemClickListener. This
 * list keeps no selection state.
 */
package com.selviro.kenaixin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.selviro.kenaixin.bean.ContactBean;
import com.selviro.kenaixin.databinding.ItemContactAddBinding;

public class ContactAddAdapter extends ListAdapter<ContactBean, RecyclerView.ViewHolder> {
    private Context context;
    private OnItemClickListener onItemClickListener;
    public ContactAddAdapter(Context context) {
        // Returning false from both checks makes every submitted list replace all rows rather than
        // matching items.
        super(new DiffUtil.ItemCallback<ContactBean>() {
            @Override
            public boolean areItemsTheSame(@NonNull ContactBean oldItem, @NonNull ContactBean newItem) {
                return false;
            }

            @Override
            public boolean areContentsTheSame(@NonNull ContactBean oldItem, @NonNull ContactBean newItem) {
                return false;
            }
        });
        this.context = context;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemContactAddBinding binding = ItemContactAddBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding);
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        ContactBean contactBean = getItem(position);
        ItemContactAddBinding binding = itemViewHolder.binding;
        binding.tvName.setText(contactBean.getName());
        binding.tvPhone.setText(contactBean.getPhone());
        // The click listener is reattached on every bind so it captures the contact now shown in
        // this recycled row; setOnItemClickListener must run before any tap, or onClick throws
        // NullPointerException.
        binding.imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onClickAdd(contactBean);
            }
        });
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        ItemContactAddBinding binding;
        public ItemViewHolder(ItemContactAddBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
        /**
         * Sets a click listener on the whole row's root view, separate from the add-icon listener
         * set in onBindViewHolder.
         */
        public void setOnClickListener(View.OnClickListener onClickListener) {
            binding.getRoot().setOnClickListener(onClickListener);
        }
    }
    /**
     * Callback for the one action this list offers, receiving the contact bound to the tapped row.
     */
    public interface OnItemClickListener{
        public void onClickAdd(ContactBean contact);
    }
}
