package cn.evnomex.yuepai.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evnomex.yuepai.bean.RongUserInfo;
import cn.evnomex.yuepai.util.CacheManager;

import com.bumptech.glide.Glide;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.UserInfo;

/**
 * The conversation list with each row's avatar and name taken from the app's user info: the
 * RongUserInfo cached under "user_info_key" + id, else the user info known to the IM.
 */
public class AppConversationListAdapter extends ConversationListAdapter {

    public AppConversationListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        LinearLayout row;
        ImageView avatar;
        TextView text = null;
        if (convertView instanceof LinearLayout) {
            row = (LinearLayout) convertView;
            avatar = (ImageView) row.getChildAt(0);
            text = (TextView) row.getChildAt(1);
        } else {
            row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int size = (int) (40 * context.getResources().getDisplayMetrics().density);
            avatar = new ImageView(context);
            row.addView(avatar, new LinearLayout.LayoutParams(size, size));
        }
        TextView shown = (TextView) super.getView(position, text, parent);
        if (text == null) row.addView(shown);

        String targetId = getItem(position).getTargetId();
        RongUserInfo info = (RongUserInfo) CacheManager.get(context).getAsObject(String.format("user_info_key%s", targetId));
        String avatarUrl = info == null ? null : info.getAvatar();
        if (info != null && info.getNickname() != null) {
            String line = shown.getText().toString();
            shown.setText(info.getNickname() + line.substring(line.indexOf('\n')));
        }
        UserInfo imInfo = RongIM.getInstance().getUserInfo(targetId);
        if (avatarUrl == null && imInfo != null && imInfo.getPortraitUri() != null) {
            avatarUrl = imInfo.getPortraitUri().toString();
        }
        Glide.with(context).load(avatarUrl).into(avatar);
        return row;
    }
}
