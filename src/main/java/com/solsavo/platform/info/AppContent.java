package com.solsavo.platform.info;

import android.app.Application;
import android.content.Intent;

import com.solsavo.platform.info.db.SqliteHelper;
import com.solsavo.platform.info.helper.ImageLoaderHelper;
import com.solsavo.platform.info.service.RemindService;
import com.solsavo.platform.info.thirdpart.tencent.LoginHelper;
import com.solsavo.platform.info.thirdpart.tencent.User;
import com.solsavo.platform.info.util.NetworkStateUtil;

/**
 * 应用程序入口：保存全局的数据库、登录用户，启动图片加载和消息服务。
 */
public class AppContent extends Application {
    private static AppContent instance;

    private SqliteHelper sqLiteHelper;
    private User loginUser;

    public static AppContent getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // Set first: static initialisers elsewhere read the instance as soon as they load.
        instance = this;
        super.onCreate();

        ImageLoaderHelper.init(this);
        // 从本地恢复登录用户，已过期的用户被清除
        LoginHelper.getInstance().isUserValid();
        try {
            // With no action the service sets its repeating alarm.
            startService(new Intent(this, RemindService.class));
        } catch (IllegalStateException e) {
            // A process started in the background may not start services.
        }
    }

    public SqliteHelper getSqLiteHelper() {
        if (sqLiteHelper == null) {
            sqLiteHelper = new SqliteHelper(this);
        }
        return sqLiteHelper;
    }

    public User getLoginUser() {
        return loginUser;
    }

    public void setLoginUser(User loginUser) {
        this.loginUser = loginUser;
    }

    public boolean isLogin() {
        return loginUser != null;
    }

    public boolean isNetworkAvailable() {
        return NetworkStateUtil.getInstance().isNetworkAvailable();
    }
}
