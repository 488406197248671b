/*
 * Shows every shooting-style subclass of a model's categories in a two-column grid, lets the user
 * pick one, and asks the server to confirm an order for it. initView checks the ModelDetailsBean
 * extra and its category list and finishes early if either is missing. Otherwise it builds the
 * grid, fills it and wires the confirm text. Row binding and row clicks keep selectedPosition and
 * businessType pointing at the same subclass. The confirm handler reads businessType to choose
 * between the recharge screen and submitOrder, whose success opens the order screen.
 */
package cn.evnomex.yuepai.activity.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.activity.mine.MyWalletRechargeActivity;
import cn.evnomex.yuepai.activity.mine.PlaceAnOrderActivity;
import cn.evnomex.yuepai.bean.Category;
import cn.evnomex.yuepai.bean.ModelDetailsBean;
import cn.evnomex.yuepai.bean.OrderConfirmBean;
import cn.evnomex.yuepai.bean.Subclas;
import cn.evnomex.yuepai.net.ApiCallback;
import cn.evnomex.yuepai.net.ApiCallbackWrapper;
import cn.evnomex.yuepai.widget.RoundAngleImageView;
import cn.evnomex.yuepai.widget.SpaceItemDecoration;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Select_shot_styleActivity extends BaseToolbarActivity {
	private ModelDetailsBean modelDetails;
	private BaseQuickAdapter<Subclas, BaseViewHolder> styleAdapter;
	private int selectedPosition;
	private String categoryName;
	/**
	 * Business type of the selected subclass, written when the selected tile is bound or clicked;
	 * it stays null until the grid binds its selected row.
	 */
	private String businessType;

	@BindView(R.id.rv)
	RecyclerView rv;

	private List<Category> categories;
	private List<Subclas> subclasses;

	/**
	 * The model travels as a Serializable extra; initView shows a toast and finishes when it is
	 * absent.
	 */
	public static void start(Context context, ModelDetailsBean modelDetails, String category) {
		Intent intent = new Intent(context, Select_shot_styleActivity.class);
		intent.putExtra("modelDetailsBean", modelDetails);
		intent.putExtra("category", category);
		context.startActivity(intent);
	}

	@Override
	protected void initParams() {
		setContentView(R.layout.activity_select_shot_style);
	}

	@Override
	protected void initView() {
		super.initView();
		setToolbarVisible(true);
		setToolbarTitle("选择拍摄风格");

		modelDetails = (ModelDetailsBean) getIntent().getSerializableExtra("modelDetailsBean");
		if(modelDetails == null) {
			showToast("数据错误，请重试");
			finish();
			return;
		}
		categoryName = "";
		if (getIntent().getStringExtra("category") != null)
			categoryName = getIntent().getStringExtra("category");
		subclasses = new ArrayList<>();
		categories = modelDetails.getCategory();
		if (categories == null || categories.size() == 0) {
			showToast("约拍风格错误，请重试");
			finish();
			return;
		}
		// setupRecyclerView must run first, because fillSubclasses fills styleAdapter, which only
		// exists after it.
		setupRecyclerView();
		fillSubclasses();
		setupConfirmButton();
	}

	private void fillSubclasses() {
		// Flattens categories in order, so categories with 2 and 3 subclasses give 5 tiles:
		// positions 0-1 from the first and 2-4 from the second.
		for (int i = 0; i < categories.size(); i++) {
			Category category = categories.get(i);
			for (int j = 0; j < category.getSubclass().size(); j++) {
				Subclas subclas = categories.get(i).getSubclass().get(j);
				subclasses.add(subclas);
			}
		}
		// Resetting to 0 makes the first tile the selected one when the grid binds.
		selectedPosition = 0;
		styleAdapter.a(subclasses);
	}

	private void setupConfirmButton() {
		rightTextView.setVisibility(View.VISIBLE);
		rightTextView.setText("确定");
		rightTextView.setTextColor(getResources().getColor(R.color.color_F8BA00));
		rightTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (businessType.contains("30") && PaiApplication.deviceId.equals("0")) {
					showToast("非会员不能选择此选项,请充值会员");
					MyWalletRechargeActivity.start(activity);
				} else {
					submitOrder();
				}
			}
		});

	}

	private void submitOrder() {
		HashMap<String, String> map = new HashMap<>();
		map.put("modelId", modelDetails.getModelId());
		map.put("businessType", businessType);
		ApiCallbackWrapper<OrderConfirmBean> apiCallback = new ApiCallbackWrapper<>(new ApiCallback<OrderConfirmBean>() {
			@Override
			public void onSuccess(OrderConfirmBean orderConfirmBean) {
				// After opening the order screen, this activity is added to
				// PaiApplication.activityStack, which is created on first use; the activity is not
				// finished here.
				PlaceAnOrderActivity.start(activity, orderConfirmBean, modelDetails.getModelId(), businessType);
				if (PaiApplication.activityStack == null) {
					PaiApplication.activityStack = new ArrayList<>();
				}
				PaiApplication.activityStack.add(Select_shot_styleActivity.this);
			}
			@Override
			public void onError(int code, String msg) {
				MyWalletRechargeActivity.start(activity);
			}
			@Override
			public void onCancel() {
			    
			}
		}, activity, true);
		httpManager.confirmOrder(map, apiCallback);
	}

	private void setupRecyclerView() {
		// Two columns, so tile positions run left to right: 0 and 1 on the first row, 2 and 3 on
		// the next.
		GridLayoutManager manager = new GridLayoutManager(activity, 2);
		SpaceItemDecoration decoration = new SpaceItemDecoration(7, 0);
		rv.addItemDecoration(decoration);
		rv.setLayoutManager(manager);

		styleAdapter = new BaseQuickAdapter<Subclas, BaseViewHolder>(R.layout.item_select_shot_style) {
			@Override
			protected void convert(BaseViewHolder baseViewHolder, Subclas subclas) {
				Glide.with(p).load(subclas.getImage()).apply(new RequestOptions()
						.placeholder(R.drawable.loading_background)).into((RoundAngleImageView) baseViewHolder.getView(R.id.iv_image));
				baseViewHolder.a(R.id.tv_title, subclas.getTitle());
				int position = baseViewHolder.getLayoutPosition();
				// Binding the selected tile also copies its businessType, which is how the default
				// tile at position 0 gets a business type without a click.
				if (selectedPosition == position) {
					baseViewHolder.b(R.id.iv_image_d, true);
					businessType = subclas.getBusinessType();
					selectedPosition = position;
				} else {
					baseViewHolder.b(R.id.iv_image_d, false);
				}
			}
		};
		styleAdapter.a(new BaseQuickAdapter.d() {
			@Override
			public void a(BaseQuickAdapter adapter, View view, int position) {
				// Tapping the already-selected tile is ignored. Otherwise the new subclass's type
				// and position are stored, and the whole grid rebinds so the old tile's marker is
				// cleared.
				if (selectedPosition != position) {
					Subclas subclas = (Subclas) adapter.i(position);
					assert subclas != null;
					businessType = subclas.getBusinessType();
					selectedPosition = position;
					adapter.notifyDataSetChanged();
				}
			}
		});
		rv.setAdapter(styleAdapter);
	}
}
