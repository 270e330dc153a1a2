/*
 * Lists contacts with one highlighted row: the row whose adapter position equals selectedPosition
 * gets white text, a blue rounded background and the selected edit icon, while the others get
 * black text and grey. Taps on the row, its delete icon and its edit icon go to an
 * OnItemClickListener, which must be set before any tap. Selection starts at row 0 and moves only
 * on a row tap or a call to setCurrentPosition. Neither refreshes the rows, so the caller has to
 * notify the adapter for the colours to change.
 */
package com.selviro.kenaixin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.selviro.kenaixin.R;
import com.selviro.kenaixin.bean.ContactBean;
import com.selviro.kenaixin.databinding.ItemContactBinding;

public class ContactAdapter extends ListAdapter<ContactBean, RecyclerView.ViewHolder> {
    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * Index of the highlighted row, starting at 0 so the first contact is highlighted before any
     * tap.
     */
    private int selectedPosition = 0;
    public ContactAdapter(Context context) {
        // Both checks return false, so each submitted list replaces every row instead of updating
        // matching ones.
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
        ItemContactBinding binding = ItemContactBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding);
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        ContactBean contactBean = getItem(position);
        ItemContactBinding binding = itemViewHolder.binding;
        // Both branches set every styled property, because a recycled holder may still carry the
        // other state.
        if (position == selectedPosition) {
            binding.tvName.setTextColor(ContextCompat.getColor(context, R.color.white));
            binding.tvPhone.setTextColor(ContextCompat.getColor(context, R.color.white));
            binding.clBg.setBackground(context.getDrawable(R.drawable.shape_radius_18_2aace6));
            binding.imgEdit.setImageResource(R.mipmap.ic_edit_sel);
        } else {
            binding.tvName.setTextColor(ContextCompat.getColor(context, R.color.black));
            binding.tvPhone.setTextColor(ContextCompat.getColor(context, R.color.black));
            binding.clBg.setBackground(context.getDrawable(R.drawable.shape_radius_18_eaeaea));
            binding.imgEdit.setImageResource(R.mipmap.ic_edit_nor);
        }
        binding.tvName.setText(contactBean.getName());
        binding.tvPhone.setText(contactBean.getPhone());
        binding.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value passed to this bind; after the listener is notified, the
                // row's swipe layout is closed.
                onItemClickListener.onClickDelete(contactBean, position);
                binding.swipe.close(false);
            }
        });
        binding.clBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before selectedPosition changes, so inside onClickItem
                // getCurrentPosition still returns the old row: tapping row 2 while row 0 is
                // selected, the listener sees 0 and the field becomes 2 afterwards.
                onItemClickListener.onClickItem(contactBean, position);
                selectedPosition = position;
            }
        });
        binding.imgEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onClickEdit(contactBean);
            }
        });
    }
    public int getCurrentPosition() {
        return selectedPosition;
    }
    /**
     * Only stores the index; no rows are rebound here.
     */
    public void setCurrentPosition(int currentPosition) {
        this.selectedPosition = currentPosition;
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        ItemContactBinding binding;
        public ItemViewHolder(ItemContactBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
        public void setOnClickListener(View.OnClickListener onClickListener) {
            binding.getRoot().setOnClickListener(onClickListener);
        }
    }

    public interface OnItemClickListener{
        public void onClickDelete(ContactBean contact, int position);
        public void onClickItem(ContactBean contact, int position);
        public void onClickEdit(ContactBean contact);
    }
}
