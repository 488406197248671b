/*
 * Supplies ViewPager pages, one per SubClassBean, each inflated from banner_layout1. Each page
 * shows the bean's image, loaded with Glide, and its title split into a style label and a price.
 * destroyItem removes whatever instantiateItem returned, and isViewFromObject works because the
 * returned key is the page view itself.
 */
package cn.evnomex.yuepai.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.bean.SubClassBean;

import com.bumptech.glide.Glide;

import java.util.List;

//广告条适配器
public class ImagePagerAdapter2 extends PagerAdapter {
    private Context context;
    private List<SubClassBean> beans;

    public ImagePagerAdapter2(Context context, List<SubClassBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        // The page count follows the list held by reference. The list must not be null.
        return beans.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page is inflated without a parent, so it has to be added to the container explicitly
        // below.
        RelativeLayout imageView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.banner_layout1, null);
        final SubClassBean bean = beans.get(position);
        // A null bean gets no content, and its view is returned without being added to the
        // container.
        if (bean != null) {
            ImageView iv_banner = imageView.findViewById(R.id.iv_banner);
            TextView styleImgTv = imageView.findViewById(R.id.styleImgTv);
            TextView priceTv = imageView.findViewById(R.id.priceTv);
            TextView price_time = imageView.findViewById(R.id.price_time);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // For example, the title "Portrait￥199/hour" gives "Portrait", "￥199/" and "hour".
            // Without a "/", priceTv and price_time keep their layout text.
            if (bean.getTitle().contains("￥")){
                String[] split = bean.getTitle().split("￥");
                styleImgTv.setText(split[0]);
                if (split[1].contains("/")){
                    String[] split1 = split[1].split("/");
                    priceTv.setText("￥" + split1[0] + "/");
                    price_time.setText(split1[1]);
                }
            }
            Glide.with(context).load(bean.getImage()).into(iv_banner);
            container.addView(imageView);
        }
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This removes the view added in instantiateItem, because the object is that same
        // RelativeLayout.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


}
