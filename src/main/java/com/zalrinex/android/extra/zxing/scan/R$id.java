/*
 * Maps sixteen names to distinct int constants in two runs. The twelve fwex_scan_* fields fill
 * 2131361792 through 2131361803. The other four fill 2131362717 through 2131362720. Because all
 * sixteen differ, they can be mixed as case labels in a single switch.
 */
package com.zalrinex.android.extra.zxing.scan;

public final class R$id {
    public static final int frl_scan_main = 2131362717;
    public static final int fwex_scan_auto_focus = 2131361792;
    public static final int fwex_scan_decode = 2131361793;
    public static final int fwex_scan_decode_failed = 2131361794;
    public static final int fwex_scan_decode_succeeded = 2131361795;
    public static final int fwex_scan_encode_failed = 2131361796;
    public static final int fwex_scan_encode_succeeded = 2131361797;
    public static final int fwex_scan_launch_product_query = 2131361798;
    public static final int fwex_scan_quit = 2131361799;
    public static final int fwex_scan_restart_preview = 2131361800;
    public static final int fwex_scan_return_scan_result = 2131361801;
    public static final int fwex_scan_search_book_contents_failed = 2131361802;
    public static final int fwex_scan_search_book_contents_succeeded = 2131361803;
    public static final int preview_view = 2131362718;
    /**
     * txv_result takes 2131362720, above viewfinder_view at 2131362719, against name order.
     */
    public static final int txv_result = 2131362720;
    public static final int viewfinder_view = 2131362719;
}
