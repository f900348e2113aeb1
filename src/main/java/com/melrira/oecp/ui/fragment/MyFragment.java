package com.melrira.oecp.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.andbase.library.http.listener.AbStringHttpResponseListener;
import com.andbase.library.image.AbImageLoader;
import com.andbase.library.util.AbAppUtil;
import com.andbase.library.util.AbLogUtil;
import com.andbase.library.util.AbToastUtil;
import com.melrira.oecp.MyApplication;
import com.melrira.oecp.MyPreference;
import com.melrira.oecp.R;
import com.melrira.oecp.api.HttpApi;
import com.melrira.oecp.bean.UserData;
import com.melrira.oecp.bean.versionRetrieval;
import com.melrira.oecp.service.DownAPKService;
import com.melrira.oecp.ui.DeliveryRecordActivity;
import com.melrira.oecp.ui.FeedbackActivity;
import com.melrira.oecp.ui.LoginActivity;
import com.melrira.oecp.ui.MyLessonsActivity;
import com.melrira.oecp.ui.PersonalDataActivity;
import com.melrira.oecp.ui.SystemSettingsActivity;

/**
 * One listener serves all nine rows; onClick tells them apart by view id.
 */
public class MyFragment extends Fragment implements View.OnClickListener {
	// 我的自己登录/注册
	private TextView my_tv;
	// 我的
	private RelativeLayout my_personal;
	// 我的课程
	private RelativeLayout My_lessons;
	// 我的企业课程
	private RelativeLayout my_Enterprise_Curriculum;
	// 我的学习记录
	private RelativeLayout my_Learning_record;
	// 我的投递记录
	private RelativeLayout my_delivery_record;
	// 我的帮助反馈
	private RelativeLayout my_Help_feedback;
	// 我的版本升级
	private RelativeLayout my_Version_update;
	// 我的系统设置
	private RelativeLayout my_System_settings;
	// 我的自己登录/注册头像
	private ImageView img_head;

	/**
	 * Obtained in onCreateView before any request starts, because the profile callback in
	 * getData(1) uses it to load the user's icon URL into img_head.
	 */
	private AbImageLoader mAbImageLoader;

	/** 下载地址 **/
	private String urls = "";

	/**
	 * Built once per view in iniView and shown only from the version-check callback, after urls
	 * has been set.
	 */
	private AlertDialog.Builder mDialog1;

	/**
	 * Filled only inside the getData(1) success callback and read there right away.
	 */
	private UserData userdata;

	// 登录、退出和个人资料的变化，视图销毁时注销
	private ContentObserver checkObserver, userObserver;

