/*
 * Its only constructor takes refreshFlag, so the class has no no-argument constructor.
 */
package com.pelvolin.haodian.common;

public class ShowDialogEvent extends CommonBean {
    public int refreshFlag;

    public ShowDialogEvent(int refreshFlag){
        this.refreshFlag=refreshFlag;
    }
}
