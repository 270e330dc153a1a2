/*
 * Reads the phone's contacts through the contacts provider and lists them in a recycler view, one
 * entry per phone number. initData builds the adapter and list, wires the back button and the item
 * callback, then calls getPhoneContacts. getPhoneContacts walks every contact sorted by display
 * name, runs a second query for that contact's numbers and hands the growing beanList to the
 * adapter. Tapping an entry's add control only shows the contact's name in a toast.
 */
package com.selviro.kenaixin.activity;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.selviro.kenaixin.adapter.ContactAddAdapter;
import com.selviro.kenaixin.base.BaseActivity;
import com.selviro.kenaixin.base.BasePresenterI;
import com.selviro.kenaixin.bean.ContactBean;
import com.selviro.kenaixin.databinding.ActivityAddContactBinding;
import com.selviro.kenaixin.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 添加联系人
 */
public class AddContactActivity extends BaseActivity<BasePresenterI, ActivityAddContactBinding> {
    /**
     * Collects one bean per name-and-number pair across all contacts. A contact with three numbers
     * adds three beans sharing the same name, and one with no numbers adds none.
     */
    private List<ContactBean> beanList = new ArrayList<>();
    private ContactAddAdapter adapter ;
    @Override
    public ActivityAddContactBinding getViewBinding() {
        return ActivityAddContactBinding.inflate(getLayoutInflater());
    }

    @Override
    public void showContentView() {

    }

    @Override
    protected void initData() {
        // The adapter must exist before getPhoneContacts runs, because that method submits the
        // list to it.
        adapter = new ContactAddAdapter(this);
        mViewBinding.rvAddContact.setLayoutManager(new LinearLayoutManager(this));
        mViewBinding.back.setOnClickListener(view -> {finish();});
        mViewBinding.rvAddContact.setAdapter(adapter);
        //item监听
        adapter.setOnItemClickListener(new ContactAddAdapter.OnItemClickListener() {
            @Override
            public void onClickAdd(ContactBean contactBean) {
                ToastUtil.showShort(contactBean.getName());
            }
        });
        //获取手机联系人
        getPhoneContacts();
    }
    //获取手机联系人
    private void getPhoneContacts() {
        Uri contactsUri = ContactsContract.Contacts.CONTENT_URI;
        String[] projection = {
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME
        };

        // Only the id and display name columns are fetched, and the sort clause orders contacts by
        // name using the device locale's collation. A null cursor skips loading entirely and
        // leaves the list empty.
        Cursor cursor = getContentResolver().query(contactsUri, projection, null, null, ContactsContract.Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                    // 查询联系人的电话号码
                    Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
                    String[] phoneProjection = {ContactsContract.CommonDataKinds.Phone.NUMBER};
                    // The placeholder is bound to the contact id through selectionArgs, so only
                    // that contact's phone rows come back.
                    String selection = ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?";
                    String[] selectionArgs = {String.valueOf(id)};
                    Cursor phoneCursor = getContentResolver().query(phoneUri, phoneProjection, selection, selectionArgs, null);
                    if (phoneCursor != null) {
                        try {
                            while (phoneCursor.moveToNext()) {
                                String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                ContactBean bean = new ContactBean(name,phoneNumber);
                                 beanList.add(bean);
                            }
                        } finally {
                            // Each per-contact phone cursor is closed in finally, even if reading
                            // a row throws.
                            phoneCursor.close();
                        }
                    }
                    //组装数据
                    adapter.submitList(beanList);
                }
            } finally {
                cursor.close();
            }
        }

    }
    @Override
    public void showDataError(String message) {

    }
}
