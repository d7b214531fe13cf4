/*
 * Backs a list view of saved accounts, showing each one's alias or account name and an icon chosen
 * by its type. Rows are recycled through a ViewHolder, and resource IDs are looked up by name
 * through UIUtils at run time. Each row's delete icon removes the item from the list, tells the
 * listener set by setOnDeleteItemListener, then refreshes the view.
 */
package com.selrivo.decent.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrivo.decent.model.SavedAccount;
import com.selrivo.decent.model.LoginSession;
import com.selrivo.decent.utils.UIUtils;

import java.util.ArrayList;

public class AccountListAdapter extends BaseAdapter {
	public static final String TAG = "AccountListAdapter";
	private Context mContext;
	/**
	 * Holds the caller's list itself rather than a copy, so deletions here change the caller's
	 * list.
	 */
	private ArrayList<SavedAccount> mDataList;
	private BaseLoginFragment.OnDeleteListItemListener mDeleteListener;
	
	public AccountListAdapter(Context context, ArrayList<SavedAccount> list) {
		mContext = context;
		mDataList = list;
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
		// The position doubles as the ID, so IDs shift after a delete.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder holder = null;
		if (convertView == null) {
			view = LayoutInflater.from(mContext).inflate(getResLayoutId("sprinkle_internal"), null);
			holder = new ViewHolder();
			holder.textView = (TextView) view.findViewById(getResId("id_textView"));
			holder.imageView = (ImageView)view.findViewById(getResId("id_image_account"));
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		// Bound on every call, so a reused row deletes the item it now shows.
		ImageView imageDelete = (ImageView) view.findViewById(getResId("id_image_delete"));
		imageDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The item is removed first, so the listener is told after it is gone and the
				// refresh redraws the shorter list.
				mDataList.remove(position);
				mDeleteListener.onDelete(position);
				notifyDataSetChanged();
			}
		});

		SavedAccount user=mDataList.get(position);

		String alias = LoginSession.getNickName(user.getAccount());
		// Falls back to the raw account when no alias is stored, whether null or empty.
		if (alias == null || alias.length() <= 0) {
			holder.textView.setText(user.getAccount());
		} else {
			holder.textView.setText(alias);
		}

		// A non-empty type picks the drawable named image_account_ plus the type, e.g. type guest
		// gives image_account_guest; otherwise the default icon is used.
		if(user.getType() != null && user.getType().length()>0 && !user.getType().equals("")) {
			holder.imageView.setImageResource(getResDrawableId("image_account_"+user.getType()));
		} else {
			holder.imageView.setImageResource(getResDrawableId("spy_acute"));
		}

		return view;
	}

	public void setOnDeleteItemListener(BaseLoginFragment.OnDeleteListItemListener onDelete) {
		mDeleteListener = onDelete;
	}

	public class ViewHolder {
		public TextView textView;
		public ImageView imageView;
	}
	
	private int getResId(String name){
		return UIUtils.getViewId(mContext, name);
	}
	
	private int getResDrawableId(String name){
		return UIUtils.getDrawableId(mContext, name);
	}
	
	private int getResLayoutId(String name){
		return UIUtils.getLayoutId(mContext, name);
	}
	
	
}
