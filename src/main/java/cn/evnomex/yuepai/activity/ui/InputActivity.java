/*
 * Screen that edits one short text and returns it to the screen that opened it. The caller starts
 * it with start or startFromFragment, passing a title and initial text as extras. initView shows a
 * "保存" save button in the toolbar, and initInput fills the editor and keeps a counter showing 20
 * minus the text length. On save, empty input only shows a toast. Otherwise it hides the keyboard,
 * returns the text under "input" with RESULT_OK and finishes.
 */
package cn.evnomex.yuepai.activity.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;

public class InputActivity extends BaseToolbarActivity {

    String title;
    String text;

    @BindView(R.id.et)
    EditText et;

    @BindView(R.id.tv_number)
    TextView tv_number;


    /**
     * The result arrives in the calling activity's onActivityResult under the given requestCode.
     */
    public static void start(Activity activity, String title, String text, int requestCode){
        Intent intent = new Intent(activity, InputActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("text", text);
        intent.putExtra("requestCode", requestCode);
        activity.startActivityForResult(intent, requestCode);
    }
    /**
     * The result goes to the fragment's onActivityResult; unlike start, no "requestCode" extra is
     * added.
     */
    public static void startFromFragment(Fragment activity, String title, String text, int requestCode){
        Intent intent = new Intent(activity.getContext(), InputActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("text", text);
        activity.startActivityForResult(intent, requestCode);
    }
    @Override
    protected void initParams() {
        setContentView(R.layout.activity_input);
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarVisible(true);
        // The right text view is made visible before its text and click handler are set, so the
        // save button shows.
        rightTextView.setVisibility(View.VISIBLE);
        setRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnInput();
            }
        });

        initInput();
    }

    private void returnInput() {
        //判断是否为空
        if(isEmpty2(et.getText().toString())){
            showToast("请输入" + title);
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            // 输出完后关闭下键盘
            imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
        }
        Intent result = new Intent();
        // The caller reads the edited text under the key "input".
        result.putExtra("input", et.getText().toString());
        setResult(Activity.RESULT_OK, result);
        finish();
    }


    private void initInput() {
        title = getIntent().getStringExtra("title");
        text = getIntent().getStringExtra("text");
        if(!isEmpty2(title)){
            setToolbarTitle(title);
        }
        if (!isEmpty2(text)) {
            et.setText(text);
            // The counter is computed here because the watcher is added only afterwards and so
            // misses this setText; for example, an initial text "abc" shows 17, and a 25-character
            // text shows -5.
            tv_number.setText((20 - et.getText().toString().length()) + "");
        } else {
            et.setHint("请输入" + title);
            tv_number.setText("20");
        }
        // Registered after the initial fill, so from here on every edit keeps the counter in step.
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //更新tv_number长度
                if(isEmpty2(s.toString())){
                    tv_number.setText("20");
                }else {
                    // For example, typing 8 characters shows 12; clearing the field goes through
                    // the branch above and shows 20.
                    tv_number.setText((20 - s.length()) + "");
                }
            }
        });
    }

}
