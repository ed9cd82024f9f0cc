/*
 * Edits the user's profile. getLoginInfo always sends all four fields to the update-info method,
 * with empty strings for the fields not being changed, then posts ShowDialogEvent(0). selectSex
 * wires two rows so that a tap swaps the check icons and records 1 or 2 in sexFlag, which
 * uploadSex later sends. checkData decides what to send from the screen's label text and the input
 * field.
 */
package com.pelvolin.haodian.control;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.base.BaseControl;
import com.pelvolin.haodian.common.ShowDialogEvent;
import com.pelvolin.haodian.network.AmendInfoLoader;

import de.greenrobot.event.EventBus;

public class AmendInfoControl extends BaseControl {
    AmendInfoLoader loader;
    /**
     * Holds 1 when the man row is chosen and 2 when the woman row is chosen. It starts at 1, so
     * uploadSex sends "1" if neither row was tapped.
     */
    private int sexFlag = 1;

    public AmendInfoControl(Context context, AmendInfoLoader loader) {
        super(context);
        this.loader = loader;
    }


    //请求更改用户信息
    public void getLoginInfo(String head_img_url, String nick, String sex, String contact_mobile) {
        //接口所需要参数
        initCommon6paramsWithSign("hd100.app.user.updateinfo");
        // Each edit path fills exactly one field. For example, uploadSex passes "", "", "2", "".
        mParams.put("head_img_url", head_img_url);
        mParams.put("nick", nick);
        mParams.put("sex", sex);
        mParams.put("contact_mobile", contact_mobile);
        loader.setParams(mParams);
        loader.sendNetWorkRequest();

        EventBus.getDefault().post(new ShowDialogEvent(0));
    }


    //选择性别
    public void selectSex(final LinearLayout llMan, final LinearLayout llWOmen,
                          final ImageView ivMan, final ImageView ivWomen) {
        llMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both icons are set on every tap, so exactly one row always shows as selected.
                ivMan.setImageResource(R.drawable.icon_sex_selected);
                ivWomen.setImageResource(R.drawable.icon_sex_noselected);
                sexFlag = 1;
            }
        });

        llWOmen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivMan.setImageResource(R.drawable.icon_sex_noselected);
                ivWomen.setImageResource(R.drawable.icon_sex_selected);
                sexFlag = 2;
            }
        });
    }

    //上传性别信息
    public void uploadSex() {
        // The int is turned into a string, so 2 is sent as "2".
        getLoginInfo("", "", sexFlag + "", "");
    }

    //校验输入并提交修改
    public void checkData(String tvInfo, boolean isGoneLlSex, EditText etAddInfo) {
        // An empty label blocks any request. The label is checked before the sex flag.
        if (TextUtils.isEmpty(tvInfo)) {
            Toast.makeText(context, "不能修改", Toast.LENGTH_SHORT).show();
        } else if (isGoneLlSex) {
            // When isGoneLlSex is true, the text input is ignored and only the sex is sent.
            uploadSex();
        } else {
            final String netInfo = etAddInfo.getText().toString();
            if (!TextUtils.isEmpty(netInfo)) {
                // The label picks the field. The nickname label sends nick and the contact-phone
                // label sends contact_mobile. Any other label with non-empty input sends nothing
                // and shows no message.
                if (tvInfo.equals("修改昵称")) {
                    getLoginInfo("", netInfo, "", "");
                } else if (tvInfo.equals("修改联系电话")) {
                    getLoginInfo("", "", "", netInfo);
                }
            } else {
                Toast.makeText(context, "内容不能为空", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
