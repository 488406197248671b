/*
 * Customises the chat conversation screen by supplying a MessageAdapter and keeping the extension
 * panel and message list that onViewCreated looks up. Three public methods act on that list, so
 * each needs onViewCreated to have run first. markAgreedPlayOrders walks the items newest first
 * through an RxJava chain. The chain keeps PlayOrderMessage content whose JSON extra decodes to
 * AcType.USER_AGREE_COMPLETE, stores "已同意" in SpUtil under the message UID and redraws the
 * adapter. addModelHeader adds a clickable header view, and refreshHeaderAdapter redraws
 * MessageAdapter when a header wrapper sits in front of it.
 */
package cn.evnomex.yuepai.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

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

public class ConversationFragmentYP extends ConversationFragment {
    // 是否已找到并标记已同意的约会消息，标记后停止遍历
    boolean agreeHandled = false;
    MessageCache messageHelper = new MessageCache();

    /**
     * Returns the app's MessageAdapter in place of the library default; refreshHeaderAdapter later
     * checks for this exact type inside the header wrapper.
     */
    @Override
    public MessageListAdapter onResolveAdapter(Context context) {
        MessageAdapter mAdapter = new MessageAdapter(context);
        return mAdapter;
    }

    /**
     * Public field, null until onViewCreated assigns it from R.id.rc_extension.
     */
    public RongExtension extension;

    /**
     * The conversation list view; markAgreedPlayOrders, addModelHeader and refreshHeaderAdapter
     * all read it, and it stays null until onViewCreated.
     */
    AutoRefreshListView messageList;
    boolean loadingFlag = false;
    boolean enabledFlag = false;

