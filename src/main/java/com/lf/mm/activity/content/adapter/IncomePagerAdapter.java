/*
 * Pages three ranking lists in a ViewPager: page 0 lists orders, page 1 incomes and page 2
 * friends. Each page has a list adapter that is created when the page is first shown and reused
 * afterwards. Callers fill the three item lists through the setters, and the handler receives
 * retry requests. Page views come from the supplied views list. When the device is offline and all
 * three lists are empty, a page shows a failure view with a retry action instead of its list.
 */
package com.lf.mm.activity.content.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lf.controler.tools.NetWorkManager;
import com.lf.mm.control.rank.bean.FriendBean;
import com.lf.mm.control.rank.bean.IncomeBean;
import com.lf.mm.control.rank.bean.OrderBean;
import com.lf.mm.view.tools.RequestFailView;
import com.fentalix.tool.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public final class IncomePagerAdapter extends PagerAdapter {
	private Context context;
	/**
	 * The setters clear and refill these same list objects, so an adapter holding the list
	 * reference sees new items without being handed a new list.
	 */
	private List firstItems, secondItems,thirdItems;
	private List pageViews;
	ExchangeRankAdapter firstAdapter;
	IncomeRankingAdapter secondAdapter;
	PopularRankingAdapter thirdAdapter;
	RankingListener listener;
	Handler handler;
	public IncomePagerAdapter(Context context, List views, Handler handler) {
		this.pageViews = views;
		this.context = context;
		this.handler = handler;
		firstItems = new ArrayList<OrderBean>();
		secondItems = new ArrayList<IncomeBean>();
		thirdItems = new ArrayList<FriendBean>();
	}

	public List getFirstItems() {
		return firstItems;
	}

	public void setListener(RankingListener listener) {
		this.listener = listener;
	}

	public void setFirstItems(List items) {
		this.firstItems.clear();
		this.firstItems.addAll(items);
	}

	public List getSecondItems() {
		return secondItems;
	}

	public void setSecondItems(List items) {
		this.secondItems.clear();
		this.secondItems.addAll(items);
	}

	
	public List getThirdItems() {
		return thirdItems;
	}

	public void setThirdItems(List items) {
		this.thirdItems.clear();
		this.thirdItems.addAll(items);
	}

	/**
	 * Clears the image caches of the list adapters that have been created; pages never shown have
	 * no adapter and are skipped.
	 */
	public void release() {
		if (firstAdapter != null) {
			firstAdapter.clearCache();
		}
		if (secondAdapter != null) {
			secondAdapter.clearCache();
		}
		if (thirdAdapter != null) {
			thirdAdapter.clearCache();
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) pageViews.get(position));
	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager treat every page as changed, so notifyDataSetChanged
		// destroys and re-instantiates pages, which re-runs the network and list checks.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = ((View) pageViews.get(position))
				.findViewById(ResourceUtil.getViewId(context,"layout_list"));
		RequestFailView fail= (RequestFailView) ((View) pageViews.get(position))
				.findViewById(ResourceUtil.getViewId(context,"ssmm_income_detail_layout_fail"));
		// The failure view appears only when the device is offline and all three lists are empty;
		// any items already loaded keep the lists visible without a network.
		if (!NetWorkManager.getInstance(context).isConnected()&&firstItems.size()==0&&secondItems.size()==0&&thirdItems.size()==0) {
			fail.setVisibility(View.VISIBLE);
			view.setVisibility(View.GONE);
			fail.setRetryAction(new RetryCallback(this));
		}
		else {
			view.setVisibility(View.VISIBLE);
			fail.setVisibility(View.GONE);
			// Positions past 2 get neither an adapter nor a click listener, and a new click
			// listener is attached each time a page is instantiated.
			if (position == 0) {
				if (firstAdapter == null) {
					firstAdapter = new ExchangeRankAdapter(context,0, null);
				}
				((ListView)view).setOnItemClickListener(new ExchangeItemClickListener(this,(View) pageViews.get(position)));
				firstAdapter.setOrders(firstItems);
				((ListView) view).setAdapter(firstAdapter);
			} else if (position == 1) {
				if (secondAdapter == null) {
					secondAdapter = new IncomeRankingAdapter(context,0, null);
				}
				((ListView)view).setOnItemClickListener(new IncomeItemClickListener(this,(View) pageViews.get(position)));
				secondAdapter.setItems(secondItems);
				((ListView) view).setAdapter(secondAdapter);
			}else if (position == 2) {
				if (thirdAdapter == null) {
					thirdAdapter = new PopularRankingAdapter(context,0, null);
				}
				((ListView)view).setOnItemClickListener(new PopularItemClickListener(this,(View) pageViews.get(position)));
				thirdAdapter.setItems(thirdItems);
				((ListView) view).setAdapter(thirdAdapter);
			}
		}
	
		((ViewPager) container).addView((View) pageViews.get(position));
		// The page view itself serves as the key object, which is why isViewFromObject compares by
		// identity.
		return pageViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
}
