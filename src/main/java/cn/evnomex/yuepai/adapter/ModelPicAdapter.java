/*
 * Shows a model's photos as ViewPager pages, one per URL, each inflated from model_layout_item.
 * Every page shows height, weight and sign from the shared ModelDetailsBean. The info overlay and
 * the page counter appear only on the first page. Tapping a card opens BigImgViewerActivity with
 * the full URL list, the category, the tapped position and the details, so the viewer can start on
 * that image.
 */
package cn.evnomex.yuepai.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.BigImgViewerActivity;
import cn.evnomex.yuepai.bean.ModelDetailsBean;
import cn.evnomex.yuepai.util.StringUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ModelPicAdapter extends PagerAdapter {
    private Context context;
    private List<String> imageUrls;
    private ModelDetailsBean modelDetails;
    private String category;

    /**
     * imageUrls must be an ArrayList at runtime, because the click handler casts it. modelDetails
     * must not be null, because every page reads from it.
     */
    public ModelPicAdapter(Context context, List<String> imageUrls, ModelDetailsBean modelDetails, String category) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.category = category;
        this.modelDetails = modelDetails;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.model_layout_item, null);
        LinearLayout linearLayout = inflate.findViewById(R.id.fontLayout);
        ImageView shape_iv = inflate.findViewById(R.id.shape_iv);
        TextView tv_page = inflate.findViewById(R.id.tv_page);
        View cardLayout = inflate.findViewById(R.id.cardLayout);
        cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On Lollipop and later, the intent is built here. Earlier versions go through
                // BigImgViewerActivity.startWithDetails with the same four values.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Intent intent = new Intent(context, BigImgViewerActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("category", category);
                    // putExtra accepts this object only if ModelDetailsBean is Serializable or
                    // Parcelable.
                    intent.putExtra("modelDetailsBean", modelDetails);
                    intent.putStringArrayListExtra("imgUrls", (ArrayList<String>) imageUrls);
                    context.startActivity(intent);
                } else {
                    BigImgViewerActivity.startWithDetails(context, (ArrayList<String>) imageUrls, category, position, modelDetails);
                }
            }
        });
        // Only page 0 shows the font layout, the shape image and the counter. Every other page
        // hides them with GONE, which takes no space.
        if (position == 0) {
            linearLayout.setVisibility(View.VISIBLE);
            shape_iv.setVisibility(View.VISIBLE);
            tv_page.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
            shape_iv.setVisibility(View.GONE);
            tv_page.setVisibility(View.GONE);
        }
        ImageView imageView = inflate.findViewById(R.id.imageView);
        TextView height = inflate.findViewById(R.id.height);
        TextView weight = inflate.findViewById(R.id.weight);
        TextView sing = inflate.findViewById(R.id.sing);
        height.setText(StringUtils.nullToEmpty(modelDetails.getHeight()));
        weight.setText(StringUtils.nullToEmpty(modelDetails.getWeight()));
        // A null or empty sign falls back to the fixed text "75D".
        if (modelDetails.getSign() != null && !"".equals(modelDetails.getSign())) {
            sing.setText(StringUtils.nullToEmpty(modelDetails.getSign()));
        } else {
            sing.setText("75D");
        }
        // The counter is one-based; for example, position 2 of 5 URLs reads "3/5".
        tv_page.setText((position + 1) + "/" + imageUrls.size());
        String s = imageUrls.get(position);
        Glide.with(context).load(s).into(imageView);
        // The inflated root is added to the container and returned as the key, which matches the
        // identity check in isViewFromObject.
        container.addView(inflate);
        return inflate;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


}
