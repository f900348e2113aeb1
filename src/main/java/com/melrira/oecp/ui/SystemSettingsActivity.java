/*
 * Lets the user flip a saved Wi-Fi preference switch, clear cached images and downloads, and open
 * the about page. isWifi is read from MyPreference when the layout is set, and initView uses it to
 * pick the switch image. It is read again on each tap, so the toggle follows the stored value. All
 * three views send clicks to this activity's onClick, which first passes the click to
 * ParentActivity's handler.
 */
package com.melrira.oecp.ui;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.andbase.library.asynctask.AbTask;
import com.andbase.library.asynctask.AbTaskItem;
import com.andbase.library.asynctask.AbTaskListener;
import com.andbase.library.cache.image.AbImageCacheImpl;
import com.andbase.library.util.AbDialogUtil;
import com.andbase.library.util.AbFileUtil;
import com.andbase.library.util.AbToastUtil;
import com.bumptech.glide.Glide;
import com.melrira.oecp.MyPreference;
import com.melrira.oecp.ParentActivity;
import com.melrira.oecp.R;

/**
 * 系统设置界面
 */
public class SystemSettingsActivity extends ParentActivity {
    private ImageView mSytem_img;
    private RelativeLayout mClear_cache, mAbout_us;
    private boolean isWifi;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_systemsettings);
        // Reading the preference here, before initView, lets the switch show the stored state on
        // first draw.
        isWifi = MyPreference.getInstance(getApplicationContext()).isWifi();
        Log.i("ATG",MyPreference.getInstance(getApplicationContext()).isWifi()+"*******");
    }

    @Override
    protected void loadHeadData() {
        setHeadTitleName("系统设置");
    }

    @Override
    protected void initView() {
        mSytem_img = (ImageView) findViewById(R.id.sytem_img);
        mClear_cache = (RelativeLayout) findViewById(R.id.Clear_cache);
        mAbout_us = (RelativeLayout) findViewById(R.id.About_us);

        // The anniuss image stands for a stored true and annius for false, the same mapping the
        // toggle in onClick uses.
        if (isWifi){
            mSytem_img.setBackgroundResource(R.mipmap.anniuss);
        }else {
            mSytem_img.setBackgroundResource(R.mipmap.annius);
        }
    }

    @Override
    protected void iniData() {
        mSytem_img.setOnClickListener(this);
        mClear_cache.setOnClickListener(this);
        mAbout_us.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Lets ParentActivity handle clicks on its own views before the cases below.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.sytem_img:
                //切换保存的wifi设置开关
                isWifi = MyPreference.getInstance(getApplicationContext()).isWifi();
                // Flips the stored value and its image together: true becomes false with annius,
                // and false becomes true with anniuss.
                if (isWifi == true) {
                    mSytem_img.setBackgroundResource(R.mipmap.annius);
                    MyPreference.getInstance(getApplicationContext()).setWifi(false);
                    Log.i("ATG",MyPreference.getInstance(getApplicationContext()).isWifi()+"++++");
                } else {
                    mSytem_img.setBackgroundResource(R.mipmap.anniuss);
                    MyPreference.getInstance(getApplicationContext()).setWifi(true);
                    Log.i("ATG",MyPreference.getInstance(getApplicationContext()).isWifi()+"----");
                }

                break;
            case R.id.Clear_cache:
                //清除缓存
                AbDialogUtil.showProgressDialog(SystemSettingsActivity.this,0,"正在清空缓存...");
                // Glide's memory cache is cleared here on the UI thread, while its disk cache is
                // cleared inside the task below, because Glide requires clearMemory on the main
                // thread and clearDiskCache off it.
                Glide.get(this).clearMemory();
                AbTask task = AbTask.newInstance();
                AbTaskItem item = new AbTaskItem();
                item.setListener(new AbTaskListener() {

                    @Override
                    public void update() {
                        // Closes the progress dialog opened above and reports that clearing is
                        // done.
                        AbDialogUtil.removeDialog(SystemSettingsActivity.this);
                        AbToastUtil.showToast(SystemSettingsActivity.this,"缓存已清空完成");
                    }

                    @Override
                    public void get() {
                        try{
                            // Clears three stores in turn: Glide's disk cache, the andbase
                            // download files and the andbase bitmap cache.
                            Glide.get(SystemSettingsActivity.this).clearDiskCache();
                            AbFileUtil.clearDownloadFile();
                            AbImageCacheImpl.getInstance().clearBitmap();

                        }catch (Exception e){

                        }
                    }
                });
                task.execute(item);
                break;
            case R.id.About_us:
            // Opens AboutUsActivity through ParentActivity with no extras.
            nextActivity(AboutUsActivity.class, null);
            break;
        }
    }


}
