package com.melrira.oecp.ui;

import android.widget.AdapterView;

import com.melrira.oecp.ServerTestCase;

/** Helpers of the course tests: what a user sees in a row, a tap on a row. */
abstract class CourseBase extends ServerTestCase {

	/** The text of view id in the row at position, as the list draws it. */
	static String rowText(AdapterView<?> list, int position, int id) {
		// A null convert view makes the adapter build a fresh row, so nothing recycled is read.
		return text(list.getAdapter().getView(position, null, list), id);
	}

	static void tapRow(AdapterView<?> list, int position) {
		// The position also stands in as the row id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}
}
