/*
 * Shows the current task's info images full screen in a ViewPager, starting at the index passed in
 * "task_big_image_index". loadImages creates one ImageView per image URL, tagged with that URL,
 * then asks the image cache to load each URL into the task's storage folder. PreviewImageCallback
 * puts each loaded bitmap into its matching view and into the bitmaps list, and onDestroy recycles
 * those bitmaps.
 */
package com.lf.mm.activity.content;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lf.mm.activity.content.adapter.ImagePagerAdapter;
import com.lf.mm.control.TaskControlManager;
import com.lf.mm.control.task.model.TaskInfo;
import com.lf.mm.storage.StoragePaths;
import com.lf.view.tools.imagecache.ImageRequestFactory;
import com.fentalix.tool.QuickActivity;
import com.fentalix.tool.ResourceUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TaskImagePreActivity extends QuickActivity implements ViewPager.OnPageChangeListener, View.OnClickListener
{
  /**
   * Page to open first; 0 when the intent has no index extra.
   */
  private int currentIndex;
  /**
   * These lists are package-visible because PreviewImageCallback reads imageViews and appends to
   * bitmaps.
   */
  ArrayList imageViews = new ArrayList();
  ArrayList bitmaps = new ArrayList();
  private ImageView backButton;
  private TextView pageIndicator;
  private TaskInfo task;
  private ViewPager viewPager;
  
  private void loadImages()
  {
    // A current task must exist here, because its image list is read right away.
    this.task = TaskControlManager.getInstance(this).getCurrentTask();
    List localList = this.task.getInfoImages();
    // All views are created in a first pass before any load starts, so every callback can find a
    // view with its tag.
    Iterator localIterator1 = localList.iterator();
    String str;
    ImageView localImageView;
    while (localIterator1.hasNext())
    {
      str = (String)localIterator1.next();
      localImageView = new ImageView(this);
      localImageView.setTag(str);
      this.imageViews.add(localImageView);
    }
    Iterator localIterator2 = localList.iterator();
    while (localIterator2.hasNext())
    {
      str = (String)localIterator2.next();
      String localObject = new StoragePaths().getTaskPath(this.task);
      // A trailing slash is added if missing; for example, "/a/b" becomes "/a/b/".
      if (!localObject.endsWith("/")){
    	  localObject += "/";
      }
      // Each request is tagged with its URL; that tag comes back as the callback's second argument
      // for matching.
      ImageRequestFactory.getInstance(this).load(str, (String) localObject).setTag(str).start(new PreviewImageCallback(this));
    }

    ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(this.imageViews);
    this.viewPager.setAdapter(pagerAdapter);
    this.viewPager.setCurrentItem(this.currentIndex);
  }

  public void onBackPressed()
  {
    finish();
    super.onBackPressed();
  }

  public void onClick(View v){
	  
	   if (v == this.backButton){
		   finish();
	   }
  }

  protected void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);
    setContentView(ResourceUtil.getLayoutId(this, "activity_picture_preview"));
    
    this.currentIndex = getIntent().getIntExtra("task_big_image_index", 0);
    
    DisplayMetrics dm = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(dm);
    int width = dm.widthPixels;
    int height = dm.heightPixels;
    
    this.backButton = ((ImageView)findViewById(ResourceUtil.getViewId(this, "picture_preview_image_back")));
    this.backButton.setOnClickListener(this);
    
    this.pageIndicator = ((TextView)findViewById(ResourceUtil.getViewId(this, "picture_preview_currentpage")));
    
    this.viewPager = ((ViewPager)findViewById(ResourceUtil.getViewId(this, "picture_preview_viewpager")));
  
    this.viewPager.setOnPageChangeListener(this);
    loadImages();
  }

  protected void onDestroy()
  {
    
      Iterator localIterator1 = this.imageViews.iterator();
      while (localIterator1.hasNext())
      {
        ImageView localImage = (ImageView)localIterator1.next();
        localImage = null;
      }
      Iterator locallterator3 = this.bitmaps.iterator();
      while (locallterator3.hasNext())
      {
        Bitmap localBitmap3 = (Bitmap)locallterator3.next();
        // Bitmaps that are already recycled are skipped; the others are recycled when the screen
        // closes.
        if (!localBitmap3.isRecycled())
          localBitmap3.recycle();
      }
      this.backButton = null;
    
      this.pageIndicator = null;
    
      this.viewPager = null;
      super.onDestroy();
  }

  public void onPageScrollStateChanged(int arg0){
	  	
  }

  public void onPageScrolled(int arg0, float arg1, int arg2){
	  
  }

  public void onPageSelected(int arg0){
    // The text is the 1-based page over the page count; for example, item 0 of 5 shows "1/5".
    this.pageIndicator.setText(this.viewPager.getCurrentItem() + 1 + "/" + this.viewPager.getAdapter().getCount());
  }

  protected void onPause()
  {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  protected void onResume(){
	  	
    super.onResume();
    MobclickAgent.onResume(this);
  }
}
