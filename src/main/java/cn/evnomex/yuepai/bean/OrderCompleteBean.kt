package cn.evnomex.yuepai.bean

/**
 * @des 待验证订单实体类
 */
data class OrderCompleteBean(
    val orderName: String,
    val orderTime: String,
    val orderNum: String,
    val orderPrice: String,
    val orderStatus: String,    //是否申请退款 1申请退款,2退款完成
    val payStatus: String,  //0待付款，1待验收，2进行中，3已完成，4已取消
    val sellerId: String    //申请退款需传入店主ID
)
