/*
 * Shows one tappable tag label that remembers an index passed in by its owner. A tap posts a
 * TagSelectBean with that index on the default EventBus. The tap handler never changes the label's
 * selected state; that changes only through setTagIsSelect.
 */
package com.valnevan.xiaogong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnevan.xiaogong.R;
import com.valnevan.xiaogong.model.TagSelectBean;

import org.greenrobot.eventbus.EventBus;

public class TagInfoView extends LinearLayout {
    private Context mContex;
    private TextView tagTv;
    /**
     * Defaults to 0 until setTagTv runs, so a tag that has not been set reports index 0 when
     * tapped.
     */
    private int index;

    public TagInfoView(Context context) {
        super(context);
        init(context);
    }

    public TagInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TagInfoView(Context context, AttributeSet attrs,
                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context contex) {
        mContex = contex;
        LayoutInflater.from(mContex).inflate(R.layout.tag_info_view, this);
        tagTv = (TextView) findViewById(R.id.tag_tv);
        initListener();
    }

    /**
     * Text and index are set together, so a tap always reports the index that was given with the
     * current text.
     */
    public void setTagTv(String tagStr, int index) {
        tagTv.setText(tagStr);
        this.index = index;
    }

    public void setTagIsSelect(boolean isSelect) {
        // Only changes the label's selected state. Tapping leaves it alone, so selection changes
        // only through this method.
        tagTv.setSelected(isSelect);
    }

    private void initListener() {
        tagTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new TagSelectBean(index));
            }
        });
    }
}
