/*
 * Embeds the Rong IM conversation list in this screen and supplies display names and avatars for
 * its entries. onViewCreated adds a ConversationListFragment backed by AppConversationListAdapter
 * and pins the system conversations with IDs "-2" and "-1" to the top. On each resume the
 * user-info provider is registered again and the adapter is redrawn. The provider answers the two
 * system IDs with fixed names and icons; for any other ID it starts a server lookup whose results
 * reach the IM user cache later. Becoming visible also restyles the status bar and, in night mode,
 * refreshes the current user's cached info.
 */
package cn.evnomex.yuepai.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseFragment;
import cn.evnomex.yuepai.adapter.AppConversationListAdapter;
import cn.evnomex.yuepai.net.ApiCallback;
import cn.evnomex.yuepai.net.ApiCallbackWrapper;
import cn.evnomex.yuepai.bean.IMListBean;
import cn.evnomex.yuepai.bean.ListBeans;
import cn.evnomex.yuepai.bean.TokenBean;
import cn.evnomex.yuepai.util.CacheManager;
import cn.evnomex.yuepai.util.StatusBarUtil;

import com.qmuiteam.qmui.a.m;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewSFragment extends BaseFragment {

    FrameLayout container;
    AppConversationListAdapter conversationAdapter;
    List<ListBeans> conversations = new ArrayList<>();
    /**
     * These IDs match the ones pinned in onViewCreated and the ones answered with fixed entries in
     * setupUserInfoProvider.
     */
    private static final String NOTICE_ID = "-1";
    private static final String ORDER_ID = "-2";
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frament_news, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarUtil.fitStatusBar(activity, view);
        container = (FrameLayout) view.findViewById(R.id.fl_container);
        // createConversationList also fills conversationAdapter, so refreshConversations does
        // nothing until this line has run.
        addChildFragment(R.id.fl_container, createConversationList());
        //置顶 订单消息
        RongIMClient.getInstance().setConversationToTop(Conversation.ConversationType.SYSTEM, ORDER_ID, true, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean o) {
                Log.e("TAGS", "");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
        //置顶 通知消息
        RongIMClient.getInstance().setConversationToTop(Conversation.ConversationType.SYSTEM, NOTICE_ID, true, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean o) {
                Log.e("TAGS", "");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * 提供用户信息
     */
    private void setupUserInfoProvider() {
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String s) {
                // The two system IDs never reach the server; they get fixed display names and
                // icons.
                if(s.equals("-1")) {
                    return new UserInfo(-1 + "", "系统消息", Uri.parse("http://cdn.example/sys/app/notice.png"));
                }else if(s.equals("-2")){
                    return new UserInfo(-2 + "", "订单消息", Uri.parse("http://cdn.example/sys/app/order.png"));
                }else{
                    // For other IDs the provider gets null at once, because fetchUserInfo only
                    // starts a request; the names arrive later through refreshUserInfoCache.
                    return fetchUserInfo(s);
                }


            }
        }, true);
    }
    @Override
    protected void onUserVisible(boolean visible) {
        super.onUserVisible(visible);
        if (visible) {
            m.b(activity);
            StatusBarUtil.setColor(activity, -1, 0.4f);

            if (PaiApplication.isNightMode) {
                // Only in night mode: the TokenBean cached under "rong_token", if present with a
                // non-empty avatar, is pushed into the IM user cache with its token, nickname and
                // avatar.
                TokenBean cache = (TokenBean) CacheManager.get(activity).getAsObject("rong_token");
                if (cache != null && !"".equals(cache.getAvatar())) {
                    RongIM.getInstance().getCurrentUserId();
                    UserInfo userInfo = new UserInfo(cache.getToken(), cache.getNickName(), Uri.parse(cache.getAvatar()));
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                    Log.e("RongIMClient" + RongIM.getInstance().getCurrentUserId(), "onSuccess" + userInfo.getName() + ":" + userInfo.getExtra());
                }
            }
        }
    }

    /**
     * Sends the ID as idStr and, in the callback, writes each returned user with an avatar into
     * the IM cache under that user's own userId; errors and cancellation are ignored.
     */
    private UserInfo fetchUserInfo(String userId) {
            //联网获取.

            HashMap<String, String> params = new HashMap<>();
            params.put("idStr", userId);
            httpManager.getUserInfoList(params, new ApiCallbackWrapper<>(new ApiCallback<IMListBean>() {

                @Override
                public void onSuccess(IMListBean data) {
                    if (data != null) {
                        if (data.getList() != null) {
                            // The response is a list, so every entry it holds is cached, not only
                            // the one that was asked for.
                            for (int i = 0; i < data.getList().size(); i++) {
                                ListBeans userBean = data.getList().get(i);
                                // Users with an empty or null avatar are skipped and stay
                                // uncached.
                                if (userBean.getAvatar() != null && !(userBean.getAvatar()).equals("")) {
                                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(data.getList().get(i).getUserId(), userBean.getNickName(), Uri.parse(userBean.getAvatar())));
                                }
                            }
                        }
                    }
                }

                @Override
                public void onError(int code, String msg) {

                }

                @Override
                public void onCancel() {

                }
            }, activity, false));
            // Always null here, because the lookup result comes back asynchronously in the
            // callback above.
            return null;
        }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume registers the provider again and redraws the list, so names cached while the
        // screen was away are shown.
        refreshConversations();
    }

    /**
     * Public, so callers outside can force a redraw; it is a no-op before the conversation list
     * has been created.
     */
    public void refreshConversations() {
        if (conversationAdapter != null) {
                setupUserInfoProvider();
                conversationAdapter.notifyDataSetChanged();
        }
    }

    private io.rong.imkit.fragment.ConversationListFragment createConversationList() {
        // The adapter is kept in the field before the fragment is returned, so
        // refreshConversations can redraw it later.
        conversationAdapter = new AppConversationListAdapter(RongContext.getInstance());
        io.rong.imkit.fragment.ConversationListFragment fragment = new io.rong.imkit.fragment.ConversationListFragment();
        fragment.setAdapter(conversationAdapter);
        // The URI passed to setUri is built from the app's package name under the conversationlist
        // path, with a false flag for each of the three conversation types named in the query.
        Uri uri = Uri.parse("rong://" + activity.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话是否聚合显示
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false") //设置系统会话是否聚合显示
                .appendQueryParameter(Conversation.ConversationType.CUSTOMER_SERVICE.getName(), "false")
                .build();
        fragment.setUri(uri);
        return fragment;
    }
}
