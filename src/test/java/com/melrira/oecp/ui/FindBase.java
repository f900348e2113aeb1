package com.melrira.oecp.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrira.oecp.MainActivity;
import com.melrira.oecp.R;
import com.melrira.oecp.ServerTestCase;

import org.robolectric.Robolectric;

/** Helpers of the Find-tab tests: open a tile's screen, find views by text, tap rows. */
public abstract class FindBase extends ServerTestCase {

	/** The first TextView under root that shows exactly this text, or null. */
	protected static TextView text(View root, String text) {
		// Depth first: the root before its children, and children in order, so the first match in
		// that order wins.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = text(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	protected static void click(View root, String text) {
		// Lays out first so the target has a size and position before it is tapped.
		layout(root);
		text(root, text).performClick();
		// Runs what the click posted to the main looper before the caller checks the result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The user taps the list or grid row that shows this text. */
	protected static void pick(final View root, final String text) {
		// a panel fills on its own answer, which may come after the list's
		waitUntil(() -> {
			layout(root);
			return text(root, text) != null;
		});
		View child = text(root, text);
		// Climbs to the row itself, the AdapterView's direct child, which performItemClick is
		// given.
		while (!(child.getParent() instanceof AdapterView)) {
			child = (View) child.getParent();
		}
		AdapterView<?> list = (AdapterView<?>) child.getParent();
		int position = list.getPositionForView(child);
		list.performItemClick(child, position, list.getItemIdAtPosition(position));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lays out the window of this view again, as the next frame would. */
	protected static void layout(View view) {
		View root = view.getRootView();
		DisplayMetrics screen = root.getResources().getDisplayMetrics();
		// Before the first layout the root has zero size, so the screen size stands in for it.
		int width = root.getWidth() > 0 ? root.getWidth() : screen.widthPixels;
		int height = root.getHeight() > 0 ? root.getHeight() : screen.heightPixels;
		root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		root.layout(root.getLeft(), root.getTop(), root.getLeft() + width, root.getTop() + height);
	}

	/** The screen that this tile of the 发现 tab opens. */
	protected static <T extends Activity> T fromFindTab(int tile, Class<T> type) {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.main_tab_find).performClick();
		main.findViewById(tile).performClick();
		return next(main, type);
	}

	/** The screen title of a ParentActivity. */
	protected static String title(Activity a) {
		ViewGroup center = (ViewGroup) a.findViewById(R.id.header_center);
		// The title is the last child of header_center.
		return ((TextView) center.getChildAt(center.getChildCount() - 1)).getText().toString();
	}

	/** Rows of the list, without header or footer views. */
	protected static int rows(ListView list) {
		// getCount includes headers and footers. A list with no adapter yet counts as 0 rows.
		return list.getAdapter() == null ? 0 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Waits until the list shows this many rows. */
	protected static void waitRows(final ListView list, final int count) {
		// isShown is also required, since a list hidden behind the placeholder may still hold old
		// rows.
		waitUntil(() -> list.isShown() && rows(list) == count);
	}
}