    /**
     * Plain value held for getTitle and setTitle.
     */
    private String title = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        extension = (RongExtension) view.findViewById(R.id.rc_extension);
        // Two-step lookup: first the rc_layout_msg_list container in the inflated view, then
        // rc_list inside it.
        messageList = findViewById(findViewById(view, R.id.rc_layout_msg_list), R.id.rc_list);
    }

    // 标记目前已同意过的约会
    public void markAgreedPlayOrders() {
        // Reads whatever adapter the list holds now; after addModelHeader this is a header wrapper
        // whose positions include the header, and its item (null here) fails the UIMessage filter
        // below.
        ListAdapter adapter = messageList.getAdapter();
        // Cleared before the scan so a flag left over from an earlier call does not stop this one.
        agreeHandled = false;
        if (!adapter.isEmpty()) {
            // Runs backwards from the last item, so the newest messages are examined first; each
            // item goes through its own one-element Observable.
            for (int i = adapter.getCount() - 1; i >= 0; i--) {
                // Per item: keep UIMessage, unwrap to Message, keep PlayOrderMessage content, keep
                // those whose extra decodes to USER_AGREE_COMPLETE, build a CustomMessageBean
                // carrying the message UID, then deliver on the main thread.
                Observable.just(adapter.getItem(i))
                            .filter(new Func1() {
                                @Override
                                public Object call(Object item) {
                                    return isUiMessage(item);
                                }

                                Boolean isUiMessage(Object item) {
                                    return item instanceof UIMessage;
                                }
                            })
                            .map(new Func1() {
                                @Override
                                public Object call(Object item) {
                                    return toMessage(item);
                                }

                                Message toMessage(Object uiMessage) {
                                    return ((UIMessage) uiMessage).getMessage();
                                }
                            })
                            .filter(new Func1() {
                                @Override
                                public Object call(Object message) {
                                    return isPlayOrder((Message) message);
                                }

                                Boolean isPlayOrder(Message message) {
                                    return message.getContent() instanceof PlayOrderMessage;
                                }
                            })
                            .filter(new Func1() {
                                @Override
                                public Object call(Object message) {
                                    return isAgreeComplete((Message) message);
                                }

                                Boolean isAgreeComplete(Message message) {
                                    String extra = ((PlayOrderMessage) message.getContent()).getExtra();
                                    // A null or empty extra yields false without reaching Gson.
                                    if (!TextUtils.isEmpty(extra)) {
                                        CustomMessageBean msg = new Gson().fromJson(extra, CustomMessageBean.class);
                                        // Only USER_AGREE_COMPLETE passes; every other decoded
                                        // type drops the message.
                                        return AcType.fromCode(msg.getAcType()) == AcType.USER_AGREE_COMPLETE;
                                    }
                                    return false;
                                }
                            })
                            .map(new Func1() {
                                @Override
                                public Object call(Object message) {
                                    return toCustomBean((Message) message);
                                }

                                CustomMessageBean toCustomBean(Message message) {
                                    String extra = ((PlayOrderMessage) message.getContent()).getExtra();
                                    // Parses extra a second time because the filter above returns
                                    // only a Boolean. It copies the message UID into the bean so
                                    // the subscriber can store under that key.
                                    CustomMessageBean msg = new Gson().fromJson(extra, CustomMessageBean.class);
                                    msg.setUid(message.getUId());
                                    return msg;
                                }
                            }).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1() {
                                @Override
                                public void call(Object obj) {
                                    markAgreed((CustomMessageBean) obj);
                                }

                                void markAgreed(CustomMessageBean msg) {
                                    // Setting the flag is what the loop in markAgreedPlayOrders
                                    // tests after each item.
                                    agreeHandled = true;
                                    SpUtil.putString(getContext(), msg.getUid(), "已同意");
                                    getMessageAdapter().notifyDataSetChanged();
                                }
                            });

                // Tested after each item; once the subscriber has set it, the remaining older
                // items are skipped.
                if (agreeHandled) {
                    break;
                }
            }
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String headerText = "";

    /**
     * Does nothing while headerText is empty. Otherwise it inflates layout_pai_model, writes
     * headerText into all four text views and opens ModelDetailsActivity on click. Each call adds
     * another header, and with a null list the view is built but never attached.
     */
    public void addModelHeader() {
        if (!"".equals(headerText)) {
            Context context = getContext();
            View view = LayoutInflater.from(context).inflate(R.layout.layout_pai_model, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(context, ModelDetailsActivity.class));

                }
            });
            TextView tv_content = view.findViewById(R.id.tv_content);
            TextView tv_content2 = view.findViewById(R.id.tv_content2);
            TextView tv_content1 = view.findViewById(R.id.tv_content1);
            TextView tv_message = view.findViewById(R.id.tv_message);
            tv_content.setText(headerText);
            tv_content2.setText(headerText);
            tv_content1.setText(headerText);
            tv_message.setText(headerText);
            if (messageList != null) {
                messageList.addHeaderView(view);
            }
        }
    }

    /**
     * Runs synchronously with no scheduler. It refreshes MessageAdapter only when the list's
     * adapter is a HeaderViewListAdapter wrapping it; with no header or a null list, a filter
     * drops the value and nothing happens.
     */
    public void refreshHeaderAdapter() {
        Observable.just(messageList)
                    .filter(new Func1() {
                        @Override
                        public Object call(Object listView) {
                            return hasHeaderAdapter((AutoRefreshListView) listView);
                        }

                        Boolean hasHeaderAdapter(AutoRefreshListView listView) {
                            return messageList != null && messageList.getAdapter() instanceof HeaderViewListAdapter;
                        }
                    })
                    .map(new Func1() {
                        @Override
                        public Object call(Object listView) {
                            return getHeaderAdapter((AutoRefreshListView) listView);
                        }

                        HeaderViewListAdapter getHeaderAdapter(AutoRefreshListView listView) {
                            return (HeaderViewListAdapter) messageList.getAdapter();
                        }
                    })
                    .filter(new Func1() {
                        @Override
                        public Object call(Object headerAdapter) {
                            return isMessageAdapter((HeaderViewListAdapter) headerAdapter);
                        }

                        Boolean isMessageAdapter(HeaderViewListAdapter headerAdapter) {
                            // Guards the cast in refresh: only a wrapped MessageAdapter gets
                            // through.
                            return headerAdapter.getWrappedAdapter() instanceof MessageAdapter;
                        }
                    })
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object headerAdapter) {
                            refresh((HeaderViewListAdapter) headerAdapter);
                        }

                        void refresh(HeaderViewListAdapter headerAdapter) {
                            ((MessageAdapter) headerAdapter.getWrappedAdapter()).notifyDataSetChanged();
                        }
                    });
    }

}
