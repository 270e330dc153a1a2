/*
 * Shows a reorderable list of contacts (name and phone) in a fixed 390×845 dp popup, starting from
 * three sample entries. The selection is ContactAdapter's current position. Row taps set it, the
 * up and down arrows swap the selected contact with its neighbour in the shared list, and deletes
 * drop a contact and then shift or clear the selection. After each change, checkUpDownEnable works
 * out which arrows are usable, and that is what keeps moves inside the list. Save, share, row taps
 * and deletes go to ClickSaveListener, while edit opens EditContactActivity with the contact's
 * name and phone.
 */
package com.selviro.kenaixin.widget;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selviro.kenaixin.R;
import com.selviro.kenaixin.activity.EditContactActivity;
import com.selviro.kenaixin.adapter.ContactAdapter;
import com.selviro.kenaixin.base.Constant;
import com.selviro.kenaixin.bean.ContactBean;
import com.selviro.kenaixin.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class ContactPop extends BasePopupWindow {
    private View groupView;
    private TextView save;
    private LinearLayout ll_share;
    private ImageView img_up;
    private ImageView img_down;
    private Context context;
    /**
     * The adapter holds the selection index (-1 when nothing is selected); this class reads and
     * writes it to reorder rows, handle deletes and set the arrow states.
     */
    private ContactAdapter contactAdapter = new ContactAdapter(getContext());
    private RecyclerView rv_contact;
    /**
     * Filled in the constructor and given to the adapter by submitList, then changed in place by
     * the arrow and delete handlers, each of which then calls notifyDataSetChanged.
     */
    private List<ContactBean> contactBeans = new ArrayList<>();
    /**
     * Must be set before the user taps save, share, a row or delete, because those handlers call
     * it without a null check.
     */
    public ClickSaveListener clickSaveListener;

    /**
     * Example with three contacts: selection 0 gives up off and down on, and selection 2 gives up
     * on and down off. A single contact at 0 disables both arrows, because 0 is both the first and
     * the last index.
     */
    private void checkUpDownEnable() {
        if (contactAdapter.getCurrentPosition() < 0) {
            img_up.setEnabled(false);
            img_down.setEnabled(false);
            return;
        }
        if (contactAdapter.getCurrentPosition() == contactBeans.size() - 1) {
            img_down.setEnabled(false);
        } else {
            img_down.setEnabled(true);
        }
        if (contactAdapter.getCurrentPosition() == 0) {
            img_up.setEnabled(false);
        } else {
            img_up.setEnabled(true);
        }
    }

    public ContactPop(Context context1) {
        super(context1);
        this.context = context1;
        groupView = LayoutInflater.from(context).inflate(R.layout.pop_contact, null);
        setContentView(groupView);
        setOutSideTouchable(false);
        setWidth(DensityUtils.dip2px(context, 390));
        setHeight(DensityUtils.dip2px(context, 845));

        save = groupView.findViewById(R.id.save);
        ll_share = groupView.findViewById(R.id.ll_share);
        img_up = groupView.findViewById(R.id.img_up);
        img_down = groupView.findViewById(R.id.img_down);
        rv_contact = groupView.findViewById(R.id.rv_contact);
        rv_contact.setLayoutManager(new LinearLayoutManager(context));
        rv_contact.setAdapter(contactAdapter);

        contactBeans.add(new ContactBean("Parent", "10000000001"));
        contactBeans.add(new ContactBean("Children", "10000000002"));
        contactBeans.add(new ContactBean("GrandParent", "10000000003"));
        contactAdapter.submitList(contactBeans);
        // Runs once on the seeded list so the arrows start out matching the adapter's initial
        // selection.
        checkUpDownEnable();
        img_up.setOnClickListener(v -> {
            // Removes the selected contact and reinserts it one index earlier; with [Parent,
            // Children, GrandParent] and selection 2 the list becomes [Parent, GrandParent,
            // Children]. checkUpDownEnable enables this arrow only when the selection is above 0,
            // so the insert index is not negative.
            contactBeans.add(contactAdapter.getCurrentPosition() - 1, contactBeans.remove(contactAdapter.getCurrentPosition()));

            // The selection follows the moved contact, so repeated taps keep moving the same one.
            contactAdapter.setCurrentPosition(contactAdapter.getCurrentPosition() - 1);
            contactAdapter.notifyDataSetChanged();
            checkUpDownEnable();
        });
        img_down.setOnClickListener(v -> {
            // Mirror of the up move; the down arrow is disabled on the last row, so the index plus
            // one stays inside the list.
            contactBeans.add(contactAdapter.getCurrentPosition() + 1, contactBeans.remove(contactAdapter.getCurrentPosition()));
            contactAdapter.setCurrentPosition(contactAdapter.getCurrentPosition() + 1);
            contactAdapter.notifyDataSetChanged();
            checkUpDownEnable();
        });
        contactAdapter.setOnItemClickListener(new ContactAdapter.OnItemClickListener() {
            @Override
            public void onClickItem(ContactBean bean, int pos) {
                // The listener receives the tapped bean before the adapter records pos as the new
                // selection.
                clickSaveListener.onClickItem(bean);
                contactAdapter.notifyDataSetChanged();
                contactAdapter.setCurrentPosition(pos);
                checkUpDownEnable();
            }

            @Override
            public void onClickDelete(ContactBean bean, int pos) {
                // The listener is told while the bean is still in the list.
                clickSaveListener.onClickDelete(bean);
                // List.remove(Object) drops the first element equal to bean.
                contactBeans.remove(bean);
                // Deleting the selected row clears the selection, which disables both arrows;
                // deleting a row above it moves the selection up with its row.
                if (pos == contactAdapter.getCurrentPosition()) {
                    contactAdapter.setCurrentPosition(-1);
                    checkUpDownEnable();
                } else if (pos < contactAdapter.getCurrentPosition()) {
                    contactAdapter.setCurrentPosition(contactAdapter.getCurrentPosition() - 1);
                }
                // A delete below the selection leaves the index unchanged. In every case the rows
                // are redrawn and the arrows are checked again against the shorter list.
                contactAdapter.notifyDataSetChanged();
                checkUpDownEnable();
            }

            @Override
            public void onClickEdit(ContactBean bean) {
                // Passes the contact's name and phone as extras under the Constant.SpConstant
                // keys; this handler does not change the list.
                Intent intent = new Intent(context, EditContactActivity.class);
                intent.putExtra(Constant.SpConstant.NAME, bean.getName());
                intent.putExtra(Constant.SpConstant.PHONE, bean.getPhone());
                context.startActivity(intent);
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               clickSaveListener.onClickSave();
            }
        });
        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSaveListener.onClickShare();
            }
        });
    }

    public void setClickSaveListener(ClickSaveListener clickSaveListener) {
        this.clickSaveListener = clickSaveListener;
    }

    public interface ClickSaveListener {
        void onClickSave();

        void onClickShare();

        void onClickDelete(ContactBean bean);

        void onClickItem(ContactBean bean);
    }
}
