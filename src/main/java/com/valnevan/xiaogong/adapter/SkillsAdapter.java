/*
 * Shows selectable skill tags, each with an icon, the tag name and a background. The icon is
 * loaded by Glide from BaseApplication.IMAGE_URL plus the tag's image id. The background's
 * selected state mirrors the tag's own selected flag. Tapping a row flips that flag on the model
 * item and on the view together, then posts a SkillsSelectBean with the row position on the
 * default EventBus.
 */
package com.valnevan.xiaogong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.basecode.adapter.BasicAdapter;
import com.bumptech.glide.Glide;
import com.valnevan.xiaogong.R;
import com.valnevan.xiaogong.application.BaseApplication;
import com.valnevan.xiaogong.model.SkillsSelectBean;
import com.valnevan.xiaogong.model.WorkTagListResult;

import org.greenrobot.eventbus.EventBus;

public class SkillsAdapter extends BasicAdapter<WorkTagListResult.SkillsTag> {


    public SkillsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The holder is final so that the click listener below can reach the row's views.
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_skills_layout, null);
            viewHolder.skillsIco = (ImageView) convertView.findViewById(R.id.skills_ico);
            viewHolder.skillsName = (TextView) convertView.findViewById(R.id.skills_name_tv);
            viewHolder.skillsBgLy = (LinearLayout) convertView.findViewById(R.id.skills_bg_ly);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final WorkTagListResult.SkillsTag skillsTag = getItem(position);
        Glide.with(mContext).load(BaseApplication.IMAGE_URL + skillsTag.getImage_fid()).into(viewHolder.skillsIco);
        viewHolder.skillsName.setText(skillsTag.getName());
        // Selection is stored on the model item rather than on the view, so a recycled row takes
        // its state from the tag it now shows.
        if (skillsTag.isSelected()){
            viewHolder.skillsBgLy.setSelected(true);
        }else{
            viewHolder.skillsBgLy.setSelected(false);
        }
        // The listener is rebound on every bind, so it always refers to the current item and
        // position. A selected tag becomes unselected and an unselected tag becomes selected. The
        // posted event carries only the position, not the new state.
        viewHolder.skillsBgLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (skillsTag.isSelected()){
                    skillsTag.setSelected(false);
                    viewHolder.skillsBgLy.setSelected(false);
                }else{
                    skillsTag.setSelected(true);
                    viewHolder.skillsBgLy.setSelected(true);
                }
                EventBus.getDefault().post(new SkillsSelectBean(position));
            }
        });
        return convertView;
    }

    class ViewHolder {
        private ImageView skillsIco;
        private TextView skillsName;
        private LinearLayout skillsBgLy;

    }
}
