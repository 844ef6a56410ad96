/*
 * Gives the four tab screens one shared frame. onCreate inflates activity_base, finds the header
 * controls and the tab views, and gives each tab a listener that starts its screen. Each screen
 * then calls checkUncheck with its own index, which marks its tab, sets the title and shows only
 * its header controls. Until that call, currentTab stays -1, so a tap on any tab starts a screen.
 * Screens are brought forward with REORDER_TO_FRONT, so the four tabs move between existing
 * instances rather than stacking new ones.
 */
package com.zenronor.answers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenronor.answers.utils.BusyDialog;

/**
 * Frame of the four tab screens: a header with each screen's own controls, the frameLayout that
 * the screen inflates its layout into, and the bottom bar of tabs.
 */
public class BaseActivity extends AppCompatActivity {
	/**
	 * Indexed the same way as TAB_TITLES and the tabs array built in onCreate, so position i is
	 * the screen that tab i opens; reordering one of the three breaks the others.
	 */
	private static final Class<?>[] TAB_SCREENS = {HomeActivity.class, ShoppingActivity.class,
			FavouriteActivity.class, SettingsActivity.class};
	private static final String[] TAB_TITLES = {"Menu Planner", "Shopping List", "Favourites", "Settings"};

	protected FrameLayout frameLayout;
	protected Context mContext;
	protected BusyDialog mBusyDialog;
	protected TextView email_icon, add_icon, shopping_add, shopping_mail, favourite_add;
	private TextView header_title;
	private TextView[] tabs;
	/**
	 * -1 matches no tab, so before checkUncheck runs every tab tap starts a screen, including the
	 * tab of the screen already showing.
	 */
	private int currentTab = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base);
		mContext = this;
		frameLayout = findViewById(R.id.frameLayout);
		header_title = findViewById(R.id.header_title);
		email_icon = findViewById(R.id.email_icon);
		add_icon = findViewById(R.id.add_icon);
		shopping_add = findViewById(R.id.shopping_add);
		shopping_mail = findViewById(R.id.shopping_mail);
		favourite_add = findViewById(R.id.favourite_add);
		tabs = new TextView[]{(TextView) findViewById(R.id.tab_home), (TextView) findViewById(R.id.tab_shopping),
				(TextView) findViewById(R.id.tab_favourite), (TextView) findViewById(R.id.tab_settings)};
		for (int i = 0; i < tabs.length; i++) {
			// The anonymous listener can only capture an effectively final local, so each pass
			// copies i.
			final int index = i;
			tabs[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the tab of the screen already showing starts nothing.
					if (index != currentTab) {
						Intent intent = new Intent(mContext, TAB_SCREENS[index]);
						// Brings an existing instance of the target screen to the front instead of
						// creating another.
						intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						startActivity(intent);
					}
				}
			});
		}
	}

	/**
	 * Marks tab 0 Home, 1 Shopping, 2 Favourites or 3 Settings as the current one, and shows only
	 * that screen's header controls.
	 */
	public void checkUncheck(int index) {
		// index must be 0 to 3, or TAB_TITLES throws; Settings (3) matches none of the checks
		// below, so it shows no header controls.
		currentTab = index;
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setSelected(i == index);
		}
		header_title.setText(TAB_TITLES[index]);
		showIf(email_icon, index == 0);
		showIf(add_icon, index == 0);
		showIf(shopping_add, index == 1);
		showIf(shopping_mail, index == 1);
		showIf(favourite_add, index == 2);
	}

	private void showIf(View view, boolean shown) {
		// GONE rather than INVISIBLE, so hidden controls take no room in the header.
		view.setVisibility(shown ? View.VISIBLE : View.GONE);
	}
}
