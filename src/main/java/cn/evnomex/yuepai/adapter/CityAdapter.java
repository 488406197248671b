/*
 * Binds CityMultipleItem rows as two row kinds: type codes 1 and 2 are registered with
 * item_character and item_contact. Each row's name goes to R.id.character or R.id.contact_name,
 * depending on the holder's view type.
 */
package cn.evnomex.yuepai.adapter;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.bean.CityMultipleItem;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CityAdapter extends BaseMultiItemQuickAdapter<CityMultipleItem, BaseViewHolder> {

    public CityAdapter( List<CityMultipleItem> data) {
        super(data);
        a(1, R.layout.item_character);
        a(2, R.layout.item_contact);
    }

    @Override
    protected void a(BaseViewHolder helper, CityMultipleItem item) {
        // The type codes here must match the ones registered in the constructor. Any other type is
        // left unbound.
        switch (helper.getItemViewType()) {
            case 1:
                helper.a(R.id.character, item.getName());
                break;
            case 2:
                helper.a(R.id.contact_name, item.getName());
                break;

        }
    }
}
