/*
 * Backs a ListView of saved accounts, inflating one row per LegacySavedAccount and binding its
 * label, type icon and delete button. The adapter keeps the list reference it was given rather
 * than a copy. A delete removes the item from that same list, reports the position to the listener
 * set through setOnDeleteItemListener, then refreshes the view. Layout, view and drawable ids are
 * looked up by name through UIUtils.
 */
package com.selrivo.decent.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrivo.decent.model.LegacySavedAccount;
import com.selrivo.decent.model.LegacyLoginSession;
import com.selrivo.decent.utils.UIUtils;

import java.util.ArrayList;

/********************
 * Title: LegacyAccountListAdapter.java
 * Type: JAVA
 * description: ListView中历史账号列表的adapter
 ********************/
public class LegacyAccountListAdapter extends BaseAdapter {
    public static final String TAG = "LegacyAccountListAdapter";
    private ArrayList<LegacySavedAccount> mDataList;
    private Context mContext;

    public LegacyAccountListAdapter(Context context,
                              ArrayList<LegacySavedAccount> array) {
        this.mContext = context;
        this.mDataList = array;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift for every row after a deleted one.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A row is inflated only when none is recycled; its views are found once and kept in the
        // ViewHolder tag for reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    getLayoutRes("destiny_spy"), null);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView
                    .findViewById(getId("id_textView"));
            holder.imageView = (ImageView) convertView
                    .findViewById(getId("id_image_account"));
            holder.buttonView = (ImageView) convertView
                    .findViewById(getId("id_image_delete"));

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 每次绑定当前位置，避免复用的行删除错误的项
        holder.buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDataList.remove(position);// 删除对应项
                // setOnDeleteItemListener must have been called before any delete click reaches
                // here; the listener gets the position that was just removed from the list.
                mDeleteListener.onDelete(position);
                notifyDataSetChanged(); // 更新listView
            }
        });

        // 修改显示账号名字，如果有别名则显示别名
        LegacySavedAccount eachItem = mDataList.get(position);
        // A non-empty alias looked up by account wins; a null or empty alias falls back to the raw
        // account.
        String aliasStr = LegacyLoginSession.getNickName(eachItem.getAccount());
        if (aliasStr != null && aliasStr.length() > 0) {
            holder.textView.setText(aliasStr);
        } else {
            holder.textView.setText(eachItem.getAccount());
        }

        // 根据不同类型账号显示对应图标
        String type = eachItem.getType();
        if (type == null || type.length() <= 0 || type.equals("")) {
            holder.imageView.setImageResource(getDrawableRes("interaction_acute"));
        } else{
            // The icon name is built from the type, e.g. type guest resolves the drawable
            // image_account_guest; a null or empty type uses the default drawable.
            holder.imageView.setImageResource(getDrawableRes("image_account_" + type));
        }
        return convertView;
    }

    private LegacyBaseLoginFragment.OnDeleteListItemListener mDeleteListener;

    public void setOnDeleteItemListener(
            LegacyBaseLoginFragment.OnDeleteListItemListener deleteListener) {
        this.mDeleteListener = deleteListener;
    }

    public class ViewHolder {
        public TextView textView;
        public ImageView imageView;
        public ImageView buttonView;
    }

    /**
     * Resources are resolved by name at runtime through UIUtils, so a renamed resource shows up
     * only when the row is built.
     */
    private int getLayoutRes(String resName) {
        return UIUtils.getLayoutId(mContext, resName);
    }

    private int getDrawableRes(String resName) {
        return UIUtils.getDrawableId(mContext, resName);
    }

    private int getId(String resName) {
        return UIUtils.getViewId(mContext, resName);
    }

}
