/*
 * Extends the IM kit's conversation screen with a custom message adapter, a tappable model header
 * above the message list, and a scan that marks an agreed booking message. onViewCreated must run
 * before the other methods, because it finds the extension panel and the message list they use.
 * acceptPlayOrders walks the list items from newest to oldest through RxJava chains. It keeps only
 * play-order messages whose JSON extra carries the agree-complete action type, stores the agreed
 * label under that message's id through SpUtil, and refreshes the list. refreshWrappedAdapter
 * redraws the custom adapter once a header has wrapped it.
 */
package cn.evnomex.yuepai.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.Observable;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.ModelDetailsActivity;
import cn.evnomex.yuepai.bean.CustomMessageBean;
import cn.evnomex.yuepai.enums.AcType;
import cn.evnomex.yuepai.message.MessageAdapter;
import cn.evnomex.yuepai.message.MessageCache;
import cn.evnomex.yuepai.message.PlayOrderMessage;
import cn.evnomex.yuepai.util.SpUtil;

import com.google.gson.Gson;

import io.rong.imkit.RongExtension;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AutoRefreshListView;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.model.Message;

public class ConversationFragmentEx extends ConversationFragment {

    /**
     * Set in onViewCreated and null until then; acceptPlayOrders uses it without a null check.
     */
    AutoRefreshListView listView;

    boolean hasLoadedHeader = false;
    boolean hasPendingAccept = false;
    /**
     * The subscriber sets this when it handles a match. acceptPlayOrders resets it first and
     * checks it after each item to stop scanning older items.
     */
    boolean agreeHandled = false;
    public RongExtension extension;

    private String title = "";
    private String headerText = "";

    MessageCache messageCache = new MessageCache();

    @Override
    public MessageListAdapter onResolveAdapter(Context context) {
        // The kit calls this to build the list adapter, so messages render through MessageAdapter;
        // refreshWrappedAdapter looks for exactly this type.
        return new MessageAdapter(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        extension = (RongExtension) view.findViewById(R.id.rc_extension);
        // The list is nested, so rc_list is looked up inside rc_layout_msg_list with the kit's
        // two-argument findViewById.
        listView = (AutoRefreshListView) findViewById(findViewById(view, R.id.rc_layout_msg_list), R.id.rc_list);
    }

    // 从最新的消息起查找已同意的约拍消息，找到后标记为已同意并刷新列表
    public void acceptPlayOrders() {
        ListAdapter adapter = listView.getAdapter();
        agreeHandled = false;

        // An empty list returns before the loop, and agreeHandled stays false.
        if (adapter.isEmpty()) return;
        // 逆序 （1，2，3）变为（3，2，1）
        for (int i = adapter.getCount() - 1; i >= 0; i--) {
            // Each item gets its own chain. An item that fails any filter emits nothing, so the
            // subscriber runs only for an agreed play-order message.
            Observable.just(adapter.getItem(i))

                    // 获取自定义消息体UIMessage
                    .filter(new Func1<Object, Boolean>() {
                        @Override
                        public Boolean call(Object o) {
                            return o instanceof UIMessage;
                        }
                    })

                    // 获取消息体Message
                    .map(new Func1<Object, Message>() {
                        @Override
                        public Message call(Object o) {
                            return ((UIMessage) o).getMessage();
                        }
                    })

                    // 过滤不是约拍消息的消息
                    .filter(new Func1<Message, Boolean>() {
                        @Override
                        public Boolean call(Message message) {
                            return message.getContent() instanceof PlayOrderMessage;
                        }
                    })

                    // 过滤已经同意的约拍
                    .filter(new Func1<Message, Boolean>() {
                        @Override
                        public Boolean call(Message message) {
                            // A null or empty extra cannot be parsed and counts as not agreed.
                            String extra = ((PlayOrderMessage) message.getContent()).getExtra();
                            if (!TextUtils.isEmpty(extra)) {
                                Gson gson = new Gson();
                                CustomMessageBean bean = gson.fromJson(extra, CustomMessageBean.class);
                                return AcType.fromCode(bean.getAcType()) == AcType.USER_AGREE_COMPLETE;
                            } else {
                                return false;
                            }
                        }
                    })

                    .map(new Func1<Message, CustomMessageBean>() {
                        @Override
                        public CustomMessageBean call(Message message) {
                            // The extra is parsed a second time here, and the message's unique id
                            // is copied into the bean so the subscriber can store the state under
                            // that id.
                            String extra = ((PlayOrderMessage) message.getContent()).getExtra();
                            Gson gson = new Gson();
                            CustomMessageBean bean = gson.fromJson(extra, CustomMessageBean.class);
                            bean.setUid(message.getUId());
                            return bean;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            CustomMessageBean bean = (CustomMessageBean) o;
                            agreeHandled = true;
                            // The value is stored under the message id, then the adapter is
                            // notified so the rows redraw.
                            SpUtil.putString(getContext(), bean.getUid(), "已同意");
                            getMessageAdapter().notifyDataSetChanged();
                        }
                    });
            if (agreeHandled) break;
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void addModelHeader() {
        // No header is added while headerText is empty, because all four labels show that text.
        if ("".equals(headerText)) {
            return;
        }

        final Context context = getContext();
        View header = LayoutInflater.from(context).inflate(R.layout.layout_pai_model, null);
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header opens ModelDetailsActivity with a plain intent that carries no
                // extras.
                startActivity(new Intent(context, ModelDetailsActivity.class));
            }
        });

        TextView tvHeaderContent = (TextView) header.findViewById(R.id.tv_content);
        TextView tvHeaderContent2 = (TextView) header.findViewById(R.id.tv_content2);
        TextView tvHeaderContent1 = (TextView) header.findViewById(R.id.tv_content1);
        TextView tvHeaderMsg = (TextView) header.findViewById(R.id.tv_message);

        tvHeaderContent.setText(headerText);
        tvHeaderContent2.setText(headerText);
        tvHeaderContent1.setText(headerText);
        tvHeaderMsg.setText(headerText);

        // Once a ListView has header views, getAdapter returns a HeaderViewListAdapter around the
        // real adapter, which is why refreshWrappedAdapter unwraps it.
        if (listView != null) {
            listView.addHeaderView(header);
        }
    }

    public void refreshWrappedAdapter() {
        // The chain runs synchronously. It passes only when the list exists and its adapter is a
        // header wrapper around a MessageAdapter, then notifies that inner adapter; in every other
        // case nothing happens.
        Observable.just(listView).filter(new Func1<AutoRefreshListView, Boolean>() {
            @Override
            public Boolean call(AutoRefreshListView refreshListView) {
                return listView != null && listView.getAdapter() instanceof HeaderViewListAdapter;
            }
        }).map(new Func1<AutoRefreshListView, HeaderViewListAdapter>() {
            @Override
            public HeaderViewListAdapter call(AutoRefreshListView refreshListView) {
                return (HeaderViewListAdapter) listView.getAdapter();
            }
        }).filter(new Func1<HeaderViewListAdapter, Boolean>() {
            @Override
            public Boolean call(HeaderViewListAdapter adapter) {
                return adapter.getWrappedAdapter() instanceof  MessageAdapter;
            }
        }).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                HeaderViewListAdapter adapter = (HeaderViewListAdapter) o;
                ((MessageAdapter)adapter.getWrappedAdapter()).notifyDataSetChanged();
            }
        });
    }
}
