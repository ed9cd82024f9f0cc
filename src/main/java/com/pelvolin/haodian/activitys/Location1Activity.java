/*
 * Screen that gets the device position from the Tencent location SDK and lets the user pick an
 * area, either from a grouped list or from keyword search results. The picked area name and id are
 * saved to shared preferences, along with an isFromLocation flag, and then the screen finishes.
 * onCreate binds the views and starts location updates. The first location callback stops the
 * updates and either hands the coordinates to the presenter or shows an error. The presenter
 * answers through getResult, which fills the grouped list, the city label and a city-picker
 * dialog. A search sends the current region code and keyword to the presenter, and showSearchData
 * switches over to the results list. The MultiStateView in field test serves as the loading,
 * content and error display for every step.
 */
package com.pelvolin.haodian.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.mylibrary.utils.SPUtil;
import com.android.mylibrary.widget.MultiStateView;
import com.android.mylibrary.widget.PinnedHeaderExpandableListView;
import com.pelvolin.haodian.MyApplication;
import com.pelvolin.haodian.R;
import com.pelvolin.haodian.adapter.LocationAdapter;
import com.pelvolin.haodian.adapter.LocationCityAdapter;
import com.pelvolin.haodian.adapter.LocationSearchAdapter;
import com.pelvolin.haodian.base.BasePresentActivity;
import com.pelvolin.haodian.bean.LocationResult;
import com.pelvolin.haodian.bean.LocationSearchResult;
import com.pelvolin.haodian.mvp.presenter.LocationPresenter;
import com.pelvolin.haodian.mvp.view.LocationView;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;

/**
 * 腾讯定位
 */
