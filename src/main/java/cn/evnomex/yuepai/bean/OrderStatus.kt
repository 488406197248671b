package cn.evnomex.yuepai.bean

/**
 * Ordinals 0, 1, 2 differ from the codes -1, 2, 5, so compare by status, not ordinal.
 */
enum class OrderStatus(val status :String) {
    CACEL("-1"),    //取消订单
    CONFIRM("2"),   //确认服务
    COMPLETE("5");  //完成
}
