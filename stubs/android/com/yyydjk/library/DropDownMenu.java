// Replacement of the DropDownMenu library for this app: a tab row over the content; a tab opens its panel (kept in this view tree, GONE while closed) over a mask.
package com.yyydjk.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class DropDownMenu extends LinearLayout {
	private static final int TEXT_COLOR = 0xff333333;
	private static final int SELECTED_TEXT_COLOR = 0xff3389ca;
	private final LinearLayout tabRow;
	private final FrameLayout container;
	private final View mask;
	private final FrameLayout panels;
	private final List<TextView> tabs = new ArrayList<TextView>();
	private int current_tab_position = -1;

	/**
	 * Unlike the DropDownMenu library, this stub reads no styling attributes from attrs: colours,
	 * text size, mask and icons are fixed here.
	 */
	public DropDownMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		tabRow = new LinearLayout(context);
		tabRow.setBackgroundColor(Color.WHITE);
		addView(tabRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		View line = new View(context);
		line.setBackgroundColor(0xffdddddd);
		addView(line, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
		container = new FrameLayout(context);
		addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		mask = new View(context);
		mask.setBackgroundColor(0x88888888);
		mask.setVisibility(GONE);
		mask.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeMenu();
			}
		});
		panels = new FrameLayout(context);
		panels.setVisibility(GONE);
	}

	/**
	 * Tabs and popup views are paired by index with no size check here, where the library's
	 * setDropDownMenu throws IllegalArgumentException when the two lists differ in size.
	 */
	public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
		for (int i = 0; i < tabTexts.size(); i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(tabTexts.get(i));
			tab.setTextSize(15);
			tab.setTextColor(TEXT_COLOR);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(0, 24, 0, 24);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (current_tab_position == position) {
						closeMenu();
					} else {
						openMenu(position);
					}
				}
			});
			tabRow.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			tabs.add(tab);
		}
		container.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		container.addView(mask, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		container.addView(panels, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		for (View popup : popupViews) {
			popup.setVisibility(GONE);
			panels.addView(popup, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	private void openMenu(int position) {
		for (int i = 0; i < tabs.size(); i++) {
			tabs.get(i).setTextColor(i == position ? SELECTED_TEXT_COLOR : TEXT_COLOR);
			panels.getChildAt(i).setVisibility(i == position ? VISIBLE : GONE);
		}
		panels.setVisibility(VISIBLE);
		mask.setVisibility(VISIBLE);
		current_tab_position = position;
	}

	public void setTabText(String text) {
		if (current_tab_position != -1) {
			tabs.get(current_tab_position).setText(text);
		}
	}

	public void setCurrent_tab_position(int position) {
		current_tab_position = position;
	}

	public void closeMenu() {
		if (current_tab_position != -1) {
			tabs.get(current_tab_position).setTextColor(TEXT_COLOR);
		}
		panels.setVisibility(GONE);
		mask.setVisibility(GONE);
		current_tab_position = -1;
	}
}
