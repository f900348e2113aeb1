// Replacement of the andbase library's AbDialogUtil for this app: one dialog per context (a progress dialog, or a
// view shown at a gravity), dismissed by removeDialog.
package com.andbase.library.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.Map;
import java.util.WeakHashMap;

public class AbDialogUtil {

	private static final Map<Context, Dialog> dialogs = new WeakHashMap<Context, Dialog>();

	public static void showProgressDialog(Context context, int indeterminateDrawable, String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		show(context, dialog);
	}

	public static void showDialog(View view, int gravity) {
		Dialog dialog = new Dialog(view.getContext());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setGravity(gravity);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		show(view.getContext(), dialog);
	}

	public static void removeDialog(Context context) {
		Dialog dialog = dialogs.remove(context);
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	private static void show(Context context, Dialog dialog) {
		removeDialog(context);
		dialogs.put(context, dialog);
		dialog.show();
	}
}
