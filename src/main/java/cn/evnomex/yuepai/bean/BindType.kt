package cn.evnomex.yuepai.bean

/**
 * Each constant carries a distinct one-letter code, so every code maps back to exactly one
 * constant.
 */
enum class BindType(val type: String) {
  TELEPHONE("y"),
  WECHAT("w"),
  QQ("q");
}
