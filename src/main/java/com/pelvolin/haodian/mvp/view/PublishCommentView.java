/*
 * BaseView whose result type is the shared CommonBean; it declares nothing more.
 */
package com.pelvolin.haodian.mvp.view;

import com.pelvolin.haodian.common.CommonBean;

public interface PublishCommentView extends BaseView<CommonBean>{
}
