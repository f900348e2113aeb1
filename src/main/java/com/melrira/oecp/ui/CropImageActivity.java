/*
 * Keeps the bitmap decoded in initView in a field until the header submit button is clicked. It
 * then crops, writes the result and finishes with it. Clicks on other views go only to
 * ParentActivity's onClick.
 */
package com.melrira.oecp.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.andbase.library.util.AbToastUtil;
import com.melrira.oecp.ParentActivity;
import com.melrira.oecp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪头像：显示"PATH"的图片，确定后裁成居中的正方形，保存并把新路径放在"PATH"里返回
 */
public class CropImageActivity extends ParentActivity {
	private Bitmap bitmap;

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_crop_image);
	}

	@Override
	protected void loadHeadData() {
		setHeadTitleName("裁剪图片");
	}

	@Override
	protected void initView() {
		TextView submit = (TextView) findViewById(R.id.submit);
		submit.setText("确定");
		submit.setVisibility(View.VISIBLE);
		submit.setOnClickListener(this);
		bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("PATH"));
		((ImageView) findViewById(R.id.crop_image)).setImageBitmap(bitmap);
	}

	@Override
	protected void iniData() {

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.submit) {
			// The side is the shorter edge, and the offsets centre it on the longer one: a 400x300
			// image gives size 300, x offset (400 - 300) / 2 = 50 and y offset 0.
			int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
			Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
			// The timestamp gives each save a new file name.
			File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".png");
			try {
				FileOutputStream out = new FileOutputStream(file);
				square.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
			} catch (IOException e) {
				AbToastUtil.showToast(this, "保存图片失败");
				return;
			}
			// Reached only after the file is written; a write failure keeps the screen open with a
			// toast.
			setResult(RESULT_OK, new Intent().putExtra("PATH", file.getPath()));
			finish();
		}
	}
}
