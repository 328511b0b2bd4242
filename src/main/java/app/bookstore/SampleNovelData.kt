/*
 * Generates placeholder novels that all share one cover URL. Each gets a lettered title and an
 * episode label.
 */
package app.bookstore

import com.lanlatra.novel.sharebean.SimpleNovelBean

const val LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ"

/**
 * 测试数据，示意要用的属性
 */
fun createNovels(presenter: BookstorePresenter, len: Int): MutableList<SimpleNovelBean> {
    val novels: MutableList<SimpleNovelBean> = ArrayList()

    // Each index picks its title letter from LETTERS, so len must stay at or below 26; i = 2 gives
    // 多啦C梦 and 更新至：2话.
    for(i in 0 until len) {
        val novel = SimpleNovelBean()
        novel.setCover("https://img1.baidu.com/it/u=1729653691,1351107558&fm=26&fmt=auto&gp=0.jpg")
        novel.setTitle("多啦${LETTERS[i]}梦")
        novel.setExtra("更新至：${i}话")

        novels.add(novel)
    }

    return novels
}
