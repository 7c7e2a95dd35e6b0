/*
 * Builds the no-friend placeholder. Both constructors run initView, which inflates the layout,
 * fills the invite reward and cut-of-sales percentage from IncomeManager, and loads help items
 * through PushUtils. A tap on the how-to area opens WebActivity for the first help item, then
 * reports the click through PushUtils.reportOnce.
 */
package com.lf.mm.view.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lf.mm.activity.content.help.CheatItem;
import com.lf.mm.control.money.IncomeManager;
import com.lf.mm.control.money.PushUtils;
import com.fentalix.tool.ResourceUtil;
import com.lf.view.tools.activity.WebActivity;

import java.math.BigDecimal;
import java.util.List;

/**
 * 当用户没有徒弟的时候。
 *
 */
public class NoFriendView extends LinearLayout implements View.OnClickListener {

	private TextView inviteRewardText;
	private TextView cutOfSalesText;
	private RelativeLayout howToGetLayout;
	/**
	 * Raw list of CheatItem loaded once in initView; onClick reads only element 0, so it must be
	 * non-empty when the how-to area is tapped.
	 */
	private List invitees;

	public NoFriendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public NoFriendView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		View view = LayoutInflater.from(getContext()).inflate(
				ResourceUtil.getLayoutId(getContext(), "ssmm_include_no_friend"),
				null);
		inviteRewardText = (TextView) view
				.findViewById(ResourceUtil.getViewId(getContext(), "text_invite_one_reward"));
		cutOfSalesText = (TextView) view.findViewById(ResourceUtil.getViewId(getContext(), "text_cut_of_sales"));
		howToGetLayout = (RelativeLayout) view
				.findViewById(ResourceUtil.getViewId(getContext(), "layout_how_get_student"));
		howToGetLayout.setOnClickListener(this);
		addView(view,
				new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT));
		
		double reward = IncomeManager.getInstance(getContext()).getInviteReward();
		// The rate becomes a whole percent through its string form: 0.15 becomes "0.15", moved two
		// places to 15. intValue truncates, so 0.155 gives 15. Using the string avoids the long
		// binary expansion that BigDecimal(double) would keep.
		int percent = new BigDecimal(String.valueOf(IncomeManager.getInstance(getContext()).getCutOfSalesRate()))
				.movePointRight(2).intValue();
		// The texts change only for a non-zero reward; otherwise both keep their layout defaults,
		// even if the rate is non-zero.
		if (reward != 0) {// 初始化数据
			// A double concatenates with its decimal part, so a reward of 2 shows "2.0元".
			inviteRewardText.setText(reward + "元");
			cutOfSalesText.setText(percent + "%");
		}
		invitees = PushUtils.loadApprenticeHelpItems(context);
	}

	@Override
	public void onClick(View v) {
		if (v == howToGetLayout) {// 如何获取徒弟
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// The first help item's title and showUri are passed to WebActivity under the keys
			// "title" and "showUri".
			bundle.putString("title",
					((CheatItem) invitees.get(0)).getTitle());
			bundle.putString(
					"showUri",
					((CheatItem) invitees.get(0)).getShowUri());
			intent.putExtras(bundle);
			intent.setClass(getContext(), WebActivity.class);
			getContext().startActivity(intent);
			// Reported after the activity start, using the text of the click_how_invite_friends
			// string resource.
			PushUtils.reportOnce(getContext(), getContext()
					.getString(ResourceUtil.getStringId(getContext(),  "click_how_invite_friends")));
		}
	}
}
