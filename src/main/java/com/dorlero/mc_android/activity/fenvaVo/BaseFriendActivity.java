package com.dorlero.mc_android.activity.fenvaVo;

import com.dorlero.mc_android.base.activity.BaseActivity;

/**
 * 朋友类Activity的基类
 */
public class BaseFriendActivity extends BaseActivity {
}