@RequiresPresenter(LocationPresenter.class)
public class Location1Activity extends BasePresentActivity<LocationPresenter> implements TencentLocationListener, LocationView, View.OnClickListener,
        PinnedHeaderExpandableListView.OnHeaderUpdateListener, AdapterView.OnItemClickListener {
    /**
     * Passed to the presenter's getLocation call along with the coordinates.
     */
    private static final String TAG = Location1Activity.class.getName();
    /**
     * Shared-preference keys for the chosen area. Both the grouped-list click and the
     * search-result click write them.
     */
    public static final String AREA_NAME = "areaName";
    public static final String AREA_ID = "areaId";
    @InjectView(R.id.lv_location)
    PinnedHeaderExpandableListView lvLocation;
    @InjectView(R.id.test)
    MultiStateView test;
    @InjectView(R.id.tv_location_city)
    TextView tvLocationCity;
    @InjectView(R.id.edi_location)
    EditText ediLocation;
    @InjectView(R.id.tv_location_search)
    TextView tvLocationSearch;
    @InjectView(R.id.lv_location_search)
    ListView lvLocationSearch;
    private TencentLocationManager mLocationManager;
    /**
     * Region code used for searches. getResult sets it, and the city dialog replaces it. The
     * search button only gets its click listener inside a successful getResult, so this is set
     * before any search is sent.
     */
    private String defaultId;
    /**
     * Built in getResult. The city label's click listener is also attached there, so show() is
     * only reachable after that.
     */
    private MaterialDialog mListDialog;
    private LocationSearchAdapter locationSearchAdapter;
    /**
     * Starts empty and is handed to the search adapter in onCreate. showSearchData later reassigns
     * this field but refreshes the adapter through setList.
     */
    private List<LocationSearchResult.DataEntity> searchDatas = new ArrayList<>();
    /**
     * Indexed as [group][child], matching the adapter that getResult builds from the same list.
     * The child-click lookup depends on that match.
     */
    List<List<LocationResult.DataEntity.LocationEntity>> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loaction1);
        ButterKnife.inject(this);
        // The search list gets its adapter and click handler now, with no data yet. It stays
        // hidden until a search returns rows.
        locationSearchAdapter = new LocationSearchAdapter(this, searchDatas);
        lvLocationSearch.setAdapter(locationSearchAdapter);
        lvLocationSearch.setOnItemClickListener(this);
        // 创建 TencentLocationManager 类实例
        mLocationManager = TencentLocationManager.getInstance(getApplicationContext());
        // 设置坐标系为 gcj-02, 缺省坐标为 gcj-02, 所以通常不必进行如下调用
        mLocationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);
        // Requests are asynchronous. Results arrive in onLocationChanged, which may run after the
        // listeners below are set.
        starLocation();
        lvLocation.setOnHeaderUpdateListener(this);
        lvLocation.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                // Reads the tapped entry from mList by group and child position. This works
                // because mList is the list behind the adapter.
                LocationResult.DataEntity.LocationEntity locationEntity = mList.get(groupPosition).get(childPosition);
                String name = locationEntity.areaname;
                String areaId = locationEntity.area_id;
                SPUtil.putAndApply(MyApplication.get(), AREA_NAME, name);
                SPUtil.putAndApply(MyApplication.get(), AREA_ID, areaId);
                // Marks that the area was chosen on this screen, for whatever reads these
                // preferences after finish.
                SPUtil.putAndApply(MyApplication.get(), "isFromLocation", true);
                finish();
                // Returning false reports the click as not consumed. The activity is already
                // finishing.
                return false;
            }
        });
    }


    public void starLocation() {
        showProgress();
        TencentLocationRequest request = TencentLocationRequest.create();
        // A 2000 ms interval is requested, but onLocationChanged removes the updates on the first
        // callback, so only one fix is used.
        request.setInterval(2000);
        mLocationManager.requestLocationUpdates(request, this);
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        // Both branches stop the updates, so a failed fix is not retried automatically.
        if (error == TencentLocation.ERROR_OK) {
            // 定位成功
            String latitude = tencentLocation.getLatitude() + "";
            String lontitude = tencentLocation.getLongitude() + "";
            mLocationManager.removeUpdates(this);
            getPresenter().getLocation(latitude, lontitude, TAG);
        } else {
            // 定位失败
            mLocationManager.removeUpdates(this);
            // The retry control is hidden, so a failed location leaves the error view shown
            // without a retry button here.
            test.setCustomErrorString("定位失败");
            test.setState(MultiStateView.ContentState.ERROR_GENERAL);
            test.setCustomReTryVisible(View.GONE);
        }
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
        // 2: 定位权限被拒绝
        if (status == 2) {
            Toast.makeText(this, "定位权限被禁用!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops updates if the screen closes before the first callback arrives.
        mLocationManager.removeUpdates(this);
    }

    @Override
    public void showProgress() {
        // showProgress and dismissProgress only switch the MultiStateView between LOADING and
        // CONTENT.
        test.setState(MultiStateView.ContentState.LOADING);
    }

    @Override
    public void dismissProgress() {
        test.setState(MultiStateView.ContentState.CONTENT);
    }

    @Override
    public void getResult(LocationResult data) {
        dismissProgress();
        // On failure the server's msg is shown in the error state instead.
        boolean isSuccess = data.success;
        if (isSuccess) {
            final LocationResult.DataEntity dataEntity = data.data;
            LocationResult.DataEntity.CityEntity cityEntity = dataEntity.city;
            final String defaultName = cityEntity.region_name;
            defaultId = cityEntity.region_code;
            // Returns to the grouped list and hides any search results.
            lvLocation.setVisibility(View.VISIBLE);
            lvLocationSearch.setVisibility(View.GONE);
            tvLocationSearch.setOnClickListener(this);
            tvLocationCity.setVisibility(View.VISIBLE);
            tvLocationCity.setText(defaultName);
            mList = dataEntity.location;
            LocationAdapter adapter = new LocationAdapter(this,mList);
            lvLocation.setAdapter(adapter);
            // The count is read once while every group is still collapsed, so it equals the group
            // count. For example, two groups give expandGroup(0) and expandGroup(1).
            int count = lvLocation.getCount();
            for (int i = 0; i < count; i++) {
                lvLocation.expandGroup(i);
            }
            tvLocationCity.setOnClickListener(this);
            // A new dialog is built on each successful result. Picking a city changes only
            // defaultId and the label, not the grouped list.
            mListDialog = new MaterialDialog.Builder(this).title("城市列表")
                    .adapter(new LocationCityAdapter(this, dataEntity.region), new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                            // which indexes dataEntity.region, the same list given to
                            // LocationCityAdapter, so the row and the data match.
                            String cityName = dataEntity.region.get(which).region_name;
                            // 切换城市 region_code
                            defaultId = dataEntity.region.get(which).region_code;
                            tvLocationCity.setText(cityName);
                            mListDialog.dismiss();
                        }
                    }).build();

        } else {
            test.setCustomErrorString(data.msg);
            test.setState(MultiStateView.ContentState.ERROR_GENERAL);
        }
    }

    @Override
    public void showError(String error) {
        // Like the location failure, this shows the error with the retry control hidden.
        test.setState(MultiStateView.ContentState.ERROR_GENERAL);
        test.setCustomErrorString(error);
        test.setCustomReTryVisible(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_location_city:
                mListDialog.show();
                break;
            case R.id.tv_location_search:
                // An empty keyword flips progress on and then straight off and shows a toast.
                // Otherwise progress stays on until showSearchData clears it.
                String name = ediLocation.getText().toString();
                showProgress();
                if (TextUtils.isEmpty(name)) {
                    dismissProgress();
                    showToast("请输入关键字");
                } else {
                    getPresenter().getSearchData(defaultId, name);
                }
                break;
        }
    }

    @Override
    public View getPinnedHeader() {
        // Inflated with no parent, so layout params are set by hand to give full width and wrapped
        // height.
        ViewGroup headerView = (ViewGroup) getLayoutInflater().inflate(R.layout.item_location_group, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return headerView;
    }

    // 更新悬停的headview
    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        TextView tvName = (TextView) headerView.findViewById(R.id.tv_location_name);
        ImageView ivRight = (ImageView) headerView.findViewById(R.id.iv_location_right);
        ImageView ivIcon = (ImageView) headerView.findViewById(R.id.iv_location_icon);
        // Only groups 0 and 1 set a title and icon. For any other first visible group, the header
        // keeps whatever it showed last.
        switch (firstVisibleGroupPos) {
            case 0:
                tvName.setText("当前位置");
                ivIcon.setImageResource(R.drawable.location_loca);
                break;
            case 1:
                tvName.setText("我的记录");
                ivIcon.setImageResource(R.drawable.location_record);
                break;
        }
    }

    //显示搜索数据
    @Override
    public void showSearchData(LocationSearchResult result) {
        dismissProgress();
        boolean isSuccess = result.success;
        if (isSuccess) {
            // A successful but empty result leaves the grouped list in view and only shows a
            // toast.
            searchDatas = result.data;
            if (searchDatas.size() > 0) {
                lvLocation.setVisibility(View.GONE);
                lvLocationSearch.setVisibility(View.VISIBLE);
                locationSearchAdapter.setList(result.data);
            } else {
                showToast("暂无更多数据");
            }
        } else {
            showToast(result.msg);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The entity comes from the adapter via getItemAtPosition, not from searchDatas.
        LocationSearchResult.DataEntity dataEntity = (LocationSearchResult.DataEntity) parent.getItemAtPosition(position);
        // Saves under the same keys and flag as the grouped-list click, then finishes.
        SPUtil.putAndApply(MyApplication.get(), AREA_NAME, dataEntity.area_name);
        SPUtil.putAndApply(MyApplication.get(), AREA_ID, dataEntity.area_id);
        SPUtil.putAndApply(MyApplication.get(), "isFromLocation", true);
        finish();
    }

}
