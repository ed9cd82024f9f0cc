/*
 * BaseView with ShopCommentResult as the result type; nothing else is declared.
 */
package com.pelvolin.haodian.mvp.view;

import com.pelvolin.haodian.bean.ShopCommentResult;

public interface ShopCommentView extends BaseView<ShopCommentResult> {
}
