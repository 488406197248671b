/*
 * Receives the outcome of a MainBean request for Main_FindListFragment. Every outcome stops that
 * fragment's swipe-refresh spinner, while error and cancel also call refreshComplete, and an error
 * message is shown as a toast. A successful result is not passed on.
 */
package cn.evnomex.yuepai.fragment;

import cn.evnomex.yuepai.net.ApiCallback;
import cn.evnomex.yuepai.bean.MainBean;

class Main_FindListFragment$3 implements ApiCallback<MainBean> {
    final /* synthetic */ Main_FindListFragment this$0;

    Main_FindListFragment$3(Main_FindListFragment main_FindListFragment) {
        this.this$0 = main_FindListFragment;
    }

    @Override
    public void onSuccess(MainBean modebean) {
        this.this$0.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onError(int i, String str) {
        this.this$0.swipeRefreshLayout.setRefreshing(false);
        this.this$0.showToast(str);
        this.this$0.refreshComplete();
    }

    @Override
    public void onCancel() {
        this.this$0.swipeRefreshLayout.setRefreshing(false);
        this.this$0.refreshComplete();
    }
}
