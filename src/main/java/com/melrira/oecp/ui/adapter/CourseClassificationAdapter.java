/*
 * Lists courses for a category. Each CurriculumBean.DataBean row shows its name, its lesson count,
 * a price or free label, and an icon loaded from a URL. Tapping the row's ll_video area opens
 * VideoPlayActivity with the course's id, name and icon passed as string extras.
 */
package com.melrira.oecp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.melrira.oecp.R;
import com.melrira.oecp.bean.CurriculumBean;
import com.melrira.oecp.ui.VideoPlayActivity;

import java.util.List;

/**
 * 课程分类适配器
 */

public class CourseClassificationAdapter extends CommonAdapter<CurriculumBean.DataBean> {

    public CourseClassificationAdapter(Context context, List<CurriculumBean.DataBean> datas) {
        super(context, datas, R.layout.my_lessons_adapte);
    }

    @Override
    protected void setItemViewData(int position, ViewHolder holder, final CurriculumBean.DataBean data) {
            holder.setText(R.id.tv_ml_title, data.getSubject_name());
            // The lesson count is followed by the suffix 课时, so a count of 12 shows as 12课时.
            holder.setText(R.id.tv_ml_classhour, data.getSubject_hour() + "课时");
            // getIs_free() is compared as a String: "0" shows the price prefixed with ￥, and "1"
            // shows 免费. No other value sets the price text. A null getIs_free() throws here.
            if (data.getIs_free().equals("0")) {
                holder.setText(R.id.tv_price, "￥" + data.getPrice());
            } else if (data.getIs_free().equals("1")) {
                holder.setText(R.id.tv_price, "免费");
            }
            holder.setImageUrlBitmap(R.id.iv_ml_logo, data.getSubject_icon());
        LinearLayout ll_video = (LinearLayout) holder.getItemView(R.id.ll_video);
        // Only the ll_video area gets the click listener, so taps elsewhere in the row go to the
        // list's own item handling.
        ll_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, VideoPlayActivity.class);
                String subjectId = data.getId() + "";
                String subjectName = data.getSubject_name();
                String subjectIcon = data.getSubject_icon() + "";
                // The extra keys subjectIcon, subjectName and subjectId must match what
                // VideoPlayActivity reads, and all three values are passed as Strings.
                intent.putExtra("subjectIcon", subjectIcon);
                intent.putExtra("subjectName", subjectName);
                intent.putExtra("subjectId", subjectId);
                context.startActivity(intent);
            }
        });
    }
}
