/*
 * Goods detail page that reuses SquareTargetActivity, passing only its title.
 */
package com.evvovo.square;

/**
 * 广场商品详情
 */
public class RecommendGoodsDetailsActivity extends SquareTargetActivity {

    public RecommendGoodsDetailsActivity() {
        super("商品详情");
    }
}
