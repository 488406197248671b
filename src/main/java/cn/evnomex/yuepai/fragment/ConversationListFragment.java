/*
 * Plugs the app's AppConversationListAdapter into the library's conversation list, building it
 * from the shared RongContext instance instead of the context argument.
 */
package cn.evnomex.yuepai.fragment;

import android.content.Context;

import cn.evnomex.yuepai.adapter.AppConversationListAdapter;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.adapter.ConversationListAdapter;

public class ConversationListFragment extends io.rong.imkit.fragment.ConversationListFragment {
    @Override
    public ConversationListAdapter onResolveAdapter(Context context) {
        return new AppConversationListAdapter(RongContext.getInstance());
    }


}
