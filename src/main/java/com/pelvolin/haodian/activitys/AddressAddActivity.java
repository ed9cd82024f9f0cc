/*
 * Native form for adding or editing a delivery address. An "addr" extra switches it to edit mode
 * and prefills the fields; without it, the form adds a new address. On submit, the input is
 * checked, then sent through the edit or the add control. The screen closes when the event bus
 * reports a successful result. The location icon asks the location library for one fix and writes
 * the resulting address into the address field.
 */
package com.pelvolin.haodian.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.InjectView;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.base.BaseActivity;
import com.pelvolin.haodian.bean.AddResult;
import com.pelvolin.haodian.bean.AddressManageListResult;
import com.pelvolin.haodian.bean.EditResult;
import com.pelvolin.haodian.common.CommonBean;
import com.pelvolin.haodian.common.NetWorkErrorCommonBean;
import com.pelvolin.haodian.control.AddressManageAddControl;
import com.pelvolin.haodian.control.AddressManageEditControl;
import com.pelvolin.haodian.widget.XHeader;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddressAddActivity extends BaseActivity implements View.OnClickListener, TencentLocationListener {
    private static final String TAG = AddressAddActivity.class.getSimpleName();
    private AddressManageAddControl addControl;
    private AddressManageEditControl editControl;

    @InjectView(R.id.header)
    XHeader header;
    @InjectView(R.id.add_address)
    Button addAddress;
    @InjectView(R.id.user_name)
    EditText userName;
    @InjectView(R.id.mobile)
    EditText mobile;
    @InjectView(R.id.address)
    EditText address;
    @InjectView(R.id.my_location)
    ImageView myLocation;
    /**
     * Non-null only in edit mode. It supplies address_id to the edit request.
     */
    AddressManageListResult.Address addr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered early, so submit results arriving later reach onEventMainThread.
        registerEventBus(this);

        header.setLeftAsBack(R.drawable.back);
        header.setTitle(getString(R.string.title_add_address));


        addAddress.setOnClickListener(this);

        myLocation.setOnClickListener(this);


        Intent intent = getIntent();
        if (intent != null){
            addr = (AddressManageListResult.Address)intent.getSerializableExtra("addr");
            if (addr != null){
                userName.setText(addr.name);
                mobile.setText(addr.mobile);
                address.setText(addr.address);

                // In edit mode the fields are already filled, so the soft keyboard stays hidden.
                // The add paths show it for typing.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }else {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            }
        }else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

    }

    @Override
    protected void initLoader() {
    }


    @Override
    protected void initControl() {
        addControl = new AddressManageAddControl(this);
        editControl = new AddressManageEditControl(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_address_add;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_location:
                // The dialog is closed in onLocationChanged, whether the fix succeeds or fails.
                showDialog("正在获取当前位置...");
                TencentLocationRequest request = TencentLocationRequest.create();
                TencentLocationManager locationManager = TencentLocationManager.getInstance(this);
                locationManager.requestLocationUpdates(request, this);
                break;
            case R.id.add_address:
                // An empty string means every check passed.
                String semsg = validInput();
                if (TextUtils.isEmpty(semsg)) {
                    showDialog("提交中...");
                    if (addr !=null){
                        editControl.submitEdit(addr.address_id, userName.getText().toString(), mobile.getText().toString(), address.getText().toString());
                    }else{
                        addControl.addAddress(userName.getText().toString(), mobile.getText().toString(), address.getText().toString());
                    }

                } else {
                    Toast.makeText(this, semsg, Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    /**
     * Checks the name, then the mobile, then the address. It returns only the first failing
     * message, or "" when all pass. Example: an empty name together with a bad number yields just
     * the name message.
     */
    private String validInput() {
        StringBuilder sb = new StringBuilder();


        if (TextUtils.isEmpty(userName.getText().toString())) {
            sb.append("用户名不能为空");

        } else if (!validMobile(mobile.getText().toString())) {
            sb.append("无效的联系方式");
        } else if (TextUtils.isEmpty(address.getText().toString())) {
            sb.append("联系地址不能为空");
        }

        return sb.toString();
    }

    /**
     * matches() needs the whole string to fit: 11 digits, starting with 1, and a second digit of
     * 3, 5, 7 or 8. "13812345678" passes; "12812345678" and "1381234567" fail.
     */
    public static boolean validMobile(String telMobile) {
        Pattern p = Pattern.compile("1[3578][0-9]{9}");
        Matcher m = p.matcher(telMobile);
        return m.matches();
    }

    /**
     * Closes the progress dialog for any event. Add and edit results are treated the same: on
     * success the screen closes, otherwise the server's msg is shown.
     */
    public void onEventMainThread(CommonBean bean) {
        dismissDialog();
        if (bean instanceof NetWorkErrorCommonBean) {
            Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
        } else if (bean instanceof AddResult || bean instanceof EditResult) {
            if (bean.success) {
                finish();
            } else {
                Toast.makeText(this, "操作失败" + bean.msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        cancelEventBus(this);
        // Also removes location updates here, in case the screen closes before any location
        // callback arrives.
        TencentLocationManager locationManager = TencentLocationManager.getInstance(this);
        locationManager.removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        dismissDialog();
        if (error == TencentLocation.ERROR_OK) {
            address.setText(tencentLocation.getAddress());
        } else {

            Toast.makeText(this, "定位失败:" + reason, Toast.LENGTH_SHORT).show();
        }
        TencentLocationManager locationManager = TencentLocationManager.getInstance(this);
        locationManager.removeUpdates(this);
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {

    }
}
