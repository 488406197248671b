package cn.evnomex.yuepai.bean

/**
 * 用途问卷的一题：标题、选中的答案，以及原来选中的项和下一步。
 */
class Model_czBean {
    var title: String = ""
    var text: String = ""
    var oldSelect: Int = 0
    var to_next: Int = 0
}
