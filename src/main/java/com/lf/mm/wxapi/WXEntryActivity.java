package com.lf.mm.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * The app's WeChat callback activity: WeChat opens it with a share's result, which the share SDK's
 * base class hands back to the share service.
 */
public class WXEntryActivity extends WXCallbackActivity {
}
