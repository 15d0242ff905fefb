/*
 * Shows the first-run guide as a horizontal pager of images, with up to five dot indicators and a
 * button that leads into the app. Image names come from a string array resource and are resolved
 * to drawable ids, and the pager adapter turns each id into one fragment. Each page change updates
 * the indicator levels and shows the button only on the last indicated page. The button's listener
 * reads the injected client to choose the next screen.
 */
package com.talvetor.palmHospital.home;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.DirectionalViewPager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.actionbarsherlock.view.Window;
import com.google.inject.Inject;
import com.talvetor.common.update.GuahaoActivity;
import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.server.api.HttpService;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends GuahaoActivity implements ViewPager.OnPageChangeListener {

	private DirectionalViewPager viewPager;

	/**
	 * Package-private so GuideStartClickListener can ask whether a session is already logged in.
	 */
	@Inject
	HttpService client;

	private Button passButton;

	private ImageView indicatorImage1;
	private ImageView indicatorImage2;
	private ImageView indicatorImage3;
	private ImageView indicatorImage4;
	private ImageView indicatorImage5;

	/**
	 * Holds only the visible indicators, in page order. setupIndicators fills it and
	 * updateIndicators reads it.
	 */
	private final List<ImageView> indicatorImages = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before initViews calls setContentView, because Android accepts window features
		// only before the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		initViews();
		initPager();
	}
	
	private void initViews(){
		setContentView(R.layout.activity_guide);
		viewPager = (DirectionalViewPager) findViewById(R.id.pager);
		passButton = (Button) findViewById(R.id.pass_guide);

		// Indicators
		indicatorImage1 = (ImageView) findViewById(R.id.imgIndication_01);
		indicatorImage2 = (ImageView) findViewById(R.id.imgIndication_02);
		indicatorImage3 = (ImageView) findViewById(R.id.imgIndication_03);
		indicatorImage4 = (ImageView) findViewById(R.id.imgIndication_04);
		indicatorImage5 = (ImageView) findViewById(R.id.imgIndication_05);
	}
	


	private void initPager() {
		String[] strs = getResources().getStringArray(R.array.guide_pics);
		int len = strs.length;
		int[] imgs = new int[len];
		String packageName = getPackageName();

		for (int k = 0; k < len; k++) {
			// getIdentifier returns 0 when no drawable has that name, so a misspelled entry gives
			// an image id of 0.
			imgs[k] = getResources().getIdentifier(strs[k], "drawable", packageName);
		}

		// Must run before updateIndicators(0), which reads the list this call fills.
		setupIndicators(len);
		viewPager.setOrientation(0);
		viewPager.setAdapter(new GuidePagerAdapter(this, getSupportFragmentManager(), imgs));
		viewPager.setOnPageChangeListener(this);
		passButton.setOnClickListener(new GuideStartClickListener(this));

		// Sets the state for page 0 directly, since no page has been selected through the listener
		// yet.
		updateIndicators(0);
	}

	/**
	 * Hides the dots beyond the page count and lists the rest. For example, 3 pages hide dots 4
	 * and 5 and list dots 1 to 3. One page hides every dot and leaves the list empty, while 0
	 * pages or more than 5 fall to the default and list all five.
	 */
	private void setupIndicators(int numberOfPagers) {
        switch (numberOfPagers) {
        case 1:
            indicatorImage1.setVisibility(View.GONE);
            indicatorImage2.setVisibility(View.GONE);
            indicatorImage3.setVisibility(View.GONE);
            indicatorImage4.setVisibility(View.GONE);
            indicatorImage5.setVisibility(View.GONE);
            break;
        case 2:
            indicatorImage3.setVisibility(View.GONE);
            indicatorImage4.setVisibility(View.GONE);
            indicatorImage5.setVisibility(View.GONE);
            indicatorImages.add(indicatorImage1);
            indicatorImages.add(indicatorImage2);
            break;
        case 3:
            indicatorImage4.setVisibility(View.GONE);
            indicatorImage5.setVisibility(View.GONE);
            indicatorImages.add(indicatorImage1);
            indicatorImages.add(indicatorImage2);
            indicatorImages.add(indicatorImage3);
            break;
        case 4:
            indicatorImage5.setVisibility(View.GONE);
            indicatorImages.add(indicatorImage1);
            indicatorImages.add(indicatorImage2);
            indicatorImages.add(indicatorImage3);
            indicatorImages.add(indicatorImage4);
            break;
        default:
            indicatorImages.add(indicatorImage1);
            indicatorImages.add(indicatorImage2);
            indicatorImages.add(indicatorImage3);
            indicatorImages.add(indicatorImage4);
            indicatorImages.add(indicatorImage5);
            break;
        }
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		updateIndicators(position);
	}

	/**
	 * Sets drawable level 1 on the dot at position and level 0 on the others. With 3 dots,
	 * positions 0 and 1 hide the button and position 2 shows it.
	 */
	private void updateIndicators(int position) {
		int count = indicatorImages.size();
		for (int i = 0; i < count; i++) {

			Drawable indicator = this.indicatorImages.get(i).getDrawable();

			if (position == i) {
				indicator.setLevel(1);
			} else {
				indicator.setLevel(0);
			}
		}

		// count is the number of listed dots, not the number of pages. A single page lists no
		// dots, so the button shows at once.
		if (count== 0 || position == count - 1) {
			this.passButton.setVisibility(View.VISIBLE);
		} else {
			this.passButton.setVisibility(View.INVISIBLE);
		}
	}

}
