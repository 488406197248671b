/*
 * Shows and collects a user's profile: nickname, sex, birthday and city for every identity, plus
 * occupation, height, weight, cup and measurements in the model layout. onViewCreated fills the
 * rows from an optional UserInformationBean in the arguments. setupLayout then picks a row set
 * from the cached identity and hooks the host activity's tv_right view as the submit button. Row
 * clicks open pickers that write straight into the TextViews, and the area row returns its city
 * through onActivityResult into cityId. On submit, validateInput checks the visible rows and
 * collectFormData reads the views back into a map for the host BaseCompleteActivity.
 */
package cn.evnomex.yuepai.activity.mine.complete;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.AreaActivity;
import cn.evnomex.yuepai.activity.base.BaseFragment;
import cn.evnomex.yuepai.bean.UserInformationBean;
import cn.evnomex.yuepai.enums.Gender;
import cn.evnomex.yuepai.util.StringUtils;
import cn.evnomex.yuepai.widget.KeyboardUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CompleteFragment extends BaseFragment {


    /**
     * Request code for AreaActivity; onActivityResult matches it to read the chosen city id.
     */
    public static final int REQUEST_AREA = 0x3;
    /**
     * Request code that onActivityResult handles by copying the returned "input" extra into the
     * nickname field.
     */
    public static final int REQUEST_NICKNAME = 0x4;
    @BindView(R.id.tv_patId)
    TextView tvPatId;
    @BindView(R.id.ll_nickname)
    LinearLayout llNickname;
    @BindView(R.id.tv_nickname)
    EditText tvNickName;
    @BindView(R.id.ll_sex)
    LinearLayout llSex;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.ll_birthday)
    LinearLayout llBirthday;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.ll_area)
    LinearLayout llArea;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.ll_occupation)
    LinearLayout llOccupation;
    @BindView(R.id.et_occupation)
    TextView etOccupation;
    @BindView(R.id.ll_height)
    LinearLayout llHeight;
    @BindView(R.id.ll_weight)
    LinearLayout llWeight;
    @BindView(R.id.ll_cup)
    LinearLayout llCup;
    @BindView(R.id.tv_cup)
    TextView tvCup;
    @BindView(R.id.ll_3_bwh)
    LinearLayout ll3Bwh;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.tv_3_bwh)
    TextView tv3Bwh;
    @BindView(R.id.yuepaiIdLayout)
    LinearLayout yuepaiIdLayout;
    @BindView(R.id.ll_model_3_bwh)
    LinearLayout llModel3Bwh;

    /**
     * City id sent as cityId on submit. It starts empty, so validateInput rejects the form until a
     * bean or the area picker supplies one.
     */
    String cityId = "";
    /**
     * Profile read from the arguments in onViewCreated. It is null when the fragment was created
     * without one, and then both layout methods fall back to blank fields and defaults.
     */
    UserInformationBean userInfo;

    /**
     * Stores the bean under "CompleteBean" only when it is non-null. With null, no arguments
     * bundle is attached, so getArguments() returns null in onViewCreated and the form starts
     * empty.
     */
    public static CompleteFragment newInstance(@Nullable UserInformationBean mUserInformationBean) {

        Bundle args = new Bundle();
        CompleteFragment fragment = new CompleteFragment();
        if (mUserInformationBean != null) {
            args.putSerializable("CompleteBean", mUserInformationBean);
            fragment.setArguments(args);
        }
        return fragment;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without attaching to the container, because onCreateView must return an
        // unattached root. Binding then fills every @BindView field before onViewCreated uses
        // them.
        View node = inflater.inflate(R.layout.complete_fragment, container, false);
        ButterKnife.bind(this, node);
        return node;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The bean must be read before setupLayout runs, because showSexLayout and showModelLayout
        // branch on userInfo.
        if (getArguments() != null) {
            if (getArguments().containsKey("CompleteBean")) {
                userInfo = (UserInformationBean) getArguments().getSerializable("CompleteBean");
            }
        }

        if (userInfo != null) {
            tvPatId.setText(userInfo.getUid());
            tvNickName.setText(userInfo.getNickName());
            tvBirthday.setText(userInfo.getBirthDay());
            // Keep the id itself: the area label shows only its display name, and the id is what
            // collectFormData sends.
            cityId = userInfo.getCityId();
            tvArea.setText(StringUtils.getCityName(cityId));
        } else {
           handleMissingBean();
        }

        setupLayout();
    }

    private void handleMissingBean() {
    }

    /**
     * Chooses the row set from the identity string, then installs the submit handler. Identity
     * falls back to PaiApplication.userId when the cache has none. "1" gives the sex layout, "2"
     * the model layout and "3" depends on login state; any other value calls neither, so the rows
     * stay as inflated.
     */
    private void setupLayout() {
        String identity = cache.getString("identity");
        if (identity == null || "".equals(identity)) {
            identity = PaiApplication.userId;
        }
        switch (identity) {
            case "1":
                showSexLayout();
                break;
            case "2":
                showModelLayout();
                break;
            case "3":
                if (PaiApplication.isLogin) {
                    showModelLayout();
                } else {
                    showSexLayout();
                }
                break;
            default:
                break;
        }
        StringUtils.setInputFilter(tvNickName);

        // The submit button is in the host activity's view tree, not this fragment's layout, so
        // the lookup goes through the activity and the activity must contain tv_right. Checks run
        // in order: the activity's own requirement, then this form's validation, then the optional
        // sex confirmation. The form data is collected only when it is sent.
        activity.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() instanceof BaseCompleteActivity) {
                    final BaseCompleteActivity activity = (BaseCompleteActivity) getActivity();
                    // The activity can veto before any field check; CompleteFromMineActivity, for
                    // example, requires an avatar.
                    if (activity.isFillRequired()) {
                        if (validateInput()) {
                            // the sex can still be chosen, so ask for confirmation since it is fixed after submitting
                            if (ivNext.getVisibility() == View.VISIBLE) {
                                new AlertDialog.Builder(activity).setMessage("注册后，性别不能修改,您是否确认提交？").setNegativeButton("调整", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Login state picks between the activity's submitForm and
                                        // saveProfile; the no-dialog path below repeats the same
                                        // choice.
                                        if (PaiApplication.isLogin) {
                                            activity.submitForm(collectFormData());
                                        } else {
                                            activity.saveProfile(collectFormData());
                                        }
                                    }
                                }).show();
                            } else {
                                if (PaiApplication.isLogin) {
                                    activity.submitForm(collectFormData());
                                } else {
                                    activity.saveProfile(collectFormData());
                                }
                            }
                        }
                    }
                }
            }
        });

    }


    /**
     * Layout for identities without model fields: it hides occupation and measurements and shows
     * sex. The arrow's visibility also drives the submit handler: VISIBLE triggers the
     * confirmation dialog, while INVISIBLE for a complete profile skips it.
     */
    private void showSexLayout(){
        llModel3Bwh.setVisibility(View.GONE);
        llSex.setVisibility(View.VISIBLE);
        llOccupation.setVisibility(View.GONE);
        etOccupation.setVisibility(View.GONE);
        // 如果信息完整，则就没有箭头
        if (userInfo == null || !userInfo.infoIsComplete() ) {
            tvSex.setText("");
            llSex.setEnabled(true);
            ivNext.setVisibility(View.VISIBLE);
        } else {
            tvSex.setText(StringUtils.getSexText(userInfo.getSex()));
            llSex.setEnabled(false);
            ivNext.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Model layout: hiding sex and the arrow means submit never asks for confirmation. Each stored
     * value is shown when present; otherwise its text stays empty, so validation and submission
     * see nothing. The field still gets a default (168, 60, "75C", "80-60-80") for the picker to
     * open on.
     */
    private void showModelLayout(){
        llSex.setVisibility(View.GONE);
        ivNext.setVisibility(View.GONE);
        llOccupation.setVisibility(View.VISIBLE);
        llModel3Bwh.setVisibility(View.VISIBLE);
        if (userInfo != null) {
            // An isAdd value of "add" hides the id row; any other value shows it.
            if ("add".equals(userInfo.isAdd())) {
                yuepaiIdLayout.setVisibility(View.GONE);
            } else {
                yuepaiIdLayout.setVisibility(View.VISIBLE);
            }
            etOccupation.setText(userInfo.getCareer());
            if (!isEmpty(userInfo.getHeight())) {
                // Integer.valueOf throws NumberFormatException if the stored value is not a plain
                // integer.
                height = Integer.valueOf(userInfo.getHeight());
                tvHeight.setText(height + "");
            } else {
                height = 168;
                tvHeight.setText("");
            }
            if (!isEmpty(userInfo.getWeight())) {
                weight = Integer.valueOf(userInfo.getWeight());
                tvWeight.setText(weight + "");
            } else {
                weight = 60;
                tvWeight.setText("");
            }
            if (!isEmpty(userInfo.getCup())) {
                cup = userInfo.getCup();
                tvCup.setText(cup);
            } else {
                cup = "75C";
                tvCup.setText("");
            }
            if (!userInfo.getSign().isEmpty()) {
                bwhSign = userInfo.getSign();
                tv3Bwh.setText(bwhSign);
            } else {
                bwhSign = "80-60-80";
                tv3Bwh.setText("");
            }
        } else {
            etOccupation.setText("");
            height = 168;
            tvHeight.setText("");
            weight = 60;
            tvWeight.setText("");
            cup = "75C";
            tvCup.setText("");
            bwhSign = "80-60-80";
            tv3Bwh.setText("");
        }
    }

    /**
     * Picker starting values, set only by showModelLayout. cup must be a two-digit band followed
     * by the letter, and bwhSign three dash-separated numbers, because the cup and measurement
     * cases split them that way.
     */
    String cup, tempValue;
    int height, weight;
    String bwhSign;

    /**
     * All picker rows share this handler. Each picker writes its choice directly into the row's
     * TextView. collectFormData later reads those texts, not the cup, height, weight and bwhSign
     * fields, which only give the picker's opening value.
     */
    @OnClick({R.id.tv_nickname, R.id.ll_sex, R.id.ll_birthday, R.id.ll_area, R.id.ll_occupation, R.id.ll_height, R.id.ll_weight, R.id.ll_cup, R.id.ll_3_bwh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_area:
                Intent it = new Intent(activity, AreaActivity.class);
                startActivityForResult(it, REQUEST_AREA);
                break;
            case R.id.ll_3_bwh:
                // "80-60-80" splits into ["80","60","80"], the three starting values; fewer than
                // three parts would fail the index access.
                String[] bwh = bwhSign.split("-");
                KeyboardUtil.showBwhPicker(activity, tv3Bwh, bwh[0], bwh[1], bwh[2], new KeyboardUtil.OnTimeSelectedListener() {
                    @Override
                    public void onTimeSelected(String date, int position) {//选中某个
                        tv3Bwh.setText(date);
                    }
                });
                break;
            case R.id.ll_birthday:
                KeyboardUtil.showDatePicker(activity, tvBirthday);
                break;
            case R.id.ll_cup:
                // "75C" -> "75,C": band size and cup letter
                StringBuffer cupSbf = new StringBuffer(cup);
                // For "75C" (length 3) a comma goes in at index 2, making length 4. i then jumps
                // to 5, so the loop stops after one insert and cups becomes ["75","C"].
                for (int i = 2; i < cupSbf.length(); i += 3) {
                    cupSbf.insert(i, ',');
                }
                String[] cups = cupSbf.toString().split(",");
                KeyboardUtil.showCupPicker(activity, tvCup, cups[0], cups[1], new KeyboardUtil.OnTimeSelectedListener() {
                    @Override
                    public void onTimeSelected(String date, int position) {//选中某个
                        tvCup.setText(date);
                    }
                });
                break;
            case R.id.ll_height:
                List<String> heightList = new ArrayList<>();
                // Heights 5 to 216 make 212 entries; height is passed as the value to preselect.
                for (int i = 5; i < 217; i++) {
                    heightList.add(i + "");
                }
                KeyboardUtil.showNumberPicker(activity, tvHeight, heightList, height, new KeyboardUtil.OnTimeSelectedListener() {
                    @Override
                    public void onTimeSelected(String date, int position) {//选中某个
                        tvHeight.setText(date);
                    }
                });
                break;
            case R.id.ll_weight:
                List<String> weightList = new ArrayList<>();
                // Weights 10 to 109 make 100 entries, with weight as the preselected value.
                for (int i = 10; i < 110; i++) {
                    weightList.add(i + "");
                }
                KeyboardUtil.showNumberPicker(activity, tvHeight, weightList, weight, new KeyboardUtil.OnTimeSelectedListener() {
                    @Override
                    public void onTimeSelected(String date, int position) {//选中某个
                        tvWeight.setText(date);
                    }
                });
                break;
            case R.id.ll_occupation:
                // Fallback list used when there is no bean or its career string is empty.
                // Otherwise the list comes from the bean's "|"-separated string, with the pipe
                // escaped because split takes a regex. Index 1 is passed as the initial choice.
                String[] careers = new String[]{"公务员", "模特", "学生"};
                if (userInfo != null && !"".equals(userInfo.getCareerStr()))
                    careers = userInfo.getCareerStr().split("\\|");
                KeyboardUtil.showPicker(activity, etOccupation, careers, 1, new KeyboardUtil.OnTimeSelectedListener() {
                    @Override
                    public void onTimeSelected(String date, int position) {
                        etOccupation.setText(date);
                    }
                });

                break;
            case R.id.ll_sex:
                KeyboardUtil.showSexPicker(activity, tvSex);
                break;
            default:
                break;


        }
    }

    /**
     * Reads the form back from the views at submit time. Sex maps to the male code only when the
     * text is exactly "男"; empty or any other text gives the female code. The model fields are
     * added only while those rows are visible, and untouched pickers give empty strings.
     */
    private HashMap<String, String> collectFormData() {
        HashMap<String, String> params = new HashMap<>();
        String gender = tvSex.getText().toString().equals("男") ?
                Gender.MALE.getCode() : Gender.FEMALE.getCode();
        String nickName = tvNickName.getText().toString();
        String birthDay = tvBirthday.getText().toString();
        String cityid = cityId;
        params.put("nickName", nickName);
        params.put("sex", gender);
        params.put("birthDay", birthDay);
        params.put("cityId", cityid);
        if (llOccupation.getVisibility() == View.VISIBLE || llModel3Bwh.getVisibility () == View.VISIBLE) {
            String career = etOccupation.getText().toString().trim();
            String height = tvHeight.getText().toString().trim();
            String weight = tvWeight.getText().toString().trim();
            String bxs = tv3Bwh.getText().toString().trim();
            String bwh = tvCup.getText().toString().trim();
            params.put("career", career);
            params.put("height", height);
            params.put("weight", weight);
            params.put("sign", bxs);
            params.put("cup", bwh);
        }
        return params;

    }

    /**
     * Checks run top to bottom and stop at the first failure, which shows its own toast and
     * returns false. The second nickname check removes spaces, so a name of only spaces, such as "
     * ", is rejected even though it is not empty.
     */
    private boolean validateInput() {
        if (isEmpty(tvNickName.getText().toString())) {
            showToast("请输入昵称");
            return false;
        }
        if (tvNickName.getText().toString().replaceAll(" ", "").equals("")) {
            showToast("请输入昵称");
            return false;
        }
        // Only while the sex row is shown (showModelLayout hides it).
        if (llSex.getVisibility() == View.VISIBLE &&
                isEmpty(tvSex.getText().toString())) {
            showToast("请选择性别");
            return false;
        }
        if (isEmpty(tvBirthday.getText().toString())) {
            showToast("请选择生日");
            return false;
        }
        // Both the id and its label must be set; the id is what gets sent.
        if (isEmpty(cityId) || isEmpty(tvArea.getText().toString())) {
            showToast("请选择城市");
            return false;
        }
        // Occupation is required only in the model layout, where its row is visible.
        if (llOccupation.getVisibility() == View.VISIBLE) {
            if (isEmpty(etOccupation.getText().toString())) {
                showToast("请输入职业");
                return false;
            }
        }

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled result leaves the current city and nickname unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_AREA:
                    // Updating cityId here lets the city check in validateInput pass and is the
                    // value collectFormData sends.
                    cityId = data.getStringExtra("area_id");
                    tvArea.setText(StringUtils.getCityName(cityId));
                    break;
                case REQUEST_NICKNAME:
                    tvNickName.setText(data.getStringExtra("input"));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Same rule as collectFormData: only the exact text "男" counts as male; everything else,
     * including empty, is female.
     */
    public Gender getGender(){
        if (tvSex.getText().toString().equals("男"))
            return Gender.MALE;
        else return Gender.FEMALE ;
    }

}
