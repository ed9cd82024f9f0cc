/*
 * Hosts the four main tabs, each a fragment, behind a bottom row of buttons. The button array and
 * the fragment array share one index order, and intentTabSelect switches between them by hiding
 * the current fragment and showing the chosen one. It adds a fragment only the first time that
 * fragment is shown. The order tab opens the login screen instead when no user id is stored.
 * onResume can jump to the order or home tab when flags in shared preferences request it, and the
 * back key exits only on a second press within two seconds.
 */
package com.pelvolin.haodian.activitys;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.InjectView;

import com.android.mylibrary.utils.PreferencesUtil;
import com.android.mylibrary.utils.SPUtil;
import com.pelvolin.haodian.MyApplication;
import com.pelvolin.haodian.R;
import com.pelvolin.haodian.base.BaseActivity;
import com.pelvolin.haodian.fragments.HomeFragment;
import com.pelvolin.haodian.fragments.OrderList1Fragment;
import com.pelvolin.haodian.fragments.PersonalFragment;
import com.pelvolin.haodian.fragments.ShopCarFragment;
import com.umeng.update.UmengUpdateAgent;

import java.util.List;

public class HomeActivity extends BaseActivity {
    @InjectView(R.id.btn_main_near)
    Button btnMainNear;
    @InjectView(R.id.btn_main_order)
    Button btnMainOrder;
    @InjectView(R.id.btn_main_my)
    Button btnMainMy;
    @InjectView(R.id.btn_main_car)
    Button btnMainCar;
    @InjectView(R.id.main_bottom)
    LinearLayout mainBottom;
    @InjectView(R.id.container)
    RelativeLayout container;
    /**
     * mTabs[i] is the button for fragments[i]; both arrays must keep the order 0 near/home, 1 car,
     * 2 order, 3 my.
     */
    private Button[] mTabs;

