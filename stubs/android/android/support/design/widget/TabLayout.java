// Stand-in for the design library's TabLayout: only the two tab mode constants that AbTabPagerView.setTabMode takes.
package android.support.design.widget;

public class TabLayout {
	public static final int MODE_SCROLLABLE = 0;
	public static final int MODE_FIXED = 1;
}
