// Stand-in for RongCloud IMKit 2.x (vendor SDK, not served): the list of conversations of the
// types named in its uri's query (rong://<package>/conversationlist?private=false&..), pinned
// first; tapping one opens its chat screen.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.evnomex.yuepai.R;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.AutoRefreshListView;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.EnumSet;
import java.util.Set;

public class ConversationListFragment extends Fragment {
    private ConversationListAdapter adapter;
    private Uri uri;
    private final Runnable reload = new Runnable() {
        @Override
        public void run() {
            if (adapter != null) adapter.setConversations(RongIMClient.getInstance().getConversationList(types()));
        }
    };

    public ConversationListAdapter onResolveAdapter(Context context) {
        return new ConversationListAdapter(context);
    }

    public void setAdapter(ConversationListAdapter adapter) {
        this.adapter = adapter;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    private Set<Conversation.ConversationType> types() {
        Set<Conversation.ConversationType> types = EnumSet.noneOf(Conversation.ConversationType.class);
        if (uri == null) return EnumSet.allOf(Conversation.ConversationType.class);
        for (String name : uri.getQueryParameterNames()) {
            Conversation.ConversationType type = Conversation.ConversationType.ofName(name);
            if (type != null) types.add(type);
        }
        return types;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AutoRefreshListView list = new AutoRefreshListView(inflater.getContext());
        list.setId(R.id.rc_list);
        return list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RongIM.init(getContext());
        if (adapter == null) adapter = onResolveAdapter(getContext());
        AutoRefreshListView list = (AutoRefreshListView) view;
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                Conversation conversation = adapter.getItem(position);
                RongIM.getInstance().startConversation(getContext(), conversation.getConversationType(),
                        conversation.getTargetId(), ConversationListAdapter.title(conversation));
            }
        });
        RongIMClient.getInstance().addChangeListener(reload);
        reload.run();
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeChangeListener(reload);
        super.onDestroyView();
    }
}
