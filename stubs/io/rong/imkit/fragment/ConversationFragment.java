// Stand-in for RongCloud IMKit 2.x (vendor SDK, not served): the chat screen of the conversation
// named by the activity's intent (rong://<package>/conversation/<type>?targetId=..), showing its
// messages in rc_list (inside rc_layout_msg_list, scrolled to the newest) and sending what is
// typed in rc_extension.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import cn.evnomex.yuepai.R;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.AutoRefreshListView;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class ConversationFragment extends Fragment {
    private MessageListAdapter adapter;
    private Conversation.ConversationType type;
    private String targetId;
    private AutoRefreshListView list;
    private final Runnable reload = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && type != null) adapter.setMessages(RongIMClient.getInstance().getMessages(type, targetId));
        }
    };

    public MessageListAdapter onResolveAdapter(Context context) {
        return new MessageListAdapter(context);
    }

    public MessageListAdapter getMessageAdapter() {
        return adapter;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(View view, int id) {
        return (T) view.findViewById(id);
    }

    /** True when the screen used the back press itself; this one never does. */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rc_fr_conversation, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RongIM.init(getContext());
        Uri uri = getActivity().getIntent().getData();
        if (uri != null) {
            type = Conversation.ConversationType.ofName(uri.getLastPathSegment());
            targetId = uri.getQueryParameter("targetId");
        }
        adapter = onResolveAdapter(getContext());
        list = findViewById(view, R.id.rc_list);
        list.setAdapter(adapter);
        list.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        RongExtension extension = findViewById(view, R.id.rc_extension);
        extension.setOnSendListener(new RongExtension.OnSendListener() {
            @Override
            public void onSend(String text) {
                if (type == null) return;
                RongIM.getInstance().sendMessage(Message.obtain(targetId, type, TextMessage.obtain(text)), null, null, null);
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
