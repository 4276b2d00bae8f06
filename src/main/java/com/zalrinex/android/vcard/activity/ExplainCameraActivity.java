package com.zalrinex.android.vcard.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.adapter.PagerPagesAdapter;

import java.util.ArrayList;

/***
 * ExplainCameraActivity 功能说明页面
 *
 *
 ***/
public class ExplainCameraActivity extends BaseActivity{

    private ViewPager viewPager;
    private ArrayList<View> pages = new ArrayList<View>();
    private ImageView dotOne,dotTwo,dotThree; //圆点指示器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /***
     * 初始化界面
     */
    private void initView() {
        setContentView(R.layout.explain_camera);
        super.initTop();
        super.setTopTitle(R.string.explain_camera_function);
        dotOne = (ImageView) findViewById(R.id.dot_one);
        dotTwo = (ImageView) findViewById(R.id.dot_two);
        dotThree = (ImageView) findViewById(R.id.dot_three);
        viewPager = (ViewPager) findViewById(R.id.explain_vp);
        // Three pages of three images each; the indicator below has exactly three dots to match.
        pages.add(createPage(R.drawable.explain_camera_1, R.drawable.explain_camera_2, R.drawable.explain_camera_3));
        pages.add(createPage(R.drawable.explain_camera_4, R.drawable.explain_camera_5, R.drawable.explain_camera_6));
        pages.add(createPage(R.drawable.explain_camera_7, R.drawable.explain_camera_8, R.drawable.explain_camera_9));
        PagerPagesAdapter adapter = new PagerPagesAdapter();
        adapter.addPages(pages);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        viewPager.setCurrentItem(0);
    }

    /***
     * 更新圆点指示器
     * @param selIndex 当前焦点页面索引
     */
    final void updateIndicator(int selIndex) {
        // All dots are reset first so that exactly one shows as selected.
        dotTwo.setImageResource(R.drawable.dot_bg_normal);
        dotOne.setImageResource(R.drawable.dot_bg_normal);
        dotThree.setImageResource(R.drawable.dot_bg_normal);
        // Only indexes 0 to 2 are handled; any other index leaves every dot in the normal state.
        switch (selIndex) {
            case 0:
                dotOne.setImageResource(R.drawable.dot_bg_selected);
                break;
            case 1:
                dotTwo.setImageResource(R.drawable.dot_bg_selected);
                break;
            case 2:
                dotThree.setImageResource(R.drawable.dot_bg_selected);
                break;
        }
    }

    /***
     * 创建说明页面
     * @param firstResId 第一张图片资源ID
     * @param secondResId 第二张图片资源ID
     * @param thirdResId 第三张图片资源ID
     * @return 说明页面视图
     */
    private View createPage(int firstResId, int secondResId, int thirdResId) {
        // Inflated without a parent, so layout parameters on the item's root are dropped; the
        // pager adapter attaches the page later.
        View page = this.getLayoutInflater().inflate(R.layout.explain_camera_item, null);
        ImageView img1 = (ImageView)page.findViewById(R.id.explain_self_img);
        ImageView img2 = (ImageView)page.findViewById(R.id.explain_send_img);
        ImageView img3 = (ImageView)page.findViewById(R.id.explain_share_img);
        img1.setImageResource(firstResId);
        img2.setImageResource(secondResId);
        img3.setImageResource(thirdResId);
        return page;
    }
}
