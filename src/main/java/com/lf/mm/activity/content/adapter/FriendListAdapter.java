/*
 * Lists friends, with each row showing a name and an income. The one item whose id is
 * "id_income_rule" is drawn as a rule row instead, and clicking it opens the rule page. The
 * constructor decodes a mask bitmap that FriendIconCallback applies to icons fetched by
 * downloadImage.
 */
package com.lf.mm.activity.content.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.lf.mm.control.friend.model.FriendItem;
import com.lf.mm.storage.StoragePaths;
import com.lf.view.tools.imagecache.ImageRequestFactory;
import com.fentalix.tool.ResourceUtil;
import com.lf.mm.control.money.PushUtils;
import app.view.tools.AsyncImageAdapter;

import java.io.InputStream;
import java.util.List;

/**
 * 好友adapter
 * 
 */
public final class FriendListAdapter extends AsyncImageAdapter {
	/**
	 * Kept package-visible so FriendRuleClickListener can start the rule activity from it.
	 */
	Context context;
	/**
	 * The shape applied to each loaded icon, decoded once per adapter.
	 */
	Bitmap mask;

	public FriendListAdapter(Context context, int resource, List friends) {
		super(context, 0, friends);
		this.context = context;
		// 初始化头像形状
		InputStream in = this.context.getResources()
				.openRawResource(
						ResourceUtil.getDrawableId(this.context,
								"ssmm_image_screenshot_mask"));
		// The stream is closed in finally, whether or not decoding succeeds.
		try {
			this.mask = BitmapFactory.decodeStream(in);
		} finally {
			PushUtils.closeQuietly(in);
		}
	}

	@Override
	protected final String getKey(Object item) {
		// Uses the friend id as the image key; the same id tags the icon request in downloadImage.
		return ((FriendItem) item).getId();
	}

	@Override
	protected final void downloadImage(Object item, String key) {
		FriendItem friend = (FriendItem) item;
		ImageRequestFactory.getInstance(this.context)
				.load(friend.getIconUrl(), new StoragePaths().getFriendPath())
				.setTag(friend.getId())
				.start(new FriendIconCallback(this, friend));
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		FriendItem friend = (FriendItem) getItem(position);
		// The rule item gets its own layout and click listener and skips the holder. getId() must
		// be non-null.
		if (friend.getId().equals("id_income_rule")) {// 收益规则
			view = LayoutInflater.from(getContext())
					.inflate(
							ResourceUtil.getLayoutId(getContext(),
									"ssmm_item_friend_income_rule"), null);
			// 添加点击事件
			view.setOnClickListener(new FriendRuleClickListener(this));
			return view;
		}
		// Ordinary rows are inflated fresh on every call and convertView is not reused, so a rule
		// row view never ends up showing a friend.
		FriendHolder holder = new FriendHolder(this);
		view = LayoutInflater.from(getContext()).inflate(
				ResourceUtil.getLayoutId(getContext(),
						"ssmm_item_friend_list_small"), null);
		holder.name = (TextView) view.findViewById(ResourceUtil.getViewId(
				getContext(), "text_friend_name"));
		holder.income = (TextView) view.findViewById(ResourceUtil.getViewId(
				getContext(), "text_friend_income"));
		view.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
		view.setTag(holder);
		holder.name.setText(friend.getName());
		// The income is prefixed with the currency sign, e.g. an income of 12.5 shows as ￥12.5.
		holder.income.setText("￥" + friend.getIncome());
		return view;
	}
}
