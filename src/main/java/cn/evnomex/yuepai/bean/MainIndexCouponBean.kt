package cn.evnomex.yuepai.bean

import java.io.Serializable

//首页优惠券
class MainIndexCouponBean(couponNum: String) : Serializable {
    /*
    优惠券个数
     */
    var couponNum: String = couponNum

}