    private Fragment nearShopFragment;
    private Fragment meFragment;
    private Fragment shopCarFragment;
    private Fragment orderListFragment;
    private Fragment[] fragments;
    /**
     * index is the requested tab and currentTabIndex the one on screen; intentTabSelect makes them
     * equal again.
     */
    private int index;
    private int currentTabIndex;
    /**
     * Static and public, so other code can read it; it is true only between onResume and onPause.
     */
    public static boolean isForeground = false;
    private PreferencesUtil preferencesUtil;
    private String userId;
    private String href;
    /**
     * lastBackTime starts at 0, so the first back press is always more than two seconds after it
     * and only shows the exit hint.
     */
    private long lastBackTime = 0;
    private long currentBackTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initUmeng();
        preferencesUtil = PreferencesUtil.getInstance(MyApplication.get());
        href = preferencesUtil.getHref();
        initView();
        initTabs();
        // On a fresh start only the home fragment is added. On recreation, the restored fragments
        // are not the new instances built by initTabs, so each one is removed and the new home
        // fragment is added. The screen then restarts on tab 0, matching currentTabIndex's
        // default.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, nearShopFragment).show(nearShopFragment).commit();
        } else {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            }
            getSupportFragmentManager().beginTransaction().add(R.id.container, nearShopFragment).show(nearShopFragment).commit();
        }
    }
    /**
     * Only the variant taking a PersistableBundle is overridden, with an empty body, so that call
     * saves nothing.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }
    /**
     * Starts a Umeng update check with default settings, then turns off the Wi-Fi-only
     * restriction.
     */
    private void initUmeng() {
        //友盟更新
        UmengUpdateAgent.setDefault();
        UmengUpdateAgent.update(this);
        UmengUpdateAgent.setUpdateOnlyWifi(false);
    }

    @Override
    protected void initLoader() {
    }

    @Override
    protected void initControl() {
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_home;
    }

    @Override
    protected void onResume() {
        isForeground = true;
        // The user id is refreshed on every resume, so returning from the login screen lets the
        // order tab open without login.
        userId = preferencesUtil.getUserId();
        // Both flags default to false and are reset to false once used, so each requested jump
        // happens only once. If both are set, the order jump runs first and the home jump second,
        // so the screen ends on tab 0.
        boolean orderFlag =(Boolean) SPUtil.get(MyApplication.get(), "OrderFlag", false);
        boolean homeFlag = (Boolean)SPUtil.get(MyApplication.get(), "HomeFlag", false);
        if (orderFlag) {
            mTabs[2].setSelected(true);
            index = 2;
            intentTabSelect();
            SPUtil.putAndApply(MyApplication.get(), "OrderFlag", false);
        }
        if (homeFlag) {
            mTabs[0].setSelected(true);
            index = 0;
            intentTabSelect();
            SPUtil.putAndApply(MyApplication.get(), "HomeFlag", false);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    /**
     * 初始化控件
     */
    public void initView() {
        // The button order here differs from the layout field order: the car button is index 1 and
        // the order button index 2, matching the fragments array in initTabs.
        mTabs = new Button[4];
        mTabs[0] = btnMainNear;
        mTabs[1] = btnMainCar;
        mTabs[2] = btnMainOrder;
        mTabs[3] = btnMainMy;
        mTabs[0].setSelected(true);
    }

    /**
     * 初始化fragment
     */
    private void initTabs() {
        nearShopFragment = HomeFragment.newInstance();
        meFragment = PersonalFragment.newInstance();
        shopCarFragment = ShopCarFragment.newInstance();
        orderListFragment = OrderList1Fragment.newInstance();
        // Unlike mTabs, the fragments are listed in tab order rather than creation order; home is
        // the one added in onCreate.
        fragments = new Fragment[]{nearShopFragment, shopCarFragment, orderListFragment, meFragment};
    }

    /**
     * Maps the tapped button to an index. An id not in the switch leaves index as it was, which
     * just reselects the previous request. Only the order tab (index 2) checks for login; without
     * a user id, index is still set to 2, but currentTabIndex and the selected button stay
     * unchanged.
     */
    public void onTabSelect(View view) {
        switch (view.getId()) {
            case R.id.btn_main_near:
                index = 0;
                break;
            case R.id.btn_main_car:
                index = 1;
                break;
            case R.id.btn_main_order:
                index = 2;
                break;
            case R.id.btn_main_my:
                index = 3;
                break;
        }

        if (index == 2) {
            if (!"".equals(userId)) {
                intentTabSelect();
            } else {
                showLoginDialog();
            }
        } else {
            intentTabSelect();
        }

    }

    /**
     * Example, going from home to order: the transaction hides fragments[0], adds fragments[2] if
     * it was never added, then shows it. Button 0 is then unselected, button 2 selected, and
     * currentTabIndex becomes 2. Hidden fragments stay added, so their state survives tab
     * switches. Selecting the current tab skips the transaction but still resets the button
     * states.
     */
    private void intentTabSelect() {
        if (currentTabIndex != index) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            if (!fragments[index].isAdded()) {
                trx.add(R.id.container, fragments[index]);
            }
            trx.show(fragments[index]).commit();
        }
        mTabs[currentTabIndex].setSelected(false);
        mTabs[index].setSelected(true);
        currentTabIndex = index;
    }

    /**
     * 跳转到登录页面
     */
    private void showLoginDialog() {
        // Opens LoginActivity with null as the second argument; the tab change itself is not
        // retried afterwards.
        openActivity(LoginActivity.class, null);

    }


    /**
     * Every back press is consumed. Example: a press at time t with the last one long ago shows
     * the hint and stores t. Another press at t+1500 ms is within 2000 ms and finishes the
     * activity. A press at t+2500 ms instead shows the hint again and restarts the window. Other
     * keys go to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            currentBackTime = System.currentTimeMillis();
            if (currentBackTime - lastBackTime > 2 * 1000) {
                Toast.makeText(HomeActivity.this, "再按一次返回键退出", Toast.LENGTH_SHORT).show();
                lastBackTime = currentBackTime;
            } else {
                finish();
            }
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

}
