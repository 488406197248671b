/*
 * Lets the user choose one of three roles and confirm it in a dialog, then opens RegisterActivity
 * with a matching flag and closes itself. initView gives the three role layouts one shared click
 * listener, asks for the two location permissions through RxPermissions, and makes the back layout
 * finish the screen. The four layouts are bound fields, so they must be bound before initView
 * touches them.
 */
package cn.evnomex.yuepai.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseActivity;
import cn.evnomex.yuepai.activity.login.RegisterActivity;
import cn.evnomex.yuepai.util.LocationHelper;

import com.qmuiteam.qmui.a.m;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class WelcomeActivity extends BaseActivity {

    @BindView(R.id.shyLayout)
    LinearLayout shyLayout;
    @BindView(R.id.moteLayout)
    LinearLayout moteLayout;
    @BindView(R.id.mangerLayout)
    LinearLayout mangerLayout;
    @BindView(R.id.ll_back)
    LinearLayout lv_back;

    @Override
    protected void initParams() {
        m.a(activity);
        setContentView(R.layout.activity_welcome);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initView() {

        mangerLayout.setOnClickListener(roleClickListener);
        shyLayout.setOnClickListener(roleClickListener);
        moteLayout.setOnClickListener(roleClickListener);


        RxPermissions rxPermissions = new RxPermissions(activity);
        // The consumer is called with each Permission the stream emits, and every granted one
        // calls startLocation with null; denied results are ignored.
        rxPermissions.f(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            LocationHelper.getInstance().startLocation(null);
                        }
                    }
                });


        lv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WelcomeActivity.this.finish();
            }
        });
    }

    /**
     * Maps the clicked view id to a role label: shyLayout is photographer, moteLayout is model,
     * and any other id falls through to agent, so mangerLayout needs no branch of its own.
     */
    View.OnClickListener roleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            String roleStr = "";
            if (R.id.shyLayout == v.getId()) {
                roleStr = "摄影师";
            } else if (R.id.moteLayout == v.getId()) {
                roleStr = "模特";
            } else {
                roleStr = "经纪人";
            }
            new AlertDialog.Builder(activity)
                    .setMessage("您当前选择的是" + roleStr + "身份，确认后身份不可更改哦~")
                    .setNegativeButton("重新选择", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("确认身份", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The clicked view is passed on so startRegister derives its flag from
                            // the same id the label came from.
                            startRegister(v);
                        }
                    }).show();
        }
    };

    /**
     * The flag mirrors the label choice: shyLayout gives "1", moteLayout "2", and anything else
     * "3". These id checks must stay in step with roleClickListener, or the confirmed label and
     * the sent flag disagree.
     */
    private void startRegister(View v) {
        Intent intent = new Intent(this, RegisterActivity.class);
        String flag;
        if (R.id.shyLayout == v.getId()) {
            flag = "1";
        } else if (R.id.moteLayout == v.getId()) {
            flag = "2";
        } else {
            flag = "3";
        }
        intent.putExtra("flag", flag);
        startActivity(intent);
        this.finish();
    }
}