	/**
	 * iniView must bind the views before iniDtaa, because iniDtaa may start getData(1), and its
	 * callback writes into img_head and my_tv; click listeners are attached last.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.my_fragment, null);
		mAbImageLoader = AbImageLoader.getInstance(getActivity());
		iniView(view);
		iniDtaa();
		Listener();
		return view;
	}

	// 初始化数据
	private void iniDtaa() {

		// Only a signed-in user has a profile to load; for a signed-out user the header keeps the
		// layout's defaults until an observer or setUserVisibleHint resets it.
		if (MyPreference.getInstance(getActivity()).getHasLogin()) {
			if (AbAppUtil.isNetworkAvailable(getActivity())) {
				getData(1);
			} else {

				AbToastUtil.showToast(getActivity(), "暂无网络，请检查网络");
			}
		}
		// 登录或退出监听 更新外观
		// checkData
		Uri uri1 = Uri.parse("content://checkData");
		getActivity().getContentResolver().registerContentObserver(uri1, true,
				checkObserver = new ContentObserver(new Handler()) {
					@Override
					public void onChange(boolean selfChange) {
						super.onChange(selfChange);
						// Any change on checkData resets the header to the signed-out look without
						// consulting the login flag.
						my_tv.setText("登录/注册");
						img_head.setImageResource(R.mipmap.mine_portrait);
					}
				});

		// 更新个人资料
		Uri uri = Uri.parse("content://userData");
		getActivity().getContentResolver().registerContentObserver(uri, true,
				userObserver = new ContentObserver(new Handler()) {
					@Override
					public void onChange(boolean selfChange) {
						super.onChange(selfChange);
						// Unlike checkObserver, this one rereads the login flag: signed in reloads
						// the profile, signed out resets the header.
						if (MyPreference.getInstance(getActivity())
								.getHasLogin()) {
							getData(1);
						}else{
							my_tv.setText("登录/注册");
							img_head.setImageResource(R.mipmap.mine_portrait);
						}
					}
				});

	}

	private void Listener() {
		my_tv.setOnClickListener(this);
		my_personal.setOnClickListener(this);
		My_lessons.setOnClickListener(this);
		my_Enterprise_Curriculum.setOnClickListener(this);
		my_Learning_record.setOnClickListener(this);
		my_delivery_record.setOnClickListener(this);
		my_System_settings.setOnClickListener(this);
		my_Help_feedback.setOnClickListener(this);
		my_Version_update.setOnClickListener(this);
	}

	private void iniView(View view) {
		my_tv = (TextView) view.findViewById(R.id.my_tv);
		my_personal = (RelativeLayout) view.findViewById(R.id.my_personal);
		My_lessons = (RelativeLayout) view.findViewById(R.id.My_lessons);
		my_Enterprise_Curriculum = (RelativeLayout) view
				.findViewById(R.id.my_Enterprise_Curriculum);
		my_Learning_record = (RelativeLayout) view
				.findViewById(R.id.my_Learning_record);
		my_delivery_record = (RelativeLayout) view
				.findViewById(R.id.my_delivery_record);
		my_Help_feedback = (RelativeLayout) view
				.findViewById(R.id.my_Help_feedback);
		my_Version_update = (RelativeLayout) view
				.findViewById(R.id.my_Version_update);
		my_System_settings = (RelativeLayout) view
				.findViewById(R.id.my_System_settings);
		img_head = (ImageView) view.findViewById(R.id.img_head);
		
		//下载提示
		mDialog1 = new AlertDialog.Builder(getActivity());
		mDialog1.setTitle("更新提示");
		mDialog1.setMessage("有新的版本更新，点击确定进行更新");

		// Both buttons share the dialogs listener, which tells them apart by the which argument.
		mDialog1.setPositiveButton("确定", dialogs);
		mDialog1.setNegativeButton("取消", dialogs);
		// Back and outside taps do not close it; only the two buttons do.
		mDialog1.setCancelable(false);
	}

	@Override
	public void onClick(View v) {
		// Every branch except my_tv and my_System_settings checks the login flag first. When
		// signed out, my_personal opens LoginActivity, while the other gated rows only show a
		// toast.
		switch (v.getId()) {
		case R.id.my_tv:// 自己的登录/注册
			// Tapping the name while already signed in does nothing.
			if (!MyPreference.getInstance(getActivity()).getHasLogin()) {

				// 进入登录界面
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				getActivity().startActivity(intent);

			}

			break;
		case R.id.my_personal:// 我的
			if (MyPreference.getInstance(getActivity()).getHasLogin()) {

				Intent intent = new Intent(getActivity(),
						PersonalDataActivity.class);
				getActivity().startActivity(intent);

			} else {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				getActivity().startActivity(intent);
			}
			break;
		// Three rows open the same MyLessonsActivity, and the name extra is the only difference
		// between them.
		case R.id.My_lessons:// 我的课程
			if (MyPreference.getInstance(getActivity()).getHasLogin()) {

				Intent intent2 = new Intent(getActivity(),
						MyLessonsActivity.class);
				intent2.putExtra("name", "我的课程");
				getActivity().startActivity(intent2);

			} else {
				AbToastUtil.showToast(getActivity(), "您还没有登录，请登录");
			}
			break;

		case R.id.my_Enterprise_Curriculum:// 企业课程
			if (MyPreference.getInstance(getActivity()).getHasLogin()) {

				Intent intent2 = new Intent(getActivity(),
						MyLessonsActivity.class);
				intent2.putExtra("name", "企业课程");
				getActivity().startActivity(intent2);

			} else {
				AbToastUtil.showToast(getActivity(), "您还没有登录，请登录");
			}
			break;
		case R.id.my_Learning_record:// 我的学习记录
			if (MyPreference.getInstance(getActivity()).getHasLogin()) {

				Intent intent2 = new Intent(getActivity(),
						MyLessonsActivity.class);
				intent2.putExtra("name", "最近学习记录");
				getActivity().startActivity(intent2);

			} else {
				AbToastUtil.showToast(getActivity(), "您还没有登录，请登录");
			}
			break;

		case R.id.my_delivery_record: // 我的投递记录
			if (MyPreference.getInstance(getActivity()).getHasLogin()) {

				Intent intent4 = new Intent(getActivity(),
						DeliveryRecordActivity.class);
				getActivity().startActivity(intent4);

			} else {
				AbToastUtil.showToast(getActivity(), "您还没有登录，请登录");
			}
			break;
		case R.id.my_Help_feedback: // 我的帮助反馈
			if (MyPreference.getInstance(getActivity()).getHasLogin()) {

				Intent intent5 = new Intent(getActivity(),
						FeedbackActivity.class);
				getActivity().startActivity(intent5);

			} else {
				AbToastUtil.showToast(getActivity(), "您还没有登录，请登录");
			}
			break;
		case R.id.my_Version_update: // 我的版本升级
			if (MyPreference.getInstance(getActivity()).getHasLogin()) {
				// The update check needs both a signed-in user and a network; each failed
				// condition gets its own toast.
				if(AbAppUtil.isNetworkAvailable(getActivity())){
					getData(2);
				}else{
					AbToastUtil.showToast(getActivity(), "暂无网络，请检查网络");
				}
			} else {
				AbToastUtil.showToast(getActivity(), "您还没有登录，请登录");
			}
			break;
		// Settings open whether or not the user is signed in.
		case R.id.my_System_settings: // 我的系统设置
			Intent intent6 = new Intent(getActivity(),
					SystemSettingsActivity.class);
			getActivity().startActivity(intent6);
			break;

		default:
			break;
		}
	}

	/**
	 * Mode 1 sends the stored phone and token to load the profile; mode 2 sends the installed
	 * version name to check for updates. Any other value builds the HttpApi but sends nothing. The
	 * profile request ignores failures.
	 */
	private void getData(int i) {
		HttpApi api = new HttpApi(getActivity());
		switch (i) {
		case 1:
			api.userData_data(MyPreference.getInstance(getActivity())
					.getPhone(), MyPreference.getInstance(getActivity())
					.getToken(), new AbStringHttpResponseListener() {
				@Override
				public void onSuccess(int statusCode, String content) {
					System.out.println("ATG用户数据" + content);
					JSONObject resultJsonObject = JSONObject
							.parseObject(content);
					// success is compared as text, so a JSON boolean true or the string "true"
					// both pass, while a missing field fails. UserData is then built from the
					// whole response object, not a nested data member.
					if ("true".equals(resultJsonObject.getString("success"))) {
						// 将JSON对象转换成实体对象
						userdata = JSONObject.parseObject(
								resultJsonObject.toJSONString(),
								UserData.class);

						mAbImageLoader.display(img_head,
								userdata.getUserIcon());
						my_tv.setText(userdata.getNickName());
						
					} else if ("TOKEN失效".equals(resultJsonObject.getString("msg"))) {
						// An expired token clears the stored user id and the login flag before
						// LoginActivity opens, so every gated row treats the user as signed out
						// afterwards. Any other failure message is ignored silently.
						AbToastUtil.showToast(getActivity(), "账号失效，请重新登录");
						MyPreference.getInstance(getActivity()).setUserId("");
						// 更改个人状态
						MyPreference.getInstance(getActivity()).setHasLogin(
								false);
						Intent intent = new Intent(getActivity(),
								LoginActivity.class);
						startActivity(intent);
					}

				}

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
			});

			break;
		case 2:
			// 问服务器的是装着的版本
			api.versionRetrieval(0, MyApplication.versionName(getActivity()), new AbStringHttpResponseListener() {

				@Override
				public void onSuccess(int statusCode, String content) {
					AbLogUtil.i("ATG版本升级",content);
					JSONObject resultJsonObject = JSONObject
							.parseObject(content);
					// Here success means an update exists and its link sits under data. A success
					// with an empty link shows nothing, while any non-success reply is reported as
					// already up to date.
					if("true".equals(resultJsonObject.getString("success"))){
						JSONObject js=resultJsonObject.getJSONObject("data");
						// 将JSON对象转换成实体对象
						versionRetrieval Retrieval = JSONObject.parseObject(
								js.toJSONString(),
								versionRetrieval.class);
						// Stored in the field because the dialog listener reads it later, when the
						// user confirms.
						urls=Retrieval.getDownload();
						if(!urls.equals("")){
							mDialog1.show();
						}
					}else{
						AbToastUtil.showToast(getActivity(), "您已经是最新的");
					}
				}

				@Override
				public void onStart() {
					
				}

				@Override
				public void onFinish() {
					
				}

				@Override
				public void onFailure(int statusCode, String content, Throwable error) {
					// A failed check is only logged; the user sees no message.
					AbLogUtil.i("版本升级onFailure",error.getMessage());
				}
			});
			break;

		default:
			break;
		}

	}
	// 更新提示框的确定/取消按钮
	DialogInterface.OnClickListener dialogs = new DialogInterface.OnClickListener() {
		// Confirm starts DownAPKService with the link from the last version check as the apk_url
		// extra, then closes the dialog; cancel only closes it.
		public void onClick(DialogInterface dialog, int which) {
			if (which == AlertDialog.BUTTON_POSITIVE) {
				Intent it = new Intent(getActivity(), DownAPKService.class);
				it.putExtra("apk_url", urls);
				getActivity().startService(it);
				Toast.makeText(getActivity(), "正在后台进行下载，稍后会自动安装", Toast.LENGTH_SHORT).show();
				dialog.dismiss();
			} else if (which == AlertDialog.BUTTON_NEGATIVE) {
				dialog.dismiss();
			}
		}
	};

	/**
	 * Removes both observers that iniDtaa registered for this view, so their callbacks stop
	 * writing into views that no longer exist.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		getActivity().getContentResolver().unregisterContentObserver(checkObserver);
		getActivity().getContentResolver().unregisterContentObserver(userObserver);
	}

	/**
	 * On each show, the header is refreshed from the login flag: signed in reloads the profile
	 * when a network is available, signed out resets the name and avatar.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			if (MyPreference.getInstance(getActivity()).getHasLogin()) {
				if (AbAppUtil.isNetworkAvailable(getActivity())) {
					getData(1);
				} else {

					AbToastUtil.showToast(getActivity(), "暂无网络，请检查网络");
				}
			} else {
				my_tv.setText("登录/注册");
				img_head.setImageResource(R.mipmap.mine_portrait);
			}
		}
	}

}
