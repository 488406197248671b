package cn.evnomex.yuepai.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evnomex.yuepai.bean.CustomMessageBean;
import cn.evnomex.yuepai.util.EventBusUtil;
import cn.evnomex.yuepai.util.SpUtil;

import com.google.gson.Gson;

import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.model.Message;

/**
 * The chat's message rows. A play-order message also shows the answer already given to it
 * ("已同意", "已拒绝", ...), which the chat screens store under the message's UId.
 */
public class MessageAdapter extends MessageListAdapter {

    public MessageAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        final Message message = getItem(position).getMessage();
        if (message.getContent() instanceof PlayOrderMessage && message.getUId() != null) {
            String state = (String) SpUtil.get(message.getUId(), "");
            if (!TextUtils.isEmpty(state)) {
                ((TextView) view).append("（" + state + "）");
                view.setOnClickListener(null);
            } else {
                // An unanswered card is answered by a tap: the notice names the click it offers,
                // and the chat screen acts on it (ConversationActivity.custmMessageEvent).
                final CustomMessageBean notice = new Gson().fromJson(((PlayOrderMessage) message.getContent()).getExtra(), CustomMessageBean.class);
                view.setOnClickListener(notice == null || notice.getMessageClick() == null ? null : new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        notice.setUid(message.getUId());
                        EventBusUtil.getInstance().post(notice);
                    }
                });
            }
        }
        return view;
    }
}
