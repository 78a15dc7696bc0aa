/*
 * Starts whichever activity the manifest's launcher intent names and checks the main screen. That
 * screen has five tab pages with only the first shown, a tab switch to the last page, and a
 * sliding menu opened by the left button. Along the way it prints the title, the tab labels with
 * the checked one starred, and the numbered menu rows. launch is static so other tests can start
 * the app the same way.
 */
package com.cynovan.bular.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The manifest's launcher opens the main screen. Run alone, it prints the first screen. */
public class StartTest extends AppTest {

	@SuppressWarnings("unchecked")
	public static Activity launch() throws Exception {
		// getLaunchIntentForPackage returns the MAIN/LAUNCHER entry of the manifest. The class is
		// loaded by name, which needs the unchecked cast above.
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Class<? extends Activity> main = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
		return Robolectric.buildActivity(main, launcher).setup().get();
	}

	@Test
	public void launcherShowsTabsAndMenu() throws Exception {
		Activity main = launch();
		ViewGroup content = main.findViewById(R.id.main_content);
		View menu = main.findViewById(R.id.main_menu);
		RadioGroup tabs = main.findViewById(R.id.main_tabs);
		ListView menuRows = main.findViewById(R.id.slistview);
		// main_content holds one page per tab; only the first is visible at start.
		assertEquals(5, content.getChildCount());
		View tabA = content.getChildAt(0), tabE = content.getChildAt(4);
		assertEquals(View.VISIBLE, tabA.getVisibility());
		assertEquals(View.GONE, tabE.getVisibility());

		StringBuilder screen = new StringBuilder("title: " + ((TextView) main.findViewById(R.id.top_title)).getText() + "\ntabs:");
		for (int i = 0; i < tabs.getChildCount(); i++) {
			RadioButton tab = (RadioButton) tabs.getChildAt(i);
			screen.append(' ').append(tab.getText()).append(tab.isChecked() ? "*" : "");
		}
		// If left_btn is not a TextView, the menu label is printed empty.
		screen.append("\nmenu (").append(main.findViewById(R.id.left_btn) instanceof TextView
				? ((TextView) main.findViewById(R.id.left_btn)).getText() : "").append("):");
		// Starting at 1 skips the user header at position 0. The other rows are TextViews.
		for (int i = 1; i < menuRows.getAdapter().getCount(); i++) {
			screen.append("\n  ").append(i).append(". ").append(((TextView) menuRows.getAdapter().getView(i, null, menuRows)).getText());
		}
		System.out.println(screen);

		tabs.check(R.id.tab_e);
		AppTest.waitFor(() -> tabE.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, tabA.getVisibility());
		// performClick returns true only when a click listener is set, so these check that both
		// views are wired.
		assertTrue(tabE.findViewById(R.id.user_message_view).performClick());
		assertTrue(tabE.findViewById(R.id.user_income_view).performClick());

		assertEquals(View.GONE, menu.getVisibility());
		main.findViewById(R.id.left_btn).performClick();
		assertEquals(View.VISIBLE, menu.getVisibility());
		// Seven rows: the header plus six entries.
		assertEquals(7, menuRows.getAdapter().getCount());
	}
}
