package com.lanlatra.novel.modules_index;

/**
 * Holds the ids of array resources. Type byte 0x03 marks arrays, and the entries are numbered from
 * 0x0000 in name order, so 0x7f03000d is the fourteenth entry.
 */
public final class R$array {
    /**
     * Look these up by field name, because their values can change whenever resources are added or
     * removed.
     */
    public static final int book_category_indicator_orders = 0x7f030000;
    public static final int book_category_indicator_titles = 0x7f030001;
    public static final int book_comment_list_indicator_titles = 0x7f030002;
    public static final int book_detail_indicator_titles = 0x7f030003;
    public static final int book_final_tab_titles = 0x7f030004;
    public static final int book_store2_classify_tab_titles = 0x7f030005;
    public static final int book_store2_tab_titles = 0x7f030006;
    public static final int fragment_index_boostore_child_layouts = 0x7f030007;
    public static final int reader_drawer_catelog_indicator_titles = 0x7f030008;
    public static final int reader_drawer_catelog_indicator_titles_comic = 0x7f030009;
    public static final int reader_font_span_arr = 0x7f03000a;
    public static final int reader_page_model_arr = 0x7f03000b;
    public static final int reader_page_model_arr2 = 0x7f03000c;
    public static final int reader_page_orientation_arr = 0x7f03000d;

    public R$array() {
    }
}
