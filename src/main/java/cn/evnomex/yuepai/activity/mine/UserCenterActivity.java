/*
 * Opens a user detail screen: openUserCenter starts this activity with the chosen user's id put
 * under the "targetId" extra, while initParams and initView leave the screen empty.
 */
package cn.evnomex.yuepai.activity.mine;

import android.content.Context;
import android.content.Intent;

import cn.evnomex.yuepai.activity.base.BaseActivity;

/**
 * 好友详情页
 */
public class UserCenterActivity extends BaseActivity {
    /**
     * 打开个人中心
     *
     * @param targetId 用户id
     */
    public static void openUserCenter(Context context, String targetId) {
        Intent intent = new Intent(context, UserCenterActivity.class);
        intent.putExtra("targetId", targetId);
        context.startActivity(intent);
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initView() {

    }
}
