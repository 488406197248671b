/*
 * Shows a list of questions, each with two options, lets the user pick one option per question,
 * and returns the picks to the caller. initParams builds two round drawables that every row
 * shares: one for the picked button and one for the other button. initView reads the questions and
 * any saved picks from the intent, and marks saved picks by setting each option's Default flag to
 * "1" or "0". When a row binds, the adapter turns those flags into the item's ChangeState and the
 * button look. Taps update both the flags and the state, and the commit button joins all states
 * and returns them only when every question has one.
 */
package cn.evnomex.yuepai.activity.mine;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.bean.ChangeState;
import cn.evnomex.yuepai.bean.StatementBean;
import cn.evnomex.yuepai.bean.StatementDetailBean;
import cn.evnomex.yuepai.util.DensityUtil;
import cn.evnomex.yuepai.util.PriceUtils;
import cn.evnomex.yuepai.widget.LinearLayoutItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;

import java.util.List;

public class ExecutorServiceActivity extends BaseToolbarActivity {


    /**
     * Questions passed in the "statement" extra. Each item's list must hold at least two options,
     * since indexes 0 and 1 are always read.
     */
    List<StatementBean> statements;
    protected BaseQuickAdapter adapter;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Earlier picks from the "statementStr" extra. When it is empty or missing, nothing is
     * pre-selected.
     */
    private String statementStr;
    /**
     * Rebuilt from scratch on each commit tap and sent back in the "statement" result extra.
     */
    String selectedStatement;
    /**
     * Both drawables are single instances set on buttons in every row, so a change to one shows on
     * every button that uses it.
     */
    QMUIRoundButtonDrawable selectedBackground;
    QMUIRoundButtonDrawable normalBackground;

