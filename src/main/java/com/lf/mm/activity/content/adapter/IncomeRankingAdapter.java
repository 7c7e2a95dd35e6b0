/*
 * Lists users ranked by income, one row per IncomeBean, showing rank number, avatar, name, days
 * since account creation and historic money. Avatars are fetched through the image factory, keyed
 * by user id. IncomeTopIconCallback masks each avatar and adds badges for the top three. The items
 * list is held by reference, so when the pager refills that same list the new items show on the
 * next redraw.
 */
package com.lf.mm.activity.content.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.view.tools.AsyncImageAdapter;
import com.lf.controler.tools.SaveTime;
import com.lf.mm.control.friend.SessionManager;
import com.lf.mm.control.friend.model.UserInfo;
import com.lf.mm.control.rank.bean.IncomeBean;
import com.lf.mm.storage.StoragePaths;
import com.lf.view.tools.imagecache.ImageRequestFactory;
import com.fentalix.tool.ResourceUtil;

import java.util.List;

public final class IncomeRankingAdapter extends AsyncImageAdapter {
	Context context;
	List items;

	/**
	 * Loads the user's icon into the user storage path; the callback hands the finished bitmap
	 * back through putBitmap.
	 */
	@Override
	protected final void downloadImage(final Object item, final String path) {
		
		final IncomeBean order = (IncomeBean) item;
		ImageRequestFactory.getInstance(context)
				.load(order.getUserIcon(),
						new StoragePaths().getUserPath())
				.setCallback(new IncomeTopIconCallback(this, order));
	}

	@Override
	protected final String getKey(final Object item) {
		return ((IncomeBean) item).getUserId();
	}

	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public IncomeRankingAdapter(Context context,int i, List list) {
		super(context, 0, null);
		// Only the application context is kept, and the image callback also reads it to decode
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
		IncomeItemHolder f;
		// Row 0 is always inflated fresh from the enlarged layout and never tagged, so it is never
		// recycled. Other rows reuse a convertView only when it has a tag, which keeps the
		// enlarged top view out of normal rows.
		if (position == 0) {
			
			convertView = View.inflate(context,ResourceUtil.getLayoutId(context,"ssmm_item_rankinglist_income_enlarge"), null);
			f=new IncomeItemHolder(this);
			f.indexText=(TextView) convertView.findViewById(ResourceUtil.getViewId(context,"user_index"));
			f.iconImage=(ImageView) convertView.findViewById(ResourceUtil.getViewId(context,"user_icon"));
			f.nameText=(TextView) convertView.findViewById(ResourceUtil.getViewId(context,"user_name"));
			f.timeText=(TextView) convertView.findViewById(ResourceUtil.getViewId(context,"user_time"));
			f.infoText=(TextView) convertView.findViewById(ResourceUtil.getViewId(context,"msg_info"));
		} else {
			if (convertView != null && convertView.getTag() != null) {
				f = (IncomeItemHolder) convertView.getTag();
			} else {
				convertView = View.inflate(context,ResourceUtil.getLayoutId(context,"ssmm_item_rankinglist_income"),null);
				
			f=new IncomeItemHolder(this);
			f.indexText=(TextView) convertView.findViewById(ResourceUtil.getViewId(context,"user_index"));
			f.iconImage=(ImageView) convertView.findViewById(ResourceUtil.getViewId(context,"user_icon"));
			f.nameText=(TextView) convertView.findViewById(ResourceUtil.getViewId(context,"user_name"));
			f.timeText=(TextView) convertView.findViewById(ResourceUtil.getViewId(context,"user_time"));
			f.infoText=(TextView) convertView.findViewById(ResourceUtil.getViewId(context,"msg_info"));
				convertView.setTag(f);
			}
		}
		// getCount returns 0 while items is null, so a row is requested only once a list has been
		// set.
		IncomeBean one= (IncomeBean) items.get(position);
		f.indexText.setText(String.valueOf(position+1));

		// The top row keeps its layout's color. Other rows use color 4 for the logged-in user and
		// color 5 for everyone else, and keep their previous color when nobody is logged in.
		if (position!=0) {
			UserInfo user=SessionManager.getInstance(context).getUser();
			if (user!=null) {
				if (one.getUserId().equals(user.getUserId())) {
					f.indexText.setTextColor(context.getResources().getColor(ResourceUtil.getColorId(context,"ssmm_color_text_4")));
				}
				else {
					f.indexText.setTextColor(context.getResources().getColor(ResourceUtil.getColorId(context,"ssmm_color_text_5")));
				}
			}
		}
		loadImage(f.iconImage,
				context.getResources().getDrawable(
						ResourceUtil.getDrawableId(context,
								"ssmm_image_user_head")), one);
		// Falls back to the masked phone number. When both are blank, the name text is cleared.
		if (one.getUserName()!=null&&!"".equals(one.getUserName().trim())) {
			f.nameText.setText(one.getUserName());
		} else {
			if (one.getUserPhone()!=null&&!"".equals(one.getUserPhone().trim())) {
				String phone=one.getUserPhone();
				// The phone number needs at least 11 characters or substring throws; for
				// 12345678901 the name shows 123****8901.
				phone=phone.substring(0,3)+"****"+phone.substring(7,11);
				f.nameText.setText(phone);
			} else {
				f.nameText.setText("");
			}
		}
		long create=one.getCreateTime();
		long current=SaveTime.getInstance(context).getCurrentTime();
		// Whole days since creation, truncated at 86,400,000 ms per day: 36 hours give 1 and 10
		// hours give 0.
		int day=(int) ((current-create)/(1000*60*60*24));
		// A zero result is shown as one day, so a new account never reads zero.
		if (day==0) {
			day=1;
		}
		f.timeText.setText("使用了"+day+"天");
		// The amount is prefixed with the yuan sign.
		f.infoText.setText("￥"+one.getHistoryMoney());
		return convertView;
	}
}
