/*
 * Hosts one shop's page: a header and two tabs, goods and details, each shown as a fragment in
 * shopcontainer. initView works out the shop id, name and sort id from the intent extras or from
 * JSON carried in an href extra, saves the id and sort id to preferences and sets up the header
 * buttons. initTabs then builds both fragments, and onCreate adds the goods one. Tab clicks go
 * through onTabSelect to intentTabSelect, which hides the current fragment and shows the chosen
 * one, adding it the first time.
 */
package com.pelvolin.haodian.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.android.mylibrary.utils.PreferencesUtil;
import com.pelvolin.haodian.R;
import com.pelvolin.haodian.base.BaseActivity;
import com.pelvolin.haodian.fragments.ShopDetailFragment;
import com.pelvolin.haodian.fragments.ShopGoodsFragment;
import com.pelvolin.haodian.widget.XHeader;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopActivity extends BaseActivity {

    @InjectView(R.id.header)
    XHeader header;
    @InjectView(R.id.shopgoods)
    RadioButton shopgoods;
    @InjectView(R.id.shop_detail)
    RadioButton shopDetail;
    @InjectView(R.id.shoptab)
    RadioGroup shoptab;
    @InjectView(R.id.shopcontainer)
    RelativeLayout shopcontainer;


    private String shop_id = "";
    private String sort_id;
    private String shop_name = "店铺";
    private PreferencesUtil preferencesUtil;

    private RadioButton[] mTabs;
    private Fragment shopGoodsFragment, shopDetailFragment;
    private Fragment[] fragments;
    private int index;
    private int currentTabIndex;
    private String href;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initTabs();

        // When state is restored, the fragment manager brings back earlier fragments that the
        // fresh instances from initTabs know nothing of. Those are removed first and the new goods
        // fragment is added in their place, so no two copies end up stacked.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.shopcontainer, shopGoodsFragment)
                    .show(shopGoodsFragment)
                    .commit();
        } else {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            }
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.shopcontainer, shopGoodsFragment)
                    .show(shopGoodsFragment)
                    .commit();
        }
    }

    @Override
    protected void initLoader() {

    }

    @Override
    protected void initControl() {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_shop;
    }

    //初始化view信息
    public void initView() {
        preferencesUtil = PreferencesUtil.getInstance(this);

        mTabs = new RadioButton[2];
        mTabs[0] = shopgoods;
        mTabs[1] = shopDetail;

        Bundle b = getIntent().getExtras();
        shop_id = b.getString("shop_id");
        href = b.getString("href");
        shop_name = b.getString("shopname");
        sort_id = b.getString("sort_id");

        if (TextUtils.isEmpty(sort_id)) {
            sort_id = "-2";
        }

        //以url的形式进来的
        if (!TextUtils.isEmpty(href)) {
            String json = getJsonParams(href);
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject object = new JSONObject(json);
                    // When the JSON has shop_id, both values override the extras. shop_name is
                    // read with getString, so if it is absent the exception comes after shop_id is
                    // already replaced, and the name from the extras is kept.
                    if (object.has("shop_id")) {
                        shop_id = object.getString("shop_id");
                        shop_name = object.getString("shop_name");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        preferencesUtil.setShopid(shop_id);
        preferencesUtil.setSortid(sort_id);

        // getString returns null for an absent extra, so the title falls back to the default text
        // when no name arrived by either route.
        if (!TextUtils.isEmpty(shop_name)) {
            header.setTitle(shop_name);
        } else {
            header.setTitle("店铺");
        }

        header.setLeft(R.drawable.back, v -> finish());
        // The search button always opens goods search with sort id -2 and order type 1, whatever
        // sort id this screen received.
        header.setRight(R.drawable.icon_search, v -> {
            Bundle bundle = new Bundle();
            bundle.putString("shop_id", shop_id);
            bundle.putString("sort_id", "-2");
            bundle.putString("order_type", "1");

            openActivity(SearchGoodActivity.class, bundle);
        });
    }

    private void initTabs() {
        shopGoodsFragment = ShopGoodsFragment.newInstance();
        shopDetailFragment = ShopDetailFragment.newInstance();
        fragments = new Fragment[]{shopGoodsFragment, shopDetailFragment};
    }

    public void onTabSelect(View view) {
        switch (view.getId()) {
            case R.id.shopgoods:
                index = 0;
                break;
            case R.id.shop_detail:
                index = 1;
                break;
        }

        intentTabSelect();
    }

    private void intentTabSelect() {
        // Example: starting on tab 0 (currentTabIndex defaults to 0), choosing details sets index
        // 1, hides goods, adds details because it is not yet added, and shows it. Choosing goods
        // again only hides details and shows goods.
        if (currentTabIndex != index) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            if (!fragments[index].isAdded()) {
                trx.add(R.id.shopcontainer, fragments[index]);
            }
            trx.show(fragments[index]).commit();
        }
        currentTabIndex = index;
    }
}
