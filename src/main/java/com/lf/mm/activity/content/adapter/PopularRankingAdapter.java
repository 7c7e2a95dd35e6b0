/*
 * Lists users ranked by friend count, one row per FriendBean, showing rank number, avatar, name,
 * days since account creation and number of friends. Avatars load through the image factory, keyed
 * by user id. PopularTopIconCallback masks each avatar and badges the top three. The items list is
 * held by reference, so when the pager refills that same list the new items appear on the next
 * redraw.
 */
package com.lf.mm.activity.content.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.view.tools.AsyncImageAdapter;
import com.lf.controler.tools.SaveTime;
import com.lf.mm.control.friend.SessionManager;
import com.lf.mm.control.friend.model.UserInfo;
import com.lf.mm.control.rank.bean.FriendBean;
import com.lf.mm.storage.StoragePaths;
import com.lf.view.tools.imagecache.ImageRequestFactory;
import com.fentalix.tool.ResourceUtil;

import java.util.List;

public final class PopularRankingAdapter extends AsyncImageAdapter {
	Context context;
	List items;
	@Override
	protected final void downloadImage(final Object item, final String path) {
		
		final FriendBean order = (FriendBean) item;
		// Loads the user's icon into the user storage path; the callback returns the finished
		// bitmap through putBitmap.
		ImageRequestFactory.getInstance(context)
				.load(order.getUserIcon(),
						new StoragePaths().getUserPath())
				.setCallback(new PopularTopIconCallback(this, order));
	}
	@Override
	protected final String getKey(final Object item) {
		return ((FriendBean) item).getUserId();
	}

	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public PopularRankingAdapter(Context context,int i, List list) {
		super(context, 0, null);
		// Only the application context is kept, and the icon callback reads it to decode
		// resources.
		this.context=context.getApplicationContext();
		items=null;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PopularItemHolder o;
		// Row 0 is always inflated fresh from the enlarged layout and never tagged, so it is never
		// recycled. Other rows reuse a convertView only when it has a tag, which keeps the
		// enlarged top view out of normal rows.
		if (position == 0) {
			convertView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context,"ssmm_item_rankinglist_popular_enlarge"), null);
			o=new PopularItemHolder(this);
			o.indexText=(TextView) convertView.findViewById(ResourceUtil.getViewId(context,"user_index"));
			o.iconImage=(ImageView) convertView.findViewById(ResourceUtil.getViewId(context,"user_icon"));
			o.nameText=(TextView) convertView.findViewById(ResourceUtil.getViewId(context,"user_name"));
			o.timeText=(TextView) convertView.findViewById(ResourceUtil.getViewId(context,"user_time"));
			o.infoText=(TextView) convertView.findViewById(ResourceUtil.getViewId(context,"msg_info"));
		} else {
			if (convertView != null && convertView.getTag() != null) {
				o = (PopularItemHolder) convertView.getTag();
			} else {
				convertView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context,"ssmm_item_rankinglist_popular"), null);
			o=new PopularItemHolder(this);
			o.indexText=(TextView) convertView.findViewById(ResourceUtil.getViewId(context,"user_index"));
			o.iconImage=(ImageView) convertView.findViewById(ResourceUtil.getViewId(context,"user_icon"));
			o.nameText=(TextView) convertView.findViewById(ResourceUtil.getViewId(context,"user_name"));
			o.timeText=(TextView) convertView.findViewById(ResourceUtil.getViewId(context,"user_time"));
			o.infoText=(TextView) convertView.findViewById(ResourceUtil.getViewId(context,"msg_info"));
				convertView.setTag(o);
			}
		}
		// getCount returns 0 while items is null, so a row is requested only after a list has been
		// set.
		FriendBean one= (FriendBean) items.get(position);
				o.indexText.setText(String.valueOf(position+1));
				// The top row keeps its layout's color. Other rows use color 4 for the logged-in
				// user and color 5 for everyone else, and keep their previous color when nobody is
				// logged in.
				if (position!=0) {
					UserInfo user=SessionManager.getInstance(context).getUser();
					if (user!=null) {
						if (one.getUserId().equals(user.getUserId())) {
							o.indexText.setTextColor(context.getResources().getColor(ResourceUtil.getColorId(context,"ssmm_color_text_4")));
						}
						else {
							o.indexText.setTextColor(context.getResources().getColor(ResourceUtil.getColorId(context,"ssmm_color_text_5")));
						}
					}
				}
				loadImage(o.iconImage,
						context.getResources().getDrawable(
								ResourceUtil.getDrawableId(context,
										"ssmm_image_user_head")), one);
				// Falls back to the masked phone number. When both are blank, the name text is
				// cleared.
				if (one.getUserName()!=null&&!"".equals(one.getUserName().trim())) {
					o.nameText.setText(one.getUserName());
				} else {
					if (one.getUserPhone()!=null&&!"".equals(one.getUserPhone().trim())) {
						String phone=one.getUserPhone();
						// The phone number needs at least 11 characters or substring throws;
						// 12345678901 is shown as 123****8901.
						phone=phone.substring(0,3)+"****"+phone.substring(7,11);
						o.nameText.setText(phone);
					} else {
						o.nameText.setText("");
					}
				}
				long create=one.getCreateTime();
				long current=SaveTime.getInstance(context).getCurrentTime();
				// Whole days since creation, truncated at 86,400,000 ms per day: 50 hours give 2
				// and 5 hours give 0.
				int day=(int) ((current-create)/(1000*60*60*24));
				// A zero result reads as one day, so a new account never shows zero.
				if (day==0) {
					day=1;
				}
				o.timeText.setText("使用了"+day+"天");
				// The friend count is followed by the people unit.
				o.infoText.setText(one.getFriendCount()+"人");
		return convertView;
	}
}
