package com.belvenix.hgs.widget;

/**
 * @ClassName: ConformDialogInte
 * @Description: 两个按钮提示框接口
 */
public interface ConformDialogInte {
    void leftClick();

    void rightClick();
}
