/*
 * Caches the views of one alarm row. AlarmMessageAdapter looks them up once per inflated row and
 * reuses them when the row is recycled, and the listeners change the visibility of the delete
 * button and selection mark through this holder.
 */
package com.syrovan.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class AlarmViewHolder {
    TextView timeText;//报警时间
    ImageView thumbnail;//报警图片缩略图
    TextView cameraName;//摄像机名
    ImageView unreadIcon;//未读icon
    TextView content;//报警内容
    Button recordButton;//录像按钮
    Button deleteButton;//删除按钮
    View selectView;//选择标识

    AlarmViewHolder(MessageFragment messagefragment) {
        super();
        fragment = messagefragment;
    }

    final MessageFragment fragment;
}
