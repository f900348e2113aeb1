/*
 * A bottom popup for changing an avatar. It inflates its layout and sends clicks on all three
 * buttons to one listener, which tells them apart by view id. The popup fills the screen's width.
 */
package com.melrira.oecp.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.melrira.oecp.R;

/**
 * 更换头像的底部弹窗：拍照、从相册选择、取消
 */
public class SelectPicPopupWindow extends PopupWindow {

    /** 三个按钮都交给itemsOnClick */
    public SelectPicPopupWindow(Context context, View.OnClickListener itemsOnClick) {
        super(context);
        View menuView = View.inflate(context, R.layout.layout_dialog_pic, null);
        menuView.findViewById(R.id.btn_take_photo).setOnClickListener(itemsOnClick);
        menuView.findViewById(R.id.btn_pick_photo).setOnClickListener(itemsOnClick);
        menuView.findViewById(R.id.btn_cancel).setOnClickListener(itemsOnClick);
        setContentView(menuView);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        // Focusable so the popup takes key input, such as back to close it.
        setFocusable(true);
        // 有背景时点弹窗外面会关闭它
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
