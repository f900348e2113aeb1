/*
 * Shows a full-screen popup listing the cities that belong to one province id. The constructor
 * stores the caller's listeners, title and province id, inflates and configures the window, wires
 * the views in initView and then, if the network is up, requests the city list. A non-empty reply
 * is parsed into a CityBean whose data feeds a CityAdapter on the list. The caller handles all
 * clicks: one item listener for city rows and one click listener shared by the close and back
 * buttons, with the list and adapter left public for reading the tapped city.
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
import com.melrira.oecp.bean.CityBean;
import com.melrira.oecp.ui.adapter.CityAdapter;
import com.melrira.oecp.utils.GsonUtil;

import java.util.List;

/**
 * 城市选择PopWindow
 */
public class SelectCityPopupWindow extends PopupWindow {
    /**
     * Public so the caller's item listener can reach the list and its rows.
     */
    public ListView lv_city_local;                      //所在城市
    /**
     * Null until a city reply has been parsed; each parsed reply replaces it.
     */
    public CityAdapter adapter;
    private TextView tv_cl_title;                       //Title
    private TextView tv_cl_close;                       //关闭
    private TextView tv_cl_back;                        //返回上一层级

    private Context mContext;
    private View mMenuView;
    private CityBean cityBean;
    private String headTitle;                           //Pop标题
    /**
     * Sent as the only argument of the city query.
     */
    private String pid;                                 //某个省或者某个市的Id

    private AdapterView.OnItemClickListener itemCityOnClick;        //ListItem点击
    /**
     * Shared by the close and back buttons, so the caller tells them apart by view.
     */
    private View.OnClickListener onClickListener;            //关闭、返回按钮点击
    private List<CityBean> cityBeanList;

    /**
     * The listeners, title and province id must be stored before initView runs, since initView
     * attaches and shows them.
     */
    public SelectCityPopupWindow(Context context, AdapterView.OnItemClickListener itemsOnClick,
                                 View.OnClickListener itemsOnClick1, String headTitle, String provinceId) {
        super();
        mContext = context;
        itemCityOnClick = itemsOnClick;
        onClickListener = itemsOnClick1;
        this.headTitle = headTitle;
        this.pid = provinceId;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.layout_dialog_city, null);
        this.setContentView(mMenuView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        // Full screen in both directions.
        this.setHeight(LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setTouchable(true);
        // Touches outside the window do not dismiss it, so the caller's close or back handler has
        // to.
        this.setOutsideTouchable(false);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // A background with zero alpha.
        this.setBackgroundDrawable(dw);

        // Views are wired before the request so the reply always finds the list ready.
        initView();

//       进入到该Pop，进行网络请求
        if (AbAppUtil.isNetworkAvailable(ContextUtil.getContext())) {
            HttpData(0);
        } else {
            AbToastUtil.showToast(context, "暂无网络，请检查网络");
        }
    }

    /**
     * Public; calling it again only re-finds the views and re-binds the same listeners and title.
     */
    public void initView() {

        tv_cl_close = mMenuView.findViewById(R.id.tv_cl_close);        //关闭PopWindow
        tv_cl_close.setOnClickListener(onClickListener);

        tv_cl_back = mMenuView.findViewById(R.id.tv_cl_back);          //返回上一级别菜单
        tv_cl_back.setOnClickListener(onClickListener);

        tv_cl_title = mMenuView.findViewById(R.id.tv_cl_title);        //当前标题
        tv_cl_title.setText(headTitle);

        lv_city_local = mMenuView.findViewById(R.id.lv_city_local);    //市列表
        lv_city_local.setOnItemClickListener(itemCityOnClick);

    }

    /**
     * Only request 0, the city list for pid, is handled; other values do nothing.
     */
    private void HttpData(int dataStatus) {
        HttpApi httpApi = new HttpApi(ContextUtil.getContext());//网络请求工具类
        switch (dataStatus) {
            case 0:
                //根据pid获取对应的城市列表
                httpApi.queryCity(pid, new AbStringHttpResponseListener() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        System.out.println("ATG省份列表" + content);
                        // A null or empty reply is ignored and leaves the list unchanged.
                        if (content != null && !content.equals("")) {
                            cityParseJson(content);
                        }
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {


                    }

                    // A failed request shows nothing and leaves the list empty.
                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {

                    }
                });
                break;
        }
    }

    //返回的Json数据，城市列表显示
    private void cityParseJson(String content) {
        // A null parse result keeps any earlier adapter.
        cityBean = GsonUtil.jsonToObject(content, CityBean.class);
        if (cityBean != null) {
            //城市列表显示
            adapter = new CityAdapter(mContext, cityBean.getData(), R.layout.item_dialog_city);
            lv_city_local.setAdapter(adapter);
        }
    }
}
