/*
 * Shows the call-fee page in a web view and lets that page ask for a contact's phone number.
 * MyCallFeeControl loads the page on each resume and reports loading state through onLoaderStates,
 * which drives the header's progress bar. A TelEvent opens the system contact picker, and
 * onActivityResult passes each of the picked contact's numbers to the page's puttel function. The
 * flag field links these steps, so that returning from the picker does not reload the page.
 */
package com.pelvolin.haodian.activitys;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.webkit.WebView;

import butterknife.InjectView;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.base.BaseActivity;
import com.pelvolin.haodian.bean.TelEvent;
import com.pelvolin.haodian.common.CommonBean;
import com.pelvolin.haodian.common.CommonWebViewError;
import com.pelvolin.haodian.control.MyCallFeeControl;
import com.pelvolin.haodian.widget.XHeader;

public class MyCallFeeActivity extends BaseActivity implements MyCallFeeControl.IMyCallFeeListener{
    @InjectView(R.id.header)
    XHeader header;
    @InjectView(R.id.webView)
    WebView webView;
    private MyCallFeeControl myCallFeeControl;
    // "1" while returning from the contact picker, so onResume does not reload the page
    private String flag="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initHeader dereferences header, so header must be non-null by this point.
        initHeader();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK){
            // flag is set before any lookup, so even a failed lookup keeps the next onResume from
            // reloading. A cancelled pick leaves flag at "0", and the page reloads.
            flag="1";
            Cursor cursor=null;
            Cursor phone=null;
            try {
                ContentResolver contentResolver = getContentResolver();
                Uri contactData = data.getData();
                cursor = getContentResolver().query(contactData, null, null, null, null);
                if (cursor!=null) {

                    cursor.moveToFirst();
                    // With an empty cursor, getString throws and control ends in the toast below.
                    String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    // Selects the phone rows whose CONTACT_ID equals the picked id, so a contact
                    // with two numbers yields two rows.
                    phone = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
                    while (phone.moveToNext()) {
                        String usernumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        // escape the number so it stays inside the JavaScript string literal
                        String escapedNumber = usernumber == null ? null : usernumber
                                .replace("\\", "\\\\")
                                .replace("'", "\\'")
                                .replace("\n", "\\n")
                                .replace("\r", "\\r");
                        // Each row makes its own call, so two numbers mean two puttel calls. With
                        // the escaping, a number 12'3 is sent as puttel('12\'3'), and a null
                        // number becomes the text null.
                        webView.loadUrl("javascript:puttel('" + escapedNumber + "')");
                    }
                }
            }catch (Exception e){
                // Any exception, such as null result data or a missing column, stops the loop and
                // only shows this toast.
                showToast("无法获取联系人");
            }finally {
                // phone stays null if the first query fails or returns null, which is why both
                // cursors are null-checked.
                if(cursor!=null&&!cursor.isClosed())
                    cursor.close();

                if(phone!=null&&!phone.isClosed())
                    phone.close();
            }
        }
    }


    @Override
    protected void initLoader() {

    }


    @Override
    protected void onResume() {
        // Paired with cancelEventBus in onPause, so events reach this activity only between resume
        // and pause.
        registerEventBus(this);
        if("1".equals(flag)){
            flag="0";
        }else{
            // Needs initControl to have already created myCallFeeControl.
            myCallFeeControl.initWebViewParams(webView,"Pelvolin://user.telefare");
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
      cancelEventBus(this);
        super.onPause();
    }



    @Override
    protected void initControl() {
        myCallFeeControl = new MyCallFeeControl(this);
        myCallFeeControl.setListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_call_fee;
    }

    @Override
    public void onItemClick(Class<?> pClass, String href) {
        Bundle bundle = new Bundle();
        bundle.putString("href", href);
        openActivity(pClass, bundle);
    }

    @Override
    public void onLoaderStates(int states) {
        // 0 shows the progress bar, 1 hides it, and -1 swaps in the bundled 404 page. Other values
        // do nothing.
        if (states == 0) {
            if (header != null) {
                header.showProgressBar();
            }
        } else if (states == 1) {
            if (header != null)
                header.hideProgerssBar();
        } else if (states == -1) {
            //显示页面未找到
            webView.loadUrl("file:///android_asset/404.html");
            header.hideProgerssBar();
        }
    }

    public void onEventMainThread(CommonBean event) {
        if (event instanceof CommonWebViewError) {
            // A web view error reloads the same page from the start.
            myCallFeeControl.initWebViewParams(webView,"Pelvolin://user.telefare");
        }
        if (event instanceof TelEvent) {
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            // onActivityResult does not check request code 0 and treats any OK result as a contact
            // pick.
            startActivityForResult(intent, 0);
        }
    }
    private void initHeader() {
        header.setTitle("我的话费");
        header.setLeftAsBack(R.drawable.back);
        header.setRight("记录", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(MyCallRecordActivity.class,null);
            }
        });
    }
}
