/*
 * My-messages screen: a pull-to-refresh list that loads messages a page at a time through
 * MessageControl and MessageLoader. The page counter and the message list are shared between the
 * refresh callbacks and the event handler. Pulling down resets to page 1, pulling up moves to the
 * next page, and initControl fetches the first page. Each successful MessageResult either replaces
 * the list (page 1) or appends to it, and every answer or error ends the refresh animation.
 */
package com.pelvolin.haodian.activitys.personalcenter;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.adapter.MessageAdapter;
import com.pelvolin.haodian.base.BaseActivity;
import com.pelvolin.haodian.bean.Message;
import com.pelvolin.haodian.bean.MessageResult;
import com.pelvolin.haodian.common.CommonBean;
import com.pelvolin.haodian.common.CommonErrorBean;
import com.pelvolin.haodian.common.NetWorkErrorCommonBean;
import com.pelvolin.haodian.common.ShowDialogEvent;
import com.pelvolin.haodian.control.MessageControl;
import com.pelvolin.haodian.network.MessageLoader;
import com.pelvolin.haodian.widget.XHeader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息 页面
 */
public class MessageActivity extends BaseActivity {
    XHeader xHeader;
    String TAG = MessageActivity.class.getName();
    MessageLoader loader;
    MessageControl control;
    /**
     * Same list instance the adapter is built with and is handed again in setdata, so it is
     * changed in place.
     */
    public List<Message> messageList = new ArrayList<Message>();
    public MessageAdapter adapter;
    private PullToRefreshListView listview;
    /**
     * Page size sent as a string with each request, 15 messages per page.
     */
    private String size = "15";
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        xHeader = (XHeader) findViewById(R.id.header);
        adapter = new MessageAdapter(this, messageList);
        listview = (PullToRefreshListView) findViewById(R.id.listview);
        // BOTH enables pulling down to reload and pulling up to load more.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        xHeader.setTitle("我的消息");
        xHeader.setLeftAsBack(R.drawable.back);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A reload always asks for page 1, which makes the handler clear the list before
                // adding.
                page = 1;
                control.getInfo(page + "", size);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The counter moves up before the request is sent; a failed answer lowers it
                // again, so the next pull asks for the same page.
                page++;
                control.getInfo(page + "", size);
            }


        });

        ListView actualListView = listview.getRefreshableView();
        actualListView.setAdapter(adapter);
    }

    @Override
    protected void initLoader() {
        registerEventBus(this);
        loader = new MessageLoader(this, MessageResult.class, TAG, "https://api.shop.example/rest.php"); //设置返回实体类和Url
    }

    @Override
    protected void initControl() {
        control = new MessageControl(this, loader);
        // Loads page 1 on start; needs loader from initLoader.
        control.getInfo(page + "", size);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_message;
    }


    public void onEventMainThread(CommonBean bean) {
        /** 相应完成后的对数据进行分发 **/
        dismissDialog();
        if (bean instanceof MessageResult) {
            if (bean.success) {
                List<Message> list = ((MessageResult) bean).message;
                // page still holds the value the request was sent with, so it decides between
                // replacing and appending.
                if (page == 1) {

                    messageList.clear();

                } else {
                    // An empty later page only shows a toast; the list already shown is kept.
                    if (list.isEmpty()) {
                        Toast.makeText(this, "暂无更多数据", Toast.LENGTH_SHORT).show();
                    }
                }

                if (!list.isEmpty()) {
                    messageList.addAll(list);
                }
                adapter.setdata(messageList);

                adapter.notifyDataSetChanged();

            } else {
                showToast(bean.msg);
                // Undoes the pull-up step. For example, a failed request for page 3 leaves page at
                // 2, so the next pull asks for 3 again; page 1 is never lowered.
                if (page > 1) page--;
            }
            // Ends the pull indicator whether the answer succeeded or not.
            listview.onRefreshComplete();

        } else if (bean instanceof CommonErrorBean) {
            listview.onRefreshComplete();
            if (page > 1) page--;
            showToast(((CommonErrorBean) bean).result);
        } else if (bean instanceof NetWorkErrorCommonBean) {
            listview.onRefreshComplete();
            if (page > 1) page--;
            showToast(((NetWorkErrorCommonBean) bean).error);
        } else if (bean instanceof ShowDialogEvent) {
            showDialog();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelEventBus(this);
        loader.cancleRequest(TAG);
    }
}
