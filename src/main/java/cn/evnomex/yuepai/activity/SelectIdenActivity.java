/*
 * Shows one intro prompt with a list of answers, chosen by the "flag" extra, and moves on to
 * InvitationActivity once an acceptable answer is picked. initView reads the flag, requests the
 * intro data and binds the views. The success callback builds the three step arrays, collects
 * every disapproval word, fills items for the chosen step and sets up the list. Tapping a row
 * records the selection on the first item's oldSelect and sets selectedWarned when the answer is a
 * disapproval word. The next button then shows the warning dialog, or for flags "1" to "3" saves
 * the flag as the cached "identity" and in PaiApplication.userId before leaving.
 */
package cn.evnomex.yuepai.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseActivity;
import cn.evnomex.yuepai.activity.ui.InvitationActivity;
import cn.evnomex.yuepai.net.ApiCallback;
import cn.evnomex.yuepai.net.ApiCallbackWrapper;
import cn.evnomex.yuepai.bean.LoadingBean;
import cn.evnomex.yuepai.bean.LoadingIntroBean;
import cn.evnomex.yuepai.bean.Model_czBean;
import cn.evnomex.yuepai.util.CacheManager;
import cn.evnomex.yuepai.widget.dialog.ConfirmDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.a.m;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class SelectIdenActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.select_tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.ll_next)
    LinearLayout llNext;

    /**
     * Each step array holds the prompt at index 0, followed by every permission entry and then
     * every disapproval entry, split on commas. The success callback is the only code that fills
     * them.
     */
    String[] stepOneItems;
    String[] stepTwoItems;
    String[] stepThreeItems;
    /**
     * Every disapproval entry from all returned list elements. A selected row whose text equals
     * one of these sets selectedWarned.
     */
    List<String> disapprovalWords = new ArrayList<>();

    BaseQuickAdapter<Model_czBean, BaseViewHolder> adapter;
    /**
     * Rows for the current step. Element 0 also carries the list-wide selected position in
     * oldSelect, which the click handler reads and writes.
     */
    List<Model_czBean> items;
    Unbinder unbinder2;

    /**
     * "1" and "2" pick their own arrays, and any other value uses the third. Only "1" to "3" make
     * the next button do anything.
     */
    String flag;

    /**
     * True while the selected row's text is a disapproval word. onClick checks it before it lets
     * the user leave.
     */
    boolean selectedWarned;

    @Override
    protected void initParams() {
        setContentView(R.layout.activity_selectiden);
    }

    @Override
    protected void initView() {
        m.a(activity);
        m.b(activity);
        // A missing extra becomes "", so the equals calls and switch below never get null.
        flag = getIntent().getStringExtra("flag") == null ? "" : getIntent().getStringExtra("flag");
        // The success callback uses tvTitle and recyclerView, which only the bind below assigns,
        // so it relies on arriving after that bind.
        loadIntroQuestions();
        // llNext is bound here, so initListeners must stay after this call.
        unbinder2 = ButterKnife.bind(this);
        initListeners();
    }

    private void loadIntroQuestions() {
        HashMap<String, String> map = new HashMap<>();
        httpManager.getLoadingIntro(map, new ApiCallbackWrapper<>(new ApiCallback<LoadingBean>() {
            @Override
            public void onSuccess(LoadingBean s) {
                if (s != null) {
                    List<LoadingIntroBean> list = s.getList();
                    // An empty list goes to onError, which only shows the message as a toast. A
                    // null bean is ignored without any message.
                    if (list.size() == 0) {
                        onError(1, "failed");
                    } else {
                        // Cleared first so that a repeated success does not stack duplicate words.
                        disapprovalWords.clear();
                        // Example: prompt Q with permission "A,B" and disapproval "C" gives
                        // ["Q","A","B","C"], so the step offers A, B and C. List elements 0, 1 and
                        // 2 feed steps one, two and three in that order.
                        stepOneItems = ("您约拍模特的初衷是什么？," + list.get(0).getPermission() + "," + list.get(0).getDisapproval()).split(",");
                        stepTwoItems = ("您来到示例应用的初衷是什么？," + list.get(1).getPermission() + "," + list.get(1).getDisapproval()).split(",");
                        stepThreeItems = ("您来到示例应用的初衷是什么？," + list.get(2).getPermission() + "," + list.get(2).getDisapproval()).split(",");

                        // 加载要弹窗的关键字
                        for (LoadingIntroBean loadingIntroBean : list) {
                            disapprovalWords.addAll(Arrays.asList(loadingIntroBean.getDisapproval().split(",")));
                        }
                        prepareStepItems(flag);
                        initRecyclerView();
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                showToast(message);
            }

            @Override
            public void onCancel() {
            }
        }, this, true));
    }

    /**
     * Builds one Model_czBean per answer, and every one shares the prompt as its title and starts
     * with oldSelect 0. The prompt is also shown in tvTitle. With the example array of length 4,
     * the loop runs i = 0..2 and takes the texts at indexes 1 to 3.
     */
    private void prepareStepItems(String step) {
        items = new ArrayList<>();
        String[] stepItems;
        if (step.equals("1")) {
            stepItems = SelectIdenActivity.this.stepOneItems;
        } else if (step.equals("2")) {
            stepItems = SelectIdenActivity.this.stepTwoItems;
        } else {
            stepItems = SelectIdenActivity.this.stepThreeItems;
        }
        for (int i = 0; i < stepItems.length - 1; i++) {
            Log.e("initData", stepItems[0]);
            Model_czBean model_czBean = new Model_czBean();
            model_czBean.setTitle(stepItems[0]);
            // to_next records the step number. For a flag outside "1" to "3" it stays unset, even
            // though the third array was used.
            if (step.equals("1")) {
                model_czBean.setTo_next(1);
                model_czBean.setOldSelect(0);
            } else if (step.equals("2")) {
                model_czBean.setTo_next(2);
                model_czBean.setOldSelect(0);
            } else if (step.equals("3")) {
                model_czBean.setTo_next(3);
                model_czBean.setOldSelect(0);
            }
            model_czBean.setText(stepItems[i + 1]);
            items.add(model_czBean);
        }
        tvTitle.setText(stepItems[0]);
        Log.e("initData", "TAG__initData");
    }

    private void initListeners() {
        llNext.setOnClickListener(this);
    }

    private void initRecyclerView() {
        Log.e("lpc", "initBeforeGetData");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Row 0 gets color_ffffff and the f8b background. These are the same resources the click
        // handler gives a newly selected row, which matches the initial oldSelect of 0.
        adapter = new BaseQuickAdapter<Model_czBean, BaseViewHolder>(R.layout.item_model_cz, items) {
            @Override
            protected void a(BaseViewHolder baseViewHolder, Model_czBean model_czBean) {
                int position = baseViewHolder.getLayoutPosition();
                baseViewHolder.a(R.id.tv_model_item, model_czBean.getText());
                Log.e("adapter", "adapterInit");
                if (position == 0) {
                    baseViewHolder.e(R.id.tv_model_item, getResources().getColor(R.color.color_ffffff));
                    baseViewHolder.d(R.id.ll_model_item,R.drawable.shape_model_cz_f8b_15);
                }
            }
        };
        // The handler below compares the tapped position with the one stored on element 0. It
        // moves the highlight and re-evaluates the warning flag, and tapping the row that is
        // already selected changes nothing.
        adapter.a(new BaseQuickAdapter.d() {
            @Override
            public void a(BaseQuickAdapter adapter, View view, int position) {
                if (items.get(0) == null) {
                    return;
                }
                if (items.get(0).getOldSelect() != position) {
                    TextView newTv = (TextView) adapter.a(recyclerView, position, R.id.tv_model_item);
                    LinearLayout newLL = (LinearLayout) adapter.a(recyclerView, position, R.id.ll_model_item);
                    newTv.setTextColor(getResources().getColor(R.color.color_ffffff));
                    newLL.setBackgroundResource(R.drawable.shape_model_cz_f8b_15);
                    // The views fetched for the old position may be null, so each one is checked
                    // before it is recolored.
                    TextView temTv = (TextView) adapter.a(recyclerView, items.get(0).getOldSelect(), R.id.tv_model_item);
                    LinearLayout temLL = (LinearLayout) adapter.a(recyclerView, items.get(0).getOldSelect(), R.id.ll_model_item);
                    if (temTv != null) {
                        temTv.setTextColor(getResources().getColor(R.color.color_666666));
                    }
                    if (temLL != null) {
                        temLL.setBackgroundResource(R.drawable.shape_model_cz_fff_15);
                    }

                    // Stored on element 0 only. The other items keep oldSelect 0 and are never
                    // read.
                    items.get(0).setOldSelect(position);
                    String selectText = items.get(position).getText();
                    // Exact match: the answer text must equal a whole disapproval entry, not
                    // merely contain one.
                    if(disapprovalWords.contains(selectText)){
                        selectedWarned = true;
                    }else{
                        selectedWarned = false;
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_next :
                // A flagged answer blocks navigation. Cancelling the dialog keeps the same
                // selection, so the next tap warns again.
                if(selectedWarned){
                    showWarningDialog();
                    return;
                }
                switch (flag){
                    case "1"  :
                        // Saves the flag under "identity", which SplashActivity.openNavigation
                        // reads back into PaiApplication.userId on later launches.
                        CacheManager.get(this).put("identity", flag);
                        PaiApplication.userId = flag;
                        startActivity(new Intent(SelectIdenActivity.this, InvitationActivity.class));
                        finish();
                        break;
                    case "2"  :
                        CacheManager.get(this).put("identity", flag);
                        PaiApplication.userId = flag;
                        startActivity(new Intent(SelectIdenActivity.this, InvitationActivity.class));
                        finish();
                        break;
                    case "3"  :
                        CacheManager.get(this).put("identity", flag);
                        PaiApplication.userId = flag;
                        startActivity(new Intent(SelectIdenActivity.this, InvitationActivity.class));
                        finish();
                        break;
                    // Any other flag leaves the button with no effect.
                    default:
                        break;
                }
                break;

            default:
                break;
        }
    }

    // 展示警告弹窗
    private void showWarningDialog() {
        ConfirmDialog dialog = new ConfirmDialog(activity,"警告","您来示例应用的目的不纯，我们不欢迎您，请自行卸载APP远离我们","走就走","点错了");
        // Confirm dismisses the dialog and finishes this activity. Cancel only dismisses it, so
        // the current answer stays selected.
        dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The binding throws IllegalStateException when unbound twice, so this must run exactly
        // once per bind.
        unbinder2.unbind();
    }
}
