/*
 * Shows a full-screen popup of all provinces, ordered by the first pinyin letter of each name,
 * with a side letter bar that scrolls the list to a letter. The constructor stores the caller's
 * listeners, configures the window and wires the views in initView, then requests the province
 * list when the network is up, otherwise hiding the side bar. The reply is parsed into parallel
 * name and id arrays, turned into SortModel rows by filledData, sorted with PinyinComparator and
 * shown through a SortAdapter. Row taps, the close button and the "all provinces" view are handled
 * by the caller's listeners.
 */
package com.melrira.oecp.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.andbase.library.http.listener.AbStringHttpResponseListener;
import com.andbase.library.util.AbAppUtil;
import com.andbase.library.util.AbToastUtil;
import com.umeng.socialize.utils.ContextUtil;
import com.melrira.oecp.R;
import com.melrira.oecp.api.HttpApi;
import com.melrira.oecp.bean.ProvinceBean;
import com.melrira.oecp.bean.SortModel;
import com.melrira.oecp.ui.adapter.SortAdapter;
import com.melrira.oecp.utils.CharacterParser;
import com.melrira.oecp.utils.GsonUtil;
import com.melrira.oecp.utils.PinyinComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 功能：选择省PopWindow框
 */
public class SelectProvincePopupWindow extends PopupWindow {

    /**
     * Public so the caller's item listener can read the tapped row.
     */
    public ListView sortListView;                   //省列表
    /**
     * Null until the province reply is parsed; the side bar listener checks for this.
     */
    public SortAdapter adapter;                     //省列表适配器

    private CharacterParser characterParser;        //汉字转换成拼音的类
    /**
     * Built from the parsed names and ids, then sorted in place before the adapter gets it.
     */
    private List<SortModel> sourceDateList;         //初始数据数组
    private PinyinComparator pinyinComparator;      //根据拼音来排列ListView里面的数据类


    private TextView tv_close;                      //关闭PopWindow
    private TextView tv_all_province;       //全国
    private SideBar sideBar;                        //右边字母

    private Context mContext;
    private View mMenuView;
    private ProvinceBean provinceBean;
    /**
     * Filled by index together with idArray, so position i in both refers to the same province.
     */
    private String[] sourceArray;                   //省列表数据Name
    private int[] idArray;                          //省列表数据Id

    private AdapterView.OnItemClickListener itemProvinceOnClick;
    /**
     * Shared by the close button and the "all provinces" view.
     */
    private View.OnClickListener onClickListener;        //控件点击监听

    /**
     * The listeners must be stored before initView, which attaches them.
     */
    public SelectProvincePopupWindow(Context context, AdapterView.OnItemClickListener itemsOnClick, View.OnClickListener itemsOnClick1) {
        super();
        mContext = context;
        itemProvinceOnClick = itemsOnClick;
        onClickListener = itemsOnClick1;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.layout_dialog_province, null);
        this.setContentView(mMenuView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setTouchable(true);
        // Outside touches do not dismiss the window.
        this.setOutsideTouchable(false);

        // Alpha 0x50 gives a dimmed black backdrop behind the list.
        ColorDrawable dw = new ColorDrawable(0x50000000);
        this.setBackgroundDrawable(dw);

        // Runs before the network check because the no-network branch hides the side bar it finds.
        initView();

        //进行网络请求
        if (AbAppUtil.isNetworkAvailable(ContextUtil.getContext())) {
            HttpData(0);
        } else {
            // Without a network no provinces will come, so the side bar is hidden.
            sideBar.setVisibility(View.GONE);
            AbToastUtil.showToast(context, "暂无网络，请检查网络");
        }
    }

    //初始化控件
    public void initView() {

        tv_close = mMenuView.findViewById(R.id.tv_close);
        tv_close.setOnClickListener(onClickListener);

        // The bar reports the touched letter through the listener set below.
        sideBar = mMenuView.findViewById(R.id.sidrbar);                  //右边字母

        tv_all_province = mMenuView.findViewById(R.id.tv_all_province);
        
        // Needed by filledData to turn each name into pinyin.
        characterParser = CharacterParser.getInstance();                //实例化汉字转拼音类

        pinyinComparator = new PinyinComparator();                      //根据拼音来排列ListView里面的数据类

        sortListView = mMenuView.findViewById(R.id.country_lvcountry);
        // Row taps go straight to the caller's listener.
        sortListView.setOnItemClickListener(itemProvinceOnClick);

        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // Until the provinces have arrived there is no adapter, and the list stays put.
                if (adapter == null) {
                    return;
                }
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // For a letter no province starts with, the list does not move.
                if (position != -1) {                                       //无出现过，则-1
                    // Scrolls so the first row of that letter is at the top.
                    sortListView.setSelection(position);                    //跳转到选择的那一行
                }
            }
        });

        // Gives this view the same handler as the close button.
        tv_all_province.setOnClickListener(onClickListener);

    }

    private void HttpData(int dataStatus) {
        // Each call builds a new HttpApi on the application context.
        HttpApi httpApi = new HttpApi(ContextUtil.getContext());//网络请求工具类
        // Only request 0, all provinces, is handled; other values do nothing.
        switch (dataStatus) {
            case 0:
                //查看所有省
                httpApi.queryProvince(new AbStringHttpResponseListener() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        System.out.println("ATG省份列表" + content);
                        // A null or empty reply is ignored, leaving no adapter.
                        if (content != null && !content.equals("")) {
                            provinceParseJson(content);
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

                    }
                });
                break;
        }
    }

    //返回的Json数据，省列表显示
    private void provinceParseJson(String content) {
        // Both arrays are sized from the data list, so a reply with 34 provinces gives 34 names
        // and 34 ids.
        provinceBean = GsonUtil.jsonToObject(content, ProvinceBean.class);
        sourceArray = new String[provinceBean.getData().size()];
        idArray = new int[provinceBean.getData().size()];
        for (int i = 0; i < provinceBean.getData().size(); i++) {
            sourceArray[i] = provinceBean.getData().get(i).getName();
            idArray[i] = provinceBean.getData().get(i).getId();
        }

        //数据展示
        sourceDateList = filledData(sourceArray, idArray);

        // 根据a-z进行排序源数据
        Collections.sort(sourceDateList, pinyinComparator);
        // Each parsed reply replaces the adapter and so the whole list.
        adapter = new SortAdapter(mContext, sourceDateList);
        sortListView.setAdapter(adapter);
    }

    /**
     * 为ListView填充数据
     *
     * @param date 省市字符串数组
     * @param idArray 省市Id
     * @return 填充好的排序数据列表
     */
    private List<SortModel> filledData(String[] date, int[] idArray) {
        // One SortModel per name, in input order; sorting happens in the caller.
        List<SortModel> mSortList = new ArrayList<SortModel>();

        //填充数据，根据拼音的第一个字母进行排序
        for (int i = 0; i < date.length; i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(date[i]);
            // Takes the id at the same index as the name.
            sortModel.setId(idArray[i]);
            //汉字转换成拼音
            String pinyin = characterParser.getSelling(date[i]);
            // Takes the first pinyin character upper-cased, e.g. "beijing" gives "B"; substring
            // needs at least one character in the pinyin.
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                // Any initial from A to Z becomes the row's section letter, which the side bar
                // lookup matches.
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                // Any other initial groups the row under "#".
                sortModel.setSortLetters("#");
            }

            mSortList.add(sortModel);
        }
        // Returned unsorted; provinceParseJson sorts it.
        return mSortList;
    }
}
