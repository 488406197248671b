package cn.evnomex.yuepai.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evnomex.yuepai.util.SpUtil;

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
        Message message = getItem(position).getMessage();
        if (message.getContent() instanceof PlayOrderMessage && message.getUId() != null) {
            String state = (String) SpUtil.get(message.getUId(), "");
            if (!TextUtils.isEmpty(state)) {
                ((TextView) view).append("（" + state + "）");
            }
        }
        return view;
    }
}
