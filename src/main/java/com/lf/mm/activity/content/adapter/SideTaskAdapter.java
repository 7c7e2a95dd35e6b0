/*
 * Shows side task images, one per row. Each item is a String that serves as its own image key and
 * request tag. Rows are recycled through SideTaskHolder, and getView asks the base adapter's
 * loadImage for the item. downloadImage fetches the image with baseUrl at 480 by 800, and
 * SideTaskImageCallback hands the bitmap back under its tag.
 */
package com.lf.mm.activity.content.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lf.mm.control.money.PushUtils;
import com.lf.view.tools.imagecache.ImageRequestFactory;
import com.fentalix.tool.ResourceUtil;
import app.view.tools.AsyncImageAdapter;

import java.util.List;

public final class SideTaskAdapter extends AsyncImageAdapter {
	private String baseUrl;

	public SideTaskAdapter(Context paramContext, String paramString,
			List paramList) {
		super(paramContext, 0, paramList);
		// Ensures a trailing slash, e.g. "tasks" becomes "tasks/" while "tasks/" stays as it is.
		// paramString must not be null.
		if (!paramString.endsWith("/"))
			paramString = paramString + "/";
		this.baseUrl = paramString;
	}

	protected final void downloadImage(Object paramObject, String paramString) {
		String str = (String) paramObject;
		ImageRequestFactory.getInstance(getContext()).load(str,this.baseUrl).setTag(str).setSize(480, 800)
				.start(new SideTaskImageCallback(SideTaskAdapter.this));
	}

	protected final String getKey(Object paramObject) {
		return (String) paramObject;
	}

	public final View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup) {

		SideTaskHolder holder;
		View contentView;
		if (paramView == null) {
			holder = new SideTaskHolder(this);
			contentView = LayoutInflater.from(getContext()).inflate(
					ResourceUtil.getLayoutId(getContext(),
							"ssmm_item_side_task"), null);
			holder.image = ((ImageView) contentView.findViewById(ResourceUtil
					.getViewId(getContext(), "side_task_image")));
			// The image height is fixed at 524 dip converted to pixels, and the width matches the
			// parent.
			holder.image.setLayoutParams(new RelativeLayout.LayoutParams(-1,
					PushUtils.dipToPx(getContext(), 524.0F)));
			contentView.setTag(holder);
		} else {
			holder = (SideTaskHolder) paramView.getTag();
			contentView = paramView;
		}
		loadImage(holder.image, null, (String) getItem(paramInt));
		return contentView;
	}

}
