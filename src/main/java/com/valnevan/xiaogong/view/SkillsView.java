/*
 * Wraps a grid that shows skill tags through a SkillsAdapter created once during construction.
 * setGridData passes a new list to the adapter's notifyDataSetChanged overload, which takes the
 * data along with the refresh; that is how content reaches the grid.
 */
package com.valnevan.xiaogong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.valnevan.xiaogong.R;
import com.valnevan.xiaogong.adapter.SkillsAdapter;
import com.valnevan.xiaogong.model.WorkTagListResult;

import java.util.List;

/**
 * 技能标签View
 */

public class SkillsView extends LinearLayout{

    private GridView gridView;
    private SkillsAdapter skillsAdapter;
    private Context mContex;
    private List<WorkTagListResult.SkillsTag> skillsTagList;

    public SkillsView(Context context, AttributeSet attrs,
                      int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public SkillsView(Context context) {
        super(context);
        init(context);
    }

    public SkillsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    private void init(Context contex) {
        mContex = contex;
        LayoutInflater.from(mContex).inflate(R.layout.skills_view, this);
        // The grid must be found after inflation and before initGridView, which attaches the
        // adapter to it.
        gridView = (GridView) findViewById(R.id.grid_view);
        initGridView();
        initListener();
    }

    private void initGridView() {
        // Created once per view, so every later setGridData goes through this same adapter.
        skillsAdapter = new SkillsAdapter(mContex);
        gridView.setAdapter(skillsAdapter);
    }

    private void initListener() {

    }

    /**
     * Keeps the list in skillsTagList and forwards it in the same call that refreshes the grid.
     */
    public void setGridData(List<WorkTagListResult.SkillsTag> skillsTagList) {
        this.skillsTagList = skillsTagList;
        skillsAdapter.notifyDataSetChanged(skillsTagList);
    }
}
