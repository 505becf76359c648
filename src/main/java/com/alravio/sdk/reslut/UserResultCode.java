/*
 * Int codes for init, login, logout and game-exit outcomes. The values are sparse: 2 and 5 through
 * 10 have no code here.
 */
package com.alravio.sdk.reslut;

import com.alravio.sdk.lib.internal.JsonBean;

public interface UserResultCode extends JsonBean {


    /**
     * 成功初始化
     */
    int CODE_INIT_FINISHED = 0;

    /**
     * 初始化失败
     */
    int CODE_INIT_ERROR = -1;

    /**
     * 登录成功回调常量
     */
    int CODE_LOGIN_SUCCESS = 1;

    /**
     * 取消登录回调
     */
    int CODE_LOGIN_CANCEL = 3;

    /**
     * 登出回调
     */
    int CODE_LOGOUT = 4;

    /**
     * 游戏退出确认
     */
    int CODE_GAME_EXIT_CONFIRM = 11;

    /**
     * 游戏退出取消
     */
    int CODE_GAME_EXIT_CANCEL = 12;
    /**
     * 游戏继续
     */
    int CODE_GAME_CONTINUE = 13;
}