    @Override
    protected void initParams() {
        setContentView(R.layout.activity_executor_service);
        selectedBackground = new QMUIRoundButtonDrawable();
        selectedBackground.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.color_ffffc004)));
        selectedBackground.setCornerRadius(15);
        selectedBackground.setStrokeData(DensityUtil.dp2px(1), ColorStateList.valueOf(getResources().getColor(R.color.color_FFC004)));
        normalBackground = new QMUIRoundButtonDrawable();
        normalBackground.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.white)));
        normalBackground.setCornerRadius(15);
        normalBackground.setStrokeData(DensityUtil.dp2px(1), ColorStateList.valueOf(getResources().getColor(R.color.color_FFC004)));
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle("拍摄服务要求");
        statements = (List<StatementBean>) getIntent().getSerializableExtra("statement");
        statementStr = getIntent().getStringExtra("statementStr");

        // Without questions there is nothing to choose, so the screen closes at once and returns
        // no result.
        if (statements == null || statements.size() == 0) {
            finish();

        } else {
            // 按已保存的选择设置各项的默认选中
            if (!TextUtils.isEmpty(statementStr)) {
                // Entry i of the split saved string is matched against question i. The saved picks
                // must therefore come in the same order as the questions and be at least as many.
                List<String> selectedData = PriceUtils.splitToList(statementStr);
                for (int i = 0; i < statements.size(); i++) {
                    // Only an exact match with an option's value changes the flags. An entry that
                    // matches neither option leaves that question's defaults as they came in.
                    if (selectedData.get(i).equals(statements.get(i).getList().get(0).getValue())) {
                        statements.get(i).getList().get(0).setDefault("1");
                        statements.get(i).getList().get(1).setDefault("0");
                    }
                    if (selectedData.get(i).equals(statements.get(i).getList().get(1).getValue())) {
                        statements.get(i).getList().get(0).setDefault("0");
                        statements.get(i).getList().get(1).setDefault("1");
                    }
                }
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            recyclerView.addItemDecoration(new LinearLayoutItemDecoration(1));
            adapter = new BaseQuickAdapter<StatementBean, BaseViewHolder>(R.layout.paishe_item_layout) {
                @Override
                protected void convert(BaseViewHolder holder, StatementBean bean) {

                    holder.setText(R.id.problem1, bean.getTitle());
                    holder.setText(R.id.firstBtn, bean.getList().get(0).getName()).addOnClickListener(R.id.firstBtn);
                    holder.setText(R.id.doubleBtn, bean.getList().get(1).getName()).addOnClickListener(R.id.doubleBtn);

                    // The Default flags alone decide the row's look. convert also rebuilds the
                    // item's ChangeState on every bind, so rows that have never been bound have no
                    // state at all.
                    if (bean.getList().get(0).getDefault().equals("1")) {
                        ChangeState state = new ChangeState();
                        state.setSelect(true);
                        state.setState(bean.getList().get(0).getValue());
                        bean.setState(state);
                        holder.setTextColor(R.id.firstBtn, getResources().getColor(R.color.white));
                        holder.getView(R.id.firstBtn).setBackgroundColor(getResources().getColor(R.color.color_ffffc004));
                        holder.getView(R.id.firstBtn).setBackgroundDrawable(selectedBackground);
                        holder.setTextColor(R.id.doubleBtn, getResources().getColor(R.color.color_ffffc004));
                        holder.getView(R.id.doubleBtn).setBackgroundColor(getResources().getColor(R.color.color_ffffc004));
                        holder.getView(R.id.doubleBtn).setBackgroundDrawable(normalBackground);
                    } else if (bean.getList().get(1).getDefault().equals("1")) {
                        ChangeState state = new ChangeState();
                        state.setSelect(true);
                        state.setState(bean.getList().get(1).getValue());
                        bean.setState(state);
                        holder.setTextColor(R.id.doubleBtn, getResources().getColor(R.color.white));
                        holder.getView(R.id.doubleBtn).setBackgroundColor(getResources().getColor(R.color.color_ffffc004));
                        holder.getView(R.id.doubleBtn).setBackgroundDrawable(selectedBackground);
                        holder.setTextColor(R.id.firstBtn, getResources().getColor(R.color.color_ffffc004));
                        holder.getView(R.id.firstBtn).setBackgroundColor(getResources().getColor(R.color.color_ffffc004));
                        holder.getView(R.id.firstBtn).setBackgroundDrawable(normalBackground);

                    } else {
                        ChangeState state = new ChangeState();
                        state.setSelect(false);
                        state.setState("");
                        bean.setState(state);
                        holder.setTextColor(R.id.doubleBtn, getResources().getColor(R.color.color_ffffc004));
                        holder.getView(R.id.doubleBtn).setBackgroundColor(getResources().getColor(R.color.color_ffffc004));
                        holder.getView(R.id.doubleBtn).setBackgroundDrawable(normalBackground);
                        holder.setTextColor(R.id.firstBtn, getResources().getColor(R.color.color_ffffc004));
                        holder.getView(R.id.firstBtn).setBackgroundColor(getResources().getColor(R.color.color_ffffc004));
                        holder.getView(R.id.firstBtn).setBackgroundDrawable(normalBackground);
                    }
                }
            };
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The tapped row is on screen, so both of its buttons can be fetched from the
                    // recycler view by position.
                    StatementBean bean = (StatementBean) adapter.getItem(position);
                    QMUIRoundButton firstBtn = (QMUIRoundButton) adapter.getViewByPosition(recyclerView, position, R.id.firstBtn);
                    QMUIRoundButton doubleBtn = (QMUIRoundButton) adapter.getViewByPosition(recyclerView, position, R.id.doubleBtn);
                    String selected = "";

                    switch (view.getId()) {
                        case R.id.firstBtn:
                            firstBtn.setTextColor(getResources().getColor(R.color.white));
                            firstBtn.setBackgroundColor(getResources().getColor(R.color.color_ffffc004));
                            firstBtn.setBackgroundDrawable(selectedBackground);
                            doubleBtn.setTextColor(getResources().getColor(R.color.color_ffffc004));
                            doubleBtn.setBackgroundColor(getResources().getColor(R.color.white));
                            doubleBtn.setBackgroundDrawable(normalBackground);
                            selected = bean.getList().get(0).getValue();
                            // The flags are kept in step with the look, so when the row scrolls
                            // away and binds again, convert draws the same pick.
                            bean.getList().get(0).setDefault("1");
                            bean.getList().get(1).setDefault("0");
                            break;
                        case R.id.doubleBtn:
                            doubleBtn.setTextColor(getResources().getColor(R.color.white));
                            doubleBtn.setBackgroundColor(getResources().getColor(R.color.color_ffffc004));
                            doubleBtn.setBackgroundDrawable(selectedBackground);
                            firstBtn.setTextColor(getResources().getColor(R.color.color_ffffc004));
                            firstBtn.setBackgroundColor(getResources().getColor(R.color.white));
                            firstBtn.setBackgroundDrawable(normalBackground);
                            selected = bean.getList().get(1).getValue();
                            bean.getList().get(0).setDefault("0");
                            bean.getList().get(1).setDefault("1");
                            break;
                    }
                    // selected stays empty only for a view id that is neither button, and then the
                    // state is left as convert set it. getState() is used here without a null
                    // check, which relies on convert having bound this row before the tap.
                    if (!"".equals(selected)) {
                        bean.getState().setSelect(true);
                        bean.getState().setState(selected);
                    }
                }
            });
            adapter.setNewData(statements);
            recyclerView.setAdapter(adapter);

            findViewById(R.id.commit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedStatement = "";
                    StringBuilder selectStatement = new StringBuilder();
                    for (StatementBean statementBean : statements) {
                        // Questions with no state (never bound) or with an unselected state add
                        // nothing, so the count check below fails for them.
                        if (statementBean.getState() != null && statementBean.getState().getSelect()) {
                            // selectedStatement is still empty inside the loop, so each pick adds
                            // its value followed by "|". For example, picks "a" then "b" give
                            // "a|b|".
                            selectStatement.append(statementBean.getState().getState())
                                    .append("|").append(selectedStatement);
                        }
                    }
                    selectedStatement = selectStatement.toString();
                    List<String> state = PriceUtils.splitToList(selectedStatement);
                    // The split picks must equal the number of questions. With three questions and
                    // two picks, the user gets a prompt and stays on the screen.
                    if (state == null || state.size() != statements.size()) {
                        showToast("请完善拍摄服务要求");
                    } else {
                        setResult(RESULT_OK, new Intent().putExtra("statement", selectedStatement));
                        finish();
                    }
                }
            });
        }
    }

}
