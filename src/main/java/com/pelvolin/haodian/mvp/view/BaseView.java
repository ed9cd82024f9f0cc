/*
 * Generic view contract for showing and hiding progress, receiving a result of type T, and
 * reporting an error message.
 */
package com.pelvolin.haodian.mvp.view;

public interface BaseView<T>{
    void showProgress();
    void dismissProgress();
    void getResult(T data);
    void showError(String error);
}
