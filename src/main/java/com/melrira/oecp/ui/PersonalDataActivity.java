package com.melrira.oecp.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.andbase.library.http.listener.AbStringHttpResponseListener;
import com.andbase.library.image.AbImageLoader;
import com.andbase.library.util.AbAppUtil;
import com.andbase.library.util.AbDialogUtil;
import com.andbase.library.util.AbFileUtil;
import com.andbase.library.util.AbImageUtil;
import com.andbase.library.util.AbStrUtil;
import com.andbase.library.util.AbToastUtil;
import com.melrira.oecp.MyPreference;
import com.melrira.oecp.ParentActivity;
import com.melrira.oecp.R;
import com.melrira.oecp.api.HttpApi;
import com.melrira.oecp.bean.UserData;
import com.melrira.oecp.utils.ImageUtils;
import com.melrira.oecp.view.SelectPicPopupWindow;

import java.io.File;
import java.util.Random;

public class PersonalDataActivity extends ParentActivity {
	private RelativeLayout mBtn_nickname;
	private RelativeLayout mRl_am_nic;
	private RelativeLayout my_aboutus;
	private RelativeLayout mBut_Fullname;
	private Button mBut_Signout;
	private TextView et_am_nic;
	private TextView et_am_sex;
	private TextView et_am_name;
	private TextView et_am_mobile;
	private TextView submit;
	private ImageView iv_changeicon;
	private UserData userdata;
	/**
	 * Request codes tell onActivityResult which launched activity answered.
	 */
	private static final int PHOTO_PICKED_WITH_DATA = 3021;
	private static final int CAMERA_WITH_DATA = 3023;
	private static final int CAMERA_CROP_DATAS = 3022;
	private SelectPicPopupWindow menuWindow;
	/**
	 * Set when the camera is launched and read back when CAMERA_WITH_DATA returns, so it must
	 * survive until then.
	 */
	private String fileName;
	private File currentPhotoFile;
	private AbImageLoader mAbImageLoader;
	/**
	 * Cropped image chosen for upload; written by the CAMERA_CROP_DATAS result and read by
	 * getData(2).
	 */
	private File file;
	private ImageView header_left;
	
	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_personal_data);
		mAbImageLoader = AbImageLoader.getInstance(this);
		// A missing image directory only shows a toast; the screen still opens.
		String photo_dir = AbFileUtil.getImageDownloadDir(this);
		if (AbStrUtil.isEmpty(photo_dir)) {
			AbToastUtil.showToast(this, "存储卡不存在");
			return;
		}

	}

	@Override
	protected void loadHeadData() {
		setHeadTitleName("个人资料");
		
	}

	@Override
	protected void initView() {
		submit = (TextView) findViewById(R.id.submit);
		submit.setText("修改密码");
		submit.setTextColor(Color.WHITE);
		submit.setVisibility(View.VISIBLE);
		my_aboutus = (RelativeLayout) findViewById(R.id.my_aboutus);
		mBtn_nickname = (RelativeLayout) findViewById(R.id.btn_nickname);
		mBut_Fullname = (RelativeLayout) findViewById(R.id.but_FullName);
		mRl_am_nic = (RelativeLayout) findViewById(R.id.rl_am_nic);
		iv_changeicon = (ImageView) findViewById(R.id.iv_changeicon);
		et_am_nic = (TextView) findViewById(R.id.et_am_nic);
		et_am_sex = (TextView) findViewById(R.id.et_am_sex);
		et_am_name = (TextView) findViewById(R.id.et_am_name);
		et_am_mobile = (TextView) findViewById(R.id.et_am_mobile);
		mBut_Signout = (Button) findViewById(R.id.but_Signout);
		header_left = (ImageView) findViewById(R.id.header_left);
		header_left.setOnClickListener(this);
		if (AbAppUtil.isNetworkAvailable(getApplicationContext())) {
			getData(1);
		} else {
			AbToastUtil.showToast(getApplicationContext(), "暂无网络，请检查网络");
		}

	}

	@Override
	protected void iniData() {
		my_aboutus.setOnClickListener(this);
		mBtn_nickname.setOnClickListener(this);
		mBut_Fullname.setOnClickListener(this);
		mBut_Signout.setOnClickListener(this);
		mRl_am_nic.setOnClickListener(this);
		submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.my_aboutus:// 更换头像
			menuWindow = new SelectPicPopupWindow(this, itemsOnClick);
			// 显示窗口
			menuWindow.showAtLocation((View) findViewById(R.id.my_aboutus),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置布局底部居中显示
			break;
		case R.id.btn_nickname:// 昵称
			Bundle nicknameBundle = new Bundle();
			// id 0 puts NicknameActiviy in its action "1" mode.
			nicknameBundle.putInt("id", 0);
			nextActivity(NicknameActiviy.class, nicknameBundle);
			break;
		case R.id.rl_am_nic:// 性别
			nextActivity(GenderActivity.class, null);
			break;
		case R.id.but_FullName:// 姓名
			Bundle fullNameBundle = new Bundle();
			// id 1 puts NicknameActiviy in its action "3" mode.
			fullNameBundle.putInt("id", 1);
			nextActivity(NicknameActiviy.class, fullNameBundle);
			break;
		case R.id.but_Signout:// 退出账号
			// Stored credentials and the login flag are cleared before the notification, so
			// observers reloading on it see the logged-out state.
			MyPreference.getInstance(getApplicationContext()).setPhone("");
			MyPreference.getInstance(getApplicationContext()).setToken("");
			MyPreference.getInstance(getApplicationContext()).setUserId("");
			MyPreference.getInstance(getApplicationContext()).setHasLogin(false);
			//刷新个人信息
			Uri uri = Uri.parse("content://userData");  
            getContentResolver().notifyChange(uri, null);
			AbToastUtil.showToast(getApplicationContext(), "退出成功");
			finish();
			break;
		case R.id.submit:// 修改密码
			nextActivity(ModifyActivity.class, null);
			break;

		default:
			break;
		}
	}
	@Override
	public int checkSelfPermission(String permission) {
	
		return super.checkSelfPermission(permission);
	}
	// 为弹出窗口实现监听类
	private OnClickListener itemsOnClick = new OnClickListener() {
		public void onClick(View v) {
			// The popup is dismissed for every button, including unknown ones.
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.btn_take_photo:
				// Runtime permission is checked only from API 23. A denial just shows a toast, and
				// the code never requests the permission.
				if (Build.VERSION.SDK_INT >= 23) {
					int checkCallPhonePermission = checkSelfPermission(Manifest.permission.CAMERA);
						if(checkCallPhonePermission != PackageManager.PERMISSION_GRANTED){
							//未获取权限
							AbToastUtil.showToast(PersonalDataActivity.this, "你没有授权相机权限，请在应用管理中打开相机权限！");
						}else{
							doPickPhotoAction();
						}
				}else{
					doPickPhotoAction();
				}
				
				break;
			case R.id.btn_pick_photo:
				try {
					if (Build.VERSION.SDK_INT >= 23) {
					int checkCallPhonePermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
					// Both read and write storage permissions must be granted before the picker
					// opens.
					int checkCallPhonePermission2 = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
						if(checkCallPhonePermission != PackageManager.PERMISSION_GRANTED||
								checkCallPhonePermission2 != PackageManager.PERMISSION_GRANTED){
							//未获取权限
							AbToastUtil.showToast(PersonalDataActivity.this, "你没有授权读取SD卡权限，请在应用管理中打开读取SD卡权限！");
						}else{
							// The chosen image comes back through onActivityResult under
							// PHOTO_PICKED_WITH_DATA.
							Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);  
							intent.setType("image/*");  
							startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
						}
					}else{
						Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);  
						intent.setType("image/*");  
						startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
					}
					  
				} catch (Exception e) {
					// Any exception from launching the picker, such as no app able to handle it,
					// ends in this toast.
					AbToastUtil.showToast(PersonalDataActivity.this, "没有找到照片");
				}
				break;
			default:
				break;
			}
		}
	};


	
	@SuppressLint("NewApi")
	private void doPickPhotoAction() {
		String status = Environment.getExternalStorageState();
		// The camera writes its photo to external storage, so the storage must be mounted.
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			getImageFromCamera1();
		} else {
			AbToastUtil.showToast(context, "没有可用的存储卡");
		}
	}
	 protected void getImageFromCamera1() {
	        try {
	            // A random 0–999 prefix plus the current millis gives names like
	            // "album_42-<millis>.png", so repeated shots do not collide.
	            fileName = "album_" + new Random().nextInt(1000) + "-" + System.currentTimeMillis() + ".png";
	            String photo_dir = AbFileUtil.getImageDownloadDir(this);
	            currentPhotoFile = new File(photo_dir, fileName);
	
	            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
	            // EXTRA_OUTPUT makes the camera write the full image into currentPhotoFile, so the
	            // CAMERA_WITH_DATA case reads that field rather than the returned intent.
	            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(currentPhotoFile));
	            startActivityForResult(intent, CAMERA_WITH_DATA);
	        } catch (Exception e) {
	            AbToastUtil.showToast(PersonalDataActivity.this, "未找到系统相机程序");
	        }
	    }
	@Override
	@SuppressLint("NewApi")
	public void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
		// A cancelled or failed camera, picker or crop is ignored.
		if (resultCode != RESULT_OK) {
			return;
		}
		String currentFilePath = null;
		switch (requestCode) {
		case PHOTO_PICKED_WITH_DATA: {
			if (mIntent != null) {
				Uri uri = mIntent.getData();
				String str = null;
				// 先按新的构造方式 试下能否得到路径
				String uriString = String.valueOf(uri);
				if (uriString != null && uriString.length() > 5) {
					str = uriString.substring(0, 5);
					if ("file:".equals(str)) {
						currentFilePath = uriString.substring(7,
								uriString.length());
					} else if ("conte".equals(str)) {
						currentFilePath = getPath(uri);
					}
					if (!AbStrUtil.isEmpty(currentFilePath)) {
						Intent intent1 = new Intent(context,
								CropImageActivity.class);
						// The crop screen answers as CAMERA_CROP_DATAS with the cropped path under
						// the same "PATH" key.
						intent1.putExtra("PATH", currentFilePath);
						startActivityForResult(intent1,
								CAMERA_CROP_DATAS);
					} else {
						AbToastUtil.showToast(context, "未在存储卡中找到这个文件");
					}
				}
			}
			break;
		}
		case CAMERA_CROP_DATAS:
			if (mIntent != null) {
				String path = mIntent.getStringExtra("PATH");
				// Kept in the field because getData(2) uploads from it.
				file = new File(path);
				Bitmap userlogo = AbImageUtil.getBitmap(file);
				// The local image is shown round right away, before the upload; a successful
				// upload replaces it with the server's icon.
				iv_changeicon.setImageBitmap(ImageUtils
						.toRoundBitmap(userlogo));
				 getData(2);
			}
			break;
		case CAMERA_WITH_DATA:
			//启动裁剪 
	        String currentFilePath1 = currentPhotoFile.getPath();
	        Intent intent1 = new Intent(PersonalDataActivity.this, CropImageActivity.class);
	        intent1.putExtra("PATH", currentFilePath1);
			startActivityForResult(intent1, CAMERA_CROP_DATAS);
			
			break;
		default:
			break;
		}
	}

	/**
	 * Resolves a content URI to a file path through the MediaStore DATA column of the first row; a
	 * URI with an empty authority returns null.
	 */
	public String getPath(Uri uri) {
		String path = null;
		String authority = uri.getAuthority();
		if (!AbStrUtil.isEmpty(authority)) {
			String[] projection = { MediaStore.Images.Media.DATA };
			CursorLoader loader = new CursorLoader(this, uri, projection, null,
					null, null);
			// loadInBackground runs the query on the calling thread and blocks until it finishes.
			Cursor cursor = loader.loadInBackground();
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			path = cursor.getString(column_index);
			cursor.close();
		}
		return path;
	}

	/**
	 * type 1 loads the profile into the views, type 2 uploads the file field as the avatar, and
	 * any other value does nothing.
	 */
	private void getData(int type) {

		HttpApi api = new HttpApi(getApplicationContext());
		switch (type) {
		case 1:
			api.userData_data(
					MyPreference.getInstance(getApplicationContext())
							.getPhone(),
					MyPreference.getInstance(getApplicationContext()).getToken(),
					 new AbStringHttpResponseListener() {
						
						@Override
						public void onStart() {
						}
						
						@Override
						public void onFinish() {
						}
						
						@Override
						public void onFailure(int statusCode, String content,
								Throwable error) {
						}
						
						@Override
						public void onSuccess(int statusCode, String content) {
							System.out.println("用户数据==" + content);
							JSONObject resultJsonObject = JSONObject
									.parseObject(content);
							
							if ("true".equals(resultJsonObject.getString("success"))) {
								// The whole response object is mapped to UserData, so the profile
								// fields sit at the top level of the response.
								userdata = JSONObject.parseObject(resultJsonObject
										.toJSONString(), UserData.class);
								et_am_nic.setText(userdata.getNickName());
								mAbImageLoader.display(iv_changeicon,
										userdata.getUserIcon());
								et_am_name.setText(userdata.getTrueName());
								et_am_mobile.setText(userdata.getMobile());
								// Gender codes 0, 1 and 2 each set a label; any other code leaves
								// the previous text.
								switch (userdata.getGender()) {
								case 0:
									et_am_sex.setText("未知");
									break;
								case 1:
									et_am_sex.setText("男");
									break;
								case 2:
									et_am_sex.setText("女");
									break;

								default:
									break;
								}
								
							}
							else{
								// Only an invalid-token message closes the screen; other failures
								// are ignored.
								if ("TOKEN失效".equals(resultJsonObject.getString("msg"))) {
									finish();
								}
								
							}
							
						}
					});;
			break;
		case 2:
			api.UseaVatarModification(
					MyPreference.getInstance(getApplicationContext())
					.getPhone(), 
					MyPreference.getInstance(getApplicationContext()).getToken(), 
					file,
					new AbStringHttpResponseListener() {

						@Override
						public void onStart() {
							// The progress dialog covers the request from onStart until onFinish
							// removes it.
							AbDialogUtil.showProgressDialog(PersonalDataActivity.this, 0,
									"上传中...");
						}

						@Override
						public void onFinish() {
							AbDialogUtil.removeDialog(PersonalDataActivity.this);
						}

						@Override
						public void onFailure(int statusCode, String content,
								Throwable error) {
							AbToastUtil.showToast(getApplicationContext(), error
									.getMessage());
						}
						@Override
						public void onSuccess(int statusCode, String content) {
							System.out.println("ATG头像上传" + content);
							JSONObject resultJsonObject = JSONObject
									.parseObject(content);
							if ("true".equals(resultJsonObject.getString("success"))) {
								String path = resultJsonObject
										.getString("userIcon");
								// The server returns the new icon URL in "userIcon", which
								// replaces the local preview.
								mAbImageLoader.display(iv_changeicon, path);
								//刷新个人信息
								Uri uri = Uri.parse("content://userData");  
				                getContentResolver().notifyChange(uri, null); 
								AbToastUtil.showToast(getApplicationContext(),
										"上传头像成功");
							}
						}
					});
			break;

		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, so values changed in NicknameActiviy or
		// GenderActivity are reloaded.
		if (AbAppUtil.isNetworkAvailable(getApplicationContext())) {
			getData(1);
		} else {
			AbToastUtil.showToast(getApplicationContext(), "暂无网络，请检查网络");
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		 HttpApi api = new HttpApi(this);
		// The request is sent after super.onDestroy. A successful reply does nothing, and only the
		// invalid-token reply acts.
		api.userData_data(MyPreference.getInstance(this).getPhone(),
				MyPreference.getInstance(this).getToken(),
				 new AbStringHttpResponseListener() {
					
					@Override
					public void onStart() {
						
					}
					
					@Override
					public void onFinish() {
						
					}
					
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						
					}
					
					@Override
					public void onSuccess(int statusCode, String content) {
						System.out.println("用户数据==" + content);
						JSONObject resultJsonObject = JSONObject
								.parseObject(content);
						
						if ("true".equals(resultJsonObject.getString("success"))) {
							
						}
						else{
							if ("TOKEN失效".equals(resultJsonObject.getString("msg"))) {
								AbToastUtil.showToast(PersonalDataActivity.this, "账号失效，请重新登录");
								// Only the user id and login flag are cleared here, while sign-out
								// also clears phone and token.
								MyPreference.getInstance(
										PersonalDataActivity.this)
										.setUserId("");
								MyPreference.getInstance(
										PersonalDataActivity.this)
										.setHasLogin(false);
								Intent intent = new Intent(
										PersonalDataActivity.this,
										LoginActivity.class);
								startActivity(intent);
								Uri uri = Uri.parse("content://checkData");  
				                context.getContentResolver().notifyChange(uri, null); 
								
							}
							
							
						}
						
					}
				});
	}
	


}
