/*
 * Each binding type carries a one-letter string code in value.
 */
package cn.evnomex.yuepai.enums

enum class BindType(val value: String) {
  TELEPHONE("y"),
  WECHAT("w"),
  QQ("q");
}
